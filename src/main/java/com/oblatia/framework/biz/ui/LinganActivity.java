/*
 * Base activity that wraps each screen in a shared layout with a common title bar and places the
 * subclass content below it. onCreate runs a fixed sequence: choose the theme, call the
 * superclass, play the opening transition, create eight config switches and capture the layout
 * inflater. It then inflates the base layout and wires the title bar's left button to finish.
 * setContentView with a layout id, or with a view and params, adds the view below the title bar;
 * setContentView with a bare view throws.
 */
package com.oblatia.framework.biz.ui;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valbero.sdk.common.watcher.WatcherManager;
import com.valbero.sdk.ui.BaseActivity;
import com.valbero.sdk.ui.base.TitleBarCommon;
import com.oblatia.framework.biz.watcher.ActivityStackWatcher;
import com.oblatia.framework.ui.R;

import java.lang.ref.WeakReference;

/**
 * 	带标题栏的Activity基类。
 */
public class LinganActivity extends BaseActivity {
	protected static final String TAG = "LinganActivity";
	protected RelativeLayout baseLayout;
	protected TitleBarCommon titleBarCommon;
	protected LayoutInflater myLayoutInflater;
	/**
	 * 用于生成activity的唯一Id
	 */
	protected final String uniqueId = getClass().getSimpleName() + Math.random();
	private boolean appliedChange;
	protected boolean bUseCustomAnimation = false;

	private View mRootView;

	protected ConfigSwitch configSwitch;

	protected Object[] args = null;

	/**
	 * Built on the first call and reused afterward; it holds only a weak reference to this
	 * activity.
	 */
	@Override
	protected Object[] getArgs() {
		if (args == null){
			WeakReference<Activity> context = new WeakReference<Activity>(this);
			args = new Object[] {context};
		}
		return args;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is chosen before super.onCreate so that it applies before any view is created.
		handleTheme();
		super.onCreate(savedInstanceState);
		specialAnimation();
		initConfig();
		// Runs before initBaseView, so the base layout is inflated with the stored inflater.
		initLayoutInflater();
		initBaseView();
		initTitleBar();
	}

	private void handleTheme(){
		try{
			// If the current theme is translucent, switch to the translucent variant; otherwise,
			// or on any error, use the normal theme.
			int[] attrs = new int[] { android.R.attr.windowIsTranslucent};
			TypedArray ta = getTheme().obtainStyledAttributes(attrs);
			if(ta  != null && ta.length() > 0){
				boolean bResult = ta.getBoolean(0, false);
				if(bResult){
					setTheme(R.style.ActivityThemeTranscult);
					return ;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		setTheme(R.style.ActivityThemeNormal);
	}




	private void initBaseView() {
		// Goes through super.setContentView because this class's own overloads add views inside
		// baseLayout, which does not exist yet at this point.
		mRootView = getLayoutInflater().inflate(R.layout.base_layout, null);
		super.setContentView(mRootView);
		baseLayout = (RelativeLayout) findViewById(R.id.base_layout);

		titleBarCommon = (TitleBarCommon) findViewById(R.id.head_common_layout);
	}

	/**
	 * Registers an ActivityStackWatcher with WatcherManager under the name "activity-stack".
	 */
	static void initWatcher(){
		WatcherManager.getInstance().addWatcher("activity-stack" , new ActivityStackWatcher());
	}


	protected void initLayoutInflater(){

		myLayoutInflater = super.getLayoutInflater();
	}

	@Override
	@NonNull
	public LayoutInflater getLayoutInflater() {
		return myLayoutInflater==null?super.getLayoutInflater():myLayoutInflater;
	}

	private void specialAnimation() {
		// Skipped when bUseCustomAnimation is true or the device model is "LT26i", and applied
		// only on SDK levels above DONUT.
		if(!bUseCustomAnimation && !android.os.Build.MODEL.equals("LT26i")) {
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
				overridePendingTransition(R.anim.activity_animation_new_in,
						R.anim.activity_animation_old_out);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
			overridePendingTransition(R.anim.activity_animation_old_in,
					R.anim.activity_animation_new_out);
		}

	}

	protected void initTitleBar() {
		setTitlebarAction();
	}


	@Override
	public void setContentView(int layoutResID) {
		// Inflated with a null parent, so the layout params come from addChildView instead.
		View view = getLayoutInflater().inflate(layoutResID,null);
		addChildView(view);
	}

	@Override
	public void setContentView(View view) {
		throw new RuntimeException("do not using this method!");
	}

	private void addChildView(View view){
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Fills baseLayout's size and sits directly below the title bar.
		layoutParams.addRule(RelativeLayout.BELOW, R.id.head_common_layout);
		baseLayout.addView(view,layoutParams);
	}
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// The supplied params are ignored; addChildView sets its own.
		addChildView(view);
	}

	protected void setTitlebarAction() {
		if(titleBarCommon != null && titleBarCommon.getLeftButtonView() != null) {
			titleBarCommon.getLeftButtonView().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 根布局
	 * @return
	 */
	public RelativeLayout getParentView() {
		return this.baseLayout;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void initConfig(){
		// Eight switches, all starting on; subclasses can override this to change the count.
		configSwitch = new ConfigSwitch(8);
	}

	/**
	 * 获取activity的唯一Id
	 *
	 * @return
	 */
	public String getUniqueId() {
		return uniqueId;
	}

}
