/*
 * Dagger module that supplies app-wide services built from one Context: the Context itself, a
 * BaseDAO, the account manager under two interface keys, a workflow engine and a ConfigManager.
 * Every provider is @Singleton, so each object is made once per graph and shared by all injection
 * targets. The injects list names the classes that may be filled from this graph, and library =
 * true lets some bindings go unused.
 */
package com.norvotec.april;

import android.content.Context;

import com.valbero.sdk.common.database.BaseContentResolver;
import com.valbero.sdk.common.database.BaseDAO;
import com.valbero.sdk.common.workflow.WorkflowEngine;
import com.valbero.sdk.common.workflow.impl.DefaultWorkflowEngine;
import com.norvotec.april.common.dataobject.AccountDO;
import com.norvotec.april.common.imanager.IAccountManager;
import com.norvotec.april.common.util.OutLineDlgUtil;
import com.norvotec.april.compant.InfantsCompantInit;
import com.norvotec.april.compant.UserCompantInit;
import com.norvotec.april.dispatch.RedPointHelperDispatch;
import com.norvotec.april.receiver.CoreActionReceiver;
import com.norvotec.april.ui.MainActivity;
import com.norvotec.april.ui.MainController;
import com.norvotec.april.ui.guide.UserGuideActivity;
import com.norvotec.april.ui.welcome.WelcomeActivity;
import com.norvotec.april.ui.welcome.WelcomeController;
import com.norvotec.april.uri.MyWebViewInterpreter;
import com.norvotec.april.user.manager.AccountManager;
import com.norvotec.april.user.ui.about.AboutActivity;
import com.norvotec.april.user.ui.findpsw.FindPSWActivity;
import com.norvotec.april.user.ui.login.LoginActivity;
import com.norvotec.april.user.ui.mine.MineFragment;
import com.norvotec.april.user.ui.mine.ModifyUserInfoActivity;
import com.norvotec.april.user.ui.mine.MyProfileActivity;
import com.norvotec.april.user.ui.modifypsw.ModifyPSWActivity;
import com.norvotec.april.user.ui.reg.RegisterActivity;
import com.norvotec.april.user.ui.setting.SettingActivity;
import com.oblatia.framework.biz.config.ConfigManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        injects = {
                AprilApplication.class,
                UserCompantInit.class,
                InfantsCompantInit.class,
                MainController.class,
                MainActivity.class,
                WelcomeController.class,
                WelcomeActivity.class,
                UserGuideActivity.class,

                CoreActionReceiver.class,
                OutLineDlgUtil.class,
                RedPointHelperDispatch.class,

                LoginActivity.class,
                RegisterActivity.class,
                FindPSWActivity.class,
                ModifyPSWActivity.class,
                MyProfileActivity.class,
                ModifyUserInfoActivity.class,
                MineFragment.class,
                SettingActivity.class,
                AboutActivity.class,
                MyWebViewInterpreter.class,

                },
        library = true
)
public class BeanModule {

    private Context context;

    // A public constructor taking a Context is required, because AprilApplication.getModules
    // creates modules reflectively through exactly that signature.
    public BeanModule(Context context){
        this.context = context;
    }

    @Provides @Singleton
    Context provideContext() {
        return context;
    }

    @Provides @Singleton
    BaseDAO provideBaseDAO() {
        // The second argument is the package name, which AprilContentProvider returns as its
        // authority while the application ID stays com.norvotec.april.
        return new BaseContentResolver(context,"com.norvotec.april");
    }

    @Provides @Singleton
    IAccountManager provideIAccountManager(AccountManager accountManager){
        // Returns the injected AccountManager unchanged; Dagger builds that AccountManager through
        // its own binding.
        return  accountManager;
    }

    @Provides @Singleton
    IAccountManager<AccountDO> provideAccountManager(AccountManager accountManager){
        // Same source as provideIAccountManager, offered under the generic key
        // IAccountManager<AccountDO>.
        return  accountManager;
    }

    @Provides @Singleton
    WorkflowEngine provideWorkflowEngine() {
        // Both the engine and ConfigManager are built from the stored Context.
        return new DefaultWorkflowEngine(context);
    }

    @Provides @Singleton
    ConfigManager provideConfigManager(){
        return new ConfigManager(context);
    }
}
