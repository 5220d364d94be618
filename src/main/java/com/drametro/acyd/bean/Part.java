/*
 * Holds one spare-part entry: identifiers, name, price, description, status and a list string. It
 * is the element type of the part lists in OrderDetail and WeiXiu. Only the price is numeric; the
 * other fields are strings passed through plain accessors.
 */
package com.drametro.acyd.bean;

import java.io.Serializable;

public class Part implements Serializable {
    //备件ID
    private String uuid;
    private String order_num;
    //备件名称
    private String part_name;
    /**
     * A primitive double, so it reads 0.0 until set. Double's text form gives whole values a
     * decimal, e.g. 12 prints as 12.0.
     */
    private double repair_price;
    //描述
    private String part_descripe;
    //备件状态, 1等待, 2成功, 3失败
    private String repair_status;
    private String repair_list;

    public Part() {
    }

    /**
     * Sets only name, price and description; uuid, order_num, repair_status and repair_list stay
     * null until set separately.
     */
    public Part(String part_name, double repair_price, String part_descripe) {
        this.part_name = part_name;
        this.repair_price = repair_price;
        this.part_descripe = part_descripe;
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

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public String getPart_name() {
        return part_name;
    }

    public void setRepair_price(double repair_price) {
        this.repair_price = repair_price;
    }

    public double getRepair_price() {
        return repair_price;
    }

    public void setPart_descripe(String part_descripe) {
        this.part_descripe = part_descripe;
    }

    public String getPart_descripe() {
        return part_descripe;
    }

    /**
     * Status is text, so compare it with equals, e.g. "2".equals(getRepair_status()).
     */
    public void setRepair_status(String repair_status) {
        this.repair_status = repair_status;
    }

    public String getRepair_status() {
        return repair_status;
    }

    public void setRepair_list(String repair_list) {
        this.repair_list = repair_list;
    }

    public String getRepair_list() {
        return repair_list;
    }

    @Override
    public String toString() {
        // Every value is quoted, the price too, e.g. repair_price='12.5', and a null field prints
        // as 'null'. WeiXiu.toString shows these strings inside its part list.
        return "Part{" +
                "uuid='" + uuid + '\'' +
                ", order_num='" + order_num + '\'' +
                ", part_name='" + part_name + '\'' +
                ", repair_price='" + repair_price + '\'' +
                ", part_descripe='" + part_descripe + '\'' +
                ", repair_status='" + repair_status + '\'' +
                ", repair_list='" + repair_list + '\'' +
                '}';
    }

}
