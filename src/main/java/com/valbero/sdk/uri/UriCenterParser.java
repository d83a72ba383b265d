/*
 * Owns one process-wide UriExecutor, built with a UIInterpreter, and hands it URI strings to run.
 */
package com.valbero.sdk.uri;

import android.content.Context;

import com.valbero.sdk.BeanManager;

public class UriCenterParser{

    private static UriCenterParser mInstance;
    private Context mContext;
    private UriExecutor uriExecutor;

    public static UriCenterParser getInstance(){
        if(mInstance==null){
            // Created lazily on the first call, with the context that BeanManager supplies.
            mInstance = new UriCenterParser(BeanManager.getAppContext());
        }

        return mInstance;
    }

    public UriCenterParser(Context context){
        mContext = context;
        uriExecutor = new UriExecutor();
        uriExecutor.addInterpreter(new UIInterpreter(context));
    }

    /**
     * Interpreters added here are tried after the built-in one, so for a URI both accept, the
     * first one wins.
     */
    public void addUriInterpreter( UIInterpreter uiInterpreter){
        if(uiInterpreter!=null){
            uriExecutor.addInterpreter(uiInterpreter);
        }
    }

    public boolean handleUriParse(String uri){
        return uriExecutor.exec(uri);
    }


}
