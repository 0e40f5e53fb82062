/*
 * Answers the live-room, coin, bill and withdrawal endpoints from Store tables and pushes room
 * events through LiveSocket, with no call out to WeChat Pay or Alipay anywhere in the file.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static stubs.server.Store.integer;
import static stubs.server.Store.str;

/**
 * Stand-in backend for live video, gold coins, bills and withdrawals: live rooms (start, stop,
 * lists, detail, audience, bullet comments, gifts and their rankings, paid rooms and replays),
 * live previews, coin packages and top-up orders, trade records, gold tickets and withdrawals,
 * whether one follows an anchor. The live hosts answer without the envelope, in the shapes of the
 * app's Rsp beans.
 *
 * The room's websocket (the detail's websocket_url) is served by {@link LiveSocket}, Java-WebSocket's
 * server on its own port: it pushes each room's bullet comments, gifts and audience changes.
 * No payment is made: top-up orders stay unpaid, and a withdrawal stays in process. Coins come from
 * the daily check-in (AccountApi's endpoint awards them through checkinGold): its dialog shows "+N金币".
 *
 * Tables: "lives" (rooms, by room_id), "liveComments", "liveTips", "livePurchases", "prevues",
 * "coinOrders", "liveSpending", "liveIncome", "withdrawals"; the catalogues "liveGifts",
 * "coinProducts", "livePromotions" are the server's own data, filled at start. Follows are ProfileApi's
 * "follows" ("me>target").
 */
public class LiveApi {

    static final int SOCKET_PORT = 2090;
    static final String LIVE_HOST = "ap.live.musicapp.example";
    static final int PAGE = 10;
    static LiveSocket socket;

    public static void register() {
        catalogue();
        socket = new LiveSocket(SOCKET_PORT);
        socket.start();

        // 开播 / 停播
        StubServer.route("/live/start/", r -> {
            JsonObject user = Store.requireUser(r);
            if (blank(r.str("title"))) throw new StubServer.Fail("请输入直播标题");
            JsonObject live = new JsonObject();
            live.addProperty("user_id", integer(user, "userId"));
            live.addProperty("title", r.str("title"));
            live.addProperty("cover", r.str("cover"));
            live.addProperty("status", 2);
            live.addProperty("live_price", 0);
            live.addProperty("replay_price", 0);
            live.addProperty("viewers", 0);
            live.addProperty("share_count", 0);
            live.addProperty("started_at", now());
            live.add("watching", new JsonArray());
            JsonObject prevue = Store.first("prevues", p -> integer(p, "user_id") == integer(user, "userId") && prevueStatus(p) == 1);
            if (prevue != null) live.addProperty("live_price", integer(prevue, "live_price"));
            Store.insert("lives", "room_id", live);
            if (prevue != null) prevue.addProperty("room_id", integer(live, "room_id"));
            live.addProperty("slug_code", "live" + integer(live, "room_id"));
            JsonObject data = new JsonObject();
            data.addProperty("slug_code", str(live, "slug_code"));
            data.addProperty("websocket_url", socketUrl(live));
            return data;
        });
        rawRoute("/live/stop/", r -> {
            JsonObject user = Store.requireUser(r);
            JsonObject live = live(r.str("slug_code"));
            if (live == null || integer(live, "user_id") != integer(user, "userId")) return raw(1, "直播不存在");
            if (integer(live, "status") == 2) {
                live.addProperty("status", 4);
                live.addProperty("ended_at", now());
                socket.send(live, 3, "直播已结束", null);
            }
            return raw(0, "");
        });

        // 直播预告：新建、修改、删除、进行中的一条、列表，他人预约
        rawRoute("/live/prevue/create/", r -> savePrevue(r, null));
        rawRoute("/live/prevue/update/", r -> savePrevue(r, Store.get("prevues", r.str("prevue_id"))));
        rawRoute("/live/prevue/delete/", r -> {
            JsonObject user = Store.userOf(r.str("sid"));
            JsonObject prevue = Store.get("prevues", r.str("prevue_id"));
            if (user == null) return raw(1, "无效的登录sid");
            if (prevue == null || integer(prevue, "user_id") != integer(user, "userId")) return raw(3, "预告不存在");
            if (prevueStatus(prevue) != 1 || remain(prevue) <= 15 * 60) return raw(5, "预告直播即将开始，无法删除");
            Store.table("prevues").remove(str(prevue, "prevue_id"));
            return raw(0, "");
        });
        rawRoute("/live/prevue/underway/", r -> {
            JsonObject me = Store.userOf(r.str("sid"));
            if (me == null && !blank(r.str("sid"))) return raw(1, "无效的登录sid");
            int userId = r.integer("user_id", 0);
            JsonObject o = raw(0, "");
            JsonObject prevue = Store.first("prevues", p -> integer(p, "user_id") == userId && prevueStatus(p) == 1);
            if (prevue != null) {
                o.add("prevue", prevueBean(prevue));
                o.addProperty("is_sub", me != null && subscribers(prevue).contains(me.get("userId")));
            }
            return o;
        });
        rawRoute("/live/prevue/list/", r -> {
            if (Store.userOf(r.str("sid")) == null && !blank(r.str("sid"))) return raw(1, "无效的登录sid");
            int page = r.integer("page", 1);
            if (page < 1) return raw(3, "页码无效");
            int userId = r.integer("user_id", 0);
            List<JsonObject> prevues = Store.where("prevues", p -> integer(p, "user_id") == userId);
            prevues.sort((a, b) -> integer(b, "prevue_id") - integer(a, "prevue_id"));
            JsonArray list = new JsonArray();
            for (JsonObject p : StubServer.page(prevues, page, PAGE)) {
                JsonObject row = prevueBean(p);
                JsonObject live = Store.get("lives", str(p, "room_id"));
                row.addProperty("watch_num", live == null ? 0 : watched(live));
                list.add(row);
            }
            JsonObject o = raw(0, "");
            o.addProperty("total_page", (prevues.size() + PAGE - 1) / PAGE);
            o.addProperty("total_lives", prevues.size());
            o.add("return_list", list);
            return o;
        });
        rawRoute("/live/prevue/", r -> {
            JsonObject user = Store.userOf(r.str("sid"));
            JsonObject prevue = Store.get("prevues", r.str("prevue_id"));
            if (user == null) return raw(1, "登录sid无效");
            if (prevue == null) return raw(3, "预告不存在");
            if (prevueStatus(prevue) != 1) return raw(5, "预告已停止预约");
            JsonArray subscribers = subscribers(prevue);
            boolean subscribe = r.path.endsWith("/subscribe/");
            if (subscribe == subscribers.contains(user.get("userId"))) return raw(6, subscribe ? "已预约" : "未预约");
            if (subscribe) subscribers.add(user.get("userId"));
            else subscribers.remove(user.get("userId"));
            return raw(0, "");
        });

        // 直播列表：热门按观看人数，最新按开播时间
        rawRoute("/live/hot/list/", r -> liveList(r, (a, b) -> watched(b) != watched(a) ? watched(b) - watched(a)
                : integer(b, "room_id") - integer(a, "room_id")));
        rawRoute("/live/list/", r -> liveList(r, (a, b) -> integer(b, "room_id") - integer(a, "room_id")));

        // 直播间
        rawRoute("/live/video/", r -> {
            if (r.path.endsWith("/delete/")) return WorksApi.deleteLive(r); // deleting one's own live video (WorksApi's)
            String[] parts = r.path.split("/");
            JsonObject live = live(parts.length > 3 ? parts[3] : null);
            String action = parts.length > 4 ? parts[4] : "";
            if (live == null) return raw(3, "直播内容已删除");
            JsonObject user = Store.userOf(r.str("sid"));
            if (user == null && !blank(r.str("sid"))) return raw(1, "无效的登录sid");
            switch (action) {
                case "detail":
                    return detail(live, user);
                case "leave":
                    return leave(live, user);
                case "keepalive":
                    return raw(0, "");
                case "tip":
                    return tip(live, user, r.integer("product_id", 0));
                case "share":
                    live.addProperty("share_count", integer(live, "share_count") + 1);
                    JsonObject shared = raw(0, "");
                    shared.addProperty("share_count", integer(live, "share_count"));
                    return shared;
                default:
                    return raw(1, "参数错误");
            }
        });

        // 弹幕：发送后经websocket推给房间里的每个人；回看时的评论列表
        rawRoute("/chat/", r -> {
            String[] parts = r.path.split("/");
            String id = parts.length > 2 ? parts[2] : "";
            if (r.path.endsWith("/message/list/")) {
                List<JsonObject> comments = Store.where("liveComments", c -> id.equals(str(c, "room_id")));
                comments.sort((a, b) -> integer(a, "id") - integer(b, "id"));
                JsonArray list = array(comments);
                JsonObject o = raw(0, "");
                o.add("return_list", list);
                return o;
            }
            JsonObject user = Store.userOf(r.str("sid"));
            if (user == null) return raw(4, "请先登录");
            JsonObject live = live(id);
            if (live == null || integer(live, "status") != 2) return raw(3, "直播已结束");
            String text = r.str("comment");
            if (blank(text)) return raw(1, "弹幕内容不能为空");
            if (text.length() > 150) return raw(1, "弹幕内容超出150字");
            JsonObject comment = new JsonObject();
            comment.addProperty("room_id", str(live, "room_id"));
            comment.addProperty("user_id", integer(user, "userId"));
            comment.addProperty("nickname", str(user, "nickName"));
            comment.addProperty("avatar", str(user, "avatar"));
            comment.addProperty("comment", text);
            Store.insert("liveComments", "id", comment);
            JsonObject extra = comment.deepCopy();
            extra.remove("comment");
            socket.send(live, 7, text, extra);
            return raw(0, "");
        });

        // 活动图标
        rawRoute("/live/act/icon/", r -> {
            JsonObject o = raw(0, "");
            JsonObject promo = Store.first("livePromotions", p -> true);
            if (promo != null) o.add("icon", promo);
            return o;
        });

        // 是否关注了主播（关注表"follows"，键"我>他"）
        StubServer.route("/app/user/like/isLike", r -> {
            JsonObject user = Store.requireUser(r);
            JsonObject data = new JsonObject();
            data.addProperty("isLike", Store.get("follows", str(user, "userId") + ">" + r.integer("userId", 0)) != null);
            return data;
        });

        // 礼物列表，打赏日榜、总榜（主播收到的礼物，按送礼人合计）
        rawRoute("/products/tip/list/", r -> {
            JsonObject o = raw(0, "");
            o.add("product_list", array(Store.where("liveGifts", g -> true)));
            return o;
        });
        StubServer.route("/app/tip/dayBillBoard", r -> ranking(r, "user", today()));
        StubServer.route("/app/tip/totalBillBoard", r -> ranking(r, "users", ""));

        // 购买观看付费直播、回放
        rawRoute("/finance/video/buy/live/", r -> buy(r, "live", 6));
        rawRoute("/finance/video/buy/replay/", r -> buy(r, "replay", 7));

        // 金币套餐、充值订单（直播间、设置、作品打赏的充值都走这里；支付宝、微信支付是替身：订单不会被支付）
        rawRoute("/products/balance/list/", r -> {
            JsonObject user = Store.userOf(r.str("sid"));
            JsonObject o = raw(0, "");
            o.addProperty("current_balance", integer(user, "fundsBalance"));
            o.add("product_list", array(Store.where("coinProducts", p -> true)));
            return o;
        });
        rawRoute("/orders/balance/create/", r -> {
            JsonObject user = Store.userOf(r.str("sid"));
            JsonObject product = Store.first("coinProducts", p -> integer(p, "amount") == r.integer("fen", -1));
            if (user == null) return raw(1, "无效的登录sid");
            if (product == null) return raw(2, "没有这个充值套餐");
            JsonObject order = new JsonObject();
            order.addProperty("user_id", integer(user, "userId"));
            order.addProperty("amount", integer(product, "amount"));
            order.addProperty("gold", integer(product, "gold"));
            order.addProperty("paid", false);
            order.addProperty("date", date(now()));
            Store.insert("coinOrders", "id", order);
            order.addProperty("order_no", "B" + integer(order, "id"));
            JsonObject o = raw(0, "");
            JsonObject data = new JsonObject();
            data.addProperty("order_no", str(order, "order_no"));
            o.add("return_data", data);
            return o;
        });
        rawRoute("/orders/payv2/", LiveApi::payOrder);

        // 交易记录：充值（已到账的）、消费、收入、提现
        rawRoute("bill.example/orders/list/", r -> bill(r, "coinOrders", "records", o -> o.get("paid").getAsBoolean(), o -> {
            JsonObject row = new JsonObject();
            row.addProperty("channel_id", integer(o, "channel_id"));
            row.addProperty("amount_yuan", String.format("%.2f", integer(o, "amount") / 100.0));
            row.addProperty("gold", integer(o, "gold"));
            row.addProperty("present", integer(o, "present"));
            row.addProperty("date", str(o, "date"));
            return row;
        }));
        rawRoute("/finance/history/", r -> bill(r, "liveSpending", "return_list", x -> true, x -> x));
        rawRoute("/finance/income/", r -> bill(r, "liveIncome", "return_list", x -> true, x -> x));
        rawRoute("/finance/withdraw/list/", r -> bill(r, "withdrawals", "return_list", x -> true, w -> {
            JsonObject row = new JsonObject();
            row.addProperty("amount", w.get("amount").getAsDouble());
            row.addProperty("created_at", str(w, "created_at"));
            row.addProperty("status", integer(w, "status"));
            row.addProperty("status_txt", "处理中");
            return row;
        }));

        // 我的金券：可提现金额，支付宝授权，提现（提现不会到账：一直处理中）
        rawRoute("/finance/withdraw/ability/", r -> {
            JsonObject user = Store.userOf(r.str("sid"));
            if (user == null) return raw(1, "无效的登录sid");
            JsonObject o = raw(0, "");
            JsonObject month = thisMonthsWithdrawal(user);
            o.addProperty("point", tickets(user));
            o.addProperty("cash", cash(user));
            o.addProperty("cert", user.has("alipayCert"));
            o.addProperty("applied", month != null);
            o.addProperty("apply_suc", month != null && integer(month, "status") == 3);
            return o;
        });
        // Alipay's account-authorization info string carries the app and partner IDs and a
        // signature (sign and sign_type); this one has only apiname and target_id, so it is
        // unsigned.
        rawRoute("/finance/alipay/authorize/sign/string/", r -> {
            JsonObject user = Store.userOf(r.str("sid"));
            if (user == null) return raw(1, "无效的登录sid");
            JsonObject o = raw(0, "");
            o.addProperty("sign_str", "apiname=com.alipay.account.auth&target_id=" + integer(user, "userId"));
            return o;
        });
        rawRoute("/xyauth/alicert/verify/", r -> {
            JsonObject user = Store.userOf(r.str("sid"));
            if (user == null) return raw(1, "无效的登录sid");
            if (blank(r.str("auth_code"))) return raw(3, "支付宝授权失败");
            if (user.has("alipayCert")) return raw(6, "已经授权过了");
            // Alipay hands the app an auth_code that a server would exchange with Alipay for the
            // user's token; here any non-blank code is stored as it is and counts as authorized.
            user.addProperty("alipayCert", r.str("auth_code"));
            return raw(0, "");
        });
        rawRoute("/finance/withdraw/", r -> {
            JsonObject user = Store.userOf(r.str("sid"));
            if (user == null) return raw(1, "无效的登录sid");
            if (!user.has("alipayCert")) return raw(2, "请先完成支付宝授权");
            if (thisMonthsWithdrawal(user) != null) return raw(4, "本月已申请过提现");
            double amount;
            try {
                amount = Double.parseDouble(String.valueOf(r.str("amount")));
            } catch (NumberFormatException e) {
                return raw(5, "提现金额格式不正确");
            }
            if (amount < 1) return raw(5, "最少提现1.00元");
            if (amount > cash(user)) return raw(3, "超出可提现金额");
            if (blank(r.str("ali_account")) || blank(r.str("real_name"))) return raw(6, "请填写支付宝账号和真实姓名");
            JsonObject w = new JsonObject();
            w.addProperty("user_id", integer(user, "userId"));
            w.addProperty("amount", amount);
            w.addProperty("ali_account", r.str("ali_account"));
            w.addProperty("real_name", r.str("real_name"));
            w.addProperty("status", 8);
            w.addProperty("month", today().substring(0, 7));
            w.addProperty("created_at", date(now()));
            Store.insert("withdrawals", "id", w);
            return raw(0, "");
        });
    }

    static final int CHECKIN_GOLD = 10;

    /** 签到送金币（签到弹窗显示"+N金币"），记作系统赠送的充值；AccountApi 的签到调用它，返回金币数。 */
    static int checkinGold(JsonObject user) {
        int gold = CHECKIN_GOLD * integer(user, "segnoCheckin");
        user.addProperty("fundsBalance", integer(user, "fundsBalance") + gold);
        JsonObject order = new JsonObject();
        order.addProperty("user_id", integer(user, "userId"));
        order.addProperty("channel_id", 4);
        order.addProperty("present", gold);
        order.addProperty("paid", true);
        order.addProperty("date", date(now()));
        Store.insert("coinOrders", "id", order);
        return gold;
    }
    /** A gold ticket (金票) of income is worth 0.1 yuan, as a coin costs 0.1 yuan. */
    static final double TICKET_YUAN = 0.1;

    /** A page (10 rows) of the user's rows of a table, newest first, as the bill lists read it. */
    static JsonObject bill(StubServer.Request r, String table, String key, Predicate<JsonObject> test,
                           java.util.function.Function<JsonObject, JsonObject> row) {
        JsonObject user = Store.userOf(r.str("sid"));
        if (user == null) return raw(1, "无效的登录sid");
        List<JsonObject> rows = Store.where(table, x -> integer(x, "user_id") == integer(user, "userId") && test.test(x));
        rows.sort((a, b) -> integer(b, "id") - integer(a, "id"));
        int page = Math.max(1, r.integer("page", 1));
        JsonArray list = new JsonArray();
        for (JsonObject x : StubServer.page(rows, page, PAGE)) {
            list.add(row.apply(x));
        }
        JsonObject o = raw(0, "");
        o.add(key, list);
        o.addProperty("pages", (rows.size() + PAGE - 1) / PAGE);
        return o;
    }

    /** Gold tickets earned (gifts received, tickets sold). */
    static int tickets(JsonObject user) {
        int sum = 0;
        for (JsonObject x : Store.where("liveIncome", x -> integer(x, "user_id") == integer(user, "userId"))) sum += integer(x, "amount");
        return sum;
    }

    /** What the tickets are worth in yuan, less what was withdrawn. */
    static double cash(JsonObject user) {
        double cash = tickets(user) * TICKET_YUAN;
        for (JsonObject w : Store.where("withdrawals", w -> integer(w, "user_id") == integer(user, "userId"))) {
            cash -= w.get("amount").getAsDouble();
        }
        return Math.round(cash * 100) / 100.0;
    }

    static JsonObject thisMonthsWithdrawal(JsonObject user) {
        return Store.first("withdrawals", w -> integer(w, "user_id") == integer(user, "userId")
                && today().substring(0, 7).equals(str(w, "month")));
    }

    /**
     * A spending of the payer and the matching income of the anchor: type 1 a gift (its comment
     * names the other side and the gift, as JSON), 4 a ticket (comment in words).
     */
    static void record(JsonObject payer, JsonObject anchor, int type, int point, String what) {
        JsonObject spent = new JsonObject();
        spent.addProperty("user_id", integer(payer, "userId"));
        spent.addProperty("consume_type", type);
        spent.addProperty("amount", -point);
        spent.addProperty("caption_amount_display", point + "金币");
        spent.addProperty("created_at", date(now()));
        JsonObject earned = new JsonObject();
        earned.addProperty("user_id", integer(anchor, "userId"));
        earned.addProperty("consume_type", type);
        earned.addProperty("amount", point);
        earned.addProperty("caption_amount_display", "+" + point + "金票");
        earned.addProperty("granted_at", date(now()));
        if (type == 1) {
            spent.addProperty("comment", comment(anchor, what));
            earned.addProperty("comment", comment(payer, what));
        } else {
            spent.addProperty("comment", "购买" + what);
            earned.addProperty("comment", str(payer, "nickName") + " 购买" + what);
        }
        Store.insert("liveSpending", "id", spent);
        Store.insert("liveIncome", "id", earned);
    }

    static String comment(JsonObject other, String gift) {
        JsonObject c = new JsonObject();
        c.addProperty("nickname", str(other, "nickName"));
        c.addProperty("unit", "1个");
        c.addProperty("product_title", gift);
        return c.toString();
    }

    /** An endpoint of the live hosts: its JSON goes out as it is, without the envelope. */
    static void rawRoute(String path, StubServer.Endpoint endpoint) {
        StubServer.route(path, r -> new StubServer.Raw(endpoint.handle(r)));
    }

    /** Creates the user's prevue, or updates it (prevue): title, cover, start date, ticket price. */
    static JsonObject savePrevue(StubServer.Request r, JsonObject prevue) {
        JsonObject user = Store.userOf(r.str("sid"));
        if (user == null) return raw(1, "无效的登录sid");
        Date start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(String.valueOf(r.str("start_date")));
        } catch (java.text.ParseException e) {
            return raw(4, "参数无效");
        }
        if (blank(r.str("title")) || r.integer("live_price", -1) < 0) return raw(4, "参数无效");
        if (start.getTime() <= System.currentTimeMillis()) return raw(4, "开播时间必须晚于当前时间");
        if (prevue == null) {
            if (Store.first("prevues", p -> integer(p, "user_id") == integer(user, "userId") && prevueStatus(p) == 1) != null) {
                return raw(5, "您已有一个直播预告");
            }
            prevue = new JsonObject();
            prevue.addProperty("user_id", integer(user, "userId"));
            prevue.addProperty("created_date", date(now()));
            prevue.add("subscribers", new JsonArray());
            Store.insert("prevues", "prevue_id", prevue);
        } else if (integer(prevue, "user_id") != integer(user, "userId")) {
            return raw(3, "预告不存在");
        } else if (prevueStatus(prevue) != 1 || remain(prevue) <= 15 * 60) {
            return raw(5, "预告直播即将开始，无法修改预告信息");
        }
        prevue.addProperty("title", r.str("title"));
        prevue.addProperty("cover", r.str("cover"));
        prevue.addProperty("start", (int) (start.getTime() / 1000));
        prevue.addProperty("live_price", r.integer("live_price", 0));
        return raw(0, "");
    }

    /** 1 waiting (until 15 minutes after its start), 2 live, 3 ended, 4 expired. */
    static int prevueStatus(JsonObject prevue) {
        JsonObject live = Store.get("lives", str(prevue, "room_id"));
        if (live != null) return integer(live, "status") == 2 ? 2 : 3;
        return remain(prevue) < -15 * 60 ? 4 : 1;
    }

    static int remain(JsonObject prevue) {
        return integer(prevue, "start") - now();
    }

    static JsonArray subscribers(JsonObject prevue) {
        return prevue.getAsJsonArray("subscribers");
    }

    static JsonObject prevueBean(JsonObject prevue) {
        JsonObject bean = new JsonObject();
        bean.addProperty("prevue_id", integer(prevue, "prevue_id"));
        bean.addProperty("title", str(prevue, "title"));
        bean.addProperty("cover", str(prevue, "cover"));
        bean.addProperty("start_date", date(integer(prevue, "start")));
        bean.addProperty("created_date", str(prevue, "created_date"));
        bean.addProperty("now", date(now()));
        bean.addProperty("remain_sec", remain(prevue));
        bean.addProperty("status", prevueStatus(prevue));
        bean.addProperty("persons", subscribers(prevue).size());
        bean.addProperty("live_price", integer(prevue, "live_price"));
        bean.addProperty("replay_price", 0);
        bean.addProperty("share_link", "http://" + LIVE_HOST + ":2080/h5/live/prevue/" + integer(prevue, "prevue_id"));
        return bean;
    }

    /** A page of rooms that are live (2) or have a replay (4). */
    static Object liveList(StubServer.Request r, java.util.Comparator<JsonObject> order) {
        List<JsonObject> lives = Store.where("lives", l -> integer(l, "status") == 2 || integer(l, "status") == 4);
        lives.sort(order);
        int page = Math.max(1, r.integer("page", 1));
        JsonArray list = new JsonArray();
        for (JsonObject live : StubServer.page(lives, page, PAGE)) {
            JsonObject anchor = Store.get("users", integer(live, "user_id"));
            JsonObject row = new JsonObject();
            row.addProperty("slug_code", str(live, "slug_code"));
            row.addProperty("status", integer(live, "status"));
            row.addProperty("title", str(live, "title"));
            row.addProperty("cover", str(live, "cover"));
            row.addProperty("live_price", integer(live, "live_price"));
            row.addProperty("replay_price", integer(live, "replay_price"));
            row.addProperty("watched_num", watched(live));
            row.addProperty("started_at", date(integer(live, "started_at")));
            row.addProperty("user_id", integer(live, "user_id"));
            row.addProperty("nickname", str(anchor, "nickName"));
            row.addProperty("avatar", str(anchor, "avatar"));
            row.addProperty("authentication", integer(anchor, "authentication"));
            list.add(row);
        }
        JsonObject o = raw(0, "");
        o.addProperty("total_page", (lives.size() + PAGE - 1) / PAGE);
        o.add("return_list", list);
        return o;
    }

    /** The room for a viewer; a logged-in viewer (or a guest) enters its audience. */
    static Object detail(JsonObject live, JsonObject user) {
        int price = integer(live, integer(live, "status") == 2 ? "live_price" : "replay_price");
        if (user == null && price > 0) return raw(4, "请先登录");
        if (integer(live, "status") == 2) enter(live, user);
        JsonObject o = raw(0, "");
        o.addProperty("can_play", price <= 0 || user != null && (owner(live, user) || bought(live, user, integer(live, "status") == 2 ? "live" : "replay")));
        o.addProperty("anchor_is_leave", false);
        o.addProperty("leave_message", "");
        if (user != null) o.add("current_user", userBean(user));
        JsonObject video = new JsonObject();
        video.addProperty("room_id", integer(live, "room_id"));
        video.addProperty("slug_code", str(live, "slug_code"));
        video.addProperty("title", str(live, "title"));
        video.addProperty("video_cover", str(live, "cover"));
        video.addProperty("share_img", str(live, "cover"));
        video.addProperty("video_status", integer(live, "status"));
        video.addProperty("live_price", integer(live, "live_price"));
        video.addProperty("replay_price", integer(live, "replay_price"));
        video.addProperty("watched_num", watched(live));
        video.addProperty("started_at", integer(live, "started_at"));
        video.addProperty("ended_at", str(live, "ended_at"));
        String base = "http://" + LIVE_HOST + ":2080/live/" + str(live, "slug_code");
        video.addProperty("living_flv_url", integer(live, "status") == 2 ? base + ".flv" : "");
        video.addProperty("living_m3u8_url", integer(live, "status") == 2 ? base + ".m3u8" : "");
        video.addProperty("playback_url", integer(live, "status") == 4 ? base + "/playback.m3u8" : "");
        video.addProperty("share_video_url", "http://" + LIVE_HOST + ":2080/h5/live/" + str(live, "slug_code"));
        video.addProperty("websocket_url", socketUrl(live));
        JsonObject anchor = userBean(Store.get("users", integer(live, "user_id")));
        video.add("user", anchor);
        o.add("video", video);
        return o;
    }

    static void enter(JsonObject live, JsonObject user) {
        JsonArray watching = live.getAsJsonArray("watching");
        if (user == null) {
            live.addProperty("guests", integer(live, "guests") + 1);
        } else if (!owner(live, user) && !watching.contains(user.get("userId"))) {
            watching.add(user.get("userId"));
            live.addProperty("viewers", integer(live, "viewers") + 1);
        } else {
            return;
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("watching_num", watched(live));
        socket.send(live, 5, (user == null ? "游客" : str(user, "nickName")) + "进入直播间", extra);
        socket.audience(live);
    }

    static Object leave(JsonObject live, JsonObject user) {
        JsonArray watching = live.getAsJsonArray("watching");
        if (user == null && integer(live, "guests") > 0) {
            live.addProperty("guests", integer(live, "guests") - 1);
        } else if (user != null && watching.remove(user.get("userId"))) {
            socket.send(live, 9, str(user, "nickName") + "离开了直播间", null);
        }
        socket.audience(live);
        JsonObject o = raw(0, "");
        o.addProperty("watched_num", watched(live));
        return o;
    }

    /** A gift: its coins move from the viewer's balance to the anchor's income. */
    static Object tip(JsonObject live, JsonObject user, int productId) {
        if (user == null) return raw(4, "请先登录");
        JsonObject gift = Store.first("liveGifts", g -> integer(g, "const_ID") == productId);
        if (gift == null) return raw(2, "礼物不存在");
        if (integer(live, "status") != 2) return raw(3, "直播已结束");
        int point = integer(gift, "point");
        if (integer(user, "fundsBalance") < point) return raw(6, "余额不足");
        user.addProperty("fundsBalance", integer(user, "fundsBalance") - point);
        JsonObject tip = new JsonObject();
        tip.addProperty("room_id", integer(live, "room_id"));
        tip.addProperty("anchor_id", integer(live, "user_id"));
        tip.addProperty("user_id", integer(user, "userId"));
        tip.addProperty("product", str(gift, "title"));
        tip.addProperty("point", point);
        tip.addProperty("day", today());
        tip.addProperty("created_at", now());
        Store.insert("liveTips", "id", tip);
        record(user, Store.get("users", integer(live, "user_id")), 1, point, str(gift, "title"));
        JsonObject extra = new JsonObject();
        extra.add("user", userBean(user));
        extra.add("product", gift);
        socket.send(live, 6, str(user, "nickName") + "送出" + str(gift, "title"), extra);
        JsonObject o = raw(0, "");
        o.addProperty("point", point);
        return o;
    }

    /** The anchor's (userId) gift givers, summed, most coins first: "user" or "users" by day. */
    static Object ranking(StubServer.Request r, String key, String day) {
        int anchor = r.integer("userId", 0);
        JsonObject me = Store.userOf(r.str("sid"));
        List<JsonObject> givers = new ArrayList<>();
        int points = 0;
        for (JsonObject tip : Store.where("liveTips", t -> integer(t, "anchor_id") == anchor && (day.isEmpty() || day.equals(str(t, "day"))))) {
            points += integer(tip, "point");
            JsonObject giver = null;
            for (JsonObject g : givers) if (integer(g, "userId") == integer(tip, "user_id")) giver = g;
            if (giver == null) {
                JsonObject u = Store.get("users", integer(tip, "user_id"));
                giver = new JsonObject();
                giver.addProperty("userId", integer(tip, "user_id"));
                giver.addProperty("nickName", str(u, "nickName"));
                giver.addProperty("avatar", str(u, "avatar"));
                giver.addProperty("authentication", integer(u, "authentication"));
                giver.addProperty("isLike", me != null && Store.get("follows", str(me, "userId") + ">" + integer(tip, "user_id")) != null);
                giver.addProperty("point", 0);
                givers.add(giver);
            }
            giver.addProperty("point", integer(giver, "point") + integer(tip, "point"));
        }
        givers.sort((a, b) -> integer(b, "point") - integer(a, "point"));
        int page = Math.max(1, r.integer("pageNo", 1));
        JsonObject data = new JsonObject();
        data.addProperty("points", points);
        data.addProperty("more", givers.size() > page * PAGE);
        data.add(key, array(StubServer.page(givers, page, PAGE)));
        return data;
    }

    /** Buys a paid live or replay with coins: 0 bought, 5 bought already, lackCode short of coins. */
    static Object buy(StubServer.Request r, String kind, int lackCode) {
        JsonObject user = Store.userOf(r.str("sid"));
        JsonObject live = live(r.str("slug_code"));
        if (user == null) return raw(1, "请先登录");
        if (live == null) return raw(3, "直播内容已删除");
        if (owner(live, user) || bought(live, user, kind)) return raw(5, "您已购买过");
        int price = integer(live, kind + "_price");
        if (integer(user, "fundsBalance") < price) return raw(lackCode, "余额不足");
        user.addProperty("fundsBalance", integer(user, "fundsBalance") - price);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("room_id", integer(live, "room_id"));
        purchase.addProperty("anchor_id", integer(live, "user_id"));
        purchase.addProperty("user_id", integer(user, "userId"));
        purchase.addProperty("kind", kind);
        purchase.addProperty("point", price);
        purchase.addProperty("created_at", now());
        Store.insert("livePurchases", "id", purchase);
        record(user, Store.get("users", integer(live, "user_id")), 4, price, ("live".equals(kind) ? "直播《" : "回放《") + str(live, "title") + "》");
        return raw(0, "");
    }

    /** The payment request for an order: channel 1 WeChat (paydata), 2 Alipay (req_str). */
    static Object payOrder(StubServer.Request r) {
        JsonObject user = Store.userOf(r.str("sid"));
        String orderNo = String.valueOf(r.str("order_no"));
        JsonObject order = Store.first("coinOrders", o -> orderNo.equals(str(o, "order_no")));
        if (user == null) return raw(1, "无效的登录sid");
        if (order == null || integer(order, "user_id") != integer(user, "userId")) return raw(2, "订单不存在");
        order.addProperty("channel", r.integer("channel", 0));
        JsonObject o = raw(0, "");
        JsonObject pay = new JsonObject();
        if (r.integer("channel", 0) == 1) {
            // WeChat Pay's app payment request needs the merchant's real app ID and partner ID,
            // plus a sign computed over the other fields; here the IDs are fixed strings and the
            // sign stays empty, so WeChat rejects the request.
            pay.addProperty("app_id", "wx-stand-in");
            pay.addProperty("partner_id", "stand-in");
            pay.addProperty("prepay_id", orderNo);
            pay.addProperty("nonce_str", String.valueOf(Store.nextId()));
            pay.addProperty("timestamp", String.valueOf(now()));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("sign", "");
        } else {
            // Alipay's order string for app payment is a signed list of order parameters; this one
            // has only out_trade_no and total_fee and no signature.
            pay.addProperty("req_str", "out_trade_no=" + orderNo + "&total_fee=" + integer(order, "amount"));
        }
        o.add("paydata", pay);
        return o;
    }

    static JsonObject userBean(JsonObject user) {
        JsonObject u = new JsonObject();
        u.addProperty("user_id", integer(user, "userId"));
        u.addProperty("nick_name", str(user, "nickName"));
        u.addProperty("avatar_thumb", str(user, "avatar"));
        u.addProperty("avatar_origin", str(user, "avatar"));
        u.addProperty("funds_balance", integer(user, "fundsBalance"));
        u.addProperty("level", integer(user, "userLevel"));
        u.addProperty("authentication", integer(user, "authentication"));
        u.addProperty("live_enable", true);
        return u;
    }

    static JsonObject live(String slug) {
        return slug == null ? null : Store.first("lives", l -> slug.equals(str(l, "slug_code")) || slug.equals(str(l, "room_id")));
    }

    static boolean owner(JsonObject live, JsonObject user) {
        return integer(live, "user_id") == integer(user, "userId");
    }

    static boolean bought(JsonObject live, JsonObject user, String kind) {
        return Store.first("livePurchases", p -> integer(p, "room_id") == integer(live, "room_id")
                && integer(p, "user_id") == integer(user, "userId") && kind.equals(str(p, "kind"))) != null;
    }

    /** Watching now while live, all who watched once it ended. */
    static int watched(JsonObject live) {
        return integer(live, "status") == 2 ? live.getAsJsonArray("watching").size() + integer(live, "guests") : integer(live, "viewers");
    }

    static String socketUrl(JsonObject live) {
        return "ws://" + LIVE_HOST + ":" + SOCKET_PORT + "/chat/" + str(live, "slug_code") + "/";
    }

    /** A reply without the envelope: {errcode, errmsg}. */
    static JsonObject raw(int errcode, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("errmsg", errmsg);
        return o;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) a.add(row);
        return a;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static String date(int seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
    }

    static String today() {
        return date(now()).substring(0, 10);
    }

    /** The server's catalogues: gifts, coin packages, the live promotion. */
    static void catalogue() {
        String[][] gifts = {{"1", "鲜花", "10", "true"}, {"2", "掌声", "20", "true"}, {"3", "咖啡", "50", "false"},
                {"4", "麦克风", "100", "false"}, {"5", "耳机", "200", "false"}, {"6", "唱片", "300", "false"},
                {"8", "吉他", "500", "false"}, {"9", "摩托", "1000", "false"}};
        for (String[] g : gifts) {
            JsonObject gift = new JsonObject();
            gift.addProperty("ID", Integer.parseInt(g[0]));
            gift.addProperty("const_ID", Integer.parseInt(g[0]));
            gift.addProperty("title", g[1]);
            gift.addProperty("description", g[1]);
            gift.addProperty("image", "");
            gift.addProperty("point", Integer.parseInt(g[2]));
            gift.addProperty("continuous", Boolean.parseBoolean(g[3]));
            gift.addProperty("is_new", false);
            Store.table("liveGifts").put(g[0], gift);
        }
        int[][] packages = {{600, 60}, {3000, 300}, {9800, 980}, {19800, 1980}};
        for (int[] p : packages) {
            JsonObject product = new JsonObject();
            product.addProperty("product_id", p[0]);
            product.addProperty("amount", p[0]);
            product.addProperty("gold", p[1]);
            product.addProperty("funds_point", p[1] + "金币");
            product.addProperty("caption_amount", p[0] / 100 + "元");
            product.addProperty("name", p[1] + "金币");
            Store.table("coinProducts").put(String.valueOf(p[0]), product);
        }
        JsonObject promo = new JsonObject();
        promo.addProperty("icon", "");
        promo.addProperty("title", "直播活动");
        promo.addProperty("url", "dev.musicapp.example:2080/h5/live/activity");
        promo.addProperty("method", "get");
        Store.table("livePromotions").put("1", promo);
    }

    /** The rooms' websocket: a client connects to /chat/{slug_code}/ and gets that room's messages. */
    static class LiveSocket extends WebSocketServer {

        LiveSocket(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
        }

        /** Sends {"body":{"type","message","extra"}} to everyone in the room. */
        void send(JsonObject live, int type, Object message, JsonElement extra) {
            JsonObject body = new JsonObject();
            body.addProperty("type", type);
            if (message instanceof Number) body.addProperty("message", (Number) message);
            else if (message != null) body.addProperty("message", message.toString());
            if (extra != null) body.add("extra", extra);
            JsonObject o = new JsonObject();
            o.add("body", body);
            String text = StubServer.GSON.toJson(o);
            String room = "/chat/" + str(live, "slug_code") + "/";
            int n = 0;
            for (WebSocket conn : connections()) {
                if (room.equals(conn.getResourceDescriptor()) && conn.isOpen()) {
                    conn.send(text);
                    n++;
                }
            }
            System.out.println("WS " + room + " x" + n + " <- " + text);
        }

        /** The room's viewer count (type 1) and its audience (type 10). */
        void audience(JsonObject live) {
            send(live, 1, watched(live), null);
            JsonArray list = new JsonArray();
            for (JsonElement id : live.getAsJsonArray("watching")) {
                JsonObject u = Store.get("users", id.getAsString());
                JsonObject w = new JsonObject();
                w.addProperty("userId", integer(u, "userId"));
                w.addProperty("nickname", str(u, "nickName"));
                w.addProperty("avatar", str(u, "avatar"));
                w.addProperty("level", integer(u, "userLevel"));
                w.addProperty("authentication", integer(u, "authentication"));
                list.add(w);
            }
            JsonObject extra = new JsonObject();
            extra.add("watching_list", list);
            send(live, 10, null, extra);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String[] parts = handshake.getResourceDescriptor().split("/");
            JsonObject live = live(parts.length > 2 ? parts[2] : null);
            if (live == null) {
                conn.close(1008, "no such room");
            } else if (integer(live, "status") != 2) {
                conn.send("{\"body\":{\"type\":3,\"message\":\"直播已结束\"}}");
            } else {
                audience(live);
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
            System.out.println("live websocket on " + getPort());
        }
    }
}
