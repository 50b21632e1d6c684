/*
 * Runs ApiClient against a JDK HttpServer on a free local port. Its single handler records each
 * request's method, URI, Content-Type and body into seen, and answers with the replyCode and
 * replyBody fields, which tests change before calling. call() starts a request and idles the main
 * looper until the callback has delivered a result. Further tests map failures to their messages,
 * check that cancelling a screen's calls closes its progress dialog, and check that CallRegistry
 * cancels by tag.
 */
package com.wm.hype.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.app.hypefestival.R;
import com.sun.net.httpserver.HttpServer;
import com.wm.hype.model.BaseVo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** ApiClient against a local server that records what arrives. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;
    /**
     * Filled on the server's handler thread and read on the test thread, so additions are
     * synchronized on the list.
     */
    private final List<String> seen = new ArrayList<>();
    private int replyCode = 200;
    /**
     * The default reply is a successful status object; tests overwrite these before the call they
     * affect.
     */
    private String replyBody = "{\"status\":200,\"message\":\"Success\"}";
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, read back by url(), so runs never depend on a
        // fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (seen) {
                // A missing Content-Type header shows as the text null and an empty body leaves a
                // trailing space, as in "GET /a?x=1 null ".
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
            }
            byte[] out = replyBody.getBytes(StandardCharsets.UTF_8);
            // The status and length must be sent before the body; writing and closing the stream
            // then completes the exchange.
            exchange.sendResponseHeaders(replyCode, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Stopping with a delay of 0 frees the port at once.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private BaseVo call(String url, ApiRequest request) throws InterruptedException {
        BaseVo[] result = new BaseVo[1];
        // The final false asks for no progress dialog; the result lands in a one-element array
        // because the lambda cannot assign a local variable.
        ApiClient.execute(context, url, request, r -> result[0] = r, false);
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // a posted callback can run.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no result delivered", result[0]);
        return result[0];
    }

    @Test
    public void methodCodesChooseHttpMethodAndBody() throws Exception {
        // The first ApiRequest argument picks the method: 1 gives GET, 4 DELETE, 5 PUT and 6
        // PATCH, while create() gives a POST with a JSON body.
        assertTrue(call(url("/a?x=1"), new ApiRequest(1, null, null)).isOK());
        call(url("/b"), ApiRequest.create("{\"k\":\"v\"}", BaseVo.class));
        call(url("/c"), new ApiRequest(4, "{\"d\":1}", null));
        call(url("/d"), new ApiRequest(5, "{\"p\":1}", null));
        call(url("/e"), new ApiRequest(6, null, null));
        // Requests with a body are sent as JSON in UTF-8; GET and a bodyless PATCH carry no
        // Content-Type.
        assertEquals("GET /a?x=1 null ", seen.get(0));
        assertEquals("POST /b application/json; charset=utf-8 {\"k\":\"v\"}", seen.get(1));
        assertEquals("DELETE /c application/json; charset=utf-8 {\"d\":1}", seen.get(2));
        assertEquals("PUT /d application/json; charset=utf-8 {\"p\":1}", seen.get(3));
        assertEquals("PATCH /e null ", seen.get(4));
    }

    @Test
    public void replyIsParsedIntoTheRequestedType() throws Exception {
        // English is set so the message comes back untranslated.
        com.wm.hype.util.AppPrefs.setLanguageType(context, "en");
        // An HTTP 200 reply can still carry a failing status; isOK and getStatus follow the JSON
        // field, not the HTTP code.
        replyBody = "{\"status\":401,\"message\":\"User id is invalid\",\"data\":\"x\"}";
        BaseVo vo = call(url("/p"), ApiRequest.create("{}", BaseVo.class));
        assertFalse(vo.isOK());
        assertEquals(401, vo.getStatus());
        assertEquals("User id is invalid", vo.getMessage());
        assertEquals("x", vo.getData());
    }

    @Test
    public void errorResults() throws Exception {
        replyCode = 404;
        // A non-2xx HTTP reply becomes status 500, with the HTTP reason phrase as the message.
        BaseVo notFound = call(url("/missing"), ApiRequest.create("{}", BaseVo.class));
        assertEquals(500, notFound.getStatus());
        assertEquals("Not Found", notFound.getMessage());

        replyCode = 200;
        // A body that is not JSON gives the parse-error string.
        replyBody = "<html>";
        assertEquals(context.getString(R.string.data_parse_error),
                call(url("/bad"), ApiRequest.create("{}", BaseVo.class)).getMessage());

        int closedPort;
        // Opening and closing a socket yields a port where nothing listens, so the connection is
        // refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        assertEquals(context.getString(R.string.failed_to_connect),
                call("http://127.0.0.1:" + closedPort + "/x", ApiRequest.create("{}", BaseVo.class)).getMessage());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the offline message comes back without anything being sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(context.getString(R.string.network_is_not_available),
                call(url("/offline"), ApiRequest.create("{}", BaseVo.class)).getMessage());
        // A null context also yields the offline message, read here from the application.
        context = null;
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_is_not_available),
                call(url("/no-context"), ApiRequest.create("{}", BaseVo.class)).getMessage());
        // Only the 404 call and the unparseable call reached the server; the refused, offline and
        // null-context calls never arrived.
        assertEquals(2, seen.size());
    }

    @Test
    public void cancelledCallClosesItsProgressDialog() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // This socket accepts connections but never answers, so the request hangs until it is
        // cancelled.
        try (ServerSocket silent = new ServerSocket(0)) {
            // With true a progress dialog is shown on the screen while the call runs.
            ApiClient.execute(screen, "http://127.0.0.1:" + silent.getLocalPort() + "/x", ApiRequest.create("{}", BaseVo.class), null, true);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Cancelling the screen's requests must also close its dialog, which may happen on a
            // later turn of the main looper, hence the polling wait.
            ApiClient.cancelRequests(screen);
            for (int i = 0; i < 500 && dialog.isShowing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void cancelByTagStopsOnlyThatTagsCalls() throws Exception {
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        okhttp3.Call first = client.newCall(new okhttp3.Request.Builder().url(url("/1")).build());
        okhttp3.Call other = client.newCall(new okhttp3.Request.Builder().url(url("/2")).build());
        CallRegistry registry = CallRegistry.getInstance();
        // register returns a key that unregister needs later to remove that call.
        String key = registry.register("ScreenA", first);
        registry.register("ScreenB", other);
        // Cancelling ScreenA leaves ScreenB's call alone; the calls are marked cancelled without
        // ever having been executed.
        registry.cancelAll("ScreenA");
        assertTrue(first.isCanceled());
        assertFalse(other.isCanceled());
        registry.unregister("ScreenA", key);
        registry.cancelAll("ScreenB");
        assertTrue(other.isCanceled());
    }
}
