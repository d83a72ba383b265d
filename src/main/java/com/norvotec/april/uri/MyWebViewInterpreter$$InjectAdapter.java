/*
 * Fills the injected fields of an existing MyWebViewInterpreter: it sets the controller from the
 * MyWebViewController binding, then runs the WebViewUriInterpreter member injection. There is no
 * provider, so instances come only from the interpreter's own constructor, which calls
 * InjectHelper.inject on itself.
 */
package com.norvotec.april.uri;

import com.oblatia.framework.biz.ui.webview.WebViewUriInterpreter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MyWebViewInterpreter$$InjectAdapter extends Binding<MyWebViewInterpreter> implements MembersInjector<MyWebViewInterpreter> {
  private Binding<MyWebViewController> myWebViewController;
  private Binding<WebViewUriInterpreter> supertype;

  public MyWebViewInterpreter$$InjectAdapter() {
    // The null provide key means only members injection is registered here, not construction.
    super(null, "members/com.norvotec.april.uri.MyWebViewInterpreter", false, MyWebViewInterpreter.class);
  }

  @Override
  public void attach(Linker linker) {
    myWebViewController = (Binding<MyWebViewController>) linker.requestBinding("com.norvotec.april.uri.MyWebViewController", MyWebViewInterpreter.class, getClass().getClassLoader());
    supertype = (Binding<WebViewUriInterpreter>) linker.requestBinding("members/com.oblatia.framework.biz.ui.webview.WebViewUriInterpreter", MyWebViewInterpreter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(myWebViewController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(MyWebViewInterpreter object) {
    // The controller comes from its binding's get, before the superclass fields are filled.
    object.myWebViewController = myWebViewController.get();
    supertype.injectMembers(object);
  }
}
