/*
 * Wraps an Android BluetoothGattService and exposes its UUID and its characteristics as
 * GattCharacteristicWrapper objects.
 */
package service;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import controller.GattCharacteristicWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A GATT service of the connected device, handing out its characteristics wrapped.
 */
public class Vispect_SDK_BleGattService {
    private final BluetoothGattService service;

    public Vispect_SDK_BleGattService(BluetoothGattService service) {
        this.service = service;
    }

    public UUID getUuid() {
        return service.getUuid();
    }

    public List<GattCharacteristicWrapper> getCharacteristics() {
        // Builds a new list of new wrappers on each call, in the order the platform service
        // returns them. Callers can change the list without touching the service, and each call
        // yields different wrapper instances.
        List<GattCharacteristicWrapper> list = new ArrayList<GattCharacteristicWrapper>();
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            list.add(new GattCharacteristicWrapper(characteristic));
        }
        return list;
    }

    /**
     * null when the service has no such characteristic.
     */
    public GattCharacteristicWrapper getCharacteristic(UUID uuid) {
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
        // A new wrapper is made on every call, so two lookups of the same UUID return different
        // wrapper instances.
        return characteristic == null ? null : new GattCharacteristicWrapper(characteristic);
    }
}
