/*
 * Reads the shared input stream one byte at a time into the shared 4096-byte buffer. Byte 27
 * (0x1b) restarts a frame at position 0, and byte 30 (0x1e) ends it. A finished frame is turned
 * into a lower-case hex string, with escape pairs undone. The string is checked by
 * Vispect_SDK_CodeUtil.checkBleData and then routed by its second byte to CommandCenter or
 * Vispect_SDK_NotifyCenter. The loops run until isNeedClose is set.
 */
package service;

import android.util.Log;

import controller.CommandCenter;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;

/**
 * 接收数据线程
 */
class Vispect_SDK_WIFIService$SocketServerReceiveThread extends Thread {
    @Override
    public void run() {
        try {
            while (!Vispect_SDK_WIFIService.isNeedClose){
                // The outer loop restarts this one after a decode error breaks out of it, so
                // reading resumes while isNeedClose is still false.
                while (!Vispect_SDK_WIFIService.isNeedClose) {  //一直读取数据
                    try {
                        Vispect_SDK_WIFIService.byteRead = Vispect_SDK_WIFIService.dataInputStream.readByte();
                    }
                     catch (Exception e) {
                         // With the 500 ms read timeout set by connectSocket, a timeout lands
                         // here; skipping it lets the loop check isNeedClose again. Other read
                         // failures are skipped the same way.
                         continue;
                    }
                    if(Vispect_SDK_WIFIService.byteRead==27){
                        Vispect_SDK_WIFIService.bufferPos =0;
                    }
                    // On overflow the current byte is dropped and the position wraps to 0, so the
                    // bytes that follow overwrite the start of the buffer.
                    if(Vispect_SDK_WIFIService.bufferPos >= Vispect_SDK_WIFIService.bytes.length){ //超出缓冲区长度，丢弃当前帧
                        Vispect_SDK_WIFIService.bufferPos =0;
                        continue;
                    }
                    Vispect_SDK_WIFIService.bytes[Vispect_SDK_WIFIService.bufferPos] = Vispect_SDK_WIFIService.byteRead;
                    Vispect_SDK_WIFIService.bufferPos++;
                    // bufferPos is always above 0 after the increment, so only the end byte
                    // decides this.
                    if(Vispect_SDK_WIFIService.bufferPos > 0 && Vispect_SDK_WIFIService.byteRead == 30) { //判断结束
                        byte[] bytes = Vispect_SDK_WIFIService.bytes;
                        StringBuilder cbr = null;
                        // Decoding starts at index 0, where the start byte sits. It stops at the
                        // first unescaped 30, so leftover bytes from an earlier, longer frame are
                        // ignored.
                        for (int count=0;count<bytes.length;count++){
                            if(count==0){
                                cbr = new StringBuilder();
                            }
                            // 28 is 0x1c. For example, the pair 1c 02 becomes "1e". A second byte
                            // other than 1, 2 or 3 adds nothing, and an escape in the last slot
                            // ends the scan.
                            if(bytes[count]==28){ //转义字节，由下一个字节决定还原的值
                                count++;
                                if(count>=bytes.length){
                                    break;
                                }
                                if(bytes[count]==1){
                                    cbr.append("1b");
                                }
                                if(bytes[count]==2){
                                    cbr.append("1e");
                                }
                                if(bytes[count]==3){
                                    cbr.append("1c");
                                }
                            } else {
                                // For a negative byte, %02x prints the unsigned value, so -1
                                // becomes "ff".
                                cbr.append(String.format("%02x", bytes[count]));
                                if(bytes[count]==30){
                                    break;
                                }
                            }
                        }
                        try {
                            byte[] data = Vispect_SDK_CodeUtil.stringToByte(cbr.toString());
                            if(Vispect_SDK_CodeUtil.checkBleData(data, cbr.toString())) {
                                // Characters 2 to 4 are the byte after the start byte. For
                                // example, "1b40..." gives "40", which is 64, and goes to
                                // parseAdasData.
                                String command = cbr.toString().substring(2, 4);
                                int res=Integer.valueOf(command, 16);
                                // Codes 0 to 40 go to dispatchResponse with flag 1, and code 65
                                // uses flag 0. Codes 41 to 100 and any other code are dropped.
                                if(res<=40){
                                    CommandCenter.dispatchResponse(cbr.toString(), data,1);
                                }else {
                                    switch (res){
                                        case 64:
                                            CommandCenter.parseAdasData(cbr.toString());
                                            break;

                                        case 65:
                                            CommandCenter.dispatchResponse(cbr.toString(), data,0);
                                            break;

                                        case 101:
                                            String str = cbr.toString();
                                            // Posts under the name "101" with the first and last
                                            // three bytes (six hex characters each) removed.
                                            Vispect_SDK_NotifyCenter.postNotification(String.valueOf(101), str.substring(6, str.length()-6));
                                            break;
                                    }
                                }
                                cbr.setLength(0);
                            }
                        } catch (Exception e) {
                            // A decode or dispatch error drops this frame.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Only errors outside the inner try blocks reach here; they are logged and the thread
            // ends.
            Log.e("Vispect_SDK_WIFIService", "", e);
        }
    }
}
