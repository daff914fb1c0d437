/*
 * Checks the byte framing the SDK puts on commands by swapping its BLE link for FakeBle, which
 * records every characteristic write in order. After initBLE sends a login frame, a car-info
 * command goes out through DeviceInfoHelper. The second recorded frame is then compared with one
 * built here: header 1B 00, a zero byte, the length, the content and a two-byte signed sum, all
 * escaped, then 1E. split cuts the recording at each 1E terminator, and unescape reverses the
 * escaping so the frame's random byte can be read back. A second test checks that a factory reset
 * is refused through the failure callback.
 */
package com.dalmedex.ichebao.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.Vispect_SDK_AppContext;
import com.example.vispect_blesdk.DeviceInfoHelper;
import controller.GattCharacteristicWrapper;
import interf.IBle;
import interf.SetDeviceInfoCallback;
import service.Vispect_SDK_BleGattService;
import service.Vispect_SDK_BleService;

/**
 * A command sent through Vispect_SDK_AppContext.sendData leaves over BLE as one frame: 1B 00,
 * escaped length + content + signed 16-bit sum, 1E.
 */
@RunWith(RobolectricTestRunner.class)
public class AdasSendFrameTest {
    private static final String ADDR = "00:11:22:33:44:55";

    /** The phone's BLE link, seen at the SDK's IBle seam: it keeps what is written. */
    static class FakeBle implements IBle {
        /**
         * Bytes from every frame are appended back to back; split separates them again.
         */
        final ByteArrayOutputStream written = new ByteArrayOutputStream();

        public Vispect_SDK_BleGattService getService(String address, UUID uuid) {
            BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            // UUID.toString gives lowercase hex, so characters 4 to 8 are the 16-bit service id in
            // lowercase, matching the comparisons below. Each service gets exactly one
            // characteristic.
            String id = uuid.toString().substring(4, 8); // 180E / 180F / 181C -> A101 / B101 / C101
            String c = id.equals("180e") ? "a101" : id.equals("180f") ? "b101" : "c101";
            service.addCharacteristic(new BluetoothGattCharacteristic(
                    UUID.fromString("0000" + c + "-0000-1000-8000-00805f9b34fb"), 0x1e, 0x10));
            return new Vispect_SDK_BleGattService(service);
        }

        /**
         * Records the characteristic's getValue2 bytes, not the data string. It shares the
         * object's lock with bytes(), which the test polls while the SDK writes.
         */
        public synchronized boolean requestWriteCharacteristic(String address, GattCharacteristicWrapper ch, String data) {
            written.write(ch.getValue2(), 0, ch.getValue2().length);
            return true;
        }

        synchronized byte[] bytes() {
            return written.toByteArray();
        }

        /**
         * The remaining calls report success without doing anything; getServices returns null.
         */
        public boolean requestCharacteristicNotification(String a, GattCharacteristicWrapper c) { return true; }
        public boolean adapterEnabled() { return true; }
        public boolean startScan() { return true; }
        public void stopScan() { }
        public String getBTAdapterMacAddr() { return null; }
        public boolean requestConnect(String a) { return true; }
        public void disconnect(String a) { }
        public boolean discoverServices(String a) { return true; }
        public ArrayList<Vispect_SDK_BleGattService> getServices(String a) { return null; }
        public boolean setNotification(String a) { return true; }
        public boolean requestIndication(String a, GattCharacteristicWrapper c) { return true; }
        public boolean requestStopNotification(String a, GattCharacteristicWrapper c) { return true; }
        public boolean requestReadCharacteristic(String a, GattCharacteristicWrapper c) { return true; }
    }

    @Test
    public void carInfoCommandLeavesAsEscapedCheckedFrame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Vispect_SDK_AppContext sdk = Vispect_SDK_AppContext.getInstance(); // App's start has run init
        FakeBle ble = new FakeBle();
        // The private ble field is replaced before initBLE, so every write the SDK makes reaches
        // FakeBle.
        Field field = Vispect_SDK_AppContext.class.getDeclaredField("ble");
        field.setAccessible(true);
        field.set(sdk, ble);
        Vispect_SDK_BleService.initBLE(ADDR); // picks the write characteristic and sends the login

        // car id 0x1b1c and length 0x1e00 put all three marker bytes into the payload
        new DeviceInfoHelper(context).setCarInfo(0x1b1c, 0x1e00, 1800, null);

        byte[] frame = null;
        // Polls up to 100 times, 50 ms apart (about 5 s), until exactly two frames are recorded.
        // The login comes first, so the car-info frame is the second.
        for (int i = 0; i < 100 && frame == null; i++) {
            byte[][] frames = split(ble.bytes());
            frame = frames.length == 2 ? frames[1] : null;
            Thread.sleep(50);
        }
        assertTrue("two frames left (login, car info)", frame != null);

        byte[] plain = unescape(frame);
        // The unescaped frame ends with the random byte, sum high, sum low and 1E, so the random
        // byte sits four from the end. It is copied from the frame because it cannot be predicted.
        int random = plain[plain.length - 4] & 0xff; // the content ends with one random byte
        // After 21 01 come tag and value pairs: 01 1B 1C for the car id, 02 1E 00 for the length,
        // and 03 07 08 for 1800, which is 0x0708.
        byte[] content = {0, 0, 0, 0, 0x21, 0x01, 0x01, 0x1b, 0x1c, 0x02, 0x1e, 0x00, 0x03, 0x07, 0x08, (byte) random};
        // The length counts the whole unescaped frame: 2 header bytes, the zero byte, the length
        // byte, 16 content bytes, 2 sum bytes and 1E make 23, that is content.length + 7. The sum
        // starts from the 1B header and the length; the zero bytes add nothing.
        int sum = 0x1b + (content.length + 7);
        for (byte b : content) {
            sum += b; // the V device's sum counts bytes signed
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(0);
        body.write(content.length + 7);
        body.write(content, 0, content.length);
        // write(int) keeps only the low eight bits, so these two calls put the sum's high byte and
        // then its low byte.
        body.write(sum >> 8);
        body.write(sum);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // The header is written raw even though 1B is a marker byte; escaping covers only the
        // body.
        expected.write(0x1b);
        expected.write(0x00);
        for (byte b : body.toByteArray()) {
            // Each marker byte becomes 1C plus a code: 1B becomes 1C 01, 1E becomes 1C 02 and 1C
            // becomes 1C 03. The car id 1B 1C therefore leaves as 1C 01 1C 03, and the length 1E
            // 00 as 1C 02 00.
            if (b == 0x1b || b == 0x1e || b == 0x1c) {
                expected.write(0x1c);
                expected.write(b == 0x1b ? 1 : b == 0x1e ? 2 : 3);
            } else {
                expected.write(b);
            }
        }
        expected.write(0x1e);
        assertArrayEquals(expected.toByteArray(), frame);
    }

    @Test
    public void factoryResetIsRefusedWithoutLicence() {
        final int[] code = {0};
        new DeviceInfoHelper(RuntimeEnvironment.getApplication()).resetDeviceData(new SetDeviceInfoCallback() {
            public void onSuccess() { code[0] = -1; }
            public void onFail(int c) { code[0] = c; }
        });
        // The failure code must arrive before resetDeviceData returns; if no callback runs, code
        // stays 0 and the check fails.
        assertEquals(2020, code[0]);
    }

    private static byte[][] split(byte[] bytes) {
        ArrayList<byte[]> frames = new ArrayList<byte[]>();
        int start = 0;
        // Body bytes equal to 1E are escaped, so 1E appears only as a terminator. Bytes after the
        // last 1E, from a frame still being written, are left out.
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == 0x1e) {
                frames.add(Arrays.copyOfRange(bytes, start, i + 1));
                start = i + 1;
            }
        }
        return frames.toArray(new byte[0][]);
    }

    private static byte[] unescape(byte[] frame) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < frame.length; i++) {
            // 1C is followed by its code byte: 1 gives 1B, 2 gives 1E, and any other code gives
            // 1C.
            if (frame[i] == 0x1c) {
                i++;
                out.write(frame[i] == 1 ? 0x1b : frame[i] == 2 ? 0x1e : 0x1c);
            } else {
                out.write(frame[i]);
            }
        }
        return out.toByteArray();
    }
}
