package com.drametro.acyd.commonUtil.customview.pickerview.listener;

/**
 * 选择器窗口关闭监听器
 *
 */
public interface OnDismissListener {
    /**
     * 窗口关闭时的回调事件
     *
     * @param o
     */
    void onDismiss(Object o);
}
