/*
 * Reports each Android lifecycle callback to the WatcherManager singleton. Each report carries the
 * callback's name and the subclass's getArgs() result, and is sent after the framework method has
 * run. Subclasses supply getArgs, which is called once for each reported event, starting in
 * onCreate.
 */
package com.valbero.sdk.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.valbero.sdk.common.watcher.WatcherManager;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity {

	protected static final String TAG = BaseActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs inside a subclass's super.onCreate call, so getArgs must not rely on state the
		// subclass sets up after that call.
		WatcherManager.getInstance().onFired("onCreate",getArgs());
	}

	/**
	 * Called on every reported event, and the returned array is handed straight to onFired.
	 */
	protected abstract Object[] getArgs();

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		WatcherManager.getInstance().onFired("onStart",getArgs());
	}

	@Override
	protected void onResume() {
		super.onResume();
		WatcherManager.getInstance().onFired("onResume",getArgs());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Nests the whole getArgs array as the first element and the focus flag as the second, so
		// here the watcher gets two items rather than the flat array.
		Object[] args = new Object[]{getArgs(),hasFocus};
		WatcherManager.getInstance().onFired("onWindowFocusChanged",args);
	}

	@Override
	protected void onStop() {
		super.onStop();
		WatcherManager.getInstance().onFired("onStop",getArgs());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        WatcherManager.getInstance().onFired("onDestroy",getArgs());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		WatcherManager.getInstance().onFired("onRestart",getArgs());
	}

	public List<Fragment> getFragmentList(){
		FragmentManager fm = getSupportFragmentManager();
		return fm.getFragments();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
