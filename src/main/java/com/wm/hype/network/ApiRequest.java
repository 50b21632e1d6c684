/*
 * Describes one call for ApiClient: an integer method code, a body given as JSON text, form fields
 * or multipart files, optional headers, and the Gson type the reply is parsed into.
 * ApiClient.execute writes the tag and call key when it registers the call, and the setters return
 * this.
 */
package com.wm.hype.network;

import com.wm.hype.model.BaseVo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ApiRequest {
    private int method;
    /**
     * ApiClient.execute sets this to the call's CallRegistry key.
     */
    private String callKey;
    /**
     * Cancel group, null until the caller or execute sets it, with execute defaulting it to the
     * Context's class name.
     */
    private String tag;
    /**
     * Null means replies are parsed as plain BaseVo.
     */
    private Type responseType;
    private String jsonBody;
    private List<HeaderProvider.HeaderEntry> headers;

    private ArrayList<FormField> fields;
    private ArrayList<MultipartFile> files;

    /**
     * method takes ApiClient's codes: 1 GET, 2 POST, 3 multipart, 4 DELETE, 5 PUT, 6 PATCH.
     */
    public ApiRequest(int method, String jsonBody, Type responseType) {
        this.method = method;
        this.jsonBody = jsonBody;
        this.responseType = responseType;
    }

    //region static methods for common requests

    /**
     * create json api request
     */
    public static ApiRequest create(String jsonBody, Type responseType) {
        // Method code 2 makes ApiClient send the JSON text as a POST body.
        return new ApiRequest(2, jsonBody, responseType);
    }

    //endregion

    //region special setters
    public ApiRequest setCallKey(String callKey) {
        this.callKey = callKey;
        return this;
    }

    public boolean hasFields() {
        // An empty list counts as none, so ApiClient then uses the JSON body or an empty body.
        return fields != null && fields.size() > 0;
    }

    public ApiRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public boolean hasFiles() {
        return files != null && files.size() > 0;
    }
    //endregion

    //region getters
    public int getMethod() {
        return method;
    }

    public Type getResponseType() {
        if (responseType != null) {
            return responseType;
        }
        return BaseVo.class;
    }

    public ArrayList<FormField> getFields() {
        return fields;
    }

    public ArrayList<MultipartFile> getFiles() {
        return files;
    }

    public String getJsonBody() {
        return jsonBody;
    }

    public List<HeaderProvider.HeaderEntry> getHeaders() {
        return headers;
    }

    public String getCallKey() {
        return callKey;
    }

    public String getTag() {
        return tag;
    }

    //endregion

}
