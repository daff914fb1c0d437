/*
 * Listens for alarm notifications from Vispect_SDK_NotifyCenter and turns them into warning codes
 * for an ADASEventListener. start stores the listener and subscribes under the name "64"; stop
 * clears the listener and unsubscribes. update maps each byte in an alarm list to a listener code,
 * and also answers the "-66" and DEVICEERRO names with the fixed codes 20 and 19.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import interf.ADASEventListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

public class WarringHelper implements Observer {
    private final static String TAG = "WarringHelper";
    Context context;

    public WarringHelper(Context context) {
        this.context = context;
    }

    ADASEventListener listener;

    /**
     * 开始监听报警信息
     */
    public void start(ADASEventListener listener) {
        this.listener = listener;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(64), this);
    }

    /**
     * 停止监听报警信息
     */
    public void stop() {
        // With the listener cleared, any notification delivered afterwards reaches no one, because
        // every branch checks for null before calling it.
        this.listener = null;
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(64), this);

    }

    @Override
    public void update(Observable o, Object arg) {
        Vispect_SDK_NotifyCenter.NotificationData data = null;
        data = (Vispect_SDK_NotifyCenter.NotificationData) arg;
        // String.valueOf(64) yields the same name used in start and stop.
        if ((String.valueOf(64)).equalsIgnoreCase(data.getName())) {
            ArrayList<Byte> warings = null;
            // A missing payload ends handling; an empty list skips only the log line below and
            // produces no callbacks.
            if (data.getObject() == null)
                return;
            warings = (ArrayList<Byte>) data.getObject();
            if (!warings.isEmpty())
                Vispect_SDK_XuLog.e(TAG, "get a war :" + warings.get(0));
            for (byte warTye : warings
                    ) {
                Vispect_SDK_XuLog.e(TAG, "报警信息类型：" + warTye);
                // Types 1 to 8 map to codes 10 to 17 (type n gives n + 9), so type 3 reports 12.
                // Type 11 gives 18, and types not listed produce nothing.
                switch (warTye) {
                    case 1:
                        if (listener != null)
                            listener.onWarring(10);
                        break;
                    case 2:
                        if (listener != null)
                            listener.onWarring(11);
                        break;
                    case 3:
                        if (listener != null)
                            listener.onWarring(12);
                        break;
                    case 4:
                        if (listener != null)
                            listener.onWarring(13);
                        break;
                    case 5:
                        if (listener != null)
                            listener.onWarring(14);
                        break;
                    case 6:
                        if (listener != null)
                            listener.onWarring(15);
                        break;
                    case 7:
                        if (listener != null)
                            listener.onWarring(16);
                        break;
                    case 8:
                        if (listener != null)
                            listener.onWarring(17);
                        break;
                    // Case 10 has no break, so it reports 14 and then falls into case 21, and the
                    // listener receives 14 followed by 21; a type of 21 alone reports only 21.
                    case 10:
                        if (listener != null)
                            listener.onWarring(14);
                        // 类型10同时上报21
                    case 21:
                        if (listener != null)
                            listener.onWarring(21);
                        break;
                    case 11:
                        if (listener != null)
                            listener.onWarring(18);
                        break;
                }


            }
        } else if (("" + -66).equalsIgnoreCase(data.getName())) {
            if (listener != null)
                listener.onWarring(20);
        } else if ("DEVICEERRO".equalsIgnoreCase(data.getName())){
            if (listener != null)
                listener.onWarring(19);
        }
    }

}
