/*
 * Supplies a wheel picker with its item count, the item at an index, and the index of an item.
 */
package com.drametro.acyd.commonUtil.customview.pickerview.adapter;

/**
 * Wheel adapter interface
 */

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
