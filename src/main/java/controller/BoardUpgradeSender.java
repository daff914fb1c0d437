/*
 * Checks that an upgrade file starts with a fixed 30-byte header, then sends the rest of the file
 * to the device over a socket on port 9002. The constructor does all the work on the calling
 * thread: it reads the header, makes up to six connect attempts, and calls sendFile once a
 * connection succeeds. sendFile first writes a 100-byte preamble and then streams the file body
 * after the header. The preamble holds the body length as right-aligned decimal text in bytes 0-9,
 * the body's MD5 string from offset 10, and the version string from offset 45. Outcomes go to the
 * ProgressCallback, and the socket field links connect to sendFile.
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

public final class BoardUpgradeSender {
    private String filePath;
    private ProgressCallback callback;
    private String version;
    /**
     * Assigned by each connect attempt and used by sendFile; set back to null after a transfer or
     * after the last failed attempt.
     */
    private Vispect_SDK_ClientSocket socket = null;
    private int port = 9002;

    /**
     * Construction blocks until the upgrade finishes or fails, including up to 25 seconds of retry
     * sleeps.
     */
    public BoardUpgradeSender(String filePath, String version, ProgressCallback callback) {
        this.filePath = filePath;
        this.callback = callback;
        this.version = version;
        try {
            byte[] bb = new byte[30];
            FileInputStream fileInputStream = new FileInputStream(filePath);
            int read;
            try {
                read = fileInputStream.read(bb);
            } finally {
                fileInputStream.close();
            }
            // A short read, such as a file under 30 bytes or an empty file (read returns -1), gets
            // the same code 2012 as a wrong header.
            if (read == 30) {
                String header = Vispect_SDK_CodeUtil.bytesToString(bb);
                // bytesToString turns the 30 bytes into text, which must match this constant
                // exactly.
                if (!header.equals("56697370656374204f424420736f66747761726500000000000000000000")) {
                    callback.onErro(2012);
                    return;
                }
                // There are six attempts. The first connects at once and each later one waits 5
                // seconds first, so a final failure comes after 25 seconds of sleeping.
                for (int i = 0; i < 6; i++) {
                    if (i > 0) {
                        SystemClock.sleep(5000);
                    }
                    // sendFile reports its own success or failure, so the loop ends after the
                    // first connection whatever the transfer result.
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
     * Picks the hotspot address when the WIFI service flag is set and the server address
     * otherwise. It builds a new socket on each attempt and treats any CreateConnection exception
     * as a failed attempt.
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
     * Depends on connect having just succeeded, because socket must be connected.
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
            Vispect_SDK_XuLog.e("通信板升级文件传输开始!");
            File file1 = new File(file);
            os = socket.getOutpu();
            inputStream = new FileInputStream(file);
            outbuf = new byte[100];
            // available() on a freshly opened local file gives its size, so a 1030-byte file
            // yields a body length of 1000.
            length = inputStream.available() - 30;
            Vispect_SDK_XuLog.i("File size : " + length + "       net updata file  .leng = " + file1.length());
            byte[] sizeByte = String.valueOf(length).getBytes();
            count = sizeByte.length;
            // The digits are right-aligned in the first 10 bytes with zero bytes in front: length
            // 1000 puts "1000" at offsets 6-9.
            System.arraycopy(sizeByte, 0, outbuf, 10 - count, count);
            // The body is written to a file named temp in the save directory so the file-based MD5
            // helper can hash it; the temp file is removed just after.
            byte[] fileBytes = Vispect_SDK_FileUtils.getBytes(file);
            byte[] realByte = new byte[fileBytes.length - 30];
            System.arraycopy(fileBytes, 30, realByte, 0, realByte.length);
            Vispect_SDK_FileUtils.getFile(realByte, AppPaths.getSavePath(), "temp");
            File file2 = new File(AppPaths.getSavePath() + "temp");
            md5Str = Vispect_SDK_MD5Util.getFileMD5(file2);
            byte[] md5 = md5Str.getBytes();
            Vispect_SDK_XuLog.i("文件的MD5值：" + md5Str);
            // Bytes not filled by the length, MD5 or version stay zero.
            System.arraycopy(md5, 0, outbuf, 10, md5.length);
            if (file2.exists())
                file2.delete();
            byte[] versionBuf = version.getBytes();
            System.arraycopy(versionBuf, 0, outbuf, 45, versionBuf.length);
            Vispect_SDK_XuLog.i("文件前面100个字节：" + Vispect_SDK_CodeUtil.bytesToString(outbuf));
            os.write(outbuf);
            // The same stream that gave available() now skips the 30 header bytes, so only the
            // body follows the preamble.
            inputStream.skip(30);
            outbuf = new byte[1024];
            while ((count = inputStream.read(outbuf)) != -1) {
                passedlen += count;
                os.write(outbuf, 0, count);
                Vispect_SDK_XuLog.i("passedlen= " + passedlen + "    available=" + length);
                if (this.callback != null) {
                    // The percentage is truncated integer division: 512 of 1000 bytes sent gives
                    // 51.
                    this.callback.onProgressChange(100 * passedlen / length);
                }
            }
            if (this.callback != null) {
                // onDone gets the original file path and the body's MD5, and it runs before the
                // streams and socket are closed.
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
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
            }
            socket.shutDownConnection();
            socket = null;
            if (this.callback != null) {
                this.callback.onErro(1062);
            }
        }
    }
}
