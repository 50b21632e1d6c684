// Stand-in for a Firebase internal (the factory of b_2's component, named c in the app): makes b_2 from the
// container.
package com.google.firebase.d;

import com.google.firebase.components.e;
import com.google.firebase.components.h;

final class c implements h<g> {

    private static final c a = new c();

    static h<g> a() {
        return a;
    }

    @Override
    public g a(e container) {
        return b_2.access$000(container);
    }
}
