/*
 * Builds byte frames for a head-up display and, in the boolean send methods that build one, posts
 * each frame to the Bluetooth service's DataHandler as a MSG_REQUEST message. Two frame styles are
 * used. Fixed "old" layouts start with a 4-byte total length and are wrapped by
 * ToolUtil.getOldWriteData. Entity-list commands run setByteDataToEnity to turn each Entity's args
 * into bytes, then buildCmdData to concatenate them, then ToolUtil.getWriteData to wrap the
 * result. Firmware upload splits the image into 4096-byte chunks, each framed with its packet
 * number, the packet count and an MD5 of the chunk.
 */
package com.example.bletohud.bleDevice.byteBuilder;

import android.graphics.Bitmap;
import android.os.Message;

import com.example.bletohud.bleDevice.AesUtil;
import com.example.bletohud.bleDevice.BluetoothChatService;
import com.example.bletohud.bleDevice.BuildByteMethod;
import com.example.bletohud.bleDevice.CamerasInfo;
import com.example.bletohud.bleDevice.Md5Util;
import com.example.bletohud.bleDevice.ToolUtil;
import com.example.bletohud.bleDevice.Utils;
import com.example.bletohud.bleDevice.log.L;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class V000Builder implements BuildByteMethod {

	private final String VERSION = "V221";
	/**
	 * Receives every posted frame; must be non-null before any send method runs, since each one
	 * calls obtainMessage on it.
	 */
	BluetoothChatService.DataHandler dataHandler = null;

	public V000Builder(BluetoothChatService.DataHandler dataHandler) {
		this.dataHandler = dataHandler;
	}
	
	/**
	 * Turns prepared entities into a command body. The first entity contributes only its
	 * argsBytes, even if it has a length prefix. Each later entity contributes its length prefix,
	 * if it has one, followed by its argsBytes. An empty list returns null. Example: command 0x0B
	 * followed by the string "AB" with no prefix gives {0x0B, 'A', 'B'}.
	 */
	private byte[] buildCmdData(List<Entity> listEntity) {
		byte[] totalByte = null;
		for(int i = 0 ; i< listEntity.size();i++){
			if(i == 0){
				totalByte = listEntity.get(i).getArgsBytes();
			}else {
				if (listEntity.get(i).getAttachLentBytes() !=null){
					totalByte = byteMerger(totalByte,listEntity.get(i).getAttachLentBytes());
				}
				totalByte = byteMerger(totalByte,listEntity.get(i).getArgsBytes());
			}
		}
		return totalByte;
	}

	/**
	 * Packs one camera into 4 bytes: type, the 2 bytes from intToByteArray16 for the distance,
	 * then speed. The casts keep only the low 8 bits of type and speed, so a speed of 300 is sent
	 * as 44.
	 */
	private byte[] getCameraData(int type,int speedLimitDistance,int speed) {
		byte[] data = new byte[4];
		byte dataType = (byte)type;
		byte[]distance = ToolUtil.intToByteArray16(speedLimitDistance);
		byte dataSpeed = (byte)speed;
		for(int i = 0;i < 4;i ++){
			if(i == 0){
				data[i] = dataType;
			}else if(i<3){
				data[i] = distance[i-1];
			}else{
				data[i] = dataSpeed;
			}
		}
		return data;
	}

	/**
	 * Prepends the start byte 1 to the packed camera records, so N cameras give 1 + 4N bytes
	 * before wrapping. For example, two cameras give 9 bytes.
	 */
	private byte[] getNewCameraInfo(byte[] camera) {
		/*
		 * 镜头信息（起始位+N*4）：

			起始位（1）[1个字节]
			镜头1数据[4个字节]-----1个字节镜头类型(byte)+2个字节镜头距离(int 16)+1个字节限速(byte)
			镜头2数据[4个字节]-----1个字节镜头类型(byte)+2个字节镜头距离(int 16)+1个字节限速(byte)
			......
		 */

		byte[] total = new byte[camera.length + 1];
		for (int i = 0; i < total.length ;i ++){
			if(i == 0){
				total[i] = 1;
			}else {
				total[i] = camera[i-1];
			}
		}
		return ToolUtil.getWriteData(total);
	}

	//镜头信息：
	private byte[] getOldCameraInfo(int type,int speedLimitDistance,int speed) {
		/*
		 * “镜头信息：
              总长度（32）[4个字节]
			  0x01[1个字节]
			  镜头类型[1字节]
			  镜头距离[2字节]
			  限速[1字节]
		 */
		byte[] data = new byte[9];
		// The length written here is the whole 9-byte array, so it counts the 4-byte length field
		// itself. The other old frames below follow the same rule.
		byte[] total = ToolUtil.intToByteArray32(data.length);
		byte dataType = (byte)type;
		byte[]distance = ToolUtil.intToByteArray16(speedLimitDistance);
		byte dataSpeed = (byte)speed;
		for(int i = 0;i < data.length;i ++){
			if(i < 4){
				data[i] = total[i];
			}else if(i == 4){
				data[i] = 0x01;
			}else if(i == 5){
				data[i] = dataType;
			}else if(i>=6 && i<=7){
				data[i] = distance[i-6];
			}else if(i==8){
				data[i] = dataSpeed;
			}
		}
		return ToolUtil.getOldWriteData(data);
	}

	/**
	 * Only byteArray[0] is read, and it fills the single trailing byte at index 9. The caller must
	 * pass at least one byte. Width and height are always zero here.
	 */
	private byte[] getOldCancelImg(byte []byteArray) {
		/*
		 * “清空位图：
		   总长度（32）[4个字节]
		   0x09[1个字节]
		   比较宽度[2个字节]
		   比较高度[2个字节]
		   位图的二进制数据[1个字节]
		 */
		byte[] data = new byte[10];
		byte[] total = ToolUtil.intToByteArray32(data.length);
		byte[] width = ToolUtil.intToByteArray16(0);
		byte[] height = ToolUtil.intToByteArray16(0);
		for(int i = 0;i < data.length;i ++){
			if(i < 4){
				data[i] = total[i];
			}else if(i == 4){
				data[i] = 0x09;
			}else if(i >= 5 && i < 7){
				data[i] = width[i-5];
			}else if(i >= 7 && i < 9){
				data[i] = height[i-7];
			}else{
				data[i] = byteArray[i-9];
			}
		}

		return ToolUtil.getOldWriteData(data);
	}

	/**
	 * Fixed 6-byte heartbeat: the length 6, then 0x02 and 0x00.
	 */
	private byte[] getOldHeartData() {
		/*
		 * 发送心跳数据指令：
	           总长度（32）[4个字节]
	           重发次数[1个字节]    //目前都设置成2
	           标识[1个字节]   //默认设置成0
		 */
		byte[] data = new byte[6];
		byte[] total = ToolUtil.intToByteArray32(data.length);
		for(int i = 0;i < data.length;i ++){
			if(i < 4){
				data[i] = total[i];
			}else if(i == 4){
				data[i] = 0x02;
			}else if(i == 5){
				data[i] = (byte)0x00;
			}
		}

		return ToolUtil.getOldWriteData(data);
	}

	private byte[] getOldImgByte(Bitmap bitmap) {
		/*
		 * 发送图片命令（导航图标及道路图标）：
	总长度（32）[4个字节]
	位图命令(8)[1个字节]
	比较宽度[2个字节]
	比较高度[2个字节]
	位图的二进制数据[N个字节]
	 */

		int MAX_WIDTH = 320;
		int MAX_HEIGHT = 160;
		// The centring offsets are taken from the bitmap returned by ToolUtil.getNewBitmap, not
		// from the bitmap passed in. Example: a 200x100 result gives x = (320-200)/2 = 60 and y =
		// (160-100)/2 = 30. A side that reaches or exceeds 320 or 160 gets offset 0.
		Bitmap mBitmap = ToolUtil.getNewBitmap(bitmap);
		int width = MAX_WIDTH - mBitmap.getWidth();
		int height = MAX_HEIGHT - mBitmap.getHeight();
		if(width<=0){
			width = 0;
		}else{
			width = width/2;
		}
		if(height<=0){
			height = 0;
		}else{
			height = height/2;
		}
		byte[] img = ToolUtil.Bitmap2Bytes(mBitmap);
		// The header is 9 bytes: a 4-byte length, the 0x08 command, and 2 bytes each for x and y.
		// The encoded image bytes follow it.
		byte[] data = new byte[9 + img.length];
		byte[] total = ToolUtil.intToByteArray32(data.length);
		byte[] dataWidth = ToolUtil.intToByteArray16(width);
		byte[] dataHeight = ToolUtil.intToByteArray16(height);
		for(int i = 0; i < data.length;i++){
			if(i < 4){
				data[i] = total[i];
			}else if(i == 4){
				data[i] = 0x08;
			}else if(i >= 5 && i < 7){
				data[i] = dataWidth[i - 5];
			}else if(i >= 7 && i < 9){
				data[i] = dataHeight[i - 7];
			}else {
				data[i] = img[i - 9];
			}
		}

		return ToolUtil.getOldWriteData(data);
	}
	//来电方式及来电号码
	private byte[] getOldPhoneInfo(int type, String name, String phone)  throws UnsupportedEncodingException {
		/*
		 * 总长度（32）[4个字节]
		 来电方式命令(12)[1个字节]
		 来电方式[1字节]
		 来电名字或号码[64个字节]
		 */
		byte[] data = new byte[70];
		byte[] total = ToolUtil.intToByteArray32(data.length);
		byte dataType = (byte)type;
		String mName = "";
		// A non-empty phone number takes priority. When phone is null or empty, name must be
		// non-null, or getBytes throws.
		if(phone != null && !"".equals(phone)) {
			mName = phone;
		}else{
			mName = name;
		}
		byte[] phoneByte = mName.getBytes("UTF-8");
		for(int i = 0;i < data.length;i ++){
			if(i < 4){
				data[i] = total[i];
			}else if(i == 4){
				data[i] = 0x0C;
			}else if(i == 5){
				data[i] = dataType;
			}else if(i >=6 && i < data.length){
				if(i - 6 < phoneByte.length){
					data[i] = phoneByte[i - 6];
				}else{
					data[i] = 0;
				}
			}
		}
		return ToolUtil.getOldWriteData(data);
	}

	private byte[] getOldTextInfo(byte  type,String text) throws UnsupportedEncodingException {
		byte[] txtByte = text.getBytes("UTF-8");
		/*
			文字信息：
		 总长度（32）[4个字节]
		 文字命令[1个字节]                    //0x06     0x07
		 显示属性[2个字节]
		 背景色[2个字节]
		 指示符 （0x03）[1个字节]
		 色字[4个字节]
		 要显示的文字内容[N个字节]        //UTF8编码
	     */
		byte[] data = new byte[14+txtByte.length];
		byte[] total = ToolUtil.intToByteArray32(data.length);
		byte[] dataShow = ToolUtil.intToByteArray16(0x0003C);
		byte[] dataBack = ToolUtil.intToByteArray16(0x00014);
		byte[] allInfo = new byte[]{0x00, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
		for(int i = 0;i < data.length;i ++){
			if(i < 4){
				data[i] = total[i];
			}else if(i == 4){
				data[i] = type;
			}else if(i >=5 && i < 7){
				data[i] = dataShow[i - 5];
			}else if(i >=7 && i < 9){
				data[i] = dataBack[i - 7];
			}else if(i == 9){
				data[i] = 0x03;
			}else if(i >=10 && i < 14){
				data[i] = allInfo[i - 10];
			}else{
				data[i] = txtByte[i - 14];
			}
		}
		return ToolUtil.getOldWriteData(data);
	}

	private byte[] getOldValueUTF8(int dirValue,int dirDistance,String nextRoad
			,String roadName,int mile,int currentSpeed,int cameraLimit) throws UnsupportedEncodingException {
		// Fixed 180-byte layout. Byte 5 holds the direction, bytes 6-9 the distance, 10-89
		// roadName, 90-169 nextRoad, 170-173 the h:m:s split, 174-177 the speed and 178-179
		// cameraLimit. Both names are zero-padded and cut at 80 bytes. roadName is placed first
		// even though nextRoad comes first in the parameter list.
		byte[] data = new byte[180];
		byte[] total = ToolUtil.intToByteArray32(data.length);
		byte commandType = (byte) 0x00;  //0x00（字符串命令）
		byte dataDirValue = (byte)dirValue;
		byte[] comValue = ToolUtil.intToByteArray32(dirDistance);
		byte[] cmdGPSStr = roadName.getBytes("UTF-8");
		byte[] cmdStr = nextRoad.getBytes("UTF-8");
		int hour, minute, second;
		// mile is treated as seconds. For example, 3725 gives hour 1, minute 62 - 60 = 2 and
		// second 5. Hours get 2 bytes; minutes and seconds get one byte each.
		hour = mile / 3600;
		minute = (mile / 60) - hour * 60;
		second = mile % 60;
		byte[] mileHour = ToolUtil.intToByteArray16(hour);
		byte mileMinute = (byte) minute;
		byte mileSecond = (byte) second;
		byte[] curSpeed = ToolUtil.intToByteArray32(currentSpeed);
		byte[] cameraTypeLimit = ToolUtil.intToByteArray16(cameraLimit);
		for (int i = 0; i < data.length; i++) {
			if (i < 4) {
				data[i] = total[i];
			} else if(i == 4){
				data[i] = commandType;
			} else if (i == 5) {
				data[i] = dataDirValue;
			} else if (i >= 6 && i < 10) {
				data[i] = comValue[i - 6];

			} else if (i >= 10 && i < 90) {  //道路名称
				int index = i - 10 ;
				if (index < cmdGPSStr.length) {
					data[i] = cmdGPSStr[index];
				} else {
					data[i] = 0;
				}
			}else if (i >= 90 && i < 170) {    //下个路口名称
				int index = i -90 ;
				if (index < cmdStr.length) {
					data[i] = cmdStr[index];
				} else {
					data[i] = 0;
				}
			}else if(i >= 170 && i < 172){
				data[i] = mileHour[i - 170];
			}else if(i == 172) {
				data[i] = mileMinute;
			}else if(i == 173) {
				data[i] = mileSecond;
			}else if(i >= 174 && i < 178) {
				data[i] = curSpeed[i - 174];
			}else if(i >= 178 && i < 180) {
				data[i] = cameraTypeLimit[i - 178];
			}
		}
		return ToolUtil.getOldWriteData(data);
	}
   //4096
	private byte[] getOtaInfo(int totalNum,int num,byte[] data) {
		/*
		  升级内容：
		 OTA命令[1个字节]
		 命令总包数[2字节]
		 当前包数[2字节]
		 升级固件二进制内容[N个字节]
		 校验[16个字节]
		 */

		byte[] otaTotal = new byte[21 + data.length];
		byte[] total = ToolUtil.intToByteArray16(totalNum);
		byte[] now = ToolUtil.intToByteArray16(num);
		// The digest is computed over this chunk only and converted from its hex string back to
		// raw bytes for the trailing 16 positions.
		byte[] md5 = AesUtil.parseHexStr2Byte(Md5Util.getMD5String(data));
		for (int i = 0; i < otaTotal.length; i++) {
			if(i == 0){
				otaTotal[i] = (byte)0xF0;
			}else if(i > 0 && i < 3){
				otaTotal[i] = total[i-1];
			}else if(i >= 3 && i < 5){
				otaTotal[i] = now[i-3];
			}else if(i >= 5 && i < data.length + 5){
				otaTotal[i] = data[i-5];
			}else if(i >= data.length + 5 && i < otaTotal.length){
				otaTotal[i] = md5[i - (data.length+5)];
			}
		}
		return ToolUtil.getWriteData(otaTotal);
	}

	/**
	 * Returns a new array holding bt1 followed by bt2. Both must be non-null.
	 */
	public byte[] byteMerger(byte[] bt1, byte[] bt2) {
		byte[] bt3 = new byte[bt1.length + bt2.length];
		System.arraycopy(bt1, 0, bt3, 0, bt1.length);
		System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
		return bt3;
	}

	/**
	 * Fills argsBytes, and for strings and bitmaps the attach-length prefix, on each entity in
	 * place, so it must run before buildCmdData. An argsType that matches no branch leaves the
	 * entity untouched.
	 */
	private void setByteDataToEnity(List<Entity> listEntity) throws UnsupportedEncodingException {
		for (Entity tempEntity : listEntity){
			byte[] temp = null ;
			//进行长度参数赋值
			if(tempEntity.argsType == 1){
				// Integer args are written in 1, 2 or 4 bytes depending on argsLength. Any other
				// length produces no bytes.
				if (tempEntity.argsLength == 1){
						temp = new byte[]{(byte) ((int)tempEntity.args)};
				}else if (tempEntity.argsLength == 2){
					 temp  = ToolUtil.intToByteArray16((int)tempEntity.args);
				}else if (tempEntity.argsLength == 4){
					 temp  = ToolUtil.intToByteArray32((int)tempEntity.args);
				}
			}//命令字
			else if(tempEntity.argsType == 7){
				temp = new byte[]{(byte) ((int)tempEntity.args)};
			}//进行小时进行处理
			else if(tempEntity.argsType == 3){
				// Types 3, 4 and 5 split the same seconds value the way getOldValueUTF8 does. For
				// 3725 they give hour 1 (2 bytes), minute 2 and second 5.
				temp = ToolUtil.intToByteArray16((int)tempEntity.args / 3600);
			}//进行分钟处理
			else if(tempEntity.argsType == 4){
				int hour = (int)tempEntity.args / 3600;
				temp = new byte[]{(byte) (((int)tempEntity.args / 60) - hour * 60)};
			}//进行秒进行处理
			else if(tempEntity.argsType == 5){
				temp = new byte[]{(byte) ((int)tempEntity.args % 60)};
			}else if(tempEntity.argsType == 2){
				//字符串
				temp = ((String) tempEntity.args).getBytes("UTF-8");
				if (tempEntity.getAttachLent() == 1){
					// The 1-byte prefix keeps only the low 8 bits of the length, so a 300-byte
					// string is prefixed with 44.
					tempEntity.setAttachLentBytes(new byte[]{(byte) (temp.length & 0xFF)});
				}else if (tempEntity.getAttachLent() == 4){
					tempEntity.setAttachLentBytes(ToolUtil.intToByteArray32(temp.length));
				}
			}else if(tempEntity.argsType == 6){
				//bitmap
				Bitmap mBitamp =  ((Bitmap) tempEntity.args);
				// Type 6 sends the bitmap after ToolUtil.getNewBitmap, while type 8 sends the
				// bitmap as passed. Both take a 2-byte or 4-byte length prefix.
				temp =  ToolUtil.Bitmap2Bytes( ToolUtil.getNewBitmap(mBitamp));
				if (tempEntity.getAttachLent() == 2){
					tempEntity.setAttachLentBytes(ToolUtil.intToByteArray16(temp.length));
				}else if (tempEntity.getAttachLent() == 4){
					tempEntity.setAttachLentBytes(ToolUtil.intToByteArray32(temp.length));
				}
			}else if(tempEntity.argsType == 8){
				//bitmap
				Bitmap mBitamp =  ((Bitmap) tempEntity.args);
				temp =  ToolUtil.Bitmap2Bytes(mBitamp);
				if (tempEntity.getAttachLent() == 2){
					tempEntity.setAttachLentBytes(ToolUtil.intToByteArray16(temp.length));
				}else if (tempEntity.getAttachLent() == 4){
					L.e("位图大小="+temp.length);
					tempEntity.setAttachLentBytes(ToolUtil.intToByteArray32(temp.length));
				}
			}
			if (temp != null)
			  tempEntity.setArgsBytes(temp);
		}
	}

	@Override
	public boolean getOBDInfo(String type, int dataLength) {
		return false;
	}

	/**
	 * 获取obd指令
	 * @param type
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public byte[] getOBDInfoData(String type) throws UnsupportedEncodingException{
		// The frame body is the 0x0B command byte followed by the UTF-8 bytes of type.
		Entity command = new Entity(7 , 1 ,0x0B);  //obd
		Entity  dataEntity = new Entity(2 , 0 ,type);
		List<Entity> listEntity = new ArrayList<Entity>();
		listEntity.add(command);
		listEntity.add(dataEntity);
		setByteDataToEnity(listEntity);
		byte[] writeData = buildCmdData(listEntity);
		return ToolUtil.getWriteData(writeData);
	}


	@Override
	public boolean sendDiyData(String content) {
		return false;
	}

	@Override
	public byte[] sendCustomData(String data){
		return null;

	}

	@Override
	public byte[] sendLightAdjust(int type) {
		return null;
	}

	@Override
	public byte[] sendRoadImageWithPositionX(int x , int y , Bitmap name){
		return null;
	}

	@Override
	public byte[] sendCancleRoadImageWithPositionX(int x , int y , Bitmap name){
		return null;
	}

	@Override
	public byte[] setBTPowerWithState(int state) {
		return null;
	}

	@Override
	public byte[] sendCustomeCameraInformationWithType(int type,
													   int absoluteDirection, int dirLength, Bitmap img) {

		return null;
	}

	//自定义导航指令
	@Override
	public byte[] sendCustomNavigationInformationWithDirection(int type,
															   Bitmap img, int status, String distance, String speed,
															   int thirdLevelInfo, int firstLevelInfo, int secondLevelInfo) {
		return null;
	}

	@Override
	public byte[] sendNavigationHold(){

		return null;
	}

	//发送导航信息
	@Override
	public boolean sendNavigationInformationWithDirection(int dirValue,
														  int dirDistance, String nextRoad, String roadName,
														  int mile, int currentSpeed, int cameraLimit) {
		byte[] b = null;
		try {
			// Only an UnsupportedEncodingException yields false. If no frame is returned, nothing
			// is posted but the result is still true.
			b = getOldValueUTF8(dirValue, dirDistance, nextRoad, roadName, mile, currentSpeed, cameraLimit);
			if(b != null) {
				L.e("发送导航信息给HUD=" + AesUtil.parseByte2HexStr(b));
				Message mes = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
				mes.obj = b;
				mes.sendToTarget();
			}
			return true;
		} catch (UnsupportedEncodingException e) {
			L.e(e);
			return false;
		}
	}

	@Override
	public boolean sendOneCameraInformation(int type, int cameraTypeLimit,
			int distance) {
		byte[] data = null;
		try {
			// The distance parameter goes into the distance bytes and cameraTypeLimit into the
			// final speed byte, in a different order from this method's parameter list.
			data = getOldCameraInfo(type,distance,Integer.parseInt(cameraTypeLimit+""));
			if(data != null) {
				L.e("V221发送单个摄像头信息=" + AesUtil.parseByte2HexStr(data));
				Message mes = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
				mes.obj = data;
				mes.sendToTarget();
			}
			return true;
		} catch (Exception e) {
			L.e(e);
			return false;
		}
	}

	@Override
	public boolean sendListCameraInformation(CamerasInfo[] info) {
		int len = info.length;
		// Each camera's 4 bytes go at offset 4*i, keeping the array order. An empty array sends a
		// frame holding only the start byte.
		byte[] data = new byte[4*len];
		for (int i = 0; i < len; i++) {
			int cameraType = info[i].getCameraType();
			int cameraTypeLimit = info[i].getCameraSpeed();
			int dataDistance = info[i].getCameraDistance() ;

			byte[] dataCamera = getCameraData(cameraType,dataDistance,cameraTypeLimit);
			for (int j = 0; j < dataCamera.length; j++) {
				data[4*(i)+j]=dataCamera[j];
			}
		}
		try {
			byte[] newData = getNewCameraInfo(data);
			if(newData != null) {
				L.e("V221发送多摄像头信息=" + AesUtil.parseByte2HexStr(newData));
				Message mes = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
				mes.obj = newData;
				mes.sendToTarget();
			}
		}catch (Exception e){
			L.e(e);
			return false;
		}
		return true;
	}


	@Override
	public boolean setSpeedAdj(int getInfoTimeInterval) {
		return false;
	}

	@Override
	public boolean getSpeedRate() {
		return false;
	}

	public byte[] getSpeedRateData(){
		return null;
	}

	@Override
	public boolean getTPMSInfo(int type) {
		return false;
	}
	//请求轮胎信息
    public byte[] getTPMSInfoData(int type) throws UnsupportedEncodingException{
        // Wheel codes: type 1 to 4 becomes 0 to 3, and any other type stays 255. For example, type
        // 3 gives the body {0x0D, 0x02}.
        int typeValue = 255;
		Entity carEco = new Entity(7 , 1 ,0x0D);
		if(type == 1){
			//前左
			typeValue = 0;
		}else if(type == 2){
			//前右
			typeValue = 1;
		}else if(type == 3){
			//后左
			typeValue = 2;
		}else if(type == 4){
			//后右
			typeValue = 3;
		}
        Entity  dataEntity = new Entity(1 , 1 ,typeValue);
        List<Entity> listEntity = new ArrayList<Entity>();
        listEntity.add(carEco);
        listEntity.add(dataEntity);
        setByteDataToEnity(listEntity);
        byte[] writeData = buildCmdData(listEntity);
        return ToolUtil.getWriteData(writeData);
    }


	@Override
	public boolean clearImg() {
		byte[] b = null;
		// The single zero byte fills the last position of the 10-byte clear frame.
		b = getOldCancelImg(new byte[]{0x00});
		if(b != null) {
			L.e("V221发送取消图片=" + AesUtil.parseByte2HexStr(b));
			Message mes = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
			mes.obj = b;
			mes.sendToTarget();
			return true;
		}
		return false;
	}

	@Override
	public boolean sendPhoneWithName(int type, String name, String phone) {
		byte[] b = null;
		try {
			b = getOldPhoneInfo(type,name,phone);
			if(b != null) {
				L.e("V221发送电话=" + AesUtil.parseByte2HexStr(b));
				Message mes = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
				mes.obj = b;
				mes.sendToTarget();
			}
			return true;
		} catch (Exception e) {
			L.e(e);
			return false;
		}
	}

	public byte[] getDateByte() {
		return Utils.getOldDateByte();
	}

	@Override
	public boolean sendTime() {
		// The Message is obtained before the null check, so when no date bytes are available it is
		// simply not sent.
		Message mes = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
		byte[] b = getDateByte();
		if(b ==null)
			return false;
		L.e("V221发送时间="+AesUtil.parseByte2HexStr(b));
		mes.obj =b;
		mes.sendToTarget();
		return true;
	}

	@Override
	public boolean sendImg(Bitmap img) {
		byte[] b = null;
		b = getOldImgByte(img);
		if(b != null) {
			L.e("V221发送图片=" + AesUtil.parseByte2HexStr(b));
			Message mes = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
			mes.obj = b;
			mes.sendToTarget();
			return true;
		}
		return false;
	}

	@Override
	public boolean upDateOta(byte[] data) {
		// count is the number of 4096-byte chunks, rounded up. For example, 10000 bytes gives 2
		// full chunks plus 1, so count is 3 and the last chunk holds 10000 - 8192 = 1808 bytes.
		// Empty data gives count 0, so nothing is sent and the result is true.
		int count = data.length/(4*1024);
		if(data.length%(4*1024)!=0){
			//如果剩下一点，则再加1
			count++;
		}
		for(int i = 0 ; i < count ; i++){
			// Stops at the first chunk that fails. Chunks already posted are not recalled.
			if (!upDateOta(i,count,data))
				return  false ;
		}
		return true;
	}

	/**
	 * Sends chunk index out of count. The chunk starts at index*4096 and is shorter only when it
	 * is the last one and the length is not a multiple of 4096. Packet numbers sent to the display
	 * start at 1 (index+1), while count is sent as the total.
	 */
	public boolean upDateOta(int index,int count,byte[] data) {
		byte[] otaData;
		if(index ==(count-1)&&(data.length%(4*1024)!=0)){
			otaData = new byte[(data.length%(4*1024))];
			for(int j = 0 ; j<(data.length%(4*1024)) ; j++){
				otaData[j]=data[index*(4*1024)+j];
			}
		}else{
			otaData = new byte[(4*1024)];
			for(int j = 0 ; j<(4*1024) ; j++){
				otaData[j]=data[index*(4*1024)+j];
			}
		}
		byte[] otaInfo;
		try {
			L.e("total:"+count+",num:"+index);
			// Returns false only if building the frame throws. A null frame is skipped and still
			// reported as success.
			otaInfo = getOtaInfo(count,index+1,otaData);
			if(otaInfo != null) {
				Message mes = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
				mes.obj = otaInfo;
				mes.sendToTarget();
			}
		} catch (Exception e) {
			L.e(e);
			return false;
		}
		return true;
	}

	@Override
	public byte[] clearText() throws UnsupportedEncodingException {
		// The body is the 0x47 command followed by a 2-byte zero argument.
		Entity command = new Entity(7 , 1 ,0x47);
		Entity  dataEntity = new Entity(1 , 2 ,0);
		List<Entity> listEntity = new ArrayList<Entity>();
		listEntity.add(command);
		listEntity.add(dataEntity);
		setByteDataToEnity(listEntity);
		byte[] writeData = buildCmdData(listEntity);
		return ToolUtil.getWriteData(writeData);
	}

	@Override
	public boolean sendText(String name) {
		// 0x06 shows the given text. cancelShowText reuses this path with 0x07 and an empty
		// string.
		return sendText((byte) 0x06,name);
	}

	@Override
	public boolean cancelShowText() {
		return sendText((byte) 0x07,"");
	}
 	public boolean sendText(byte type,String name) {
		byte[] b = null;
		try {
			b = getOldTextInfo(type,name);
			if(b != null) {
				L.e("V221发送文本指令=" + AesUtil.parseByte2HexStr(b));
				Message mes = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
				mes.obj = b;
				mes.sendToTarget();
			}
			return true;
		} catch (Exception e) {
			L.e(e);
			return false;
		}
	}

	@Override
	public byte[] cancelShowRoadImage() throws UnsupportedEncodingException {
		// The body is command 4 followed by one zero byte.
		Entity command = new Entity(7 , 1 ,4);
		Entity  dataEntity = new Entity(1 , 1 ,0);

		List<Entity> listEntity = new ArrayList<Entity>();
		listEntity.add(command);
		listEntity.add(dataEntity);

		setByteDataToEnity(listEntity);
		byte[] writeData = buildCmdData(listEntity);
		return ToolUtil.getWriteData(writeData);
	}

	@Override
	public boolean getLightLevel() {
		// Returns true only when a frame was built and posted. An encoding error or a null frame
		// gives false.
		byte[] b = null;
		try {
			b = getLightLevelData();
			if(b != null) {
				L.e("V221发送查询HUD亮度等级=" + AesUtil.parseByte2HexStr(b));
				Message mes = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
				mes.obj = b;
				mes.sendToTarget();
				return true;
			}
		} catch (UnsupportedEncodingException e) {
			L.e(e);
		}
		return false;
	}
	public byte[] getLightLevelData() throws UnsupportedEncodingException{
		// The query body is the 0x51 command followed by the single byte 0x05.
		Entity command = new Entity(7 , 1 ,0x51);
		Entity  dataEntity = new Entity(1 , 1 ,0x05);
		List<Entity> listEntity = new ArrayList<Entity>();
		listEntity.add(command);
		listEntity.add(dataEntity);
		setByteDataToEnity(listEntity);
		byte[] writeData = buildCmdData(listEntity);
		byte[] temp = ToolUtil.getWriteData(writeData);
		return temp;
	}

	@Override
	public boolean sentHeart(){
		byte[] b = null;
		try {
			// Unlike the other senders, this one posts the frame without logging it.
			b = getOldHeartData();
			if(b != null) {
				Message mes = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
				mes.obj = b;
				mes.sendToTarget();
			}
			return true;
		} catch (Exception e) {
			L.e(e);
			return false;
		}
	}

}
