/*
 * Binds to port 0 so the system picks a free port, which apiUrl and wsUrl then report, and sends
 * every request through the synchronized handle, so setup calls and requests never interleave; a
 * RuntimeException there becomes a 500 carrying its text. GetUserAuthentication, files/ paths and
 * loginprofile need no token, and loginprofile issues a random UUID for a matching login and
 * password; every other path needs the bare token as the Authorization header. Resource lists are
 * filtered, sorted as strings on sortBy and paged from page 1: three matches with limit 2 and page
 * 2 give from 2 and one item. forMember deep-copies each stored resource, so per-member favourite
 * and purchase flags never change the stored object, and amsResourcePurchased is set only when
 * amsResourceId exists. addResource copies categories and sub-categories as they stand when it
 * runs, so they must be added before the resources that name them.
 */
package com.ElneZa.MemberSuite.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the servers the app talks to, which this project does not ship: the REST API (login
 * profile, resource library, session detail) and the web service's GetUserAuthentication. It runs on
 * 127.0.0.1 with the JDK's HTTP server and keeps members, categories, resources, files, sessions,
 * favourites, purchases and issued tokens in memory. Any API call with a token it did not issue is
 * answered 401. A purchase is recorded only by a test's own call to markPurchased.
 */
public class StubServer {

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, String[]> members = new HashMap<>();          // id -> web login, password
    private final Map<String, String> tokens = new HashMap<>();             // token -> member id
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonArray> subCategories = new HashMap<>();
    private final Map<String, JsonObject> resources = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, Set<String>> favorites = new HashMap<>();     // member id -> resource ids
    private final Set<String> purchases = new HashSet<>();                  // member id + "/" + resource id
    private String[] authError;

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, e.toString());
            }
        });
        server.start();
    }

    /** Base URL of the REST API. */
    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Base URL of the web service. */
    public String wsUrl() {
        return apiUrl() + "ws";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addMember(String id, String webLogin, String password) {
        members.put(id, new String[]{webLogin, password});
    }

    public synchronized JsonObject addCategory(String id, String name, String thumbnailPath) {
        JsonObject image = new JsonObject();
        image.addProperty("id", "img-" + id);
        image.addProperty("stockImage", false);
        image.addProperty("thumbnailPath", thumbnailPath);
        JsonObject category = new JsonObject();
        category.addProperty("id", id);
        category.addProperty("categoryName", name);
        category.addProperty("order", categories.size() + 1);
        category.addProperty("categoryImageId", "img-" + id);
        category.add("categoryImageObj", image);
        categories.put(id, category);
        subCategories.put(id, new JsonArray());
        return category;
    }

    public synchronized void addSubCategory(String categoryId, String id, String name) {
        JsonObject subCategory = new JsonObject();
        subCategory.addProperty("id", id);
        subCategory.addProperty("subCategoryName", name);
        subCategories.get(categoryId).add(subCategory);
    }

    /**
     * A resource in the given categories (sub-category ids are looked up among theirs); the
     * returned object can be given more fields (resourceSecurity, amsResourceUrl, tagList, ...).
     */
    public synchronized JsonObject addResource(String id, String title, String fileName, String... categoryAndSubCategoryIds) {
        JsonObject resource = new JsonObject();
        resource.addProperty("id", id);
        resource.addProperty("resourceTitle", title);
        resource.addProperty("fileName", fileName);
        resource.addProperty("resourcePath", "files/" + id + "/" + fileName);
        resource.addProperty("resourceReleaseDate", "2024-03-05T10:00:00");
        JsonArray categoryList = new JsonArray();
        JsonArray subCategoryList = new JsonArray();
        for (String ref : categoryAndSubCategoryIds) {
            if (categories.containsKey(ref)) {
                categoryList.add(categories.get(ref));
            }
            for (JsonArray subs : subCategories.values()) {
                for (JsonElement sub : subs) {
                    if (sub.getAsJsonObject().get("id").getAsString().equals(ref)) {
                        subCategoryList.add(sub);
                    }
                }
            }
        }
        resource.add("categoryList", categoryList);
        resource.add("subCategoryList", subCategoryList);
        resources.put(id, resource);
        return resource;
    }

    /** Serves bytes under the base path that the settings call returns. */
    public synchronized void putFile(String path, byte[] content) {
        files.put(path, content);
    }

    public synchronized void addSession(String id, String title) {
        JsonObject session = new JsonObject();
        session.addProperty("sessionId", id);
        session.addProperty("sessionTitle", title);
        sessions.put(id, session);
    }

    /** What a completed purchase of the resource by the member would record. */
    public synchronized void markPurchased(String memberId, String resourceId) {
        purchases.add(memberId + "/" + resourceId);
    }

    /** Forgets every issued token, as when they expire. */
    public synchronized void revokeTokens() {
        tokens.clear();
    }

    /** GetUserAuthentication answers this error from now on. */
    public synchronized void setAuthError(String code, String message) {
        authError = new String[]{code, message};
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        if (path.equals("ws/GetUserAuthentication")) {
            send(exchange, 200, authenticate(gson.fromJson(body, JsonObject.class)));
            return;
        }
        if (path.startsWith("files/")) {
            byte[] content = files.get(path);
            sendBytes(exchange, content == null ? 404 : 200, content == null ? new byte[0] : content);
            return;
        }
        if (path.equals("api/auth/loginprofile")) {
            JsonObject login = gson.fromJson(body, JsonObject.class);
            for (Map.Entry<String, String[]> member : members.entrySet()) {
                if (member.getValue()[0].equals(login.get("webLogin").getAsString())
                        && member.getValue()[1].equals(login.get("password").getAsString())) {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, member.getKey());
                    JsonObject reply = new JsonObject();
                    reply.addProperty("token", token);
                    send(exchange, 200, reply.toString());
                    return;
                }
            }
            send(exchange, 401, "");
            return;
        }
        String memberId = tokens.get(exchange.getRequestHeaders().getFirst("Authorization"));
        if (memberId == null) {
            send(exchange, 401, "");
            return;
        }
        String[] parts = path.split("/");
        JsonObject reply = new JsonObject();
        if (path.equals("api/reslib/settings")) {
            reply.addProperty("basePath", apiUrl());
        } else if (path.equals("api/reslib/categories")) {
            reply.add("data", gson.toJsonTree(categories.values()));
        } else if (parts.length == 5 && parts[4].equals("subcategories") && subCategories.containsKey(parts[3])) {
            send(exchange, 200, subCategories.get(parts[3]).toString());
            return;
        } else if (path.equals("api/reslib/resources")) {
            List<JsonObject> found = find(memberId, query);
            int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
            int from = Math.min(found.size(), (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * limit);
            reply.add("data", gson.toJsonTree(found.subList(from, Math.min(found.size(), from + limit))));
            reply.addProperty("totalCount", found.size());
        } else if (parts.length == 4 && path.startsWith("api/reslib/resources/") && resources.containsKey(parts[3])) {
            reply.add("data", forMember(memberId, resources.get(parts[3])));
            reply.addProperty("totalCount", 1);
        } else if (path.equals("api/reslib/favorite")) {
            JsonObject favorite = gson.fromJson(body, JsonObject.class);
            String resourceId = favorite.get("resourceId").getAsString();
            if (!resources.containsKey(resourceId)) {
                send(exchange, 404, "");
                return;
            }
            Set<String> memberFavorites = favorites.computeIfAbsent(memberId, k -> new HashSet<>());
            if (favorite.get("favorite").getAsBoolean()) {
                memberFavorites.add(resourceId);
            } else {
                memberFavorites.remove(resourceId);
            }
            send(exchange, 200, "");
            return;
        } else if (path.equals("api/session/detail")
                && (reply = sessions.get(gson.fromJson(body, JsonObject.class).get("sessionId").getAsString())) != null) {
            // the stored session is the reply
        } else {
            send(exchange, 404, "");
            return;
        }
        send(exchange, 200, reply.toString());
    }

    private String authenticate(JsonObject request) {
        JsonObject reply = new JsonObject();
        String[] member = members.get(request.get("UserID").getAsString());
        if (authError != null || member == null) {
            reply.addProperty("ERROR_CODE", authError != null ? authError[0] : "21");
            reply.addProperty("ERROR_MESSAGE", authError != null ? authError[1] : "Please sign in again.");
        } else {
            Base64.Encoder encoder = Base64.getEncoder();
            reply.addProperty("LOGGED_IN_USER_NAME", encoder.encodeToString(member[0].getBytes(StandardCharsets.UTF_8)));
            reply.addProperty("LOGGED_IN_USER_PASSWORD", encoder.encodeToString(member[1].getBytes(StandardCharsets.UTF_8)));
        }
        return reply.toString();
    }

    /** The resources that match the query's category, sub-category, search, favourite and own filters, sorted. */
    private List<JsonObject> find(String memberId, Map<String, String> query) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject stored : resources.values()) {
            JsonObject resource = forMember(memberId, stored);
            if (matches(resource, "categoryList", query.get("categoryId"))
                    && matches(resource, "subCategoryList", query.get("subCategoryId"))
                    && (query.get("search") == null || text(resource, "resourceTitle").toLowerCase().contains(query.get("search").toLowerCase()))
                    && (!"true".equals(query.get("favorite")) || resource.get("resourceFavorite").getAsBoolean())
                    && (!"true".equals(query.get("myResource")) || memberId.equals(text(resource, "personalResourceUserId")))) {
                found.add(resource);
            }
        }
        final String sortBy = query.getOrDefault("sortBy", "resourceTitle");
        Comparator<JsonObject> order = Comparator.comparing(resource -> text(resource, sortBy));
        found.sort("desc".equalsIgnoreCase(query.get("ascDesc")) ? order.reversed() : order);
        return found;
    }

    private boolean matches(JsonObject resource, String listName, String id) {
        if (id == null) {
            return true;
        }
        for (JsonElement item : resource.getAsJsonArray(listName)) {
            if (id.equals(item.getAsJsonObject().get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The resource as this member sees it: its own favourite and purchase state. */
    private JsonObject forMember(String memberId, JsonObject stored) {
        JsonObject resource = stored.deepCopy();
        String id = text(stored, "id");
        resource.addProperty("resourceFavorite", favorites.getOrDefault(memberId, new HashSet<>()).contains(id));
        if (stored.has("amsResourceId")) {
            resource.addProperty("amsResourcePurchased", purchases.contains(memberId + "/" + id) ? "true" : "false");
        }
        return resource;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] keyValue = pair.split("=", 2);
                values.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
            }
        }
        return values;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        sendBytes(exchange, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
