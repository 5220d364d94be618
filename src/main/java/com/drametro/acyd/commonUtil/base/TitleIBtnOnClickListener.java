/*
 * Callback for the left and right image buttons of a title bar.
 */
package com.drametro.acyd.commonUtil.base;

public interface TitleIBtnOnClickListener {

	void onClickLeftIBtn();

	void onClickRightIBtn();
}
