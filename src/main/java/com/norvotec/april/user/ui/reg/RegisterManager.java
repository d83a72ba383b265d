/*
 * Sends the register and SMS code HTTP calls. Each method puts its arguments into a TreeMap,
 * converts it to JSON with LoginSignUtil, wraps the JSON in JsonRequestParams, and sends it to the
 * matching API entry through requestWithoutParse. It returns the raw OKHttpResult, or null when
 * the call throws.
 */
package com.norvotec.april.user.ui.reg;

import com.valbero.sdk.common.exception.HttpException;
import com.valbero.sdk.common.exception.ParseException;
import com.valbero.sdk.common.http.HttpHelper;
import com.valbero.sdk.common.http.JsonRequestParams;
import com.valbero.sdk.common.http.OKHttpResult;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.AprilManager;
import com.norvotec.april.user.util.LoginSignUtil;

import java.io.IOException;
import java.util.TreeMap;

import javax.inject.Inject;

import org.json.JSONObject;

public class RegisterManager extends AprilManager {

	@Inject
	public RegisterManager(){}

	/**注册账号*/
	public OKHttpResult registerAccount(HttpHelper httpHelper, String tel, String exCode, String psw){
		OKHttpResult result = null;
		// The TreeMap iterates its keys in sorted order, so treeMapToJSON receives account, code,
		// password in that order.
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("account",tel);
		map.put("code",exCode);
		map.put("password",psw);
		JSONObject obj = LoginSignUtil.treeMapToJSON(map);
		JsonRequestParams params = new JsonRequestParams(obj.toString(), null);
		// Parse, IO and HTTP exceptions are printed and swallowed, leaving result null.
		// RegisterController treats a null result as failure with its default message.
		try {
			result = requestWithoutParse(
					httpHelper,
					API.USER_REGISTER.getUrl(),
					API.USER_REGISTER.getMethod(),
					params);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**注册短信验证码*/
	public OKHttpResult requestSMSCode(HttpHelper httpHelper, int type, String tel){
		OKHttpResult result = null;
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("mobile",tel);
		// type is sent exactly as given; RegisterActivity passes 0.
		map.put("type",type);
		JSONObject obj = LoginSignUtil.treeMapToJSON(map);
		JsonRequestParams params = new JsonRequestParams(obj.toString(), null);
		try {
			result = requestWithoutParse(
					httpHelper,
					API.USER_REG_GET_CODE.getUrl(),
					API.USER_REG_GET_CODE.getMethod(),
					params);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;
	}
}
