/*
 * Part of the server stand-in (see FishServer): money. The goods (coins, VIP, SVIP, the daily gift
 * pack, the Google Play goods), orders (core/saveOrder, core/saveGiftOrder) that stay unpaid until
 * the payment's own notice says paid (paid(), which a test calls as WeChat's or Alipay's server
 * would: nothing here pays by itself), the coins or membership granted only then; the balance
 * (core/wallet; core/userPackage is Chat's), the income (what calls, gifts and messages earn) and its
 * withdrawal to a bound WeChat (core/wechatTakeout, core/wechatAuthor binds) and the quality female guest's
 * application (core/applyLastWeekSuperUser).
 */
package fishserver;

import static fishserver.FishServer.obj;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Money {
    /** RechargeData.b: 0 coins, 4 VIP, 5 SVIP; 6 the daily gift pack, 7 Google Play's coins. */
    public static final int COINS = 0, VIP = 4, SVIP = 5, GIFT_PACK = 6, GOOGLE = 7;
    public static final int WECHAT_PAY = 11, ALIPAY = 15;
    public static final long DAY = 24 * 3600;

    /** One of the goods: id, kind, price in yuan, coins (or days of membership). */
    public static final class Goods {
        public final int id, kind, yuan, amount;

        Goods(int id, int kind, int yuan, int amount) {
            this.id = id;
            this.kind = kind;
            this.yuan = yuan;
            this.amount = amount;
        }
    }

    public static final List<Goods> GOODS = List.of(new Goods(1, COINS, 6, 60), new Goods(2, COINS, 30, 300),
            new Goods(3, COINS, 98, 980), new Goods(11, VIP, 30, 30), new Goods(12, VIP, 68, 90), new Goods(13, VIP, 128, 180),
            new Goods(21, SVIP, 68, 30), new Goods(22, SVIP, 168, 90), new Goods(23, SVIP, 298, 180),
            new Goods(31, GIFT_PACK, 6, 120), new Goods(41, GOOGLE, 1, 100));

    /** An order: unpaid until paid() hears so from the payment. */
    public static final class Order {
        public final long id, user;
        public final Goods goods;
        public final int payway;
        public boolean paid;

        Order(long id, long user, Goods goods, int payway) {
            this.id = id;
            this.user = user;
            this.goods = goods;
            this.payway = payway;
        }
    }

    private final FishServer server;
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final List<Long> applied = new ArrayList<>();
    private long nextOrder = 1000;

    Money(FishServer server) {
        this.server = server;
        server.on("core/getGoodsListV2", this::recharge);
        server.on("core/getGoodsList", this::googleGoods);
        server.on("core/saveOrder", call -> save(call, false));
        server.on("core/saveGiftOrder", call -> save(call, true));
        server.on("core/googleIAPCallBack", this::google);
        server.on("core/wallet", this::wallet);
        server.on("core/wechatTakeout", this::takeout);
        server.on("core/wechatAuthor", this::bindWeChat);
        server.on("core/applyLastWeekSuperUser", this::apply);
    }

    public synchronized List<Order> orders(long userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.user == userId) list.add(o);
        return list;
    }

    /** The payment's notice (WeChat's or Alipay's server): the order is paid; its coins or membership granted. */
    public synchronized void paid(long orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) return;
        o.paid = true;
        Accounts.Account a = server.accounts.byId(o.user);
        long now = System.currentTimeMillis() / 1000;
        if (o.goods.kind == VIP) a.vipUntil = Math.max(a.vipUntil, now) + o.goods.amount * DAY;
        else if (o.goods.kind == SVIP) a.svipUntil = Math.max(a.svipUntil, now) + o.goods.amount * DAY;
        else a.coins += o.goods.amount;
    }

    /** What a payer is charged for a call, a gift or a message: the receiver's income. */
    public synchronized void earn(Accounts.Account receiver, long coins) {
        receiver.income += coins;
    }

    /** GoodsInfo; a membership's j (a bonus, "kind:amount") and k (an icon's URL) stay empty: none here. */
    private static Map<String, Object> goodsInfo(Goods g, int status) {
        return obj("a", g.id, "b", g.yuan, "c", g.amount, "d", String.valueOf(g.yuan), "e", false, "f", 1, "g", 0,
                "h", "", "i", status, "j", g.kind == COINS ? g.amount + "金币" : "", "k", g.kind == COINS ? "元" : "");
    }

    /** RechargeInfo (RechargeData a user, b kind): a goods, b the balance, c bonus coins, d paid so far (yuan). */
    private synchronized Object recharge(Call call) throws Refused {
        Accounts.Account me = call.me();
        int kind = (int) call.number("b");
        List<Object> goods = new ArrayList<>();
        for (Goods g : GOODS) if (g.kind == kind) goods.add(goodsInfo(g, goods.size() == 1 ? 1 : 0));
        long paid = 0;
        for (Order o : orders(me.id)) if (o.paid) paid += o.goods.yuan;
        return obj("a", goods, "b", me.coins, "c", 0, "d", paid);
    }

    /** GoodList (GoodRequest a user, b count): Google Play's goods, d the store's product id. */
    private Object googleGoods(Call call) throws Refused {
        call.me();
        List<Object> goods = new ArrayList<>();
        for (Goods g : GOODS) if (g.kind == GOOGLE) goods.add(obj("a", g.id, "b", g.amount, "c", 0, "d", "coins_" + g.amount,
                "e", g.amount + "金币", "f", "", "price", "", "isSelect", false));
        return obj("a", goods);
    }

    /**
     * OrderRequest a user, b goods, c the payway (11 WeChat, 15 Alipay, else Google Play). OrderResponds /
     * OrderDetail: a the order's id, b paid at, c what the payment's SDK takes (WeChat's fields; Alipay's
     * order string), d the price, e success.
     */
    private synchronized Object save(Call call, boolean giftPack) throws Refused {
        Accounts.Account me = call.me();
        int id = (int) call.number("b");
        Goods g = GOODS.stream().filter(x -> x.id == id && (x.kind == GIFT_PACK) == giftPack).findFirst().orElse(null);
        if (g == null) throw new Refused(Accounts.REFUSED, "商品不存在");
        int payway = (int) call.number("c");
        Order o = new Order(nextOrder++, me.id, g, payway);
        orders.put(o.id, o);
        Object pay = payway == WECHAT_PAY
                ? obj("appid", "wx-fish", "noncestr", "n" + o.id, "partnerid", "fish", "prepayid", String.valueOf(o.id),
                "sign", "s" + o.id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                : "out_trade_no=" + o.id + "&total_amount=" + g.yuan + "&subject=" + g.amount;
        return obj("a", o.id, "b", 0, "c", pay, "d", g.yuan, "e", true);
    }

    /** GoogleIAPCallBack c the order: Google Play's purchase, only for an order paid. */
    private synchronized Object google(Call call) throws Refused {
        call.me();
        Order o = orders.get(call.number("c"));
        if (o == null || !o.paid) throw new Refused(Accounts.REFUSED, "订单未支付");
        return obj("a", o.goods.id + ":" + o.goods.amount);
    }

    /** Wallet: a coins, b income (diamonds), c extras, d currency, e the account. */
    private Object wallet(Call call) throws Refused {
        Accounts.Account me = call.me();
        return obj("a", me.coins, "b", me.income, "c", Map.of(), "d", "CNY", "e", String.valueOf(me.id));
    }

    /** RecommListRequest a user, b the amount: the income to a bound WeChat; refreshHello {code, msg}. */
    private synchronized Object takeout(Call call) throws Refused {
        Accounts.Account me = call.me();
        long amount = call.number("b");
        if (me.wxCode.isEmpty()) throw new Refused(Accounts.REFUSED, "请先绑定微信");
        if (amount <= 0 || amount > me.income) throw new Refused(Accounts.REFUSED, "可提现收益不足");
        me.income -= amount;
        return null;
    }

    /** bannerRequest a user, b WeChat's authorization code: binds the WeChat. */
    private synchronized Object bindWeChat(Call call) throws Refused {
        Accounts.Account me = call.me();
        if (call.text("b").isEmpty()) throw new Refused(Accounts.REFUSED, "微信授权失败");
        me.wxCode = call.text("b");
        return null;
    }

    /**
     * WomanPrivilegeInfo (Home's task page, f): a this week's, b the week's points and c the points to reach
     * (none kept here: 0 of 0), d applied for next week, e quota, f used, g the privileges.
     */
    synchronized Map<String, Object> privilege(Accounts.Account me) {
        return obj("a", false, "b", 0, "c", 0, "d", applied.contains(me.id), "e", 0, "f", 0, "g", List.of());
    }

    /** UserId a: a woman applies to be a quality female guest next week. */
    private synchronized Object apply(Call call) throws Refused {
        Accounts.Account me = call.me();
        if (me.sex != 0) throw new Refused(Accounts.REFUSED, "仅限女嘉宾申请");
        if (!applied.contains(me.id)) applied.add(me.id);
        return null;
    }
}
