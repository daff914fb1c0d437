package com.example.bletohud.bleDevice;

import java.util.Calendar;

/**
 * The "set time" command (0x05) with the phone's local time: year (2), month 1-12, day, hour,
 * minute, second (1 each).
 */
public class Utils {

    static final byte CMD_TIME = 0x05;

    private static byte[] timeFields() {
        Calendar c = Calendar.getInstance();
        byte[] year = ToolUtil.intToByteArray16(c.get(Calendar.YEAR));
        return new byte[]{year[0], year[1], (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
    }

    /** Old protocol: total length (4) | 0x05 | time fields. */
    public static byte[] getOldDateByte() {
        byte[] fields = timeFields();
        byte[] data = new byte[5 + fields.length];
        System.arraycopy(ToolUtil.intToByteArray32(data.length), 0, data, 0, 4);
        data[4] = CMD_TIME;
        System.arraycopy(fields, 0, data, 5, fields.length);
        return ToolUtil.getOldWriteData(data);
    }

    /** New protocol: framed 0x05 | time fields. */
    public static byte[] getNewDateByte() {
        byte[] fields = timeFields();
        byte[] payload = new byte[1 + fields.length];
        payload[0] = CMD_TIME;
        System.arraycopy(fields, 0, payload, 1, fields.length);
        return ToolUtil.getWriteData(payload);
    }
}
