/*
 * Sends DSM queries and settings to the connected device and turns the device's hex-string replies
 * into listener calls. Each public request stores its listener in a field and, for numeric
 * replies, registers this object with the notify center under a reply name. It then builds a
 * command from a two-int code plus an optional hex payload and sends it through the SDK app
 * context singleton. Replies arrive later in update, which picks a branch by notification name,
 * cuts the payload into fixed-width hex fields and calls the stored listener. Each kind of request
 * has one listener field, so a second request of that kind made before its reply replaces the
 * first listener.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandCenter;

import interf.GetDsmAlarmSensitivity;
import interf.GetDsmSensitivityLevel;
import interf.GetDsmShieldingListener;
import interf.GetDsmStartSpeed;
import interf.ResultListner;
import interf.SetDSMListener;
import interf.SetDeviceInfoCallback;
import interf.onGetDSMModeCallback;

import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

/**
 * Each numeric reply name is the decimal value of the second command int, so query 0x42,0x12 is
 * answered under "18" and setting 0x42,0x13 under "19"; the two demo-mode requests use the text
 * names "GETDSMMODE" and "SETDSMMODE" instead.
 */
public class DSMHelper implements Observer {

    /**
     * Set by setDSMMode and called from the "SETDSMMODE" branch of update, which skips the
     * callback while this is null.
     */
    private SetDeviceInfoCallback resultCallback;

    /**
     * Set by getDSMDemoMode and called from the "GETDSMMODE" branch, which also checks it for null
     * before use.
     */
    private interf.onGetDSMModeCallback getDSMModeCallback;
    /**
     * Gets the nine decoded fields, or onFail, for a "16" reply.
     */
    private GetDsmStartSpeed getDsmStartSpeed;

    /**
     * Gets the four decoded fields, or onFail, for a "2" reply.
     */
    private GetDsmSensitivityLevel getdsmSensitivityLevel;

    /**
     * Gets the hex status of a "17" reply: onSuccess for 0, onFail with the code otherwise.
     */
    private SetDSMListener setDsmStartSpeed;

    /**
     * Gets the hex status of a "3" reply.
     */
    private ResultListner setdsmSensitivityLevel;

    /**
     * Gets the nine decoded fields, or onFail, for a "0" reply.
     */
    private GetDsmShieldingListener getDsmShieldingListener;

    /**
     * Gets the hex status of a "1" reply.
     */
    private ResultListner setDsmShielding;


    /**
     * Gets the nine four-character fields, or onFail, for an "18" reply.
     */
    private GetDsmAlarmSensitivity getDsmAlarmSensitivity;

    /**
     * Gets the hex status of a "19" reply.
     */
    private ResultListner setDsmAlarmSensitivity;
    private Context context;

    /**
     * Only the two demo-mode names are registered here; each numeric name is added later by the
     * request method that expects it.
     */
    public DSMHelper(Context context) {
        this.context = context;

        Vispect_SDK_NotifyCenter.addObserver("GETDSMMODE", this);
        Vispect_SDK_NotifyCenter.addObserver("SETDSMMODE", this);
    }

    /**
     * Drops the two demo-mode registrations when the object is garbage collected.
     */
    @Override
    protected void finalize() throws Throwable {

        Vispect_SDK_NotifyCenter.removeObserver("GETDSMMODE", this);
        Vispect_SDK_NotifyCenter.removeObserver("SETDSMMODE", this);
        super.finalize();
    }

    /**
     * The reply comes back under "GETDSMMODE", which the constructor already registered, so no
     * observer call is needed here.
     */
    public void getDSMDemoMode(interf.onGetDSMModeCallback getDSMModeCallback) {
        this.getDSMModeCallback = getDSMModeCallback;
        Command getDSMModeCommand = CommandCenter.buildIntCommand(new int[]{0x42, 0x14});
        Vispect_SDK_AppContext.getInstance().sendData(getDSMModeCommand.toCode());
    }

    public void getDSMSensitivityLevel(GetDsmSensitivityLevel getdsmSensitivityLevel) {
        this.getdsmSensitivityLevel = getdsmSensitivityLevel;
        // Registered before sending, so the listener is in place when the "2" reply for command
        // 0x42,0x02 arrives.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(2), this);
        Command getDSMSensitivityLevelCommand = CommandCenter.buildIntCommand(new int[]{0x42, 0x02});
        Vispect_SDK_AppContext.getInstance().sendData(getDSMSensitivityLevelCommand.toCode());
    }

    public void getDsmAlarmSensitivity(GetDsmAlarmSensitivity getDsmAlarmSensitivity) {
        this.getDsmAlarmSensitivity = getDsmAlarmSensitivity;
        // The reply to 0x42,0x12 arrives under "18" and carries nine four-character fields.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(18), this);
        Command getDsmAlarmSensitivityCommand = CommandCenter.buildIntCommand(new int[]{0x42, 0x12});
        Vispect_SDK_AppContext.getInstance().sendData(getDsmAlarmSensitivityCommand.toCode());
    }


    public void getDsmShieldingTime(GetDsmShieldingListener getDsmShieldingListener) {
        this.getDsmShieldingListener = getDsmShieldingListener;
        // The reply to 0x42,0x00 arrives under "0"; String.valueOf(0) gives "0".
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0), this);
        Command getDsmShieldingCommand = CommandCenter.buildIntCommand(new int[]{0x42, 0x00});
        Vispect_SDK_AppContext.getInstance().sendData(getDsmShieldingCommand.toCode());
    }


    public void getDsmStartSpeed(GetDsmStartSpeed getDsmStartSpeed) {
        this.getDsmStartSpeed = getDsmStartSpeed;
        // The reply to 0x42,0x10 arrives under "16".
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(16), this);
        Command getDsmStartSpeedCommand = CommandCenter.buildIntCommand(new int[]{0x42, 0x10});
        Vispect_SDK_AppContext.getInstance().sendData(getDsmStartSpeedCommand.toCode());
    }

    public void setDSMMode(int mode, SetDeviceInfoCallback callback) {
        this.resultCallback = callback;
        StringBuffer buffer = new StringBuffer();
        // The byte cast keeps only the low 8 bits and %02x prints them as two lowercase hex
        // digits: 5 gives "05", 300 gives "2c" and -1 gives "ff".
        buffer.append(String.format("%02x", (byte) mode));
        // The reply comes back under "SETDSMMODE", which the constructor already registered.
        Command setDSMCommand = CommandCenter.buildCommand(buffer.toString(), new int[]{0x42, 0x15});
        Vispect_SDK_AppContext.getInstance().sendData(setDSMCommand.toCode());
    }

    /**
     * 设置DSM灵敏度
     *
     * @param level            灵敏度等级
     * @param illegalRate      违规灵敏度
     * @param smoking          抽烟灵敏度
     * @param drinking         喝水灵敏度
     * @param setdsmSensitivityLevel
     */
    public void setDSMSensitivityLevel(int level, int illegalRate, int smoking, int drinking, ResultListner setdsmSensitivityLevel) {
        this.setdsmSensitivityLevel = setdsmSensitivityLevel;
        StringBuffer buffer = new StringBuffer();
        // The four values go out in the same order in which update decodes a "2" reply: level,
        // illegalRate, smoking, drinking.
        buffer.append(Vispect_SDK_CodeUtil.intToStr(level, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(illegalRate, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(smoking, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(drinking, 2));
        // The "3" reply carries only a status, which goes to the listener stored above.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(3), this);

        Command setDsmSensitivityLevelCommand = CommandCenter.buildCommand(buffer.toString(), new int[]{0x42, 0x03});
        Vispect_SDK_AppContext.getInstance().sendData(setDsmSensitivityLevelCommand.toCode());
    }

    /**
     * @param setDsmSensitiveTime 设置时间
     * @param fatigue             设置疲劳驾驶阈值
     * @param nod           设置点头阈值
     * @param leaveSeat           设置离岗阈值
     * @param illegalPhone        设置打电话阈值
     * @param illegalSmoke        设置吸烟阈值
     * @param sighting            设置观察值
     * @param yawn                设置哈欠阈值
     * @param drinkWater          喝水检测
     */
    public void setDsmAlarmSensitivity(ResultListner setDsmAlarmSensitivity, int setDsmSensitiveTime, int fatigue, int nod, int leaveSeat,
                                       int illegalPhone, int illegalSmoke, int sighting, int yawn, int drinkWater) {
        this.setDsmAlarmSensitivity = setDsmAlarmSensitivity;
        StringBuffer buffer = new StringBuffer();
        // Each of the nine values goes through intToByteArray16 and then bytesToString, in the
        // same order in which update reads the four-character fields of an "18" reply, starting
        // with setDsmSensitiveTime.
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(setDsmSensitiveTime))).append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(fatigue)))
                .append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(nod))).append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(leaveSeat)))
                .append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(illegalPhone))).append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(illegalSmoke)))
                .append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(sighting))).append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(yawn)))
                .append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(drinkWater)));
        // The reply to 0x42,0x13 arrives under "19".
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(19), this);

        Command setDsmAlarmCommand = CommandCenter.buildCommand(buffer.toString(), new int[]{0x42, 0x13});
        Vispect_SDK_AppContext.getInstance().sendData(setDsmAlarmCommand.toCode());
    }

    /**
     * 设置DSM屏蔽
     *
     * @param month     月份
     * @param week      星期
     * @param day       日
     * @param hour      时
     * @param minute    分
     * @param second    秒
     * @param drive     驾驶时长累计
     * @param irregular 不规律驾驶累计
     * @param loseBox   失能盒累计
     */
    public void setDsmShieldingTime(ResultListner setDsmShielding, int month, int week, int day, int hour, int minute, int second, int drive, int irregular, int loseBox) {
        this.setDsmShielding = setDsmShielding;
        StringBuffer buffer = new StringBuffer();
        // Nine width-2 fields in the same order in which update decodes a "0" reply: six date and
        // time parts, then drive, irregular and loseBox.
        buffer.append(Vispect_SDK_CodeUtil.intToStr(month, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(week, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(day, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(hour, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(minute, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(second, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(drive, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(irregular, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(loseBox, 2));
        // The reply to 0x42,0x01 arrives under "1" as a single status.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(1), this);

        Command setDsmShieldingCommand = CommandCenter.buildCommand(buffer.toString(), new int[]{0x42, 0x01});
        Vispect_SDK_AppContext.getInstance().sendData(setDsmShieldingCommand.toCode());
    }


    public void setDsmStartSpeed(SetDSMListener setDsmStartSpeed, int month, int week, int day, int hour, int minute, int second, int startMode, int triggerMode, int fixedSpeed) {
        this.setDsmStartSpeed = setDsmStartSpeed;
        StringBuffer buffer = new StringBuffer();
        // Same six time fields first as in setDsmShieldingTime; the last three are startMode,
        // triggerMode and fixedSpeed, matching the "16" decoding in update.
        buffer.append(Vispect_SDK_CodeUtil.intToStr(month, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(week, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(day, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(hour, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(minute, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(second, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(startMode, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(triggerMode, 2))
                .append(Vispect_SDK_CodeUtil.intToStr(fixedSpeed, 2));
        // The reply to 0x42,0x11 arrives under "17"; the listener here is a SetDSMListener, not a
        // ResultListner.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(17), this);
        Command setDsmShieldingCommand = CommandCenter.buildCommand(buffer.toString(), new int[]{0x42, 0x11});
        Vispect_SDK_AppContext.getInstance().sendData(setDsmShieldingCommand.toCode());
    }


    /**
     * Numeric branches call their stored listener without a null check, so the matching request
     * method must have run first; only the two demo-mode branches tolerate a missing callback.
     */
    @Override
    public void update(Observable o, Object arg) {
        // Every argument delivered to this observer is cast to NotificationData, whose name
        // selects the branch and whose object holds the hex payload.
        Vispect_SDK_NotifyCenter.NotificationData notiData = (Vispect_SDK_NotifyCenter.NotificationData) arg;
        if (String.valueOf(0).equalsIgnoreCase(notiData.getName())) {//屏蔽时间
            String dataCode = (String) notiData.getObject();
            if (dataCode == null) {
                // A missing payload reports onFail with no code, unlike the set branches, which
                // pass 2011.
                getDsmShieldingListener.onFail();
                return;
            }
            // The payload must hold at least 18 hex characters, two per field; for example
            // "0c031e" at the start gives month 12, weeks 3 and day 30.
            int month = Integer.valueOf(dataCode.substring(0, 2), 16);
            int weeks = Integer.valueOf(dataCode.substring(2, 4), 16);
            int day = Integer.valueOf(dataCode.substring(4, 6), 16);
            int hours = Integer.valueOf(dataCode.substring(6, 8), 16);

            int minutes = Integer.valueOf(dataCode.substring(8, 10), 16);
            int seconds = Integer.valueOf(dataCode.substring(10, 12), 16);
            int drive = Integer.valueOf(dataCode.substring(12, 14), 16);
            int irregular = Integer.valueOf(dataCode.substring(14, 16), 16);
            int loseBox = Integer.valueOf(dataCode.substring(16, 18), 16);
            getDsmShieldingListener.onSuccess(month, weeks, day, hours, minutes, seconds, drive, irregular, loseBox);
        } else if (String.valueOf(1).equalsIgnoreCase(notiData.getName())) {//设置屏蔽时间
            String result = (String) notiData.getObject();
            // The status is one hex value: 0 is success and anything else goes to onFail, so "0a"
            // reports 10. A null status is reported as failure 2011.
            if (result == null) {
                setDsmShielding.onFail(2011);
                return;
            }
            int resultCode = Integer.valueOf(result, 16);
            if (resultCode == 0) {
                setDsmShielding.onSuccess();
            } else {
                setDsmShielding.onFail(resultCode);
            }
        } else if (String.valueOf(16).equalsIgnoreCase(notiData.getName())) {//启动车速
            String dataCode = (String) notiData.getObject();
            if (dataCode != null) {
                // Same 18-character layout as the "0" reply; a final pair "3c" gives fixedSpeed
                // 60.
                int month = Integer.valueOf(dataCode.substring(0, 2), 16);
                int weeks = Integer.valueOf(dataCode.substring(2, 4), 16);
                int day = Integer.valueOf(dataCode.substring(4, 6), 16);
                int hours = Integer.valueOf(dataCode.substring(6, 8), 16);
                int minutes = Integer.valueOf(dataCode.substring(8, 10), 16);
                int seconds = Integer.valueOf(dataCode.substring(10, 12), 16);
                int startMode = Integer.valueOf(dataCode.substring(12, 14), 16);
                int triggerMode = Integer.valueOf(dataCode.substring(14, 16), 16);
                int fixedSpeed = Integer.valueOf(dataCode.substring(16, 18), 16);
                getDsmStartSpeed.onSuccess(month, weeks, day, hours, minutes, seconds, startMode, triggerMode, fixedSpeed);
            } else {
                getDsmStartSpeed.onFail();
            }
        } else if (String.valueOf(17).equalsIgnoreCase(notiData.getName())) {//设置启动车速
            String result = (String) notiData.getObject();
            if (result == null) {
                setDsmStartSpeed.onFail(2011);
                return;
            }
            // Same status rule as the "1" branch: 0 calls onSuccess and "05" reports failure 5.
            int resultCode = Integer.valueOf(result, 16);
            if (resultCode == 0) {
                setDsmStartSpeed.onSuccess();
            } else {
                setDsmStartSpeed.onFail(resultCode);
            }

        } else if (String.valueOf(18).equalsIgnoreCase(notiData.getName())) {
            String dataCode = (String) notiData.getObject();//指令返回内容
            if (dataCode != null) {
                // The payload must hold 36 hex characters, four per field; for example "001e" at
                // the start gives setDsmSensitiveTime 30.
                int setDsmSensitiveTime = Integer.valueOf(dataCode.substring(0, 4), 16);
                int fatigue = Integer.valueOf(dataCode.substring(4, 8), 16);
                int nod = Integer.valueOf(dataCode.substring(8, 12), 16);
                int leaveSeat = Integer.valueOf(dataCode.substring(12, 16), 16);
                int illegalPhone = Integer.valueOf(dataCode.substring(16, 20), 16);
                int illegalSmoke = Integer.valueOf(dataCode.substring(20, 24), 16);
                int sighting = Integer.valueOf(dataCode.substring(24, 28), 16);
                int yawn = Integer.valueOf(dataCode.substring(28, 32), 16);
                int drinkWater = Integer.valueOf(dataCode.substring(32, 36), 16);

                getDsmAlarmSensitivity.onSuccess(setDsmSensitiveTime, fatigue, nod, leaveSeat, illegalPhone, illegalSmoke, sighting, yawn, drinkWater);
            } else {
                getDsmAlarmSensitivity.onFail();
            }
        } else if (String.valueOf(19).equalsIgnoreCase(notiData.getName())) {
            String result = (String) notiData.getObject();
            if (result == null) {
                setDsmAlarmSensitivity.onFail(2011);
                return;
            }
            // Same status rule as the other set replies; a null status was already reported as
            // 2011.
            int resultCode = Integer.valueOf(result, 16);
            if (resultCode == 0) {
                setDsmAlarmSensitivity.onSuccess();
            } else {
                setDsmAlarmSensitivity.onFail(resultCode);
            }

        } else if (String.valueOf(2).equalsIgnoreCase(notiData.getName())) {
            String dataCode = (String) notiData.getObject();//指令返回内容
            if (dataCode != null) {
                // Four two-character fields; for example "0302" at the start gives level 3 and
                // illegalRate 2.
                int level = Integer.valueOf(dataCode.substring(0, 2), 16);
                int illegalRate = Integer.valueOf(dataCode.substring(2, 4), 16);
                int smoking = Integer.valueOf(dataCode.substring(4, 6), 16);
                int drinking = Integer.valueOf(dataCode.substring(6, 8), 16);
                getdsmSensitivityLevel.onSuccess(level, illegalRate, smoking, drinking);
            } else {
                getdsmSensitivityLevel.onFail();
            }
        } else if (String.valueOf(3).equalsIgnoreCase(notiData.getName())) {
            String result = (String) notiData.getObject();
            if (result == null) {
                setdsmSensitivityLevel.onFail(2011);
                return;
            }
            // Same status rule: 0 calls onSuccess and any other value goes to onFail.
            int resultCode = Integer.valueOf(result, 16);
            if (resultCode == 0) {
                setdsmSensitivityLevel.onSuccess();
            } else {
                setdsmSensitivityLevel.onFail(resultCode);
            }

        } else if (notiData.getName().equals("GETDSMMODE")) {
            // The raw payload is logged before the callback check, so a reply is still logged when
            // no callback is stored.
            Vispect_SDK_XuLog.e("SDK-DSMHelper", "查询DSM演示模式的结果：" + (String) notiData.getObject());
            if (getDSMModeCallback != null) {

                if (notiData.getObject() == null) {//数据为空，查询失败
                    getDSMModeCallback.onFail(2011);
                } else {
                    // Only the first element of the converted array reaches the callback; any
                    // further bytes are ignored.
                    byte[] resultCode = Vispect_SDK_CodeUtil.stringToByte((String) notiData.getObject());
                    getDSMModeCallback.onSuccess(resultCode[0]);
                }
            }

        } else if (notiData.getName().equals("SETDSMMODE")) {
            Vispect_SDK_XuLog.e("SDK-DSMHelper", "设置DSM演示模式的结果:" + (String) notiData.getObject());
            // Without a stored callback the reply is only logged.
            if (resultCallback != null) {
                if (notiData.getObject() == null) {//数据为空，设置失败
                    resultCallback.onFail(2011);
                    return;
                }
                // The status is parsed as hex like the numeric set replies: "00" calls onSuccess
                // and "01" reports failure 1.
                int resultCode = Integer.valueOf((String) notiData.getObject(), 16);

                if (resultCode == 0) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onFail(resultCode);
                }
            }
        }
    }
}
