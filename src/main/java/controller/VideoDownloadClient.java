/*
 * Downloads one video file from the device server over a socket and saves it as an .mp4 in the app
 * save directory. Creating the client at once queues a DownloadTask2 on the shared thread pool;
 * that task calls createConnection, which opens the socket and sends the request, and after
 * success calls getMessage, which reads a 100-byte header and then streams the body to disk.
 * Progress, completion and failure go to a ProgressCallback that may be null.
 */
package controller;

import app.Vispect_SDK_AppContext;

import app.AppPaths;

import bean.Command;

import interf.ProgressCallback;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;

import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_ClientSocket;
import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

/**
 * 文件下载客户端
 */
public final class VideoDownloadClient {

    ProgressCallback progressCallback;
    /**
     * Set by createConnection and cleared after a finished or failed receive; getMessage does
     * nothing while it is null.
     */
    Vispect_SDK_ClientSocket clientSocket = null;
    private int port = 9000;
    /**
     * Last percent seen; starting at -1 lets the first 0 percent be reported.
     */
    long lastPassedLength = -1;
    String fileName;
    //下载文件保存路径
    String savePath;
    public VideoDownloadClient(String fileName, ProgressCallback progressCallback) {

        this.fileName = fileName;
        this.progressCallback = progressCallback;
        try {
            // Work starts here; if submitting to the pool throws, it is only printed and no
            // callback is made.
            Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new DownloadTask2(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 建立与WiFi上服务端的Socket连接
     */
    final boolean createConnection() {
        String ip = null;
        // Hotspot address when the WiFi service flag is set, otherwise the normal server address;
        // the port is 9000.
        if (Vispect_SDK_WIFIService.isNeedClose) {
            ip = AppPaths.hotspotIp;
        } else {
            ip = AppPaths.serverIp;
        }
        clientSocket = new Vispect_SDK_ClientSocket(ip, port);
        try {
            clientSocket.CreateConnection();
            Vispect_SDK_XuLog.i("连接服务器成功!\n");
            Command command = null;
            // The request carries the file name encoded with argument 28 under command codes 38
            // and 3.
            String code = Vispect_SDK_CodeUtil.transToCode(fileName, 28);
            command = CommandCenter.buildCommand(
                    code, new int[]{38, 3});
            try {
                // Sent through the static sendMessage, not through the clientSocket instance; on
                // failure the new socket is closed and false lets DownloadTask2 try again.
                Vispect_SDK_ClientSocket.sendMessage(command.toCode());
            } catch (Exception e) {
                e.printStackTrace();
                clientSocket.shutDownConnection();
                return false;
            }
            return true;
        } catch (Exception e) {
            Vispect_SDK_XuLog.i("连接服务器失败!\n");
            return false;
        }
    }

    /**
     * Removes path only when it names an existing regular file, giving true then; other paths and
     * exceptions give false.
     */
    static boolean deleteFile(String path) {
        boolean flag = false;
        try {
            File file = new File(path);
            // 路径为文件且存在则进行删除
            if (file.isFile() && file.exists()) {
                file.delete();
                flag = true;
            }
        } catch (Exception e) {
            Vispect_SDK_XuLog.e("文件删除失败");
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 接收视频文件
     */
    final void getMessage() {
        if (clientSocket == null) return;

        //开始接收文件，先把输入流赋到接收器中
        DataInputStream inputStream = null;
        try {
            // Failure here closes and clears the socket and reports 1053 before any file is
            // created.
            inputStream = clientSocket.getMessageStream();
        } catch (Exception e) {
            Vispect_SDK_XuLog.e("接收消息缓存错误\n");
            if (clientSocket != null) {
                clientSocket.shutDownConnection();
                clientSocket = null;
            }
            if (progressCallback != null) {
                progressCallback.onErro(1053);
            }
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            //如果目标目录不存在，则创建
            AppPaths.init(Vispect_SDK_AppContext.getInstance().getContext());
            savePath = AppPaths.getSavePath();
            File file = new File(savePath);

            Vispect_SDK_XuLog.i("ClientDownload", "savePath:" + savePath);
            if (!file.exists())
                file.mkdirs();

            //缓存区
            byte[] fileBytes = new byte[8096];
            int read = 0;
            //当前接受了多少字节
            long passedlen = 0;
            long length = 0;
            String md5Str = "";
            this.savePath = this.savePath + fileName + ".mp4";
            File destFile = new File(this.savePath);
            // A non-empty file of the same name blocks the download: the socket is closed and 1052
            // reported, leaving that file untouched.
            if (destFile.length() > 0) {
                Vispect_SDK_XuLog.e("文件已存在:\n");
                clientSocket.shutDownConnection();
                if (progressCallback != null) {
                    progressCallback.onErro(1052);
                }
                return;
            }

            //文件输出流
            fileOutputStream = new FileOutputStream(this.savePath);

            //开始接收文件
            Vispect_SDK_XuLog.i("开始接收文件!\n");
            byte[] bytes = new byte[100];

            boolean flag = false;

            while (true) {
                // Runs once: readFully blocks for the 100-byte header, whose bytes 0-9 hold the
                // body length as decimal text with whitespace trimmed and bytes 10-41 are kept as
                // text for onDone; the other 58 bytes are only logged.
                if (flag == false && inputStream != null) {
                    //先读出提示信息 文件有多少个字节，filelen
                    inputStream.readFully(bytes, 0, 100);
                    byte[] filelenbyte = new byte[10];

                    //以十六进制打印前100个字节
                    StringBuffer hex = new StringBuffer();
                    for (int i = 0; i < bytes.length; i++) {
                        hex.append(String.format("%02x", bytes[i]));
                    }
                    Vispect_SDK_XuLog.d("ClientDownload", "收到的前一百个字节" + hex.toString());

                    System.arraycopy(bytes, 0, filelenbyte, 0, 10);
                    byte[] md5Bytes = new byte[32];
                    System.arraycopy(bytes, 10, md5Bytes, 0, 32);
                    // Non-numeric length text makes Long.valueOf throw, ending in the catch with
                    // 1051 and the partial file deleted.
                    length = Long.valueOf(new String(filelenbyte).trim());
                    md5Str = new String(md5Bytes);
                    flag = true;
                }

                if (inputStream != null) {
                    // Reads at most 8096 bytes per pass; -1 at end of stream ends the loop and
                    // still counts as completion.
                    read = inputStream.read(fileBytes);
                    if (read == -1) {
                        Vispect_SDK_XuLog.i("read：" + read + "      cs.isConnection()" + clientSocket.isConnection());
                        break;
                    }
                } else {
                    read = 0;
                }
                Vispect_SDK_XuLog.i("passedlen：" + passedlen + "read size:" + read);
                passedlen += read;

                fileOutputStream.write(fileBytes, 0, read);

                // A negative count or length reports 1050, yet the loop keeps going.
                if (passedlen < 0 || length < 0) {
                    Vispect_SDK_XuLog.e("ClientDownload", "下载出现了负数" +
                            "        passedlen：" + passedlen +
                            "        length" + length);
                    if (progressCallback != null) {
                        progressCallback.onErro(1050);
                    }
                }
                // Integer percent: with length 20000, reads of 8096 bytes give 8096 -> 40, 16192
                // -> 80, 20000 -> 100, which ends the loop. A length of 0 makes this division
                // throw, reaching the catch with 1051.
                long temp = (100 * passedlen / (length));
                // Reports only when the percent rises above the last value, so small reads within
                // one percent send a single report.
                if (lastPassedLength < temp && progressCallback != null) {
                    progressCallback.onProgressChange(temp);
                }
                this.lastPassedLength = temp;
                if (100 * passedlen / (length) == 100) {
                    Vispect_SDK_XuLog.i("(100 * passedlen / (length)) == 100");
                    break;
                }
            }
            Vispect_SDK_XuLog.i("接收完成，文件存为" + this.savePath + "\n");
            Vispect_SDK_XuLog.i("" + passedlen);
            Vispect_SDK_XuLog.i("md5Str" + md5Str);
            if (progressCallback != null) {
                progressCallback.onDone(savePath, md5Str);
            }
            fileOutputStream.close();
            clientSocket.shutDownConnection();
            clientSocket = null;
            Vispect_SDK_XuLog.d("运行到关闭的地方了");
        } catch (Exception e) {
            // Header, write and division failures all land here: the output is closed, the file at
            // savePath removed, the socket closed and 1051 reported.
            e.printStackTrace();
            Vispect_SDK_XuLog.e("接收消息错误" + "\n" + e.getMessage());
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            //有error即删除
            deleteFile(savePath);
            if (clientSocket != null) {
                clientSocket.shutDownConnection();
                clientSocket = null;
            }
            if (progressCallback != null) {
                progressCallback.onErro(1051);
            }
            return;
        }
    }
}
