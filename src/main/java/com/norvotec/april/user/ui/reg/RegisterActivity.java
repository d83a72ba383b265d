/*
 * Runs the phone registration screen: the user enters a phone number, an SMS code and a password,
 * requests the code, and submits all three through RegisterController. Requesting a code stores
 * the request time in the controller and starts a countdown whose ticks reach the button through
 * mHandler. onResume rebuilds that countdown from the stored time, and onPause stops the polling.
 * Results come back as controller events, which the two onEventMainThread methods handle.
 */
package com.norvotec.april.user.ui.reg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.common.util.TimerTaskUtil;
import com.norvotec.april.user.R;
import com.norvotec.april.user.UserDispatcher;
import com.norvotec.april.user.ui.ForUserBaseActivity;
import com.norvotec.april.user.util.TimeUtil;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;

import javax.inject.Inject;

/*
*
* 注册页面
*/
public class RegisterActivity extends ForUserBaseActivity {

//	以下为页面自定义参数
	/**标记是否处在60s冷却时间*/
	boolean isInColdTime = false;

	TextView mainTitleText;
	Button nextBtn;
	Button extraCodeBtn;

	EditText phoneNumEV;
	Button phoneClearBtn;

	EditText extraCodeEV;
	Button extraCodeClearBtn;

	EditText pswEV;
	Button pswClearBtn;

	boolean isCanNext = false;

	String TelNum = "";
	String valiCode = "";

	String errorInfo = "";

	Context mContext;

	@Inject
	RegisterController mRegisterController;

	@Override
	protected int getLayoutId() {
		return R.layout.layout_phone_register;
	}

	@Override
	protected void initView() {
		mContext = this;
		titleBarCommon.setTitle(R.string.s_reg);
		mainTitleText = (TextView)findViewById(R.id.main_title);
		mainTitleText.setText(getResources().getString(R.string.s_reg));

		nextBtn = (Button)findViewById(R.id.next_btn);
		extraCodeBtn = (Button)findViewById(R.id.extras_code_btn);

		phoneNumEV = (EditText)findViewById(R.id.phone_editText);
		phoneClearBtn = (Button)findViewById(R.id.account_clear_button);

		extraCodeEV = (EditText)findViewById(R.id.extra_code_ev);
		extraCodeClearBtn = (Button)findViewById(R.id.extra_code_clear_button);

		pswEV = (EditText)findViewById(R.id.psw_editText);
		pswClearBtn = (Button)findViewById(R.id.psw_clear_button);
	}

	@Override
	protected void initLogic() {

	}

	@Override
	protected void setListener() {
		// All three fields get the same watcher, so typing in any one of them rechecks the next
		// button against all three fields.
		initEditViews(extraCodeClearBtn, extraCodeEV);
		initEditViews(phoneClearBtn, phoneNumEV);
		initEditViews(pswClearBtn, pswEV);
		extraCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 请求获取验证码接口
				if (!isInColdTime) {
					// isInColdTime is set by startTimerTask, so clicks are ignored until the
					// handler's reset message clears it.
					GetTelExtraCode();
				}
			}
		});

		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastDoubleClick()) {
					return;
				}
				if (isCanNext) {
					CheckExtraCode();
				}
			}
		});
	}


	/*
	 * 下一步
	 * */
	private void CheckExtraCode(){
		// The fields are read again here rather than relying on isCanNext. The checks run in
		// order, so only the first problem is shown.
		TelNum = phoneNumEV.getText().toString().trim();
		valiCode = extraCodeEV.getText().toString().trim();
		String passWord = pswEV.getText().toString().trim();
		if (StringUtils.isEmpty(TelNum)) {
			ToastUtils.showToast(mContext, "请输入正确的电话号码。");
			return;
		}
		if (StringUtils.isEmpty(valiCode)) {
			ToastUtils.showToast(mContext, "请输入正确的验证码。");
			return;
		}
		if (StringUtils.isEmpty(passWord)) {
			ToastUtils.showToast(mContext, "密码不能为空。");
			return;
		}
		// Length is measured after trimming and is inclusive at both ends: 6 or 16 characters
		// pass, and 5 or 17 are refused.
		if (passWord.length() < 6 || passWord.length() > 16) {
			ToastUtils.showToast(mContext, "密码位数为6-16位哟~");
			return;
		}

		PhoneProgressDialog.showRoundDialog(this,"正在验证",null);

		mRegisterController.registerAccount(TelNum,valiCode,passWord);
	}

	/**
	 * Receives the outcome of registerAccount. On success it logs in to IM with the returned token
	 * and accid, or with empty strings when no account object came back. It then shows the server
	 * message and opens the invite screen when is_invite is 1, or the main screen for any other
	 * value, finishing this activity either way.
	 */
	public void onEventMainThread(RegisterController.RegAccountEvent event){
		PhoneProgressDialog.dismissDialog();
		if(event != null && event.success){
			if (event.accountDO != null) {
				UserDispatcher.getInstance().loginIM(event.accountDO.getToken(), event.accountDO.getAccid());
			} else {
				UserDispatcher.getInstance().loginIM("", "");
			}
			ToastUtils.showToast(mContext, event.message);
			if (event.is_invite == 1) {
				UserDispatcher.getInstance().jumpToShowInvite();
				finish();
			} else {
				UserDispatcher.getInstance().jumpToMainActShowInfants();
				finish();
			}
		} else {
			ToastUtils.showToast(mContext, event.message);
		}
	}

	public void onEventMainThread(RegisterController.RegAccountGetCodeEvent event){
		ToastUtils.showToast(mContext, event.message);
	}

	/*
	 * 请求获取验证码
	 * */
	private void GetTelExtraCode(){
		// The request time is stored before the request is sent, so the cooldown runs even if the
		// request later fails.
		TelNum = phoneNumEV.getText().toString().trim();
		if (StringUtils.isEmpty(TelNum)) {
			ToastUtils.showToast(mContext, "请输入正确的手机号码.");
			return;
		}
		String TelNum = phoneNumEV.getText().toString().trim();
		second = 60;

		mRegisterController.setLastExtraCodeTime(TimeUtil.getCurrentTime());

		startTimerTask();
		extraCodeBtn.setBackgroundResource(R.drawable.selector_btn_gray_normal);
		extraCodeBtn.setTextColor(getResources().getColor(R.color.white_a));
		mRegisterController.requestForExtraCode(0,TelNum);
	}

	/**Handler处理的action*/
	final int ACTION_SET_EXTRA_CODE_BTN_TEXT = 10001;
	final int ACTION_RESET_EXTRA_CODE_BTN = 10002;
	final int ACTION_RESET_EXTRA_CODE_BTN_BG = 10003;
	final int ACTION_SHOW_ERROR_INFO = 1005;

	/**
	 * A no-argument Handler binds to the looper of the thread that creates it, here the one
	 * building the activity. View updates sent from onPolling are therefore applied on that
	 * thread.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 验证码倒计时
			if (msg.what == ACTION_SET_EXTRA_CODE_BTN_TEXT) {
				extraCodeBtn.setText("获取验证码("+second+")");
			}
			// 验证码倒计时结束后
			else if (msg.what == ACTION_RESET_EXTRA_CODE_BTN) {
				TimerTaskUtil.getInstance(mContext).stopPolling();
				isInColdTime = false;
				extraCodeBtn.setText("获取短信验证码");
				extraCodeBtn
						.setBackgroundResource(R.drawable.selector_btn_green_normal);
			}else if (msg.what == ACTION_RESET_EXTRA_CODE_BTN_BG){

			}else if (msg.what == ACTION_SHOW_ERROR_INFO) {
				ToastUtils.showToast(mContext, errorInfo);
			}
		}
	};

	int second = 0;
	/*
	 * 请检查最近验证码获取时间,如果小于60S,则重新显示灰化图案
	 * */
	private void checkLatestTime(){
		// Rebuilds the cooldown from the stored request time. With a stored time of 100 and a
		// current time of 115, intervalTime is 15 and second becomes 45, so the countdown resumes
		// at 45. When 0 is returned, intervalTime equals the current time, which lies outside the
		// range, so the button is reset.
		long latestTime = 0;
		try {
			latestTime = mRegisterController.getLastExtraCodeTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		long currentTime = TimeUtil.getCurrentTime();
		long intervalTime = currentTime - latestTime;
		LogUtils.v("LinganActivity", "intervalTime: "+intervalTime);
		// Both bounds are exclusive: an interval of 0, or of 60 or more, resets the button instead
		// of resuming the countdown.
		if (intervalTime > 0 && intervalTime < 60 ) {
			second = 60 - ((int)intervalTime);
			if (second > 0) {
				extraCodeBtn.setBackgroundResource(R.drawable.selector_btn_gray_normal);
				extraCodeBtn.setTextColor(getResources().getColor(R.color.white_a));
				startTimerTask();
			}
		}else {
			/**不灰化,避免重现60s冷却*/
			extraCodeBtn.setText("获取短信验证码");
			extraCodeBtn.setBackgroundResource(R.drawable.selector_btn_green_normal);
			isInColdTime = false;
		}
	}

	/**
	 * Each onPolling call shows the current value and then decrements it. Starting from 60, the
	 * button shows 60 down to 1. At 0 the reset message is sent and second drops to -1, after
	 * which ticks send nothing until the handler stops the polling.
	 */
	private void startTimerTask() {
		isInColdTime = true;
		TimerTaskUtil.getInstance(mContext).startPolling(0, 1000, new TimerTaskUtil.onPollingListener() {

			@Override
			public void onPolling() {
				if (second > 0) {
					Message msg2Handler = mHandler.obtainMessage();
					msg2Handler.what = ACTION_SET_EXTRA_CODE_BTN_TEXT;
					mHandler.sendMessage(msg2Handler);
				}
				if (second == 0) {
					Message msg2Handler = mHandler.obtainMessage();
					msg2Handler.what = ACTION_RESET_EXTRA_CODE_BTN;
					mHandler.sendMessage(msg2Handler);
				}
				second--;
			}
		});
	}

	/**
	 * Wires a clear button to its field: clicking empties the field and hides the button. Each
	 * text change shows the button only when the field is non-blank after trimming.
	 */
	private void initEditViews(final Button cleanBtn , final EditText editV){
		cleanBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editV.setText("");
				cleanBtn.setVisibility(View.INVISIBLE);
			}
		});

		editV.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String eString = editV.getText().toString().trim();
				if (!StringUtils.isEmpty(eString)) {
					cleanBtn.setVisibility(View.VISIBLE);
				}else {
					cleanBtn.setVisibility(View.INVISIBLE);
				}

				String tel = phoneNumEV.getText().toString().trim();
				String exCode = extraCodeEV.getText().toString().trim();
				String psd = pswEV.getText().toString().trim();
				if (!StringUtils.isEmpty(tel)
						&& !StringUtils.isEmpty(exCode)
						&& !StringUtils.isEmpty(psd)  ) {
					isCanNext = true;
					nextBtn.setBackgroundResource(R.drawable.selector_btn_green_normal);
				}
				else {
					isCanNext = false;
					nextBtn.setBackgroundResource(R.drawable.selector_btn_gray_normal);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onResume() {
		// checkLatestTime runs after super.onResume and restores the grey button and the countdown
		// when a code was requested within the cooldown.
		super.onResume();
		/**更新按钮状态*/
		checkLatestTime();
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.v("LinganActivity", "onPause()");
		// Polling stops while paused, and onResume recomputes the remaining seconds from the
		// stored request time instead of keeping the old count.
		TimerTaskUtil.getInstance(mContext).stopPolling();
	}
}
