/*
 * Runs one connection attempt and then the receive loop for the link. run() opens an RFCOMM
 * socket, reports STATE_CONNECTED and issues the HUD version query. It then reads the input stream
 * in chunks of up to 64 bytes and appends each chunk to the 256-byte reassembly buffer buffer2.
 * checkBuffer finds frames by their four-byte header and declared length, checkBag splits off a
 * further header found inside a frame, and processReceiveData decodes the command byte and posts
 * the result to the service's mHandler. A read failure ends the loop and reports
 * STATE_DISCONNECTED, and cancel() triggers that by closing the socket.
 */
package com.example.bletohud.bleDevice;

import static com.example.bletohud.bleDevice.BluetoothChatService.*;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Message;

import com.example.bletohud.bleDevice.byteBuilder.V000Builder;
import com.example.bletohud.bleDevice.byteBuilder.V221Builder;
import com.example.bletohud.bleDevice.log.L;
import com.example.bletohud.bleDevice.recevie.FirmwareInfo;
import com.example.bletohud.bleDevice.recevie.OTAInfo;
import com.example.bletohud.bleDevice.recevie.TPMS;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ConnectedThread extends Thread {
    private final BluetoothChatService service;
    private InputStream mmInStream;
    private OutputStream mmOutStream;
    BluetoothDevice mBluetoothDevice2;
    BluetoothSocket mmSocket = null;
    /**
     * Scratch array for one read. After each read, only the first bytes entries are valid.
     */
    byte[] readBuf = new byte[64];
    /**
     * Copy of the previous read that checkBuffer accepted. It is kept only so that a rejected read
     * can be logged together with it.
     */
    byte [] lastBuffer  = null;//缓冲区的最后一包
    byte [] curruntBuffer = null;//当前读取到的缓冲区
    public ConnectedThread(BluetoothChatService service, BluetoothDevice device) {
        this.service = service;
        mBluetoothDevice2 = device;//目标蓝牙设备
    }


    @Override
    public void run() {

        int bytes;
        try {
            // connect() blocks until the socket connects or fails. If cancel() closes the socket
            // from another thread, it throws and execution lands in the catch below.
            mmSocket = mBluetoothDevice2.createRfcommSocketToServiceRecord(MY_UUID);
            mmSocket.connect();
            mmInStream = mmSocket.getInputStream();
            mmOutStream = mmSocket.getOutputStream();

            // STATE_CONNECTED is set only after both streams are assigned.
            // BluetoothChatService.write forwards to write() below only in that state.
            service.connectAddress = mBluetoothDevice2.getAddress();
            service.setState(STATE_CONNECTED);

            //获取HUD的固件版本
            boolean getVersion = service.getGeter().getHUDInfo(null);

            // getHUDInfo's result decides whether listeners get onConnectSuccessWithDevice with
            // the device name and address, or a DATA_ERROR text.
            if(getVersion){
                // Send the name and address of the connected device
                Message msg = service.mHandler.obtainMessage(MESSAGE_DEVICE_NAME);
                Bundle bundle = new Bundle();
                bundle.putString(DEVICE_NAME, mBluetoothDevice2.getName());
                bundle.putString(DEVICE_ADDRESS, mBluetoothDevice2.getAddress());
                msg.setData(bundle);
                service.mHandler.sendMessage(msg);
            }else{
                Message msg = service.mHandler.obtainMessage(DATA_ERROR);
                msg.obj = "获取版本时出现未知异常";
                msg.sendToTarget();
            }

        } catch (Exception e) {

            // Any exception in the block above, including one from getHUDInfo, closes the socket
            // and reports STATE_DISCONNECTED, which reaches onConnectFailed. The thread then ends
            // without entering the read loop.
            try {
                if (null != mmSocket) {
                    mmSocket.close();
                    L.e("异常=======>>socket成功断开");
                }

            } catch (IOException e2) {
                L.e("异常=======>>socket无法关闭");
            }

            service.setState(STATE_DISCONNECTED);
            return;
        }

        // Listen for all the data coming from device
        while (true) {
            try {
                // read blocks until data arrives and returns at most 64 bytes. Only positive
                // counts are processed.
                bytes = mmInStream.read(readBuf);
                if(bytes >0){
                    // Two copies are made. legleBuf is appended into buffer2, and curruntBuffer
                    // becomes lastBuffer or is logged.
                    legleBuf = new byte[bytes];
                    curruntBuffer = new byte[bytes];
                    for(int i=0;i<bytes;i++){
                        legleBuf[i] = readBuf[i];
                        curruntBuffer[i] = readBuf[i];
                    }


                    // false means buffer2 would overflow, or it held a bad header or a negative
                    // length. All buffered bytes, including any partial frame, are then dropped,
                    // and reassembly restarts empty at the next read.
                    if(checkBuffer(legleBuf)){
                        lastBuffer = new byte[curruntBuffer.length];
                        for(int i=0;i<curruntBuffer.length;i++){
                            lastBuffer[i] = curruntBuffer[i];
                        }
                    }else{

                        byte[] lastBag_currentBag = curruntBuffer;
                        if(null != lastBuffer){
                            lastBag_currentBag = service.byteMerger(lastBuffer,curruntBuffer);
                        }
                        L.e("缓冲区异常====================》》");
                        L.e("最近读取的两个缓冲区数据"+AesUtil.parseByte2HexStr(lastBag_currentBag));
                        L.e("此时缓冲区数据"+AesUtil.parseByte2HexStr(buffer2));
                        singleBagLength = 0;
                        legalSize = 0;
                        clearBuffer();
                    }
                }
            } catch (IOException e) {
                // A read failure, including the one caused by cancel() closing the socket, resets
                // the reassembly state and leaves the loop.
                L.e("异常=======>>输入流断开");
                lastBuffer  = null ;
                curruntBuffer  = null ;
                legleBuf  = null ;
                singleBagLength = -1;
                clearBuffer();
                break;
            }
        }

        // Reached only after the read loop breaks on an IOException.
        service.setState(STATE_DISCONNECTED);
    }


    /**
     * 缓冲区中有效数据的长度
     */
    int legalSize ;
    /**
     * Set from the header on each checkBuffer pass that has at least 21 bytes buffered. It is -1
     * at first and after a read failure, and 0 after a reset.
     */
    int singleBagLength = -1;//包头第4~7字节记录的长度，不含8字节包头

    /**
     * 选取缓冲区
     */
    byte[] legleBuf = null;

    /**
     * 缓冲区的默认大小，可根据需要自定义
     */
    byte[] buffer2 = new byte[256];

    /**
     * 向缓冲区添加数据
     * @param source
     */
    private void addDataToBuffer(byte[] source){
        // Appends at offset legalSize, and the caller adds source.length to legalSize afterwards.
        // checkBuffer's overflow test keeps these writes inside the 256 bytes.
        for(int i=0;i<source.length;i++){
            buffer2[i+ legalSize] = source[i];
        }
    }

    /**
     * 向空的缓冲区写入数据
     * @param source
     */
    private void addDataToNullBuffer(byte []source){
        // Writes from index 0 and leaves legalSize alone; callers set it afterwards.
        for(int i =0;i<source.length;i++){
            buffer2[i] = source[i];
        }
    }

    /**
     * 清空缓冲区
     */
    private void clearBuffer(){
        // Zeroes all 256 bytes without touching legalSize, so callers reset or reassign it.
        for(int i =0 ;i<buffer2.length ;i++){
            buffer2[i] = 0;
        }
    }




    private void addToNexPack(int skip){
        // Moves buffer2 from skip up to legalSize to the front and sets legalSize to that count.
        // For example, legalSize 50 with skip 30 moves 20 bytes to index 0 and leaves legalSize at
        // 20.
        byte[] nexPack = new byte[legalSize-skip];
        for(int j=0;j<nexPack.length;j++){
            nexPack[j] = buffer2[j+skip];
        }
        L.e("下一个包="+AesUtil.parseByte2HexStr(nexPack));
        //先清空缓冲区，再把下一包的数据添加到缓冲区头部
        clearBuffer();
        addDataToNullBuffer(nexPack);
        //给出下一包的实际长度，不覆盖
        legalSize = nexPack.length;
    }


    /**
     * 检查缓冲区
     *
     * @param buf
     * @return
     */
    private boolean checkBuffer(byte[] buf) {
        //此时缓冲区可能存在多个包或半个有效包 或一个包
        if((legalSize + buf.length)>buffer2.length){
            // A chunk that does not fit is not appended; for example, 64 bytes on top of 200
            // buffered gives 264, which is over 256. Returning false also makes run() drop the
            // bytes already buffered.
            L.e("缓冲区溢出");
            return false;
        }
        // legalSize 0 means buffer2 is empty, so the chunk goes to index 0. Both branches leave
        // legalSize counting all buffered bytes.
        if(legalSize == 0){
            addDataToNullBuffer(buf);
            legalSize = buf.length;
        }else{
            addDataToBuffer(buf);
            legalSize +=buf.length;
        }

        //不足最小包长时继续等待数据
        if(legalSize < 21) return true;
        // Until 21 bytes are buffered, the header is not checked at all. A frame is four fixed
        // bytes, then four length bytes, and the length excludes these eight, so a whole frame is
        // singleBagLength + 8 bytes. 21 is the smallest size processReceiveData takes a data area
        // from: 13 bytes up to and including the command byte, plus 8 after the data.
        if((buffer2[0] & 0xff)== 0xa5 &&
                (buffer2[1] & 0xff)== 0x5a &&
                (buffer2[2] & 0xff)== 0x37 &&
                (buffer2[3] & 0xff)== 0xc3 ){
            byte[] lengthB = {buffer2[4],buffer2[5],buffer2[6],buffer2[7]};
            singleBagLength = ToolUtil.byteArrayToInt(lengthB);
            if(singleBagLength < 0){
                //包长不合法，由调用方清空缓冲区
                return false;
            }
            //检查是不是单个包
            if((legalSize -8) == singleBagLength){
                //单包数据
                byte[] ss = new byte[singleBagLength+8];
                for(int i = 0;i<ss.length;i++){
                    ss[i] = buffer2[i];
                }
                // checkBag returns true when it finds another header inside the frame. In that
                // case it has already processed the frame and moved the bytes from that header
                // onward to the front. Otherwise the frame is processed here and buffer2 is
                // emptied.
                if(checkBag(ss,ss.length)){
                }else{
                    processReceiveData(ss);
                    singleBagLength =0;
                    legalSize = 0;
                    clearBuffer();
                }
            }else if((legalSize-8) > singleBagLength){
                //缓冲区中存在多个包，此时legalSize-8 > singleBagLength
                byte [] ss2 = new byte[singleBagLength+8];
                for(int i = 0;i<ss2.length;i++){
                    ss2[i] = buffer2[i];
                }
                // Example: with a declared length of 20, frames are 28 bytes. A 64-byte read
                // holding two frames plus 8 extra bytes processes the first frame and keeps 36
                // bytes. The recursion processes the second frame and keeps 8. The next recursion
                // returns true at the 21-byte check and waits for more data.
                if(checkBag(ss2,ss2.length)){
                }else{
                    processReceiveData(ss2);
                    addToNexPack(ss2.length);
                    // frames already complete in the rest are handled now, not at the next read
                    return checkBuffer(new byte[0]);
                }
            }

        }else{
            //包头不合法，由调用方清空缓冲区
            return false;
        }

        // Reached when fewer than singleBagLength + 8 bytes are buffered, or after checkBag
        // handled the frame. True keeps the buffered bytes for the next read.
        return true;
    }

    /**
     * 检查包内是否混入下一包的包头，找到则处理当前包并把其后数据移入缓冲区
     * @param from 需要检验的包
     * @param packLength 校验包的实际长度
     * @return 在包内找到下一包包头时为true
     */
    private boolean checkBag(byte[] from , int packLength ){
        // Both callers copy from from out of buffer2 starting at index 0. An offset found in from
        // is therefore the same offset in buffer2 that addToNexPack skips to.
        boolean checkResult = false;
        int end = 0;
        //跳过包头就是数据域
        for(int i=8;i<from.length-3;i++){
            // The scan starts after the 8-byte header so that the frame's own header is not
            // matched. It stops 3 short of the end so that i+3 stays in range.
            if((from[i] & 0xff)==0xa5 && (from[i+1] & 0xff)==0x5a  && (from[i+2] & 0xff)==0x37 && (from[i+3] & 0xff)==0xc3 ){
                end = i;
                checkResult = true;
                break;
            }
        }

        if(!checkResult){
            //尾部出现包头的前三个字节，从该处开始保留下一包
            if((from[from.length-3] & 0xff)==0xa5 && (from[from.length-2] & 0xff)==0x5a  && (from[from.length-1] & 0xff)==0x37){
                end = from.length-3;
                checkResult = true;
            }
        }

        if(checkResult){
            // The whole from array, including the bytes from end onward, goes to
            // processReceiveData. After that, buffer2 keeps only the bytes from end on.
            processReceiveData(from);
            addToNexPack(end);
        }

        return checkResult;
    }








    /**
     * 按命令字(第12字节)解析一个完整包并分发给界面线程
     */
    private void processReceiveData(byte[] data) {
        // Below 13 bytes there is no command byte at index 12, so the frame is only logged and
        // nothing is posted.
        if(data.length<13){
            L.e("数据异常"+AesUtil.parseByte2HexStr(data));
            return;
        }
        if ((data[12] & 0xff) == 0x0E) {
            L.e("接收--->查询HUD机器信息" + AesUtil.parseByte2HexStr(data));
            try {
                // dataArea spans bytes 13 up to length - 8, so its size is length - 21. A frame of
                // 13 to 20 bytes gives a negative size, which throws and leads to this branch's
                // error message.
                byte[] dataArea = new byte[data.length - 21];
                for (int i = 13; i < data.length - 8; i++) {
                    dataArea[i - 13] = data[i];
                }

                FirmwareInfo firmwareInfo;
                // The area is decoded with the platform default charset and needs at least four
                // comma-separated fields. Each field's second colon-separated piece is taken; a
                // missing field or colon throws and posts REC_DEVICE_INFO_ERROR. Example:
                // k:A,k:B,k:C,k: 2.2.1 gives model A, type B, vision C, and prc 2.2.1 after the
                // trim.
                String bleAllInfoStr = new String(dataArea);
                String[] bleInfos = bleAllInfoStr.split(",");

                String model = bleInfos[0].split(":")[1];
                String type = bleInfos[1].split(":")[1];
                String vision = bleInfos[2].split(":")[1];
                String version = bleInfos[3].split(":")[1];

                firmwareInfo = new FirmwareInfo(model, type, vision, version, "");
                service.localModel = model;
                service.localVision = vision;
                service.localHw = type;
                prc = version.trim();
                Message msg = service.mHandler.obtainMessage(REC_DEVICE_INFO);
                msg.obj = firmwareInfo;
                msg.sendToTarget();

                //根据HUD固件版本采用不同的版本指令
                if(prc.equals("2.2.1") || prc.equals("2.2.0")){
                    service.byteBuilder =  new V221Builder(service.dataHandler);
                }else{
                    service.byteBuilder =  new V000Builder(service.dataHandler);
                    L.e("版本->最低版");
                }
                // The builder is swapped on this reading thread. The same instance goes to both
                // sender and geter so that both encode frames for the same version. Any version
                // other than the two listed falls back to V000Builder.
                service.sender.setDataBuilder(service.byteBuilder);
                service.geter.setDataBuilder(service.byteBuilder);



            } catch (Exception e) {
                L.e(e);
                Message msg = service.mHandler.obtainMessage(REC_DEVICE_INFO_ERROR);
                msg.obj = AesUtil.parseByte2HexStr(data);
                msg.sendToTarget();
            }
            return;
        }

        if ((data[12] & 0xff) == 0xF0) {
            try {
                // data[15] equal to 0 gives status true. A frame under 16 bytes throws here and
                // posts REC_OTA_ERROR.
                boolean status = (data[15] == 0);
                Message msg = service.mHandler.obtainMessage(REC_OTA);
                msg.obj = new OTAInfo(status);
                msg.sendToTarget();
            } catch (Exception e) {
                L.e(e);
                Message msg = service.mHandler.obtainMessage(REC_OTA_ERROR);
                msg.obj = AesUtil.parseByte2HexStr(data);
                msg.sendToTarget();
            }
            return;
        }


        if ((data[12] & 0xff) == 0x0D) {
            L.e("接收--->查询胎压信息" + AesUtil.parseByte2HexStr(data));
            try {
                byte[] dataArea = new byte[data.length - 21];
                for (int i = 13; i < data.length - 8; i++) {
                    dataArea[i - 13] = data[i];
                }
                // Data-area layout: byte 0 pos, bytes 1 to 4 id, bytes 5 and 6 kpa, byte 7 temp,
                // byte 8 vbat. An area under 9 bytes throws and posts REC_TPMS_ERROR.
                byte[] pos = new byte[1];
                byte[] id = new byte[4];
                byte[] kpa = new byte[4];
                byte[] temp = new byte[1];
                byte[] vbat = new byte[1];
                System.arraycopy(dataArea, 0, pos, 0, 1);
                System.arraycopy(dataArea, 1, id, 0, 4);
                // The two kpa bytes go into the last two slots of a four-byte array whose first
                // two slots stay zero. This lets byteArrayToInt convert the two-byte field with
                // the same routine it uses for id.
                System.arraycopy(dataArea, 5, kpa, 2, 2);
                System.arraycopy(dataArea, 7, temp, 0, 1);
                System.arraycopy(dataArea, 8, vbat, 0, 1);

                TPMS tpms = new TPMS();
                // pos, temp and vbat come straight from signed bytes, so raw values of 0x80 and
                // above arrive negative.
                tpms.setPOS(pos[0]);
                tpms.setID(ToolUtil.byteArrayToInt(id));
                tpms.setKPA(ToolUtil.byteArrayToInt(kpa));
                tpms.setTEMP(temp[0]);
                tpms.setVBAT(vbat[0]);
                Message msg = service.mHandler.obtainMessage(REC_TPMS);
                msg.obj = tpms;
                msg.sendToTarget();
            } catch (Exception e) {
                L.e(e);
                Message msg = service.mHandler.obtainMessage(REC_TPMS_ERROR);
                msg.obj = AesUtil.parseByte2HexStr(data);
                msg.sendToTarget();
            }
            return;
        }


        if ((data[12] & 0xff) == 0x51) {
            L.e("接收--->查询HUD亮度等级" + AesUtil.parseByte2HexStr(data));
            try {
                // dataArea is not read in this branch, but building it still sends frames shorter
                // than 21 bytes to REC_HUD_LIGHT_ERROR.
                byte[] dataArea = new byte[data.length - 21];
                for (int i = 13; i < data.length - 8; i++) {
                    dataArea[i - 13] = data[i];
                }

                // data[13] is widened as a signed byte, so 0xC8 is posted as -56 rather than 200.
                byte brightness = data[13];
                Message msg = service.mHandler.obtainMessage(REC_HUD_LIGHT);
                msg.obj = (int) brightness;
                msg.sendToTarget();
            } catch (Exception e) {
                L.e(e);
                Message msg = service.mHandler.obtainMessage(REC_HUD_LIGHT_ERROR);
                msg.obj = AesUtil.parseByte2HexStr(data);
                msg.sendToTarget();
            }
            return;
        }

        if ((data[12] & 0xff) == 0x50) {
            L.e("接收--->查询速度调整比例" + AesUtil.parseByte2HexStr(data));
            try {
                byte[] dataArea = new byte[data.length - 21];
                for (int i = 13; i < data.length - 8; i++) {
                    dataArea[i - 13] = data[i];
                }

                // The same signed widening of data[13] as in the 0x51 branch applies here.
                byte brightness = data[13];
                Message msg = service.mHandler.obtainMessage(REC_SPEED_RATE);
                msg.obj = (int) brightness;
                msg.sendToTarget();
            } catch (Exception e) {
                L.e(e);
                Message msg = service.mHandler.obtainMessage(REC_SPEED_RATE_ERROR);
                msg.obj = AesUtil.parseByte2HexStr(data);
                msg.sendToTarget();
            }
            return;
        }

        if ((data[12] & 0xff) == 0x0B) {
            L.e("接收--->obd信息返回数据占未做处理" + AesUtil.parseByte2HexStr(data));

            try {
                byte[] dataArea = new byte[data.length - 21];
                for (int i = 13; i < data.length - 8; i++) {
                    dataArea[i - 13] = data[i];
                }
                Message msg = service.mHandler.obtainMessage(REC_OBD);
                // The posted value is the hex dump of the whole frame, not of dataArea.
                msg.obj = AesUtil.parseByte2HexStr(data);
                msg.sendToTarget();
            } catch (Exception e) {
                L.e(e);
                Message msg = service.mHandler.obtainMessage(REC_OBD_ERROR);
                msg.obj = AesUtil.parseByte2HexStr(data);
                msg.sendToTarget();
            }
            return;
        }

        if ((data[12] & 0xff) == 0xEE) {
            L.e("接收--->自定义数据返回数据" + AesUtil.parseByte2HexStr(data));

            try {
                String showContent = "";
                // data[13] equal to 0 selects the success text. A 13-byte frame has no index 13,
                // so it throws and posts REC_DIY_DATA_ERROR.
                if(data[13] == (byte) 0x00){
                    showContent = "发送自定义数据成功";
                }else {
                    showContent = "发送自定义数据失败";
                }
                Message msg = service.mHandler.obtainMessage(REC_DIY_DATA);
                msg.obj = showContent;
                msg.sendToTarget();
            } catch (Exception e) {
                L.e(e);
                Message msg = service.mHandler.obtainMessage(REC_DIY_DATA_ERROR);
                msg.obj = AesUtil.parseByte2HexStr(data);
                msg.sendToTarget();
            }
            return;
        }



        L.e("接收--->其它数据" + AesUtil.parseByte2HexStr(data));
        try {
            //数据域
            byte[] dataArea = new byte[data.length - 21];
            for (int i = 13; i < data.length - 8; i++) {
                dataArea[i - 13] = data[i];
            }
            // Unmatched command bytes post only the data area's hex as UNKNOW_DATA. A negative
            // area size ends in DATA_ERROR with the whole frame's hex instead.
            Message msg = service.mHandler.obtainMessage(UNKNOW_DATA);
            msg.obj = (data==null?"":AesUtil.parseByte2HexStr(dataArea));
            msg.sendToTarget();
        } catch (Exception e) {
            L.e(e);
                Message msg = service.mHandler.obtainMessage(DATA_ERROR);
                msg.obj = AesUtil.parseByte2HexStr(data);
                msg.sendToTarget();
        }
        return;
    }


    /**
     * Closing the socket from another thread makes a pending connect() or read() in run() throw,
     * so the thread finishes through its own failure path. Nothing here changes the state.
     */
    public void cancel() {
        L.e("开始断开socket...");
        try {
            if (mmSocket != null)
                mmSocket.close();
        } catch (IOException e2) {
            L.e("异常=======>>ConnectedThread cancel() 关闭socket异常");
        }
    }

    /**
     * Runs on the thread that calls BluetoothChatService.write, not on this thread. A failed write
     * is only logged, and the bytes are lost.
     */
    public void write(byte[] out) {
        try {
            mmOutStream.write(out);
        } catch (IOException e) {
            L.e("异常=======>>输出流断开");
        }
    }
}
