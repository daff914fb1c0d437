/*
 * Holds the state for one file download and starts it. The constructor submits a DownloadRetryTask
 * to the app context's thread pool; that task calls connect and then fills savePath, clientSocket
 * and lastProgress on the worker thread. connect opens a socket to port 9000 on the hotspot or
 * server address and sends a request command carrying the file name. deleteFile removes the
 * partial file when the task fails.
 */
package controller;

import app.AppPaths;
import app.Vispect_SDK_AppContext;

import bean.Command;

import interf.ProgressCallback;

import java.io.File;

import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_ClientSocket;
import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

/**
 * 下载文件客户端
 */
public final class FileDownloader {
    /**
     * Set by the download task, first to the save directory and then to the full .mp4 path; it
     * stays null until the task reaches that point.
     */
    String savePath;
    /**
     * 文件名
     */
    String fileName;
    /**
     * 客户端套接字
     */
    Vispect_SDK_ClientSocket clientSocket = null;
    /**
     * Socket连接的服务器端端口号
     */
    private int port = 9000;
    /**
     * 记录上一次下载进度量
     */
    long lastProgress = -1;
    /**
     * 进度回调
     */
    ProgressCallback callback;

    public FileDownloader(final String fileName, ProgressCallback callback) {
        this.fileName = fileName;
        this.callback = callback;
        try {
            // The download starts as soon as the object is built. A failed submit is only printed,
            // and no error code reaches the callback.
            Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new DownloadRetryTask(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 连接服务器
     */
    final boolean connect() {
        // Each call creates a new socket, and the WIFI service's isNeedClose flag chooses between
        // the hotspot and server address.
        clientSocket = new Vispect_SDK_ClientSocket(Vispect_SDK_WIFIService.isNeedClose?AppPaths.hotspotIp:AppPaths.serverIp, port);
        try {
            clientSocket.CreateConnection();
            Vispect_SDK_XuLog.i("连接服务器成功!\n");
            // The file name is encoded into 28 bytes by transToCode and sent as the command body
            // with parameters 38 and 0.
            Command command = CommandCenter.buildCommand(Vispect_SDK_CodeUtil.transToCode(fileName, 28), new int[]{38, 0});
            try {
                // A failed request send is printed and connect returns false.
                Vispect_SDK_ClientSocket.sendMessage(command.toCode());
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
            return true;
        } catch (Exception e) {
            Vispect_SDK_XuLog.i("连接服务器失败!\n");
            return false;
        }
    }

    /**
     * 获取文件名
     *
     * @return String fileName 文件名
     */
    public final String getFileName() {
        return fileName;
    }

    /**
     * 设置回调
     */
    public final void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    /**
     * 删除文件
     */
    static boolean deleteFile(String path) {
        // The flag is true only when a regular file existed and delete was called. It reflects the
        // existence test, not the result of delete.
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
}
