package com.drametro.acyd.commonUtil.commom;

import android.view.View;

/**
 * Row click of a RecyclerView adapter.
 */
public interface RecyclerOnItemClick {
    void setOnItemClick(View v, int position);
}
