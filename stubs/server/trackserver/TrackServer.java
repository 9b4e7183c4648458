// Stand-in for the track server behind Config.SERVER_URL, which can't be had here. Under any base
// path it answers api.php?action=tracks with {"tracks":[{"id","name","track","lyrics"}]} from a
// folder, each lyrics line break sent as "<br />" and the line break, and serves upload/<track>.
// The folder holds tracks.txt (one "id|name|track file" a line) and <id>.txt with the lyrics.
// Run: java stubs/server/trackserver/TrackServer.java PORT FOLDER
package trackserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class TrackServer {

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = folder.resolve(path.substring(path.lastIndexOf('/') + 1));
            byte[] body = null;
            if (path.endsWith("/api.php") && "action=tracks".equals(exchange.getRequestURI().getQuery())) {
                body = tracksJson(folder).getBytes(StandardCharsets.UTF_8);
            } else if (path.contains("/upload/") && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    static String tracksJson(Path folder) throws IOException {
        StringBuilder json = new StringBuilder();
        for (String line : Files.readAllLines(folder.resolve("tracks.txt"))) {
            String[] track = line.split("\\|");
            String lyrics = Files.readString(folder.resolve(track[0] + ".txt")).replace("\n", "<br />\n");
            json.append(json.length() == 0 ? "" : ",").append("{\"id\":").append(quote(track[0]))
                    .append(",\"name\":").append(quote(track[1])).append(",\"track\":").append(quote(track[2]))
                    .append(",\"lyrics\":").append(quote(lyrics)).append('}');
        }
        return "{\"tracks\":[" + json + "]}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n") + "\"";
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Serving " + args[1] + " on http://127.0.0.1:" + args[0] + "/");
    }
}
