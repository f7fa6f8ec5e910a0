// Stand-in for the subscription portal that login asks (getDisclamer.php, subphonerequest.php,
// signupphonerequest.php), an HTTP server on 127.0.0.1. It is a billing service, so it answers unpaid:
// a number it doesn't know gets success 1 and a fresh PIN as "key" (printed as the text message it
// would send). Only a test's own call to mark sets a number subscribed (6), known but signed out (2)
// or billed by its carrier (7). Start: java -cp target/classes portal.PortalServer 8080
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortalServer {
    private final HttpServer server;
    private final Map<String, Integer> states = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        PortalServer portal = new PortalServer(Integer.parseInt(args[0]));
        System.out.println("portal stand-in on http://127.0.0.1:" + portal.port() + "/");
    }

    public PortalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests only: 6 subscribed, 2 known but signed out, 7 billed by its carrier. */
    public void mark(String phone, int state) {
        states.put(phone, state);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String phone = params.getOrDefault("phonen", "");
        Integer state = states.get(phone);
        String body;
        if (path.endsWith("/getDisclamer.php")) {
            body = "ar".equals(params.get("lang"))
                    ? "{\"success\":1,\"message\":\"\",\"minDisc\":\"بالاشتراك توافق على الشروط والأحكام\","
                    + "\"disc\":\"يتجدد الاشتراك تلقائيا حتى تلغيه\"}"
                    : "{\"success\":1,\"message\":\"\",\"minDisc\":\"By subscribing you accept the terms and conditions\","
                    + "\"disc\":\"The subscription renews itself until you cancel it\"}";
        } else if (path.endsWith("/subphonerequest.php")) {
            body = state == null ? pin(phone) : "{\"success\":" + state + ",\"message\":\"\"}";
        } else if (path.endsWith("/signupphonerequest.php")) {
            body = state != null && (state == 6 || state == 2) ? pin(phone)
                    : "{\"success\":0,\"message\":\"unknown number\"}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String pin(String phone) {
        int pin = 1000 + random.nextInt(9000);
        System.out.println("SMS to " + phone + ": your PIN is " + pin);
        return "{\"success\":1,\"message\":\"\",\"key\":" + pin + "}";
    }
}
