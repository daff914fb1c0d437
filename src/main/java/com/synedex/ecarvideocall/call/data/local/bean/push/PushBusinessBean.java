/*
 * Wraps one pushed message as a header bean and a content bean; either reference is null until
 * set, so readers check before following it.
 */
package com.synedex.ecarvideocall.call.data.local.bean.push;

import java.io.Serializable;

public class PushBusinessBean implements Serializable {
    private BusinessContentBean content;
    private HeaderBean header;

    public BusinessContentBean getContent() {
        return content;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public void setContent(BusinessContentBean content) {
        this.content = content;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }
}
