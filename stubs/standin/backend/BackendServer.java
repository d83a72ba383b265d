// Stand-in for the app's backend server (HTTP API, SMS gateway, Qiniu upload host and file host), on this machine.
package standin.backend;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer implements HttpHandler {

    // JDK classes are shared by all class loaders: a handler on this logger stops the server of another Robolectric sandbox
    private static final Logger LOG = Logger.getLogger("standin.backend.BackendServer");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static HttpServer server;
    private static int port;
    private static String base;

    /** Reads host.conf from ctx's assets and listens there once; returns the port. */
    public static synchronized int start(Context ctx) {
        if (server != null) return port;
        Properties conf = new Properties();
        try (InputStream in = ctx.getAssets().open("host.conf")) {
            conf.load(in);
        } catch (IOException e) {
            throw new RuntimeException("assets/host.conf", e);
        }
        String host = conf.getProperty("host", "127.0.0.1").trim();
        int pt = Integer.parseInt(conf.getProperty("port", "8960").trim());
        for (Handler h : LOG.getHandlers()) {
            LOG.removeHandler(h);
            h.close();
        }
        try {
            server = HttpServer.create(new InetSocketAddress(host, pt), 0);
        } catch (IOException e) {
            throw new RuntimeException("cannot listen on " + host + ":" + pt, e);
        }
        server.createContext("/", new BackendServer());
        server.start();
        final HttpServer mine = server;
        LOG.addHandler(new Handler() {
            public void publish(LogRecord r) {}
            public void flush() {}
            public void close() { mine.stop(0); }
        });
        base = "http://" + host + ":" + pt + "/";
        System.out.println("[backend] listening on " + base);
        return port = pt;
    }

    /** Clears all state, the IM side's too. */
    public static synchronized void reset() {
        BackendApi.reset();
        standin.ImServer.reset();
    }

    /** The last SMS code sent to this phone (the SMS gateway's stand-in), or null. */
    public static String getSmsCode(String mobile) {
        return BackendApi.smsCode(mobile);
    }

    /** Everything the server holds, as JSON (for tests). */
    public static JSONObject snapshot() {
        return BackendApi.snapshot();
    }

    /** Runs one API path in process, as a request with these params and this token would. */
    public static String call(String path, String jsonParams, String token) {
        JSONObject p = jsonParams == null ? new JSONObject() : JSON.parseObject(jsonParams);
        JSONObject r = BackendApi.call(path, p, token, base);
        return r == null ? null : r.toJSONString();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            String b = host == null ? base : "http://" + host + "/";
            JSONObject p = new JSONObject();
            java.util.Map<String, byte[]> files = new java.util.HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = read(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) multipart(body, ct, p, files);
            else if (body.length > 0) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                if (s.startsWith("{")) p.putAll(JSON.parseObject(s));
                else form(s, p);
            }
            System.out.println("[backend] " + ex.getRequestMethod() + " /" + path + " " + p);
            Object r;
            if (path.startsWith("files/")) {
                out = BackendApi.file(path.substring(6));
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                if (out == null) status = 404;
            } else if (path.equals("qiniu/upload")) {
                r = BackendApi.upload(p.getString("token"), p.getString("key"), files.get("file"), b);
                if (r == null) {
                    status = 401;
                    r = JSON.parseObject("{\"error\":\"unauthorized token\"}");
                }
                out = JSON.toJSONString(r).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("qiniu/token")) {
                out = BackendApi.qiniuTokens(p.getString("scope")).toJSONString().getBytes(StandardCharsets.UTF_8);
            } else {
                r = BackendApi.call(path, p, token(ex), b);
                if (r == null) status = 404;
                out = r == null ? new byte[0] : JSON.toJSONString(r).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = new byte[0];
        }
        if (out == null) out = new byte[0];
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        }
        ex.close();
    }

    /** Token from "Authorization: XDS <token>" (or the virtual header), else from a "token" header. */
    private static String token(HttpExchange ex) {
        String a = ex.getRequestHeaders().getFirst("Authorization");
        if (a == null) a = ex.getRequestHeaders().getFirst("Authorization-Virtual");
        if (a == null) return ex.getRequestHeaders().getFirst("token");
        a = a.trim();
        return a.indexOf(' ') > 0 ? a.substring(a.indexOf(' ') + 1).trim() : a;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static void form(String s, JSONObject p) throws IOException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String ct, JSONObject p, java.util.Map<String, byte[]> files) {
        String bd = "--" + ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (int i = s.indexOf(bd); i >= 0 && !s.startsWith("--", i + bd.length()); ) {
            int next = s.indexOf(bd, i + bd.length());
            if (next < 0) break;
            String part = s.substring(i + bd.length() + 2, next - 2);
            int h = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (m.find()) {
                byte[] v = part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) files.put(m.group(1), v);
                else p.put(m.group(1), new String(v, StandardCharsets.UTF_8));
            }
            i = next;
        }
    }
}
