package com.torvero.yst.dao.beans;

/** A FAQ question and its answer. */
public class FaqDtlBean {
	public String title, content;
}
