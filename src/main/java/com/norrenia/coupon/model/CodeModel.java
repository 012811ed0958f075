package com.norrenia.coupon.model;

/**
 * The coupon a validated code stands for.
 */
public class CodeModel {
    private String code;
    private String name;
    private String description;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
