package com.fentavo.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Replacement for the app's servers: the REST back end behind Constants.BASE_URL (users, SMS
 * codes, tokens, feedback, rooms), one small program with its state in memory.
 * Replies use the app's envelope {code, message, data}; code 20000 is success, the error codes
 * are those of Constants.errCode. Callers are known by the "Authorization: token &lt;t&gt;" header.
 * Run: {@code java com.fentavo.stub.backend.Backend <port>} (loopback only).
 */
public class Backend {

    static final int SUCCESS = 20000;
    static final int AUTHENTICATION_FAILED = 401;
    static final int INVALID_INPUT = 400;
    static final int NOT_MATCH_CODE = 21004;
    static final int USER_EXISTS_CODE = 21005;
    static final int USERNAME_OR_PASSWORD_ERR = 21017;
    static final int USER_NOT_FOUND = 21018;

    /** Times in replies, UTC. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    static class User {
        String id;
        String nickname;
        String mobile_number;
        String country_code;
        String avatar;
        transient String password;
    }

    static class Room {
        String meeting_id;
        String owner;
        String closed_by;
        String lvb_room_id;
        String room_id;
        String status = "0";
        String name;
        String plan_begin_at;
        String plan_end_at;
        String mute_type = "0";
        String password;
        String actually_begin_at;
        String actually_end_at;
    }

    static class Category {
        int id;
        String name;

        Category(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** Ends a request with an error code in the envelope. */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Request {
        String method;
        String path;
        JsonObject body;
        String token;

        String get(String key) {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
        }
    }

    interface Route {
        Object handle(Request request) throws Failure;
    }

    final Gson gson = new Gson();
    final Random random = new Random();
    final HttpServer server;
    final Map<String, Route> routes = new HashMap<>();

    /** Users by "<country code>-<mobile number>", the login user name. */
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    /** The last SMS code sent to "<country code>-<mobile number>". */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final List<Category> categories = Arrays.asList(new Category(1, "Function problem"),
            new Category(2, "Experience suggestion"), new Category(3, "Other"));
    final List<Map<String, Object>> feedback = new ArrayList<>();
    int nextUserId = 1001;
    int nextLvbRoomId = 1;

    Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);

        routes.put("POST /api/user/sms_send/", this::smsSend);
        routes.put("POST /api/user/sms_check/", this::smsCheck);
        routes.put("POST /api/user/code_login/", this::codeLogin);
        routes.put("POST /api/user/login/", this::login);
        routes.put("POST /api/user/register/", this::register);
        routes.put("POST /api/user/reset_password/", this::resetPassword);
        routes.put("GET /api/user/info/", r -> user(r));
        routes.put("GET /api/feedback/category_list/", r -> categories);
        routes.put("POST /api/feedback/create_feedback/", this::createFeedback);
        routes.put("POST /api/room/create/", this::roomCreate);
    }

    /** Starts a back end on the loopback port (0 picks a free one). */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("back end on http://127.0.0.1:" + backend.port());
    }

    /* ---------------- account ---------------- */

    Object smsSend(Request r) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(r.get("country_code") + "-" + r.get("mobile_number"), code);
        // There is no SMS gateway: the code goes back in the reply and the app fills it in.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", "success");
        data.put("message", code);
        return data;
    }

    Object smsCheck(Request r) throws Failure {
        checkSmsCode(r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("validate", true);
        return data;
    }

    /** Signs in with an SMS code; a number seen for the first time becomes a new user. */
    Object codeLogin(Request r) throws Failure {
        String name = checkSmsCode(r);
        smsCodes.remove(name);
        User user = users.get(name);
        if (user == null)
            user = addUser(r.get("country_code"), r.get("mobile_number"), null, null);
        return token(user);
    }

    Object login(Request r) throws Failure {
        User user = users.get(r.get("username"));
        if (user == null || user.password == null || !user.password.equals(r.get("password")))
            throw new Failure(USERNAME_OR_PASSWORD_ERR, "username or password error");
        return token(user);
    }

    Object register(Request r) throws Failure {
        String name = checkSmsCode(r);
        if (users.containsKey(name))
            throw new Failure(USER_EXISTS_CODE, "user exists");
        smsCodes.remove(name);
        return addUser(r.get("country_code"), r.get("mobile_number"), r.get("nickname"), r.get("password"));
    }

    Object resetPassword(Request r) throws Failure {
        String name = checkSmsCode(r);
        User user = users.get(name);
        if (user == null)
            throw new Failure(USER_NOT_FOUND, "user not found");
        smsCodes.remove(name);
        user.password = r.get("password");
        return new HashMap<>();
    }

    /** Returns the user name the code was sent to, or fails when the code does not match. */
    String checkSmsCode(Request r) throws Failure {
        String name = r.get("country_code") + "-" + r.get("mobile_number");
        String code = smsCodes.get(name);
        if (code == null || !code.equals(r.get("sms_code")))
            throw new Failure(NOT_MATCH_CODE, "sms code does not match");
        return name;
    }

    User addUser(String countryCode, String mobile, String nickname, String password) {
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        user.country_code = countryCode;
        user.mobile_number = mobile;
        user.nickname = nickname;
        user.password = password;
        users.put(countryCode + "-" + mobile, user);
        return user;
    }

    Object token(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        return data;
    }

    /** The caller named by the request's token. */
    User user(Request r) throws Failure {
        User user = tokens.get(r.token);
        if (user == null)
            throw new Failure(AUTHENTICATION_FAILED, "authentication failed");
        return user;
    }

    /* ---------------- feedback ---------------- */

    Object createFeedback(Request r) throws Failure {
        User user = user(r);
        if (r.get("content") == null || r.get("category") == null)
            throw new Failure(INVALID_INPUT, "invalid input");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("user", user.id);
        item.put("category", r.get("category"));
        item.put("content", r.get("content"));
        feedback.add(item);
        return null;
    }

    /* ---------------- rooms ---------------- */

    Object roomCreate(Request r) throws Failure {
        User user = user(r);
        if (r.get("name") == null || r.get("plan_begin_at") == null || r.get("plan_end_at") == null)
            throw new Failure(INVALID_INPUT, "invalid input");
        Room room = new Room();
        room.room_id = UUID.randomUUID().toString().replace("-", "");
        do {
            room.meeting_id = String.valueOf(100000000 + random.nextInt(900000000));
        } while (findRoom(room.meeting_id) != null);
        room.lvb_room_id = String.valueOf(nextLvbRoomId++);
        room.owner = user.id;
        room.name = r.get("name");
        room.plan_begin_at = TIME.format(Instant.parse(r.get("plan_begin_at")));
        room.plan_end_at = TIME.format(Instant.parse(r.get("plan_end_at")));
        if (r.get("mute_type") != null)
            room.mute_type = r.get("mute_type");
        room.password = r.get("password");
        rooms.put(room.room_id, room);
        return room;
    }

    /** A room by its room id or its meeting number. */
    Room findRoom(String id) {
        for (Room room : rooms.values())
            if (room.room_id.equals(id) || room.meeting_id.equals(id))
                return room;
        return null;
    }

    /* ---------------- HTTP ---------------- */

    void serve(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getPath();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        r.token = auth != null && auth.startsWith("token ") ? auth.substring(6) : null;
        Map<String, Object> reply = new LinkedHashMap<>();
        Route route = routes.get(r.method + " " + r.path);
        if (route == null) {
            send(exchange, 404, "{\"detail\": \"Not found.\"}");
            return;
        }
        try {
            String text = read(exchange.getRequestBody());
            r.body = text.trim().startsWith("{") ? gson.fromJson(text, JsonObject.class) : new JsonObject();
            Object data = route.handle(r);
            reply.put("code", SUCCESS);
            reply.put("message", "success");
            reply.put("data", data);
        } catch (Failure failure) {
            reply.put("code", failure.code);
            reply.put("message", failure.getMessage());
        } catch (RuntimeException e) {
            reply.put("code", INVALID_INPUT);
            reply.put("message", String.valueOf(e.getMessage()));
        }
        send(exchange, 200, gson.toJson(reply));
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
