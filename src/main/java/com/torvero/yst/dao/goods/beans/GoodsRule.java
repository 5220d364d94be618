package com.torvero.yst.dao.goods.beans;

/** A tip rule for one goods item: applies once a visit lasts diffSecond or visits reach sumTimes. */
public class GoodsRule {
	public String goodsId;
	public int diffSecond, sumTimes;
}
