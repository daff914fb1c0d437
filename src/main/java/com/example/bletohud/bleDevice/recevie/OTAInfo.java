package com.example.bletohud.bleDevice.recevie;

/**
 * The HUD's answer to one OTA chunk: status is true when the HUD accepted it (status byte 0).
 */
public class OTAInfo {
    private final boolean status;

    public OTAInfo(boolean status) {
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "OTAInfo{status=" + status + '}';
    }
}
