package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static stubs.server.StubServer.msg;
import static stubs.server.StubServer.route;

/**
 * Stand-in backend for the store: works on sale, the cart, orders and their payment, sellers' listings.
 *
 * Tables: "store_works" (one row a work put on sale, by worksId: seller, copyright price, status),
 * "store_cart" (userId, worksId), "store_orders" (by orderNo). The works are the rows of "works"
 * (WorksApi); a user's real-name details are the row of "realname" (cert 1 under review, 2 passed)
 * and a seller's bank details the row of "seller" (status 1 under review, 2 passed), both by userId.
 *
 * Rules of the stand-in: the store's review (listing requests, real-name and seller details)
 * passes each request MIRIVEX_STORE_REVIEW_SECONDS (default 4) after it arrives, unless a listing
 * request is cancelled first. A licence costs a tenth of the copyright price a year. Payments go
 * through Alipay and WeChat Pay, which are not rebuilt: no payment ever reaches this server, so an
 * order stays unpaid ("待付款") until it times out after 30 minutes.
 */
public class ShopApi {

    static final long REVIEW_MS = 1000L * Integer.parseInt(
            System.getenv().getOrDefault("MIRIVEX_STORE_REVIEW_SECONDS", "4"));
    static final long ORDER_TIMEOUT_MS = 30 * 60 * 1000L;
    static final int PAGE = 10, BANNERS = 3;
    /** The store's genre rows: the works' tag id and name (the tags of "works"). */
    static final String[][] GENRES = {{"1", "流行"}, {"4", "民谣"}, {"2", "摇滚"}, {"5", "电子"}};
    static final java.util.Map<String, String> CONTRACTS = java.util.Map.of("agencyAgreement", "代理协议",
            "worksCopyRight", "版权合同", "worksUseRight", "使用权合同", "sellerIntro", "卖家说明");
    static final String REVIEW = "审核中", LISTED = "已上架", CANCELLED = "已取消审核", OFF = "已下架", SOLD = "已售出";
    static final String UNPAID = "待付款", TIMEOUT = "已超时", PAID = "支付成功", REFUND = "申请退款", REFUNDED = "已退款";

    public static void register() {
        Thread reviewer = new Thread(ShopApi::reviewer, "store-review");
        reviewer.setDaemon(true);
        reviewer.start();
        // the store's contract pages (ShopContractActivity, the agency agreement dialog)
        route("/h5/contract/", r -> {
            String title = CONTRACTS.get(r.path.substring("/h5/contract/".length()));
            if (title == null) throw new StubServer.Fail(404, "no such page");
            return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                    + "</h3></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        // the store home, genres and prices
        route("/app/store/works/listNew2", r -> pageWithMore(r, listed(w -> true)));
        route("/app/store/works/index2", r -> {
            JsonArray genres = new JsonArray();
            for (String[] tag : GENRES) {
                JsonObject genre = new JsonObject();
                genre.addProperty("tagId", tag[0]);
                genre.addProperty("tag", tag[1]);
                genre.add("works", toArray(first(listed(hasTag(tag[1])), PAGE)));
                genres.add(genre);
            }
            return genres;
        });
        route("/app/store/works/listByTag_2", r -> {
            String tagId = r.str("tagId");
            if (empty(tagId)) throw new StubServer.Fail(-1, "标签ID不能为空");
            String genre = null;
            for (String[] tag : GENRES) if (tag[0].equals(tagId)) genre = tag[1];
            if (genre == null) throw new StubServer.Fail(-2, "标签不存在");
            if (empty(r.str("pageNo"))) throw new StubServer.Fail(-3, "页码不能为空");
            if (parse(r.str("pageNo")) < 1) throw new StubServer.Fail(-4, "页码必须大于0");
            return pageWithMore(r, listed(hasTag(genre)));
        });
        route("/app/store/works/getPrice", r -> {
            JsonObject sale = sale(r, -1, -2);
            if (!LISTED.equals(Store.str(sale, "status"))) throw new StubServer.Fail(1, "作品没有上架");
            JsonObject data = new JsonObject();
            data.addProperty("price", yuan(Store.integer(sale, "price")));
            data.add("usePrice", usePrices(sale));
            return data;
        });
        route("/app/store/works/listSoldRecord", r -> {
            user(r);
            if (parse(r.str("pageNo")) < 1) throw new StubServer.Fail(-1, "页码无效");
            JsonObject sale = sale(r, -2, -2);
            if (!LISTED.equals(Store.str(sale, "status")) && !SOLD.equals(Store.str(sale, "status"))) {
                throw new StubServer.Fail(-3, "该作品没有上架");
            }
            JsonArray items = new JsonArray();
            for (JsonObject order : orders(o -> Store.integer(o, "worksId") == Store.integer(sale, "worksId")
                    && PAID.equals(status(o)) && Store.integer(o, "payType") == 2)) {
                JsonObject item = new JsonObject();
                item.addProperty("startDate", day(order.get("paidAt").getAsLong()));
                item.addProperty("endDate", day(order.get("paidAt").getAsLong() + Store.integer(order, "yearLimit") * 365L * 86400000L));
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });

        // the cart
        route("/app/store/cart/count", r -> count(user(r)));
        route("/app/store/cart/list", r -> {
            String userId = Store.str(user(r), "userId");
            List<JsonObject> works = new ArrayList<>();
            for (JsonObject item : Store.where("store_cart", c -> userId.equals(Store.str(c, "userId")))) {
                JsonObject sale = Store.get("store_works", Store.str(item, "worksId"));
                if (sale != null && Store.get("works", Store.str(item, "worksId")) != null) works.add(worksDto(sale));
            }
            return toArray(works);
        });
        route("/app/store/cart/add", r -> {
            JsonObject user = user(r);
            JsonObject sale = sale(r, -1, -2);
            if (!LISTED.equals(Store.str(sale, "status"))) throw new StubServer.Fail(-3, "作品没有上架");
            if (Store.str(user, "userId").equals(Store.str(sale, "userId"))) throw new StubServer.Fail(-4, "不能把自己的作品加入购物车");
            if (cartItem(user, sale) != null) throw new StubServer.Fail(-5, "作品已在购物车中");
            JsonObject item = new JsonObject();
            item.addProperty("userId", Store.str(user, "userId"));
            item.addProperty("worksId", Store.integer(sale, "worksId"));
            Store.insert("store_cart", "id", item);
            return count(user);
        });
        route("/app/store/cart/remove", r -> {
            JsonObject user = user(r);
            if (parse(r.str("worksId")) < 1) throw new StubServer.Fail(-1, "作品ID无效");
            JsonObject item = cartItem(user, Store.get("store_works", r.str("worksId")));
            if (item == null) throw new StubServer.Fail(-2, "购物车不存在该作品");
            Store.table("store_cart").remove(Store.str(item, "id"));
            return count(user);
        });

        // orders and their payment
        route("/app/store/order/payv2", r -> {
            JsonObject user = user(r);
            int channel = r.integer("payChannel", 0), type = r.integer("payType", 0), years = r.integer("yearLimit", 0);
            if (channel != 1 && channel != 2) throw new StubServer.Fail(-1, "payChannel不正确");
            if (type != 1 && type != 2) throw new StubServer.Fail(-2, "payType不正确");
            if (empty(r.str("worksId"))) throw new StubServer.Fail(-3, "worksId不正确");
            if (type == 2 && years != 1 && years != 2) throw new StubServer.Fail(-4, "使用年限只能为1，2年");
            JsonObject buyer = Store.get("realname", Store.str(user, "userId"));
            if (buyer == null) throw new StubServer.Fail(1, "需要补充个人资料");
            if (Store.integer(buyer, "cert") != 2) throw new StubServer.Fail(2, "您还没有通过实名认证");
            JsonObject sale = Store.get("store_works", r.str("worksId"));
            String status = Store.str(sale, "status");
            if (OFF.equals(status)) throw new StubServer.Fail(-10, "作品已下架");
            if (SOLD.equals(status)) throw new StubServer.Fail(-6, "作品版权已出售");
            if (!LISTED.equals(status)) throw new StubServer.Fail(-5, "作品暂未上架");
            String buyerId = Store.str(user, "userId"), worksId = Store.str(sale, "worksId");
            if (buyerId.equals(Store.str(sale, "userId"))) throw new StubServer.Fail(-7, "您不可以购买自已的作品");
            List<JsonObject> pending = orders(o -> worksId.equals(Store.str(o, "worksId")) && UNPAID.equals(status(o)));
            for (JsonObject o : pending) {
                if (buyerId.equals(Store.str(o, "buyerId"))) throw new StubServer.Fail(-11, "您购买该作品的订单尚未完成支付");
            }
            for (JsonObject o : pending) {
                if (type == 1 && Store.integer(o, "payType") == 1) throw new StubServer.Fail(-8, "有其他用户正在购买该作品版权");
            }
            int amount = type == 1 ? Store.integer(sale, "price") : licence(sale, years);
            if (channel == 1 && amount > 50000) throw new StubServer.Fail(-9, "订单金额超过5W不可使用微信进行支付");
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", "S" + Store.nextId() + System.currentTimeMillis() % 100000);
            order.addProperty("createAt", System.currentTimeMillis());
            order.addProperty("buyerId", buyerId);
            order.addProperty("sellerId", Store.str(sale, "userId"));
            order.addProperty("worksId", Store.integer(sale, "worksId"));
            order.addProperty("payChannel", channel);
            order.addProperty("payType", type);
            order.addProperty("yearLimit", type == 2 ? years : 0);
            order.addProperty("amount", amount);
            order.addProperty("status", UNPAID);
            Store.table("store_orders").put(Store.str(order, "orderNo"), order);
            return payInfo(order);
        });
        route("/app/store/order/getPayInfo", r -> {
            JsonObject order = order(r);
            String status = status(order);
            if (PAID.equals(status)) throw new StubServer.Fail(-3, "已支付");
            if (REFUND.equals(status)) throw new StubServer.Fail(-4, "您已申请退款");
            if (REFUNDED.equals(status)) throw new StubServer.Fail(-5, "订单已退款");
            if (!UNPAID.equals(status)) throw new StubServer.Fail(-6, "订单状态无法继续支付");
            return payInfo(order);
        });
        route("/app/store/order/checkPayStatus", r -> {
            if (!PAID.equals(status(order(r)))) throw new StubServer.Fail(1, "支付未成功");
            return new JsonObject();
        });
        route("/app/store/order/getInfo", r -> {
            JsonObject data = new JsonObject();
            data.add("data", record(order(r)));
            return data;
        });
        route("/app/store/order/applyRefund", r -> {
            JsonObject order = order(r);
            if (!PAID.equals(status(order))) throw new StubServer.Fail(-3, "订单状态无法完成申请退款");
            order.addProperty("status", REFUND);
            return new JsonObject();
        });
        route("/app/store/order/listMyBuy", r -> {
            String userId = Store.str(user(r), "userId");
            return records(r, orders(o -> userId.equals(Store.str(o, "buyerId"))));
        });
        route("/app/store/order/listMySell", r -> {
            String userId = Store.str(user(r), "userId");
            return records(r, orders(o -> userId.equals(Store.str(o, "sellerId"))));
        });

        // selling
        route("/app/store/read/agent", r -> {
            user(r).addProperty("isStoreAgentRead", true);
            return msg("您已同意代理协议");
        });
        route("/app/store/user/getInfo", r -> {
            JsonObject realname = Store.get("realname", Store.str(user(r), "userId"));
            if (realname == null) throw new StubServer.Fail(-1, "需要实名认证");
            JsonObject data = new JsonObject();
            data.addProperty("realnameCertStatus", Store.integer(realname, "cert"));
            return data;
        });
        route("/app/store/works/listEnableSell", r -> {
            String userId = Store.str(user(r), "userId");
            List<JsonObject> works = new ArrayList<>();
            for (JsonObject work : Store.where("works", w -> userId.equals(Store.str(w, "userId")))) {
                JsonObject sale = Store.get("store_works", Store.str(work, "worksId"));
                String status = Store.str(sale, "status");
                if (sale == null || CANCELLED.equals(status) || OFF.equals(status)) works.add(storeBean(work, sale));
            }
            return pageWithMore(r, works);
        });
        route("/app/store/works/deliver", r -> {
            JsonObject user = user(r);
            JsonElement items = r.body.get("data");
            if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) throw new StubServer.Fail(-1, "没有数据");
            if (Store.get("realname", Store.str(user, "userId")) == null) throw new StubServer.Fail(1, "您需要先进行实名认证");
            if (Store.get("seller", Store.str(user, "userId")) == null) throw new StubServer.Fail(2, "您需要先进行卖家认证");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject work = Store.get("works", Store.str(item, "worksId"));
                if (work == null || !Store.str(user, "userId").equals(Store.str(work, "userId"))) throw new StubServer.Fail(-2, "作品ID无效");
                String price = Store.str(item, "copyRight");
                if (empty(price)) throw new StubServer.Fail(-3, "作品无售价");
                if (!price.matches("[1-9][0-9]*")) throw new StubServer.Fail(-4, "作品售价只能是正整数");
                if (price.length() > 7) throw new StubServer.Fail(-5, "作品售价超出范围");
                String status = Store.str(Store.get("store_works", Store.str(work, "worksId")), "status");
                if (status != null && !CANCELLED.equals(status) && !OFF.equals(status)) throw new StubServer.Fail(-6, "作品状态不能提交审核");
                JsonObject row = new JsonObject();
                row.addProperty("worksId", Store.integer(work, "worksId"));
                row.addProperty("userId", Store.str(user, "userId"));
                row.addProperty("price", Integer.parseInt(price));
                row.addProperty("status", REVIEW);
                row.addProperty("submitAt", System.currentTimeMillis());
                rows.add(row);
            }
            for (JsonObject row : rows) Store.table("store_works").put(Store.str(row, "worksId"), row);
            JsonObject data = new JsonObject();
            data.addProperty("showCertTip", false);
            return data;
        });
        route("/app/store/works/listMy", r -> {
            String userId = Store.str(user(r), "userId");
            List<JsonObject> works = new ArrayList<>();
            for (JsonObject sale : sales(s -> userId.equals(Store.str(s, "userId")))) {
                JsonObject work = Store.get("works", Store.str(sale, "worksId"));
                if (work != null) works.add(storeBean(work, sale));
            }
            return pageWithMore(r, works);
        });
        route("/app/store/works/cancleDeliver", r -> {
            JsonObject sale = mySale(r);
            if (!REVIEW.equals(Store.str(sale, "status"))) throw new StubServer.Fail(-3, "作品不在审核中");
            sale.addProperty("status", CANCELLED);
            return msg("已取消审核");
        });
        route("/app/store/works/worksOff", r -> {
            JsonObject sale = mySale(r);
            if (!LISTED.equals(Store.str(sale, "status"))) throw new StubServer.Fail(-3, "作品不在售");
            sale.addProperty("status", OFF);
            Store.table("banners").remove("works" + Store.str(sale, "worksId"));
            Store.table("store_cart").values().removeIf(c -> Store.str(sale, "worksId").equals(Store.str(c, "worksId")));
            return msg("作品已下架");
        });
    }

    /** The user of the request's sid; a request with no sid is refused without logging anyone out. */
    static JsonObject user(StubServer.Request r) throws StubServer.Fail {
        if (empty(r.str("sid"))) throw new StubServer.Fail(-1, "请先登录");
        return Store.requireUser(r);
    }

    /** The sale row of the request's worksId: codeEmpty when it is missing, codeUnknown when no such work is on sale. */
    static JsonObject sale(StubServer.Request r, int codeEmpty, int codeUnknown) throws StubServer.Fail {
        if (empty(r.str("worksId"))) throw new StubServer.Fail(codeEmpty, "作品ID不能为空");
        JsonObject sale = Store.get("store_works", r.str("worksId"));
        if (sale == null || Store.get("works", r.str("worksId")) == null) throw new StubServer.Fail(codeUnknown, "作品不存在");
        return sale;
    }

    static JsonObject mySale(StubServer.Request r) throws StubServer.Fail {
        JsonObject user = user(r);
        if (r.integer("worksId", 0) < 1) throw new StubServer.Fail(-1, "WorksId不能为空");
        JsonObject sale = Store.get("store_works", r.str("worksId"));
        if (sale == null || !Store.str(user, "userId").equals(Store.str(sale, "userId"))) throw new StubServer.Fail(-2, "作品不存在");
        return sale;
    }

    /** The store's review: each request passes REVIEW_MS after it is first seen. */
    static void reviewer() {
        while (true) {
            long now = System.currentTimeMillis();
            for (JsonObject sale : Store.table("store_works").values()) {
                if (REVIEW.equals(Store.str(sale, "status")) && now - sale.get("submitAt").getAsLong() >= REVIEW_MS) {
                    sale.addProperty("listedAt", now);
                    sale.addProperty("status", LISTED);
                    banner(sale);
                }
            }
            review(Store.table("realname").values(), "cert", now);
            review(Store.table("seller").values(), "status", now);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The store's banner shows the works listed last (BANNERS of them): one more for this one. */
    static void banner(JsonObject sale) {
        JsonObject work = Store.get("works", Store.str(sale, "worksId"));
        if (work == null) return;
        JsonObject banner = new JsonObject();
        banner.addProperty("place", "shop");
        banner.addProperty("type", "works");
        banner.addProperty("data", Store.str(sale, "worksId"));
        banner.addProperty("id", Store.str(sale, "userId"));
        banner.addProperty("title", Store.str(work, "title"));
        banner.addProperty("pic", Store.str(work, "cover"));
        banner.addProperty("listedAt", sale.get("listedAt").getAsLong());
        Store.table("banners").put("works" + Store.str(sale, "worksId"), banner);
        List<String> keys = new ArrayList<>();
        for (String key : Store.table("banners").keySet()) if (key.startsWith("works")) keys.add(key);
        keys.sort((a, b) -> Long.compare(Store.table("banners").get(b).get("listedAt").getAsLong(),
                Store.table("banners").get(a).get("listedAt").getAsLong()));
        for (String key : keys.subList(Math.min(BANNERS, keys.size()), keys.size())) Store.table("banners").remove(key);
    }

    static void review(Iterable<JsonObject> rows, String field, long now) {
        for (JsonObject row : rows) {
            if (Store.integer(row, field) != 1) continue;
            if (!row.has("reviewFrom")) row.addProperty("reviewFrom", now);
            if (now - row.get("reviewFrom").getAsLong() >= REVIEW_MS) row.addProperty(field, 2);
        }
    }

    /** Sale rows that pass the test, newest first. */
    static List<JsonObject> sales(Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sale : Store.table("store_works").values()) {
            if (test.test(sale)) rows.add(sale);
        }
        rows.sort((a, b) -> Long.compare(b.get("submitAt").getAsLong(), a.get("submitAt").getAsLong()));
        return rows;
    }

    /** The works on sale that pass the test, as WorksDto, latest listed first. */
    static List<JsonObject> listed(Predicate<JsonObject> test) {
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject sale : sales(s -> LISTED.equals(Store.str(s, "status")))) {
            JsonObject work = Store.get("works", Store.str(sale, "worksId"));
            if (work != null && test.test(work)) works.add(worksDto(sale));
        }
        works.sort((a, b) -> Long.compare(b.get("listedAt").getAsLong(), a.get("listedAt").getAsLong()));
        return works;
    }

    static Predicate<JsonObject> hasTag(String genre) {
        return work -> (", " + Store.str(work, "tags") + ",").replace(" ", "").contains("," + genre + ",");
    }

    /** A work on sale as the app's WorksDto: the work's own fields, its seller and its prices. */
    static JsonObject worksDto(JsonObject sale) {
        JsonObject dto = Store.get("works", Store.str(sale, "worksId")).deepCopy();
        JsonObject seller = Store.get("users", Store.str(sale, "userId"));
        dto.remove("tagIds");
        dto.remove("partner");
        dto.addProperty("nickName", Store.str(seller, "nickName"));
        dto.addProperty("avatar", Store.str(seller, "avatar"));
        boolean sold = SOLD.equals(Store.str(sale, "status"));
        dto.addProperty("price", sold ? null : yuan(Store.integer(sale, "price")));
        dto.add("usePrice", usePrices(sale));
        dto.addProperty("status", Store.str(sale, "status"));
        dto.addProperty("statusName", Store.str(sale, "status"));
        dto.addProperty("btnTxt", sold ? SOLD : "购买");
        dto.addProperty("enableBuy", LISTED.equals(Store.str(sale, "status")));
        dto.addProperty("enableCopySell", LISTED.equals(Store.str(sale, "status")));
        dto.addProperty("listedAt", sale.has("listedAt") ? sale.get("listedAt").getAsLong() : 0);
        return dto;
    }

    /** A work as the app's WorkStoreBean, with its sale when it has one. */
    static JsonObject storeBean(JsonObject work, JsonObject sale) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"worksId", "title", "cover", "tags", "privacy"}) {
            if (work.has(key)) bean.add(key, work.get(key));
        }
        if (!bean.has("tags")) bean.addProperty("tags", "");
        if (sale != null) {
            bean.addProperty("price", String.format("%.2f", (double) Store.integer(sale, "price")));
            bean.addProperty("statusName", Store.str(sale, "status"));
            bean.addProperty("date", day(sale.get("submitAt").getAsLong()));
            bean.addProperty("createAt", day(sale.get("submitAt").getAsLong()));
        }
        return bean;
    }

    static JsonArray usePrices(JsonObject sale) {
        JsonArray prices = new JsonArray();
        for (int years = 1; years <= 2; years++) {
            JsonObject price = new JsonObject();
            price.addProperty("price", yuan(licence(sale, years)));
            prices.add(price);
        }
        return prices;
    }

    static int licence(JsonObject sale, int years) {
        return Math.max(1, Store.integer(sale, "price") * years / 10);
    }

    static JsonObject cartItem(JsonObject user, JsonObject sale) {
        if (sale == null) return null;
        return Store.first("store_cart", c -> Store.str(user, "userId").equals(Store.str(c, "userId"))
                && Store.str(sale, "worksId").equals(Store.str(c, "worksId")));
    }

    static JsonObject count(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("count", Store.where("store_cart", c -> Store.str(user, "userId").equals(Store.str(c, "userId"))).size());
        return data;
    }

    static JsonObject order(StubServer.Request r) throws StubServer.Fail {
        JsonObject user = user(r);
        if (empty(r.str("orderNo"))) throw new StubServer.Fail(-1, "订单号不能为空");
        JsonObject order = Store.get("store_orders", r.str("orderNo"));
        String userId = Store.str(user, "userId");
        if (order == null || !userId.equals(Store.str(order, "buyerId")) && !userId.equals(Store.str(order, "sellerId"))) {
            throw new StubServer.Fail(-2, "订单号不存在");
        }
        return order;
    }

    /** An order's status: an unpaid order times out after ORDER_TIMEOUT_MS. */
    static String status(JsonObject order) {
        if (UNPAID.equals(Store.str(order, "status"))
                && System.currentTimeMillis() - order.get("createAt").getAsLong() > ORDER_TIMEOUT_MS) {
            order.addProperty("status", TIMEOUT);
        }
        return Store.str(order, "status");
    }

    /** Orders that pass the test, newest first. */
    static List<JsonObject> orders(Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : Store.table("store_orders").values()) {
            status(order);
            if (test.test(order)) rows.add(order);
        }
        rows.sort((a, b) -> Long.compare(b.get("createAt").getAsLong(), a.get("createAt").getAsLong()));
        return rows;
    }

    /** What the payment app needs for an order: WeChat's signed request, or Alipay's order string. */
    static JsonObject payInfo(JsonObject order) {
        String orderNo = Store.str(order, "orderNo");
        String amount = String.format("%.2f", (double) Store.integer(order, "amount"));
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", orderNo);
        if (Store.integer(order, "payChannel") == 1) {
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "");
            pay.addProperty("noncestr", nonce);
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("partnerid", "store");
            pay.addProperty("prepayid", "wx" + orderNo);
            pay.addProperty("timestamp", timestamp);
            // WeChat Pay's app SDK expects the sign to be an MD5 or HMAC-SHA256 digest of the
            // sorted key=value fields plus the merchant's API key. It also expects the prepayid to
            // come from WeChat's order API. Here the prepayid is built from the order number, and
            // the sign is Java's String hashCode of orderNo, nonce, timestamp and amount, written
            // in hex. So WeChat would not accept this request.
            pay.addProperty("sign", Integer.toHexString((orderNo + nonce + timestamp + amount).hashCode()));
            JsonObject payData = new JsonObject();
            payData.addProperty("code", 0);
            payData.addProperty("info", "");
            payData.add("pay", pay);
            data.add("payData", payData);
        } else {
            JsonObject work = Store.get("works", Store.str(order, "worksId"));
            // Alipay's app payment expects an order string that carries app_id, method,
            // biz_content and an RSA signature, with its values URL-encoded. This string instead
            // puts out_trade_no, total_amount, subject and nonce at the top level, with no
            // signature and no encoding, so Alipay would not accept it.
            data.addProperty("payData", "out_trade_no=" + orderNo + "&total_amount=" + amount
                    + "&subject=" + Store.str(work, "title") + "&nonce=" + nonce);
        }
        return data;
    }

    /** An order as the app's WorkStoreBean (and the order details of getInfo). */
    static JsonObject record(JsonObject order) {
        JsonObject work = Store.get("works", Store.str(order, "worksId"));
        JsonObject bean = storeBean(work == null ? new JsonObject() : work, Store.get("store_works", Store.str(order, "worksId")));
        boolean copyright = Store.integer(order, "payType") == 1;
        bean.addProperty("worksId", Store.integer(order, "worksId"));
        bean.addProperty("orderNo", Store.str(order, "orderNo"));
        bean.addProperty("amount", yuan(Store.integer(order, "amount")));
        bean.addProperty("type", copyright ? "版权" : "使用权");
        bean.addProperty("payType", Store.integer(order, "payChannel") == 1 ? "微信" : "支付宝");
        bean.addProperty("statusName", status(order));
        bean.addProperty("ownerRealName", realName(Store.str(order, "sellerId")));
        bean.addProperty("buyerRealName", realName(Store.str(order, "buyerId")));
        bean.addProperty("client", realName(Store.str(order, "buyerId")));
        bean.addProperty("createDate", time(order.get("createAt").getAsLong()));
        bean.addProperty("date", day(order.get("createAt").getAsLong()));
        return bean;
    }

    static JsonObject records(StubServer.Request r, List<JsonObject> orders) throws StubServer.Fail {
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject order : orders) beans.add(record(order));
        return pageWithMore(r, beans);
    }

    static String realName(String userId) {
        String name = Store.str(Store.get("realname", userId), "realName");
        return name != null ? name : Store.str(Store.get("users", userId), "nickName");
    }

    static JsonArray page(StubServer.Request r, List<JsonObject> rows) throws StubServer.Fail {
        int page = parse(r.str("pageNo"));
        if (page < 1) throw new StubServer.Fail(-1, "页码无效");
        return toArray(StubServer.page(rows, page, PAGE));
    }

    static JsonObject pageWithMore(StubServer.Request r, List<JsonObject> rows) throws StubServer.Fail {
        JsonObject data = new JsonObject();
        data.add("data", page(r, rows));
        data.addProperty("more", parse(r.str("pageNo")) * PAGE < rows.size());
        return data;
    }

    static List<JsonObject> first(List<JsonObject> rows, int n) {
        return rows.subList(0, Math.min(n, rows.size()));
    }

    static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) array.add(row);
        return array;
    }

    static String yuan(int amount) {
        return String.format("%.2f元", (double) amount);
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
