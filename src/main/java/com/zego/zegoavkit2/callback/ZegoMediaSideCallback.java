/*
 * A listener given a buffer of side information and its size.
 */
package com.zego.zegoavkit2.callback;

import java.nio.ByteBuffer;

/**
 * 媒体次要信息回调
 */
public interface ZegoMediaSideCallback {
    void onRecvMediaSideInfo(ByteBuffer data, int dataSize);
}
