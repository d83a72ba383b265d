/*
 * Sets up the NIM instant-messaging SDK for the app. After injection supplies iAccountManager,
 * call init with a Context and a notification config. init first initializes LitePal and stores
 * the account id and token. It then runs initIM, which builds the user info provider and passes
 * login info and options to NIMClient.init. Only in the main process does initIM go on to set up
 * pinyin, the UI kit, the session helper and status bar notifications. Account and token are read
 * only inside init, so getAccount and getToken return those stored values.
 */
package com.norvotec.april.im;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.norvotec.april.common.imanager.IAccountManager;
import com.norvotec.april.im.config.NimUIKit;
import com.norvotec.april.im.config.SystemUtil;
import com.norvotec.april.im.config.cache.ImCache;
import com.norvotec.april.im.config.contact.core.query.PinYin;
import com.norvotec.april.im.config.provider.ImContactProvider;
import com.norvotec.april.im.config.provider.ImUserInfoProvider;
import com.norvotec.april.im.config.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.litepal.LitePalApplication;

@Singleton
public class ImAppHelper {

    private Context context;
    private String account;
    private String token;
    private StatusBarNotificationConfig config;
    private ImUserInfoProvider userInfoProvider;
    private ImContactProvider contactProvider;

    @Inject
    IAccountManager iAccountManager;

    @Inject
    public ImAppHelper() {

    }

    public void init(Context context, StatusBarNotificationConfig defConfig) {
        LitePalApplication.initialize(context);
        this.context = context;
        this.account = iAccountManager.getAccid();
        this.token = iAccountManager.getToken();
        this.config = defConfig;
        initIM();
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    private void initIM() {
        // 用户信息提供者要在 SDK 初始化前建好
        userInfoProvider = new ImUserInfoProvider(context);
        // SDK初始化
        NIMClient.init(context, getLoginInfo(), getOptions());
        // 注意：以下操作必须在主进程中进行
        // 1、UI相关初始化操作
        // 2、相关Service调用
        if (inMainProcess()) {
            PinYin.init(context);
            PinYin.validate();
            contactProvider = new ImContactProvider();
            NimUIKit.setAccount(account);
            NimUIKit.init(context, userInfoProvider, contactProvider);
            // 会话窗口的定制初始化
            SessionHelper.init();
            /**
             * 开启/关闭状态栏通知
             */
            boolean turnOn = true;
            NIMClient.toggleNotification(turnOn);
        }
    }

    private LoginInfo getLoginInfo() {
        // LoginInfo is built only when both account and token are non-empty; otherwise null is
        // handed to NIMClient.init.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    private SDKOptions getOptions() {
        SDKOptions options = new SDKOptions();

        // 如果将新消息通知提醒托管给SDK完成，需要添加以下配置。
        options.statusBarNotificationConfig = config;
        ImCache.setNotificationConfig(config);
        // 配置保存图片，文件，log等数据的目录
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/nim";
        // The path is the external storage directory, then the package name, then "nim", for
        // example <external>/<package>/nim.
        options.sdkStorageRootPath = sdkPath;

        // 配置数据库加密秘钥
        options.databaseEncryptKey = "DATABASE_ENCRYPT_KEY";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 用户信息提供者
        options.userInfoProvider = userInfoProvider;

        return options;
    }

    private boolean inMainProcess() {
        String packageName = context.getPackageName();
        String processName = SystemUtil.getProcessName(context);
        // Only the process named exactly like the package counts as the main process, so other
        // processes of the app skip the UI setup.
        return packageName.equals(processName);
    }
}
