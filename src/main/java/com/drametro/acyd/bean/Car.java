/*
 * Models one customer vehicle as a flat set of String fields, each exposed through a get/set pair
 * that stores or returns the value unchanged. Nothing checks formats, ranges or nulls, so dates,
 * amounts, flags and order values hold whatever text the caller set. Every field is a String and
 * the class implements Serializable, so default Java serialization can write a whole instance
 * without further code.
 */
package com.drametro.acyd.bean;

import java.io.Serializable;

/**
 * 客户车辆
 * 
 * 
 */
public class Car implements Serializable {
	/**
	 * uuid
	 */
	private String uuid;
	/**
	 * 品牌
	 */
	private String car_brand;
	/**
	 * 车系
	 */
	private String car_series;
	/**
	 * 车型
	 */
	private String car_model;
	/**
	 * 车架号
	 */
	private String car_frame_num;
	/**
	 * 车牌号
	 */
	private String car_num;
	/**
	 * 外观
	 */
	private String car_waiguan;
	/**
	 * 内饰
	 */
	private String car_neishi;
	/**
	 * 年限
	 */
	private String car_nianxian;
	/**
	 * 年款
	 */
	private String car_niankuan;
	/**
	 * 保险公司
	 */
	private String car_baoxiangongsi;
	/**
	 * 发动机
	 */
	private String fadongji;
	/**
	 * 险种
	 */
	private String car_xianzhong;
	/**
	 * 保险费用
	 */
	private String car_baoxian_jine;
	/**
	 * 状态
	 */
	private String car_status;
	/**
	 * 排序
	 */
	private String car_order;
	/**
	 * 备注
	 */
	private String car_comment;
	/**
	 * 发布时间
	 */
	private String public_at;
	/**
	 * 是否回收
	 */
	private String recycle;
	/**
	 * 记录人员
	 */
	private String setperson;

	/**
	 * 更新时间
	 */
	private String update_at;
	/**
	 * 车身
	 */
	private String car_cheding;
	/**
	 * 变速
	 */
	private String car_biansu;
	/**
	 * 仪表
	 */
	private String car_yibiao;
	/**
	 * 中控
	 */
	private String car_zhongkong;
	/**
	 * 官单号
	 */
	private String guandanhao;
	/**
	 * 上检号
	 */
	private String shangjianhao;
	/**
	 * 年检时间
	 */
	private String nianjiandate;
	/**
	 * 排量
	 */
	private String car_pailiang;
	/**
	 * 配置包
	 */
	private String car_peizhibao;
	/**
	 * 配置包内容
	 */
	private String car_peizhibaocontent;

	/**
	 * 备注内容
	 */
	private String car_content;

	/**
	 * The identifier is only stored here; nothing in this class generates or checks it, so it
	 * stays null until setUuid is called.
	 */
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	public String getCar_series() {
		return car_series;
	}

	public void setCar_series(String car_series) {
		this.car_series = car_series;
	}

	public String getCar_model() {
		return car_model;
	}

	public void setCar_model(String car_model) {
		this.car_model = car_model;
	}

	/**
	 * Draft declares its own car_frame_num, and nothing in either class keeps the two values in
	 * step.
	 */
	public String getCar_frame_num() {
		return car_frame_num;
	}

	public void setCar_frame_num(String car_frame_num) {
		this.car_frame_num = car_frame_num;
	}

	/**
	 * car_num and car_frame_num are separate fields, so setting one never fills the other.
	 */
	public String getCar_num() {
		return car_num;
	}

	public void setCar_num(String car_num) {
		this.car_num = car_num;
	}

	public String getCar_waiguan() {
		return car_waiguan;
	}

	public void setCar_waiguan(String car_waiguan) {
		this.car_waiguan = car_waiguan;
	}

	public String getCar_neishi() {
		return car_neishi;
	}

	public void setCar_neishi(String car_neishi) {
		this.car_neishi = car_neishi;
	}

	public String getCar_nianxian() {
		return car_nianxian;
	}

	public void setCar_nianxian(String car_nianxian) {
		this.car_nianxian = car_nianxian;
	}

	public String getCar_niankuan() {
		return car_niankuan;
	}

	public void setCar_niankuan(String car_niankuan) {
		this.car_niankuan = car_niankuan;
	}

	public String getCar_baoxiangongsi() {
		return car_baoxiangongsi;
	}

	public void setCar_baoxiangongsi(String car_baoxiangongsi) {
		this.car_baoxiangongsi = car_baoxiangongsi;
	}

	public String getFadongji() {
		return fadongji;
	}

	public void setFadongji(String fadongji) {
		this.fadongji = fadongji;
	}

	public String getCar_xianzhong() {
		return car_xianzhong;
	}

	public void setCar_xianzhong(String car_xianzhong) {
		this.car_xianzhong = car_xianzhong;
	}

	/**
	 * The amount is text, so arithmetic needs parsing first, and a blank or non-numeric value
	 * would fail at that point rather than here.
	 */
	public String getCar_baoxian_jine() {
		return car_baoxian_jine;
	}

	public void setCar_baoxian_jine(String car_baoxian_jine) {
		this.car_baoxian_jine = car_baoxian_jine;
	}

	/**
	 * Any string is accepted as a status; this class does not define the allowed values.
	 */
	public String getCar_status() {
		return car_status;
	}

	public void setCar_status(String car_status) {
		this.car_status = car_status;
	}

	/**
	 * Held as text, so a string comparison puts "10" before "9"; numeric ordering needs a parse.
	 */
	public String getCar_order() {
		return car_order;
	}

	public void setCar_order(String car_order) {
		this.car_order = car_order;
	}

	public String getCar_comment() {
		return car_comment;
	}

	public void setCar_comment(String car_comment) {
		this.car_comment = car_comment;
	}

	/**
	 * Timestamps are plain strings with no enforced format, so public_at and update_at compare
	 * correctly only if every writer uses one consistent layout.
	 */
	public String getPublic_at() {
		return public_at;
	}

	public void setPublic_at(String public_at) {
		this.public_at = public_at;
	}

	public String getRecycle() {
		return recycle;
	}

	/**
	 * The recycle flag is a String rather than a boolean, so readers must compare text, and "true"
	 * and "TRUE" differ under equals.
	 */
	public void setRecycle(String recycle) {
		this.recycle = recycle;
	}

	public String getSetperson() {
		return setperson;
	}

	public void setSetperson(String setperson) {
		this.setperson = setperson;
	}

	/**
	 * Other setters do not update this value; callers set it themselves.
	 */
	public String getUpdate_at() {
		return update_at;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public String getCar_cheding() {
		return car_cheding;
	}

	public void setCar_cheding(String car_cheding) {
		this.car_cheding = car_cheding;
	}

	public String getCar_biansu() {
		return car_biansu;
	}

	public void setCar_biansu(String car_biansu) {
		this.car_biansu = car_biansu;
	}

	public String getCar_yibiao() {
		return car_yibiao;
	}

	public void setCar_yibiao(String car_yibiao) {
		this.car_yibiao = car_yibiao;
	}

	public String getCar_zhongkong() {
		return car_zhongkong;
	}

	public void setCar_zhongkong(String car_zhongkong) {
		this.car_zhongkong = car_zhongkong;
	}

	public String getGuandanhao() {
		return guandanhao;
	}

	public void setGuandanhao(String guandanhao) {
		this.guandanhao = guandanhao;
	}

	public String getShangjianhao() {
		return shangjianhao;
	}

	public void setShangjianhao(String shangjianhao) {
		this.shangjianhao = shangjianhao;
	}

	/**
	 * Like the other dates, this is stored as unchecked text.
	 */
	public String getNianjiandate() {
		return nianjiandate;
	}

	public void setNianjiandate(String nianjiandate) {
		this.nianjiandate = nianjiandate;
	}

	public String getCar_pailiang() {
		return car_pailiang;
	}

	/**
	 * Displacement is free text with no unit attached here; any unit is part of whatever string is
	 * stored.
	 */
	public void setCar_pailiang(String car_pailiang) {
		this.car_pailiang = car_pailiang;
	}

	public String getCar_peizhibao() {
		return car_peizhibao;
	}

	public void setCar_peizhibao(String car_peizhibao) {
		this.car_peizhibao = car_peizhibao;
	}

	/**
	 * Not tied to car_peizhibao; either can be set without the other.
	 */
	public String getCar_peizhibaocontent() {
		return car_peizhibaocontent;
	}

	public void setCar_peizhibaocontent(String car_peizhibaocontent) {
		this.car_peizhibaocontent = car_peizhibaocontent;
	}

	/**
	 * Kept separately from car_comment; the two free-text fields are stored independently.
	 */
	public String getCar_content() {
		return car_content;
	}

	public void setCar_content(String car_content) {
		this.car_content = car_content;
	}
}
