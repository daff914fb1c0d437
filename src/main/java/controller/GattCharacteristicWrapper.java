/*
 * Wraps one BLE GATT characteristic behind a per-stack type tag and forwards UUID and value access
 * to the matching characteristic object. The constructor fixes the tag to ANDROID and nothing in
 * the class reassigns it, so each accessor works on the platform characteristic passed in.
 */
package controller;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

import service.Vispect_SDK_BleService;

public final class GattCharacteristicWrapper {
    /**
     * Selects which of the three characteristic fields the accessors forward to.
     */
    private Vispect_SDK_BleService.BLESDK sdkType;
    private BluetoothGattCharacteristic characteristic;
    BluetoothGattCharacteristic broadcomGattCharacteristic;
    BluetoothGattCharacteristic samsungGattCharacteristic;

    public GattCharacteristicWrapper(BluetoothGattCharacteristic characteristic) {
        this.sdkType = Vispect_SDK_BleService.BLESDK.ANDROID;
        this.characteristic = characteristic;
    }

    /**
     * Returns null when the tag matches none of the three stacks; the matching field must be
     * non-null or the call throws NullPointerException.
     */
    public final UUID getUuid2() {
        if (this.sdkType == Vispect_SDK_BleService.BLESDK.ANDROID) {
            return this.characteristic.getUuid();
        } else if (this.sdkType == Vispect_SDK_BleService.BLESDK.BROADCOM) {
            return this.broadcomGattCharacteristic.getUuid();
        } else {
            return this.sdkType == Vispect_SDK_BleService.BLESDK.SAMSUNG ? this.samsungGattCharacteristic.getUuid() : null;
        }
    }

    public final byte[] getValue2() {
        if (this.sdkType == Vispect_SDK_BleService.BLESDK.ANDROID) {
            return this.characteristic.getValue();
        } else {
            return this.sdkType == Vispect_SDK_BleService.BLESDK.SAMSUNG ? this.samsungGattCharacteristic.getValue() : (this.sdkType == Vispect_SDK_BleService.BLESDK.BROADCOM ? this.broadcomGattCharacteristic.getValue() : null);
        }
    }

    /**
     * Gives false without storing anything when the tag matches none of the three stacks;
     * otherwise returns the wrapped setter's result.
     */
    public final boolean setValue2(byte[] value) {
        if (this.sdkType == Vispect_SDK_BleService.BLESDK.ANDROID) {
            return this.characteristic.setValue(value);
        } else if (this.sdkType == Vispect_SDK_BleService.BLESDK.SAMSUNG) {
            return this.samsungGattCharacteristic.setValue(value);
        } else {
            return this.sdkType == Vispect_SDK_BleService.BLESDK.BROADCOM ? this.broadcomGattCharacteristic.setValue(value) : false;
        }
    }

    public final BluetoothGattCharacteristic getCharacteristic() {
        return this.characteristic;
    }
}
