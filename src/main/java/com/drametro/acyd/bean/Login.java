/*
 * Holds the values returned for one logged-in site account: a token, account and contact details,
 * status and approval strings, image references and timestamps. Every field has a plain get and
 * set with no checks or conversion, so whatever is set, null or empty included, comes back
 * unchanged. No field is derived from or kept in step with another. All values are strings except
 * the int pid and the string list site_zlzm, and toString renders most of them on one line.
 */
package com.drametro.acyd.bean;

import java.io.Serializable;
import java.util.List;

//登录传回来的信息
public class Login implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping any field changes it, and Login objects serialized before such a change fail to
     * read back with InvalidClassException.
     */
    private String token;
    /**
     * Status values are text, so tests must compare the string with equals, e.g.
     * "1".equals(getSite_status()), which gives false rather than an exception when the field is
     * null.
     */
    private String site_status;
    private String nickname;
    //帐号密码
    private String site_password;
    //用户名-帐号
    private String site_input_person;
    //营业执照
    private String site_license;
    /**
     * This field and the other time fields stay unparsed strings. Comparing two of them with
     * compareTo follows time order only when both use the same fixed-width format.
     */
    private String site_last_submit_at;
    //联系人号码
    private String site_phone;
    //用户名-网点名称
    private String site_name;
    //联系人电话
    private String site_principal_tel;
    //联系人邮箱
    private String site_principal_emal;
    //联系人
    private String site_principal;
    //注册城市
    private String site_city;
    //注册省份
    private String site_province;
    /**
     * Held apart from approve_flag; setting one never updates the other, so the two can disagree.
     */
    private String approve;
    /**
     * Null until setFrost_status is called; no default value is filled in.
     */
    private String frost_status;
    private String head_icon;
    /**
     * The list reference is stored and returned as is, so changes made through it after a set or
     * get show in this object. It is null until set, and serializing a Login succeeds only if the
     * list placed here is itself serializable.
     */
    private List<String> site_zlzm;
    private String order_list;
    private String site_public_at;
    private String comment;
    //联系人身份证
    private String site_principal_idcard;
    //联系人身份证 正面照
    private String site_principal_cardup;
    //联系人身份证 反面照
    private String site_principal_carddown;
    /**
     * The only number in the class. As a primitive it reads 0 until setPid runs, so an unset pid
     * and a real 0 cannot be told apart.
     */
    private int pid;
    //1.未审核2通过3不通过
    private String approve_flag;
    //覆盖范围
    private String site_position_detail;
    //更新时间
    private String site_update_at;
    //注册时间
    private String site_submit_at;
    /**
     * Kept as a string with no format check; nothing in this class generates it.
     */
    private String uuid;
    /**
     * Stored exactly as given; no field here is derived from it or from site_city and
     * site_province.
     */
    private String site_distance;

    public String getHead_icon() {
        return head_icon;
    }

    public void setHead_icon(String head_icon) {
        this.head_icon = head_icon;
    }

    public void setSite_status(String site_status) {
        this.site_status = site_status;
    }

    public String getSite_status() {
        return site_status;
    }

    public void setSite_input_person(String site_input_person) {
        this.site_input_person = site_input_person;
    }

    public String getSite_input_person() {
        return site_input_person;
    }

    public void setSite_password(String site_password) {
        this.site_password = site_password;
    }

    public String getSite_password() {
        return site_password;
    }

    public void setSite_update_at(String site_update_at) {
        this.site_update_at = site_update_at;
    }

    public String getSite_update_at() {
        return site_update_at;
    }

    public void setSite_principal_emal(String site_principal_emal) {
        this.site_principal_emal = site_principal_emal;
    }

    public String getSite_principal_emal() {
        return site_principal_emal;
    }

    public void setSite_principal(String site_principal) {
        this.site_principal = site_principal;
    }

    public String getSite_principal() {
        return site_principal;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setSite_license(String site_license) {
        this.site_license = site_license;
    }

    public String getSite_license() {
        return site_license;
    }

    public void setSite_city(String site_city) {
        this.site_city = site_city;
    }

    public String getSite_city() {
        return site_city;
    }

    public void setSite_submit_at(String site_submit_at) {
        this.site_submit_at = site_submit_at;
    }

    public String getSite_submit_at() {
        return site_submit_at;
    }

    public void setSite_principal_cardup(String site_principal_cardup) {
        this.site_principal_cardup = site_principal_cardup;
    }

    public String getSite_principal_cardup() {
        return site_principal_cardup;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public String getApprove() {
        return approve;
    }

    public void setSite_province(String site_province) {
        this.site_province = site_province;
    }

    public String getSite_province() {
        return site_province;
    }

    public void setSite_principal_idcard(String site_principal_idcard) {
        this.site_principal_idcard = site_principal_idcard;
    }

    public String getSite_principal_idcard() {
        return site_principal_idcard;
    }

    public void setSite_principal_carddown(String site_principal_carddown) {
        this.site_principal_carddown = site_principal_carddown;
    }

    public String getSite_principal_carddown() {
        return site_principal_carddown;
    }


    /**
     * Stored as text, so a check against the status codes in the field comment needs string
     * comparison, e.g. "2".equals(getApprove_flag()). A value such as " 2" with a leading space
     * fails that test.
     */
    public void setApprove_flag(String approve_flag) {
        this.approve_flag = approve_flag;
    }

    public String getApprove_flag() {
        return approve_flag;
    }

    public void setOrder_list(String order_list) {
        this.order_list = order_list;
    }

    public String getOrder_list() {
        return order_list;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getPid() {
        return pid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSite_last_submit_at(String site_last_submit_at) {
        this.site_last_submit_at = site_last_submit_at;
    }

    public String getSite_last_submit_at() {
        return site_last_submit_at;
    }

    public void setSite_phone(String site_phone) {
        this.site_phone = site_phone;
    }

    public String getSite_phone() {
        return site_phone;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_principal_tel(String site_principal_tel) {
        this.site_principal_tel = site_principal_tel;
    }

    public String getSite_principal_tel() {
        return site_principal_tel;
    }

    public void setSite_public_at(String site_public_at) {
        this.site_public_at = site_public_at;
    }

    public String getSite_public_at() {
        return site_public_at;
    }

    public void setSite_position_detail(String site_position_detail) {
        this.site_position_detail = site_position_detail;
    }

    public String getSite_position_detail() {
        return site_position_detail;
    }

    public void setFrost_status(String frost_status) {
        this.frost_status = frost_status;
    }

    public String getFrost_status() {
        return frost_status;
    }

    public void setSite_zlzm(List<String> site_zlzm) {
        this.site_zlzm = site_zlzm;
    }

    public List<String> getSite_zlzm() {
        return site_zlzm;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }


    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public void setSite_distance(String site_distance) {
        this.site_distance = site_distance;
    }

    public String getSite_distance() {
        return site_distance;
    }

    /**
     * Each String field is wrapped in single quotes, and a null field prints as the text null, so
     * null and the string "null" look alike in the output. pid is quoted too, e.g. pid='7', while
     * site_zlzm prints unquoted through List.toString, e.g. site_zlzm=[a, b]. nickname and
     * head_icon are not included, and a new field appears only once it is added to this
     * concatenation by hand.
     */
    @Override
    public String toString() {
        return "Login{" +
                "site_status='" + site_status + '\'' +
                ", site_input_person='" + site_input_person + '\'' +
                ", site_password='" + site_password + '\'' +
                ", site_update_at='" + site_update_at + '\'' +
                ", site_principal_emal='" + site_principal_emal + '\'' +
                ", site_principal='" + site_principal + '\'' +
                ", token='" + token + '\'' +
                ", site_license='" + site_license + '\'' +
                ", site_city='" + site_city + '\'' +
                ", site_submit_at='" + site_submit_at + '\'' +
                ", site_principal_cardup='" + site_principal_cardup + '\'' +
                ", approve='" + approve + '\'' +
                ", site_province='" + site_province + '\'' +
                ", site_principal_idcard='" + site_principal_idcard + '\'' +
                ", site_principal_carddown='" + site_principal_carddown + '\'' +
                ", approve_flag='" + approve_flag + '\'' +
                ", order_list='" + order_list + '\'' +
                ", pid='" + pid + '\'' +
                ", site_last_submit_at='" + site_last_submit_at + '\'' +
                ", site_phone='" + site_phone + '\'' +
                ", site_name='" + site_name + '\'' +
                ", site_principal_tel='" + site_principal_tel + '\'' +
                ", site_public_at='" + site_public_at + '\'' +
                ", site_position_detail='" + site_position_detail + '\'' +
                ", frost_status='" + frost_status + '\'' +
                ", site_zlzm=" + site_zlzm +
                ", uuid='" + uuid + '\'' +
                ", comment='" + comment + '\'' +
                ", site_distance='" + site_distance + '\'' +
                '}';
    }
}
