package com.fenvatia.waikuai.util;

/**
 * Server addresses. The root is https://www.app.example/ unless the system property
 * {@value #HOST_PROPERTY} names another (e.g. -Dwaikuai.host=http://127.0.0.1:8080/).
 * API paths start with "/" and follow apiHost; page names do not and follow webHost.
 */
public class ApiUrls {

    public static final String HOST_PROPERTY = "waikuai.host";

    private static final String host = System.getProperty(HOST_PROPERTY, "https://www.app.example/");

    /** The root without its trailing "/". */
    public static final String apiHost = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    /** The root with its trailing "/". */
    public static final String webHost = apiHost + "/";

    public static final String loginPath = "/user/login";
    public static final String registerPath = "/user/register";
    public static final String userInfoPath = "/user/userInfo";
    public static final String sendCodePath = "/user/sendCode";
    public static final String findPwdPath = "/user/findPwd";
    public static final String setPwdPath = "/user/setPwd";
    public static final String changePwdPath = "/user/changePwd";
    public static final String findPayPwdPath = "/user/findPayPwd";
    public static final String validPayPwdPath = "/user/validPayPwd";
    /**
     * Starts with "/" like the API paths, so it joins apiHost.
     */
    public static final String accountPage = "/account/index";
    public static final String noticePath = "/product/notice";
    public static final String taskListPath = "/user/taskList";
    public static final String taskFinishPath = "/user/taskFinish";

    /** Followed by the notice id and "&user_id=". */
    public static final String articlePagePrefix = "article.html?page=notice&id=";
    /** Followed by the asset id and "&user_id=". */
    public static final String protocolPathPrefix = "article.html?page=contract&id=";
    public static final String protocolPage = "article.html?page=protocol";
    public static final String memberPage = "article.html?page=member";
    public static final String memberRulesPage = "article.html?page=memberRules";
    public static final String invitePage = "article.html?page=invite";
    public static final String lotteryPage = "article.html?page=lottery";
    /**
     * Fixed when the class loads, from whatever webHost was then.
     */
    public static final String shareImageUrl = webHost + "Uploads/public/share.png";
}
