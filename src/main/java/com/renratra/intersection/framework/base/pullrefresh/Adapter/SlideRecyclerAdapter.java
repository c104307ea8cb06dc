/*
 * Lets an adapter track which SlideLayout row is being swiped or held open, and close it.
 */
package com.renratra.intersection.framework.base.pullrefresh.Adapter;

import com.renratra.intersection.views.SlideLayout;

public interface SlideRecyclerAdapter {


    SlideLayout getScrollingItem();

    void setScrollingItem(SlideLayout view);

    void closeOpenItem();

    void holdOpenItem(SlideLayout view);
}
