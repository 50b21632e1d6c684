/*
 * Sends HTTP requests described by ApiRequest through one shared OkHttp client and hands the
 * result to a ResponseCallback on the main thread. execute checks connectivity, defaults the
 * request's tag to the caller's class name, optionally shows a blocking progress dialog, builds
 * the OkHttp request from the method code, registers the call in CallRegistry under that tag and
 * enqueues it. Both OkHttp callbacks dismiss the dialog and unregister the call, and
 * cancelRequests cancels every still-registered call whose tag is the given Activity's or
 * Fragment's class name. Results and errors alike arrive as a BaseVo, and a cancelled call
 * delivers nothing.
 */
package com.wm.hype.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.app.hypefestival.R;
import com.google.gson.Gson;
import com.wm.hype.MyApplication;
import com.wm.hype.debug.DebugLog;
import com.wm.hype.model.BaseVo;
import com.wm.hype.network.HeaderProvider.HeaderEntry;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiClient {

    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=utf-8");

    /**
     * Created lazily by getHttpClient and shared by all requests, so they reuse one connection
     * pool and one set of timeouts.
     */
    private static OkHttpClient httpClient;

    /**
     * Used as the cancel key, so two instances of the same class share it: cancelling for one
     * Activity also cancels calls made by another instance of that class.
     */
    private static String getCanonicalName(Object obj) {
        return obj.getClass().getCanonicalName();
    }

    public static void cancelRequests(Activity activity) {
        String key = getCanonicalName(activity);
        CallRegistry.getInstance().cancelAll(key);
    }

    /**
     * Matches only calls whose tag was set to this Fragment's class name, because execute's
     * default tag comes from the Context, not from a Fragment.
     */
    public static void cancelRequests(androidx.fragment.app.Fragment fragment) {
        String key = getCanonicalName(fragment);
        CallRegistry.getInstance().cancelAll(key);
    }

    /**
     * Shows the progress dialog by default.
     */
    public static void execute(final Context context, String url, final ApiRequest request, ResponseCallback callback) {
        execute(context, url, request, callback, true);
    }

    /**
     * execute api request with async calls
     */
    public static void execute(final Context context, String url, final ApiRequest request, final ResponseCallback callback, boolean isDialog) {

        // With a null context isNetworkAvailable returns false, so the error text is then read
        // from the application context.
        if (isNetworkAvailable(context) == false) {
            BaseVo resp = BaseVo.error((context != null ? context : MyApplication.getAppContext()).getResources().getString(R.string.network_is_not_available));
            deliverResult(resp, callback);
            return;
        }

        // A tag the caller set beforehand is kept, so callers can group calls under their own
        // cancel key.
        if (request.getTag() == null) {
            request.setTag(getCanonicalName(context));
        }

        // Show progress dialog
        final ProgressDialog progressDialog = showProgressDialog(context, isDialog);

        //Build request
        Request req = buildRequest(context, url, request);

        OkHttpClient client = getHttpClient();
        okhttp3.Call call = client.newCall(req);

        // register hands out a fresh key per call (tag_1, tag_2, and so on), so several calls
        // under one tag are tracked and removed separately.
        String suffix = CallRegistry.getInstance().register(request.getTag(), call);
        // The callbacks pass the registry key to unregister.
        request.setCallKey(suffix);

        // OkHttp runs these callbacks on a background thread, so results reach the main thread
        // through deliverResult.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Calls cancelled through cancelRequests land here, and no callback runs for them.
                if (call.isCanceled()) {
                    logDebug("call canceled by user");
                    // cancel requested
                } else {
                    logDebug("error class " + e.getClass().getCanonicalName());

                    // ConnectException means the host could not be reached, while timeouts and
                    // other I/O errors get the server-not-responding message.
                    if (e instanceof ConnectException) {
                        deliverResult(BaseVo.error(context.getString(R.string.failed_to_connect)), callback);
                    } else {
                        deliverResult(BaseVo.error(context.getString(R.string.server_not_responding_try_again)), callback);
                    }
                }

                // dismiss progress dialog
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Remove from cancel handler
                CallRegistry.getInstance().unregister(request.getTag(), request.getCallKey());
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                // The finally block dismisses the dialog, removes the registry entry and closes the
                // response whatever the outcome, including a parse failure.
                try {
                    if (call.isCanceled()) {
                        logDebug("call canceled by user");
                        // cancel requested
                    } else {

                        final BaseVo resp;
                        // Statuses outside 200-299 skip parsing and report the HTTP reason phrase,
                        // for example the status message of a 404.
                        if (response.isSuccessful()) {
                            // string() consumes the body, so it can be read only once, and a read
                            // failure is caught as IOException below.
                            String bodyStr = response.body().string();
                            logDebug("resp_body- " + bodyStr);

                            // A body that does not fit the type, or a type that is not a BaseVo,
                            // ends in the data_parse_error branch below.
                            resp = parseResponse(bodyStr, request.getResponseType());
                        } else {
                            logDebug("resp_body- " + response.message());
                            resp = BaseVo.error(response.message());
                        }

                        deliverResult(resp, callback);
                    }
                } catch (IOException ex) {
                    logError(ex.getMessage());
                    deliverResult(BaseVo.error(ex.getMessage()), callback);
                } catch (Exception ex) {
                    // Covers Gson syntax errors and other runtime failures thrown while parsing.
                    logError(ex.getMessage());
                    deliverResult(BaseVo.error(context.getString(R.string.data_parse_error)), callback);
                } finally {
                    // dismiss progress dialog
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // Remove cancel handler and generated unique-key
                    CallRegistry.getInstance().unregister(request.getTag(), request.getCallKey());
                    // Closing releases the connection even when the body was never read, for
                    // example after a cancel or an error status.
                    response.close();
                }
            }
        });
    }

    /**
     * add headers for interaction with web-server
     */
    private static void addHeaders(Context context, List<HeaderEntry> headers, Request.Builder requestBuilder) {
        // Only a null list falls back to HeaderProvider, so an empty list sends no headers at all.
        if (headers == null) {
            // to load header from headerProvider
            headers = HeaderProvider.getHeaders(context);
        }
        if (headers != null && headers.size() > 0) {
            for (HeaderEntry header : headers) {
                // Line breaks are removed because OkHttp rejects header values that contain them.
                requestBuilder.addHeader(header.name, header.value.replace("\n",""));
            }
        }
    }

    /**
     * in case of get request addParameters to query params
     */
    private static Request buildRequest(Context context, String url, ApiRequest request) {
        // Method codes are 1 GET, 2 POST, 3 multipart POST, 4 DELETE, 5 PUT and 6 PATCH, and any
        // other code returns null before build.
        Request.Builder req = new Request.Builder();

        //Add headers
        addHeaders(context, request.getHeaders(), req);

        // method 3: multipart form-data request with fields and files
        if (3 == request.getMethod()) {
            req.url(url);
            logDebug("req_post_m_url- " + url);
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (request.hasFields()) {
                for (FormField field : request.getFields()) {
                    multipartBuilder.addFormDataPart(field.name, field.value);
                    logDebug("req_post_m_kv- " + field.name + " - " + field.value);
                }
            }

            if (request.hasFiles()) {
                for (MultipartFile file : request.getFiles()) {
                    // A file path wins over bytes, and an entry with neither is left out.
                    if (file.filePath != null) {
                        // Each part is typed multipart/form-data rather than with the file's own
                        // content type.
                        multipartBuilder.addFormDataPart(file.name, file.fileName, RequestBody.create(MultipartBody.FORM, new File(file.filePath)));
                        logDebug("req_post_m_file- "+file.filePath);
                    } else if (file.bytes != null) {
                        multipartBuilder.addFormDataPart(file.name, file.fileName, RequestBody.create(MultipartBody.FORM, file.bytes));
                        logDebug("req_post_m_file_bytes- "+file.bytes.toString());
                    }
                }
            }

            req.post(multipartBuilder.build());

        } else if (2 == request.getMethod()
                || 5 == request.getMethod()
                || 4 == request.getMethod()
                || 6 == request.getMethod()) {
            // include url and request body for methods with body
            req.url(url);
            logDebug("req_url- " + url);

            RequestBody body;
            // Form fields take priority: when any are set, the JSON body is ignored and the body
            // is URL-encoded.
            if (request.hasFields()) {
                FormBody.Builder form = new FormBody.Builder();
                for (FormField field : request.getFields()) {
                    form.add(field.name, field.value);
                }
                body = form.build();
                logDebug("req_kv- " + body.toString());
            } else {
                if (request.getJsonBody() == null) {
                    // An empty body is still needed because OkHttp requires a body for POST, PUT
                    // and PATCH.
                    body = RequestBody.create(null, new byte[0]);
                    logDebug("req_json- NULL");
                } else {
                    body = RequestBody.create(JSON_MEDIA_TYPE, request.getJsonBody());
                    logDebug("req_json- " + request.getJsonBody());
                }
            }
            // Code 2 is the one create uses.
            if (2 == request.getMethod()) {
                req.post(body);
            } else if (5 == request.getMethod()) {
                req.put(body);
            } else if (4 == request.getMethod()) {
                req.delete(body);
            } else if (6 == request.getMethod()) {
                req.patch(body);
            }

        } else if (1 == request.getMethod()) {
            if (request.hasFields()) {
                // Fields are appended to any query already in the url, so a url ending in ?a=1
                // with field b=2 becomes ?a=1&b=2, with values percent-encoded.
                HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
                for (FormField field : request.getFields()) {
                    urlBuilder.addQueryParameter(field.name, field.value);
                }
                // add as query parameters
                url = urlBuilder.build().toString();
            }
            req.url(url);
            logDebug("req_get_url- " + url);
        } else {
            return null;
        }

        return req.build();
    }

    private static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // Connect, read and write each time out after 30 seconds.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS).build();
        }
        return httpClient;
    }

    private static void logDebug(String msg) {
        DebugLog.log("api_tag", msg);
    }

    private static void logError(String msg) {
        DebugLog.logMessage("api_error", msg);
    }

    /**
     * A new Gson is made per call, and Gson returns null for an empty body, which is then
     * delivered as a null response.
     */
    private static BaseVo parseResponse(String bodyStr, Type type) {
        return new Gson().fromJson(bodyStr, type);
    }

    /**
     * Always posts, even when already on the main thread, so the callback runs after the current
     * code returns.
     */
    private static void deliverResult(final BaseVo response, ResponseCallback callback) {
        // to run the callback on main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    private static ProgressDialog showProgressDialog(Context context, boolean show) {
        ProgressDialog progressDialog = null;
        // Only an Activity can host the dialog, so other contexts such as the application context
        // get null, which the callbacks check before dismissing.
        if (show && context instanceof Activity) {
            progressDialog = ProgressDialog.show(context, "", context.getString(R.string.please_wait));
            // Back presses can't close it, so it stays up until a callback dismisses it.
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }

    private static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Only the presence of an active network is checked, and its connected state is not
            // read.
            boolean isConnected = activeNetwork != null;
            return isConnected;
        }
    }

    /**
     * interface to get callback for api calls
     */
    public interface ResponseCallback {
        /**
         * Runs on the main thread with either the parsed BaseVo or one built by BaseVo.error.
         */
        void onResponse(BaseVo response);
    }

}
