/*
 * Stand-in for the servers the app talks to, which can't be had here:
 *  - its REST backend, https://backend.example/rest-api/v130/... and the three mirrors (backend-mirror1..3.example),
 *    serving movies, series, live channels, accounts, favourites, ratings, comments, subscriptions, payments,
 *    reports and movie requests from data.json beside this file plus the state it keeps while it runs;
 *  - the media those answers link to (https://backend.example/media/...: a short MP4, a PNG, a WebVTT file,
 *    uploaded profile photos);
 *  - the splash screen's two location lookups, http://ip-api.com/json/ and https://api.myip.com/, which tell
 *    the caller's country: the setting backend.country (an ISO code, IR by default).
 * It listens on 127.0.0.1:80 and :443 (-Dbackend.address for another loopback address); the JVM running the app maps those host names to 127.0.0.1 with
 * -Djdk.net.hosts.file and trusts the keytool-made certificate through -Djavax.net.ssl.trustStore.
 * Settings for tests: GET /stub/country?code=DE (&myip=IR: api.myip.com tells another country), /stub/down?hosts=
 * backend.example,... (requests to those hosts get their connection dropped), /stub/config?version_code=2&... (the
 * configuration answer with these keys of payment_config/app_config/apk_update_info changed; answer=500 gives that
 * HTTP code instead, answer=drop drops the connection; razorpay_key_secret, whose "1" would let users past the
 * app's purchase check, is not changed: data.json's "0" stands), /stub/fail?paths=get_home_content,... (those API paths
 * answer HTTP 500; /stub/drop?paths=... has their connection dropped), /stub/junk?hosts=api.myip.com,... (those hosts
 * answer 200 with a page that is not JSON), /stub/reset (data reloaded, state and settings back to the start).
 * Start: java -cp <test classes>:<gson jar> backend.Backend  (-Dbackend.dir, -Dbackend.keystore, -Dbackend.country)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static final String ADDRESS = System.getProperty("backend.address", "127.0.0.1");
    static final String MEDIA = "https://backend.example/media/";
    static final long DAY = 24L * 3600 * 1000;
    static final int PAGE = 10, COMMENT_PAGE = 20;

    final File dir;
    JsonObject data;
    String country, myipCountry;
    Map<String, String> configSettings;
    Set<String> down, failing, dropping, junk;
    List<JsonObject> users, comments, subscriptions, payments, reports, requests;
    Map<String, List<String>> favourites;
    Map<String, String> ratings;
    Map<String, Integer> watchCounts;
    Map<String, byte[]> photos;
    int nextId;

    Backend(File dir) throws Exception {
        this.dir = dir;
        reset();
    }

    public static void main(String[] args) throws Exception {
        Backend backend = new Backend(new File(System.getProperty("backend.dir", "stubs/backend")));
        HttpServer http = HttpServer.create(new InetSocketAddress(ADDRESS, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ADDRESS, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", backend::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("READY");
        System.out.flush();
        // Started by a test JVM: end with it (its end closes our standard input).
        if (Arrays.asList(args).contains("--exit-on-eof")) {
            while (System.in.read() >= 0) ;
            System.exit(0);
        }
    }

    static SSLContext sslContext() throws Exception {
        char[] pass = System.getProperty("backend.keystore.pass", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/tls/server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    synchronized void reset() throws Exception {
        data = JsonParser.parseString(Files.readString(new File(dir, "data.json").toPath())).getAsJsonObject();
        country = myipCountry = System.getProperty("backend.country", "IR");
        down = new HashSet<>();
        configSettings = new HashMap<>();
        failing = new HashSet<>();
        dropping = new HashSet<>();
        junk = new HashSet<>();
        users = list(data.getAsJsonArray("users"));
        comments = list(data.getAsJsonArray("comments"));
        subscriptions = new ArrayList<>();
        for (JsonObject s : list(data.getAsJsonArray("subscriptions"))) {
            subscribe(s.get("user_id").getAsString(), find(data.getAsJsonArray("packages"), "plan_id", s.get("plan_id").getAsString()),
                    System.currentTimeMillis() - s.get("started_days_ago").getAsLong() * DAY);
        }
        payments = new ArrayList<>();
        reports = new ArrayList<>();
        requests = new ArrayList<>();
        favourites = new HashMap<>();
        ratings = new HashMap<>();
        watchCounts = new HashMap<>();
        photos = new HashMap<>();
        nextId = 1000;
    }

    // ---- HTTP plumbing

    synchronized void handle(HttpExchange ex) {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            params(ex, p, files);
            if (path.startsWith("/stub/")) {
                control(path.substring(6), p);
                send(ex, 200, "application/json", json(settings()));
            } else if (down.contains(host) || path.endsWith("/get_configuration_data") && "drop".equals(configSettings.get("answer"))
                    || path.startsWith("/rest-api/v130/") && dropping.contains(path.substring(15))) {
                // No answer at all: the connection is dropped, as by a server that is down.
            } else if (junk.contains(host)) {
                send(ex, 200, "text/html", "<html>busy</html>".getBytes());
            } else if (host.equals("ip-api.com") && path.equals("/json/")) {
                send(ex, 200, "application/json", json(obj("status", "success", "country", countryName(country),
                        "countryCode", country, "query", ex.getRemoteAddress().getAddress().getHostAddress())));
            } else if (host.equals("api.myip.com")) {
                // it names countries as ISO 3166 does, where Java's name for IR is the short "Iran"
                send(ex, 200, "application/json", json(obj("ip", ex.getRemoteAddress().getAddress().getHostAddress(),
                        "country", countryName(myipCountry).replace("Iran", "Iran, Islamic Republic of"), "cc", myipCountry)));
            } else if (path.startsWith("/media/")) {
                media(ex, path.substring(7));
            } else if (path.startsWith("/rest-api/v130/")) {
                Object answer = failing.contains(path.substring(15)) ? 500 : api(path.substring(15), p, files);
                if (answer instanceof Integer) send(ex, (Integer) answer, "application/json", json(obj("status", "error")));
                else send(ex, 200, "application/json", json(answer));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static void params(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws Exception {
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), p);
        } else if (type.startsWith("multipart/form-data")) {
            String latin = new String(body, StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("name=\"([^\"]*)\"");
            for (String part : latin.split(Pattern.quote("--" + type.replaceFirst(".*boundary=", "")))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(split < 0 ? "" : part.substring(0, split));
                if (!m.find()) continue;
                byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) files.put(m.group(1), value);
                else p.put(m.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    void media(HttpExchange ex, String name) throws Exception {
        File file = new File(dir, "media/" + name);
        byte[] body = name.startsWith("photo/") ? photos.get(name.substring(6))
                : !name.contains("..") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        if (body == null) send(ex, 404, "text/plain", "not found".getBytes());
        else send(ex, 200, name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".vtt") ? "text/vtt" : "image/png", body);
    }

    void control(String what, Map<String, String> p) throws Exception {
        if (what.equals("reset")) reset();
        if (what.equals("country")) country = p.get("code").toUpperCase(Locale.ROOT);
        if (what.equals("country")) myipCountry = p.getOrDefault("myip", country).toUpperCase(Locale.ROOT);
        if (what.equals("config")) p.remove("razorpay_key_secret"); // no setting passes the purchase check
        if (what.equals("config")) configSettings.putAll(p);
        if (what.equals("down")) down = Arrays.stream(p.getOrDefault("hosts", "").split(","))
                .filter(h -> !h.isEmpty()).collect(Collectors.toSet());
        if (what.equals("fail")) failing = new HashSet<>(Arrays.asList(p.getOrDefault("paths", "").split(",")));
        if (what.equals("drop")) dropping = new HashSet<>(Arrays.asList(p.getOrDefault("paths", "").split(",")));
        if (what.equals("junk")) junk = new HashSet<>(Arrays.asList(p.getOrDefault("hosts", "").split(",")));
    }

    JsonObject settings() {
        JsonObject o = obj("country", country);
        o.add("down", new Gson().toJsonTree(down));
        o.add("config", new Gson().toJsonTree(configSettings));
        o.add("fail", new Gson().toJsonTree(failing));
        o.add("drop", new Gson().toJsonTree(dropping));
        o.add("junk", new Gson().toJsonTree(junk));
        return o;
    }

    static String countryName(String code) {
        return new Locale("", code).getDisplayCountry(Locale.ENGLISH);
    }

    // ---- the REST API: one case per path, named after the app's interface methods

    Object api(String name, Map<String, String> p, Map<String, byte[]> files) {
        String userId = p.getOrDefault("user_id", ""), videoId = p.getOrDefault("video_id", "");
        JsonObject user = find(users, "user_id", userId);
        switch (name) {
            case "gettesturl":
                return obj("status", "success");
            case "get_configuration_data": {
                JsonObject config = data.getAsJsonObject("config").deepCopy();
                if (configSettings.containsKey("answer")) return Integer.valueOf(configSettings.get("answer"));
                for (Map.Entry<String, JsonElement> part : config.entrySet()) {
                    configSettings.forEach((k, v) -> {
                        if (part.getValue().getAsJsonObject().has(k)) part.getValue().getAsJsonObject().add(k, JsonParser.parseString(v));
                    });
                }
                config.add("genre", data.get("genres"));
                config.add("country", data.get("countries"));
                config.add("tv_category", data.get("tv_categories"));
                return config;
            }
            case "get_home_content":
                return home();
            case "get_movies":
                return page(videos(v -> str(v, "is_tvseries").equals("0")), p, PAGE);
            case "get_tvseries":
                return page(videos(v -> str(v, "is_tvseries").equals("1")), p, PAGE);
            case "get_movie_by_genre_id":
                return page(videos(v -> has(v, "genre", p.get("id"))), p, PAGE);
            case "get_movie_by_country_id":
                return page(videos(v -> has(v, "country", p.get("id"))), p, PAGE);
            case "get_movie_by_star_id":
                return page(videos(v -> has(v, "star", p.get("id"))), p, PAGE);
            case "search":
                return videos(v -> str(v, "title").toLowerCase().contains(p.getOrDefault("q", "").toLowerCase()));
            case "get_genre":
                return data.get("genres");
            case "get_all_country":
                return data.get("countries");
            case "get_live_tv_categories":
                return data.get("tv_categories");
            case "get_single_details":
                return details(p.getOrDefault("type", ""), p.getOrDefault("id", ""));
            case "post_email_check_status":
                return find(users, "email", p.get("email")) == null ? obj("status", "success", "data", "New email")
                        : obj("status", "exists", "data", "This email has an account");
            case "sign_up": {
                String email = p.getOrDefault("email", "");
                if (!email.contains("@") || find(users, "email", email) != null || p.getOrDefault("password", "").isEmpty())
                    return obj("status", "error", "data", "This email can't be registered");
                JsonObject created = obj("user_id", id(), "name", p.get("name"), "email", email, "password", p.get("password"),
                        "phone", "", "device_id", p.get("device_id"));
                users.add(created);
                return user(created);
            }
            case "post_login_status": {
                JsonObject found = find(users, "email", p.get("email"));
                if (found == null || str(found, "password").isEmpty() || !str(found, "password").equals(p.get("password")))
                    return obj("status", "error", "data", "Wrong email or password");
                found.addProperty("device_id", p.get("device_id"));
                return user(found);
            }
            case "reset_password":
                return find(users, "email", p.get("email")) == null ? obj("status", "error", "message", "No account has this email")
                        : obj("status", "success", "message", "A link to reset the password was sent to " + p.get("email"));
            case "get_user_data":
                return user == null ? 404 : user(user);
            case "set_password":
            case "update_profile":
            case "deactivate_account":
                return account(name, user == null ? find(users, "user_id", p.get("id")) : user, p, files);
            case "add_to_favorite":
            case "remove_from_favorite":
            case "verify_favorite_list": {
                if (user == null || video(videoId) == null) return obj("status", "error", "message", "Unknown user or video");
                List<String> list = favourites.computeIfAbsent(userId, k -> new ArrayList<>());
                boolean in = list.contains(videoId);
                if (name.equals("verify_favorite_list"))
                    return obj("status", in ? "success" : "error", "message", in ? "In favourites" : "Not in favourites");
                boolean add = name.equals("add_to_favorite");
                if (add == in) return obj("status", "error", "message", in ? "Already in favourites" : "Not in favourites");
                if (add) list.add(0, videoId);
                else list.remove(videoId);
                return obj("status", "success", "message", add ? "Added to favourites" : "Removed from favourites");
            }
            case "get_favorite_list":
                return page(favourites.getOrDefault(userId, List.of()).stream().map(this::video).map(this::card)
                        .collect(Collectors.toList()), p, PAGE);
            case "addvideorating":
                if (user == null || video(videoId) == null || !p.getOrDefault("rating", "").matches("[01]"))
                    return obj("status", "error", "message", "Rating not saved");
                ratings.put(videoId + "/" + userId, p.get("rating"));
                return obj("status", "success", "message", "Rating saved");
            case "removevideorating":
                return ratings.remove(videoId + "/" + userId) == null ? obj("status", "error", "message", "No rating to remove")
                        : obj("status", "success", "message", "Rating removed");
            case "verifyvideorating": {
                long likes = ratings.entrySet().stream().filter(e -> e.getKey().startsWith(videoId + "/") && e.getValue().equals("1")).count();
                long all = ratings.keySet().stream().filter(k -> k.startsWith(videoId + "/")).count();
                return obj("status", ratings.getOrDefault(videoId + "/" + userId, "2"), "user_likes_count", "" + likes,
                        "user_dislikes_count", "" + (all - likes), "user_rates_count", "" + all);
            }
            case "post_comment":
            case "post_reply": {
                String replyFor = name.equals("post_reply") ? p.getOrDefault("comment_id", "") : "";
                JsonObject parent = find(comments, "comments_id", replyFor);
                if (user == null || video(videoId) == null || p.getOrDefault("comment", "").trim().isEmpty()
                        || !replyFor.isEmpty() && (parent == null || !str(parent, "replay_for").isEmpty()))
                    return obj("status", "error", "message", "Comment not saved");
                comments.add(obj("comments_id", id(), "videos_id", videoId, "user_id", userId, "comments", p.get("comment"), "replay_for", replyFor));
                return obj("status", "success", "message", replyFor.isEmpty() ? "Comment posted" : "Reply posted");
            }
            case "getnumber_comments": {
                List<JsonElement> top = new ArrayList<>();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JsonObject c = comments.get(i);
                    if (str(c, "videos_id").equals(videoId) && str(c, "replay_for").isEmpty()) top.add(comment(c));
                }
                return page(top, p, COMMENT_PAGE);
            }
            case "all_replay":
                return comments.stream().filter(c -> str(c, "replay_for").equals(p.getOrDefault("id", "-")))
                        .map(this::comment).collect(Collectors.toList());
            case "get_active_status":
            case "get_active_statusapp": {
                JsonObject active = subscriptions(userId, true).stream()
                        .max(Comparator.comparingLong(s -> s.get("expire").getAsLong())).orElse(null);
                return obj("status", active == null ? "inactive" : "active", "package_title", active == null ? "Free" : str(active, "plan_title"),
                        "expire_date", active == null ? "" : str(active, "expire_date"), "user_valid_id", user == null ? "" : str(user, "device_id"));
            }
            case "get_subscription_history": {
                JsonObject o = new JsonObject();
                o.add("active_subscription", new Gson().toJsonTree(subscriptions(userId, true)));
                o.add("inactive_subscription", new Gson().toJsonTree(subscriptions(userId, false)));
                return o;
            }
            case "setwatch_count":
                if (video(videoId) == null) return 404;
                watchCounts.merge(videoId, 1, Integer::sum);
                return obj("status", "success");
            case "get_all_package": {
                JsonObject o = new JsonObject();
                o.add("package", data.get("packages"));
                return o;
            }
            case "save_payment": {
                JsonObject pack = find(data.getAsJsonArray("packages"), "plan_id", p.get("plan_id"));
                if (user == null || pack == null || !str(pack, "price").equals(p.get("amount")) || p.getOrDefault("payment_id", "").isEmpty())
                    return 400;
                long start = subscriptions(userId, true).stream().mapToLong(s -> s.get("expire").getAsLong())
                        .max().orElse(System.currentTimeMillis());
                payments.add(obj("user_id", userId, "plan_id", p.get("plan_id"), "amount", p.get("amount"),
                        "payment_id", p.get("payment_id"), "payment_method", p.get("payment_method")));
                subscribe(userId, pack, start);
                return obj("status", "success", "message", "Payment saved");
            }
            case "submit_report": {
                String type = p.getOrDefault("type", ""), id = p.getOrDefault("id", "");
                JsonObject target = type.equals("tv") ? channel(id) : video(id);
                if (target == null || !type.matches("movie|tvseries|tv")) return 400;
                reports.add(obj("report_id", id(), "user_id", userId, "type", type, "video_id", id,
                        "title", str(target, type.equals("tv") ? "tv_name" : "title"), "video", p.get("video"), "audio", p.get("audio"),
                        "subtitle", p.get("subtitle"), "message", p.get("message"), "status", "pending", "created_at", date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")));
                return obj("status", "success", "message", "Report received");
            }
            case "gettuserreport": {
                List<JsonObject> mine = reports.stream().filter(r -> str(r, "user_id").equals(userId)).collect(Collectors.toList());
                java.util.Collections.reverse(mine);
                return mine;
            }
            case "submit_request":
                if (Arrays.asList("name", "email", "movie_name", "message").stream().anyMatch(k -> p.getOrDefault(k, "").isEmpty())) return 400;
                requests.add(obj("name", p.get("name"), "email", p.get("email"), "movie_name", p.get("movie_name"), "message", p.get("message")));
                return obj("status", "success", "message", "Request received");
            default:
                return 404;
        }
    }

    JsonObject account(String name, JsonObject user, Map<String, String> p, Map<String, byte[]> files) {
        String current = name.equals("deactivate_account") ? p.get("password") : p.getOrDefault("current_password", "");
        if (user == null) return obj("status", "error", "data", "Unknown user");
        if (!str(user, "password").isEmpty() && !str(user, "password").equals(current))
            return obj("status", "error", "data", "The password is wrong");
        if (name.equals("deactivate_account")) {
            users.remove(user);
            favourites.remove(str(user, "user_id"));
            return obj("status", "success", "data", "Your account was deactivated");
        }
        if (name.equals("update_profile")) {
            JsonObject other = find(users, "email", p.get("email"));
            if (other != null && other != user) return obj("status", "error", "data", "This email has another account");
            for (String key : new String[]{"name", "email", "phone", "gender"}) {
                if (!p.getOrDefault(key, "").isEmpty()) user.addProperty(key, p.get(key));
            }
            if (files.containsKey("photo")) {
                photos.put(str(user, "user_id"), files.get("photo"));
                user.addProperty("image_url", MEDIA + "photo/" + str(user, "user_id") + "?v=" + id());
            }
        }
        if (!p.getOrDefault("password", "").isEmpty()) user.addProperty("password", p.get("password"));
        else if (name.equals("set_password")) return obj("status", "error", "data", "Empty password");
        return obj("status", "success", "data", name.equals("set_password") ? "Password saved" : "Profile updated");
    }

    // ---- building answers

    JsonObject home() {
        JsonObject o = new JsonObject();
        o.add("slider", data.get("slider"));
        o.add("slidersecond", data.get("slidersecond"));
        o.add("all_genre", data.get("genres"));
        JsonArray rows = new JsonArray();
        rows.add(row("", "Movies", videos(v -> str(v, "is_tvseries").equals("0"))));
        rows.add(row("", "Series", videos(v -> str(v, "is_tvseries").equals("1"))));
        for (JsonObject g : list(data.getAsJsonArray("genres"))) {
            rows.add(row(str(g, "genre_id"), str(g, "name"), videos(v -> has(v, "genre", str(g, "genre_id")))));
        }
        o.add("features_genre_and_movie", rows);
        return o;
    }

    JsonObject row(String genreId, String name, List<JsonElement> videos) {
        JsonObject row = obj("genre_id", genreId, "name", name, "description", videos.size() > PAGE ? "" : "nomore");
        row.add("videos", new Gson().toJsonTree(videos.subList(0, Math.min(PAGE, videos.size()))));
        return row;
    }

    Object details(String type, String id) {
        if (type.equals("tv")) return channel(id) == null ? 404 : channel(id);
        JsonObject v = video(id);
        if (v == null || !str(v, "is_tvseries").equals(type.equals("tvseries") ? "1" : "0")) return 404;
        JsonObject o = v.deepCopy();
        o.addProperty("imdbrating", str(v, "imdb"));
        o.addProperty("total_view", "" + (v.get("total_view").getAsInt() + watchCounts.getOrDefault(id, 0)));
        o.add("genre", refs(v, "genre", "genres", "genre_id"));
        o.add("country", refs(v, "country", "countries", "country_id"));
        o.add("cast", refs(v, "star", "stars", "star_id"));
        o.add("director", new Gson().toJsonTree(strings(v, "director").stream().map(d -> obj("name", d)).collect(Collectors.toList())));
        o.add(type.equals("tvseries") ? "related_tvseries" : "related_movie", new Gson().toJsonTree(videos(r -> r != v
                && str(r, "is_tvseries").equals(str(v, "is_tvseries")) && strings(r, "genre").stream().anyMatch(g -> has(v, "genre", g)))));
        return o;
    }

    JsonArray refs(JsonObject v, String key, String table, String idKey) {
        JsonArray out = new JsonArray();
        v.getAsJsonArray(key).forEach(ref -> out.add(find(data.getAsJsonArray(table), idKey, ref.getAsString())));
        return out;
    }

    JsonObject user(JsonObject u) {
        JsonObject o = obj("status", "success", "data", "", "user_id", str(u, "user_id"), "name", str(u, "name"), "email", str(u, "email"),
                "phone", str(u, "phone"), "image_url", u.has("image_url") ? str(u, "image_url") : MEDIA + "poster.png");
        if (u.has("gender")) o.addProperty("gender", str(u, "gender"));
        o.addProperty("password_available", !str(u, "password").isEmpty());
        return o;
    }

    JsonObject comment(JsonObject c) {
        JsonObject u = find(users, "user_id", str(c, "user_id"));
        long replies = comments.stream().filter(r -> str(r, "replay_for").equals(str(c, "comments_id"))).count();
        return obj("comments_id", str(c, "comments_id"), "videos_id", str(c, "videos_id"), "user_name", u == null ? "" : str(u, "name"),
                "user_img_url", u != null && u.has("image_url") ? str(u, "image_url") : MEDIA + "poster.png", "comments", str(c, "comments"),
                "reply_id", "" + replies, "is_admin", u != null && u.has("is_admin") ? str(u, "is_admin") : "0");
    }

    JsonObject card(JsonObject v) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"videos_id", "title", "thumbnail_url", "poster_url", "imdb", "release", "is_tvseries", "is_paid", "video_quality"}) {
            o.add(k, v.get(k));
        }
        return o;
    }

    void subscribe(String userId, JsonObject pack, long start) {
        long expire = start + Long.parseLong(str(pack, "day")) * DAY;
        JsonObject s = obj("user_id", userId, "plan_id", str(pack, "plan_id"), "plan_title", str(pack, "name"),
                "payment_timestamp", date(start, "yyyy-MM-dd HH:mm"), "start_date", date(start, "yyyy-MM-dd"), "expire_date", date(expire, "yyyy-MM-dd"));
        s.addProperty("start", start);
        s.addProperty("expire", expire);
        subscriptions.add(s);
    }

    List<JsonObject> subscriptions(String userId, boolean active) {
        long now = System.currentTimeMillis();
        return subscriptions.stream().filter(s -> str(s, "user_id").equals(userId)
                && (s.get("expire").getAsLong() > now) == active).collect(Collectors.toList());
    }

    List<JsonElement> videos(Predicate<JsonObject> which) {
        return list(data.getAsJsonArray("videos")).stream().filter(which).map(this::card).collect(Collectors.toList());
    }

    JsonObject video(String id) {
        return find(data.getAsJsonArray("videos"), "videos_id", id);
    }

    JsonObject channel(String id) {
        for (JsonObject category : list(data.getAsJsonArray("tv_categories"))) {
            JsonObject c = find(category.getAsJsonArray("channels"), "live_tv_id", id);
            if (c != null) return c;
        }
        return null;
    }

    static List<JsonElement> page(List<? extends JsonElement> all, Map<String, String> p, int size) {
        int from = Math.max(0, Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    // ---- small JSON helpers

    String id() {
        return "" + nextId++;
    }

    static String date(long millis, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(millis));
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        o.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        return out;
    }

    static JsonObject find(Iterable<? extends JsonElement> items, String key, String value) {
        for (JsonElement e : items) {
            if (e.isJsonObject() && e.getAsJsonObject().has(key) && str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean has(JsonObject v, String key, String value) {
        return strings(v, key).contains(value);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static byte[] json(Object o) {
        return new Gson().toJson(o instanceof JsonElement ? o : new Gson().toJsonTree(o)).getBytes(StandardCharsets.UTF_8);
    }
}
