// Stands in for ImmersionBar 2.x BarHide (com.gyf.barlibrary, library not served): which system
// bars ImmersionBar.hideBar hides.
package com.gyf.barlibrary;

/**
 * Only two of ImmersionBar's values; the library's BarHide also has FLAG_HIDE_STATUS_BAR and
 * FLAG_HIDE_NAVIGATION_BAR.
 */
public enum BarHide {
    /** Both bars shown (the default). */
    FLAG_SHOW_BAR,
    /** Status bar and navigation bar hidden; a swipe shows them for a moment. */
    FLAG_HIDE_BAR
}
