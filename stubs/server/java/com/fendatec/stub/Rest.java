// Stand-in server state and REST endpoints (paths of the app's Retrofit interfaces), seeded from stub-data/seed.json.
package com.fendatec.stub;

import com.google.gson.*;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

final class Rest {
    static final class Req {
        final String path;
        final Map<String, String> f = new LinkedHashMap<>(), cookies = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final List<String> setCookies = new ArrayList<>();
        Req(String path) { this.path = path; }
        String p(String k) { String v = f.get(k); return v == null ? "" : v; }
        int i(String k) { try { return Integer.parseInt(p(k).trim()); } catch (NumberFormatException e) { return 0; } }
        String u(String k) { try { return java.net.URLDecoder.decode(p(k), "UTF-8"); } catch (Exception e) { return p(k); } } // a field the app sends URL-encoded
    }

    static final class Line {
        int no, product, count;
        final LinkedHashMap<Integer, Integer> opts = new LinkedHashMap<>(), optNos = new LinkedHashMap<>();
        final LinkedHashSet<Integer> coupons = new LinkedHashSet<>();
    }

    static final class Quote {
        int no; String owner, title; long time; boolean recommend;
        final List<Line> lines = new ArrayList<>();
    }

    static final class Room {
        final int no; final String uid, ent; boolean hidden; int lastRead;
        final List<JsonObject> msgs = new ArrayList<>();
        Room(int no, String uid, String ent) { this.no = no; this.uid = uid; this.ent = ent; }
    }

    private static final String LOGIN = "로그인이 필요합니다.";
    final String url;
    final Gson gson = new Gson();
    final JsonObject seed;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    final Map<Integer, JsonObject> members = new LinkedHashMap<>();
    final Map<String, Integer> deviceMember = new HashMap<>(), tokens = new HashMap<>();
    final Map<String, String> deviceToken = new HashMap<>(), authCodes = new HashMap<>(), authPending = new HashMap<>(), authKeys = new HashMap<>();
    final Map<String, JsonObject> devices = new HashMap<>(), cards = new LinkedHashMap<>(), companies = new LinkedHashMap<>();
    final Map<Integer, JsonObject> products = new LinkedHashMap<>(), pcoupons = new LinkedHashMap<>(), coupons = new LinkedHashMap<>(), schedules = new LinkedHashMap<>();
    final Map<String, LinkedHashSet<String>> scraps = new HashMap<>();
    final Map<String, List<Line>> carts = new HashMap<>();
    final Map<Integer, Quote> quotes = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<String, Integer> keywords = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<JsonObject> inquiries = new ArrayList<>();
    Chat chat;
    private int seq = 5000, memberSeq = 2000, quoteSeq = 100, roomSeq = 100, msgSeq = 10000;

    Rest(String url) {
        this.url = url;
        try (InputStreamReader in = new InputStreamReader(Rest.class.getResourceAsStream("/stub-data/seed.json"), StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[8192];
            for (int n; (n = in.read(buf)) > 0; ) sb.append(buf, 0, n);
            seed = JsonParser.parseString(sb.toString().replace("${url}", url)).getAsJsonObject();
        } catch (Exception e) { throw new IllegalStateException("stub-data/seed.json", e); }
        for (JsonElement e : seed.getAsJsonArray("members")) members.put(n(e, "user_no"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("cards")) cards.put(s(e, "icard_no"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("companies")) companies.put(s(e, "ent_code"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("products")) products.put(n(e, "product_no"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("product_coupons")) pcoupons.put(n(e, "coupon_no"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("coupons")) coupons.put(n(e, "coupon_no"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("keywords")) keywords.put(s(e, "title"), n(e, "count"));
        long midnight = (now() + 9 * 3600) / 86400 * 86400 - 9 * 3600;
        for (JsonElement e : seed.getAsJsonArray("schedules")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("unix_time", midnight + n(o, "in_days") * 86400L + n(o, "hour") * 3600L);
            schedules.put(n(o, "schedule_no"), o);
        }
        for (JsonElement e : seed.getAsJsonArray("quotations")) {
            Quote q = new Quote();
            q.no = n(e, "quotation_no"); q.owner = "seed"; q.title = s(e, "quotation_title"); q.recommend = true;
            q.time = now() - n(e, "days_ago") * 86400L;
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) q.lines.add(line(n(i, "product_no"), n(i, "count")));
            quotes.put(q.no, q);
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            Room r = new Room(n(e, "room_no"), s(e, "user_id"), s(e, "ent_code"));
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("messages")) {
                JsonObject mo = m.getAsJsonObject().deepCopy();
                JsonObject msg = msg(r, "user".equals(s(mo, "from")), n(mo, "type"), s(mo, "content"));
                msg.addProperty("time", String.valueOf(now() - n(mo, "ago")));
                for (String k : new String[]{"from", "type", "content", "ago"}) mo.remove(k);
                if (mo.has("icard_list")) mo.add("icard_list", cardList("m" + r.uid, mo.getAsJsonArray("icard_list")));
                for (Map.Entry<String, JsonElement> x : mo.entrySet()) msg.add(x.getKey(), x.getValue());
            }
            int unread = n(e, "unread"), i = r.msgs.size() - 1 - unread;
            r.lastRead = i >= 0 ? n(r.msgs.get(i), "no") : 0;
            rooms.put(r.no, r);
        }
        routes();
    }

    // ---------- helpers
    static long now() { return System.currentTimeMillis() / 1000; }
    static String s(JsonElement e, String k) { JsonElement v = e.getAsJsonObject().get(k); return v == null || v.isJsonNull() ? "" : v.getAsString(); }
    static int n(JsonElement e, String k) { JsonElement v = e.getAsJsonObject().get(k); return v == null || v.isJsonNull() ? 0 : v.getAsInt(); }
    static boolean b(JsonElement e, String k) { JsonElement v = e.getAsJsonObject().get(k); return v != null && !v.isJsonNull() && v.getAsBoolean(); }
    static JsonArray a(JsonElement e, String k) { JsonElement v = e.getAsJsonObject().get(k); return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray(); }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) j.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) j.add(k, (JsonElement) v);
            else if (v instanceof Number) j.addProperty(k, (Number) v);
            else if (v instanceof Boolean) j.addProperty(k, (Boolean) v);
            else j.addProperty(k, v.toString());
        }
        return j;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) if (x instanceof JsonElement) a.add((JsonElement) x); else if (x instanceof Number) a.add((Number) x); else a.add(String.valueOf(x));
        return a;
    }

    static JsonObject ok(Object data) { return o("result", true, "description", "", "data", data); }
    static JsonObject fail(String why) { return o("result", false, "description", why, "data", null); }
    static List<String> split(String s) { return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList()); }
    static List<Integer> ints(String s) { return split(s).stream().map(x -> { try { return Integer.parseInt(x); } catch (NumberFormatException e) { return -1; } }).collect(Collectors.toList()); }
    static String won(int p) { return String.format("%,d원", p); }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private void route(String path, Function<Req, JsonObject> f) { routes.put(path, f); }

    synchronized String handle(Req r) {
        Function<Req, JsonObject> f = routes.get(r.path);
        if (f == null) return null;
        JsonObject res = f.apply(r);
        if (r.path.startsWith("/iwd_app/") && res.get("data").isJsonNull()) res.add("data", new JsonObject());
        return res.toString();
    }

    // ---------- members, sessions
    Integer memberNo(Req r) {
        Integer m = deviceMember.get(r.p("device_uuid"));
        if (m == null) m = tokens.get(r.cookies.getOrDefault("ifamily_session", ""));
        if (m == null) m = tokens.get(r.p("pvk"));
        return m != null && members.containsKey(m) ? m : null;
    }

    JsonObject me(Req r) { Integer m = memberNo(r); return m == null ? null : members.get(m); }

    String owner(Req r) {
        Integer m = memberNo(r);
        return m != null ? "m" + m : "d" + (r.f.containsKey("device_uuid") ? r.p("device_uuid") : r.p("pvk"));
    }

    String chatUid(String device) { Integer m = deviceMember.get(device); return m != null && members.containsKey(m) ? String.valueOf(m) : device; }

    String userName(String uid) {
        try { JsonObject m = members.get(Integer.parseInt(uid)); if (m != null) return s(m, "name"); } catch (NumberFormatException ignored) { }
        return "게스트";
    }

    JsonObject byEmail(String email) {
        for (JsonObject m : members.values()) if (!email.isEmpty() && email.equalsIgnoreCase(s(m, "email"))) return m;
        return null;
    }

    private JsonObject signin(Req r, JsonObject m) {
        int no = n(m, "user_no");
        String device = r.p("device_uuid"), token = deviceToken.get(device);
        if (token == null || !Integer.valueOf(no).equals(tokens.get(token))) token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, no);
        if (!device.isEmpty()) { deviceMember.put(device, no); deviceToken.put(device, token); }
        r.setCookies.add("ifm_login_info[id]=" + no);
        r.setCookies.add("ifm_login_info[token_kv]=" + token);
        r.setCookies.add("ifamily_session=" + token);
        return o("user_no", no, "email", s(m, "email"), "name", s(m, "name"), "login_key", token, "pvk", token,
                "is_new_password", b(m, "is_new_password"));
    }

    private JsonObject newMember(String email, String password, String name, String hp) {
        JsonObject m = o("user_no", ++memberSeq, "email", email, "password", password, "name", name, "sex", "", "hp", hp,
                "marry_date", "", "address", "", "address2", "", "image_m", "", "image_s", "", "push_msg", 1, "push_etc", 1,
                "push_sms", 1, "location_service", 1, "is_new_password", password.isEmpty(), "sns_type", 0, "sns_id", "", "coupons", new JsonArray());
        members.put(memberSeq, m);
        return m;
    }

    private String checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "이메일 형식이 올바르지 않습니다.";
        return byEmail(email) != null ? "이미 가입된 이메일입니다." : null;
    }

    private String upload(String prefix, Req r) {
        if (r.files.isEmpty()) return null;
        Map.Entry<String, byte[]> e = r.files.entrySet().iterator().next();
        String name = r.p(e.getKey()).toLowerCase(Locale.ROOT);
        String path = "/upload/" + prefix + "_" + (++seq) + (name.endsWith(".png") ? ".png" : ".jpg");
        uploads.put(path, e.getValue());
        return path;
    }

    private long marry(JsonObject m) {
        try { return new SimpleDateFormat("yyyy-MM-dd").parse(s(m, "marry_date")).getTime() / 1000; } catch (Exception e) { return 0; }
    }

    // ---------- cards
    LinkedHashSet<String> scraps(String own) { return scraps.computeIfAbsent(own, k -> new LinkedHashSet<>()); }

    JsonObject card(String own, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("is_scrap", scraps(own).contains(s(c, "icard_no")) ? 1 : 0);
        o.add("icard_sub_list", cardList(own, a(c, "sub")));
        o.remove("sub");
        return o;
    }

    JsonArray cardList(String own, Iterable<?> nos) {
        JsonArray out = new JsonArray();
        for (Object x : nos) {
            JsonObject c = cards.get(x instanceof JsonElement ? ((JsonElement) x).getAsString() : String.valueOf(x));
            if (c != null) out.add(card(own, c));
        }
        return out;
    }

    private static boolean matches(JsonObject c, String word) {
        for (JsonElement t : a(c, "icard_tag_list")) if (t.getAsString().equalsIgnoreCase(word)) return true;
        return s(c, "icard_title").contains(word) || s(c, "enterprise_name").contains(word);
    }

    private JsonObject scrap(Req r, boolean on) {
        JsonObject c = cards.get(r.p("icard_no"));
        if (c == null) return fail("카드를 찾을 수 없습니다.");
        LinkedHashSet<String> set = scraps(owner(r));
        boolean changed = on ? set.add(r.p("icard_no")) : set.remove(r.p("icard_no"));
        if (changed) c.addProperty("icard_scrap_count", Math.max(0, n(c, "icard_scrap_count") + (on ? 1 : -1)));
        return ok(o("is_scrap", on ? 1 : 0, "icard_scrap_count", n(c, "icard_scrap_count")));
    }

    /** Suggestions for the type-ahead search: keywords and card tags containing the text, most searched first. */
    JsonArray suggest(String text) {
        Map<String, Integer> all = new LinkedHashMap<>(keywords);
        for (JsonObject c : cards.values()) for (JsonElement t : a(c, "icard_tag_list")) all.putIfAbsent(t.getAsString(), 0);
        String q = text.trim().replace("#", "").toLowerCase(Locale.ROOT);
        return arr(all.entrySet().stream().filter(e -> !q.isEmpty() && e.getKey().toLowerCase(Locale.ROOT).contains(q))
                .sorted((x, y) -> y.getValue() - x.getValue()).limit(10).map(Map.Entry::getKey).collect(Collectors.toList()));
    }

    // ---------- cart, products, quotations
    Line line(int product, int count) { Line l = new Line(); l.no = ++seq; l.product = product; l.count = count; return l; }

    List<Line> cart(String own) { return carts.computeIfAbsent(own, k -> new ArrayList<>()); }

    private static Line find(List<Line> lines, int no) { for (Line l : lines) if (l.no == no) return l; return null; }

    private static Line byProduct(List<Line> lines, int product) { for (Line l : lines) if (l.product == product) return l; return null; }

    private List<Integer> intList(JsonObject o, String k) { List<Integer> l = new ArrayList<>(); for (JsonElement e : a(o, k)) l.add(e.getAsInt()); return l; }

    private List<Integer> optionsOf(int product) { return intList(products.get(product), "options"); }

    private List<Integer> couponsOf(int product) { return intList(products.get(product), "coupons"); }

    int gross(Line l) {
        int t = n(products.get(l.product), "price") * l.count;
        for (Map.Entry<Integer, Integer> e : l.opts.entrySet()) t += n(products.get(e.getKey()), "price") * e.getValue();
        return t;
    }

    int discount(Line l) {
        int d = 0;
        for (int c : l.coupons) d += n(pcoupons.get(c), "discount");
        return Math.min(d, gross(l));
    }

    private JsonObject product(int no, int lineNo, int count) {
        JsonObject p = products.get(no);
        return o("cart_item_no", lineNo, "product_no", no, "product_count", count, "product_price", n(p, "price"),
                "product_price_text", won(n(p, "price")), "product_name", s(p, "product_name"), "product_description", s(p, "description"),
                "category_code", s(p, "category_code"), "category_name", s(p, "category_code"), "enterprise_name", s(p, "enterprise_name"),
                "enterprise_code", s(p, "enterprise_code"), "product_image_src", url + "/img/product_" + no + ".png",
                "product_url", url + "/product/view/" + no, "available", true);
    }

    private JsonObject item(Line l) {
        JsonObject o = product(l.product, l.no, l.count);
        JsonArray opts = new JsonArray(), cps = new JsonArray();
        l.opts.forEach((k, v) -> opts.add(product(k, l.optNos.get(k), v)));
        for (int c : l.coupons) cps.add(coupon(c, true));
        o.add("selected_option_list", opts);
        o.add("selected_coupon_list", cps);
        o.addProperty("selectable_option_cnt", optionsOf(l.product).size() - l.opts.size());
        o.addProperty("selectable_coupon_cnt", couponsOf(l.product).size() - l.coupons.size());
        return o;
    }

    private JsonObject coupon(int no, boolean selected) {
        return o("coupon_no", no, "coupon_name", s(pcoupons.get(no), "coupon_name"), "selected", selected, "available", true);
    }

    private JsonObject cartModel(List<Line> lines) {
        JsonArray list = new JsonArray(), cats = seed.getAsJsonArray("product_categories");
        List<JsonObject> notIn = new ArrayList<>();
        for (JsonElement c : cats) if (lines.stream().noneMatch(l -> s(products.get(l.product), "category_code").equals(s(c, "category_code")))) notIn.add(c.getAsJsonObject());
        int total = 0;
        for (JsonElement c : cats) {
            JsonArray items = new JsonArray();
            for (Line l : lines) if (s(products.get(l.product), "category_code").equals(s(c, "category_code"))) { items.add(item(l)); total += gross(l); }
            if (items.size() > 0) list.add(o("category_code", s(c, "category_code"), "category_name", s(c, "category_name"), "count", items.size(), "list", items, "not_in_list", arr(notIn)));
        }
        return o("total_price", total, "list", list, "notice", seed.get("cart_notice"), "quotation_no", -1, "owner", true, "quotation_title", "", "reg_date", "", "information", "");
    }

    private JsonObject price(List<Line> lines, String nos) {
        int total = 0, discount = 0;
        for (int no : ints(nos)) { Line l = find(lines, no); if (l != null) { total += gross(l); discount += discount(l); } }
        return ok(o("total_price", total, "coupon_price", -discount));
    }

    private JsonObject options(Line l, int product) {
        if (!products.containsKey(product)) return fail("상품을 찾을 수 없습니다.");
        JsonArray out = new JsonArray();
        for (int op : optionsOf(product))
            out.add(product(op, l != null && l.optNos.containsKey(op) ? l.optNos.get(op) : 0, l != null ? l.opts.getOrDefault(op, 0) : 0));
        return ok(o("list", out));
    }

    private JsonObject setOptions(Line l, Req r) {
        if (l == null) return fail("상품을 찾을 수 없습니다.");
        List<Integer> nos = ints(r.p("product_no")), counts = ints(r.p("product_count"));
        List<Integer> allowed = optionsOf(l.product);
        l.opts.clear();
        for (int i = 0; i < nos.size(); i++) {
            int op = nos.get(i), c = i < counts.size() ? counts.get(i) : 1;
            if (!allowed.contains(op) || c < 1) continue;
            l.opts.put(op, c);
            l.optNos.computeIfAbsent(op, k -> ++seq);
        }
        l.optNos.keySet().retainAll(l.opts.keySet());
        return ok(o());
    }

    private JsonObject coupons(Line l, int product) {
        if (l == null || !products.containsKey(product)) return fail("상품을 찾을 수 없습니다.");
        JsonArray out = new JsonArray();
        for (int c : couponsOf(product)) out.add(coupon(c, l.coupons.contains(c)));
        return ok(o("list", out));
    }

    private JsonObject setCoupons(Line l, Req r) {
        if (l == null) return fail("상품을 찾을 수 없습니다.");
        l.coupons.clear();
        for (int c : ints(r.p("coupon_no"))) if (couponsOf(l.product).contains(c)) l.coupons.add(c);
        return ok(o());
    }

    private Line copy(Line s) {
        Line l = line(s.product, s.count);
        l.opts.putAll(s.opts);
        s.opts.keySet().forEach(k -> l.optNos.put(k, ++seq));
        l.coupons.addAll(s.coupons);
        return l;
    }

    private Quote mine(Req r) {
        Quote q = quotes.get(r.i("quotation_no"));
        return q != null && q.owner.equals(owner(r)) ? q : null;
    }

    private JsonObject quoteRow(Quote q, String own) {
        Set<String> images = new LinkedHashSet<>(), ents = new LinkedHashSet<>();
        int total = 0;
        for (Line l : q.lines) {
            total += gross(l) - discount(l);
            if (images.size() < 3) images.add(url + "/img/product_" + l.product + ".png");
            ents.add(s(products.get(l.product), "enterprise_name"));
        }
        return o("quotation_no", q.no, "owner", q.owner.equals(own), "quotation_title", q.title, "total_price", total,
                "image_list", arr(images), "ent_list", arr(ents), "reg_date", new SimpleDateFormat("yyyy.MM.dd").format(new Date(q.time * 1000)));
    }

    // ---------- chat rooms
    JsonObject msg(Room r, boolean mine, int type, String content) {
        JsonObject c = companies.get(r.ent);
        JsonObject m = o("room_no", String.valueOf(r.no), "no", String.valueOf(++msgSeq), "type", type, "time", String.valueOf(now()), "content", content,
                "from_id", mine ? r.uid : r.ent, "user_type", mine ? "0" : s(c, "ent_type"), "from_name", mine ? userName(r.uid) : s(c, "ent_name"));
        r.msgs.add(m);
        return m;
    }

    Room room(String uid, String ent, boolean greet) {
        for (Room r : rooms.values()) if (r.uid.equals(uid) && r.ent.equals(ent)) { r.hidden = false; return r; }
        JsonObject c = companies.get(ent);
        if (c == null) return null;
        Room r = new Room(++roomSeq, uid, ent);
        rooms.put(r.no, r);
        if (greet) msg(r, false, 4, s(c, "greeting")).add("knock_btn_list", c.get("presets"));
        return r;
    }

    int unread(Room r) {
        int n = 0;
        for (JsonObject m : r.msgs) if (n(m, "no") > r.lastRead && !s(m, "user_type").equals("0")) n++;
        return n;
    }

    JsonObject row(Room r) {
        JsonObject c = companies.get(r.ent), last = r.msgs.isEmpty() ? null : r.msgs.get(r.msgs.size() - 1);
        int t = last == null ? 0 : n(last, "type");
        String preview = last == null ? "" : t == 2 ? "카드" : t == 3 ? "사진" : s(last, "content");
        return o("room_type", s(c, "ent_type"), "ent_code", s(c, "ent_type").equals("1") ? "" : r.ent, "user_id", r.uid, "room_no", r.no, "room_pt_title", s(c, "ent_name"),
                "room_last_active_time", last == null ? String.valueOf(now()) : s(last, "time"), "profile_img", s(c, "ent_profile_image"),
                "room_last_content", preview, "room_pt_not_read", unread(r),
                "room_pt_like", scraps("m" + r.uid).contains(s(c, "icard_no")) || scraps("d" + r.uid).contains(s(c, "icard_no")) ? 1 : 0);
    }

    static JsonObject knock(JsonArray items, String no) {
        for (JsonElement e : items) {
            if (s(e, "knock_btn_no").equals(no)) return e.getAsJsonObject();
            JsonObject sub = knock(a(e, "sub_list"), no);
            if (sub != null) return sub;
        }
        return null;
    }

    /** Hashtags (#word) used in a room's messages, newest first. */
    JsonArray tags(Room r) {
        LinkedHashSet<String> out = new LinkedHashSet<>();
        Pattern p = Pattern.compile("#([\\p{L}\\p{N}_]+)");
        for (int i = r.msgs.size() - 1; i >= 0; i--) for (Matcher m = p.matcher(s(r.msgs.get(i), "content")); m.find(); ) out.add(m.group(1));
        return arr(out);
    }

    // ---------- endpoints
    private void routes() {
        // accounts
        route("/icard/member/gcm", r -> { devices.put(r.p("unique_id"), gson.toJsonTree(r.f).getAsJsonObject()); return ok(o()); });
        route("/icard/member/member_join_check", r -> { String e = checkEmail(r.u("email").trim()); return e == null ? ok(o()) : fail(e); });
        route("/icard/member/member_join", r -> {
            String email = r.u("email").trim(), e = checkEmail(email);
            if (e != null) return fail(e);
            if (r.p("password").isEmpty()) return fail("비밀번호를 입력해 주세요.");
            return ok(signin(r, newMember(email, r.p("password"), email.substring(0, email.indexOf('@')), r.p("hp"))));
        });
        route("/icard/member/member_signin", r -> {
            JsonObject m = byEmail(r.u("email").trim());
            if (m == null || r.p("password").isEmpty() || !s(m, "password").equals(r.p("password"))) return fail("이메일 또는 비밀번호가 일치하지 않습니다.");
            return ok(signin(r, m));
        });
        route("/icard/member/member_signin_sns_v2", r -> {
            JsonObject m = null;
            for (JsonObject x : members.values()) if (n(x, "sns_type") == r.i("sns_type") && !r.p("sns_id").isEmpty() && s(x, "sns_id").equals(r.p("sns_id"))) m = x;
            boolean joined = m == null;
            if (joined) {
                if (r.p("hp").isEmpty()) return o("result", false, "description", "휴대폰 인증이 필요합니다.", "data", o("need_phone", true));
                String email = r.u("email").trim();
                if (!email.isEmpty() && byEmail(email) != null) return fail("이미 가입된 이메일입니다.");
                m = newMember(email, r.p("password"), r.u("name"), r.p("hp"));
                m.addProperty("sns_type", r.i("sns_type"));
                m.addProperty("sns_id", r.p("sns_id"));
            }
            JsonObject d = signin(r, m);
            d.addProperty("is_new", joined);
            return ok(d);
        });
        route("/icard/member/member_logout", r -> {
            String token = deviceToken.remove(r.p("device_uuid"));
            if (token != null) tokens.remove(token);
            deviceMember.remove(r.p("device_uuid"));
            return ok(o());
        });
        for (String p : new String[]{"/icard/member/sync_cookie", "/api/icard/sync_cookie", "/mobile/main/sync_cookie"})
            route(p, r -> { JsonObject m = me(r); return ok(m == null ? o("is_login", false) : signin(r, m)); });
        route("/icard/member/set_member_info", r -> {
            JsonObject m = me(r);
            if (m == null) return fail(LOGIN);
            m.addProperty("name", r.p("user_name"));
            m.addProperty("sex", r.p("user_gender"));
            return ok(o("name", r.p("user_name"), "sex", r.p("user_gender")));
        });
        route("/icard/member/set_location", r -> {
            JsonObject m = me(r);
            if (m == null) return fail(LOGIN);
            m.addProperty("long", r.p("long"));
            m.addProperty("la", r.p("la"));
            return ok(o());
        });
        route("/icard/member/get_dashboard", r -> {
            JsonObject m = me(r);
            String own = owner(r), dev = r.p("device_uuid"), uid = chatUid(dev);
            int unread = 0, coming = 0, mine = 0;
            for (Room x : rooms.values()) if (x.uid.equals(uid) && !x.hidden) unread += unread(x);
            for (JsonObject sc : schedules.values()) if (m != null && n(sc, "user_no") == n(m, "user_no") && n(sc, "unix_time") > now()) coming++;
            for (Quote q : quotes.values()) if (q.owner.equals(own)) mine++;
            return ok(o("is_login", m != null, "product", cart(own).size(), "new_message", unread, "schedule_new", coming, "scrap", scraps(own).size(),
                    "name", m == null ? null : s(m, "name"), "email", m == null ? null : s(m, "email"), "image_m", m == null ? null : s(m, "image_m"),
                    "image_s", m == null ? null : s(m, "image_s"), "marry_date", m == null ? null : s(m, "marry_date"),
                    "pvk", m == null ? dev : deviceToken.getOrDefault(dev, r.cookies.getOrDefault("ifamily_session", dev)),
                    "coupon_cnt", m == null ? 0 : a(m, "coupons").size(), "srs_cnt", mine,
                    "guide_paper_path", url + "/icard/service/guide_paper", "mygood_path", url + "/icard/service/mygood?device_uuid=" + dev,
                    "cart_cnt", cart(own).size(), "cart_url", url + "/cart/order/1?cart_version=2", "my_review", "0",
                    "my_review_url", url + "/icard/service/my_review", "my_icash", "0", "my_cash_url", url + "/icard/service/my_cash",
                    "my_coupon_url", "", "location_service", m == null ? 1 : n(m, "location_service")));
        });
        route("/icard/member/get_member_info", r -> {
            JsonObject m = me(r);
            if (m == null) return fail(LOGIN);
            return ok(o("name", s(m, "name"), "marry_date", s(m, "marry_date"), "hp", s(m, "hp"), "email", s(m, "email"), "sex", s(m, "sex"),
                    "address", s(m, "address"), "address2", s(m, "address2"), "user_no", s(m, "user_no"), "image_m", s(m, "image_m"),
                    "image_s", s(m, "image_s"), "push_info", o("push_msg", n(m, "push_msg"), "push_etc", n(m, "push_etc"), "push_sms", n(m, "push_sms")),
                    "is_new_password", b(m, "is_new_password"), "location_service", n(m, "location_service")));
        });
        route("/icard/member/member_change_image", r -> {
            JsonObject m = me(r);
            if (m == null) return fail(LOGIN);
            String path = upload("profile_" + s(m, "user_no"), r);
            if (path == null) return fail("이미지가 없습니다.");
            m.addProperty("image_m", url + path);
            m.addProperty("image_s", url + path);
            return ok(o("image_m", url + path, "image_s", url + path));
        });
        route("/icard/member/member_out", r -> {
            JsonObject m = me(r);
            if (m == null) return fail(LOGIN);
            String pw = s(m, "password"), given = r.p("password");
            if (!pw.isEmpty() && !pw.equals(given) && !pw.equals(md5(given))) return fail("비밀번호가 일치하지 않습니다.");
            int no = n(m, "user_no");
            members.remove(no);
            deviceMember.values().removeIf(v -> v == no);
            tokens.values().removeIf(v -> v == no);
            return ok(o());
        });
        Function<Req, JsonObject> password = r -> {
            JsonObject m = me(r);
            if (m == null) return fail(LOGIN);
            if (r.f.containsKey("old_password") && !s(m, "password").equals(r.p("old_password"))) return fail("현재 비밀번호가 일치하지 않습니다.");
            if (r.p("password").isEmpty()) return fail("비밀번호를 입력해 주세요.");
            m.addProperty("password", r.p("password"));
            m.addProperty("is_new_password", false);
            return ok(o());
        };
        route("/icard/member/member_change_password", password);
        route("/icard/member/member_change_email", r -> {
            JsonObject m = me(r);
            if (m == null) return fail(LOGIN);
            String email = r.p("user_email").trim(), e = email.equalsIgnoreCase(s(m, "email")) ? null : checkEmail(email);
            if (e != null) return fail(e);
            m.addProperty("email", email);
            return ok(o("email", email));
        });
        Function<Req, JsonObject> authNum = r -> {
            String hp = r.p("hp").replaceAll("[^0-9]", "");
            if (hp.length() < 10 || hp.length() > 11) return fail("휴대폰 번호를 확인해 주세요.");
            authCodes.put(hp, String.format("%04d", new Random().nextInt(10000)));
            authPending.put(r.p("device_uuid"), hp);
            return o("result", true, "description", "인증번호가 발송되었습니다.", "data", o());
        };
        Function<Req, JsonObject> checkNum = r -> {
            String hp = authPending.get(r.p("device_uuid"));
            if (hp == null || !authCodes.get(hp).equals(r.p("auth_no").trim())) return fail("인증번호가 일치하지 않습니다.");
            authPending.remove(r.p("device_uuid"));
            JsonObject m = me(r);
            if (m != null) m.addProperty("hp", hp);
            return ok(o("hp", hp));
        };
        route("/icard/member/get_auth_num", authNum);
        route("/icard/member/get_auth_num_v2", authNum);
        route("/icard/member/check_auth_num", checkNum);
        route("/icard/member/check_auth_num_v2", checkNum);

        // main screen, cards, search
        route("/icard/main/android_check_version", r -> ok(seed.get("app_version")));
        route("/icard/main/get_launch_image", r -> ok(seed.get("launch")));
        route("/icard/main/icard_main_popup_list", r -> ok(seed.get("popups")));
        route("/icard/main/set_app_pause_log", r -> ok(o()));
        route("/icard/main/get_card_list", r -> {
            List<String> feed = cards.values().stream().filter(c -> !c.has("feed") || c.get("feed").getAsBoolean()).map(c -> s(c, "icard_no")).collect(Collectors.toList());
            int from = Math.max(0, Math.min(r.i("start"), feed.size()));
            return ok(o("list", cardList(owner(r), feed.subList(from, Math.min(from + 20, feed.size())))));
        });
        route("/icard/main/get_card_list_by_no", r -> ok(o("list", cardList(owner(r), split(r.p("icard_no"))))));
        route("/icard/main/get_scrap_info", r -> {
            JsonObject c = cards.get(r.p("icard_no"));
            if (c == null) return fail("카드를 찾을 수 없습니다.");
            JsonObject ent = companies.get(s(c, "ent_code"));
            return ok(o("is_scrap", scraps(owner(r)).contains(s(c, "icard_no")) ? 1 : 0, "icard_view_count", n(c, "icard_view_count"),
                    "icard_scrap_count", n(c, "icard_scrap_count"), "ent_code", s(c, "ent_code"), "ent_type", ent == null ? "" : s(ent, "ent_type"),
                    "ent_name", ent == null ? s(c, "enterprise_name") : s(ent, "ent_name"), "navigation_btn_margin", 0));
        });
        route("/icard/main/get_similar_card", r -> {
            JsonObject c = cards.get(r.p("icard_no"));
            if (c == null) return fail("카드를 찾을 수 없습니다.");
            List<String> skip = split(r.p("icard_no_stack"));
            Map<String, Integer> score = new LinkedHashMap<>();
            for (JsonObject x : cards.values()) {
                if (x == c || skip.contains(s(x, "icard_no"))) continue;
                int sh = 0;
                for (JsonElement t : a(c, "icard_tag_list")) if (a(x, "icard_tag_list").contains(t)) sh++;
                if (sh > 0) score.put(s(x, "icard_no"), sh);
            }
            return ok(o("list", cardList(owner(r), score.entrySet().stream().sorted((p, q) -> q.getValue() - p.getValue()).map(Map.Entry::getKey).collect(Collectors.toList()))));
        });
        route("/icard/main/card_view_preset_list", r -> {
            JsonObject c = cards.get(r.p("icard_no"));
            if (c == null) return fail("카드를 찾을 수 없습니다.");
            Set<String> nos = new LinkedHashSet<>();
            String tag = r.p("search_tag").replace("#", "").trim();
            if (!tag.isEmpty()) { for (JsonObject x : cards.values()) if (matches(x, tag)) nos.add(s(x, "icard_no")); }
            else {
                for (JsonElement t : a(c.getAsJsonObject("template_option") == null ? new JsonObject() : c.getAsJsonObject("template_option"), "list"))
                    for (JsonElement no : a(t, "icard_no")) nos.add(no.getAsString());
                if (nos.isEmpty()) for (JsonElement no : a(c, "sub")) nos.add(no.getAsString());
            }
            return ok(o("list", cardList(owner(r), nos)));
        });
        route("/icard/main/get_top_keywords", r -> {
            JsonArray top = new JsonArray(), tags = new JsonArray(), featured = new JsonArray();
            keywords.entrySet().stream().sorted((p, q) -> q.getValue() - p.getValue()).limit(10)
                    .forEach(e -> top.add(o("color", "#ff6f91", "title", e.getKey())));
            Map<String, Integer> tagCount = new LinkedHashMap<>();
            for (JsonObject c : cards.values()) for (JsonElement t : a(c, "icard_tag_list")) tagCount.merge(t.getAsString(), 1, Integer::sum);
            tagCount.entrySet().stream().sorted((p, q) -> q.getValue() - p.getValue()).limit(10)
                    .forEach(e -> tags.add(o("color", "#7b8cde", "title", e.getKey())));
            for (JsonElement f : seed.getAsJsonArray("featured"))
                featured.add(o("title", s(f, "title"), "color", s(f, "color"), "subject", s(f, "subject"), "list", cardList(owner(r), a(f, "cards"))));
            return ok(o("list", top, "top_list", tags, "featured", featured));
        });
        route("/icard/main/search_card", r -> {
            List<String> words = split(r.p("search_tag").replace("#", ""));
            for (String w : words) keywords.merge(w, 1, Integer::sum);
            List<String> found = new ArrayList<>();
            Map<String, Integer> related = new LinkedHashMap<>();
            for (JsonObject c : cards.values()) {
                if (words.isEmpty() || !words.stream().allMatch(w -> matches(c, w))) continue;
                found.add(s(c, "icard_no"));
                for (JsonElement t : a(c, "icard_tag_list")) if (!words.contains(t.getAsString())) related.merge(t.getAsString(), 1, Integer::sum);
            }
            JsonArray rel = new JsonArray();
            related.forEach((t, cnt) -> rel.add(o("tag", t, "cnt", String.valueOf(cnt))));
            return ok(o("list", cardList(owner(r), found), "related_tag", rel));
        });
        route("/icard/main/get_scrap_list", r -> {
            List<String> nos = new ArrayList<>(scraps(owner(r)));
            Collections.reverse(nos);
            return ok(o("list", cardList(owner(r), nos)));
        });
        route("/icard/main/card_scrap", r -> scrap(r, true));
        route("/icard/main/card_unscrap", r -> scrap(r, false));
        route("/icard/service/find_coupon", r -> ok(o("list", cardList(owner(r),
                cards.values().stream().filter(c -> c.has("coupon")).map(c -> s(c, "icard_no")).collect(Collectors.toList())))));
        route("/icard/main/get_display_list", r -> {
            Map<String, JsonArray> byCat = new LinkedHashMap<>();
            for (JsonObject c : cards.values()) if (s(c, "icard_type2").equals("D"))
                byCat.computeIfAbsent(s(c, "category"), k -> new JsonArray()).add(o("icard_no", s(c, "icard_no"),
                        "image_path", url + "/img/card_" + s(c, "icard_no") + ".png", "enterprise_name", s(c, "enterprise_name")));
            JsonObject data = new JsonObject();
            byCat.forEach((cat, list) -> data.add(String.valueOf(data.size()), o(cat, list)));
            return ok(data);
        });
        route("/icard/main/set_card_duration", r -> {
            JsonObject c = cards.get(r.p("icard_no"));
            if (c == null) return fail("카드를 찾을 수 없습니다.");
            c.addProperty("icard_view_count", n(c, "icard_view_count") + 1);
            return ok(o("icard_view_count", n(c, "icard_view_count")));
        });

        // service: cart count, schedules, coupons, inquiry, push
        route("/icard/service/get_cart_count", r -> ok(cart(owner(r)).size()));
        route("/icard/service/get_schedule_list", r -> {
            JsonObject m = me(r);
            if (m == null) return fail(LOGIN);
            SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd (E)", Locale.KOREAN), time = new SimpleDateFormat("a h:mm", Locale.KOREAN);
            day.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            time.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            JsonArray list = new JsonArray();
            schedules.values().stream().filter(sc -> n(sc, "user_no") == n(m, "user_no")).sorted(Comparator.comparingLong(sc -> sc.get("unix_time").getAsLong()))
                    .forEach(sc -> {
                        Date d = new Date(sc.get("unix_time").getAsLong() * 1000);
                        list.add(o("schedule_no", n(sc, "schedule_no"), "schedule_type", s(sc, "schedule_type"), "unix_time", sc.get("unix_time"),
                                "ent_type", s(sc, "ent_type"), "ent_name", s(sc, "ent_name"), "title", s(sc, "title"), "notice_text", s(sc, "notice_text"),
                                "btn_title", s(sc, "btn_title"), "btn_link", s(sc, "btn_link"), "pay_flag", sc.get("pay_flag"), "price", s(sc, "price"),
                                "price_comment", s(sc, "price_comment"), "date_str", day.format(d), "time_str", time.format(d),
                                "status", d.getTime() / 1000 > now() ? s(sc, "status") : "3"));
                    });
            long marry = marry(m);
            return ok(o("list", list, "r_date", marry == 0 ? 0 : marry - 14 * 86400, "marry_date", marry));
        });
        route("/icard/service/get_schedule_detail", r -> {
            JsonObject m = me(r), sc = schedules.get(r.i("schedule_no"));
            if (m == null) return fail(LOGIN);
            if (sc == null || n(sc, "user_no") != n(m, "user_no")) return fail("일정을 찾을 수 없습니다.");
            SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd (E) a h:mm", Locale.KOREAN);
            f.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            return ok(o("schedule_no", n(sc, "schedule_no"), "unix_time", sc.get("unix_time"), "date_str", f.format(new Date(sc.get("unix_time").getAsLong() * 1000)),
                    "ent_name", s(sc, "ent_name"), "ent_addr_text", s(sc, "ent_addr_text"), "lat", s(sc, "lat"), "lng", s(sc, "lng"), "map_type", s(sc, "map_type"),
                    "img_url", url + "/img/schedule_" + n(sc, "schedule_no") + ".png", "width", "240", "height", "160", "title", s(sc, "title"),
                    "notice_text", s(sc, "notice_text"), "status", n(sc, "unix_time") > now() ? s(sc, "status") : "3", "information", s(sc, "information"),
                    "ent_info", a(sc, "ent_info")));
        });
        route("/icard/service/get_my_coupon", r -> {
            JsonObject m = me(r);
            if (m == null) return fail(LOGIN);
            List<String> tags = split(r.p("tags"));
            JsonArray out = new JsonArray();
            for (JsonElement no : a(m, "coupons")) {
                JsonObject c = coupons.get(no.getAsInt());
                if (c == null || r.i("category") != 0 && n(c, "category_no") != r.i("category") || !tags.isEmpty() && !tags.contains(s(c, "tag"))) continue;
                out.add(o("icard_no", s(c, "icard_no"), "icard_title", s(c, "icard_title"), "valid_date", s(c, "valid_date"), "category", s(c, "category"),
                        "enterprise_name", s(c, "enterprise_name"), "img_icard_no", s(c, "icard_no")));
            }
            return ok(out);
        });
        route("/icard/service/inquiry", r -> {
            if (r.p("inquiry_text").trim().isEmpty()) return fail("문의 내용을 입력해 주세요.");
            JsonObject q = gson.toJsonTree(r.f).getAsJsonObject();
            q.addProperty("inquiry_no", inquiries.size() + 1);
            q.addProperty("images", r.files.size());
            inquiries.add(q);
            return ok(o("inquiry_no", inquiries.size()));
        });
        route("/icard/service/icard_set_push", r -> {
            JsonObject m = me(r);
            String key = r.i("push_type") == 1 ? "push_msg" : r.i("push_type") == 4 ? "push_etc" : r.i("push_type") == 5 ? "push_sms" : r.i("push_type") == 6 ? "location_service" : null;
            if (key == null) return fail("알 수 없는 알림 종류입니다.");
            if (m == null) return fail(LOGIN);
            m.addProperty(key, r.i("push") == 0 ? 0 : 1);
            return ok(o(key, n(m, key)));
        });
        route("/icard/service/get_preset_list", r -> {
            JsonObject c = companies.getOrDefault(r.p("ent_code"), companies.get("fendatec"));
            return o("result", true, "data", c.get("presets"));
        });

        // chat REST
        route("/icard/chat/get_ent_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : companies.values()) if (!s(c, "ent_type").equals("1"))
                list.add(o("ent_code", s(c, "ent_code"), "ent_type", s(c, "ent_type"), "ent_name", s(c, "ent_name"), "category", s(c, "category"),
                        "ent_intro", s(c, "ent_intro"), "ent_profile_image", s(c, "ent_profile_image"), "group_title", s(c, "category"), "group_index", s(c, "group_index")));
            return ok(o("list", list));
        });
        route("/icard/chat/get_ent_profile", r -> {
            JsonObject c = companies.get(r.p("ent_code"));
            if (c == null) return fail("업체를 찾을 수 없습니다.");
            JsonObject card = cards.get(s(c, "icard_no"));
            return ok(o("ent_name", s(c, "ent_name"), "ent_intro", s(c, "ent_intro"), "ent_like", card == null ? 0 : n(card, "icard_scrap_count"),
                    "ent_profile_image", s(c, "ent_profile_image"), "ent_profile_bg", url + "/img/ent_bg_" + s(c, "ent_code") + ".png",
                    "info_url", s(c, "info_url"), "icard_no", s(c, "icard_no"), "is_scrap", scraps(owner(r)).contains(s(c, "icard_no")) ? 1 : 0));
        });
        route("/icard/chat/get_my_room", r -> {
            String uid = chatUid(r.p("device_uuid"));
            Room room = room(uid, r.p("ent_code").isEmpty() ? "fendatec" : r.p("ent_code"), true);
            if (room == null) return fail("업체를 찾을 수 없습니다.");
            List<JsonObject> added = new ArrayList<>();
            if (cards.containsKey(r.p("icard_no"))) {
                JsonObject m = msg(room, true, 2, "");
                m.add("icard_list", cardList(owner(r), Collections.singletonList(r.p("icard_no"))));
                added.add(m);
            }
            Quote q = quotes.get(r.i("quotation_no"));
            if (q != null) {
                JsonObject m = msg(room, true, 5, q.title);
                m.addProperty("link", url + "/quotation/view/" + q.no);
                m.addProperty("sub_title", q.title);
                m.addProperty("sub_description", won(quoteRow(q, "").get("total_price").getAsInt()));
                added.add(m);
            }
            if (chat != null && !added.isEmpty()) chat.push(room, added);
            return ok(row(room));
        });
        route("/icard/chat/hide_room", r -> {
            Room room = rooms.get(r.i("room_no"));
            if (room == null || !room.uid.equals(chatUid(r.p("device_uuid")))) return fail("채팅방을 찾을 수 없습니다.");
            room.hidden = true;
            if (chat != null) chat.rowChanged(room);
            return ok(o());
        });
        route("/icard/chat/send_message", r -> {
            Room room = rooms.get(r.i("room_no"));
            if (room == null || !room.uid.equals(r.p("user_id"))) return fail("채팅방을 찾을 수 없습니다.");
            String path = upload("chat_" + room.no, r);
            if (path == null) return fail("이미지가 없습니다.");
            JsonObject m = msg(room, true, 3, r.p("content"));
            m.addProperty("link", url + path);
            try {
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(uploads.get(path)));
                m.addProperty("image_width", img == null ? 0 : img.getWidth());
                m.addProperty("image_height", img == null ? 0 : img.getHeight());
            } catch (Exception ignored) { }
            if (chat != null) chat.push(room, Collections.singletonList(m));
            return ok(o("no", s(m, "no"), "link", url + path));
        });

        // cart
        route("/iwd_app/icart_api/cart/get", r -> ok(cartModel(cart(owner(r)))));
        route("/iwd_app/icart_api/cart/put", r -> {
            JsonObject p = products.get(r.i("product_no"));
            if (p == null || p.has("option")) return fail("상품을 찾을 수 없습니다.");
            List<Line> cart = cart(owner(r));
            Line l = byProduct(cart, r.i("product_no"));
            if (l == null) cart.add(l = line(r.i("product_no"), Math.max(1, r.i("product_count"))));
            else l.count += Math.max(1, r.i("product_count"));
            return ok(o("cart_item_no", l.no));
        });
        route("/iwd_app/icart_api/cart/set", r -> {
            Line l = find(cart(owner(r)), r.i("cart_item_no"));
            if (l == null) return fail("장바구니에 없는 상품입니다.");
            if (r.i("product_count") < 1) return fail("수량은 1개 이상이어야 합니다.");
            l.count = r.i("product_count");
            return ok(o("cart_item_no", l.no, "product_count", l.count));
        });
        route("/iwd_app/icart_api/cart/delete", r -> {
            List<Integer> nos = ints(r.p("cart_item_no"));
            cart(owner(r)).removeIf(l -> nos.contains(l.no));
            return ok(o());
        });
        route("/iwd_app/icart_api/cart/calculation", r -> price(cart(owner(r)), r.p("cart_item_no")));

        // products
        route("/iwd_app/icart_api/product/get/category", r -> {
            JsonArray out = new JsonArray();
            List<Line> cart = cart(owner(r));
            for (JsonElement c : seed.getAsJsonArray("product_categories"))
                out.add(o("category_code", s(c, "category_code"), "category_name", s(c, "category_name"),
                        "count", cart.stream().filter(l -> s(products.get(l.product), "category_code").equals(s(c, "category_code"))).count()));
            return ok(o("list", out));
        });
        route("/iwd_app/icart_api/product/get", r -> {
            List<Line> cart = cart(owner(r));
            String tag = r.p("search_tag").replace("#", "").trim();
            List<JsonObject> list = products.values().stream().filter(p -> !p.has("option") && s(p, "category_code").equals(r.p("category_code"))
                    && (tag.isEmpty() || a(p, "tags").contains(new JsonPrimitive(tag)) || s(p, "product_name").contains(tag))).collect(Collectors.toList());
            Comparator<JsonObject> byPrice = Comparator.comparingInt(p -> n(p, "price"));
            if (r.i("order_by") == 1) list.sort(byPrice);
            else if (r.i("order_by") == 2) list.sort(byPrice.reversed());
            else if (r.i("order_by") == 3) list.sort(Comparator.comparing(p -> s(p, "product_name")));
            JsonArray out = new JsonArray();
            for (JsonObject p : list) {
                Line l = byProduct(cart, n(p, "product_no"));
                out.add(l != null ? item(l) : product(n(p, "product_no"), 0, 0));
            }
            return ok(o("list", out));
        });
        route("/iwd_app/icart_api/product/get/search_tag", r -> {
            LinkedHashSet<String> tags = new LinkedHashSet<>();
            for (JsonObject p : products.values())
                if (r.p("category_code").isEmpty() || s(p, "category_code").equals(r.p("category_code"))) for (JsonElement t : a(p, "tags")) tags.add(t.getAsString());
            return ok(o("list", arr(tags)));
        });
        route("/iwd_app/icart_api/product/get/coupon", r -> coupons(find(cart(owner(r)), r.i("cart_item_no")), r.i("product_no")));
        route("/iwd_app/icart_api/product/set/coupon", r -> setCoupons(find(cart(owner(r)), r.i("cart_item_no")), r));
        route("/iwd_app/icart_api/product/get/option", r -> options(byProduct(cart(owner(r)), r.i("product_no")), r.i("product_no")));
        route("/iwd_app/icart_api/product/set/option", r -> setOptions(byProduct(cart(owner(r)), r.i("main_product_no")), r));

        // quotations
        route("/iwd_app/icart_api/quotation/get", r -> {
            String own = owner(r);
            List<Quote> list = quotes.values().stream().filter(q -> r.i("list_type") == 0 ? q.owner.equals(own)
                    : r.i("list_type") == 1 ? q.recommend : !q.owner.equals(own))
                    .sorted((p, q) -> Long.compare(q.time, p.time)).collect(Collectors.toList());
            JsonArray out = new JsonArray();
            for (Quote q : list) out.add(quoteRow(q, own));
            return ok(o("list", out));
        });
        route("/iwd_app/icart_api/quotation/get/items", r -> {
            Quote q = quotes.get(r.i("quotation_no"));
            if (q == null) return fail("견적서를 찾을 수 없습니다.");
            JsonObject m = cartModel(q.lines);
            m.addProperty("quotation_no", q.no);
            m.addProperty("owner", q.owner.equals(owner(r)));
            m.addProperty("quotation_title", q.title);
            m.addProperty("reg_date", quoteRow(q, "").get("reg_date").getAsString());
            m.addProperty("information", "견적 금액은 " + won(quoteRow(q, "").get("total_price").getAsInt()) + "입니다.");
            return ok(m);
        });
        route("/iwd_app/icart_api/quotation/calculation", r -> {
            Quote q = quotes.get(r.i("quotation_no"));
            return q == null ? fail("견적서를 찾을 수 없습니다.") : price(q.lines, r.p("quotation_item_no"));
        });
        route("/iwd_app/icart_api/quotation/save", r -> {
            List<Line> cart = cart(owner(r));
            List<Line> lines = new ArrayList<>();
            for (int no : ints(r.p("cart_item_no"))) { Line l = find(cart, no); if (l != null) lines.add(copy(l)); }
            if (lines.isEmpty()) return fail("선택된 상품이 없습니다.");
            Quote q = r.i("quotation_no") > 0 ? mine(r) : null;
            if (r.i("quotation_no") > 0 && q == null) return fail("견적서를 찾을 수 없습니다.");
            if (q == null) { q = new Quote(); q.no = ++quoteSeq; q.owner = owner(r); quotes.put(q.no, q); }
            q.lines.clear();
            q.lines.addAll(lines);
            q.title = r.p("quotation_title").isEmpty() ? "내 견적서 " + q.no : r.p("quotation_title");
            q.time = now();
            return ok(o("quotation_no", q.no));
        });
        route("/iwd_app/icart_api/quotation/copy", r -> {
            Quote src = quotes.get(r.i("quotation_no"));
            if (src == null) return fail("견적서를 찾을 수 없습니다.");
            Quote q = new Quote();
            q.no = ++quoteSeq; q.owner = owner(r); q.title = src.title + " (복사)"; q.time = now();
            for (Line l : src.lines) q.lines.add(copy(l));
            quotes.put(q.no, q);
            return ok(o("quotation_no", q.no));
        });
        route("/iwd_app/icart_api/quotation/delete", r -> {
            List<Integer> nos = ints(r.p("quotation_no"));
            String own = owner(r);
            quotes.values().removeIf(q -> nos.contains(q.no) && q.owner.equals(own));
            return ok(o());
        });
        route("/iwd_app/icart_api/quotation/delete/item", r -> {
            Quote q = mine(r);
            if (q == null) return fail("견적서를 찾을 수 없습니다.");
            List<Integer> nos = ints(r.p("quotation_item_no"));
            q.lines.removeIf(l -> nos.contains(l.no));
            return ok(o());
        });
        route("/iwd_app/icart_api/quotation/set/count", r -> {
            Quote q = mine(r);
            Line l = q == null ? null : find(q.lines, r.i("quotation_item_no"));
            if (l == null) return fail("견적서를 찾을 수 없습니다.");
            if (r.i("product_count") < 1) return fail("수량은 1개 이상이어야 합니다.");
            l.count = r.i("product_count");
            return ok(o());
        });
        route("/iwd_app/icart_api/quotation/set/title", r -> {
            Quote q = mine(r);
            if (q == null) return fail("견적서를 찾을 수 없습니다.");
            if (r.p("quotation_title").trim().isEmpty()) return fail("제목을 입력해 주세요.");
            q.title = r.p("quotation_title").trim();
            return ok(o("quotation_title", q.title));
        });
        route("/iwd_app/icart_api/quotation/put/cart", r -> {
            Quote q = quotes.get(r.i("quotation_no"));
            if (q == null) return fail("견적서를 찾을 수 없습니다.");
            List<Integer> nos = ints(r.p("quotation_item_no"));
            List<Line> cart = cart(owner(r));
            // The whole quotation takes the cart's place (the app's confirm says so); chosen items are added to it.
            if (nos.isEmpty()) cart.clear();
            for (Line l : q.lines) {
                if (!nos.isEmpty() && !nos.contains(l.no)) continue;
                Line c = byProduct(cart, l.product);
                if (c == null) cart.add(copy(l)); else c.count += l.count;
            }
            return ok(o("count", cart.size()));
        });
        route("/iwd_app/icart_api/quotation/get/coupon", r -> {
            Quote q = quotes.get(r.i("quotation_no"));
            return coupons(q == null ? null : find(q.lines, r.i("quotation_item_no")), r.i("product_no"));
        });
        route("/iwd_app/icart_api/quotation/set/coupon", r -> {
            Quote q = mine(r);
            return setCoupons(q == null ? null : find(q.lines, r.i("quotation_item_no")), r);
        });
        route("/iwd_app/icart_api/quotation/get/option", r -> {
            Quote q = quotes.get(r.i("quotation_no"));
            return q == null ? fail("견적서를 찾을 수 없습니다.") : options(byProduct(q.lines, r.i("product_no")), r.i("product_no"));
        });
        route("/iwd_app/icart_api/quotation/set/option", r -> {
            Quote q = mine(r);
            return setOptions(q == null ? null : byProduct(q.lines, r.i("main_product_no")), r);
        });
    }
}
