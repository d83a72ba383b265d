/*
 * Base for account data access, giving subclasses a BaseDAO that stays null until injection runs.
 */
package com.norvotec.april.common.base.dao;

import com.valbero.sdk.common.database.BaseDAO;

import javax.inject.Inject;

public class BaseAccountDAO {
    @Inject
    protected BaseDAO baseDAO;
}
