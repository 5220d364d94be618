/*
 * Holds the first order step's values behind plain getters and setters with no checks, so any
 * field is null until set. Java serialization of it also writes the weiXiu and baoYang objects, so
 * those classes must be Serializable too for it to be cached or put in an Intent.
 */
package com.drametro.acyd.bean;

import java.io.Serializable;

/**
 * The first order step's entries (car, check result, price, times, repair and maintenance), handed to the second step.
 */
public class CacheOne implements Serializable {
    private String add_id;
    private String chejiahao;
    private String jianceResult;
    /**
     * The price is kept as the text it was given, not as a number; parsing is left to whoever
     * reads it.
     */
    private String price;
    /**
     * The three times are plain strings; nothing here checks their format or that start comes
     * before over.
     */
    private String send_time;
    private String start_time;
    private String over_time;
    private WeiXiu weiXiu;
    private BaoYang baoYang;

    public String getAdd_id() {
        return add_id;
    }

    public void setAdd_id(String add_id) {
        this.add_id = add_id;
    }

    public String getChejiahao() {
        return chejiahao;
    }

    public void setChejiahao(String chejiahao) {
        this.chejiahao = chejiahao;
    }

    public String getJianceResult() {
        return jianceResult;
    }

    public void setJianceResult(String jianceResult) {
        this.jianceResult = jianceResult;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getOver_time() {
        return over_time;
    }

    public void setOver_time(String over_time) {
        this.over_time = over_time;
    }

    public WeiXiu getWeiXiu() {
        return weiXiu;
    }

    public void setWeiXiu(WeiXiu weiXiu) {
        this.weiXiu = weiXiu;
    }

    public BaoYang getBaoYang() {
        return baoYang;
    }

    public void setBaoYang(BaoYang baoYang) {
        this.baoYang = baoYang;
    }
}
