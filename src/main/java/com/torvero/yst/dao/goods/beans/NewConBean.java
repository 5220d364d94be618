package com.torvero.yst.dao.goods.beans;

/** The visitor's contact details sent to the agents. */
public class NewConBean {
	public String userName, image, callNumber, email, qq, text;
}
