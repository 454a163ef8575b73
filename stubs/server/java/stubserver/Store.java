/*
 * All state lives in this process and is rebuilt from the seed JSON on each start, so nothing a
 * client changes survives a restart. Seeded times are day offsets from the moment the store is
 * built, so seeded orders, joins and messages keep the same distance from now on every run.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The in-memory state of the stand-in server and the rules of every /api endpoint. */
final class Store {
    static final String BAD_PARAM = "1001", NOT_FOUND = "1002", NOT_ALLOWED = "1003", EXISTS = "1004",
            BAD_LOGIN = "1005", BAD_CODE = "1006", LOGIN_EXPIRED = "2001";

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class User { String id, phone, pwd, token = "", name, email = "", location = "", head = "", remark = ""; }

    static final class Order {
        String id, employer, state, name, phone, location, remark, type, sqm, images, appearance, acceptance,
                cash, score, comment;
        double lat, lon;
        long workerCount, days, price, created, deadline, start, startReq, endReq, commentReq;
    }

    static final class Join {
        String order, worker, remark, cash = "", employerScore = "0", employerComment = "";
        int status;
        long count, joined, confirmed, cancelled, commented;
        boolean confirm;
    }

    record Comment(String target, String author, String score, String text, long ts) {}

    static final class Msg { String id, user, order, title, content; boolean read; long ts; }

    static final class Course { String id, title, text; long study, ts; }

    private static final class Code { String code, purpose; long ts; boolean used; }

    final String base;
    final long t0 = now();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Join> joins = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final Map<String, Course> courses = new LinkedHashMap<>();
    private final List<JSONObject> urls = new ArrayList<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final JSONObject version;
    private final double cityLat, cityLon;
    private int nextId = 1;

    Store(JSONObject seed, String base) throws JSONException {
        this.base = base;
        JSONObject city = seed.optJSONObject("city");
        cityLat = city == null ? 30.27 : city.optDouble("latitude", 30.27);
        cityLon = city == null ? 120.15 : city.optDouble("longitude", 120.15);
        for (String key : new String[] {"employers", "workers"}) {
            for (JSONObject o : list(seed, key)) {
                User u = new User();
                u.id = o.getString("id");
                u.phone = o.getString("phone");
                u.pwd = o.getString("password_md5").toLowerCase(Locale.ROOT);
                u.name = o.optString("name");
                u.email = o.optString("email");
                u.location = o.optString("location");
                u.head = o.optString("head_url");
                u.remark = o.optString("remark");
                users.put(u.id, u);
            }
        }
        for (JSONObject s : list(seed, "orders")) {
            Order o = new Order();
            o.id = s.getString("id");
            o.employer = seedUser(s.getString("employer")).id;
            o.state = s.optString("state", "open");
            o.name = s.optString("name");
            o.phone = s.optString("phone");
            o.location = s.optString("location");
            o.remark = s.optString("remark");
            o.type = s.optString("worker_type");
            o.sqm = s.optString("square_metre");
            o.images = s.optString("images_url");
            o.appearance = s.optString("appearance_images_url");
            o.acceptance = s.optString("acceptance_images_url");
            o.cash = s.optString("cash");
            o.score = s.optString("score", "0");
            o.comment = s.optString("comment");
            o.lat = s.getDouble("latitude");
            o.lon = s.getDouble("longitude");
            o.workerCount = s.optLong("worker_count", 1);
            o.days = s.optLong("estimate_time", 1);
            o.price = s.optLong("square_metre_price");
            o.created = at(s, "published_days");
            o.deadline = at(s, "deadline_days");
            o.start = at(s, "start_days");
            o.startReq = at(s, "start_req_days");
            o.endReq = at(s, "end_req_days");
            o.commentReq = at(s, "comment_req_days");
            orders.put(o.id, o);
            for (JSONObject sj : list(s, "joins")) {
                Join j = new Join();
                j.order = o.id;
                j.worker = seedUser(sj.getString("worker")).id;
                j.status = sj.getInt("status");
                j.confirm = sj.optBoolean("confirm", false);
                j.count = sj.optLong("count", 1);
                j.remark = sj.optString("remark");
                j.cash = sj.optString("cash");
                j.employerScore = sj.optString("employer_score", "0");
                j.employerComment = sj.optString("employer_comment");
                j.joined = at(sj, "join_days");
                j.confirmed = at(sj, "confirm_days");
                j.cancelled = at(sj, "cancel_days");
                j.commented = at(sj, "comment_days");
                joins.add(j);
            }
        }
        for (JSONObject c : list(seed, "comments")) {
            comments.add(new Comment(seedUser(c.getString("target")).id, seedUser(c.getString("author")).id,
                    c.getString("score"), c.optString("comment"), at(c, "days")));
        }
        for (JSONObject s : list(seed, "msgs")) {
            Msg m = new Msg();
            m.id = s.getString("id");
            m.user = seedUser(s.getString("user")).id;
            m.order = s.optString("order_id");
            m.title = s.optString("title");
            m.content = s.optString("content");
            m.read = "1".equals(s.optString("read"));
            m.ts = at(s, "days");
            msgs.add(m);
        }
        for (JSONObject s : list(seed, "courses")) {
            Course c = new Course();
            c.id = s.getString("id");
            c.title = s.optString("title");
            c.text = s.optString("text");
            c.study = s.optLong("study_count");
            c.ts = at(s, "days");
            courses.put(c.id, c);
        }
        urls.addAll(list(seed, "urls"));
        version = seed.getJSONObject("app_version");
    }

    private User seedUser(String id) {
        User u = users.get(id);
        if (u == null) throw new IllegalStateException("seed refers to unknown user " + id);
        return u;
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    private long at(JSONObject o, String key) { return o.has(key) ? t0 + Math.round(o.optDouble(key) * 86400) : 0; }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long[] windows() {
        long t = now();
        return new long[] {t - t % 10, t - t % 10 - 10};
    }

    synchronized String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** Runs endpoint {@code name}; returns null for an unknown endpoint. */
    synchronized JSONObject call(String name, Map<String, String> p) throws JSONException {
        switch (name) {
            case "worker_login": return login(p);
            case "get_user_info": return userJson(auth(p), true);
            case "get_employer_info": return userJson(user(req(p, "employer_id")), false);
            case "update_user_info": return updateUser(auth(p), p);
            case "get_server_time": return new JSONObject().put("timestamp", now());
            case "employ_order": return publish(auth(p), p);
            case "get_order_detail": return orderDetail(order(p), viewer(p));
            case "get_order_list": return orderList(p, viewer(p));
            case "get_my_order_list": return myOrders(auth(p), p);
            case "worker_register": return register(p);
            case "worker_reset_password": return resetPassword(p);
            case "employ_send_verification_code": return sendCode(p);
            case "employ_get_order_workers": return orderWorkers(auth(p), p);
            case "employ_get_worker_info": return workerJson(user(req(p, "worker_id")), null, viewer(p));
            case "employ_get_worker_comments": return commentsOn(user(req(p, "worker_id")), p);
            case "employ_get_employer_comments": return commentsOn(user(req(p, "employer_id")), p);
            case "join_order": return join(auth(p), p);
            case "employ_select_workers": return selectWorkers(auth(p), p, true);
            case "employ_cancel_workers": return selectWorkers(auth(p), p, false);
            case "cancel_order": return cancelJoin(auth(p), p);
            case "employ_start_order": return startOrder(auth(p), p);
            case "employ_end_order": return endOrder(auth(p), p);
            case "comment_order": return comment(auth(p), p);
            case "get_msgs": return getMsgs(auth(p), p);
            case "read_msg": return readMsg(auth(p), p);
            case "get_url": return getUrl(p);
            case "get_learning_courses": return getCourses(p);
            case "report_learning_course": return reportCourse(p);
            case "check_app_version": return checkVersion(p);
            default: return null;
        }
    }

    // ---- parameters and lookups

    static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    static String req(Map<String, String> p, String k) {
        String v = str(p, k);
        if (v.isEmpty()) throw new ApiError(BAD_PARAM, "缺少参数 " + k);
        return v;
    }

    static double dbl(Map<String, String> p, String k, double def) {
        String v = str(p, k);
        if (v.isEmpty()) return def;
        try {
            double d = Double.parseDouble(v);
            if (!Double.isNaN(d) && !Double.isInfinite(d)) return d;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError(BAD_PARAM, "参数 " + k + " 不是数字");
    }

    static long num(Map<String, String> p, String k, long def) {
        double d = dbl(p, k, def);
        if (d != Math.rint(d)) throw new ApiError(BAD_PARAM, "参数 " + k + " 不是整数");
        return (long) d;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        long start = Math.max(0, num(p, "start", 0));
        long len = num(p, "length", 10);
        if (len <= 0) len = 10;
        int from = (int) Math.min(start, all.size());
        return all.subList(from, (int) Math.min(all.size(), from + len));
    }

    private User viewer(Map<String, String> p) {
        User u = users.get(str(p, "user_id"));
        String token = str(p, "token"), sign = str(p, "sign");
        if (u == null || u.token.isEmpty() || !u.token.equals(token)) return null;
        for (long t : windows()) if (md5(u.id + "&" + token + "&" + t).equalsIgnoreCase(sign)) return u;
        return null;
    }

    private User auth(Map<String, String> p) {
        User u = viewer(p);
        if (u == null) throw new ApiError(LOGIN_EXPIRED, "登录已过期，请重新登录");
        return u;
    }

    private User user(String id) {
        User u = users.get(id);
        if (u == null) throw new ApiError(NOT_FOUND, "用户不存在");
        return u;
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    private Order order(Map<String, String> p) {
        Order o = orders.get(req(p, "order_id"));
        if (o == null) throw new ApiError(NOT_FOUND, "订单不存在");
        return o;
    }

    private Order own(User u, Map<String, String> p) {
        Order o = order(p);
        if (!o.employer.equals(u.id)) throw new ApiError(NOT_ALLOWED, "不是您发布的订单");
        return o;
    }

    private Join joinOf(Order o, String workerId) {
        return joins.stream().filter(j -> j.order.equals(o.id) && j.worker.equals(workerId)).findFirst().orElse(null);
    }

    private List<Join> joins(Predicate<Join> f) { return joins.stream().filter(f).collect(Collectors.toList()); }

    private static boolean in(int status, int... set) { return Arrays.stream(set).anyMatch(s -> s == status); }

    private long people(Order o, int... statuses) {
        return joins(j -> j.order.equals(o.id) && in(j.status, statuses)).stream().mapToLong(j -> j.count).sum();
    }

    private void notify(String userId, String orderId, String title, String content) {
        Msg m = new Msg();
        m.id = "m" + (100 + nextId++);
        m.user = userId;
        m.order = orderId;
        m.title = title;
        m.content = content;
        m.ts = now();
        msgs.add(m);
    }

    // ---- JSON views

    String abs(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) return url == null ? "" : url;
        return base + "/" + (url.startsWith("/") ? url.substring(1) : url);
    }

    private String absList(String csv) {
        return Arrays.stream(csv == null ? new String[0] : csv.split(",")).map(String::trim)
                .filter(s -> !s.isEmpty()).map(this::abs).collect(Collectors.joining(","));
    }

    static String fmtScore(double v) {
        double r = Math.round(v * 10) / 10.0;
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    private static <T> List<T> newestFirst(List<T> list, ToLongFunction<T> ts) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        out.sort(Comparator.comparingLong(ts).reversed());
        return out;
    }

    private List<Comment> commentsOn(String id) {
        return newestFirst(comments.stream().filter(c -> c.target().equals(id)).collect(Collectors.toList()), Comment::ts);
    }

    private String avgScore(List<Comment> cs) {
        return cs.isEmpty() ? "0" : fmtScore(cs.stream().mapToDouble(c -> Double.parseDouble(c.score())).average().orElse(0));
    }

    private JSONObject userJson(User u, boolean self) throws JSONException {
        List<Join> mine = joins(j -> j.worker.equals(u.id));
        List<Order> published = orders.values().stream().filter(o -> o.employer.equals(u.id)).collect(Collectors.toList());
        List<Comment> cs = commentsOn(u.id);
        long orderCnt = self ? mine.size() : published.size();
        long succ = self ? mine.stream().filter(j -> in(j.status, 6, 10)).count()
                : published.stream().filter(o -> "ended".equals(o.state)).count();
        long succWorkers = published.stream().mapToLong(o -> people(o, 6, 10)).sum();
        JSONObject j = new JSONObject().put("id", u.id).put("name", u.name).put("phone", u.phone).put("email", u.email)
                .put("location", u.location).put("head_url", abs(u.head)).put("remark", u.remark)
                .put("score", avgScore(cs)).put("order_cnt", "" + orderCnt).put("succ_order_cnt", "" + succ)
                .put("score_cnt", "" + cs.size()).put("succ_order_worker_cnt", "" + succWorkers);
        if (self) j.put("token", u.token);
        return j;
    }

    private static String ts(long t) { return String.valueOf(t); }

    private JSONObject orderJson(Order o, User viewer) throws JSONException {
        Join mine = viewer == null ? null : joinOf(o, viewer.id);
        boolean accepted = mine != null && in(mine.status, 6, 10) && o.commentReq > 0;
        return new JSONObject().put("order_id", o.id)
                .put("order_status", mine == null ? "-1" : "" + mine.status)
                .put("order_confirm", mine != null && mine.confirm ? "true" : "false")
                .put("employer_id", o.employer).put("employer_head_url", abs(users.get(o.employer).head))
                .put("name", o.name).put("phone", o.phone).put("location", o.location)
                .put("latitude", String.valueOf(o.lat)).put("longitude", String.valueOf(o.lon))
                .put("remark", o.remark).put("worker_type", o.type).put("worker_count", "" + o.workerCount)
                .put("request_worker_count", "" + people(o, 0, 1, 5, 6, 10))
                .put("select_worker_count", "" + people(o, 1, 5, 6, 10))
                .put("waiting_worker_count", "" + people(o, 0))
                .put("square_metre", o.sqm).put("square_metre_price", "" + o.price).put("estimate_time", "" + o.days)
                .put("start_timestamp", ts(o.start)).put("join_deadline_timestamp", ts(o.deadline))
                .put("timestamp", ts(o.created)).put("start_req_timestamp", ts(o.startReq))
                .put("end_req_timestamp", ts(o.endReq))
                .put("cancel_req_timestamp", ts(mine == null ? 0 : mine.cancelled))
                .put("confirm_req_timestamp", ts(mine == null ? 0 : mine.confirmed))
                .put("comment_req_timestamp", ts(mine != null && mine.commented > 0 ? mine.commented : o.commentReq))
                .put("cash", mine != null && !mine.cash.isEmpty() ? mine.cash : o.cash)
                .put("score", o.score).put("comment", o.comment)
                .put("employer_score", mine == null ? "0" : mine.employerScore)
                .put("employer_comment", mine == null ? "" : mine.employerComment)
                .put("worker_score", accepted ? o.score : "0").put("worker_comment", accepted ? o.comment : "")
                .put("images_url", absList(o.images)).put("appearance_images_url", absList(o.appearance))
                .put("acceptance_images_url", absList(o.acceptance));
    }

    private JSONObject workerJson(User w, Join j, User viewer) throws JSONException {
        List<Join> mine = joins(x -> x.worker.equals(w.id));
        List<Comment> cs = commentsOn(w.id);
        Order o = j == null ? null : orders.get(j.order);
        String relatedTo = o != null ? o.employer : viewer != null ? viewer.id : null;
        long related = mine.stream().filter(x -> orders.get(x.order).employer.equals(relatedTo)).count();
        boolean accepted = j != null && in(j.status, 6, 10) && o.commentReq > 0;
        return new JSONObject().put("id", w.id).put("name", w.name).put("head_url", abs(w.head))
                .put("location", w.location)
                .put("remark", j != null && !j.remark.isEmpty() ? j.remark : w.remark)
                .put("score", avgScore(cs))
                .put("employer_score", j == null ? "0" : j.employerScore)
                .put("employer_comment", j == null ? "" : j.employerComment)
                .put("worker_score", accepted ? o.score : "0").put("worker_comment", accepted ? o.comment : "")
                .put("comment", accepted ? o.comment : "")
                .put("count", j == null ? 1 : j.count)
                .put("succ_order_cnt", mine.stream().filter(x -> in(x.status, 6, 10)).count())
                .put("order_cnt", mine.size()).put("relate_order_cnt", related).put("score_cnt", cs.size());
    }

    private static JSONObject pageJson(String countKey, int total, String listKey, JSONArray list) throws JSONException {
        return new JSONObject().put(countKey, total).put(listKey, list);
    }

    // ---- accounts

    private JSONObject login(Map<String, String> p) throws JSONException {
        User u = byPhone(req(p, "phone"));
        String pwd = req(p, "password");
        if (u == null) throw new ApiError(BAD_LOGIN, "该手机号未注册");
        boolean ok = false;
        for (long t : windows()) ok |= md5(u.pwd + "&" + t).equalsIgnoreCase(pwd);
        if (!ok) throw new ApiError(BAD_LOGIN, "手机号或密码错误");
        u.token = newToken();
        return userJson(u, true);
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String phone(Map<String, String> p, String key) {
        String phone = req(p, key);
        if (!phone.matches("1\\d{10}")) throw new ApiError(BAD_PARAM, "手机号格式不正确");
        return phone;
    }

    private static String pwdMd5(Map<String, String> p) {
        String pwd = req(p, "password").toLowerCase(Locale.ROOT);
        if (!pwd.matches("[0-9a-f]{32}")) throw new ApiError(BAD_PARAM, "密码格式不正确");
        return pwd;
    }

    private JSONObject sendCode(Map<String, String> p) {
        String phone = phone(p, "phone");
        String purpose = str(p, "regist");
        if (!purpose.equals("0") && !purpose.equals("1")) throw new ApiError(BAD_PARAM, "参数 regist 应为 0 或 1");
        if (purpose.equals("1") && byPhone(phone) != null) throw new ApiError(EXISTS, "该手机号已注册");
        if (purpose.equals("0") && byPhone(phone) == null) throw new ApiError(NOT_FOUND, "该手机号未注册");
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.purpose = purpose;
        c.ts = now();
        codes.put(phone, c);
        // No SMS is sent. The code is only printed to standard output and kept in codes, where
        // lastCode and useCode read it.
        System.out.println("SMS code for " + phone + ": " + c.code);
        return new JSONObject();
    }

    private void useCode(String phone, String code, String purpose) {
        Code c = codes.get(phone);
        if (c == null || c.used || !c.purpose.equals(purpose) || !c.code.equals(code) || now() - c.ts > 600) {
            throw new ApiError(BAD_CODE, "验证码错误或已过期");
        }
        c.used = true;
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        String phone = phone(p, "phone");
        String code = req(p, "verification_code");
        String pwd = pwdMd5(p);
        if (byPhone(phone) != null) throw new ApiError(EXISTS, "该手机号已注册");
        useCode(phone, code, "1");
        User u = new User();
        u.id = "w" + (100 + nextId++);
        u.phone = phone;
        u.pwd = pwd;
        u.name = str(p, "name").isEmpty() ? "工友" + phone.substring(7) : str(p, "name");
        u.head = str(p, "head_url");
        u.token = newToken();
        users.put(u.id, u);
        return userJson(u, true);
    }

    private JSONObject resetPassword(Map<String, String> p) {
        String phone = phone(p, "phone");
        String code = req(p, "verification_code");
        String pwd = pwdMd5(p);
        User u = byPhone(phone);
        if (u == null) throw new ApiError(NOT_FOUND, "该手机号未注册");
        useCode(phone, code, "0");
        u.pwd = pwd;
        return new JSONObject();
    }

    private JSONObject updateUser(User u, Map<String, String> p) {
        String name = str(p, "name"), phone = str(p, "phone"), location = str(p, "location"),
                remark = str(p, "remark"), head = str(p, "head_url");
        if ((name + phone + location + remark + head).isEmpty()) throw new ApiError(BAD_PARAM, "没有要修改的内容");
        if (!phone.isEmpty()) {
            phone(p, "phone");
            User other = byPhone(phone);
            if (other != null && other != u) throw new ApiError(EXISTS, "该手机号已被使用");
            u.phone = phone;
        }
        if (!name.isEmpty()) u.name = name;
        if (!location.isEmpty()) u.location = location;
        if (!remark.isEmpty()) u.remark = remark;
        if (!head.isEmpty()) u.head = head;
        return new JSONObject();
    }

    // ---- orders, worker side

    private JSONObject publish(User u, Map<String, String> p) throws JSONException {
        Order o = new Order();
        o.location = req(p, "location");
        o.type = req(p, "worker_type");
        o.lat = dbl(p, "latitude", Double.NaN);
        o.lon = dbl(p, "longitude", Double.NaN);
        if (Double.isNaN(o.lat) || Double.isNaN(o.lon)) throw new ApiError(BAD_PARAM, "缺少参数 latitude/longitude");
        o.workerCount = num(p, "worker_count", 0);
        if (o.workerCount < 1) throw new ApiError(BAD_PARAM, "工人数量应大于 0");
        o.deadline = num(p, "join_deadline_timestamp", 0);
        o.start = num(p, "start_timestamp", 0);
        if (o.deadline <= now()) throw new ApiError(BAD_PARAM, "报名截止时间应晚于现在");
        if (o.start <= 0) throw new ApiError(BAD_PARAM, "缺少参数 start_timestamp");
        o.days = Math.max(1, num(p, "estimate_time", 1));
        o.price = Math.max(0, num(p, "square_metre_price", 0));
        o.sqm = str(p, "square_metre").isEmpty() ? "0" : str(p, "square_metre");
        o.id = String.valueOf(2000 + nextId++);
        o.employer = u.id;
        o.state = "open";
        o.name = str(p, "name").isEmpty() ? u.name : str(p, "name");
        o.phone = str(p, "phone").isEmpty() ? u.phone : str(p, "phone");
        o.remark = str(p, "remark");
        o.images = str(p, "images_url");
        o.appearance = o.acceptance = o.cash = o.comment = "";
        o.score = "0";
        o.created = now();
        orders.put(o.id, o);
        return new JSONObject().put("order_id", o.id);
    }

    private JSONObject orderDetail(Order o, User viewer) throws JSONException {
        // A worker gets the detail only of an order joined; the app then shows its list copy with Join.
        if (viewer != null && !o.employer.equals(viewer.id) && joinOf(o, viewer.id) == null) {
            throw new ApiError(NOT_FOUND, "您未报名该订单");
        }
        JSONArray workers = new JSONArray();
        for (Join j : joins(j -> j.order.equals(o.id) && in(j.status, 0, 1, 5, 6, 10))) {
            workers.put(workerJson(users.get(j.worker), j, viewer));
        }
        return orderJson(o, viewer).put("worker_list", workers);
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JSONObject orderList(Map<String, String> p, User viewer) throws JSONException {
        String sort = str(p, "sort").isEmpty() ? "0" : str(p, "sort");
        double lat = dbl(p, "latitude", cityLat), lon = dbl(p, "longitude", cityLon);
        Map<Order, Double> dist = new HashMap<>();
        for (Order o : orders.values()) if ("open".equals(o.state)) dist.put(o, distanceKm(lat, lon, o.lat, o.lon));
        List<Order> all;
        List<Order> shown;
        if (sort.equals("0")) {
            double radius = dbl(p, "radius", 100);
            long count = num(p, "count", 100);
            all = dist.keySet().stream().filter(o -> dist.get(o) <= radius)
                    .sorted(Comparator.comparingDouble(dist::get)).collect(Collectors.toList());
            shown = all.subList(0, (int) Math.max(0, Math.min(all.size(), count)));
        } else if (sort.equals("1") || sort.equals("2")) {
            long t = now();
            Comparator<Order> by = sort.equals("1")
                    ? Comparator.comparingLong((Order o) -> o.created).reversed()
                    : Comparator.comparingLong((Order o) -> o.deadline);
            all = dist.keySet().stream().filter(o -> o.deadline > t).sorted(by.thenComparing(o -> o.id))
                    .collect(Collectors.toList());
            shown = page(all, p);
        } else {
            throw new ApiError(BAD_PARAM, "参数 sort 应为 0、1 或 2");
        }
        JSONArray list = new JSONArray();
        for (Order o : shown) list.put(orderJson(o, viewer).put("distance", String.format(Locale.US, "%.2f", dist.get(o))));
        return pageJson("total_count", all.size(), "order_list", list);
    }

    private JSONObject myOrders(User u, Map<String, String> p) throws JSONException {
        String status = str(p, "status").isEmpty() ? "-1" : str(p, "status");
        int[] set;
        switch (status) {
            case "-1": set = new int[] {0, 1, 2, 3, 4, 5, 6, 10}; break;
            case "0": set = new int[] {0, 1}; break;
            case "1": set = new int[] {5}; break;
            case "2": set = new int[] {6, 10, 2, 3, 4}; break;
            default: throw new ApiError(BAD_PARAM, "参数 status 应为 -1、0、1 或 2");
        }
        List<Join> all = newestFirst(joins(j -> j.worker.equals(u.id) && in(j.status, set)), j -> j.joined);
        JSONArray list = new JSONArray();
        for (Join j : page(all, p)) {
            Order o = orders.get(j.order);
            list.put(orderJson(o, u));
        }
        return pageJson("total_count", all.size(), "order_list", list);
    }

    private JSONObject join(User u, Map<String, String> p) {
        Order o = order(p);
        if (o.employer.equals(u.id)) throw new ApiError(NOT_ALLOWED, "不能报名自己发布的订单");
        if (!"open".equals(o.state) || o.deadline <= now()) throw new ApiError(NOT_ALLOWED, "该订单已停止报名");
        long count = num(p, "worker_count", 1);
        if (count < 1 || count > 99) throw new ApiError(BAD_PARAM, "人数应在 1 到 99 之间");
        Join j = joinOf(o, u.id);
        if (j != null && j.status != 2) throw new ApiError(EXISTS, "您已报名该订单");
        if (j == null) {
            j = new Join();
            j.order = o.id;
            j.worker = u.id;
            joins.add(j);
        }
        j.status = 0;
        j.confirm = false;
        j.count = count;
        j.remark = str(p, "remark");
        j.joined = now();
        j.cancelled = j.confirmed = 0;
        notify(o.employer, o.id, "有新的报名", u.name + " 报名了订单 " + o.id + "（" + o.type + "），共 " + count + " 人。");
        return new JSONObject();
    }

    private JSONObject cancelJoin(User u, Map<String, String> p) {
        Order o = order(p);
        Join j = joinOf(o, u.id);
        if (j == null || j.status == 2) throw new ApiError(NOT_ALLOWED, "您没有报名该订单");
        if (!in(j.status, 0, 1)) throw new ApiError(NOT_ALLOWED, "当前状态不能取消");
        j.status = 2;
        j.cancelled = now();
        notify(o.employer, o.id, "工人取消报名", u.name + " 取消了订单 " + o.id + " 的报名。");
        return new JSONObject();
    }

    // ---- orders, employer side

    private List<String> workerIds(Map<String, String> p, boolean required) {
        String raw = str(p, "worker_list");
        List<String> ids = new ArrayList<>();
        try {
            if (raw.startsWith("[") || raw.startsWith("{")) {
                JSONArray a = new JSONArray(raw.startsWith("[") ? raw : "[" + raw + "]");
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.optJSONObject(i);
                    ids.add(o != null ? o.optString("id", o.optString("worker_id")) : a.optString(i));
                }
            } else {
                for (String s : raw.split(",")) ids.add(s);
            }
        } catch (JSONException e) {
            throw new ApiError(BAD_PARAM, "参数 worker_list 格式不正确");
        }
        ids = ids.stream().map(String::trim).filter(s -> !s.isEmpty()).distinct().collect(Collectors.toList());
        if (required && ids.isEmpty()) throw new ApiError(BAD_PARAM, "缺少参数 worker_list");
        return ids;
    }

    private List<Join> joinsFor(Order o, List<String> ids, Set<Integer> allowed, String what) {
        List<Join> out = new ArrayList<>();
        for (String id : ids) {
            Join j = joinOf(o, id);
            if (j == null || !allowed.contains(j.status)) throw new ApiError(NOT_ALLOWED, "工人 " + id + " 不是" + what);
            out.add(j);
        }
        return out;
    }

    private JSONObject orderWorkers(User u, Map<String, String> p) throws JSONException {
        Order o = own(u, p);
        String type = str(p, "type").isEmpty() ? "0" : str(p, "type");
        if (!type.equals("0") && !type.equals("1")) throw new ApiError(BAD_PARAM, "参数 type 应为 0 或 1");
        List<Join> all = joins(j -> j.order.equals(o.id) && (type.equals("0") ? in(j.status, 1, 5, 6, 10) : j.status == 0));
        all.sort(Comparator.comparingLong(j -> j.joined));
        JSONArray list = new JSONArray();
        for (Join j : page(all, p)) list.put(workerJson(users.get(j.worker), j, u));
        return pageJson("total_count", all.size(), "worker_list", list);
    }

    private JSONObject selectWorkers(User u, Map<String, String> p, boolean select) {
        Order o = own(u, p);
        if (!"open".equals(o.state)) throw new ApiError(NOT_ALLOWED, "订单已开工或已结束");
        List<Join> js = joinsFor(o, workerIds(p, true), select ? Set.of(0) : Set.of(0, 1), select ? "待选工人" : "已报名工人");
        for (Join j : js) {
            j.status = select ? 1 : 3;
            if (select) {
                j.confirm = true;
                j.confirmed = now();
                notify(j.worker, o.id, "您已被雇主选中", users.get(u.id).name + " 已选中您参与订单 " + o.id + "（" + o.type + "）。");
            } else {
                notify(j.worker, o.id, "未被选中", "很遗憾，您未被选中参与订单 " + o.id + "。");
            }
        }
        return new JSONObject();
    }

    private JSONObject startOrder(User u, Map<String, String> p) {
        Order o = own(u, p);
        if (!"open".equals(o.state)) throw new ApiError(NOT_ALLOWED, "订单已开工或已结束");
        List<Join> js = joins(j -> j.order.equals(o.id));
        if (js.stream().noneMatch(j -> j.status == 1)) throw new ApiError(NOT_ALLOWED, "还没有选中的工人");
        for (Join j : js) {
            if (j.status == 1) {
                j.status = 5;
                notify(j.worker, o.id, "订单已开工", "订单 " + o.id + " 已开工。");
            } else if (j.status == 0) {
                j.status = 3;
            }
        }
        o.state = "started";
        o.startReq = now();
        return new JSONObject();
    }

    private JSONObject endOrder(User u, Map<String, String> p) {
        Order o = own(u, p);
        if (!"started".equals(o.state)) throw new ApiError(NOT_ALLOWED, "订单尚未开工或已结束");
        List<String> ids = workerIds(p, false);
        List<Join> js = ids.isEmpty() ? joins(j -> j.order.equals(o.id) && j.status == 5)
                : joinsFor(o, ids, Set.of(5), "施工中的工人");
        String cash = str(p, "cash");
        for (Join j : js) {
            j.status = 6;
            j.cash = cash;
            notify(j.worker, o.id, "订单已完工", "订单 " + o.id + " 已完工，请评价雇主。");
        }
        if (!cash.isEmpty()) o.cash = cash;
        o.endReq = now();
        if (joins(j -> j.order.equals(o.id) && j.status == 5).isEmpty()) o.state = "ended";
        return new JSONObject();
    }

    private JSONObject comment(User u, Map<String, String> p) {
        Order o = order(p);
        double s = dbl(p, "score", 0);
        if (s < 1 || s > 5) throw new ApiError(BAD_PARAM, "评分应在 1 到 5 之间");
        String score = fmtScore(s), text = str(p, "comment");
        Join mine = joinOf(o, u.id);
        if (mine != null) {
            if (mine.status == 10) throw new ApiError(EXISTS, "您已评价过该订单");
            if (mine.status != 6) throw new ApiError(NOT_ALLOWED, "订单完工后才能评价");
            mine.status = 10;
            mine.employerScore = score;
            mine.employerComment = text;
            mine.commented = now();
            comments.add(new Comment(o.employer, u.id, score, text, now()));
        } else if (o.employer.equals(u.id)) {
            List<Join> done = joins(j -> j.order.equals(o.id) && in(j.status, 6, 10));
            if (done.isEmpty()) throw new ApiError(NOT_ALLOWED, "订单完工后才能提交验收结果");
            o.score = score;
            o.comment = text;
            o.commentReq = now();
            if (!str(p, "acceptance_images_url").isEmpty()) o.acceptance = str(p, "acceptance_images_url");
            for (Join j : done) {
                comments.add(new Comment(j.worker, u.id, score, text, now()));
                notify(j.worker, o.id, "验收结果", "雇主对订单 " + o.id + " 的验收评分：" + score + "。");
            }
        } else {
            throw new ApiError(NOT_ALLOWED, "您不是该订单的工人或雇主");
        }
        return new JSONObject();
    }

    private JSONObject commentsOn(User target, Map<String, String> p) throws JSONException {
        List<Comment> all = commentsOn(target.id);
        JSONArray list = new JSONArray();
        for (Comment c : page(all, p)) {
            User a = users.get(c.author());
            list.put(new JSONObject().put("comment", c.text()).put("employer_head_url", abs(a.head))
                    .put("employer_name", a.name).put("score", c.score()).put("comment_req_timestamp", ts(c.ts())));
        }
        return pageJson("total_cnt", all.size(), "comments", list);
    }

    // ---- messages, pages, courses, version

    private JSONObject getMsgs(User u, Map<String, String> p) throws JSONException {
        List<Msg> all = newestFirst(msgs.stream().filter(m -> m.user.equals(u.id)).collect(Collectors.toList()), m -> m.ts);
        JSONArray list = new JSONArray();
        for (Msg m : page(all, p)) {
            String read = m.read ? "1" : "0";
            list.put(new JSONObject().put("id", m.id).put("order_id", m.order).put("title", m.title)
                    .put("content", m.content).put("read", read).put("iread", read).put("timestamp", ts(m.ts)));
        }
        return pageJson("total_cnt", all.size(), "msgs", list)
                .put("unread_cnt", (int) all.stream().filter(m -> !m.read).count());
    }

    private JSONObject readMsg(User u, Map<String, String> p) {
        String id = req(p, "msg_id");
        Msg m = msgs.stream().filter(x -> x.id.equals(id) && x.user.equals(u.id)).findFirst()
                .orElseThrow(() -> new ApiError(NOT_FOUND, "消息不存在"));
        m.read = true;
        return new JSONObject();
    }

    private JSONObject getUrl(Map<String, String> p) throws JSONException {
        String type = str(p, "type").isEmpty() ? "-1" : str(p, "type");
        JSONArray list = new JSONArray();
        for (JSONObject u : urls) {
            if (type.equals("-1") || type.equals(u.optString("type"))) {
                list.put(new JSONObject().put("type", u.optString("type")).put("url", u.optString("url")));
            }
        }
        if (list.length() == 0) throw new ApiError(NOT_FOUND, "没有该类型的地址");
        return new JSONObject().put("url_all", list);
    }

    private JSONObject getCourses(Map<String, String> p) throws JSONException {
        List<Course> all = newestFirst(new ArrayList<>(courses.values()), c -> c.ts);
        JSONArray list = new JSONArray();
        for (Course c : page(all, p)) {
            list.put(new JSONObject().put("course_id", c.id).put("title", c.title)
                    .put("image_url", abs("images/course-" + c.id + ".png"))
                    .put("video_url", abs("pages/course-" + c.id + ".html"))
                    .put("timestamp", ts(c.ts)).put("study_count", "" + c.study));
        }
        return pageJson("total_count", all.size(), "courses", list);
    }

    private JSONObject reportCourse(Map<String, String> p) {
        Course c = courses.get(req(p, "course_id"));
        if (c == null) throw new ApiError(NOT_FOUND, "课程不存在");
        c.study++;
        return new JSONObject();
    }

    int appVersion() { return version.optInt("version", 2); }

    private JSONObject checkVersion(Map<String, String> p) throws JSONException {
        long sent = num(p, "version", 0);
        return new JSONObject().put("new_version", appVersion() > sent).put("version", appVersion())
                .put("url", abs("files/app-" + appVersion() + ".apk"))
                .put("description", version.optString("description")).put("iforce", version.optString("iforce", "0"))
                .put("timestamp", ts(at(version, "days")));
    }

    /** Title and text of a generated page ("about.html", "course-c1.html"), or null. */
    synchronized String[] page(String name) {
        for (JSONObject u : urls) {
            if (u.optString("url").equals("pages/" + name)) return new String[] {u.optString("title"), u.optString("text")};
        }
        if (name.startsWith("course-") && name.endsWith(".html")) {
            Course c = courses.get(name.substring(7, name.length() - 5));
            if (c != null) return new String[] {c.title, c.text};
        }
        return null;
    }
}
