package com.example.bletohud.bleDevice;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Framing and number encoding of the HUD protocol. A frame of the new protocol is
 * A5 5A 37 C3 | length (4, big-endian, frame size minus 8) | 4 reserved bytes (0) | command
 * payload (command byte first) | 8 reserved trailing bytes (0), so it is 20 bytes longer than the
 * payload. Old-protocol data carries its own 4-byte total length in front and goes out as it is.
 */
public class ToolUtil {

    static final byte[] HEADER = {(byte) 0xA5, 0x5A, 0x37, (byte) 0xC3};
    static final int RESERVED_LENGTH = 4;
    static final int TRAILER_LENGTH = 8;

    /** Area of the HUD display that images are fitted into. */
    static final int MAX_WIDTH = 320;
    static final int MAX_HEIGHT = 160;

    public static byte[] getWriteData(byte[] payload) {
        byte[] frame = new byte[HEADER.length + 4 + RESERVED_LENGTH + payload.length + TRAILER_LENGTH];
        System.arraycopy(HEADER, 0, frame, 0, HEADER.length);
        System.arraycopy(intToByteArray32(frame.length - 8), 0, frame, 4, 4);
        System.arraycopy(payload, 0, frame, 12, payload.length);
        return frame;
    }

    public static byte[] getOldWriteData(byte[] data) {
        byte[] frame = new byte[data.length];
        System.arraycopy(data, 0, frame, 0, data.length);
        return frame;
    }

    public static int byteArrayToInt(byte[] b) {
        return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }

    public static byte[] intToByteArray16(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] intToByteArray32(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * Scales the bitmap down, keeping its aspect ratio, so that it fits 320x160; a bitmap that
     * already fits is returned as it is.
     */
    public static Bitmap getNewBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= MAX_WIDTH && height <= MAX_HEIGHT) {
            return bitmap;
        }
        float scale = Math.min((float) MAX_WIDTH / width, (float) MAX_HEIGHT / height);
        int newWidth = Math.max(1, Math.min(MAX_WIDTH, Math.round(width * scale)));
        int newHeight = Math.max(1, Math.min(MAX_HEIGHT, Math.round(height * scale)));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /** PNG encoding of the bitmap. */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
