/*
 * Abstract Application subclass that declares no members and adds no behavior.
 */
package com.valbero.sdk.ui;

import android.app.Application;

public abstract class  BaseApplication extends Application {

}
