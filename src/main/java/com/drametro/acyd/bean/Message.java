/*
 * Carries one notice's identifier, title, text, publish time, target network id and display
 * status, all as strings with plain get and set methods and no checks. No toString is overridden,
 * so printing one shows only the class name and hash code.
 */
package com.drametro.acyd.bean;

import java.io.Serializable;

public class Message implements Serializable {
    //公告uuid
    private String uuid;
    //公告标题
    private String notice_title;
    //公告内容
    private String notice_text;
    //公告发布时间
    private String public_at;
    //公告适用的网点id
    private String network_id;
    //是否显示在轮播表（0：不显示，1：显示）
    private String notice_status;



    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public void setNotice_text(String notice_text) {
        this.notice_text = notice_text;
    }

    public String getNotice_text() {
        return notice_text;
    }

    public void setPublic_at(String public_at) {
        this.public_at = public_at;
    }

    public String getPublic_at() {
        return public_at;
    }

    public void setNetwork_id(String network_id) {
        this.network_id = network_id;
    }

    public String getNetwork_id() {
        return network_id;
    }

    /**
     * Text rather than a number, so the display test must be written as
     * "1".equals(getNotice_status()); that test is false for null.
     */
    public void setNotice_status(String notice_status) {
        this.notice_status = notice_status;
    }

    public String getNotice_status() {
        return notice_status;
    }
}
