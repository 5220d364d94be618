package com.drametro.acyd.bean;

/**
 * A region entry for the picker: its code and its full name.
 */
public class Address {
    private String code;
    private String fullName;

    public Address(String code, String fullName) {
        this.code = code;
        this.fullName = fullName;
    }

    public String getCode() {
        return code;
    }

    public String getFullName() {
        return fullName;
    }
}
