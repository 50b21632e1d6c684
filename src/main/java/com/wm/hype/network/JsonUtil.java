/*
 * Serializes an object to JSON text with a default-configured Gson created anew on every call.
 */
package com.wm.hype.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtil {

    private static Gson createGson() {

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        return gson;

    }

    public static String toJson(Object object) {
        Gson gson = createGson();
        return gson.toJson(object);
    }
}
