/*
 * Loads the UdpMutilThreadClient native library once per class load, then maps lifecycle calls to
 * natives: onCreate logs the ip and calls init, onPause stops, onResume starts, onDestory
 * releases.
 */
package com.socket.support;

import utils.Vispect_SDK_XuLog;

public class UdpClientMutilThread
{

    static
    {
        System.loadLibrary("UdpMutilThreadClient");
    }

    public void onCreate(String ip)
    {
        Vispect_SDK_XuLog.e("abc", "udp ip : " + ip);
        init(ip);
    }

    public void onPause()
    {
        stop();
    }

    public void onResume()
    {
        start();
    }

    public void onDestory()
    {
        release();
    }

    private native void init(String ip);
    private native void start();
    private native void stop();
    private native void release();

    protected void callBack(byte[] data, int length){

    }
}
