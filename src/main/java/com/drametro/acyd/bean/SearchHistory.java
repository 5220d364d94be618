/*
 * Records one search: its own id, the search text, the network and user it was made for, and the
 * time, all as strings with plain get and set methods. Unlike Login, Message and the order beans,
 * it does not implement Serializable, so Java object serialization of it throws
 * NotSerializableException.
 */
package com.drametro.acyd.bean;

public class SearchHistory {
    //主键uuid
    private String uuid;
    //搜索内容
    private String search_content;
    //搜索网点编号
    private String search_network_id;
    //搜索人id
    private String search_user_id;
    //搜索时间
    private String search_at;


    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setSearch_content(String search_content) {
        this.search_content = search_content;
    }

    public String getSearch_content() {
        return search_content;
    }

    public void setSearch_user_id(String search_user_id) {
        this.search_user_id = search_user_id;
    }

    public String getSearch_user_id() {
        return search_user_id;
    }

    public void setSearch_at(String search_at) {
        this.search_at = search_at;
    }

    public String getSearch_at() {
        return search_at;
    }

    public void setSearch_network_id(String search_network_id) {
        this.search_network_id = search_network_id;
    }

    public String getSearch_network_id() {
        return search_network_id;
    }
}
