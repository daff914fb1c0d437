/*
 * Switches the device's CAN/OBD listeners and data stream on and off, forwards CAN frames and
 * command replies to caller callbacks, and runs a step-by-step search for the CAN bit that follows
 * each lamp. Public open/close methods post an option to notification "170"; update() turns it
 * into a thread-pool runnable that resends a two-int command every 2 s until the matching reply on
 * notification "100" clears that runnable's static flag. Frames from notification "101" go to the
 * shared callback; startOBDCrack's callback splits them into bits in firstList and narrows
 * beFilteredList through crackProcess and screen until one entry is left for left, then right.
 * Crack-data setters, code clearing and verification report through the other registered
 * notifications.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.AppPaths;
import app.Vispect_SDK_AppContext;

import bean.Command;
import bean.OBDAutoCrackElement;

import controller.CommandCenter;

import interf.CrackLightCallback;
import interf.CrackResultCallback;
import interf.OBDDebugCallback;
import interf.OBDVerificationCallback;
import interf.SetOBDCrackDataCallback;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;


public class DecviceOBDDebugHelper implements Observer {

    private static final String TAG = "DecviceOBDDebugHelper";
    private Context context;
    /**
     * The one callback shared by all four stream and listener methods; each call replaces it, so
     * replies and CAN frames go to whichever callback was set last.
     */
    private OBDDebugCallback callback;
    /**
     * Shared by setG2OBDCrackData, setOBDCrackData and clearOBDErrorcode; update() reports to it
     * from notifications "99", "SETOBDGBINFORM" and "CLEAROBDERRORCODE".
     */
    private SetOBDCrackDataCallback setOBDCrackcallback;
    /**
     * Receives OBDCRACKVALUEPOST values from update(), but only while cantoget is true.
     */
    private OBDVerificationCallback verificationCallback;
    CrackResultCallback crackResultCallback;
    /**
     * Assigned in openlight; crackProcess calls it to drive the lamp while counting bit changes.
     */
    CrackLightCallback crackLightCallback;
    /**
     * Loop guards for the four resend runnables, kept static so every instance sees the same
     * values; each runnable sets its own pair, and update() clears one when its reply arrives.
     */
    public static volatile boolean cantoopen = true;
    public static volatile boolean cantClose = false;
    public static volatile boolean cantoopenForOBD = true;
    public static volatile boolean cantCloseForOBD = true;
    /**
     * The single entries left after narrowing for each side; crackSuccess fills review_left first,
     * then review_right, and the review phase compares incoming bits against them.
     */
    OBDAutoCrackElement review_right;
    OBDAutoCrackElement review_left;
    /**
     * Side labels passed to the lamp callback and reported through crackResultCallback.
     */
    String right;
    String left;
    /**
     * Stays true while the first pass of frames is collected; it turns false the first time a
     * frame's id is already in firstList.
     */
    boolean isFirst = true;


    public DecviceOBDDebugHelper(Context context) {
        this.context=context;
        // Registering here means the instance receives device replies from the moment it is built.
        addAllObserver();
    }

    /**
     * 打开实时数据流
     */
    public void openRealtimeDataStream(OBDDebugCallback callback){
        this.callback=callback;
        // Option 3 makes update() run openLisentFosDevice, which resends {100, 3} until an "03"
        // reply arrives.
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(170), 3);
    }

    /**
     * 关闭实时数据流
     */
    public void closeRealtimeDataStream(OBDDebugCallback callback){
        this.callback=callback;
        // Option 2 makes update() run closeLisentFosDevice, which resends {100, 2} until an "02"
        // reply arrives.
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(170), 2);
    }

    /**
     * 获取车辆OBD信息
     */
    public void openCANListener(OBDDebugCallback callback) {
        this.callback=callback;
        // The option comes from oneByteToInt on byte 1 and is matched by update() against cases 0
        // to 3; case 1 runs openLisentForOBD, which waits for an "01" reply.
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(170), Vispect_SDK_CodeUtil.oneByteToInt((byte) 1));
    }

    /**
     * 关闭获取车辆OBD信息
     */
    public void closeCANListener(OBDDebugCallback callback) {
        this.callback=callback;
        // Same as openCANListener but with byte 0, which case 0 in update() maps to
        // closeLisentForOBD and the "00" reply.
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(170), Vispect_SDK_CodeUtil.oneByteToInt((byte) 0));
    }

    /**
     * OBD自动破解  开始破解
     */
    public void startOBDCrack(CrackResultCallback crackResultCallback) {
        this.crackResultCallback = crackResultCallback;
        // crackProcess returns at once unless started is true, so this must be set before the
        // listener reply triggers the first step.
        started = true;
        this.openCANListener(new OBDDebugCallback() {
            @Override
            public void onGetResult(boolean isSuccess) {
                // Each successful reply delivered to this callback runs one step of crackProcess,
                // so the narrowing moves forward one step per acknowledgement.
                if (isSuccess) {
                    crackProcess();
                    crackResultCallback.onStep(0);
                }
            }

            @Override
            public void onGetCANData(byte[] msgId, byte[] data) {
                // Frame handling is posted to mHandler so list changes happen in sequence with the
                // step runnables that crackProcess posts to the same handler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean isAdd = true;
                        String id = Vispect_SDK_CodeUtil.bytesToString(msgId);
                        // In the collection pass, meeting an id already stored ends that pass;
                        // this frame is not stored again, and beFilteredList starts as a copy of
                        // everything gathered so far.
                        if (isFirst) {
                            for (OBDAutoCrackElement obdAutoCrackElement : firstList) {
                                if (obdAutoCrackElement.getId().equals(id)) {
                                    isFirst=false;
                                    isAdd = false;
                                    // ArrayList.clone is shallow, so both lists hold the same
                                    // element objects and value or count changes made through
                                    // beFilteredList also show in firstList.
                                    beFilteredList = (ArrayList<OBDAutoCrackElement>) firstList.clone();
                                    break;
                                }
                            }
                        } else {
                            // After collection, only ids not yet in firstList count as new; known
                            // ids fall through to change counting below.
                            for (OBDAutoCrackElement obdAutoCrackElement : firstList) {
                                if (obdAutoCrackElement.getId().equals(id)) {
                                    isAdd = false;
                                    break;
                                }
                            }
                        }
                        // Each data byte expands to one element per character of its bit string,
                        // indexed across the whole payload; for byte i = 2 and character j = 5 the
                        // index is 5 + (2 << 3) = 21.
                        for (int i = 0; i < data.length; i++) {
                            byte bt = data[i];
                            String btStr = Vispect_SDK_CodeUtil.toBitStr(bt);
                            for (int j = 0; j < btStr.length(); j++) {
                                // Each character of the bit string is parsed on its own as that
                                // bit's value.
                                int value = Integer.parseInt(btStr.substring(j, j + 1));
                                OBDAutoCrackElement obdAutoCrackElement = new OBDAutoCrackElement();
                                obdAutoCrackElement.setId(id);
                                obdAutoCrackElement.setValue(value);
                                int index = j + (i << 3);//求出当前数据段在整个数据中的索引值
                                obdAutoCrackElement.setIndex(index);
                                // In the review phase nothing is stored; each bit is only compared
                                // with the saved left and right entries.
                                if (isReviewing) {
                                    if (review_left==null) {
                                        crackResultCallback.onError(left );
                                    }
                                    if (review_right==null) {
                                        crackResultCallback.onError(right);
                                    }
                                    // A side is reported only when the bit with its id and index
                                    // reads 1, so a frame with that bit at 0 reports nothing.
                                    if (obdAutoCrackElement.getId().equals(review_left.getId())&&obdAutoCrackElement.getIndex()==review_left.getIndex()&&obdAutoCrackElement.getValue()==1) {
                                        crackResultCallback.onGetResult(left);
                                    }
                                    if (obdAutoCrackElement.getId().equals(review_right.getId())&&obdAutoCrackElement.getIndex()==review_right.getIndex()&&obdAutoCrackElement.getValue()==1) {
                                        crackResultCallback.onGetResult(right);
                                    }
                                }else {
                                    // During collection every bit of every frame is stored as a
                                    // new element.
                                    if (isFirst) {
                                        firstList.add(obdAutoCrackElement);
                                    }else {
                                        // A new id after collection is added to both lists; a
                                        // known id only updates change counts, and only while
                                        // canUpdate is on.
                                        if (isAdd) {
                                            firstList.add(obdAutoCrackElement);
                                            beFilteredList.add(obdAutoCrackElement);
                                        }else {
                                            if (canUpdate) {
                                                screen(SCREEN_UPDATE_INT, obdAutoCrackElement);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Gates change counting; crackProcess turns it off while pruning and on again before the lamp
     * is driven.
     */
    boolean canUpdate = false;


    /**
     * 主要功能：检测车辆OBD信息是否开启有效
     */
    public void startVerification(final long delayed, OBDVerificationCallback verificationCallback){
        this.verificationCallback = verificationCallback;
        cantoget=true;
        if (Vispect_SDK_AppContext.getInstance().isFastSend()){
            return;
        }
        newtime=System.currentTimeMillis();
        Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                long nowtime = System.currentTimeMillis();
                while (cantoget&&(newtime-nowtime)<=10){
                    Command command;
                    // The command variant is chosen by the app context timestamp: at 13000 or
                    // above it sends {40, 2}, below it {40, 1}.
                    if (Vispect_SDK_AppContext.getInstance().getTimestamp()>=13000) {
                        command= CommandCenter.buildIntCommand(new int[]{40, 2});
                        Vispect_SDK_XuLog.e("DeviceDebugHelper已发出2802");
                    }else {
                        command= CommandCenter.buildIntCommand(new int[]{40, 1});
                    }
                    Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
                    try {
                        Thread.sleep(delayed);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 主要功能：停止发送不断发送2801或2802的线程
     */
    public void stopVerification(){
        // Clearing cantoget ends the send loop at its next check and stops update() forwarding
        // operation values; the callback is dropped as well.
        cantoget=false;
        if (verificationCallback!=null){
            verificationCallback=null;
        }
    }


    /**
     * Does nothing when AppPaths reports no connection; otherwise it resends {100, 3} every 2 s
     * until update() gets an "03" reply and clears cantoopen.
     */
    Runnable openLisentFosDevice = new Runnable() {
        @Override
        public void run() {
            if (!AppPaths.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).isConnected()) return;
            cantoopen = true;
            // Clearing cantClose also ends a close loop that may still be running, so open and
            // close never keep resending at the same time.
            cantClose = false;
            while (cantoopen) {
                Command command = CommandCenter.buildIntCommand(new int[]{100, 3});
                Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };
    Runnable closeLisentFosDevice = new Runnable() {
        @Override
        public void run() {
            if (!AppPaths.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).isConnected()) return;
            // Clearing cantoopen ends a running open loop; this loop then resends {100, 2} until
            // an "02" reply clears cantClose.
            cantoopen = false;
            cantClose = true;
            while (cantClose) {
                Command command = CommandCenter.buildIntCommand(new int[]{100, 2});
                Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };
    Runnable openLisentForOBD = new Runnable() {
        @Override
        public void run() {
            if (!AppPaths.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).isConnected()) return;
            // Same pattern for the OBD listener: resend {100, 1} every 2 s until an "01" reply,
            // stopping any close loop first.
            cantoopenForOBD = true;
            cantCloseForOBD = false;

            while (cantoopenForOBD) {
                Command command = CommandCenter.buildIntCommand(new int[]{100, 1});
                Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };
    Runnable closeLisentForOBD = new Runnable() {
        @Override
        public void run() {
            if (!AppPaths.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).isConnected()) return;
            // Resends {100, 0} every 2 s until a "00" reply clears cantCloseForOBD; clearing
            // cantoopenForOBD stops a running open loop.
            cantoopenForOBD = false;
            cantCloseForOBD = true;
            while (cantCloseForOBD) {
                Command command = CommandCenter.buildIntCommand(new int[]{100, 0});
                Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    @Override
    public void update(Observable o, Object arg) {
        // The cast assumes the notification center passes NotificationData; the payload type
        // depends on the name, String or int.
        Vispect_SDK_NotifyCenter.NotificationData notify = (Vispect_SDK_NotifyCenter.NotificationData) arg;
        if (String.valueOf(100).equalsIgnoreCase(notify.getName())) {
            String result = (String) notify.getObject();
            // The reply text is "action;resultCode"; for "01;0000" the OBD open loop stops and the
            // callback gets true.
            String[] results=result.split(";");
            String action = results[0];
            String resultCode=results[1];
            Vispect_SDK_XuLog.e("SDKTestMainActivity",  "OBD_CAN_LISENL:" + result + "   action:" + action);
            // The loop's flag is cleared whatever the result code, so a failure reply also stops
            // the resending; only "0000" reports success.
            if (action.equals("02")) {
                cantClose = false;
                if (resultCode.equals("0000")) {
                    if (callback != null) {
                        callback.onGetResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(false);
                    }
                }
            } else if (action.equals("03")) {
                cantoopen = false;
                if (resultCode.equals("0000")) {
                    if (callback != null) {
                        callback.onGetResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(false);
                    }
                }

            }
            if (action.equals("01")) {
                cantoopenForOBD = false;
                Vispect_SDK_XuLog.e("SDKTestMainActivity", "result:" + resultCode + "   "
                        + (callback == null));
                if (resultCode.equals("0000")) {
                    if (callback != null) {
                        callback.onGetResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(false);
                    }
                }

            }else if (action.equals("00")){
                cantCloseForOBD = false;
                if (resultCode.equals("0000")) {
                    if (callback != null) {
                        callback.onGetResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(false);
                    }
                }
            }
        }else if (String.valueOf(170).equalsIgnoreCase(notify.getName())) {
            // Values come from the four public stream and listener methods; anything other than 0
            // to 3 is ignored.
            final int optionInt = (int) notify.getObject();
            Vispect_SDK_XuLog.e(TAG, "收到操作指令：" + optionInt);
            switch (optionInt) {
                case 0:
                    Vispect_SDK_AppContext.getInstance().getThreadPool().execute(closeLisentForOBD);
                    break;
                case 1:
                    Vispect_SDK_AppContext.getInstance().getThreadPool().execute(openLisentForOBD);
                    break;
                case 2:
                    Vispect_SDK_AppContext.getInstance().getThreadPool().execute(closeLisentFosDevice);
                    break;
                case 3:
                    Vispect_SDK_AppContext.getInstance().getThreadPool().execute(openLisentFosDevice);
                    break;
            }

        }else if (String.valueOf(101).equalsIgnoreCase(notify.getName())) {
            String canData= (String) notify.getObject();
            // The frame string is converted to bytes, then split into an id part starting at byte
            // 0 and a data part starting at byte 4.
            byte[] dataList= Vispect_SDK_CodeUtil.stringToByte(canData);
            byte[] msgId=Vispect_SDK_CodeUtil.subBytes(dataList,0,4);
            byte[] msgValue=Vispect_SDK_CodeUtil.subBytes(dataList,4,8);
            if (callback!=null){
                callback.onGetCANData(msgId,msgValue);
            }
        }else if ("OBDCRACKVALUEPOST".equalsIgnoreCase(notify.getName())) {
            String value= (String) notify.getObject();
            // Values arrive only while verification is active; any value other than the four
            // listed is dropped.
            if (cantoget) {
                switch (value) {
                    case "LIGHTRIGHT":
                        if (verificationCallback != null) {
                            verificationCallback.onHasOperation("LIGHTRIGHT");

                        }
                        break;
                    case "LIGHTLEFT":
                        if (verificationCallback != null) {
                            verificationCallback.onHasOperation("LIGHTLEFT");
                        }
                        break;
                    case "WIPER":
                        if (verificationCallback != null) {
                            verificationCallback.onHasOperation("WIPER");
                        }
                        break;
                    case "BRAKE":
                        if (verificationCallback != null) {
                            verificationCallback.onHasOperation("BRAKE");
                        }
                        break;
                }
            }
        }else if (String.valueOf(99).equalsIgnoreCase(notify.getName())){
            String _00XX = (String) notify.getObject();
            // Any reply other than "0000" is reported as the fixed failure code 1091.
            if (_00XX.equals("0000")) {
                if (setOBDCrackcallback != null) {
                    setOBDCrackcallback.onSuccess();
                }
            }else {
                if (setOBDCrackcallback != null) {
                    setOBDCrackcallback.onFail(1091);
                }
            }

        }else if (notify.getName().equals("SETOBDGBINFORM")) {
            if (setOBDCrackcallback!=null) {
                String _00XX = (String) notify.getObject();
                // The reply is parsed as hexadecimal, so "0A" reports onFail(10); text that is not
                // hex makes Integer.valueOf throw NumberFormatException.
                int code=Integer.valueOf(_00XX,16);
                if (code == 0) {
                    setOBDCrackcallback.onSuccess();
                }else {
                    setOBDCrackcallback.onFail(code);
                }
            }

        }
        else if (notify.getName().equals("CLEAROBDERRORCODE")) {
            if (setOBDCrackcallback!=null) {
                String _00XX = (String) notify.getObject();
                // Parsed the same way as SETOBDGBINFORM: 0 is success, any other value is passed
                // on as the failure code.
                int code=Integer.valueOf(_00XX,16);
                if (code == 0) {
                    setOBDCrackcallback.onSuccess();
                }else {
                    setOBDCrackcallback.onFail(code);
                }
            }
        }
    }

    private void addAllObserver() {
        // All seven names route into update(), which picks a branch by notification name.
        Vispect_SDK_NotifyCenter.addObserver(Integer.toString
                (100), this);
        Vispect_SDK_NotifyCenter.addObserver(Integer.toString
                (99), this);
        Vispect_SDK_NotifyCenter.addObserver(Integer.toString
                (170), this);
        Vispect_SDK_NotifyCenter.addObserver(Integer.toString
                (101), this);
        Vispect_SDK_NotifyCenter.addObserver("OBDCRACKVALUEPOST", this);
        Vispect_SDK_NotifyCenter.addObserver("SETOBDGBINFORM", this);
        Vispect_SDK_NotifyCenter.addObserver("CLEAROBDERRORCODE", this);
    }

    @Override
    protected void finalize() throws Throwable {
        Vispect_SDK_NotifyCenter.removeObserver("SETOBDGBINFORM", this);
        Vispect_SDK_NotifyCenter.removeObserver(Integer.toString
                (100), this);
        Vispect_SDK_NotifyCenter.removeObserver("CLEAROBDERRORCODE", this);
        super.finalize();
    }

    /**
     * OBD破解-》设置G2破解数据
     */
    public void setG2OBDCrackData(final String nowOBDValue, SetOBDCrackDataCallback setOBDCrackcallback) {
        this.setOBDCrackcallback = setOBDCrackcallback;
        Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                closeRealtimeDataStream(new OBDDebugCallback() {
                    @Override
                    public void onGetResult(boolean isSuccess) {
                        if (isSuccess) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Command command = CommandCenter.buildCommand(nowOBDValue, new int[]{99, 4});
                            Vispect_SDK_AppContext.getInstance().sendData(command.toCode());

                        } else {
                            if (setOBDCrackcallback != null) {
                                setOBDCrackcallback.onFail(1090);
                            }
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Reopening with null replaces the shared callback, so the stream's own
                        // acknowledgement is not reported to anyone.
                        openRealtimeDataStream(null);
                    }

                    @Override
                    public void onGetCANData(byte[] msgId, byte[] log) {

                    }
                });


            }
        });

    }

    /**
     * OBD破解-》设置破解数据
     */
    public void setOBDCrackData(final String nowOBDValue, SetOBDCrackDataCallback setOBDCrackcallback) {
        this.setOBDCrackcallback = setOBDCrackcallback;
        Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                closeRealtimeDataStream(new OBDDebugCallback() {
                    @Override
                    public void onGetResult(boolean isSuccess) {
                        if (isSuccess) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Command command = CommandCenter.buildCommand(nowOBDValue, new int[]{99, 0});
                            Vispect_SDK_AppContext.getInstance().sendData(command.toCode());

                        } else {
                            if (setOBDCrackcallback != null) {
                                setOBDCrackcallback.onFail(1090);
                            }
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        openRealtimeDataStream(null);
                    }

                    @Override
                    public void onGetCANData(byte[] msgId, byte[] log) {

                    }
                });


            }
        });
    }
    /**
     * OBD破解-》清除OBD码
     */
    public void clearOBDErrorcode(SetOBDCrackDataCallback setOBDCrackcallback) {
        this.setOBDCrackcallback = setOBDCrackcallback;
        // The result comes back later through a notification handled in update() and goes to the
        // stored setOBDCrackcallback.
        Command command = CommandCenter.buildIntCommand(new int[]{99, 5});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());

    }

    /**
     * Handler() binds to the looper of the thread that builds this object, so construction must
     * happen on a thread with a looper; frame processing and crack steps all run there one at a
     * time.
     */
    Handler mHandler = new Handler();

    /**
     * 破解成功
     */
    Runnable crackSuccess = new Runnable() {
        @Override
        public void run() {
            if (review_left==null) {
                review_left=beFilteredList.get(0);
                Log.e(TAG, "左转破解成功：" +review_left.getId()+"    "+review_left.getIndex() );
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rebuilding from firstList starts the right-side search with every known
                        // bit again.
                        screen(SCREEN_ALL_INT, null);
                        canUpdate = true;
                        crackResultCallback.onStep(0);
                        option = 0;
                        crackCount = 0;
                    }
                }, 100);
            }else {
                review_right=beFilteredList.get(0);
                Log.e(TAG, "右转破解成功：" +review_right.getId()+"    "+review_right.getIndex() );
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        crackResultCallback.onStep(2);
                        isReviewing = true;
                    }
                });
            }


        }
    };
    /**
     * 破解失败
     */
    Runnable crackFail = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    screen(SCREEN_ALL_INT, null);
                    canUpdate = true;
                    crackResultCallback.onStep(0);
                    option = 0;
                }
            }, 100);
            crackCount = 0;
        }
    };


    /**
     * option is the crackProcess step (0, 1 or 2), and crackCount counts passes through step 1 for
     * the side currently searched.
     */
    int option = 0;
    int crackCount = 0;
    /**
     * cantoget gates verification forwarding and the verification send loop; newtime is set when
     * that loop starts.
     */
    boolean cantoget = false;
    long newtime = 0;
    /**
     * 破解流程
     */
    final void crackProcess() {
        if(!started){
            return;
        }
        switch (option) {
            case 0:
                // Removing entries with a non-zero count before zeroing the rest leaves only bits
                // that stayed steady since the last reset.
                screen(SCREEN_CLEAR_BUT_ONCE_INT, null);//删除累计次数不为0的条目
                screen(SCREEN_JAIN_INT, null);//将累计计数归零
                canUpdate = true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (review_left==null) {
                            for (int i = 0; i < 6; i++) {
                                crackLightCallback.crackLight(left);
                            }
                        }else {
                            for (int i = 0; i < 6; i++) {
                                openlight(right,crackLightCallback);
                            }
                        }
                        crackResultCallback.onStep(1);
                        option++;
                    }
                }, 100);
                break;
            case 1:
                crackResultCallback.onStep(3);
                // crackCount is checked before it is incremented, so eleven pruning passes run and
                // the twelfth entry into this step posts crackFail.
                if (crackCount > 10) {
                    //进行10 个包后还未进入到下一步，就归零
                    mHandler.post(crackFail);
                    return;
                }
                crackCount++;
                // Counting is stopped first so frames arriving during pruning cannot change counts
                // mid-way.
                canUpdate = false;//停止更新表
                screen(SCREEN_CLEAR_BUT_ONCE_OR_ZERO_INT, null);//删除累计次数为0或大于9的条目
                for (OBDAutoCrackElement obdAutoCrackElement : beFilteredList) {
                    Log.e(TAG, "id:"+obdAutoCrackElement.getId()
                            +"    index:"+obdAutoCrackElement.getIndex()
                            +"    count:"+obdAutoCrackElement.getCount());
                }
                // On the tenth pass of the right-side search, logs any candidates that share the
                // left entry's id.
                if (review_left!=null&&crackCount==10) {
                    for (OBDAutoCrackElement obdAutoCrackElement : beFilteredList) {
                        if (obdAutoCrackElement.getId().equals(review_left.getId())) {
                            Log.e(TAG, "智能过滤出来的目标："
                                    +"  id:"+obdAutoCrackElement.getId()
                                    +"    index:"+obdAutoCrackElement.getIndex()
                                    +"    count:"+obdAutoCrackElement.getCount());
                        }
                    }
                }
                screen(SCREEN_JAIN_INT, null);//将目标中的累计计数归零
                // No candidates means failure, exactly one means success, and several mean another
                // quiet round in step 2.
                if (beFilteredList.size() <= 0) {
                    mHandler.post(crackFail);
                }else if(beFilteredList.size()==1){
                    mHandler.post(crackSuccess);
                }else {
                    canUpdate = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            crackResultCallback.onStep(0);
                            option++;

                        }
                    }, 100);

                }

                break;
            case 2:
                // Runs after a round with no lamp driving, so any bit that changed in it is
                // removed as unrelated to the lamp.
                canUpdate = false;//停止更新表
                screen(SCREEN_CLEAR_BUT_ONCE_INT, null);//删除累计次数不为0的条目
                screen(SCREEN_JAIN_INT, null);//将累计计数归零
                if (beFilteredList.size() <= 0) {
                    mHandler.post(crackFail);
                }else if(beFilteredList.size()==1){
                    mHandler.post(crackSuccess);
                }else {
                    canUpdate = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (review_left==null) {
                                for (int i = 0; i < 4; i++) {//连续闪烁灯4次
                                    crackLightCallback.crackLight(left);
                                }
                            }else {
                                for (int i = 0; i < 4; i++) {//连续闪烁灯4次
                                    crackLightCallback.crackLight(right);
                                }
                            }
                            crackResultCallback.onStep(1);
                            option = 1;
                        }
                    }, 100);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Keys for screen(); key 4 only logs the current candidate list.
     */
    final int SCREEN_ALL_INT = 8;//初始化表
    final int SCREEN_UPDATE_INT = 0;//更新表
    final int SCREEN_JAIN_INT = 1;//计数器归零
    final int SCREEN_CLEAR_BUT_ONCE_OR_ZERO_INT = 2;//简化表
    final int SCREEN_CLEAR_BUT_ONCE_INT = 3;//简化表


    boolean isReviewing = false;

    /**
     * 筛选破解
     */
    final synchronized void screen(int key, OBDAutoCrackElement data) {
        switch (key) {
            case SCREEN_ALL_INT:

                // With an empty firstList the candidate list is left as it was.
                if (firstList.isEmpty()) {
                    Log.e(TAG, "总表是空的");
                    return;
                }
                // clear() empties only the old list object; firstList is untouched because the old
                // list was a separate copy.
                beFilteredList.clear();
                beFilteredList = (ArrayList<OBDAutoCrackElement>) firstList.clone();

                break;
            case SCREEN_CLEAR_BUT_ONCE_INT:
                // Loops over a copy so that removing from beFilteredList does not shift the
                // indices being walked.
                ArrayList<OBDAutoCrackElement> newList = (ArrayList<OBDAutoCrackElement>) beFilteredList.clone();
                for (int i = 0; i < newList.size(); i++) {
                    OBDAutoCrackElement item = newList.get(i);
                    if (item.getCount() != 0) {
                        beFilteredList.remove(item);
                    }
                }
                newList.clear();
                break;
            case SCREEN_CLEAR_BUT_ONCE_OR_ZERO_INT:
                ArrayList<OBDAutoCrackElement> newList2 = (ArrayList<OBDAutoCrackElement>) beFilteredList.clone();
                for (int i = 0; i < newList2.size(); i++) {
                    OBDAutoCrackElement item = newList2.get(i);
                    if (item.getCount() == 0 || item.getCount() > 9) {
                        beFilteredList.remove(item);
                    }
                }
                newList2.clear();
                break;
            case SCREEN_UPDATE_INT:
                // An entry matches by id and bit index; its count rises only when the value
                // differs from the stored one. Starting at 0, readings 1, 1, 0 give a count of 2.
                for (OBDAutoCrackElement item : beFilteredList) {
                    if (item.getId().equals(data.getId())
                            && item.getIndex() == data.getIndex()) {
                        if (item.getValue() != data.getValue()) {
                            item.setValue(data.getValue());
                            item.setCount(item.getCount()+1);//发生变化的计数器加1
                        }
                    }
                }
                break;
            case SCREEN_JAIN_INT:
                // Zeroed counts let the next round measure only changes made after this point.
                for (OBDAutoCrackElement item : beFilteredList) {
                    item.setCount(0);//计数器归零
                }
                break;
            case 4:
                // 打印当前筛选表
                if (beFilteredList.isEmpty()) {
                    Log.e(TAG, "列表为空");
                }
                for (OBDAutoCrackElement item : beFilteredList) {
                    Log.e(TAG, item.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * firstList holds one element per id and bit index seen, and it is the source that
     * screen(SCREEN_ALL_INT) restores beFilteredList from.
     */
    ArrayList<OBDAutoCrackElement> firstList = new ArrayList<>();
    ArrayList<OBDAutoCrackElement> beFilteredList = new ArrayList<>();

    /**
     * 开灯
     */
    public void openlight(String typelight, CrackLightCallback crackLightCallback) {
        // Stores the callback for later use by crackProcess, then drives the lamp once.
        this.crackLightCallback = crackLightCallback;
        crackLightCallback.crackLight(typelight);
    }

    /**
     * Set by startOBDCrack; crackProcess does nothing until it is true.
     */
    private boolean started = false;

}
