/*
 * Callbacks reporting each stage of a device connection attempt: connecting, success or failure.
 */
package com.example.bletohud.bleDevice;

public interface OnConnectListener {

    public void onConnectSuccess(String mac);
    public void onConnectSuccessWithDevice(String mac,String name);
    public void onConnectFailed(String mac);
    public void onConnectting(String mac);
}
