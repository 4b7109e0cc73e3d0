/*
 * Stand-in for the event report server (the publisher's server is not reachable here): a small
 * HTTP server on localhost that prints each report that NetCenter posts (its "data" form field,
 * decoded) and answers 200. Run: java stubs/report-server/ReportServer.java [port]
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ReportServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : body.split("&")) {
                if (field.startsWith("data=")) {
                    System.out.println(URLDecoder.decode(field.substring("data=".length()), StandardCharsets.UTF_8));
                }
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("Report server on http://localhost:" + port + "/api/report/event");
    }
}
