/*
 * Turns HUD display and query requests into byte frames for a Bluetooth link. Some methods return
 * the frame to the caller; the rest post it to the shared data handler as an MSG_REQUEST message
 * whose obj is the byte array. Most commands go through a list of Entity values:
 * setByteDataToEnity converts each value into bytes, plus an optional length prefix, according to
 * its argument type. buildCmdData then joins them in list order, and ToolUtil.getWriteData wraps
 * the result. Images, text, phone, navigation, camera lists, heartbeat and OTA frames are laid out
 * by hand in helper methods before the same wrapping, while single-camera info goes through
 * getOldWriteData with its own 4-byte length prefix.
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

public class V221Builder implements BuildByteMethod {
    /**
     * Every posting method obtains an MSG_REQUEST message from this handler and puts the frame
     * bytes in obj, so frames are sent wherever the handler processes its messages.
     */
    BluetoothChatService.DataHandler dataHandler;
    private final String VERSION = "V221";

    /**
     * The handler must be non-null before any posting method runs, since they call obtainMessage
     * on it without a check.
     */
    public V221Builder(BluetoothChatService.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    /**
     * Joins the entity byte arrays in list order: the first entity contributes only its argument
     * bytes, and each later one contributes its optional length prefix followed by its argument
     * bytes. An empty list returns null. Example: entities holding {0x0B}, {0x05} and the string
     * "AT" with no prefix produce {0x0B, 0x05, 'A', 'T'}.
     */
    private byte[] buildCmdData(List<Entity> sendList) {
        byte[] data = null;
        for (int i = 0; i < sendList.size(); i++) {
            // The first element starts the array, so any length prefix set on it is not included.
            if (i == 0) {
                //将第一个value转成byte数组
                data = sendList.get(i).getArgsBytes();
            } else {
                //判断是否有附带的字节
                if (sendList.get(i).getAttachLentBytes() != null) {
                    // The prefix is merged ahead of the value bytes, so a 1-byte prefix {0x02}
                    // followed by "AT" yields 0x02, 'A', 'T'.
                    data = byteMerger(data, sendList.get(i).getAttachLentBytes());
                }
                data = byteMerger(data, sendList.get(i).getArgsBytes());
            }
        }
        return data;
    }

    /**
     * Packs one camera into a fixed 4-byte record: type, the two bytes from intToByteArray16 for
     * distance, then speed. Type and speed are cast to byte, so only their low 8 bits survive (a
     * speed of 300 is stored as 44). sendListCameraInformation relies on each record being exactly
     * 4 bytes.
     */
    private byte[] getCameraData(int cameraType, int distance, int cameraSpeed) {
        byte[] sendData = new byte[4];
        byte cType = (byte) cameraType;
        byte[] bsDistance = ToolUtil.intToByteArray16(distance);
        byte csped = (byte) cameraSpeed;
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                sendData[0] = cType;
            } else if (i < 3) {
                sendData[i] = bsDistance[i - 1];
            } else {
                sendData[3] = csped;
            }
        }
        return sendData;
    }

    /**
     * Puts the marker 0x01 before the joined camera records and wraps them with getWriteData;
     * three cameras give 12 record bytes plus the marker, 13 bytes before wrapping.
     */
    private byte[] getNewCameraInfo(byte[] bbs) {
        byte[] sendData = new byte[1 + bbs.length];
        for (int i = 0; i < sendData.length; i++) {
            if (i == 0) {
                sendData[i] = 0x01;
            } else {
                sendData[i] = bbs[i - 1];
            }
        }
        return ToolUtil.getWriteData(sendData);
    }

    /**
     * Builds a 6-byte image-clear frame: 0x09, two 16-bit coordinates of 0, then only bbs[0]. Any
     * further bytes of bbs are ignored, and bbs must hold at least one byte or the copy throws
     * ArrayIndexOutOfBoundsException.
     */
    private byte[] getNewCancelImg(byte[] bbs) {
        byte[] sendData = new byte[1 + 5];
        byte[] b1 = ToolUtil.intToByteArray16(0);
        byte[] b2 = ToolUtil.intToByteArray16(0);
        for (int i = 0; i < sendData.length; i++) {
            if (i == 0) {
                sendData[i] = 0x09;
            } else if (i > 0 && i < 3) {
                sendData[i] = b1[i - 1];
            } else if (i >= 3 && i < 5) {
                sendData[i] = b2[i - 3];
            } else {
                sendData[i] = bbs[i - 5];
            }
        }
        return ToolUtil.getWriteData(sendData);
    }

    /**
     * The heartbeat payload is the fixed three bytes 0x02, 0xFF, 0xFF before getWriteData; both
     * later branches write the same value.
     */
    private byte[] getNewHeartData(){
        byte[] sendData = new byte[3];
        for (int i = 0; i < sendData.length; i++) {
            if (i == 0) {
                sendData[i] = 0x02;
            } else if(i==1){
                sendData[i] = (byte) 0xff;
            }else {
                sendData[i] = (byte) 0xff;
            }
        }
        return ToolUtil.getWriteData(sendData);
    }

    /**
     * Rescales the bitmap through ToolUtil.getNewBitmap, then computes offsets that center it in a
     * 320 by 160 area. Example: a 200 by 100 result gives x = (320-200)/2 = 60 and y = (160-100)/2
     * = 30. The frame is 0x08, 2-byte x, 2-byte y, then the encoded image bytes.
     */
    private byte[] getNewImgByte(Bitmap bitmap) {
        bitmap = ToolUtil.getNewBitmap(bitmap);
        int wm = 320 - bitmap.getWidth();
        int hm = 160 - bitmap.getHeight();
        // Zero or negative slack becomes offset 0, so an image at or above the area size starts at
        // the edge; odd slack rounds down (121 gives 60).
        wm = wm <= 0 ? 0 : wm / 2;
        hm = hm <= 0 ? 0 : hm / 2;
        byte[] bts = ToolUtil.Bitmap2Bytes(bitmap);
        // Five header bytes precede the image, which is why the copy below reads bts from index i
        // - 5.
        byte[] sendData = new byte[1 + 4 + bts.length];
        byte[] b1 = ToolUtil.intToByteArray16(wm);
        byte[] b2 = ToolUtil.intToByteArray16(hm);
        for (int i = 0; i < sendData.length; i++) {
            if (i == 0) {
                sendData[i] = 0x08;
            } else if (i > 0 && i < 3) {
                sendData[i] = b1[i - 1];
            } else if (i >= 3 && i < 5) {
                sendData[i] = b2[i - 3];
            } else {
                sendData[i] = bts[i - 5];
            }
        }
        return ToolUtil.getWriteData(sendData);

    }

    /**
     * Uses the name when it is non-empty, otherwise the phone string, UTF-8 encoded; when name is
     * null or empty, phone must be non-null. Frame: 0x0c, 4-byte call status, the text bytes and a
     * 0x00 terminator. The frame is logged as hex before it is returned.
     */
    private byte[] getNewPhoneInfo(int callStatus, String phone, String name) throws UnsupportedEncodingException {
        byte[] namebyte;
        if (name == null || "".equals(name)) {
            namebyte = phone.getBytes("UTF-8");
        } else {
            namebyte = name.getBytes("UTF-8");
        }
        // Size is text length plus 6, so the name "Bob" gives a 9-byte array: status at indexes 1
        // to 4, text at 5 to 7, terminator at 8.
        byte[] sendbyte = new byte[namebyte.length + 4 + 1 + 1];
        byte[] callStatusByte = ToolUtil.intToByteArray32(callStatus);
        for (int i = 0; i < sendbyte.length; i++) {
            if (i == 0) {//指令头
                sendbyte[i] = 0x0c;
            } else if (i > 0 && i < 5) {//拨打状态
                sendbyte[i] = callStatusByte[i - 1];
            } else if (i >= 5 && i < sendbyte.length - 1) {//内容
                sendbyte[i] = namebyte[i - 5];
            } else if (i == sendbyte.length - 1) {//结束条件
                sendbyte[i] = 0x00;
            }
        }
        byte[] phonebyte = ToolUtil.getWriteData(sendbyte);
        L.e("writeData:" + AesUtil.parseByte2HexStr(phonebyte));
        return phonebyte;

    }

    /**
     * Lays out a text frame with a fixed position (x 60, y 20), a constant 0x03 byte and the
     * 4-byte color 00 FF FF FF, followed by the UTF-8 message. The leading byte is the caller's
     * type: sendText(String) passes 0x06 and cancelShowText passes 0x07 with an empty message.
     */
    private byte[] getNewTextInfo(byte type, String message) throws UnsupportedEncodingException {
        byte[] third = message.getBytes("UTF-8");
        // The header fills indexes 0 to 9 and the text starts at 10, so the array is message
        // length plus 10: "Hi" gives 12 bytes, an empty string gives only the header.
        byte[] sendData = new byte[1 + 4 + third.length + 4 + 1];
        byte[] x = ToolUtil.intToByteArray16(60);
        byte[] y = ToolUtil.intToByteArray16(20);

        byte[] color = new byte[4];
        color[0] = 0x00;
        color[1] = (byte) 255;
        color[2] = (byte) 255;
        color[3] = (byte) 255;

        for (int i = 0; i < sendData.length; i++) {
            if (i == 0) {
                sendData[i] = type;
            } else if (i > 0 && i < 3) {
                sendData[i] = x[i - 1];
            } else if (i >= 3 && i < 5) {
                sendData[i] = y[i - 3];
            } else if (i == 5) {
                sendData[i] = 0x03;
            } else if (i >= 6 && i < 10) {
                sendData[i] = color[i - 6];
            } else {
                sendData[i] = third[i - 10];
            }
        }
        return ToolUtil.getWriteData(sendData);

    }

    /**
     * Builds the navigation frame with a variable layout: 0x00, type, 4-byte roundaboutLevel,
     * road-name length, road name, status length, status, 2-byte hours, minute, second, 4-byte
     * trafficLightDistance and 2-byte countdown. Every offset after the road name shifts by the
     * byte lengths of both strings. The caller passes its distance string as roadName, meter as
     * distance, arrowHeight as trafficLightDistance and viewHeight as countdown.
     */
    private byte[] getNewValueUTF8(int type, int roundaboutLevel, String status, String roadName, int distance, int trafficLightDistance, int countdown)
            throws UnsupportedEncodingException {

        byte bType = (byte) type;
        byte[] bdistance = ToolUtil.intToByteArray32(roundaboutLevel);
        byte[] bsRoadName = roadName.getBytes("UTF-8");
        byte[] bStatus = status.getBytes("UTF-8");
        // The sum is 18 plus the two string byte lengths.
        int bSize = (1 + 1 + 4 + 1 + bsRoadName.length + 1 + bStatus.length + 2 + 1 + 1 + 4 + 2);
        byte[] sendData = new byte[bSize];
        // distance is split as a second count: 3725 gives hour 1, minute 3725/60 - 60 = 2 and sec
        // 5. Hours get two bytes, while minute and second get one each.
        int hour = distance / 3600;
        int minute = distance / 60 - hour * 60;
        int sec = distance % 60;

        byte[] bhour = ToolUtil.intToByteArray16(hour);
        byte bminute = (byte) minute;
        byte bsec = (byte) sec;
        // Each length byte keeps only the low 8 bits of the byte count, while the full string is
        // still copied.
        byte bsRoadName_Length = (byte) (bsRoadName.length & 0xFF);
        byte bStatusLength = (byte) (bStatus.length & 0xFF);
        byte[] bTrafficLight_Distance = ToolUtil.intToByteArray32(trafficLightDistance);
        byte[] bCountdown = ToolUtil.intToByteArray16(countdown);
        for (int i = 0; i < bSize; i++) {
            if (i == 0) {//命令头
                sendData[i] = 0;
            } else if (i == 1) {//转向
                sendData[i] = bType;
            } else if (i >= 2 && i < 6) {//距离
                sendData[i] = bdistance[i - 2];
            } else if (i == 6) {//道路名称长度
                sendData[i] = bsRoadName_Length;
            } else if (i >= 7 && i < bsRoadName.length + 7) {//道路名称
                sendData[i] = bsRoadName[i - 7];
            } else if (i == bsRoadName.length + 7) {
                sendData[i] = bStatusLength;
            } else if (i >= bsRoadName.length + 8 && i < bsRoadName.length + 8 + bStatus.length) {
                sendData[i] = bStatus[i - (bsRoadName.length + 8)];
            } else if (i >= (bsRoadName.length + 8 + bStatus.length) && i < bsRoadName.length + 10 + bStatus.length) {
                sendData[i] = bhour[i - (bsRoadName.length + 8 + bStatus.length)];
            } else if (i == bsRoadName.length + 10 + bStatus.length) {
                sendData[i] = bminute;
            } else if (i == bsRoadName.length + 11 + bStatus.length) {
                sendData[i] = bsec;
            } else if (i >= (bsRoadName.length + bStatus.length + 12) && i < bsRoadName.length + bStatus.length + 16) {
                sendData[i] = bTrafficLight_Distance[i - (bsRoadName.length + bStatus.length + 12)];
            } else if (i >= (bsRoadName.length + bStatus.length + 16) && i < bsRoadName.length + bStatus.length + 18) {
                sendData[i] = bCountdown[i - (bsRoadName.length + bStatus.length + 16)];
            }
        }
        return ToolUtil.getWriteData(sendData);
    }

    /**
     * Older camera format: a 9-byte array whose first four bytes hold its own length 9 from
     * intToByteArray32, then 0x01, type, 2-byte distance and speed. It is wrapped by
     * getOldWriteData rather than getWriteData; type and speed keep only their low 8 bits.
     */
    private byte[] getOldCameraInfo(int cameraType, int distance, int cameraSpeed) {
        byte[] sendData = new byte[4 + 1 + 1 + 2 + 1];
        byte[] byte1 = ToolUtil.intToByteArray32(sendData.length);
        byte ctype = (byte) cameraType;
        byte[] byte2 = ToolUtil.intToByteArray16(distance);
        byte speed = (byte) cameraSpeed;
        for (int i = 0; i < sendData.length; i++) {
            if (i < 4) {
                sendData[i] = byte1[i];
            } else if (i == 4) {
                sendData[i] = 0x01;
            } else if (i == 5) {
                sendData[i] = ctype;
            } else if (i >= 6 && i < 8) {
                sendData[i] = byte2[i - 6];
            } else if (i == 8) {
                sendData[i] = speed;
            }
        }
        return ToolUtil.getOldWriteData(sendData);
    }

    /**
     * @param total － ceil(fildSize / 4096)
     * @param num   － 当前发送的是第几包数据
     * @param bbs   － 发送的数据数组
     */
    private byte[] getOtaInfo(int total, int num, byte[] bbs) {
        // Frame: 0xF0, total and num as 16-bit values, the chunk, then the 16-byte MD5 digest of
        // that chunk, so a full 4096-byte chunk yields 4117 bytes before wrapping.
        byte[] sendData = new byte[1 + 2 + 2 + bbs.length + 16];
        byte[] byte1 = ToolUtil.intToByteArray16(total);
        byte[] byte2 = ToolUtil.intToByteArray16(num);
        // Md5Util returns a hex string, and parseHexStr2Byte turns it back into the 16 digest
        // bytes that fill the trailing slots.
        byte[] byte3 = AesUtil.parseHexStr2Byte(Md5Util.getMD5String(bbs));
        for (int i = 0; i < sendData.length; i++) {
            if (i == 0) {//表名这是个OTA的指令
                sendData[i] = (byte) 0xF0;
            } else if (i > 0 && i < 3) {
                sendData[i] = byte1[i - 1];
            } else if (i >= 3 && i < 5) {
                sendData[i] = byte2[i - 3];
            } else if (i >= 5 && i < bbs.length + 5) {
                sendData[i] = bbs[i - 5];
            } else if (i >= bbs.length + 5 && i < sendData.length) {
                sendData[i] = byte3[i - (bbs.length + 5)];
            }
        }
        return ToolUtil.getWriteData(sendData);
    }

    /**
     * Sets each entity's argument bytes, and where its attach value asks for one, a length prefix,
     * according to argsType. This must run before buildCmdData, which only reads those stored
     * bytes. An entity whose type or length matches no branch gets no new bytes, because args
     * stays null.
     */
    private void setByteDataToEnity(List<Entity> eList) throws UnsupportedEncodingException {
        for (Entity e : eList) {
            byte[] args = null;
            //将byte转成字节，需要确定类型
            if (e.argsType == 1) {
                // integer written with argsLength bytes
                if (e.argsLength == 1) {
                    // Only lengths 1, 2 and 4 are encoded for integers; a one-byte value keeps its
                    // low 8 bits.
                    int arg = (int) e.args;
                    args = new byte[1];
                    args[0] = (byte) arg;
                } else if (e.argsLength == 2) {
                    int arg = (int) e.args;
                    args = ToolUtil.intToByteArray16(arg);
                } else if (e.argsLength == 4) {
                    args = ToolUtil.intToByteArray32((int) e.args);
                }
            } else if (e.argsType == 7) {
                // single byte
                int arg = (int) e.args;
                args = new byte[1];
                args[0] = (byte) arg;
            } else if (e.argsType == 3) {
                // hours of a second count
                int arg = (int) e.args;
                // Types 3, 4 and 5 split one second count into parts: for 3725, type 3 gives hours
                // 1 as two bytes, type 4 gives 62 - 60 = 2 minutes and type 5 gives 3725 % 60 = 5
                // seconds.
                int bsHour = arg / 3600;
                args = ToolUtil.intToByteArray16(bsHour);
            } else if (e.argsType == 4) {
                // minutes of a second count
                int arg = (int) e.args;
                int bsHour = arg / 3600;
                // Minutes within the hour are total minutes less whole hours times 60.
                arg = (int) ((arg / 60) - (bsHour * 60));
                args = new byte[1];
                args[0] = (byte) arg;
            } else if (e.argsType == 5) {
                // seconds of a second count
                int arg = (int) e.args;
                arg = arg % 60;
                args = new byte[1];
                args[0] = (byte) arg;
            } else if (e.argsType == 2) {
                // UTF-8 string
                String arg = (String) e.args;
                args = arg.getBytes("UTF-8");
                if (e.getAttachLent() == 1) {//字符串的长度也有可能需要转成byte
                    // A one-byte prefix holds the byte length modulo 256 and a four-byte prefix
                    // holds it whole; any other attach value adds no prefix.
                    int ax = (int) (args.length & 0xFF);
                    e.setAttachLentBytes(new byte[]{(byte) ax});
                } else if (e.getAttachLent() == 4) {
                    int a2 = args.length;
                    e.setAttachLentBytes(ToolUtil.intToByteArray32(a2));
                }
            } else if (e.argsType == 6) {
                // bitmap, rescaled before conversion
                Bitmap bp = (Bitmap) e.args;
                // Type 6 rescales with getNewBitmap before encoding, while type 8 encodes the
                // bitmap as given; both can carry a 2- or 4-byte prefix giving the encoded size.
                bp = ToolUtil.getNewBitmap(bp);
                args = ToolUtil.Bitmap2Bytes(bp);

                //判断是否有附带属性值
                if (e.getAttachLent() == 2) {
                    e.setAttachLentBytes(ToolUtil.intToByteArray16(args.length));
                } else if (e.getAttachLent() == 4) {
                    e.setAttachLentBytes(ToolUtil.intToByteArray32(args.length));
                }
            } else if (e.argsType == 8) {
                // bitmap as is
                Bitmap bp = (Bitmap) e.args;
                args = ToolUtil.Bitmap2Bytes(bp);
                //判断是否有附带属性值
                if (e.getAttachLent() == 2) {
                    e.setAttachLentBytes(ToolUtil.intToByteArray16(args.length));
                } else if (e.getAttachLent() == 4) {
                    L.e("位图大小=" + args.length);
                    e.setAttachLentBytes(ToolUtil.intToByteArray32(args.length));
                }
            }
            // Entities that matched no branch are left unchanged here.
            if (args != null) {
                e.setArgsBytes(args);
            }
        }
    }


    /**
     * Returns a new array holding bt1 then bt2, leaving both inputs unchanged; inputs of 3 and 4
     * bytes give a 7-byte result.
     */
    public byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    @Override
    public byte[] cancelShowRoadImage() throws UnsupportedEncodingException {
        // Entity-list commands all follow the same steps: add entities in wire order, convert them
        // with setByteDataToEnity, join them with buildCmdData and wrap with getWriteData. The
        // frame is returned for the caller to send, not posted to the handler.
        Entity data = new Entity(0x07, 1, 4);
        Entity de = new Entity(0x01, 1, 0);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(de);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    @Override
    public boolean cancelShowText() {
        // Clearing text reuses the text frame with leading byte 0x07 and an empty string, which
        // sends only the 10-byte header.
        return sendText((byte) 0x07, "");
    }


    @Override
    public boolean clearImg() {
        // Posts the 0x09 clear frame with a single trailing 0; true means the message was handed
        // to the handler.
        byte[] data = getNewCancelImg(new byte[]{0});
        if (data != null) {
            L.e("V221发送取消图片=" + AesUtil.parseByte2HexStr(data));
            Message message = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
            message.obj = data;
            message.sendToTarget();
            return true;

        }
        return false;
    }

    @Override
    public byte[] clearText() throws UnsupportedEncodingException {
        Entity data = new Entity(0x07, 1, 71);
        Entity de = new Entity(0x01, 2, 0);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(de);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    public byte[] getDateByte() {
        // The date bytes come from Utils.getNewDateByte; sendTime posts them.
        return Utils.getNewDateByte();
    }

    @Override
    public boolean getLightLevel() {
        byte[] data = null;
        try {
            // Returns true only after the query frame is posted; an encoding failure or a null
            // frame yields false.
            data = getLightLevelData();
            if (data != null) {
                L.e("V221发送查询HUD亮度等级=" + AesUtil.parseByte2HexStr(data));
                Message message = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                message.obj = data;
                message.sendToTarget();
                return true;

            }
        } catch (UnsupportedEncodingException e) {
            L.e(e);
        }
        return false;
    }

    public byte[] getLightLevelData() throws UnsupportedEncodingException {
        Entity data = new Entity(0x07, 1, 81);
        Entity de = new Entity(0x01, 1, 5);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(de);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    @Override
    public boolean getOBDInfo(String cmd, int timeout) {
        byte[] data = null;
        try {
            // Any exception while building is caught and printed, and the method then returns
            // false.
            data = getOBDInfoData(cmd, timeout);
            if (data != null) {
                L.e("V221发送查询OBD信息=" + AesUtil.parseByte2HexStr(data));
                Message message = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                message.obj = data;
                message.sendToTarget();
                return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public byte[] getOBDInfoData(String cmd, int timeout) throws UnsupportedEncodingException {
        Entity data = new Entity(0x07, 1, 11);
        Entity de = new Entity(0x01, 1, timeout);
        // No attach length is set on the command string, so its UTF-8 bytes are appended with no
        // prefix and run to the end of the payload.
        Entity ds = new Entity(0x02, 0, cmd);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(de);
        sendList.add(ds);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    public byte[] getSetSpeedADJ(int adj) throws UnsupportedEncodingException {
        Entity data = new Entity(0x07, 1, 16);
        Entity dp = new Entity(0x01, 1, adj);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(dp);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    @Override
    public boolean getSpeedRate() {
        byte[] data = null;
        try {
            // Like the other query senders, it logs the frame as hex and posts it, returning false
            // when encoding fails or the frame is null.
            data = getSpeedRateData();
            if (data != null) {
                L.e("V221发送查询速度调整比例=" + AesUtil.parseByte2HexStr(data));
                Message message = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                message.obj = data;
                message.sendToTarget();
                return true;

            }
        } catch (UnsupportedEncodingException e) {
            L.e(e);
        }
        return false;
    }

    public byte[] getSpeedRateData() throws UnsupportedEncodingException {
        Entity data = new Entity(0x07, 1, 80);
        Entity de = new Entity(0x01, 1, 0);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(de);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    @Override
    public boolean getTPMSInfo(int serialNum) {
        byte[] data = null;
        try {
            data = getTPMSInfoData(serialNum);
            if (data != null) {
                L.e("V221发送查询胎压信息=" + AesUtil.parseByte2HexStr(data));
                Message message = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                message.obj = data;
                message.sendToTarget();
                return true;

            }
        } catch (UnsupportedEncodingException e) {
            L.e(e);
        }
        return false;
    }

    public byte[] getTPMSInfoData(int serialNum) throws UnsupportedEncodingException {
        Entity data = new Entity(0x07, 1, 13);
        // Serial numbers 1 to 4 map to 0 to 3; any other value sends 0xFF.
        int type = 0xff;
        if (serialNum == 1) {
            type = 0;
        } else if (serialNum == 2) {
            type = 1;
        } else if (serialNum == 3) {
            type = 2;
        } else if (serialNum == 4) {
            type = 3;
        }
        Entity de = new Entity(0x01, 1, type);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(de);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    public byte[] getUSR_DATA(String string) throws UnsupportedEncodingException {
        // Builds the same frame as sendCustomData; sendDiyData posts it.
        Entity data = new Entity(0x07, 1, 238);
        Entity dp = new Entity(0x02, 0, string);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(dp);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }


    @Override
    public byte[] sendCancleRoadImageWithPositionX(int x, int y, Bitmap bp) throws UnsupportedEncodingException {
        Entity data = new Entity(0x07, 1, 4);
        Entity de = new Entity(0x01, 2, x);
        Entity dep = new Entity(0x01, 2, y);
        Entity dimg = null;
        // The image is optional: with bp null, only the two positions follow the leading entity;
        // with a bitmap, its rescaled bytes are appended after them.
        if (bp != null) {
            dimg = new Entity(0x06, 0, bp);
        }
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(de);
        sendList.add(dep);
        if (bp != null) {
            sendList.add(dimg);
        }
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    @Override
    public byte[] sendCustomData(String string) throws UnsupportedEncodingException {
        Entity data = new Entity(0x07, 1, 238);
        Entity dp = new Entity(0x02, 0, string);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(dp);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    @Override
    public byte[] sendCustomNavigationInformationWithDirection(int direction,
                                                               Bitmap bmp, int roundaboutLevel,
                                                               String roundaboutName,
                                                               String distance, int meter,
                                                               int arrowHeight, int viewHeight)
            throws UnsupportedEncodingException {

        // The list order below is the wire order. The bitmap gets a 4-byte length prefix and both
        // strings get 1-byte prefixes, each placed just before its data; the distance string comes
        // before roundaboutName.
        Entity de = new Entity(0x07, 1, 64);
        Entity de1 = new Entity(0x01, 1, direction);
        Entity de2 = new Entity(0x08, 0, bmp);
        de2.setAttachLent(4);
        Entity de3 = new Entity(0x01, 4, roundaboutLevel);
        Entity de4 = new Entity(0x02, 0, distance);
        de4.setAttachLent(1);
        Entity de5 = new Entity(0x02, 0, roundaboutName);
        de5.setAttachLent(1);
        // All three entities carry meter; setByteDataToEnity turns such values into two hour
        // bytes, one minute byte and one second byte, so 3725 becomes 1, 2 and 5.
        Entity de6 = new Entity(0x03, 2, meter);
        Entity de7 = new Entity(0x04, 1, meter);
        Entity de8 = new Entity(0x05, 1, meter);
        Entity de9 = new Entity(0x01, 4, arrowHeight);
        Entity de10 = new Entity(0x01, 2, viewHeight);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(de);
        sendList.add(de1);
        sendList.add(de2);
        sendList.add(de3);
        sendList.add(de4);
        sendList.add(de5);
        sendList.add(de6);
        sendList.add(de7);
        sendList.add(de8);
        sendList.add(de9);
        sendList.add(de10);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    @Override
    public byte[] sendCustomeCameraInformationWithType(int type, int distance, int cameraSpeed, Bitmap bp) throws UnsupportedEncodingException {
        Entity data = new Entity(0x07, 1, 65);
        Entity data1 = new Entity(0x01, 1, type);
        Entity data2 = new Entity(0x01, 2, distance);
        Entity data3 = new Entity(0x01, 1, cameraSpeed);
        Entity data4 = new Entity(0x08, 0, bp);
        // A 4-byte length of the encoded bitmap is placed just before its bytes.
        data4.setAttachLent(4);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(data1);
        sendList.add(data2);
        sendList.add(data3);
        sendList.add(data4);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    @Override
    public boolean sendDiyData(String imgNum) {
        byte[] data = null;
        try {
            data = getUSR_DATA(imgNum);
            if (data != null) {
                L.e("V221发送自定义信息=" + AesUtil.parseByte2HexStr(data));
                Message message = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                message.obj = data;
                message.sendToTarget();
                return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean sendImg(Bitmap bp) {
        // Rescaling and centering of the bitmap happen inside getNewImgByte.
        byte[] data = getNewImgByte(bp);
        if (data != null) {
            L.e("V221发送图片=" + AesUtil.parseByte2HexStr(data));
            Message message = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
            message.obj = data;
            message.sendToTarget();
            return true;

        }
        return false;
    }

    @Override
    public byte[] sendLightAdjust(int level) throws UnsupportedEncodingException {
        // The level travels as a single byte, so only its low 8 bits are kept.
        Entity data = new Entity(0x07, 1, 0x11);
        Entity de = new Entity(0x01, 1, level);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(de);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    @Override
    public boolean sendListCameraInformation(CamerasInfo[] array) {
        // Each camera occupies the 4 bytes starting at i*4, so the second camera fills 4 to 7; an
        // empty array produces only the 0x01 marker.
        byte[] sendData = new byte[4 * array.length];
        for (int i = 0; i < array.length; i++) {
            int cameraType = array[i].getCameraType();
            int cameraSpeed = array[i].getCameraSpeed();
            int cameraDistance = array[i].getCameraDistance();
            byte[] bufData = getCameraData(cameraType, cameraDistance, cameraSpeed);
            for (int j = 0; j < 4; j++) {
                sendData[i * 4 + j] = bufData[j];
            }
        }
        byte[] hudData;
        try {
            hudData = getNewCameraInfo(sendData);
            if (hudData != null) {
                L.e("V221发送多摄像头信息=" + AesUtil.parseByte2HexStr(hudData));
                Message message = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                message.obj = hudData;
                message.sendToTarget();
            }
            // True is returned whenever building throws nothing, including when the frame is null;
            // false comes only from a caught exception.
            return true;
        } catch (Exception e) {
            L.e(e);
        }
        return false;
    }

    @Override
    public byte[] sendNavigationHold() throws UnsupportedEncodingException {
        Entity data = new Entity(0x07, 1, 66);
        Entity de = new Entity(0x01, 2, 0);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(de);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    @Override
    public boolean sendNavigationInformationWithDirection(int type, int roundaboutLevel, String status, String distance, int meter, int arrowHeight, int viewHeight) {
        byte[] hudData = null;
        try {
            // Arguments are forwarded by position, so distance fills the road-name slot and meter
            // is split into hours, minutes and seconds.
            hudData = getNewValueUTF8(type, roundaboutLevel, status, distance, meter, arrowHeight, viewHeight);
            if (hudData != null) {
                L.e("发送导航信息给HUD=" + AesUtil.parseByte2HexStr(hudData));
                Message message = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                message.obj = hudData;
                message.sendToTarget();
                return true;

            }
            // A null frame still reports true; false results only from an encoding failure.
            return true;
        } catch (UnsupportedEncodingException e) {
            L.e(e);
        }
        return false;


    }

    @Override
    public boolean sendOneCameraInformation(int type, int cameraSpeed, int distance) {
        byte[] hudData = null;
        try {
            // The helper takes distance before speed, so the arguments are reordered here.
            hudData = getOldCameraInfo(type, distance, cameraSpeed);
            if (hudData != null) {
                L.e("V221发送单个摄像头信息=" + AesUtil.parseByte2HexStr(hudData));
                Message message = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                message.obj = hudData;
                message.sendToTarget();
            }
            return true;
        } catch (Exception e) {
            L.e(e);
        }
        return false;
    }

    @Override
    public boolean sendPhoneWithName(int callStatus, String phone, String name) {
        byte[] hudData = null;
        try {
            hudData = getNewPhoneInfo(callStatus, phone, name);
            if (hudData != null) {
                L.e("V221发送电话=" + AesUtil.parseByte2HexStr(hudData));
                Message message = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                message.obj = hudData;
                message.sendToTarget();
            }
            // Returns true whenever no exception occurs; a missing name falls back to the phone
            // string inside getNewPhoneInfo.
            return true;
        } catch (Exception e) {
            L.e(e);
        }
        return false;


    }

    @Override
    public byte[] sendRoadImageWithPositionX(int x, int y, Bitmap bp) throws UnsupportedEncodingException {
        Entity data = new Entity(0x07, 1, 3);
        Entity de = new Entity(0x01, 2, x);
        Entity dep = new Entity(0x01, 2, y);
        // The bitmap is rescaled by setByteDataToEnity; no attach length is set here.
        Entity dimg = new Entity(0x06, 0, bp);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(de);
        sendList.add(dep);
        sendList.add(dimg);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    /**
     * Shared by sendText(String) and cancelShowText; the leading type byte selects the text
     * command, and any exception while building returns false.
     */
    public boolean sendText(byte type, String message) {
        byte[] data = null;
        try {
            data = getNewTextInfo(type, message);
            if (data != null) {
                L.e("V221发送文本指令=" + AesUtil.parseByte2HexStr(data));
                Message message_out = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                message_out.obj = data;
                message_out.sendToTarget();
                return true;

            }
            return true;
        } catch (Exception e) {
            L.e(e);
        }
        return false;

    }

    @Override
    public boolean sendText(String text) {
        return sendText((byte) 0x06, text);
    }

    @Override
    public boolean sendTime() {
        // The message is obtained before the null check, so a null date frame leaves it unsent and
        // returns false.
        Message message = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
        byte[] data = getDateByte();
        if (data == null) {
            return false;
        }
        L.e("V221发送时间=" + AesUtil.parseByte2HexStr(data));
        message.obj = data;
        message.sendToTarget();
        return true;
    }

    @Override
    public boolean sentHeart() {
        try {
            // The heartbeat is posted without logging, unlike the other senders.
            byte[] data = getNewHeartData();
            if (data != null) {
                Message message_out = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                message_out.obj = data;
                message_out.sendToTarget();
                return true;
            }
            return true;
        } catch (Exception e) {
            L.e(e);
        }
        return false;
    }

    @Override
    public byte[] setBTPowerWithState(int state) throws UnsupportedEncodingException {
        Entity data = new Entity(0x07, 1, 224);
        Entity dp = new Entity(0x01, 1, state);
        List<Entity> sendList = new ArrayList<>();
        sendList.add(data);
        sendList.add(dp);
        setByteDataToEnity(sendList);
        byte[] args = buildCmdData(sendList);
        byte[] bb = ToolUtil.getWriteData(args);
        return bb;
    }

    @Override
    public boolean setSpeedAdj(int adj) {
        byte[] data = null;
        try {
            // Builds through getSetSpeedADJ and posts the frame; false comes from an encoding
            // failure or a null frame.
            data = getSetSpeedADJ(adj);
            if (data != null) {
                L.e("V221发送调整速度比例=" + AesUtil.parseByte2HexStr(data));
                Message message = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                message.obj = data;
                message.sendToTarget();
                return true;

            }
        } catch (UnsupportedEncodingException e) {
            L.e(e);
        }
        return false;
    }

    /**
     * Copies chunk num, counted from zero, of the firmware image: 4096 bytes starting at num*4096,
     * or for the last chunk only the remainder when the size is not a multiple of 4096. Example: a
     * 10000-byte image has total 3; chunks 0 and 1 take bytes 0-4095 and 4096-8191, and chunk 2
     * takes 10000 % 4096 = 1808 bytes from 8192. num and total must match the image, or the copy
     * reads past its end.
     */
    public boolean upDateOta(int num, int total, byte[] on) {
        byte[] bbs;
        // When the size is an exact multiple of 4096, the last chunk takes the full-size branch.
        if (num == total - 1 && on.length % 4096 != 0) {
            bbs = new byte[on.length % 4096];
            for (int i = 0; i < on.length % 4096; i++) {
                bbs[i] = on[num * 4096 + i];
            }
        } else {
            bbs = new byte[4096];
            for (int i = 0; i < 4096; i++) {
                bbs[i] = on[num * 4096 + i];
            }
        }
        try {
            L.e("total:" + total + ",num:" + num);
            // Packets are numbered from 1, so the last of three is sent as 3 of 3.
            byte[] data = getOtaInfo(total, num + 1, bbs);
            if (data != null) {
                Message message = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                message.obj = data;
                message.sendToTarget();
            }
            return true;
        } catch (Exception e) {
            L.e(e);
            return false;
        }
    }

    @Override
    public boolean upDateOta(byte[] on) {
        // total is the ceiling of the length over 4096: 10000 gives 2, then 3 after the remainder
        // check. All chunks are queued on the handler in one call, in order, with no wait between
        // them.
        int total = (on.length / 4096);//升级文件数组总包数
        if (on.length % 4096 != 0) {
            total++;
        }
        for (int num = 0; num < total; num++) {//对升级文件数组进行打包发送
            // Sending stops at the first chunk that reports failure; an empty image gives total 0
            // and returns true without sending anything.
            if (!upDateOta(num, total, on)) {
                return false;
            }
        }
        return true;
    }
}
