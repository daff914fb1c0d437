/*
 * Sends settings and queries to a connected device and routes the device's replies and pushed data
 * back to the caller. Each public request packs its arguments into a string payload, wraps it with
 * CommandCenter and sends it through Vispect_SDK_AppContext. The reply arrives later as a
 * Vispect_SDK_NotifyCenter notification, and update() dispatches it by name to the callback the
 * request stored. All set requests share one callback field, each query has its own field, and
 * unsolicited pushes go to devicePushCallback. A background loop can also request GPS/sensor
 * values once a second until it is stopped.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.AppPaths;
import app.Vispect_SDK_AppContext;

import bean.ADASAlertEvent;
import bean.Command;
import bean.DasRecognitions;
import bean.DriverEvent;
import bean.GPSSenserDatas;
import bean.OBDVehicle;

import controller.CommandCenter;

import interf.SetDeviceInfoCallback;
import interf.onGetCollisionParameterCallback;
import interf.onGetFoundationSetCallback;
import interf.onGetHMWTimeCallback;
import interf.onGetRapidAccelerationParameterCallback;
import interf.onGetRapidDecelerationParameterCallback;
import interf.onGetRapidTurnParameterCallback;
import interf.onGetRolloverParameterCallback;
import interf.onGetedDevicePushData;

import java.io.UnsupportedEncodingException;
import java.util.Observable;
import java.util.Observer;

import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_NotifyCenter.NotificationData;
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

/**
 * Observer of Vispect_SDK_NotifyCenter; requests return immediately and results come back only
 * through update(), on whatever thread posts the notification.
 */
public class GMCXHelper implements Observer {
	/**
	 * Shared by every set method and sendConnected. Each call overwrites it, so whichever reply
	 * arrives next, for any set notification, goes to the most recently registered callback. Keep
	 * one set request outstanding at a time.
	 */
	private SetDeviceInfoCallback callback;
	/**
	 * Receives ADAS, recognition, OBD, GPS/sensor, driver-event and IP notifications. While it is
	 * null those pushes are dropped, and a valid GETIP reply does not trigger sendConnected.
	 */
	private onGetedDevicePushData devicePushCallback;
	private Context context;
	/**
	 * Query callbacks are kept per query, so different queries can be in flight together, but
	 * repeating the same query replaces the earlier callback.
	 */
	private onGetHMWTimeCallback getHMWTimeCallback;
	private onGetFoundationSetCallback getFoundationSetCallback;
	private onGetRapidAccelerationParameterCallback getRapidAccelerationParameterCallback;
	private onGetRapidDecelerationParameterCallback getRapidDecelerationParameterCallback;
	private onGetRapidTurnParameterCallback getRapidTurnParameterCallback;
	private onGetRolloverParameterCallback getRolloverParameterCallback;
	private onGetCollisionParameterCallback getCollisionParameterCallback;

	/**
	 * Registration happens only here, so an instance hears nothing until constructed. The names
	 * must match those in update() exactly apart from case, or the reply is ignored.
	 */
	public GMCXHelper(Context context) {
		this.context = context;
		// Unsolicited data pushed by the device, forwarded to devicePushCallback.
		Vispect_SDK_NotifyCenter.addObserver("ADASINFO", this);
		Vispect_SDK_NotifyCenter.addObserver("DASRECOGNITIONS", this);
		Vispect_SDK_NotifyCenter.addObserver("OBDVEHICLE", this);
		Vispect_SDK_NotifyCenter.addObserver("GPSANDSENSORVALUE", this);
		Vispect_SDK_NotifyCenter.addObserver("DRIVEREVENT", this);

		// Replies to set requests; a "0000" message means success, and anything else is a hex
		// error code.
		Vispect_SDK_NotifyCenter.addObserver("MODIFYHMWTIME", this);
		Vispect_SDK_NotifyCenter.addObserver("FOUNDATIONSET", this);
		Vispect_SDK_NotifyCenter.addObserver("RAPIDACCELERATIONSET", this);
		Vispect_SDK_NotifyCenter.addObserver("RAPIDDECELERATIONSET", this);
		Vispect_SDK_NotifyCenter.addObserver("RAPIDTURNSET", this);
		Vispect_SDK_NotifyCenter.addObserver("ROLLOVERSET", this);
		Vispect_SDK_NotifyCenter.addObserver("COLLISIONSET", this);
		Vispect_SDK_NotifyCenter.addObserver("SETTARGETWIFINAME", this);
		Vispect_SDK_NotifyCenter.addObserver("SETTARGETWIFIPASSWORD", this);
		Vispect_SDK_NotifyCenter.addObserver("SENDCONNECTED", this);
		Vispect_SDK_NotifyCenter.addObserver("GETIP", this);

		// Replies to parameter queries, carrying the parameter bytes.
		Vispect_SDK_NotifyCenter.addObserver("GETGPSSENSERBASICPARAMETER",
				this);
		Vispect_SDK_NotifyCenter.addObserver("GETRAPIDACCELERATIONPARAMETER",
				this);
		Vispect_SDK_NotifyCenter.addObserver("GETRAPIDDECELERATIONPARAMETER",
				this);
		Vispect_SDK_NotifyCenter.addObserver("GETSHARPTURNPARAMETER", this);
		Vispect_SDK_NotifyCenter.addObserver("GETROLLOVERNPARAMETER", this);
		Vispect_SDK_NotifyCenter.addObserver("GETCOLLISIONPARAMETER", this);
		Vispect_SDK_NotifyCenter.addObserver("GETHMWTIME", this);

	}

	/*
	 * 关闭连接设备的wifi模式
	 */
	public void closeWIFIMode() {
		Vispect_SDK_AppContext.getInstance().stopWifi();
	}

	/*
	 * 希望将碰撞的参数设置到设备
	 */
	public void collisionSet(int MTTC, int TTC, int TTCD, int FCW,
			int TSRSpeedThreshold, int TSRAlarmDistance,
			SetDeviceInfoCallback callback) {
		// Stored before sending so the COLLISIONSET reply, handled in update(), finds it.
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		// MTTC, TTC and TTCD go through intToBb. The GETCOLLISIONPARAMETER reply decodes them from
		// two-byte slices at offsets 0, 2 and 4, so this order must match that layout.
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil
				.intToBb(MTTC)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil
				.intToBb(TTC)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil
				.intToBb(TTCD)));
		// The cast keeps only the low eight bits: FCW = 300 is sent as 44 (300 − 256), and values
		// above 127 become negative bytes.
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) FCW));
		sb.append(Vispect_SDK_CodeUtil
				.intToOneByteStr((byte) TSRSpeedThreshold));
		sb.append(Vispect_SDK_CodeUtil
				.intToOneByteStr((byte) TSRAlarmDistance));
		// Payload order is MTTC, TTC, TTCD, FCW, TSR speed threshold, TSR alarm distance; the int
		// pair differs for each request type.
		Command command = CommandCenter.buildCommand(sb.toString(), new int[] {
				52, 8 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * 希望将基础参数设置到设备
	 */
	public void foundationSet(int ldw, int rollover, boolean tsr,
			SetDeviceInfoCallback callback) {
		// The FOUNDATIONSET reply reports the result to this callback.
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) ldw));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) rollover));
		// The boolean travels as one byte, 1 for true and 0 for false.
		sb.append(Vispect_SDK_CodeUtil
				.intToOneByteStr((byte) (tsr ? 1 : 0)));
		Command command = CommandCenter.buildCommand(sb.toString(), new int[] {
				52, 3 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * 获取碰撞预案的参数
	 */
	public void getCollisionParameter(
			onGetCollisionParameterCallback getCollisionParameterCallback) {
		// The answer arrives as GETCOLLISIONPARAMETER; until then a second call simply replaces
		// this callback.
		this.getCollisionParameterCallback = getCollisionParameterCallback;
		Command command = CommandCenter
				.buildIntCommand(new int[] { 52, 19 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}
	/**
	 * 得到设置向手机推送数据的回调
	 */
	public onGetedDevicePushData getDevicePushCallback() {
		return devicePushCallback;
	}

	/*
	 * 获取基础事件配置的参数
	 */
	public void getFoundationSet(
			onGetFoundationSetCallback getFoundationSetCallback) {
		// Unlike the other queries, update() has no branch for a foundation reply, so this
		// callback is stored but never invoked here.
		this.getFoundationSetCallback = getFoundationSetCallback;
		Command command = CommandCenter
				.buildIntCommand(new int[] { 52, 14 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * 获取前向碰撞的预案时间的参数
	 */
	public void getHMWTime(onGetHMWTimeCallback getHMWTimeCallback) {
		// Uses a different first number in the pair than the other parameter queries; the reply is
		// handled under GETHMWTIME.
		this.getHMWTimeCallback = getHMWTimeCallback;
		Command command = CommandCenter
				.buildIntCommand(new int[] { 39, 10 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * 获取急加速参数
	 */
	public void getRapidAccelerationParameter(
			onGetRapidAccelerationParameterCallback getRapidAccelerationParameterCallback) {
		// Answered by GETRAPIDACCELERATIONPARAMETER with four single-byte values.
		this.getRapidAccelerationParameterCallback = getRapidAccelerationParameterCallback;
		Command command = CommandCenter
				.buildIntCommand(new int[] { 52, 15 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * 获取急减速的参数
	 */
	public void getRapidDecelerationParameter(
			onGetRapidDecelerationParameterCallback getRapidDecelerationParameterCallback) {
		// Answered by GETRAPIDDECELERATIONPARAMETER with four single-byte values.
		this.getRapidDecelerationParameterCallback = getRapidDecelerationParameterCallback;
		Command command = CommandCenter
				.buildIntCommand(new int[] { 52, 16 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * 获取急转弯的参数
	 */
	public void getRapidTurnParameter(
			onGetRapidTurnParameterCallback getRapidTurnParameterCallback) {
		// Answered by GETSHARPTURNPARAMETER: a two-byte value followed by three single bytes.
		this.getRapidTurnParameterCallback = getRapidTurnParameterCallback;
		Command command = CommandCenter
				.buildIntCommand(new int[] { 52, 17 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * 获取车辆侧翻的参数配置信息
	 */
	public void getRolloverParameter(
			onGetRolloverParameterCallback getRolloverParameterCallback) {
		// Answered by GETROLLOVERNPARAMETER, laid out like the turn reply.
		this.getRolloverParameterCallback = getRolloverParameterCallback;
		Command command = CommandCenter
				.buildIntCommand(new int[] { 52, 18 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * 打开连接盒子的wifi模式
	 */
	public void openWIFIMode() {
		Vispect_SDK_AppContext.getInstance().startWifi();
	}

	/*
	 * 希望将急加速的参数设置到设备
	 */
	public void rapidAccelerationSet(int rapidStart, int appearedNumber,
			int situationNumber, int alarmNumber,
			SetDeviceInfoCallback callback) {
		// Four one-byte fields in this order, each truncated to its low eight bits. The
		// RAPIDACCELERATIONSET reply goes to this callback.
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) rapidStart));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) appearedNumber));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) situationNumber));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) alarmNumber));
		Command command = CommandCenter.buildCommand(sb.toString(), new int[] {
				52, 4 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * 希望将急减速的参数设置到设备
	 */
	public void rapidDecelerationSet(int rapidStart, int appearedNumber,
			int situationNumber, int alarmNumber,
			SetDeviceInfoCallback callback) {
		// Same four-byte layout as rapidAccelerationSet; only the int pair differs, and the reply
		// comes as RAPIDDECELERATIONSET.
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) rapidStart));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) appearedNumber));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) situationNumber));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) alarmNumber));
		Command command = CommandCenter.buildCommand(sb.toString(), new int[] {
				52, 5 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * 希望将急转弯的参数设置到设备
	 */
	public void rapidTurnSet(int turnStart, int appearedNumber,
			int situationNumber, int alarmNumber, SetDeviceInfoCallback callback) {
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		// The first field uses intToBb instead of one byte, matching the two-byte value decoded
		// from the turn parameter reply.
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil
				.intToBb(turnStart)));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) appearedNumber));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) situationNumber));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) alarmNumber));
		Command command = CommandCenter.buildCommand(sb.toString(), new int[] {
				52, 6 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * 希望将车辆侧翻的参数设置到设备
	 */
	public void rolloverSet(int startYawAngularVelocity,
			int appearedNumber, int situationNumber, int alarmNumber,
			SetDeviceInfoCallback callback) {
		// Same layout as rapidTurnSet: a multi-byte first field and three single bytes, with the
		// result reported through ROLLOVERSET.
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil
				.intToBb(startYawAngularVelocity)));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) appearedNumber));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) situationNumber));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) alarmNumber));
		Command command = CommandCenter.buildCommand(sb.toString(), new int[] {
				52, 7 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * APP建立完WiFi通道后通知设备
	 */
	public void sendConnected(SetDeviceInfoCallback callback) {
		// Passing null clears the shared callback, which update() does on a valid GETIP reply, so
		// any pending set callback loses its reply.
		this.callback = callback;
		Command command = CommandCenter
				.buildIntCommand(new int[] { 32, 6 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/**
	 * 设置设备被通知推送数据的监听器
	 */
	public void setDevicePushCallback(onGetedDevicePushData callback) {
		// Replaces any earlier listener; pass null to stop receiving pushes.
		this.devicePushCallback = callback;
	}

	/*
	 * 设置前向碰撞的预案时间
	 */
	public void setHMWTime(int hmwTime, SetDeviceInfoCallback callback) {
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		// One byte only, so hmwTime is reduced to its low eight bits before sending.
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte) hmwTime));
		Command command = CommandCenter.buildCommand(sb.toString(), new int[] {
				39, 5 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * 设置WIFI热点的名字
	 */
	public void setTargetWIFIName(String value, SetDeviceInfoCallback callback)
			throws UnsupportedEncodingException {
		// Writes a timestamped note through Vispect_SDK_XuString.saveToFile before sending, on
		// every call.
		Vispect_SDK_XuString.saveToFile(Vispect_SDK_AppContext.getInstance()
				.getContext(), Vispect_SDK_XuString.getNowTime() + ":"
				+ "setTargetWIFIName be user");
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		// The name is sent as its UTF-8 bytes, so non-ASCII characters take several bytes each; a
		// null value throws before anything is sent.
		sb.append(Vispect_SDK_CodeUtil.bytesToString(value.getBytes("UTF-8")));
		Command command = CommandCenter.buildCommand(sb.toString(), new int[] {
				32, 3 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * 设置WIFI热点的密码
	 */
	public void setTargetWIFIPassword(String value,
			SetDeviceInfoCallback callback) throws UnsupportedEncodingException {
		Vispect_SDK_XuString.saveToFile(Vispect_SDK_AppContext.getInstance()
				.getContext(), Vispect_SDK_XuString.getNowTime() + ":"
				+ "setTargetWIFIPassword be user");
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		// Encoded like the WIFI name, with a different int pair, and the reply is matched under
		// SETTARGETWIFIPASSWORD.
		sb.append(Vispect_SDK_CodeUtil.bytesToString(value.getBytes("UTF-8")));
		Command command = CommandCenter.buildCommand(sb.toString(), new int[] {
				32, 4 });
		Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
	}

	/*
	 * 每秒向盒子取一次GPS和sensor
	 */
	volatile boolean isGeting = false;
	/**
	 * Stop flag read by the polling loop on every pass; volatile so a stop from another thread is
	 * seen.
	 */
	volatile boolean cantoget = true;

	/**
	 * synchronized with the isGeting check so two concurrent starts cannot launch two polling
	 * loops.
	 */
	public synchronized void startGetGPSSensor() {
		if (isGeting) {
			return;
		}
		isGeting = true;
		// Reset here so a loop started after an earlier stop keeps running.
		cantoget = true;
		Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new Runnable() {
					@Override
					public void run() {
						// Ends when the service requests close or stopGetGPSSensor clears
						// cantoget. Both are checked only between sleeps, so stopping can take up
						// to about one second.
						while (!Vispect_SDK_WIFIService.isNeedClose && cantoget) {
							// Each request's answer arrives as a GPSANDSENSORVALUE notification
							// and is forwarded to devicePushCallback.
							CommandCenter.postGpsSensorValues();
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								// An interrupt is logged and does not end the loop; only the two
								// flags stop it.
								e.printStackTrace();
							}
						}
						isGeting = false;
					}
				});
	}

	public void stopGetGPSSensor() {
		// Only signals the loop; it does not wait for the thread to finish.
		cantoget = false;
	}

	@Override
	public void update(Observable arg0, Object arg1) {
		// Every notification this observer receives is expected to be a NotificationData; the name
		// decides how getObject() is cast.
		NotificationData notify = (NotificationData) arg1;
		// Names are compared ignoring case, and a name that matches no branch is silently ignored.
		if ("ADASINFO".equalsIgnoreCase(notify.getName())) {
			ADASAlertEvent bean = (ADASAlertEvent) notify.getObject();
			if (devicePushCallback != null) {
				devicePushCallback.onADASAlert(bean);
			}
		} else if ("DASRECOGNITIONS".equalsIgnoreCase(notify.getName())) {
			DasRecognitions bean = (DasRecognitions) notify.getObject();
			if (devicePushCallback != null) {
				devicePushCallback.onGetedDasRecognitions(bean);
			}
		} else if ("OBDVEHICLE".equalsIgnoreCase(notify.getName())) {
			OBDVehicle bean = (OBDVehicle) notify.getObject();
			// Logs each periodic OBD upload even when no listener is set.
			Vispect_SDK_XuLog.d("接收到了周期性上次的OBD数据");
			if (devicePushCallback != null) {
				devicePushCallback.onGetedOBDVehicle(bean);
			}
		} else if ("GPSANDSENSORVALUE".equalsIgnoreCase(notify.getName())) {
			GPSSenserDatas bean = (GPSSenserDatas) notify.getObject();
			if (devicePushCallback != null) {
				devicePushCallback.onGetedGPSSenserDatas(bean);
			}
		} else if ("DRIVEREVENT".equalsIgnoreCase(notify.getName())) {
			DriverEvent bean = (DriverEvent) notify.getObject();
			if (devicePushCallback != null) {
				devicePushCallback.onGetedDriverEvent(bean);
			}
		} else if ("GETIP".equalsIgnoreCase(notify.getName())) {
			String message = (String) notify.getObject();
			if (!message.equals("0.0.0.0")) {
				AppPaths.ip = message;
				if (devicePushCallback != null) {
					// Tells the device the channel is up before the listener hears the IP. This
					// clears the shared set callback, so a SENDCONNECTED reply reaches no one.
					sendConnected(null);
					devicePushCallback.onGetIP(message);
				}
			} else {
				if (devicePushCallback != null) {
					devicePushCallback.onError(1043);
				}
			}
		} else if ("MODIFYHMWTIME".equalsIgnoreCase(notify.getName())) {
			String message = (String) notify.getObject();
			// Only the exact string "0000" counts as success. Any other reply must be hexadecimal,
			// e.g. "0102" gives onFail(258), or parseInt throws NumberFormatException.
			if (message.equals("0000")) {
				if (callback != null) {
					callback.onSuccess();
				}
			} else {
				if (callback != null) {
					// Parsed only when a callback exists, so a malformed reply with no listener is
					// ignored instead of throwing.
					int code = Integer.parseInt(message, 16);
					callback.onFail(code);
				}
			}
		} else if ("FOUNDATIONSET".equalsIgnoreCase(notify.getName())) {
			String message = (String) notify.getObject();
			// Same success and hex-error handling as the HMW time reply.
			if (message.equals("0000")) {
				if (callback != null) {
					callback.onSuccess();
				}
			} else {
				if (callback != null) {
					int code = Integer.parseInt(message, 16);
					callback.onFail(code);
				}
			}
		} else if ("RAPIDACCELERATIONSET".equalsIgnoreCase(notify.getName())) {
			String message = (String) notify.getObject();
			// Same pattern; the result goes to whichever set callback was stored last, not
			// necessarily rapidAccelerationSet's.
			if (message.equals("0000")) {
				if (callback != null) {
					callback.onSuccess();
				}
			} else {
				if (callback != null) {
					int code = Integer.parseInt(message, 16);
					callback.onFail(code);
				}
			}
		} else if ("RAPIDDECELERATIONSET".equalsIgnoreCase(notify.getName())) {
			String message = (String) notify.getObject();
			if (message.equals("0000")) {
				if (callback != null) {
					callback.onSuccess();
				}
			} else {
				if (callback != null) {
					int code = Integer.parseInt(message, 16);
					callback.onFail(code);
				}
			}
		} else if ("RAPIDTURNSET".equalsIgnoreCase(notify.getName())) {
			String message = (String) notify.getObject();
			if (message.equals("0000")) {
				if (callback != null) {
					callback.onSuccess();
				}
			} else {
				if (callback != null) {
					int code = Integer.parseInt(message, 16);
					callback.onFail(code);
				}
			}
		} else if ("ROLLOVERSET".equalsIgnoreCase(notify.getName())) {
			String message = (String) notify.getObject();
			if (message.equals("0000")) {
				if (callback != null) {
					callback.onSuccess();
				}
			} else {
				if (callback != null) {
					int code = Integer.parseInt(message, 16);
					callback.onFail(code);
				}
			}
		} else if ("COLLISIONSET".equalsIgnoreCase(notify.getName())) {
			String message = (String) notify.getObject();
			if (message.equals("0000")) {
				if (callback != null) {
					callback.onSuccess();
				}
			} else {
				if (callback != null) {
					int code = Integer.parseInt(message, 16);
					callback.onFail(code);
				}
			}
		} else if ("SETTARGETWIFINAME".equalsIgnoreCase(notify.getName())) {
			String message = (String) notify.getObject();
			if (message.equals("0000")) {
				if (callback != null) {
					callback.onSuccess();
				}
			} else {
				if (callback != null) {
					int code = Integer.parseInt(message, 16);
					callback.onFail(code);
				}
			}
		} else if ("SETTARGETWIFIPASSWORD".equalsIgnoreCase(notify.getName())) {
			String message = (String) notify.getObject();
			if (message.equals("0000")) {
				if (callback != null) {
					callback.onSuccess();
				}
			} else {
				if (callback != null) {
					int code = Integer.parseInt(message, 16);
					callback.onFail(code);
				}
			}
		} else if ("SENDCONNECTED".equalsIgnoreCase(notify.getName())) {
			String message = (String) notify.getObject();
			// The sendConnected(null) issued from the GETIP branch leaves callback null here, so
			// that reply reaches no listener.
			if (message.equals("0000")) {
				if (callback != null) {
					callback.onSuccess();
				}
			} else {
				if (callback != null) {
					int code = Integer.parseInt(message, 16);
					callback.onFail(code);
				}
			}
		} else if ("GETGPSSENSERBASICPARAMETER".equalsIgnoreCase(notify
				.getName())) {
			// basic GPS/sensor parameters are received but not handled
		} else if ("GETRAPIDACCELERATIONPARAMETER".equalsIgnoreCase(notify
				.getName())) {
			// Without a registered query callback the reply is not decoded at all.
			if (getRapidAccelerationParameterCallback == null)
				return;
			String message = (String) notify.getObject();
			// The message is turned into raw bytes. The reply must hold at least four, or the
			// indexing below throws ArrayIndexOutOfBoundsException.
			byte[] data = Vispect_SDK_CodeUtil.stringToByte(message);
			// Elements are signed Java bytes, so a device value of 200 reaches the callback as
			// −56.
			getRapidAccelerationParameterCallback.onSuccess(data[0], data[1],
					data[2], data[3]);
		} else if ("GETRAPIDDECELERATIONPARAMETER".equalsIgnoreCase(notify
				.getName())) {
			if (getRapidDecelerationParameterCallback == null)
				return;
			String message = (String) notify.getObject();
			byte[] data = Vispect_SDK_CodeUtil.stringToByte(message);
			getRapidDecelerationParameterCallback.onSuccess(data[0], data[1],
					data[2], data[3]);
		} else if ("GETSHARPTURNPARAMETER".equalsIgnoreCase(notify.getName())) {
			if (getRapidTurnParameterCallback == null)
				return;
			String message = (String) notify.getObject();
			byte[] data = Vispect_SDK_CodeUtil.stringToByte(message);
			// Bytes 0–1 are combined by bbToInt into one value, and bytes 2–4 are passed
			// unchanged, so at least five bytes are required.
			int shouldJudgeYaw = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data,
					0, 2));
			getRapidTurnParameterCallback.onSuccess(shouldJudgeYaw, data[2],
					data[3], data[4]);
		} else if ("GETROLLOVERNPARAMETER".equalsIgnoreCase(notify.getName())) {
			if (getRolloverParameterCallback == null)
				return;
			String message = (String) notify.getObject();
			byte[] data = Vispect_SDK_CodeUtil.stringToByte(message);
			int shouldJudgeYaw = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data,
					0, 2));
			getRolloverParameterCallback.onSuccess(shouldJudgeYaw, data[2],
					data[3], data[4]);
		} else if ("GETCOLLISIONPARAMETER".equalsIgnoreCase(notify.getName())) {
			if (getCollisionParameterCallback == null)
				return;
			String message = (String) notify.getObject();
			byte[] data = Vispect_SDK_CodeUtil.stringToByte(message);
			// Three two-byte values at offsets 0, 2 and 4, then single bytes 6, 7 and 8: the same
			// order collisionSet sends, requiring at least nine bytes.
			int MTTC = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, 0,
					2));
			int TTC = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, 2, 2));
			int TTCD = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, 4, 2));
			getCollisionParameterCallback.onSuccess(MTTC, TTC, TTCD, data[6],
					data[7], data[8]);
		} else if ("GETHMWTIME".equalsIgnoreCase(notify.getName())) {
			if (getHMWTimeCallback == null)
				return;
			String message = (String) notify.getObject();
			byte[] data = Vispect_SDK_CodeUtil.stringToByte(message);
			// Only the first byte is used. Any further bytes in the reply are ignored.
			getHMWTimeCallback.onSuccess(data[0]);
		}
	}

}
