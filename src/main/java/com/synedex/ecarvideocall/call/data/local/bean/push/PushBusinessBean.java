package com.synedex.ecarvideocall.call.data.local.bean.push;

import java.io.Serializable;

/**
 * Serializing this bean also serializes content and header, so both field types must implement
 * Serializable.
 */
public class PushBusinessBean implements Serializable {
    private BusinessDataContentBean content;
    private HeaderBean header;

    public BusinessDataContentBean getContent() {
        return content;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public void setContent(BusinessDataContentBean content) {
        this.content = content;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }
}
