/*
 * Stand-in for the game store server, which can't be had here. It answers the app's "Create
 * account" requests (LoginTask posting to GameStoreClient.getCreateUrl()) so that the dialog can be
 * used from end to end. Accounts are kept in memory only, for as long as it runs: a new name is
 * created (200 and a confirmation), a taken one is refused (409 and the reason as text).
 *
 * Run from the repository root: java stubs/GameStoreServer.java [port]
 * The port (default 8642) must match the app's setting g4a_gameStoreUrl.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameStoreServer {

    /** Accounts by their name in lower case: the form as posted. */
    private static final Map<String, Map<String, String>> ACCOUNTS = new ConcurrentHashMap<String, Map<String, String>>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/account/create", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange.getRequestBody());
                String name = form.get("name");
                if (!"POST".equals(exchange.getRequestMethod()) || name == null || name.isEmpty()) {
                    answer(exchange, 400, "Send a name, password and e-mail address by POST.");
                } else if (ACCOUNTS.putIfAbsent(name.toLowerCase(Locale.ROOT), form) != null) {
                    System.out.println("refused " + name);
                    answer(exchange, 409, "The name " + name + " is taken. Please choose another one.");
                } else {
                    System.out.println("created " + name);
                    answer(exchange, 200, "Account " + name + " created.");
                }
            }
        });
        server.start();
        System.out.println("Game store stand-in listening on http://localhost:" + port);
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = (text + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
