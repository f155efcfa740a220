package com.lanvatix.admodelostpls.viewpagerindicator;

/**
 * Implemented by pager adapters whose indicator shows one icon per page, indexed 0 to getCount() -
 * 1.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
