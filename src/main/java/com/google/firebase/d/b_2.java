/*
 * Builds a space-separated string of "a()/b()" pairs from a set of e values gathered at
 * construction. The pairs from source d's set are appended whenever that set is non-empty.
 */
package com.google.firebase.d;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

public class b_2 implements g {

    private final String a;

    private final d b;

    /**
     * For entries giving "x","1" and "y","2" this yields "x/1 y/2", in the set's iteration order;
     * an empty set gives "".
     */
    private static String a(Set<e> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<e> it = set.iterator();
        while (it.hasNext()) {
            e entry = it.next();
            sb.append(entry.a());
            sb.append('/');
            sb.append(entry.b());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    b_2(Set<e> set, d source) {
        this.a = a(set);
        this.b = source;
    }

    static g access$000(com.google.firebase.components.e container) {
        return new b_2(container.b(e.class), d.b());
    }

    public static com.google.firebase.components.b_2<g> b() {
        return com.google.firebase.components.b_2.a(g.class).a(n.c(e.class)).a(c.a()).c();
    }

    @Override
    public String a() {
        // The part from the constructor set is fixed once built, while source d is read again on
        // every call.
        if (this.b.a().isEmpty()) {
            return this.a;
        }
        return this.a + " " + a(this.b.a());
    }
}
