/*
 * Maps a gravity and a direction to a slide animation resource; only Gravity.BOTTOM has one, and
 * any other gravity returns -1.
 */
package com.drametro.acyd.commonUtil.customview.pickerview.utils;

import android.view.Gravity;

import com.drametro.acyd.R;

/**
 * 进出动画辅助类
 *
 * 
 */
public class PickerViewAnimateUtil
{
	private static final int INVALID = -1;

	public static int getAnimationResource(int gravity, boolean isInAnimation)
	{
		switch (gravity)
		{
		case Gravity.BOTTOM:
			return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
		}
		return INVALID;
	}
}
