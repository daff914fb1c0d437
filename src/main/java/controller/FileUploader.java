/*
 * Uploads one local file to port 9002 from inside its constructor, so creating the object blocks
 * the calling thread for the whole transfer. Up to six connect attempts are made, five seconds
 * apart. After a connect, sendFile writes a 100-byte header and then the file in 1024-byte chunks,
 * reporting percent progress and then onDone with the file's MD5. Failures reach the callback as
 * 1060 after six failed connects, 1062 for a transfer error, or 1061 for an exception escaping the
 * loop.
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
import utils.Vispect_SDK_MD5Util;
import utils.Vispect_SDK_XuLog;

/**
 * 文件上传类
 */

public final class FileUploader {


    private String filePath;

    private String fileName;

    private ProgressCallback callback;


    /**
     * Socket连接的服务器端端口号
     */
    private int port = 9002;
    /**
     * 客户端套接字
     */
    private Vispect_SDK_ClientSocket clientSocket = null;



    public FileUploader(String filePath, String fileName, ProgressCallback callback){
        this.filePath = filePath;
        this.fileName = fileName;
        this.callback = callback;
        try{
            int i;
            // Attempt 0 runs at once and attempts 1 to 5 each wait 5000 ms first, so the failure
            // report comes at least 25 seconds in.
            for(i = 0; i < 6; i++) {
                if (i > 0) {
                    SystemClock.sleep(5000);
                }

                // After a successful connect the loop ends whether or not sendFile succeeds,
                // because sendFile handles its own errors.
                if (connect()) {
                    sendFile();
                    break;
                }else if(i == 5){
                    if (this.callback != null) {
                        this.callback.onErro(1060);
                    }

                    clientSocket = null;
                    Vispect_SDK_XuLog.e("Socket五次连接失败");
                }
            }


        }catch (Exception e){
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onErro(1061);
            }
        }
    }

    /**
     * 客户端链接到服务器
     * @return boolean
     */
    private boolean connect(){
        // Each attempt builds a new socket; false means CreateConnection threw.
        clientSocket = new Vispect_SDK_ClientSocket(Vispect_SDK_WIFIService.isNeedClose?AppPaths.hotspotIp:AppPaths.serverIp, port);
        try {
            clientSocket.CreateConnection();
            Vispect_SDK_XuLog.i("连接服务器成功!\n");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 发送文件
     * 实现文件上传
     */
    private void sendFile(){
        FileInputStream fileInputStream = null;
        try {
            Vispect_SDK_XuLog.d(fileName + "文件传输开始!");


            String fileURL=filePath;
            File file = new File(fileURL);
            OutputStream outputStream = clientSocket.getOutpu();
            fileInputStream = new FileInputStream(fileURL);
            byte[] buf = new byte[100];

            // available() on the freshly opened stream serves as the file length for both the
            // header and the progress math.
            long length = fileInputStream.available();
            Vispect_SDK_XuLog.i("File size(available) : " + length +"       文件长度："+file.length());


            // 文件长度右对齐写入包头的前10个字节
            byte[] lb = String.valueOf(length).getBytes();
            // Example: length 12345 gives 5 digit bytes copied into buf[5..9], leaving buf[0..4]
            // as zero bytes.
            int lbLen = lb.length;
            System.arraycopy(lb, 0, buf, 10-lbLen, lbLen);

            // 获取文件的MD5值 并返回
            String md5 = Vispect_SDK_MD5Util.getFileMD5(file);

            byte[] MD5 = md5.getBytes();
            Vispect_SDK_XuLog.d("文件的MD5值："+md5);
            // Header layout: bytes 0-9 hold the length, the MD5 text starts at byte 10, and the
            // file name bytes in the default charset start at byte 45. Unused bytes stay zero.
            System.arraycopy(MD5, 0, buf, 10, MD5.length);

            // 传递文件名  将文件名放入数组中，
            byte[] fileNameBytes = fileName.getBytes();
            System.arraycopy(fileNameBytes, 0, buf, 45, fileNameBytes.length);


            Vispect_SDK_XuLog.d("文件前面100个字节："+ Vispect_SDK_CodeUtil.bytesToString(buf));
            // 直接把整个数组数据输出 ** 发送前部数据包
            outputStream.write(buf);

            // 文件传输也是基于循环的方式传输 ：分段传输数据并发送数据
            byte[] dataBuf = new byte[1024];
            long passedlen = 0;
            int read = 0;
            // Chunks are written as they are read, and progress is an integer percent, e.g. 3072
            // of 10240 bytes gives 30. For an empty file the body never runs, so this division is
            // not reached.
            while ((read = fileInputStream.read(dataBuf))!= -1) {

                Vispect_SDK_XuLog.i("SDK", "================read："+read);
                passedlen += read;
                outputStream.write(dataBuf, 0, read);

                Vispect_SDK_XuLog.i("passedlen="+passedlen+" available:"+length);
                long rr = 100 * passedlen / length;
                Vispect_SDK_XuLog.i("SDK获取的更新进度","========================"+rr);
                if (this.callback != null){
                    this.callback.onProgressChange(rr);
                }
            }



            // onDone comes before the streams and socket are closed and before the final progress
            // call.
            if (this.callback != null){
                this.callback.onDone(this.filePath, md5);
            }
            fileInputStream.close();
            outputStream.close();
            clientSocket.shutDownConnection();
            clientSocket = null;


            Vispect_SDK_XuLog.d(fileName + "文件传输完成!");

            fileInputStream.close();

            if (this.callback != null) {
                // The final progress value is sent after completion. The guard gives 100 for an
                // empty file instead of dividing by zero.
                long rr = length > 0 ? 100 * passedlen / (length) : 100;
                if (rr%2 == 0){
                    Vispect_SDK_XuLog.i("SDK获取的更新进度", "文件传输完成后读到的========================" + rr);
                }

                this.callback.onProgressChange(rr);
            }
        } catch (Exception e) {
            // On any transfer error the input is closed, the socket is shut and dropped, and 1062
            // is reported.
            e.printStackTrace();
            Log.e("SDK更新代理","文件传输错误：",e);
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }
            clientSocket.shutDownConnection();
            clientSocket = null;
            if (this.callback != null) {
                this.callback.onErro(1062);
            }
        }
    }


}
