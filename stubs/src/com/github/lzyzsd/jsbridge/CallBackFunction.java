/*
 * Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd:jsbridge, served only by JitPack): the
 * answer of a native handler, delivered to the page's callback.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
