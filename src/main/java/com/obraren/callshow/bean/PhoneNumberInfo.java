/*
 * Pairs a province with a city. The empty constructor leaves both null, and neither value is
 * checked or trimmed.
 */
package com.obraren.callshow.bean;

/**
 * Where a phone number is registered.
 */
public class PhoneNumberInfo {

    public String province;

    public String city;

    public PhoneNumberInfo() {
    }

    public PhoneNumberInfo(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
