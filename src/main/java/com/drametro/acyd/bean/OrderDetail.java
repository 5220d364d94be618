/*
 * Holds one order's data in a single object: identifiers, the sender's contact details and pickup
 * address, servicing and repair flags, prices, timestamps, a list of Part entries, image
 * references, and the related Car and Customer objects. Each field has a plain get and set with no
 * checks, so values pass through exactly as set. Nothing keeps related fields consistent, such as
 * the flags and their type fields, or total_prices and the parts' prices. Apart from the ints
 * order_status and auth, all scalar values are strings.
 */
package com.drametro.acyd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an OrderDetail also writes the Part list, the image list, the Car and the Customer
 * it points to. Each of those objects must be serializable at that moment, or writeObject throws
 * NotSerializableException. With no serialVersionUID declared, any field change also changes the
 * derived one.
 */
public class OrderDetail implements Serializable {
    //订单编号
    private String uuid;
    //维修门店编号
    private String network_id;
    //联系人 ID
    private String customer_id;
    //接收电话
    private String send_person_tel;
    //接收人身份证号
    private String send_person_idcard;
    //授权书
    private int auth;
    //省
    private String province;
    //市
    private String city;
    //取件地址：省、市、区、详细地址
    private String send_person_province;
    /**
     * This field, the next two and send_person_province are separate strings; the class never
     * joins or validates them as one address.
     */
    private String send_person_city;
    /**
     * Kept separate from send_person_detail; nothing here checks that the address parts are filled
     * in together.
     */
    private String send_person_distance;
    private String send_person_detail;
    //拒绝原因
    private String nopass_reason;
    //车架号
    private String car_frame_num;
    //网点负责人手机
    private String get_person;
    //是否同意寄送地址（ 0：不等于网点地址 1：等于网点地址）

    private String is_self;
    //维修是否完成的标志
    private String clap_result;
    //是否保养
    private String is_keep;
    //是否维修
    private String is_repair;
    /**
     * Held independently of send_person_distance; setting one leaves the other unchanged.
     */
    private String distance;
    private String send_person;

    /**
     * Prices are kept as text, so arithmetic needs parsing first, e.g. new BigDecimal("120.50").
     * An empty string there throws NumberFormatException.
     */
    private String keep_price;
    /**
     * Not computed from the part list or from keep_price; it holds only what setTotal_prices was
     * given.
     */
    private String total_prices;
    //保养类型
    private String keep_type;
    //维修类型
    private String repair_type;

    //备件信息
    private List<Part> part;
    /**
     * Plain strings, not OrderImg objects; the list reference passes through set and get without a
     * copy.
     */
    private List<String> order_img;

    //维修状态
    private int order_status;
    //保养类型描述
    private String keep_descripe;
    /**
     * This field and the other time fields stay unparsed strings. Ordering them by string
     * comparison matches time order only when all share one fixed-width format.
     */
    private String send_repair_at;
    private String order_list;
    private String repair_start_at;
    //订单取件时间
    private String order_at;
    //订单完成时间
    private String over_at;
    //维修描述
    private String repair_descripe;

    //车辆
    private Car car;
    //客户信息
    private Customer customer;
    //工单编号
    private String order_num;

    public String getNopass_reason() {
        return nopass_reason;
    }

    public void setNopass_reason(String nopass_reason) {
        this.nopass_reason = nopass_reason;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getOrder_num() {
        return order_num;
    }

    /**
     * Flags are text, so checks must compare strings, e.g. "1".equals(getIs_keep()), which gives
     * false rather than an error when the flag is null.
     */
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


    public void setCar_frame_num(String car_frame_num) {
        this.car_frame_num = car_frame_num;
    }

    public String getCar_frame_num() {
        return car_frame_num;
    }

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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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


    public void setOrder_img(List<String> order_img) {
        this.order_img = order_img;
    }

    public List<String> getOrder_img() {
        return order_img;
    }

    /**
     * A primitive int, so an order whose status was never set reads 0, the same as an explicit 0.
     */
    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getOrder_status() {
        return order_status;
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

    public String getKeep_price() {
        return keep_price;
    }

    public void setKeep_price(String keep_price) {
        this.keep_price = keep_price;
    }

    public void setNetwork_id(String network_id) {
        this.network_id = network_id;
    }

    public String getNetwork_id() {
        return network_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    /**
     * As with order_status, auth reads 0 when it was never set.
     */
    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getAuth() {
        return auth;
    }

    /**
     * Stores the caller's list itself, so items added later to it, or to the list getPart returns,
     * change this order's parts. getPart returns null until this is called, so code iterating it
     * must check for null.
     */
    public void setPart(List<Part> part) {
        this.part = part;
    }

    public List<Part> getPart() {
        return part;
    }

    public Car getCar() {
        return car;
    }

    /**
     * The Car reference is kept as given, so edits made through either reference are shared;
     * getCar returns null until set.
     */
    public void setCar(Car car) {
        this.car = car;
    }

    public Customer getCustomer() {
        return customer;
    }

    /**
     * As with setCar, the Customer object is shared, not copied, and is null until set.
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

}
