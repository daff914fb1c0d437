/*
 * Stand-in for the phone's Bluetooth LE link to the ADAS dash camera (the SDK's interf.IBle seam,
 * which Vispect_SDK_AndroidBle fills on a phone). It carries the SDK's traffic to and from an
 * AdasDevice: a scan finds the device with its advertising record, a connect discovers the V
 * device's GATT services (180E/A101 pushes, 180F/B101 commands and replies, 181C/C101), writes to
 * B101 are the device's input, and the device's frames come back as notifications of at most 20
 * bytes, handed to the SDK's BLE service as the GATT callback would. An S model device offers
 * instead the fee9 service (write to ...9600, notifications on ...9601), and the link, as the
 * phone's GATT callback does when it finds that service, puts the SDK in its fast-send mode.
 */
package adas.stub;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.Vispect_SDK_AppContext;
import controller.GattCharacteristicWrapper;
import interf.IBle;
import service.Vispect_SDK_BleGattService;
import service.Vispect_SDK_BleService;

public class AdasBle implements IBle {
    public static final String ADDRESS = "C0:FF:EE:00:AD:A5";
    private static final String S_SERVICE = "0000fee9-0000-1000-8000-00805f9b34fb", S_WRITE = "d44bc439-abfd-45a2-b575-925416129600",
            S_NOTIFY = "d44bc439-abfd-45a2-b575-925416129601";
    /** Advertising record: flags, then the 16-bit service list 01AB the SDK's scan filter looks for. */
    private static final byte[] SCAN_RECORD = {2, 1, 6, 3, 3, 0x01, (byte) 0xab, 0};

    public final AdasDevice device;
    public final Vispect_SDK_BleService service;
    public boolean adapterOn = true, inRange = true, connected;
    /** Connect attempts still to fail as out of reach (the device was seen, then moved away). */
    public volatile int outOfReach;
    /** Frames written by the SDK, kept whole. */
    public final ArrayList<byte[]> written = new ArrayList<>();
    private final AdasDevice.Assembler input = new AdasDevice.Assembler();
    /** The radio: notifications leave in order on one thread. */
    private final ExecutorService air = Executors.newSingleThreadExecutor();

    private AdasBle(AdasDevice device, Vispect_SDK_BleService service) {
        this.device = device;
        this.service = service;
        device.bleSink = (ch, frame) -> notifyFrame(ch, frame);
    }

    /**
     * Starts the SDK's BLE service as Android would when the SDK binds it (Bluetooth LE present),
     * lets the SDK bind it through its own init, and puts this link under it in place of the
     * phone's Bluetooth stack.
     */
    public static AdasBle attach(Application app, AdasDevice device) throws Exception {
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Vispect_SDK_BleService service = Robolectric.setupService(Vispect_SDK_BleService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, Vispect_SDK_BleService.class), service.onBind(null));
        Vispect_SDK_AppContext.getInstance().init(app);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AdasBle ble = new AdasBle(device, service);
        set(Vispect_SDK_BleService.class, service, "mBle", ble);
        set(Vispect_SDK_AppContext.class, Vispect_SDK_AppContext.getInstance(), "ble", ble);
        return ble;
    }

    private static void set(Class<?> type, Object target, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    public BluetoothDevice bluetoothDevice() {
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        Shadows.shadowOf(d).setName(device.name);
        return d;
    }

    /** A frame on characteristic A101 (pushes) or, as 0, where replies come: B101, or N_1 of the S model. */
    private void notifyFrame(int characteristic, byte[] frame) {
        String uuid = characteristic == 0 && device.sModel ? S_NOTIFY
                : String.format("0000%04X-0000-1000-8000-00805F9B34FB", characteristic == 0 ? 0xb101 : characteristic);
        air.execute(() -> {
            for (int i = 0; i < frame.length; i += 20) {
                service.bleCharacteristicChanged(ADDRESS, uuid, Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
            }
        });
    }

    @Override public boolean adapterEnabled() { return adapterOn; }

    @Override public boolean startScan() {
        if (!adapterOn) return false;
        if (inRange) air.execute(() -> service.bleDeviceFound(bluetoothDevice(), -58, SCAN_RECORD, 0));
        return true;
    }

    @Override public void stopScan() { }

    @Override public String getBTAdapterMacAddr() { return "02:00:00:00:00:00"; }

    /** Connecting: the link comes up, the services are found and subscribed, then the SDK logs in. */
    @Override public boolean requestConnect(String address) {
        if (outOfReach > 0) { outOfReach--; return false; }
        if (!adapterOn || !inRange || !ADDRESS.equals(address)) return false;
        air.execute(() -> {
            connected = true;
            Vispect_SDK_AppContext.getInstance().setFastSend(device.sModel);
            service.bleGattConnected(bluetoothDevice());
            service.bleWiteLogin();
        });
        return true;
    }

    /** Disconnecting: the link drops and the SDK hears it as the GATT callback tells it. */
    @Override public void disconnect(String address) {
        if (!connected) return;
        connected = false;
        air.execute(() -> service.bleGattDisConnected(ADDRESS));
    }

    @Override public boolean discoverServices(String address) { return connected; }

    @Override public Vispect_SDK_BleGattService getService(String address, UUID uuid) {
        for (Vispect_SDK_BleGattService s : getServices(address)) {
            if (s.getUuid().equals(uuid)) return s;
        }
        return null;
    }

    @Override public ArrayList<Vispect_SDK_BleGattService> getServices(String address) {
        ArrayList<Vispect_SDK_BleGattService> list = new ArrayList<>();
        String[][] layout = device.sModel ? new String[][] {{S_SERVICE, S_WRITE, S_NOTIFY}}
                : new String[][] {{uuid(0x180e), uuid(0xa101)}, {uuid(0x180f), uuid(0xb101)}, {uuid(0x181c), uuid(0xc101)}};
        for (String[] sc : layout) {
            BluetoothGattService s = new BluetoothGattService(UUID.fromString(sc[0]), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            for (int i = 1; i < sc.length; i++) {
                s.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(sc[i]),
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                        BluetoothGattCharacteristic.PERMISSION_WRITE));
            }
            list.add(new Vispect_SDK_BleGattService(s));
        }
        return list;
    }

    private static String uuid(int short16) {
        return String.format("0000%04x-0000-1000-8000-00805f9b34fb", short16);
    }

    @Override public boolean setNotification(String address) { return connected; }
    @Override public boolean requestCharacteristicNotification(String address, GattCharacteristicWrapper c) { return connected; }
    @Override public boolean requestIndication(String address, GattCharacteristicWrapper c) { return connected; }
    @Override public boolean requestStopNotification(String address, GattCharacteristicWrapper c) { return connected; }
    @Override public boolean requestReadCharacteristic(String address, GattCharacteristicWrapper c) { return connected; }

    /** A write to B101 (S_1): the device takes the bytes, and answers each whole frame on B101 (N_1). */
    @Override public boolean requestWriteCharacteristic(String address, GattCharacteristicWrapper c, String data) {
        if (!connected) return false;
        byte[] bytes = c.getValue2();
        for (byte[] content : input.feed(bytes, 0, bytes.length)) {
            synchronized (written) { written.add(content); }
            byte[] reply = device.handle(content);
            if (reply != null) notifyFrame(0, AdasDevice.frame(0, reply));
        }
        return true;
    }
}
