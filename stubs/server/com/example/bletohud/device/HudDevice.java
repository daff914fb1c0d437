/*
 * Stand-in for the HUD head-up display unit that the app reaches over Bluetooth SPP (RFCOMM) through
 * com.example.bletohud. It speaks the library's protocol on a pair of streams (under Robolectric the
 * piped streams of ShadowBluetoothSocket): it reads both the framed protocol (A5 5A 37 C3 ...) and
 * the old length-prefixed one, keeps what it is sent, and answers in framed form: the device-info
 * query (0x0E) with its model/hardware/vision/version, each heartbeat (0x02) with an echo, each OTA
 * chunk (0xF0) with the chunk number and a status computed from the chunk's MD5; once every chunk
 * has come in intact it holds the whole firmware image.
 */
package com.example.bletohud.device;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

public class HudDevice {

    public static final int CMD_NAVIGATION = 0x00;
    public static final int CMD_CAMERA = 0x01;
    public static final int CMD_HEARTBEAT = 0x02;
    public static final int CMD_IMAGE = 0x08;
    public static final int CMD_CLEAR_IMAGE = 0x09;
    public static final int CMD_PHONE = 0x0C;
    public static final int CMD_DEVICE_INFO = 0x0E;
    public static final int CMD_OTA = 0xF0;

    private static final byte[] HEADER = {(byte) 0xA5, 0x5A, 0x37, (byte) 0xC3};
    private static final int MD5_LENGTH = 16;

    private final String model;
    private final String hardware;
    private final String vision;
    private final String version;

    /** Every command received, in order: command byte and the bytes after it. */
    private final List<Integer> commands = new ArrayList<>();
    private final List<byte[]> payloads = new ArrayList<>();

    private final Map<Integer, byte[]> otaChunks = new TreeMap<>();
    private int otaTotal = -1;
    private byte[] firmware;

    private OutputStream toPhone;
    private Thread thread;
    private BooleanSupplier linkUp = () -> true;
    private boolean seenUp;

    public HudDevice(String model, String hardware, String vision, String version) {
        this.model = model;
        this.hardware = hardware;
        this.vision = vision;
        this.version = version;
    }

    /**
     * As attach(fromPhone, toPhone), and the unit drops its end once linkUp, having been true, turns
     * false: under Robolectric the phone closing its socket shows only in the socket's state.
     */
    public void attach(InputStream fromPhone, OutputStream toPhone, BooleanSupplier linkUp) {
        this.linkUp = linkUp;
        attach(fromPhone, toPhone);
    }

    /** Starts serving: reads frames from the phone on a thread of its own, answers on toPhone. */
    public void attach(InputStream fromPhone, OutputStream toPhone) {
        this.toPhone = toPhone;
        thread = new Thread(() -> serve(new DataInputStream(fromPhone)), "hud-device");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(DataInputStream in) {
        try {
            while (true) {
                while (in.available() == 0) {
                    boolean up = linkUp.getAsBoolean();
                    if (seenUp && !up) {
                        return; // the phone closed the link
                    }
                    seenUp |= up;
                    Thread.sleep(5);
                }
                byte[] first = new byte[4];
                in.readFully(first);
                if (Arrays.equals(first, HEADER)) {
                    int length = in.readInt();
                    byte[] rest = new byte[length];
                    in.readFully(rest);
                    // rest = 4 reserved | command | payload | 8 trailing bytes
                    handle(rest[4] & 0xFF, Arrays.copyOfRange(rest, 5, rest.length - 8));
                } else {
                    // old protocol: the first 4 bytes are the frame's total length
                    int total = toInt(first, 0);
                    byte[] rest = new byte[total - 4];
                    in.readFully(rest);
                    handle(rest[0] & 0xFF, Arrays.copyOfRange(rest, 1, rest.length));
                }
            }
        } catch (EOFException e) {
            // the phone closed the link
        } catch (IOException | InterruptedException e) {
            // the link broke, or the unit was switched off
        }
    }

    private void handle(int command, byte[] payload) throws IOException {
        synchronized (this) {
            commands.add(command);
            payloads.add(payload);
        }
        switch (command) {
            case CMD_DEVICE_INFO:
                answer(CMD_DEVICE_INFO, ("model:" + model + ",hardware:" + hardware + ",vision:" + vision
                        + ",version:" + version).getBytes(StandardCharsets.US_ASCII));
                break;
            case CMD_HEARTBEAT:
                answer(CMD_HEARTBEAT, payload);
                break;
            case CMD_OTA:
                answer(CMD_OTA, otaChunk(payload));
                break;
            default:
                // display commands are only kept
                break;
        }
    }

    /** Checks one chunk: total(2) index(2) data MD5(16); the answer is index(2) and status (0 ok, 1 bad). */
    private synchronized byte[] otaChunk(byte[] payload) {
        int total = ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF);
        int index = ((payload[2] & 0xFF) << 8) | (payload[3] & 0xFF);
        byte[] data = Arrays.copyOfRange(payload, 4, payload.length - MD5_LENGTH);
        byte[] md5 = Arrays.copyOfRange(payload, payload.length - MD5_LENGTH, payload.length);
        boolean ok = index >= 1 && index <= total && Arrays.equals(md5(data), md5);
        if (ok) {
            if (total != otaTotal) {
                otaTotal = total;
                otaChunks.clear();
                firmware = null;
            }
            otaChunks.put(index, data);
            if (otaChunks.size() == total) {
                ByteArrayOutputStream image = new ByteArrayOutputStream();
                for (byte[] chunk : otaChunks.values()) {
                    image.write(chunk, 0, chunk.length);
                }
                firmware = image.toByteArray();
                otaChunks.clear();
                otaTotal = -1;
            }
        }
        return new byte[]{payload[2], payload[3], (byte) (ok ? 0 : 1)};
    }

    private void answer(int command, byte[] payload) throws IOException {
        byte[] frame = new byte[payload.length + 21];
        System.arraycopy(HEADER, 0, frame, 0, 4);
        int length = frame.length - 8;
        frame[4] = (byte) (length >> 24);
        frame[5] = (byte) (length >> 16);
        frame[6] = (byte) (length >> 8);
        frame[7] = (byte) length;
        frame[12] = (byte) command;
        System.arraycopy(payload, 0, frame, 13, payload.length);
        synchronized (toPhone) {
            toPhone.write(frame);
            toPhone.flush();
        }
    }

    private static int toInt(byte[] b, int offset) {
        return ((b[offset] & 0xFF) << 24) | ((b[offset + 1] & 0xFF) << 16) | ((b[offset + 2] & 0xFF) << 8) | (b[offset + 3] & 0xFF);
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Switches the unit off: it stops reading and answering, so the phone loses the link. */
    public void powerOff() throws InterruptedException {
        thread.interrupt();
        thread.join();
    }

    /** The payloads (bytes after the command byte) of every command received so far. */
    public synchronized List<byte[]> received(int command) {
        List<byte[]> result = new ArrayList<>();
        for (int i = 0; i < commands.size(); i++) {
            if (commands.get(i) == command) {
                result.add(payloads.get(i));
            }
        }
        return result;
    }

    /** The firmware image assembled from the last complete OTA, or null. */
    public synchronized byte[] getFirmware() {
        return firmware;
    }
}
