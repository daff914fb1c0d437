/*
 * Downloads one collision recording, either an .mp4 video for type 0 or a .jpg image for type 2,
 * from the device server over a socket into the app save directory. The constructor queues a
 * CollisionRetryTask on the shared thread pool; createConnection opens the socket and sends a
 * request built from the name and type, and getMessage reads a 100-byte header and then streams
 * the body to disk. Progress, completion and error codes go to a replaceable ProgressCallback, and
 * toCloseService sends a separate close command.
 */
package controller;

import android.util.Log;

import app.AppPaths;
import app.Vispect_SDK_AppContext;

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
 * 功能：碰撞视频文件下载
 */
public class Vispect_SDK_CollisionDownloadClient {

    private static final String TAG = "Vispect_SDK_CollisionDownloadClient";

    /**
     * Public socket field, set by createConnection and cleared after a finished or failed receive;
     * getMessage returns at once while it is null.
     */
    public Vispect_SDK_ClientSocket cs = null;
    private int port = 9000;
    String savePath;

    /**
     * Last reported percent; the -1 start lets a first 0 percent through.
     */
    long lastpassdlen = -1;
    /**
     * Any value other than 0 or 2 is rejected in getMessage with 1044.
     */
    private int type = -1;// 0: .mp4   2: .jpg
    private String fileName;

    ProgressCallback progressCallback;


    /**
     * Logs the request and queues the retry task at once; a failure to submit is only printed.
     */
    public Vispect_SDK_CollisionDownloadClient(int type, String fileName, ProgressCallback progressCallback) {
        Log.e(TAG, "init downlaod type:" + type + "" +
                "    fileName:" + fileName);
        this.fileName = fileName;
        this.progressCallback = progressCallback;
        this.type = type;
        try {
            Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new CollisionRetryTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 建立与WiFi上服务端的Socket连接
     */
    final boolean createConnection() {
        String ip = null;
        // Hotspot address when the WiFi service flag is set, else the server address; port 9000.
        if (Vispect_SDK_WIFIService.isNeedClose) {
            ip = AppPaths.hotspotIp;
        } else {
            ip = AppPaths.serverIp;
        }
        cs = new Vispect_SDK_ClientSocket(ip, port);
        try {
            cs.CreateConnection();
            Vispect_SDK_XuLog.e(TAG, "连接服务器成功!\n");
            Command command = null;
            // The request text is the name followed by the type digits, e.g. name abc with type 2
            // gives abc2, encoded with argument 58 and sent under codes 38 and 2.
            String log = fileName + type;
            String code = Vispect_SDK_CodeUtil.transToCode(log, 58);
            command = CommandCenter.buildCommand(
                    code, new int[]{38, 2});
            try {
                // A send failure is only printed: the socket stays open and true is still
                // returned, so the receive step runs anyway.
                Vispect_SDK_ClientSocket.sendMessage(command.toCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } catch (Exception e) {
            Vispect_SDK_XuLog.e(TAG, "连接服务器失败!\n");
            return false;
        }
    }

    /**
     * 接收消息
     */
    final void getMessage() {
        if (cs == null) return;

        //开始接收文件，先把输入流赋到接收器中
        DataInputStream inputStream = null;
        try {
            inputStream = cs.getMessageStream();
        } catch (Exception e) {
            Vispect_SDK_XuLog.e("接收消息缓存错误\n");
            if (cs != null) {
                cs.shutDownConnection();
                cs = null;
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

            Vispect_SDK_XuLog.i(TAG, "savePath:" + savePath);
            if (!file.exists())
                file.mkdirs();

            //缓存区
            byte[] fileBytes = new byte[8096];
            int read = 0;
            //当前接受了多少字节
            long passedlen = 0;
            long length = 0;
            String md5Str = "";
            // Only types 0 and 2 continue; any other reports 1044 and returns before an output
            // file is opened, after the save directory has been made.
            if (type == 0 || type == 2) {

            } else {
                if (progressCallback != null) {
                    progressCallback.onErro(1044);
                }
                Vispect_SDK_XuLog.e(TAG, "下载的类型错误：" + type);
                return;
            }
            if (type == 0) {
                this.savePath = this.savePath + fileName + ".mp4";
            } else if (type == 2) {
                this.savePath = this.savePath + fileName + ".jpg";
            }
            File destFile = new File(this.savePath);
            // An existing non-empty target stops the download with 1052 after closing the socket.
            if (destFile.length() > 0) {
                Vispect_SDK_XuLog.e("文件已存在:\n");
                cs.shutDownConnection();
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
                if (flag == false && inputStream != null) {
                    //先读出提示信息 文件有多少个字节，filelen
                    inputStream.readFully(bytes, 0, 100);
                    byte[] filelenbyte = new byte[10];

                    //以十六进制打印前100个字节
                    StringBuffer md5 = new StringBuffer();
                    for (int i = 0; i < bytes.length; i++) {
                        md5.append(String.format("%02x", bytes[i]));
                    }
                    Vispect_SDK_XuLog.d(TAG, "收到的前一百个字节" + md5.toString());

                    System.arraycopy(bytes, 0, filelenbyte, 0, 10);
                    byte[] md5ByteLength = new byte[32];
                    System.arraycopy(bytes, 10, md5ByteLength, 0, 32);
                    // Text that is not a number throws here, landing in the catch with 1051.
                    length = Long.valueOf(new String(filelenbyte).trim());
                    md5Str = new String(md5ByteLength);
                    flag = true;
                }

                if (inputStream != null) {
                    // Up to 8096 bytes per read; -1 at end of stream ends the loop and is treated
                    // as completion.
                    read = inputStream.read(fileBytes);
                    if (read == -1) {
                        Vispect_SDK_XuLog.i("read：" + read + "      cs.isConnection()" + cs.isConnection());
                        break;
                    }
                } else {
                    read = 0;
                }
                Vispect_SDK_XuLog.i("passedlen：" + passedlen + "read size:" + read);
                passedlen += read;

                fileOutputStream.write(fileBytes, 0, read);

                // Reports 1050 on a negative count or length but does not stop.
                if (passedlen < 0 || length < 0) {
                    Vispect_SDK_XuLog.e(TAG, "下载出现了负数" +
                            "        passedlen：" + passedlen +
                            "        length" + length);
                    if (progressCallback != null) {
                        progressCallback.onErro(1050);
                    }
                }
                // Integer percent: length 10000 with reads of 8096 then 1904 bytes gives 80 then
                // 100, and 100 ends the loop; a length of 0 throws here and ends in the catch with
                // 1051.
                long temp = (100 * passedlen / (length));
                // Only increases are reported, so several reads within the same percent give one
                // report.
                if (lastpassdlen < temp) {
                    if (progressCallback != null)
                        progressCallback.onProgressChange(temp);
                }
                this.lastpassdlen = temp;
                if (100 * passedlen / (length) == 100) {
                    Vispect_SDK_XuLog.i("(100 * passedlen / (length)) == 100");
                    break;
                }
            }
            Vispect_SDK_XuLog.i("接收完成，文件存为" + this.savePath + "\n");
            Vispect_SDK_XuLog.i("" + passedlen);
            Vispect_SDK_XuLog.i("md5Str" + md5Str);
            if (progressCallback != null) {
                // Completion reports the full path and the 32-byte header text before the stream
                // and socket are closed.
                progressCallback.onDone(savePath, md5Str);
            }
            fileOutputStream.close();
            cs.shutDownConnection();
            cs = null;
            Vispect_SDK_XuLog.d("运行到关闭的地方了");
        } catch (Exception e) {
            e.printStackTrace();
            Vispect_SDK_XuLog.e("接收消息错误" + "\n" + e.getMessage());
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            //有error即删除
            deleteFile(savePath);
            if (cs != null) {
                cs.shutDownConnection();
                cs = null;
            }
            if (progressCallback != null) {
                progressCallback.onErro(1051);
            }
            return;
        }
    }

    /**
     * 关闭通讯
     */
    public static void toCloseService() {
        // Sends command codes 38 and 1 with no payload through the static sendMessage, independent
        // of any instance; a send failure is only printed.
        Vispect_SDK_XuLog.i("关闭视频下载服务!\n");
        Command command = null;
        command = CommandCenter.buildIntCommand(new int[]{38, 1});
        try {
            Vispect_SDK_ClientSocket.sendMessage(command.toCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an existing regular file is removed and yields true; other paths give false, and
     * exceptions are logged and also give false.
     */
    public boolean deleteFile(String path) {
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


    public String getFileName() {
        return fileName;
    }

    /**
     * Replaces the listener that later progress, done and error reports go to; null silences them,
     * since every report checks for null.
     */
    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }
}
