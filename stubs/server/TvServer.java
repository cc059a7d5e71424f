// Stand-in for the app's own server: serves the data files beside it (stubs/server/data) on this machine only.
// Run from the repo root: java stubs/server/TvServer.java
// Env: TV_STUB_PORT (default 8765), TV_STUB_DATA (default stubs/server/data), TV_STUB_ALLOW_FILE (default: loopback allowed).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executors;

public class TvServer {
    // Same two halves the app stores; together a 16-byte AES-128 key.
    static final byte[] KEY = ("3r3wegw/" + "32$@#$@#").getBytes(StandardCharsets.UTF_8);

    static Path data;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(env("TV_STUB_PORT", "8765"));
        data = Paths.get(env("TV_STUB_DATA", "stubs/server/data"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", TvServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("TvServer listening on http://127.0.0.1:" + port + "/");
    }

    static String env(String name, String def) {
        String v = System.getenv(name);
        return v == null || v.isEmpty() ? def : v;
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/is_valid")) {
                String body = "{\"is_valid\": " + allowed(ex.getRemoteAddress().getAddress()) + "}";
                send(ex, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/app_info")) {
                send(ex, 200, "application/json", Files.readAllBytes(data.resolve("app_info.json")));
            } else if (path.equals("/categories") || path.equals("/channels")) {
                byte[] plain = Files.readAllBytes(data.resolve(path.substring(1) + ".json"));
                send(ex, 200, "text/plain; charset=utf-8", encrypt(plain).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/")) {
                String name = path.substring("/images/".length());
                Path file = data.resolve("images").resolve(name);
                if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", Files.readAllBytes(file));
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // Allow list: TV_STUB_ALLOW_FILE, re-read on every request; unset or missing file means any loopback address.
    static boolean allowed(InetAddress remote) throws IOException {
        String setting = System.getenv("TV_STUB_ALLOW_FILE");
        if (setting == null || setting.isEmpty() || !Files.isRegularFile(Paths.get(setting))) {
            return remote.isLoopbackAddress();
        }
        List<String> lines = Files.readAllLines(Paths.get(setting), StandardCharsets.UTF_8);
        for (String line : lines) {
            String s = line.trim();
            if (s.isEmpty() || s.startsWith("#")) continue;
            try {
                if (InetAddress.getByName(s).equals(remote)) return true;
            } catch (IOException ignored) {
                // unparsable line: skip it
            }
        }
        return false;
    }

    // Exactly as the app decrypts: AES/ECB/PKCS5Padding, then standard Base64 of the cipher text.
    static String encrypt(byte[] plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
