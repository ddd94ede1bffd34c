// Replacement of the ActiveCampaign REST API (v3) that the app's network.ActiveCampaignAPI calls (the
// real service can't be had). Part of stubs/, not app code. Contacts, contact lists, tags and contact
// tags are kept in memory; the tags the app looks for exist as records from the start.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * start() runs it on 127.0.0.1 and sets the system properties "activecampaign.url" (base URL, ending
 * in "/api/3/") and "activecampaign.token" (the Api-Token it requires), which
 * network.ActiveCampaginAPICreator reads. Start it before the app builds its Retrofit; a second
 * start() keeps the running server (and its port). reset() empties it.
 * Answers: POST contacts, GET contacts?email=, POST contactLists, GET tags, POST contactTags,
 * DELETE contactTags/{id}; errors as {"errors":[{"title","detail","code","source"}]} (422) or
 * {"message"} (403, 404).
 */
public final class ActiveCampaignServer {
    public static final String URL_PROPERTY = "activecampaign.url";
    public static final String TOKEN_PROPERTY = "activecampaign.token";
    static final String[] TAGS = {"belvevio_droid", "belvevio_free", "belvevio_pro", "belvevio_life",
            "belvevio_cancelled_pro"};

    private static HttpServer server;
    private static String token;
    private static final Map<String, JsonObject> contacts = new LinkedHashMap<>();
    private static final Map<String, JsonObject> contactLists = new LinkedHashMap<>();
    private static final Map<String, JsonObject> tags = new LinkedHashMap<>();
    private static final Map<String, JsonObject> contactTags = new LinkedHashMap<>();
    /**
     * One counter numbers contacts, tags, list memberships and contact tags alike, so ids of
     * different kinds never repeat one another; the ActiveCampaign API numbers each kind of record
     * on its own.
     */
    private static int nextId = 1;

    private ActiveCampaignServer() {
    }

    public static synchronized String start() throws IOException {
        if (server == null) {
            token = UUID.randomUUID().toString();
            reset();
            server = LocalServer.start("activecampaign", ActiveCampaignServer::handle);
        }
        String url = LocalServer.baseUrl(server) + "/api/3/";
        System.setProperty(URL_PROPERTY, url);
        System.setProperty(TOKEN_PROPERTY, token);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets every contact, list membership and contact tag; the tag catalogue is seeded again. */
    public static synchronized void reset() {
        contacts.clear();
        contactLists.clear();
        contactTags.clear();
        tags.clear();
        for (String name : TAGS) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagType", "contact");
            tag.addProperty("tag", name);
            tag.addProperty("description", "");
            tag.addProperty("cdate", now());
            insert(tags, tag);
        }
    }

    /** The names of the tags of the contact with this email, in the order they were added (for tests). */
    public static synchronized List<String> tagsOf(String email) {
        List<String> names = new ArrayList<>();
        for (JsonObject contactTag : contactTags.values()) {
            JsonObject contact = contacts.get(string(contactTag, "contact"));
            if (contact != null && email.equalsIgnoreCase(string(contact, "email"))) {
                names.add(string(tags.get(string(contactTag, "tag")), "tag"));
            }
        }
        return names;
    }

    /** The ids of the lists the contact with this email is in (for tests). */
    public static synchronized List<String> listsOf(String email) {
        List<String> lists = new ArrayList<>();
        for (JsonObject membership : contactLists.values()) {
            JsonObject contact = contacts.get(string(membership, "contact"));
            if (contact != null && email.equalsIgnoreCase(string(contact, "email"))) {
                lists.add(string(membership, "list"));
            }
        }
        return lists;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            if (!token.equals(exchange.getRequestHeaders().getFirst("Api-Token"))) {
                reply(exchange, 403, message("No valid Api-Token"));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith("/api/3/")) {
                reply(exchange, 404, message("No Result found for " + path));
                return;
            }
            String[] parts = path.substring("/api/3/".length()).split("/");
            // Only six method and path pairs are answered, and every other one, such as GET, PUT
            // or DELETE on contacts/{id}, gets 404, whereas the ActiveCampaign API v3 serves those
            // as well.
            String route = exchange.getRequestMethod() + " " + parts[0] + (parts.length > 1 ? "/{id}" : "");
            synchronized (ActiveCampaignServer.class) {
                switch (route) {
                    case "POST contacts":
                        createContact(exchange, body(exchange, "contact"));
                        break;
                    case "GET contacts":
                        listContacts(exchange, query(exchange, "email"));
                        break;
                    case "POST contactLists":
                        addContactToList(exchange, body(exchange, "contactList"));
                        break;
                    // All tags come back in one answer and any limit or offset in the query is
                    // ignored, while the ActiveCampaign API returns such lists a page at a time.
                    case "GET tags":
                        JsonObject answer = new JsonObject();
                        answer.add("tags", array(tags));
                        answer.add("meta", total(tags.size()));
                        reply(exchange, 200, answer);
                        break;
                    case "POST contactTags":
                        addTagToContact(exchange, body(exchange, "contactTag"));
                        break;
                    case "DELETE contactTags/{id}":
                        if (contactTags.remove(parts[1]) == null) {
                            reply(exchange, 404, message("No Result found for ContactTag with id " + parts[1]));
                        } else {
                            reply(exchange, 200, new JsonObject());
                        }
                        break;
                    default:
                        reply(exchange, 404, message("No Result found for " + route));
                }
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, message("Bad request: " + e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private static void createContact(HttpExchange exchange, JsonObject request) throws IOException {
        String email = string(request, "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            reply(exchange, 422, error("Email address is not valid", "email_invalid", "email"));
            return;
        }
        for (JsonObject contact : contacts.values()) {
            if (email.equalsIgnoreCase(string(contact, "email"))) {
                reply(exchange, 422, error("Email address already exists in the system", "duplicate", "email"));
                return;
            }
        }
        // The stored contact has only these fields plus its id, far fewer than the contact record
        // the ActiveCampaign API returns, which also carries links and other fields.
        JsonObject contact = new JsonObject();
        contact.addProperty("email", email);
        for (String field : new String[]{"firstName", "lastName", "phone"}) {
            contact.addProperty(field, string(request, field) == null ? "" : string(request, field));
        }
        contact.addProperty("orgid", "0");
        contact.addProperty("cdate", now());
        contact.addProperty("udate", now());
        insert(contacts, contact);
        JsonObject answer = new JsonObject();
        answer.add("contact", contact);
        reply(exchange, 201, answer);
    }

    private static void listContacts(HttpExchange exchange, String email) throws IOException {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> entry : contacts.entrySet()) {
            // Only the email parameter filters here; other parameters the ActiveCampaign API
            // accepts when listing contacts, such as search, limit and offset, have no effect.
            if (email == null || email.equalsIgnoreCase(string(entry.getValue(), "email"))) {
                found.put(entry.getKey(), entry.getValue());
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("contacts", array(found));
        answer.add("meta", total(found.size()));
        reply(exchange, 200, answer);
    }

    private static void addContactToList(HttpExchange exchange, JsonObject request) throws IOException {
        String contactId = string(request, "contact");
        String list = string(request, "list");
        if (contactId == null || !contacts.containsKey(contactId)) {
            reply(exchange, 422, error("The related contact does not exist.", "related_missing", "contact"));
            return;
        }
        if (list == null) {
            reply(exchange, 422, error("The list is required.", "field_missing", "list"));
            return;
        }
        String status = string(request, "status") == null ? "1" : string(request, "status");
        JsonObject membership = null;
        for (JsonObject existing : contactLists.values()) {
            if (contactId.equals(string(existing, "contact")) && list.equals(string(existing, "list"))) {
                membership = existing;
            }
        }
        int code = 200;
        if (membership == null) {
            membership = new JsonObject();
            membership.addProperty("contact", contactId);
            membership.addProperty("list", list);
            membership.addProperty("sdate", now());
            insert(contactLists, membership);
            code = 201;
        }
        membership.addProperty("status", status);
        membership.addProperty("udate", now());
        JsonObject answer = new JsonObject();
        JsonArray related = new JsonArray();
        related.add(contacts.get(contactId));
        answer.add("contacts", related);
        answer.add("contactList", membership);
        reply(exchange, code, answer);
    }

    private static void addTagToContact(HttpExchange exchange, JsonObject request) throws IOException {
        String contactId = string(request, "contact");
        String tagId = string(request, "tag");
        if (contactId == null || !contacts.containsKey(contactId)) {
            reply(exchange, 422, error("The related contact does not exist.", "related_missing", "contact"));
            return;
        }
        if (tagId == null || !tags.containsKey(tagId)) {
            reply(exchange, 422, error("The related tag does not exist.", "related_missing", "tag"));
            return;
        }
        for (JsonObject existing : contactTags.values()) {
            if (contactId.equals(string(existing, "contact")) && tagId.equals(string(existing, "tag"))) {
                JsonObject answer = new JsonObject();
                answer.add("contactTag", existing);
                reply(exchange, 200, answer);
                return;
            }
        }
        JsonObject contactTag = new JsonObject();
        contactTag.addProperty("contact", contactId);
        contactTag.addProperty("tag", tagId);
        contactTag.addProperty("cdate", now());
        insert(contactTags, contactTag);
        JsonObject answer = new JsonObject();
        answer.add("contactTag", contactTag);
        reply(exchange, 201, answer);
    }

    /** Gives the record the next id (a string, as the API writes ids) and keeps it. */
    private static void insert(Map<String, JsonObject> table, JsonObject record) {
        String id = String.valueOf(nextId++);
        record.addProperty("id", id);
        table.put(id, record);
    }

    /** The object under key in the request body, e.g. {"contact":{...}}. */
    private static JsonObject body(HttpExchange exchange, String key) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            JsonElement json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            if (!json.isJsonObject() || !json.getAsJsonObject().has(key) || !json.getAsJsonObject().get(key).isJsonObject()) {
                throw new IllegalArgumentException("expected {\"" + key + "\":{...}}");
            }
            return json.getAsJsonObject().getAsJsonObject(key);
        }
    }

    private static String query(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonArray array(Map<String, JsonObject> table) {
        JsonArray array = new JsonArray();
        for (JsonObject record : table.values()) {
            array.add(record);
        }
        return array;
    }

    private static JsonObject total(int total) {
        JsonObject meta = new JsonObject();
        meta.addProperty("total", String.valueOf(total));
        return meta;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    private static JsonObject error(String title, String code, String field) {
        JsonObject error = new JsonObject();
        error.addProperty("title", title);
        error.addProperty("detail", "");
        error.addProperty("code", code);
        JsonObject source = new JsonObject();
        source.addProperty("pointer", "/data/attributes/" + field);
        error.add("source", source);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject answer = new JsonObject();
        answer.add("errors", errors);
        return answer;
    }

    private static String now() {
        return OffsetDateTime.now().withNano(0).toString();
    }

    private static void reply(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        LocalServer.sendJson(exchange, status, answer.toString());
    }
}
