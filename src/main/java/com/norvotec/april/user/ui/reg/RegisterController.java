/*
 * Turns registration and SMS code requests into background network tasks and reports each outcome
 * as an event. Each run method calls RegisterManager, unwraps a successful response into an
 * EncryptDO through AprilJSONUtil, and ends every path by posting one event. A null or
 * unsuccessful HTTP result keeps the default failure text. The controller also keeps the time of
 * the last code request under a fixed key through FileStoreProxy.
 */
package com.norvotec.april.user.ui.reg;

import com.valbero.sdk.common.filestore.FileStoreProxy;
import com.valbero.sdk.common.http.OKHttpResult;
import com.valbero.sdk.common.task.task.HttpRunnable;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.AccountDO;
import com.norvotec.april.common.event.BaseEvent;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.user.base.AprilUserController;

import javax.inject.Inject;

public class RegisterController extends AprilUserController{



	@Inject
	RegisterManager registerManager;

	@Inject
	public RegisterController() {
	}

	/**注册账号*/
	public void registerAccount(final String tel, final String exCode, final String psw){
		submitSingleNewNetworkTask("registerAccount", new HttpRunnable() {
			@Override
			public void run() {
				String tipMsg = "注册失败";
				OKHttpResult httpResult = registerManager.registerAccount(getHttpHelper(), tel, exCode, psw);
				if (httpResult != null && httpResult.isSuccess()) {
					EncryptDO encryptDO = AprilJSONUtil.getInstance().getEncryptDOFromJSON(httpResult.getResponseJson());
					if (encryptDO != null) {
						// The decoded account has to be saved with a positive result from
						// accountManager.saveAccount. A result of 0 or less reports failure with
						// the server message, and is_invite is taken from the account only on
						// success.
						AccountDO model = AprilJSONUtil.getInstance().getObjFromEncryptDO(AccountDO.class, encryptDO);
						if(accountManager.saveAccount(model) > 0){
							postEvent(new RegAccountEvent(true, encryptDO.message, model, model.getIs_invite()));
							return;
						}else{
							postEvent(new RegAccountEvent(false, encryptDO.message, model, 0));
							return;
						}
					}else{
						// A body that does not decode to an EncryptDO replaces the default text
						// with the result's error message.
						tipMsg = httpResult.getErrorMsg();
					}
				}
				postEvent(new RegAccountEvent(false, tipMsg,null, 0));
			}
		});
	}

	public class RegAccountEvent extends BaseEvent {
		public boolean success;
		public String message;
		public int is_invite;
		public AccountDO accountDO;

		public RegAccountEvent(boolean success, String msg, AccountDO accountDO, int is_invite) {
			this.success = success;
			this.message = msg;
			this.is_invite = is_invite;
			this.accountDO = accountDO;
		}
	}

	public void requestForExtraCode(final int type, final String tel){
		submitSingleNewNetworkTask("registerAccount", new HttpRunnable() {
			@Override
			public void run() {
				String tipMsg = "注册失败";
				OKHttpResult httpResult = registerManager.requestSMSCode(getHttpHelper(), type, tel);
				if (httpResult != null && httpResult.isSuccess()) {
					EncryptDO encryptDO = AprilJSONUtil.getInstance().getEncryptDOFromJSON(httpResult.getResponseJson());
					if (encryptDO != null) {
						// An error_code of 0 reports success; any other value reports failure, and
						// either way the server's message is passed on.
						if (encryptDO.error_code == 0) {
							postEvent(new RegAccountGetCodeEvent(true, encryptDO.message));
						}else{
							postEvent(new RegAccountGetCodeEvent(false, encryptDO.message));
						}
						return;
					}else{
						tipMsg = httpResult.getErrorMsg();
					}
				}
				postEvent(new RegAccountGetCodeEvent(false, tipMsg));
			}
		});
	}

	public class RegAccountGetCodeEvent extends BaseEvent {
		public boolean success;
		public String message;

		public RegAccountGetCodeEvent(boolean success, String msg) {
			this.success = success;
			this.message = msg;
		}
	}

	private static final String KEY_LATEST_TIME_EXRTA_CODE = "KEY_LATEST_TIME_EXRTA_CODE";

	public long getLastExtraCodeTime(){
		// 0 is passed as the default, which checkLatestTime treats as no active cooldown.
		return FileStoreProxy.getLongValue(KEY_LATEST_TIME_EXRTA_CODE ,0);
	}

	public void setLastExtraCodeTime(long time){
		FileStoreProxy.setValue(KEY_LATEST_TIME_EXRTA_CODE, time, null);
	}

}
