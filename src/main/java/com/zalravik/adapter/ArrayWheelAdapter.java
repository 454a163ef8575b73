/*
 * Backs a wheel with the given ArrayList, kept by reference, so later changes to that list show on
 * the wheel; an index outside the list gives null rather than throwing.
 */
package com.zalravik.adapter;

import java.util.ArrayList;

/**
 * A wheel over a list of items.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final ArrayList<T> items;

    public ArrayWheelAdapter(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int indexOf(T item) {
        return items.indexOf(item);
    }
}
