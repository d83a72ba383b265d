/*
 * Performs the login HTTP call and stores account and class records locally for LoginController.
 * The request goes through the inherited requestWithoutParse and class rows go through the
 * inherited baseDAO, while account rows use the injected AccountDAO.
 */
package com.norvotec.april.user.ui.login;

import com.valbero.sdk.common.database.sqlite.WhereBuilder;
import com.valbero.sdk.common.exception.HttpException;
import com.valbero.sdk.common.exception.ParseException;
import com.valbero.sdk.common.http.HttpHelper;
import com.valbero.sdk.common.http.JsonRequestParams;
import com.valbero.sdk.common.http.OKHttpResult;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.AprilManager;
import com.norvotec.april.common.dataobject.AccountDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.user.dao.AccountDAO;
import com.norvotec.april.user.util.LoginSignUtil;

import java.io.IOException;
import java.util.TreeMap;

import javax.inject.Inject;

import org.json.JSONObject;

public class LoginManager extends AprilManager {

    private static final String TAG = LoginManager.class.getName();

    @Inject
    AccountDAO accountDAO;

    @Inject
    public LoginManager() {
    }

    /**
     * function:请求登录
     */
    public OKHttpResult requestLogin(HttpHelper httpHelper, final String account, final String password) {
        OKHttpResult result = null;
        try {
            // A TreeMap keeps the keys sorted, with account before password, for
            // LoginSignUtil.treeMapToJSON. The resulting JSON is sent as the body to the
            // USER_LOGIN URL using its method.
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("account", account);
            map.put("password", password);
            JSONObject jsonObject = LoginSignUtil.treeMapToJSON(map);
            JsonRequestParams params = new JsonRequestParams(jsonObject.toString(), null);
            result = this.requestWithoutParse(httpHelper, API.USER_LOGIN.getUrl(), API.USER_LOGIN.getMethod(), params);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * function:保存用户信息
     */
    public int saveAccountInfo(AccountDO accountDO) {
        // logoutAccount runs first even when accountDO is null; in that case nothing is saved and
        // 0 is returned.
        accountDAO.logoutAccount();
        if (accountDO != null) {
            return accountDAO.saveAccount(accountDO);
        }
        return 0;
    }

    public void insertOrUpdate(ClassesDO classesDO) {
        baseDAO.insertOrUpdate(classesDO);
    }

    /**
     * function:删除班级缓存
     */
    public int deleAllClassCache(String accid) {
        // Deletes every ClassesDO row whose accid equals the argument and returns the DAO's
        // result.
        return baseDAO.delete(ClassesDO.class, WhereBuilder.b("accid", "=", accid));
    }

}
