/*
 * Decodes hex-encoded reply frames from a connected device, arriving over BLE or a socket, and
 * republishes each decoded result through the notification center; it also builds outgoing Command
 * objects. Notifications are keyed either by a name or by the decimal string of a key or command
 * byte. dispatchResponse is the single entry point: it splits a frame into a serial, a key byte, a
 * command byte, a result code and the content, then routes on key and command to private handlers
 * that parse fixed-width records into beans or maps. The app context's G2 flag changes how every
 * frame is split and which keys return early. handleSoftwareVersion sets that flag from the
 * application version string, so frames that arrive before then are split by whatever value the
 * flag holds at that moment. Static state is shared across calls: the two listeners, the last
 * calibration progress, the debug-text switch, and a GPS/sensor holder that 0x34 and 0x35 replies
 * fill and postGpsSensorValues reads.
 */
package controller;

import android.graphics.PointF;
import android.util.Log;

import app.AppPaths;
import app.Vispect_SDK_AppContext;

import bean.ADASAlertEvent;
import bean.Command;
import bean.Content;
import bean.DVRInfo;
import bean.DasLaneMarking;
import bean.DasLaneMarkings;
import bean.DasPedestrian;
import bean.DasPedestrians;
import bean.DasRecognitions;
import bean.DasVehicle;
import bean.DasVehicles;
import bean.DrawShape;
import bean.DriverEvent;
import bean.G2DVRInfo;
import bean.GPSData;
import bean.GPSData_V;
import bean.GPSSenserDatas;
import bean.OBDVehicle;
import bean.Satellite;
import bean.SenserData;

import interf.BleLoginListener;
import interf.OnWifiOpenListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

import service.Vispect_SDK_BleService;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

/**
 * Every member is static and the class is used without instances, so the listeners and the parsed
 * GPS/sensor state are shared by all callers in the process.
 */
public final class CommandCenter {
	/**
	 * Compared, after conversion with bbToInt, against a failed login result in
	 * handleBleLoginResult; a result equal to its value reaches no listener callback.
	 */
	private static byte[] failCodeBytes = new byte[]{0x00, 0x00};// 失败返回码
	/**
	 * A login result equal to this value, converted with bbToInt, makes handleBleLoginResult call
	 * onPassworderro after the connection has been dropped.
	 */
	private static byte[] passwordErrorCodeBytes = new byte[]{0x01, 0x01};// 密码错误返回码
	private static byte[] extraCodeBytes = new byte[]{0x04, 0x07};//额外返回码
	/**
	 * Holds the last value from a 0x22/"03" reply, parsed from the content as hex, so content "64"
	 * stores 100; it is only ever overwritten, never reset.
	 */
	private static int correctingProgress = 0;//记录校正的进度值
	/**
	 * Only one listener is held; login replies call it only when it is non-null.
	 */
	private static BleLoginListener bleLoginListener;
	/**
	 * Receives WIFI open outcomes from handleWifiResult; while it is null those outcomes are
	 * dropped with no other signal.
	 */
	private static OnWifiOpenListener wifiOpenListener;
	/**
	 * Filled piecewise without posting anything: 0x35/01 replies replace its GPS array and 0x34/09
	 * replies replace its sensor array; postGpsSensorValues publishes the current pair.
	 */
	private static GPSSenserDatas gpsSenserDatas = new GPSSenserDatas();
	/**是否作为调试显示 */
	public static boolean showDebugValues = false;

	/**
	 * 建立指令事件
	 * 
	 * @param key  命令的关键字
	 * @param values 命令的格式数据
	 * 
	 * @return Command 返回已经封装好的指令对象
	 */
	public static Command buildCommand(String key, int... values) {
		// A new Command and Content are made on every call. Unlike the flagged builders, which
		// pass false, this one passes true as the first argument to Content.create. bulid runs
		// after setContent, so it sees the content that was just attached.
		Command command = new Command();
		Content content = new Content();
		content.create(true, key, values);
		command.setContent(content);
		command.bulid();
		return command;
	}

	/**
	 * @param oldTextValue 未使用
	 * 
	 * @return  Command　返回用TEXT的格式进行已经封装好的指令
	 */
	public static Command buildFlaggedTextCommand(boolean oldTextValue,
			String key, int... values) {
		// The boolean parameter is never read; the string key and the values go to Content.create
		// with false as the flag.
		Command command = new Command();
		Content content = new Content();
		content.create(false, key, values);
		command.setContent(content);
		command.bulid();
		return command;
	}

	/**
	 * @param oldHexValue 未使用
	 * 
	 * @return  Command 返回用BYTE的格式进行已经封装好的指令
	 */
	public static Command buildFlaggedBytesCommand(boolean oldHexValue,
			byte[] key, int... values) {
		// Same steps as the text form, except that Content.create receives a byte-array key; the
		// leading boolean parameter is ignored here as well.
		Command command = new Command();
		Content content = new Content();
		content.create(false, key, values);
		command.setContent(content);
		command.bulid();
		return command;
	}

	/**
	 * 建指令事件，使用INT值的命令就可以调用此方法
	 * @param oldHexValue  未使用
	 * @param values  参数
	 * @return  Command　返回值
	 */
	public static Command buildFlaggedIntCommand(boolean oldHexValue,
			int... values) {
		// No key is given: only the int values go to Content.create, with false as the flag, and
		// the boolean parameter is not read.
		Command command = new Command();
		Content content = new Content();
		content.create(false, values);
		command.setContent(content);
		command.bulid();
		return command;
	}

	/**
	 * 建指令事件
	 * @param values 命令的格式数据
	 * @return  Command　返回值
	 */
	public static Command buildIntCommand(int... values) {
		// Content.create receives only the values, with no flag, which selects a different
		// overload from buildFlaggedIntCommand.
		Command command = new Command();
		Content content = new Content();
		content.create(values);
		command.setContent(content);
		command.bulid();
		return command;
	}

	/**
	 * 格式化一个数字为XX.X的形式
	 */
	private static String formatOneDecimal(float value) {
		// "##0.0" keeps at least one integer digit and one fraction digit, so 3.14159 gives "3.1",
		// and zero skips the formatter and returns "0.0". The vehicle label code compares this
		// output with "99.9s" and "-1.0s", so changing the pattern also changes those checks.
		java.text.DecimalFormat df = new java.text.DecimalFormat("##0.0");
		return value != 0 ? df.format(value) : "0.0";
	}

	/**
	 * 格式化一个数字为XX.XX的形式
	 */
	private static String formatTwoDecimals(float value) {
		// The value is widened to double before formatting, so 3.14159 gives "3.14"; exactly zero
		// returns "0.00" without formatting.
		double d = value;
		if (d != 0.0) {
			return new DecimalFormat("##0.00").format(d);
		}
		return "0.00";
	}

	/**
	 * 向UI层报告传感器、GPS的值
	 */
	public static void postGpsSensorValues() {
		// A new holder is posted rather than the shared one. It carries whatever GPS and sensor
		// arrays the last 0x35/01 and 0x34/09 replies stored, so it reflects only the replies
		// received so far.
		GPSSenserDatas d = new GPSSenserDatas();
		d.setmGps(gpsSenserDatas.getmGps());
		d.setmSenserArr((gpsSenserDatas.getmSenserArr()));
		Vispect_SDK_NotifyCenter.postNotification("GPSANDSENSORVALUE",
				d);
	}

	/**解析并转发设备推送的ADAS数据 */
	public static void parseAdasData(String content) {
		try {
			// Two input shapes are accepted. For G2 devices the argument is the four-character
			// result code passed by dispatchResponse, and only its first byte is forwarded;
			// otherwise the argument must be a complete hex frame.
			if (Vispect_SDK_AppContext.getInstance().isG2Device()) {
			ArrayList<Byte> bars = new ArrayList<Byte>();
			byte b1=Integer.valueOf(content
					.substring(0, 2),16).byteValue();
			bars.add(b1);
			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x40),
					bars);
			}else {
			// On the non-G2 path the frame's second byte must be 0x40; any other value returns
			// without posting.
			if (Integer.valueOf(content.substring(2,  4),16) != 0x40) {
				return;
			}
			// Six characters (three bytes) are dropped at each end, leaving the payload; a
			// 20-character frame leaves 8 characters, which is 4 bytes.
			String tempContent = content.substring(6, content.length()-6);
			int count = tempContent.length()/2;
			ArrayList<Byte> bars = new ArrayList<Byte>();
			// Each pair of hex characters becomes one byte; byteValue keeps only the low eight
			// bits, so "FF" becomes -1.
			for (int i = 0; i < count; i++) {
				byte b=Integer.valueOf(tempContent
						.substring(i << 1, (i << 1)+2),16).byteValue();
				bars.add(b);
			}
			// Both branches post under "64", the decimal string of 0x40.
			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x40),
					bars);
				}
		} catch (Exception e) {
			// Any parse failure, such as a frame too short for the substrings, is logged and
			// nothing is posted.
			e.printStackTrace();
			Vispect_SDK_XuLog.e("CommandCenter", "解析ADAS数据出错!");
		}
	}

	/**
	 * CAN数据过滤和回看相关指令的结果处理
	 * @param subCommand  子命令
	 * @param resultCode  返回码
	 * @param content  后续数据
	 */
	private static void handleCanFilterResult(int subCommand, String resultCode, String content) {
		// Only sub-command 12 uses this default key; sub-commands 4 to 9 overwrite it before the
		// shared post at the end.
		String key = "GET_BEFILTERLIST_SIZE";
		switch (subCommand) {
		// Sub-commands 4 to 9 forward the raw result code under their own key; dispatchResponse
		// handles 0 to 3 itself and never passes them here.
		case 4:
			key = "START_GETALLCANDATA";
			break;
		case 5:
			key = "START_TOFILTEROUTCHANGEDDATA";
			break;
		case 6:
			key = "START_TOFILTEROUTFIXEDDATA";
			break;
		case 7:
			key = "RESTARTTOCRACK";
			break;
		case 8:
			key = "STARTREVIEW";
			break;
		case 9:
			key = "STOP_REVIEW";
			break;
		case 10:
			// Sub-commands 10 and 11 post the content on result "0000" and null otherwise, then
			// return so that the shared post below is skipped.
			Vispect_SDK_NotifyCenter.postNotification("GET_BEFILTERLIST",
					resultCode.equals("0000") ? content : null);
			return;
		case 11:
			Vispect_SDK_NotifyCenter.postNotification("GET_REVIEWSTATUS",
					resultCode.equals("0000") ? content : null);
			return;
		case 12:
			// 过滤列表的大小：成功时发送内容，否则发送null
			resultCode = resultCode.equals("0000") ? content : null;
			break;
		default:
			// Sub-commands not listed post nothing at all.
			return;
		}
		// Reached for 4 to 9 and for 12. For 12, resultCode now carries the content or null, so
		// command "0c" with result "0000" posts the content under GET_BEFILTERLIST_SIZE.
		Vispect_SDK_NotifyCenter.postNotification(key, resultCode);
	}

	/**
	 * 重启设备输给UI层
	 * 
	 * @param content
	 */
	private static void handleRebootOrReset(String key, String content) {
		//重启或恢复设备出厂设
		int state = Integer.parseInt(key,16);
		// key is the command byte and content is the reply's result code. State 0 posts the reset
		// notification, 1 posts the reboot notification, and any other value posts nothing.
		switch (state) {
		case 0x00:
			Vispect_SDK_NotifyCenter.postNotification("RESETDEVICEDATA",
					content);
			break;
		case 0x01:
			Vispect_SDK_NotifyCenter.postNotification("REBOOTDEVICE",
					content);
			break;
		}

	}

	/**
	 * 处理登录设备的返回结果
	 * @param ykkStr  返回的码
	 * @param oldBbValue  顺序号
	 * @param ykkLenStr  数据包中的命令字节
	 */
	private static void handleBleLoginResult(String ykkStr, String oldBbValue,
			String ykkLenStr) {
		// ykkStr is the four-character result code, oldBbValue is the frame's serial field, and
		// ykkLenStr is the frame's second header byte, all as passed by dispatchResponse.
		Vispect_SDK_XuLog.e("CommandCenter", "连接设备的返回码：" + ykkStr);
		// On a zero result the serial is saved and the device is marked enabled before anything is
		// posted, so listeners that read AppPaths already see the new values.
		if (Integer.valueOf(ykkStr, 16) == 0) {
			// 设备连接成功
			AppPaths.init(Vispect_SDK_AppContext.getInstance().getContext()).saveSerialNumber(oldBbValue);
			AppPaths.init(Vispect_SDK_AppContext.getInstance().getContext()).setEnabled(true);
			Vispect_SDK_NotifyCenter.postNotification("BLE_LOGIN_SUCCESS",
				"BLE_LOGIN_SUCCESS");
			// A nonzero header byte selects connect mode 1 and direct connection. reset runs only
			// on the change from not-direct to direct, so a repeated direct login does not reset
			// again.
			if (Integer.valueOf(ykkLenStr, 16) != 0x00) {
				Vispect_SDK_AppContext.getInstance().setConnectMode(1);
				if (!Vispect_SDK_AppContext.getInstance().isDirectConnected()) {
					Vispect_SDK_AppContext.getInstance().setDirectConnected(true);
					Vispect_SDK_AppContext.getInstance().reset();
				}
			} else {
				// A zero header byte selects mode 0 and clears direct connection, with no reset.
				Vispect_SDK_AppContext.getInstance().setConnectMode(0);
				Vispect_SDK_AppContext.getInstance().setDirectConnected(false);
			}
			// The listener is told only after the BLE_LOGIN_SUCCESS notification has been posted.
			if (bleLoginListener != null) {
				bleLoginListener.onSuccess();
			}
		} else {
			// Any nonzero result first disconnects the current device address, then chooses the
			// listener callback.
			Vispect_SDK_AppContext.getInstance().getBleService()
					.disconnect(Vispect_SDK_BleService.getDeviceAddress());
			// The result parsed as hex is compared with passwordErrorCodeBytes converted by
			// bbToInt; a match reports a password error.
			if (Vispect_SDK_CodeUtil.bbToInt(passwordErrorCodeBytes) == Integer
					.valueOf(ykkStr, 16)) {
				if (bleLoginListener != null) {
					bleLoginListener.onPassworderro();
				}
			} else if (Vispect_SDK_CodeUtil.bbToInt(failCodeBytes) != Integer
					.valueOf(ykkStr,16)) {
				// Any other result that differs from the value of failCodeBytes reports
				// onFail(1022); a result equal to that value triggers no callback.
				if (bleLoginListener != null) {
					bleLoginListener.onFail(1022);
				}
			}
		}
	}

	/**
	 * 打开WIFI回复结果处理
	 * @param key	返回码
	 * @param result	后续结果
	 * @param content	后续结果
	 * @param content2  后续结果
	 */
	private static void handleWifiResult(String key, String result,
			String content, String content2) {

		// Called from the 0x20 branch of dispatchResponse. There, key is the command byte, content
		// is the first eight characters of the decoded reply and content2 is the rest.
		int resultCode = Integer.valueOf(result, 16);
		if (resultCode==0) {
			
			// Commands 1 and 2 both count as success. content is stored as the password and
			// content2 as the SSID, and the listener receives the SSID first, then the password.
			if (1 == Integer.valueOf(key, 16)
					|| 2 == Integer.valueOf(key, 16)) {
				/**开启WIFI成功 */
				
				AppPaths.init(Vispect_SDK_AppContext.getInstance().getContext()).saveWifiPassword(content);
				AppPaths.init(Vispect_SDK_AppContext.getInstance().getContext()).saveWifiSsid(content2);
				if (wifiOpenListener != null) {
					wifiOpenListener.onSuccess(content2, content );
				}
				
			} else if (Integer.valueOf(key, 16) != 0) {
				
				// Any other nonzero command with a zero result reports failure, using the command
				// value as the code; command 0 reports nothing.
				if (wifiOpenListener != null) {
					wifiOpenListener.onFail(Integer.valueOf(key, 16));
				}
				
			}
			
		} else {
			// A nonzero result reports failure with the command value, not with the result code.
			if (wifiOpenListener != null) {
				wifiOpenListener.onFail(Integer.valueOf(key, 16));
			}
			
		}
	}
	
	/**
	 * 车辆状态的解析处理
	 */
	private static void handleVehicleStatus(String key, String content,
			byte[] bb) {
		String ykkLenStr;
		ykkLenStr = key;
		StringBuffer s = new StringBuffer();
		for (int j = 0; j < bb.length; j++) {
			s.append(String.format("%02x", bb[j]));
		}

		// Only a zero result is decoded, and for G2 devices the caller forces "00". The content is
		// fixed-offset hex: voltage comes from characters 0-3 read unsigned and multiplied by
		// 0.01, so "04B0" gives 1200 × 0.01 = 12.00 V.
		if (Integer.valueOf(ykkLenStr, 16) == 0x00) {
			StringBuffer sb = new StringBuffer();
			// The map goes to listeners on "40" under fixed numeric keys; sb only feeds the log
			// line.
			HashMap<Integer, String> map= new HashMap<Integer, String>();
			
			map.put(2816, Vispect_SDK_XuString.formatFloatNumber2(0.01f*Long.valueOf(content.substring(0, 4),16))
					+ "V");
			sb.append("       电压:" + 0.01*Long.valueOf(content.substring(0, 4),16) + "V");

			map.put(2048, Long.valueOf(content.substring(4, 8),16)
					+ "rpm");
			sb.append("       发动机转速:" + Long.valueOf(content.substring(4, 8),16) + "rpm");

			// One-byte fields such as speed, coolant temperature and remaining percentage take two
			// hex characters each; Long.valueOf reads them unsigned, so "FF" is 255.
			map.put(2304, Long.valueOf(content.substring(8, 10),16) + "KM/H");
			sb.append("       车速:" + Long.valueOf(content.substring(8, 10),16) + "KM/H");

			map.put(1792, Long.valueOf(content.substring(10, 12),16) + "℃");
			sb.append("       冷却液温度:" + Long.valueOf(content.substring(10, 12),16) + "℃");

			map.put(3072, Vispect_SDK_XuString.formatFloatNumber2(0.01f*Long.valueOf(content.substring(12, 16),16))+ "L");
			sb.append("       瞬时油耗:" + 0.01*Long.valueOf(content.substring(12, 16),16) + "L");

			map.put(3328, Vispect_SDK_XuString.formatFloatNumber2(0.01f*Long.valueOf(content.substring(16, 20),16))+ "L");
			sb.append("       平均油耗:" + 0.01*Long.valueOf(content.substring(16, 20),16) + "L");

			// Four-byte counters take eight hex characters: total mileage comes from characters
			// 20-27 and accumulated fuel from 28-35.
			map.put(3584, Long.valueOf(content.substring(20, 28),16) + "KM");
			sb.append("       总里程:" + Long.valueOf(content.substring(20, 28),16) + "KM");

			map.put(3840, Long.valueOf(content.substring(28, 36),16) + "L");
			sb.append("       累计耗油量:" + Long.valueOf(content.substring(28, 36),16) + "L");

			map.put(2560, Long.valueOf(content.substring(36, 38),16) + "%");
			sb.append("       剩余流量:" + Long.valueOf(content.substring(36, 38),16) + "%");

			// Characters 38-39 are skipped. Characters 40-43 hold a 16-bit field, which is stored
			// as raw text under its key and also decoded below.
			map.put(7936, (content.substring(40, 44)));
			
			sb.append("       左右转向:" + content.substring(40, 44));

			// Bit 0x08 posts LIGHTLEFT, 0x10 posts LIGHTRIGHT, 0x40 posts WIPER and 0x100 posts
			// BRAKE; one reply can fire several of these, each as a separate OBDCRACKVALUEPOST
			// notification.
			byte[] nb1 = Vispect_SDK_CodeUtil.stringToByte(content.substring(40, 44));
			//左右转向灯
			int leftandLight = Vispect_SDK_CodeUtil.bbToInt(new byte[] { nb1[0], nb1[1]});
			Vispect_SDK_XuLog.e("收到车况的数据："+leftandLight);
			if((leftandLight&8)==9){
				Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");
			}
			if((leftandLight&0x10)==17){
				Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");
			}
			if((leftandLight&8)==8){
				Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");
			}
			if((leftandLight&0x10)==16){
				Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");
			}
			if((leftandLight&0x40)==64){
				Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "WIPER");
			}
			if((leftandLight&0x100)==256){
				Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "BRAKE");
			}
			Vispect_SDK_XuLog.e("收到车况的数据："+sb.toString());
			// The map goes out under "40", the decimal string of 0x28, after the individual bit
			// notifications.
			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x28), map);

		}
	}

	/***
	 * 返回数据的解析分发
	 * 
	 * @param bleResultContent
	 *            十六进制形式的返回数据
	 * @param bb
	 *            原生数据
	 * @param type
	 *            0为BLE，1为SOCKET
	 */
	public static void dispatchResponse(String bleResultContent, byte[] bb,
			int type) {
		// PeloadLength
		int payloadLength = (bleResultContent.length() - 14) / 2;
		// payloadLength counts the bytes between an eight-character header and a six-character
		// tail, so a 34-character frame gives (34 - 14) / 2 = 10 bytes. Everything below runs
		// inside one try, so a malformed frame stops at the first bad substring or parse.
		try {
			// Type 0 frames are logged and also appended to a file with a timestamp; type 1 frames
			// are only logged; other type values skip logging but are still dispatched.
			if (type == 0) {
				Vispect_SDK_XuLog.e("CommandCenter", "收到BLE返回的数据：" + bleResultContent);
				Vispect_SDK_XuString.saveToFile(
						Vispect_SDK_AppContext.getInstance().getContext(),
						Vispect_SDK_XuString.getNowTime() + ":收到BLE返回的数据      "
								+ bleResultContent);

			} else if (type == 1) {
				Vispect_SDK_XuLog.e("CommandCenter", "收到SOCKET返回的数据：" + bleResultContent);

			}
			// On a non-G2 device, a second byte of 0x41 marks a status frame. Only its first
			// payload byte is read: "01" sets the device error flag and posts DEVICEERRO, and any
			// other value is ignored.
			if (bleResultContent.substring(2, 4).equals("41")&&!Vispect_SDK_AppContext.getInstance().isG2Device()) {
				String oldBbValue = bleResultContent.substring(8, 10);
				if (oldBbValue.equals("01")) {
					Vispect_SDK_AppContext.getInstance().setDeviceError(true);
					Vispect_SDK_NotifyCenter.postNotification("DEVICEERRO", 0x01);
				}
			} else {
				
				// ids is the payload. 8 + 2 × payloadLength equals the frame length minus six, so
				// the frame's last three bytes never reach a handler.
				String ids = bleResultContent.substring(8, 8
						+ (payloadLength << 1));
				// Payload layout: a four-byte serial in characters 0-7, the key byte in 8-9, the
				// command byte in 10-11, a two-byte result code in 12-15, then the content.
				String sn = ids.substring(0,8);
				// 命令的关键字
				String key = ids.substring(8,10);
				String command = ids.substring(10,12);
				// These G2 checks run before resultCode is cut, so such replies may be shorter
				// than 16 payload characters. Each posts the command byte under a negative key
				// (0xBE posts under "-66"), except 0xB9, which posts nothing.
				if (Integer.valueOf(key,16) == 0xB9&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					return;
				}
				if (Integer.valueOf(key,16) == 0xBE&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-66),
							command);
					return;
				}
				if (Integer.valueOf(key,16) == 0xBA&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-70),
							command);
					return;
				}
				if (Integer.valueOf(key,16) == 0xBB&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-69),
							command);
					return;
				}
				if (Integer.valueOf(key,16) == 0xBF&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-33),
							command);
					return;
				}
				if (Integer.valueOf(key,16) == 0xBD&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-67),
							command);
					return;
				}
				// G2 hardware-version replies pass everything after the command byte, without
				// splitting off a result code.
				if (Integer.valueOf(key,16) == 0xA4&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					Vispect_SDK_XuLog.d("收到查询S款硬件版本的回复");
					handleHardwareVersion(ids.substring(12));
					return;
				}			
				// From here on the payload must hold at least 16 characters; otherwise substring
				// throws and the outer catch ends the dispatch.
				String resultCode = ids.substring(12,16);
				// G2 replies with keys 0x61, 0x62, 0x16, 0xA2 and 0xA3 forward only the result
				// code under the decimal key, so 0xA2 posts under "162".
				if (Integer.valueOf(key,16) == 0x61&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x61),
							resultCode);
					return;
				}
				if (Integer.valueOf(key,16) == 0x62&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x62),
							resultCode);
					return;
				}
				// There is no return after this post, so a G2 0x60 reply continues through the
				// checks below and into the main switch, which has no 0x60 case.
				if (Integer.valueOf(key,16) == 0x60&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x60),
							ids.substring(12,ids.length()));
				}
				
				// G2 ADAS replies pass only the result code to parseAdasData, which forwards its
				// first byte.
				if (Integer.valueOf(key,16) == 0x40&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					parseAdasData(resultCode);
					return;
				}
				
				if (Integer.valueOf(key,16) == 0x16&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x16),
							resultCode);
					return;
				}
				
				if (Integer.valueOf(key,16) == 0xA2&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0xA2),
							resultCode);
					return;
				}
				
				if (Integer.valueOf(key,16) == 0xA3&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0xA3),
							resultCode);
					return;
				}
				Vispect_SDK_CodeUtil.bbToInt(extraCodeBytes);
				String content;
				// 非G2设备的数据末尾带有校验位
				if (Vispect_SDK_AppContext.getInstance().isG2Device()) {
					content = ids.substring(16,ids.length());
				}else {
					content = ids.substring(16,ids.length()-2);
				}
				// G2 0x65 replies post the result code and content together, under "101".
				if (Integer.valueOf(key,16) == 0x65&&Vispect_SDK_AppContext.getInstance().isG2Device()) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x65),
							ids.substring(12,ids.length()));
					return;
				}
				// A nonzero result is only logged here; the switch still runs, and each case
				// decides whether to forward the content, null or the code.
				if (Integer.valueOf(resultCode,16)!=0) {
					Vispect_SDK_XuLog.e("CommandCenter","has a error resultcode ："+resultCode+" of "+
							key+command);
				}
				// Keys are matched as integers, but many inner branches compare the command as a
				// two-character lowercase string such as "0a", so those string cases assume
				// lowercase hex.
				switch (Integer.valueOf(key,16)) {
				case 0xA4:
					handleHardwareVersion(ids.substring(12));
					break;
				case -71:
					break;
				// Login reply: commands 1 and 2 are ignored here. Any other command is treated as
				// the login result, and the frame's second byte tells handleBleLoginResult which
				// connection mode to use.
				case 0x01:
					if (1==Integer.valueOf(command, 16)
							|| 2 == Integer.valueOf(command, 16)) {
						break;
					} else {
						handleBleLoginResult(resultCode, sn, bleResultContent.substring(2, 4));
					}

					break;
				// 0x11 and 0x12 forward the result code and content together, under "17" and "18".
				case 0x11:
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x11),
							ids.substring(12,ids.length()));
					break;
				case 0x12:
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x12),
							ids.substring(12,ids.length()));
					break;
				case 0x16:
					break;
				case 0x20: {
					//WIFI控制
					if (3 == Integer.valueOf(command,16)) {
						// WIFI commands 3, 4 and 6 forward the result code. Command 5 converts the
						// content hex to bytes and reads them as UTF-8 for GETIP.
						Vispect_SDK_NotifyCenter.postNotification("SETTARGETWIFINAME", resultCode);
						break;
					}
					if (4 == Integer.valueOf(command,16)) {
						Vispect_SDK_NotifyCenter.postNotification("SETTARGETWIFIPASSWORD", resultCode);
						break;
					}
					if (6 == Integer.valueOf(command,16)) {
						Vispect_SDK_NotifyCenter.postNotification("SENDCONNECTED", resultCode);
						break;
					}
					if (5 == Integer.valueOf(command,16)) {
						Vispect_SDK_NotifyCenter.postNotification("GETIP",
								new String(Vispect_SDK_CodeUtil.stringToByte(content), "UTF-8"));
						break;
					}
					// Other WIFI commands need a zero result; on failure the outcome is only
					// logged, and neither the listener nor a notification is told.
					if (Integer.valueOf(resultCode,16) != 0) {
						Vispect_SDK_XuLog.d("wifiControl RESULT FAIL");
						break;
					}
					// Each pair of hex characters becomes one byte, and the text is then built
					// with the platform default charset. Its first eight characters become the
					// password and the rest the SSID, so a reply shorter than eight characters
					// throws, and the outer handler catches it.
					byte[] wifiBytes = new byte[content.length() / 2];
					for (int i = 0; i < wifiBytes.length; i++) {
						int st = i << 1;
						wifiBytes[i] = Integer.valueOf(content.substring(st, st + 2), 16).byteValue();
					}
					StringBuffer s = new StringBuffer();
					for (int i = 0; i < wifiBytes.length; i++) {
						s.append(String.format("%02x", wifiBytes[i]));
					}
					String wifiInfo = new String(wifiBytes);
					handleWifiResult(command, resultCode, wifiInfo.substring(0, 8),
							wifiInfo.substring(8, wifiInfo.length()));
					break;
				}
				case 0x21:
					// For 0x21, "01" forwards the car-info result. "02" posts CAR_WIDTH with the
					// result code and also the CPU temperature content, "03" posts the battery
					// temperature, and any other command is parsed as vehicle dimensions.
					if (command.equals("01")) {
						Vispect_SDK_NotifyCenter.postNotification(
								"UPDCARINFO", resultCode);
					} else if (command.equals("02")) {
						Vispect_SDK_NotifyCenter.postNotification(
								"CAR_WIDTH", resultCode);
						//发送CPU温度
						Vispect_SDK_NotifyCenter.postNotification(
								"GETCPUTEMPERATURE", 
								Integer.valueOf(resultCode,16) != 0 ? null :content);
					}   
					else if (command.equals("03")) {
						//发送电池温度
						Vispect_SDK_NotifyCenter.postNotification(
								"GETBATTERYTEMPERATURE", 
								Integer.valueOf(resultCode,16) != 0 ? null :content);
					}else {
						handleCameraInfo(resultCode, content);
					}
					break;
				case 0x22: {
					// Two dispatches run on the same command: this if-chain handles 0x00, 0x0b and
					// 0x16, and the string switch below handles "01" to "11". Their values do not
					// overlap, so each command reaches at most one handler.
					int progressType = Integer.valueOf(command,16);
					if (progressType == 0x00) {
						handleCameraDistance(resultCode, content);
					} else if (progressType == 0x0b) {
						Vispect_SDK_NotifyCenter.postNotification("GETOBDUPDATAPROGRESS",
								Integer.valueOf(resultCode,16) == 0 ? content : null);
					} else if (progressType == 0x16) {
						Vispect_SDK_NotifyCenter.postNotification("GETNETUPDATAPROGRESS",
								Integer.valueOf(resultCode,16) == 0 ? content : null);
					}
					switch (command) {
					case "01":
						Vispect_SDK_NotifyCenter.postNotification(
								"UPDCARINFO", resultCode);
						break;
					case "02"://校正中心点
						Vispect_SDK_XuLog.e("CommandCenter", "收到打开校正的回复："+resultCode);
						Vispect_SDK_NotifyCenter.postNotification(
								"STARTCORRECTING", resultCode);
						break;
					case "03"://收到校正的进度
						Vispect_SDK_XuLog.e("CommandCenter", "收到校正的进度："+content);
						// The progress arrives as hex and is stored in the shared field before
						// posting, so "64" becomes 100.
						correctingProgress = Integer.parseInt(content, 16);
						Vispect_SDK_NotifyCenter.postNotification(
								"CORRECTINGPROGRESS", correctingProgress);
						break;
					case "04":
						Vispect_SDK_XuLog.e("CommandCenter", "收到中心点："+content);
						// A center point needs exactly 16 characters: two four-byte ints, x then
						// y, read with byteArrayToInt. Any other length posts nothing.
						if (content.length()==16) {
							int X = Vispect_SDK_CodeUtil.byteArrayToInt(
							Vispect_SDK_CodeUtil.stringToByte(content.substring(0, 8)));
							int Y = Vispect_SDK_CodeUtil.byteArrayToInt(
									Vispect_SDK_CodeUtil.stringToByte(content.substring(8, 16)));
							Vispect_SDK_XuLog.e("CommandCenter", "收到中心点具体坐标：   x:"+X+"    y:"+Y);
							PointF point = new PointF(X, Y);
							Vispect_SDK_NotifyCenter.postNotification(
									"CENTERPOINT", point);
						}
						break;
					case "05":
						Vispect_SDK_XuLog.e("CommandCenter", "收到设置UUID的结果返回了："+resultCode);
						Vispect_SDK_NotifyCenter.postNotification(
								"SETUUIDRESULT", resultCode);
						break;
					case "06":
						Vispect_SDK_XuLog.e("CommandCenter", "收到获取UUID的结果返回了："+resultCode);
						// Listeners receive a reply either way: the content on success and null on
						// failure.
						if (Integer.valueOf(resultCode, 16)==0x00) {
							Vispect_SDK_NotifyCenter.postNotification(
									"GETUUIDRESULT", content);
						}else {
							Vispect_SDK_NotifyCenter.postNotification(
									"GETUUIDRESULT", null);
						}
						break;
					case "07":
						// The get-style commands below share one rule: a zero result posts the
						// content, and any other result posts null.
						Vispect_SDK_NotifyCenter.postNotification(
								"GETSDCARDSTATUS", 
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					case "08":
						Vispect_SDK_NotifyCenter.postNotification(
								"GETCELLVOLTAGE", 
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					case "09":
						Vispect_SDK_NotifyCenter.postNotification(
								"GETCAMERASTATUS", 
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					case "0a":
						Vispect_SDK_NotifyCenter.postNotification(
								"GET485STATUS", 
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					case "0c":
						Vispect_SDK_NotifyCenter.postNotification(
								"SETCAMERACENTERPOINT", 
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					case "0d":
						Vispect_SDK_NotifyCenter.postNotification(
								"CENTER_POINT_LOW", 
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					case "0e":
						Vispect_SDK_NotifyCenter.postNotification(
								"STARTSPEEDCALIBRATION", 
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					case "0f":
						// Commands "0f" and "11" post under the numeric keys "15" and "17"; "17"
						// is also the key used for 0x11 replies.
						Vispect_SDK_NotifyCenter.postNotification(
								String.valueOf(0x0f), 
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					case "10":
						Vispect_SDK_NotifyCenter.postNotification(
								"SETCAMERATYPE", resultCode);
						break;
					case "11":
						Vispect_SDK_NotifyCenter.postNotification(
								String.valueOf(0x11), 
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					
					default:
						break;
					}
					break;
				}

				case 0x23:
					handleVersionInfo(resultCode, content);
					break;
				case 0x24: {
					// 文件列表
					int listType = Integer.valueOf(command,16);
					// List type 0 posts under "36" (0x24) and type 1 under GETADASWARRINGVIDEOS,
					// both through the coded parser. Type 2 uses the 29-byte binary layout, types
					// 5 and 6 use the inline 16-byte layout, and other types post nothing.
					if (listType == 0x00) {
						handleCodedDvrList(resultCode, content, String.valueOf(0x24));
					} else if (listType == 0x01) {
						handleCodedDvrList(resultCode, content, "GETADASWARRINGVIDEOS");
					} else if (listType == 0x02) {
						handleDvrList(resultCode, content, "GETCOLLISIONVIDEOS");
					} else if (listType == 0x05 || listType == 0x06) {
						String listKey = listType == 0x05 ? "GETG2VIDEOLIST" : "GETG2ALARMLIST";
						if (Integer.valueOf(resultCode, 16)==0x00) {
							// The content begins with a two-byte record count followed by 16-byte
							// records: a 14-byte name, one state byte and one type byte. Record 2
							// therefore spans bytes 32-47 of the list.
							byte[] bytesBBs = Vispect_SDK_CodeUtil.stringToByte(content);
							int count = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bytesBBs, 0, 2));
							byte[] userListByte = Vispect_SDK_CodeUtil.subBytes(bytesBBs, 2, bytesBBs.length - 2);
							ArrayList<G2DVRInfo> sList = new ArrayList<G2DVRInfo>();
							for (int i = 0; i < count; i++) {
								G2DVRInfo info = new G2DVRInfo();
								info.setName(new String(Vispect_SDK_CodeUtil.subBytes(userListByte, i << 4, 14)));
								info.setState(new String(Vispect_SDK_CodeUtil.subBytes(userListByte, (i << 4) + 14, 1)));
								info.setType(new String(Vispect_SDK_CodeUtil.subBytes(userListByte,
										(i << 4) + 15, 1)));
								sList.add(info);
							}
							Vispect_SDK_NotifyCenter.postNotification(listKey, sList);
						}else {
							Vispect_SDK_NotifyCenter.postNotification(
									listKey, null);
						}
					}
					break;
				}
				case 0x25:
					switch (Integer.valueOf(command,16)) {
					case 0x00:
						// Command 0 posts the result code under "37".
						postVideoStatus(resultCode);
						break;
					case 0x01:
						Vispect_SDK_NotifyCenter.postNotification(
								"SETDVRCONFIGURTION", resultCode);
						break;
					case 0x02:
						// The first content byte is read even before the result is checked: 0x01
						// turns shape display off and any other value turns it on. That flag gates
						// whether the shape handlers post shapes.
						long shapeDisplayValue = Long.parseLong(content.substring(0, 2), 16);
						Vispect_SDK_AppContext.getInstance().setShapeDisplay(shapeDisplayValue == 0x01?false:true);
						Vispect_SDK_NotifyCenter.postNotification(
								"GETDVRCONFIGURTION", Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					case 0x03:
						Vispect_SDK_NotifyCenter.postNotification(
								"SETG2FILEPRO", resultCode);
						break;
					case 0x04:
						Vispect_SDK_NotifyCenter.postNotification(
								"GETVIEDOSTYPE", 
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					default:
						break;
					}
					break;
				case 0x26:
					handleCameraInfo(resultCode, content);
					break;
				case 0x27:
					// 0x27 mixes settings replies, ADAS and driver-event pushes, and shape frames.
					// "0f" uses handleDrawShapesAlt, and every command not listed here, including
					// "00", falls through to handleDrawShapes.
					switch (command) {
					case "01":
						Vispect_SDK_NotifyCenter.postNotification("SETWARSENSITIVITY", resultCode);
						break;
					case "02":
						Vispect_SDK_NotifyCenter.postNotification("SETWARSTARTSPEED", resultCode);
						break;
					case "03":
						Vispect_SDK_NotifyCenter.postNotification("GETSENSITIVITYLEVEL", content);
						break;
					case "04":
						Vispect_SDK_NotifyCenter.postNotification("GETSTARTSPEED", content);
						break;
					case "05":
						Vispect_SDK_NotifyCenter.postNotification("MODIFYHMWTIME", resultCode);
						break;
					case "06":
						// The content hex is converted to bytes for the binary ADAS layout.
						postAdasAlert(Vispect_SDK_CodeUtil.stringToByte(content));
						break;
					case "07":
						handleDriverEvent(Vispect_SDK_CodeUtil.stringToByte(content));
						break;
					case "08":
						Vispect_SDK_NotifyCenter.postNotification("SETADASALARMRESULT", resultCode);
						break;
					case "09":
						Vispect_SDK_NotifyCenter.postNotification("GETADASALARMRESULT",
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					case "0a":
						Vispect_SDK_NotifyCenter.postNotification("GETHMWTIME",
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					case "0b":
						Vispect_SDK_NotifyCenter.postNotification("SETTTCWARVALVE", resultCode);
						break;
					case "0c":
						Vispect_SDK_NotifyCenter.postNotification("GETTTCWARVALVE",
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					case "0d":
						Vispect_SDK_NotifyCenter.postNotification("GETSIDEALARMINFO",
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					case "0f":
						handleDrawShapesAlt(resultCode, content);
						break;
					case "0e":
						Vispect_SDK_NotifyCenter.postNotification("GETDSMALARMINFO",
								Integer.valueOf(resultCode,16) != 0 ? null :content);
						break;
					default:
						handleDrawShapes(resultCode, content);
						break;
					}
					break;
				case 0x28: {
					// 获取车况
					String handleCarStates=ids.substring(16);
					// Non-G2 frames take everything after the result code, including the final
					// byte that content drops. G2 frames take everything from the result code
					// onward, and a zero result is forced so that handleVehicleStatus decodes
					// them.
					if (Vispect_SDK_AppContext.getInstance().isG2Device()) {
						handleCarStates=ids.substring(12);
						resultCode="00";
					}
					// Command "02" is the periodic binary OBD push. Other commands use the hex
					// layout, with bytes 12-29 of the raw array also passed along.
					if (command.equals("02")) {
						Vispect_SDK_XuLog.d("收到设备周期性上传的OBD数据");
						handleObdVehicle(Vispect_SDK_CodeUtil.stringToByte(
								handleCarStates));
					}else {
						handleVehicleStatus(resultCode, handleCarStates, Arrays.copyOfRange(bb, 12, 30));
					}
					break;
				}
				case 0x29:

					break;
				case 0x30:
					// Both handlers turn the result into a success or failure code and pick the
					// notification from command 0 or 1.
					handlePasswordModify(resultCode, command);
					break;
				case 0x31:
					handleBleNameModify(resultCode, command);
					break;
				case 0x32:
					//获取固件信息
					if (command.equals("00")) {
						// Version replies use 36-character records: a four-character key followed
						// by 32 characters (16 bytes) of text.
						handleSoftwareVersion(resultCode, content);
					} else if (command.equals("01")) {
						if (resultCode.equals("0000")) {
							StringBuffer sb = new StringBuffer();
							HashMap<Integer, String> m = new HashMap<Integer, String>();
							try {
								// For "01", only keys 0x1400 and 0x1500 are kept and other keys
								// are skipped; a trailing fragment shorter than 36 characters is
								// ignored. A DecoderException ends the loop, but the partial map
								// is still posted.
								for (int i = 0; i < content
										.length() / 36; i++) {
									int st = i * 36;
									int key_0 = Integer.valueOf(content
											.substring(st, st + 4), 16);
									switch (key_0) {
									case 0x1400:
										sb.append("通信板硬件:");
										m.put(0x1400,
												new String(Hex
														.decodeHex(content
																.substring(st + 4,
																		(i + 1) * 36)
																.toCharArray()))
														.trim());
										break;
									case 0x1500:
										sb.append("通信板软件：");
										m.put(0x1500,
												new String(Hex
														.decodeHex(content
																.substring(st + 4,
																		(i + 1) * 36)
																.toCharArray()))
														.trim());
										break;
									}
								}
							} catch (DecoderException e) {
								e.printStackTrace();
							}

							// The map is posted only on result "0000"; other results post nothing.
							Vispect_SDK_NotifyCenter.postNotification(
									"GETCOMMUBOARDVER", m);
							Vispect_SDK_XuLog.e("CommandCenter", "获取的通信板版本信息：" + sb.toString());

						}
					} else if (command.equals("02")) {
						if (resultCode.equals("0000")) {
							StringBuffer sb = new StringBuffer();
							HashMap<Integer, String> m = new HashMap<Integer, String>();
							try {
								// The same record format, keeping keys 0x1600 to 0x1900.
								for (int i = 0; i < content
										.length() / 36; i++) {
									int st = i * 36;
									int key_0 = Integer.valueOf(content
											.substring(st, st + 4), 16);
									switch (key_0) {
									case 0x1600:
										sb.append(" MCU协议版本：");
										m.put(0x1600,
												new String(Hex
														.decodeHex(content
																.substring(st + 4,
																		(i + 1) * 36)
																.toCharArray()))
														.trim());
										break;
									case 0x1700:
										sb.append("  MCU软件版本：");
										m.put(0x1700,
												new String(Hex
														.decodeHex(content
																.substring(st + 4,
																		(i + 1) * 36)
																.toCharArray()))
														.trim());
										break;
									case 0x1800:
										sb.append("  Buzzer协议版本：");
										m.put(0x1800,
												new String(Hex
														.decodeHex(content
																.substring(st + 4,
																		(i + 1) * 36)
																.toCharArray()))
														.trim());
										break;
									case 0x1900:
										sb.append("  Buzzer软件版本：");
										m.put(0x1900,
												new String(Hex
														.decodeHex(content
																.substring(st + 4,
																		(i + 1) * 36)
																.toCharArray()))
														.trim());
										break;
									}
								}
							} catch (DecoderException e) {
								e.printStackTrace();
							}
							Vispect_SDK_NotifyCenter.postNotification(
									"GETMCUVER", m);
							Vispect_SDK_XuLog.e("CommandCenter", "MCU和Buzzer版本信息：" + sb.toString());
						}
					}
					break;

				case 0x33:
					switch (command) {
					case "06":
						// 0x33 replies share the keys "6" and "7" with the 0x42 and 0x45 branches,
						// so a listener on one of those keys cannot tell the source from the key
						// alone.
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(6), resultCode);
						break;
					case "07":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(7), content);
						break;
					}
					break;
				case 0x34: {

					Vispect_SDK_XuLog.d("CommandCenter", "Sensor信息");
					
					// Commands 0 and 1 are only logged, 3 to 8 forward setting results, and 9
					// stores sensor records in the shared holder. "0a" to "13" forward the result
					// code for set commands, and for get commands the content or null.
					if (Integer.valueOf(command,16) == 0x00) {
						Vispect_SDK_XuLog.d("CommandCenter", "打开sensor的返回值:"+resultCode);
						break;
					} 

					else if (1==Integer.valueOf(command,16)) {
						Vispect_SDK_XuLog.d("CommandCenter", "关闭sensor的返回值:"+resultCode);
						break;
					}
					else if (3 == Integer.valueOf(command,16)) {
						Vispect_SDK_NotifyCenter.postNotification("FOUNDATIONSET", resultCode);
						break;
					}
					else if (4 == Integer.valueOf(command,16)) {
						Vispect_SDK_NotifyCenter.postNotification("RAPIDACCELERATIONSET", resultCode);
						break;
					}
					else if (5 == Integer.valueOf(command,16)) {
						Vispect_SDK_NotifyCenter.postNotification("RAPIDDECELERATIONSET", resultCode);
						break;
					}
					else if (6 == Integer.valueOf(command,16)) {
						Vispect_SDK_NotifyCenter.postNotification("RAPIDTURNSET", resultCode);
						break;
					}
					else if (7 == Integer.valueOf(command,16)) {
						Vispect_SDK_NotifyCenter.postNotification("ROLLOVERSET", resultCode);
						break;
					}
					else if (8 == Integer.valueOf(command,16)) {
						Vispect_SDK_NotifyCenter.postNotification("COLLISIONSET", resultCode);
						break;
					}
					else if (9 == Integer.valueOf(command,16)) {
						updateSenserFromBytes(Vispect_SDK_CodeUtil.stringToByte(content));
						break;
					} 
					else if (command.equals("0a")) {//SET IOCONFIGURTION
						Vispect_SDK_NotifyCenter.postNotification("SETGPSSENSERCONFIGURTIONRESULT", resultCode);
						break;
					} 
					else if (command.equals("0b")) {//SET DrivingBehaviorConfigurtion
						Vispect_SDK_NotifyCenter.postNotification("SETDRIVINGBEHAVIORCONFIGURTION", resultCode);
						break;
					}
					else if (command.equals("0c")) {//GET IOCONFIGURTION
						Vispect_SDK_NotifyCenter.postNotification("GETGPSSENSERCONFIGURTIONRESULT", 0x00 == Integer.valueOf(resultCode,16) ? content: null);
						break;
					} 
					else if (command.equals("0d")) {//GET DrivingBehaviorConfigurtion
						Vispect_SDK_NotifyCenter.postNotification("GETDRIVINGBEHAVIORCONFIGURTION", 0x00 == Integer.valueOf(resultCode,16) ? content: null);
						break;
					} 
					else if (command.equals("0e")) {//GET GPSSENSERBASICPARAMETER
						Vispect_SDK_NotifyCenter.postNotification("GETGPSSENSERBASICPARAMETER", 0x00 == Integer.valueOf(resultCode,16) ? content: null);
						break;
					} 
					else if (command.equals("0f")) {//GET RAPIDACCELERATIONPARAMETER
						Vispect_SDK_NotifyCenter.postNotification("GETRAPIDACCELERATIONPARAMETER", 0x00 == Integer.valueOf(resultCode,16) ? content: null);
						break;
					} 
					else if (command.equals("10")) {//GET RAPIDDECELERATIONPARAMETER
						Vispect_SDK_NotifyCenter.postNotification("GETRAPIDDECELERATIONPARAMETER", 0x00 == Integer.valueOf(resultCode,16) ? content: null);
						break;
					} 
					else if (command.equals("11")) {//GET SHARPTURNPARAMETER
						Vispect_SDK_NotifyCenter.postNotification("GETSHARPTURNPARAMETER", 0x00 == Integer.valueOf(resultCode,16) ? content: null);
						break;
					} 
					else if (command.equals("12")) {//GET ROLLOVERNPARAMETER
						Vispect_SDK_NotifyCenter.postNotification("GETROLLOVERNPARAMETER", 0x00 == Integer.valueOf(resultCode,16) ? content: null);
						break;
					} 
					else if (command.equals("13")) {//GET COLLISIONPARAMETER
						Vispect_SDK_NotifyCenter.postNotification("GETCOLLISIONPARAMETER", 0x00 == Integer.valueOf(resultCode,16) ? content: null);
						break;
					} 
					else{
						
						// Fallback for commands not listed above. Bytes 12-59 of the whole frame,
						// header included, are split into three 16-byte blocks in the order named
						// below.
						byte[] bytesBB = Vispect_SDK_CodeUtil.subBytes(Vispect_SDK_CodeUtil.stringToByte(bleResultContent), 12, 48);
						StringBuffer s =new StringBuffer();
						for(int i=0;i<bytesBB.length;i++){
							s.append(String.format("%02x", bytesBB[i]));
						}
						Vispect_SDK_XuLog.d("CommandCenter", "Sensor信息  s.toString():"+s.toString());
						//分别为加速度,陀螺仪，磁传感器
						byte[] params_as = Vispect_SDK_CodeUtil.subBytes(bytesBB, 0, 16);
						byte[] params_jy = Vispect_SDK_CodeUtil.subBytes(bytesBB, 16, 16);
						byte[] params_cci = Vispect_SDK_CodeUtil.subBytes(bytesBB, 32, 16);
						 s= new StringBuffer();
						for(int i=0;i<params_as.length;i++){
							s.append(String.format("%02x", params_as[i]));
						}
						Vispect_SDK_XuLog.d("CommandCenter", "Sensor信息  params_as:"+s.toString());
						byte[] x_as = Vispect_SDK_CodeUtil.subBytes(params_as, 2, 4);
						Vispect_SDK_CodeUtil.subBytes(params_jy, 7, 4);
						Vispect_SDK_CodeUtil.subBytes(params_jy, 12, 4);
						 s= new StringBuffer();
						for(int i=0;i<x_as.length;i++){
							s.append(String.format("%02x", x_as[i]));
						}
						Vispect_SDK_XuLog.d("CommandCenter", "Sensor信息  as_x:"+s.toString());
						// In each block the X, Y and Z values sit at offsets 2, 7 and 12 as
						// four-byte ints divided by 10,000,000, so a raw 98,000,000 gives 9.8.
						float x_asfloat = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_as, 2, 4))/10000000f;
						float y_asfloat = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_as, 7, 4))/10000000f;
						float z_asfloat = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_as, 12, 4))/10000000f;
						Vispect_SDK_XuLog.d("CommandCenter", "加速度传感器："+x_asfloat+"      "+y_asfloat+"   "+z_asfloat);
						byte[] x_jyx = Vispect_SDK_CodeUtil.subBytes(params_jy, 2, 4);
						byte[] y_jyy = Vispect_SDK_CodeUtil.subBytes(params_jy, 7, 4);
						byte[] z_jyz = Vispect_SDK_CodeUtil.subBytes(params_jy, 12, 4);
						Vispect_SDK_XuLog.d("CommandCenter", "陀螺仪传感器："+Vispect_SDK_CodeUtil.bbbbToint(x_jyx)/10000000f+"      "+Vispect_SDK_CodeUtil.bbbbToint(y_jyy)/10000000f+"   "+Vispect_SDK_CodeUtil.bbbbToint(z_jyz)/10000000f);
						byte[] x_ccix = Vispect_SDK_CodeUtil.subBytes(params_cci, 2, 4);
						byte[] y_ccix = Vispect_SDK_CodeUtil.subBytes(params_cci, 7, 4);
						byte[] z_ccix = Vispect_SDK_CodeUtil.subBytes(params_cci, 12, 4);

						float x_ccixfloat = Vispect_SDK_CodeUtil.bbbbToint(x_ccix)/10000000f;
						float y_ccixfloat = Vispect_SDK_CodeUtil.bbbbToint(y_ccix)/10000000f;
						float z_ccixfloat = Vispect_SDK_CodeUtil.bbbbToint(z_ccix)/10000000f;
						
						// Only the accelerometer triple is published, under "52" with keys 1, 2
						// and 3; the gyroscope and magnetometer values are only logged.
						HashMap<Integer, Float> accelFloats = new HashMap<Integer, Float>();
						accelFloats.put(1, x_asfloat);
						accelFloats.put(2, y_asfloat);
						accelFloats.put(3, z_asfloat);
						
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x34), accelFloats);
						
						
						Vispect_SDK_XuLog.d("CommandCenter", "磁场传感器："+x_ccixfloat+"      "+y_ccixfloat+"   "+z_ccixfloat);
					}
					
					break;
				}
				case 0x35:
					// GPS数据
					if (Integer.valueOf(command, 16)==0x00) {
						// Command 0 decodes a full GPS report and posts it; command 1 only
						// replaces the shared GPS array that postGpsSensorValues reads.
						handleGpsData(resultCode, content);
					}else if (1 == Integer.valueOf(command, 16)) {
						updateGpsFromBytes(Vispect_SDK_CodeUtil.stringToByte(content));
					}
					break;
				case 0x37:
					// 0x37, 0x38 and 0x39 follow get/set pairs: get commands post the content or
					// null, and set commands post the raw result code.
					if (command.equals("00")) {
						Vispect_SDK_NotifyCenter.postNotification("GETENTRANCEFORKPARAM",
								Integer.parseInt(resultCode, 16) != 0 ? null : content);
					} else if (command.equals("01")) {
						Vispect_SDK_NotifyCenter.postNotification("SETENTRANCEFORKPARAM", resultCode);
					}
					break;
				case 0x38:
					if (command.equals("00")) {
						Vispect_SDK_NotifyCenter.postNotification("GETFORKLIFTLINEPARAM",
								Integer.parseInt(resultCode, 16) != 0 ? null : content);
					} else if (command.equals("01")) {
						Vispect_SDK_NotifyCenter.postNotification("SETFORKLIFTLINEPARAM", resultCode);
					}
					break;
				case 0x39:
					if (command.equals("00")) {
						Vispect_SDK_NotifyCenter.postNotification("GETVOICETYPE",
								Integer.parseInt(resultCode, 16) != 0 ? null : content);
					} else if (command.equals("01")) {
						Vispect_SDK_NotifyCenter.postNotification("SETVOICETYPE", resultCode);
					} else if (command.equals("06")) {
						if (Integer.valueOf(resultCode, 16) == 0) {
							Vispect_SDK_NotifyCenter.postNotification("GETVOLUMN", content);
						} else {
							Vispect_SDK_NotifyCenter.postNotification("GETVOLUMN", null);
						}
					} else if (command.equals("07")) {
						Vispect_SDK_NotifyCenter.postNotification("SETVOLUMN", resultCode);
					} else if (command.equals("04")) {
						Vispect_SDK_NotifyCenter.postNotification("GETLANGUAGE", Integer.valueOf(resultCode, 16) != 0 ? null : content);
					} else if (command.equals("05")) {
						Vispect_SDK_NotifyCenter.postNotification("SETLANGUAGE", resultCode);
					}
					break;
				case 0x42:
					switch (command) {
					// For 0x42 commands "00" to "13", the key is the command's decimal value, so
					// "0a" posts under "10"; even commands carry the content and odd commands the
					// result code.
					case "00":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0), content);
						break;
					case "01":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(1), resultCode);
						break;
					case "02":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(2), content);
						break;
					case "03":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(3), resultCode);
						break;
					case "04":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(4), content);
						break;
					case "05":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(5), resultCode);
						break;
					case "06":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(6), content);
						break;
					case "07":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(7), resultCode);
						break;
					case "08":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(8), content);
						break;
					case "09":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(9), resultCode);
						break;
					case "0a":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(10), content);
						break;
					case "0b":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(11), resultCode);
						break;
					case "0c":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(12), content);
						break;
					case "0d":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(13), resultCode);
						break;
					case "0e":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(14), content);
						break;
					case "0f":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(15), resultCode);
						break;
					case "10":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(16), content);
						break;
					case "11":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(17), resultCode);
						break;
					case "12":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(18), content);
						break;
					case "13":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(19), resultCode);
						break;
					case "14":
						if (Integer.valueOf(resultCode, 16) == 0) {
							Vispect_SDK_NotifyCenter.postNotification("GETDSMMODE", content);
						} else {
							Vispect_SDK_NotifyCenter.postNotification("GETDSMMODE", null);
						}
						break;
					case "15":
						Vispect_SDK_NotifyCenter.postNotification("SETDSMMODE", resultCode);
						break;
					default:
						break;
					}
					break;
				case 0x45:
					switch (command) {
					case "00":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0), content);
						break;
					case "01":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(1), resultCode);
						break;
					case "02":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(2), content);
						break;
					case "03":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(3), resultCode);
						break;
					case "04":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(4), content);
						break;
					case "05":
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(5), resultCode);
						break;
					case "06":
						// "06" breaks that pattern and posts under "22"; "07" to "0b" use named
						// keys.
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(22), content);
						break;
					case "07":
						Vispect_SDK_NotifyCenter.postNotification("SETSIDECAMERASPEED", resultCode);
						break;
					case "08":
						Vispect_SDK_NotifyCenter.postNotification("GETSPMLOWSPEEDALARMSTATUS", content);
						break;
					case "09":
						Vispect_SDK_NotifyCenter.postNotification("SETSPMLOWSPEEDALARMSTATUS", resultCode);
						break;
					case "0a":
						Vispect_SDK_NotifyCenter.postNotification("GETSPMLOWSPEEDALARMSPEED", content);
						break;
					case "0b":
						Vispect_SDK_NotifyCenter.postNotification("SETSPMLOWSPEEDALARMSPEED", resultCode);
						break;
					default:
						break;
					}
					break;
				case 0x51:
					// These keys forward the result code and content together: 0x51 under "81",
					// 0x68 to 0x6a under "104" to "106", and 0xa1 under "161".
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x51),
							ids.substring(12,ids.length()));
					break;
				case 0x63:
					// OBD车信息
					if (Integer.valueOf(command, 16) == 1) {
						// Commands 1 to 5 have named keys; any other 0x63 command posts the result
						// code under "99".
						Vispect_SDK_NotifyCenter.postNotification("SETOBDCARID",
								Integer.valueOf(resultCode,16) != 0 ? null :content);
					} else if (Integer.valueOf(command, 16) == 2) {
						Vispect_SDK_NotifyCenter.postNotification("GETOBDCARID",
								Integer.valueOf(resultCode,16) != 0 ? null :content);
					} else if (Integer.valueOf(command, 16) == 3) {
						Vispect_SDK_NotifyCenter.postNotification("GETOBDGBINFORM",
								Integer.valueOf(resultCode,16) != 0 ? null :content);
					} else if (Integer.valueOf(command, 16) == 4) {
						Vispect_SDK_NotifyCenter.postNotification("SETOBDGBINFORM", resultCode);
					} else if (Integer.valueOf(command, 16) == 5) {
						Vispect_SDK_NotifyCenter.postNotification("CLEAROBDERRORCODE", resultCode);
					} else {
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x63), resultCode);
					}
					break;
				case 0x64:
					// Commands "00" to "03" post "command;resultCode", such as "02;0000", under
					// "100"; others go to handleCanFilterResult with the command parsed as hex.
					if (!command.equals("00") && !command.equals("01") && !command.equals("02")
							&& !command.equals("03")) {
						handleCanFilterResult(Integer.parseInt(command, 16), resultCode, content);
					} else {
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x64),
								command + ";" + resultCode);
					}
					break;
				case 0x66:
					// The command byte chooses reset or reboot, and listeners receive the result
					// code.
					handleRebootOrReset(command, resultCode);
					break;
				case 0x67:
					// Command 0 posts the content or null under "103". Commands 2, 4 and 5 do the
					// same under named keys, while 1 and 3 post the result code.
					if (Integer.valueOf(command, 16) == 0) {
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x67),
								Integer.valueOf(resultCode,16) != 0 ? null :content);
					} else if (1 == Integer.valueOf(command, 16)) {
						Vispect_SDK_NotifyCenter.postNotification("SETMARKMACHINEIPANDPORT", resultCode);
					} else if (2 == Integer.valueOf(command, 16)) {
						Vispect_SDK_NotifyCenter.postNotification("GETMARKMACHINESSIDANDPASSWORD",
								Integer.valueOf(resultCode,16) != 0 ? null :content);
					} else if (3 == Integer.valueOf(command, 16)) {
						Vispect_SDK_NotifyCenter.postNotification("SETMARKMACHINESSIDANDPASSWORD", resultCode);
					} else if (4 == Integer.valueOf(command, 16)) {
						Vispect_SDK_NotifyCenter.postNotification("GETMARKMACHINECONNECTSTATE",
								Integer.valueOf(resultCode,16) != 0 ? null :content);
					} else if (5 == Integer.valueOf(command, 16)) {
						Vispect_SDK_NotifyCenter.postNotification("GETDEVICEIP",
								Integer.valueOf(resultCode,16) != 0 ? null :content);
					}
					break;
				case 0x68:
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x68),
							ids.substring(12,ids.length()));
					break;
				case 0x69:
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x69),
							ids.substring(12,ids.length()));
					break;
				case 0x6a:
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x6a),
							ids.substring(12,ids.length()));
					break;
				case 0xa1:
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0xa1),
							ids.substring(12,ids.length()));
					break;
				default:
					break;
				}
				
			}
		} catch (Exception e) {
			// Failures are only printed: callers get no sign that a frame was dropped, and
			// notifications posted before the failure stay posted.
			e.printStackTrace();
		}

	}

	/**
	 * Binary layout: byte 0 goes to setM_FCWEvent, byte 1 in tenths to setM_HMWTime, bytes 2-3 in
	 * hundredths to setM_VDistance, byte 4 to setM_LDWEvent, and bytes 5-6 and 7-8 in thousandths
	 * to the left and right distances. Byte 9 goes to setM_PDWEvent, bytes 10-11 in hundredths to
	 * setM_PDistance, and an optional signed TTC in tenths follows.
	 */
	private static void postAdasAlert(byte[] bb) {
		ADASAlertEvent event = new ADASAlertEvent();
		event.setM_FCWEvent(bb[0]);
		event.setM_HMWTime(bb[1]/10f);
		int temp = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bb, 2, 2));
		float speed=0f;
		// When bbToInt returns -1 the value is passed on as -1 without scaling; otherwise a raw
		// 500 becomes 5.0.
		if (temp==-1) {//无效
			speed=-1;
		}else {
			speed=(float)temp/100f;
		}
		event.setM_VDistance(speed);
		event.setM_LDWEvent(bb[4]);
		// Line distances use 1000 as the divisor, so a raw 1250 gives 1.25.
		temp= Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bb, 5, 2));
		if (temp==-1) {//无效
			speed=-1;
		}else {
			speed=(float)temp/1000f;
		}
		event.setM_LLDistance(speed);
		temp= Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bb, 7, 2));
		if (temp==-1) {//无效
			speed=-1;
		}else {
			speed=(float)temp/1000f;
		}
		event.setM_RLDistance(speed);
		event.setM_PDWEvent(bb[9]);
		temp= Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bb, 10, 2));
		if (temp==-1) {//无效
			speed=-1;
		}else {
			speed=(float)temp/100f;
		}
		event.setM_PDistance(speed);
		// TTC is read only when the payload is longer than 12 bytes, as a signed short: -1 stays
		// -1 and 35 gives 3.5. Shorter payloads never call setM_TTCTime.
		if (bb.length>12) {
			short time = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(bb, 12, 2));
			if (time==-(0x01)) {
				speed=-1;
			}else {
				speed=time/10f;
			}
			event.setM_TTCTime(speed);
		}
		// One event is posted per call under ADASINFO.
		Vispect_SDK_NotifyCenter.postNotification("ADASINFO", event);
	}

	private static void postVideoStatus(String resultCode) {
		// Video status replies post the raw result code under "37".
		Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x25), resultCode);
	}

	/**
	 * 解析S款的硬件版本信息，依次为buzzer、OBD、GPS
	 */
	private static void handleHardwareVersion(String content){
		String bleResultMessage=content;
		Vispect_SDK_XuLog.d("CommandCenter", "bleResultMessage:"+bleResultMessage);
		byte[] bytes=Vispect_SDK_CodeUtil.stringToByte(bleResultMessage);
		String buzzerVersion=" ";
		String obdVersion=" ";
		String gpsVersion=" ";
		// Records are ten bytes long. Byte 0 must be 0x01 for a record to count, byte 1 is
		// skipped, and bytes 2-9 hold the text. The record's position, not a tag, picks the field:
		// 0 is buzzer, 1 OBD, 2 GPS, and later records are ignored. Fields that are not reported
		// keep a single space.
		int cont=bytes.length/10;
		for(int i=0;i<cont;i++){
			if (bytes[i*10] == 0x01) {
				switch (i) {
				case 0:
					buzzerVersion=new String(Vispect_SDK_CodeUtil.subBytes(bytes, i*10+2, 8));
					break;
				case 1:
					obdVersion=new String(Vispect_SDK_CodeUtil.subBytes(bytes, i*10+2, 8));
					break;
				case 2:
					gpsVersion=new String(Vispect_SDK_CodeUtil.subBytes(bytes, i*10+2, 8));
					break;

				default:
					break;
				}
			}
		}
		Vispect_SDK_XuLog.d("CommandCenter", "S款的硬件版本  buzzer："+buzzerVersion+"   OBD:"+obdVersion+"   GPS:"+gpsVersion);
		// All three values are saved, possibly as the single-space default, then posted as
		// "buzzer,obd,gps" under "-92".
		AppPaths.init(Vispect_SDK_AppContext.getInstance().getContext()).saveObdVersion(obdVersion);
		AppPaths.init(Vispect_SDK_AppContext.getInstance().getContext()).saveBuzzerVersion(buzzerVersion);
		AppPaths.init(Vispect_SDK_AppContext.getInstance().getContext()).saveGpsVersion(gpsVersion);
		Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-92), new StringBuilder
				(buzzerVersion).append(",").append(obdVersion).append(",").append(gpsVersion).toString());
	}

	/**
	 * 解析GPS数据及卫星信息
	 */
	private static void handleGpsData(String resultCode, String content) {
		Vispect_SDK_XuLog.d("GPS数据：" + content);
		// A nonzero result posts nothing; only the log line above runs.
		if (Integer.parseInt(resultCode, 16) == 0) {
			// Hex layout: characters 0-1 loading status, 2-3 use status, 4-5 loaded, 6-9 speed,
			// 10-25 an eight-byte time, 26-33 longitude, 34-41 latitude, 42-49 altitude, 50-51
			// satellite count, then 38 characters per satellite.
			short loadingStatus = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(content.substring(0,
					2), 16)));
			short useStatus = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(content.substring(2,
					4), 16)));
			short loaded = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(content.substring(4,
					6), 16)));
			short speed = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(content.substring(6,
					10), 16)));
			// Long.parseLong on 16 hex characters throws when the top bit is set.
			// dispatchResponse's catch then ends the call, and nothing is posted.
			long time = Long.parseLong(content.substring(10, 26), 16);
			// Coordinates are unsigned hex in millionths, so a raw 116397128 becomes 116.397128.
			// Altitude goes through byteArrayToInt and is divided by 1000.
			float longitude = Long.parseLong(content.substring(26, 34), 16) / 1000000f;
			float latitude = Long.parseLong(content.substring(34, 42), 16) / 1000000f;
			float altitude = Vispect_SDK_CodeUtil.byteArrayToInt(Vispect_SDK_CodeUtil.stringToByte(content.substring(42, 50)))
					/ 1000.0F;
			GPSData_V g = new GPSData_V();
			g.setLoadingStatus(loadingStatus);
			g.setUseStatus(useStatus);
			g.setLoaded(loaded);
			g.setSpeed(speed);
			g.setTime(time);
			g.setLongitude(longitude);
			g.setLatitude(latitude);
			g.setAltitude(altitude);
			int satelliteCount = Integer.parseInt(content.substring(50, 52), 16);
			g.setSatelliteCount(satelliteCount);
			g.setSatelliteCount(satelliteCount);
			// If there are fewer complete satellite records than the count claims, the report is
			// posted with no satellites. For example, a count of 3 needs 114 characters, and 100
			// characters hold only 2 records.
			String satelliteData = content.substring(52);
			Vispect_SDK_XuLog.d("setellitedata：" + satelliteData);
			// 每颗星占38个字符
			if (satelliteData.length() / 38 < satelliteCount) {
				Vispect_SDK_XuLog.d("GPS星数跟星的数据长度不对应");
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x35), g);
				return;
			}
			for (int i = 0; i < satelliteCount; i++) {
				int start = i * 38;
				String item = satelliteData.substring(start, start + 38);
				Vispect_SDK_XuLog.d("第" + i + "颗星：" + satelliteData);
				Satellite s = new Satellite();
				// Each satellite record has three one-byte flags, where only 1 means true, then
				// azimuth, height and SNR as four-byte values in hundredths, and TNC as a raw
				// four-byte value.
				s.setHasAlmanac(Integer.parseInt(item.substring(0, 2), 16) == 1);
				s.setHasephemeris(Integer.parseInt(item.substring(2, 4), 16) == 1);
				s.setBeuse(Integer.parseInt(item.substring(4, 6), 16) == 1);
				s.setAzimuth(Long.parseLong(item.substring(6, 14), 16) / 100.0F);
				s.setHight(Long.parseLong(item.substring(14, 22), 16) / 100.0F);
				s.setSNR(Long.parseLong(item.substring(22, 30), 16) / 100.0F);
				s.setTNC(Long.parseLong(item.substring(30, 38), 16));
				g.getSatellites().add(s);
			}
			// The report goes out under "53", the decimal string of 0x35.
			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x35), g);
		}
	}

	/**
	 * The content starts with a two-byte record count, followed by 29-byte records: a 28-byte name
	 * and one state byte. The list is posted under the caller's key, or null when the result is
	 * nonzero.
	 */
	private static void handleDvrList(String resultCode, String content, String key) {
		// 文件列表
		if (Integer.valueOf(resultCode,16) == 0x00) {
			byte[] bb = Vispect_SDK_CodeUtil.stringToByte(content);
			int count = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bb, 0, 2));
			byte[] userListByte = Vispect_SDK_CodeUtil.subBytes(bb, 2, bb.length - 2);
			ArrayList<DVRInfo> sList = new ArrayList<DVRInfo>();
			for (int i = 0; i < count; i++) {
				DVRInfo info = new DVRInfo();
				info.setName(new String(Vispect_SDK_CodeUtil.subBytes(userListByte, i * 29, 28)));
				info.setState(new String(Vispect_SDK_CodeUtil.subBytes(userListByte, i * 29 + 28, 1)));
				sList.add(info);
			}
			Vispect_SDK_NotifyCenter.postNotification(key, sList);
		} else {
			Vispect_SDK_NotifyCenter.postNotification(key, null);
		}

	}

	/**
	 * 解析识别到的车辆、车道线和行人
	 */
	private static void parseDasRecognitions(byte[] data) {
		// Called by both shape handlers with the full content bytes, before their display check,
		// so recognitions are produced even when shapes are hidden.
		DasRecognitions recognitions = new DasRecognitions();
		DasVehicles vehicles = new DasVehicles();
		ArrayList<DasVehicle> vehicleList = new ArrayList<DasVehicle>();
		DasLaneMarkings markings = new DasLaneMarkings();
		ArrayList<DasLaneMarking> markingList = new ArrayList<DasLaneMarking>();
		DasPedestrians pedestrians = new DasPedestrians();
		ArrayList<DasPedestrian> pedestrianList = new ArrayList<DasPedestrian>();
		// 每个识别对象占19个字节
		int count = data.length / 19;
		// Records are 19 bytes long. Bytes 0-7 are four box edges as shorts, byte 8 the type, byte
		// 9 skipped, 10-11 a distance, 12-13 and 14-15 two further values, and 16-17 an id.
		// Trailing bytes short of a full record are ignored.
		for (int i = 0; i < count; i++) {
			byte[] item = Vispect_SDK_CodeUtil.subBytes(data, i * 19, 19);
			short left = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(item, 0, 2));
			short top = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(item, 2, 2));
			short right = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(item, 4, 2));
			short bottom = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(item, 6, 2));
			byte objectType = item[8];
			short distance = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(item, 10, 2));
			short secondValue = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(item, 12, 2));
			short thirdValue = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(item, 14, 2));
			int objectId = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(item, 16, 2));
			DasLaneMarking marking = null;
			// Types 1-4 become lane markings, 5 vehicles and 6 pedestrians; other types are
			// dropped.
			switch (objectType) {
			case 1:
			case 2:
			case 3:
			case 4:
				marking = new DasLaneMarking();
				marking.setmType(objectType);
				break;
			case 5: {
				DasVehicle vehicle = new DasVehicle();
				vehicle.setmLeft(left);
				vehicle.setmTop(top);
				vehicle.setmRight(right);
				vehicle.setmBottom(bottom);
				vehicle.setmXDistance(-1);
				// The distance is stored multiplied by ten, so a raw 25 becomes 250. A vehicle has
				// no X distance and gets -1.
				vehicle.setmYDistance(distance * 10);
				vehicle.setmTTC(secondValue);
				vehicle.setmHeadway(thirdValue);
				vehicle.setmVehicleID(objectId);
				vehicleList.add(vehicle);
				break;
			}
			case 6: {
				DasPedestrian pedestrian = new DasPedestrian();
				pedestrian.setmLeft(left);
				pedestrian.setmTop(top);
				pedestrian.setmRight(right);
				pedestrian.setmBottom(bottom);
				pedestrian.setmXDistance(distance * 10);
				pedestrian.setmYDistance(secondValue);
				pedestrian.setmHeadway(thirdValue);
				pedestrianList.add(pedestrian);
				break;
			}
			default:
				break;
			}
			// Lane markings reuse the box fields as endpoints: left/top become A and right/bottom
			// become B.
			if (marking != null) {
				marking.setmEndpointAX(left);
				marking.setmEndpointAY(top);
				marking.setmEndpointBX(right);
				marking.setmEndpointBY(bottom);
				marking.setmXDistance(distance * 10);
				marking.setmCrossSpeed(thirdValue);
				markingList.add(marking);
			}
		}
			vehicles.setmNum(vehicleList.size());
			vehicles.setmObjArr(vehicleList.toArray(new DasVehicle[vehicleList.size()]));
			markings.setmNum(markingList.size());
			markings.setmObjArr(markingList.toArray(new DasLaneMarking[markingList.size()]));
			pedestrians.setmNum(pedestrianList.size());
			pedestrians.setmObjArr(pedestrianList.toArray(new DasPedestrian[pedestrianList.size()]));
			recognitions.setmVehicle(vehicles);
			recognitions.setmLane(markings);
			recognitions.setmPedestrians(pedestrians);
			// Posted on every call, even when all three lists are empty.
			Vispect_SDK_NotifyCenter.postNotification("DASRECOGNITIONS", recognitions);
	}

	/**
	 * A new formatter is created on every call. Text that does not parse returns null, and
	 * handleDriverEvent stores that null as the event time.
	 */
	private static Date parseDate(String value) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Result zero maps to 666666 and any other result to 555555. Command 0 picks the BLE name key
	 * and 1 the WIFI key; other commands post nothing.
	 */
	private static void handleBleNameModify(String resultCode, String command) {
		int code = Integer.valueOf(resultCode, 16) == 0 ? 666666 : 555555;
		int target = Integer.valueOf(command, 16);
		if (target == 0) {
			Vispect_SDK_NotifyCenter.postNotification("BLE_NAME_MODIFY_BLE", code);
		} else if (target == 1) {
			Vispect_SDK_NotifyCenter.postNotification("BLE_NAME_MODIFY_WIFI", code);
		}
	}

	private static void handleCodedDvrList(String resultCode, String content, String key) {
		// 文件列表
		if (Integer.valueOf(resultCode,16) == 0x00) {
			// The content hex is decoded with codeToString. The count assumes 30 hex characters
			// per record, and each record then spans 15 characters of decoded text: the name sits
			// at offsets 2-15 and the state at 16.
			String decoded = Vispect_SDK_CodeUtil.codeToString(content);
			int count = content.length() / 30;
			ArrayList<DVRInfo> sList = new ArrayList<DVRInfo>();
			for (int i = 0; i < count; i++) {
				int start = i * 15;
				String name = decoded.substring(start + 2, start + 16);
				String state = decoded.substring(start + 16, start + 17);
				DVRInfo info = new DVRInfo();
				info.setName(name);
				info.setState(state);
				sList.add(info);
			}
			Vispect_SDK_NotifyCenter.postNotification(key, sList);
		} else {
			Vispect_SDK_NotifyCenter.postNotification(key, null);
		}

	}

	/**
	 * Binary layout: 0-1 voltage in hundredths, 2-3 rpm, 4 speed unsigned, 5 coolant temperature
	 * as a signed byte, 6-7 consumption in hundredths, 8 remaining percentage unsigned, and 9-10
	 * current mileage. Six four-byte counters for fuel, mileage and drive/idle times follow at
	 * 11-34, the status at 35-38, and the error count at 39.
	 */
	private static void handleObdVehicle(byte[] bb) {
		OBDVehicle obdVehicle = new OBDVehicle();
		Vispect_SDK_XuLog.e("OBD数据长度" + bb.length);
		obdVehicle.setM_Valtage(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(bb, 0, 2)) / 100.0F);
		obdVehicle.setM_Rate(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(bb, 2, 2)));
		// & 0xff reads a byte of 200 as 200 rather than -56.
		obdVehicle.setM_Speed(bb[4] & 0xff);
		obdVehicle.setM_Temperater(bb[5]);
		obdVehicle.setM_LPK(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(bb, 6, 2)) / 100.0F);
		obdVehicle.setM_LeftOil(bb[8] & 0xff);
		obdVehicle.setM_CurODO(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(bb, 9, 2)));
		obdVehicle.setM_TotalOil(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(bb, 11, 4)));
		obdVehicle.setM_TotalODO(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(bb, 15, 4)));
		obdVehicle.setM_CurDriveTime(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(bb, 19, 4)));
		obdVehicle.setM_CurIdleTime(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(bb, 23, 4)));
		obdVehicle.setM_TotalDriveTime(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(bb, 27, 4)));
		obdVehicle.setM_TotalIdleTime(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(bb, 31, 4)));
		obdVehicle.setM_VihecleStatus(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(bb, 35, 4)));
		int errorCount = bb[39] & 0xff;
		obdVehicle.setM_ErrorCount(errorCount);
		if (errorCount > 0) {
			// 每个故障码占2个字节
			int errorLength = errorCount << 1;
			// Codes are read only if they fit. Three codes need six bytes at 40-45, so the array
			// must be at least 46 bytes long; otherwise the count is kept and no code list is set.
			if (errorLength + 39 < bb.length) {
				byte[] errorBytes = Vispect_SDK_CodeUtil.subBytes(bb, 40, errorLength);
				ArrayList<Integer> errorCodes = new ArrayList<Integer>();
				for (int i = 0; i < errorBytes.length / 2; i++) {
					errorCodes.add(Integer.valueOf(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(errorBytes, i << 1, 2))));
				}
				obdVehicle.setM_ErrorCodeArr(errorCodes);
			}
		}
		Vispect_SDK_XuLog.d("设备周期性上传的OBD数据解析完成");
		// The bean is posted first; the map built below is a text form for listeners on the
		// map-based keys.
		Vispect_SDK_NotifyCenter.postNotification("OBDVEHICLE", obdVehicle);
		StringBuffer sb = new StringBuffer();
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(2816, obdVehicle.getM_Valtage() + "V");
		sb.append("       电压:" + obdVehicle.getM_Valtage() + "V");
		map.put(2048, obdVehicle.getM_Rate() + "rpm");
		sb.append("       发动机转速:" + obdVehicle.getM_Rate() + "rpm");
		map.put(2304, obdVehicle.getM_Speed() + "KM/H");
		sb.append("       车速:" + obdVehicle.getM_Speed() + "KM/H");
		map.put(1792, obdVehicle.getM_Temperater() + "℃");
		sb.append("       冷却液温度:" + obdVehicle.getM_Temperater() + "℃");
		map.put(3072, Vispect_SDK_XuString.formatFloatNumber2(obdVehicle.getM_LPK()) + "L");
		sb.append("       瞬时油耗:" + obdVehicle.getM_LPK() + "L");
		map.put(2560, obdVehicle.getM_LeftOil() + "%");
		sb.append("      剩余流量:" + obdVehicle.getM_LeftOil() + "%");
		map.put(12032, obdVehicle.getM_CurODO() + "KM");
		sb.append(" 当前里程：" + obdVehicle.getM_CurODO() + "KM");
		map.put(3840, obdVehicle.getM_TotalOil() + "L");
		sb.append("      累计耗油量:" + obdVehicle.getM_TotalOil() + "L");
		map.put(3584, obdVehicle.getM_TotalODO() + "KM");
		sb.append("      总里程:" + obdVehicle.getM_TotalODO() + "KM");
		map.put(16128, obdVehicle.getM_CurDriveTime() + "MIN");
		sb.append(" 当前驾驶时间：" + obdVehicle.getM_CurDriveTime() + "MIN");
		map.put(16128, obdVehicle.getM_CurIdleTime() + "MIN");
		sb.append(" 本次怠速时间：" + obdVehicle.getM_CurIdleTime() + "MIN");
		map.put(16128, obdVehicle.getM_TotalDriveTime() + "MIN");
		sb.append(" 累计行驶时间：" + obdVehicle.getM_TotalDriveTime() + "MIN");
		map.put(16128, obdVehicle.getM_TotalIdleTime() + "MIN");
		sb.append(" 累计怠速时间：" + obdVehicle.getM_TotalIdleTime() + "MIN");
		map.put(7936, String.valueOf(obdVehicle.getM_VihecleStatus()));
		sb.append("       左右转向:" + obdVehicle.getM_VihecleStatus());
		// Turn lights come from the first two bytes of intToByteArray's output, masked with 0x18.
		// A value of 8 posts LIGHTLEFT, 16 posts LIGHTRIGHT, and 24, with both bits set, posts
		// neither.
		byte[] statusBytes = Vispect_SDK_CodeUtil.intToByteArray(obdVehicle.getM_VihecleStatus());
		Vispect_SDK_XuLog.e("左右转向的byte：" + Vispect_SDK_CodeUtil.bytesToString(statusBytes));
		int status = Vispect_SDK_CodeUtil.bbToInt(new byte[]{statusBytes[0], statusBytes[1]});
		Vispect_SDK_XuLog.e("左右转向的int：" + status);
		int turnLight = status & 0x18;
		Vispect_SDK_XuLog.e("左右转向的数据：" + turnLight);
		if (turnLight == 8 || turnLight == 9) {
			Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");
		} else if (turnLight == 16 || turnLight == 17) {
			Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");
		}
		// The same map is posted under GETCARINFODATABYF1 and under "40", so listeners on the hex
		// car-status path also receive OBD pushes.
		Vispect_SDK_NotifyCenter.postNotification("GETCARINFODATABYF1", map);
		Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x28), map);
		Vispect_SDK_XuLog.e("CommandCenter", "车况的数据：" + sb.toString());
	}

	/**
	 * Uses the same 666666/555555 coding as handleBleNameModify; command 0 picks the
	 * login-password key and 1 the WIFI key.
	 */
	private static void handlePasswordModify(String resultCode, String command) {
		int code = Integer.valueOf(resultCode, 16) == 0 ? 666666 : 555555;
		int target = Integer.valueOf(command, 16);
		if (target == 0) {
			Vispect_SDK_NotifyCenter.postNotification("BLE_PASSWORD_MODIFY_LOGIN", code);
		} else if (target == 1) {
			Vispect_SDK_NotifyCenter.postNotification("BLE_PASSWORD_MODIFY_WIFI", code);
		}
	}

	/**
	 * 更新GPS的值
	 */
	private static void updateGpsFromBytes(byte[] param) {
		// Replaces the shared GPS array without posting anything; postGpsSensorValues publishes it
		// later.
		gpsSenserDatas.setmGps(parseGpsArray(param));
	}

	/**
	 * 车辆的宽、高、长
	 */
	private static void handleCameraInfo(String resultCode, String content) {
		// Three two-byte values are read at hex characters 2-5, 8-11 and 14-17, each following a
		// skipped byte, so "01" + "00C8" gives 200 for key 1. The map is posted under "33", and a
		// failed result posts nothing.
		if (Integer.valueOf(resultCode,16) == 0x00) {
			StringBuffer sb = new StringBuffer();
			HashMap<Integer, String> map = new HashMap<Integer, String>();
			map.put(1, "" + Long.valueOf(content.substring(2, 6), 16));
			sb.append("车宽：").append(Long.valueOf(content.substring(2, 6), 16));
			map.put(2, "" + Long.valueOf(content.substring(8, 12), 16));
			sb.append("        车高：").append(Long.valueOf(content.substring(8, 12), 16));
			map.put(3, "" + Long.valueOf(content.substring(14, 18), 16));
			sb.append("        车长：").append(Long.valueOf(content.substring(14, 18), 16));
			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x21), map);
		}
	}

	/**
	 * Replaces the shared sensor array without posting anything.
	 */
	private static void updateSenserFromBytes(byte[] param) {
		gpsSenserDatas.setmSenserArr(parseSenserArray(param));
	}

	/**
	 * 摄像头离地高度、离车中心和车头的距离
	 */
	private static void handleCameraDistance(String resultCode, String content) {
		// Uses the same offsets as handleCameraInfo, posting keys 4, 5 and 6 under "34". Each
		// stored value passes through intToBb and byteToshort before becoming text, while the log
		// prints the parsed values directly. A failed result is only logged.
		if (Integer.valueOf(resultCode,16) == 0x00) {
			StringBuffer sb = new StringBuffer();
			HashMap<Integer, String> map = new HashMap<Integer, String>();
			sb.append("离地的高度：");
			map.put(4, String.valueOf(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(""
					+ Long.valueOf(content.substring(2, 6), 16))))));
			sb.append(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(""
					+ Long.valueOf(content.substring(2, 6), 16)))))
					.append("         离车中心的距离：");
			map.put(5, String.valueOf(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(""
					+ Long.valueOf(content.substring(8, 12), 16))))));
			sb.append(Long.valueOf(content.substring(8, 12), 16))
					.append("         离车头的距离：");
			map.put(6, String.valueOf(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(""
					+ Long.valueOf(content.substring(14, 18), 16))))));
			Vispect_SDK_XuLog.e("CommandCenter",
					"camerInfo:" + sb.append(Long.valueOf(content.substring(14, 18), 16)).toString());
			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x22), map);
			return;
		}
		Vispect_SDK_XuLog.d("camerInfo RESULT FAIL");
	}

	private static void handleDriverEvent(byte[] bb) {
		Log.e("CommandCenter",
				"开始处理示例客户版本的驾驶行为事件数据  data："
				+ Vispect_SDK_CodeUtil.bytesToString(bb));
		try {
			DriverEvent event = new DriverEvent();
			// Layout: bytes 0-3 event number, 4 type, 5-10 two-digit year, month, day, hour,
			// minute and second, 11-12 duration, and 13 the GPS record count.
			event.setmNO(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(bb, 0, 4)));
			event.setmType(bb[4]);
			// The date text is built from the raw byte values with "20" in front of the year, so
			// single-digit fields have no leading zeros; parseDate returns null if the text does
			// not parse.
			event.setmTime(parseDate("20" + (int) bb[5] + "-" + (int) bb[6] + "-" + (int) bb[7] + " " + (int) bb[8] + ":"
					+ (int) bb[9] + ":" + (int) bb[10]));
			event.setmContinueTime(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bb, 11, 2)));
			event.setmGPSDataCount(bb[13]);
			// 每条GPS数据占22个字节
			if (bb[13] > 0) {
				event.setmGpsArr(parseGpsArray(Vispect_SDK_CodeUtil.subBytes(bb, 14, bb[13] * 22)));
			}
			// With n GPS records of 22 bytes, the sensor count sits at 14 + 22n, so n = 2 puts it
			// at byte 58 and the sensor records start at 59. A count byte above 127 reads as
			// negative in Java, so the > 0 checks skip it.
			byte senserCount = bb[bb[13] * 22 + 14];
			event.setmSenserDataCount(senserCount);
			// 每条传感器数据占18个字节
			if (senserCount > 0) {
				event.setmSenserArr(parseSenserArray(Vispect_SDK_CodeUtil.subBytes(bb, bb[13] * 22 + 14 + 1, senserCount * 18)));
			}
			int senserStart = bb[13] * 22 + 14 + 1;
			int senserLength = senserCount * 18;
			// Video save and video count follow the s sensor records of 18 bytes; with n = 2 and s
			// = 3 they sit at bytes 113 and 114, and addresses start at 115.
			event.setmVideoSave(bb[senserStart + senserLength]);
			event.setmVideoCount(bb[senserStart + senserLength + 1]);
			byte[] addrBytes = Vispect_SDK_CodeUtil.subBytes(bb, senserStart + senserLength + 2,
					bb.length - (senserStart + senserLength + 2));
			ArrayList<String> addrList = new ArrayList<String>();
			// Address records are 29 bytes long and are stored as "name,state", from a 28-byte
			// name and one state byte; leftover bytes short of 29 are ignored.
			for (int i = 0; i < addrBytes.length / 29; i++) {
				int start = i * 29;
				addrList.add(new StringBuilder(new String(Vispect_SDK_CodeUtil.subBytes(addrBytes, start, 28))).append(",")
						.append(new String(Vispect_SDK_CodeUtil.subBytes(addrBytes, start + 28, 1))).toString());
			}
			event.setsAddrArr(addrList);
			Vispect_SDK_NotifyCenter.postNotification("DRIVEREVENT", event);
		} catch (Exception e) {
			// Any parse error drops the whole event without posting, and the closing log line
			// still runs.
			Log.e("CommandCenter",
					"处理示例客户版本的驾驶行为事件数据发生错误："
					+ e.getLocalizedMessage());
		}
		Log.e("CommandCenter",
				"处理示例客户版本的驾驶行为事件数据结束");
	}

	/**
	 * OBD和Buzzer的版本信息
	 */
	private static void handleVersionInfo(String resultCode, String content) {
		if (Integer.valueOf(resultCode,16) == 0x00) {
			StringBuffer sb = new StringBuffer();
			String obdVersion = "";
			String buzzerVersion = "";
			// Records are 36 hex characters: a four-character key, where 0 means OBD and 1 buzzer,
			// and 32 characters of text. Other keys are skipped.
			for (int i = 0; i < content.length() / 36; i++) {
				int st = i * 36;
				String item = content.substring(st, st + 36);
				int key_0 = Integer.valueOf(item.substring(0, 4), 16);
				StringBuilder builder;
				if (key_0 == 0x00) {
					obdVersion = new String(Vispect_SDK_CodeUtil.stringToByte(item.substring(4, 36))).trim();
					builder = new StringBuilder("OBD版本：");
					builder.append(obdVersion);
				} else if (key_0 == 0x01) {
					buzzerVersion = new String(Vispect_SDK_CodeUtil.stringToByte(item.substring(4, 36))).trim();
					builder = new StringBuilder("      Buzzer版本：");
					builder.append(buzzerVersion);
				} else {
					continue;
				}
				sb.append(builder.toString());
			}
			// Both versions are saved even if the reply lacked them, in which case they are saved
			// as empty strings; the post is "buzzer,obd," under "35".
			AppPaths.init(Vispect_SDK_AppContext.getInstance().getContext()).saveObdVersion(obdVersion);
			AppPaths.init(Vispect_SDK_AppContext.getInstance().getContext()).saveBuzzerVersion(buzzerVersion);
			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x23),
					buzzerVersion + "," + obdVersion + ",");
		}
	}

	private static GPSData[] parseGpsArray(byte[] content) {
		// 每条GPS数据占22个字节
		GPSData[] datas = new GPSData[content.length / 22];
		// Records are 22 bytes: 0-3 time; 4-7 latitude, 8-11 longitude and 12-15 altitude, each in
		// millionths; 16 status, 17-18 direction, 19 speed, 20 satellites used, 21 in view.
		// Latitude comes before longitude here, the reverse of handleGpsData. Trailing bytes are
		// ignored, so input under 22 bytes gives an empty array.
		for (int i = 0; i < content.length / 22; i++) {
			byte[] gData = Vispect_SDK_CodeUtil.subBytes(content, i * 22, 22);
			GPSData data = new GPSData();
			data.setM_Time(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(gData, 0, 4)));
			data.setM_Latitude(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(gData, 4, 4)) / 1000000.0);
			data.setM_Longitude(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(gData, 8, 4)) / 1000000.0);
			data.setM_Altitude(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(gData, 12, 4)) / 1000000.0);
			data.setM_Status(gData[16]);
			data.setM_Direct(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(gData, 17, 2)));
			data.setM_Speed(gData[19]);
			data.setM_StarNum(gData[20]);
			data.setM_StarInViewNum(gData[21]);
			datas[i] = data;
		}
		return datas;
	}

	private static void handleDrawShapes(String resultCode, String content) {
		if (Integer.valueOf(resultCode,16) == 0x00) {
			// Recognitions are parsed and posted before the display flag is checked, so
			// DASRECOGNITIONS goes out even while shapes are hidden.
			parseDasRecognitions(Vispect_SDK_CodeUtil.stringToByte(content));
			if (Vispect_SDK_AppContext.getInstance().isShapeDisplay()) {
				ArrayList<DrawShape> sList = new ArrayList<DrawShape>();
				ArrayList<byte[]> typeList = new ArrayList<byte[]>();
				// 每个图形占38个字符
				int count = content.length() / 38;
				// Each shape record is 38 hex characters, which is 19 bytes, the same record size
				// parseDasRecognitions uses.
				for (int i = 0; i < count; i++) {
					DrawShape drawShape = new DrawShape();
					int start = i * 38;
					// The first four two-byte values are coordinates. Byte 8 is the shape type and
					// byte 9 a sub-type that is kept only in typeList; then come the distance,
					// time, headway and lateral values and a colour-level byte.
					short x0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(content.substring(start,
							start + 4)));
					short y0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(content.substring(start + 4,
							start + 8)));
					short x1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(content.substring(start + 8,
							start + 12)));
					short y1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(content.substring(start + 12,
							start + 16)));
					byte shapeType = Integer.valueOf(content.substring(start + 16, start + 18), 16).byteValue();
					byte[] typeBytes = new byte[2];
					byte subType = Integer.valueOf(content.substring(start + 18, start + 20), 16).byteValue();
					short distanceValue = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(content.substring(start + 20,
							start + 24), 16)));
					short timeValue = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(content.substring(start + 24,
							start + 28), 16)));
					short headwayValue = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(content.substring(start + 28,
							start + 32), 16)));
					short lateralValue = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(content.substring(start + 32,
							start + 36), 16)));
					int colorLevel = Integer.parseInt(content.substring(start + 36, start + 38), 16);
					drawShape.setX0(x0);
					drawShape.setY0(y0);
					drawShape.setX1(x1);
					drawShape.setY1(y1);
					typeBytes[1] = subType;
					typeBytes[0] = shapeType;
					// Types 1-4 are drawn as type 0 lines and types 5-6 as type 1 boxes; any other
					// type still produces an entry that carries only coordinates.
					switch (shapeType) {
					case 1:
					case 2:
					case 3:
					case 4:
						// 车道线，1和2为虚线
						drawShape.setType(0);
						drawShape.setDashed(shapeType == 1 || shapeType == 2);
						if (showDebugValues) {
							drawShape.setTextStr("X:" + formatTwoDecimals(distanceValue / 100.0F) + " T:" + formatTwoDecimals(timeValue / 100.0F));
						}
						// Colour levels 1 and 3, and 126 for lines only, select fixed colour
						// constants; any other level uses the default constant.
						if (colorLevel == 1) {
							drawShape.setColor(-16776961);
						} else if (colorLevel == 3) {
							drawShape.setColor(-65536);
						} else if (colorLevel == 126) {
							drawShape.setColor(-256);
						} else {
							drawShape.setColor(-16711936);
						}
						break;
					case 5: {
						drawShape.setType(1);
						drawShape.setDashed(false);
						String text;
						if (showDebugValues) {
							text = "Y:" + String.valueOf(distanceValue * 10) + "X:" + String.valueOf(lateralValue * 10);
						} else {
							// The normal vehicle label shows headway and distance in hundredths,
							// so headway 150 and distance 2340 give "1.5s     23.4m". A headway
							// that formats as 99.9s or -1.0s is replaced by two spaces.
							String timeText = formatOneDecimal(headwayValue / 100.0F) + "s";
							if (timeText.equals("99.9s") || timeText.equals("-1.0s")) {
								timeText = "  ";
							}
							text = timeText + "     " + formatOneDecimal(distanceValue / 100.0F) + "m";
						}
						drawShape.setTextStr(text);
						if (colorLevel == 1) {
							drawShape.setColor(-16776961);
						} else if (colorLevel == 3) {
							drawShape.setColor(-65536);
						} else {
							drawShape.setColor(-16711936);
						}
						break;
					}
					case 6:
						drawShape.setType(1);
						drawShape.setDashed(false);
						if (showDebugValues) {
							drawShape.setTextStr("H:" + formatTwoDecimals(headwayValue / 100.0F) + " Y:" + formatTwoDecimals(timeValue / 100.0F));
						}
						if (colorLevel == 1) {
							drawShape.setColor(-16776961);
						} else if (colorLevel == 3) {
							drawShape.setColor(-65536);
						} else {
							drawShape.setColor(-16711936);
						}
						break;
					default:
						break;
					}
					sList.add(drawShape);
					typeList.add(typeBytes);
				}
				// Types go under "39" and shapes under "39169" in the same order, so index i in
				// both lists describes the same record.
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x27), typeList);
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), sList);
			}
		} else if (Vispect_SDK_AppContext.getInstance().isShapeDisplay()) {
			// On a failed result with display on, two dashed placeholder shapes with all
			// coordinates zero are posted under "39169"; typeList is not posted in this case.
			ArrayList<DrawShape> sList = new ArrayList<DrawShape>();
			DrawShape drawShape = new DrawShape();
			drawShape.setColor(16777215);
			drawShape.setDashed(true);
			drawShape.setStroke_width(1.0F);
			drawShape.setType(0);
			drawShape.setX0(0.0F);
			drawShape.setY0(0.0F);
			drawShape.setX1(0.0F);
			drawShape.setY1(0.0F);
			DrawShape drawShape1 = new DrawShape();
			drawShape1.setColor(16777215);
			drawShape1.setDashed(true);
			drawShape1.setStroke_width(1.0F);
			drawShape1.setType(0);
			drawShape1.setX0(0.0F);
			drawShape1.setY0(0.0F);
			drawShape1.setX1(0.0F);
			drawShape1.setY1(0.0F);
			sList.add(drawShape);
			sList.add(drawShape1);
			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), sList);
		}
	}

	/**
	 * Records are 18 bytes: three signed shorts for acceleration X, Y and Z, then three four-byte
	 * gyroscope values. Trailing bytes short of a record are ignored.
	 */
	private static SenserData[] parseSenserArray(byte[] content) {
		// 每条传感器数据占18个字节
		SenserData[] datas = new SenserData[content.length / 18];
		Vispect_SDK_XuLog.e("CommandCenter", "senser byte array：：" + Vispect_SDK_CodeUtil.bytesToString(content));
		for (int i = 0; i < content.length / 18; i++) {
			byte[] bb = Vispect_SDK_CodeUtil.subBytes(content, i * 18, 18);
			SenserData data = new SenserData();
			data.setmAccelerationX(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(bb, 0, 2)));
			data.setmAccelerationY(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(bb, 2, 2)));
			data.setmAccelerationZ(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(bb, 4, 2)));
			data.setmGyroscopeX(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(bb, 6, 4)));
			data.setmGyroscopeY(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(bb, 10, 4)));
			data.setmGyroscopeZ(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(bb, 14, 4)));
			datas[i] = data;
		}
		return datas;
	}

	/**
	 * Identical to handleDrawShapes except for the debug vehicle label; dispatchResponse uses it
	 * for 0x27 command "0f".
	 */
	private static void handleDrawShapesAlt(String resultCode, String content){

		if (Integer.valueOf(resultCode,16) == 0x00) {
			parseDasRecognitions(Vispect_SDK_CodeUtil.stringToByte(content));
			if (Vispect_SDK_AppContext.getInstance().isShapeDisplay()) {
				ArrayList<DrawShape> sList = new ArrayList<DrawShape>();
				ArrayList<byte[]> typeList = new ArrayList<byte[]>();
				// 每个图形占38个字符
				int count = content.length() / 38;
				for (int i = 0; i < count; i++) {
					DrawShape drawShape = new DrawShape();
					int start = i * 38;
					short x0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(content.substring(start,
							start + 4)));
					short y0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(content.substring(start + 4,
							start + 8)));
					short x1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(content.substring(start + 8,
							start + 12)));
					short y1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(content.substring(start + 12,
							start + 16)));
					byte shapeType = Integer.valueOf(content.substring(start + 16, start + 18), 16).byteValue();
					byte[] typeBytes = new byte[2];
					byte subType = Integer.valueOf(content.substring(start + 18, start + 20), 16).byteValue();
					short distanceValue = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(content.substring(start + 20,
							start + 24), 16)));
					short timeValue = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(content.substring(start + 24,
							start + 28), 16)));
					short headwayValue = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(content.substring(start + 28,
							start + 32), 16)));
					short lateralValue = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(content.substring(start + 32,
							start + 36), 16)));
					int colorLevel = Integer.parseInt(content.substring(start + 36, start + 38), 16);
					drawShape.setX0(x0);
					drawShape.setY0(y0);
					drawShape.setX1(x1);
					drawShape.setY1(y1);
					typeBytes[1] = subType;
					typeBytes[0] = shapeType;
					switch (shapeType) {
					case 1:
					case 2:
					case 3:
					case 4:
						// 车道线，1和2为虚线
						drawShape.setType(0);
						drawShape.setDashed(shapeType == 1 || shapeType == 2);
						if (showDebugValues) {
							drawShape.setTextStr("X:" + formatTwoDecimals(distanceValue / 100.0F) + " T:" + formatTwoDecimals(timeValue / 100.0F));
						}
						if (colorLevel == 1) {
							drawShape.setColor(-16776961);
						} else if (colorLevel == 3) {
							drawShape.setColor(-65536);
						} else if (colorLevel == 126) {
							drawShape.setColor(-256);
						} else {
							drawShape.setColor(-16711936);
						}
						break;
					case 5: {
						drawShape.setType(1);
						drawShape.setDashed(false);
						String text;
						if (showDebugValues) {
							// In debug mode the vehicle label also shows the raw time value after
							// " angel:".
							text = "Y:" + String.valueOf(distanceValue * 10) + "X:"
									+ String.valueOf(lateralValue * 10) + " angel:"
									+ String.valueOf(timeValue);
						} else {
							String timeText = formatOneDecimal(headwayValue / 100.0F) + "s";
							if (timeText.equals("99.9s") || timeText.equals("-1.0s")) {
								timeText = "  ";
							}
							text = timeText + "     " + formatOneDecimal(distanceValue / 100.0F) + "m";
						}
						drawShape.setTextStr(text);
						if (colorLevel == 1) {
							drawShape.setColor(-16776961);
						} else if (colorLevel == 3) {
							drawShape.setColor(-65536);
						} else {
							drawShape.setColor(-16711936);
						}
						break;
					}
					case 6:
						drawShape.setType(1);
						drawShape.setDashed(false);
						if (showDebugValues) {
							drawShape.setTextStr("H:" + formatTwoDecimals(headwayValue / 100.0F) + " Y:" + formatTwoDecimals(timeValue / 100.0F));
						}
						if (colorLevel == 1) {
							drawShape.setColor(-16776961);
						} else if (colorLevel == 3) {
							drawShape.setColor(-65536);
						} else {
							drawShape.setColor(-16711936);
						}
						break;
					default:
						break;
					}
					sList.add(drawShape);
					typeList.add(typeBytes);
				}
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x27), typeList);
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), sList);
			}
		} else if (Vispect_SDK_AppContext.getInstance().isShapeDisplay()) {
			ArrayList<DrawShape> sList = new ArrayList<DrawShape>();
			DrawShape drawShape = new DrawShape();
			drawShape.setColor(16777215);
			drawShape.setDashed(true);
			drawShape.setStroke_width(1.0F);
			drawShape.setType(0);
			drawShape.setX0(0.0F);
			drawShape.setY0(0.0F);
			drawShape.setX1(0.0F);
			drawShape.setY1(0.0F);
			DrawShape drawShape1 = new DrawShape();
			drawShape1.setColor(16777215);
			drawShape1.setDashed(true);
			drawShape1.setStroke_width(1.0F);
			drawShape1.setType(0);
			drawShape1.setX0(0.0F);
			drawShape1.setY0(0.0F);
			drawShape1.setX1(0.0F);
			drawShape1.setY1(0.0F);
			sList.add(drawShape);
			sList.add(drawShape1);
			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), sList);
		}
	}

	private static void handleSoftwareVersion(String resultCode, String content) {
		// Only a zero result is decoded; otherwise nothing is posted.
		if (Integer.valueOf(resultCode, 16) == 0x00) {
			StringBuffer sb = new StringBuffer();
			HashMap<Integer, String> m = new HashMap<Integer, String>();
			try {
				// Records are 36 hex characters, and keys 0x1000, 0x1100, 0x1200 and 0x1300 are
				// kept. A trailing fragment shorter than 36 characters is ignored.
				for (int i = 0; i < content.length() / 36; i++) {
					int st = i * 36;
					int valueStart = st + 4;
					int valueEnd = (i + 1) * 36;
					int key_0 = Integer.valueOf(content.substring(st, valueStart),
							16);
					switch (key_0) {
					case 0x1000:
						sb.append("硬件版本：");
						m.put(0x1000,
								new String(Hex.decodeHex(
										content.substring(valueStart, valueEnd).toCharArray())).trim());
						break;
					case 0x1100:
						sb.append("系统软件：");
						m.put(0x1100,
								new String(Hex.decodeHex(
										content.substring(valueStart, valueEnd).toCharArray())).trim());
						break;
					case 0x1200: {
						sb.append("应用软件：");
						m.put(0x1200,
								new String(Hex.decodeHex(
										content.substring(valueStart, valueEnd).toCharArray())).trim());
						// The version code is the part before the first "_" with its dots removed,
						// so "10.20_x" gives 1020. A non-numeric part throws
						// NumberFormatException, which this method does not catch, so the map is
						// not posted and dispatchResponse's catch takes over.
						String appVersion = new String(Hex.decodeHex(
								content.substring(valueStart, valueEnd).toCharArray())).trim();
						// 版本号为"_"之前的部分去掉"."后的数字
						String[] parts = appVersion.split("_")[0].split("\\.");
						StringBuffer digits = new StringBuffer();
						for (String part : parts) {
							digits.append(part);
						}
						long versionCode = Long.parseLong(digits.toString());
						Vispect_SDK_AppContext.getInstance().setVersionCode(versionCode);
						Vispect_SDK_XuLog.e("CommandCenter",
								"当前版本号：" + versionCode + "   " + appVersion + "    "
								+ appVersion.contains("_f1_"));
						// The F1 and G2 flags are set from markers in the same string, and the G2
						// flag changes how dispatchResponse splits every later frame. Non-G2
						// devices also start a VersionCheckTask on the app executor.
						Vispect_SDK_AppContext.getInstance().setF1Device(appVersion.contains("_f1_") || appVersion.contains("_F1_"));
						Vispect_SDK_AppContext.getInstance().setG2Device(appVersion.contains("_G2_") || appVersion.contains("_g2_"));
						if (!Vispect_SDK_AppContext.getInstance().isG2Device()) {
							Vispect_SDK_AppContext.getInstance().getExecutor().execute(new VersionCheckTask());
						}
						break;
					}
					case 0x1300:
						sb.append("算法软件：");
						m.put(0x1300,
								new String(Hex.decodeHex(
										content.substring(valueStart, valueEnd).toCharArray())).trim());
						break;
					default:
						break;
					}
					// Each record's text is decoded again for the log buffer. A failure here is
					// caught locally, so a record with an unknown key cannot stop the loop.
					try {
						sb.append(new String(Hex.decodeHex(content.substring(valueStart, valueEnd).toCharArray()))
								.trim());
					} catch (DecoderException e) {
						e.printStackTrace();
					}
					sb.append(System.getProperty("line.separator"));
				}
			} catch (DecoderException e) {
				e.printStackTrace();
			}

			// Posted under "50"; the map may be partial if decoding a kept record failed.
			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x32), m);
		}
	}

	/**
	 * Only one listener is held, and passing null stops all login callbacks.
	 */
	public static void setBleLoginListener(BleLoginListener listener) {
		bleLoginListener = null;
		bleLoginListener = listener;

	}

	/**
	 * Replaces any earlier WIFI listener; passing null silences WIFI results.
	 */
	public static void setWifiOpenListener(OnWifiOpenListener listener) {
		wifiOpenListener = listener;
	}

}
