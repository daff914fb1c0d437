/*
 * Stores a bind URL and a bind version as strings, both null until set; setters assign the
 * argument without checks.
 */
package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;

public class EventBean implements Serializable {
    private String bindUrl;
    private String bindVersion;

    public String getBindUrl() {
        return bindUrl;
    }

    public String getBindVersion() {
        return bindVersion;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public void setBindVersion(String bindVersion) {
        this.bindVersion = bindVersion;
    }
}
