/*
 * Replacement back end of the app (stands in for the app's own servers: marketplace REST APIs, the OAuth/
 * payment/priority-bid gateways, AppSync GraphQL, the socket.io bidding-events server, the Contentful CDA,
 * the live-bidding pages and the plain web pages the app's web views open). One Jetty server on one port
 * (the app's `local` environment points every base URL at http://localhost:8370/). Answers are computed from
 * stubs/server/data.json (or -Dreplacement.data=<file>) and from what earlier requests changed (Store).
 * TLS:    the port answers https as well as http (the app turns the image and link URLs it is given into https:
 *         EnvironmentConfig.normalizeUrl), with the certificate for localhost in stubs/server/localhost.p12, made with
 *           keytool -genkeypair -alias localhost -keyalg EC -groupname secp256r1 -dname CN=localhost
 *             -ext san=dns:localhost,ip:127.0.0.1 -startdate 2000/01/01 -validity 36500 -storetype PKCS12
 *             -keystore stubs/server/localhost.p12 -storepass replacement
 *         The tests and the start command trust it (pom.xml: -Djavax.net.ssl.trustStore=... in surefire's argLine and
 *         exec@run).
 *
 * Start:  server.ReplacementServer.main (port argument, default 8370), e.g.
 *           mvn -q test-compile exec:java -Dexec.mainClass=server.ReplacementServer -Dexec.classpathScope=test
 *         tests: ReplacementServer.start(8370) (idempotent within one JVM; from a Robolectric sandbox the call is
 *         passed to the copy on the system class loader, so only one server runs), ReplacementServer.stop().
 * Auth:   `Authorization: Bearer <token>` (or the raw token, or X-AUTHORIZATION) where token is data.json
 *         user.accessToken or one handed out by POST /oauth/token, /authbroker/oauth/login or /oauth/refresh.
 *
 * Served (details in Rest, GraphQl, Live):
 *   REST      Api, MarketplaceApi, MarketplaceOAuthApi, PaymentApi, RegionTreeApi, XciraApi, DalleLiaApi,
 *             DalleLiaAuthenticatedApi paths as in the interfaces; OauthApi (written elsewhere) at
 *             POST /clientregistration, POST /authbroker/oauth/login|refresh,
 *             GET /auctions/{auctionId}/terms (fetch), GET /auctions/{auctionId}/terms/{accountId} (check),
 *             POST /auctions/{auctionId}/terms/{accountId} (accept), POST /auctions/{auctionId}/registrations/{accountId};
 *             sign-in stand-in: POST /oauth/token (password | refresh_token grant), GET /userinfo.
 *   GraphQL   POST /graphql {query, variables} -> {data: {<rootField>: ...}} by root field and variables;
 *             AppSync realtime protocol (connection_init/start/data/stop) on websocket /graphql/realtime.
 *   socket.io namespace /biddingEvents at /unified-bidding-websocket-server/socket.io/ (token in the query):
 *             client emits listingSubscription {listingIds:[...]}; server emits bidEvent, listingEvent,
 *             refreshBidsEvent (with an ack) for those listings after every bid or close.
 *   Content   Contentful CDA /spaces/{space}[/environments/{env}]/(entries|content_types|locales) for auctionEventPage.
 *   Pages     / , /liveauction/{sale}/{ring}, /tal, /pdp/{itemNumber}, /auction-information/{sale},
 *             /app/bid-deposit-wire-transfer-information, /buying/bidding-limits-and-deposits, /myaccount/*;
 *             images: any path under /images/ or /equipment_images/ answers a small PNG.
 *   Live      see Live (message format and endpoints in its header).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.JettyWebSocketHandler;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.OptionalSslConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

public final class ReplacementServer {
    static final String SOCKET_PATH = "/unified-bidding-websocket-server/socket.io/";
    private static ReplacementServer running;

    final Store store;
    final Rest rest;
    final GraphQl graphQl;
    final Live live;
    private final Server jetty;
    private final EngineIoServer engineIo = new EngineIoServer(EngineIoServerOptions.newFromDefault().setAllowedCorsOrigins(null));
    private final SocketIoNamespace biddingEvents = new SocketIoServer(engineIo).namespace("/biddingEvents");

    private ReplacementServer(int port) throws Exception {
        store = new Store(port, this);
        rest = new Rest(store);
        graphQl = new GraphQl(store);
        live = new Live(store);
        biddingEvents.on("connection", args -> {
            SocketIoSocket socket = (SocketIoSocket) args[0];
            socket.on("listingSubscription", a -> {
                socket.leaveAllRooms();
                try {
                    org.json.JSONArray ids = ((org.json.JSONObject) a[0]).getJSONArray("listingIds");
                    for (int i = 0; i < ids.length(); i++) socket.joinRoom(ids.getString(i));
                } catch (Exception ignored) {
                }
            });
        });
        jetty = new Server();
        SslContextFactory.Server tls = new SslContextFactory.Server();
        tls.setKeyStorePath(Paths.get(System.getProperty("user.dir"), "stubs", "server", "localhost.p12").toString());
        tls.setKeyStorePassword("replacement");
        HttpConnectionFactory http = new HttpConnectionFactory();
        SslConnectionFactory ssl = new SslConnectionFactory(tls, http.getProtocol());
        ServerConnector connector = new ServerConnector(jetty, new OptionalSslConnectionFactory(ssl, http.getProtocol()), ssl, http);
        connector.setPort(port);
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        context.addServlet(new ServletHolder(new Servlet()), "/*");
        jetty.setHandler(context);
        jetty.start();
    }

    /** Starts the server on the port unless one already runs in this JVM. */
    public static synchronized void start(int port) {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (ReplacementServer.class.getClassLoader() != system) {
            try {
                system.loadClass(ReplacementServer.class.getName()).getMethod("start", int.class).invoke(null, port);
                return;
            } catch (ClassNotFoundException e) {
                // not on the system class path: run it here
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (running != null) return;
        Thread thread = Thread.currentThread();
        ClassLoader context = thread.getContextClassLoader();
        thread.setContextClassLoader(ReplacementServer.class.getClassLoader()); // Jetty loads its factories through it
        try {
            running = new ReplacementServer(port);
            acceptProbes(80);
        } catch (Exception e) {
            throw new IllegalStateException("replacement server could not start on " + port, e);
        } finally {
            thread.setContextClassLoader(context);
        }
    }

    /**
     * The host the app probes before it signs in (ReachabilityModule: www.google.com, port 80). The hosts file that the
     * tests and the launcher use (src/test/resources/hosts) maps it to this machine; a probe only needs the connect.
     */
    private static void acceptProbes(int probePort) throws IOException {
        ServerSocket probes = new ServerSocket(probePort, 50, InetAddress.getLoopbackAddress());
        Thread accepting = new Thread(() -> {
            while (true) {
                try {
                    probes.accept().close();
                } catch (IOException e) {
                    return;
                }
            }
        }, "reachability-probes");
        accepting.setDaemon(true);
        accepting.start();
    }

    public static synchronized void stop() {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (ReplacementServer.class.getClassLoader() != system) {
            try {
                system.loadClass(ReplacementServer.class.getName()).getMethod("stop").invoke(null);
                return;
            } catch (ClassNotFoundException e) {
                // not on the system class path
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (running == null) return;
        try {
            running.jetty.stop();
        } catch (Exception ignored) {
        }
        running = null;
    }

    /** The running server's live-bidding API (same class loader only). */
    public static Live live() {
        return running.live;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8370);
        System.out.println("replacement server on http://localhost:" + running.store.port + "/");
        running.jetty.join();
    }

    /** Emits a socket.io event (with an ack request) to every socket subscribed to the listing. */
    void emitToListing(String listingId, String event, JsonObject payload) {
        try {
            org.json.JSONObject body = new org.json.JSONObject(payload.toString());
            for (SocketIoSocket socket : biddingEvents.getAdapter().listClients(listingId)) {
                socket.send(event, new Object[] {body}, ack -> { });
            }
        } catch (Exception ignored) {
        }
    }

    /** One request, read once. */
    static final class Req {
        final String method, path, body;
        final Map<String, String> query = new LinkedHashMap<>(), headers = new LinkedHashMap<>();
        private JsonObject json;

        Req(String method, String path, String rawQuery, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.body = body == null ? "" : body;
            this.headers.putAll(headers);
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        String q(String name) {
            return query.get(name);
        }

        String h(String name) {
            return headers.get(name.toLowerCase());
        }

        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(body);
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /** One answer. */
    static final class Res {
        final int status;
        final String type;
        final byte[] bytes;

        Res(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Res json(JsonElement body) {
            return json(200, body);
        }

        static Res json(int status, JsonElement body) {
            return new Res(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Res error(int status, int code, String message) {
            return json(status, Store.o("code", code, "message", message, "detail", message, "description", message));
        }

        static Res empty(int status) {
            return new Res(status, "text/plain", new byte[0]);
        }

        static Res html(String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
            return new Res(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }

        static Res png(String seed) {
            BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (seed.hashCode() & 0xBFBFBF);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 12; y++) image.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new Res(200, "image/png", out.toByteArray());
        }
    }

    private Res dispatch(Req req) {
        String p = req.path;
        if (p.startsWith("/images/") || p.startsWith("/equipment_images/")) return Res.png(p);
        Res res;
        synchronized (store) {
            if (p.equals("/graphql")) res = graphQl.handle(req);
            else if (p.startsWith("/liveauction") || p.startsWith("/live/")) res = live.handle(req);
            else res = rest.handle(req);
        }
        return res != null ? res : Res.error(404, 404, "no such resource: " + req.method + " " + p);
    }

    private final class Servlet extends WebSocketServlet {
        @Override
        public void configure(WebSocketServletFactory factory) {
            factory.getPolicy().setIdleTimeout(10 * 60 * 1000L);
            factory.setCreator((request, response) -> request.getRequestPath().startsWith(SOCKET_PATH)
                ? new JettyWebSocketHandler(engineIo) : request.getRequestPath().startsWith("/graphql/realtime")
                ? graphQl.realtimeSocket() : null);
        }

        @Override
        protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
            try {
                if (request.getHeader("Upgrade") != null) {
                    super.service(request, response);
                    return;
                }
                if (request.getRequestURI().startsWith(SOCKET_PATH)) {
                    engineIo.handleRequest(request, response);
                    return;
                }
            } catch (javax.servlet.ServletException e) {
                throw new IOException(e);
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : Collections.list(request.getHeaderNames())) headers.put(name.toLowerCase(), request.getHeader(name));
            String body = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            Res res;
            try {
                res = dispatch(new Req(request.getMethod(), Req.decode(request.getRequestURI()), request.getQueryString(), headers, body));
            } catch (RuntimeException e) {
                e.printStackTrace();
                res = Res.error(500, 500, String.valueOf(e));
            }
            response.setStatus(res.status);
            response.setContentType(res.type);
            response.setContentLength(res.bytes.length);
            response.getOutputStream().write(res.bytes);
        }
    }
}
