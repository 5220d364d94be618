package com.torvero.yst.dao.goods.beans;

/**
 * A visited goods item. diffSecond: length of the current (or last) visit in seconds;
 * sumTimes: number of visits.
 */
public class GoodsInfo {
	public String id, title, price, img;
	public long startTime;
	public int diffSecond, sumTimes, sumSeconds;
}
