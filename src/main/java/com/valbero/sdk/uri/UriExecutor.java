/*
 * Picks the first registered interpreter that accepts a URI and lets it act; exec reports whether
 * any interpreter was found.
 */
package com.valbero.sdk.uri;

import android.net.Uri;

import com.valbero.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UriExecutor {

    List<UriInterpreter> uriInterpreters = new ArrayList<>();

    public void init(UriInterpreter[] uriInterpreterBeans) {
        // Appends to any interpreters already added instead of replacing them.
        uriInterpreters.addAll(Arrays.asList(uriInterpreterBeans));
    }

    public void addInterpreter(UriInterpreter uriInterpreter) {
        uriInterpreters.add(uriInterpreter);
    }

    private UriInterpreter route(Uri uri) {
        UriInterpreter uriInterpreter = null;

        if (uri != null){
            // Interpreters are checked in insertion order, and the first thisType match is used
            // even if later ones would also match.
            for (UriInterpreter interpreter : uriInterpreters) {
                if (interpreter.thisType(uri)){
                    uriInterpreter = interpreter;
                    break;
                }
            }
        }else{
            LogUtils.e("uri is null! cannot action! ");
        }
        return uriInterpreter;
    }

    public Uri format(String unformUri){
        return Uri.parse(unformUri);
    }

    public boolean exec(String uri) {
        return exec(format(uri));
    }

    public boolean exec(Uri uri) {
        boolean excResult = false;
        UriInterpreter uriInterpreter = route(uri);
        if (uriInterpreter != null) {
            uriInterpreter.action(uri);
            // True means an interpreter was found and its action returned, not that the action
            // succeeded.
            excResult = true;
        } else {
            LogUtils.e("uriInterpreter is null! cannot action! ");
        }
        return excResult;
    }

}
