/*
 * Carries the header of a pushed business message as four strings plus an int terminal id. Each
 * setter stores its argument as given, and unset fields read null, or 0 for the terminal id.
 */
package com.synedex.ecarvideocall.call.data.local.bean.push;

import java.io.Serializable;

public class HeaderBean implements Serializable {
    private String expires;
    private String providerCode;
    private String serviceType;
    /**
     * Stored as an int, while the register beans keep terminalid as a String, so moving a value
     * between them needs a conversion.
     */
    private int terminalId;
    private String version;

    public String getExpires() {
        return expires;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getServiceType() {
        return serviceType;
    }

    public int getTerminalId() {
        return terminalId;
    }

    public String getVersion() {
        return version;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
