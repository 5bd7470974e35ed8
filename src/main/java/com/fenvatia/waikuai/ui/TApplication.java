/*
 * An Application subclass that keeps itself as a process-wide singleton and, in onCreate, sets up
 * customer service (Unicorn), image loading, the User entity store, preferences, OkGo with a
 * bundled certificate, ShareSDK, JPush and TalkingData. It also offers thin wrappers that pass
 * user load, insert, delete and table clearing to the EntityStore. All setup sits in one try
 * block, so the first step that throws skips every later step, and the exception goes to
 * ExceptionLogger.
 */
package com.fenvatia.waikuai.ui;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.fenvatia.waikuai.util.UnicornImageLoaderImpl;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.entity.DemoCache;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.gen.EntityStore;
import com.tendcloud.tenddata.TCAgent;

import java.io.InputStream;

public class TApplication extends Application {

    public static boolean debuggable = true;
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static TApplication instance;

    public static TApplication getInstance() {
        return instance;
    }

    /**
     * 在线客服SDK配置选项
     */
    private YSFOptions buildYsfOptions() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig.notificationEntrance = MainFragmentActivity.class;//设置通知栏跳转Activity
        options.savePowerConfig = new SavePowerConfig();
        // The options object is stored in DemoCache as well as returned, so other code reads the
        // same instance passed to Unicorn.init.
        DemoCache.ysfOptions = options;
        return options;
    }

    private EntityStore<User> userDao;

    public User getUser(Class<?> clazz, Long id) {

        // userDao is assigned in onCreate only after the Unicorn step. If that step threw, these
        // wrappers hit a null store. A null id also throws here when longValue unboxes it.
        return userDao.load(clazz, id.longValue());
    }

    public void clearTable(Class<?> clazz) {

        userDao.clearTable(clazz);
    }

    public boolean saveUser(User user) {

        return userDao.insert(user);
    }

    public boolean deleteUser(User user) {

        return userDao.delete(user);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {

            // Only the first call stores the singleton.
            if (instance == null) {

                instance = this;
            }

            // SDK 初始化
            Unicorn.init(this, "YOUR_QIYU_APP_KEY", buildYsfOptions(), new UnicornImageLoaderImpl());

            // The image loader and DemoCache.context are set up only in the main process; the
            // other steps run in every process that starts the application.
            if (AppUtils.isMainProcess(this)) {

                DemoCache.context = getApplicationContext();

                // 初始化图片加载器
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            }

            // 帐号体系存储
            userDao = new EntityStore<>(this);
            //关闭通知
            Unicorn.toggleNotification(false);

            PreferenceUtil.init(this);

            //基于okgo网络请求
            OkGo.init(this);
            // Sets 60-second connect, read and write timeouts and no response cache.
            // getAssets().open throws IOException if the certificate file is absent, which skips
            // the share, push and analytics setup that follows.
            OkGo.getInstance()
                    .setConnectTimeout(60000L)
                    .setReadTimeOut(60000L)
                    .setWriteTimeOut(60000L)
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCertificates(new InputStream[]{getAssets().open("riyiwkcom.crt")});

            //分享初始化
            ShareSDK.initSDK(this);

            //极光推送
            JPushInterface.init(this);
            JPushInterface.setDebugMode(false);
            //TD数据统计
            TCAgent.init(this);//初始化SDK
            // Uncaught exceptions are reported through TalkingData as well as the default handler
            // chain it installs.
            TCAgent.setReportUncaughtExceptions(true);//启用其自动捕获错误信息

            TCAgent.LOG_ON = true;
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }
}
