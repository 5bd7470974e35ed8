/*
 * Part of the stand-in for the app's backend server (see BackendServer): the account calls (SMS
 * codes, register and login, sessions, login and pay passwords, phone change, real name, avatar,
 * sharing, tasks).
 */
package com.fenvatia.waikuai.server;

import com.fenvatia.waikuai.server.BackendServer.Call;
import com.fenvatia.waikuai.server.BackendServer.Fail;
import com.fenvatia.waikuai.server.BackendServer.Reply;
import com.fenvatia.waikuai.server.BackendServer.Req;
import com.fenvatia.waikuai.server.Store.Task;
import com.fenvatia.waikuai.server.Store.User;
import com.fenvatia.waikuai.util.ApiUrls;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static com.fenvatia.waikuai.server.BackendServer.fail;
import static com.fenvatia.waikuai.server.BackendServer.ok;
import static com.fenvatia.waikuai.server.Store.m;

final class UserCalls {

    private static final String PASSWORD = "[A-Za-z0-9]{6,16}", PIN = "\\d{6}";

    private final Store s;

    UserCalls(Store s) {
        this.s = s;
    }

    void addTo(Map<String, Call> calls) {
        calls.put(ApiUrls.loginPath, this::login);
        calls.put(ApiUrls.registerPath, r -> ok("注册成功",
                s.userJson(register(r.get("phone"), r.get("password"), r.get("phoneCode"), null), r.base)));
        calls.put(ApiUrls.userInfoPath, r -> ok("", s.userJson(auth(s, r), r.base)));
        calls.put("/user/checkToken", r -> {
            auth(s, r);
            return ok("", null);
        });
        calls.put(ApiUrls.sendCodePath, this::sendCode);
        calls.put(ApiUrls.findPwdPath, this::findPwd);
        calls.put(ApiUrls.setPwdPath, this::setPwd);
        calls.put(ApiUrls.changePwdPath, this::changePwd);
        calls.put("/user/changePayPwd", this::changePayPwd);
        calls.put(ApiUrls.findPayPwdPath, this::findPayPwd);
        calls.put(ApiUrls.validPayPwdPath, r -> {
            User u = user(s, r);
            checkPayPassword(u, r.get("payPassword"));
            return ok("验证成功", m("token", s.grant("payPwd", u)));
        });
        calls.put("/user/validPhone", this::validPhone);
        calls.put("/user/bindPhone", this::bindPhone);
        calls.put("/user/realNameActive", this::realName);
        calls.put("/user/uploadImg", this::uploadImg);
        calls.put("/user/share", this::share);
        calls.put("/user/shareCallback", r -> {
            User u = auth(s, r);
            Store.reach(u, "share", "1".equals(r.get("status")));
            return ok("分享成功", null);
        });
        calls.put(ApiUrls.taskListPath, this::taskList);
        calls.put(ApiUrls.taskFinishPath, this::taskFinish);
    }

    /** The user whose session user_id and accessToken name, else the login-expired refusal R0001. */
    static User auth(Store s, Req r) {
        User u = s.session(r.get("user_id"), r.get("accessToken"));
        if (u == null) {
            User known = s.byId(r.get("user_id"));
            boolean elsewhere = known != null && known.token != null && !known.token.equals(r.get("accessToken"));
            throw new Fail("R0001", elsewhere ? "您的账号已在其他设备登录，请重新登录" : "登录已失效，请重新登录");
        }
        return u;
    }

    static User user(Store s, Req r) {
        User u = s.byId(r.get("user_id"));
        if (u == null) {
            throw fail("用户不存在");
        }
        return u;
    }

    /** Refuses with R0002 unless pin is the user's pay password. */
    static void checkPayPassword(User u, String pin) {
        if (u.payPassword == null) {
            throw fail("请先设置支付密码");
        }
        if (!u.payPassword.equals(pin)) {
            throw new Fail("R0002", "支付密码错误，请重新输入");
        }
    }

    private Reply login(Req r) {
        User u = s.byPhone(r.need("username"));
        if (u == null) {
            throw fail("该手机号尚未注册");
        }
        if (!u.password.equals(r.need("password"))) {
            throw fail("手机号或密码错误");
        }
        s.newToken(u);
        return ok("登录成功", s.userJson(u, r.base));
    }

    User register(String phone, String password, String code, User inviter) {
        if (!Store.isMobile(phone)) {
            throw fail("请输入正确的手机号");
        }
        if (s.byPhone(phone) != null) {
            throw fail("该手机号已注册");
        }
        if (password == null || !password.matches(PASSWORD)) {
            throw fail("密码为6-16位字母或数字");
        }
        if (!s.takeCode(phone + ":register", code)) {
            throw fail("验证码错误或已过期");
        }
        return s.addUser(phone, password, inviter);
    }

    Reply sendCode(Req r) {
        String phone = r.need("phone"), type = r.need("smsType");
        if (!Store.isMobile(phone)) {
            throw fail("请输入正确的手机号");
        }
        boolean known = s.byPhone(phone) != null;
        switch (type) {
            case "register":
            case "bindPhone":
                if (known) {
                    throw fail("该手机号已注册");
                }
                break;
            case "validPhone":
            case "forgetPwd":
            case "forgetPayPwd":
            case "cashCode":
                if (!known) {
                    throw fail("该手机号尚未注册");
                }
                break;
            default:
                throw fail("不支持的短信类型");
        }
        s.sendCode(phone + ":" + type, phone);
        return ok("验证码已发送", null);
    }

    private Reply findPwd(Req r) {
        String phone = r.need("phone");
        User u = s.byPhone(phone);
        if (u == null) {
            throw fail("该手机号尚未注册");
        }
        if (!s.takeCode(phone + ":forgetPwd", r.get("phoneCode"))) {
            throw fail("验证码错误或已过期");
        }
        s.grant("reset:" + u.id, "reset", u);
        return ok("验证成功", m("user_id", String.valueOf(u.id)));
    }

    private Reply setPwd(Req r) {
        User u = user(s, r);
        String password = r.need("newPwd");
        if (!password.matches(PASSWORD)) {
            throw fail("密码为6-16位字母或数字");
        }
        if (!s.takeGrant("reset:" + u.id, "reset", u)) {
            throw fail("请先验证手机号");
        }
        u.password = password;
        return ok("密码重置成功", null);
    }

    private Reply changePwd(Req r) {
        User u = auth(s, r);
        if (!u.password.equals(r.need("oldPwd"))) {
            throw fail("原登录密码错误");
        }
        String password = r.need("newPwd");
        if (!password.matches(PASSWORD)) {
            throw fail("密码为6-16位字母或数字");
        }
        u.password = password;
        return ok("登录密码修改成功", null);
    }

    private Reply changePayPwd(Req r) {
        User u = auth(s, r);
        if (u.payPassword != null) {
            throw fail("支付密码已设置");
        }
        String pin = r.need("newPwd");
        if (!pin.matches(PIN)) {
            throw fail("支付密码为6位数字");
        }
        u.payPassword = pin;
        return ok("支付密码设置成功", null);
    }

    private Reply findPayPwd(Req r) {
        User u = s.byPhone(r.need("phone"));
        if (u == null) {
            throw fail("该手机号尚未注册");
        }
        if (s.session(String.valueOf(u.id), r.get("accessToken")) == null) {
            throw new Fail("R0001", "登录已失效，请重新登录");
        }
        String pin = r.need("payPassword");
        if (!pin.matches(PIN)) {
            throw fail("支付密码为6位数字");
        }
        if (!s.takeCode(u.phone + ":forgetPayPwd", r.get("phoneCode"))) {
            throw fail("验证码错误或已过期");
        }
        u.payPassword = pin;
        return ok("支付密码重置成功", null);
    }

    private Reply validPhone(Req r) {
        User u = user(s, r);
        if (!s.takeCode(u.phone + ":validPhone", r.get("phoneCode"))) {
            throw fail("验证码错误或已过期");
        }
        if (!s.takeGrant(r.get("token"), "payPwd", u)) {
            throw fail("身份验证已失效，请重新验证");
        }
        return ok("验证成功", m("token", s.grant("validPhone", u)));
    }

    private Reply bindPhone(Req r) {
        User u = user(s, r);
        String phone = r.need("phone");
        if (!Store.isMobile(phone)) {
            throw fail("请输入正确的手机号");
        }
        if (s.byPhone(phone) != null) {
            throw fail("该手机号已注册");
        }
        if (!s.takeCode(phone + ":bindPhone", r.get("phoneCode"))) {
            throw fail("验证码错误或已过期");
        }
        if (!s.takeGrant(r.get("token"), "validPhone", u)) {
            throw fail("身份验证已失效，请重新验证");
        }
        u.phone = phone;
        u.token = null;
        return ok("手机号更换成功，请重新登录", null);
    }

    private Reply realName(Req r) {
        User u = auth(s, r);
        if (!u.realName.isEmpty()) {
            throw fail("已完成实名认证");
        }
        String name = r.need("realName"), certNo = r.need("certNo").toUpperCase();
        if (!name.matches("[\\u4e00-\\u9fa5]{2,}(·[\\u4e00-\\u9fa5]+)*")) {
            throw fail("请输入正确的姓名");
        }
        if (!certNo.matches("\\d{15}|\\d{17}[0-9X]")) {
            throw fail("请输入正确的身份证号");
        }
        u.realName = name;
        u.certNo = certNo;
        return ok("实名认证成功", null);
    }

    private Reply uploadImg(Req r) {
        User u = auth(s, r);
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(r.need("imgdata"));
        } catch (IllegalArgumentException e) {
            throw fail("图片数据不正确");
        }
        boolean png = image.length > 8 && image[0] == (byte) 0x89 && image[1] == 'P';
        boolean jpeg = image.length > 3 && image[0] == (byte) 0xff && image[1] == (byte) 0xd8;
        if (!png && !jpeg) {
            throw fail("请上传PNG或JPEG图片");
        }
        s.uploads.remove(u.avatar);
        u.avatar = "Uploads/avatar/" + u.id + "_" + s.randomHex(4) + (png ? ".png" : ".jpg");
        s.uploads.put(u.avatar, image);
        return ok("头像上传成功", null);
    }

    private Reply share(Req r) {
        User u = user(s, r);
        return ok("", m("shareTitle", "示例金融", "shareText", "100元起投，注册即享5000元特权礼金，我的邀请码" + u.inviteCode,
                "shareImg", r.base + "Uploads/public/share.png", "shareUrl", r.base + "share.html?invite_code=" + u.inviteCode));
    }

    private Reply taskList(Req r) {
        User u = auth(s, r);
        List<Object> list = new ArrayList<>();
        int finished = 0;
        for (Task t : u.tasks) {
            finished += t.status.equals("2") ? 1 : 0;
            list.add(m("taskId", t.id, "taskName", t.name, "taskDesc", t.desc, "taskIcon", r.base + "img/task/" + t.type + ".png",
                    "taskType", t.type, "taskArgs", t.args == null ? "" : t.type.equals("weburl") ? r.base + t.args : t.args,
                    "webTitle", t.webTitle, "taskStatus", t.status,
                    "taskStatusText", t.status.equals("0") ? "去完成" : t.status.equals("1") ? "领取奖励" : "已完成"));
        }
        return ok("", m("finishTask", finished, "totalTask", u.tasks.size(), "totalExpAccount", Store.fmt(u.claimed), "taskList", list));
    }

    private Reply taskFinish(Req r) {
        User u = auth(s, r);
        int id = r.number("taskId", 0);
        for (Task t : u.tasks) {
            if (t.id == id) {
                if (t.status.equals("0")) {
                    throw fail("任务尚未完成");
                }
                if (t.status.equals("2")) {
                    throw fail("奖励已领取");
                }
                t.status = "2";
                u.exp = u.exp.add(t.award);
                u.claimed = u.claimed.add(t.award);
                return ok("领取成功，获得" + Store.fmt(t.award) + "元体验金", m("taskAward", Store.fmt(u.claimed)));
            }
        }
        throw fail("任务不存在");
    }
}
