/*
 * Keeps one TCP connection per instance, plus a static field holding the instance that connected
 * most recently, which is where the static sendMessage writes hex frames. CreateConnection must
 * succeed before sendMessage, getOutpu or getMessageStream are used. The reader is built on the
 * first getMessageStream call and dropped on each reconnect. shutDownConnection closes the socket
 * and clears the static field only when it points at its own instance.
 */
package utils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP client of the download (9000) and upload (9002) channels. The static sendMessage writes to
 * the connection made last.
 */
public class Vispect_SDK_ClientSocket {
    private static final int CONNECT_TIMEOUT = 3000;
    private static Vispect_SDK_ClientSocket current;

    private final String ip;
    private final int port;
    private Socket socket;
    private OutputStream out;
    private DataInputStream in;

    public Vispect_SDK_ClientSocket(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public void CreateConnection() throws Exception {
        Socket s = new Socket();
        try {
            // On failure the unconnected socket is closed and the exception rethrown; the fields
            // are untouched, so any earlier connection of this instance stays in place.
            s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
        } catch (Exception e) {
            s.close();
            throw e;
        }
        socket = s;
        in = null;
        out = s.getOutputStream();
        // From here an earlier instance is no longer reached by sendMessage, even though its
        // socket stays open.
        current = this;
    }

    /**
     * Writes the hex text as bytes to the connection made last.
     */
    public static void sendMessage(String hex) throws Exception {
        Vispect_SDK_ClientSocket cs = current;
        if (cs == null || cs.out == null) {
            throw new java.io.IOException("not connected");
        }
        // Odd-length text loses its last digit, since stringToByte reads whole pairs: "0a1" sends
        // one byte, 0x0a.
        cs.out.write(Vispect_SDK_CodeUtil.stringToByte(hex));
        cs.out.flush();
    }

    public OutputStream getOutpu() {
        return out;
    }

    public DataInputStream getMessageStream() throws Exception {
        if (in == null) {
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        }
        return in;
    }

    public boolean isConnection() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /**
     * Closes the connection; safe to call again or before any connection.
     */
    public void shutDownConnection() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            Vispect_SDK_XuLog.e("ClientSocket", "close: " + e.getMessage());
        }
        // Closing an older instance leaves a newer one reachable by sendMessage.
        if (current == this) {
            current = null;
        }
    }
}
