/*
 * Keeps the logged-in account in memory and mirrors changes to storage through AccountDAO.
 * currentAccount loads the status-0 row on first use and caches it. Getters read that cache and
 * fall back to null, 0 or an empty string when there is no account. Setters change the cached
 * object and then write only the touched column. Switching or saving replaces the cache, while
 * logout clears it before marking stored rows logged out. The last used account name is kept
 * separately as a global FileStoreProxy value.
 */
package com.norvotec.april.user.manager;

import com.valbero.sdk.common.filestore.FileStoreProxy;
import com.norvotec.april.common.dataobject.AccountDO;
import com.norvotec.april.common.imanager.IAccountManager;
import com.norvotec.april.user.dao.AccountDAO;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AccountManager implements IAccountManager<AccountDO> {
    private static final String KEY_LATEST_USER_ACCOUNT = "KEY_LATEST_USER_ACCOUNT";
    @Inject
    AccountDAO accountDAO;
    private AccountDO accountDO;

    @Inject
    public AccountManager() {
    }

    @Override
    public AccountDO currentAccount() {
        // The outer check skips the lock once an account is cached, and the inner check keeps two
        // threads from both querying. If no status-0 row exists, the cache stays null and every
        // call queries again.
        if (accountDO == null) {
            synchronized (this) {
                if (accountDO == null) {
                    accountDO = queryActiveAccount();
                }
            }
        }
        return accountDO;
    }


    @Override
    public String getAccid() {
        return currentAccount() != null ? currentAccount().getAccid() : null;
    }

    private AccountDO queryActiveAccount() {
        return accountDAO.queryActiveAccount();
    }

    @Override
    public boolean hasLogined() {
        AccountDO accountDO = currentAccount();
        return accountDO != null;
    }

    public AccountDO queryAccount(long userId) {
        return accountDAO.queryAccount(userId);
    }

    public int switchAccountStatus(AccountDO accountDO, int status) {
        // Logging out first marks stored rows with status 1 and clears the cache. The given object
        // then becomes the cached account with the new status and is inserted or updated. A null
        // accountDO throws at setStatus.
        logoutAccount();
        synchronized (this) {
            this.accountDO = accountDO;
            this.accountDO.setStatus(status);
        }

        return saveAccount(this.accountDO);
    }

    @Override
    public boolean logoutAccount() {
        synchronized (this) {
            accountDO = null;
        }
        return accountDAO.logoutAccount();
    }

    @Override
    public String getToken() {
        return currentAccount() != null ? currentAccount().getToken() : null;
    }

    public int saveAccount(AccountDO accountDO) {
        synchronized (this) {
            this.accountDO = accountDO;
        }

        // For a null account, the cache is still set to null and the method returns 0 without
        // touching storage.
        int result = 0;
        if (accountDO != null) {
            // The login name is remembered for the next session before the database write.
            setLatestUserAccount(accountDO.getAccount());
            result = accountDAO.saveAccount(accountDO);
        }
        return result;
    }

    @Override
    public int getRole() {
        return currentAccount() != null ? currentAccount().getRole() : 0;
    }

    @Override
    public String getBaby_name() {
        return currentAccount() != null ? currentAccount().getBaby_name() : "";
    }

    @Override
    public String getScreen_name() {
        return currentAccount() != null ? currentAccount().getScreen_name() : "";
    }

    @Override
    public String getBaby_relation() {
        return currentAccount() != null ? currentAccount().getBaby_relation() : "";
    }

    @Override
    public int setRole(int mode) {
        // Returns 0 when there is no account; otherwise it returns the row count from updating
        // just the role column.
        if (currentAccount() == null) return 0;
        currentAccount().setRole(mode);
        return accountDAO.updateAccountDO(currentAccount(), "role");
    }

    public void setToken(String authToken) {
        if (currentAccount() != null) {
            currentAccount().setToken(authToken);
            accountDAO.updateAccountDO(currentAccount(), "token");
        }
    }

    public void setScreen_name(String screen_name) {
        if (currentAccount() != null) {
            currentAccount().setScreen_name(screen_name);
            accountDAO.updateAccountDO(currentAccount(), "screen_name");
        }
    }

    @Override
    public String getAvatar() {
        if (currentAccount() == null) return null;
        return currentAccount().getAvatar();
    }

    public void setAvatar(String avatar) {
        if (currentAccount() != null) {
            currentAccount().setAvatar(avatar);
            accountDAO.updateAccountDO(currentAccount(), "avatar");
        }
    }

    @Override
    public void setAccid(String accid) {
        if (currentAccount() != null) {
            // The old accid is captured before the change because the update finds the row by it;
            // matching on the new value would select no stored row.
            String oldAccid = currentAccount().getAccid();
            currentAccount().setAccid(accid);
            accountDAO.updateAccountDO(currentAccount(), "accid", oldAccid);
        }
    }

    @Override
    public String getMobile() {
        return currentAccount() != null ? currentAccount().getMobile() : null;
    }

    public String getLatestUserAccount() {
        // A missing value becomes an empty string, so callers never get null.
        String account = FileStoreProxy.getGlobalValue(KEY_LATEST_USER_ACCOUNT);
        if (account == null) {
            account = "";
        }
        return account;
    }

    public void setLatestUserAccount(String account) {
        FileStoreProxy.setGlobalValue(KEY_LATEST_USER_ACCOUNT, account);
    }

}
