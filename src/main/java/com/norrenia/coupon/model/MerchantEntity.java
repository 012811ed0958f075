package com.norrenia.coupon.model;

/**
 * A shop of the signed-in user; selected is the choice on the merchant list.
 */
public class MerchantEntity {
    private int id;
    private String name;
    private String phone;
    private String address;
    private String logo_url;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
