package com.zalravik.adapter;

/**
 * 滚轴选择器适配器
 */
public interface WheelAdapter<T> {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);

    /**
     * Gets the index of the given item.
     * @param item the wheel item
     * @return the item index
     */
    int indexOf(T item);
}
