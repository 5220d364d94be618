/*
 * Holds one banner record as plain strings. Each field has a get/set pair that stores or returns
 * it unchanged. There is no validation, no constructor beyond the default, and no Serializable
 * marker, unlike several of the other beans here.
 */
package com.drametro.acyd.bean;

public class Banner {
	private String uuid;
	private String banner_title;
	private String img_url;
	private String banner_status;
	private String jump_url;
	private String banner_comment;
	/**
	 * banner_orders is text, so a string comparison puts "10" before "9"; numeric ordering needs
	 * parsing first.
	 */
	private String banner_orders;
	private String add_at;
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getUuid() {
		return uuid;
	}
	public void setBanner_title(String banner_title) {
		this.banner_title = banner_title;
	}
	public String getBanner_title() {
		return banner_title;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setBanner_status(String banner_status) {
		this.banner_status = banner_status;
	}
	public String getBanner_status() {
		return banner_status;
	}
	public void setBanner_orders(String banner_orders) {
		this.banner_orders = banner_orders;
	}
	public String getBanner_orders() {
		return banner_orders;
	}
	public void setBanner_comment(String banner_comment) {
		this.banner_comment = banner_comment;
	}
	public String getBanner_comment() {
		return banner_comment;
	}
	public void setJump_url(String jump_url) {
		this.jump_url = jump_url;
	}
	public String getJump_url() {
		return jump_url;
	}
	public void setAdd_at(String add_at) {
		this.add_at = add_at;
	}
	public String getAdd_at() {
		return add_at;
	}
}
