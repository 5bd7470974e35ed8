/*
 * Part of the stand-in for the app's backend server (see BackendServer): the web pages the app
 * opens under webHost (article.html?page=..., article/withdraw.html, share.html), as plain HTML
 * made from the state. The user is read from the WebView's user agent ("/USER_ID id/TOKEN token")
 * or from the user_id and accessToken parameters.
 */
package com.fenvatia.waikuai.server;

import com.fenvatia.waikuai.server.BackendServer.Fail;
import com.fenvatia.waikuai.server.BackendServer.Req;
import com.fenvatia.waikuai.server.Store.Activity;
import com.fenvatia.waikuai.server.Store.Notice;
import com.fenvatia.waikuai.server.Store.Tender;
import com.fenvatia.waikuai.server.Store.User;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.fenvatia.waikuai.server.Store.DAY;
import static com.fenvatia.waikuai.server.Store.TIME;
import static com.fenvatia.waikuai.server.Store.fmt;

final class WebPages {

    private static final Pattern AGENT = Pattern.compile("/USER_ID ([^/]*)/TOKEN (\\S*)");

    private final Store s;
    private final UserCalls userCalls;

    WebPages(Store s, UserCalls userCalls) {
        this.s = s;
        this.userCalls = userCalls;
    }

    static boolean running(Activity a) {
        return !a.end.isBefore(Store.today());
    }

    /** The page at path, or null when there is none. */
    String page(String path, Map<String, String> q, String userAgent, String base) {
        switch (path) {
            case "/article.html":
                Matcher agent = AGENT.matcher(userAgent == null ? "" : userAgent);
                User user = agent.find() ? s.session(agent.group(1), agent.group(2)) : s.session(q.get("user_id"), q.get("accessToken"));
                return article(q.get("page") == null ? "" : q.get("page"), q, user);
            case "/article/withdraw.html":
                return html("提现规则", "<p>每日最多提现" + Store.CASH_TIMES_A_DAY + "次，单笔最低" + fmt(Store.CASH_MIN) + "元。</p><p>每月前"
                        + Store.FREE_TIMES_A_MONTH + "次免手续费，之后按提现金额的" + Store.FEE_RATE.movePointRight(2).stripTrailingZeros().toPlainString()
                        + "%收取，最低" + fmt(Store.FEE_MIN) + "元，最高" + fmt(Store.FEE_MAX) + "元。</p><p>提交后约" + Store.CASH_HOURS
                        + "小时到账；23:30至次日00:30暂停提现。</p>");
            case "/share.html":
                return share(q, base);
            default:
                return null;
        }
    }

    private String article(String page, Map<String, String> q, User user) {
        switch (page) {
            case "notice": {
                Notice n = find(s.notices, q.get("id"));
                User reader = s.byId(q.get("user_id"));
                if (n != null && reader != null) {
                    reader.readNotices.add(n.id);
                }
                return n == null ? html("公告详情", "<p>公告不存在</p>")
                        : html(n.title, "<p>" + n.time.format(TIME) + "</p><p>" + esc(n.content) + "</p>");
            }
            case "activity": {
                Activity a = find(s.activities, q.get("id"));
                return a == null ? html("活动详情", "<p>活动不存在</p>") : html(a.title, "<p>活动时间：" + a.start.format(DAY) + " 至 "
                        + a.end.format(DAY) + "</p><p>" + (running(a) ? "活动进行中" : "活动已结束") + "</p>");
            }
            case "contract": {
                Tender t = null;
                for (Tender x : s.tenders) {
                    if (String.valueOf(x.id).equals(q.get("id")) && String.valueOf(x.user.id).equals(q.get("user_id"))) {
                        t = x;
                    }
                }
                return t == null ? html("债权合同", "<p>合同不存在</p>") : html("债权合同", "<p>合同编号：" + t.contractNo + "</p><p>出借人："
                        + Store.maskPhone(t.user.phone) + (t.user.realName.isEmpty() ? "" : "（" + esc(t.user.realName) + "）")
                        + "</p><p>产品：" + t.title + "</p><p>金额：" + fmt(t.money) + "元</p><p>年化利率：" + t.rate.add(t.addRate)
                        + "%</p><p>期限：" + (t.lockDay > 0 ? t.lockDay + "天，" + t.maturity().format(DAY) + "到期" : "随存随取")
                        + "</p><p>签订时间：" + t.time.format(TIME) + "</p>");
            }
            case "member": {
                StringBuilder body = new StringBuilder();
                if (user != null) {
                    Store.reach(user, "weburl", true);
                    int level = s.level(user);
                    body.append("<p>您当前的会员等级：").append(Store.LEVEL_NAME[level]).append("，加息").append(Store.LEVEL_RATE[level])
                            .append("%。总资产").append(fmt(s.total(user))).append("元。</p>");
                }
                return html("会员权益", body + levels());
            }
            case "memberRules":
                return html("会员规则", "<p>会员等级按总资产计算，购买后即升为大众会员；提现后总资产降低，等级随之调整。</p>" + levels());
            case "protocol":
                return html("合同范本", "<p>出借人通过本平台购买" + Store.PRODUCT + "（年化" + Store.RATE + "%，随存随取）或" + Store.FIXED_DAYS
                        + "天定期（年化" + Store.FIXED_RATE + "%，到期前不可提现），按日计息，收益每日计入钱包余额。</p>");
            case "protocolRegister":
                return html("注册协议", "<p>用户注册即同意本平台的服务条款与隐私政策，并对账户密码和支付密码妥善保管。</p>");
            case "invite":
                return html("邀友返利", (user == null ? "<p>登录后可查看您的邀请码。</p>" : "<p>您的邀请码：" + user.inviteCode + "，已邀请"
                        + friends(user) + "位好友，累计奖励" + fmt(user.rewards) + "元。</p>") + "<p>好友每次银行卡购买，您可获得购买金额"
                        + Store.INVITE_REWARD_RATE.movePointRight(2).stripTrailingZeros().toPlainString() + "%的奖励，奖励无上限。</p>");
            case "lottery":
                return html("幸运转盘", "<p>每累计购买满1000元可获得一次抽奖机会。</p>" + (user == null ? ""
                        : "<p>您已累计购买" + fmt(Store.invested(user)) + "元。</p>"));
            case "security":
                return html("安全保障", "<p>资金由合作银行存管；登录密码、支付密码与短信验证码多重验证；同卡进出。</p>");
            case "aboutus":
                return html("公司介绍", "<p>示例金融提供小额、灵活的理财服务，100元起投。</p>");
            case "introduce":
                return html("产品介绍", "<p>" + Store.PRODUCT + "：年化" + Store.RATE + "%，随存随取；定期" + Store.FIXED_DAYS + "天：年化"
                        + Store.FIXED_RATE + "%。会员最高加息" + Store.LEVEL_RATE[4] + "%。</p>");
            case "commonProblem":
                return html("帮助中心", "<p>问：多久到账？答：提现提交后约" + Store.CASH_HOURS + "小时到账。</p><p>问：如何联系客服？答：拨打"
                        + Store.HOTLINE + "。</p>");
            default:
                return null;
        }
    }

    private String levels() {
        StringBuilder table = new StringBuilder("<table border='1'><tr><th>等级</th><th>总资产</th><th>加息</th></tr>");
        table.append("<tr><td>").append(Store.LEVEL_NAME[0]).append("</td><td>未购买</td><td>0%</td></tr>");
        for (int i = 1; i < Store.LEVEL_NAME.length; i++) {
            table.append("<tr><td>").append(Store.LEVEL_NAME[i]).append("</td><td>").append(fmt(Store.LEVEL_FROM[i - 1]))
                    .append("元起</td><td>").append(Store.LEVEL_RATE[i]).append("%</td></tr>");
        }
        return table.append("</table>").toString();
    }

    private int friends(User user) {
        int n = 0;
        for (User u : s.users) {
            n += u.inviter == user ? 1 : 0;
        }
        return n;
    }

    /** The invitation page: a form that sends the register code and registers the friend. */
    private String share(Map<String, String> q, String base) {
        String code = q.getOrDefault("invite_code", ""), phone = q.getOrDefault("phone", "");
        User inviter = s.byInviteCode(code);
        String note = "";
        try {
            if ("code".equals(q.get("action"))) {
                Map<String, String> params = new HashMap<>();
                params.put("phone", phone);
                params.put("smsType", "register");
                note = userCalls.sendCode(new Req(params, base)).message;
            } else if ("register".equals(q.get("action"))) {
                userCalls.register(phone, q.get("password"), q.get("phoneCode"), inviter);
                note = "注册成功，请在App中登录";
            }
        } catch (Fail f) {
            note = f.getMessage();
        }
        return html("注册领取特权礼金", (inviter == null ? "" : "<p>好友" + Store.maskPhone(inviter.phone) + "邀请您注册。</p>")
                + "<p>注册即享5000元特权礼金。</p>" + (note.isEmpty() ? "" : "<p>" + esc(note) + "</p>")
                + "<form method='post' action='share.html'><input type='hidden' name='invite_code' value='" + esc(code) + "'>"
                + "<p>手机号 <input name='phone' value='" + esc(phone) + "'></p>"
                + "<p>验证码 <input name='phoneCode'> <button name='action' value='code'>获取验证码</button></p>"
                + "<p>密码 <input type='password' name='password'></p>"
                + "<p><button name='action' value='register'>注册</button></p></form>");
    }

    private static <T> T find(Iterable<T> items, String id) {
        for (T item : items) {
            int itemId = item instanceof Notice ? ((Notice) item).id : ((Activity) item).id;
            if (String.valueOf(itemId).equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width,initial-scale=1'>"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }
}
