// Stand-in for the joke web API that the app calls (.../joke_text?page=N and .../joke_pic?page=N,
// header apikey), which can't be reached here. Run from the project root: java stubs/JokeApi.java PORT
// The app reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so its
// URLs stay as they are. It pages stubs/jokes.tsv, serves stubs/placeholder.png for each picture
// and prints each request with its apikey.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JokeApi {
    static final int PAGE_SIZE = 2;
    static final Pattern PAGE = Pattern.compile("(?:^|&)page=(-?\\d+)");

    public static void main(String[] args) throws IOException {
        List<String[]> texts = new ArrayList<>(), pics = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs", "jokes.tsv"))) {
            String[] fields = line.split("\t");
            if (fields[0].equals("text")) texts.add(fields);
            if (fields[0].equals("pic")) pics.add(fields);
        }
        byte[] image = Files.readAllBytes(Path.of("stubs", "placeholder.png"));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            System.out.println(exchange.getRequestURI() + " apikey=" + exchange.getRequestHeaders().getFirst("apikey"));
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", image);
            } else if (exchange.getRequestHeaders().getFirst("apikey") == null) {
                send(exchange, 401, "application/json", json(-1, "missing apikey", ""));
            } else if (path.endsWith("/joke_text") || path.endsWith("/joke_pic")) {
                boolean text = path.endsWith("/joke_text");
                List<String[]> jokes = text ? texts : pics;
                Matcher m = PAGE.matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
                int page = m.find() ? Integer.parseInt(m.group(1)) : 1;
                StringBuilder list = new StringBuilder();
                for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(jokes.size(), page * PAGE_SIZE); i++) {
                    String[] joke = jokes.get(i);
                    list.append(list.length() == 0 ? "" : ",")
                            .append("{\"ct\":\"2016-01-").append(String.format("%02d", i + 1)).append(" 12:00:00.000\"")
                            .append(",\"title\":\"").append(escape(joke[1])).append("\"")
                            .append(text ? ",\"text\":\"" + escape(joke[2]) + "\",\"type\":1"
                                    : ",\"img\":\"http://" + exchange.getRequestHeaders().getFirst("Host")
                                    + "/img/" + (i + 1) + ".png\",\"type\":2")
                            .append("}");
                }
                String body = "{\"allPages\":" + (jokes.size() + PAGE_SIZE - 1) / PAGE_SIZE + ",\"currentPage\":" + page
                        + ",\"contentlist\":[" + list + "]}";
                send(exchange, 200, "application/json", json(0, "", body));
            } else {
                send(exchange, 404, "application/json", json(-1, "no such api", ""));
            }
        });
        server.start();
        System.out.println("JokeApi listening on 127.0.0.1:" + args[0]);
    }

    static byte[] json(int code, String error, String body) {
        return ("{\"showapi_res_code\":" + code + ",\"showapi_res_error\":\"" + escape(error) + "\""
                + (body.isEmpty() ? "" : ",\"showapi_res_body\":" + body) + "}").getBytes(StandardCharsets.UTF_8);
    }

    static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
