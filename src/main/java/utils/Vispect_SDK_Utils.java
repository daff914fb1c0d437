/*
 * Fills two lookup tables once, at class load, from the UUID constants in BleBase: upper-cased
 * UUID text maps to a short label for each GATT service and characteristic.
 */
package utils;

import java.util.HashMap;
import java.util.Map;

import bean.BleBase;

/**
 * Display names of the device's GATT services and characteristics, keyed by upper-case UUID.
 */
public class Vispect_SDK_Utils {
    /**
     * Public and mutable; a lookup must upper-case its key the same way, since a lowercase UUID
     * string would miss the entries.
     */
    public static final Map<String, String> BLE_SERVICES = new HashMap<String, String>();
    public static final Map<String, String> BLE_CHARACTERISTICS = new HashMap<String, String>();

    static {
        BLE_SERVICES.put(BleBase.BLE_SERVICE_ADAS.toUpperCase(), "ADAS");
        BLE_SERVICES.put(BleBase.BLE_SERVICE_CARINFO.toUpperCase(), "Car info");
        BLE_SERVICES.put(BleBase.BLE_SERVICE_OPERATION.toUpperCase(), "Operation");
        BLE_SERVICES.put(BleBase.BLE_SERVICE_S.toUpperCase(), "S service");

        // If two constants held the same UUID text, the later put would overwrite the earlier
        // label.
        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC_ADAS_1.toUpperCase(), "ADAS");
        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC_CARINFO_1.toUpperCase(), "Car info");
        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC_OPERATION_1.toUpperCase(), "Operation");
        // The S entries are one write characteristic and seven notify characteristics, labelled 1
        // to 7 by the number in their constant names.
        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC__S_1.toUpperCase(), "S write");
        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC__N_1.toUpperCase(), "S notify 1");
        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC__N_2.toUpperCase(), "S notify 2");
        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC__N_3.toUpperCase(), "S notify 3");
        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC__N_4.toUpperCase(), "S notify 4");
        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC__N_5.toUpperCase(), "S notify 5");
        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC__N_6.toUpperCase(), "S notify 6");
        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC__N_7.toUpperCase(), "S notify 7");
    }
}
