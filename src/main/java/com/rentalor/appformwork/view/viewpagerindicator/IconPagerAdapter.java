package com.rentalor.appformwork.view.viewpagerindicator;

/**
 * Declares getCount itself so an indicator can read the page count through this interface alone.
 */
public interface IconPagerAdapter {

    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
