/*
 * Shows a row of circular avatars loaded from URL strings, and sizes each cell from the screen
 * width. The list and context come from BaseRecyclerViewAdapter through mList and mContext. Each
 * holder binds its views through ButterKnife when it is created, and each bind resizes the cell
 * before passing the URL to Glide.
 */
package com.renratra.intersection.ui.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.utils.AdaptationUtil;
import com.renratra.intersection.views.CircleImageView;

public class DianZanHeadPicAdapter extends BaseRecyclerViewAdapter<String> {
    /**
     * Divisor for the cell size. It must not be zero or -1, since onBindViewHolder divides the
     * screen width by length and by length + 1.
     */
    private int length;

    public DianZanHeadPicAdapter(Context context, int length) {
        super(context);
        this.length = length;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup ViewGroup, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_cir_pic, ViewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ViewGroup.LayoutParams layoutParams = viewHolder.view.getLayoutParams();
        // Width is screen width / length and height is screen width / (length + 1), so a cell is a
        // little wider than tall. For example, a 1080-pixel-wide screen with length 4 gives 270 by
        // 216.
        layoutParams.width = AdaptationUtil.getDisplay(mContext).x / length;
        layoutParams.height = AdaptationUtil.getDisplay(mContext).x / (length + 1);
        viewHolder.view.setLayoutParams(layoutParams);
        String entity = mList.get(position);
        // The placeholder shows while loading, and dontAnimate skips Glide's transition, so a
        // recycled cell swaps images without a fade.
        Glide.with(mContext).load(entity).apply(new RequestOptions().placeholder(R.drawable.ic_user_icon_default).dontAnimate()).into(viewHolder.imageIv);
    }

    class ViewHolder extends BaseViewHolder {

        CircleImageView imageIv;
        RelativeLayout view;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills imageIv and view from itemView by id, so both are set before any bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
