/*
 * Groups seven string fields describing one recorded event into a serializable bean with one
 * getter and one setter per field and no checks. The fields are an app name, a package name, an
 * event id, an operation type, a source system, a terminal id and a date string.
 */
package com.synedex.ecarvideocall.call.data.local.bean.datasource;

import java.io.Serializable;

public class DataSourceBean implements Serializable {

    private String appName;
    //事件编码
    private String eventId;
    private String operationType;
    private String packageName;
    /**
     * The date is held as a plain string, so its format is whatever the caller stores; both
     * accessors keep the name recodeDate as it stands.
     */
    private String recodeDate;
    private String sourceSystem;
    private String terminalId;

    public String getAppName() {
        return appName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRecodeDate() {
        return recodeDate;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRecodeDate(String recodeDate) {
        this.recodeDate = recodeDate;
    }

    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
