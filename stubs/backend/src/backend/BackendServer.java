package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (the https://...example hosts), not part of the app. A plain HTTP
 * server on 127.0.0.1 that loads its records from a JSON data file (stubs/backend/data.json) into
 * memory, answers reads with the stored JSON and applies writes in memory, so that a later read
 * shows them. The app is pointed at it by the Java system property {@code backend.url}, which
 * app.network.ApiClient reads.
 *
 * <p>Data file: {@code {"users": [...], "resources": {"/path.json": <json>, ...}}}. Each user has
 * {@code email}, {@code password}, {@code token}, {@code otp} (the code an SMS would carry) and may
 * have its own {@code resources}, seen only by requests carrying its token; they are looked up
 * before the shared ones. The user's profile is its {@code /api/users/account} resource.
 *
 * <p>Generic rules: GET answers the record stored for the path, or for the path with a query
 * ({@code "/fees.json?module=FNB"}) whose values the request's query holds (the query is ignored except for
 * {@code token}, the searches {@code q[attr_eq]} and {@code q[a_or_b_cont]} (with {@code q[m]=or}, any of
 * them) and the free text {@code data} (any plain attribute containing it), which keep only the matching elements of the record's first array, and {@code page} and {@code per_page}: with both, the record's first array holds only
 * that page's slice and its {@code pages} tells how many pages there are); {@code /things/5.json} is the element with id 5 of the first array inside the
 * record {@code /things.json}. POST without fields answers the record as it is (a find-or-create
 * that finds). POST to a record holding an array appends the posted object with a
 * fresh id and with the fields of the record's {@code defaults} object that the post leaves out or
 * empty (the fields a server fills in on a new record), POST to a record without an array merges into it, POST to an unknown path creates the
 * collection. PUT/PATCH (or POST) on {@code /things/5.json} merges (a boolean field stays a boolean), DELETE removes. A {@code token}
 * query parameter that matches no user gets 401. The only per-route code is the login area (sign in,
 * forgotten password by OTP, and the phone number OTP), a member's approval, which moves the
 * member between the pending, approved and rejected lists, the switch of the current society
 * ({@code /change_user_society.json}, which the next account read shows), a visitor host's answer or remark
 * ({@code /update_visitor_host/42.json}, {@code /update_remarks.json}), which the visitor in {@code /gatekeepers.json}
 * shows, a table booking's time, stored in ISO form, and {@code /things/delete_multiple.json}, which deletes the listed ids from every list
 * named {@code things}.
 */
public class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
    private static final Pattern ITEM = Pattern.compile("(.*)/([^/]+?)(\\.json)?");
    private static final Pattern SEARCH = Pattern.compile("q\\[(.+)_(eq|cont)\\]");
    private static final String ACCOUNT = "/api/users/account";

    private final HttpServer server;
    private final JsonArray users;
    private final JsonObject resources;

    private BackendServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.users = data.has("users") ? data.getAsJsonArray("users") : new JsonArray();
        this.resources = data.has("resources") ? data.getAsJsonObject("resources") : new JsonObject();
    }

    /** Loads the data file and serves it on 127.0.0.1 on a free port. */
    public static BackendServer start(Path dataFile) {
        return start(dataFile, 0);
    }

    public static BackendServer start(Path dataFile, int port) {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendServer backend = new BackendServer(http, data);
            http.createContext("/", backend::handle);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs by hand: {@code java backend.BackendServer [data file] [port]}; stop with Ctrl-C. */
    public static void main(String[] args) {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/backend/data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        System.out.println("Backend stand-in on " + start(data, port).url());
    }

    /** Status and JSON body of an answer. */
    private static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("error", message);
        body.addProperty("message", message);
        return new Reply(status, body);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            JsonObject fields = parseBody(exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody().readAllBytes());
            JsonObject user = null;
            if (query.containsKey("token")) {
                user = findUser("token", query.get("token"));
            }
            if (query.containsKey("token") && user == null) {
                reply = error(401, "Invalid or expired token");
            } else if (method.equals("POST") && isLoginRoute(path)) {
                reply = login(path, unwrap(fields), user);
            } else if (method.equals("GET") && path.equals(SWITCH_SOCIETY) && user != null) {
                reply = switchSociety(query.get("user_society_id"), user);
            } else if (method.equals("GET")) {
                reply = read(keyFor(path, query, user), query, user);
            } else {
                reply = write(method, path, query, tableBooking(path, unwrap(fields)), user);
            }
        } catch (RuntimeException e) {
            reply = error(400, "Bad request: " + e.getMessage());
        }
        byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- generic records ----

    /** A record stored as "path?k=v&..." answers a read of the path whose query has those values. */
    private String keyFor(String path, Map<String, String> query, JsonObject user) {
        JsonObject own = user != null && user.has("resources") ? user.getAsJsonObject("resources") : new JsonObject();
        for (JsonObject scope : new JsonObject[] {own, resources}) {
            for (String key : scope.keySet()) {
                if (key.startsWith(path + "?") && query.entrySet().containsAll(parseForm(key.substring(path.length() + 1)).entrySet())) {
                    return key;
                }
            }
        }
        return path;
    }

    /** The resources map holding the path: the user's own first, then the shared one; or null. */
    private JsonObject scopeOf(String path, JsonObject user) {
        if (user != null && user.has("resources") && user.getAsJsonObject("resources").has(path)) {
            return user.getAsJsonObject("resources");
        }
        return resources.has(path) ? resources : null;
    }

    /** The first array inside a record (the record itself, or searched through its values in order). */
    private static JsonArray firstArray(JsonElement record) {
        if (record.isJsonArray()) {
            return record.getAsJsonArray();
        }
        if (record.isJsonObject()) {
            for (Entry<String, JsonElement> e : record.getAsJsonObject().entrySet()) {
                JsonArray found = firstArray(e.getValue());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** For /things/5.json: the collection array and the index of element 5 in it; or null. */
    private Object[] findItem(String path, JsonObject user) {
        Matcher m = ITEM.matcher(path);
        if (!m.matches()) {
            return null;
        }
        for (String collection : new String[] {m.group(1) + ".json", m.group(1)}) {
            JsonObject scope = scopeOf(collection, user);
            JsonArray array = scope == null ? null : firstArray(scope.get(collection));
            for (int i = 0; array != null && i < array.size(); i++) {
                JsonElement el = array.get(i);
                if (el.isJsonObject() && el.getAsJsonObject().has("id")
                        && el.getAsJsonObject().get("id").getAsString().equals(m.group(2))) {
                    return new Object[] {array, i};
                }
            }
        }
        return null;
    }

    private Reply read(String path, Map<String, String> query, JsonObject user) {
        JsonObject scope = scopeOf(path, user);
        JsonElement record = scope == null ? null : search(scope.get(path), query);
        if (scope != null && query.containsKey("page") && query.containsKey("per_page")
                && firstArray(record) != null) {
            return ok(page(record, Integer.parseInt(query.get("page")), Integer.parseInt(query.get("per_page"))));
        }
        if (scope != null) {
            return ok(record);
        }
        Object[] item = findItem(path, user);
        if (item != null) {
            return ok(((JsonArray) item[0]).get((Integer) item[1]));
        }
        return error(404, "Not found: " + path);
    }

    /**
     * The record, or where the query holds searches ({@code q[attr_eq]=v}, {@code q[a_or_b_cont]=text},
     * as Ransack names them) a copy whose first array keeps only the elements that match them all
     * (any of them with {@code q[m]=or}), and that have a plain attribute containing the free text
     * {@code data=text}. A search on an attribute that no element has is left out.
     * An attribute {@code thing_name} that an element lacks is read from its {@code thing} (its
     * {@code name} when that is an object).
     */
    private static JsonElement search(JsonElement record, Map<String, String> query) {
        JsonArray array = firstArray(record);
        Map<Matcher, String> searches = new LinkedHashMap<>();
        for (Entry<String, String> q : query.entrySet()) {
            Matcher m = SEARCH.matcher(q.getKey());
            for (int i = 0; array != null && m.matches() && i < array.size() && !searches.containsKey(m); i++) {
                for (String attr : m.group(1).split("_or_")) {
                    if (array.get(i).isJsonObject() && attribute(array.get(i).getAsJsonObject(), attr) != null) {
                        searches.put(m, q.getValue());
                    }
                }
            }
        }
        String free = array == null ? null : query.get("data");
        if (searches.isEmpty() && free == null) {
            return record;
        }
        JsonElement copy = record.deepCopy();
        array = firstArray(copy);
        boolean any = "or".equals(query.get("q[m]"));
        for (int i = array.size() - 1; i >= 0; i--) {
            if (free != null && !containsText(array.get(i), free)) {
                array.remove(i);
                continue;
            }
            int matched = 0;
            for (Entry<Matcher, String> search : searches.entrySet()) {
                boolean found = false;
                for (String attr : search.getKey().group(1).split("_or_")) {
                    String text = array.get(i).isJsonObject() ? attribute(array.get(i).getAsJsonObject(), attr) : null;
                    found |= text != null && (search.getKey().group(2).equals("eq") ? text.equals(search.getValue())
                            : text.toLowerCase().contains(search.getValue().toLowerCase()));
                }
                matched += found ? 1 : 0;
            }
            if (!searches.isEmpty() && (any ? matched == 0 : matched < searches.size())) {
                array.remove(i);
            }
        }
        return copy;
    }

    /** Whether one of the element's plain attributes contains the free text, ignoring case. */
    private static boolean containsText(JsonElement element, String text) {
        for (Entry<String, JsonElement> e : element.isJsonObject() ? element.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().toLowerCase().contains(text.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static String attribute(JsonObject element, String attr) {
        JsonElement value = element.get(attr);
        if (value == null && attr.endsWith("_name")) {
            value = element.get(attr.substring(0, attr.length() - "_name".length()));
            value = value != null && value.isJsonObject() ? value.getAsJsonObject().get("name") : value;
        }
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    /** A copy of the record whose first array keeps only the given page, with the number of pages. */
    private static JsonElement page(JsonElement record, int page, int perPage) {
        JsonElement copy = record.deepCopy();
        JsonArray array = firstArray(copy);
        int pages = Math.max(1, (array.size() + perPage - 1) / perPage);
        for (int i = array.size() - 1; i >= 0; i--) {
            if (i < (page - 1) * perPage || i >= page * perPage) {
                array.remove(i);
            }
        }
        if (copy.isJsonObject()) {
            copy.getAsJsonObject().addProperty("pages", pages);
        }
        return copy;
    }

    private Reply write(String method, String path, Map<String, String> query, JsonObject fields, JsonObject user) {
        Matcher member = MEMBER.matcher(path);
        if (member.matches() && fields.has("approve")) {
            return approve(member.group(1), fields.get("approve"));
        }
        if ((HOST_ANSWER.matcher(path).matches() || path.equals("/update_remarks.json")) && query.containsKey("host_id")) {
            return visitorHost(HOST_ANSWER.matcher(path).matches() ? path.replaceAll("\\D", "") : null, query.get("host_id"), fields);
        }
        Matcher several = SEVERAL.matcher(path);
        if (several.matches() && method.equals("DELETE")) {
            return deleteSeveral(several.group(1), query);
        }
        boolean merge = method.equals("PUT") || method.equals("PATCH") || method.equals("POST");
        JsonObject scope = scopeOf(path, user);
        if (scope != null && method.equals("POST") && fields.size() == 0) {
            return ok(scope.get(path));
        }
        if (scope != null && method.equals("POST") && firstArray(scope.get(path)) != null) {
            JsonArray array = firstArray(scope.get(path));
            JsonElement defaults = scope.get(path).isJsonObject() ? scope.getAsJsonObject(path).get("defaults") : null;
            if (defaults != null && defaults.isJsonObject()) {
                for (Entry<String, JsonElement> e : defaults.getAsJsonObject().entrySet()) {
                    JsonElement given = fields.get(e.getKey());
                    if (given == null || given.isJsonPrimitive() && given.getAsString().isEmpty()) {
                        fields.add(e.getKey(), e.getValue().deepCopy());
                    }
                }
            }
            fields.addProperty("id", nextId(array));
            array.add(fields);
            return ok(fields);
        }
        if (scope != null && merge && scope.get(path).isJsonObject()) {
            JsonObject record = scope.getAsJsonObject(path);
            mergeInto(wrapped(record, fields), fields);
            return ok(record);
        }
        if (scope != null && method.equals("DELETE")) {
            return ok(scope.remove(path));
        }
        Object[] item = findItem(path, user);
        if (item != null && merge) {
            return ok(mergeInto(((JsonArray) item[0]).get((Integer) item[1]).getAsJsonObject(), fields));
        }
        if (item != null && method.equals("DELETE")) {
            return ok(((JsonArray) item[0]).remove((int) (Integer) item[1]));
        }
        if (scope == null && method.equals("POST")) {
            String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.json$", "");
            JsonObject collection = new JsonObject();
            JsonArray array = new JsonArray();
            fields.addProperty("id", 1);
            array.add(fields);
            collection.add(name, array);
            resources.add(path, collection);
            return ok(fields);
        }
        return error(scope == null && item == null ? 404 : 405, method + " not possible on " + path);
    }

    /**
     * A table booking arrives with its time as the picker shows it ("08:00 PM") and is stored, as
     * the backend's time columns are, as the booked day's ISO time ("2030-07-01T20:00:00.000+05:30"),
     * the form its readers parse.
     */
    private static JsonObject tableBooking(String path, JsonObject booking) {
        if (path.endsWith("/table_bookings.json") && booking.has("on_time") && booking.has("on_date")) {
            try {
                java.time.LocalTime time = java.time.LocalTime.parse(booking.get("on_time").getAsString(),
                        java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.ENGLISH));
                booking.addProperty("on_time", booking.get("on_date").getAsString() + "T" + time + ":00.000+05:30");
            } catch (java.time.format.DateTimeParseException alreadyStored) {
                // kept as sent
            }
        }
        return booking;
    }

    private static long nextId(JsonArray array) {
        long max = 0;
        for (JsonElement el : array) {
            if (el.isJsonObject() && el.getAsJsonObject().has("id")) {
                try {
                    max = Math.max(max, el.getAsJsonObject().get("id").getAsLong());
                } catch (RuntimeException notNumeric) {
                    // ids that are not numbers don't count
                }
            }
        }
        return max + 1;
    }

    /** The one object that a record such as {"society": {...}} wraps, where a write of its fields lands; else the record. */
    private static JsonObject wrapped(JsonObject record, JsonObject fields) {
        JsonObject only = onlyObject(record);
        return only != null && only.keySet().containsAll(fields.keySet()) ? only : record;
    }

    /** The one object among the values, or null where there is none or there are several. */
    private static JsonObject onlyObject(JsonObject values) {
        JsonObject only = null;
        for (Entry<String, JsonElement> e : values.entrySet()) {
            if (e.getValue().isJsonObject()) {
                if (only != null) {
                    return null;
                }
                only = e.getValue().getAsJsonObject();
            }
        }
        return only;
    }

    /** Merges the fields in; a field stored as a boolean stays one (1 or "true" is true), as a boolean column casts. */
    private static JsonObject mergeInto(JsonObject target, JsonObject fields) {
        for (Entry<String, JsonElement> e : fields.entrySet()) {
            JsonElement old = target.get(e.getKey());
            JsonElement value = e.getValue();
            if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isBoolean() && value.isJsonPrimitive()) {
                value = new JsonPrimitive(value.getAsString().equals("1") || value.getAsString().equalsIgnoreCase("true"));
            }
            if (!e.getKey().equals("id") && !e.getKey().equals("token")) {
                target.add(e.getKey(), value);
            }
        }
        return target;
    }

    // ---- a member's approval ----

    private static final Pattern MEMBER = Pattern.compile("/user_societies/([^/]+)\\.json");
    private static final String[] MEMBER_LISTS = {"/user_societies.json", "/approved_user_societies.json", "/rejected_user_societies.json"};

    /**
     * {"approve": 1 or 0} on /user_societies/5.json: member 5 leaves its list (pending, approved or
     * rejected) for the approved (1) or the rejected (0) one, with that status, as the admin's
     * lists read them. The one write that moves a record between records, so it has its own code.
     */
    private Reply approve(String id, JsonElement approve) {
        boolean approved = approve.getAsString().equals("1") || approve.getAsString().equals("true");
        for (String list : MEMBER_LISTS) {
            JsonArray members = resources.has(list) ? firstArray(resources.get(list)) : null;
            for (int i = 0; members != null && i < members.size(); i++) {
                JsonObject found = members.get(i).getAsJsonObject();
                if (found.get("id").getAsString().equals(id)) {
                    members.remove(i);
                    found.add("approve", approve);
                    found.addProperty("status", approved ? "Approved" : "Rejected");
                    firstArray(resources.get(MEMBER_LISTS[approved ? 1 : 2])).add(found);
                    return ok(found);
                }
            }
        }
        return error(404, "Not found: /user_societies/" + id + ".json");
    }

    // ---- a visitor's host ----

    private static final Pattern HOST_ANSWER = Pattern.compile("/update_visitor_host/\\d+\\.json");
    private static final String[] VISIT_STATUS = {"Pending", "Approved", "Rejected", "", "Cancelled"};

    /**
     * The host's answer to a visit (/update_visitor_host/42.json?host_id=7 with {"approve": "1"},
     * 1 approved, 2 rejected, 4 cancelled) or remark (/update_remarks.json?host_id=7 with
     * {"remarks": ...}) lands on that host of the visitor in /gatekeepers.json, and an answer
     * becomes the visit's approval and status; answers the visitor. A write to a record that
     * another path holds, so it has its own code.
     */
    private Reply visitorHost(String visitorId, String hostId, JsonObject fields) {
        JsonArray visitors = resources.has("/gatekeepers.json") ? firstArray(resources.get("/gatekeepers.json")) : null;
        for (int i = 0; visitors != null && i < visitors.size(); i++) {
            JsonObject visitor = visitors.get(i).getAsJsonObject();
            for (JsonElement host : visitor.getAsJsonArray("visitor_hosts")) {
                if ((visitorId == null || visitor.get("id").getAsString().equals(visitorId))
                        && host.getAsJsonObject().get("id").getAsString().equals(hostId)) {
                    mergeInto(host.getAsJsonObject(), fields);
                    if (fields.has("approve")) {
                        String status = VISIT_STATUS[fields.get("approve").getAsInt()];
                        host.getAsJsonObject().addProperty("status", status);
                        visitor.addProperty("approve", fields.get("approve").getAsInt());
                        visitor.addProperty("vstatus", status);
                    }
                    return ok(visitor);
                }
            }
        }
        return error(404, "Not found: host " + hostId);
    }

    // ---- the user's current society ----

    private static final String SWITCH_SOCIETY = "/change_user_society.json";

    /**
     * GET /change_user_society.json?user_society_id=304: that element of the user's
     * /user_approved_societies.json becomes the current one, so the account read next names its
     * society and flat; answers the element. A read that changes the account, so it has its own code.
     */
    private Reply switchSociety(String id, JsonObject user) {
        JsonObject scope = scopeOf("/user_approved_societies.json", user);
        JsonArray societies = scope == null ? null : firstArray(scope.get("/user_approved_societies.json"));
        for (int i = 0; societies != null && i < societies.size(); i++) {
            JsonObject chosen = societies.get(i).getAsJsonObject();
            if (chosen.get("id").getAsString().equals(id)) {
                JsonObject account = user.getAsJsonObject("resources").getAsJsonObject(ACCOUNT);
                account.add("selected_user_society", chosen.get("id"));
                account.add("society", chosen.get("society").deepCopy());
                account.add("user_flat", chosen.get("user_flat").deepCopy());
                return ok(chosen);
            }
        }
        return error(404, "Not found: user society " + id);
    }

    // ---- several records deleted at once ----

    private static final Pattern SEVERAL = Pattern.compile("/([^/]+)/delete_multiple\\.json");

    /**
     * DELETE /galleries/delete_multiple.json?gallery_ids=15,27: the elements with those ids leave
     * every list named "galleries", wherever it stands (an album's pictures, a day's pictures). The
     * one write that removes records kept inside other records, so it has its own code.
     */
    private Reply deleteSeveral(String things, Map<String, String> query) {
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (Entry<String, String> q : query.entrySet()) {
            if (q.getKey().endsWith("_ids")) {
                ids.addAll(java.util.Arrays.asList(q.getValue().split(",")));
            }
        }
        int deleted = removeFrom(resources, things, ids);
        for (JsonElement user : users) {
            deleted += removeFrom(user, things, ids);
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("deleted", deleted);
        return ok(body);
    }

    private static int removeFrom(JsonElement element, String key, java.util.Set<String> ids) {
        int removed = 0;
        if (element.isJsonArray()) {
            for (JsonElement el : element.getAsJsonArray()) {
                removed += removeFrom(el, key, ids);
            }
        } else if (element.isJsonObject()) {
            for (Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                JsonArray list = e.getKey().equals(key) && e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : null;
                for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--) {
                    JsonElement id = list.get(i).isJsonObject() ? list.get(i).getAsJsonObject().get("id") : null;
                    if (id != null && ids.contains(id.getAsString())) {
                        list.remove(i);
                        removed++;
                    }
                }
                removed += removeFrom(e.getValue(), key, ids);
            }
        }
        return removed;
    }

    // ---- login area ----

    private static boolean isLoginRoute(String path) {
        return path.equals("/api/users/sign_in") || path.equals("/api/users/forgot_password_otp")
                || path.equals("/generate_code") || path.equals("/verify_code");
    }

    private JsonObject findUser(String key, String value) {
        for (JsonElement el : users) {
            JsonObject u = el.getAsJsonObject();
            JsonElement field = key.equals("mobile") && account(u) != null ? account(u).get("mobile") : u.get(key);
            if (value != null && field != null && !field.isJsonNull() && (key.equals("email")
                    ? field.getAsString().equalsIgnoreCase(value) : field.getAsString().equals(value))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject account(JsonObject user) {
        JsonObject scope = scopeOf(ACCOUNT, user);
        return scope == null ? null : scope.getAsJsonObject(ACCOUNT);
    }

    private static String text(JsonObject fields, String key) {
        return fields.has(key) && !fields.get(key).isJsonNull() ? fields.get(key).getAsString() : null;
    }

    private Reply login(String path, JsonObject fields, JsonObject user) {
        JsonObject body = new JsonObject();
        if (path.equals("/api/users/sign_in")) {
            JsonObject u = findUser("email", text(fields, "email"));
            if (u == null) { // the sign-in field takes a mobile number as well
                u = findUser("mobile", text(fields, "email"));
            }
            if (u == null || text(u, "password") == null || !text(u, "password").equals(text(fields, "password"))) {
                return error(401, "Invalid email or password.");
            }
            JsonObject account = account(u);
            body = account == null ? new JsonObject() : account.deepCopy();
            body.addProperty("spree_api_key", u.get("token").getAsString());
            body.addProperty("code", 200);
            return ok(body);
        }
        if (user == null && text(fields, "token") != null) {
            user = findUser("token", text(fields, "token"));
        }
        if (user == null) {
            user = findUser("mobile", text(fields, "mobile"));
        }
        if (user == null) {
            return error(404, "No user with this mobile number");
        }
        String otp = text(user, "otp");
        if (path.equals("/generate_code") || fields.has("request_otp")) {
            body.addProperty("code", 200);
            body.addProperty("message", "OTP sent to " + text(fields, "mobile"));
            body.addProperty("otp", otp);
        } else if (path.equals("/verify_code")) {
            boolean verified = otp != null && otp.equals(text(fields, "otp"));
            if (verified && account(user) != null) {
                account(user).addProperty("number_verified", 1);
                account(user).addProperty("mobile", text(fields, "mobile"));
            }
            body.addProperty("verified", verified);
        } else if (otp == null || !otp.equals(text(fields, "otp"))) {
            body.addProperty("code", 500); // the app reads a failed reset from the body's code
            body.addProperty("message", "Invalid OTP");
        } else if (text(fields, "newpassword") == null
                || !text(fields, "newpassword").equals(text(fields, "newpassword_confirm"))) {
            body.addProperty("code", 500);
            body.addProperty("message", "The passwords do not match");
        } else {
            user.addProperty("password", text(fields, "newpassword"));
            body.addProperty("code", 200);
            body.addProperty("message", "Password changed");
        }
        return ok(body);
    }

    // ---- request bodies ----

    /**
     * A body {"thing": {...}} (beside an optional token) stands for the bare object; fields sent
     * beside the one object (its attachments, its image) belong to it.
     */
    private static JsonObject unwrap(JsonObject fields) {
        JsonObject rest = fields.deepCopy();
        rest.remove("token");
        JsonObject only = onlyObject(rest);
        if (only != null) {
            for (Entry<String, JsonElement> e : rest.entrySet()) {
                if (!e.getValue().isJsonObject() && !only.has(e.getKey())) {
                    only.add(e.getKey(), e.getValue());
                }
            }
            return only;
        }
        return fields;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** JSON, url-encoded form or multipart body as one object; files become {file_name, content_type, size}. */
    private static JsonObject parseBody(String contentType, byte[] body) {
        JsonObject fields = new JsonObject();
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (body.length == 0) {
            return fields;
        }
        if (type.startsWith("multipart/")) {
            String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find()) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                String key = name.group(1);
                Matcher file = Pattern.compile(";\\s*filename=\"([^\"]*)\"").matcher(head);
                Matcher mime = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                boolean isFile = file.find();
                JsonElement element;
                if (isFile) {
                    JsonObject f = new JsonObject();
                    f.addProperty("file_name", file.group(1).substring(file.group(1).lastIndexOf('/') + 1));
                    f.addProperty("content_type", mime.find() ? mime.group(1) : "application/octet-stream");
                    f.addProperty("size", value.length());
                    element = f;
                } else {
                    String text = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    element = GSON.toJsonTree(text);
                }
                addField(fields, key, element, isFile);
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (Entry<String, String> e : parseForm(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                addField(fields, e.getKey(), GSON.toJsonTree(e.getValue()), false);
            }
        } else {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (!json.isJsonObject()) {
                throw new IllegalArgumentException("the body is not a JSON object");
            }
            return json.getAsJsonObject();
        }
        return fields;
    }

    /** Keys ending in [] and file parts collect into an array under the key without []. */
    private static void addField(JsonObject fields, String key, JsonElement value, boolean isFile) {
        if (!key.endsWith("[]") && !isFile) {
            fields.add(key, value);
            return;
        }
        String name = key.endsWith("[]") ? key.substring(0, key.length() - 2) : key;
        if (!fields.has(name) || !fields.get(name).isJsonArray()) {
            fields.add(name, new JsonArray());
        }
        fields.getAsJsonArray(name).add(value);
    }
}
