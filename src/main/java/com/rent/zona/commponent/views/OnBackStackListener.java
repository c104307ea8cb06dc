package com.rent.zona.commponent.views;

/**
 * Told when the back button of an AppTitleBar is clicked.
 */
public interface OnBackStackListener {
    /**
     * @return true to let the title bar go on with the default back (the screen's onBackPressed);
     * false when the listener has handled it
     */
    boolean onBackStack();
}
