// Stand-in chat server: the socket.io events the app's chat, room list, in-room search and type-ahead search use.
package com.fendatec.stub;

import static com.fendatec.stub.Rest.*;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.*;
import java.util.*;

final class Chat {
    interface H { void on(SocketIOClient c, JsonObject p, String uid); }

    private static final int PAGE = 30;
    private final SocketIOServer io;
    private final Rest rest;
    private final ObjectMapper jackson = new ObjectMapper();

    Chat(SocketIOServer io, Rest rest) {
        this.io = io;
        this.rest = rest;
        rest.chat = this;
        io.addConnectListener(c -> { synchronized (rest) { authkey(c, c.getHandshakeData().getSingleUrlParam("device_uuid"), false); } });
        on("join:resend_authkey", (c, p, uid) -> authkey(c, s(p, "device_uuid"), true));
        for (String ev : new String[]{"join:first", "join:list_row", "join:target_return_event"}) on(ev, (c, p, uid) -> { });
        on("join:list", (c, p, uid) -> {
            List<Room> list = new ArrayList<>();
            for (Room r : rest.rooms.values()) if (r.uid.equals(uid) && !r.hidden) list.add(r);
            list.sort((x, y) -> Long.compare(Long.parseLong(s(rest.row(y), "room_last_active_time")), Long.parseLong(s(rest.row(x), "room_last_active_time"))));
            JsonArray rows = new JsonArray();
            for (Room r : list) rows.add(rest.row(r));
            send(c, "list:user_list", rows);
        });
        on("join:create_fendatec", (c, p, uid) -> created(c, rest.room(uid, "fendatec", true)));
        on("join:create_room", (c, p, uid) -> created(c, rest.room(uid, s(p, "ent_code"), !p.has("greeting") || n(p, "greeting") != 0)));
        on("list:room_pt_info", (c, p, uid) -> {
            Room r = room(p, uid);
            JsonArray out = new JsonArray();
            if (r != null) {
                JsonObject ent = rest.companies.get(r.ent), m = member(uid);
                out.add(o("user_id", uid, "user_type", "0", "profile_img", m == null ? "" : s(m, "image_s"), "user_name", rest.userName(uid), "room_no", String.valueOf(r.no)));
                out.add(o("user_id", r.ent, "user_type", s(ent, "ent_type"), "profile_img", s(ent, "ent_profile_image"), "user_name", s(ent, "ent_name"), "room_no", String.valueOf(r.no)));
            }
            send(c, "list:user_pt_info", out);
        });
        on("join:room", (c, p, uid) -> {
            Room r = room(p, uid);
            if (r == null) return;
            c.joinRoom("r" + r.no);
            markRead(r);
            send(c, "getMessage:list", arr(r.msgs.subList(Math.max(0, r.msgs.size() - PAGE), r.msgs.size())));
        });
        on("list:message_list", (c, p, uid) -> {
            Room r = room(p, uid);
            if (r == null) return;
            int end = 0;
            while (end < r.msgs.size() && n(r.msgs.get(end), "no") < n(p, "load_no")) end++;
            send(c, "getMessage:list", arr(r.msgs.subList(Math.max(0, end - PAGE), end)));
        });
        on("list:info_message", (c, p, uid) -> {
            Room r = room(p, uid);
            if (r == null) return;
            JsonObject ent = rest.companies.get(r.ent), m = rest.msg(r, false, 4, s(ent, "greeting"));
            r.msgs.remove(m);
            m.add("knock_btn_list", ent.get("presets"));
            send(c, "getMessage:message", arr(Collections.singletonList(m)));
        });
        on("sendMessage:room", (c, p, uid) -> {
            Room r = room(p, uid);
            if (r == null) return;
            List<JsonObject> out = new ArrayList<>();
            JsonObject m = rest.msg(r, true, 1, s(p, "content"));
            for (String k : new String[]{"message_type", "knock_btn_no", "memo_no", "icard_no"}) if (p.has(k)) m.add(k, p.get(k));
            out.add(m);
            JsonObject item = p.has("knock_btn_no") ? knock(rest.companies.get(r.ent).getAsJsonArray("presets"), s(p, "knock_btn_no")) : null;
            if (item != null) {
                JsonArray sub = a(item, "sub_list");
                JsonObject reply = rest.msg(r, false, sub.size() > 0 ? 4 : 1, !s(item, "answer").isEmpty() ? s(item, "answer")
                        : sub.size() > 0 ? "'" + s(item, "knock_btn_label") + "' 메뉴를 선택해 주세요." : "'" + s(item, "knock_btn_label") + "' 문의가 접수되었습니다.");
                if (sub.size() > 0) reply.add("knock_btn_list", sub);
                out.add(reply);
            }
            push(r, out);
        });
        on("leave:room", (c, p, uid) -> { Room r = room(p, uid); if (r != null) c.leaveRoom("r" + r.no); });
        on("list:tag", (c, p, uid) -> { Room r = room(p, uid); send(c, "getMessage:tag", o("tag", r == null ? new JsonArray() : rest.tags(r))); });
        on("list:search_list", (c, p, uid) -> {
            Room r = room(p, uid);
            List<JsonObject> hits = new ArrayList<>();
            String text = p.has("tag") ? "#" + s(p, "tag").replace("#", "") : s(p, "keyword");
            if (r != null && !text.trim().isEmpty()) for (JsonObject m : r.msgs) if (s(m, "content").contains(text.trim())) hits.add(m);
            int from = Math.min(hits.size(), Math.max(0, n(p, "start")));
            send(c, "getMessage:list_tag", arr(hits.subList(from, Math.min(hits.size(), from + PAGE))));
        });
        on("send:search_keyword", (c, p, uid) -> send(c, "get:keyword_list", rest.suggest(s(p, "tag"))));
    }

    private void on(String ev, H h) {
        io.addMultiTypeEventListener(ev, (c, args, ack) -> {
            JsonElement e = args.size() > 0 ? rest.gson.toJsonTree(args.get(0)) : JsonNull.INSTANCE;
            JsonObject p = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            Map<String, String> f = new LinkedHashMap<>();
            p.entrySet().forEach(x -> f.put(x.getKey(), x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : x.getValue().toString()));
            StubServer.record("socket:" + ev, f);
            Object key = args.size() > 1 ? args.get(1) : null;
            synchronized (rest) {
                String uid = key instanceof String ? rest.authKeys.get(key) : null;
                if (uid == null) uid = c.get("uid");
                if (uid == null) uid = s(p, "user_id");
                h.on(c, p, uid);
            }
        }, Object.class, Object.class, Object.class);
    }

    private void authkey(SocketIOClient c, String device, boolean resend) {
        if (device == null || device.isEmpty()) {
            send(c, "join:authkey", resend ? o("error", true, "error_description", "device_uuid가 없습니다.")
                    : o("error", false, "authkey", "", "user_id", "", "user_type", ""));
            return;
        }
        String uid = rest.chatUid(device), key = "ak" + UUID.randomUUID().toString().replace("-", "");
        rest.authKeys.put(key, uid);
        for (String room : c.getAllRooms()) if (room.startsWith("u")) c.leaveRoom(room);
        c.set("uid", uid);
        c.joinRoom("u" + uid);
        send(c, "join:authkey", o("error", false, "error_description", "", "authkey", key, "user_id", uid, "user_type", "0"));
    }

    private void created(SocketIOClient c, Room r) {
        JsonObject row = r == null ? o("error", true, "error_description", "업체를 찾을 수 없습니다.") : rest.row(r);
        row.addProperty("error", r == null);
        send(c, "join:create_room_return", row);
    }

    private Room room(JsonObject p, String uid) {
        JsonElement e = p.get("room_no");
        if (e != null && e.isJsonArray()) e = e.getAsJsonArray().size() > 0 ? e.getAsJsonArray().get(0) : null;
        try {
            Room r = e == null || e.isJsonNull() ? null : rest.rooms.get(Integer.parseInt(e.getAsString().trim()));
            return r != null && r.uid.equals(uid) ? r : null;
        } catch (NumberFormatException x) { return null; }
    }

    private JsonObject member(String uid) {
        try { return rest.members.get(Integer.parseInt(uid)); } catch (NumberFormatException e) { return null; }
    }

    private void markRead(Room r) { if (!r.msgs.isEmpty()) r.lastRead = n(r.msgs.get(r.msgs.size() - 1), "no"); }

    /** Sends new messages to every socket in the room and tells the owner's sockets that the room row changed. */
    void push(Room r, List<JsonObject> msgs) {
        for (SocketIOClient c : io.getRoomOperations("r" + r.no).getClients()) if (r.uid.equals(c.get("uid"))) markRead(r);
        io.getRoomOperations("r" + r.no).sendEvent("getMessage:message", java(arr(msgs)));
        rowChanged(r);
    }

    /** Tells the owner's sockets that the room's row changed (a new message, or the room hidden). */
    void rowChanged(Room r) {
        io.getRoomOperations("u" + r.uid).sendEvent("update:room_row", java(o("room_no", String.valueOf(r.no))));
    }

    private void send(SocketIOClient c, String ev, JsonElement data) { c.sendEvent(ev, java(data)); }

    private Object java(JsonElement e) {
        try { return jackson.readValue(e.toString(), Object.class); } catch (Exception x) { throw new IllegalStateException(x); }
    }
}
