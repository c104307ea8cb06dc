package com.renratra.intersection.ui.dynamic;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.MyLetterListView;
import com.renratra.intersection.views.UITextView;
import com.rent.zona.commponent.views.AppTitleBar;

public class ChangeCityActivity_ViewBinding implements Unbinder {
  private ChangeCityActivity target;

  public ChangeCityActivity_ViewBinding(ChangeCityActivity target) {
    // Binds against the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeCityActivity_ViewBinding(ChangeCityActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is missing or has the wrong type, so a layout
    // mismatch fails at bind time.
    target.appTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'appTitleBar'", AppTitleBar.class);
    target.publicAllcityList = Utils.findRequiredViewAsType(source, R.id.public_allcity_list, "field 'publicAllcityList'", ListView.class);
    target.cityLetterListView = Utils.findRequiredViewAsType(source, R.id.cityLetterListView, "field 'cityLetterListView'", MyLetterListView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'overlay'", UITextView.class);
  }

  @Override
  public void unbind() {
    ChangeCityActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding on to the views after unbind.
    target.appTitleBar = null;
    target.publicAllcityList = null;
    target.cityLetterListView = null;
    target.overlay = null;
  }
}
