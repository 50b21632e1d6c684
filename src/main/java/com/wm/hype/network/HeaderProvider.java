/*
 * Supplies the header list ApiClient uses when a request sets none: a new list holding one fixed
 * app key header, logged through DebugLog each time it is built.
 */
package com.wm.hype.network;

import android.content.Context;

import com.wm.hype.debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class HeaderProvider {

    public static List<HeaderEntry> getHeaders(Context context) {
        List<HeaderEntry> list = new ArrayList<>();
        list.add(new HeaderEntry("X-APP-Hype-HEADER-KEY", "YOUR_HEADER_KEY"));
        DebugLog.log("HEADER", list.toString());
        return list;
    }

    /**
     * Plain name-value holder, and ApiClient strips line breaks from value before sending.
     */
    public static class HeaderEntry {
        public String name, value;

        public HeaderEntry(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
