/*
 * Stand-in for the PC-side printer management software ("VSM"), which these machines lack.
 * It is not the real software: a small TCP server on a loopback address that answers the four
 * requests the app sends (REQ000-REQ003), from the activation code, MSM number, printers and ink
 * data it was started with.
 *
 * Framing, as the app's SocketServer and vsmSocketServer read it: one request per connection,
 * "0,<16-character code>,REQ00n[,serial]" in UTF-8 with no terminator, taken from the first
 * chunk read. One reply, written at once, of Shift_JIS text plus one terminator byte (the client
 * drops the last byte it reads): "0<res_cd>RC</res_cd><res>BODY</res>".
 *
 * The activation code is the pairing code the PC software shows its user. A request carrying any
 * other code is refused with res_cd -101, whatever it asks for.
 *
 * Command line:
 *   java stubs/pcsoft/PcSoftStub.java --port N --code XXXX-XXXX-XXXX-XXXX --msm N
 *        [--printer SERIAL,NAME,IP[,PORT]]... [--ink SERIAL,NAME,REMAIN,MAX,THRESHOLD]...
 */
package pcsoft;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PcSoftStub {
    /** Wrong activation code: the PC software cannot find connection data for it (MSM connection info error). */
    public static final String RC_WRONG_CODE = "-101";
    /** The request does not have the form "0,code,REQ00n[,serial]" (MSM data format error). */
    public static final String RC_BAD_REQUEST = "-102";
    /** No ink data for the serial asked (MSM data missing). */
    public static final String RC_NO_DATA = "-105";

    private static final Charset SHIFT_JIS = Charset.forName("Shift_JIS");

    private final int wantedPort;
    private final String code;
    private final String msmNumber;
    /** serial → {serial, name, ip, port}, in the order added. */
    private final Map<String, String[]> printers = new LinkedHashMap<>();
    /** serial → ink entries "NAME,remain,max,threshold". */
    private final Map<String, List<String>> inks = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private ServerSocket server;

    /**
     * @param port      TCP port on 127.0.0.1; 0 picks a free one (see getPort after start)
     * @param code      activation code, four groups of four characters joined by '-'
     * @param msmNumber MSM number answered to REQ000/REQ003
     */
    public PcSoftStub(int port, String code, String msmNumber) {
        if (!code.matches("[^-,]{4}-[^-,]{4}-[^-,]{4}-[^-,]{4}")) {
            throw new IllegalArgumentException("code must be XXXX-XXXX-XXXX-XXXX: " + code);
        }
        this.wantedPort = port;
        this.code = code.replace("-", "");
        this.msmNumber = msmNumber;
    }

    public synchronized void addPrinter(String serial, String name, String ip, int port) {
        printers.put(serial, new String[] {serial, name, ip, String.valueOf(port)});
    }

    public synchronized void renamePrinter(String serial, String name) {
        String[] p = printers.get(serial);
        if (p == null) {
            throw new IllegalArgumentException("no printer " + serial);
        }
        p[1] = name;
    }

    /** Sets the ink list REQ002 answers for a serial; each entry is "NAME,remain,max,threshold". */
    public synchronized void setInk(String serial, List<String> entries) {
        inks.put(serial, new ArrayList<>(entries));
    }

    /** The requests received so far, as decoded text, oldest first. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    public synchronized void start() throws IOException {
        server = new ServerSocket(wantedPort, 50, InetAddress.getByName("127.0.0.1"));
        final ServerSocket s = server;
        Thread t = new Thread(() -> acceptLoop(s), "pcsoft-accept");
        t.setDaemon(true);
        t.start();
    }

    public synchronized void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
    }

    public synchronized int getPort() {
        return server.getLocalPort();
    }

    private void acceptLoop(ServerSocket s) {
        while (!s.isClosed()) {
            try {
                final Socket c = s.accept();
                Thread t = new Thread(() -> serve(c), "pcsoft-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // server closed by stop()
            }
        }
    }

    private void serve(Socket c) {
        try (Socket sock = c) {
            // The app's SocketServer connects first and sends later, so allow some time.
            sock.setSoTimeout(60000);
            InputStream in = sock.getInputStream();
            byte[] buf = new byte[1024];
            int n = in.read(buf);
            if (n <= 0) {
                return;
            }
            String request = new String(buf, 0, n, StandardCharsets.UTF_8);
            byte[] reply = answer(request);
            OutputStream out = sock.getOutputStream();
            out.write(reply);
            out.flush();
        } catch (IOException e) {
            System.err.println("pcsoft: " + e);
        }
    }

    /** Builds the whole reply, terminator byte included, for one request. */
    synchronized byte[] answer(String request) {
        requests.add(request);
        String[] f = request.split(",", -1);
        String rc = "0";
        StringBuilder body = new StringBuilder();
        if (f.length < 3 || !f[0].equals("0")) {
            rc = RC_BAD_REQUEST;
        } else if (!f[1].equals(code)) {
            rc = RC_WRONG_CODE;
        } else if ((f[2].equals("REQ000") || f[2].equals("REQ003")) && f.length == 3) {
            body.append(msmNumber).append(';');
        } else if (f[2].equals("REQ001") && f.length == 3) {
            for (String[] p : printers.values()) {
                body.append(String.join(",", p)).append(';');
            }
        } else if (f[2].equals("REQ002") && f.length == 4) {
            List<String> ink = inks.get(f[3]);
            if (ink == null || ink.isEmpty()) {
                rc = RC_NO_DATA;
            } else {
                for (String e : ink) {
                    body.append(e).append(';');
                }
            }
        } else {
            rc = RC_BAD_REQUEST;
        }
        byte[] text = frame(rc, body.toString());
        byte[] reply = new byte[text.length + 1];
        System.arraycopy(text, 0, reply, 0, text.length);
        reply[text.length] = '\n';
        return reply;
    }

    private static byte[] frame(String rc, String body) {
        return ("0<res_cd>" + rc + "</res_cd><res>" + body + "</res>").getBytes(SHIFT_JIS);
    }

    /** Runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = -1;
        String code = null;
        String msm = null;
        List<String[]> printerArgs = new ArrayList<>();
        Map<String, List<String>> inkArgs = new LinkedHashMap<>();
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (i + 1 >= args.length) {
                usage("missing value after " + a);
            }
            String v = args[++i];
            switch (a) {
                case "--port":
                    port = Integer.parseInt(v);
                    break;
                case "--code":
                    code = v;
                    break;
                case "--msm":
                    msm = v;
                    break;
                case "--printer": {
                    String[] p = v.split(",");
                    if (p.length < 3 || p.length > 4) {
                        usage("--printer SERIAL,NAME,IP[,PORT]: " + v);
                    }
                    printerArgs.add(p);
                    break;
                }
                case "--ink": {
                    int comma = v.indexOf(',');
                    if (comma < 1 || v.substring(comma + 1).split(",").length != 4) {
                        usage("--ink SERIAL,NAME,REMAIN,MAX,THRESHOLD: " + v);
                    }
                    inkArgs.computeIfAbsent(v.substring(0, comma), k -> new ArrayList<>())
                            .add(v.substring(comma + 1));
                    break;
                }
                default:
                    usage("unknown option " + a);
            }
        }
        if (port < 0 || code == null || msm == null) {
            usage("--port, --code and --msm are required");
        }
        PcSoftStub stub = new PcSoftStub(port, code, msm);
        for (String[] p : printerArgs) {
            stub.addPrinter(p[0], p[1], p[2], p.length == 4 ? Integer.parseInt(p[3]) : 69);
        }
        for (Map.Entry<String, List<String>> e : inkArgs.entrySet()) {
            stub.setInk(e.getKey(), e.getValue());
        }
        stub.start();
        System.out.println("pcsoft stand-in listening on 127.0.0.1:" + stub.getPort()
                + " (" + printerArgs.size() + " printer(s))");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            stub.stop();
        }
    }

    private static void usage(String why) {
        System.err.println("pcsoft: " + why);
        System.err.println("usage: --port N --code XXXX-XXXX-XXXX-XXXX --msm N"
                + " [--printer SERIAL,NAME,IP[,PORT]]... [--ink SERIAL,NAME,REMAIN,MAX,THRESHOLD]...");
        System.exit(2);
    }
}
