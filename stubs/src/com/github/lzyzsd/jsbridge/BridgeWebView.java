/*
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge, served only by JitPack): a WebView
 * whose page calls native handlers by name. The page queues {handlerName, data, callbackId} messages and
 * signals yy://__QUEUE_MESSAGE__/; the view asks for the queue (WebViewJavascriptBridge._fetchQueue()),
 * which the page hands back as yy://return/_fetchQueue/<url-encoded JSON array>; each message reaches
 * the handler registered under its name, and the handler's answer goes back to the page as
 * {responseId, responseData} through WebViewJavascriptBridge._handleMessageFromNative.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String QUEUE_MESSAGE = "yy://__QUEUE_MESSAGE__/";
    static final String RETURN_QUEUE = "yy://return/_fetchQueue/";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    void fetchQueue() {
        evaluateJavascript("WebViewJavascriptBridge._fetchQueue();", null);
    }

    /** Hands each queued message of the page to its handler. */
    void dispatchQueue(String url) {
        JSONArray messages;
        try {
            messages = new JSONArray(Uri.decode(url.substring(RETURN_QUEUE.length())));
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) continue;
            BridgeHandler handler = handlers.get(message.optString("handlerName"));
            if (handler == null) continue;
            Object data = message.opt("data");
            final String callbackId = message.optString("callbackId", "");
            handler.handler(data == null || data == JSONObject.NULL ? null : data.toString(), responseData -> {
                if (callbackId.isEmpty()) return;
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative("
                        + JSONObject.quote(response.toString()) + ");", null);
            });
        }
    }
}
