// Stand-in for the chat SDK's backend hosts (*.chatdesk.example): see the class comment.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the chat SDK's backend hosts (api.chatdesk.example/mobileapi.php, robot.chatdesk.example and
 * test.chatdesk.example), served by StandInServer: robot answers looked up in the knowledge base of chat.json, the
 * service setup and agent list, robot and agent session statistics, FAQ, work orders, visitor records, chat file
 * uploads, and a sign-in service that checks a small account list (logins). In memory.
 * The head office answers a work order with POST /admin/work/reply (id, reply) on the api. or test. host.
 */
final class ChatDesk {
    static final Set<String> HOSTS = Set.of("api.chatdesk.example", "robot.chatdesk.example", "test.chatdesk.example");
    final JsonObject data;
    private final Map<String, JsonObject> robotSessions = new HashMap<>(), chats = new HashMap<>();
    private final Map<String, Integer> agentLoad = new HashMap<>();
    private final Map<String, JsonObject> visitors = new HashMap<>();
    private final List<JsonObject> works = new ArrayList<>(), records = new ArrayList<>(), evaluations = new ArrayList<>();
    private int seq;

    ChatDesk() {
        try (InputStream in = ChatDesk.class.getResourceAsStream("chat.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A copy of a robot session's record, which later requests don't change under the reader. */
    synchronized JsonObject robotSession(String id) {
        return robotSessions.containsKey(id) ? robotSessions.get(id).deepCopy() : null;
    }

    /** The reply body for a request to one of the chat hosts. */
    synchronized JsonObject handle(String host, String path, StandInServer.Req r) {
        if (host.startsWith("robot.")) return "search".equals(r.get("m")) ? search(r.get("q")) : ask(r.get("q"));
        if (path.equals("/admin/work/reply")) return reply(r);
        if (host.startsWith("test.")) return path.endsWith("/add_works") ? addWork(r) : workCounts(r);
        if (path.equals("/upload.php")) {
            if (!r.files.containsKey("file")) return fail("没有文件");
            return pair("fileName", "http://" + host + r.files.get("file"));
        }
        JsonObject out = new JsonObject();
        switch (r.get("action")) {
            case "getRobotBasicInfo": {
                out = data.getAsJsonObject("robot").deepCopy();
                JsonArray related = new JsonArray();
                for (JsonElement k : data.getAsJsonArray("knowledge")) related.add(pair("questionOrignal", s(k, "q")));
                out.add("relateQuestion", related);
                return out;
            }
            case "putRobotStatistics": {
                JsonObject session = robotSessions.get(r.get("id"));
                if (session != null) {
                    session.addProperty("endTime", r.get("endTime"));
                    session.addProperty("evaluate", r.get("evaluate"));
                } else if (!r.get("startTime").isEmpty()) {
                    session = record(r, "viIden", "comId", "v_id", "source", "startTime", "evaluate");
                    session.add("messages", new JsonArray());
                    robotSessions.put(s(session, "id"), session);
                } else {
                    evaluations.add(session = record(r, "viIden", "comId", "v_id", "evaluate", "actionTime"));
                }
                out.addProperty("data", s(session, "id"));
                return out;
            }
            case "saveRobotMsg": {
                JsonObject session = robotSessions.get(r.get("conversation_id"));
                if (session == null) return fail("会话不存在");
                session.getAsJsonArray("messages").add(record(r, "msg", "sender", "receiver", "event", "actionTime"));
                if (!"0".equals(r.get("event"))) session.addProperty("endTime", System.currentTimeMillis() / 1000);
                out.addProperty("data", session.getAsJsonArray("messages").size());
                return out;
            }
            case "getServiceUsers": {
                out = data.getAsJsonObject("service").deepCopy();
                int max = out.remove("max_sessions").getAsInt(), online = 0, busy = 0, free = 0;
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("agents")) {
                    JsonObject a = e.getAsJsonObject();
                    list.add(a);
                    if (!"1".equals(s(a, "online"))) continue;
                    online++;
                    int load = agentLoad.getOrDefault(s(a, "opID"), 0);
                    busy += load;
                    if (load < max) free++;
                }
                out.add("list", list);
                if (online > 0 && free == 0) out.addProperty("o_c_type", "q");
                out.addProperty("queue_count", free == 0 ? Math.max(0, busy - online * max) + 1 : 0);
                return out;
            }
            case "getUserInfo":
            case "getOPInfo": {
                for (JsonElement e : data.getAsJsonArray("agents")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    if (s(a, "openfireId").equals(r.get("openfireId")) || md5(s(a, "openfireId")).equals(r.get("md5uid"))) {
                        a.addProperty("userName", s(a, "name"));
                        return a;
                    }
                }
                return fail("客服不存在");
            }
            case "putStatistics": {
                JsonObject chat = record(r, "viIden", "comId", "v_id", "opID", "op_name", "startTime", "source");
                chats.put(s(chat, "id"), chat);
                agentLoad.merge(r.get("opID"), 1, Integer::sum);
                out.addProperty("id", s(chat, "id"));
                return out;
            }
            case "putStatisticsFirstMsg":
            case "putStatisticsEnd": {
                JsonObject chat = chats.get(r.get("id"));
                if (chat == null) return fail("会话不存在");
                for (String k : new String[]{"firstMsgTime", "end_mode", "evaluate", "endTime"}) {
                    if (!r.get(k).isEmpty()) chat.addProperty(k, r.get(k));
                }
                out.addProperty("ok", 1);
                return out;
            }
            case "serviceDelNum":
                agentLoad.computeIfPresent(r.get("opID"), (k, v) -> Math.max(0, v - 1));
                out.addProperty("ok", 1);
                out.addProperty("num", agentLoad.getOrDefault(r.get("opID"), 0));
                return out;
            case "kcxpLogin": {
                for (JsonElement e : data.getAsJsonArray("logins")) {
                    JsonObject a = e.getAsJsonObject();
                    if (!s(a, "fundid").equals(r.get("user")) || !s(a, "pwd").equals(r.get("pwd"))) continue;
                    out = a.deepCopy();
                    out.remove("pwd");
                    out.addProperty("guestid", r.get("v_id"));
                    out.addProperty("ok", 1);
                    return out;
                }
                return fail("账号或密码错误");
            }
            case "zpfLogin": {
                for (JsonElement e : data.getAsJsonArray("logins")) {
                    JsonObject a = e.getAsJsonObject();
                    if (!s(a, "fundid").equals(r.get("fundid")) || !s(a, "custid").equals(r.get("custid"))) continue;
                    out.addProperty("ok", 1);
                    return out;
                }
                return fail("账号未校验");
            }
            case "getFaqList":
                out.add("list", data.get("faq"));
                return out;
            case "recordCustom": {
                JsonObject rec = new JsonObject();
                r.p.forEach(rec::addProperty);
                records.add(rec);
                out.addProperty("ok", 1);
                return out;
            }
            case "putNewCon":
                visitor(r.get("v_id")).add("contact", record(r, "userName", "image", "callNumber", "email", "qq", "text"));
                out.addProperty("ok", 1);
                return out;
            case "putGoodsTrack":
                visitor(r.get("v_id")).getAsJsonArray("tracks")
                        .add(record(r, "goodsId", "title", "price", "inTime", "goodsViTime", "goodsViSumTime", "goodsViSum", "content"));
                out.addProperty("ok", 1);
                return out;
            case "getVisitor": // what the agents' desk shows of a visitor: contact details and goods visits
                return visitor(r.get("v_id"));
            default:
                return fail("unknown action " + r.get("action"));
        }
    }

    /** An agent session's record (putStatistics and its first-reply and end updates), or null. */
    synchronized JsonObject session(String id) {
        return chats.containsKey(id) ? chats.get(id).deepCopy() : null;
    }

    /**
     * The best match's answer: its own type (2 blocks, 4 link, 5 image article) with its data, or 1 with the text a;
     * 3: several equally good matches; none: 0 with unknownWords where the search finds related titles, else 1.
     */
    private JsonObject ask(String q) {
        List<JsonObject> best = matches(q);
        JsonObject out = new JsonObject();
        if (best.size() == 1) {
            JsonObject k = best.get(0);
            out.addProperty("ret_type", k.has("type") ? s(k, "type") : "1");
            out.add("data", k.has("data") ? k.get("data") : k.get("a"));
        } else if (best.size() > 1) {
            JsonObject d = new JsonObject();
            d.addProperty("title", "您是不是想问：");
            JsonArray list = new JsonArray();
            best.forEach(k -> list.add(s(k, "q")));
            d.add("list", list);
            out.addProperty("ret_type", "3");
            out.add("data", d);
        } else {
            // 0 sends the app on to the search for related titles; with none to find, unknownWords is the answer (1)
            out.addProperty("ret_type", search(q).getAsJsonArray("list").size() > 0 ? "0" : "1");
            out.addProperty("data", s(data.get("robot"), "unknownWords"));
        }
        return out;
    }

    /** Every entry whose title shares a word (two characters) with q, as single links (type 3). */
    private JsonObject search(String q) {
        JsonArray list = new JsonArray();
        String text = q.replaceAll("[\\s\\p{P}]", "");
        for (JsonElement el : data.getAsJsonArray("knowledge")) {
            JsonObject k = el.getAsJsonObject();
            boolean shared = false;
            for (int i = 0; i + 2 <= text.length() && !shared; i++) shared = s(k, "q").contains(text.substring(i, i + 2));
            if (!shared) continue;
            JsonObject e = pair("type", "3");
            e.addProperty("inforeturn", s(k, "a"));
            e.addProperty("infoorignal", s(k, "q"));
            list.add(e);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** The entries with the most keywords in q (the title itself counts most). */
    private List<JsonObject> matches(String q) {
        String text = q.replaceAll("[\\s\\p{P}]", "");
        List<JsonObject> found = new ArrayList<>();
        int top = 1;
        for (JsonElement e : data.getAsJsonArray("knowledge")) {
            JsonObject k = e.getAsJsonObject();
            int score = text.isEmpty() ? 0 : s(k, "q").replaceAll("\\p{P}", "").equals(text) ? 100 : 0;
            for (JsonElement w : k.getAsJsonArray("keywords")) if (text.contains(w.getAsString())) score++;
            if (score < top) continue;
            if (score > top) found.clear();
            top = Math.max(top, score);
            found.add(k);
        }
        return found;
    }

    private JsonObject addWork(StandInServer.Req r) {
        if (r.get("title").isEmpty() || r.get("content").isEmpty()) return pair("desc", "标题和内容不能为空");
        JsonObject w = record(r, "promoterID", "comID", "actionTime", "title", "content", "aid", "fromWhere", "phone", "email");
        w.addProperty("reply_time", 0);
        works.add(w);
        return pair("desc", "工单已提交，编号" + s(w, "id"));
    }

    /** The head office answers a work order (id, reply). */
    private JsonObject reply(StandInServer.Req r) {
        for (JsonObject w : works) {
            if (s(w, "id").equals(r.get("id"))) {
                w.addProperty("reply", r.get("reply"));
                w.addProperty("reply_time", System.currentTimeMillis() / 1000);
                return pair("desc", "已回复");
            }
        }
        return fail("工单不存在");
    }

    /** Replies to the promoter's work orders: "no" after time (unread), "yes" up to it. */
    private JsonObject workCounts(StandInServer.Req r) {
        long since = r.get("time").matches("\\d+") ? Long.parseLong(r.get("time")) : 0;
        int yes = 0, no = 0;
        for (JsonObject w : works) {
            long at = w.get("reply_time").getAsLong();
            if (!s(w, "promoterID").equals(r.get("promoterID")) || at == 0) continue;
            if (at > since) no++;
            else yes++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("yes", yes);
        out.addProperty("no", no);
        return out;
    }

    private JsonObject visitor(String vId) {
        return visitors.computeIfAbsent(vId, k -> {
            JsonObject v = pair("v_id", k);
            v.add("tracks", new JsonArray());
            return v;
        });
    }

    private JsonObject record(StandInServer.Req r, String... keys) {
        JsonObject o = pair("id", String.valueOf(++seq));
        for (String k : keys) o.addProperty(k, r.get(k));
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = pair("ret_type", "0");
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject pair(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static String s(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
