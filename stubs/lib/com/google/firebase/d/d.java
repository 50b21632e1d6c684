// Stand-in for a Firebase internal (GlobalLibraryVersionRegistrar, named d in the app): the one registry, b(), of
// library versions registered while the app runs; a() gives those registered so far.
package com.google.firebase.d;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class d {

    private static final d a = new d();

    private final Set<e> b = new LinkedHashSet<>();

    public static d b() {
        return a;
    }

    public void a(String libraryName, String version) {
        synchronized (b) {
            b.add(e.a(libraryName, version));
        }
    }

    public Set<e> a() {
        synchronized (b) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(b));
        }
    }
}
