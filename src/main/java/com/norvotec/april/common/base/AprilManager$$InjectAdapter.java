package com.norvotec.april.common.base;

import com.valbero.sdk.common.database.BaseDAO;
import com.norvotec.april.common.http.HttpProtocolHelper;
import com.oblatia.framework.biz.manager.LinganManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<AprilManager>} implementation which satisfies Dagger's
 * infrastructure requirements including:
 *
 * <ul>
 * <li>Creating new instances via {@code AprilManager()}
 * <li>Injecting fields annotated with {@code Inject}.
 * </ul>
 */
public final class AprilManager$$InjectAdapter extends Binding<AprilManager> implements Provider<AprilManager>, MembersInjector<AprilManager> {
  private Binding<BaseDAO> baseDAO;
  private Binding<HttpProtocolHelper> httpProtocolHelper;
  private Binding<LinganManager> supertype;

  public AprilManager$$InjectAdapter() {
    super("com.norvotec.april.common.base.AprilManager", "members/com.norvotec.april.common.base.AprilManager", false, AprilManager.class);
  }

  /**
   * Used internally by Dagger to request the bindings in this adapter's
   * dependencies.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified class names, looked up with this adapter's class loader.
    baseDAO = (Binding<BaseDAO>) linker.requestBinding("com.valbero.sdk.common.database.BaseDAO", AprilManager.class, getClass().getClassLoader());
    httpProtocolHelper = (Binding<HttpProtocolHelper>) linker.requestBinding("com.norvotec.april.common.http.HttpProtocolHelper", AprilManager.class, getClass().getClassLoader());
    // Requested as members only, so LinganManager's own injected fields are filled too.
    supertype = (Binding<LinganManager>) linker.requestBinding("members/com.oblatia.framework.biz.manager.LinganManager", AprilManager.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to gather the bindings in this adapter's
   * dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members dependencies; the no-argument constructor needs none for getBindings.
    injectMembersBindings.add(baseDAO);
    injectMembersBindings.add(httpProtocolHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public AprilManager get() {
    // Every call builds and injects a new manager; nothing is cached here.
    AprilManager result = new AprilManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AprilManager object) {
    // Own fields are set first, then the supertype's. Both are set after construction, so the
    // constructor cannot use baseDAO or httpProtocolHelper.
    object.baseDAO = baseDAO.get();
    object.httpProtocolHelper = httpProtocolHelper.get();
    supertype.injectMembers(object);
  }

}
