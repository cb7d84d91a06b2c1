/*
 * Stand-in for the app's content web service, which can't be had here. It answers only what the
 * app calls: a POST of the form field json={"name":"frame"} to /webservice/webservice.php lists the
 * PNG frames in its frames/ folder as {"result":[{"frame_name":...,"frame_url":...}]}, and each
 * frame_url serves that image. The app names the service content-service.example; a hosts file
 * (src/test/hosts, passed as -Djdk.net.hosts.file) points that name at 127.0.0.1.
 *
 * Run from the project root: java stubs/contentservice/ContentService.java [port]  (default 80)
 */
package contentservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class ContentService {
    static final String HOST = "http://content-service.example";
    static final Path FRAMES = Path.of("stubs", "contentservice", "frames");
    private static final Pattern NAME = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]*)\"");

    /** Starts the service on 127.0.0.1 at the given port; stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/webservice/webservice.php", ContentService::list);
        server.createContext("/webservice/frames/", ContentService::image);
        server.start();
        return server;
    }

    private static void list(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String json = "";
        for (String field : body.split("&")) {
            if (field.startsWith("json=")) {
                json = URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
            }
        }
        Matcher name = NAME.matcher(json);
        if (!"POST".equals(exchange.getRequestMethod()) || !name.find() || !name.group(1).equals("frame")) {
            send(exchange, 400, "text/plain", "unknown request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder result = new StringBuilder("{\"result\":[");
        try (Stream<Path> files = Files.list(FRAMES)) {
            files.map(f -> f.getFileName().toString()).filter(f -> f.endsWith(".png")).sorted().forEach(f -> {
                if (result.charAt(result.length() - 1) != '[') result.append(',');
                String frameName = f.substring(0, f.length() - 4);
                result.append("{\"frame_name\":\"").append(frameName)
                        .append("\",\"frame_url\":\"").append(HOST).append("/webservice/frames/").append(f).append("\"}");
            });
        }
        result.append("]}");
        send(exchange, 200, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void image(HttpExchange exchange) throws IOException {
        String name = Path.of(exchange.getRequestURI().getPath()).getFileName().toString();
        Path file = FRAMES.resolve(name);
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "no such frame".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port);
        System.out.println("content service stand-in on 127.0.0.1:" + port + ", frames from " + FRAMES.toAbsolutePath());
    }
}
