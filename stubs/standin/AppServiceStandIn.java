/*
 * Stand-in for the app's own web service (AppConstants.serviceUrl and bannerUrl): a loopback HTTP server
 * that serves the files of a folder, stubs/standin/data by default. A request path names a file under the
 * folder; a .png file is served as an image, any other as JSON, with "{base}" in it replaced by this
 * server's own address. The start and the tests point AppConstants.serviceUrl at baseUrl() + "/service"
 * and AppConstants.bannerUrl at baseUrl() + "/images/banner/".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppServiceStandIn implements AutoCloseable {

    public static final File DEFAULT_DATA = new File("stubs/standin/data");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final File root;

    public AppServiceStandIn(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        byte[] body;
        int status = 200;
        String type = "application/json";
        if (!file.getPath().startsWith(root.getPath()) || !file.isFile()) {
            status = 404;
            body = "{\"status\":\"false\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
        } else if (file.getName().endsWith(".png")) {
            type = "image/png";
            body = Files.readAllBytes(file.toPath());
        } else {
            if (file.getName().endsWith(".html")) {
                type = "text/html";
            }
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            body = text.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }
}
