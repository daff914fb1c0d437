/*
 * Sends engineering-mode settings and queries to a connected device and passes the device's
 * replies back to caller callbacks. Each public method stores its callback in a field, packs its
 * arguments into a hex parameter string, builds a Command from a two-number code through
 * CommandCenter, and sends the command's encoded form through the shared app context. The
 * constructor subscribes this object to fourteen named notifications. update matches the
 * notification name, decodes the hex payload and calls the callback stored for that reply. All
 * seven set methods share one result callback, so a reply always goes to whichever set call came
 * last.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandCenter;

import interf.SetDeviceInfoCallback;
import interf.onGetADASAlarmConfigurationCallback;
import interf.onGetADASVoiceTypeCallback;
import interf.onGetDVRConfigurationCallback;
import interf.onGetDrivingBehaviorConfigurtionCallback;
import interf.onGetGPSSensorConfigurationCallback;
import interf.onGetUUIDCallback;
import interf.onGetVoiceCallback;

import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

/**
 * Implements Observer so the notify center can deliver each device reply to update, which
 * dispatches on the notification name.
 */
public class EngineeringModelHelper implements Observer {

	
	private static final String TAG = "EngineeringModelHelper";
	/**
	 * Shared by all seven set methods, and every SET reply branch in update reports to it. A
	 * second set call made before the first reply arrives replaces the callback that will receive
	 * that first reply.
	 */
	private SetDeviceInfoCallback resultCallback;//设备结果通知回调
	/**
	 * Each get callback holds the latest caller's callback for one reply name. None is cleared
	 * after use, so any later reply with the same name reaches it again.
	 */
	private onGetUUIDCallback getUUIDCallback;
	private onGetDVRConfigurationCallback getDVRConfigurationCallback;
	private onGetDrivingBehaviorConfigurtionCallback getDrivingBehaviorConfigurtionCallback;
	private onGetADASAlarmConfigurationCallback getADASAlarmConfigurationCallback;
	private onGetGPSSensorConfigurationCallback getGPSSensorConfigurationCallback;
	private onGetVoiceCallback getVoiceCallback;
	private onGetADASVoiceTypeCallback getADASVoiceTypeCallback;
	private Context context;
	/**
	 * Holds 1 or 0 from the latest DVRConfiguration call. update reads it only when a
	 * SETDVRCONFIGURTION reply reports success, to decide what setEnabled receives.
	 */
	private int lastdrawAdas = 0;
	
	/**
	 * Registers for all fourteen reply names before any command can be sent, so a reply to any
	 * method of this object reaches update.
	 */
	public EngineeringModelHelper(Context context) {
        this.context = context;
        Vispect_SDK_NotifyCenter.addObserver("SETUUIDRESULT", this);//设置uuid的结果回调
        Vispect_SDK_NotifyCenter.addObserver("GETUUIDRESULT", this);//获取uuid的结果回调
        Vispect_SDK_NotifyCenter.addObserver("SETDVRCONFIGURTION", this);//设置行车记录参数配置的结果
        Vispect_SDK_NotifyCenter.addObserver("GETDVRCONFIGURTION", this);//获取行车记录参数配置的结果
        Vispect_SDK_NotifyCenter.addObserver("SETDRIVINGBEHAVIORCONFIGURTION", this);//设置驾驶行为参数配置的结果
        Vispect_SDK_NotifyCenter.addObserver("GETDRIVINGBEHAVIORCONFIGURTION", this);//获取驾驶行为参数配置的结果
        Vispect_SDK_NotifyCenter.addObserver("SETADASALARMRESULT", this);//设置ADAS报警参数配置的结果
        Vispect_SDK_NotifyCenter.addObserver("GETADASALARMRESULT", this);//获取ADAS报警参数配置的结果
        Vispect_SDK_NotifyCenter.addObserver("SETGPSSENSERCONFIGURTIONRESULT", this);//设置GPS和传感器参数配置的结果
        Vispect_SDK_NotifyCenter.addObserver("GETGPSSENSERCONFIGURTIONRESULT", this);//获取GPS和传感器参数配置的结果
        Vispect_SDK_NotifyCenter.addObserver("SETVOLUMN", this);//设置音量的结果
        Vispect_SDK_NotifyCenter.addObserver("GETVOLUMN", this);//获取音量的结果
        Vispect_SDK_NotifyCenter.addObserver("SETVOICETYPE", this);//设置ADAS语音类型的结果
        Vispect_SDK_NotifyCenter.addObserver("GETVOICETYPE", this);//获取ADAS语音类型的结果
	}
	
	
	/**
	 * 设置UUID
	 * @param uuid
	 * @param callback
	 */
	public void setUUID(int uuid,SetDeviceInfoCallback callback){
		
		this.resultCallback = callback;
		
		//命令
		StringBuffer param = new StringBuffer();
		// The UUID goes through intToByteArray and then bytesToString to become the text form the
		// command builder takes. Unlike the other setters, it is not cut to a single byte first.
		param.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(uuid)));
		
		// Set and get use neighbouring codes: {34,5} sets the UUID and {34,6} reads it, and the
		// reply comes back as SETUUIDRESULT.
		Command command = CommandCenter.buildCommand(param.toString(), new int[]{34,5});
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}
	
	/**
	 * 获取UUID
	 * @param callback
	 */
	public void getUUID(onGetUUIDCallback callback){
		
		this.getUUIDCallback = callback;
		
		Command command = CommandCenter.buildIntCommand(new int[]{34,6});
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}
	
	/**************************行车记录仪参数配置************************/
	
	/**
	 * 行车记录仪所有参数的配置
	 * @param openADASDraw ADAS画线功能，TRUE代表开启画线功能，FALSE代表关闭画线功能
	 * @param F 画标记帧间隔
	 * @param speedThreshold 速度阈值
	 * @param timeBefore 拍照时，拍摄前几秒的视频
	 * @param timeAfter 拍照时，拍摄后几秒的视频
	 * @param PhotoInterval 拍照间隔的时间
	 * @param callback
	 */
	public void DVRConfiguration(boolean openADASDraw,int F,int speedThreshold,int timeBefore,int timeAfter,int PhotoInterval,SetDeviceInfoCallback callback){
		
		this.resultCallback = callback;
		// Stored before sending because the success reply arrives later, in update, where this
		// value chooses the argument to setEnabled.
		this.lastdrawAdas = openADASDraw?1:0;
		
		//命令
		StringBuffer param = new StringBuffer();
		// The flag is the first byte of the payload, written as "01" or "00". The remaining five
		// fields follow in parameter order.
		param.append(openADASDraw?"01":"00");
		// The (byte) cast keeps only the low 8 bits, so %02x always writes exactly two hex digits.
		// For example, F = 300 (0x12C) becomes 44 and is written as "2c", and F = -1 is written as
		// "ff".
		param.append(String.format("%02x", (byte)F));
		param.append(String.format("%02x", (byte)speedThreshold));
		param.append(String.format("%02x", (byte)timeBefore));
		param.append(String.format("%02x", (byte)timeAfter));
		param.append(String.format("%02x", (byte)PhotoInterval));
		
		
		// Six one-byte fields make a 12-character parameter string, sent under code {37,1}. The
		// device answers with a SETDVRCONFIGURTION notification.
		Command command = CommandCenter.buildCommand(param.toString(), new int[]{37,1});
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
		
	}
	
	
	/**
	 * 获取行车记录仪参数配置
	 * @param callback
	 */
	public void getDVRConfiguration(onGetDVRConfigurationCallback callback){
		
		this.getDVRConfigurationCallback = callback;
		
		Command command = CommandCenter.buildIntCommand(new int[]{37,2});
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}
	
	
	/**************************驾驶行为参数配置************************/
	/**
	 * 驾驶行为重力参数配置
	 * @param kXYZ XYZ轴重力阈值系数
	 * @param headswing 甩头重力阈值系数
	 * @param callback
	 */
	public void drivingBehaviorConfigurtion(int kXYZ,int headswing,SetDeviceInfoCallback callback){
		
		this.resultCallback = callback;
		
		//命令
		StringBuffer param = new StringBuffer();
		// Two one-byte fields, each truncated to its low 8 bits. The reply to the get code {52,13}
		// is decoded in this same order: kXYZ, then headswing.
		param.append(String.format("%02x", (byte)kXYZ));
		param.append(String.format("%02x", (byte)headswing));
		
				
		Command command = CommandCenter.buildCommand(param.toString(), new int[]{52,11});
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
		
	}
	
	/**
	 * 获取驾驶行为重力配置
	 * @param callback
	 */
	public void getDrivingBehaviorConfigurtion(onGetDrivingBehaviorConfigurtionCallback callback){
		
		this.getDrivingBehaviorConfigurtionCallback = callback;
		
		Command command = CommandCenter.buildIntCommand(new int[]{52,13});
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}
	
	/********************ADAS报警参数配置***********************/
	
	/**
	 * ADAS报警参数配置
	 * @param toleranceTime 前向碰撞车头时距阈值
	 * @param ldwVelocity ldw 速度阈值
	 * @param pcwVelocity pcw报警速度
	 * @param fcwVelocity fcw报警速度
	 * @param callback
	 */
	public void ASASAlarmConfiguration(int toleranceTime,int ldwVelocity,int pcwVelocity,int fcwVelocity,SetDeviceInfoCallback callback){
		
		this.resultCallback = callback;
		
		//命令
		StringBuffer param = new StringBuffer();
		
		// Four one-byte fields, in the same order that update reads them back from a
		// GETADASALARMRESULT reply: headway time, then the LDW, PCW and FCW speeds.
		param.append(String.format("%02x", (byte)toleranceTime));
		param.append(String.format("%02x", (byte)ldwVelocity));
		param.append(String.format("%02x", (byte)pcwVelocity));
		param.append(String.format("%02x", (byte)fcwVelocity));
				
		Command command = CommandCenter.buildCommand(param.toString(), new int[]{39,8});
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
		
	}
	
	/**
	 * 获取ADAS报警参数配置
	 * @param callback
	 */
	public void getASASAlarmConfiguration(onGetADASAlarmConfigurationCallback callback){
		
		this.getADASAlarmConfigurationCallback = callback;
		
		Command command = CommandCenter.buildIntCommand(new int[]{39,9});
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}
	
	/********************GPS和传感器配置***********************/
	
	/**
	 * GPS和传感器配置
	 * @param accelerometer 加速器灵敏度
	 * @param gyroscope 陀螺仪灵敏度
	 * @param mileage 里程数
	 * @param hours 时间数
	 * @param callback
	 */
	public void GPSSensorConfiguration(int accelerometer,int gyroscope,int mileage,int hours,SetDeviceInfoCallback callback){
		
		this.resultCallback = callback;
		
		//命令
		StringBuffer param = new StringBuffer();
		
		// The two sensitivities are one byte each. Mileage and hours are then converted with
		// intToBb, and update reads each of them back as a two-byte field.
		param.append(String.format("%02x", (byte)accelerometer));
		param.append(String.format("%02x", (byte)gyroscope));
		param.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(mileage)));
		param.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(hours)));

		
				
		// GPS/sensor settings share the 52 group with driving behaviour: {52,10} sets and {52,12}
		// reads here, while {52,11} and {52,13} are used for driving behaviour.
		Command command = CommandCenter.buildCommand(param.toString(), new int[]{52,10});
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
		
	}
	
	/**
	 * 获取GPS和传感器配置
	 * @param callback
	 */
	public void getGPSSensorConfiguration(onGetGPSSensorConfigurationCallback callback){
		
		this.getGPSSensorConfigurationCallback = callback;
		
		Command command = CommandCenter.buildIntCommand(new int[]{52,12});
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	
	}
	
	/**
	 * 设置语音音量
	 * @param volume 音量
	 * @param callback
	 */
	public void setVoice(int volume,SetDeviceInfoCallback callback){
		
		this.resultCallback = callback;
		
		//命令
		StringBuffer param = new StringBuffer();
		// The volume is one byte. Any value outside 0 to 255 wraps to its low 8 bits, so 256 is
		// sent as "00".
		param.append(String.format("%02x", (byte)volume));
		
		Command command = CommandCenter.buildCommand(param.toString(), new int[]{57,7});
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}
	
	/**
	 * 获取语音音量
	 * @param callback
	 */
	public void getVoice(onGetVoiceCallback callback){
		
		this.getVoiceCallback = callback;
		
		Command command = CommandCenter.buildIntCommand(new int[]{57,6});
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}
	
	
	/********************ADAS语音类型配置***********************/
	
	/**
	 * ADAS语音类型配置
	 * @param voiceType ADAS报警播报类型
	 * @param localVoiceControl ADAS报警语音播报的类型
	 * @param warnSpeed 报警速度阈值
	 * @param distanceInterval 播报间隔
	 * @param callback
	 */
	public void setADASVoice(int voiceType,int localVoiceControl,int warnSpeed,int distanceInterval,SetDeviceInfoCallback callback){
		
		this.resultCallback = callback;
		
		//命令
		StringBuffer param = new StringBuffer();
		
		// Four one-byte fields, in the order update reads them back from a GETVOICETYPE reply.
		param.append(String.format("%02x", (byte)voiceType));
		param.append(String.format("%02x", (byte)localVoiceControl));
		param.append(String.format("%02x", (byte)warnSpeed));
		param.append(String.format("%02x", (byte)distanceInterval));
	
		
		// Code {57,1} sets the voice type and {57,0} reads it. Volume uses {57,7} to set and
		// {57,6} to get, within the same group.
		Command command = CommandCenter.buildCommand(param.toString(), new int[]{57,1});
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}
	
	/**
	 * 获取ADAS语音类型配置
	 * @param callback
	 */
	public void getADASVoiceParam(onGetADASVoiceTypeCallback callback){
		
		this.getADASVoiceTypeCallback = callback;
		
		Command command = CommandCenter.buildIntCommand(new int[]{57,0});
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}
	
	
	
	/**
	 * Removes the same fourteen registrations the constructor made. It runs only if the garbage
	 * collector finalizes this object, so there is no guarantee of when, or whether, the
	 * unsubscription happens.
	 */
	@Override
	protected void finalize() throws Throwable {
		Vispect_SDK_NotifyCenter.removeObserver("SETUUIDRESULT", this);//设置uuid的结果回调
        Vispect_SDK_NotifyCenter.removeObserver("GETUUIDRESULT", this);//获取uuid的结果回调
        Vispect_SDK_NotifyCenter.removeObserver("SETDVRCONFIGURTION", this);//设置行车记录参数配置的结果
        Vispect_SDK_NotifyCenter.removeObserver("GETDVRCONFIGURTION", this);//获取行车记录参数配置的结果
        Vispect_SDK_NotifyCenter.removeObserver("SETDRIVINGBEHAVIORCONFIGURTION", this);//设置驾驶行为参数配置的结果
        Vispect_SDK_NotifyCenter.removeObserver("GETDRIVINGBEHAVIORCONFIGURTION", this);//获取驾驶行为参数配置的结果
        Vispect_SDK_NotifyCenter.removeObserver("SETADASALARMRESULT", this);//设置ADAS报警参数配置的结果
        Vispect_SDK_NotifyCenter.removeObserver("GETADASALARMRESULT", this);//获取ADAS报警参数配置的结果
        Vispect_SDK_NotifyCenter.removeObserver("SETGPSSENSERCONFIGURTIONRESULT", this);//设置GPS和传感器参数配置的结果
        Vispect_SDK_NotifyCenter.removeObserver("GETGPSSENSERCONFIGURTIONRESULT", this);//获取GPS和传感器参数配置的结果
        Vispect_SDK_NotifyCenter.removeObserver("SETVOLUMN", this);//设置音量的结果
        Vispect_SDK_NotifyCenter.removeObserver("GETVOLUMN", this);//获取音量的结果
        Vispect_SDK_NotifyCenter.removeObserver("SETVOICETYPE", this);//设置ADAS语音类型的结果
        Vispect_SDK_NotifyCenter.removeObserver("GETVOICETYPE", this);//获取ADAS语音类型的结果
		super.finalize();
	}
    
    @Override
    public void update(Observable observable, Object data) {
        // The payload of every shown notification is read as a hex string. The name alone selects
        // the branch, and a name not listed here falls through with no effect.
        Vispect_SDK_NotifyCenter.NotificationData notificationData = (Vispect_SDK_NotifyCenter.NotificationData) data;
        if (notificationData.getName().equals("SETUUIDRESULT")) {
        	Vispect_SDK_XuLog.d(TAG, "设置UUID的结果："+(String)notificationData.getObject());
    		if(resultCallback!=null){
    			// The status is parsed as base 16: "00" gives 0 and calls onSuccess, while "1a"
    			// gives 26 and calls onFail(26). A null or non-hex payload makes Integer.valueOf
    			// throw NumberFormatException.
    			int result = Integer.valueOf((String)notificationData.getObject(),16);
    			if(result == 0){
    				resultCallback.onSuccess();
    			}else{
    				resultCallback.onFail(result);
    			}
    		}
    		
        } else if (notificationData.getName().equals("GETUUIDRESULT")) {
        	Vispect_SDK_XuLog.d(TAG, "获取UUID的结果："+(String)notificationData.getObject());
    		if(getUUIDCallback!=null){
    			byte[] info = Vispect_SDK_CodeUtil.stringToByte((String)notificationData.getObject());
    			// The decoded bytes are combined into one int by bbbbToint, and the caller
    			// receives that number as a decimal string.
    			getUUIDCallback.onSuccess(String.valueOf(Vispect_SDK_CodeUtil.bbbbToint(info)));
    		}
        }
        else if (notificationData.getName().equals("SETDVRCONFIGURTION")) {
        	Vispect_SDK_XuLog.d(TAG, "设置行车记录参数配置的结果："+(String)notificationData.getObject());
    		if(resultCallback!=null){
    			int result = Integer.valueOf((String)notificationData.getObject(),16);
    			if(result == 0){
    				resultCallback.onSuccess();
    				// Runs after onSuccess and uses the latest requested flag: drawing on (1)
    				// calls setEnabled(false), and drawing off (0) calls setEnabled(true).
    				Vispect_SDK_AppContext.getInstance().setEnabled(lastdrawAdas == 1?false:true);
    			}else{
    				resultCallback.onFail(result);
    			}
    		}

        } else if (notificationData.getName().equals("GETDVRCONFIGURTION")) {
        	Vispect_SDK_XuLog.d(TAG, "获取行车记录参数配置的结果："+(String)notificationData.getObject());
    		// Only this branch and GETVOLUMN check for a null payload. Both report it as
    		// onFail(2011) instead of decoding anything.
    		if(getDVRConfigurationCallback!=null && notificationData.getObject()!=null){
    			byte[ ] info = Vispect_SDK_CodeUtil.stringToByte((String)notificationData.getObject());
        		//是否开启画线功能
        		boolean isopenadasDraw = info[0]==0x00?false:true;
        		//画标记帧间隔
        		byte F = info[1];
        		//画ABC进行探测
        		boolean B = info[2]==0x01;
        		// Bytes 2 to 5 count as true only when they equal exactly 0x01, while byte 0
        		// counts as true for any nonzero value. The payload must hold at least six bytes.
        		boolean A = info[3]==0x01;
        		boolean C = info[4]==0x01;
        		//环视功能
        		boolean AVMTurninFrontLeft = info[5]==0x01;
        		// The argument order is the draw flag, the frame interval, then B (byte 2), A
        		// (byte 3), C (byte 4) and the surround-view flag (byte 5). B comes before A.
        		getDVRConfigurationCallback.onSuccess(isopenadasDraw,F,B,A,C,AVMTurninFrontLeft);
    			
    		}else if(getDVRConfigurationCallback!=null){
            	getDVRConfigurationCallback.onFail(2011);
            }

        }
        else if (notificationData.getName().equals("SETDRIVINGBEHAVIORCONFIGURTION")) {
        	Vispect_SDK_XuLog.d(TAG, "设置驾驶行为参数配置的结果："+(String)notificationData.getObject());
    		if(resultCallback!=null){
    			int result = Integer.valueOf((String)notificationData.getObject(),16);
    			if(result == 0){
    				resultCallback.onSuccess();
    			}else{
    				resultCallback.onFail(result);
    			}
    		}

        } else if (notificationData.getName().equals("GETDRIVINGBEHAVIORCONFIGURTION")) {
        	Vispect_SDK_XuLog.d(TAG, "获取驾驶行为参数配置的结果："+(String)notificationData.getObject());
    		if(getDrivingBehaviorConfigurtionCallback!=null){
    			byte[ ] info = Vispect_SDK_CodeUtil.stringToByte((String)notificationData.getObject());
        		//xyz震动灵敏度
        		byte kXYZ = info[0];
        		//甩头重力阈值系数
        		byte headswing = info[1];
    			// Both values stay as signed Java bytes, so a device value above 0x7f arrives
    			// negative; for example, 0xc8 becomes -56.
    			getDrivingBehaviorConfigurtionCallback.onSuccess(kXYZ, headswing);
    		}

        }else if (notificationData.getName().equals("SETADASALARMRESULT")) {
        	Vispect_SDK_XuLog.d(TAG, "设置ADAS报警参数配置的结果："+(String)notificationData.getObject());
    		if(resultCallback!=null){
    			int result = Integer.valueOf((String)notificationData.getObject(),16);
    			if(result == 0){
    				resultCallback.onSuccess();
    			}else{
    				resultCallback.onFail(result);
    			}
    		}

        } else if (notificationData.getName().equals("GETADASALARMRESULT")) {
        	Vispect_SDK_XuLog.d(TAG, "获取ADAS报警参数配置的结果："+(String)notificationData.getObject());
    		if(getADASAlarmConfigurationCallback!=null){
    			byte[ ] info = Vispect_SDK_CodeUtil.stringToByte((String)notificationData.getObject());
    			//前向碰撞车头时距阈值
    			byte headwayTime = info[0];
    			//ldw 速度阈值
    			byte ldwVelocity = info[1];
    			//pcw报警速度
    			byte pcwVelocity = info[2];
    			//fcw报警速度
    			byte fcwVelocity = info[3];
    			// The four bytes are passed through unconverted and in payload order. As with the
    			// other get replies, values above 127 appear negative.
    			getADASAlarmConfigurationCallback.onSuccess(headwayTime, ldwVelocity, pcwVelocity, fcwVelocity);
    		}

        }else if (notificationData.getName().equals("SETGPSSENSERCONFIGURTIONRESULT")) {
        	Vispect_SDK_XuLog.d(TAG, "设置GPS和传感器参数配置的结果："+(String)notificationData.getObject());
    		if(resultCallback!=null){
    			int result = Integer.valueOf((String)notificationData.getObject(),16);
    			if(result == 0){
    				resultCallback.onSuccess();
    			}else{
    				resultCallback.onFail(result);
    			}
    		}

        } else if (notificationData.getName().equals("GETGPSSENSERCONFIGURTIONRESULT")) {
        	Vispect_SDK_XuLog.d(TAG, "设置GPS和传感器参数配置的结果："+(String)notificationData.getObject());
        	if(getGPSSensorConfigurationCallback!=null){
    			byte[ ] info = Vispect_SDK_CodeUtil.stringToByte((String)notificationData.getObject());
    			byte accelerometer = info[0];
    			byte gyroscope = info[1];
    			// Bytes 2–3 hold the mileage and bytes 4–5 hold the hours. bbToInt turns each pair
    			// into an int, and the payload needs at least six bytes.
    			byte[ ] mileage = new byte[]{info[2],info[3]};
    			byte[ ] hours = new byte[]{info[4],info[5]};
    			int mileageInt = Vispect_SDK_CodeUtil.bbToInt(mileage);
    			int hoursInt = Vispect_SDK_CodeUtil.bbToInt(hours);
    			getGPSSensorConfigurationCallback.onSuccess(accelerometer, gyroscope, mileageInt, hoursInt);
    		}

        }
        else if (notificationData.getName().equals("SETVOLUMN")) {
        	Vispect_SDK_XuLog.e(TAG, "设置语音音量的结果："+(String)notificationData.getObject());
    		if(resultCallback!=null){
    			int result = Integer.valueOf((String)notificationData.getObject(),16);
    			if(result == 0){
    				resultCallback.onSuccess();
    			}else{
    				resultCallback.onFail(result);
    			}
    		}

        } else if (notificationData.getName().equals("GETVOLUMN")) {
        	// In this branch the log line sits inside the callback check, so a volume reply that
        	// arrives with no callback set is not logged.
        	if(getVoiceCallback!=null){
        		Vispect_SDK_XuLog.e(TAG, "获取语音音量的结果："+(String)notificationData.getObject());
        		if(notificationData.getObject()==null){
        			getVoiceCallback.onFail(2011);
        			// Returning here ends update for this notification, so the null payload never
        			// reaches stringToByte.
        			return;
        		}
        		byte[] byVlume = Vispect_SDK_CodeUtil.stringToByte((String)notificationData.getObject());
        		// Only the first decoded byte is used. Any further bytes in the reply are ignored.
        		byte volume = byVlume[0];
        		getVoiceCallback.onSuccess(volume);
        	}

        }
        else if (notificationData.getName().equals("SETVOICETYPE")) {
        	Vispect_SDK_XuLog.e(TAG, "设置ADAS语音类型的结果："+(String)notificationData.getObject());
    		if(resultCallback!=null){
    			int result = Integer.valueOf((String)notificationData.getObject(),16);
    			if(result == 0){
    				resultCallback.onSuccess();
    			}else{
    				resultCallback.onFail(result);
    			}
    		}

        } else if (notificationData.getName().equals("GETVOICETYPE")) {
        	Vispect_SDK_XuLog.e(TAG, "获取ADAS语音类型的结果："+(String)notificationData.getObject());
        	if(getADASVoiceTypeCallback!=null){
    			byte[ ] info = Vispect_SDK_CodeUtil.stringToByte((String)notificationData.getObject());
    			// These are the same four fields setADASVoice sends, in the same order. Each is
    			// delivered as a signed byte.
    			byte voiceType = info[0];
    			byte localVoiceControl = info[1];
    			byte warnSpeed = info[2];
    			byte distanceInterval = info[3];
    			getADASVoiceTypeCallback.onSuccess(voiceType, localVoiceControl, warnSpeed, distanceInterval);
    		}

        }
        
    }
	
}
