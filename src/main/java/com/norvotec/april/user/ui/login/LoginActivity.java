/*
 * Login screen that reads an account and a password from two text fields, checks that neither is
 * blank, shows a progress dialog and asks the injected LoginController to log in. The result
 * arrives later as a RequestLoginResultEvent on the main thread. That handler closes the dialog
 * and then either opens the home page, starts the IM login and closes the screen, or shows the
 * error text. Each field has a clear button that is visible only while the field holds non-blank
 * text. A successful registration event also closes this screen.
 */
package com.norvotec.april.user.ui.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.uri.UriCenterHelper;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.common.util.JumpHelper;
import com.norvotec.april.user.R;
import com.norvotec.april.user.UserDispatcher;
import com.norvotec.april.user.ui.ForUserBaseActivity;
import com.norvotec.april.user.ui.findpsw.FindPSWActivity;
import com.norvotec.april.user.ui.reg.RegisterActivity;
import com.norvotec.april.user.ui.reg.RegisterController;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;

import javax.inject.Inject;

public class LoginActivity extends ForUserBaseActivity {

    Button loginBtn;
    TextView mainTitleText;
    EditText usernameEV;
    EditText pwdEV;
    Button accountCleanBtn;
    Button pwdCleanBtn;
    TextView findAccountBtn;
    LinearLayout loginLy;
    TextView reg_account_tv;
    Context context;
    @Inject
    LoginController loginController;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_login;
    }

    @Override
    protected void initView() {
        // Kept as a Context for the toast calls in loginCheck.
        context = this;
        titleBarCommon.setTitle(R.string.s_login);
        mainTitleText = (TextView) findViewById(R.id.main_title);
        mainTitleText.setText(this.getResources().getString(
                com.norvotec.april.user.R.string.s_login));

        usernameEV = (EditText) findViewById(R.id.username);
        pwdEV = (EditText) findViewById(R.id.pwd);
        accountCleanBtn = (Button) findViewById(R.id.account_clear_button);
        pwdCleanBtn = (Button) findViewById(R.id.pwd_clear_button);
        findAccountBtn = (TextView) findViewById(R.id.find_account);

        reg_account_tv = (TextView) findViewById(R.id.reg_account_tv);

        loginLy = (LinearLayout) findViewById(R.id.login_ly);

        loginBtn = (Button) findViewById(R.id.login);
        // Taps that ClickUtil reports as a fast double click are ignored, so a quick second press
        // does not start another check and request.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastDoubleClick()) {
                    loginCheck();
                }
            }
        });

        findAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.doIntent(mContext, FindPSWActivity.class);
            }
        });

        // Prefills the last used account, puts the cursor after its last character and shows its
        // clear button. When the stored value is empty, the field is left as laid out.
        String accountInfo = loginController.getLatestUserAccount();
        if (!StringUtils.isEmpty(accountInfo)) {
            usernameEV.setText(accountInfo);
            int len = accountInfo.length();
            usernameEV.setSelection(len);
            accountCleanBtn.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Both values are trimmed, so input made only of spaces counts as empty. The account is
     * checked first, so when both are blank only the account prompt is shown. The dialog opened
     * here is closed in the RequestLoginResultEvent handler.
     */
    private void loginCheck() {
        String account = usernameEV.getText().toString().trim();
        String pwd = pwdEV.getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            ToastUtils.showToast(context, R.string.tip_type_account);
        } else if (StringUtils.isEmpty(pwd)) {
            ToastUtils.showToast(context, R.string.tip_type_pwd);
        } else {
            PhoneProgressDialog.showRoundDialog(this, "正在验证", null);
            loginController.requestLogin(account, pwd);
        }
    }


    @Override
    protected void initLogic() {

    }

    @Override
    protected void setListener() {
        initEditViews(accountCleanBtn, usernameEV);
        initEditViews(pwdCleanBtn, pwdEV);

        reg_account_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.doIntent(mContext, RegisterActivity.class);
            }
        });
    }

    /**
     * 统一对输入框设置监听事件
     */
    private void initEditViews(final Button cleanBtn, final EditText editV) {
        // Tapping the clear button empties the field and hides the button. INVISIBLE, rather than
        // GONE, keeps the button's layout space.
        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editV.setText("");
                cleanBtn.setVisibility(View.INVISIBLE);
            }
        });
        editV.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Visibility is recomputed from the whole trimmed field rather than from the
                // changed range. Typing two spaces keeps the button hidden, while typing "a" shows
                // it.
                String eString = editV.getText().toString().trim();
                if (!StringUtils.isEmpty(eString)) {
                    cleanBtn.setVisibility(View.VISIBLE);
                } else {
                    cleanBtn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Closes the login screen once registration reports success; a failed registration leaves it
     * open.
     */
    public void onEventMainThread(RegisterController.RegAccountEvent event) {
        if (event != null) {
            if (event.success) {
                finish();
            }
        }
    }

    /**
     * Runs on the main thread for each login result. The progress dialog is dismissed before
     * either branch runs.
     */
    public void onEventMainThread(LoginController.RequestLoginResultEvent event) {
        PhoneProgressDialog.dismissDialog();
        if (event != null && event.success) {
            ToastUtils.showToast(this, "登录成功.");
            UriCenterHelper.getInstance().jumpActivityByUri("/home");
            // After routing to /home, starts the IM session with the token and accid that the
            // controller exposes.
            UserDispatcher.getInstance().loginIM(loginController.getToken(),
                    loginController.getAccid());
            this.finish();
        } else {
            ToastUtils.showToast(this, event.message);
        }

    }
}
