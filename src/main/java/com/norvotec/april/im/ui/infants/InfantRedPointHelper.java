/*
 * Tracks badge keys in a static map shared by the whole process, plus a flag kept through
 * FileStoreProxy so the new-infant badge is raised at most once. setCreateInfantRedPoint checks
 * that flag, adds KEY_NEW_INFANTS, then sets the flag. hasRedPoint reports whether any key is
 * present. The clean methods remove one key or all of them.
 */
package com.norvotec.april.im.ui.infants;

import com.valbero.sdk.common.filestore.FileStoreProxy;

import java.util.HashMap;

public class InfantRedPointHelper {
    private static final String KEY_HAS_SHOW_INFANTS_CREATE_REDPOINT = "KEY_HAS_SHOW_INFANTS_CREATE_REDPOINT";

    /**
     * Static, so every caller shares it regardless of instance. Each value is 1, and only a key's
     * presence matters.
     */
    static HashMap<String, Integer> redPointMap = new HashMap<String, Integer>();

    private final String  KEY_NEW_INFANTS="KEY_NEW_INFANTS";//新创建宝贝 红点提示

    private static InfantRedPointHelper instance;
    /**
     * Lazily creates the single instance on first call, with no locking.
     */
    public static InfantRedPointHelper getInstance() {
        if (instance==null){
            instance = new InfantRedPointHelper();
        }
        return instance;
    }

    public void resetRedPointMap(){
        redPointMap.clear();
    }

    public void clean(){
        if(redPointMap!=null){

        }
        redPointMap.clear();
    }


    //注册过宝宝身份-红点
    public void setCreateInfantRedPoint(){
        // Once the stored flag is true, later calls add nothing, even after the map has been
        // cleared.
        if(!hasShowRedPoint()){
            addRedPointByKey(KEY_NEW_INFANTS);
            setHasShowRedPoint();
        }


    }
    public void addRedPointByKey(String key) {

        if (redPointMap == null) {
            redPointMap = new HashMap<String, Integer>();
        }

        redPointMap.put(key, 1);


    }


    public void cleanRedPointByKey(String key) {
        if (redPointMap != null) {
            if (redPointMap.containsKey(key)) {
                redPointMap.remove(key);
            }
        }
    }


    public void cleanCreateInfantRedPoint(){
        cleanRedPointByKey(KEY_NEW_INFANTS);
    }



    public boolean hasRedPoint() {
        // True for any key, not only KEY_NEW_INFANTS.
        if (redPointMap != null && redPointMap.size() > 0) {
            return true;
        }
        return false;
    }

    public boolean hasShowRedPoint(){
        return FileStoreProxy.getBooleanValue(KEY_HAS_SHOW_INFANTS_CREATE_REDPOINT,null,false);
    }

    public void setHasShowRedPoint(){
        FileStoreProxy.setValue(KEY_HAS_SHOW_INFANTS_CREATE_REDPOINT,true,null);
    }


}
