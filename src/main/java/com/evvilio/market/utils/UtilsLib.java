/*
 * Lazily creates one process-wide instance that holds the application context weakly, so init must
 * run before getContext.
 */
package com.evvilio.market.utils;

import android.content.Context;

import java.lang.ref.WeakReference;

public class UtilsLib {
    private static UtilsLib instance;
    private WeakReference<Context> mWeakContext;

    private UtilsLib() {

    }

    public static UtilsLib getInstance(){
        if(instance == null){
            instance = new UtilsLib();
        }
        return instance;
    }

    public void init(Context context){
        mWeakContext = new WeakReference<>(context.getApplicationContext());
    }

    /**
     * Before init, mWeakContext is null and this throws. After the context is collected, it
     * returns null.
     */
    public Context getContext(){
        return mWeakContext.get();
    }
}
