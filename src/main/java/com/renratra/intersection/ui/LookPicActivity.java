/*
 * launch packs the image addresses into a string-list extra together with the start index.
 * onCreate reads both back, clamps the index and feeds a ViewPager. The pager's adapter builds one
 * Glide-loaded ImageView per page, and a page-change listener keeps the position label in step
 * with the current page.
 */
package com.renratra.intersection.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图查看: 左右翻看一组图片 (网络地址或本地路径), 从第 index 张开始, 点击图片关闭
 */
public class LookPicActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TextView mTvIndex;
    private final List<String> mUrls = new ArrayList<>();

    /**
     * @param index 打开时显示的图片下标, 超出范围时从第一张开始
     * @param urls  图片地址, 每一项取 toString()
     */
    public static void launch(Context context, int index, List<?> urls) {
        // The intent extra carries only string lists, so each item is converted; a null list opens
        // the viewer with no pages.
        ArrayList<String> list = new ArrayList<>();
        if (urls != null) {
            for (Object url : urls) {
                // 空项也占一个位置, 保持下标与调用方一致
                list.add(url == null ? "" : url.toString());
            }
        }
        Intent intent = new Intent(context, LookPicActivity.class);
        intent.putExtra("index", index);
        intent.putStringArrayListExtra("urls", list);
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_pic;
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewPager = findViewById(R.id.view_pager);
        mTvIndex = findViewById(R.id.tv_index);
        // The extra keys must match the ones written in launch.
        ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        if (urls != null) {
            mUrls.addAll(urls);
        }
        int index = getIntent().getIntExtra("index", 0);
        // Example: with 3 images, an index of 5 or -1 becomes 0; with no images the index is also
        // 0 and the pager is empty.
        if (index < 0 || index >= mUrls.size()) {
            index = 0;
        }
        mViewPager.setAdapter(new PicAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
        // The jump is not animated, and the label is set directly rather than relying on a
        // page-change callback for the starting page.
        mViewPager.setCurrentItem(index, false);
        updateIndex(index);
    }

    private void updateIndex(int position) {
        // 只有一张时不显示页码
        if (mUrls.size() > 1) {
            mTvIndex.setVisibility(View.VISIBLE);
            // Positions are zero-based, so page 0 of 4 reads "1/4".
            mTvIndex.setText((position + 1) + "/" + mUrls.size());
        } else {
            mTvIndex.setVisibility(View.GONE);
        }
    }

    private class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView; the same drawable serves as both placeholder and
            // error image, and fitCenter keeps the whole picture visible.
            ImageView imageView = new ImageView(LookPicActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(LookPicActivity.this)
                    .load(mUrls.get(position))
                    .apply(new RequestOptions().placeholder(R.drawable.web_error_icon).error(R.drawable.web_error_icon).fitCenter())
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem can remove it directly.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
