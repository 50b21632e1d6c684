/*
 * Makes the object under test through a component factory, with a container that answers only for
 * e.class. It then checks the string that a() builds from registered name and version pairs. The
 * test expects names and versions joined by "/" and pairs separated by one space, with container
 * entries first in registration order and pairs added later through d.b() after them.
 */
package com.google.firebase.d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class b_2Test {

    private static g publisherFor(e... versions) {
        // LinkedHashSet keeps the given order, which the expected strings depend on, and drops
        // duplicates.
        Set<e> registered = new LinkedHashSet<>(Arrays.asList(versions));
        com.google.firebase.components.e container = new com.google.firebase.components.e() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> Set<T> b(Class<T> anInterface) {
                return anInterface == e.class ? (Set<T>) registered : Collections.emptySet();
            }
        };
        // Made as the component runtime makes it: through the factory of the component that b() declares.
        return b_2.b().d().a(container);
    }

    @Test
    public void userAgentJoinsRegisteredVersionsThenGlobalOnes() {
        // With nothing registered the result is empty, with no stray space.
        assertEquals("", publisherFor().a());

        g publisher = publisherFor(e.a("fire-core", "19.3.0"), e.a("fire-iid", "20.1.5"));
        assertEquals("fire-core/19.3.0 fire-iid/20.1.5", publisher.a());

        // Versions registered globally later are read at each call and follow after one space.
        d.b().a("fire-fcm", "20.1.7");
        d.b().a("fire-cls", "17.0.0");
        assertEquals("fire-core/19.3.0 fire-iid/20.1.5 fire-fcm/20.1.7 fire-cls/17.0.0", publisher.a());
    }
}
