// Stands in for BaseRecyclerViewAdapterHelper 2.x MultiItemEntity (library not served): an item
// that names its own view type for BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type of this item; it picks the layout registered with addItemType. */
    int getItemType();
}
