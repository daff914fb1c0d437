/*
 * Holds one BLE operation as a request type, a device address and, for characteristic operations,
 * a characteristic wrapper and optional remark text; equality looks only at type and address.
 */
package bean;

import controller.GattCharacteristicWrapper;

/**
 * BLE request operate encapsulation.
 */
public class BleRequest {

    public enum RequestType {
        CONNECT_GATT, DISCOVER_SERVICE, CHARACTERISTIC_NOTIFICATION, CHARACTERISTIC_INDICATION,
        CHARACTERISTIC_STOP_NOTIFICATION, READ_CHARACTERISTIC, WRITE_CHARACTERISTIC
    }

    public enum FailReason {
        RESULT_FAILED
    }

    public RequestType type;
    public String address;
    public GattCharacteristicWrapper characteristic;
    public String remark;

    // Link.
    public BleRequest(RequestType type, String address) {
        // Used for connection-level requests, so characteristic and remark stay null.
        super();
        this.type = type;
        this.address = address;
    }

    // Read / write, etc.
    public BleRequest(RequestType type, String address, GattCharacteristicWrapper characteristic) {
        super();
        this.type = type;
        this.address = address;
        this.characteristic = characteristic;
    }

    // Read/write, etc. possess remark message.
    public BleRequest(RequestType type, String address, GattCharacteristicWrapper characteristic, String remark) {
        super();
        this.type = type;
        this.address = address;
        this.characteristic = characteristic;
        this.remark = remark;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BleRequest)) {
            return false;
        }

        BleRequest request = (BleRequest) o;
        // Characteristic and remark are not compared, so two WRITE_CHARACTERISTIC requests to one
        // address are equal even when they target different characteristics.
        if ((type == request.type) && (address.equals(request.address))) {
            return true;
        }

        return false;
    }

}
