package com.fentavo.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Replacement for the app's servers: the REST back end behind Constants.BASE_URL (users, SMS
 * codes, tokens, profile, feedback, version check, rooms, schedules, history, polls), a plain stand-in
 * for the partner sign-in host (/oauth/token and its tracking call), and the object storage the
 * COS client replacement uploads to (/cos/...), all on one port; and the IM WebSocket server
 * (ImServer, on its own port) sharing the meetings' room state. One small program, its state in
 * memory.
 * Replies use the app's envelope {code, message, data}; code 20000 is success, the error codes
 * are those of Constants.errCode. Callers are known by the "Authorization: token &lt;t&gt;" header.
 * Run: {@code java com.fentavo.stub.backend.Backend <port>} (loopback only; the IM server on
 * port + 1).
 */
public class Backend {

    static final int SUCCESS = 20000;
    static final int AUTHENTICATION_FAILED = 401;
    static final int INVALID_INPUT = 400;
    static final int NOT_REGISTER_CODE = 21001;
    static final int NOT_MATCH_CODE = 21004;
    static final int USER_EXISTS_CODE = 21005;
    static final int NOT_HAVE_PERMISSION = 21008;
    static final int MEETING_HAS_EXPIRED = 21012;
    static final int MEETING_DOSE_NOT_START = 21013;
    static final int DXZ_NOT_DATA = 21016;
    static final int USERNAME_OR_PASSWORD_ERR = 21017;
    static final int USER_NOT_FOUND = 21018;
    static final int ROOM_NEEDS_PASSWORD = 21020;

    /** Times in replies, UTC. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    /** The key the IM server knows this back end's rooms by. */
    static final String APP_KEY = "backend";
    /** Where avatars are stored: bucket, region and the path prefix inside the bucket. */
    static final String BUCKET = "avatars";
    static final String REGION = "local";
    static final String COS_PATH = "avatar/";
    /** Lifetime of the temporary storage credentials, seconds. */
    static final long SESSION_SECONDS = 1800;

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
        String room_id;
        String lvb_room_id;
        /** "0" not started, "1" in progress, "2" over. */
        String status = "0";
        String name;
        String plan_begin_at;
        String plan_end_at;
        String mute_type = "0";
        String password;
        String actually_begin_at;
        String actually_end_at;
        String closed_by;
        User host;
        /** Users past the password: they are not asked again and may read it. */
        final Set<User> members = new HashSet<>();
        /** Users with the room in their schedule list. */
        final Set<User> scheduled = new HashSet<>();
        /** Users with the room in their meeting history. */
        final Set<User> history = new HashSet<>();
    }

    static class Category {
        int id;
        String name;

        Category(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** The newest release of the app for one market brand (the version check's reply). */
    static class Release {
        String brand;
        String version;
        String download;
        boolean is_emergency;
        boolean is_force;
        boolean is_ios_adopt;
        boolean is_upper_shelf;
        String message;
    }

    /** Ends a request with an error code in the envelope. */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply sent as it stands, without the envelope (the partner host's replies). */
    static class Raw {
        final int status;
        final Object body;

        Raw(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    static class Request {
        String method;
        String path;
        String host;
        /** The JSON object body's members, form fields and query parameters. */
        JsonObject body;
        /** The whole JSON body (the tracking call posts an array). */
        JsonElement json;
        String token;

        String get(String key) {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
        }

        List<String> list(String key) {
            List<String> values = new ArrayList<>();
            if (body.has(key) && body.get(key).isJsonArray())
                body.getAsJsonArray(key).forEach(e -> values.add(e.getAsString()));
            return values;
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
    /** Partner accounts: password by user name, access tokens, and the user each is bound to. */
    final Map<String, String> partnerPasswords = new HashMap<>();
    final Map<String, String> partnerTokens = new HashMap<>();
    final Map<String, User> partnerUsers = new HashMap<>();
    final List<JsonElement> trackedEvents = new ArrayList<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    /** Tokens the joins hand out for the IM connection, with the user each names. */
    final Map<String, User> roomTokens = new HashMap<>();
    final List<Category> categories = Arrays.asList(new Category(1, "Function problem"),
            new Category(2, "Experience suggestion"), new Category(3, "Other"));
    final List<Map<String, Object>> feedback = new ArrayList<>();
    /** Releases by brand; a caller with an older version is offered the download. */
    final Map<String, Release> releases = new HashMap<>();
    /** Storage session tokens with their expiry (epoch seconds), and the stored objects by key. */
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, byte[]> objects = new HashMap<>();
    int nextUserId = 1001;
    int nextLvbRoomId = 1;
    /** The IM server: its rooms hold the meetings' attributes the room endpoints set. */
    final ImServer im;
    /** The rooms' polls (their routes are added with them). */
    final Polls polls;

    Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.createContext("/cos/", this::storage);
        im = new ImServer(this, port == 0 ? 0 : port + 1);

        routes.put("POST /api/user/sms_send/", this::smsSend);
        routes.put("POST /api/user/sms_check/", this::smsCheck);
        routes.put("POST /api/user/code_login/", this::codeLogin);
        routes.put("POST /api/user/login/", this::login);
        routes.put("POST /api/user/register/", this::register);
        routes.put("POST /api/user/reset_password/", this::resetPassword);
        routes.put("GET /api/user/info/", r -> user(r));
        routes.put("POST /oauth/token", this::oauthToken);
        routes.put("POST /api/a/analysis/track.json", this::track);
        routes.put("POST /api/user/dxz_login/", this::dxzLogin);
        routes.put("POST /api/user/bind_mobile/", this::bindMobile);
        routes.put("POST /api/user/change_name/", this::changeName);
        routes.put("GET /api/user/avatar_upload_path/", this::avatarUploadPath);
        routes.put("GET /api/user/get_tmp_secret", this::tmpSecret);
        routes.put("POST /api/user/change_avatar/", this::changeAvatar);
        routes.put("POST /api/user/logout/", this::logout);
        routes.put("POST /api/user/app_version/", this::appVersion);
        routes.put("POST /api/admin/app_release/", this::publishRelease);
        routes.put("GET /api/feedback/category_list/", r -> categories);
        routes.put("POST /api/feedback/create_feedback/", this::createFeedback);
        routes.put("POST /api/room/create/", this::roomCreate);
        routes.put("GET /api/room/info/", this::roomInfo);
        routes.put("POST /api/room/join/", this::roomJoin);
        routes.put("POST /api/room/close/", this::roomClose);
        routes.put("POST /api/room/list_scheduled/", this::listScheduled);
        routes.put("POST /api/room/add_schedule/", this::addSchedule);
        routes.put("POST /api/room/del/", this::roomDel);
        routes.put("POST /api/room/list_joined/", this::listJoined);
        routes.put("POST /api/room/del_history/", this::delHistory);
        routes.put("POST /api/room/breakout_new/", this::breakoutNew);
        routes.put("POST /api/room/breakout_dissolve/", this::breakoutDissolve);
        routes.put("POST /api/room/breakout_back_home/", this::breakoutBackHome);
        routes.put("POST /api/room/breakout_move_member_confirm/", this::breakoutMoveMemberConfirm);
        routes.put("POST /api/room/join_meeting/", this::joinMeeting);
        routes.put("POST /api/room/set_user_default_attr/", this::setUserDefaultAttr);
        routes.put("POST /api/room/set_user_attr/", this::setUserAttr);
        routes.put("POST /api/room/set_room_attr/", this::setRoomAttr);
        routes.put("POST /api/room/sync_wb/", this::syncWhiteboard);
        routes.put("POST /api/room/start_push/", r -> push(r, true));
        routes.put("POST /api/room/stop_push/", r -> push(r, false));
        routes.put("GET /api/room/share_user/", this::shareUser);
        routes.put("POST /api/room/send_room_msg/", this::sendRoomMsg);
        routes.put("POST /api/room/send_user_msg/", this::sendUserMsg);
        routes.put("POST /api/room/kick_user/", this::kickUser);
        routes.put("POST /api/room/record_start/", r -> record(r, true));
        routes.put("POST /api/room/record_stop/", r -> record(r, false));
        polls = new Polls(this);
    }

    /** Starts a back end on the loopback port (0 picks a free one). */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        backend.im.launch();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public ImServer im() {
        return im;
    }

    public void stop() {
        server.stop(0);
        try {
            im.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("back end on http://127.0.0.1:" + backend.port() + ", IM on ws://127.0.0.1:" + backend.im.getPort() + "/ws");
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
        return token(smsUser(r));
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

    /** Uses up the request's SMS code and returns the user of that number, new if unknown. */
    User smsUser(Request r) throws Failure {
        String name = checkSmsCode(r);
        smsCodes.remove(name);
        User user = users.get(name);
        return user != null ? user : addUser(r.get("country_code"), r.get("mobile_number"), null, null);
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
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", newToken(tokens, user));
        return data;
    }

    static <T> String newToken(Map<String, T> tokens, T owner) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, owner);
        return token;
    }

    /** The caller named by the request's token. */
    User user(Request r) throws Failure {
        User user = tokens.get(r.token);
        if (user == null)
            throw new Failure(AUTHENTICATION_FAILED, "authentication failed");
        return user;
    }

    /* ---------------- partner sign-in (the partner host's /oauth/token and tracking) ---------------- */

    /**
     * OAuth password grant. A user name signs up with the first password it is given and must
     * give the same one afterwards. Errors are HTTP 400 with an OAuth error body.
     */
    Object oauthToken(Request r) {
        String username = r.get("username");
        String password = r.get("password");
        if (!"password".equals(r.get("grant_type")))
            return oauthError("unsupported_grant_type");
        if (username == null || password == null || !password.equals(partnerPasswords.computeIfAbsent(username, k -> password)))
            return oauthError("invalid_grant");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", newToken(partnerTokens, username));
        body.put("token_type", "bearer");
        return new Raw(200, body);
    }

    static Raw oauthError(String error) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", error);
        return new Raw(400, body);
    }

    /** Stores the posted array of tracking events. */
    Object track(Request r) {
        Map<String, Object> body = new LinkedHashMap<>();
        if (r.json == null || !r.json.isJsonArray()) {
            body.put("success", false);
            body.put("message", "expected an array of events");
            return new Raw(400, body);
        }
        r.json.getAsJsonArray().forEach(trackedEvents::add);
        body.put("success", true);
        body.put("message", trackedEvents.size() + " events");
        return new Raw(200, body);
    }

    /** The partner user name a request's access token was issued to, checked against "username". */
    String partnerUser(Request r) throws Failure {
        String username = partnerTokens.get(r.get("token"));
        if (username == null || !username.equals(r.get("username")))
            throw new Failure(AUTHENTICATION_FAILED, "authentication failed");
        return username;
    }

    /** Signs in a partner user bound to a mobile number; 21016 while none is bound. */
    Object dxzLogin(Request r) throws Failure {
        User user = partnerUsers.get(partnerUser(r));
        if (user == null)
            throw new Failure(DXZ_NOT_DATA, "no mobile number bound");
        return token(user);
    }

    /** Binds a partner user to the (SMS-checked) mobile number's user and signs it in. */
    Object bindMobile(Request r) throws Failure {
        String username = partnerUser(r);
        User user = smsUser(r);
        partnerUsers.put(username, user);
        return token(user);
    }

    /* ---------------- profile ---------------- */

    Object changeName(Request r) throws Failure {
        User user = user(r);
        if (r.get("nickname") == null || r.get("nickname").isEmpty())
            throw new Failure(INVALID_INPUT, "invalid input");
        user.nickname = r.get("nickname");
        return user;
    }

    /** Where the caller's avatar goes: the client uploads it to cospath + "<user id>-<file name>". */
    Object avatarUploadPath(Request r) throws Failure {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", user(r).id);
        data.put("cosbucket", BUCKET);
        data.put("cospath", COS_PATH);
        data.put("cos_region", REGION);
        return data;
    }

    /** Temporary storage credentials; the session token authorises uploads until it expires. */
    Object tmpSecret(Request r) throws Failure {
        user(r);
        long now = Instant.now().getEpochSecond();
        Map<String, Object> credentials = new LinkedHashMap<>();
        credentials.put("sessionToken", newToken(sessions, now + SESSION_SECONDS));
        credentials.put("tmpSecretId", UUID.randomUUID().toString());
        credentials.put("tmpSecretKey", UUID.randomUUID().toString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("credentials", credentials);
        data.put("requestId", UUID.randomUUID().toString());
        data.put("startTime", now);
        data.put("expiredTime", now + SESSION_SECONDS);
        data.put("expiration", TIME.format(Instant.ofEpochSecond(now + SESSION_SECONDS)));
        return data;
    }

    /** Sets the avatar to an uploaded object ("avatar" is its name under cospath). */
    Object changeAvatar(Request r) throws Failure {
        User user = user(r);
        String key = COS_PATH + r.get("avatar");
        if (!objects.containsKey(key))
            throw new Failure(INVALID_INPUT, "no such object");
        user.avatar = "http://" + r.host + "/cos/" + key;
        return user;
    }

    /** Deletes the caller's account, its sign-ins and its partner bindings. */
    Object logout(Request r) throws Failure {
        User user = user(r);
        users.values().remove(user);
        tokens.values().removeIf(u -> u == user);
        partnerUsers.values().removeIf(u -> u == user);
        return null;
    }

    /** Offers the brand's newest release when it is newer than the caller's version. */
    Object appVersion(Request r) {
        Release latest = releases.get(r.get("brand"));
        if (latest != null && compareVersions(latest.version, r.get("version")) > 0)
            return latest;
        Release current = new Release();
        current.brand = r.get("brand");
        current.version = r.get("version");
        return current;
    }

    /** Publishes a brand's newest release (the operators' side of the version check). */
    Object publishRelease(Request r) {
        Release release = gson.fromJson(r.json, Release.class);
        releases.put(release.brand, release);
        return release;
    }

    /** Compares dotted version names by their numbers ("1.10" > "1.9"); null is the oldest. */
    static int compareVersions(String a, String b) {
        if (a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0)
                return d;
        }
        return 0;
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

    /* ---------------- rooms: create, info, join, close ---------------- */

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
        room.host = user;
        room.name = r.get("name");
        room.plan_begin_at = TIME.format(Instant.parse(r.get("plan_begin_at")));
        room.plan_end_at = TIME.format(Instant.parse(r.get("plan_end_at")));
        if (r.get("mute_type") != null)
            room.mute_type = r.get("mute_type");
        room.password = r.get("password");
        room.members.add(user);
        room.scheduled.add(user);
        rooms.put(room.room_id, room);
        return roomData(room);
    }

    /** The room's details; the password only for its members. */
    Object roomInfo(Request r) throws Failure {
        User user = user(r);
        Room room = room(r.get("room_id"));
        Map<String, Object> data = roomData(room);
        data.put("owner_id", room.host.id);
        if (room.members.contains(user))
            data.put("password", room.password);
        return data;
    }

    /**
     * Joins a room: 21012 when it is over, 21020 when it has a password and the caller is not a
     * member and gives none or a wrong one, 21013 while the host has not started it. The host's
     * join starts it. The reply carries the ids and token the meeting's IM connection uses.
     */
    Object roomJoin(Request r) throws Failure {
        User user = user(r);
        Room room = room(r.get("room_id"));
        if (status(room).equals("2"))
            throw new Failure(MEETING_HAS_EXPIRED, "the meeting has expired");
        if (room.password != null && !room.password.isEmpty() && !room.members.contains(user)
                && !room.password.equals(r.get("password")))
            throw new Failure(ROOM_NEEDS_PASSWORD, "the meeting needs a password");
        room.members.add(user);
        if (room.host == user && room.status.equals("0")) {
            room.status = "1";
            room.actually_begin_at = TIME.format(Instant.now());
        }
        if (room.status.equals("0"))
            throw new Failure(MEETING_DOSE_NOT_START, "the meeting has not started");
        room.history.add(user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_breakout", false);
        data.put("home_id", Integer.parseInt(room.lvb_room_id));
        data.put("sub_id", Integer.parseInt(room.lvb_room_id));
        data.put("breakout_id", 0);
        data.put("room_token", newToken(roomTokens, user));
        data.put("app_key", APP_KEY);
        data.put("user_id", Integer.parseInt(user.id));
        data.put("is_host", room.host == user);
        return data;
    }

    /** The host ends the meeting. */
    Object roomClose(Request r) throws Failure {
        User user = user(r);
        Room room = room(r.get("room_id"));
        if (room.host != user)
            throw new Failure(NOT_HAVE_PERMISSION, "only the host may end the meeting");
        if (!room.status.equals("2")) {
            room.status = "2";
            room.actually_end_at = TIME.format(Instant.now());
            room.closed_by = user.id;
            Map<String, Object> stop = ImServer.push("room_stop", Integer.parseInt(room.lvb_room_id), Integer.parseInt(user.id));
            stop.put("Status", "stop");
            im.push(Integer.parseInt(room.lvb_room_id), stop);
        }
        return null;
    }

    /* ---------------- rooms: the meeting itself (media, attributes, push, share) ---------------- */

    /** The media of a joined meeting: the RTC app id and a token for its channel. */
    Object joinMeeting(Request r) throws Failure {
        meetingRoom(r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("app_id", APP_KEY);
        data.put("rtc_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("app_provider", "agora");
        data.put("start_at", room(r.get("room_id")).actually_begin_at);
        return data;
    }

    /** The caller's first attributes in the IM room; the room gets them (user_attr "init"). */
    Object setUserDefaultAttr(Request r) throws Failure {
        ImServer.Room room = meetingRoom(r);
        int id = Integer.parseInt(user(r).id);
        Map<String, String> attrs = room.users.computeIfAbsent(id, k -> new LinkedHashMap<>());
        attrs.putAll(attrs(r));
        return userAttr(room, id, id, attrs, "init");
    }

    /** Changes a present user's attributes: the caller's own, or anyone's by the host. */
    Object setUserAttr(Request r) throws Failure {
        ImServer.Room room = meetingRoom(r);
        int id = Integer.parseInt(user(r).id);
        int target = Integer.parseInt(r.get("target_user_id"));
        if (target != id && room(r.get("room_id")).host != user(r))
            throw new Failure(NOT_HAVE_PERMISSION, "only the host may change another user");
        if (!room.users.containsKey(target))
            throw new Failure(USER_NOT_FOUND, "user not in the room");
        Map<String, String> attrs = attrs(r);
        room.users.get(target).putAll(attrs);
        return userAttr(room, target, id, attrs, "update");
    }

    Object userAttr(ImServer.Room room, int userId, int senderId, Map<String, String> attrs, String status) {
        Map<String, Object> push = ImServer.push("user_attr", room.id, senderId);
        push.put("UserId", String.valueOf(userId));
        push.put("Attrs", attrs);
        push.put("Status", status);
        im.push(room.id, push);
        return success();
    }

    /** The host changes the room's attributes; the room gets the change (room_attr). */
    Object setRoomAttr(Request r) throws Failure {
        ImServer.Room room = meetingRoom(r);
        if (room(r.get("room_id")).host != user(r))
            throw new Failure(NOT_HAVE_PERMISSION, "only the host may change the room");
        Map<String, String> attrs = attrs(r);
        room.attrs.putAll(attrs);
        Map<String, Object> push = ImServer.push("room_attr", room.id, Integer.parseInt(user(r).id));
        push.put("Attrs", attrs);
        im.push(room.id, push);
        return success();
    }

    /**
     * Sends the caller the room's board as it stands, folded from its whiteboard messages: an
     * upd_whiteboard control message a group with its pages and their drawings (a shape's update
     * replaces it, drw_delete takes its target out, drw_clearall empties the page), "active" the
     * page last opened (drw_page, drw_page_change; else 1) and the group drawn on last.
     */
    Object syncWhiteboard(Request r) throws Failure {
        ImServer.Room room = meetingRoom(r);
        Map<Integer, TreeMap<Integer, List<JsonObject>>> groups = new LinkedHashMap<>();
        Map<Integer, Integer> shown = new HashMap<>();
        int last = -1;
        for (String routed : room.whiteboard) {
            JsonObject m = JsonParser.parseString(JsonParser.parseString(routed).getAsJsonObject().get("Message").getAsString()).getAsJsonObject();
            String type = m.get("type").getAsString();
            boolean paging = type.equals("drw_page") || type.equals("drw_page_change");
            last = m.get("groupId").getAsInt();
            int pageId = m.get(paging ? "id" : "pageId").getAsInt();
            List<JsonObject> page = groups.computeIfAbsent(last, k -> new TreeMap<>()).computeIfAbsent(pageId, k -> new ArrayList<>());
            if (paging) {
                shown.put(last, pageId);
            } else if (type.equals("drw_clearall")) {
                page.clear();
            } else {
                String id = m.get(type.equals("drw_delete") ? "targetId" : "id").getAsString();
                if (!type.equals("drw_line"))
                    page.removeIf(item -> item.get("id").getAsString().equals(id));
                if (!type.equals("drw_delete"))
                    page.add(m);
            }
        }
        List<String> messages = new ArrayList<>();
        for (Map.Entry<Integer, TreeMap<Integer, List<JsonObject>>> group : groups.entrySet()) {
            List<Map<String, Object>> pages = new ArrayList<>();
            group.getValue().forEach((pageId, items) -> {
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("pageId", pageId);
                page.put("state", pageId.equals(shown.getOrDefault(group.getKey(), 1)) ? "active" : "inactive");
                List<String> data = new ArrayList<>();
                items.forEach(item -> data.add(item.toString()));
                page.put("data", data);
                pages.add(page);
            });
            Map<String, Object> update = new LinkedHashMap<>();
            update.put("kind", "msg_control");
            update.put("type", "ctl_update");
            update.put("updateType", "upd_whiteboard");
            update.put("groupId", group.getKey());
            update.put("pageCount", group.getValue().lastKey());
            update.put("groupState", group.getKey() == last ? "active" : "inactive");
            update.put("pages", pages);
            Map<String, Object> message = ImServer.push("control", room.id, 0);
            message.put("Message", gson.toJson(update));
            messages.add(gson.toJson(message));
        }
        if (!messages.isEmpty())
            im.pushToUser(Integer.parseInt(user(r).id), messages);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", room.id);
        return data;
    }

    /** Starts or stops pushing the caller's stream. */
    Object push(Request r, boolean start) throws Failure {
        ImServer.Room room = meetingRoom(r);
        int id = Integer.parseInt(user(r).id);
        if (start)
            room.pushing.add(id);
        else
            room.pushing.remove(id);
        return success();
    }

    /** The stream id and token the caller's screen share joins the channel with. */
    Object shareUser(Request r) throws Failure {
        ImServer.Room room = meetingRoom(r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", room.shareUids.computeIfAbsent(Integer.parseInt(user(r).id), k -> im.nextShareUid++));
        data.put("rtc_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("app_id", APP_KEY);
        data.put("app_provider", "agora");
        return data;
    }

    /* ---------------- rooms: chat, removing a user, recording ---------------- */

    /** A message to the meeting's room, routed as if the caller had sent it on its socket. */
    Object sendRoomMsg(Request r) throws Failure {
        ImServer.Room room = meetingRoom(r);
        im.route(Integer.parseInt(user(r).id), message(2, room.id, r));
        return success();
    }

    /** A message to one user (target_user_id), routed as if the caller had sent it on its socket. */
    Object sendUserMsg(Request r) throws Failure {
        User user = user(r);
        if (r.get("target_user_id") == null)
            throw new Failure(INVALID_INPUT, "invalid input");
        im.route(Integer.parseInt(user.id), message(1, Integer.parseInt(r.get("target_user_id")), r));
        return success();
    }

    /** The socket's message form {ReceiverType, ReceiverId, Category, MessageContent} of the request's category and msg. */
    static JsonObject message(int receiverType, int receiverId, Request r) throws Failure {
        if (r.get("category") == null || r.get("msg") == null)
            throw new Failure(INVALID_INPUT, "invalid input");
        JsonObject data = new JsonObject();
        data.addProperty("ReceiverType", receiverType);
        data.addProperty("ReceiverId", receiverId);
        data.addProperty("Category", r.get("category"));
        data.addProperty("MessageContent", r.get("msg"));
        return data;
    }

    /** The host removes a user (lvb_user_id): the room is told (kickout_of_room), then the user leaves it. */
    Object kickUser(Request r) throws Failure {
        ImServer.Room room = meetingRoom(r);
        if (room(r.get("room_id")).host != user(r))
            throw new Failure(NOT_HAVE_PERMISSION, "only the host may remove a user");
        int target = Integer.parseInt(r.get("lvb_user_id"));
        Map<String, Object> push = ImServer.push("kickout_of_room", room.id, Integer.parseInt(user(r).id));
        push.put("UserId", target);
        im.push(room.id, push);
        im.kick(target, room.id);
        return null;
    }

    /** The host starts or stops recording; the room attribute "record" ("1" or "0") tells everyone. */
    Object record(Request r, boolean start) throws Failure {
        Room room = room(r.get("room_id"));
        if (room.host != user(r))
            throw new Failure(NOT_HAVE_PERMISSION, "only the host may record");
        ImServer.Room imRoom = im.room(Integer.parseInt(room.lvb_room_id));
        Map<String, String> attrs = new LinkedHashMap<>();
        attrs.put("record", start ? "1" : "0");
        imRoom.attrs.putAll(attrs);
        Map<String, Object> push = ImServer.push("room_attr", imRoom.id, Integer.parseInt(room.host.id));
        push.put("Attrs", attrs);
        im.push(imRoom.id, push);
        return null;
    }

    /** The IM room (lvb_room_id) of a meeting in progress the caller joined. */
    ImServer.Room meetingRoom(Request r) throws Failure {
        User user = user(r);
        Room room = room(r.get("room_id"));
        if (!room.history.contains(user))
            throw new Failure(NOT_HAVE_PERMISSION, "not in the meeting");
        if (status(room).equals("2"))
            throw new Failure(MEETING_HAS_EXPIRED, "the meeting has expired");
        return im.room(Integer.parseInt(r.get("lvb_room_id")));
    }

    /** The request's "attr" object as strings. */
    static Map<String, String> attrs(Request r) {
        Map<String, String> attrs = new LinkedHashMap<>();
        if (r.body.has("attr") && r.body.get("attr").isJsonObject())
            r.body.getAsJsonObject("attr").entrySet().forEach(e -> {
                if (!e.getValue().isJsonNull())
                    attrs.put(e.getKey(), e.getValue().getAsString());
            });
        return attrs;
    }

    static Map<String, Object> success() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", "success");
        return data;
    }

    /* ---------------- rooms: breakout groups (the room API's breakout calls) ---------------- */

    /** A breakout group of a room: its number, name, media channel and the ids of its users. */
    static class Breakout {
        int group_id;
        String name;
        List<Integer> users = new ArrayList<>();
        int lvb_room_id;
    }

    /** The breakout groups of each room split by its host, by room id. */
    final Map<String, List<Breakout>> breakouts = new HashMap<>();

    /** The host splits the room into the requested groups, each on a channel of its own; a new split replaces the old. */
    Object breakoutNew(Request r) throws Failure {
        Room room = hostRoom(r);
        List<Breakout> groups = new ArrayList<>();
        for (JsonElement requested : r.body.getAsJsonArray("rooms")) {
            Breakout group = gson.fromJson(requested, Breakout.class);
            group.group_id = groups.size() + 1;
            group.lvb_room_id = nextLvbRoomId++;
            groups.add(group);
        }
        breakouts.put(room.room_id, groups);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groups", groups);
        return data;
    }

    /** The host ends the split: every group is gone and everyone is back in the room. */
    Object breakoutDissolve(Request r) throws Failure {
        Room room = hostRoom(r);
        breakouts.remove(room.room_id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", Integer.parseInt(room.lvb_room_id));
        return data;
    }

    /** Takes the given users out of their groups; the reply names those that were in one. */
    Object breakoutBackHome(Request r) throws Failure {
        user(r);
        Room room = room(r.get("room_id"));
        List<Integer> back = new ArrayList<>();
        for (String id : r.list("users"))
            for (Breakout group : breakouts.getOrDefault(room.room_id, new ArrayList<>()))
                if (group.users.remove(Integer.valueOf(id)))
                    back.add(Integer.valueOf(id));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", room.room_id);
        data.put("users", back);
        return data;
    }

    /** The caller accepts the host's move: it leaves its group for the named one. */
    Object breakoutMoveMemberConfirm(Request r) throws Failure {
        Integer id = Integer.valueOf(user(r).id);
        Room room = room(r.get("room_id"));
        List<Breakout> groups = breakouts.getOrDefault(room.room_id, new ArrayList<>());
        Breakout target = groups.stream().filter(group -> String.valueOf(group.group_id).equals(r.get("breakout_id")))
                .findFirst().orElseThrow(() -> new Failure(INVALID_INPUT, "no such breakout group"));
        groups.forEach(group -> group.users.remove(id));
        target.users.add(id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", room.room_id);
        data.put("breakout_id", target.group_id);
        return data;
    }

    /** The request's room, when the caller is its host. */
    Room hostRoom(Request r) throws Failure {
        Room room = room(r.get("room_id"));
        if (room.host != user(r))
            throw new Failure(NOT_HAVE_PERMISSION, "only the host may group the meeting");
        return room;
    }

    /* ---------------- rooms: schedule list and history ---------------- */

    /** The caller's scheduled rooms (hosted or added), by planned start. */
    Object listScheduled(Request r) throws Failure {
        User user = user(r);
        List<Map<String, Object>> list = new ArrayList<>();
        rooms.values().stream().filter(room -> room.scheduled.contains(user))
                .sorted(Comparator.comparing((Room room) -> room.plan_begin_at))
                .forEach(room -> list.add(roomData(room)));
        return list;
    }

    Object addSchedule(Request r) throws Failure {
        User user = user(r);
        room(r.get("room_id")).scheduled.add(user);
        return null;
    }

    /** Takes rooms off the caller's schedule; the host's deleting a room not yet held cancels it. */
    Object roomDel(Request r) throws Failure {
        User user = user(r);
        for (String id : r.list("rooms")) {
            Room room = room(id);
            room.scheduled.remove(user);
            if (room.host == user && room.status.equals("0"))
                rooms.remove(room.room_id);
        }
        return null;
    }

    /** The meetings the caller took part in that are over, latest first. */
    Object listJoined(Request r) throws Failure {
        User user = user(r);
        List<Map<String, Object>> list = new ArrayList<>();
        rooms.values().stream().filter(room -> room.history.contains(user) && room.actually_end_at != null)
                .sorted(Comparator.comparing((Room room) -> room.actually_begin_at).reversed())
                .forEach(room -> list.add(roomData(room)));
        return list;
    }

    Object delHistory(Request r) throws Failure {
        User user = user(r);
        for (String id : r.list("rooms"))
            room(id).history.remove(user);
        return null;
    }

    /** A room by its room id or its meeting number. */
    Room findRoom(String id) {
        for (Room room : rooms.values())
            if (room.room_id.equals(id) || room.meeting_id.equals(id))
                return room;
        return null;
    }

    Room room(String id) throws Failure {
        Room room = findRoom(id);
        if (room == null)
            throw new Failure(NOT_REGISTER_CODE, "meeting not found");
        return room;
    }

    /** A room not started by its planned end is over. */
    static String status(Room room) {
        if (room.status.equals("0") && Instant.parse(room.plan_end_at).isBefore(Instant.now()))
            return "2";
        return room.status;
    }

    /** A room as the replies carry it; owner is the host's name as the app shows it. */
    static Map<String, Object> roomData(Room room) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("meeting_id", room.meeting_id);
        data.put("owner", room.host.nickname != null ? room.host.nickname : room.host.mobile_number);
        data.put("closed_by", room.closed_by);
        data.put("lvb_room_id", room.lvb_room_id);
        data.put("room_id", room.room_id);
        data.put("status", status(room));
        data.put("name", room.name);
        data.put("plan_begin_at", room.plan_begin_at);
        data.put("plan_end_at", room.plan_end_at);
        data.put("mute_type", room.mute_type);
        data.put("actually_begin_at", room.actually_begin_at);
        data.put("actually_end_at", room.actually_end_at);
        return data;
    }

    /* ---------------- object storage (the COS client replacement's PUT, and GET of the accessUrl) ---------------- */

    void storage(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/cos/".length());
        if (exchange.getRequestMethod().equals("PUT")) {
            Long expiry = sessions.get(exchange.getRequestHeaders().getFirst("x-cos-security-token"));
            if (expiry == null || expiry < Instant.now().getEpochSecond()) {
                send(exchange, 403, "text/plain", "AccessDenied".getBytes(StandardCharsets.UTF_8));
                return;
            }
            objects.put(key, exchange.getRequestBody().readAllBytes());
            send(exchange, 200, "text/plain", new byte[0]);
        } else {
            byte[] data = objects.get(key);
            if (data == null)
                send(exchange, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
            else
                send(exchange, 200, "application/octet-stream", data);
        }
    }

    /* ---------------- HTTP ---------------- */

    void serve(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getPath();
        r.host = exchange.getRequestHeaders().getFirst("Host");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        r.token = auth != null && auth.startsWith("token ") ? auth.substring(6) : null;
        Map<String, Object> reply = new LinkedHashMap<>();
        Route route = routes.get(r.method + " " + r.path);
        if (route == null) {
            send(exchange, 404, "{\"detail\": \"Not found.\"}");
            return;
        }
        try {
            r.body = new JsonObject();
            addForm(r.body, exchange.getRequestURI().getRawQuery());
            String text = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                addForm(r.body, text);
            } else if (!text.trim().isEmpty()) {
                r.json = JsonParser.parseString(text);
                if (r.json.isJsonObject())
                    r.json.getAsJsonObject().entrySet().forEach(e -> r.body.add(e.getKey(), e.getValue()));
            }
            Object data;
            synchronized (this) {
                data = route.handle(r);
            }
            if (data instanceof Raw) {
                send(exchange, ((Raw) data).status, gson.toJson(((Raw) data).body));
                return;
            }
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

    /** Adds the fields of a query string or form body ("a=1&b=2") to the request's body. */
    static void addForm(JsonObject body, String form) {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            body.add(key, new JsonPrimitive(value));
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
