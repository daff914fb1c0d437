/*
 * Bluetooth request operations keyed by device address: connect, and write, read and notification
 * calls on a wrapped GATT characteristic, each returning a boolean.
 */
package interf;

import controller.GattCharacteristicWrapper;

public interface IBleRequestHandler {
    boolean connect(String address);
    boolean writeCharacteristic(String address,GattCharacteristicWrapper characteristic);
    boolean readCharacteristic(String address,GattCharacteristicWrapper characteristic);
    boolean characteristicNotification(String address,GattCharacteristicWrapper characteristic);
}
