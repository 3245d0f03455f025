/*
 * Carries one address string, null until set, through a getter and setter.
 */
package com.brivirix.hd3.domain.entity;

public class HostAuthEntity {
    private String mAddress;

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }
}
