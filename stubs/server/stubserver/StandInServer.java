// Stand-in for the app's backend (the unreachable *.example hosts): see the class comment.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend: the *.example hosts named in the code (www.app.example, www.app-server.example,
 * www.backend.example, www.host.example) can't be reached, so this server does their real work in memory: accounts and
 * sub-accounts, SMS codes (logged to stdout instead of sent), tokens, uploads (kept in a temp dir and served back),
 * drafts and orders with their review status, counters, search and its history, notices. It starts from seed.json
 * beside this class. The app reaches it as its HTTP proxy (http.proxyHost/http.proxyPort), so requests come in proxy
 * form and the Host header names the host; the chat SDK's hosts go to ChatDesk. For https URLs the app's HTTPS proxy
 * setting (https.proxyHost/https.proxyPort) points at tlsPort(): a CONNECT there opens a tunnel to the same handlers
 * behind TLS, with the certificate in stand-in.p12 beside this class (which the app's JVM takes as its trust store). The head office's review is another
 * program: it calls /admin/order/status (order_num, order_status 1..4, nopass_reason), /admin/site/approve
 * (site_principal_tel), /admin/notice (notice_title, notice_text, network_id: a station or 0 for all) and
 * /admin/version (vnum, to publish a new app version).
 */
public final class StandInServer {
    static final int OK = 200001, FAIL = 400001, TOKEN_ERROR = 1011, PAGE = 10, MAX_CHILDREN = 5;
    static final Set<String> APP_HOSTS = Set.of("www.app.example", "www.app-server.example", "www.backend.example", "www.host.example");
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, Long> CODE_SENT = new ConcurrentHashMap<>();
    static final long CODE_LIFE = 5 * 60_000; // how long an SMS code is good for
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicInteger FILES = new AtomicInteger();

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private final Path store;
    private final JsonObject seed;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>(), cars = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Long> verified = new HashMap<>();
    private final Set<String> overTls = ConcurrentHashMap.newKeySet();
    private final List<JsonObject> orders = new ArrayList<>(), drafts = new ArrayList<>(), history = new ArrayList<>(),
            notices = new ArrayList<>(), banners = new ArrayList<>();
    private final ChatDesk chat = new ChatDesk();
    private XmppDesk xmpp;
    private int seq = 1000;
    private final Set<String> noData = ConcurrentHashMap.newKeySet();

    /** Starts a server on the port (0 = any free port) of the loopback address. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The last SMS code "sent" to the phone, or null. */
    public static String lastCode(String phone) {
        return CODES.get(phone);
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server listening on 127.0.0.1:" + server.port() + ", its HTTPS proxy on port " + server.tlsPort() + ", XMPP on port " + server.xmpp().port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The port taking CONNECT for https URLs (the one after port(), or any free one if that was 0). */
    public int tlsPort() {
        return tunnel.getLocalPort();
    }

    /** The XMPP server and the agents' desk, started on first use. */
    public synchronized XmppDesk xmpp() {
        if (xmpp == null) xmpp = new XmppDesk(chat.data.getAsJsonArray("agents"));
        return xmpp;
    }

    /** The chat desk's record of an agent session, by the id putStatistics gave. */
    public JsonObject chatSession(String id) {
        return chat.session(id);
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
        if (xmpp != null) xmpp.stop();
    }

    /** The head office's repair ("1") or maintenance ("2") types, for tests; with none, the type list answers with no data. */
    public JsonArray types(String type) {
        return seed.getAsJsonArray("1".equals(type) ? "repair_types" : "keep_types");
    }

    /** From now on the path's successful replies leave out "data", as a broken backend would; for tests. */
    public void dropData(String path) {
        noData.add(path);
    }

    /** Whether the last request to the host and path (e.g. "www.app.example/api/login") came over TLS, for tests. */
    public boolean overTls(String hostAndPath) {
        return overTls.contains(hostAndPath);
    }

    /** The chat desk's robot session (saved messages, rating), for tests; null if unknown. */
    public JsonObject robotSession(String id) {
        return chat.robotSession(id);
    }

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        }
        store = Files.createTempDirectory("stand-in-uploads");
        seedData();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.setExecutor(pool);
        https.createContext("/", this::handle);
        https.start();
        tunnel = new ServerSocket(port == 0 ? 0 : port + 1, 0, InetAddress.getLoopbackAddress());
        pool.execute(this::tunnels);
    }

    private static SSLContext tls() throws IOException {
        char[] password = "stand-in".toCharArray();
        try (InputStream in = StandInServer.class.getResourceAsStream("stand-in.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    // ---------------------------------------------------------------- HTTPS proxy

    private void tunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                pool.execute(() -> connect(client));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Answers a CONNECT and then pipes the bytes both ways between the app and the TLS side. */
    private void connect(Socket client) {
        try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int c = in.read();
                if (c < 0) return;
                head.append((char) c);
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
            pool.execute(() -> {
                try (client) {
                    server.getInputStream().transferTo(client.getOutputStream());
                } catch (IOException e) {
                    // either side hung up
                }
            });
            in.transferTo(server.getOutputStream());
        } catch (IOException e) {
            // either side hung up
        }
    }

    // ---------------------------------------------------------------- seed

    private void seedData() {
        for (JsonElement e : seed.getAsJsonArray("stations")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            JsonArray children = s.remove("children").getAsJsonArray();
            JsonObject main = newAccount(s, 1);
            for (JsonElement c : children) newAccount(c.getAsJsonObject().deepCopy(), main.get("uuid").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("cars")) {
            JsonObject c = e.getAsJsonObject();
            c.getAsJsonObject("car").addProperty("uuid", id());
            c.getAsJsonObject("customer").addProperty("uuid", id());
            cars.put(c.getAsJsonObject("car").get("car_frame_num").getAsString(), c);
        }
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("uuid", id());
            n.addProperty("network_id", "0");
            n.addProperty("notice_status", "1");
            notices.add(n);
        }
        int i = 0;
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("uuid", id());
            b.addProperty("banner_status", "1");
            b.addProperty("banner_orders", String.valueOf(++i));
            b.addProperty("add_at", now());
            banners.add(b);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Req r = new Req();
            o.entrySet().forEach(en -> r.p.put(en.getKey(), en.getValue().getAsString()));
            JsonObject order = newRecord(byTel(r.get("station")));
            step1(order, r);
            step2(order, r);
            order.addProperty("order_status", o.get("order_status").getAsInt());
            order.addProperty("nopass_reason", r.get("nopass_reason"));
            orders.add(0, order);
        }
    }

    private JsonObject newAccount(JsonObject a, int pid) {
        a.addProperty("uuid", id());
        a.addProperty("pid", pid);
        a.addProperty("_pwd", a.has("password") ? a.remove("password").getAsString() : "");
        if (!a.has("head_icon")) a.addProperty("head_icon", "/static/avatar.png"); // a placeholder until one is uploaded
        for (String k : new String[]{"site_principal_emal", "site_license", "site_principal_cardup", "site_principal_carddown"}) {
            if (!a.has(k)) a.addProperty(k, "");
        }
        if (!a.has("site_zlzm")) a.add("site_zlzm", new JsonArray());
        if (!a.has("site_principal")) a.addProperty("site_principal", str(a, "nickname"));
        if (!a.has("approve_flag")) a.addProperty("approve_flag", "1");
        a.addProperty("site_submit_at", now());
        accounts.put(a.get("uuid").getAsString(), a);
        return a;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            // For a request in proxy form, HTTP/1.1 has a proxy take the host from the absolute
            // request URI and ignore the Host header. This code does the reverse: the Host header
            // wins, and the URI's host is used only when that header is missing.
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = String.valueOf(ex.getRequestURI().getHost());
            // Dropping the port means a request for any port of a known host reaches the same
            // handlers, where a real proxy would forward it to that port.
            host = host.replaceAll(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath();
            if (ex instanceof HttpsExchange) overTls.add(host + path);
            else overTls.remove(host + path);
            if (ChatDesk.HOSTS.contains(host) && !path.startsWith("/static/") && !path.startsWith("/upload/")) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(path.equals("/admin/agent/send") ? xmpp().admin(read(ex)) : chat.handle(host, path, read(ex))).getBytes(UTF_8));
            } else if (!APP_HOSTS.contains(host) && !ChatDesk.HOSTS.contains(host)) {
                send(ex, 404, "text/plain", ("unknown host " + host).getBytes(UTF_8));
            } else if (path.startsWith("/api/") || path.startsWith("/admin/")) {
                Req r = read(ex);
                JsonObject out = new JsonObject();
                try {
                    Res res;
                    synchronized (this) {
                        res = api(path, r);
                    }
                    out.addProperty("status", OK);
                    out.addProperty("msg", res.msg);
                    if (!noData.contains(path)) out.add("data", res.data instanceof JsonElement ? (JsonElement) res.data : GSON.toJsonTree(res.data));
                } catch (Fail f) {
                    out.addProperty("status", f.status);
                    out.addProperty("msg", f.getMessage());
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(UTF_8));
            } else {
                serveFile(ex, path);
            }
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String type = name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        Path file = store.resolve(name);
        if (path.startsWith("/upload/") && !name.isEmpty() && Files.isRegularFile(file)) {
            send(ex, 200, type, Files.readAllBytes(file));
            return;
        }
        try (InputStream in = path.startsWith("/static/") ? StandInServer.class.getResourceAsStream("static/" + name) : null) {
            if (in == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            else send(ex, 200, type, in.readAllBytes());
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) {
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                String name = attr(part, "name"), file = attr(part, "filename");
                if (h < 0 || name == null) continue;
                String content = part.substring(h + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                byte[] bytes = content.getBytes(ISO_8859_1);
                if (file == null) r.p.put(name, new String(bytes, UTF_8));
                else r.files.put(name, save(file, bytes));
            }
        } else {
            form(r, new String(body, UTF_8));
        }
        String token = ex.getRequestHeaders().getFirst("token");
        r.token = token != null ? token : r.get("token");
        return r;
    }

    private static String attr(String part, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(part.substring(0, Math.max(0, part.indexOf("\r\n\r\n"))));
        return m.find() ? m.group(1) : null;
    }

    /**
     * Unlike standard form decoding, which keeps a name with no "=" (with an empty value) and
     * keeps every repeat of a name, this drops pairs without "=" or with an empty name. A repeated
     * name keeps only its last value, since the pairs go into a HashMap.
     */
    private static void form(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private String save(String fileName, byte[] bytes) throws IOException {
        String ext = fileName.matches(".*\\.\\w+$") ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
        String name = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_" + FILES.incrementAndGet() + ext;
        Files.write(store.resolve(name), bytes);
        return "/upload/" + name;
    }

    // ---------------------------------------------------------------- API

    private Res api(String path, Req r) {
        switch (path) {
            // ---- before login
            case "/api/login": {
                JsonObject a = byTel(r.need("site_principal_tel", "手机号"));
                if (a == null || !str(a, "_pwd").equals(r.get("site_password"))) throw new Fail("手机号或密码错误");
                return logIn(a);
            }
            case "/api/login/msg": {
                JsonObject a = byTel(r.need("site_principal_tel", "手机号"));
                if (a == null) throw new Fail("该手机号未注册");
                useCode(r.get("verify_code"), a.get("site_principal_tel").getAsString());
                return logIn(a);
            }
            case "/api/code": {
                String tel = r.need("site_principal_tel", "手机号");
                if (!tel.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
                String code = String.format("%06d", RANDOM.nextInt(1_000_000));
                CODES.put(tel, code);
                CODE_SENT.put(tel, System.currentTimeMillis());
                System.out.println("SMS code for " + tel + ": " + code);
                return new Res("验证码已发送", null);
            }
            case "/api/region":
                return new Res("获取成功", seed.get("regions"));
            case "/api/region/province": {
                JsonArray list = new JsonArray();
                for (JsonElement p : seed.getAsJsonArray("regions")) {
                    list.add(pick(p.getAsJsonObject(), "code", "fullName"));
                }
                return new Res("获取成功", list);
            }
            case "/api/register/shenfenzheng": {
                String name = r.need("site_name", "网点名称"), idcard = r.need("site_principal_idcard", "身份证号");
                if (!idcard.matches("\\d{17}[\\dXx]")) throw new Fail("身份证号格式不正确");
                for (JsonObject a : accounts.values()) {
                    if (idcard.equalsIgnoreCase(str(a, "site_principal_idcard"))) throw new Fail("该身份证号已注册");
                    if (name.equals(str(a, "site_name")) && pid(a) == 1) throw new Fail("该网点名称已注册");
                }
                return new Res("验证通过", null);
            }
            case "/api/register": {
                String tel = r.need("site_principal_tel", "手机号");
                if (byTel(tel) != null) throw new Fail("该手机号已注册");
                String pwd = r.need("site_password", "密码");
                useCode(r.get("verify_code"), tel);
                JsonObject a = new JsonObject();
                for (String k : new String[]{"site_principal_tel", "site_name", "site_principal", "site_principal_idcard",
                        "site_province", "site_city", "site_distance"}) {
                    a.addProperty(k, r.get(k));
                }
                a.addProperty("nickname", r.get("site_name"));
                a.addProperty("password", pwd);
                a.addProperty("approve_flag", "0");
                JsonArray zlzm = new JsonArray();
                r.files.forEach((k, v) -> {
                    if (k.startsWith("site_zlzm")) zlzm.add(v);
                });
                a.add("site_zlzm", zlzm);
                newAccount(a, 1);
                return new Res("注册申请已提交，请等待总部审核", null);
            }
            case "/api/login/verifytel": {
                String tel = r.need("site_principal_tel", "手机号");
                if (byTel(tel) == null) throw new Fail("该手机号未注册");
                useCode(r.get("verify_code"), tel);
                verified.put(tel, System.currentTimeMillis());
                return new Res("验证成功", null);
            }
            case "/api/login/forget": {
                String tel = r.need("site_principal_tel", "手机号"), pwd = r.need("new_password", "新密码");
                Long at = verified.remove(tel);
                JsonObject a = byTel(tel);
                if (a == null || at == null || System.currentTimeMillis() - at > 10 * 60_000) throw new Fail("请先验证手机号");
                a.addProperty("_pwd", pwd);
                return new Res("密码重置成功", null);
            }
            case "/api/version":
                return new Res("获取成功", seed.get("version"));
            case "/api/html5/about":
                return new Res("获取成功", seed.getAsJsonObject("html").get("about"));
            case "/api/html5/service":
                return new Res("获取成功", seed.getAsJsonObject("html").get("service"));
            case "/api/html5/item":
                return new Res("获取成功", seed.getAsJsonObject("html").get("item"));
            case "/api/index/banner":
                return new Res("获取成功", list(banners));
            // ---- head office
            case "/admin/order/status": {
                JsonObject o = find(orders, "order_num", r.need("order_num", "订单号"));
                int status = Integer.parseInt(r.need("order_status", "订单状态"));
                if (status < 1 || status > 4) throw new Fail("订单状态应为1-4");
                o.addProperty("order_status", status);
                o.addProperty("nopass_reason", r.get("nopass_reason"));
                return new Res("订单状态已更新", pub(o));
            }
            case "/admin/version":
                seed.getAsJsonObject("version").addProperty("vnum", Integer.parseInt(r.need("vnum", "版本号")));
                return new Res("新版本已发布", seed.get("version"));
            case "/admin/site/approve": {
                JsonObject a = byTel(r.need("site_principal_tel", "手机号"));
                if (a == null) throw new Fail("该手机号未注册");
                a.addProperty("approve_flag", "1");
                return new Res("网点已审核通过", null);
            }
            case "/admin/notice": {
                JsonObject n = obj("uuid", id());
                n.addProperty("notice_title", r.need("notice_title", "公告标题"));
                n.addProperty("notice_text", r.need("notice_text", "公告内容"));
                n.addProperty("public_at", now());
                n.addProperty("network_id", r.get("network_id").isEmpty() ? "0" : r.get("network_id"));
                n.addProperty("notice_status", "1");
                notices.add(0, n);
                return new Res("公告已发布", pub(n));
            }
            default:
                return account(path, r, me(r));
        }
    }

    /** Endpoints for a logged-in account. */
    private Res account(String path, Req r, JsonObject me) {
        String station = station(me);
        Predicate<JsonObject> mine = o -> station.equals(str(o, "network_id"));
        switch (path) {
            case "/api/account":
                return new Res("获取成功", view(me));
            case "/api/account/headicon": {
                String img = r.files.get("headicon");
                if (img == null) throw new Fail("请选择头像");
                me.addProperty("head_icon", img);
                JsonObject data = new JsonObject();
                data.addProperty("head_icon", img);
                return new Res("头像上传成功", data);
            }
            case "/api/uploadimg": {
                JsonArray list = new JsonArray();
                r.files.values().forEach(v -> list.add(obj("img", v)));
                if (list.size() == 0) throw new Fail("请选择图片");
                return new Res("上传成功", list);
            }
            case "/api/account/notice":
            case "/api/account/fnotice": {
                List<JsonObject> mineNotices = notices.stream()
                        .filter(n -> "0".equals(str(n, "network_id")) || station.equals(str(n, "network_id"))).collect(Collectors.toList());
                if (path.endsWith("fnotice")) return new Res("获取成功", mineNotices.isEmpty() ? JsonNull.INSTANCE : pub(mineNotices.get(0)));
                return new Res("获取成功", list(page(mineNotices, r.get("pageSize"))));
            }
            case "/api/account/edittel": {
                String tel = r.need("site_principal_tel", "新手机号"), code = r.get("verify_code"), old = str(me, "site_principal_tel");
                JsonObject other = byTel(tel);
                if (other != null && other != me) throw new Fail("该手机号已被使用");
                useCode(code, code.equals(CODES.get(tel)) ? tel : old);
                me.addProperty("site_principal_tel", tel);
                return new Res("手机号修改成功", null);
            }
            case "/api/account/editemail":
                me.addProperty("site_principal_emal", r.need("site_principal_emal", "邮箱"));
                return new Res("邮箱修改成功", null);
            case "/api/account/editpwd": {
                String tel = r.need("site_principal_tel", "手机号"), pwd = r.need("new_password", "新密码");
                if (!tel.equals(str(me, "site_principal_tel"))) throw new Fail("手机号与当前账号不符");
                useCode(r.get("verify_code"), tel);
                me.addProperty("_pwd", pwd);
                return new Res("密码修改成功", null);
            }
            case "/api/index/number": {
                List<JsonObject> own = orders.stream().filter(mine).collect(Collectors.toList());
                JsonObject data = new JsonObject();
                data.addProperty("repaire_num", own.stream().filter(o -> "1".equals(str(o, "is_repair"))).count());
                data.addProperty("keep_num", own.stream().filter(o -> "1".equals(str(o, "is_keep"))).count());
                return new Res("获取成功", data);
            }
            case "/api/index/news": {
                List<JsonObject> own = orders.stream().filter(mine).limit(PAGE).collect(Collectors.toList());
                return new Res("获取成功", own.isEmpty() ? new JsonPrimitive("") : list(own));
            }
            case "/api/repairkeep": {
                String status = r.get("order_status");
                List<JsonObject> own = orders.stream().filter(mine)
                        .filter(o -> status.isEmpty() || status.equals(str(o, "order_status"))).collect(Collectors.toList());
                return new Res("获取成功", counted(own, r.get("pageSize"), "已加载全部数据！"));
            }
            case "/api/temporder/draft":
                return new Res("获取成功", counted(drafts.stream().filter(mine).collect(Collectors.toList()), r.get("pageSize"),
                        "暂无缓存订单"));
            case "/api/repairkeep/detail":
                return new Res("获取成功", pub(own(orders, "order_num", r.need("order_num", "订单号"), station)));
            case "/api/temporder/detail":
                return new Res("获取成功", pub(own(drafts, "order_num", r.need("order_num", "订单号"), station)));
            case "/api/repairkeep/getperson": {
                JsonObject car = cars.get(r.need("frame_num", "车架号").toUpperCase());
                if (car == null) throw new Fail("未查询到该车架号的车辆信息");
                return new Res("获取成功", car);
            }
            case "/api/repairkeep/type": {
                String type = r.need("type", "类别");
                JsonArray list = new JsonArray();
                int i = 0;
                for (JsonElement e : seed.getAsJsonArray("1".equals(type) ? "repair_types" : "keep_types")) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject out = obj("uuid", type + (++i));
                    out.addProperty("type_type", type);
                    out.addProperty("type_data", str(t, "type_data"));
                    out.addProperty("type_order", String.valueOf(i));
                    out.addProperty("type_status", "1");
                    out.addProperty("type_price", str(t, "type_price"));
                    list.add(out);
                }
                return new Res("获取成功", list.size() == 0 ? new JsonPrimitive("") : list);
            }
            case "/api/temporder/add1": {
                JsonObject d = newRecord(me);
                step1(d, r);
                drafts.add(0, d);
                return new Res("保存成功", obj("add_id", str(d, "uuid")));
            }
            case "/api/temporder/back_add":
                step1(own(drafts, "uuid", r.need("temp_id", "草稿"), station), r);
                return new Res("保存成功", null);
            case "/api/temporder/add2":
                step2(own(drafts, "uuid", r.need("temp_id", "草稿"), station), r);
                return new Res("保存成功", null);
            case "/api/temporder/addorder":
                submit(own(drafts, "uuid", r.need("temp_id", "草稿"), station), r, false);
                return new Res("订单已提交，等待总部审核", null);
            case "/api/repairkeep/add":
                submit(own(drafts, "uuid", r.need("temp_id", "草稿"), station), r, true);
                return new Res("订单已提交，等待总部审核", null);
            case "/api/repairkeep/update": {
                JsonObject o = own(orders, "order_num", r.need("order_num", "订单号"), station);
                if (o.get("order_status").getAsInt() != 3) throw new Fail("只有未通过的订单可以修改");
                r.p.remove("keep_price");
                step1(o, r);
                if (!str(o, "keep_type").isEmpty()) { // the app sends no keep_price: the total less the parts' repair prices
                    double keep = o.get("total_prices").getAsDouble();
                    for (JsonElement p : o.getAsJsonArray("part")) keep -= p.getAsJsonObject().get("repair_price").getAsDouble();
                    o.addProperty("keep_price", num(String.valueOf(keep), 0.0));
                }
                step2(o, r);
                o.addProperty("order_status", 4);
                return new Res("订单已修改，等待总部审核", null);
            }
            case "/api/search": {
                String text = r.need("search_content", "搜索内容");
                List<JsonObject> found = orders.stream().filter(mine).filter(o -> List.of("order_num", "car_frame_num",
                        "customer_name", "send_person", "clap_result").stream().anyMatch(k -> str(o, k).contains(text)))
                        .collect(Collectors.toList());
                if (num(r.get("pageSize"), 1) == 1) {
                    history.removeIf(h -> text.equals(str(h, "search_content")) && str(me, "uuid").equals(str(h, "search_user_id")));
                    JsonObject h = obj("uuid", id());
                    h.addProperty("search_content", text);
                    h.addProperty("search_network_id", station);
                    h.addProperty("search_user_id", str(me, "uuid"));
                    h.addProperty("search_at", now());
                    history.add(0, h);
                }
                List<JsonObject> page = page(found, r.get("pageSize"));
                if (page.isEmpty()) throw new Fail(found.isEmpty() ? "未搜索到相关订单" : "已加载全部数据！");
                return new Res("搜索成功", list(page));
            }
            case "/api/search/history": {
                List<JsonObject> own = myHistory(me).stream().limit(num(r.get("count"), 6)).collect(Collectors.toList());
                if (own.isEmpty()) throw new Fail("无搜索历史记录！");
                return new Res("获取成功", list(own));
            }
            case "/api/search/clear":
                history.removeAll(myHistory(me));
                return new Res("搜索历史已清空", list(myHistory(me)));
            default:
                return mainAccount(path, r, me);
        }
    }

    /** Endpoints only a main account (pid 1) may use. */
    private Res mainAccount(String path, Req r, JsonObject me) {
        if (!List.of("/api/account/chid", "/api/account/addchid", "/api/account/editchid", "/api/account/delchid",
                "/api/account/editdata").contains(path)) {
            throw new Fail("接口不存在：" + path);
        }
        if (pid(me) != 1) throw new Fail("子账号无此权限");
        String uuid = str(me, "uuid");
        List<JsonObject> children = accounts.values().stream().filter(a -> uuid.equals(str(a, "pid"))).collect(Collectors.toList());
        switch (path) {
            case "/api/account/chid": {
                JsonArray list = new JsonArray();
                for (JsonObject c : page(children, r.get("pageSize"))) {
                    list.add(pick(c, "uuid", "pid", "site_submit_at", "site_principal_tel", "site_principal", "site_principal_emal", "nickname"));
                }
                return new Res("获取成功", list);
            }
            case "/api/account/addchid": {
                if (children.size() >= MAX_CHILDREN) throw new Fail("最多只能添加" + MAX_CHILDREN + "个子账号");
                JsonObject c = new JsonObject();
                editChild(c, r, true);
                newAccount(c, Integer.parseInt(uuid));
                return new Res("子账号添加成功", null);
            }
            case "/api/account/editchid":
                editChild(find(children, "uuid", r.need("chid_id", "子账号")), r, false);
                return new Res("子账号修改成功", null);
            case "/api/account/delchid": {
                JsonObject c = find(children, "uuid", r.need("chid_id", "子账号"));
                accounts.remove(str(c, "uuid"));
                tokens.values().remove(str(c, "uuid"));
                return new Res("子账号已删除", null);
            }
            default:
                for (String k : new String[]{"site_license", "site_principal_cardup", "site_principal_carddown"}) {
                    me.addProperty(k, r.need(k, "资料图片"));
                }
                return new Res("资料修改成功", null);
        }
    }

    private void editChild(JsonObject c, Req r, boolean isNew) {
        String name = r.need("childname", "姓名"), tel = r.need("childtel", "手机号"), pwd = r.get("childpass");
        JsonObject other = byTel(tel);
        if (other != null && other != c) throw new Fail("该手机号已被使用");
        if (isNew && pwd.isEmpty()) throw new Fail("请输入密码");
        c.addProperty("nickname", name);
        c.addProperty("site_principal", name);
        c.addProperty("site_principal_tel", tel);
        c.addProperty("site_principal_emal", r.get("childemail"));
        if (isNew) c.addProperty("password", pwd);
        else if (!pwd.isEmpty()) c.addProperty("_pwd", pwd);
    }

    // ---------------------------------------------------------------- orders

    private JsonObject newRecord(JsonObject me) {
        JsonObject o = obj("uuid", id());
        o.addProperty("order_num", new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.get("uuid").getAsString());
        o.addProperty("network_id", station(me));
        o.addProperty("order_at", now());
        o.addProperty("order_status", 0);
        o.addProperty("nopass_reason", "");
        o.add("part", new JsonArray());
        o.add("order_img", new JsonArray());
        for (String k : new String[]{"is_self", "send_person", "send_person_tel", "send_person_idcard", "send_person_province",
                "send_person_city", "send_person_distance", "send_person_detail", "get_person", "province", "city", "distance"}) {
            o.addProperty(k, "");
        }
        return o;
    }

    /** Car, check result, times, price, repair and maintenance content. */
    private void step1(JsonObject o, Req r) {
        String frame = r.need("frame_num", "车架号").toUpperCase(), service = r.need("service_content", "服务内容");
        JsonObject car = cars.get(frame);
        if (car == null) throw new Fail("未查询到该车架号的车辆信息");
        o.addProperty("car_frame_num", frame);
        o.addProperty("customer_id", str(car.getAsJsonObject("customer"), "uuid"));
        o.addProperty("customer_name", str(car.getAsJsonObject("customer"), "customer_name"));
        o.addProperty("clap_result", r.get("clap_result"));
        o.addProperty("send_repair_at", r.get("send_repair_time"));
        o.addProperty("repair_start_at", r.get("repair_start_time"));
        o.addProperty("over_at", r.get("over_time"));
        o.addProperty("total_prices", num(r.get("total_prices"), 0.0));
        boolean repair = service.contains("1"), keep = service.contains("2");
        o.addProperty("is_repair", repair ? "1" : "2");
        o.addProperty("is_keep", keep ? "1" : "2");
        o.addProperty("repair_type", repair ? r.get("repair_type") : "");
        o.addProperty("repair_descripe", repair ? r.get("repair_discripe") : "");
        JsonArray parts = new JsonArray();
        if (repair && !r.get("repair_part").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(r.get("repair_part")).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject(), part = obj("uuid", id());
                part.addProperty("order_num", str(o, "order_num"));
                part.addProperty("part_name", str(in, "part_name"));
                part.addProperty("repair_price", in.has("repair_price") ? in.get("repair_price").getAsDouble() : 0);
                part.addProperty("part_descripe", str(in, "part_descripe"));
                part.addProperty("repair_status", "1");
                parts.add(part);
            }
        }
        o.add("part", parts);
        o.addProperty("keep_type", keep ? r.get("keep_type") : "");
        o.addProperty("keep_descripe", keep ? r.get("keep_discripe") : "");
        if (!keep) o.addProperty("keep_price", "");
        else if (r.p.containsKey("keep_price")) o.addProperty("keep_price", num(r.get("keep_price"), 0.0));
        else if (!o.has("keep_price")) o.addProperty("keep_price", "");
    }

    /** Who brings the car (the station itself, is_self 1, or another person, 2), region and photos. */
    private void step2(JsonObject o, Req r) {
        String self = r.get("is_self");
        if (!self.equals("1") && !self.equals("2")) throw new Fail("请选择送修人");
        o.addProperty("is_self", self);
        String[][] fields = {{"send_person_name", "send_person"}, {"send_person_tel", "send_person_tel"},
                {"send_repair_idcard", "send_person_idcard"}, {"send_repair_detail", "send_person_detail"}, {"get_person", "get_person"},
                {"send_repair_province", "send_person_province"}, {"send_repair_city", "send_person_city"},
                {"send_repair_distance", "send_person_distance"}};
        for (String[] f : fields) o.addProperty(f[1], self.equals("2") ? r.get(f[0]) : "");
        JsonArray level = seed.getAsJsonArray("regions");
        for (String[] k : new String[][]{{"send_person_province", "province", "city"}, {"send_person_city", "city", "distance"},
                {"send_person_distance", "distance", ""}}) {
            JsonObject hit = level == null ? null : find(level, str(o, k[0]));
            o.addProperty(k[1], hit == null ? "" : str(hit, "fullName"));
            level = hit == null || k[2].isEmpty() ? null : hit.getAsJsonArray(k[2]);
        }
        String img = r.get("repair_img");
        o.add("order_img", img.isEmpty() ? new JsonArray() : JsonParser.parseString(img).getAsJsonArray());
    }

    /** Turns a draft into an order waiting for review. */
    private void submit(JsonObject draft, Req r, boolean withStep1) {
        if (withStep1) step1(draft, r);
        step2(draft, r);
        if (draft.getAsJsonArray("order_img").size() == 0) throw new Fail("请上传图片");
        drafts.remove(draft);
        draft.addProperty("order_num", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id());
        for (JsonElement p : draft.getAsJsonArray("part")) p.getAsJsonObject().addProperty("order_num", str(draft, "order_num"));
        draft.addProperty("order_status", 2);
        draft.addProperty("order_at", now());
        orders.add(0, draft);
    }

    // ---------------------------------------------------------------- helpers

    private Res logIn(JsonObject a) {
        JsonObject main = pid(a) == 1 ? a : accounts.get(str(a, "pid"));
        if (!"1".equals(str(main, "approve_flag"))) throw new Fail("网点资料审核中，审核通过后方可登录");
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.values().remove(str(a, "uuid"));
        tokens.put(token, str(a, "uuid"));
        JsonObject v = view(a);
        v.addProperty("token", token);
        return new Res("登录成功", v);
    }

    private JsonObject me(Req r) {
        JsonObject a = accounts.get(tokens.get(r.token));
        if (a == null) throw new Fail(TOKEN_ERROR, "登录已失效，请重新登录");
        return a;
    }

    /** The account as the app sees it: a child shows its station's data under its own name, phone and mail. */
    private JsonObject view(JsonObject a) {
        JsonObject v = pid(a) == 1 ? new JsonObject() : pub(accounts.get(str(a, "pid")));
        pub(a).entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
        return v;
    }

    private void useCode(String code, String tel) {
        if (code.isEmpty() || !code.equals(CODES.get(tel))) throw new Fail("验证码错误");
        if (System.currentTimeMillis() - CODE_SENT.get(tel) > CODE_LIFE) throw new Fail("验证码已过期，请重新获取");
        CODES.remove(tel);
    }

    private JsonObject byTel(String tel) {
        return accounts.values().stream().filter(a -> tel.equals(str(a, "site_principal_tel"))).findFirst().orElse(null);
    }

    private List<JsonObject> myHistory(JsonObject me) {
        return history.stream().filter(h -> str(me, "uuid").equals(str(h, "search_user_id"))).collect(Collectors.toList());
    }

    private static String station(JsonObject a) {
        return pid(a) == 1 ? str(a, "uuid") : str(a, "pid");
    }

    private static int pid(JsonObject a) {
        return a.get("pid").getAsInt();
    }

    private static JsonObject own(List<JsonObject> list, String key, String value, String station) {
        JsonObject o = find(list, key, value);
        if (!station.equals(str(o, "network_id"))) throw new Fail("订单不存在");
        return o;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        return list.stream().filter(o -> value.equals(str(o, key))).findFirst().orElseThrow(() -> new Fail("记录不存在"));
    }

    private static JsonObject find(JsonArray regions, String code) {
        for (JsonElement e : regions) if (code.equals(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject counted(List<JsonObject> all, String page, String emptyMsg) {
        List<JsonObject> rows = page(all, page);
        if (rows.isEmpty()) throw new Fail(emptyMsg);
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.add("list", list(rows));
        return data;
    }

    private static List<JsonObject> page(List<JsonObject> all, String page) {
        int from = (Math.max(1, num(page, 1)) - 1) * PAGE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(o -> a.add(pub(o)));
        return a;
    }

    /** A copy without the server's own fields (names starting with "_"). */
    private static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        o.entrySet().stream().filter(e -> !e.getKey().startsWith("_")).forEach(e -> c.add(e.getKey(), e.getValue().deepCopy()));
        return c;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) c.add(k, o.has(k) ? o.get(k).deepCopy() : new JsonPrimitive(""));
        return c;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String num(String s, double dflt) {
        try {
            return String.format("%.2f", Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
            return String.format("%.2f", dflt);
        }
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date());
    }

    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> files = new LinkedHashMap<>();
        String token = "";

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        String need(String key, String what) {
            if (get(key).trim().isEmpty()) throw new Fail("请输入" + what);
            return get(key).trim();
        }
    }

    record Res(String msg, Object data) {
    }

    static final class Fail extends RuntimeException {
        final int status;

        Fail(String msg) {
            this(FAIL, msg);
        }

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }
}
