/*
 * Carries one maintenance type entry as six strings with get/set pairs, and toString lists every
 * field in declaration order. No constructor is declared, so a new instance starts with every
 * field null.
 */
package com.drametro.acyd.bean;

public class BaoYangType {
	/**
	 * type_order is text, so ordering by it compares characters rather than numbers.
	 */
	private String type_order;
	private String uuid;
	private String type_status;
	private String type_type;
	private String type_data;
	private String type_price;

	public void setType_order(String type_order) {

		this.type_order = type_order;
	}

	public String getType_order() {
		return type_order;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}

	public void setType_status(String type_status) {
		this.type_status = type_status;
	}

	public String getType_status() {
		return type_status;
	}

	public void setType_type(String type_type) {
		this.type_type = type_type;
	}

	public String getType_type() {
		return type_type;
	}

	public void setType_data(String type_data) {
		this.type_data = type_data;
	}

	public String getType_data() {
		return type_data;
	}

	public String getType_price() {
		return type_price;
	}

	public void setType_price(String type_price) {
		this.type_price = type_price;
	}

	@Override
	public String toString() {
		// Each value is quoted, so an unset type_price shows as type_price='null' and cannot be
		// told apart from the literal string "null".
		return "BaoYangType{" +
				"type_order='" + type_order + '\'' +
				", uuid='" + uuid + '\'' +
				", type_status='" + type_status + '\'' +
				", type_type='" + type_type + '\'' +
				", type_data='" + type_data + '\'' +
				", type_price='" + type_price + '\'' +
				'}';
	}
}
