/*
 * Stores and looks up AccountDO rows through the inherited baseDAO, using the status column to
 * tell accounts apart. queryActiveAccount picks the row whose status is 0, and logoutAccount
 * writes status 1 to the rows it selects. The update methods each write one named column on the
 * rows matched by userId or accid.
 */
package com.norvotec.april.user.dao;

import com.valbero.sdk.common.database.sqlite.Selector;
import com.valbero.sdk.common.database.sqlite.WhereBuilder;
import com.valbero.sdk.core.LogUtils;
import com.norvotec.april.common.base.dao.BaseAccountDAO;
import com.norvotec.april.common.dataobject.AccountDO;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * description:账号管理类
 */
@Singleton
public class AccountDAO extends BaseAccountDAO {

    @Inject
    public AccountDAO() {
    }

    public AccountDO queryActiveAccount() {
        return baseDAO.queryEntity(AccountDO.class, Selector.from(AccountDO.class).where(
                "status", "=", 0));
    }

    public AccountDO queryAccount(long userId) {
        return baseDAO.queryEntity(AccountDO.class, Selector.from(AccountDO.class).where(
                "userId", "=", userId));
    }

    public int saveAccount(AccountDO accountDO) {
        return baseDAO.insertOrUpdate(accountDO);
    }

    /**
     * Pass one: for each loaded row, the update matches on status = 0 rather than the row's id, so
     * the first iteration already moves every status-0 row to the new status and later iterations
     * repeat it. Pass two: only the userId's rows whose status is neither 2 nor 0 get the new
     * status. The logged size is from pass two, and the method returns 1 whatever either pass
     * changed.
     */
    public int updateStatus(long userId, int status) {
        List<AccountDO> allAccountDOs = baseDAO.queryAll(AccountDO.class);
        if(allAccountDOs != null) {
            for (AccountDO temp : allAccountDOs) {
                temp.setStatus(status);
                baseDAO.update(temp, WhereBuilder.b(
                        "status", "=", 0), "status");
            }
        }
        AccountDO accountDO = new AccountDO();
        accountDO.setStatus(status);
        int size = baseDAO.update(accountDO, WhereBuilder.b("userId", "=", userId)
                .and("status", "!=", 2).and("status","!=", 0), "status");
        LogUtils.e("status:"+status + ",size:"+size);
        return 1;
    }

    public boolean logoutAccount() {
        AccountDO accountDO = new AccountDO();
        accountDO.setStatus(1);
        // The condition columnId > -1 selects every row with a non-negative columnId, so each of
        // those accounts gets status 1; the result is true when at least one row changed.
        int size = baseDAO.update(accountDO,WhereBuilder.b("columnId", ">", -1), "status");
        LogUtils.e("logout Account:"+size);
        return size > 0;
    }

    public int updateAccountDO(AccountDO accountDO, String columnName) {
        // Matches on the object's current accid, so this overload cannot change the accid itself;
        // setAccid uses the three-argument form with the old value.
        return updateAccountDO(accountDO, columnName, accountDO.getAccid());
    }

    /**
     * Writes only the named column on the row stored under accid, e.g. to change the accid itself.
     */
    public int updateAccountDO(AccountDO accountDO, String columnName, String accid) {
        return baseDAO.update(accountDO, WhereBuilder.b("accid", "=", accid), columnName);
    }

}
