/*
 * Runs device self-test queries over the SDK's command channel and hands each reply back to the
 * caller. Each get method stores the caller's callback in a field of its own and sends a two-value
 * command built by CommandCenter through Vispect_SDK_AppContext. The reply arrives later as a
 * notification from Vispect_SDK_NotifyCenter, which calls update with a topic name. update picks
 * the stored callback for that topic, reports onFail(2011) when the notification has no payload,
 * and otherwise decodes the payload string into a number. Observers are registered in the
 * constructor, so replies are routed only once a helper has been created.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandCenter;

import interf.onGet485StatusCallback;
import interf.onGetCameraStatusCallback;
import interf.onGetCellVoltageCallback;
import interf.onGetTCardStatusCallback;
import interf.onGetTemperatureCallback;

import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;

/**
 * 测试项自检 帮助类
 *
 */

public class TestingHelper implements Observer {



    /**
     * Subscribes to all six reply topics up front, so update is reached for every topic a get
     * method can trigger.
     */
    public TestingHelper(Context context) {
        this.context = context;
        Vispect_SDK_NotifyCenter.addObserver("GETSDCARDSTATUS",this);
        Vispect_SDK_NotifyCenter.addObserver("GETCPUTEMPERATURE",this);
        Vispect_SDK_NotifyCenter.addObserver("GETCELLVOLTAGE",this);
        Vispect_SDK_NotifyCenter.addObserver("GETCAMERASTATUS",this);
        Vispect_SDK_NotifyCenter.addObserver("GET485STATUS",this);
        Vispect_SDK_NotifyCenter.addObserver("GETBATTERYTEMPERATURE",this);
    }

    private Context context;

    /**
     * One pending callback per query kind. A new request replaces the earlier callback of the same
     * kind, and a callback stays set after its reply, so any later notification on that topic
     * reaches it again.
     */
    private onGetTCardStatusCallback getTCardStatusCallback;
    private onGetTemperatureCallback getTemperatureCallback;
    private onGetTemperatureCallback getBatteryTemperatureCallback;
    private onGetCellVoltageCallback getCellVoltageCallback;
    private onGetCameraStatusCallback getCameraStatusCallback;
    private onGet485StatusCallback get485StatusCallback;

    /**
     * Undoes the six subscriptions made by the constructor using the same topic names; it runs
     * only if the garbage collector finalizes this object.
     */
    @Override
    protected void finalize() throws Throwable {
        Vispect_SDK_NotifyCenter.removeObserver("GETSDCARDSTATUS",this);
        Vispect_SDK_NotifyCenter.removeObserver("GETCPUTEMPERATURE",this);
        Vispect_SDK_NotifyCenter.removeObserver("GETCELLVOLTAGE",this);
        Vispect_SDK_NotifyCenter.removeObserver("GETCAMERASTATUS",this);
        Vispect_SDK_NotifyCenter.removeObserver("GET485STATUS",this);
        Vispect_SDK_NotifyCenter.removeObserver("GETBATTERYTEMPERATURE",this);
        super.finalize();
    }

    /**
     * 获取485接口的状态
     * @param callback
     */
    public void get485Status(onGet485StatusCallback callback){
        // The callback is stored before the command is sent, so a reply that arrives immediately
        // already finds it; the other get methods follow the same order.
        this.get485StatusCallback = callback;
        // buildIntCommand takes the two values, and toCode() produces what sendData transmits; the
        // reply comes back under the GET485STATUS topic.
        Command commandSetAdasPara = CommandCenter.buildIntCommand(new int[]{0x22, 0x0a});
        Vispect_SDK_AppContext.getInstance().sendData(commandSetAdasPara.toCode());
    }

    /**
     * 获取电池的温度
     * @param callback
     */
    public void getBatteryTemperature(onGetTemperatureCallback callback){
        // Battery temperature keeps its own callback, separate from the CPU temperature one.
        this.getBatteryTemperatureCallback = callback;
        // Differs from the CPU query only in its second value; its reply comes back under
        // GETBATTERYTEMPERATURE.
        Command commandSetAdasPara = CommandCenter.buildIntCommand(new int[]{0x21, 0x03});
        Vispect_SDK_AppContext.getInstance().sendData(commandSetAdasPara.toCode());
    }

    /**
     * 获取CPU的温度
     * @param callback
     */
    public void getCPUTemperature(onGetTemperatureCallback callback){
        this.getTemperatureCallback = callback;
        // The reply arrives under GETCPUTEMPERATURE and update delivers it as a float.
        Command commandSetAdasPara = CommandCenter.buildIntCommand(new int[]{0x21, 0x02});
        Vispect_SDK_AppContext.getInstance().sendData(commandSetAdasPara.toCode());
    }

    /**
     * 获取摄像头状态
     * @param callback
     */
    public void getCameraStatus(onGetCameraStatusCallback callback){
        this.getCameraStatusCallback = callback;
        Command commandSetAdasPara = CommandCenter.buildIntCommand(new int[]{0x22, 0x09});
        Vispect_SDK_AppContext.getInstance().sendData(commandSetAdasPara.toCode());
    }
    /**
     * 获取电芯电压值
     * @param callback
     */
    public void getCellVoltage(onGetCellVoltageCallback callback){
        this.getCellVoltageCallback = callback;
        Command commandSetAdasPara = CommandCenter.buildIntCommand(new int[]{0x22, 0x08});
        Vispect_SDK_AppContext.getInstance().sendData(commandSetAdasPara.toCode());
    }
    /**
     * 获取T卡状态
     * @param callback
     */
    public void getTCardStatus(onGetTCardStatusCallback callback){
        this.getTCardStatusCallback = callback;
        Command commandSetAdasPara = CommandCenter.buildIntCommand(new int[]{0x22, 0x07});
        Vispect_SDK_AppContext.getInstance().sendData(commandSetAdasPara.toCode());
    }

    @Override
    public void update(Observable o, Object arg)  {
         // The argument is cast to NotificationData; its name selects a branch, and a name
         // matching none of the six topics is ignored.
         Vispect_SDK_NotifyCenter.NotificationData data = (Vispect_SDK_NotifyCenter.NotificationData) arg;

        String name = data.getName();
        if(name.equals("GETSDCARDSTATUS")){
            // Each branch does nothing when its callback has not been set, so replies with no
            // matching request are dropped.
            if(this.getTCardStatusCallback != null){

                // A null payload is reported as onFail(2011), and the method returns without
                // decoding.
                if(data.getObject() == null){
                    this.getTCardStatusCallback.onFail(2011);
                    return;
                }
                // The payload string is turned into bytes by stringToByte and read with bbToInt;
                // that int is passed on unchanged.
                int recode = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.stringToByte((String) data.getObject()));
                this.getTCardStatusCallback.onSuccess(recode);
            }
        }
        else if (name.equals("GETCPUTEMPERATURE")){
            if(this.getTemperatureCallback != null){
                if(data.getObject() == null){
                    this.getTemperatureCallback.onFail(2011);
                    return;
                }

                // Both temperature branches read with bbbbToint instead of bbToInt and divide by
                // 100 as a float, so a decoded 4523 is reported as 45.23.
                int recode = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.stringToByte((String) data.getObject()));
                this.getTemperatureCallback.onSuccess( recode / 100.f);

            }
        }
        else if(name .equals("GETBATTERYTEMPERATURE")){
            if(this.getBatteryTemperatureCallback != null){
                if(data.getObject() == null){
                    this.getBatteryTemperatureCallback.onFail(2011);
                    return;
                }
                int recode = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.stringToByte((String) data.getObject()));
                this.getBatteryTemperatureCallback.onSuccess( recode / 100.f);

            }
        }
        else if(name.equals("GETCELLVOLTAGE")){
            if(this.getCellVoltageCallback != null){
                if(data.getObject() == null){
                    this.getCellVoltageCallback.onFail(2011);
                    return;
                }

                // Cell voltage, camera and 485 status decode the same way as the T-card branch,
                // and their int is handed over unscaled.
                int recode = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.stringToByte((String) data.getObject()));
                this.getCellVoltageCallback.onSuccess(recode );

            }
        }
        else if(name.equals("GETCAMERASTATUS")){
            if(this.getCameraStatusCallback != null){
                if(data.getObject() == null){
                    this.getCameraStatusCallback.onFail(2011);
                    return;
                }
                int recode = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.stringToByte((String) data.getObject()));
                this.getCameraStatusCallback.onSuccess(recode );

            }
        }
        else if(name.equals("GET485STATUS")){
            if(this.get485StatusCallback != null){
                if(data.getObject() == null){
                    this.get485StatusCallback.onFail(2011);
                    return;
                }

                int recode = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.stringToByte((String) data.getObject()));
                this.get485StatusCallback.onSuccess(recode );

            }
        }


    }



}
