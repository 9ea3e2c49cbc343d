// Stands in for the app's own REST server (the API under /api/ that RequestHandler and the Volley
// upload call), which can't be had here. It keeps everything in memory, seeded from
// stubs/server/seed.json (relative to the working directory); reset() reloads the seed.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {

    static class Member {
        String id, firstname, middlename = " ", lastname, email, mobile, phone = "", password, image = "",
                country = "", state = "", city = "", usertype = "Free", renewaldate = "", isnewuser = "1", device_token = "";
        List<String> services = new ArrayList<>(), friends = new ArrayList<>();
        List<Map<String, String>> occupation = new ArrayList<>(), education = new ArrayList<>();
    }

    static class Group { String id, name, image = ""; List<String> members = new ArrayList<>(); }

    static class Place { String id, name, phonecode; List<Place> states = new ArrayList<>(), cities = new ArrayList<>(); }

    static class Msg { String id, fromid, toid, varmessage, created_at, type = "business"; boolean read; }

    static class Store {
        List<Member> members; List<Group> groups; List<Place> countries; List<Msg> messages; String about, terms;
        List<Map<String, String>> services, companies, schools;
        List<Map<String, String>> feedback = new ArrayList<>(), contacts = new ArrayList<>(), purchases = new ArrayList<>();
        transient Map<String, byte[]> uploads = new HashMap<>();
        transient Set<String> failing = new HashSet<>();
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static HttpServer server;
    static Store db;

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        System.out.println("Stub API server listening on http://127.0.0.1:" + start(port) + "/api/");
    }

    /** Starts the server (port 0: any free port) unless it runs already; returns its port. */
    public static synchronized int start(int port) {
        if (server != null) return server.getAddress().getPort();
        try {
            reset();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", ApiServer::handle);
            server.start();
            return server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void stop() {
        HttpServer s;
        synchronized (ApiServer.class) { s = server; server = null; }
        if (s != null) s.stop(0); // outside the lock: a waiting handler must be able to finish
    }

    public static synchronized void reset() {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/seed.json"), UTF_8)) {
            db = GSON.fromJson(in, Store.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Member m : db.members) for (String f : m.friends) befriend(m, mem(f));
    }

    /** Until the next reset, the endpoint (e.g. "userauth_api/login") answers HTTP 500, as a failing server does. */
    public static synchronized void fail(String endpoint) { db.failing.add(endpoint); }

    // What tests read that the app can't show.
    public static synchronized List<Map<String, String>> feedback() { return new ArrayList<>(db.feedback); }
    public static synchronized List<Map<String, String>> contacts() { return new ArrayList<>(db.contacts); }
    public static synchronized List<Map<String, String>> purchases() { return new ArrayList<>(db.purchases); }
    public static synchronized String deviceToken(String userId) { Member m = mem(userId); return m == null ? null : m.device_token; }

    // ---- HTTP ----

    static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) multipart(body, ct, p, files);
            else form(new String(body, UTF_8), p);
            String host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host"))
                    .orElse("127.0.0.1:" + ex.getLocalAddress().getPort());
            byte[] picture = null;
            Object res;
            synchronized (ApiServer.class) {
                if (path.startsWith("/api/uploads/")) picture = db.uploads.get(path.substring(13).replaceAll("\\.jpg$", ""));
                if (path.startsWith("/api/") && db.failing.contains(path.substring(5))) code = 500;
                res = code == 500 ? r(false, "Server error") : picture != null ? null
                        : path.startsWith("/api/") ? route(path.substring(5), p, files, host) : null;
            }
            if (picture != null) {
                type = "image/jpeg";
                out = picture;
            } else {
                if (res == null) { code = 404; res = r(false, "Unknown endpoint"); }
                out = GSON.toJson(res).getBytes(UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = GSON.toJson(r(false, "Server error: " + e)).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Adds the pairs of a query string or form body; a later empty value doesn't hide an earlier one. */
    static void form(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8);
            p.merge(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8), (old, v) -> v.isEmpty() ? old : v);
        }
    }

    /** multipart/form-data: text parts go to p, parts with a filename to files. */
    static void multipart(byte[] body, String ct, Map<String, String> p, Map<String, byte[]> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!b.find()) return;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!n.find()) continue;
            String data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            if (part.substring(0, h).toLowerCase().contains("filename=")) files.put(n.group(1), data.getBytes(ISO_8859_1));
            else p.put(n.group(1), new String(data.getBytes(ISO_8859_1), UTF_8));
        }
    }

    // ---- Endpoints ----

    static Object route(String ep, Map<String, String> p, Map<String, byte[]> files, String host) {
        Member me = mem(p.get("userid"));
        switch (ep) {
            case "userauth_api/login": {
                String u = s(p, "username");
                Member m = db.members.stream().filter(x -> x.email.equalsIgnoreCase(u) || x.mobile.equals(u)).findFirst().orElse(null);
                return m != null && !u.isEmpty() && m.password.equals(p.get("password"))
                        ? r(true, "Login successful", "result", List.of(login(m))) : r(false, "Invalid username or password");
            }
            case "userauth_api/profile_register": {
                if (Stream.of("firstname", "lastname", "email", "mobile", "password").anyMatch(k -> s(p, k).isEmpty()))
                    return r(false, "All fields are required");
                if (db.members.stream().anyMatch(x -> x.email.equalsIgnoreCase(s(p, "email")))) return r(false, "Email already registered");
                Member m = new Member();
                m.id = nextId(db.members.stream().map(x -> x.id));
                m.firstname = s(p, "firstname"); m.lastname = s(p, "lastname"); m.email = s(p, "email");
                m.mobile = s(p, "mobile"); m.password = p.get("password"); m.isnewuser = "0";
                db.members.add(m);
                return r(true, "Registration successful", "result", List.of(login(m)));
            }
            case "userauth_api/createDeviceToken": {
                if (me == null) return r(false, "User not found");
                me.device_token = s(p, "device_token");
                return r(true, "Device token saved");
            }
            case "userauth_api/forgot_password":
                return db.members.stream().anyMatch(x -> x.email.equalsIgnoreCase(s(p, "email")))
                        ? r(true, "A password reset link has been sent to your email") : r(false, "Email is not registered");
            case "userauth_api/change_password": {
                if (me == null) return r(false, "User not found");
                if (!me.password.equals(p.get("old_password"))) return r(false, "Old password is incorrect");
                if (s(p, "new_password").isEmpty()) return r(false, "Please enter a new password");
                me.password = p.get("new_password");
                return r(true, "Password changed successfully");
            }
            case "userauth_api/get_profile": {
                if (me == null) return r(false, "User not found");
                return r(true, "Profile details", "result", List.of(m("id", me.id, "image", me.image, "firstname", me.firstname,
                        "middlename", me.middlename, "lastname", me.lastname, "email", me.email, "phone", me.phone, "mobile", me.mobile,
                        "city", name(cities(), me.city), "state", name(states(), me.state), "country", name(db.countries, me.country),
                        "usertype", me.usertype, "renewaldate", me.renewaldate,
                        "services", me.services.stream().map(id -> m("id", id, "servicename", serviceName(id))).collect(Collectors.toList()),
                        "occupation", me.occupation, "education", me.education)));
            }
            case "userauth_api/profile_update":
                return me == null ? r(false, "User not found") : update(me, p);
            case "userauth_api/addtransaction": {
                if (me == null || s(p, "transactionid").isEmpty()) return r(false, "Invalid transaction");
                me.usertype = "Premium";
                me.renewaldate = LocalDate.now().plusYears(1).toString();
                db.purchases.add(strings("userid", me.id, "transactionid", s(p, "transactionid"), "time", now()));
                return r(true, "Transaction successful", "renewaldate", me.renewaldate);
            }
            case "userauth_api/imageupdate": {
                byte[] img = files.get("image");
                if (img == null || img.length == 0) return r(false, "Please select an image");
                boolean isGroup = "group".equals(p.get("type"));
                Group g = isGroup ? group(p.get("groupid")) : null;
                if (isGroup ? g == null : !"profile".equals(p.get("type")) || me == null)
                    return r(false, isGroup ? "Group not found" : "profile".equals(p.get("type")) ? "User not found" : "Unknown image type");
                String name = "img" + (db.uploads.size() + 1) + "_" + Long.toHexString(System.nanoTime());
                db.uploads.put(name, img);
                String url = "http://" + host + "/api/uploads/" + name + ".jpg";
                if (g != null) g.image = url; else me.image = url;
                return r(true, "Image uploaded successfully", "image", url);
            }
            case "friends_api/addfriend": {
                if (me == null) return r(false, "User not found");
                List<Member> add = Arrays.stream(s(p, "friend_id").split(",")).map(id -> mem(id.trim()))
                        .filter(f -> f != null && f != me).collect(Collectors.toList());
                add.forEach(f -> befriend(me, f));
                return add.isEmpty() ? r(false, "Please select a member") : r(true, "Friend added successfully");
            }
            case "friends_api/get_listfriends": {
                if (me == null) return r(false, "User not found");
                List<Object> list = me.friends.stream().map(ApiServer::mem).filter(Objects::nonNull).map(f -> m("friendid", f.id,
                        "details", List.of(m("id", f.id, "firstname", f.firstname, "middlename", f.middlename, "lastname", f.lastname,
                                "schoolname", school(f), "image", f.image)))).collect(Collectors.toList());
                return list.isEmpty() ? r(false, "No friends found") : r(true, "Friends list", "result", list);
            }
            case "search_api/search":
                return search(me, p);
            case "company_api/list_company":
                return r(true, "Companies", "result", db.companies);
            case "company_api/list_institution":
                return r(true, "Institutions", "result", db.schools);
            case "service_api/get_services": {
                if (s(p, "userid").isEmpty()) return r(true, "Services", "result", db.services);
                if (me == null) return r(false, "User not found");
                return me.services.isEmpty() ? r(true, "No services found")
                        : r(true, "Services", "result", me.services.stream().map(id -> m("id", id, "servicename", serviceName(id))).collect(Collectors.toList()));
            }
            case "location_api/get_country":
                return r(true, "Countries", "result", db.countries.stream().map(c -> m("id", c.id, "name", c.name, "phonecode", c.phonecode)).collect(Collectors.toList()));
            case "location_api/get_state":
                return places(find(db.countries, p.get("country_id")), true);
            case "location_api/get_city":
                return places(find(states(), p.get("state_id")), false);
            case "groups_api/listgroups": {
                List<Object> list = db.groups.stream().filter(g -> me != null && g.members.contains(me.id)).map(g -> group(g, me)).collect(Collectors.toList());
                return list.isEmpty() ? r(false, "No groups found") : r(true, "Groups", "result", list);
            }
            case "groups_api/group_members": {
                Group g = group(p.get("groupid"));
                return g == null ? r(false, "Group not found") : r(true, "Group members", "result", List.of(group(g, me)));
            }
            case "bussinesscharts_api/add_bussinesscharts":
                return send(mem(p.get("fromid")), mem(p.get("toid")), p);
            case "bussinesscharts_api/list_bussinesschatmessage": {
                List<Msg> t = thread(p.get("fromid"), p.get("toid"));
                if (me != null) t.stream().filter(x -> x.toid.equals(me.id)).forEach(x -> x.read = true);
                return r(true, t.isEmpty() ? "No messages" : "Messages", "totalcount", String.valueOf(t.size()),
                        "result", t.stream().map(ApiServer::chat).collect(Collectors.toList()));
            }
            case "bussinesscharts_api/list_notifications":
                return me == null ? r(false, "User not found") : notifications(me);
            case "page_api/list_about_page":
                return r(true, "About us", "result", List.of(m("content", db.about)));
            case "page_api/list_terms_page":
                return r(true, "Terms and conditions", "result", List.of(m("content", db.terms)));
            case "feedback_api/add_feedback":
                return note(db.feedback, p, "Thank you for your feedback");
            case "contact_api/add_contact":
                return note(db.contacts, p, "Thank you for contacting us");
            default:
                return null;
        }
    }

    static Object update(Member me, Map<String, String> p) {
        List<Map<String, String>> services, occupation, education;
        try { // parsed first, so a bad list changes nothing
            services = s(p, "services").isEmpty() ? null : entries(p.get("services"));
            occupation = s(p, "occupation").isEmpty() ? me.occupation : entries(p.get("occupation"));
            education = s(p, "education").isEmpty() ? me.education : entries(p.get("education"));
        } catch (JsonParseException | IllegalStateException e) {
            return r(false, "Invalid profile data");
        }
        if (!s(p, "firstname").isEmpty()) me.firstname = s(p, "firstname");
        if (!s(p, "lastname").isEmpty()) me.lastname = s(p, "lastname");
        if (!s(p, "mobile").isEmpty()) me.mobile = s(p, "mobile");
        if (p.containsKey("middlename")) me.middlename = s(p, "middlename").isEmpty() ? " " : s(p, "middlename");
        if (p.containsKey("phone")) me.phone = s(p, "phone");
        if (find(db.countries, p.get("country")) != null) me.country = p.get("country");
        if (find(states(), p.get("state")) != null) me.state = p.get("state");
        if (find(cities(), p.get("city")) != null) me.city = p.get("city");
        if (s(p, "image").startsWith("http")) me.image = s(p, "image");
        if (services != null) me.services = services.stream().map(e -> e.getOrDefault("name", "").trim()).filter(n -> !n.isEmpty())
                .map(n -> named(db.services, "servicename", n)).distinct().collect(Collectors.toList());
        me.occupation = occupation;
        me.education = education;
        occupation.forEach(o -> named(db.companies, "name", o.getOrDefault("name", "")));
        education.forEach(o -> named(db.schools, "name", o.getOrDefault("name", "")));
        me.isnewuser = "1";
        return r(true, "Profile updated successfully", "result", List.of(m("id", me.id, "image", me.image)));
    }

    static Object search(Member me, Map<String, String> p) {
        Set<String> sids = Arrays.stream(s(p, "serviceid").split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toSet());
        String kw = s(p, "keyword").toLowerCase(), edu = s(p, "education"), occ = s(p, "occupation");
        List<Object> list = db.members.stream().filter(x -> x != me)
                .filter(x -> sids.isEmpty() || x.services.stream().anyMatch(sids::contains))
                .filter(x -> kw.isEmpty() || Stream.of(Stream.of(x.firstname, x.middlename, x.lastname, x.email),
                                x.services.stream().map(ApiServer::serviceName), x.occupation.stream().map(o -> o.get("name")),
                                x.education.stream().map(o -> o.get("name")))
                        .flatMap(t -> t).anyMatch(t -> t != null && t.toLowerCase().contains(kw)))
                .filter(x -> s(p, "country_id").isEmpty() || s(p, "country_id").equals(x.country))
                .filter(x -> s(p, "state_id").isEmpty() || s(p, "state_id").equals(x.state))
                .filter(x -> s(p, "city_id").isEmpty() || s(p, "city_id").equals(x.city))
                .filter(x -> edu.isEmpty() || x.education.stream().anyMatch(o -> edu.equalsIgnoreCase(o.get("name"))))
                .filter(x -> occ.isEmpty() || x.occupation.stream().anyMatch(o -> occ.equalsIgnoreCase(o.get("name"))))
                .map(x -> item(x, me)).collect(Collectors.toList());
        return list.isEmpty() ? r(false, "No results found") : r(true, "Search results", "result", list);
    }

    static Object send(Member from, Member to, Map<String, String> p) {
        if (from == null || to == null || from == to) return r(false, "User not found");
        String text;
        if (p.containsKey("serviceid")) {
            if (!db.services.stream().anyMatch(x -> x.get("id").equals(s(p, "serviceid")))) return r(false, "Please select a service");
            text = "Enquiry for " + serviceName(s(p, "serviceid"));
        } else if ((text = s(p, "varmessage")).isEmpty()) return r(false, "Please type a message");
        Msg m = new Msg();
        m.id = nextId(db.messages.stream().map(x -> x.id));
        m.fromid = from.id; m.toid = to.id; m.varmessage = text; m.created_at = now();
        db.messages.add(m);
        return r(true, "Message sent", "result", thread(from.id, to.id).stream().map(ApiServer::chat).collect(Collectors.toList()));
    }

    static Object notifications(Member me) {
        Map<String, List<Msg>> byPartner = new HashMap<>();
        db.messages.stream().filter(x -> x.fromid.equals(me.id) || x.toid.equals(me.id))
                .forEach(x -> byPartner.computeIfAbsent(x.fromid.equals(me.id) ? x.toid : x.fromid, k -> new ArrayList<>()).add(x));
        List<Object> list = byPartner.entrySet().stream().filter(e -> mem(e.getKey()) != null).map(e -> {
            List<Msg> t = thread(me.id, e.getKey());
            Msg last = t.get(t.size() - 1);
            long unread = t.stream().filter(x -> x.toid.equals(me.id) && !x.read).count();
            boolean partnerRead = t.stream().noneMatch(x -> x.toid.equals(e.getKey()) && !x.read);
            return m("id", last.id, "intchatid", t.get(0).id, "varmessage", last.varmessage, "created_at", last.created_at,
                    "updated_at", last.created_at, "fromid", e.getKey(), "toid", me.id, "fromread", partnerRead ? "1" : "0",
                    "toread", unread == 0 ? "1" : "0", "type", "business", "unreadcount", String.valueOf(unread),
                    "fromuser", user(mem(e.getKey())), "touser", user(me));
        }).sorted(Comparator.comparing((Map<String, Object> x) -> (String) x.get("created_at"))
                .thenComparingInt(x -> Integer.parseInt((String) x.get("id"))).reversed()).collect(Collectors.toList());
        return r(true, list.isEmpty() ? "No notifications" : "Notifications", "result", list);
    }

    static Object note(List<Map<String, String>> to, Map<String, String> p, String thanks) {
        if (s(p, "message").isEmpty()) return r(false, "Please enter your message");
        to.add(strings("name", s(p, "name"), "email", s(p, "email"), "message", s(p, "message"), "mobile", s(p, "mobile"), "time", now()));
        return r(true, thanks);
    }

    // ---- Shapes ----

    static Map<String, Object> login(Member m) {
        return m("id", m.id, "usertype", m.usertype, "firstname", m.firstname, "lastname", m.lastname, "email", m.email,
                "mobile", m.mobile, "phone", m.phone, "isnewuser", m.isnewuser);
    }

    /** A member in a list, with isfriend as the asker sees it. */
    static Map<String, Object> item(Member x, Member asker) {
        return m("id", x.id, "firstname", x.firstname, "middlename", x.middlename, "lastname", x.lastname,
                "schoolname", school(x), "image", x.image, "isfriend", asker != null && asker.friends.contains(x.id) ? "yes" : "no");
    }

    static Map<String, Object> group(Group g, Member asker) {
        return m("id", g.id, "name", g.name, "image", g.image, "members",
                g.members.stream().map(ApiServer::mem).filter(Objects::nonNull).map(x -> item(x, asker)).collect(Collectors.toList()));
    }

    static Map<String, Object> user(Member x) {
        return m("details", List.of(m("id", x.id, "firstname", x.firstname, "middlename", x.middlename, "lastname", x.lastname)),
                "services", x.services.stream().map(id -> m("id", id, "servicename", serviceName(id))).collect(Collectors.toList()),
                "education", x.education, "occupation", x.occupation);
    }

    static Map<String, Object> chat(Msg x) {
        Member f = mem(x.fromid);
        return m("id", x.id, "fromid", x.fromid, "toid", x.toid, "varmessage", x.varmessage, "created_at", x.created_at,
                "type", x.type, "fromfirstname", f == null ? "" : f.firstname, "image", f == null ? "" : f.image);
    }

    static Object places(Place parent, boolean states) {
        List<Place> list = parent == null ? List.of() : states ? parent.states : parent.cities;
        return list.isEmpty() ? r(false, "No records found")
                : r(true, "Records", "result", list.stream().map(x -> m("id", x.id, "name", x.name)).collect(Collectors.toList()));
    }

    // ---- Store helpers ----

    static Member mem(String id) { return db.members.stream().filter(x -> x.id.equals(id == null ? null : id.trim())).findFirst().orElse(null); }

    static Group group(String id) { return db.groups.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null); }

    static void befriend(Member a, Member b) {
        if (a == null || b == null || a == b) return;
        if (!a.friends.contains(b.id)) a.friends.add(b.id);
        if (!b.friends.contains(a.id)) b.friends.add(a.id);
    }

    static String school(Member x) { return x.education.isEmpty() ? "" : x.education.get(0).getOrDefault("name", ""); }

    static String serviceName(String id) {
        return db.services.stream().filter(x -> x.get("id").equals(id)).map(x -> x.get("servicename")).findFirst().orElse("");
    }

    /** The id of the entry whose key equals name (ignoring case), adding the entry when there is none. */
    static String named(List<Map<String, String>> list, String key, String name) {
        if (name.trim().isEmpty()) return "";
        return list.stream().filter(x -> name.equalsIgnoreCase(x.get(key))).map(x -> x.get("id")).findFirst().orElseGet(() -> {
            String id = nextId(list.stream().map(x -> x.get("id")));
            list.add(strings("id", id, key, name));
            return id;
        });
    }

    static List<Msg> thread(String a, String b) {
        return db.messages.stream().filter(x -> x.fromid.equals(a) && x.toid.equals(b) || x.fromid.equals(b) && x.toid.equals(a))
                .sorted(Comparator.comparing((Msg x) -> x.created_at).thenComparingInt(x -> Integer.parseInt(x.id))).collect(Collectors.toList());
    }

    static List<Place> states() { return db.countries.stream().flatMap(c -> c.states.stream()).collect(Collectors.toList()); }

    static List<Place> cities() { return states().stream().flatMap(c -> c.cities.stream()).collect(Collectors.toList()); }

    static Place find(List<Place> list, String id) { return list.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null); }

    static String name(List<Place> list, String id) { Place x = find(list, id); return x == null ? "" : x.name; }

    /** A JSON array of objects as string maps; JSON nulls are skipped. */
    static List<Map<String, String>> entries(String json) {
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonElement e : GSON.fromJson(json, JsonArray.class)) {
            if (e.isJsonNull()) continue;
            if (e.isJsonPrimitive()) { out.add(strings("name", e.getAsString())); continue; }
            Map<String, String> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(kv -> m.put(kv.getKey(),
                    kv.getValue().isJsonNull() ? "" : kv.getValue().isJsonPrimitive() ? kv.getValue().getAsString() : kv.getValue().toString()));
            out.add(m);
        }
        return out;
    }

    // ---- Small utilities ----

    static String s(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

    static String nextId(Stream<String> ids) { return String.valueOf(ids.mapToInt(Integer::parseInt).max().orElse(0) + 1); }

    static String now() { return LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, String> strings(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** An answer: status, message and any further keys. */
    static Map<String, Object> r(boolean status, String message, Object... kv) {
        Map<String, Object> m = m("status", status, "message", message);
        m.putAll(m(kv));
        return m;
    }
}
