/*
 * Downloads one video or image from the device over port 9000. The constructor stores the request
 * and submits a DownloadStarter to the app thread pool. That task calls connect, which opens the
 * socket and sends a request made from the file name and type, then calls receiveFile. receiveFile
 * reads a 100-byte header with a decimal length and a 32-byte MD5 string, writes exactly that many
 * bytes to the save directory as fileName plus .jpg or .mp4, and reports progress, completion or
 * error codes through the callback. The socket, savePath and lastProgress fields carry state
 * between these steps.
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
import java.io.IOException;

import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_ClientSocket;
import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

public final class VideoDownloadClient2 {
    Vispect_SDK_ClientSocket socket = null;
    private int port = 9000;
    /**
     * Package-private so DownloadStarter can report a failed connection.
     */
    ProgressCallback callback;
    private int mode;
    /**
     * receiveFile only accepts 0 to 3, and it checks this after the request has already been sent.
     */
    int type = -1;
    String fileName;
    /**
     * Starts as the save directory, and receiveFile appends the file name and extension; after a
     * failure the partial file is deleted through this path.
     */
    String savePath;
    boolean isImage = false;
    /**
     * Starts at -1 so the first computed progress, even 0, is reported.
     */
    long lastProgress = -1L;

    /**
     * Returns at once because the work runs on the pool thread. isImage is unboxed into a boolean,
     * so passing null throws here.
     */
    public VideoDownloadClient2(int mode, int type, String fileName, Boolean isImage, ProgressCallback callback) {
        Log.e("Vispect_SDK_G2VideoDownloadClient", "init downlaod type:" + type + "    fileName:" + fileName);
        this.fileName = fileName;
        this.callback = callback;
        this.type = type;
        this.mode = mode;
        this.isImage = isImage;
        try {
            Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new DownloadStarter(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the path names an existing regular file and delete was called on it;
     * a directory path returns false.
     */
    static boolean deleteFile(String file) {
        boolean flag = false;
        try {
            File localFile = new File(file);
            if ((localFile.isFile()) && (localFile.exists())) {
                localFile.delete();
                flag = true;
            }
        } catch (Exception e) {
            Vispect_SDK_XuLog.e("文件删除失败");
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * The request payload is the file name passed through str2bytes with 14, followed by type as 2
     * characters from intToStr. Mode 0 uses the pair {38, 4} and mode 1 uses {38, 5}, and any
     * other mode sends a default Command. A send error is only logged, so this returns false only
     * when the connection itself fails.
     */
    final boolean connect() {
        StringBuffer buffer = new StringBuffer();
        socket = new Vispect_SDK_ClientSocket(Vispect_SDK_WIFIService.isNeedClose ? AppPaths.hotspotIp : AppPaths.serverIp, this.port);

        try {
            socket.CreateConnection();
            Vispect_SDK_XuLog.e("Vispect_SDK_G2VideoDownloadClient", "连接服务器成功!\n");
            buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.str2bytes(this.fileName, 14)));
            buffer.append(Vispect_SDK_CodeUtil.intToStr(this.type, 2));
            Command command = new Command();
            if (this.mode == 0) {
                command = CommandCenter.buildCommand(buffer.toString(), new int[]{38, 4});
            } else if (this.mode == 1) {
                command = CommandCenter.buildCommand(buffer.toString(), new int[]{38, 5});
            }
            try {
                Vispect_SDK_ClientSocket.sendMessage(command.toCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } catch (Exception e) {
            Vispect_SDK_XuLog.e("Vispect_SDK_G2VideoDownloadClient", "连接服务器失败!\n");
        }
        return false;
    }

    /**
     * Runs on the pool thread after connect and uses the client's socket. All exits report through
     * the callback except a null socket, which returns silently.
     */
    static void receiveFile(VideoDownloadClient2 client) {
        if (client.socket != null) {
            DataInputStream messageStream;
            try {
                messageStream = client.socket.getMessageStream();
            } catch (Exception e) {
                Vispect_SDK_XuLog.e("接收消息缓存错误\n");
                if (client.socket != null) {
                    client.socket.shutDownConnection();
                    client.socket = null;
                }
                if (client.callback != null) {
                    client.callback.onErro(1053);
                }
                return;
            }
            FileOutputStream outputStream = null;
            try {
                // Sets the context before reading the save path and creates the directory if it is
                // missing.
                AppPaths.setContext(Vispect_SDK_AppContext.getInstance().getContext());
                client.savePath = AppPaths.getSavePath();
                File saveDir = new File(client.savePath);
                Vispect_SDK_XuLog.i("Vispect_SDK_G2VideoDownloadClient", "savePath:" + client.savePath);
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                byte[] buffer = new byte[8096];
                if (client.type < 0 || client.type > 3) {
                    if (client.callback != null) {
                        client.callback.onErro(1044);
                    }
                    Vispect_SDK_XuLog.e("Vispect_SDK_G2VideoDownloadClient", "下载的类型错误：" + client.type);
                    client.socket.shutDownConnection();
                    client.socket = null;
                    return;
                }
                if (client.isImage) {
                    client.savePath += client.fileName + ".jpg";
                } else {
                    client.savePath += client.fileName + ".mp4";
                }
                // A non-empty file already at the path stops the download with 1052, while an
                // empty or missing file is written fresh.
                if (new File(client.savePath).length() > 0L) {
                    Vispect_SDK_XuLog.e("文件已存在:\n");
                    client.socket.shutDownConnection();
                    if (client.callback != null) {
                        client.callback.onErro(1052);
                    }
                    return;
                }
                outputStream = new FileOutputStream(client.savePath);
                Vispect_SDK_XuLog.i("开始接收文件!\n");
                byte[] header = new byte[100];
                long passedLen = 0L;
                long length = 0L;
                String md5Str = "";
                boolean headerReceived = false;
                // The header is read once on the first pass, and each pass after that handles one
                // chunk of up to 8096 bytes.
                while (true) {
                    int read;
                    if (messageStream != null) {
                        if (!headerReceived) {
                            // 100-byte header: 10 bytes of file length, then 32 bytes of MD5
                            messageStream.readFully(header, 0, 100);
                            byte[] lengthBytes = new byte[10];
                            StringBuffer hex = new StringBuffer();
                            for (int j = 0; j < header.length; j++) {
                                hex.append(String.format("%02x", header[j]));
                            }
                            Vispect_SDK_XuLog.d("Vispect_SDK_G2VideoDownloadClient", "收到的前一百个字节" + hex.toString());
                            System.arraycopy(header, 0, lengthBytes, 0, 10);
                            byte[] md5Bytes = new byte[32];
                            System.arraycopy(header, 10, md5Bytes, 0, 32);
                            // trim strips the zero padding the sender puts before the digits, so
                            // six zero bytes then "1000" parse to 1000. Non-numeric text throws
                            // and ends in 1051.
                            length = Long.valueOf(new String(lengthBytes).trim());
                            if (length <= 0L) {
                                outputStream.close();
                                throw new IOException("invalid file length: " + length);
                            }
                            md5Str = new String(md5Bytes);
                            headerReceived = true;
                        }
                        read = messageStream.read(buffer);
                        if (read == -1) {
                            Vispect_SDK_XuLog.i("read：" + read + "      cs.isConnection()" + client.socket.isConnection());
                            // If the stream ends before length bytes arrive, an IOException sends
                            // control to the catch, which deletes the partial file and reports
                            // 1051.
                            if (passedLen < length) {
                                throw new IOException("stream ended at " + passedLen + " of " + length);
                            }
                            break;
                        }
                    } else {
                        read = 0;
                    }
                    Vispect_SDK_XuLog.i("passedlen：" + passedLen + "read size:" + read);
                    // Clips the chunk to the bytes still expected: with length 10000 and 9000
                    // passed, a read of 8096 is cut to 1000, so extra bytes are never written.
                    if ((long) read > length - passedLen) {
                        read = (int) (length - passedLen);
                    }
                    passedLen += (long) read;
                    outputStream.write(buffer, 0, read);
                    if (passedLen < 0L || length < 0L) {
                        Vispect_SDK_XuLog.e("Vispect_SDK_G2VideoDownloadClient",
                                "下载出现了负数        passedlen：" + passedLen + "        length" + length);
                        if (client.callback != null) {
                            client.callback.onErro(1050);
                        }
                    }
                    // 5000 of 10000 gives 50; a value is reported only when it is higher than
                    // lastProgress, so repeats from small chunks are dropped.
                    long progress = passedLen * 100L / length;
                    if (client.lastProgress < progress && client.callback != null) {
                        client.callback.onProgressChange(progress);
                    }
                    client.lastProgress = progress;
                    // Because chunks are clipped, the integer percent reaches 100 only when
                    // passedLen equals length, and that ends the loop without waiting for end of
                    // stream.
                    if (progress == 100L) {
                        Vispect_SDK_XuLog.i("(100 * passedlen / (length)) == 100");
                        break;
                    }
                }
                Vispect_SDK_XuLog.i("接收完成，文件存为" + client.savePath + "\n");
                Vispect_SDK_XuLog.i("" + passedLen);
                Vispect_SDK_XuLog.i("md5Str" + md5Str);
                if (client.callback != null) {
                    // onDone runs before the file stream is closed and receives the full save path
                    // and the MD5 text from the header.
                    client.callback.onDone(client.savePath, md5Str);
                }
                outputStream.close();
                client.socket.shutDownConnection();
                client.socket = null;
                Vispect_SDK_XuLog.d("运行到关闭的地方了");
            } catch (Exception e) {
                e.printStackTrace();
                Vispect_SDK_XuLog.e("接收消息错误\n" + e.getMessage());
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }
                deleteFile(client.savePath);
                if (client.socket != null) {
                    client.socket.shutDownConnection();
                    client.socket = null;
                }
                if (client.callback != null) {
                    client.callback.onErro(1051);
                }
            }
        }
    }
}
