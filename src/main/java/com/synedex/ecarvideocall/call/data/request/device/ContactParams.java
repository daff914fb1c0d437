/*
 * Posts to user/emergencyContact; send fills contactName, contactMobile and cid in that order.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 设置紧急联系人
 */
public class ContactParams extends DataRequest {
    public ContactParams() {
        super("user/emergencyContact", "contactName", "contactMobile", "cid");
    }
}
