// Stand-in for the shop's backend server, which cannot be had here: the API the app calls (JSON in
// Spanish), in memory, on 127.0.0.1. Seeded with a small catalogue. Start: ShopServer PORT.
package tienda;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopServer {
    public static final long MAX_PHOTO_BYTES = 15L * 1024 * 1024;
    private static final Pattern PART = Pattern.compile("^/api/yo/fotos/([^/]+)/partes/(\\d+)$");
    private static final Pattern COMPLETE = Pattern.compile("^/api/yo/fotos/([^/]+)/completar$");
    private static final Pattern PHOTO = Pattern.compile("^/api/yo/fotos/([^/]+)$");

    /** A registered device: its session, its data on the server and its photos. */
    public static final class Device {
        public final String id;
        public final String token;
        public String alias = "";
        public String fcmToken;
        public final Map<String, Boolean> consents = new LinkedHashMap<>();
        public final Map<String, Photo> photos = new LinkedHashMap<>();

        Device(String id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    /** A shared photo: what was declared, its parts as they arrive, and its state. */
    public static final class Photo {
        public final String id;
        public final String sha256;
        public final long bytes;
        public final String mime;
        public final String name;
        public final String created = Instant.now().toString();
        public final Map<Integer, byte[]> parts = new TreeMap<>();
        public String state = "pendiente";
        public byte[] content;

        Photo(String id, String sha256, long bytes, String mime, String name) {
            this.id = id;
            this.sha256 = sha256;
            this.bytes = bytes;
            this.mime = mime;
            this.name = name;
        }
    }

    private final HttpServer server;
    private final int partSize;
    private final SecureRandom random = new SecureRandom();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    /** Each request's method, path and answer code, in order, each recorded before its answer is sent; safe to read while the server serves. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    /** Parts to refuse with 500 once each, as "photoSha256/partNumber". */
    public final List<String> refuseOnce = new ArrayList<>();
    private JSONObject catalog;
    private int nextId = 1;

    public ShopServer(int port, int partSize) throws Exception {
        this.partSize = partSize;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
        this.catalog = seedCatalog();
    }

    public static void main(String[] args) throws Exception {
        ShopServer shop = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, 256 * 1024);
        shop.start();
        System.out.println("Servidor de la tienda en " + shop.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void setCatalog(JSONObject catalog) {
        this.catalog = catalog;
    }

    public synchronized JSONObject catalog() {
        return catalog;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if ("POST".equals(method) && override != null) {
            method = override.toUpperCase();
        }
        String path = exchange.getRequestURI().getPath();
        exchange.setAttribute("request", method + " " + path);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        try {
            try {
                route(exchange, method, path, body);
            } catch (JSONException e) {
                send(exchange, 400, error("JSON inválido: " + e.getMessage()));
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void route(HttpExchange exchange, String method, String path, byte[] body) throws Exception {
        if (method.equals("GET") && path.equals("/api/catalogo")) {
            String text = catalog.toString();
            String etag = "\"" + sha256(text.getBytes(StandardCharsets.UTF_8)).substring(0, 16) + "\"";
            exchange.getResponseHeaders().set("ETag", etag);
            if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                answer(exchange, 304, -1);
                exchange.close();
                return;
            }
            send(exchange, 200, catalog);
            return;
        }
        if (method.equals("GET") && path.startsWith("/img/")) {
            sendImage(exchange, path.substring(5));
            return;
        }
        if (method.equals("POST") && path.equals("/api/dispositivos")) {
            String id = "d" + nextId++;
            byte[] token = new byte[16];
            random.nextBytes(token);
            Device device = new Device(id, hex(token));
            devices.put(device.token, device);
            send(exchange, 201, new JSONObject().put("id", device.id).put("token", device.token));
            return;
        }
        if (!path.startsWith("/api/yo")) {
            send(exchange, 404, error("No existe " + path));
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Device device = auth != null && auth.startsWith("Bearer ") ? devices.get(auth.substring(7)) : null;
        if (device == null) {
            send(exchange, 401, error("Sesión inválida"));
            return;
        }
        Matcher part = PART.matcher(path);
        Matcher complete = COMPLETE.matcher(path);
        Matcher photo = PHOTO.matcher(path);
        if (path.equals("/api/yo") && method.equals("PATCH")) {
            JSONObject json = json(body);
            if (json.has("alias")) {
                String alias = json.getString("alias");
                if (alias.length() > 40) {
                    send(exchange, 400, error("El alias admite hasta 40 caracteres"));
                    return;
                }
                device.alias = alias;
            }
            if (json.has("fcm_token")) {
                device.fcmToken = json.isNull("fcm_token") ? null : json.getString("fcm_token");
            }
            send(exchange, 200, new JSONObject().put("ok", true));
        } else if (path.equals("/api/yo") && method.equals("DELETE")) {
            devices.remove(device.token);
            send(exchange, 200, new JSONObject().put("ok", true));
        } else if (path.equals("/api/yo/consentimientos") && method.equals("POST")) {
            JSONObject json = json(body);
            String type = json.optString("tipo");
            if (!type.equals("notificaciones") && !type.equals("fotos")) {
                send(exchange, 400, error("Tipo de consentimiento desconocido: " + type));
                return;
            }
            device.consents.put(type, json.getBoolean("acepta"));
            send(exchange, 200, new JSONObject().put("ok", true));
        } else if (path.equals("/api/yo/fotos") && method.equals("GET")) {
            JSONArray photos = new JSONArray();
            for (Photo p : device.photos.values()) {
                photos.put(new JSONObject().put("id", p.id).put("estado", p.state).put("creada", p.created)
                        .put("bytes", p.bytes).put("nombre_original", p.name));
            }
            send(exchange, 200, new JSONObject().put("fotos", photos));
        } else if (path.equals("/api/yo/fotos") && method.equals("POST")) {
            registerPhoto(exchange, device, json(body));
        } else if (part.matches() && method.equals("PUT")) {
            receivePart(exchange, device.photos.get(part.group(1)), Integer.parseInt(part.group(2)), body);
        } else if (complete.matches() && method.equals("POST")) {
            completePhoto(exchange, device.photos.get(complete.group(1)));
        } else if (photo.matches() && method.equals("DELETE")) {
            Photo p = device.photos.get(photo.group(1));
            if (p == null) {
                send(exchange, 404, error("No existe la foto"));
                return;
            }
            p.state = "revocada_usuario";
            p.parts.clear();
            p.content = null;
            send(exchange, 200, new JSONObject().put("id", p.id).put("estado", p.state));
        } else {
            send(exchange, 405, error("Método no admitido"));
        }
    }

    private void registerPhoto(HttpExchange exchange, Device device, JSONObject json) throws Exception {
        String sha256 = json.optString("sha256");
        long bytes = json.optLong("bytes", -1);
        if (!sha256.matches("[0-9a-f]{64}") || bytes <= 0) {
            send(exchange, 400, error("Faltan sha256 o bytes"));
            return;
        }
        if (bytes > MAX_PHOTO_BYTES) {
            send(exchange, 413, error("La foto supera los 15 MB"));
            return;
        }
        for (Photo p : device.photos.values()) {
            if (p.sha256.equals(sha256) && p.state.equals("recibida")) {
                send(exchange, 200, new JSONObject().put("id", p.id).put("estado", "duplicada"));
                return;
            }
        }
        Photo p = null;
        for (Photo existing : device.photos.values()) {
            if (existing.sha256.equals(sha256) && existing.state.equals("pendiente")) {
                p = existing;
            }
        }
        if (p == null) {
            p = new Photo("f" + nextId++, sha256, bytes, json.optString("mime"), json.optString("nombre"));
            device.photos.put(p.id, p);
        }
        send(exchange, 201, new JSONObject().put("id", p.id).put("estado", p.state).put("parte_bytes", partSize)
                .put("faltan", new JSONArray(missing(p))));
    }

    private void receivePart(HttpExchange exchange, Photo p, int n, byte[] body) throws Exception {
        if (p == null || !p.state.equals("pendiente")) {
            send(exchange, 404, error("No hay una subida pendiente con ese id"));
            return;
        }
        int count = partCount(p);
        long expected = n == count - 1 ? p.bytes - (long) partSize * (count - 1) : partSize;
        if (n >= count || body.length != expected) {
            send(exchange, 400, error("Parte " + n + " fuera de rango o de tamaño incorrecto"));
            return;
        }
        if (!sha256(body).equals(exchange.getRequestHeaders().getFirst("X-Parte-SHA256"))) {
            send(exchange, 400, error("La parte " + n + " llegó dañada"));
            return;
        }
        if (refuseOnce.remove(p.sha256 + "/" + n)) {
            send(exchange, 500, error("Error interno"));
            return;
        }
        p.parts.put(n, body);
        send(exchange, 200, new JSONObject().put("parte", n));
    }

    private void completePhoto(HttpExchange exchange, Photo p) throws Exception {
        if (p == null) {
            send(exchange, 404, error("No existe la foto"));
            return;
        }
        List<Integer> missing = missing(p);
        if (!missing.isEmpty()) {
            send(exchange, 409, error("Faltan partes").put("faltan", new JSONArray(missing)));
            return;
        }
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        for (byte[] b : p.parts.values()) {
            whole.write(b);
        }
        if (!sha256(whole.toByteArray()).equals(p.sha256)) {
            p.parts.clear();
            send(exchange, 409, error("La foto no coincide con su SHA-256").put("faltan", new JSONArray(missing(p))));
            return;
        }
        p.content = whole.toByteArray();
        p.parts.clear();
        p.state = "recibida";
        send(exchange, 200, new JSONObject().put("id", p.id).put("estado", p.state));
    }

    private int partCount(Photo p) {
        return (int) ((p.bytes + partSize - 1) / partSize);
    }

    private List<Integer> missing(Photo p) {
        List<Integer> missing = new ArrayList<>();
        for (int n = 0; n < partCount(p); n++) {
            if (!p.parts.containsKey(n)) {
                missing.add(n);
            }
        }
        return missing;
    }

    private void sendImage(HttpExchange exchange, String name) throws Exception {
        // A solid placeholder per picture name, so that each product shows its own colour.
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        answer(exchange, 200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png.toByteArray());
        }
    }

    private static JSONObject json(byte[] body) throws JSONException {
        return new JSONObject(new String(body, StandardCharsets.UTF_8));
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("error", message);
    }

    private void send(HttpExchange exchange, int code, JSONObject json) throws Exception {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        answer(exchange, code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void answer(HttpExchange exchange, int code, long length) throws IOException {
        log.add(exchange.getAttribute("request") + " " + code);
        exchange.sendResponseHeaders(code, length);
    }

    public static String sha256(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private JSONObject seedCatalog() throws JSONException {
        JSONArray categories = new JSONArray()
                .put(category(1, "Ropa", null)).put(category(2, "Remeras", 1L)).put(category(3, "Buzos", 1L))
                .put(category(4, "Accesorios", null)).put(category(5, "Gorras", 4L));
        JSONArray products = new JSONArray()
                .put(product(101, "Remera Básica", "Algodón peinado.", 8500.0, null, new long[]{2}, new String[]{"S", "M", "L"},
                        new String[]{"S", "M"}, new String[]{"Blanco", "Negro"}, 12, "2026-12-01"))
                .put(product(102, "Remera Estampada", "Estampa al agua.", 12000.0, 9000.0, new long[]{2}, new String[]{"M", "XL"},
                        new String[]{"XL"}, new String[]{"Gris"}, 3, "2026-12-05"))
                .put(product(103, "Buzo Canguro", "Frisa invierno.", 25000.0, null, new long[]{3}, new String[]{"L", "XL"},
                        new String[]{}, new String[]{"Azul marino"}, 0, "2026-11-20"))
                .put(product(104, "Gorra Trucker", "Regulable.", 7000.0, 5600.0, new long[]{5}, new String[]{},
                        new String[]{}, new String[]{"Rojo"}, 8, "2026-12-10"))
                .put(product(105, "Cinturón de cuero", "Hebilla metálica.", null, null, new long[]{4}, new String[]{"M"},
                        new String[]{"M"}, new String[]{"Marrón"}, 2, "2026-10-02"));
        return new JSONObject().put("actualizado", "2026-12-10T12:00:00Z").put("productos", products).put("categorias", categories);
    }

    private static JSONObject category(long id, String name, Long parent) throws JSONException {
        return new JSONObject().put("id", id).put("nombre", name).put("padre", parent == null ? JSONObject.NULL : parent);
    }

    private JSONObject product(long id, String name, String description, Double price, Double promo, long[] categories,
                               String[] sizes, String[] inStock, String[] colors, int stock, String created) throws JSONException {
        JSONArray images = new JSONArray();
        for (int i = 1; i <= (promo != null ? 3 : 1); i++) {
            images.put(baseUrl() + "/img/" + id + "-" + i + ".png");
        }
        JSONArray variants = new JSONArray();
        int n = 1;
        for (String size : sizes) {
            for (String color : colors) {
                boolean has = java.util.Arrays.asList(inStock).contains(size);
                variants.put(new JSONObject().put("id", id * 100 + n++).put("talle", size).put("color", color)
                        .put("precio", price == null ? JSONObject.NULL : price).put("precio_promo", promo == null ? JSONObject.NULL : promo)
                        .put("stock", has ? 2 : 0));
            }
        }
        return new JSONObject().put("id", id).put("nombre", name).put("descripcion", description)
                .put("url", "https://tienda.example/p/" + id).put("imagenes", images)
                .put("precio", price == null ? JSONObject.NULL : price).put("precio_promo", promo == null ? JSONObject.NULL : promo)
                .put("categorias", new JSONArray(categories)).put("talles", new JSONArray(sizes))
                .put("talles_con_stock", new JSONArray(inStock)).put("colores", new JSONArray(colors))
                .put("variantes", variants).put("stock_total", stock).put("disponible", stock > 0).put("creado", created);
    }
}
