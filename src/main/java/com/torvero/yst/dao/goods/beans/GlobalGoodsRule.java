package com.torvero.yst.dao.goods.beans;

/** The tip rule for all goods; a threshold of 0 is off. */
public class GlobalGoodsRule {
	public int diffSecond, sumTimes;
}
