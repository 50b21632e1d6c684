// Stand-in for the festival app's backend (a server that can't be had): answers its calls from seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * One backend behind every placeholder host. The JVM's proxy settings send plain http here in
 * absolute form and https as CONNECT, after which this server speaks TLS with the keystore made in
 * the build. The last path segment names the call; /images/ serves the PNG files beside the seed.
 * State lives in memory; reset() reloads the seed.
 */
public final class Backend {

    private static final String HOST = "http://backend.example/";
    private static final String FAV = " successfully attached to your favourite list. You can now directly review it from your dashboard";
    private static final String UNFAV = " successfully removed from your favourite list";

    private static JsonObject seed;
    /** token to signed-in user; Logout removes the entry */
    private static final Map<String, JsonObject> sessions = new HashMap<>();
    /** user e-mail to the tokens of their favourite professionals, vendors and shows */
    private static final Map<String, Set<String>> favourites = new HashMap<>();
    private static SSLContext tls;
    private static boolean started;
    /** true when another class loader (or process) already serves the port */
    private static boolean remote;
    private static String lang = "de";

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend on 127.0.0.1:" + port() + (remote ? " (already running)" : ""));
        Thread.currentThread().join();
    }

    private static int port() {
        return Integer.getInteger("backend.port", 18080);
    }

    /** Binds 127.0.0.1 once; a port already served (e.g. by another Robolectric sandbox) is used as is. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        load();
        try {
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()));
            daemon(() -> {
                while (true) {
                    try {
                        Socket socket = server.accept();
                        daemon(() -> serve(socket));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
        } catch (BindException e) {
            remote = true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reloads the seed: users signed in again, favourites, profiles and settings as seeded. */
    public static void reset() {
        if (!remote) {
            load();
            return;
        }
        try {
            new URL("http://127.0.0.1:" + port() + "/reset").openConnection(Proxy.NO_PROXY).getInputStream().close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static synchronized void load() {
        try {
            String text = new String(data("seed.json"), StandardCharsets.UTF_8);
            seed = JsonParser.parseString(text.replace("\"images/", "\"" + HOST + "images/")).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        sessions.clear();
        favourites.clear();
        for (JsonObject u : all("users")) sessions.put(str(u, "userToken"), u);
        JsonArray shows = new JsonArray();
        all("shows").stream().sorted(Comparator.comparing(s -> str(s, "showDateValue"))).forEach(shows::add);
        seed.add("shows", shows);
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        t.start();
    }

    private static byte[] data(String name) throws IOException {
        InputStream in = Backend.class.getResourceAsStream("/backend/" + name);
        if (in == null) {
            File f = new File("stubs/backend/data/" + name);
            if (!f.isFile()) return null;
            in = new FileInputStream(f);
        }
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }

    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            char[] pass = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance(new File(System.getProperty("backend.keystore", "target/backend.jks")), pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
        }
        return tls;
    }

    //region calls

    /** A refused call: its status and the message the app shows. */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Answers one call in the BaseVo envelope; null for a name that is no call. A user token is taken over TLS only. */
    private static synchronized String call(String name, String body, boolean secure) {
        JsonObject q;
        try {
            q = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return reply(400, "Bad Request", null);
        }
        try {
            String userToken = str(q, "userToken");
            if (!secure && userToken != null && !userToken.isEmpty()) return reply(403, "HTTPS required", null);
            JsonObject u = user(q, false);
            String language = q.has("languageTypeValue") || u == null ? str(q, "languageTypeValue") : str(u, "languageTypeValue");
            lang = language != null && language.toLowerCase().startsWith("en") ? "en" : "de";
            Set<String> favs = u == null ? Set.of() : favs(u);
            switch (name) {
                case "GetProfessionalsList":
                    return list(q, all("professionals"), p -> professional(p, favs), "professionalName");
                case "GetProfessionalDetails":
                    return ok(professional(find("professionals", "professionalToken", q, "Professional Id is invalid"), favs));
                case "FavouriteProfessional":
                    return toggle(q, "professionals", "professionalToken", "Professional", "Professional Id is invalid");
                case "GetVendorsList":
                    return list(q, all("vendors"), v -> entity(v, "vendorToken", favs), "vendorName");
                case "GetVendorDetails":
                    return ok(entity(find("vendors", "vendorToken", q, "Vendor Id is invalid"), "vendorToken", favs));
                case "FavouriteVendors":
                    return toggle(q, "vendors", "vendorToken", "Vendor", "Vendor Id is invalid");
                case "GetStagesList":
                    return list(q, all("stages"), s -> stage(s, favs), "title");
                case "GetStageDetails":
                    return ok(stage(find("stages", "stageToken", q, "Stage id is invalid"), favs));
                case "GetSchedulesList":
                    return list(q, all("shows"), s -> schedule(s, favs), "showName", "professionalName", "stageTitle");
                case "SetFavouriteSchedules":
                    return toggle(q, "shows", "showToken", "Schedule", "Schedule favourite failed.Please try again");
                case "GetFavouritesList":
                    JsonObject lists = new JsonObject();
                    lists.add("professionalsList", pick("professionals", "professionalToken", favs, p -> professional(p, favs)));
                    lists.add("vendorsList", pick("vendors", "vendorToken", favs, v -> entity(v, "vendorToken", favs)));
                    lists.add("schedulesList", pick("shows", "showToken", favs, s -> schedule(s, favs)));
                    return ok(lists);
                case "GetFestivalsList":
                    return list(q, all("festivals"), JsonObject::deepCopy, "description");
                case "GetFaqCategoryList":
                    return list(q, all("faqs"), Backend::faq, "category");
                case "NotificationList":
                    String token = u == null ? "" : str(u, "userToken");
                    List<JsonObject> mine = all("notifications").stream()
                            .filter(n -> !n.has("forUserToken") || token.equals(str(n, "forUserToken"))).collect(Collectors.toList());
                    return list(q, mine, JsonObject::deepCopy, "notificationTitle", "notiMessage");
                case "GetEventMapImage":
                    return ok(seed.get("map"));
                case "EditProfile":
                    u = user(q, true);
                    for (String k : "firstName,lastName,age,genderTypeValue,city,country,dobValue,deviceTypeValue".split(",")) {
                        if (q.has(k)) u.add(k, q.get(k));
                    }
                    String password = str(q, "password");
                    if (password != null && !password.isEmpty()) u.addProperty("password", password);
                    u.addProperty("fullName", str(u, "firstName") + " " + str(u, "lastName"));
                    return reply(200, "Your data successfully updated", u);
                case "LanguageUpdate":
                    language = str(q, "languageTypeValue");
                    if (!"en".equalsIgnoreCase(language) && !"de".equalsIgnoreCase(language)) return reply(400, "Bad Request", null);
                    if (u != null) u.addProperty("languageTypeValue", language.toLowerCase());
                    return reply(200, "Your data successfully updated", null);
                case "NotificationModeUpdate":
                    u = user(q, true);
                    boolean on = !u.get("isNotificationOn").getAsBoolean();
                    u.addProperty("isNotificationOn", on);
                    return reply(200, on ? "Notification is on Now" : "Notification is off Now", null);
                case "Logout":
                    u = user(q, true);
                    sessions.values().remove(u);
                    return reply(200, "Successfully logout", null);
                case "ForgotPassword":
                    String email = str(q, "email");
                    if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.\\w+")) return reply(400, "Please enter valid Email id", null);
                    if (all("users").stream().noneMatch(x -> email.equalsIgnoreCase(str(x, "email")))) return reply(404, "User does not exist", null);
                    return reply(200, "Please check your email for new password", null);
                default:
                    return null;
            }
        } catch (Refusal r) {
            return reply(r.status, r.getMessage(), null);
        }
    }

    /** The signed-in user of the request's userToken; null for a guest (no token), refused for an unknown one. */
    private static JsonObject user(JsonObject q, boolean needed) {
        String token = str(q, "userToken");
        if (token == null || token.isEmpty()) {
            if (needed) throw new Refusal(400, "User id is invalid");
            return null;
        }
        JsonObject u = sessions.get(token);
        if (u == null) throw new Refusal(401, "Unauthoritative Information");
        return u;
    }

    private static Set<String> favs(JsonObject u) {
        return favourites.computeIfAbsent(str(u, "email"), k -> new HashSet<>());
    }

    private static String toggle(JsonObject q, String kind, String key, String what, String invalid) {
        Set<String> favs = favs(user(q, true));
        String token = str(find(kind, key, q, invalid), key);
        boolean added = favs.add(token) || !favs.remove(token);
        return reply(200, what + (added ? FAV : UNFAV), null);
    }

    private static JsonObject find(String kind, String key, JsonObject q, String invalid) {
        String token = str(q, key);
        return all(kind).stream().filter(o -> o.get(key).getAsString().equals(token)).findFirst()
                .orElseThrow(() -> new Refusal(404, invalid));
    }

    /** A seed item with its favourite flag, thumbnail and attachments made from its "images". */
    private static JsonObject entity(JsonObject raw, String key, Set<String> favs) {
        JsonObject o = raw.deepCopy();
        String token = str(o, key);
        o.addProperty("isFavourite", favs.contains(token));
        if (!o.has("thumbImageUrl") && o.has("imageUrl")) o.add("thumbImageUrl", o.get("imageUrl"));
        JsonArray attachments = new JsonArray();
        JsonElement images = o.remove("images");
        if (images != null) {
            for (JsonElement image : images.getAsJsonArray()) {
                JsonObject a = new JsonObject();
                a.addProperty("attachmentToken", token + "-" + (attachments.size() + 1));
                a.addProperty(key, token);
                a.add("thumbImageUrl", image);
                a.add("contentImageUrl", image);
                a.addProperty("contentType", "IMAGE");
                attachments.add(a);
            }
        }
        o.add("attachmentList", attachments);
        return o;
    }

    /** An artist with the count, first date and list of their shows. */
    private static JsonObject professional(JsonObject p, Set<String> favs) {
        JsonObject o = entity(p, "professionalToken", favs);
        List<JsonObject> shows = where("shows", "professionalToken", str(p, "professionalToken"));
        o.addProperty("showCount", shows.size());
        o.addProperty("showDateValue", shows.isEmpty() ? "" : str(shows.get(0), "showDateValue"));
        o.addProperty("showTitle", shows.isEmpty() ? "" : str(shows.get(0), "showTitle"));
        o.add("schedulesList", array(shows, s -> schedule(s, favs)));
        return o;
    }

    /** A stage with the artists that play on it, in the order of their shows there. */
    private static JsonObject stage(JsonObject s, Set<String> favs) {
        JsonObject o = entity(s, "stageToken", favs);
        List<JsonObject> artists = where("shows", "stageToken", str(s, "stageToken")).stream()
                .map(show -> str(show, "professionalToken")).distinct()
                .map(t -> where("professionals", "professionalToken", t).get(0)).collect(Collectors.toList());
        o.add("professionalList", array(artists, p -> professional(p, favs)));
        return o;
    }

    /** A show joined with its artist and stage, as SchedulesListVo reads it. */
    private static JsonObject schedule(JsonObject show, Set<String> favs) {
        JsonObject o = show.deepCopy();
        JsonObject p = where("professionals", "professionalToken", str(show, "professionalToken")).get(0);
        JsonObject s = where("stages", "stageToken", str(show, "stageToken")).get(0);
        copy(o, p, "professionalTypeValue,professionalAbout=about,professionalImageUrl=imageUrl,professionalThumbUrl=imageUrl,"
                + "professionalfacebookLink=facebookLink,professionalinstagramLink=instagramLink,professionalyoutubeLink=youtubeLink,"
                + "professionalyoutubeVideoLink=youtubeVideoLink,professionalName");
        copy(o, s, "stageTitle=title,stageDescription=description,stageImageUrl=imageUrl,stagethumbImageUrl=imageUrl,"
                + "stageTypeValue,stageCategoryTypeValue,stageYoutubeVideoLink=youtubeVideoLink");
        o.addProperty("isShowFavourite", favs.contains(str(show, "showToken")));
        o.addProperty("isProFavourite", favs.contains(str(p, "professionalToken")));
        o.addProperty("isStageFavourite", favs.contains(str(s, "stageToken")));
        return o;
    }

    private static JsonObject faq(JsonObject category) {
        JsonObject o = category.deepCopy();
        int row = 0;
        for (JsonElement t : o.getAsJsonArray("titleList")) {
            t.getAsJsonObject().add("faqCategoryToken", o.get("faqCategoryToken"));
            t.getAsJsonObject().addProperty("rowNum", String.valueOf(++row));
        }
        return o;
    }

    /** Copies "to=from" (or same-named) fields that the source has. */
    private static void copy(JsonObject to, JsonObject from, String pairs) {
        for (String pair : pairs.split(",")) {
            String[] k = pair.split("=");
            JsonElement v = from.get(k[k.length - 1]);
            if (v != null) to.add(k[0], v);
        }
    }

    /**
     * Filters by each *TypeValue field the request names (ALL or empty passes all), searches the
     * given fields, sorts by sortingColumn and sortingOrderType, and returns page pageNo of
     * pageSize items with TotalRecords.
     */
    private static String list(JsonObject q, List<JsonObject> raw, Function<JsonObject, JsonObject> shape, String... searched) {
        List<JsonObject> items = raw.stream().map(shape).collect(Collectors.toList());
        for (String key : q.keySet()) {
            String value = str(q, key);
            if (key.endsWith("TypeValue") && !key.equals("languageTypeValue") && value != null
                    && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("ALL")) {
                items.removeIf(i -> !value.equalsIgnoreCase(str(i, key)));
            }
        }
        String search = str(q, "searchParameter");
        if (search != null && !search.trim().isEmpty()) {
            String s = search.trim().toLowerCase();
            items.removeIf(i -> {
                for (String key : searched) {
                    String v = text(i.get(key));
                    if (v != null && v.toLowerCase().contains(s)) return false;
                }
                return true;
            });
        }
        String column = str(q, "sortingColumn");
        if (column != null && !items.isEmpty()) {
            items.get(0).keySet().stream().filter(column::equalsIgnoreCase).findFirst().ifPresent(key -> {
                Comparator<JsonObject> order = Comparator.comparing(i -> String.valueOf(text(i.get(key))), String.CASE_INSENSITIVE_ORDER);
                items.sort("DESCENDING".equalsIgnoreCase(str(q, "sortingOrderType")) ? order.reversed() : order);
            });
        }
        for (int i = 0; i < items.size(); i++) items.get(i).addProperty("rowNum", String.valueOf(i + 1));
        int size = Math.max(1, num(q, "pageSize", items.size()));
        long from = (long) (Math.max(1, num(q, "pageNo", 1)) - 1) * size;
        JsonObject page = new JsonObject();
        page.addProperty("TotalRecords", items.size());
        page.add("ListData", array(items.subList((int) Math.min(from, items.size()), (int) Math.min(from + size, items.size())), i -> i));
        return reply(200, items.isEmpty() ? "No data found" : "Success", page);
    }

    private static String ok(JsonElement data) {
        return reply(200, "Success", data);
    }

    private static String reply(int status, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        if (data != null) r.add("data", local(data));
        return r.toString();
    }

    /** A copy with each {"en": .., "de": ..} text in the request's language. */
    private static JsonElement local(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(local(x)));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = e.getAsJsonObject();
        if (o.size() == 2 && o.has("en") && o.has("de")) return o.get(lang);
        JsonObject c = new JsonObject();
        o.entrySet().forEach(x -> c.add(x.getKey(), local(x.getValue())));
        return c;
    }

    private static List<JsonObject> all(String kind) {
        return StreamSupport.stream(seed.getAsJsonArray(kind).spliterator(), false).map(JsonElement::getAsJsonObject)
                .collect(Collectors.toList());
    }

    private static List<JsonObject> where(String kind, String key, String value) {
        return all(kind).stream().filter(o -> value.equals(str(o, key))).collect(Collectors.toList());
    }

    private static JsonArray pick(String kind, String key, Set<String> favs, Function<JsonObject, JsonObject> shape) {
        return array(all(kind).stream().filter(o -> favs.contains(str(o, key))).collect(Collectors.toList()), shape);
    }

    private static JsonArray array(List<JsonObject> items, Function<JsonObject, JsonObject> shape) {
        JsonArray a = new JsonArray();
        items.forEach(i -> a.add(shape.apply(i)));
        return a;
    }

    private static String str(JsonObject o, String key) {
        return text(o.get(key));
    }

    /** A primitive as text; null for absent, null or structured values. */
    private static String text(JsonElement e) {
        if (e != null && e.isJsonObject() && e.getAsJsonObject().has(lang)) e = e.getAsJsonObject().get(lang);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int fallback) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    //endregion

    //region HTTP

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String line = readLine(in);
            boolean secure = line != null && line.startsWith("CONNECT ");
            if (secure) {
                while (!readLine(in).isEmpty()) {
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(s, null, s.getPort(), true);
                ssl.setUseClientMode(false);
                in = ssl.getInputStream();
                out = ssl.getOutputStream();
                line = readLine(in);
            }
            in = new BufferedInputStream(in);
            out = new BufferedOutputStream(out);
            while (line != null && !line.isEmpty() && exchange(line, in, out, secure)) {
                line = readLine(in);
            }
        } catch (Exception e) {
            // the connection ends
        }
    }

    /** Reads one request with its body and writes the reply; false when the connection is to close. */
    private static boolean exchange(String line, InputStream in, OutputStream out, boolean secure) throws IOException {
        String[] parts = line.split(" ");
        Map<String, String> headers = new HashMap<>();
        for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
            int i = h.indexOf(':');
            headers.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
        }
        if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        byte[] body = "chunked".equalsIgnoreCase(headers.get("transfer-encoding")) ? chunked(in)
                : in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
        String path = URI.create(parts[1]).getPath();
        String type = "application/json; charset=utf-8";
        byte[] reply;
        if (path.matches("/images/[\\w.-]+\\.png")) {
            reply = data(path.substring(1));
            type = "image/png";
        } else if (path.matches("/vi/[\\w-]+/hqdefault\\.jpg")) {
            // the video host's thumbnails: one placeholder picture for every video
            reply = data("images/festival.png");
            type = "image/png";
        } else if (path.equals("/reset")) {
            load();
            reply = new byte[0];
        } else {
            String r = call(path.substring(path.lastIndexOf('/') + 1), new String(body, StandardCharsets.UTF_8), secure);
            reply = r == null ? null : r.getBytes(StandardCharsets.UTF_8);
        }
        boolean found = reply != null;
        if (!found) reply = reply(404, "Invalid url path", null).getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + (found ? "200 OK" : "404 Not Found") + "\r\nContent-Type: " + (found ? type : "application/json")
                + "\r\nContent-Length: " + reply.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (!parts[0].equals("HEAD")) out.write(reply);
        out.flush();
        return !"close".equalsIgnoreCase(headers.get("connection")) && !line.endsWith("HTTP/1.0");
    }

    private static byte[] chunked(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
            body.write(in.readNBytes(n));
        }
        while (!readLine(in).isEmpty()) {
        }
        return body.toByteArray();
    }

    /** One line without its CR LF; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return sb.length() == 0 ? null : sb.toString();
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }

    //endregion
}
