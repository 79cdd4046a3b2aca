// Stand-in for the Pnet network-acceleration SDK (a vendor library no registry serves): only the members the app calls.
// Instead of the vendor's accelerated route, get_proxy_port starts a plain local SOCKS5 proxy (no auth, CONNECT
// only) on 127.0.0.1 and returns its port, so HttpTask's proxied requests still reach their servers directly.
package Pnet;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SDK {
    private static ServerSocket server;

    /** Makes the service's working directory; the app key is not checked by this stand-in. */
    public int init_pnet_service(String path, String appKey) {
        return new File(path).mkdirs() || new File(path).isDirectory() ? 0 : -1;
    }

    /** Port of the local proxy (started on first call), or 0 when it can't be started. */
    public synchronized int get_proxy_port(String target) {
        try {
            if (server == null) {
                server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                Thread t = new Thread(SDK::acceptLoop, "pnet-proxy");
                t.setDaemon(true);
                t.start();
            }
            return server.getLocalPort();
        } catch (IOException e) {
            return 0;
        }
    }

    private static void acceptLoop() {
        while (true) {
            try {
                Socket client = server.accept();
                new Thread(() -> serve(client), "pnet-conn").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            in.readUnsignedByte();                       // version 5
            in.skipBytes(in.readUnsignedByte());         // auth methods offered
            out.write(new byte[]{5, 0});                 // no authentication
            in.readUnsignedByte();
            int cmd = in.readUnsignedByte();
            in.readUnsignedByte();
            int type = in.readUnsignedByte();
            String host;
            if (type == 1) { byte[] a = new byte[4]; in.readFully(a); host = InetAddress.getByAddress(a).getHostAddress(); }
            else if (type == 3) { byte[] a = new byte[in.readUnsignedByte()]; in.readFully(a); host = new String(a, "US-ASCII"); }
            else { byte[] a = new byte[16]; in.readFully(a); host = InetAddress.getByAddress(a).getHostAddress(); }
            int port = in.readUnsignedShort();
            if (cmd != 1) { out.write(new byte[]{5, 7, 0, 1, 0, 0, 0, 0, 0, 0}); return; }
            try (Socket remote = new Socket(host, port)) {
                out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
                Thread up = new Thread(() -> pipe(in, remote));
                up.start();
                pipe(remote.getInputStream(), out);
                up.join();
            } catch (IOException e) {
                out.write(new byte[]{5, 5, 0, 1, 0, 0, 0, 0, 0, 0});
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try { pipe(from, to.getOutputStream()); to.shutdownOutput(); } catch (IOException ignored) { }
    }

    private static void pipe(InputStream from, OutputStream to) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = from.read(buf)) > 0; ) { to.write(buf, 0, n); to.flush(); }
        } catch (IOException ignored) {
        }
    }
}
