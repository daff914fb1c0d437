/*
 * Holds one firmware description as five strings: hardware, mode, vision, protocol and fileUrl.
 * Values come in through the constructor or the setters and are read back through the getters;
 * toString joins all five for logging, and null fields print as "null".
 */
package com.example.bletohud.bleDevice.recevie;

public class FirmwareInfo {
    private String hardware;
    private String mode;
    private String vision;
    private String fileUrl;
    private String protocol;

    /**
     * The parameter order is mode, hardware, vision, protocol, fileUrl, which differs from the
     * field order, so callers must pass arguments by this signature and not by the toString
     * layout.
     */
    public FirmwareInfo(String mode,String hardware,String vision,String protocol,String fileUrl)
    {
        this.hardware = hardware;
        this.mode = mode;
        this.vision = vision;
        this.fileUrl =  fileUrl;
        this.protocol = protocol;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getHardware() {
        return hardware;
    }

    public String getMode() {
        return mode;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getVision() {
        return vision;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }


    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setVision(String vision) {
        this.vision = vision;
    }

    @Override
    public String toString() {
        return "FirmwareInfo{" +
                "hardware='" + hardware + '\'' +
                ", mode='" + mode + '\'' +
                ", vision='" + vision + '\'' +
                ", protocol='" + protocol + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                '}';
    }
}
