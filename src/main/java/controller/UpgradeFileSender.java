/*
 * Checks that an upgrade package starts with a fixed 30-byte header. Then, all inside the blocking
 * constructor, it connects to the device on port 9002 and sends a 100-byte descriptor (body
 * length, body MD5, upgrade tag) followed by the body without its header. Results reach
 * ProgressCallback as percent progress, as onDone with the path and MD5, or as onErro with one of
 * these codes: 2012 bad header, 1060 no connection, 1061 constructor exception, 1062 transfer
 * failure.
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

/**
 * 
 *发送升级包相关
 */
public final class UpgradeFileSender {
	
	// 升级包路径
	private String filePath;
	/**
	 * Copied as bytes into the descriptor starting at offset 45.
	 */
	private String upgradeTag;

	// 回调
	private ProgressCallback callback;

	// Socket通信客户端
	private Vispect_SDK_ClientSocket	socket = null;

	// Socket端口号
	private int port = 9002;

	// 构造函数，开始执行升级操作
	public UpgradeFileSender(String filePath, String upgradeTag, ProgressCallback callback) {
		this.filePath = filePath;
		this.callback = callback;
		this.upgradeTag=upgradeTag;
		try {
			byte[] headbyte = new byte[30];
			FileInputStream Fins = new FileInputStream(filePath);
			int res = Fins.read(headbyte);
			Fins.close();
			if (res==30) {
				if (!Vispect_SDK_CodeUtil.bytesToString(headbyte).equals("56697370656374204f424420736f66747761726500000000000000000000")) {
					callback.onErro(2012);
					return;
				}
			} else {
				callback.onErro(2012);
				return;
			}
			// 建立连接，每次失败后5秒钟继续尝试
			for (int i = 0; i < 6; i++) {
				// Six attempts in all, with a 5-second wait before each retry, so a device that
				// never answers blocks for about 25 seconds before 1060 is reported.
				if (i > 0) {
					SystemClock.sleep(5 * 1000);
				}
				if (tryConnect()) {
					
					sendFile();
					break;
				} else {
					if (i == 5) {
						if (this.callback!=null) {
							this.callback.onErro(1060);
						}
						socket = null;
						Vispect_SDK_XuLog.e( "Socket五次连接失败");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (this.callback!=null) {
				this.callback.onErro(1061);
			}
		}
	}
	
	
	// 尝试连接
	private boolean tryConnect() {
		// A fresh client for each attempt, using the hotspot address when the WIFI service's
		// isNeedClose flag is set and the device address otherwise.
		socket = new Vispect_SDK_ClientSocket(Vispect_SDK_WIFIService.isNeedClose? AppPaths.hotspotIp : AppPaths.deviceIp, port);
		try {
			socket.CreateConnection();
			Vispect_SDK_XuLog.i( "连接服务器成功!\n");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// 传输文件
	private void sendFile() {

		FileInputStream Fins = null;
		try {
			Vispect_SDK_XuLog.d("OBD升级文件传输开始!");
			String sourceFilePath = filePath;
			long passedlen = 0;
			File f = new File(sourceFilePath);
			OutputStream dout = socket.getOutpu();
			Fins = new FileInputStream(sourceFilePath);
			byte[] buf = new byte[100];
			
			// The body length leaves out the 30 header bytes and is taken from available() before
			// anything is read.
			int available = Fins.available()-30;
			Vispect_SDK_XuLog.i( "File size : " + available+"       obd updata file  .leng = "+f.length());
			//对比文件大小相关>>start
			byte[] c = String.valueOf(available).getBytes();
			// Right-aligns the decimal length in bytes 0 to 9, so 123456 lands at offsets 4 to 9
			// after four zero bytes; a length of more than ten digits gives a negative offset and
			// ends in 1062.
			System.arraycopy(c, 0, buf, 10-c.length, c.length);
			
			// The body is written to a temporary file only so the file-based MD5 helper can hash
			// it, and that file is deleted afterwards.
			byte[] bytes = Vispect_SDK_FileUtils.getBytes(sourceFilePath);
			byte[] ddd=new byte[bytes.length-30];
			System.arraycopy(bytes, 30, ddd, 0, ddd.length);
			
			String path = AppPaths.getTempPath();
			Vispect_SDK_FileUtils.getFile(ddd, path, "temp");
			File file = new File(path+"temp");
			//对比文件大小相关>>
			
			//对比MD5相关>>
			String md5 = Vispect_SDK_MD5Util.getFileMD5(file);
			byte[] md5bytes = md5.getBytes();
			Vispect_SDK_XuLog.d("文件的MD5值："+md5);
			System.arraycopy(md5bytes, 0, buf, 10, md5bytes.length);
			//对比MD5相关>>
			
			if (file.exists()) file.delete(); 
			
			//把标识相关字段写入前100个字节>>
			byte[] tagBytes=upgradeTag.getBytes();
			// A tag longer than 55 bytes overruns the buffer and ends in 1062.
			System.arraycopy(tagBytes, 0, buf, 45, tagBytes.length);		
			//把标识相关字段写入前100个字节>>
			Vispect_SDK_XuLog.d("文件前面100个字节："+Vispect_SDK_CodeUtil.bytesToString(buf));
			dout.write(buf);
			Fins.skip(30);
			int len;
			
			byte[] sendBytes = new byte[1024];

			while ((len = Fins.read(sendBytes)) != -1) {

				passedlen += len;
				dout.write(sendBytes, 0, len);
				Vispect_SDK_XuLog.i( "passedlen= " + passedlen + "    available="
						+ available);
				
				if (callback != null) {
					// Integer percent of the body sent, so a 2048-byte body reports 50 and then
					// 100.
					callback.onProgressChange((passedlen*100)/ available);
				}
				
			}

			
			if (callback != null) {
				// onDone fires before the streams and the socket are closed.
				callback.onDone(filePath,md5);
			}

			Fins.close();
			dout.close();
			socket.shutDownConnection();
			socket = null;
			Vispect_SDK_XuLog.d(upgradeTag+"文件传输完成!");
			Fins.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("XuLog", "文件传输错误：", e);
			if (Fins != null) {
				try {
					Fins.close();
				} catch (Exception ignored) {
				}
			}
			socket.shutDownConnection();
			socket = null;
			if (callback != null) {
				callback.onErro(1062);
			}
		}
	}
}
