/*
 * A three-call buffer exchange: dequeue an index, fetch that index's buffer, then queue it back
 * with an offset, size and timestamp.
 */
package com.zego.zegoavkit2.callback;

import java.nio.ByteBuffer;

/**
 * 外部渲染回调
 */
public interface ZegoExternalRenderCallback {
    int dequeueInputBuffer(int byteBufferIndex, int size, int timeoutUs);

    ByteBuffer getInputBuffer(int index);

    void queueInputBuffer(int index, int offset, int size, int pts, int what);
}
