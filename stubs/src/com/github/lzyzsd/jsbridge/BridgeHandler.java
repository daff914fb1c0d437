/*
 * Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd:jsbridge, served only by JitPack): a native
 * handler the page calls by name through WebViewJavascriptBridge.callHandler.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
