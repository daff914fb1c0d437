package com.example.bletohud.bleDevice;

/**
 * One speed camera for Sender.sendListCameraInformation: type and speed limit go out as one byte
 * each, the distance as two.
 */
public class CamerasInfo {
    private final int cameraType;
    private final int cameraSpeed;
    private final int cameraDistance;

    public CamerasInfo(int cameraType, int cameraSpeed, int cameraDistance) {
        this.cameraType = cameraType;
        this.cameraSpeed = cameraSpeed;
        this.cameraDistance = cameraDistance;
    }

    public int getCameraType() {
        return cameraType;
    }

    public int getCameraSpeed() {
        return cameraSpeed;
    }

    public int getCameraDistance() {
        return cameraDistance;
    }
}
