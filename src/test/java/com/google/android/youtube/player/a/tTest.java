/*
 * Builds the object under test from two proxies that record every call into one ordered list. It
 * then checks which calls reach which proxy, in what order and with which arguments. The proxy
 * passed first gets the prefix "client." and the second gets none, so one list shows both sides.
 * Fields are shared by the proxies and the tests: failure makes only the second proxy throw, state
 * is the Bundle used both as a return value and as an argument, and view feeds the value returned
 * for type w. JUnit makes a new instance per test, so the list and fields start empty each time.
 */
package com.google.android.youtube.player.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class tTest {

    private final List<List<Object>> calls = new ArrayList<>();
    private final Bundle state = new Bundle();
    private View view;
    private RemoteException failure;

    /** Records every call on the embedded player or the client, in order; the player fails with failure if set. */
    private <T> T recorder(Class<T> type, String prefix) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A call is stored as its name followed by its arguments, the same shape that call()
            // builds for the expected lists.
            List<Object> call = new ArrayList<>(Arrays.asList(prefix + method.getName()));
            if (args != null) {
                call.addAll(Arrays.asList(args));
            }
            calls.add(call);
            // Checked on every call, so setting failure after construction makes only later player
            // calls fail while the client proxy keeps answering.
            if (failure != null && type == f.class) {
                throw failure;
            }
            Class<?> returns = method.getReturnType();
            // Methods returning boolean answer true, so the test can see results passed back;
            // every return type not listed gets null.
            return returns == boolean.class ? Boolean.TRUE : returns == Bundle.class ? state : returns == w.class ? w.a(view) : null;
        }));
    }

    private t newPlayer() {
        return new t(recorder(d.class, "client."), recorder(f.class, ""));
    }

    private static List<Object> call(Object... nameAndArgs) {
        return Arrays.asList(nameAndArgs);
    }

    @Test
    public void everyPlayerCallReachesTheEmbeddedPlayer() {
        // Set before the first call because the proxy reads the field each time it builds its
        // answer.
        view = new View(RuntimeEnvironment.getApplication());
        Configuration configuration = new Configuration();
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
        t player = newPlayer();

        assertSame(view, player.a());
        player.a(configuration);
        player.a("vid1");
        player.a("vid2", 1500);
        player.a(true);
        assertTrue(player.a(85, key));
        assertTrue(player.a(state));
        player.b();
        player.b("vid3");
        player.b("vid4", 2500);
        player.b(true);
        assertTrue(player.b(85, key));
        player.c();
        player.d();
        player.e();
        player.f();
        player.g();
        assertSame(state, player.h());

        // Each entry pairs with the calls above, in order. The one-argument loads are expected
        // with a start of 0 added. The call a(true) is expected to be followed by two client
        // calls, client.a and client.d.
        assertEquals(Arrays.asList(call("s"), call("a", configuration), call("a", "vid1", 0), call("a", "vid2", 1500),
                call("a", true), call("client.a", true), call("client.d"), call("a", 85, key), call("a", state),
                call("m"), call("b", "vid3", 0), call("b", "vid4", 2500), call("e", true), call("b", 85, key),
                call("n"), call("o"), call("p"), call("q"), call("l"), call("r")), calls);
    }

    @Test
    public void remoteExceptionComesOutWrappedInR() {
        t player = newPlayer();
        // Set after newPlayer, so construction is not the step that fails.
        failure = new RemoteException("player gone");

        try {
            player.b("vid");
            fail();
        } catch (r e) {
            // The cause must be the same RemoteException instance, not a copy.
            assertSame(failure, e.getCause());
        }
        // A failed full-screen change leaves the client untold.
        calls.clear();
        try {
            player.a(true);
            fail();
        } catch (r e) {
            assertSame(failure, e.getCause());
        }
        // The list holds just the one forwarded call, so nothing was sent after the throw.
        assertEquals(Arrays.asList(call("a", true)), calls);
    }

    @Test
    public void nullArgumentRefusedAtConstruction() {
        // Each argument is checked on its own with the other one valid, so the message shows which
        // parameter was refused.
        try {
            new t(null, recorder(f.class, ""));
            fail();
        } catch (NullPointerException e) {
            assertEquals("connectionClient cannot be null", e.getMessage());
        }
        try {
            new t(recorder(d.class, "client."), null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("embeddedPlayer cannot be null", e.getMessage());
        }
    }
}
