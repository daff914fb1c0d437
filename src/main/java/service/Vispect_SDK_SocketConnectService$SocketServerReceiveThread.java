/*
 * Reads the service's socket one byte at a time into the shared static frame buffer. A frame
 * starts at byte 27 and closes at byte 30. Each closed frame becomes a hex string with its escape
 * pairs restored, is checked by checkBleData, and is handed to CommandCenter.dispatchResponse. The
 * stream, buffer, write index and stop flag are all static fields of
 * Vispect_SDK_SocketConnectService, so a stream replaced on reconnect is used from the next read
 * on.
 */
package service;

import android.os.SystemClock;
import android.util.Log;

import controller.CommandCenter;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

/**
 * 接受socket的线程收到的数据
 */
class Vispect_SDK_SocketConnectService$SocketServerReceiveThread extends Thread {

    final Vispect_SDK_SocketConnectService service;

	Vispect_SDK_SocketConnectService$SocketServerReceiveThread(Vispect_SDK_SocketConnectService service){
		super();
		this.service = service;
	}

    public void run() {
		// Runs until closeSocket sets isNeedClose. Any read exception, such as the 500 ms socket
		// read timeout, drops back here and the inner loop starts again.
		while (!Vispect_SDK_SocketConnectService.isNeedClose) {
			SystemClock.sleep(1);
			try {
				while (true) {
					Vispect_SDK_SocketConnectService.byteRead = Vispect_SDK_SocketConnectService.dataInputStream.readByte();
					if (Vispect_SDK_SocketConnectService.byteRead == 27) {// 开始位置
						Vispect_SDK_SocketConnectService.i = 0;
					}
					// Once the index runs past the 4096-byte buffer, bytes are dropped until the
					// next 27 resets it.
					if (Vispect_SDK_SocketConnectService.i < 0
							|| Vispect_SDK_SocketConnectService.i >= Vispect_SDK_SocketConnectService.bytes.length) {
						continue;
					}
					Vispect_SDK_SocketConnectService.bytes[Vispect_SDK_SocketConnectService.i] = Vispect_SDK_SocketConnectService.byteRead;
					Vispect_SDK_SocketConnectService.i++;
					if (Vispect_SDK_SocketConnectService.i > 0 && Vispect_SDK_SocketConnectService.byteRead == 30) {// 结束
						byte[] bytes = Vispect_SDK_SocketConnectService.bytes;
						StringBuilder stringBuilder = new StringBuilder();
						// Decodes from index 0 up to the first 30. This loop's i is local and
						// leaves the static write index alone. Example: bytes 27, 5, 28, 2, 30
						// give "1b051e1e", with the 28 2 pair restored to 1e.
						for (int i = 0; i < bytes.length; i++) {
							if (i == 0) {
								stringBuilder = new StringBuilder();
							}
							// 28 为转义符，后一字节表示被转义的值
							if (bytes[i] == 28 && i + 1 < bytes.length) {
								if (bytes[i + 1] == 1) {
									stringBuilder.append("1b");
								}
								if (bytes[i + 1] == 2) {
									stringBuilder.append("1e");
								}
								if (bytes[i + 1] == 3) {
									stringBuilder.append("1c");
								}
								i++;
								continue;
							}
							stringBuilder.append(String.format("%02x",
									bytes[i]));
							if (bytes[i] == 30) {
								break;
							}
						}
						try {
							Vispect_SDK_XuLog.e("SocketConnectService", "stringToByte :" + stringBuilder.toString());
							byte[] packet = Vispect_SDK_CodeUtil.stringToByte(stringBuilder.toString());
							// Only frames that checkBleData accepts reach dispatchResponse, which
							// gets both the hex text and the bytes parsed back from it.
							boolean isVisp = Vispect_SDK_CodeUtil.checkBleData(packet, stringBuilder.toString());
							if (isVisp) {
								Vispect_SDK_XuLog.e("SocketConnectService", "TCP出来的数据 :" + stringBuilder.toString());
								CommandCenter.dispatchResponse(
										stringBuilder.toString(), packet,
										1);
								stringBuilder.delete(0,
										stringBuilder.length());
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("SocketConnectService", "SocketServerReceiveThread has exception:", e);
						}
					}
				}
			} catch (Exception e) {
				Log.e("SocketConnectService", "SocketServerReceiveThread:", e);
			}
		}
	}
}
