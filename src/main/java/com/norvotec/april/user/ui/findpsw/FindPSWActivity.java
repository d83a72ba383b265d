/*
 * Password-reset screen: the user enters a phone number, an SMS code and a new password, can
 * request a code, and submits the reset through FindPSWController. A 60-count cooldown on the code
 * button is driven by a TimerTaskUtil polling task whose callback posts messages to mHandler, and
 * the handler changes the button. The request time is saved through the controller so onResume can
 * pick the countdown back up. Results come back as events handled by the onEventMainThread
 * methods.
 */
package com.norvotec.april.user.ui.findpsw;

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
import com.norvotec.april.user.ui.ForUserBaseActivity;
import com.norvotec.april.user.ui.reg.RegisterController;
import com.norvotec.april.user.util.TimeUtil;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;

import javax.inject.Inject;

/**
 * description:找回密码页
 */
public class FindPSWActivity extends ForUserBaseActivity {
    @Inject FindPSWController findPSWController;
    /**
     * True while the code button counts down; clicks on it are ignored until the handler or
     * checkLatestTime resets it.
     */
    boolean isInColdTime = false;
    /**
     * Set by the text watchers when all three fields are non-blank; the next button does nothing
     * otherwise.
     */
    boolean isCanNext = false;
    String TelNum = "";
    String valiCode = "";
    String errorInfo = "";
    final int ACTION_SET_EXTRA_CODE_BTN_TEXT = 10001;
    final int ACTION_RESET_EXTRA_CODE_BTN = 10002;
    final int ACTION_RESET_EXTRA_CODE_BTN_BG = 10003;
    final int ACTION_SHOW_ERROR_INFO = 1005;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * button changes from the polling callback run there.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            if(msg.what == ACTION_SET_EXTRA_CODE_BTN_TEXT) {
                // Reads second when the message is handled; with second at 15 the label ends in
                // (15).
                extraCodeBtn.setText("获取验证码" + "(" + second + ")");
            }else if(msg.what == ACTION_RESET_EXTRA_CODE_BTN) {
                // Reached once the count hits 0: stops polling, leaves cooldown and restores the
                // green button.
                TimerTaskUtil.getInstance(mContext).stopPolling();
                isInColdTime = false;
                extraCodeBtn.setText("获取短信验证码");
                extraCodeBtn.setBackgroundResource(R.drawable.selector_btn_green_normal);
            }else if(msg.what == ACTION_SHOW_ERROR_INFO) {
                ToastUtils.showToast(mContext,errorInfo);
            }
        };
    };
    int second = 0;
    Context mContext;
    TextView mainTitleText;
    EditText phoneNumEV, extraCodeEV, pswEV;
    Button extraCodeBtn, nextBtn;
    Button phoneClearBtn, extraCodeClearBtn, pswClearBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_find_psw;
    }

    @Override
    protected void initView() {
        mContext = this;
        titleBarCommon.setTitle(R.string.s_find_psw);
        mainTitleText = (TextView)findViewById(R.id.main_title);
        mainTitleText.setText(getResources().getString(R.string.s_find_psw));
        nextBtn = (Button)findViewById(R.id.next_btn);
        extraCodeBtn = (Button)findViewById(R.id.extras_code_btn);//获取短信验证码的button
        phoneNumEV = (EditText)findViewById(R.id.phone_editText);
        phoneClearBtn = (Button)findViewById(R.id.account_clear_button);
        extraCodeEV = (EditText)findViewById(R.id.extra_code_ev);
        extraCodeClearBtn = (Button)findViewById(R.id.extra_code_clear_button);
        pswEV = (EditText)findViewById(R.id.psw_editText);
        pswClearBtn = (Button)findViewById(R.id.psw_clear_button);
        // Prefills the phone field with the mobile number the controller returns.
        phoneNumEV.setText(findPSWController.getMobile());
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void setListener() {
        // Each field gets its clear-button wiring; the shared watcher also recomputes isCanNext
        // from all three fields.
        initEditViews(extraCodeClearBtn,extraCodeEV);
        initEditViews(phoneClearBtn,phoneNumEV);
        initEditViews(pswClearBtn,pswEV);

        extraCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInColdTime)return;
                GetTelExtraCode();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast double taps are dropped before isCanNext is checked.
                if(ClickUtil.isFastDoubleClick())return;
                if(isCanNext){
                    requestFindPSW();
                }
            }
        });
    }

    private void requestFindPSW(){
        // The phone number is stored in the field but not validated here; only the code and the
        // password are checked.
        TelNum = phoneNumEV.getText().toString().trim();
        valiCode = extraCodeEV.getText().toString().trim();
        String pwd = pswEV.getText().toString().trim();
        String passWord = pswEV.getText().toString().trim();
        if (StringUtils.isEmpty(valiCode)) {
            ToastUtils.showToast(mContext,"请输入正确的验证码。");
            return;
        }
        if (StringUtils.isEmpty(passWord)) {
            ToastUtils.showToast(mContext,"密码不能为空。");
            return;
        }
        // Length is checked after trimming: " 12345 " trims to five characters and is rejected,
        // while 6 to 16 characters pass.
        if (passWord.length() < 6 || passWord.length() > 16) {
            ToastUtils.showToast(mContext,"密码位数为6-16位哟~");
            return;
        }
        // The dialog stays up until a FindPasswordEvent arrives and onEventMainThread dismisses
        // it.
        PhoneProgressDialog.showRoundDialog(this,"正在验证",null);
        findPSWController.requestFindPWD(TelNum,valiCode,pwd);
    }

    private void GetTelExtraCode() {
        // This local TelNum shadows the field, so the field keeps whatever requestFindPSW last
        // stored.
        String TelNum = phoneNumEV.getText().toString().trim();
        if (StringUtils.isEmpty(TelNum)) {
            ToastUtils.showToast(mContext,"请输入正确的手机号码.");
            return;
        } else {
            // The count, the stored start time and the gray button are all set before the code
            // request is sent, so the cooldown begins whatever that request returns.
            second = 60;
            findPSWController.setLastExtraCodeTime(TimeUtil.getCurrentTime());//保存当前时间到本地文件中
            startTimerTask();
            extraCodeBtn.setBackgroundResource(R.drawable.selector_btn_gray_normal);
            extraCodeBtn.setTextColor(getResources().getColor(R.color.white_a));
            findPSWController.requestForExtraCode(2, TelNum);//type:1-注册帐号 2相当于重置密码
        }
    }


    public void onEventMainThread(FindPSWController.FindPasswordEvent event) {
        PhoneProgressDialog.dismissDialog();
        // Success shows the message and closes the screen; otherwise only the message is shown and
        // the user can retry.
        if (event != null && event.success) {
            ToastUtils.showToast(mContext,event.message);
            finish();
        }else {
            ToastUtils.showToast(mContext,event.message);
        }
    }

    /**
     * Shows the message of any received RegAccountGetCodeEvent, the event type defined by
     * RegisterController.
     */
    public void onEventMainThread(RegisterController.RegAccountGetCodeEvent event) {
        ToastUtils.showToast(mContext,event.message);
    }

    //此方法用于平抑因为被系统回收时的操作,保证验证码的时间控制
    private void checkLatestTime() {
        // If reading the saved time throws, lastTime stays 0 and the interval is just the current
        // time value.
        long lastTime = 0;
        try {
            lastTime = findPSWController.getLastExtraCodeTime();
        }catch(Exception e){
            e.printStackTrace();
        }
        long currentTime = TimeUtil.getCurrentTime();
        long intervalTime = currentTime - lastTime;
        LogUtils.v("LinganActivity","intervalTime: "+intervalTime);
        // An interval of 45 gives second = 60 - 45 = 15, and the countdown restarts from there. An
        // interval of 0 or less, or of 60 or more, resets the button to its ready state.
        if (intervalTime > 0 && intervalTime < 60) {
            second = 60 - (int) intervalTime;
            if (second > 0) {
                extraCodeBtn.setBackgroundResource(R.drawable.selector_btn_gray_normal);
                extraCodeBtn.setTextColor(getResources().getColor(R.color.white_a));
                startTimerTask();
            }
        }else {
            extraCodeBtn.setText("获取短信验证码");
            extraCodeBtn.setBackgroundResource(R.drawable.selector_btn_green_normal);
            isInColdTime = false;
        }
    }

    private void startTimerTask() {
        // isInColdTime is set before polling begins, so clicks are ignored from this point on.
        isInColdTime = true;
        TimerTaskUtil.getInstance(mContext).startPolling(0, 1000, new TimerTaskUtil.onPollingListener() {
            @Override
            public void onPolling() {
                // Each tick posts a label update while second > 0 and posts the reset exactly when
                // it is 0, then decrements. Starting at 60, the labels run from 60 down to 1 and
                // the reset follows on the 61st tick.
                if(second>0){
                    Message msg2Handler = mHandler.obtainMessage();
                    msg2Handler.what = ACTION_SET_EXTRA_CODE_BTN_TEXT;
                    mHandler.sendMessage(msg2Handler);
                }
                if(second == 0){
                    Message msg2Handler = mHandler.obtainMessage();
                    msg2Handler.what = ACTION_RESET_EXTRA_CODE_BTN;
                    mHandler.sendMessage(msg2Handler);
                }
                second --;
            }
        });
    }


    private void initEditViews(final Button cleanBtn, final EditText editV){
        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the watcher, which hides the button again and
                // recomputes isCanNext.
                editV.setText("");
                cleanBtn.setVisibility(View.INVISIBLE);
            }
        });

        editV.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clear-button visibility follows this field only, while the next button depends
                // on all three fields.
                String eString = editV.getText().toString().trim();
                if (!StringUtils.isEmpty(eString)) {
                    cleanBtn.setVisibility(View.VISIBLE);
                } else {
                    cleanBtn.setVisibility(View.INVISIBLE);
                }
                String tel = phoneNumEV.getText().toString().trim();
                String exCode = extraCodeEV.getText().toString().trim();
                String psd = pswEV.getText().toString().trim();
                if(!StringUtils.isEmpty(tel)&&!StringUtils.isEmpty(exCode)&&!StringUtils.isEmpty(psd)){
                    isCanNext = true;
                    nextBtn.setBackgroundResource(R.drawable.selector_btn_green_normal);
                }else{
                    isCanNext = false;
                    nextBtn.setBackgroundResource(R.drawable.selector_btn_gray_normal);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // Restores a running cooldown from the saved time, since onPause stopped the polling.
        checkLatestTime();
    }
    @Override
    public void onPause(){
        super.onPause();
        super.onPause();
        LogUtils.v("LinganActivity","onPause()");
        // Stopping the polling means no ticks run while the screen is hidden; second is left as
        // is, and checkLatestTime recomputes it on resume.
        TimerTaskUtil.getInstance(mContext).stopPolling();
    }

}
