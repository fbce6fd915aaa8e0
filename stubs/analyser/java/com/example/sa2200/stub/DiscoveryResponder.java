/*
 * Stand-in for the SA2200 power-quality analyser, used by the tests and the launcher.
 * This part answers the UDP discovery broadcast, on loopback only.
 */
package com.example.sa2200.stub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Request: int32 3, int32 4, int32 0 (12 bytes), big- or little-endian.
 * Reply, in the request's byte order: int32 3, int32 name length, name bytes (UTF-8, at most 24).
 */
final class DiscoveryResponder implements AutoCloseable {
    static final int DEFAULT_PORT = 3527;
    private static final int COMMAND = 3;
    private static final int MAX_NAME_BYTES = 24;

    private final DatagramSocket socket;
    private final byte[] name;
    private final Thread thread;

    /** Binds the socket before returning, then answers requests on a daemon thread. */
    DiscoveryResponder(InetAddress address, int port, String name) throws IOException {
        this.name = nameBytes(name);
        DatagramSocket s = new DatagramSocket(null);
        try {
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(address, port));
        } catch (IOException e) {
            s.close();
            throw e;
        }
        socket = s;
        thread = AnalyserStub.daemon(this::run, "analyser-stub-discovery");
    }

    /** The name as UTF-8; throws IllegalArgumentException if longer than 24 bytes. */
    static byte[] nameBytes(String name) {
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > MAX_NAME_BYTES) {
            throw new IllegalArgumentException("name longer than " + MAX_NAME_BYTES + " UTF-8 bytes: " + name);
        }
        return bytes;
    }

    int getPort() {
        return socket.getLocalPort();
    }

    private void run() {
        byte[] buf = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buf, buf.length);
                socket.receive(request);
                ByteOrder order = orderOf(request);
                if (order == null) {
                    continue; // not a discovery request
                }
                ByteBuffer reply = ByteBuffer.allocate(8 + name.length).order(order);
                reply.putInt(COMMAND).putInt(name.length).put(name);
                socket.send(new DatagramPacket(reply.array(), reply.capacity(), request.getSocketAddress()));
            } catch (IOException e) {
                if (socket.isClosed()) {
                    return;
                }
                // a failed send to one client should not stop the responder
            }
        }
    }

    /** Byte order of a well-formed request (12+ bytes, first int32 == 3), or null. */
    private static ByteOrder orderOf(DatagramPacket p) {
        if (p.getLength() < 12) {
            return null;
        }
        ByteBuffer b = ByteBuffer.wrap(p.getData());
        if (b.order(ByteOrder.BIG_ENDIAN).getInt(p.getOffset()) == COMMAND) {
            return ByteOrder.BIG_ENDIAN;
        }
        if (b.order(ByteOrder.LITTLE_ENDIAN).getInt(p.getOffset()) == COMMAND) {
            return ByteOrder.LITTLE_ENDIAN;
        }
        return null;
    }

    @Override
    public void close() {
        socket.close();
        try {
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
