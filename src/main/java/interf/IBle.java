package interf;

import controller.GattCharacteristicWrapper;

import java.util.ArrayList;
import java.util.UUID;

import service.Vispect_SDK_BleGattService;

/**
 * The BLE link the SDK works through: scanning, connecting, the GATT services of a device and
 * the requests queued on its characteristics. Each device is named by its address.
 */
public interface IBle {
    boolean adapterEnabled();

    boolean startScan();

    void stopScan();

    String getBTAdapterMacAddr();

    boolean requestConnect(String address);

    void disconnect(String address);

    boolean discoverServices(String address);

    Vispect_SDK_BleGattService getService(String address, UUID uuid);

    ArrayList<Vispect_SDK_BleGattService> getServices(String address);

    boolean setNotification(String address);

    boolean requestCharacteristicNotification(String address, GattCharacteristicWrapper characteristic);

    boolean requestIndication(String address, GattCharacteristicWrapper characteristic);

    boolean requestStopNotification(String address, GattCharacteristicWrapper characteristic);

    boolean requestReadCharacteristic(String address, GattCharacteristicWrapper characteristic);

    boolean requestWriteCharacteristic(String address, GattCharacteristicWrapper characteristic, String data);
}
