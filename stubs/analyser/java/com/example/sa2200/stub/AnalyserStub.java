/*
 * Stand-in for the SA2200 power-quality analyser, used by the tests and the launcher.
 * Serves Modbus TCP (and, via DiscoveryResponder, UDP discovery) on loopback only.
 * It has no canned answers: it serves whatever its tables hold (all zero by default).
 */
package com.example.sa2200.stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Modbus TCP server over coil, holding-register and input-register tables (full 16-bit address space). */
public final class AnalyserStub implements AutoCloseable {
    public static final int DEFAULT_PORT = 502;
    public static final int DISCOVERY_PORT = DiscoveryResponder.DEFAULT_PORT;
    public static final String DEFAULT_NAME = "SA2200-Stub";

    private static final int ILLEGAL_FUNCTION = 1, ILLEGAL_ADDRESS = 2, ILLEGAL_VALUE = 3;
    private static final int TABLE_SIZE = 65536;

    private final boolean[] coils = new boolean[TABLE_SIZE];
    private final int[] holding = new int[TABLE_SIZE];
    private final int[] input = new int[TABLE_SIZE];
    private final AtomicInteger requestCount = new AtomicInteger();
    private final AtomicInteger connectionCount = new AtomicInteger();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private final int port;
    private final int discoveryPort;
    private final String name;

    private ServerSocket server;
    private DiscoveryResponder discovery;
    private Thread acceptThread;

    public AnalyserStub() {
        this(DEFAULT_PORT, DISCOVERY_PORT, DEFAULT_NAME);
    }

    /** Ports may be 0 (pick a free one; see getPort()). The name must be at most 24 UTF-8 bytes. */
    public AnalyserStub(int port, int discoveryPort, String name) {
        this.port = port;
        this.discoveryPort = discoveryPort;
        this.name = name;
        DiscoveryResponder.nameBytes(name); // fail fast on a name that is too long
    }

    // ---- tables ----

    public synchronized void setInputRegister(int addr, int value16) {
        input[addr] = value16 & 0xFFFF;
    }

    public synchronized void setInputRegisters(int addr, int... values) {
        for (int i = 0; i < values.length; i++) {
            input[addr + i] = values[i] & 0xFFFF;
        }
    }

    /** Stores a float in CDAB order: low 16-bit word at addr, high word at addr + 1. */
    public synchronized void setInputFloat(int addr, float value) {
        int bits = Float.floatToIntBits(value);
        setInputRegisters(addr, bits & 0xFFFF, bits >>> 16);
    }

    public synchronized void setHoldingRegister(int addr, int value16) {
        holding[addr] = value16 & 0xFFFF;
    }

    public synchronized int getHoldingRegister(int addr) {
        return holding[addr];
    }

    public synchronized void setCoil(int addr, boolean on) {
        coils[addr] = on;
    }

    public synchronized boolean getCoil(int addr) {
        return coils[addr];
    }

    /** Number of Modbus requests answered so far (exception replies included). */
    public int getRequestCount() {
        return requestCount.get();
    }

    /** Number of Modbus connections accepted so far. */
    public int getConnectionCount() {
        return connectionCount.get();
    }

    // ---- lifecycle ----

    /** Binds the Modbus and discovery sockets on 127.0.0.1; returns once both are bound. */
    public synchronized void start() throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        ServerSocket ss = new ServerSocket();
        try {
            ss.setReuseAddress(true);
            ss.bind(new InetSocketAddress(loopback, port));
            discovery = new DiscoveryResponder(loopback, discoveryPort, name);
        } catch (IOException | RuntimeException e) {
            ss.close();
            throw e;
        }
        server = ss;
        acceptThread = daemon(() -> acceptLoop(ss), "analyser-stub-accept");
    }

    /** Bound Modbus TCP port (useful when constructed with port 0). */
    public synchronized int getPort() {
        return server.getLocalPort();
    }

    public synchronized int getDiscoveryPort() {
        return discovery.getPort();
    }

    /** Closes the server socket, the discovery socket and every client socket. Safe to call twice. */
    @Override
    public synchronized void close() {
        if (server == null) {
            return;
        }
        closeQuietly(server);
        discovery.close();
        for (Socket s : clients) {
            closeQuietly(s);
        }
        clients.clear();
        try {
            acceptThread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = null;
        discovery = null;
        acceptThread = null;
    }

    // ---- Modbus TCP ----

    private void acceptLoop(ServerSocket ss) {
        while (!ss.isClosed()) {
            try {
                Socket s = ss.accept();
                connectionCount.incrementAndGet();
                clients.add(s);
                if (ss.isClosed()) { // close() ran between accept and add
                    closeQuietly(s);
                    return;
                }
                daemon(() -> serve(s), "analyser-stub-client");
            } catch (IOException e) {
                return; // server socket closed
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            s.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] header = new byte[7];
            while (true) {
                in.readFully(header);
                int protocol = u16(header, 2);
                int length = u16(header, 4);
                if (protocol != 0 || length < 2 || length > 254) {
                    return; // not Modbus TCP: drop the connection
                }
                byte[] pdu = new byte[length - 1];
                in.readFully(pdu);
                byte[] reply = handle(pdu);
                requestCount.incrementAndGet(); // counted before the reply goes out, so a client sees it
                // Any unit id is answered as if it were ours; the reply echoes the request's unit id.
                byte[] frame = new byte[7 + reply.length];
                System.arraycopy(header, 0, frame, 0, 4);
                put16(frame, 4, reply.length + 1);
                frame[6] = header[6];
                System.arraycopy(reply, 0, frame, 7, reply.length);
                out.write(frame);
                out.flush();
            }
        } catch (IOException e) {
            // client went away or close() closed the socket
        } finally {
            clients.remove(s);
        }
    }

    /** Builds the reply PDU for a request PDU. */
    private synchronized byte[] handle(byte[] pdu) {
        int fc = pdu[0] & 0xFF;
        if (fc != 1 && fc != 3 && fc != 4 && fc != 5 && fc != 6) {
            return exception(fc, ILLEGAL_FUNCTION);
        }
        if (pdu.length != 5) {
            return exception(fc, ILLEGAL_VALUE);
        }
        int addr = u16(pdu, 1);
        int arg = u16(pdu, 3); // quantity for reads, value for writes
        switch (fc) {
            case 1: {
                if (arg < 1 || arg > 2000) return exception(fc, ILLEGAL_VALUE);
                if (addr + arg > TABLE_SIZE) return exception(fc, ILLEGAL_ADDRESS);
                byte[] r = new byte[2 + (arg + 7) / 8];
                r[0] = (byte) fc;
                r[1] = (byte) (r.length - 2);
                for (int i = 0; i < arg; i++) {
                    if (coils[addr + i]) r[2 + i / 8] |= (byte) (1 << (i % 8));
                }
                return r;
            }
            case 3:
            case 4: {
                if (arg < 1 || arg > 125) return exception(fc, ILLEGAL_VALUE);
                if (addr + arg > TABLE_SIZE) return exception(fc, ILLEGAL_ADDRESS);
                int[] table = fc == 3 ? holding : input;
                byte[] r = new byte[2 + arg * 2];
                r[0] = (byte) fc;
                r[1] = (byte) (arg * 2);
                for (int i = 0; i < arg; i++) put16(r, 2 + i * 2, table[addr + i]);
                return r;
            }
            case 5:
                if (arg != 0xFF00 && arg != 0x0000) return exception(fc, ILLEGAL_VALUE);
                coils[addr] = arg == 0xFF00;
                return pdu.clone();
            default: // 6
                holding[addr] = arg;
                return pdu.clone();
        }
    }

    // ---- helpers ----

    private static byte[] exception(int fc, int code) {
        return new byte[] {(byte) (fc | 0x80), (byte) code};
    }

    private static int u16(byte[] b, int off) {
        return ((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF);
    }

    private static void put16(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 8);
        b[off + 1] = (byte) v;
    }

    static Thread daemon(Runnable r, String threadName) {
        Thread t = new Thread(r, threadName);
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static void closeQuietly(AutoCloseable c) {
        try {
            c.close();
        } catch (Exception ignored) {
            // closing anyway
        }
    }
}
