/*
 * Implements the device side of a call-signalling channel over a Socket.IO socket obtained from
 * WebSocketManager. connect() registers one listener per server event and opens the socket, and
 * closeSocket() removes those listeners and drops the socket. The send methods put values from
 * VideoSettingsManager into JSON payloads and emit them with acks. The joinClient and
 * receiveStreamID sends share retryCount and joinAcked, so an ack to either stops a pending resend
 * of both. Incoming trigger messages are matched by substring, update shared static state such as
 * playStreamId and isPlaying, and become broadcast intents. A joinLive room id goes to the handler
 * instead.
 */
package com.synedex.ecarvideocall.call.websocket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.synedex.ecarvideocall.call.constants.Constants;
import com.synedex.ecarvideocall.call.log.ErrorReport;
import com.synedex.ecarvideocall.call.log.LogUtil;
import com.synedex.ecarvideocall.call.utils.VideoSettingsManager;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频通话信令的 Socket.IO 客户端
 */
public class VideoWebSocketClient {
    private Context context;
    private Handler handler;
    /**
     * Stays null until connect() or ensureConnected() obtains it, and closeSocket() sets it back
     * to null; each send method checks for null and then returns without emitting.
     */
    private Socket socket;
    /**
     * Carries only the joinClient resend task; it is created in connect(), so a sendJoinClient
     * call made before connect() schedules no resend.
     */
    private Timer reconnectTimer;
    /**
     * Set only from the joinClient ack. While it is empty, sendHeartBeat and removeClient return
     * without emitting, and the generic HangOnEvent branch compares incoming triggers against it.
     */
    public static String ioSessionId = "";// joinClient 返回的会话 ID
    /**
     * Overwritten by every non-empty trigger payload before it is dispatched, including payloads
     * that no branch handles.
     */
    public static String lastTrigger = "";// 最近一次收到的 trigger 内容

    /**
     * The handler receives a message with what = 1 for each joinLive event; no listeners are
     * attached until connect() runs.
     */
    public VideoWebSocketClient(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public static final String TAG = "a";

    /**
     * 建立连接并注册事件监听
     */
    public void connect() {
        // When this is null no listeners are registered and no timer is created, so a later call
        // has to start over.
        socket = WebSocketManager.getSocket();
        if (null == socket) {
            LogUtil.e(TAG, "---WebSocket初始化失败！---");
            return;
        }
        // A cancelled Timer cannot take new tasks, so closeSocket() sets this field to null and
        // the next connect() creates a fresh one here.
        if (null == reconnectTimer) {
            reconnectTimer = new Timer();
        }

        // The trigger listener serves as a marker that the whole set is already registered, so
        // calling connect() again does not attach duplicate listeners. After disconnect() the
        // listeners stay, and only this check skips them; after closeSocket() they are gone and
        // get registered again.
        if (!socket.listeners("trigger").contains(triggerListener)) {
            socket.on("connect", connectListener);
            socket.on("disconnect", disconnectListener);
            socket.on("error", errorListener);
            socket.on("connect_error", connectErrorListener);
            socket.on("connect_timeout", connectTimeoutListener);
            socket.on("reconnect", reconnectListener);
            socket.on("reconnect_attempt", reconnectAttemptListener);
            socket.on("joinLive", joinLiveListener);
            socket.on("joinVideo", joinVideoListener);
            socket.on("trigger", triggerListener);
        }

        // Connecting only after the listeners are attached means the connect event and early
        // triggers reach them.
        if (!socket.connected()) {
            socket.connect();
        }
    }

    /**
     * 发送心跳
     */
    public void sendHeartBeat(String bJoinClient) {
        // The status argument is sent unchanged in the payload's status field.
        LogUtil.e(TAG, "heartBeat========== ioSessionId=" + ioSessionId + " status=" + bJoinClient + " idCode=" + VideoSettingsManager.getIdCode());
        ErrorReport.getInstance().videoLog("heartBeat==========");

        JSONObject data = new JSONObject();
        // No heartbeat can be sent before a joinClient ack has stored a session id.
        if (StringUtils.isEmpty(ioSessionId)) {
            LogUtil.e(TAG, "heartBeat========== ioSessionId为空 不发送心跳");
            return;
        }
        try {

            // Without registration info a toast is shown and nothing is emitted.
            if (VideoSettingsManager.getInstance().getNewRegisterInfoBean() == null) {
                Toast.makeText(VideoSettingsManager.getInstance().getContext(), "没有注册信息", Toast.LENGTH_SHORT).show();
                return;
            }
            String iPhone = VideoSettingsManager.getMobile();
            data.put("IOSessionId", ioSessionId);
            data.put("status", bJoinClient);
            data.put("iphone", iPhone);
            data.put("idCode", VideoSettingsManager.getIdCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == socket) {
            return;
        }
        // The ack only logs the server's reply; a throw from reading args[0] when the ack has no
        // arguments is caught and printed.
        socket.emit("heartbeat", data, new Ack() {

            @SuppressLint("NewApi")
            @Override
            public void call(Object... args) {
                try {
                    Object arg = args[0];
                    Log.e(TAG, "heartbeat 返回===");
                    if (null != arg) {
                        LogUtil.e(TAG, "heartbeat 返回===" + arg.toString());
                    } else {
                        LogUtil.e(TAG, "服务器返回数据为null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 发送视频状态
     */
    public void sendVideoStatus(String loginName, String tipsCode) {
        // Unlike the heartbeat, this send does not require ioSessionId to be set, so the payload
        // can carry an empty session id.
        LogUtil.e(TAG, "sendVideoStatus==========" + ioSessionId + "tipsCode = " + tipsCode);

        JSONObject data = new JSONObject();
        try {
            data.put("IOSessionId", ioSessionId);
            data.put("idCode", VideoSettingsManager.getIdCode());
            data.put("callNo", VideoSettingsManager.rescueSessionId);
            data.put("loginName", loginName);
            data.put("cmdType", "statusPrompt");
            data.put("tipsCode", tipsCode);
            data.put("opId", VideoSettingsManager.getOpId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == socket) {
            LogUtil.e(TAG, "sendVideoStatus为空 ，不执行");
            return;
        }
        // The ack only logs; no state changes when the server replies.
        socket.emit("command", data, new Ack() {
            @SuppressLint("NewApi")
            @Override
            public void call(Object... args) {
                LogUtil.e(TAG, "sendVideoStatus 返回===");
            }
        });
    }

    /**
     * Shared between sendJoinClient and sendReceiveStreamId and written from their timer tasks and
     * acks. Each call overwrites both fields with its count and ack arguments, and an ack to
     * either event stops the resend of both.
     */
    private int retryCount = 1;
    private boolean joinAcked = false;

    /**
     * 设备发送streamID到后台
     */
    public void sendReceiveStreamId(String skill, String desc, int count, boolean ack) {
        // The caller's count sets how many resends happen: with count 1 a single resend follows
        // after 3 s, because the resend passes 2 and the else branch then sets the counter to 0.
        this.retryCount = count;
        this.joinAcked = ack;
        LogUtil.i(TAG, "receiveStreamID==========");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iphone", "");
            // In checkClient mode the room id comes from three_channelId, which the video
            // ReplyEvent branch of the trigger listener fills in.
            jsonObject.put("roomId", VideoSettingsManager.checkClient ? VideoSettingsManager.three_channelId : VideoSettingsManager.channelId);
            jsonObject.put("streamId", VideoSettingsManager.publishStreamId);
            jsonObject.put("IOSessionId", ioSessionId);
            jsonObject.put("opId", VideoSettingsManager.getOpId());
            jsonObject.put("idCode", VideoSettingsManager.getIdCode());
            jsonObject.put("version", VideoSettingsManager.getVersion());
            jsonObject.put("appName", VideoSettingsManager.getAppName());
            jsonObject.put("osType", VideoSettingsManager.getOsType());
            jsonObject.put("callNo", VideoSettingsManager.rescueSessionId);


            // Each call creates its own Timer here instead of using reconnectTimer, so
            // closeSocket() does not cancel a pending receiveStreamID resend.
            if (retryCount < 2) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The resend stops only if joinAcked is true by then; the joinClient and
                        // receiveStreamID acks set it.
                        if (retryCount < 2 && !joinAcked) {
                            retryCount++;
                            sendReceiveStreamId(skill, "", retryCount, false);
                        }
                    }
                }, 3000);
            } else {
                // Resetting to 0 after the last resend means a later send that passes a count
                // below 2 can schedule resends again.
                retryCount = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The resend above is scheduled before this check, so it still fires once the delay ends,
        // while the socket is null.
        if (socket == null) {
            LogUtil.e(TAG, "receiveStreamID mSocket为空 不发送");
            return;
        }
        socket.emit("receiveStreamID", jsonObject, new Ack() {
            @SuppressLint("NewApi")
            @Override
            public void call(Object... args) {
                // Setting joinAcked here also stops a pending joinClient resend, since both
                // methods share the flag.
                joinAcked = true;
                Object arg = args[0];
                LogUtil.e(TAG, "救援预警推送streamId 返回===");
                if (null == arg) {
                    LogUtil.e(TAG, "服务器返回数据为null");
                }
            }
        });
    }

    /**
     * 发送joinClient 到后台，未收到应答时定时重发
     */
    public void sendJoinClient(String skill, String desc, int count, boolean ack, int sosType) {
        // Worked case with isDial true: with count 0 the first send is resent after 5 s with count
        // 1, then again after another 5 s with count 2. That send sets the counter back to 0, so
        // at most two resends follow unless an ack arrives first.
        this.retryCount = count;
        this.joinAcked = ack;
        LogUtil.e(TAG, "JoinClient==========向后台发送视频请求");
        ErrorReport.getInstance().videoLog("JoinClient==========");

        JSONObject data = new JSONObject();
        try {
            // With no registration info the method returns before emitting and before scheduling a
            // resend.
            if (VideoSettingsManager.getInstance().getNewRegisterInfoBean() == null) {
                Toast.makeText(VideoSettingsManager.getInstance().getContext(), "没有注册信息", Toast.LENGTH_SHORT).show();
                return;
            }

            String iPhone = VideoSettingsManager.getMobile();
            // A call number is made from the current epoch milliseconds only when none exists yet,
            // so every resend and later status message carries the same callNo until something
            // else clears it.
            if (StringUtils.isEmpty(VideoSettingsManager.rescueSessionId)) {
                VideoSettingsManager.rescueSessionId = System.currentTimeMillis() + "";
                LogUtil.e(TAG, "emitJoinClient  生成  " + "VideoSettingsManager.rescueSessionId" + VideoSettingsManager.rescueSessionId);
            }
            data.put("callNo", VideoSettingsManager.rescueSessionId);
            data.put("opId", VideoSettingsManager.getOpId());
            data.put("idCode", VideoSettingsManager.getIdCode());
            data.put("version", VideoSettingsManager.getVersion());
            data.put("appName", VideoSettingsManager.getAppName());
            data.put("osType", VideoSettingsManager.getOsType());
            data.put("skill", skill);
            data.put("userId", iPhone);
            data.put("userName", "Android-" + iPhone);
            data.put("roomId", VideoSettingsManager.channelId);
            data.put("streamId", VideoSettingsManager.publishStreamId);
            data.put("iphone", iPhone);
            data.put("sosType", sosType);
            data.put("isCallBack", VideoSettingsManager.getIsCallBack());

            // The seat's loginName is added only in the NOT_CALL_BACK case.
            if (VideoSettingsManager.getIsCallBack() == Constants.NOT_CALL_BACK) {
                data.put("loginName", VideoSettingsManager.seatName);
            }
            LogUtil.e(TAG, "JoinClient==========向后台发送视频请求 callNO=" + VideoSettingsManager.rescueSessionId);

        } catch (Exception e) {
            LogUtil.e(TAG, "JoinClient==========异常");
            e.printStackTrace();
        }
        // Cleared whatever the ack argument was, so only an ack that arrives after this send can
        // cancel the resend scheduled next.
        joinAcked = false;
        // Resends happen only while a dial is in progress; when isDial is false the counter is
        // reset and the request goes out once.
        if (retryCount < 2 && VideoSettingsManager.isDial) {
            if (reconnectTimer != null) {
                reconnectTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (retryCount < 2 && !joinAcked) {
                            retryCount++;
                            sendJoinClient(skill, "", retryCount, false, sosType);
                        }
                    }
                }, 5000);
            }
        } else {
            // The counter also goes back to 0 when isDial is false, not only after the last
            // resend.
            retryCount = 0;
        }

        if (socket == null) {
            LogUtil.e(TAG, " ");
            return;

        }
        // When the socket is null the scheduled resend still fires and reaches this same null
        // check.
        socket.emit("joinClient", data, new Ack() {
            @SuppressLint("NewApi")
            @Override
            public void call(Object... args) {
                // Resetting retryCount to 0 together with joinAcked makes a timer task that fires
                // after the ack do nothing.
                joinAcked = true;
                retryCount = 0;
                Object arg = args[0];
                LogUtil.e(TAG, "joinClient 返回===视频请求收到后台返回");
                if (null != arg) {
                    try {
                        JSONObject data = new JSONObject(arg.toString());
                        LogUtil.e(TAG, "joinClient 返回===视频请求收到后台返回" + data.toString());
                        // getString throws when a key is missing, and the catch below then skips
                        // everything after it. If IOSessionId is present but freeSeatNum is
                        // missing, the session id is already stored and the no-seat handling is
                        // skipped.
                        String dataStr = data.getString("data");
                        if (StringUtils.isNotEmpty(dataStr)) {
                            JSONObject jsonObject = new JSONObject(dataStr.toString());
                            ioSessionId = jsonObject.getString("IOSessionId");
                            String freeSeatNum = jsonObject.getString("freeSeatNum");
                            LogUtil.e(TAG, "joinClient 返回===  " + ioSessionId + "  freeSeatNum=" + freeSeatNum);
                            // If the dial ended before this ack arrived, the session id just
                            // received is removed from the server at once.
                            if (!VideoSettingsManager.isDial) {
                                removeClient();
                            }
                            // A free seat count of exactly "0" marks that no agent is waiting and
                            // sends the same cancel broadcast that the RescueDistort trigger
                            // sends.
                            if (StringUtils.isNotEmpty(freeSeatNum) && freeSeatNum.equals("0")) {
                                VideoSettingsManager.noWaitor = true;
                                Intent closeIntent = new Intent();
                                closeIntent.setAction("com.ecat.video.cancle.upload");
                                closeIntent.putExtra("name", "ecarVideoHANGON");
                                VideoSettingsManager.getInstance().getContext().sendBroadcast(closeIntent);
                            }
                        }

                    } catch (Exception e) {
                        LogUtil.e(TAG, e.toString());
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.e(TAG, "服务器返回数据为null");
                }
            }
        });
    }

    /**
     * Unlike connect(), this registers no listeners and creates no timer, so it only helps a
     * socket that connect() has already set up.
     */
    public void ensureConnected() {
        if (socket == null) {
            socket = WebSocketManager.getSocket();
        }
        if (socket != null && !socket.connected()) {
            socket.connect();
        }
    }

    /**
     * 通知后台移除客户端
     */
    public void removeClient() {

        // Sends the removeClient event for the stored session id; joinClient's ack also calls this
        // when dialing has already stopped.
        LogUtil.e(TAG, "removeClient==========ioSessionId=" + ioSessionId);

        JSONObject data = new JSONObject();
        VideoSettingsManager.getMobile();
        try {
            // Missing registration info shows a toast and stops before anything is sent.
            if (VideoSettingsManager.getInstance().getNewRegisterInfoBean() == null) {
                Toast.makeText(VideoSettingsManager.getInstance().getContext(), "没有注册信息", Toast.LENGTH_SHORT).show();
                return;
            }
            data.put("iphone", "");
            data.put("IOSessionId", ioSessionId);
            data.put("opId", VideoSettingsManager.getOpId());
            data.put("idCode", VideoSettingsManager.getIdCode());
            data.put("version", VideoSettingsManager.getVersion());
            data.put("appName", VideoSettingsManager.getAppName());
            data.put("osType", VideoSettingsManager.getOsType());
            // The session id is checked only after the payload is built, and an empty id stops the
            // send before the socket is touched.
            if (StringUtils.isEmpty(ioSessionId)) {
                LogUtil.e(TAG, "ioSessionId为空，不发送removeClient");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (socket == null) {
            return;
        }
        socket.emit("removeClient", data, new Ack() {

            @SuppressLint("NewApi")
            @Override
            public void call(Object... args) {
                LogUtil.e(TAG, "removeClient 返回===");
            }
        });

    }

    /**
     * Passes the roomId of a joinLive event to the handler as message what = 1, with the id under
     * the bundle key roomKey.
     */
    Emitter.Listener joinLiveListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            LogUtil.i(TAG, "joinLive收到返回============");

            // An empty payload is skipped; a payload without roomId throws JSONException, which is
            // caught, so no message is sent.
            String s = args[0].toString();
            try {
                if (!TextUtils.isEmpty(s)) {
                    JSONObject jsonObject = new JSONObject(s);
                    String roomId = jsonObject.getString("roomId");
                    android.os.Message message = new android.os.Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("roomKey", roomId);
                    message.setData(bundle);
                    message.what = 1;
                    handler.sendMessage(message);


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(TAG, "接收到服务器回复对话消息：" + args[0]);
        }
    };

    /**
     * Stores the streamId of a joinVideo event as playStreamId; a payload that cannot be parsed
     * leaves the previous value in place.
     */
    Emitter.Listener joinVideoListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            String s = args[0].toString();
            LogUtil.i(TAG, "joinVideo返回============" + s);
            ErrorReport.getInstance().videoLog("joinVideo返回============" + s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                String streamId = jsonObject.getString("streamId");
                VideoSettingsManager.playStreamId = streamId;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Acks the trigger first by echoing the payload back as a JSON object; a payload that is not
     * valid JSON throws inside the try and no ack is sent. It then picks one branch by substring
     * tests in a fixed order, so a payload that matches several tests takes the first branch that
     * fits.
     */
    Emitter.Listener triggerListener= new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            final String res = args[0].toString(); //返回的内容
            // The server's ack callback, if any, is the second event argument; with only one
            // argument nothing is acknowledged.
            final Ack ack=args.length > 1 && args[1] instanceof Ack ? (Ack)args[1] : null;
            if (ack==null){
                LogUtil.e(TAG, "ack为空");
            }else{
                try {
                    ack.call(new JSONObject(res));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtil.e(TAG, "【服务端下发 trigger】:" + res);
            // Empty payloads are acked but not stored or dispatched.
            if (StringUtils.isNotEmpty(res)) {
                LogUtil.i(TAG, "res==" + res);
                android.os.Message rtn = new android.os.Message();
                Bundle data = new Bundle();
                lastTrigger = res;

                // Because these are plain substring checks on the raw text, any payload containing
                // CreateLiveEvent is ignored even if it also contains the markers of a later
                // branch.
                if (res.contains("CreateLiveEvent")) {
                    // 不处理
                } else if (res.contains("streamId") && res.contains("ReplyEvent") && res.contains("video")) {
                    //收到streamId

                    if (VideoSettingsManager.isPlaying) {//已经播放视频，请求第三方视频

                        // A second video reply that arrives while a stream is already playing is
                        // treated as a third-party stream: only its id is stored, and a
                        // third-party request broadcast follows.
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            String streamId = jsonObject.getString("streamId");
                            VideoSettingsManager.thirdPartyPlayStreamID = streamId;//第三方视频流ID
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The pause delays the third-party broadcast by 1.5 s; an interrupt is
                        // swallowed and the broadcast still goes out.
                        try {
                            Thread.sleep(1500);
                        } catch (Exception e) {

                        }

                        Intent intent = new Intent();
                        intent.setAction("com.synedex.video.thirdparty.request");
                        intent.putExtra("name", "ecarVideoPlay");
                        VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);
                        return;
                    }

                    // isPlaying is set before parsing, so a second video reply takes the
                    // third-party path above even if this parse fails.
                    VideoSettingsManager.isPlaying = true;
                    LogUtil.i(TAG, "joinVideo返回============" + res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // In checkClient mode the room and session ids from the reply replace
                        // three_channelId and rescueSessionId, which sendReceiveStreamId then
                        // sends back.
                        if (VideoSettingsManager.checkClient) {
                            VideoSettingsManager.three_channelId = jsonObject.getString("roomId");
                            VideoSettingsManager.rescueSessionId = jsonObject.getString("IOSessionId");
                        }
                        VideoSettingsManager.playStreamId = jsonObject.getString("streamId");//视频流ID
                        VideoSettingsManager.seatName = jsonObject.getString("loginName");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    // checkClient decides which of two play actions is broadcast; the payload is
                    // not attached to the intent.
                    if (VideoSettingsManager.checkClient) {
                        intent.setAction("com.synedex.video.third");
                    } else {
                        intent.setAction("com.synedex.video.play");
                    }
                    intent.putExtra("name", "ecarVideoPlay");
                    VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);
                    data.putString("action", "com.synedex.video.play");
                } else if (res.contains("streamId") && res.contains("ReplyEvent") && res.contains("intercom")) {//收到streamId

                    StringUtils.isEmpty(ioSessionId);
                    // Unlike the video branch, a second intercom reply while something is playing
                    // is dropped without any third-party handling.
                    if (VideoSettingsManager.isPlaying) {
                        return;
                    }
                    VideoSettingsManager.isPlaying = true;

                    LogUtil.i(TAG, "音频返回streamID============" + res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        VideoSettingsManager.playStreamId = jsonObject.getString("streamId");
                        VideoSettingsManager.seatName = jsonObject.getString("loginName");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent();
                    intent.setAction("com.synedex.video.play");
                    intent.putExtra("name", "ecarVideoPlay");
                    VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);
                } else if (res.contains("HangOnEvent") && res.contains("video")) {
                    // A video hang-up is matched by the streamId in its payload: a hang-up from
                    // the phone side is checked against thirdPartyPlayStreamID, and any other
                    // against playStreamId. It is ignored when the stored id is empty or does not
                    // contain the incoming id as a substring.
                    LogUtil.e(TAG, "thirdPartyPlayStreamID" + VideoSettingsManager.thirdPartyPlayStreamID);
                    try {
                        LogUtil.i(TAG, "HangOnEvent的video");
                        JSONObject jsonObject = new JSONObject(res);
                        String streamId = jsonObject.getString("streamId");
                        String fromWhere = jsonObject.getString("from");

                        // The from field decides whether the third-party stream or the main stream
                        // is ended, and each case has its own broadcast action.
                        if (fromWhere.contains("iPhoneSpace")) {
                            if (fromWhere.contains("iPhoneSpace") && StringUtils.isEmpty(VideoSettingsManager.thirdPartyPlayStreamID)) {
                                LogUtil.e(TAG, "手机在未接通的情况下，点击挂断，这时候车机并没有播放手机的流，不做挂断处理");
                                return;
                            }
                            if (!VideoSettingsManager.thirdPartyPlayStreamID.contains(streamId)) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction("com.ecat.video.thirdpatrty.HangOnEvent");
                            intent.putExtra("name", "ecarVideoHANGON");
                            VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);
                        } else {

                            // A hang-up for the main stream is ignored when no main stream id has
                            // been stored yet.
                            if (!StringUtils.isNotEmpty(VideoSettingsManager.playStreamId)) {
                                return;
                            }
                            if (!VideoSettingsManager.playStreamId.contains(streamId)) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction("com.ecat.video.HangOnEvent");
                            intent.putExtra("name", "ecarVideoHANGON");
                            VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (res.contains("HangOnEvent") && res.contains("intercom")) {
                    // Because the video hang-up branch comes first, a payload containing both
                    // video and intercom never reaches this branch.
                    Intent intent = new Intent();
                    intent.setAction("com.ecat.intercom.HangOnEvent");
                    intent.putExtra("name", "ecarIntercomHANGON");
                    VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);
                } else if (res.contains("HangOnEvent") && res.contains("NO_1000005")) {
                    // Each coded hang-up branch is reached only when the payload contains neither
                    // video nor intercom, since those tests come first.
                    Intent intent = new Intent();
                    intent.setAction("com.ecat.video.timeOut.HangOnEvent");
                    intent.putExtra("name", "ecarVideoHANGON");
                    VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);
                } else if (res.contains("HangOnEvent") && res.contains("NO_1010001")) {
                    Intent intent = new Intent();
                    intent.setAction("com.ecat.video.ZEGOPUBLISHSTOP");
                    intent.putExtra("name", "ecarVideoHANGON");
                    VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);

                } else if (res.contains("HangOnEvent") && res.contains("NO_1010002")) {
                    Intent intent = new Intent();
                    intent.setAction("com.ecat.video.ZEGOPLAYSTOP");
                    intent.putExtra("name", "ecarVideoHANGON");
                    VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);

                } else if (res.contains("HangOnEvent") && res.contains("NO_101006")) {
                    Intent intent = new Intent();
                    intent.setAction("com.ecat.video.IDOUTOFDATE");
                    intent.putExtra("name", "ecarVideoHANGON");
                    VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);

                } else if (res.contains("HangOnEvent") && res.contains("NO_1020003")) {
                    Intent intent = new Intent();
                    intent.setAction("com.ecat.video.WAITOROFFLINE");
                    intent.putExtra("name", "ecarVideoHANGON");
                    VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);

                } else if (res.contains("HangOnEvent") && res.contains("系统检测到用户已经掉线")) {
                    Intent intent = new Intent();
                    intent.setAction("com.ecat.video.WAITOROFFLINE");
                    intent.putExtra("name", "ecarVideoHANGON");
                    VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);
                } else if (res.contains("RescuePromptEvent")) {
                    // Asks the receiver to show a dialog; nothing from the payload is attached to
                    // the intent.
                    LogUtil.e(TAG, "RescuePromptEvent");
                    Intent intent = new Intent();
                    intent.setAction("com.synedex.video.pop_up_dialog");
                    intent.putExtra("name", "ecarVideoHANGON");
                    VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);
                } else if (res.contains("typeCode") && res.contains("typeText")) {
                    // Unlike the other branches, this one passes the whole payload along in the
                    // rescueStep extra, so the receiver has to parse it.
                    Intent intent = new Intent();
                    intent.setAction("com.synedex.video.rescue.step");
                    intent.putExtra("name", "ecarVideoHANGON");
                    intent.putExtra("rescueStep", res);
                    VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);
                } else if (res.contains("Rescue120")) {
                    Intent intent = new Intent();
                    intent.setAction("com.synedex.video.rescue.step");
                    intent.putExtra("name", "ecarVideoHANGON");
                    intent.putExtra("type", "Rescue120");
                    VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);
                } else if (res.contains("Rescue110")) {
                    Intent intent = new Intent();
                    intent.setAction("com.synedex.video.rescue.step");
                    intent.putExtra("name", "ecarVideoHANGON");
                    intent.putExtra("type", "Rescue110");
                    VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);
                } else if (res.contains("HangOnEvent")) {
                    // A hang-up that matched none of the more specific branches is forwarded only
                    // if its text contains null or the current session id; otherwise it is
                    // ignored.
                    if (res.contains("null") || res.contains(ioSessionId)) {
                        Intent intent = new Intent();
                        intent.setAction("com.ecat.video.HangOnEvent");
                        intent.putExtra("name", "ecarVideoHANGON");
                        VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);
                    } else {
                        return;
                    }
                } else if (res.contains("RescueDistort")) {
                    // Uses the same action as the no-free-seat case in the joinClient ack.
                    Intent intent = new Intent();
                    intent.setAction("com.ecat.video.cancle.upload");
                    intent.putExtra("name", "ecarVideoHANGON");
                    VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);
                } else if (res.contains("RollOverReset")) {

                }
            }

        }
    };


    /**
     * Each successful connection, including a reconnect, sends a connect broadcast with no other
     * state change here.
     */
    Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.e(TAG, "---Socket EVENT_CONNECT");

            Intent intent = new Intent();
            intent.setAction("com.synedex.socket.connect.socket");
            intent.putExtra("name", "com.synedex.socket.connect.error.name");
            VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);

        }
    };

    Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.e(TAG, "Socket EVENT_DISCONNECT");
        }
    };

    Emitter.Listener errorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.e(TAG, "Socket EVENT_ERROR");
        }
    };
    /**
     * Connection failures are reported only as a broadcast; no resend or reconnect is started
     * here.
     */
    Emitter.Listener connectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.e(TAG, "Socket EVENT_CONNECT_ERROR");

            Intent intent = new Intent();
            intent.setAction("com.synedex.socket.connect.error");
            intent.putExtra("name", "com.synedex.socket.connect.error.name");
            VideoSettingsManager.getInstance().getContext().sendBroadcast(intent);


        }
    };

    Emitter.Listener connectTimeoutListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.e(TAG, "Socket EVENT_CONNECT_TIMEOUT");
        }
    };
    Emitter.Listener reconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.e(TAG, "Socket EVENT_RECONNECT_CONNECT");
        }
    };

    /**
     * The attempt value is cast to String for logging; a ClassCastException or a missing argument
     * is caught and printed.
     */
    Emitter.Listener reconnectAttemptListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Only logs the reconnect attempt; the library's reconnect process runs whatever this
            // listener does.
            try {
                String message = (String) args[0];
                LogUtil.i(TAG, "Socket ATTEMPT=" + message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Keeps the socket and its listeners, so a later connect() skips registration and only reopens
     * the connection.
     */
    public void disconnect() {
        if (null != socket) {
            socket.disconnect();
        }
    }


    /**
     * Full teardown: after this the send methods find no socket and return, and connect() has to
     * obtain the socket, register the listeners and create the timer again.
     */
    public void closeSocket() {
        if (null != socket) {

            socket.disconnect();
            // Removing exactly the listener objects that connect() added is what lets its trigger
            // check register them again later.
            socket.off("connect", connectListener);
            socket.off(Socket.EVENT_DISCONNECT, disconnectListener);
            socket.off("error", errorListener);
            socket.off("connect_error", connectErrorListener);
            socket.off("connect_timeout", connectTimeoutListener);
            socket.off("reconnect", reconnectListener);
            socket.off("reconnect_attempt", reconnectAttemptListener);
            socket.off("joinLive", joinLiveListener);
            socket.off("joinVideo", joinVideoListener);
            socket.off("trigger", triggerListener);
            // Clearing the field makes the next connect() or ensureConnected() ask
            // WebSocketManager for a socket again.
            socket = null;
            // Cancelling discards any pending joinClient resend; resends from sendReceiveStreamId
            // use their own timers and are not affected.
            if (reconnectTimer != null) {
                reconnectTimer.cancel();
            }
            reconnectTimer = null;

            LogUtil.e(TAG, "---[关闭WebSocket]: closeSocket ");
        }

    }

}
