/*
 * Application entry point that wires the app at startup. Unless quickStart() reports true,
 * onCreate hands the context to BeanManager, builds a Dagger ObjectGraph from the modules listed
 * in the module.conf asset and injects this object's four helper fields. It then sets up
 * networking, image loading, photo handling, IM notifications, user components and logging through
 * those helpers. The graph and context are kept in static fields so other code can reach them
 * after startup, and getModules is protected so a subclass can supply a different module list.
 */
package com.norvotec.april;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.valbero.sdk.BeanManager;
import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.valbero.sdk.core.LogUtils;
import com.facebook.stetho.Stetho;
import com.norvotec.april.common.ConfigHelper;
import com.norvotec.april.common.InjectHelper;
import com.norvotec.april.common.util.AssetUtil;
import com.norvotec.april.common.util.SocketClientManager;
import com.norvotec.april.compant.UserCompantInit;
import com.norvotec.april.im.ImAppHelper;
import com.norvotec.april.ui.MainActivity;
import com.oblatia.framework.biz.LinganApplication;
import com.oblatia.framework.biz.ui.photo.controller.PhotoController;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import dagger.ObjectGraph;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AprilApplication extends LinganApplication {
    private static final  String TAG = AprilApplication.class.getName();
    /**
     * Set to this application in initFirstConst; it stays null until onCreate reaches that step,
     * and for good if quickStart() returned true.
     */
    private static Context          mContext;
    //获取Dagger的DI容器
    protected static ObjectGraph    objectGraph;
    @Inject ConfigHelper            configHelper;
    @Inject InjectHelper            mInjectHelper;
    @Inject ImAppHelper             imAppHelper;
    @Inject UserCompantInit         userCompantInit;

    @Override
    public void onCreate() {
        super.onCreate();
        // When quickStart() returns true, none of the later setup runs, so the injected fields and
        // the static context and graph stay unset.
        if (quickStart()) {
            return;
        }
        // Order matters. BeanManager gets the context before Dagger builds objects that read it.
        // initFirstConst sets mContext and fills the @Inject fields, which the later steps read.
        initBeanManager();
        initFirstConst();
        initInjectHelper();
        initAPIHost();
        SocketClientManager.getInstance().init(this);
        initImageLoader();
        //设置OkHttpUtils请求的超时时间
        OkHttpUtils.getInstance().setConnectTimeout(100 * 1000, TimeUnit.MILLISECONDS);
        OkHttpUtils.getInstance().setCertificates();
        initDebugStetho();
        initPhotoController();
        initIM();
        initCompant();
        initLogUtils();
    }

    private void initLogUtils() {
        // Outside debug mode every LogUtils level and the global log switch are turned off; in
        // debug mode the flags are left as they were.
        if (!configHelper.isDebug()) {
            LogUtils.allowD = false;
            LogUtils.allowE = false;
            LogUtils.allowI = false;
            LogUtils.allowV = false;
            LogUtils.allowW = false;
            LogUtils.allowWtf = false;
            LogUtils.Config.getInstance().logSwitch(false);

        }
    }

    private void initCompant() {
        userCompantInit.init(this);
    }

    private void initIM() {
        imAppHelper.init(mContext,initNotificationConfig());
    }

    private void initImageLoader() {
        //初始化图片资源
        ImageLoaderUtil.getInstance().initResources(R.drawable.apk_all_default,R.drawable.apk_all_default);
    }

    private void initAPIHost() {
        //初始化网络接口地址
        configHelper.initHost();
    }

    private void initPhotoController(){
        PhotoController.getInstance(this).init(this);
    }

    private void initFirstConst() {
        mContext = this;
        initDagger();
    }

    /**
     * 初始化Dagger
     */
    private void initDagger() {
        //创建做依赖注入
        try {
            // Each module object from getModules() becomes one argument to ObjectGraph.create, in
            // the order the config file lists them.
            objectGraph = ObjectGraph.create(getModules().toArray());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Fills this object's @Inject fields from the new graph.
        objectGraph.inject(this);
    }

    /**
     * 获取需要依赖注入的模块
     */
    protected List<Object> getModules() throws ClassNotFoundException {
        // Class.forName failures are not caught in this method; ClassNotFoundException goes up to
        // initDagger through the throws clause.
        List<Object> list = new ArrayList<Object>();

        try {
            // Each entry read from module.conf is a fully qualified module class name, loaded and
            // built in file order.
            for (String config : AssetUtil.getListFromConfig(this, "module.conf")) {
                Class<?> clazz = Class.forName(config);

                // getConstructor only finds a public constructor taking exactly one Context; a
                // module without one throws NoSuchMethodException, which is caught below.
                Constructor<?> constructor = clazz.getConstructor(Context.class);
                if (constructor == null)
                    throw new RuntimeException(config + "\u00a0需求提供 带参数的构造方法！参数：Context！");
                // The module receives this application as its Context, which is what BeanModule
                // stores and provides.
                Object module = constructor.newInstance(this);

                list.add(module);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return list;
    }

    private void initInjectHelper() {
        //初始化InjectHelper
        mInjectHelper.init(mContext, objectGraph);
    }

    private void initBeanManager() {
        //将context传入到BeanManager中
        BeanManager.setContext(this);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 调试工具stetho，仅在可调试包中启用
     */
    private void initDebugStetho() {
        // FLAG_DEBUGGABLE reflects the installed package's debuggable attribute, not the
        // ConfigHelper debug flag that initLogUtils checks.
        boolean isDebuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (isDebuggable) {
            Stetho.initialize(
                    Stetho.newInitializerBuilder(this)
                            .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                            .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                            .build());
        }
    }

    private StatusBarNotificationConfig initNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // Tapping an IM status-bar notification opens MainActivity.
        config.notificationEntrance = MainActivity.class;
        config.notificationSmallIconId = R.drawable.icon;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";

        return config;
    }
}
