// Stand-in for the not-served 3dTagCloudAndroid (moxun): supplies the tags of a TagCloudView.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TagsAdapter {

    interface OnDataSetChangeListener {
        void onChange();
    }

    private OnDataSetChangeListener mListener;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    public abstract int getPopularity(int position);

    /** Called with a colour for the tag's depth each time the cloud lays out. */
    public abstract void onThemeColorChanged(View view, int themeColor);

    /** Makes the cloud drop its tags and ask for them again. */
    public final void notifyDataSetChanged() {
        if (mListener != null) {
            mListener.onChange();
        }
    }

    void setOnDataSetChangeListener(OnDataSetChangeListener listener) {
        mListener = listener;
    }
}
