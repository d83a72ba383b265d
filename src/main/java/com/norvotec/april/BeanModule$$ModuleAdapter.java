/*
 * Turns BeanModule into bindings the Dagger linker can use. INJECTS lists the members keys of the
 * classes this module may inject, and getBindings registers one provides-binding per @Provides
 * method, keyed by the provided type's name. Each nested adapter wraps one module method: its get
 * calls that method on the BeanModule instance. The two account adapters first ask the linker, in
 * attach, for the AccountManager binding they pass in. All six adapters are built as singletons
 * and marked library, matching @Singleton and library = true on the module.
 */
package com.norvotec.april;

import android.content.Context;

import com.valbero.sdk.common.database.BaseDAO;
import com.valbero.sdk.common.workflow.WorkflowEngine;
import com.norvotec.april.common.dataobject.AccountDO;
import com.norvotec.april.common.imanager.IAccountManager;
import com.norvotec.april.user.manager.AccountManager;
import com.oblatia.framework.biz.config.ConfigManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class BeanModule$$ModuleAdapter extends ModuleAdapter<BeanModule> {
  /**
   * Each entry is a members/ key, so these classes can be targets of ObjectGraph.inject; the list
   * mirrors the injects array on BeanModule, and a class missing here cannot be injected from this
   * module.
   */
  private static final String[] INJECTS = {
      "members/com.norvotec.april.AprilApplication",
      "members/com.norvotec.april.compant.UserCompantInit",
      "members/com.norvotec.april.compant.InfantsCompantInit",
      "members/com.norvotec.april.ui.MainController",
      "members/com.norvotec.april.ui.MainActivity",
      "members/com.norvotec.april.ui.welcome.WelcomeController",
      "members/com.norvotec.april.ui.welcome.WelcomeActivity",
      "members/com.norvotec.april.ui.guide.UserGuideActivity",
      "members/com.norvotec.april.receiver.CoreActionReceiver",
      "members/com.norvotec.april.common.util.OutLineDlgUtil",
      "members/com.norvotec.april.dispatch.RedPointHelperDispatch",
      "members/com.norvotec.april.user.ui.login.LoginActivity",
      "members/com.norvotec.april.user.ui.reg.RegisterActivity",
      "members/com.norvotec.april.user.ui.findpsw.FindPSWActivity",
      "members/com.norvotec.april.user.ui.modifypsw.ModifyPSWActivity",
      "members/com.norvotec.april.user.ui.mine.MyProfileActivity",
      "members/com.norvotec.april.user.ui.mine.ModifyUserInfoActivity",
      "members/com.norvotec.april.user.ui.mine.MineFragment",
      "members/com.norvotec.april.user.ui.setting.SettingActivity",
      "members/com.norvotec.april.user.ui.about.AboutActivity",
      "members/com.norvotec.april.uri.MyWebViewInterpreter",
  };

  /**
   * Both arrays are empty: the module declares no static injections and includes no other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public BeanModule$$ModuleAdapter() {
    // After the arrays come overrides=false, complete=true and library=true, so this module may
    // not replace other bindings and every dependency it needs must resolve within the graph.
    super(BeanModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, BeanModule module) {
    // Keys are the provided types' fully qualified names, the same strings other adapters pass to
    // requestBinding.
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.valbero.sdk.common.database.BaseDAO", new ProvideBaseDAOProvidesAdapter(module));
    // Raw and parameterized IAccountManager get separate keys, so requests for IAccountManager and
    // for IAccountManager<AccountDO> resolve to different bindings, both built from
    // AccountManager.
    map.contributeProvidesBinding("com.norvotec.april.common.imanager.IAccountManager", new ProvideIAccountManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.norvotec.april.common.imanager.IAccountManager<com.norvotec.april.common.dataobject.AccountDO>", new ProvideAccountManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.valbero.sdk.common.workflow.WorkflowEngine", new ProvideWorkflowEngineProvidesAdapter(module));
    map.contributeProvidesBinding("com.oblatia.framework.biz.config.ConfigManager", new ProvideConfigManagerProvidesAdapter(module));
  }

  /**
   * Provided with module: com.norvotec.april.BeanModule
   */
  public static final class ProvideConfigManagerProvidesAdapter extends ProvidesBinding<ConfigManager>
      implements Provider<ConfigManager> {
    private final BeanModule module;

    public ProvideConfigManagerProvidesAdapter(BeanModule module) {
      // true marks the binding singleton, matching @Singleton, so provideConfigManager() runs once
      // per graph. The last two strings name the module and method for error reporting.
      super("com.oblatia.framework.biz.config.ConfigManager", true, "com.norvotec.april.BeanModule", "provideConfigManager");
      this.module = module;
      // setLibrary(true) lets the graph leave this binding unused without a validation error.
      setLibrary(true);
    }

    @Override
    public ConfigManager get() {
      // No dependencies are needed, so this adapter overrides neither attach nor getDependencies.
      return module.provideConfigManager();
    }
  }

  /**
   * Provided with module: com.norvotec.april.BeanModule
   */
  public static final class ProvideWorkflowEngineProvidesAdapter extends ProvidesBinding<WorkflowEngine>
      implements Provider<WorkflowEngine> {
    private final BeanModule module;

    public ProvideWorkflowEngineProvidesAdapter(BeanModule module) {
      super("com.valbero.sdk.common.workflow.WorkflowEngine", true, "com.norvotec.april.BeanModule", "provideWorkflowEngine");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public WorkflowEngine get() {
      return module.provideWorkflowEngine();
    }
  }

  /**
   * Provided with module: com.norvotec.april.BeanModule
   */
  public static final class ProvideAccountManagerProvidesAdapter extends ProvidesBinding<IAccountManager<AccountDO>>
      implements Provider<IAccountManager<AccountDO>> {
    private final BeanModule module;
    /**
     * Set by attach and null until the linker has run it, so get must not be called before
     * linking.
     */
    private Binding<AccountManager> accountManager;

    public ProvideAccountManagerProvidesAdapter(BeanModule module) {
      super("com.norvotec.april.common.imanager.IAccountManager<com.norvotec.april.common.dataobject.AccountDO>", true, "com.norvotec.april.BeanModule", "provideAccountManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // BeanModule.class is the requiredBy argument, the source the linker names if AccountManager
      // cannot be bound.
      accountManager = (Binding<AccountManager>) linker.requestBinding("com.norvotec.april.user.manager.AccountManager", BeanModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listed as a get dependency because the instance is passed as a method argument, not
      // injected into fields.
      getBindings.add(accountManager);
    }

    @Override
    public IAccountManager<AccountDO> get() {
      // The AccountManager obtained from its own binding is handed to provideAccountManager, which
      // returns it under the interface type.
      return module.provideAccountManager(accountManager.get());
    }
  }

  /**
   * Provided with module: com.norvotec.april.BeanModule
   */
  public static final class ProvideIAccountManagerProvidesAdapter extends ProvidesBinding<IAccountManager>
      implements Provider<IAccountManager> {
    private final BeanModule module;
    private Binding<AccountManager> accountManager;

    public ProvideIAccountManagerProvidesAdapter(BeanModule module) {
      super("com.norvotec.april.common.imanager.IAccountManager", true, "com.norvotec.april.BeanModule", "provideIAccountManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Same lookup as the parameterized adapter; both depend on the single AccountManager key.
      accountManager = (Binding<AccountManager>) linker.requestBinding("com.norvotec.april.user.manager.AccountManager", BeanModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(accountManager);
    }

    @Override
    public IAccountManager get() {
      // Works like ProvideAccountManagerProvidesAdapter.get but answers requests for the raw
      // IAccountManager key.
      return module.provideIAccountManager(accountManager.get());
    }
  }

  /**
   * Provided with module: com.norvotec.april.BeanModule
   */
  public static final class ProvideBaseDAOProvidesAdapter extends ProvidesBinding<BaseDAO>
      implements Provider<BaseDAO> {
    private final BeanModule module;

    public ProvideBaseDAOProvidesAdapter(BeanModule module) {
      super("com.valbero.sdk.common.database.BaseDAO", true, "com.norvotec.april.BeanModule", "provideBaseDAO");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public BaseDAO get() {
      return module.provideBaseDAO();
    }
  }

  /**
   * Provided with module: com.norvotec.april.BeanModule
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final BeanModule module;

    public ProvideContextProvidesAdapter(BeanModule module) {
      super("android.content.Context", true, "com.norvotec.april.BeanModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Returns the Context passed to the BeanModule constructor; when AprilApplication.getModules
      // builds the module, that is the application.
      return module.provideContext();
    }
  }
}
