/*
 * Stand-in for the app's web server: the DRM, mall and mobile hosts of TabOnApis and the partner
 * sign-in host (all on one base URL, DeployPhaseUtils' "ebook.server"). A small program on the
 * JDK's HTTP server. Sign-in accepts the accounts listed in accounts.txt beside it; read position,
 * bookmarks, highlights and share counts are kept in memory per user and book; every licence
 * operation is refused. Licence messages are the XML of the stand-in rhks.drm.msg.ReqMessage; the
 * session key of handshake-kex arrives as plain Base64 (no PKI here) and decrypts user-login.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

public class StubServer {

    static final String SALT = "SALT_PLACEHOLDER";
    static final String COOKIE_NAME = "RHKSD_SESSION";

    // result codes of the licence protocol (<result>) and ERROR_CODE of the JSON API
    static final String OK = "000";
    static final String BAD_REQUEST = "100";
    static final String UNKNOWN_USER = "101";
    static final String NO_DATA = "102";
    static final String UNKNOWN_BOOK = "104";
    static final String LICENCE_REFUSED = "201";
    static final String SHARE_LIMIT = "202";
    static final String NO_SESSION = "301";
    static final String BAD_NONCE = "302";
    static final String BAD_MESSAGE = "901";

    private final int requestedPort;
    private final File accountsFile;
    private HttpServer server;
    private ExecutorService executor;

    private final SecureRandom random = new SecureRandom();
    private final String certificate;
    private final byte[] coverPng = placeholderPng(60, 80);

    private final Map<String, JsonObject> readPositions = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> highlights = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> bookmarks = new ConcurrentHashMap<>();
    private final Map<String, int[]> shareCounts = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<JsonObject> shares = new ArrayList<>();

    static final class Session {
        final String nonce;
        byte[] key;
        String userId;

        Session(String nonce) {
            this.nonce = nonce;
        }
    }

    public StubServer(int port, File accountsFile) {
        this.requestedPort = port;
        this.accountsFile = accountsFile;
        // Random bytes each start, not a certificate; handshake-init hands them out as
        // rhksd.km.cert, and no key is ever wrapped with them.
        byte[] cert = new byte[32];
        random.nextBytes(cert);
        this.certificate = Base64.getEncoder().encodeToString(cert);
    }

    public void start() throws IOException {
        // Bound to the loopback address only, so unlike the real hosts it takes no connections
        // from other machines; port 0 picks a free port, which getPort then reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File accounts = new File(args.length > 1 ? args[1] : "stubs/server/accounts.txt");
        StubServer stub = new StubServer(port, accounts);
        stub.start();
        System.out.println("stub server on http://localhost:" + stub.getPort() + " (accounts: " + accounts.getPath() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            switch (path) {
                case "/wb/researchAuth": researchAuth(ex); break;
                case "/ServerApi/userLoginCheck.do": userLoginCheck(ex); break;
                case "/ServerApi/selectAutoUpdateInfoByKey.do": versionCheck(ex); break;
                case "/ServerApi/saveUserReadPos.do": saveReadPos(ex); break;
                case "/ServerApi/getUserReadPos.do": getReadPos(ex); break;
                case "/ServerApi/saveHighLightData.do": saveList(ex, highlights, "hilite_data"); break;
                case "/ServerApi/getHighLightData.do": getList(ex, highlights); break;
                case "/ServerApi/saveBookMarkData.do": saveList(ex, bookmarks, "bookmark_data"); break;
                case "/ServerApi/getBookMarkData.do": getList(ex, bookmarks); break;
                case "/ServerApi/getBookInfo.do": bookInfo(ex); break;
                case "/ServerApi/callSNS.do": callSns(ex); break;
                case "/ServerApi/getPushStatus.do": pushStatus(ex); break;
                case "/ServerApi/logOut.do": logOut(ex); break;
                case "/mapp/appPushWithFriendsProc.do": pushToFriends(ex); break;
                case "/ServerApi/handShakeInit.do":
                case "/ServerApi/handShakeKex.do":
                case "/ServerApi/userLogin.do":
                case "/ServerApi/selectLicenseInfo.do":
                case "/ServerApi/getLicenseExist.do":
                case "/ServerApi/setLicenseActivated.do":
                case "/ServerApi/setLicenseRead.do":
                case "/ServerApi/getLicenseKey.do":
                case "/ServerApi/getShareDataCount.do": licenceMessage(ex); break;
                case "/RHKSD-license-managing-server2/cover.jsp":
                    ex.getResponseHeaders().add("Location", baseUrl(ex) + "/images/cover.png");
                    ex.getResponseHeaders().add("Cache-Control", "no-store");
                    ex.sendResponseHeaders(302, -1);
                    break;
                case "/images/cover.png":
                case "/shareImage.do": send(ex, 200, "image/png", coverPng); break;
                case "/thumbnail.do":
                    // thumbnails come with store books, and this server hands out none
                    send(ex, 404, "text/plain; charset=UTF-8", "no thumbnails here".getBytes(StandardCharsets.UTF_8));
                    break;
                case "/mmem/join.do": page(ex, "Join", "Sign-up is not offered here: the accounts are those listed in accounts.txt."); break;
                case "/mmem/terms.do": page(ex, "Terms and conditions", "The terms and conditions are not part of this server."); break;
                case "/mmem/findId.do": page(ex, "Find ID", "The accounts are those listed in accounts.txt."); break;
                case "/mapp/friendList.do": page(ex, "Friends", "No friends yet."); break;
                case "/mapp/noticeList.do": page(ex, "Notices", "No notices."); break;
                case "/mapp/noticeView.do": page(ex, "Notice", "No notice " + esc(query(ex).getOrDefault("idx", "")) + "."); break;
                case "/mapp/socialStoryList.do": page(ex, "Social story", "No stories."); break;
                case "/mapp/socialStoryView.do": page(ex, "Social story", "No story " + esc(query(ex).getOrDefault("idx", "")) + "."); break;
                case "/mapp/sharePage.do": sharePage(ex); break;
                case "/ServerApi/mallAutoLogin.do": page(ex, "Mall", "The mall is not part of this server."); break;
                default: send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- sign-in -------------------------------------------------------------------------------

    private void researchAuth(HttpExchange ex) throws IOException {
        Map<String, String> q = params(ex);
        String userId = q.get("wbuser");
        String hash = q.get("hash");
        boolean ok = false;
        String password = accounts().get(userId);
        if (password != null && hash != null) {
            ok = hash.trim().equals(passwordHash(userId, password));
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><IAM><ServiceRequest>" + ok + "</ServiceRequest></IAM>";
        send(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    static String passwordHash(String userId, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((userId + password + SALT).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void userLoginCheck(HttpExchange ex) throws IOException {
        Map<String, String> q = params(ex);
        String userId = q.get("userid");
        String password = accounts().get(userId);
        boolean ok = password != null && password.equals(q.get("userpw"));
        JsonObject json = new JsonObject();
        json.addProperty("login_res", ok ? "Y" : "N");
        json.addProperty("user_data", ok ? userId : "");
        sendJson(ex, json);
    }

    private void logOut(HttpExchange ex) throws IOException {
        String userId = params(ex).get("member_no");
        if (!accounts().containsKey(userId)) {
            sendJson(ex, result(UNKNOWN_USER, "unknown user"));
            return;
        }
        sessions.values().removeIf(s -> userId.equals(s.userId));
        sendJson(ex, result(OK, ""));
    }

    // ---- version check, push ---------------------------------------------------------------------

    private void versionCheck(HttpExchange ex) throws IOException {
        Map<String, String> q = params(ex);
        String lastVersion = setting("lastVersion");
        String mustUpdate = setting("mustUpdate");
        JsonObject json = result(OK, "");
        // without a setting the newest version known is the one asking
        json.addProperty("lastVersion", lastVersion != null ? lastVersion : q.getOrDefault("app_version", ""));
        json.addProperty("mustUpdate", mustUpdate != null ? mustUpdate : "N");
        sendJson(ex, json);
    }

    private void pushStatus(HttpExchange ex) throws IOException {
        if (!accounts().containsKey(params(ex).get("member_no"))) {
            sendJson(ex, result(UNKNOWN_USER, "unknown user"));
            return;
        }
        JsonObject setting = new JsonObject();
        setting.addProperty("PUSH", 1);
        setting.addProperty("PUSH_SOUND", 1);
        setting.addProperty("PUSH_VIBRATOR", 1);
        setting.addProperty("PUSH_TIMER", 0);
        setting.addProperty("PUSH_START_TIME_HOUR", 22);
        setting.addProperty("PUSH_START_TIME_MINUTE", 0);
        setting.addProperty("PUSH_END_TIME_HOUR", 7);
        setting.addProperty("PUSH_END_TIME_MINUTE", 0);
        JsonObject json = result(OK, "");
        json.add("push_setting", setting);
        sendJson(ex, json);
    }

    private void pushToFriends(HttpExchange ex) throws IOException {
        // push delivery is not part of this server: the request is taken and nothing is sent
        sendJson(ex, result(params(ex).get("member_nos") == null ? BAD_REQUEST : OK, ""));
    }

    // ---- read position, highlights, bookmarks, book info ---------------------------------------

    private void saveReadPos(HttpExchange ex) throws IOException {
        JsonObject in = jsonParam(ex);
        String userId = str(in, "userid");
        String bookId = str(in, "ebookid");
        if (!accounts().containsKey(userId)) {
            sendJson(ex, result(UNKNOWN_USER, "unknown user"));
            return;
        }
        if (bookId.isEmpty()) {
            sendJson(ex, result(BAD_REQUEST, "no book id"));
            return;
        }
        JsonObject pos = new JsonObject();
        pos.addProperty("page_num", str(in, "page_num"));
        pos.addProperty("offset", str(in, "offset"));
        pos.addProperty("offset_data", str(in, "offset_data"));
        readPositions.put(userId + "\n" + bookId, pos);
        sendJson(ex, result(OK, ""));
    }

    private void getReadPos(HttpExchange ex) throws IOException {
        Map<String, String> q = params(ex);
        if (!accounts().containsKey(q.get("userid"))) {
            sendJson(ex, result(UNKNOWN_USER, "unknown user"));
            return;
        }
        JsonObject pos = readPositions.get(q.get("userid") + "\n" + q.get("ebookid"));
        if (pos == null) {
            sendJson(ex, result(NO_DATA, "no read position"));
            return;
        }
        JsonObject json = result(OK, "");
        for (Map.Entry<String, JsonElement> e : pos.entrySet()) {
            json.add(e.getKey(), e.getValue());
        }
        sendJson(ex, json);
    }

    private void saveList(HttpExchange ex, Map<String, JsonArray> store, String listName) throws IOException {
        JsonObject in = jsonParam(ex);
        String userId = str(in, "user_info");
        String bookId = str(in, "book_id");
        if (!accounts().containsKey(userId)) {
            sendJson(ex, result(UNKNOWN_USER, "unknown user"));
            return;
        }
        if (bookId.isEmpty() || !(in.get(listName) instanceof JsonArray)) {
            sendJson(ex, result(BAD_REQUEST, "no book id or no " + listName));
            return;
        }
        // the app sends the whole list each time: it replaces the stored one
        store.put(userId + "\n" + bookId, in.getAsJsonArray(listName).deepCopy());
        sendJson(ex, result(OK, ""));
    }

    private void getList(HttpExchange ex, Map<String, JsonArray> store) throws IOException {
        Map<String, String> q = params(ex);
        if (!accounts().containsKey(q.get("userid"))) {
            sendJson(ex, result(UNKNOWN_USER, "unknown user"));
            return;
        }
        JsonArray items = store.get(q.get("userid") + "\n" + q.get("ebookid"));
        JsonObject json = result(OK, "");
        json.add("items", items != null ? items.deepCopy() : new JsonArray());
        sendJson(ex, json);
    }

    private void bookInfo(HttpExchange ex) throws IOException {
        String bookId = params(ex).get("ebookid");
        // books.txt beside accounts.txt: bookId|title|author|publisher
        for (String line : lines(new File(accountsFile.getAbsoluteFile().getParentFile(), "books.txt"))) {
            String[] f = line.split("\\|", -1);
            if (f.length == 4 && f[0].trim().equals(bookId)) {
                JsonObject json = result(OK, "");
                json.addProperty("title", f[1].trim());
                json.addProperty("author", f[2].trim());
                json.addProperty("publisher", f[3].trim());
                sendJson(ex, json);
                return;
            }
        }
        sendJson(ex, result(UNKNOWN_BOOK, "unknown book"));
    }

    // ---- SNS share -----------------------------------------------------------------------------

    private void callSns(HttpExchange ex) throws IOException {
        JsonObject in = jsonParam(ex);
        String userId = str(in, "userid");
        String type = str(in, "ContentType");
        if (!accounts().containsKey(userId)) {
            sendJson(ex, result(UNKNOWN_USER, "unknown user"));
            return;
        }
        if (str(in, "ebookid").isEmpty() || !(type.equals("1") || type.equals("2"))) {
            sendJson(ex, result(BAD_REQUEST, "bad request"));
            return;
        }
        JsonObject share = new JsonObject();
        share.addProperty("userid", userId);
        share.addProperty("ebookid", str(in, "ebookid"));
        share.addProperty("type", type);
        share.addProperty("comment", decode(str(in, "comment")));
        // text arrives URL-encoded, an image as its URL
        share.addProperty("content", type.equals("1") ? decode(str(in, "share_content")) : str(in, "share_content"));
        int id;
        synchronized (shares) {
            shares.add(share);
            id = shares.size();
        }
        JsonObject json = result(OK, "");
        json.addProperty("SHARE_PAGE", baseUrl(ex) + "/mapp/sharePage.do?id=" + id);
        sendJson(ex, json);
    }

    private void sharePage(HttpExchange ex) throws IOException {
        JsonObject share = null;
        try {
            int id = Integer.parseInt(query(ex).getOrDefault("id", ""));
            synchronized (shares) {
                share = id >= 1 && id <= shares.size() ? shares.get(id - 1) : null;
            }
        } catch (NumberFormatException e) {
            share = null;
        }
        if (share == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "no such share".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String content = share.get("type").getAsString().equals("1")
                ? "<blockquote>" + esc(share.get("content").getAsString()) + "</blockquote>"
                : "<p><img src=\"" + esc(share.get("content").getAsString()) + "\" alt=\"shared image\"></p>";
        page(ex, "Shared by " + share.get("userid").getAsString(),
                "Book " + share.get("ebookid").getAsString() + "</p>" + content + "<p>" + esc(share.get("comment").getAsString()));
    }

    // ---- licence protocol ----------------------------------------------------------------------

    private void licenceMessage(HttpExchange ex) throws IOException {
        Element root;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body(ex)));
            root = doc.getDocumentElement();
        } catch (Exception e) {
            sendMessage(ex, "error", null, BAD_MESSAGE, null);
            return;
        }
        String type = root.getAttribute("type");
        String user = root.getAttribute("user");
        Map<String, String> p = new LinkedHashMap<>();
        NodeList list = root.getElementsByTagName("param");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            p.putIfAbsent(e.getAttribute("name"), e.getTextContent());
        }
        String sessionId = cookie(ex);
        Session session = sessionId == null ? null : sessions.get(sessionId);
        if ("true".equals(root.getAttribute("encrypted"))) {
            // values encrypted with the session key of handshake-kex (AES/ECB/PKCS5Padding, Base64)
            if (session == null || session.key == null) {
                sendMessage(ex, type, user, NO_SESSION, null);
                return;
            }
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(session.key, "AES"));
                for (Map.Entry<String, String> e : p.entrySet()) {
                    e.setValue(new String(cipher.doFinal(Base64.getDecoder().decode(e.getValue().trim())), StandardCharsets.UTF_8));
                }
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                sendMessage(ex, type, user, BAD_MESSAGE, null);
                return;
            }
        }
        List<String[]> out = new ArrayList<>();
        String code;
        switch (type) {
            case "handshake-init": {
                byte[] id = new byte[16];
                byte[] nonce = new byte[16];
                random.nextBytes(id);
                random.nextBytes(nonce);
                String newId = hex(id);
                Session s = new Session(hex(nonce));
                sessions.put(newId, s);
                ex.getResponseHeaders().add("Set-Cookie", COOKIE_NAME + "=" + newId + "; Path=/");
                out.add(new String[]{"rhksd.km.cert", certificate});
                out.add(new String[]{"rhksd.secure.nonce", s.nonce});
                code = OK;
                break;
            }
            case "handshake-kex":
                if (session == null) {
                    code = NO_SESSION;
                } else if (!session.nonce.equals(p.get("rhksd.secure.nonce"))) {
                    code = BAD_NONCE;
                } else {
                    // the client's session key, sent as plain Base64 (the stand-in client has no PKI)
                    byte[] key;
                    try {
                        key = Base64.getDecoder().decode(p.getOrDefault("rhksd.session.key", "").trim());
                    } catch (IllegalArgumentException e) {
                        key = new byte[0];
                    }
                    if (key.length == 16 || key.length == 24 || key.length == 32) {
                        session.key = key;
                        code = OK;
                    } else {
                        code = BAD_MESSAGE;
                    }
                }
                break;
            case "user-login": {
                String userId = p.get("rhksd.user.id");
                String password = accounts().get(userId);
                if (session == null || session.key == null) {
                    code = NO_SESSION;
                } else if (password == null || !password.equals(p.get("rhksd.user.passwd"))) {
                    code = UNKNOWN_USER;
                } else {
                    session.userId = userId;
                    code = OK;
                }
                break;
            }
            case "get-sharedata-count":
                code = shareCount(session, p, out);
                break;
            default:
                // select-license-info, get-license-exist, licence keys, activate/read: no licence here
                code = LICENCE_REFUSED;
        }
        sendMessage(ex, type, user, code, out);
    }

    private String shareCount(Session session, Map<String, String> p, List<String[]> out) {
        String userId = p.get("rhksd.user.id");
        String productId = p.get("rhksd.product.id");
        if (session == null || session.userId == null || !session.userId.equals(userId)) {
            return NO_SESSION;
        }
        if (productId == null) {
            return BAD_MESSAGE;
        }
        int imageMax = Integer.parseInt(settingOr("imageShareMax", "10"));
        int textMax = Integer.parseInt(settingOr("textShareMax", "1000"));
        int[] counts;
        synchronized (shareCounts) {
            counts = shareCounts.computeIfAbsent(userId + "\n" + productId, k -> new int[2]);
            String sp = p.get("rhksd.count.sp");
            if (sp != null) {
                int which = "1".equals(sp) ? 0 : 1;
                int max = which == 0 ? imageMax : textMax;
                int value;
                try {
                    value = Integer.parseInt(p.getOrDefault("rhksd.count.val", ""));
                } catch (NumberFormatException e) {
                    return BAD_MESSAGE;
                }
                if (max != -1 && counts[which] + value > max) {
                    return SHARE_LIMIT;
                }
                counts[which] += value;
            }
            out.add(new String[]{"image.share.count", String.valueOf(counts[0])});
            out.add(new String[]{"image.share.countmax", String.valueOf(imageMax)});
            out.add(new String[]{"text.share.byte", String.valueOf(counts[1])});
            out.add(new String[]{"text.share.bytemax", String.valueOf(textMax)});
        }
        return OK;
    }

    private void sendMessage(HttpExchange ex, String type, String user, String code, List<String[]> params) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rhksd-message type=\"");
        sb.append(esc(type)).append('"');
        if (user != null && !user.isEmpty()) {
            sb.append(" user=\"").append(esc(user)).append('"');
        }
        sb.append("><result>").append(code).append("</result>");
        if (params != null) {
            for (String[] nv : params) {
                sb.append("<param name=\"").append(esc(nv[0])).append("\" index=\"0\">").append(esc(nv[1])).append("</param>");
            }
        }
        sb.append("</rhksd-message>");
        send(ex, 200, "application/xml; charset=UTF-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String kv = part.trim();
            if (kv.startsWith(COOKIE_NAME + "=")) {
                return kv.substring(COOKIE_NAME.length() + 1);
            }
        }
        return null;
    }

    // ---- settings and files ----------------------------------------------------------------------

    /** System property "stubserver.NAME", else NAME in server.properties beside accounts.txt. */
    private String setting(String name) {
        String value = System.getProperty("stubserver." + name);
        if (value != null) {
            return value;
        }
        File file = new File(accountsFile.getAbsoluteFile().getParentFile(), "server.properties");
        if (!file.isFile()) {
            return null;
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            return null;
        }
        return props.getProperty(name);
    }

    private String settingOr(String name, String fallback) {
        String value = setting(name);
        return value != null ? value.trim() : fallback;
    }

    /** accounts.txt: one "id:password" a line; blank lines and lines starting with # are skipped. */
    private Map<String, String> accounts() {
        Map<String, String> map = new HashMap<>();
        for (String line : lines(accountsFile)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                map.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        return map;
    }

    private static List<String> lines(File file) {
        List<String> out = new ArrayList<>();
        if (!file.isFile()) {
            return out;
        }
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                    out.add(line);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        return out;
    }

    // ---- HTTP helpers --------------------------------------------------------------------------

    private static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        return parseForm(ex.getRequestURI().getRawQuery());
    }

    /** Query parameters, and the fields of a form-encoded body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = query(ex);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            map.putAll(parseForm(new String(body(ex), StandardCharsets.UTF_8)));
        }
        return map;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(name), decode(value));
        }
        return map;
    }

    /** The JSON document of the form field "param"; an empty object when it is missing or not JSON. */
    private static JsonObject jsonParam(HttpExchange ex) throws IOException {
        String param = params(ex).get("param");
        try {
            JsonElement e = JsonParser.parseString(param == null ? "" : param);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static JsonObject result(String code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("ERROR_CODE", code);
        json.addProperty("ERROR_MSG", message);
        return json;
    }

    private static String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort());
    }

    private static void sendJson(HttpExchange ex, JsonObject json) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void page(HttpExchange ex, String title, String text) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", contentType);
        ex.getResponseHeaders().add("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ---- placeholder cover ---------------------------------------------------------------------

    /** A grey PNG with a darker frame, RGB, 8 bits a sample. */
    static byte[] placeholderPng(int width, int height) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                boolean frame = x < 2 || y < 2 || x >= width - 2 || y >= height - 2;
                int v = frame ? 0x80 : 0xD0;
                raw.write(v);
                raw.write(v);
                raw.write(v);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.writeBytes(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
