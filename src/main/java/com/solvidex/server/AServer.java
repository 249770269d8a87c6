/*
 * Runs a thread-per-connection HTTP/1.1 server bound to 127.0.0.1. The constructor binds the
 * shared port and starts a daemon accept loop, and each accepted socket is handled by serve on its
 * own daemon thread. serve reads the request line and headers, checks the method and the path, and
 * gets the whole file through readBookFile into memory. It writes one response through respond,
 * cutting any range from that array, then closes the socket. stopServer closes the listening
 * socket, which ends the accept loop.
 */
package com.solvidex.server;

import android.content.Context;
import android.net.Uri;

import com.solvidex.TABONApplication;
import com.solvidex.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The viewer's local HTTP server on localhost:getServerPort(). It answers GET (and HEAD) for a
 * book file by its absolute path (http://localhost:port/<path of the file>), with the bytes that
 * DRMRemover gives for it (403 when it refuses: no licence, no key); a byte range is answered as 206, as media players ask. Only files in
 * the books folder are served. The port is picked once per process (a free one), since
 * Global.LOCAL_ASERVER_URL is built from it before any server runs.
 */
public class AServer {

    private static final String TAG = AServer.class.getSimpleName();
    /**
     * Only one range matches, with either end optional: "bytes=100-199", "bytes=100-" or
     * "bytes=-500". A list such as "bytes=0-9,20-29" does not match and gets the whole file with
     * 200.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    /**
     * It is -1 until the first getServerPort call and 0 after a failed probe. Being static, it is
     * shared by every server in the process.
     */
    private static int serverPort = -1;

    private final DRMRemover drmRemover;
    private ServerSocket serverSocket;

    public static synchronized int getServerPort() {
        if (serverPort == -1) {
            try {
                // Binding port 0 lets the system choose a free port. The probe is closed at once
                // so that the real server socket can bind that number.
                ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
                serverPort = probe.getLocalPort();
                probe.close();
            } catch (IOException e) {
                LogUtils.e(TAG, "getServerPort: " + e.getMessage());
                // The 0 is cached as well, so the probe never runs again. Binding port 0 in the
                // constructor then takes any free port.
                serverPort = 0;
            }
        }
        return serverPort;
    }

    public AServer(Context context, DRMRemover drmRemover) {
        this.drmRemover = drmRemover;
        try {
            serverSocket = new ServerSocket();
            // Address reuse must be enabled before bind for it to apply. It lets the just-closed
            // probe port be bound again.
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), getServerPort()));
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    acceptLoop();
                }
            }, "AServer");
            // Daemon threads do not keep the process alive on their own.
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            // If binding fails, no thread starts, and stopServer still closes the socket.
            LogUtils.e(TAG, "start: " + e.getMessage());
        }
    }

    public void stopServer() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "stopServer: " + e.getMessage());
        }
    }

    private void acceptLoop() {
        // Once stopServer closes the socket, accept throws. The closed check below keeps that
        // expected exception out of the log and ends the loop.
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "AServer-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    LogUtils.e(TAG, "accept: " + e.getMessage());
                }
            }
        }
    }

    private void serve(Socket socket) {
        try {
            // ISO-8859-1 maps every byte to one char, so header bytes pass through unchanged.
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            OutputStream out = socket.getOutputStream();
            String requestLine = in.readLine();
            String range = null;
            String line;
            // Headers are read up to the blank line and only Range is kept. If several are sent,
            // the last one wins. Any request body is ignored.
            while ((line = in.readLine()) != null && line.length() > 0) {
                if (line.toLowerCase(Locale.US).startsWith("range:")) {
                    // "range:" is six characters long, so the value starts at index 6.
                    range = line.substring(6).trim();
                }
            }
            // "GET /path HTTP/1.1" splits into method, target and version. A null request line
            // gives an empty array, which is answered with 405.
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2 || !("GET".equals(parts[0]) || "HEAD".equals(parts[0]))) {
                respond(out, "405 Method Not Allowed", "text/plain", new byte[0], 0, 0, false);
                return;
            }
            // The query string is dropped and percent escapes are decoded, so "%20" becomes a
            // space and the path matches the file name on disk.
            String path = Uri.decode(parts[1].split("\\?")[0]);
            // The folder check runs before the file system is touched. A path outside the folder
            // and a missing file both get 404.
            if (!isBookFile(path) || !new File(path).isFile()) {
                respond(out, "404 Not Found", "text/plain", new byte[0], 0, 0, false);
                return;
            }
            // The whole file is read, and decrypted when needed, for every request, ranges
            // included.
            byte[] bytes = readBookFile(drmRemover, path);
            if (bytes == null) {
                respond(out, "403 Forbidden", "text/plain", new byte[0], 0, 0, false);
                return;
            }
            boolean head = "HEAD".equals(parts[0]);
            Matcher m = range == null ? null : RANGE.matcher(range);
            // An empty file never gets a 206 answer, even when a Range header was sent.
            if (m != null && m.matches() && bytes.length > 0) {
                // For a 1000-byte file, "bytes=-200" gives start 800 and end 999. "bytes=100-"
                // gives 100 to 999, and "bytes=100-5000" has its end clamped to 999. "bytes=-"
                // throws in parseInt, and the outer catch logs it and closes the socket without a
                // reply.
                int start = m.group(1).isEmpty() ? Math.max(0, bytes.length - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
                int end = m.group(1).isEmpty() || m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
                respond(out, "206 Partial Content", mimeType(path), bytes, start, end - start + 1, head,
                        "Content-Range: bytes " + start + "-" + end + "/" + bytes.length);
            } else {
                // HEAD gets the same status and Content-Length as GET, but no body.
                respond(out, "200 OK", mimeType(path), bytes, 0, bytes.length, head);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "serve: " + e.getMessage());
        } finally {
            // Every connection is closed after one response, which matches the Connection: close
            // header, so there is no keep-alive.
            try {
                socket.close();
            } catch (IOException e) {
                LogUtils.e(TAG, "close: " + e.getMessage());
            }
        }
    }

    private static void respond(OutputStream out, String status, String type, byte[] body, int offset, int length,
                                boolean head, String... headers) throws IOException {
        // Content-Length is the length of the part being sent, and the full size appears only in
        // Content-Range.
        StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n")
                .append("Content-Type: ").append(type).append("\r\n")
                .append("Content-Length: ").append(length).append("\r\n")
                .append("Accept-Ranges: bytes\r\n")
                .append("Connection: close\r\n");
        for (String header : headers) {
            sb.append(header).append("\r\n");
        }
        // The extra CRLF ends the header block before the body bytes.
        out.write(sb.append("\r\n").toString().getBytes("ISO-8859-1"));
        if (!head) {
            out.write(body, offset, length);
        }
        out.flush();
    }

    /**
     * The bytes DRMRemover gives for a book file, or null when it refuses (no licence, no key).
     */
    public static byte[] readBookFile(DRMRemover drmRemover, String path) {
        try {
            // A null algorithm lets encryption.xml decide which algorithm applies to the file.
            return drmRemover.getDecryptedByteArr(path, null);
        } catch (Exception e) {
            // Any exception becomes null, including a read error on a DRM-free file, so serve
            // answers all of them with 403.
            LogUtils.e(TAG, "refused " + path + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * True for a file in the books folder (no way out of it through "..").
     */
    public static boolean isBookFile(String path) {
        // This is a plain string prefix test on the decoded path. Any "..", even inside a file
        // name, is refused.
        return path != null && !path.contains("..") && path.startsWith(TABONApplication.getBookContentsDirectory());
    }

    public static String mimeType(String path) {
        // The extension is the text after the last dot. A path without a dot uses the whole path,
        // which matches nothing and falls to octet-stream.
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        if (ext.equals("xhtml") || ext.equals("xht")) return "application/xhtml+xml";
        if (ext.equals("html") || ext.equals("htm")) return "text/html";
        if (ext.equals("css")) return "text/css";
        if (ext.equals("js")) return "application/javascript";
        if (ext.equals("smil")) return "application/smil+xml";
        if (ext.equals("jpg") || ext.equals("jpeg")) return "image/jpeg";
        if (ext.equals("png") || ext.equals("gif")) return "image/" + ext;
        if (ext.equals("svg")) return "image/svg+xml";
        if (ext.equals("mp3")) return "audio/mpeg";
        // The same "mp4" container maps to video, while "m4a" maps to audio.
        if (ext.equals("m4a") || ext.equals("mp4")) return ext.equals("mp4") ? "video/mp4" : "audio/mp4";
        return "application/octet-stream";
    }
}
