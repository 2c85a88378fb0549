// Stand-in for the app maker's servers: REST hosts and the socket.io chat server on one port.
package com.fendatec.stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.*;
import io.netty.handler.codec.http.multipart.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public final class StubServer {
    private static final Map<String, Map<String, String>> LAST = new ConcurrentHashMap<>();
    private static final Map<String, Integer> COUNT = new ConcurrentHashMap<>();
    private static volatile StubServer current;

    private final int port;
    private final SocketIOServer io;
    final Rest rest;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private StubServer(int port) {
        this.port = port;
        rest = new Rest(url());
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.setHttpCompression(false);
        c.setMaxHttpContentLength(20 * 1024 * 1024);
        c.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(c);
        io.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline p) {
                super.addSocketioHandlers(p);
                p.addBefore(PACKET_HANDLER, "rest", new Http());
            }
        });
        new Chat(io, rest);
    }

    public static StubServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        if (port == 0) try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); } catch (Exception e) { throw new IllegalStateException(e); }
        LAST.clear();
        COUNT.clear();
        StubServer s = new StubServer(port);
        s.io.start();
        current = s;
        return s;
    }

    public int port() { return port; }

    public String url() { return "http://127.0.0.1:" + port; }

    public void stop() {
        io.stop();
        if (current == this) current = null;
    }

    /** Form fields (or socket payload fields, path "socket:&lt;event&gt;") last received on a path; empty if none. */
    public static Map<String, String> lastRequest(String path) {
        Map<String, String> m = LAST.get(path);
        return m == null ? Collections.emptyMap() : m;
    }

    public static int requestCount(String path) { return COUNT.getOrDefault(path, 0); }

    /** The 4-digit code the last get_auth_num call "sent" by SMS to this phone number, or null. */
    public static String authNumber(String hp) { return current == null ? null : current.rest.authCodes.get(hp); }

    /** Publishes a newer app version code (what android_check_version answers). */
    public static void setNewestVersion(int versionCode) { current.rest.seed.addProperty("app_version", versionCode); }

    static void record(String path, Map<String, String> fields) {
        LAST.put(path, Collections.unmodifiableMap(new LinkedHashMap<>(fields)));
        COUNT.merge(path, 1, Integer::sum);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stub server at " + s.url());
        Thread.currentThread().join();
    }

    /** A small solid-colour PNG; the colour comes from the name. */
    byte[] png(String name) {
        return images.computeIfAbsent(name, n -> {
            BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((n.hashCode() & 0xffff) / 65535f, 0.35f, 0.95f);
            for (int y = 0; y < 160; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", out); } catch (Exception e) { throw new IllegalStateException(e); }
            return out.toByteArray();
        });
    }

    private final class Http extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            if (!(msg instanceof FullHttpRequest) || ((FullHttpRequest) msg).uri().startsWith("/socket.io/")) {
                ctx.fireChannelRead(msg);
                return;
            }
            FullHttpRequest req = (FullHttpRequest) msg;
            FullHttpResponse res;
            try {
                res = answer(req);
            } catch (Exception e) {
                e.printStackTrace();
                res = response(HttpResponseStatus.INTERNAL_SERVER_ERROR, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                req.release();
            }
            boolean keep = HttpUtil.isKeepAlive(req);
            HttpUtil.setKeepAlive(res, keep);
            if (keep) ctx.writeAndFlush(res); else ctx.writeAndFlush(res).addListener(ChannelFutureListener.CLOSE);
        }
    }

    private FullHttpResponse answer(FullHttpRequest req) throws Exception {
        QueryStringDecoder q = new QueryStringDecoder(req.uri());
        String path = q.path();
        Rest.Req r = new Rest.Req(path);
        q.parameters().forEach((k, v) -> r.f.put(k, v.get(0)));
        if (req.method() == HttpMethod.GET) {
            record(path, r.f);
            byte[] up = rest.uploads.get(path);
            if (up != null) return response(HttpResponseStatus.OK, path.endsWith(".png") ? "image/png" : "image/jpeg", up);
            // Any GET under /img/ or /image/ that was not uploaded gets a made-up 240x160
            // solid-colour PNG with status 200, so a picture path that a server holding real files
            // would not have still loads here. The colour is fixed per path name.
            if (path.startsWith("/img/") || path.startsWith("/image/")) return response(HttpResponseStatus.OK, "image/png", png(path));
            return response(HttpResponseStatus.NOT_FOUND, "text/plain", ("no page " + path).getBytes(StandardCharsets.UTF_8));
        }
        if (req.method() == HttpMethod.POST) {
            HttpPostRequestDecoder d = new HttpPostRequestDecoder(new DefaultHttpDataFactory(false), req, StandardCharsets.UTF_8);
            try {
                for (InterfaceHttpData h : d.getBodyHttpDatas()) {
                    if (h instanceof FileUpload) {
                        FileUpload fu = (FileUpload) h;
                        r.files.put(fu.getName(), fu.get());
                        r.f.put(fu.getName(), fu.getFilename());
                    } else if (h instanceof Attribute) r.f.put(h.getName(), ((Attribute) h).getValue());
                }
            } finally { d.destroy(); }
        }
        String ck = req.headers().get(HttpHeaderNames.COOKIE);
        if (ck != null) for (String p : ck.split(";")) {
            int i = p.indexOf('=');
            if (i > 0) r.cookies.put(p.substring(0, i).trim(), p.substring(i + 1).trim());
        }
        record(path, r.f);
        String body = rest.handle(r);
        if (body == null) return response(HttpResponseStatus.NOT_FOUND, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
        FullHttpResponse res = response(HttpResponseStatus.OK, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        for (String c : r.setCookies) res.headers().add(HttpHeaderNames.SET_COOKIE, c);
        return res;
    }

    private static FullHttpResponse response(HttpResponseStatus st, String type, byte[] body) {
        FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, st, Unpooled.wrappedBuffer(body));
        res.headers().set(HttpHeaderNames.CONTENT_TYPE, type).setInt(HttpHeaderNames.CONTENT_LENGTH, body.length);
        return res;
    }
}
