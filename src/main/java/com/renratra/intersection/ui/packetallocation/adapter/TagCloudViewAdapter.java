/*
 * Builds the item views for a tag cloud widget from a list of UserEntity. Each item shows the
 * user's nickname and an avatar loaded through GlideUtils, with a default drawable as the
 * fallback. Every item has the same popularity, and theme colour changes leave the views
 * untouched.
 */
package com.renratra.intersection.ui.packetallocation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratra.intersection.R;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.views.CircleImageView;
import com.moxun.tagcloudlib.view.TagsAdapter;

import java.util.List;

public class TagCloudViewAdapter extends TagsAdapter {
    /**
     * The constructor stores this reference, so getCount and getItem see later changes to the
     * caller's list, and a null list makes getCount throw.
     */
    private List<UserEntity> mList;

    public TagCloudViewAdapter(List<UserEntity> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(Context context, int i, ViewGroup viewGroup) {
        // A new item view is inflated on every call and no view is reused.
        LinearLayout item_ll = (LinearLayout) View.inflate(context, R.layout.item_tag, null);
        TextView biaoqian_tv = item_ll.findViewById(R.id.biaoqian_tv);
        biaoqian_tv.setText(mList.get(i).getNickname());
        CircleImageView headpic_civ = item_ll.findViewById(R.id.headpic_civ);
        //加载网络图片
        GlideUtils.loadRoundImage(context,mList.get(i).getAvatar(),headpic_civ, R.drawable.ic_user_icon_default);

        return item_ll;
    }

    @Override
    public UserEntity getItem(int i) {
        return mList.get(i);
    }

    @Override
    public int getPopularity(int i) {
        // A constant of 1 gives every user the same weight in the cloud.
        return 1;
    }

    @Override
    public void onThemeColorChanged(View view, int i) {

    }
}
