/*
 * When the system reports a running task, starts this package's launch activity, then finishes at
 * once; errors are printed and finish still runs.
 */
package com.oblatia.framework.biz.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public class TranslucentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{

			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			// Asks for at most one task; the launch intent is started only when exactly one comes
			// back.
			List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
			if (list != null && list.size() == 1){
				String currentPackname = getPackageName();
				Intent resultIntent = getPackageManager().getLaunchIntentForPackage(currentPackname);
				startActivity(resultIntent);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
