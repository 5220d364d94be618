/*
 * Represents a work order, also used as a draft, as a flat bean. It covers order identity and
 * number, repair and maintenance choices, the customer, timings, the person delivering the car,
 * images, the assigned outlet, the damage result and the total price. Every field except order_img
 * is a String, each with a get/set pair that stores or returns it without checks. Nothing here
 * moves an order between states or ties the flags to order_status; callers set each field
 * themselves.
 */
package com.drametro.acyd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 工单  就是草稿
 * 
 * 
 */
public class Draft implements Serializable {
	/**
	 * The explicit no-arg constructor leaves every field null, including order_img, so callers
	 * reading the image list must handle null.
	 */
	public Draft(){super();}
	/**
	 * id
	 */
	private String uuid;
	/**
	 * 类型 保养 or 维修
	 */
	private String order_list;
	/**
	 * 维修类型
	 */
	private String repair_type;
	/**
	 * 维修描述
	 */
	private String repair_descripe;

	/**
	 * 客户uuid
	 */
	private String customer_id;
	/**
	 * 说明
	 */
	private String nopass_reason;
	/**
	 * 订单编号
	 */
	private String order_num;
	/**
	 * 接车时间
	 */
	private String send_repair_at;
	/**
	 * 开始时间
	 */
	private String repair_start_at;
	/**
	 * Another time value held as plain text; nothing orders it relative to repair_start_at or
	 * over_at.
	 */
	private String order_at;
	/**
	 * 结束时间
	 */
	private String over_at;
	/**
	 * 车架号
	 */
	private String car_frame_num;

	/**
	 * 是否自己提车
	 */
	private String is_self;//true 是自己  false 是代字
	/**
	 * 送车人姓名
	 */
	private String send_person;
	/**
	 * 送车人电话
	 */
	private String send_person_tel;
	/**
	 * 送车人证件号
	 */
	private String send_person_idcard;
	/**
	 * 送车人省份
	 */
	private String send_person_province;
	/**
	 * 送车人城市
	 */
	private String send_person_city;
	/**
	 * 送车人距离
	 */
	private String send_person_distance;
	/**
	 * 送车人详细住址
	 */
	private String send_person_detail;
	/**
	 * 取车人
	 */
	private String get_person;
	/**
	 * 车辆图片
	 */
	private List<String> order_img;

	/**
	 * customer_name is declared after this accessor; Java resolves fields regardless of
	 * declaration order, so the position has no effect.
	 */
	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	/**
	 * 客户姓名
	 */
	private String customer_name;

	/**
	 * 服务类型    维修  or 保养
	 */
	private String order_status;
	/**
	 * 是否需要保养
	 */
	private String is_keep;
	/**
	 * is_repair and is_keep are separate strings, so a draft may mark both, either or neither, and
	 * nothing checks them against order_status.
	 */
	private String is_repair;
	private String keep_type;
	/**
	 * Spelled keep_descripe, while BaoYang uses keep_discripe, so copying between the two by
	 * matching names would skip this field.
	 */
	private String keep_descripe;

	/**
	 * 派单网点
	 */
	private String network_id;

	/**
	 * 车辆定损表
	 */
	private String clap_result;
	/**
	 * 总价
	 */
	private String total_prices;


	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getOrder_num() {
		return order_num;
	}



	public void setIs_keep(String is_keep) {
		this.is_keep = is_keep;
	}

	public String getIs_keep() {
		return is_keep;
	}

	public void setIs_repair(String is_repair) {
		this.is_repair = is_repair;
	}

	public String getIs_repair() {
		return is_repair;
	}

	public void setClap_result(String clap_result) {
		this.clap_result = clap_result;
	}

	public String getClap_result() {
		return clap_result;
	}

	/**
	 * The total is text; adding or comparing prices requires parsing, and a blank value would fail
	 * at that point.
	 */
	public void setTotal_prices(String total_prices) {
		this.total_prices = total_prices;
	}

	public String getTotal_prices() {
		return total_prices;
	}

	public void setSend_repair_at(String send_repair_at) {
		this.send_repair_at = send_repair_at;
	}

	public String getSend_repair_at() {
		return send_repair_at;
	}

	public void setRepair_start_at(String repair_start_at) {
		this.repair_start_at = repair_start_at;
	}

	public String getRepair_start_at() {
		return repair_start_at;
	}

	public void setOrder_at(String order_at) {
		this.order_at = order_at;
	}

	public String getOrder_at() {
		return order_at;
	}

	public void setOver_at(String over_at) {
		this.over_at = over_at;
	}

	public String getOver_at() {
		return over_at;
	}

	/**
	 * Holds the frame number as text only; no reference to a Car object is kept.
	 */
	public void setCar_frame_num(String car_frame_num) {
		this.car_frame_num = car_frame_num;
	}

	public String getCar_frame_num() {
		return car_frame_num;
	}

	/**
	 * Stored as a String, so readers must compare text, for example "true".equals(getIs_self()),
	 * which is false for null or "TRUE".
	 */
	public void setIs_self(String is_self) {
		this.is_self = is_self;
	}

	public String getIs_self() {
		return is_self;
	}

	public void setSend_person(String send_person) {
		this.send_person = send_person;
	}

	public String getSend_person() {
		return send_person;
	}

	public void setSend_person_tel(String send_person_tel) {
		this.send_person_tel = send_person_tel;
	}

	public String getSend_person_tel() {
		return send_person_tel;
	}

	public void setSend_person_idcard(String send_person_idcard) {
		this.send_person_idcard = send_person_idcard;
	}

	public String getSend_person_idcard() {
		return send_person_idcard;
	}

	public void setSend_person_province(String send_person_province) {
		this.send_person_province = send_person_province;
	}

	public String getSend_person_province() {
		return send_person_province;
	}

	public void setSend_person_city(String send_person_city) {
		this.send_person_city = send_person_city;
	}

	public String getSend_person_city() {
		return send_person_city;
	}

	public void setSend_person_distance(String send_person_distance) {
		this.send_person_distance = send_person_distance;
	}

	public String getSend_person_distance() {
		return send_person_distance;
	}

	public void setSend_person_detail(String send_person_detail) {
		this.send_person_detail = send_person_detail;
	}

	public String getSend_person_detail() {
		return send_person_detail;
	}

	public void setGet_person(String get_person) {
		this.get_person = get_person;
	}

	public String getGet_person() {
		return get_person;
	}

	/**
	 * Stores the caller's list object itself, not a copy, so later changes to that list show
	 * through getOrder_img. For serialization the runtime list must itself be serializable, for
	 * example an ArrayList of Strings.
	 */
	public void setOrder_img(List<String> order_img) {
		this.order_img = order_img;
	}

	/**
	 * Returns the same list instance, so a caller that modifies it changes this draft's images.
	 */
	public List<String> getOrder_img() {
		return order_img;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}

	public void setOrder_list(String order_list) {
		this.order_list = order_list;
	}

	public String getOrder_list() {
		return order_list;
	}

	public void setRepair_type(String repair_type) {
		this.repair_type = repair_type;
	}

	public String getRepair_type() {
		return repair_type;
	}

	public void setRepair_descripe(String repair_descripe) {
		this.repair_descripe = repair_descripe;
	}

	public String getRepair_descripe() {
		return repair_descripe;
	}

	public void setKeep_type(String keep_type) {
		this.keep_type = keep_type;
	}

	public String getKeep_type() {
		return keep_type;
	}

	public void setKeep_descripe(String keep_descripe) {
		this.keep_descripe = keep_descripe;
	}

	public String getKeep_descripe() {
		return keep_descripe;
	}

	public void setNetwork_id(String network_id) {
		this.network_id = network_id;
	}

	public String getNetwork_id() {
		return network_id;
	}

	/**
	 * customer_id is only a string reference; nothing here loads or checks the matching customer.
	 */
	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}

	public String getCustomer_id() {
		return customer_id;
	}

	public void setNopass_reason(String nopass_reason) {
		this.nopass_reason = nopass_reason;
	}

	public String getNopass_reason() {
		return nopass_reason;
	}
}
