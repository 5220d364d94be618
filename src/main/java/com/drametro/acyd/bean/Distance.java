package com.drametro.acyd.bean;

/**
 * A district of the region list (/api/region).
 */
public class Distance {
    private String code;
    private String fullName;

    public String getCode() {
        return code;
    }

    public String getFullName() {
        return fullName;
    }
}
