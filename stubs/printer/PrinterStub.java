/*
 * Stand-in for the printer, which these machines lack. It is not the real printer: a small TFTP
 * server (RFC 1350, octet mode, 512-byte blocks, one transfer at a time) on UDP port 69 of a
 * loopback address, playing one printer whose serial number is given at its start (the first
 * three characters pick the model). It keeps the printer's settings, ink and status in memory and
 * answers from them, as the app's RemoteCommon, TftpRemotePanel and EventIqCommon expect:
 *
 * - WRQ RmtBgn.<iframe> / RmtCmd.<iframe> / RmtInq.<iframe>: the file is received and decoded
 *   (16-byte header, then entries of size, descriptor, code, 4 zero bytes, s32 values). Before the
 *   last ACK, RmtRsp.<iframe> is built: a copy of the request with each entry's status (+10) set
 *   and its value slots filled. Entry codes 01..RRRR store register RRRR, 03..FFFF run a function
 *   that changes the status registers, 02..RRRR read a register; RmtBgn code 0 starts and code 1
 *   ends remote mode. Statuses are 1, except -12 for RmtCmd while remote mode is required and off.
 * - RRQ RmtRsp.<iframe>: that response (kept for re-reads). RRQ event.iq: a 272-byte status file
 *   (event version 14) built from the state. Anything else: TFTP ERROR at once.
 *
 * Command line (commons-net on the class path):
 *   java -cp commons-net-3.6.jar stubs/printer/PrinterStub.java SERIAL [ADDRESS] [--require-remote]
 *        [main=3.00] [FIELD=VALUE ...]
 *   ADDRESS is a loopback address (default 127.0.0.1); FIELD is an event.iq field (EVENT_FIELDS,
 *   e.g. inkLow=0xC0000000, printReady=0); VALUE is decimal or 0x hex.
 *
 * In-process API (for tests):
 *   PrinterStub p = new PrinterStub("HF6U100005");        // state seeded for the model
 *   p.setAddress("127.0.0.2"); p.setRequireRemote(true);  // before start()
 *   p.start(); ... p.stop();                               // stop() frees the port at once
 *   p.get(0x0220) / p.getValues(0x0230) / p.set(0x0220, 1) // registers by number (0x999999 =
 *       RemoteVer, 0x0120 = ink as colour,level pairs, 0x0265 = layer values by index,
 *       0x03c0 / 0x0430 = maintenance status, 0x03b0 = SleepMode)
 *   p.getInkLevel(slot) / p.setInkLevel(slot, level) / p.setInk(slot, colour, level)
 *   p.setEvent("inkLow", PrinterStub.bits(0, 3)) / p.getEvent(name) // event.iq fields
 *   p.setVersions("3.00", "1.10", "1.20"); p.setJobSeconds(2); p.isRemote()
 *   p.received() / p.lastValues(0x01000220) / p.clearReceived() // entries that reached it
 */
package printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.net.tftp.TFTP;
import org.apache.commons.net.tftp.TFTPAckPacket;
import org.apache.commons.net.tftp.TFTPDataPacket;
import org.apache.commons.net.tftp.TFTPErrorPacket;
import org.apache.commons.net.tftp.TFTPPacket;
import org.apache.commons.net.tftp.TFTPPacketException;
import org.apache.commons.net.tftp.TFTPReadRequestPacket;
import org.apache.commons.net.tftp.TFTPRequestPacket;
import org.apache.commons.net.tftp.TFTPWriteRequestPacket;

public class PrinterStub {
    public static final int PORT = 69;
    /** Return code for a command while remote mode is required and not started. */
    public static final int NOT_REMOTE = -12;

    /** event.iq fields from offset 120, 4 bytes each, named as EventIqCommon names them (null: skipped). */
    public static final String[] EVENT_FIELDS = {
        "interLock", "inkLow", "inkEnd", "chipAb", "cartPulOut", "wasteFull", "wastePulOut",
        "smartLow", "smartEnd", "mediaErr", "busySts1", "busySts2", "inkDry", "idlMediaNon",
        "idleInkEmpty", "printing", "printReady", "lifeHead", "lifeCrM", "lifePfM", "lifePump",
        "rollWidth", "generalSts", "chipNone", "chipLow", "chipEnd", "lifeCpump", "dataLen",
        "printLen", "printTime", null, "lifeUvM", "lifePgM", "lifeCartPlg", "cartShuffleRq",
        "mediaRemain", "wasteNearFull", "cartUnsupl"};
    private static final int EVENT_VERSION = 14;
    private static final int EVENT_SIZE = 120 + 4 * EVENT_FIELDS.length; // 272

    /** Settings of the VJ models (register=value[,value]), the app's own demo values. */
    private static final String VJ_SEED = "0000=3 0060=0 00e0=30 00f0=30 0100=30 0110=1 01f0=1"
        + " 0200=3 0210=11 0220=0 00a0=1 0090=14 00b0=0 03a0=1 0240=1 0250=10 01e0=0 0260=1 0270=5"
        + " 0280=1 0290=350 02b0=10 02d0=0 02f0=1 0300=27 0310=2 0320=0 04e0=1 0660=1 0640=0 0670=1"
        + " 0370=2 0380=0 0330=4 0335=1 03b0=0 0340=0 0350=0 0360=0 0390=0 0140=50 0285=1 0580=25"
        + " 04a0=0 04b0=0 0540=0 0590=0 0235=100,0 0265=0,1,2,3,4 05a0=1 05c0=4 05d0=1 05f0=1"
        + " 0115=1 0600=-100 0303=1 0620=1 0630=0,1000,10 03c0=0,0 0430=0,0 999999=13";
    /** Settings of the RJ models (HB1, HB4), from the same demo. */
    private static final String RJ_SEED = "0000=46 0060=0 00a0=1 00b0=0 0030=0 0040=1 0050=1"
        + " 0070=70 0071=60 0090=0 01c0=1 01d0=950 0130=0 0140=57 0150=96 03b0=0 03c0=0,0 0430=0,0"
        + " 999999=13";
    /** Registers that hold status rather than settings: INIT leaves them as they are. */
    private static final int[] STATUS_REGS = {0x03b0, 0x03c0, 0x0430, 0x0140, 0x0120};

    private static final Pattern REQUEST_FILE = Pattern.compile("(RmtBgn|RmtCmd|RmtInq)\\.([0-9A-Fa-f]+)");
    private static final int TIMEOUT = 1000;
    private static final int RETRIES = 5;

    /** One entry of a request file that reached the printer. */
    public record Request(String file, int code, int[] values) {
        @Override
        public String toString() {
            return file + " " + String.format("%08x", code) + " " + Arrays.toString(values);
        }
    }

    private final String serial;
    private String address = "127.0.0.1";
    private boolean requireRemote;
    private String mainVer = "3.00";
    private String hcontVer = "1.10";
    private String bcontVer = "1.20";
    private int jobSeconds = 10;

    private final Map<Integer, int[]> regs = new HashMap<>();
    /** Register → time (ms) at which its running maintenance job ends. */
    private final Map<Integer, Long> jobEnds = new HashMap<>();
    private final int[] event = new int[EVENT_FIELDS.length];
    private boolean remote;
    private final List<Request> received = new ArrayList<>();
    private final Map<String, byte[]> responses = new LinkedHashMap<>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > 500;
        }
    };

    private TFTP server;
    private volatile TFTP transfer;
    private Thread thread;

    public PrinterStub(String serial) {
        if (serial == null || serial.length() < 4 || serial.length() > 16) {
            throw new IllegalArgumentException("serial must have 4 to 16 characters: " + serial);
        }
        this.serial = serial;
        seed();
        event[field("printReady")] = 1;
    }

    // ------------------------------------------------------------------ options

    /** Loopback address to listen on (127.0.0.x); set before start(). */
    public synchronized void setAddress(String address) {
        this.address = address;
    }

    /** With true, commands are answered -12 until a remote start (1001) arrives. */
    public synchronized void setRequireRemote(boolean requireRemote) {
        this.requireRemote = requireRemote;
    }

    public synchronized boolean isRemote() {
        return remote;
    }

    /** Firmware versions in event.iq. main: at most 8 characters, e.g. "3.00"; null hcont/bcont: none. */
    public synchronized void setVersions(String main, String hcont, String bcont) {
        if (main == null || main.length() > 8) {
            throw new IllegalArgumentException("main version needs at most 8 characters: " + main);
        }
        this.mainVer = main;
        this.hcontVer = hcont;
        this.bcontVer = bcont;
    }

    /** How long ink charge, head wash and CR maintenance run before the printer is idle again. */
    public synchronized void setJobSeconds(int seconds) {
        this.jobSeconds = seconds;
    }

    public String getSerial() {
        return serial;
    }

    // ------------------------------------------------------------------ state

    /** First value of a register (0 if it holds none). */
    public synchronized int get(int reg) {
        int[] v = current(reg);
        return v.length > 0 ? v[0] : 0;
    }

    public synchronized int[] getValues(int reg) {
        return current(reg).clone();
    }

    /** Stores a register's values; a running job on it ends. */
    public synchronized void set(int reg, int... values) {
        jobEnds.remove(reg);
        regs.put(reg, values.clone());
    }

    /** Ink slot 0..7: {colour code, level}. */
    public synchronized int[] getInk(int slot) {
        int[] ink = regs.get(0x0120);
        return new int[] {ink[2 * slot], ink[2 * slot + 1]};
    }

    public synchronized int getInkLevel(int slot) {
        return regs.get(0x0120)[2 * slot + 1];
    }

    public synchronized void setInkLevel(int slot, int level) {
        regs.get(0x0120)[2 * slot + 1] = level;
    }

    public synchronized void setInk(int slot, int colour, int level) {
        int[] ink = regs.get(0x0120);
        ink[2 * slot] = colour;
        ink[2 * slot + 1] = level;
    }

    /** Sets an event.iq field (EVENT_FIELDS); bit fields count bit 0 from the most significant bit. */
    public synchronized void setEvent(String name, int value) {
        event[field(name)] = value;
    }

    public synchronized int getEvent(String name) {
        return event[field(name)];
    }

    /** Bit field with the given bits set, bit 0 being the most significant, as the app counts them. */
    public static int bits(int... indexes) {
        int v = 0;
        for (int i : indexes) {
            v |= 0x80000000 >>> i;
        }
        return v;
    }

    /** Every entry received so far, in order. */
    public synchronized List<Request> received() {
        return new ArrayList<>(received);
    }

    /** Values of the last received entry with this code (e.g. 0x01000220), or null. */
    public synchronized int[] lastValues(int code) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).code() == code) {
                return received.get(i).values().clone();
            }
        }
        return null;
    }

    public synchronized void clearReceived() {
        received.clear();
    }

    private static int field(String name) {
        int i = name == null ? -1 : Arrays.asList(EVENT_FIELDS).indexOf(name);
        if (i < 0) {
            throw new IllegalArgumentException("no event.iq field " + name);
        }
        return i;
    }

    private String model() {
        return serial.substring(0, 3);
    }

    private void seed() {
        boolean rj = model().equals("HB1") || model().equals("HB4");
        for (String item : (rj ? RJ_SEED : VJ_SEED).split(" ")) {
            String[] kv = item.split("=");
            regs.put(Integer.parseInt(kv[0], 16),
                Arrays.stream(kv[1].split(",")).mapToInt(Integer::parseInt).toArray());
        }
        if (!rj) {
            boolean pm100 = Arrays.asList("HH1", "HQ1", "HI3", "IO1", "IQ2").contains(model());
            regs.put(0x0020, new int[] {pm100 ? 100 : 1});
            boolean wide = model().equals("HH1") || model().equals("IO1");
            regs.put(0x0230, new int[] {wide ? 630 : 300, 1});
            regs.put(0x0125, new int[] {model().equals("IO1") ? 2 : 8});
        }
        regs.put(0x0120, inkSeed(rj));
    }

    /** The app's demo ink table for the model's inquiry, as (colour, level) pairs, 8 slots. */
    private int[] inkSeed(boolean rj) {
        String m = model();
        String table;
        if (rj) {
            table = "1,92;2,84;3,84;4,84";
        } else if (m.matches("GO6|HU6|GP5|HT5|IR5|GL6|HV6|HW7")) {
            table = "1,100;2,100;3,100;4,100";
        } else if (m.matches("HI3|IQ2")) {
            table = "1,50;3,60;2,70;4,80;11,90;9,95";
        } else if (m.matches("HQ1|HN6")) {
            table = "256,100;257,100;258,100;259,100;260,100;261,100;262,100;263,100";
        } else if (m.equals("HL7")) {
            table = "3,100;8,100;2,100;7,100;4,100;1,100;1,100;16,100";
        } else if (m.matches("ID6|IU6")) {
            table = "1,100;3,100;2,100;4,100;11,100;11,100;9,100;9,100";
        } else if (m.equals("IO1")) {
            table = "1,100;2,100;9,100;9,100;255,100;255,100;4,100;3,100";
        } else if (m.equals("IK7")) {
            table = "3,100;6,100;2,100;5,100;13,100;1,100;4,100;10,100";
        } else {
            table = "1,100;1,100;2,100;2,100;3,100;3,100;4,100;4,100";
        }
        int[] ink = new int[16];
        String[] slots = table.split(";");
        for (int i = 0; i < slots.length; i++) {
            String[] cl = slots[i].split(",");
            ink[2 * i] = Integer.parseInt(cl[0]);
            ink[2 * i + 1] = Integer.parseInt(cl[1]);
        }
        return ink;
    }

    /** A register's values now: a maintenance job whose time is up has ended, CR maintenance counts down. */
    private int[] current(int reg) {
        Long end = jobEnds.get(reg);
        if (end != null) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                jobEnds.remove(reg);
                regs.put(reg, reg == 0x0430 ? new int[] {0, 0} : new int[] {regs.get(reg)[0], 0});
            } else if (reg == 0x0430) {
                regs.put(reg, new int[] {1, (int) ((left + 999) / 1000)});
            }
        }
        return regs.getOrDefault(reg, new int[1]);
    }

    private void startJob(int reg, int... running) {
        regs.put(reg, running);
        jobEnds.put(reg, System.currentTimeMillis() + jobSeconds * 1000L);
    }

    // ------------------------------------------------------------------ request files

    /** Decodes a request file and builds its response; null if the file is malformed. */
    synchronized byte[] answer(String kind, byte[] req) {
        if (req.length < 16) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(req);
        byte[] rsp = req.clone();
        ByteBuffer out = ByteBuffer.wrap(rsp);
        int count = in.getShort(0) & 0xffff;
        int off = 16;
        for (int e = 0; e < count; e++) {
            int size = off + 12 <= req.length ? in.getShort(off) & 0xffff : 0;
            if (size < 12 || off + size > req.length) {
                return null;
            }
            int code = in.getInt(off + 4);
            int[] values = new int[(size - 12) / 4];
            for (int i = 0; i < values.length; i++) {
                values[i] = in.getInt(off + 12 + 4 * i);
            }
            received.add(new Request(kind, code, values));
            int status = 1;
            if (kind.equals("RmtBgn")) {
                remote = code == 0; // start: 00000000, end: 00000001
            } else if (kind.equals("RmtCmd")) {
                if (requireRemote && !remote) {
                    status = NOT_REMOTE;
                } else {
                    command(code, values);
                }
            } else {
                inquire(code & 0xffffff, values, out, off + 12, size - 12);
            }
            out.putShort(off + 10, (short) status);
            off += size;
        }
        return rsp;
    }

    /** A write (01) stores the register; a function (03) changes the status registers. */
    private void command(int code, int[] v) {
        int reg = code & 0xffffff;
        int a0 = v.length > 0 ? v[0] : 0;
        int a1 = v.length > 1 ? v[1] : 0;
        if (code >>> 24 == 0x01) {
            if (reg == 0x0265) {                 // per-layer value: layer index, value
                int[] layers = current(reg);
                if (a0 >= 0 && a0 < layers.length) {
                    layers[a0] = a1;
                }
            } else if (reg == 0x0230) {          // media width: width, 0 (second value kept)
                regs.put(reg, new int[] {a0, current(reg).length > 1 ? current(reg)[1] : 0});
            } else {
                set(reg, v);
            }
            return;
        }
        switch (reg) {
            case 0x0010:                         // cleaning 1-5, ink charge 7, head wash 9
                if (a0 == 7) {
                    startJob(0x03c0, 7, 19);     // charging
                } else if (a0 == 9) {
                    startJob(0x03c0, 9, 11);     // washing
                } else {
                    set(0x03c0, a0, 0);
                }
                break;
            case 0x0430:                         // CR maintenance: start 1 / cancel 0
                if (a0 == 1) {
                    startJob(0x0430, 1, jobSeconds);
                } else {
                    set(0x0430, 0, 0);
                }
                break;
            case 0x03b0:                         // sleep start 1 / end 0
                set(0x03b0, a0);
                break;
            case 0x0420:                         // paper cut: type, timing
                set(0x00b0, a0);
                set(0x03a0, a1);
                break;
            case 0x0911:                         // print cancel
                event[field("printing")] = 0;
                break;
            case 0x0020:                         // initialise: settings back to their first values
                Map<Integer, int[]> keep = new HashMap<>();
                for (int r : STATUS_REGS) {
                    keep.put(r, current(r));
                }
                seed();
                regs.putAll(keep);
                break;
            default:                             // test prints, paper feed, adjust patterns
                break;
        }
    }

    /** Fills the value slots (at p, n bytes) of a read entry from the state. */
    private void inquire(int reg, int[] request, ByteBuffer out, int p, int n) {
        if (reg == 0x0120) {                     // ink: 4 bytes unused, then s16 colour, s16 level
            int[] ink = current(reg);
            for (int i = 0; 4 + 4 * i + 4 <= n && 2 * i + 1 < ink.length; i++) {
                out.putShort(p + 4 + 4 * i, (short) ink[2 * i]);
                out.putShort(p + 6 + 4 * i, (short) ink[2 * i + 1]);
            }
        } else if (reg == 0x0125) {              // ink set: one byte
            out.put(p, (byte) get(reg));
        } else if (reg == 0x01a0) {              // own address, mask, gateway
            byte[] ip = addressBytes();
            out.put(p, ip);
            out.put(p + 4, new byte[] {(byte) 255, 0, 0, 0});
        } else if (reg == 0x0265) {              // layer: index (as asked), value
            int idx = request.length > 0 ? request[0] : 0;
            int[] layers = current(reg);
            out.putInt(p, idx);
            out.putInt(p + 4, idx >= 0 && idx < layers.length ? layers[idx] : 0);
        } else {
            int[] v = current(reg);
            for (int i = 0; i < v.length && 4 * i + 4 <= n; i++) {
                out.putInt(p + 4 * i, v[i]);
            }
        }
    }

    private byte[] addressBytes() {
        try {
            return InetAddress.getByName(address).getAddress();
        } catch (IOException e) {
            return new byte[] {127, 0, 0, 1};
        }
    }

    /** The status file, event version 14, from the state. */
    synchronized byte[] eventIq() {
        ByteBuffer b = ByteBuffer.allocate(EVENT_SIZE);
        b.putShort(0, (short) EVENT_SIZE);
        b.put(3, (byte) EVENT_VERSION);
        putText(b, 16, 16, serial);
        putText(b, 32, 8, mainVer);
        putText(b, 40, 8, hcontVer);
        putText(b, 48, 8, bcontVer);
        for (int i = 0; i < event.length; i++) {
            b.putInt(120 + 4 * i, event[i]);
        }
        return b.array();
    }

    /** ASCII text padded with NUL bytes; no text is all 0xFF bytes ("-" in the app). */
    private static void putText(ByteBuffer b, int off, int len, String text) {
        byte[] t = text == null ? new byte[0] : text.getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < len; i++) {
            b.put(off + i, text == null ? (byte) 0xff : i < t.length ? t[i] : 0);
        }
    }

    // ------------------------------------------------------------------ TFTP

    public synchronized void start() throws IOException {
        TFTP s = new TFTP();
        s.setDefaultTimeout(0);
        s.open(PORT, InetAddress.getByName(address));
        server = s;
        thread = new Thread(() -> serve(s), "printer-stub " + serial);
        thread.setDaemon(true);
        thread.start();
    }

    /** Closes the sockets at once, so the port is free when this returns. */
    public void stop() {
        Thread t;
        synchronized (this) {
            if (server == null) {
                return;
            }
            server.close();
            server = null;
            t = thread;
        }
        TFTP x = transfer;
        if (x != null) {
            x.close();
        }
        try {
            t.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(TFTP s) {
        while (s.isOpen()) {
            TFTPPacket p;
            try {
                p = s.receive();
            } catch (TFTPPacketException e) {
                continue;
            } catch (IOException | RuntimeException e) { // RuntimeException: stop() closed the socket
                if (!s.isOpen()) {
                    return;
                }
                continue;
            }
            try {
                if (p instanceof TFTPReadRequestPacket || p instanceof TFTPWriteRequestPacket) {
                    request((TFTPRequestPacket) p);
                }
            } catch (IOException | RuntimeException e) {
                // the transfer failed or stop() closed its socket; the client tries again
            }
        }
    }

    /** Serves one request from a new socket (a new TID) on the same address. */
    private void request(TFTPRequestPacket req) throws IOException {
        InetAddress host = req.getAddress();
        int port = req.getPort();
        String name = req.getFilename();
        Matcher m = REQUEST_FILE.matcher(name);
        TFTP t = open();
        try {
            if (req.getMode() != TFTP.OCTET_MODE) {
                t.send(new TFTPErrorPacket(host, port, TFTPErrorPacket.ILLEGAL_OPERATION, "octet mode only"));
            } else if (req instanceof TFTPReadRequestPacket) {
                byte[] data = name.equals("event.iq") ? eventIq() : response(name);
                if (data == null) {
                    t.send(new TFTPErrorPacket(host, port, TFTPErrorPacket.FILE_NOT_FOUND, "no file " + name));
                } else {
                    sendFile(t, host, port, data);
                }
            } else if (!m.matches()) {
                t.send(new TFTPErrorPacket(host, port, TFTPErrorPacket.ACCESS_VIOLATION, "cannot write " + name));
            } else {
                receiveFile(t, host, port, m.group(1), "RmtRsp." + m.group(2));
            }
        } finally {
            close(t);
        }
    }

    private synchronized byte[] response(String name) {
        return responses.get(name);
    }

    private TFTP open() throws IOException {
        TFTP t = new TFTP();
        t.setDefaultTimeout(TIMEOUT);
        t.open(0, InetAddress.getByName(address));
        transfer = t;
        return t;
    }

    private void close(TFTP t) {
        transfer = null;
        t.close();
    }

    private void sendFile(TFTP t, InetAddress host, int port, byte[] data) throws IOException {
        int block = 1;
        for (int off = 0; ; off += TFTPPacket.SEGMENT_SIZE, block++) {
            int n = Math.min(TFTPPacket.SEGMENT_SIZE, data.length - off);
            TFTPPacket sent = new TFTPDataPacket(host, port, block & 0xffff, data, off, n);
            if (exchange(t, sent, TFTPPacket.ACKNOWLEDGEMENT, block & 0xffff) == null || n < TFTPPacket.SEGMENT_SIZE) {
                return;
            }
        }
    }

    private void receiveFile(TFTP t, InetAddress host, int port, String kind, String rspName)
            throws IOException {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        TFTPPacket reply = new TFTPAckPacket(host, port, 0);
        for (int block = 1; ; block++) {
            TFTPDataPacket d = (TFTPDataPacket) exchange(t, reply, TFTPPacket.DATA, block & 0xffff);
            if (d == null) {
                return;
            }
            file.write(d.getData(), d.getDataOffset(), d.getDataLength());
            if (d.getDataLength() < TFTPPacket.SEGMENT_SIZE) {
                byte[] rsp = answer(kind, file.toByteArray());
                if (rsp == null) {
                    t.send(new TFTPErrorPacket(host, port, TFTPErrorPacket.UNDEFINED, "malformed request file"));
                    return;
                }
                synchronized (this) {
                    responses.put(rspName, rsp);
                }
                t.send(new TFTPAckPacket(host, port, block & 0xffff)); // the response exists before this ACK
                return;
            }
            reply = new TFTPAckPacket(host, port, block & 0xffff);
        }
    }

    /**
     * Sends a packet and waits for the answer of the given type and block number, sending it again
     * after each timeout. Returns null on an ERROR from the client or after RETRIES timeouts.
     */
    private TFTPPacket exchange(TFTP t, TFTPPacket sent, int type, int block) throws IOException {
        t.send(sent);
        for (int timeouts = 0; timeouts < RETRIES; ) {
            TFTPPacket p;
            try {
                p = t.receive();
            } catch (java.net.SocketTimeoutException e) {
                timeouts++;
                t.send(sent);
                continue;
            } catch (TFTPPacketException e) {
                continue;
            }
            if (!p.getAddress().equals(sent.getAddress()) || p.getPort() != sent.getPort()) {
                t.send(new TFTPErrorPacket(p.getAddress(), p.getPort(), TFTPErrorPacket.UNKNOWN_TID, "unknown TID"));
            } else if (p.getType() == TFTPPacket.ERROR) {
                return null;
            } else if (p.getType() == type && blockOf(p) == block) {
                return p;
            }
        }
        return null;
    }

    private static int blockOf(TFTPPacket p) {
        return p instanceof TFTPDataPacket ? ((TFTPDataPacket) p).getBlockNumber() : ((TFTPAckPacket) p).getBlockNumber();
    }

    // ------------------------------------------------------------------ command line

    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length < 1) {
            System.err.println("usage: PrinterStub SERIAL [ADDRESS] [--require-remote] [main=3.00] [FIELD=VALUE ...]");
            System.exit(2);
        }
        PrinterStub p = new PrinterStub(args[0]);
        for (int i = 1; i < args.length; i++) {
            String a = args[i];
            if (a.equals("--require-remote")) {
                p.setRequireRemote(true);
            } else if (a.startsWith("main=")) {
                p.setVersions(a.substring(5), p.hcontVer, p.bcontVer);
            } else if (a.contains("=")) {
                String[] kv = a.split("=", 2);
                p.setEvent(kv[0], (int) (long) Long.decode(kv[1]));
            } else {
                p.setAddress(a);
            }
        }
        p.start();
        System.out.println("printer stand-in " + p.serial + " listening on " + p.address + ":" + PORT + " (TFTP)");
        p.thread.join(); // until killed
    }
}
