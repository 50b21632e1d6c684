/*
 * Name-value pair sent as a form field, multipart part or GET query parameter.
 */
package com.wm.hype.network;

public class FormField {
    public String name;
    public String value;
}
