/*
 * Part of the stand-in for the app's backend server (see BackendServer): the state it keeps in
 * memory (users, sessions, codes, banks and cards, investments, trades, tasks, notices,
 * activities, ads and versions), its seed, its clock, the daily interest settlement and the JSON views of it.
 */
package com.fenvatia.waikuai.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    static final BigDecimal ZERO = money("0");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // The product: a demand wallet and one fixed term, rates in percent a year.
    static final String PRODUCT = "零钱包";
    static final BigDecimal RATE = money("8.88");
    static final int FIXED_DAYS = 30;
    static final BigDecimal FIXED_RATE = money("9.88");
    static final BigDecimal HOLDING_CAP = money("1000000");
    static final BigDecimal CARD_MIN = money("100"), BALANCE_MIN = money("1");
    // Member levels: total assets from which levels 1..4 start (0 = never invested), extra rates.
    static final BigDecimal[] LEVEL_FROM = {ZERO, money("10000"), money("50000"), money("200000")};
    static final BigDecimal[] LEVEL_RATE = {ZERO, money("0.10"), money("0.30"), money("0.50"), money("0.80")};
    static final String[] LEVEL_NAME = {"新手", "大众", "黄金", "铂金", "钻石"};
    // Withdrawal rules.
    static final int CASH_TIMES_A_DAY = 3, FREE_TIMES_A_MONTH = 2, CASH_HOURS = 2;
    static final BigDecimal CASH_MIN = money("2"), FEE_RATE = new BigDecimal("0.005"),
            FEE_MIN = money("2"), FEE_MAX = money("50");
    static final BigDecimal INVITE_REWARD_RATE = new BigDecimal("0.005");
    static final String HOTLINE = "400-000-0000";
    static final String DAYS_AHEAD_PROPERTY = "waikuai.server.daysAhead";
    static final int CODE_MINUTES = 10, TOKEN_DAYS = 7;

    static final class Bank {
        String id, code, name, logo, remark;
        BigDecimal single, day, month;
        final Map<String, String> bins = new LinkedHashMap<>(); // card-number prefix -> "card-type"
    }

    static final class Card {
        String id, account, phone;
        Bank bank;
    }

    static final class Tender {
        long id;
        User user;
        BigDecimal money, rate, addRate;
        int lockDay;
        LocalDateTime time;
        String contractNo, title;
        boolean matured;

        LocalDate maturity() {
            return time.toLocalDate().plusDays(lockDay);
        }

        boolean earnsOn(LocalDate d) {
            return !matured && !d.isBefore(time.toLocalDate()) && (lockDay == 0 || d.isBefore(maturity()));
        }
    }

    static final class Trade {
        String type, name, status, no, remark, bankName, bankLogo, cardId;
        BigDecimal money, fee = ZERO;
        LocalDateTime time, done;
    }

    static final class Task {
        int id;
        String type, name, desc, args, webTitle, status = "0";
        BigDecimal award;
    }

    static final class Day {
        LocalDate date;
        BigDecimal active, exp, reward, total, userRate;
    }

    static final class User {
        long id;
        String phone, password, payPassword, token, inviteCode, avatar = "img/avatar/default.png",
                realName = "", certNo = "";
        User inviter;
        LocalDateTime created, tokenUsed;
        LocalDate settled;
        boolean invested;
        BigDecimal income = ZERO, active = ZERO, exp = ZERO, totalIncome = ZERO, expIncome = ZERO,
                rewards = ZERO, claimed = ZERO;
        final List<Card> cards = new ArrayList<>();
        final List<Trade> trades = new ArrayList<>();
        final List<Task> tasks = new ArrayList<>();
        final List<Day> days = new ArrayList<>();
        final Set<Integer> readNotices = new HashSet<>();
        final Map<LocalDate, BigDecimal> rewardsByDay = new HashMap<>();
        final Map<Long, BigDecimal> rewardsByFriend = new HashMap<>();

        Card card(String cardId) {
            for (Card c : cards) {
                if (c.id.equals(cardId)) {
                    return c;
                }
            }
            return null;
        }
    }

    static final class Notice {
        int id;
        String title, content;
        LocalDateTime time;
    }

    static final class Activity {
        int id;
        String title, image;
        LocalDate start, end;
    }

    static final class Version {
        String version, content, minVersion;
    }

    final List<User> users = new ArrayList<>();
    final List<Bank> banks = new ArrayList<>();
    final List<Tender> tenders = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Activity> activities = new ArrayList<>();
    final List<String[]> banners = new ArrayList<>(); // {link path or "", image path}
    final List<Version> versions = new ArrayList<>();
    String[] ad; // {image path, link path, timeout seconds}
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // key -> {code, expiry millis}
    private final Map<String, String[]> grants = new HashMap<>(); // token -> {stage, user id, expiry}
    private final SecureRandom random = new SecureRandom();
    private long nextUser = 10001, nextTender = 1, nextCard = 1, nextNo = 1;

    Store() {
        bank("1", "ICBC", "工商银行", "50000", "100000", "1000000", "622202", "牡丹灵通卡-借记卡", "621226", "牡丹灵通卡-借记卡");
        bank("2", "CCB", "建设银行", "50000", "100000", "1000000", "621700", "龙卡储蓄卡-借记卡", "436742", "龙卡通-借记卡");
        bank("3", "CMB", "招商银行", "50000", "200000", "2000000", "622588", "一卡通-借记卡", "621483", "一卡通-借记卡");
        bank("4", "ABC", "农业银行", "20000", "50000", "500000", "622848", "金穗通宝卡-借记卡");
        bank("5", "BOC", "中国银行", "20000", "50000", "500000", "621661", "长城电子借记卡-借记卡");
        LocalDateTime now = now();
        notice("零钱包收益率调整公告", "自即日起，" + PRODUCT + "年化收益率为" + RATE + "%，会员等级另享加息。", now.minusDays(1));
        notice("提现到账时间说明", "工作日及节假日均可提现，提交后约" + CASH_HOURS + "小时到账；每日最多提现"
                + CASH_TIMES_A_DAY + "次，每月前" + FREE_TIMES_A_MONTH + "次免手续费。", now.minusDays(5));
        notice("系统升级维护通知", "每日23:30至次日00:30为结算时间，期间暂停购买和提现。", now.minusDays(12));
        activity("新手专享5000元特权礼金", now.toLocalDate().minusDays(3), now.toLocalDate().plusDays(30));
        activity("邀请好友投资，奖励无上限", now.toLocalDate().minusDays(20), now.toLocalDate().plusDays(60));
        activity("春季加息周", now.toLocalDate().minusDays(60), now.toLocalDate().minusDays(30));
        banners.add(new String[]{"article.html?page=activity&id=1", "img/banner/1.png"});
        banners.add(new String[]{"article.html?page=activity&id=2", "img/banner/2.png"});
        banners.add(new String[]{"", "img/banner/3.png"});
        ad = new String[]{"img/ad/1.png", "article.html?page=activity&id=1", "3"};
        latest();
    }

    /** The published version: -Dwaikuai.server.latestVersion (read at each call) or 2.3.3. */
    synchronized Version latest() {
        String name = System.getProperty("waikuai.server.latestVersion", "2.3.3");
        for (Version v : versions) {
            if (v.version.equals(name)) {
                return v;
            }
        }
        Version v = new Version();
        v.version = name;
        v.content = "版本" + v.version + "：<br/>1. 优化购买和提现流程<br/>2. 修复已知问题";
        v.minVersion = "2.0.0";
        versions.add(v);
        return v;
    }

    private void bank(String id, String code, String name, String single, String day, String month, String... bins) {
        Bank b = new Bank();
        b.id = id;
        b.code = code;
        b.name = name;
        b.logo = "img/bank/" + code + ".png";
        b.single = money(single);
        b.day = money(day);
        b.month = money(month);
        b.remark = "单笔" + single + "元，单日" + day + "元";
        for (int i = 0; i < bins.length; i += 2) {
            b.bins.put(bins[i], name + "-" + bins[i + 1]);
        }
        banks.add(b);
    }

    private void notice(String title, String content, LocalDateTime time) {
        Notice n = new Notice();
        n.id = notices.size() + 1;
        n.title = title;
        n.content = content;
        n.time = time;
        notices.add(n);
    }

    private void activity(String title, LocalDate start, LocalDate end) {
        Activity a = new Activity();
        a.id = activities.size() + 1;
        a.title = title;
        a.image = "img/activity/" + a.id + ".png";
        a.start = start;
        a.end = end;
        activities.add(a);
    }

    /** The stand-in's clock: real time run ahead by -Dwaikuai.server.daysAhead days (read at each call), so days can pass in a run. */
    static LocalDateTime now() {
        return LocalDateTime.now().plusDays(Long.getLong(DAYS_AHEAD_PROPERTY, 0));
    }

    static LocalDate today() {
        return now().toLocalDate();
    }

    static BigDecimal money(String text) {
        return new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
    }

    static String fmt(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    static String maskPhone(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ---- users, sessions, codes

    User byId(String id) {
        for (User u : users) {
            if (String.valueOf(u.id).equals(id)) {
                return settle(u);
            }
        }
        return null;
    }

    User byPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return settle(u);
            }
        }
        return null;
    }

    /** The user whose current session is token, or null (and the token is used now). */
    User session(String userId, String token) {
        User u = byId(userId);
        if (u == null || u.token == null || !u.token.equals(token)
                || u.tokenUsed.plusDays(TOKEN_DAYS).isBefore(now())) {
            return null;
        }
        u.tokenUsed = now();
        return u;
    }

    void newToken(User u) {
        u.token = randomHex(16);
        u.tokenUsed = now();
    }

    User addUser(String phone, String password, User inviter) {
        User u = new User();
        u.id = nextUser++;
        u.phone = phone;
        u.password = password;
        u.inviter = inviter;
        u.created = now();
        u.settled = u.created.toLocalDate().minusDays(1);
        do {
            u.inviteCode = randomHex(3).toUpperCase();
        } while (byInviteCode(u.inviteCode) != null);
        task(u, 1, "register", "注册领取特权礼金", null, "5000", "1");
        task(u, 2, "invest", "首次购买", "100.00", "1000", "0");
        task(u, 3, "invest", "累计购买满10000元", "10000.00", "2000", "0");
        task(u, 4, "share", "分享给好友", null, "500", "0");
        task(u, 5, "weburl", "了解会员权益", "article.html?page=member", "100", "0");
        task(u, 6, "wechat", "关注微信公众号", null, "100", "0");
        newToken(u);
        users.add(u);
        return u;
    }

    private void task(User u, int id, String type, String name, String args, String award, String status) {
        Task t = new Task();
        t.id = id;
        t.type = type;
        t.name = name;
        t.args = args;
        t.award = money(award);
        t.status = status;
        t.desc = "完成后可领取<font color='#ff6600'>" + award + "元</font>体验金";
        t.webTitle = "weburl".equals(type) ? "会员权益" : name;
        u.tasks.add(t);
    }

    /** Marks the user's open task of the type done (claimable) when reached says it is. */
    static void reach(User u, String type, boolean reached) {
        for (Task t : u.tasks) {
            if (t.type.equals(type) && t.status.equals("0") && reached
                    && (t.args == null || !type.equals("invest") || invested(u).compareTo(new BigDecimal(t.args)) >= 0)) {
                t.status = "1";
            }
        }
    }

    User byInviteCode(String code) {
        for (User u : users) {
            if (u.inviteCode.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    /** Makes a random 6-digit code for key and logs it as sent to phone. */
    void sendCode(String key, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_MINUTES * 60000L)});
        System.out.println("[backend] SMS to " + phone + ": code " + code + " (" + key + ")");
    }

    /** True, and the code used up, when code is the live one sent for key. */
    boolean takeCode(String key, String code) {
        String[] sent = codes.get(key);
        if (sent == null || code == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** A new short-lived token that lets user u take the next step after stage. */
    String grant(String stage, User u) {
        return grant(randomHex(16), stage, u);
    }

    String grant(String token, String stage, User u) {
        grants.put(token, new String[]{stage, String.valueOf(u.id), String.valueOf(System.currentTimeMillis() + CODE_MINUTES * 60000L)});
        return token;
    }

    /** True, and the grant used up, when token grants stage to user u. */
    boolean takeGrant(String token, String stage, User u) {
        String[] g = token == null ? null : grants.get(token);
        if (g == null || !g[0].equals(stage) || !g[1].equals(String.valueOf(u.id)) || Long.parseLong(g[2]) < System.currentTimeMillis()) {
            return false;
        }
        grants.remove(token);
        return true;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    String nextNo(String prefix) {
        return prefix + now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", nextNo++);
    }

    String nextCardId() {
        return String.valueOf(nextCard++);
    }

    long nextTenderId() {
        return nextTender++;
    }

    // ---- banks and cards

    Bank bankOf(String account) {
        if (account == null || !account.matches("\\d{16,19}")) {
            return null;
        }
        for (Bank b : banks) {
            for (String bin : b.bins.keySet()) {
                if (account.startsWith(bin)) {
                    return b;
                }
            }
        }
        return null;
    }

    boolean cardBound(String account) {
        for (User u : users) {
            for (Card c : u.cards) {
                if (c.account.equals(account)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Money bought with the card today. */
    static BigDecimal paidToday(User u, Card c) {
        BigDecimal sum = ZERO;
        for (Trade t : u.trades) {
            if (t.type.equals("1") && c.id.equals(t.cardId) && t.time.toLocalDate().equals(today())) {
                sum = sum.add(t.money);
            }
        }
        return sum;
    }

    /** The most the user may buy with the card now. */
    BigDecimal cardLimit(User u, Card c) {
        return c.bank.single.min(c.bank.day.subtract(paidToday(u, c))).min(canTrade(u)).max(ZERO);
    }

    // ---- money

    BigDecimal collect(User u) {
        BigDecimal sum = ZERO;
        for (Tender t : tenders) {
            if (t.user == u && t.lockDay > 0 && !t.matured) {
                sum = sum.add(t.money);
            }
        }
        return sum;
    }

    BigDecimal total(User u) {
        return u.income.add(u.active).add(collect(u));
    }

    static BigDecimal invested(User u) {
        BigDecimal sum = ZERO;
        for (Trade t : u.trades) {
            if (t.type.equals("1")) {
                sum = sum.add(t.money);
            }
        }
        return sum;
    }

    /** What the user may still buy: the holding cap less the wallet and fixed terms held. */
    BigDecimal canTrade(User u) {
        return HOLDING_CAP.subtract(u.active).subtract(collect(u)).max(ZERO);
    }

    int level(User u) {
        if (!u.invested) {
            return 0;
        }
        BigDecimal total = total(u);
        for (int i = LEVEL_FROM.length - 1; i > 0; i--) {
            if (total.compareTo(LEVEL_FROM[i]) >= 0) {
                return i + 1;
            }
        }
        return 1;
    }

    static BigDecimal daily(BigDecimal amount, BigDecimal ratePercent) {
        return amount.multiply(ratePercent).divide(new BigDecimal("36500"), 2, RoundingMode.DOWN);
    }

    /** Interest the user earns for day d (on the wallet, the fixed terms and experience money). */
    BigDecimal[] interest(User u, LocalDate d) {
        BigDecimal extra = LEVEL_RATE[level(u)];
        BigDecimal active = daily(u.active, RATE.add(extra));
        for (Tender t : tenders) {
            if (t.user == u && t.lockDay > 0 && t.earnsOn(d)) {
                active = active.add(daily(t.money, t.rate.add(t.addRate)));
            }
        }
        return new BigDecimal[]{active, daily(u.exp, RATE), extra};
    }

    /** Credits the interest of every whole day passed since the last settlement, matures fixed terms, completes withdrawals. */
    User settle(User u) {
        LocalDate today = today();
        for (LocalDate d = u.settled.plusDays(1); d.isBefore(today); d = d.plusDays(1)) {
            BigDecimal[] i = interest(u, d);
            Day day = new Day();
            day.date = d;
            day.active = i[0];
            day.exp = i[1];
            day.userRate = i[2];
            day.reward = u.rewardsByDay.getOrDefault(d, ZERO);
            day.total = day.active.add(day.exp).add(day.reward);
            u.income = u.income.add(day.active).add(day.exp);
            u.expIncome = u.expIncome.add(day.exp);
            u.totalIncome = u.totalIncome.add(day.total);
            if (day.total.signum() > 0) {
                u.days.add(0, day);
            }
            for (Tender t : tenders) {
                if (t.user == u && t.lockDay > 0 && !t.matured && !t.maturity().isAfter(d.plusDays(1))) {
                    t.matured = true;
                    u.income = u.income.add(t.money);
                }
            }
            u.settled = d;
        }
        for (Trade t : u.trades) {
            if (t.type.equals("2") && t.status.equals("0") && !t.time.plusHours(CASH_HOURS).isAfter(now())) {
                t.status = "1";
                t.done = t.time.plusHours(CASH_HOURS);
            }
        }
        return u;
    }

    BigDecimal yesterdayIncome(User u) {
        for (Day d : u.days) {
            if (d.date.equals(today().minusDays(1))) {
                return d.total;
            }
        }
        return ZERO;
    }

    BigDecimal tomorrowIncome(User u) {
        BigDecimal[] i = interest(u, today());
        return i[0].add(i[1]);
    }

    /** Days until the nearest fixed term matures, or null without one. */
    String collectDays(User u) {
        Long days = null;
        for (Tender t : tenders) {
            if (t.user == u && t.lockDay > 0 && !t.matured) {
                long left = ChronoUnit.DAYS.between(today(), t.maturity());
                days = days == null ? left : Math.min(days, left);
            }
        }
        return days == null ? null : String.valueOf(days);
    }

    // ---- JSON views

    Map<String, Object> userJson(User u, String base) {
        Map<String, Object> json = m("id", u.id, "accessToken", u.token, "inviteCode", u.inviteCode,
                "username", u.phone, "phone", u.phone, "avatar", base + u.avatar, "realName", u.realName,
                "certNo", u.certNo.isEmpty() ? "" : u.certNo.substring(0, 4) + "**********" + u.certNo.substring(u.certNo.length() - 4),
                "registerRewardStatus", claimed(u, 1), "investRewardStatus", claimed(u, 2),
                "realNameStatus", u.realName.isEmpty() ? "0" : "1", "bankCardNums", u.cards.size(),
                "payPasswordStatus", u.payPassword == null ? "0" : "1", "userStatus", "1", "rechargeStatus", "1",
                "cashStatus", "1", "userRank", LEVEL_NAME[level(u)], "bankCardStatus", u.cards.isEmpty() ? "0" : "1");
        json.putAll(accountJson(u));
        json.remove("numOfTask");
        return json;
    }

    private static String claimed(User u, int taskId) {
        for (Task t : u.tasks) {
            if (t.id == taskId) {
                return t.status.equals("2") ? "1" : "0";
            }
        }
        return "0";
    }

    Map<String, Object> accountJson(User u) {
        BigDecimal collect = collect(u);
        int open = 0;
        for (Task t : u.tasks) {
            open += t.status.equals("1") ? 1 : 0;
        }
        return m("expAccount", fmt(u.exp), "incomeAccount", fmt(u.income), "totalAccount", fmt(total(u)),
                "activeAccount", fmt(u.active), "collectAccount", collect.signum() > 0 ? fmt(collect) : null,
                "yesterdayIncome", fmt(yesterdayIncome(u)), "tomorrowIncome", fmt(tomorrowIncome(u)),
                "collectDays", collectDays(u), "totalIncome", fmt(u.totalIncome), "userLevel", level(u), "numOfTask", open);
    }
}
