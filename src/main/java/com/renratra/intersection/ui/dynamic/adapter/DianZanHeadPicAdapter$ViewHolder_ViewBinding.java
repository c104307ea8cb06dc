/*
 * Attaches the two views of a DianZanHeadPicAdapter.ViewHolder to their layout ids and detaches
 * them again. The holder's constructor starts the binding through ButterKnife.bind, and unbind may
 * run only once.
 */
package com.renratra.intersection.ui.dynamic.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CircleImageView;

public class DianZanHeadPicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DianZanHeadPicAdapter.ViewHolder target;

  public DianZanHeadPicAdapter$ViewHolder_ViewBinding(DianZanHeadPicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name only labels that error.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", CircleImageView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DianZanHeadPicAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.view = null;
  }
}
