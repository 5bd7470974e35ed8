/*
 * Part of the stand-in for the app's backend server (see BackendServer): the product, bank, card,
 * invest, withdraw and account calls, and the home page, notices, activities, ad and version.
 */
package com.fenvatia.waikuai.server;

import com.fenvatia.waikuai.server.BackendServer.Call;
import com.fenvatia.waikuai.server.BackendServer.Reply;
import com.fenvatia.waikuai.server.BackendServer.Req;
import com.fenvatia.waikuai.server.Store.Activity;
import com.fenvatia.waikuai.server.Store.Bank;
import com.fenvatia.waikuai.server.Store.Card;
import com.fenvatia.waikuai.server.Store.Day;
import com.fenvatia.waikuai.server.Store.Notice;
import com.fenvatia.waikuai.server.Store.Tender;
import com.fenvatia.waikuai.server.Store.Trade;
import com.fenvatia.waikuai.server.Store.User;
import com.fenvatia.waikuai.server.Store.Version;
import com.fenvatia.waikuai.util.ApiUrls;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.fenvatia.waikuai.server.BackendServer.fail;
import static com.fenvatia.waikuai.server.BackendServer.ok;
import static com.fenvatia.waikuai.server.Store.DAY;
import static com.fenvatia.waikuai.server.Store.TIME;
import static com.fenvatia.waikuai.server.Store.ZERO;
import static com.fenvatia.waikuai.server.Store.fmt;
import static com.fenvatia.waikuai.server.Store.m;
import static com.fenvatia.waikuai.server.UserCalls.auth;
import static com.fenvatia.waikuai.server.UserCalls.checkPayPassword;
import static com.fenvatia.waikuai.server.UserCalls.user;

final class MoneyCalls {

    private static final int PAGE = 10;

    private final Store s;

    MoneyCalls(Store s) {
        this.s = s;
    }

    void addTo(Map<String, Call> calls) {
        calls.put("/product/index", this::home);
        calls.put("/product/detail", this::detail);
        calls.put("/product/investList", this::investList);
        calls.put("/product/ad", r -> {
            if (s.ad == null) {
                throw fail("暂无广告");
            }
            return ok("", m("imgurl", r.base + s.ad[0], "linkurl", r.base + s.ad[1], "timeout", Integer.parseInt(s.ad[2])));
        });
        calls.put("/product/activity", this::activities);
        calls.put("/product/version", this::version);
        calls.put("/product/bankCardList", this::bankCatalogue);
        calls.put(ApiUrls.noticePath, this::notices);
        calls.put("/bank/index", r -> {
            List<Object> banks = new ArrayList<>();
            for (Bank b : s.banks) {
                banks.add(bankJson(b, r.base));
            }
            return ok("", banks);
        });
        calls.put("/bank/getCardList", this::cardList);
        calls.put("/bank/bindCard", this::bindCard);
        calls.put("/bank/unBindCard", this::unbindCard);
        calls.put("/invest/index", this::investIndex);
        calls.put("/invest/payWithBank", this::payWithBank);
        calls.put("/invest/payWithIncome", this::payWithIncome);
        calls.put("/cash/index", this::cashIndex);
        calls.put("/cash/apply", this::cashApply);
        calls.put(ApiUrls.accountPage, r -> ok("", s.accountJson(auth(s, r))));
        calls.put("/account/incomeCount", this::incomeCount);
        calls.put("/account/tradeLog", this::tradeLog);
        calls.put("/account/tenderList", this::tenderList);
        calls.put("/account/giftPacks", this::giftPacks);
    }

    // ---- product, home, notices, activities, version

    private Reply home(Req r) {
        List<Object> banners = new ArrayList<>();
        for (String[] b : s.banners) {
            banners.add(m("url", b[0].isEmpty() ? "" : r.base + b[0], "siteLogo", r.base + b[1]));
        }
        Notice n = s.notices.isEmpty() ? null : s.notices.get(0);
        return ok("", m("bannerList", banners,
                "noticeList", m("id", n == null ? "" : String.valueOf(n.id), "title", n == null ? "" : n.title)));
    }

    private Reply detail(Req r) {
        User u = s.byId(r.get("user_id"));
        int level = u == null ? 0 : s.level(u);
        Set<User> people = new HashSet<>();
        for (Tender t : s.tenders) {
            people.add(t.user);
        }
        return ok("", m("userRate", Store.LEVEL_RATE[level].doubleValue(),
                "security1", "资金由合作银行存管，专款专用", "security2", "100元起投，随存随取，当日计息",
                "security3", "收益每日发放至钱包余额", "productPeriod", "随存随取", "tenderPeople", String.valueOf(people.size()),
                "userIncome", u == null ? "0.00" : fmt(u.totalIncome),
                "productInfo", Store.PRODUCT + "年化收益率" + Store.RATE + "%，另有" + Store.FIXED_DAYS + "天定期，年化"
                        + Store.FIXED_RATE + "%；会员等级越高加息越多。",
                "productRate", Store.RATE.toPlainString(), "birthdayWish", birthdayWish(u, level), "userLevel", level,
                "lockDay", Store.FIXED_DAYS));
    }

    /** On the user's birthday (read from the ID number) the picture of the level, at least 1; else 0. */
    private static int birthdayWish(User u, int level) {
        if (u == null || u.certNo.isEmpty()) {
            return 0;
        }
        String monthDay = u.certNo.length() == 18 ? u.certNo.substring(10, 14) : u.certNo.substring(8, 12);
        return monthDay.equals(Store.today().format(java.time.format.DateTimeFormatter.ofPattern("MMdd"))) ? Math.max(1, level) : 0;
    }

    private Reply investList(Req r) {
        long lastId = r.number("last_id", 0);
        boolean past = r.number("page", 1) > Store.pages(s.tenders.size(), PAGE);
        List<Object> rows = new ArrayList<>();
        for (int i = s.tenders.size() - 1; i >= 0 && rows.size() < PAGE && !past; i--) {
            Tender t = s.tenders.get(i);
            if (lastId == 0 || t.id < lastId) {
                rows.add(m("userId", Store.maskPhone(t.user.phone), "userMoney", fmt(t.money), "userCreateTime", t.time.format(TIME)));
                lastId = t.id;
            }
        }
        return ok("", m("last_id", lastId, "totalPage", Store.pages(s.tenders.size(), PAGE), "dataList", rows));
    }

    private Reply notices(Req r) {
        User u = s.byId(r.get("user_id"));
        List<Object> rows = new ArrayList<>();
        for (Notice n : Store.page(s.notices, r.number("page", 1), PAGE)) {
            rows.add(m("id", String.valueOf(n.id), "title", n.title,
                    "previewContent", n.content.length() > 40 ? n.content.substring(0, 40) + "…" : n.content,
                    "createTime", n.time.format(DAY), "isNew", u != null && !u.readNotices.contains(n.id) ? "1" : "0"));
        }
        return ok("", m("totalPage", String.valueOf(Store.pages(s.notices.size(), PAGE)), "dataList", rows));
    }

    private Reply activities(Req r) {
        String status = r.get("status");
        List<Activity> list = new ArrayList<>();
        for (Activity a : s.activities) {
            if (status == null || status.equals(WebPages.running(a) ? "1" : "0")) {
                list.add(a);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Activity a : status != null ? list : Store.page(list, r.number("page", 1), PAGE)) {
            rows.add(m("title", a.title, "imgurl", r.base + a.image, "linkurl", r.base + "article.html?page=activity&id=" + a.id,
                    "createTime", a.start.format(DAY), "isNew", a.start.isAfter(Store.today().minusDays(7)) ? "1" : "0"));
        }
        return ok("", m("dataList", rows, "totalPage", status != null ? 1 : Store.pages(list.size(), PAGE)));
    }

    private Reply version(Req r) {
        if (!"1".equals(r.get("platform"))) {
            throw fail("不支持的平台");
        }
        String current = r.need("version");
        Version latest = s.latest();
        String status = compare(latest.version, current) <= 0 ? "0" : compare(current, latest.minVersion) < 0 ? "2" : "1";
        return ok("", m("version", latest.version, "content", latest.content,
                "package", r.base + "download/waikuai-" + latest.version + ".apk", "status", status, "hotline", Store.HOTLINE));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            throw fail("版本号不正确");
        }
    }

    // ---- banks and cards

    private static Map<String, Object> bankJson(Bank b, String base) {
        return m("bankId", b.id, "bankCode", b.code, "bankName", b.name, "bankLogo", base + b.logo,
                "singleMoney", fmt(b.single), "dayMoney", fmt(b.day), "monthMoney", fmt(b.month), "remark", b.remark);
    }

    private Reply bankCatalogue(Req r) {
        Map<String, Object> cardList = new LinkedHashMap<>(), bankList = new LinkedHashMap<>();
        for (Bank b : s.banks) {
            cardList.putAll(b.bins);
            bankList.put(b.name, bankJson(b, r.base));
        }
        Map<String, Object> catalogue = m("cardList", cardList, "bankList", bankList);
        String version = Integer.toHexString(catalogue.toString().hashCode());
        return ok("", "version".equals(r.get("type")) ? m("version", version) : catalogue);
    }

    private Reply cardList(Req r) {
        User u = auth(s, r);
        List<Object> rows = new ArrayList<>();
        for (Card c : u.cards) {
            rows.add(m("bankLogo", r.base + c.bank.logo, "bankName", c.bank.name, "remark", c.bank.remark, "bankId", c.bank.id,
                    "realName", u.realName, "bankCard", c.account.substring(0, 4) + " **** **** " + tail(c), "cardId", c.id,
                    "bindPhone", Store.maskPhone(c.phone),
                    "tradeLimit99bill", "单笔限额" + fmt(c.bank.single) + "元，单日限额" + fmt(c.bank.day) + "元",
                    "tradeLimitChinabank", "单月限额" + fmt(c.bank.month) + "元"));
        }
        return ok("", rows);
    }

    private static String tail(Card c) {
        return c.account.substring(c.account.length() - 4);
    }

    /** Without validCode: sends the binding SMS to the bank phone; with it: binds (or, with cardId, replaces) the card. */
    private Reply bindCard(Req r) {
        User u = auth(s, r);
        String account = r.need("account"), phone = r.need("phone"), cardId = r.get("cardId");
        Bank bank = s.bankOf(account);
        if (bank == null) {
            throw fail("暂不支持该银行卡");
        }
        if (!Store.isMobile(phone)) {
            throw fail("请输入银行预留手机号");
        }
        if (u.realName.isEmpty()) {
            throw fail("请先完成实名认证");
        }
        Card card = cardId == null ? null : u.card(cardId);
        if (cardId != null && card == null) {
            throw fail("银行卡不存在");
        }
        if (s.cardBound(account)) {
            throw fail("该银行卡已绑定");
        }
        String key = "card:" + u.id + ":" + account + ":" + phone;
        if (r.get("validCode") == null) {
            s.sendCode(key, phone);
            return ok("验证码已发送", null);
        }
        if (!s.takeCode(key, r.get("validCode"))) {
            throw fail("验证码错误或已过期");
        }
        if (card == null) {
            card = new Card();
            card.id = s.nextCardId();
            u.cards.add(card);
        }
        card.bank = bank;
        card.account = account;
        card.phone = phone;
        return ok(cardId != null ? "银行卡更换成功" : "银行卡绑定成功", null);
    }

    private Reply unbindCard(Req r) {
        User u = auth(s, r);
        Card card = u.card(r.need("cardId"));
        if (card == null) {
            throw fail("银行卡不存在");
        }
        checkPayPassword(u, r.get("payPassword"));
        u.cards.remove(card);
        return ok("银行卡已解绑", null);
    }

    private List<Object> cardViews(User u, String base) {
        List<Object> rows = new ArrayList<>();
        for (Card c : u.cards) {
            rows.add(m("bankLogo", base + c.bank.logo, "bankName", c.bank.name, "bindPhone", Store.maskPhone(c.phone),
                    "cardId", c.id, "cardNo", tail(c), "isSelected", rows.isEmpty() ? "1" : "0", "remark", c.bank.remark,
                    "tradeLimit", fmt(s.cardLimit(u, c))));
        }
        return rows;
    }

    // ---- invest

    private static BigDecimal amount(Req r) {
        try {
            BigDecimal money = new BigDecimal(r.need("money"));
            if (money.signum() <= 0 || money.scale() > 2) {
                throw fail("金额不正确");
            }
            return money.setScale(2, RoundingMode.UNNECESSARY);
        } catch (NumberFormatException e) {
            throw fail("金额不正确");
        }
    }

    private static int lockDay(Req r) {
        int lockDay = r.number("lockDay", 0);
        if (lockDay != 0 && lockDay != Store.FIXED_DAYS) {
            throw fail("产品不存在");
        }
        return lockDay;
    }

    private Reply investIndex(Req r) {
        User u = auth(s, r);
        int lockDay = lockDay(r);
        return ok("", m("cardList", cardViews(u, r.base), "canTradeAmount", fmt(s.canTrade(u)),
                "userRate", fmt(Store.LEVEL_RATE[s.level(u)]),
                "prompt", lockDay > 0 ? "定期" + lockDay + "天，到期前不可提现，到期后本金转入钱包余额。" : "",
                "income", m("tradeLimit", fmt(u.income.min(s.canTrade(u))), "remark", fmt(u.income) + "元")));
    }

    /** Without payPassword and validCode: sends the payment SMS; with them: buys with the card. */
    private Reply payWithBank(Req r) {
        User u = auth(s, r);
        Card card = u.card(r.need("cardId"));
        if (card == null) {
            throw fail("银行卡不存在");
        }
        int lockDay = lockDay(r);
        BigDecimal money = amount(r), limit = s.cardLimit(u, card);
        if (money.compareTo(Store.CARD_MIN) < 0) {
            throw fail("银行卡购买" + fmt(Store.CARD_MIN) + "元起");
        }
        if (money.compareTo(limit) > 0) {
            throw fail("该卡本次最多可购买" + fmt(limit) + "元");
        }
        String key = "pay:" + u.id + ":" + card.id + ":" + fmt(money) + ":" + lockDay;
        if (r.get("payPassword") == null && r.get("validCode") == null) {
            s.sendCode(key, card.phone);
            return ok("验证码已发送", null);
        }
        checkPayPassword(u, r.get("payPassword"));
        if (!s.takeCode(key, r.get("validCode"))) {
            throw fail("验证码错误或已过期");
        }
        invest(u, money, lockDay, card.bank.name, card.bank.logo, card.id);
        if (u.inviter != null) {
            BigDecimal reward = money.multiply(Store.INVITE_REWARD_RATE).setScale(2, RoundingMode.DOWN);
            User inviter = s.settle(u.inviter);
            inviter.income = inviter.income.add(reward);
            inviter.rewards = inviter.rewards.add(reward);
            inviter.rewardsByDay.merge(Store.today(), reward, BigDecimal::add);
            inviter.rewardsByFriend.merge(u.id, reward, BigDecimal::add);
        }
        return ok("购买成功", null);
    }

    private Reply payWithIncome(Req r) {
        User u = auth(s, r);
        BigDecimal money = amount(r);
        if (money.compareTo(Store.BALANCE_MIN) < 0) {
            throw fail("余额购买" + fmt(Store.BALANCE_MIN) + "元起");
        }
        if (money.compareTo(u.income.min(s.canTrade(u))) > 0) {
            throw fail("钱包余额不足");
        }
        checkPayPassword(u, r.get("payPassword"));
        u.income = u.income.subtract(money);
        invest(u, money, 0, "账户余额", "img/bank/balance.png", null);
        return ok("购买成功", null);
    }

    private void invest(User u, BigDecimal money, int lockDay, String bankName, String bankLogo, String cardId) {
        Tender t = new Tender();
        t.id = s.nextTenderId();
        t.user = u;
        t.money = money;
        t.lockDay = lockDay;
        t.rate = lockDay > 0 ? Store.FIXED_RATE : Store.RATE;
        t.addRate = Store.LEVEL_RATE[s.level(u)];
        t.time = Store.now();
        t.title = lockDay > 0 ? "定期" + lockDay + "天" : Store.PRODUCT;
        t.contractNo = s.nextNo("HT");
        s.tenders.add(t);
        if (lockDay == 0) {
            u.active = u.active.add(money);
        }
        u.invested = true;
        Trade trade = trade(u, "1", "购买" + t.title, money, bankName, bankLogo, cardId);
        trade.status = "1";
        trade.done = trade.time;
        trade.remark = "合同编号" + t.contractNo;
        Store.reach(u, "invest", true);
    }

    private Trade trade(User u, String type, String name, BigDecimal money, String bankName, String bankLogo, String cardId) {
        Trade t = new Trade();
        t.type = type;
        t.name = name;
        t.money = money;
        t.bankName = bankName;
        t.bankLogo = bankLogo;
        t.cardId = cardId;
        t.time = Store.now();
        t.no = s.nextNo("T");
        u.trades.add(0, t);
        return t;
    }

    // ---- withdraw

    private static int cashCount(User u, boolean month) {
        int n = 0;
        LocalDate today = Store.today();
        for (Trade t : u.trades) {
            LocalDate d = t.time.toLocalDate();
            n += t.type.equals("2") && (month ? d.withDayOfMonth(1).equals(today.withDayOfMonth(1)) : d.equals(today)) ? 1 : 0;
        }
        return n;
    }

    private Reply cashIndex(Req r) {
        User u = auth(s, r);
        return ok("", m("cardList", cardViews(u, r.base), "canCashMoney", fmt(u.income.add(u.active)),
                "canCashTimes", String.valueOf(Math.max(0, Store.CASH_TIMES_A_DAY - cashCount(u, false))),
                "freeCashTimes", String.valueOf(Math.max(0, Store.FREE_TIMES_A_MONTH - cashCount(u, true))),
                "feeRate", Store.FEE_RATE.toPlainString()));
    }

    private Reply cashApply(Req r) {
        User u = auth(s, r);
        Card card = u.card(r.need("cardId"));
        if (card == null) {
            throw fail("银行卡不存在");
        }
        BigDecimal money = amount(r);
        if (money.compareTo(Store.CASH_MIN) < 0) {
            throw fail("最低提现" + fmt(Store.CASH_MIN) + "元");
        }
        if (money.compareTo(u.income.add(u.active)) > 0) {
            throw fail("可提现金额不足");
        }
        if (cashCount(u, false) >= Store.CASH_TIMES_A_DAY) {
            throw fail("您今天提现次数已达" + Store.CASH_TIMES_A_DAY + "次");
        }
        checkPayPassword(u, r.get("payPassword"));
        if (!s.takeCode(u.phone + ":cashCode", r.get("cashCode"))) {
            throw fail("验证码错误或已过期");
        }
        BigDecimal fee = cashCount(u, true) < Store.FREE_TIMES_A_MONTH ? ZERO
                : money.multiply(Store.FEE_RATE).max(Store.FEE_MIN).min(Store.FEE_MAX).min(money).setScale(2, RoundingMode.HALF_UP);
        BigDecimal fromIncome = money.min(u.income);
        u.income = u.income.subtract(fromIncome);
        u.active = u.active.subtract(money.subtract(fromIncome));
        Trade t = trade(u, "2", "提现", money, card.bank.name, card.bank.logo, card.id);
        t.status = "0";
        t.fee = fee;
        t.remark = "实际到账" + fmt(money.subtract(fee)) + "元";
        return ok("提现申请已提交，预计" + Store.CASH_HOURS + "小时内到账", null);
    }

    // ---- account lists

    private Reply incomeCount(Req r) {
        User u = user(s, r);
        int days = Math.min(90, Math.max(1, r.number("days", 15)));
        List<Object> rows = new ArrayList<>();
        BigDecimal max = ZERO, total = ZERO;
        for (Day d : u.days) {
            if (!d.date.isBefore(Store.today().minusDays(days))) {
                rows.add(m("activeIncome", fmt(d.active), "date", d.date.format(DAY), "expIncome", fmt(d.exp),
                        "rewardIncome", fmt(d.reward), "totalIncome", fmt(d.total), "userRate", fmt(d.userRate)));
                max = max.max(d.total);
                total = total.add(d.total);
            }
        }
        return ok("", m("maxIncome", fmt(max), "totalIncome", fmt(total), "dataList", rows));
    }

    private Reply tradeLog(Req r) {
        User u = user(s, r);
        String type = r.get("tradeType") == null ? "0" : r.get("tradeType");
        List<Trade> list = new ArrayList<>();
        for (Trade t : u.trades) {
            if (type.equals("0") || type.equals(t.type)) {
                list.add(t);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Trade t : Store.page(list, r.number("page", 1), PAGE)) {
            rows.add(m("tradeName", t.name, "tradeType", t.type, "tradeTime", t.time.format(TIME),
                    "tradeStatusName", t.status.equals("1") ? "成功" : t.status.equals("0") ? "处理中" : "失败",
                    "tradeMoney", fmt(t.money), "tradeStatus", t.status,
                    "tradeInfo", m("bankLogo", r.base + t.bankLogo, "bankName", t.bankName,
                            "finishTime", t.done == null ? "" : t.done.format(TIME), "tradeFee", fmt(t.fee), "tradeNo", t.no,
                            "remark", t.remark)));
        }
        return ok("", m("dataList", rows, "totalPage", Store.pages(list.size(), PAGE)));
    }

    private Reply tenderList(Req r) {
        User u = user(s, r);
        List<Tender> list = new ArrayList<>();
        for (Tender t : s.tenders) {
            if (t.user == u) {
                list.add(0, t);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Tender t : Store.page(list, r.number("page", 1), PAGE)) {
            rows.add(m("id", String.valueOf(t.id), "contractNo", t.contractNo, "account", fmt(t.money), "title", t.title,
                    "date", t.time.format(DAY)));
        }
        return ok("", m("totalPage", Store.pages(list.size(), PAGE), "dataList", rows));
    }

    private Reply giftPacks(Req r) {
        User u = user(s, r);
        List<User> friends = new ArrayList<>();
        for (User f : s.users) {
            if (f.inviter == u) {
                friends.add(0, f);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (User f : Store.page(friends, r.number("page", 1), PAGE)) {
            rows.add(m("userName", Store.maskPhone(f.phone), "userCreatetime", f.created.format(TIME),
                    "rewardAccount", fmt(u.rewardsByFriend.getOrDefault(f.id, ZERO)), "expIncome", fmt(s.settle(f).expIncome)));
        }
        return ok("", m("totalExpIncome", fmt(u.expIncome), "totalRewardAccount", fmt(u.rewards),
                "totalPage", Store.pages(friends.size(), PAGE), "dataList", rows));
    }
}
