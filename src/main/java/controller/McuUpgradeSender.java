/*
 * Sends an MCU upgrade file to the device over port 9002 using the same steps and wire format as
 * BoardUpgradeSender. The constructor checks the file's 30-byte header against a fixed value, then
 * retries connect up to six times and calls sendFile once connected. sendFile writes a 100-byte
 * preamble and then streams the file body after the header. The preamble holds the decimal body
 * length in bytes 0-9, the body's MD5 string from offset 10 and the version from offset 45.
 * Results go to the ProgressCallback, and the socket field is shared by connect and sendFile.
 */
package controller;

import android.os.SystemClock;
import android.util.Log;

import app.AppPaths;

import interf.ProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_ClientSocket;
import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_FileUtils;
import utils.Vispect_SDK_MD5Util;
import utils.Vispect_SDK_XuLog;

public final class McuUpgradeSender {
    private String filePath;
    private ProgressCallback callback;
    private String version;
    /**
     * Set by connect, used by sendFile, and cleared after the transfer or after the sixth failed
     * attempt.
     */
    private Vispect_SDK_ClientSocket socket = null;
    private int port = 9002;

    /**
     * Everything runs synchronously here, so the caller's thread is held for retries (up to 25
     * seconds of sleep) and the whole transfer.
     */
    public McuUpgradeSender(String filePath, String version, ProgressCallback callback) {
        this.filePath = filePath;
        this.callback = callback;
        this.version = version;
        try {
            byte[] bb = new byte[30];
            FileInputStream fileInputStream = new FileInputStream(filePath);
            int headerLen;
            try {
                headerLen = fileInputStream.read(bb);
            } finally {
                fileInputStream.close();
            }
            // Fewer than 30 bytes read, including -1 for an empty file, gets code 2012 just like a
            // mismatched header.
            if (headerLen == 30) {
                String header = Vispect_SDK_CodeUtil.bytesToString(bb);
                // The header bytes, as text from bytesToString, must equal this fixed constant.
                if (!header.equals("56697370656374204f424420736f66747761726500000000000000000000")) {
                    callback.onErro(2012);
                    return;
                }
                // Attempt 0 runs immediately and attempts 1 to 5 each sleep 5 seconds first; the
                // first success sends and breaks out.
                for (int i = 0; i < 6; i++) {
                    if (i > 0) {
                        SystemClock.sleep(5000);
                    }
                    if (connect()) {
                        sendFile();
                        break;
                    } else if (i == 5) {
                        if (this.callback != null)
                            this.callback.onErro(1060);
                        socket = null;
                        Vispect_SDK_XuLog.e("Socket五次连接失败");
                    }
                }
            } else {
                callback.onErro(2012);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null)
                this.callback.onErro(1061);
        }

    }

    /**
     * A new socket is made on every attempt, aimed at the hotspot address when the WIFI service
     * flag is set and at the server address otherwise.
     */
    private boolean connect() {
        String ip = "";
        if (Vispect_SDK_WIFIService.isNeedClose) {
            ip = AppPaths.hotspotIp;
        } else {
            ip = AppPaths.serverIp;
        }
        socket = new Vispect_SDK_ClientSocket(ip, port);

        try {
            socket.CreateConnection();
            Vispect_SDK_XuLog.i("连接服务器成功!\n");
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The caller must have a connected socket before calling this.
     */
    private void sendFile() {
        int count = 0;
        long passedlen = 0;
        long length = 0;
        byte[] outbuf;
        String file = filePath;
        String md5Str = "";
        OutputStream os = null;
        FileInputStream inputStream = null;
        try {
            Vispect_SDK_XuLog.e("MCU升级文件传输开始!");
            File file1 = new File(file);
            os = socket.getOutpu();
            inputStream = new FileInputStream(file);
            outbuf = new byte[100];
            length = inputStream.available();
            // For a 2030-byte file the body length is 2000, which is what progress is measured
            // against.
            length -= 30;//去头
            Vispect_SDK_XuLog.d("File size : " + length + "       obd updata file  .leng = " + file1.length());
            byte[] sizeByte = String.valueOf(length).getBytes();
            count = sizeByte.length;
            // Right-aligns the decimal text in bytes 0-9: "2000" goes to offsets 6-9, and bytes
            // 0-5 stay zero.
            System.arraycopy(sizeByte, 0, outbuf, 10 - count, count);
            // The header is stripped and the body written to a file named temp, so the MD5 helper
            // hashes only the body.
            byte[] fileBytes = Vispect_SDK_FileUtils.getBytes(file);
            byte[] realByte = new byte[fileBytes.length - 30];
            System.arraycopy(fileBytes, 30, realByte, 0, realByte.length);
            Vispect_SDK_FileUtils.getFile(realByte, AppPaths.getSavePath(), "temp");
            File file2 = new File(AppPaths.getSavePath() + "temp");
            md5Str = Vispect_SDK_MD5Util.getFileMD5(file2);
            byte[] md5 = md5Str.getBytes();
            Vispect_SDK_XuLog.e("文件的MD5值：" + md5Str);
            System.arraycopy(md5, 0, outbuf, 10, md5.length);
            if (file2.exists())
                file2.delete();
            byte[] versionBuf = version.getBytes();
            // The version bytes start at offset 45, after the MD5 text that begins at offset 10.
            System.arraycopy(versionBuf, 0, outbuf, 45, versionBuf.length);
            Vispect_SDK_XuLog.e("文件前面100个字节：" + Vispect_SDK_CodeUtil.bytesToString(outbuf));
            os.write(outbuf);
            // Skipping the 30 header bytes makes the streamed data match the length and MD5 sent
            // in the preamble.
            inputStream.skip(30);
            outbuf = new byte[1024];
            while ((count = inputStream.read(outbuf)) != -1) {
                passedlen += count;
                os.write(outbuf, 0, count);
                Vispect_SDK_XuLog.i("passedlen= " + passedlen + "    available=" + length);
                if (this.callback != null) {
                    // 1500 of 2000 bytes gives 75; the division truncates, so the value only
                    // reaches 100 once every body byte is sent.
                    this.callback.onProgressChange(100 * passedlen / length);
                }
            }
            if (this.callback != null) {
                // Called with the source path and the body's MD5 before the streams and socket are
                // closed.
                this.callback.onDone(this.filePath, md5Str);
            }
            inputStream.close();
            os.close();
            socket.shutDownConnection();
            socket = null;
            Vispect_SDK_XuLog.d(version + "文件传输完成!");
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("XuLog", "文件传输错误：", e);
            try {
                if (inputStream != null) inputStream.close();
            } catch (Exception ignored) {
            }
            try {
                if (os != null) os.close();
            } catch (Exception ignored) {
            }
            socket.shutDownConnection();
            socket = null;
            if (this.callback != null) {
                this.callback.onErro(1062);
            }
        }
    }
}
