/*
 * StubServer: a stand-in for the app's server (which is not ours), for development and tests.
 * It speaks the app's protocol at http://localhost:PORT/api/<name>, serves the pages, images,
 * uploaded files and the update APK that those replies point to, and keeps all state in memory:
 * every start begins from the state computed from seed.json (times in the seed are offsets from
 * the start), and nothing is written to disk.
 *
 * Run: java -cp <classes>:<android-all jar for org.json> stubserver.StubServer [port [seed.json]]
 * In tests: StubServer s = StubServer.start(8765); ... s.lastCode(phone) ...; s.stop();
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {
    public static final int DEFAULT_PORT = 8765;

    private record Stored(String type, byte[] bytes) {}

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final String base;
    private final Map<String, Stored> files = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();
    private volatile boolean verbose;

    private StubServer(int port, JSONObject seed) throws IOException, JSONException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://localhost:" + http.getAddress().getPort();
        store = new Store(seed, base);
        files.put("app-" + store.appVersion() + ".apk", new Stored("application/vnd.android.package-archive", apk()));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = start(port, args.length > 1 ? args[1] : null);
        s.verbose = true;
        System.out.println("Stub server listening on " + s.base + "/api/<name> (state in memory, seeded at start)");
    }

    /** Loads the seed (see {@link #findSeed}), starts listening on localhost:port (0 = any free port). */
    public static StubServer start(int port) { return start(port, null); }

    public static StubServer start(int port, String seedPath) {
        Path seed = findSeed(seedPath);
        try {
            return new StubServer(port, new JSONObject(Files.readString(seed, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad seed " + seed + ": " + e.getMessage(), e);
        }
    }

    /** The given path, else -Dstubserver.seed, else stubs/server/seed.json in the working directory or a parent. */
    static Path findSeed(String given) {
        if (given != null) return Path.of(given);
        if (System.getProperty("stubserver.seed") != null) return Path.of(System.getProperty("stubserver.seed"));
        for (Path d = Path.of("").toAbsolutePath(); d != null; d = d.getParent()) {
            for (Path c : new Path[] {d.resolve("stubs/server/seed.json"), d.resolve("seed.json")}) {
                if (Files.isRegularFile(c)) return c;
            }
        }
        throw new IllegalStateException("seed.json not found: pass its path or set -Dstubserver.seed");
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return base; }

    /** Runs the action while no request is answered, as over a slow network; they are answered after it. */
    public void holding(Runnable action) {
        synchronized (store) {
            action.run();
        }
    }

    /** The last verification code issued for the phone, or null. */
    public String lastCode(String phone) { return store.lastCode(phone); }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                Stored f = files.get(path.substring(7));
                send(ex, 200, f.type(), f.bytes());
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", images.computeIfAbsent(path.substring(8), StubServer::png));
            } else if (path.startsWith("/pages/") && store.page(path.substring(7)) != null) {
                String[] t = store.page(path.substring(7));
                send(ex, 200, "text/html; charset=utf-8", html(t[0], t[1]).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/")) {
                send(ex, 200, "text/html; charset=utf-8", html("Stub server", "Stand-in for the app's server. API at /api/<name>.").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        Part file = null;
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            for (Part part : m.find() ? multipart(body, m.group(1)) : new Part[0]) {
                if (part.filename != null) {
                    if (file == null) file = part;
                } else {
                    p.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
                }
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        int status = 200;
        JSONObject reply = new JSONObject();
        try {
            JSONObject data = name.equals("employ_upload_head_pic") ? upload(file) : store.call(name, p);
            if (data == null) {
                status = 404;
                reply.put("code", "404").put("msg", "unknown api: " + name);
            } else {
                reply.put("code", "0").put("msg", "ok").put("data", data);
            }
        } catch (Store.ApiError e) {
            try {
                reply.put("code", e.code).put("msg", e.getMessage());
            } catch (JSONException ignored) {
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            try {
                status = 500;
                reply.put("code", "500").put("msg", "server error: " + e);
            } catch (JSONException ignored) {
            }
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " /api/" + name + " " + p.keySet() + " -> " + reply.optString("code"));
        send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject upload(Part file) throws JSONException {
        if (file == null || file.bytes.length == 0) throw new Store.ApiError(Store.BAD_PARAM, "没有收到文件");
        String ext = file.filename.matches(".*\\.[A-Za-z0-9]{1,5}") ? file.filename.substring(file.filename.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".bin";
        String type = file.type != null ? file.type : ext.equals(".png") ? "image/png" : ext.matches("\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        String stored = "upload-" + uploads.incrementAndGet() + ext;
        files.put(stored, new Stored(type, file.bytes));
        return new JSONObject().put("url", base + "/files/" + stored);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    private static void form(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            p.merge(k, v, (a, b) -> k.equals("worker_list") ? a + "," + b : b);
        }
    }

    private static final class Part {
        String name = "", filename, type;
        byte[] bytes;
    }

    private static Part[] multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        java.util.List<Part> parts = new java.util.ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            Part part = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(line);
                    Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                    if (n.find()) part.name = n.group(1);
                    if (f.find()) part.filename = f.group(1);
                } else if (lower.startsWith("content-type:")) {
                    part.type = line.substring(13).trim();
                }
            }
            int end = Math.max(headEnd + 4, next - 2);
            part.bytes = Arrays.copyOfRange(body, headEnd + 4, end);
            parts.add(part);
            pos = next;
        }
        return parts.toArray(new Part[0]);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- generated content

    private static String html(String title, String text) {
        String t = esc(title);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + t + "</title></head><body><h1>" + t + "</h1><p>" + esc(text) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 64x64 PNG in a colour derived from the name, with a darker frame. */
    private static byte[] png(String name) {
        int rgb = name.hashCode() | 0x808080, dark = (rgb >> 1) & 0x7f7f7f, size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                int c = x < 4 || y < 4 || x >= size - 4 || y >= size - 4 ? dark : rgb;
                raw.write(c >> 16 & 0xff);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z, new Deflater(9))) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(out);
            o.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(o, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
            chunk(o, "IDAT", z.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }

    /** The update's APK, which the build makes with aapt from stubs/server/update/. */
    private byte[] apk() throws IOException {
        return Files.readAllBytes(Path.of("target", "stub-update.apk"));
    }
}
