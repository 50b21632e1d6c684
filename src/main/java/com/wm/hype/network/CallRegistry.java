package com.wm.hype.network;

import com.wm.hype.debug.DebugLog;

import java.util.Collection;
import java.util.HashMap;

/**
 * manage requests
 * generate unique key as suffix for each request within prefixed-tag
 * maintain a map of tag, key for each call
 * cancel all requests within tag
 */
public class CallRegistry {

    /**
     * Maps tag to generated key to call. The map is static, but all access goes through the
     * synchronized methods of the single instance.
     */
    private static HashMap<String, HashMap<String, okhttp3.Call>> callsByTag = new HashMap<>();

    private static CallRegistry instance = new CallRegistry();
    private int keyCounter = 0;

    public static CallRegistry getInstance() {
        return instance;
    }

    /**
     * Keys run tag_1, tag_2 and so on across all tags, so each is unique within the process.
     */
    private synchronized String nextKey() {
        keyCounter++;
        return "tag_" + keyCounter;
    }

    /**
     * add new tag/call to callsByTag map and return the generated unique suffix
     */
    public synchronized String register(String tag, okhttp3.Call call) {
        String key = nextKey();
        // A new inner map is made only for a tag seen for the first time, or seen again after
        // cancelAll removed it.
        HashMap<String, okhttp3.Call> map = callsByTag.get(tag);
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, call);
        callsByTag.put(tag, map);
        logTagEvent("new {" + tag + "} {" + key + "} - " + map.size());
        return key;
    }

    /**
     * cancel all pending requests with same tag
     */
    public synchronized void cancelAll(String tag) {
        HashMap<String, okhttp3.Call> map = callsByTag.get(tag);
        if (map != null && map.size() > 0) {
            logTagEvent("cancel {" + tag + "} - " + map.keySet().toString());
            try {
                Collection<okhttp3.Call> calls = map.values();
                for (okhttp3.Call call : calls) {
                    call.cancel();
                }
            } catch (Exception e) {
                logTagEvent(e.getLocalizedMessage());
            }
        }
        // The whole tag entry is removed, so later unregister calls for it find no map. The
        // resulting exception is caught and only logged.
        callsByTag.remove(tag);
    }

    /**
     * remove a request from callsByTag map
     */
    public synchronized void unregister(String tag, String suffix) {
        try {
            HashMap<String, okhttp3.Call> map = callsByTag.get(tag);
            // An emptied inner map stays under its tag. Only cancelAll removes tag entries.
            map.remove(suffix);
            logTagEvent("remove {" + tag + "} {" + suffix + "} - " + callsByTag.get(tag).size());
        } catch (Exception e) {
            logTagEvent(e.getLocalizedMessage());
        }
    }

    private static void logTagEvent(String msg) {
        if (msg != null) {
            DebugLog.log("tag_handle", msg);
        }
    }
}
