/*
 * Sends control commands to the connected device through the app context and turns the device's
 * replies, delivered as named notifications, into calls on one stored OBDAutoCrackCallback. Each
 * request builds a Command from a fixed two-int code, sometimes with a hex-string payload. The
 * constructor subscribes update to one notification name per reply kind, and release unsubscribes
 * them. When one of the three timed phases replies "0000", a Runnable is posted to run after that
 * phase's timeout. It sets a pending flag and asks for the list size, and the size reply then
 * reports that phase as finished.
 */
package com.example.vispect_blesdk;

import android.os.Handler;

import app.Vispect_SDK_AppContext;

import bean.Command;
import bean.OBDAutoCrackElement;

import controller.CommandCenter;

import interf.OBDAutoCrackCallback;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

public class OBDAutoCrackHelper implements Observer {
    private static final String TAG = "OBDAutoCrackHelper";

    /**
     * Assigned only in startGetAllCANDataList, so that call must come first for any reply to reach
     * the caller; the delayed phase queries are only posted while it is non-null.
     */
    private OBDAutoCrackCallback obdAutoCrackCallback;
    /**
     * new Handler() binds to the constructing thread's Looper, so the constructor must run on a
     * thread that has one, and the delayed size queries run on that thread.
     */
    private Handler mHandler = null;

    public OBDAutoCrackHelper() {
        Vispect_SDK_NotifyCenter.addObserver("START_GETALLCANDATA", this);
        Vispect_SDK_NotifyCenter.addObserver("START_TOFILTEROUTCHANGEDDATA", this);
        Vispect_SDK_NotifyCenter.addObserver("START_TOFILTEROUTFIXEDDATA", this);
        Vispect_SDK_NotifyCenter.addObserver("RESTARTTOCRACK", this);
        Vispect_SDK_NotifyCenter.addObserver("STARTREVIEW", this);
        Vispect_SDK_NotifyCenter.addObserver("STOP_REVIEW", this);
        Vispect_SDK_NotifyCenter.addObserver("GET_BEFILTERLIST", this);
        Vispect_SDK_NotifyCenter.addObserver("GET_REVIEWSTATUS", this);
        Vispect_SDK_NotifyCenter.addObserver("GET_BEFILTERLIST_SIZE", this);
        mHandler = new Handler();
    }

    /**
     * Delays in milliseconds for the posted size queries; each keeps the 10000 default until its
     * start method stores the caller's timeout.
     */
    private long time_GetAllCANDataList = 10000;
    private long time_ToFilterOutChangedData = 10000;
    private long time_ToFilterOutFixedData = 10000;

    /**
     * The timeout is used twice: it is sent to the device as four bytes rendered by bytesToString,
     * and it is kept locally as the delay before the list-size query that ends this phase.
     */
    public void startGetAllCANDataList(int timeout, OBDAutoCrackCallback obdAutoCrackCallback) {
        this.obdAutoCrackCallback = obdAutoCrackCallback;
        time_GetAllCANDataList = timeout;
        Command command = CommandCenter.buildCommand(
                Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(timeout)),
                new int[]{100, 4});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * Uses the same encoding as startGetAllCANDataList with code {100, 5} but leaves the callback
     * unchanged, so it relies on that earlier call.
     */
    public void startToFilterOutChangedData(int timeout) {
        time_ToFilterOutChangedData = timeout;
        Command command = CommandCenter.buildCommand(
                Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(timeout)),
                new int[]{100, 5});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * Same encoding with code {100, 6}; its timeout becomes the delay of the fixed-data size
     * query.
     */
    public void startToFilterOutFixedData(int timeout) {
        time_ToFilterOutFixedData = timeout;
        Command command = CommandCenter.buildCommand(
                Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(timeout)),
                new int[]{100, 6});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * Sends code {100, 7} with no payload; pending flags and Runnables already posted on mHandler
     * are left as they are.
     */
    public void restartToCrack() {
        Command command = CommandCenter.buildIntCommand(new int[]{100, 7});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * Payload is the start id, then its index as two lowercase hex digits, then the same for the
     * stop element. For example id "0000012a" with index 10 gives "0000012a0a". This matches the
     * 8+2 layout that parseBeFilterlist reads, so elements from that list can be passed back here
     * unchanged.
     */
    public void startReview(OBDAutoCrackElement obdAutoCrackElement_start, OBDAutoCrackElement obdAutoCrackElement_stop) {
        Command command = CommandCenter.buildCommand(new StringBuffer()
                .append(obdAutoCrackElement_start.getId())
                .append(String.format("%02x", obdAutoCrackElement_start.getIndex()))
                .append(obdAutoCrackElement_stop.getId())
                .append(String.format("%02x", obdAutoCrackElement_stop.getIndex())).toString(), new int[]{100, 8});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    public void stopReview() {
        Command command = CommandCenter.buildIntCommand(new int[]{100, 9});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * The list reply is decoded by parseBeFilterlist inside update.
     */
    public void getCurBeFilterList() {
        Command command = CommandCenter.buildIntCommand(new int[]{100, 10});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * Also called by the three delayed Runnables; its reply both reports the size and finishes any
     * phase whose flag is set.
     */
    public void getCurBeFilterListSize() {
        Command command = CommandCenter.buildIntCommand(new int[]{100, 12});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    public void getCurReviewStatus() {
        Command command = CommandCenter.buildIntCommand(new int[]{100, 11});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * Removes the same nine names the constructor added; Runnables already posted on mHandler are
     * not cancelled and can still send a size query afterwards.
     */
    public void release() {
        Vispect_SDK_NotifyCenter.removeObserver("START_GETALLCANDATA", this);
        Vispect_SDK_NotifyCenter.removeObserver("START_TOFILTEROUTCHANGEDDATA", this);
        Vispect_SDK_NotifyCenter.removeObserver("START_TOFILTEROUTFIXEDDATA", this);
        Vispect_SDK_NotifyCenter.removeObserver("RESTARTTOCRACK", this);
        Vispect_SDK_NotifyCenter.removeObserver("STARTREVIEW", this);
        Vispect_SDK_NotifyCenter.removeObserver("STOP_REVIEW", this);
        Vispect_SDK_NotifyCenter.removeObserver("GET_BEFILTERLIST", this);
        Vispect_SDK_NotifyCenter.removeObserver("GET_REVIEWSTATUS", this);
        Vispect_SDK_NotifyCenter.removeObserver("GET_BEFILTERLIST_SIZE", this);
    }

    /**
     * The first 8 hex characters go through stringToByte and bbbbToint to give the element count,
     * and each element then takes 10 characters: an 8-character id and a 2-hex-digit index.
     */
    private ArrayList<OBDAutoCrackElement> parseBeFilterlist(String src) {
        int curListSize = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.stringToByte(src.substring(0, 8)));
        src = src.substring(8);
        ArrayList<OBDAutoCrackElement> list = new ArrayList<>();
        OBDAutoCrackElement obdAutoCrackElement;
        int curpointer = 0;
        // For a count of 2 the loop reads characters 0 to 19 of the remaining string. A count of 0
        // or less gives an empty list, and a string shorter than count*10 makes substring throw
        // StringIndexOutOfBoundsException.
        while (curpointer < curListSize * 10) {
            obdAutoCrackElement = new OBDAutoCrackElement();
            obdAutoCrackElement.setId(src.substring(curpointer, curpointer += 8));
            obdAutoCrackElement.setIndex(Integer.parseInt(src.substring(curpointer, curpointer += 2), 16));
            list.add(obdAutoCrackElement);
        }
        return list;
    }

    boolean isGetAllCANDataList = false;
    /**
     * Each of the three Runnables sets its flag before asking for the size, so when the size reply
     * arrives the handler knows which phase it closes.
     */
    Runnable getCurBeFilterListSize_GetAllCANDataList = new Runnable() {
        @Override
        public void run() {
            Vispect_SDK_XuLog.e("SDKTestMainActivity", "getCurBeFilterListSize_GetAllCANDataList");
            isGetAllCANDataList = true;
            getCurBeFilterListSize();
        }
    };
    boolean isToFilterOutChangedData = false;
    Runnable getCurBeFilterListSize_ToFilterOutChangedData = new Runnable() {
        @Override
        public void run() {
            Vispect_SDK_XuLog.e("SDKTestMainActivity", "getCurBeFilterListSize_ToFilterOutChangedData");
            isToFilterOutChangedData = true;
            getCurBeFilterListSize();
        }
    };
    boolean isToFilterOutFixedData = false;
    Runnable getCurBeFilterListSize_ToFilterOutFixedData = new Runnable() {
        @Override
        public void run() {
            Vispect_SDK_XuLog.e("SDKTestMainActivity", "getCurBeFilterListSize_ToFilterOutFixedData");
            isToFilterOutFixedData = true;
            getCurBeFilterListSize();
        }
    };

    /**
     * Dispatches on the notification name, ignoring case. The payload is cast to String, and for
     * the six command replies "0000" means success; anything else leads to the matching Failed
     * callback.
     */
    @Override
    public void update(Observable o, Object arg) {
        Vispect_SDK_NotifyCenter.NotificationData msg = (Vispect_SDK_NotifyCenter.NotificationData) arg;
        if ("START_GETALLCANDATA".equalsIgnoreCase(msg.getName())) {
            String result = (String) msg.getObject();
            if (result.equals("0000")) {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onStartGetAllCANDataListSuccess();
                    // Only a successful start schedules the size query; a failed start leaves no
                    // pending phase.
                    mHandler.postDelayed(getCurBeFilterListSize_GetAllCANDataList, time_GetAllCANDataList);
                }
            } else {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onStartGetAllCANDataListFailed();
                }
            }
        } else if ("START_TOFILTEROUTCHANGEDDATA".equalsIgnoreCase(msg.getName())) {
            String result = (String) msg.getObject();
            if (result.equals("0000")) {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onStartFilterOutChangedDataSuccess();
                    mHandler.postDelayed(getCurBeFilterListSize_ToFilterOutChangedData, time_ToFilterOutChangedData);
                }
            } else {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onStartFilterOutChangedDataFailed();
                }
            }
        } else if ("START_TOFILTEROUTFIXEDDATA".equalsIgnoreCase(msg.getName())) {
            String result = (String) msg.getObject();
            if (result.equals("0000")) {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onStartToFilterOutFixedDataSuccess();
                    mHandler.postDelayed(getCurBeFilterListSize_ToFilterOutFixedData, time_ToFilterOutFixedData);
                }
            } else {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onStartToFilterOutFixedDataFailed();
                }
            }
        } else if ("RESTARTTOCRACK".equalsIgnoreCase(msg.getName())) {
            String result = (String) msg.getObject();
            if (result.equals("0000")) {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onRestartToCrackSuccess();
                }
            } else {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onRestartToCrackFailed();
                }
            }
        } else if ("STARTREVIEW".equalsIgnoreCase(msg.getName())) {
            String result = (String) msg.getObject();
            if (result.equals("0000")) {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onStartReviewSuccess();
                }
            } else {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onStartReviewFailed();
                }
            }
        } else if ("STOP_REVIEW".equalsIgnoreCase(msg.getName())) {
            String result = (String) msg.getObject();
            if (result.equals("0000")) {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onStopReviewSuccess();
                }
            } else {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onStopReviewFailed();
                }
            }
        } else if ("GET_BEFILTERLIST".equalsIgnoreCase(msg.getName())) {
            String result = (String) msg.getObject();
            if (result != null && !result.isEmpty() && result.length() >= 8) {//resutl = "0000"也算错误
                if (obdAutoCrackCallback != null) {
                    // Parsing happens only when a callback exists, so a malformed list is never
                    // decoded without a receiver.
                    ArrayList<OBDAutoCrackElement> list = parseBeFilterlist(result);
                    obdAutoCrackCallback.onGetCurBeFilterListSuccess(list);
                }
            } else {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onGetCurBeFilterListFailed();
                }
            }
        } else if ("GET_REVIEWSTATUS".equalsIgnoreCase(msg.getName())) {
            String result = (String) msg.getObject();
            if (result != null && !result.isEmpty()) {
                if (obdAutoCrackCallback != null) {
                    // Reads two bytes as hex: for example "0a03" gives start index 10 and stop
                    // index 3.
                    int startIndex = Integer.parseInt(result.substring(0, 2), 16);
                    int stopIndex = Integer.parseInt(result.substring(2, 4), 16);
                    obdAutoCrackCallback.onGetCurReviewStatusSuccess(startIndex, stopIndex);
                }
            } else {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onGetCurReviewStatusFailed();
                }
            }
        } else if ("GET_BEFILTERLIST_SIZE".equalsIgnoreCase(msg.getName())) {
            String result = (String) msg.getObject();
            Vispect_SDK_XuLog.e("SDKTestMainActivity", "Vispect_SDK_ARG.GET_BEFILTERLIST_SIZE  " + result);
            if (result != null && !result.isEmpty() && result.length() >= 8) {
                // Uses the same 8-character count encoding as the head of the list reply in
                // parseBeFilterlist.
                int curListSize = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.stringToByte(result.substring(0, 8)));
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onGetCurBeFilterListSizeSuccess(curListSize);
                }

                // Flags are cleared before their finish callback, so each posted Runnable leads to
                // at most one finish. If several phases are pending, one reply finishes all of
                // them with the same size.
                if (isGetAllCANDataList) {
                    isGetAllCANDataList = false;
                    obdAutoCrackCallback.onGetAllCANDataListFinish(curListSize);
                }
                if (isToFilterOutChangedData) {
                    isToFilterOutChangedData = false;
                    obdAutoCrackCallback.onFilterOutChangedDataFinish(curListSize);
                }
                if (isToFilterOutFixedData) {
                    isToFilterOutFixedData = false;
                    obdAutoCrackCallback.onToFilterOutFixedDataFinish(curListSize);
                }

            } else {
                if (obdAutoCrackCallback != null) {
                    obdAutoCrackCallback.onGetCurBeFilterListSizeFailed();
                }

                // A null, empty or too short reply still finishes the pending phases, with -1 as the size.
                if (isGetAllCANDataList) {
                    isGetAllCANDataList = false;
                    obdAutoCrackCallback.onGetAllCANDataListFinish(-1);
                }
                if (isToFilterOutChangedData) {
                    isToFilterOutChangedData = false;
                    obdAutoCrackCallback.onFilterOutChangedDataFinish(-1);
                }
                if (isToFilterOutFixedData) {
                    isToFilterOutFixedData = false;
                    obdAutoCrackCallback.onToFilterOutFixedDataFinish(-1);
                }
            }
        }
    }


}
