/*
 * Handles one account's schools in three places. SchoolDO rows, keyed by account id and school id,
 * are read and written through the inherited baseDAO. School creation and class listings are
 * requested from the server through the inherited request helpers. A per-account text cache is
 * kept in FileStoreProxy. The current school is just the first row of the account's list, so it
 * depends on the order the query returns.
 */
package com.norvotec.april.im.ui.infants.create.school;

import com.valbero.sdk.common.database.sqlite.Selector;
import com.valbero.sdk.common.database.sqlite.WhereBuilder;
import com.valbero.sdk.common.filestore.FileStoreProxy;
import com.valbero.sdk.common.http.HttpHelper;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.AprilManager;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.SchoolDO;
import com.norvotec.april.common.power.PowerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

public class SchoolManager extends AprilManager {

    /**
     * This is only a key prefix: the account id is appended, so account "a1" uses
     * "KEY_SCHOOL_CACHE_INFO" + "a1", and each account gets its own cache entry.
     */
    private static final String KEY_SCHOOL_CACHE_INFO = "KEY_SCHOOL_CACHE_INFO";

    @Inject
    public SchoolManager() {

    }

    /**
     * 根据学校Id,删除学校
     */
    public int deleteSchoolDO(final String maccid, final String school_id) {

        //先重置权限
        PowerUtil.getInstance().resetPower(0,0);
        // Permissions are reset before the delete and whether or not a matching row exists; the
        // method returns baseDAO.delete's result unchanged.
        return baseDAO.delete(SchoolDO.class, WhereBuilder.b("accid", "=", maccid).and("school_id","=",school_id));
    }

    /**
     * 根据Accid,清空Accid当前用户所有的学校
     */
    public int deleteSchoolDOByAccid(final String maccid) {
        // Removes every school row of this account. Unlike deleteSchoolDO, it does not reset
        // permissions.
        return baseDAO.delete(SchoolDO.class, WhereBuilder.b("accid", "=", maccid));
    }


    /**
     * 申请创建学校
     */
    public EncryptDO requestCreateSchool(HttpHelper httpHelper,String nickname, String school_name, String school_address){
        // A TreeMap iterates its keys in sorted order (address, apply_name, name), so the request
        // body built from it always has the same key order.
        TreeMap<String,Object> map = new TreeMap<>();
        map.put("apply_name",nickname);
        map.put("name",school_name);
        map.put("address",school_address);
        return requestPostByJSONobjGetByEncryptDO(httpHelper,map, API.SCHOOL_ADD);
    }


    /**
     * 获取当前学校，取用户学校列表中的第一个。
     */
    public SchoolDO queryCurrentSchool(String accid){
        SchoolDO sdo = null;
        // A null accid skips the database entirely, and an empty or null list also leaves sdo
        // null, so callers must handle a null result.
        if(accid != null){
            List<SchoolDO> schoolDOs = queryUserSchoolList(accid);
            if(schoolDOs != null&& schoolDOs.size() > 0) {
                sdo = schoolDOs.get(0);
            }
        }
        return sdo;
    }

    /**
     * 查询Accid用户的学校列表
     */
    public List<SchoolDO> queryUserSchoolList(String accid){
      return baseDAO.query(SchoolDO.class, Selector.from(SchoolDO.class).where("accid", "=", accid));
    }


    /**
     * 查询学校详情
     */
    public SchoolDO querySchoolDOBySchool_id(String accid, String school_id) {
        // Both account id and school id must match, so the same school_id stored under another
        // account is not returned.
        return baseDAO.queryEntity(SchoolDO.class, Selector.from(SchoolDO.class).where("accid", "=", accid).and("school_id","=",school_id));
    }

    /**
     * 更新学校信息
     */
    public int insertOrUpdate(SchoolDO schoolDO){
        return baseDAO.insertOrUpdate(schoolDO);
    }

    /**
     * 学校数据入库
     */
    public int insert(SchoolDO schoolDO){
        return baseDAO.insert(schoolDO);
    }

    /**
     *  根据学校id获取学校下班级
     */
    public EncryptDO requestSchoolInfo(HttpHelper httpHelper, String school_id){
        // The school id goes as a parameter of a GET to the class-list endpoint, so the encrypted
        // result holds the school's classes rather than the school's own details.
        Map<String,String> object = new HashMap<>();
        object.put("school_id",school_id);
        return requestGetResultByEncryptDO(httpHelper, API.GROUP_CLASS_LIST, object);
    }

    /**
     * 获取本地缓存学校信息
     */
    public String getLocalCacheSchoolInfo(String accid) {
        return FileStoreProxy.getValue(KEY_SCHOOL_CACHE_INFO+accid, null);
    }

    /**
     * 设置本地缓存学校信息
     */
    public void setLocalCacheInfo(String accid, String data) {
        // This writes under the same per-account key that getLocalCacheSchoolInfo reads, replacing
        // any earlier value for that account.
        FileStoreProxy.setValue(KEY_SCHOOL_CACHE_INFO+accid, data, null);
    }

}
