/*
 * Caches one wrapper per SharedPreferences name so repeat lookups reuse the same object.
 * Utils.init must run before the first getInstance, because the constructor reads
 * Utils.getContext.
 */
package com.example.dxmarketaide.addwx;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** One instance per SharedPreferences file name, over the context given to Utils.init. */
public class SPUtils {
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();
    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = Utils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads asking for the same new name at once cannot each create an
     * instance.
     */
    public static synchronized SPUtils getInstance(String spName) {
        SPUtils instance = INSTANCES.get(spName);
        if (instance == null) {
            instance = new SPUtils(spName);
            INSTANCES.put(spName, instance);
        }
        return instance;
    }
}
