// The backend's stand-in: an HTTP server (reached as the app's HTTP proxy) that answers every call the app makes from Backend's state.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Backend backend = new Backend();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(pool);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8040"));
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on 127.0.0.1:" + server.getPort() + " (use it as the HTTP proxy)");
    }

    // Test hooks: the app never calls these.

    public void setCoins(String phone, float coins) {
        backend.setCoins(phone, coins);
    }

    public void setPoints(String phone, int points) {
        backend.setPoints(phone, points);
    }

    public String lastSmsCode(String phone) {
        return backend.lastSmsCode(phone);
    }

    /** Credits the coins of a recharge order, as Alipay's notice of a paid order would. */
    public void confirmPayment(String orderNo) {
        backend.confirmPayment(orderNo);
    }

    /** The share numbers (10000001, ...) the user holds in a round, to check a draw's winnumber. */
    public List<String> shareNumbers(String phone, int raidersid) {
        return backend.shareNumbers(phone, raidersid);
    }

    public List<String> advices() {
        return backend.advices();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        if (path.startsWith("/Images/")) {
            byte[] image = backend.image(path.substring("/Images/".length()));
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
            send(exchange, image == null ? 404 : 200, type, image == null ? new byte[0] : image);
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        List<Backend.Upload> files = new ArrayList<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), params);
        }
        if (path.startsWith("/Shares/")) {
            send(exchange, 200, "text/html; charset=utf-8", backend.sharePage(path, params).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!path.endsWith(".ashx")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String route = path.substring(1, path.length() - ".ashx".length());
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        String json = backend.call(route, params, files, ip);
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
    }

    private static void decodeForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    /** Splits a multipart/form-data body at its boundary: parts with a filename are files, the others form fields. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, List<Backend.Upload> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0 && !text.startsWith("--", pos + delimiter.length())) {
            int start = pos + delimiter.length() + 2;
            int headEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(text.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            Matcher name = NAME.matcher(head);
            Matcher filename = FILENAME.matcher(head);
            if (filename.find()) {
                files.add(new Backend.Upload(filename.group(1), content));
            } else if (name.find()) {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }
}
