/*
 * Callback that receives the index of a selected item as a plain int.
 */
package com.drametro.acyd.commonUtil.customview.pickerview.listener;

public interface OnItemSelectedListener
{
    void onItemSelected(int index);
}
