// Stand-in for the shop's backend server that HttpAction talks to (not to be had): a small in-memory server
// on localhost (com.sun.net.httpserver + fastjson). Each request is a JSON POST to a path; the answer is
// {"code","msg","data"}. The areas of the backend are LoginApi, SpeakerApi, ProductApi and TradeApi.
// Run alone: java ... io.ixdenor.pos.stubserver.StubServer [port] (8180 by default).
package io.ixdenor.pos.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public class StubServer {

    public interface Handler {
        Object answer(JSONObject params);
    }

    /** Thrown by a handler to refuse a request with a message. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    private final HttpServer server;
    public final LoginApi login;
    public final SpeakerApi speakers;
    public final ProductApi products;
    public final TradeApi trades;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        login = new LoginApi(this);
        speakers = new SpeakerApi(this);
        products = new ProductApi(this);
        trades = new TradeApi(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(String path, Handler handler) {
        server.createContext("/" + path, exchange -> answer(exchange, handler));
    }

    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            String body = read(exchange.getRequestBody());
            JSONObject params = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
            reply.put("data", handler.answer(params));
            reply.put("code", "SUCCESS");
            reply.put("msg", "成功");
        } catch (Refused e) {
            reply.put("code", "FAIL");
            reply.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            reply.put("code", "ERROR");
            reply.put("msg", "请求有误：" + e);
        }
        byte[] bytes = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8180);
        System.out.println("stand-in server on http://localhost:" + stub.port() + "/");
    }
}
