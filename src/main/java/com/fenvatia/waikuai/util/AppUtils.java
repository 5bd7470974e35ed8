package com.fenvatia.waikuai.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.fenvatia.waikuai.entity.ShareEntity;
import com.fenvatia.waikuai.request.BindCardFallbackRequest;
import com.fenvatia.waikuai.request.PayWithBankCodeRequest;
import com.fenvatia.waikuai.request.SmsCodeRequest;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers of the screens: app and device facts, clipboard, calls and installs, amount
 * input, the service hours and member levels, dates, the SMS-code requests and sharing.
 */
public class AppUtils {

    /**
     * Total assets (yuan) from which member levels 1 to 4 start (大众, 黄金, 铂金, 钻石); level 0
     * (新手) is the new user's.
     */
    private static final BigDecimal[] LEVEL_THRESHOLDS = {
            BigDecimal.ZERO, new BigDecimal("10000"), new BigDecimal("50000"), new BigDecimal("200000")
    };

    /** True when lastActiveTime is unknown or at least a minute ago. */
    public static boolean isOneMinutePassed(Long lastActiveTime) {
        // A null time counts as passed, and exactly 60000 ms counts too. A clock set back gives a
        // negative gap, which returns false.
        return lastActiveTime == null || System.currentTimeMillis() - lastActiveTime >= 60 * 1000;
    }

    /** True in the app's own process (not in one an SDK runs in); also when that is unknown. */
    public static boolean isMainProcess(Context context) {
        String processName = null;
        // From API 28 the name comes from Application; below that, from scanning running processes
        // for our pid.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        // An unknown name counts as the main process, so main-process setup still runs.
        return processName == null || processName.equals(context.getPackageName());
    }

    /** The app's version name, e.g. "2.3.3"; "0" when it has none. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when the manifest declares none.
            return name != null ? name : "0";
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionLogger.log(e);
            return "0";
        }
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            // WeChat counts as installed when its package lookup succeeds.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Calls the service hotline; the caller holds the CALL_PHONE permission. */
    public static void callServicePhone(Context context) {
        // ACTION_CALL dials without asking the user. Without CALL_PHONE, startActivity throws
        // SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AppConstants.servicePhone));
        // NEW_TASK lets a non-activity context start the call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Hands the downloaded apk to the system installer (the app targets API 23: a file URI). */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI only works while the target stays below API 24. From 24 on, startActivity
        // throws FileUriExposedException.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openWirelessSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Keeps an amount field readable as a number while it is typed: "." becomes "0.", one dot at
     * most, two decimals at most, no leading zero. Called from the field's watcher; it edits the
     * field's own text, so the watcher runs again on the edited text.
     */
    public static void limitDecimalInput(EditText editText, CharSequence s) {
        // Reads the field itself and fixes one rule per call; the re-run watcher handles the next.
        // Examples: ".5" becomes "0.5", "1.2.3" becomes "1.23", "1.234" becomes "1.23", "05"
        // becomes "5". "0.5" is left as it is.
        Editable editable = editText.getText();
        String text = editable.toString();
        int dot = text.indexOf('.');
        if (dot == 0) {
            editable.insert(0, "0");
        } else if (dot > 0 && text.indexOf('.', dot + 1) > 0) {
            int second = text.indexOf('.', dot + 1);
            editable.delete(second, second + 1);
        } else if (dot > 0 && text.length() - dot - 1 > 2) {
            editable.delete(dot + 3, text.length());
        } else if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            editable.delete(0, 1);
        }
    }

    /** True from 23:30 to 00:30, when investing and withdrawing are closed for settlement. */
    public static boolean isNightTimeWindow() {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Uses device local time. 23:30 gives 1410, which is true; 00:29 gives 29, true; 00:30
        // gives 30, false.
        return minutes >= 23 * 60 + 30 || minutes < 30;
    }

    /**
     * The member level (0 to 4) left after withdrawing withdrawMoney from totalAccount: the level
     * the remaining assets reach, never above userLevel.
     */
    public static int getAmountRewardLevel(String totalAccount, String withdrawMoney, int userLevel) {
        // Both strings must be decimal numbers, otherwise this throws NumberFormatException.
        BigDecimal left = new BigDecimal(totalAccount).subtract(new BigDecimal(withdrawMoney));
        int level = 1;
        // Index 0 is never tested, so the loop always yields 1 to 4, even for a negative
        // remainder. For example, "60000" minus "20000" leaves 40000, which is level 2.
        for (int i = LEVEL_THRESHOLDS.length - 1; i > 0; i--) {
            if (left.compareTo(LEVEL_THRESHOLDS[i]) >= 0) {
                level = i + 1;
                break;
            }
        }
        // 0 comes only from userLevel. For the 40000 example, userLevel 4 gives 2 and userLevel 1
        // gives 1.
        return Math.min(level, userLevel);
    }

    /** Now as "HHmm", e.g. "2015". */
    public static String getCurrentHHmm() {
        // "2015" means 20:15.
        return format("HHmm", new Date());
    }

    public static String getCurrentDate() {
        return format("yyyy-MM-dd", new Date());
    }

    public static String getTomorrowDate() {
        Calendar calendar = Calendar.getInstance();
        // The calendar rolls over, so the last day of a month gives the first of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format("yyyy-MM-dd", calendar.getTime());
    }

    public static String getCurrentMonthDayTime() {
        return format("MM-dd HH:mm:ss", new Date());
    }

    public static String getCurrentMonthDayMinute() {
        return format("MM-dd HH:mm", new Date());
    }

    private static String format(String pattern, Date date) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe. Locale.CHINA
        // fixes the digits; the time zone is the device's.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Asks for an SMS code (data: encrypted "phone=..&smsType=.."). The handler gets 0 when
     * it is sent, 5 when not; the button stays disabled meanwhile.
     */
    public static void requestSmsCode(Handler handler, Activity activity, TextView tvGainSms, String data) {
        // Disabled before sending. Only the handler can enable it again, after 0 or 5.
        tvGainSms.setEnabled(false);
        new SmsCodeRequest(handler, activity).requestPhoneCode(data);
    }

    /**
     * Asks the bank for the SMS code of a card binding (data: the binding without its code). The
     * handler gets 0 when it is sent, 5 when not; the button stays disabled meanwhile.
     */
    public static void requestBindCardCode(Handler handler, Activity activity, TextView tvGainSms, String data) {
        tvGainSms.setEnabled(false);
        new BindCardFallbackRequest(handler, activity).bindCardWithFallback(data);
    }

    /**
     * Asks the bank for the SMS code of a card payment (data: the payment without password and
     * code). The handler gets 0 when it is sent, 5 when not; the button stays disabled meanwhile.
     */
    public static void requestCardPayCode(Handler handler, Activity activity, TextView tvGainSms, String data) {
        tvGainSms.setEnabled(false);
        new PayWithBankCodeRequest(handler, activity).payWithBank(data);
    }

    /** Shares the entity to the named platform; listener hears how it went. */
    public static void showShareDialog(Context context, ShareResultListener listener, String platformName, ShareEntity entity) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // An unknown platform is reported through onError with a null platform and action 0, so
        // the listener must accept null.
        if (platform == null) {
            listener.onError(null, 0, new IllegalArgumentException("no platform " + platformName));
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(entity.getTitle());
        params.setText(entity.getSummary());
        params.setImageUrl(entity.getImageUrl());
        params.setUrl(entity.getTargetUrl());
        params.setSite(entity.getSite());
        // The listener is set before share, so no result arrives unheard.
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
