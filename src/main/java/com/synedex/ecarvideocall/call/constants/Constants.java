/*
 * Holds the shared values of the video-call module: broadcast action strings, event and result
 * codes (some as String, some as int), request codes, display texts and player states. It also
 * holds getCallNo, which builds a call number from the current time and the terminal id of a
 * RegisterMacBean. Several digit runs occur both as a String and as an int constant, for example
 * "5001" and 5001. A value therefore identifies its meaning only together with the group and the
 * type it is compared against. A String code never equals an int code.
 */
package com.synedex.ecarvideocall.call.constants;

import com.synedex.ecarvideocall.call.Bean.RegisterMacBean;
import com.synedex.ecarvideocall.call.log.LogUtil;

public class Constants {

	public static final String AN_PEI_MODEL = "k84_1280x400";


	public static final String CALL_PUBLISH_FAILED_UPLOAD_FAILED = "100004";//推流失败,通话记录上传失败
	public static final String CALL_PUBLISH_FAILED_UPLOAD_SUUCCED = "100003";//推流失败,通话记录上传成功
	public static final String CALL_ERROR = "100002";//拨打电话和高德的异常
	/**
	 * CHECK_MICROPHONE and AUDIO_DATA_UNCOLLECTED share their digits with the int codes
	 * POP_UP_DIALOG and VIDEO_CONNECT. A receiver must compare against the constant of the type
	 * that was actually sent.
	 */
	public static final String CHECK_MICROPHONE = "5001";//通话检测麦克风弹窗
	public static final String AUDIO_DATA_UNCOLLECTED = "5002";//通话录音,广播成功
	public static final String END_CALL = "3006";//通话失败,EcarVideoPlayActivity传给ZegoPlayer结束推拉流

	/**
	 * Each description pairs by name suffix with a REQUEST_CODE_* int and a REQUEST_* int; for
	 * example, the guidance text goes with REQUEST_CODE_GUIDANCE 2004 and REQUEST_GUIDANCE 1. In
	 * the address texts the opening bracket is full-width and the closing one half-width, so any
	 * exact string comparison must use these constants rather than retyped text.
	 */
	public static final String REQUEST_GUIDANCE_DESCRIPTION = "导航一键通";
	public static final String REQUEST_ACCIDENT_ASSISTANT_DESCRIPTION = "事故协助";
	public static final String REQUEST_BREAKDOWN_CONSULTANT_DESCRIPTION = "爱车故障咨询";
	public static final String REQUEST_LAW_SERVICE_DESCRIPTION = "违章服务";
	public static final String REQUEST_CHAT_DESCRIPTION = "疲劳驾驶陪聊";
	public static final String REQUEST_LIFE_RESCUE_DESCRIPTION = "生命救援";
	public static final String REQUEST_ROAD_RESCUE_DESCRIPTION = "道路救援";
	public static final String REQUEST_RESCUE_CHECK_DESCRIPTION = "救援预警";
	public static final String REQUEST_SET_ADRRESS_HOME_DESCRIPTION = "设置地址（家)";
	public static final String REQUEST_SET_ADRRESS_COMPANY_DESCRIPTION = "设置地址（公司)";
	public static final String REQUEST_SET_ADRRESS_AWAY_DESCRIPTION = "设置地址（外出)";
	public static final String REQUEST_ADD_CARINFO_DESCRIPTION = "添加车辆信息";

	/**
	 * The AUDIO_* service strings below are AUDIO's value "intercom" followed by one of these
	 * identifiers; for example, "intercom" + GUIDANCE's "Navi" gives AUDIO_NAVI. LIFE_RESCUE and
	 * ACCIDENT_ASSISTANT have no intercom counterpart here.
	 */
	public static final String LAW_SERVICE = "PeccancyService";
    public static final String LIFE_RESCUE = "LifeRescue";
    public static final String ROAD_RESCUE = "RoadRescue";
    public static final String CHAT = "FatigueAccompany";
    public static final String BREAKDOWN_CONSULTANT = "CarTrouble";
    public static final String GUIDANCE = "Navi";
    public static final String ACCIDENT_ASSISTANT = "AccidentGuide";
	/**
	 * Equals VIDEO's "video" followed by LIFE_RESCUE's "LifeRescue", matching the prefix scheme
	 * the intercom strings use.
	 */
	public static final String VIDEO_LIFE_RESCUE = "videoLifeRescue";//生命救援
	
	/**
	 * 17 is one above the largest REQUEST_* int (REQUEST_ADD_CARINFO is 16), so it does not
	 * coincide with any of those request values.
	 */
	public static final int REQUEST_CALL_BACK  = 17;
	// 功能号码 (一键通结束标识)
	public static final String VIDEO_PLAY_NAME = "ecarVideoPlay";
	// 功能号码(挂断) 
	public static final String HANG_ON_NAME = "ecarVideoHANGON";
	// 功能号码(语音挂断) 
	public static final String AUDIO_HANG_ON_NAME = "ecarIntercomHANGON";
	// 语音功能号码(用户语音请求) 
	public static final String AUDIO = "intercom";
	// 视频功能号码(用户视频请求) 
	public static final String VIDEO = "video";
	// 导航
	public static final String AUDIO_NAVI = "intercomNavi";
	// 疲劳驾驶
	public static final String AUDIO_CHAT = "intercomFatigueAccompany";
	// 爱车故障
	public static final String AUDIO_CAR_TROUBLE = "intercomCarTrouble";
	// 事故救援
	public static final String AUDIO_ROAD_RESCUE = "intercomRoadRescue";
	// 违章服务
	public static final String AUDIO_PECCANYSERVICE = "intercomPeccancyService";
	//人脸检测弹窗
	public static final  String ID_OUT_OF_DATE = "com.ecat.video.IDOUTOFDATE";
	//异开关广播，坐席挂断
	public static final  String WAITOR_OFFLINE = "com.ecat.video.WAITOROFFLINE";
	// 一键通服务挂断
	public static final  String HANG_ON_EVENT = "com.ecat.video.HangOnEvent";
	/**
	 * Publish stop and play stop are separate actions, so a receiver registered for one does not
	 * get the other.
	 */
	public static final  String ZEGO_PUBLISH_STOP = "com.ecat.video.ZEGOPUBLISHSTOP";
	public static final  String ZEGO_PLAY_STOP = "com.ecat.video.ZEGOPLAYSTOP";
	// 取消视频
	public static final  String CANCLE_UPLOAD_VIDEO = "com.ecat.video.cancle.upload";
	//timeout
	public static final  String HANG_ON_EVENT_TIMEOUT = "com.ecat.video.timeOut.HangOnEvent";
	// 接收语音服务挂断
	public static final  String HANG_ON_EVENT_THIRD_PARTY = "com.ecat.video.thirdpatrty.HangOnEvent";

	/**
	 * Its prefix is com.ecat.intercom rather than com.ecat.video; intent actions match exactly, so
	 * filters registered for the video hang-up actions do not receive this one.
	 */
	public static final  String AUDIO_HANG_ON_EVENT = "com.ecat.intercom.HangOnEvent";
	// 通话匹配成功广播
	public static final  String CHECK = "check";
	public static final  String PROMPTING = "PROMPTING";

	// 级联通话广播
	public static final  String VIDEO_THIRD_EVENT = "com.synedex.video.third";
	// 双流通话广播
	public static final  String TWO_PARTY = "com.synedex.video.two.party";
	// 三流通话广播
	public static final  String THREE_PARTY = "com.synedex.video.three.party";
	public static final  String END_CALL_RESULT = "END_CALL_RESULT";
	// 第三方影像抓拍请求广播
	public static final  String VIDEO_REQUEST_THIRDPARTY_EVENT = "com.synedex.video.thirdparty.request";
	// socket连接成功事件
	public static final  String CONNECT_EVENT = "com.synedex.socket.connect.socket";
	// socket数据推送事件
	public static final  String PHONE_APP_ONLINE = "com.synedex.phone.app.online";
	/**
	 * Unlike the surrounding actions this one starts with "come.ecar"; because matching is exact,
	 * sender and receiver should both refer to this constant.
	 */
	public static final  String PHONE_APP_OFFLINE = "come.ecar.phone.app.offline";
	// socket连接错误事件
	public static final  String CONNECT_ERROR_EVENT = "com.synedex.socket.connect.error";
	/**
	 * Differs from CONNECT_ERROR_EVENT only by the ".name" suffix, so the two never match each
	 * other.
	 */
	public static final  String CONNECT_ERROR_NAME = "com.synedex.socket.connect.error.name";
	// 接听时更新数据
	public static final  String UPDATE_TALKING = "3007";
	public static final  String VIDEO_PLAY_EVENT = "com.synedex.video.play";
	public static final  String SERVER_SEND_POP_UP_DIALOG = "com.synedex.video.pop_up_dialog";
	// 开始推送自己视频
	public static final  String START_PLAY_VIDEO = "3004";
	// 开始拉取别人视频
	public static final  String START_PLAY_THIRD_VIDEO  ="3005";

	// 推流失败
	public static final  String PUSH_ERROR = "1002";
	// 推流成功
	public static final  String PUSH_SUCCESS = "1003";
	// 拉流成功
	public static final  String PLAY_SUCCESS = "1000";
	// 拉流失败
	public static final  String PLAY_ERROR = "1001";
	
	public static final String CALL_BACK = "callback";
	
	//事故报警
	public static final String ACTIVE_RESCUE = "0";
	//碰撞报警
	public static final String PASSIVE_RESCUE = "1";
	//特殊的电话回拨
	public static final String CALLBACK_RESCUE = "2";
	
	/**
	 * These three ints run consecutively from 5001 to 5003.
	 */
	public static final int POP_UP_DIALOG = 5001;
	
	public static final int VIDEO_CONNECT = 5002;
	
	public static final int VIDEO_NOT_CONNECT = 5003;
	
	/**
	 * 报警
	 */
	public static final int CODE_LIVE_RESCUE = 1;
	/**
	 * 疲劳聊陪
	 */
	public static final int CODE_TIRD_CHAT = 2;
	/**
	 *事故协助
	 */
	public static final int CODE_ACCI_ASSIST = 3;
	/**
	 *道路求援
	 */
	public static final int CODE_ROAD_RESCUE = 4;
	
	/**
	 * Together with the CODE_* constants above, the values run 1 to 5 without gaps.
	 */
	public static final int CODE_CALL_NAV = 5;
	
	/**
	 * These are boxed Integers. == between two Integer objects holding 0 or 1 happens to work
	 * because Java caches boxed values from -128 to 127. equals or intValue gives a comparison
	 * that does not rely on that cache.
	 */
	public static final  Integer IS_CALL_BACK = 1;
	public static final  Integer NOT_CALL_BACK = 0;
	
	
	/* 当前监听状态*/
	public static final class AudioplayerState {
		/**
		 * The states are distinct but not numbered in lifecycle order; INIT is 5 while WELCOME is
		 * 1, so < or > between states carries no meaning.
		 */
		public static final int PLAY_STATE_WELCOME = 1;
		public static final int PLAY_STATE_WAIT = 2;
		public static final int PLAY_STATE_STOP = 3;
		public static final int PLAY_STATE_START = 4;
		public static final int PLAY_STATE_INIT = 5;
	}
	
	
	public static final String CALLBACK_REQUEST = "CALL_BACK_REQUEST";

	public static final String ISVOICE = "isVoice";
	
	public static final String CALLBACK_NUMBER = "4000000000";
	
	/**
	 * With CONTINU_COLLISON_EVENT 1004, ROLLOVER_EVENT 1005, COLLISON_EVENT 1006 and TIRED_CHAT
	 * 1008 declared below, the values 1004 to 1009 form one block; a new event code needs a value
	 * outside it.
	 */
	public static final  int CHECK_COLLISON_EVENT = 1007;
	
	public static final  int CHECK_COLLISON_EVENT_THIRD_LEVEL = 1009;
	
	public static final String CONNCET_AFTER_SERVICE = "正在连接示例售后服务中心";
	
	public static final String CONNETCT_HUMAN_SERVICE = "正在连接示例人工服务中心";
	
	public static final String ADDRESS_BROADCAST = "com.synedex.address.broadcast";
	public static final String ADDRESS_BROADCAST_NAME = "com.synedex.address.broadcast.name";
	public static final String HOME_AND_WORK_ADDRESS = "com.synedex.HomeAndWorkAddress.broadcast";
	
	/**
	 * This is Android's standard connectivity-change broadcast action, so it must keep exactly
	 * this text to match system broadcasts.
	 */
	public static final String ACTION_INTENT_NET_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	
	public static final int COLLISON_EVENT = 1006;
	
	public static final int ROLLOVER_EVENT = 1005;
	
	public static final int CHAT_TYPE_TEXT = 0;
	
	public static final int CHAT_TYPE_VIDEO = 1;
	
	public static final int CONTINU_COLLISON_EVENT = 1004;
		
	public static final int TIRED_CHAT = 1008;
	
	
	/**
	 * REQUEST_CODE_* values are distinct from 2001 to 2013. ADD_CARINFO is 2012 while
	 * BREAKDOWN_CONSULTANT, declared before it, is 2013, so declaration order is not numeric
	 * order; the next free value is 2014.
	 */
	public static final int REQUEST_CODE_LIFE_RESCUE = 2001;
	public static final int REQUEST_CODE_ROAD_RESCUE = 2002;
	public static final int REQUEST_CODE_CHAT = 2003;
	public static final int REQUEST_CODE_GUIDANCE = 2004;
	public static final int REQUEST_CODE_AFTER_SERVICE = 2005;
	public static final int REQUEST_CODE_RESCUE_CHECK = 2006;
	public static final int REQUEST_CODE_SET_ADRRESS_HOME = 2007;
	public static final int REQUEST_CODE_SET_ADRRESS_COMPANY = 2008;
	public static final int REQUEST_CODE_SET_ADRRESS_AWAY = 2009;
	public static final int REQUEST_CODE_ACCIDENT_ASSISTANT = 2010;
	public static final int REQUEST_CODE_LAW_SERVICE = 2011;
	public static final int REQUEST_CODE_BREAKDOWN_CONSULTANT = 2013;
	public static final int REQUEST_CODE_ADD_CARINFO = 2012;
	
	public static final String RESCUE_STEP = "com.synedex.video.rescue.step";
	
	
	/**
	 * Interface-error and rescue-callback ints occupy 1100 to 1102.
	 */
	public static final int RESCUE_INTERFACE_ERROR = 1100;
	public static final int UPLOADPOSITION_INTERFACE_ERROR = 1101;
	public static final int RESCUSE_CALL_BACK = 1102;

	//判断当前界面是否被唤起来的
	public static final String RESCUE = "rescue";

	// 网络框架事件标识
	public static final String SOCKET_RECONNECT = "2000";
	/**
	 * SOCKET_RECONNECT, SOCKET_DISCONNECT and SOCKET_HEARTBEAT_DELAY are the Strings "2000" to
	 * "2002". They share digits with int constants such as REQUEST_CODE_LIFE_RESCUE 2001, but
	 * never equal them, being of another type.
	 */
	public static final String SOCKET_DISCONNECT = "2001";
	public static final String SOCKET_HEARTBEAT_DELAY = "2002";

	/**
	 * START_AUDIO and START_VIDEO are ints 1000 and 1001, the same digits as the String codes
	 * PLAY_SUCCESS and PLAY_ERROR.
	 */
	public static final int START_AUDIO = 1000;
	public static final int START_VIDEO = 1001;

	// 生命救援
	public static final int REQUEST_LIFE_RESCUE = 2;
	// 道路救援
	public static final int REQUEST_ROAD_RESCUE = 3;
	// 救援预警
	public static final int REQUEST_RESCUE_CHECK = 4;
	// 设置地址（家)
	public static final int REQUEST_SET_ADRRESS_HOME = 5;
	// 设置地址（公司)
	public static final int REQUEST_SET_ADRRESS_COMPANY = 6;
	// 设置地址（外出)
	public static final int REQUEST_SET_ADRRESS_AWAY = 7;
	// 绑定手机
	public static final int START_BIND_PHONE = 3002;
	// 手机绑定成功
	public static final int BIND_PHONE_SUCCEED = 3003;
	// 设置昵称
	public static final int START_SET_NICKNAME = 3004;
	// 设置昵称成功
	public static final int START_SET_NICKNAME_SUCCEED = 3005;
	// 设置紧急联系人
	public static final int START_SET_EMERGENCY_CONTACT = 3006;
	// 设置紧急联系人成功
	public static final int START_SET_EMERGENCY_CONTACT_SUCCEED = 3007;
	// 进入个人设置
	public static final int START_PERSONALSETTING = 3008;
	// 设置上传头像成功
	public static final int START_SET_USER_IMAGE_SUCCEED = 3009;
	// 解除绑定
	public static final int START_SET_UN_BIND_SUCCEED = 3010;
	// 续费
	public static final int START_RENEW = 3011;
	// 续费成功
	public static final int START_RENEW_SUCCEED = 3012;
	// 添加车辆信息
	public static final int REQUEST_ADD_CARINFO = 16;
	/**
	 * Among the String codes of this class each of "3001" to "3042" appears at most once ("3002"
	 * and "3003" are unused), so a String code here names a single constant.
	 */
	public static final String MESSAGE_TIMEOUT = "3001";
	// 爱车故障咨询
	public static final int REQUEST_BREAKDOWN_CONSULTANT = 15;
	// 违章服务
	public static final int REQUEST_LAW_SERVICE = 14;
	//紧急情况下    请求交警业务平台的协助
	public static final int REQUEST_ACCIDENT_ASSISTANT = 13;
	// 售后服务
	public static final int REQUEST_AFTER_SERVICE = 12;
	// 疲劳chat
	public static final int REQUEST_CHAT = 11;
	// 导航一键通
	public static final int REQUEST_GUIDANCE = 1;
	/**
	 * HTTP results come in pairs where the success code is odd and the failure code is that value
	 * plus one; for example, registration info is "3009" for success and "3010" for failure.
	 */
	public static final  String HTTP_GET_REGISTERINFO_SUCCED = "3009";
	public static final  String HTTP_GET_REGISTERINFO_FAILED = "3010";
	public static final  String HTTP_GET_WEBSOCKETCOFNIG_SUCCED = "3017";
	public static final  String HTTP_GET_WEBSOCKETCOFNIG_FAILED = "3018";
	public static final  String HTTP_GET_VERIFICATION_CODE_SUCCED = "3019";
	public static final  String HTTP_GET_VERIFICATION_CODE_FAILED = "3020";
	public static final  String HTTP_GET_USER_LOGIN_SUCCEED = "3021";
	public static final  String HTTP_GET_USER_LOGIN_FAILED = "3022";
	/**
	 * Declared before its success partner, yet the pairing still holds: "3023" is success and
	 * "3024" is failure.
	 */
	public static final  String HTTP_GET_BIND_PHONE_FAILED = "3024";
	public static final  String HTTP_GET_BIND_PHONE_SUCCEED = "3023";
	public static final  String HTTP_SET_NICKNAME_SUCCEED = "3025";
	public static final  String HTTP_SET_NICKNAME_FAILED = "3026";
	public static final  String HTTP_SET_EMERGENCY_CONTACT_SUCCEED = "3027";
	public static final  String HTTP_SET_EMERGENCY_CONTACT_FAILED = "3028";

	/**上传首页照片--成功 */
	public static final  String HTTP_SET_UPLOAD_IMAGE_SUCCEED = "3029";
	/**上传首页照片--失败 */
	public static final  String HTTP_SET_UPLOAD_IMAGE_FAILED = "3030";
	/**解绑--成功 */
	public static final  String HTTP_GET_UN_BIND_SUCCEED = "3031";
	/**解绑--失败 */
	public static final  String HTTP_GET_UN_BIND_FAILED = "3032";
	/**拉去绑定手机信息--成功 */
	public static final  String HTTP_GET_PHONE_DOC_SUCCEED = "3033";
	/**拉去绑定手机信息--失败 */
	public static final  String HTTP_GET_PHONE_DOC_FAILED = "3034";
	/**拉取邀请绑定信息--成功 */
	public static final  String HTTP_FIND_REGISTERINFO_SUCCED = "3035";
	/**拉取邀请绑定信息--失败*/
	public static final  String HTTP_FIND_REGISTERINFO_FAILED = "3036";
	/**添加车辆信息--成功 */
	public static final  String HTTP_ADD_CAR_SUCCED = "3037";
	/**添加车辆信息--失败 */
	public static final  String HTTP_ADD_CAR_FAILED = "3038";
	/**查询系统已存在用户信息登录--成功 */
	public static final  String HTTP_GET_EXIST_USER_LOGIN_SUCCEED = "3039";
	/**查询系统已存在用户信息登录--失败 */
	public static final  String HTTP_GET_EXIST_USER_LOGIN_FAILED = "3040";
	/**获取用户信息登录--成功 */
	public static final  String HTTP_GET_USER_DIRECT_LOGIN_SUCCEED = "3041";
	/**获取用户信息登录--失败 */
	public static final  String HTTP_GET_USER_DIRECT_LOGIN_FAILED = "3042";
	/**绑定邀请成功 */
	public static final  String HTTP_BIND_PUSHRELATION_SUCCED = "3011";
	/**绑定邀请失败 */
	public static final  String HTTP_BIND_PUSHRELATION_FAILED = "3012";
	/**解除绑定邀请成功 */
	public static final  String HTTP_UNBIND_PUSHRELATION_SUCCED = "3013";
	/**解除绑定邀请 失败*/
	public static final  String HTTP_UNBIND_PUSHRELATION_FAILED = "3014";
	/**切换车辆成功 */
	public static final  String HTTP_SWITCH_DEVICE_SUCCED = "3015";
	/**切换车辆失败 */
	public static final  String HTTP_SWITCH_DEVICE_FAILED = "3016";
	/**
	 * Fills the "3008" slot between UPDATE_TALKING "3007" and the HTTP block that starts at
	 * "3009".
	 */
	public static final  String ON_VIDEO_VISIBLE = "3008";

	/** 设置websocket链接环境 */
	public static final  String SET_WEBSOCKET_ENVIRONMENT = "com.synedex.set.websocket.environment";

	/** 加入房间，超时 */
	public static final  String ZEGO_TIMEOUT = "NO_1000005";

	/** 注册信息 */
	public static final  String REGISTER_MAC_BEAN = "com.synedex.rescue.register.cheweishi.bean";
	/** 车辆IMEI广播事件 */
	public static final  String IMEI = "com.synedex.rescue.imei";
	/** 车辆ICCID广播事件*/
	public static final  String ICCID = "com.synedex.rescue.iccid";
	/** 音视频电子围栏消息*/
	public static final  String EMPTY_STREAM_ID = "EMPTY_STREAM_ID";
	/** 音视频倒计时消息*/
	public static final  String COUNT_DOWN = "COUNT_DOWN";
	/**
	 * TITLE, CONTENT and URL are short names without a package-style prefix, unlike the action
	 * strings in this class.
	 */
	public static final  String TITLE = "TITLE";
	public static final  String CONTENT = "CONTENT";
	public static final  String URL = "URL";
	/** 设备信息广播事件*/
	public static final  String DEVICE_INFO = "DEVICE_INFO";
	/** 设备信息列表广播事件*/
	public static final  String DEVICE_List = "DEVICE_List";
	public static final  String NOT_A_MEMBER = "14503";
	/** 坐席忙碌 */
	public static final  String SERVICE_BUSY = "坐席忙，请稍候重拨";
	
	public static final  String TTSTEXT = "ttsText";

	/** 获取webSocket地址失败 */
	public static final int GET_WEB_SOCKET_URL_ERROR = 10001;


	/** 以当前时间戳加终端号生成呼叫编号 */
	public static String getCallNo(RegisterMacBean registerMacBean) {
		// The empty default means that a missing bean or terminal yields a call number made of the
		// timestamp alone.
		String terminalId = "";
		// Both checks are needed, because a bean can exist while its terminal is null;
		// getTerminal() is called again on the next line only after this test passes.
		if (registerMacBean != null && registerMacBean.getTerminal() != null) {
			// Appending "" turns the id into text whatever its type. A null id reference would
			// become the text "null".
			terminalId = registerMacBean.getTerminal().getTerminalId() + "";
		}else
		{
		   // A missing bean is only logged, not thrown, so the method still returns a non-null
		   // number.
		   LogUtil.e("EcarCall Constants","NewRegisterInfoBean为空");

		}
		long currentTime = System.currentTimeMillis();
		// The timestamp comes first and the id follows with no separator; at 1234567890123 ms with
		// id 42 the result is "123456789012342". Two calls within the same millisecond for the
		// same terminal return equal numbers.
		return String.valueOf(currentTime) + terminalId;
	}
}
