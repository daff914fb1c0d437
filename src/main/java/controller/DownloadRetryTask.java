/*
 * Runs the receiving side of a file download on a worker thread. It retries the downloader's
 * connect up to five times, then reads a 100-byte header and the file body from the socket into
 * the app's save directory. The header's first 10 bytes hold the body length as ASCII digits and
 * the next 32 bytes hold MD5 text, which is passed to onDone as received. The task writes directly
 * into the FileDownloader's package-visible fields savePath, clientSocket and lastProgress, and
 * reports through its callback with onProgressChange, onDone or an error code.
 */
package controller;

import app.AppPaths;
import app.Vispect_SDK_AppContext;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import utils.Vispect_SDK_XuLog;

final class DownloadRetryTask implements Runnable {
    private FileDownloader client;

    DownloadRetryTask(FileDownloader client) {
        this.client = client;
    }


    /**
     * 多线程
     * 定时尝试链接
     */
    @Override
    public final void run() {
        // A successful connect always ends run at the return after the transfer block, whether or
        // not the transfer succeeds, so code 1054 below follows only five failed connects.
        for (int i = 0; i < 5; i++) {
            if (client.connect()) {
                // 链接成功
                try {
                    // connect has already sent the request command; the stream is read only after
                    // this pause.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (client.clientSocket != null) {
                    // 数据接收
                    DataInputStream messageStream;
                    try {
                        // If the stream cannot be obtained, the socket is shut and nulled and code
                        // 1053 is reported with no further retry.
                        messageStream = client.clientSocket.getMessageStream();
                    } catch (Exception e) {
                        Vispect_SDK_XuLog.e("接收消息缓存错误\n");
                        if (client.clientSocket != null) {
                            client.clientSocket.shutDownConnection();
                            client.clientSocket = null;
                        }
                        if (client.callback != null) {
                            client.callback.onErro(1053);
                        }
                        return ;
                    }

                    FileOutputStream fileOutputStream = null;
                    try {
                        // The save directory is resolved from the app context on each run and
                        // created if absent. savePath is then replaced with the full file path,
                        // which the catch below uses to delete a partial file.
                        AppPaths.init(Vispect_SDK_AppContext.getInstance().getContext());
                        client.savePath =  AppPaths.getSavePath();

                        File file = new File(client.savePath);
                        Vispect_SDK_XuLog.i("ClientDownload", "savePath:" + client.savePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        byte[] buf = new byte[8096];
                        // 文件
                        client.savePath = client.savePath + client.fileName + ".mp4";
                        // The name and .mp4 are appended to the directory string with no separator
                        // added, e.g. directory /x/ and fileName abc give /x/abc.mp4.
                        File file2 = new File(client.savePath);
                        // A non-empty file already at the path stops the download with code 1052
                        // and leaves that file as it is; an empty or missing file is overwritten.
                        if (file2.length() > 0) {
                            Vispect_SDK_XuLog.e("文件已存在:\n");
                            client.clientSocket.shutDownConnection();
                            if (client.callback != null) {
                                client.callback.onErro(1052);
                            }
                            return ;
                        }
                        fileOutputStream = new FileOutputStream(client.savePath);
                        // 开始接收文件
                        Vispect_SDK_XuLog.i("开始接收文件!\n");
                        long length = 0;
                        int read = 0;
                        long passedlen = 0;
                        // 头标签
                        boolean isHead = false;

                        byte[] buf2 = new byte[100];
                        StringBuffer sb = null;

                        // 文件的MD5值
                        String md5Str = "";
                        while (true) {
                            if (messageStream != null) {
                                // The header is read only on the first pass. readFully blocks
                                // until all 100 bytes arrive, or throws at end of stream.
                                if (isHead == false) {
                                    isHead = true;
                                    messageStream.readFully(buf2, 0, 100);
                                    byte[] flen = new byte[10];
                                    // _MD5数组
                                    byte[] MD5 = new byte[32];

                                    sb = new StringBuffer();
                                    for (int j = 0; j < buf2.length; j++) {
                                        sb.append(String.format("%02x", buf2[j]));
                                    }
                                    Vispect_SDK_XuLog.d("ClientDownload", "收到的前一百个字节" + sb.toString());

                                    // Example: length bytes holding 12345 after leading zero bytes
                                    // or padding trim to "12345" and parse to 12345. Non-numeric
                                    // text throws, and the catch reports that as code 1051.
                                    System.arraycopy(buf2, 0, flen, 0, 10);
                                    System.arraycopy(buf2, 10, MD5, 0, 32);

                                    // 计算文件的长度
                                    length = Long.valueOf(new String(flen).trim());
                                    md5Str = new String(MD5);
                                    // Rejecting a zero or negative length also keeps the percent
                                    // division below from dividing by zero.
                                    if (length <= 0) {
                                        throw new IOException("文件长度无效:" + length);
                                    }
                                }

                                // 读取到的字节数
                                read = messageStream.read(buf, 0, (int) Math.min(buf.length, length - passedlen));

                                // The read above is capped at the bytes still owed: with length
                                // 10000 and 9000 received, it asks for at most 1000. A -1 before
                                // length is reached is treated as failure, so the partial file is
                                // deleted and 1051 is reported.
                                if (read == -1) {
                                    Vispect_SDK_XuLog.i("read：" + read + "      cs.isConnection()"+ client.clientSocket.isConnection());
                                    throw new IOException("连接提前关闭:" + passedlen + "/" + length);
                                }
                            } else {
                                read = 0;
                            }

                            Vispect_SDK_XuLog.i("passedlen：" + passedlen + "read size:" + read);

                            // 读取到的长度累加
                            passedlen += read;
                            fileOutputStream.write(buf, 0, read);
                            if (passedlen<0 || length<0){
                                Vispect_SDK_XuLog.e("ClientDownload", "下载出现了负数" + "        passedlen："+passedlen + "        length" +length);
                                if (client.callback != null) {
                                    client.callback.onErro(1050);
                                }
                            }

                            // Progress is an integer percent: 5000 of 12345 bytes gives 500000 /
                            // 12345 = 40.
                            long totalLen = passedlen * 100;
                            long curProgress = (totalLen / length);

                            // onProgressChange fires only when the percent rises above
                            // lastProgress, which starts at -1, so reads within the same percent
                            // are not reported again.
                            if (client.lastProgress < curProgress && client.callback != null) {
                                // 设置下载进度回调
                                client.callback.onProgressChange(curProgress);
                            }
                            client.lastProgress = curProgress;

                            // Because reads never pass length, integer division reaches 100 only
                            // when passedlen equals length, and that ends the loop.
                            if ((100 * passedlen / (length)) == 100) {
                                // 读取的长度占总长度达到100%时跳出循环
                                Vispect_SDK_XuLog.i("(100 * passedlen / (length)) == 100");
                                break;
                            }
                        }
                        Vispect_SDK_XuLog.i("接收完成，文件存为" + client.savePath + "\n");
                        Vispect_SDK_XuLog.i("" + passedlen);
                        Vispect_SDK_XuLog.i("md5Str" + md5Str);
                        // onDone is called before the file stream and the socket are closed. Its
                        // MD5 is the header text, not a digest of the written file.
                        if (client.callback != null) {
                            client.callback.onDone(client.savePath, md5Str);
                        }
                        fileOutputStream.close();
                        client.clientSocket.shutDownConnection();
                        client.clientSocket = null;
                        Vispect_SDK_XuLog.d("运行到关闭的地方了");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Vispect_SDK_XuLog.e("接收消息错误\n" + e.getMessage());
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                        }
                        FileDownloader.deleteFile(client.savePath);
                        if (client.clientSocket != null) {
                            client.clientSocket.shutDownConnection();
                            client.clientSocket = null;
                        }
                        if (client.callback != null) {
                            client.callback.onErro(1051);
                        }
                    }
                }
                return ;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // 尝试5次链接服务器失败
        if (client.callback != null) {
            client.callback.onErro(1054);
        }
    }
}
