/*
 * Describes one service item: an item code, an int serviceAbility and a used flag. Fields default
 * to null, 0 and false, so a freshly built item reads as not used with ability 0 until set.
 */
package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;

public class ServiceItem implements Serializable {
    private String itemCode;
    private int serviceAbility;
    private boolean used;

    public String getItemCode() {
        return itemCode;
    }

    public int getServiceAbility() {
        return serviceAbility;
    }

    public boolean isUsed() {
        return used;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setServiceAbility(int serviceAbility) {
        this.serviceAbility = serviceAbility;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
