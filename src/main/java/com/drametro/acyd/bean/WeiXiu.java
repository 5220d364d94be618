/*
 * Groups a repair type, its description and the list of Part entries for that repair. It has plain
 * accessors and a constructor that fills all three fields. The list is stored and returned by
 * reference, not copied.
 */
package com.drametro.acyd.bean;

import java.io.Serializable;
import java.util.List;

public class WeiXiu implements Serializable {
    //维修类型id
    private String repair_type;
    //描述
    private String repair_descripe;
    //维修部件
    private List<Part> repair_part;

    public WeiXiu() {

    }

    public WeiXiu(String repair_type, String repair_descripe, List<Part> repair_part) {
        this.repair_type = repair_type;
        this.repair_descripe = repair_descripe;
        this.repair_part = repair_part;
    }

    public String getRepair_type() {
        return repair_type;
    }

    public void setRepair_type(String repair_type) {
        this.repair_type = repair_type;
    }

    public String getRepair_descripe() {
        return repair_descripe;
    }

    public void setRepair_descripe(String repair_descripe) {
        this.repair_descripe = repair_descripe;
    }

    public List<Part> getRepair_part() {
        return repair_part;
    }

    public void setRepair_part(List<Part> repair_part) {
        this.repair_part = repair_part;
    }

    @Override
    public String toString() {
        // The description is printed under the label repair_discripe. repair_part goes through
        // List.toString, which calls Part.toString for each item, e.g.
        // repair_part=[Part{uuid='null', ...}], and a null list prints as null.
        return "WeiXiu{" +
                "repair_type='" + repair_type + '\'' +
                ", repair_discripe='" + repair_descripe + '\'' +
                ", repair_part=" + repair_part +
                '}';
    }
}
