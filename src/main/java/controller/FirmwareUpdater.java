/*
 * Splits a firmware file into 256-byte packets and sends one packet per sendPacket call as a
 * command through the app context, with the caller choosing the index. The constructor loads the
 * whole file and counts packets, rounding a partial tail up to one more packet. Calling with an
 * index past the last packet sends the end command, marks the app context as not connected and
 * reports onDone with the file's MD5 in hex.
 */
package controller;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

import interf.ProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import utils.Vispect_SDK_FileUtils;
import utils.Vispect_SDK_XuLog;

// 更新程序用的固件更新类
public final class FirmwareUpdater {

    private String filePath;

    private ProgressCallback callback;

    private byte []  fileData;

    private byte[] packetBuffer;

    private int packetCount;

    public FirmwareUpdater(String filePath, Context context, ProgressCallback callback)  {
        this.filePath = filePath;
        this.callback = callback;
        try{

            Vispect_SDK_XuLog.e("ClientUpdata_S", "fileName:" + filePath);
            // If loading fails the exception is only printed and fileData stays null, so each
            // later sendPacket reports 1071.
            fileData = Vispect_SDK_FileUtils.getBytes(filePath);

            // Example: a 1000-byte file gives 3 full packets plus a 232-byte remainder, so
            // packetCount becomes 4.
            packetCount = fileData.length/256;

            Vispect_SDK_XuLog.e("ClientUpdata_S", "ffile_byte.length:" + fileData.length);
            // 不足一包的剩余数据单独占一包
            if (fileData.length%256 != 0){
                packetCount +=1;
            }

            Vispect_SDK_XuLog.d("ClientUpdata_S", "初始化完成");

        }catch (Exception e){
            e.printStackTrace();

        }
    }

    public final void sendPacket(int qiePianIndex){
        try{
            if (fileData == null) {
                throw new IllegalStateException("file not loaded");
            }
            if (this.callback != null) {
                // Progress is reported before sending, as the share of packets already indexed.
                // With 4 packets, index 2 gives 50 and the end call with index 4 gives 100.
                this.callback.onProgressChange((int)(100 * ((float)qiePianIndex / packetCount)));
            }
            Vispect_SDK_XuLog.d("ClientUpdata_S", "更新文件文件传输开始!     index:"+qiePianIndex + "        文件总长度："+packetCount);
            this.packetBuffer= new byte[256];
            // Every index from packetCount upward takes this path.
            if (qiePianIndex > packetCount-1){

                // 当前位置大于上传的长度的时候，发送结束指令
                Vispect_SDK_XuLog.d("ClientUpdata_S", "null没有更多数据了  发送结束指令"  + "     index:"+qiePianIndex);
                Vispect_SDK_AppContext.getInstance().setConnected(false);

                // 发送结束指令
                Command command = CommandCenter.buildFlaggedIntCommand(false, new int[]{-36, 0});

                Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
                if (this.callback != null) {
                    // 传输完成后返回文件信息
                    this.callback.onDone(this.filePath, this.computeMd5());
                }
                return;
            }

            // The last packet is prefilled with 255 so bytes past the file's end are sent as 255.
            // Shifting the index left by 8 multiplies it by 256 to get the offset: index 3 of a
            // 1000-byte file copies bytes 768 to 999.
            if (qiePianIndex >= packetCount-1){
                // 多余的位置为填满数据
                for (int i= 0; i< packetBuffer.length; i++ ){
                    packetBuffer[i] = (byte) 255;
                }
                System.arraycopy(fileData, qiePianIndex<<8, packetBuffer, 0, fileData.length-(qiePianIndex<<8));

                Command command = CommandCenter.buildFlaggedBytesCommand(false, packetBuffer,
                        new int[]{-35, qiePianIndex});
                Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
                return;
            }else{
                // 把当前需要传输的数据放入数组中
                System.arraycopy(fileData, qiePianIndex<<8, packetBuffer, 0, packetBuffer.length);

                // Packets before the last copy a full 256 bytes starting at index times 256, and
                // carry the index as the second command parameter.
                Command command = CommandCenter.buildFlaggedBytesCommand(false, packetBuffer,
                        new int[]{-35, qiePianIndex});
                Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
            }

            Vispect_SDK_XuLog.d("ClientUpdata_S", "传输一包数据完成!");

        }catch (Exception e){
            e.printStackTrace();
            Vispect_SDK_XuLog.e("ClientUpdata_S", "文件传输错误：");
            if (this.callback != null) {
                this.callback.onErro(1071);
            }
        }
    }
    /**
     * Digests the file on disk in 1024-byte reads. Returns null when the path is not a regular
     * file or reading fails.
     */
    private String computeMd5() {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        byte[] buffer = new byte[1024];
        int len;
        MessageDigest digest = null;
        FileInputStream fileInputStream = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(file);
            while ((len = fileInputStream.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }
        }

        // BigInteger drops leading zeros, so a digest whose first hex digit is 0 gives fewer than
        // 32 characters.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }
}
