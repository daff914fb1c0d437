package com.example.bletohud.bleDevice.byteBuilder;

/**
 * One argument of a command built by the builders' setByteDataToEnity/buildCmdData: argsType says
 * how args is encoded (1 int of argsLength bytes, 2 UTF-8 string, 3/4/5 hour/minute/second of a
 * second count, 6 rescaled bitmap, 7 command byte, 8 bitmap as is). attachLent is the width of an
 * optional length prefix (0 = none), whose bytes the builder puts in attachLentBytes.
 */
public class Entity {
    int argsType;
    int argsLength;
    Object args;
    private byte[] argsBytes;
    private int attachLent = 0;
    private byte[] attachLentBytes = null;

    public Entity(int argsType, int argsLength, Object args) {
        this.argsType = argsType;
        this.argsLength = argsLength;
        this.args = args;
    }

    public byte[] getArgsBytes() {
        return argsBytes;
    }

    public void setArgsBytes(byte[] argsBytes) {
        this.argsBytes = argsBytes;
    }

    public int getAttachLent() {
        return attachLent;
    }

    public void setAttachLent(int attachLent) {
        this.attachLent = attachLent;
    }

    public byte[] getAttachLentBytes() {
        return attachLentBytes;
    }

    public void setAttachLentBytes(byte[] attachLentBytes) {
        this.attachLentBytes = attachLentBytes;
    }
}
