/*
 * Empty defaults for two connection callbacks; subclasses still implement onConnectSuccess and
 * onConnectFailed.
 */
package com.example.bletohud.bleDevice;

public abstract class OnAbsConnectListener implements OnConnectListener {
    @Override
    public void onConnectting(String name) {

    }

    @Override
    public void onConnectSuccessWithDevice(String name, String mac) {

    }
}
