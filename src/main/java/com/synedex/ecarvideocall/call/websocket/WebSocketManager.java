/*
 * Holds one process-wide Socket.IO client, built lazily from the configured URL. setConfig
 * disconnects and drops the old socket only when a non-null URL differs from the stored one.
 * getSocket builds a socket on the first call after that. releaseSocket drops the cached socket
 * without disconnecting it, so the next getSocket builds a new one. All three methods lock on the
 * class.
 */
package com.synedex.ecarvideocall.call.websocket;

import com.synedex.ecarvideocall.call.data.local.bean.ws.WSConfigBean;
import com.synedex.ecarvideocall.call.log.LogUtil;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * 持有按服务器下发配置创建的 Socket.IO 连接。配置地址不变时返回同一个 Socket，监听器可在其上增删。
 */
public class WebSocketManager {
    private static final String TAG = "WebSocketManager";
    private static String url;
    private static Socket socket;

    public static synchronized void setConfig(WSConfigBean config) {
        String newUrl = config.getUrl();
        if (newUrl != null && !newUrl.equals(url)) {
            if (socket != null) {
                socket.disconnect();
                socket = null;
            }
            url = newUrl;
        }
    }

    /**
     * 会话关闭后丢弃缓存的 Socket：断开是异步的，复用同一个 Socket 时新会话可能在断开完成前判断为已连接而不再连接。
     */
    public static synchronized void releaseSocket() {
        socket = null;
    }

    public static synchronized Socket getSocket() {
        if (socket == null && url != null) {
            try {
                IO.Options options = new IO.Options();
                options.forceNew = true;
                options.reconnection = true;
                socket = IO.socket(url, options);
            } catch (URISyntaxException e) {
                LogUtil.e(TAG, "websocket 地址错误：" + url);
            }
        }
        return socket;
    }
}
