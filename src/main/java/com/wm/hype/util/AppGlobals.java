/*
 * Holds one mutable, app-wide page title string, starting empty.
 */
package com.wm.hype.util;

public class AppGlobals {


    public static String pageTitle = "";

}
