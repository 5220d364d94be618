/*
 * Models one customer as sixteen String fields with get/set pairs that store or return values
 * unchanged. The fields cover identity, contact, ID document, status, address and free notes.
 * Since each field is a String, the Serializable class needs no extra serialization code, and
 * nothing validates content or nulls.
 */
package com.drametro.acyd.bean;

import java.io.Serializable;

/**
 * 客户
 * 
 * 
 */
public class Customer implements Serializable {

	/**
	 * uuid
	 */
	private String uuid;
	/**
	 * 客户名称
	 */
	private String customer_name;
	/**
	 * 客户电话
	 */
	private String customer_tel;
	/**
	 * 生日
	 */
	private String customer_birth;
	/**
	 * 邮箱
	 */
	private String customer_email;
	/**
	 * 证件类型
	 */
	private String id_type;
	/**
	 * 证件号码
	 */
	private String id_number;
	/**
	 * 性别
	 */
	private String customer_sex;
	/**
	 * 状态
	 */
	private String customer_status;
	/**
	 * 订单列表
	 */
	private String order_list;
	/**
	 * 备注
	 */
	private String comment;
	/**
	 * 时间
	 */
	private String public_at;
	/**
	 * 省
	 */
	private String customer_province;
	/**
	 * 市
	 */
	private String customer_city;
	/**
	 * 距离
	 */
	private String customer_distance;
	/**
	 * 详情地址
	 */
	private String customer_detail;

	/**
	 * The uuid is only stored; generating it and keeping it unique happen outside this class.
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_tel(String customer_tel) {
		this.customer_tel = customer_tel;
	}

	public String getCustomer_tel() {
		return customer_tel;
	}

	/**
	 * Birth date is text with no enforced format, so date logic must parse it first.
	 */
	public void setCustomer_birth(String customer_birth) {
		this.customer_birth = customer_birth;
	}

	public String getCustomer_birth() {
		return customer_birth;
	}

	public void setCustomer_email(String customer_email) {
		this.customer_email = customer_email;
	}

	public String getCustomer_email() {
		return customer_email;
	}

	/**
	 * id_type and id_number are independent fields; setting a number does not check it against the
	 * type.
	 */
	public void setId_type(String id_type) {
		this.id_type = id_type;
	}

	public String getId_type() {
		return id_type;
	}

	public void setId_number(String id_number) {
		this.id_number = id_number;
	}

	public String getId_number() {
		return id_number;
	}

	public void setCustomer_sex(String customer_sex) {
		this.customer_sex = customer_sex;
	}

	public String getCustomer_sex() {
		return customer_sex;
	}

	public void setCustomer_status(String customer_status) {
		this.customer_status = customer_status;
	}

	public String getCustomer_status() {
		return customer_status;
	}

	/**
	 * Despite its name, order_list holds a single String; any encoding of several orders in it is
	 * up to the callers.
	 */
	public void setOrder_list(String order_list) {
		this.order_list = order_list;
	}

	public String getOrder_list() {
		return order_list;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * public_at is unchecked text, like the other time fields.
	 */
	public void setPublic_at(String public_at) {
		this.public_at = public_at;
	}

	public String getPublic_at() {
		return public_at;
	}

	public void setCustomer_province(String customer_province) {
		this.customer_province = customer_province;
	}

	public String getCustomer_province() {
		return customer_province;
	}

	public void setCustomer_city(String customer_city) {
		this.customer_city = customer_city;
	}

	public String getCustomer_city() {
		return customer_city;
	}

	/**
	 * Distance is text, so comparing or summing distances requires parsing and fails on
	 * non-numeric values at that point.
	 */
	public void setCustomer_distance(String customer_distance) {
		this.customer_distance = customer_distance;
	}

	public String getCustomer_distance() {
		return customer_distance;
	}

	/**
	 * The detail line is stored separately from province and city; no full address is assembled
	 * here.
	 */
	public void setCustomer_detail(String customer_detail) {
		this.customer_detail = customer_detail;
	}

	public String getCustomer_detail() {
		return customer_detail;
	}
}
