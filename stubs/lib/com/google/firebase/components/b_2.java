// Stand-in for a Firebase components library internal (Component, named b_2 in the app): the interface a component
// provides, its dependencies and its factory, made through the builder that a(Class) returns.
package com.google.firebase.components;

import java.util.LinkedHashSet;
import java.util.Set;

public final class b_2<T> {

    private final Class<T> a;
    private final Set<n> b;
    private final h<T> c;

    private b_2(Class<T> anInterface, Set<n> dependencies, h<T> factory) {
        this.a = anInterface;
        this.b = dependencies;
        this.c = factory;
    }

    public static <T> a<T> a(Class<T> anInterface) {
        return new a<>(anInterface);
    }

    /** The factory that makes the instance (getFactory). */
    public h<T> d() {
        return c;
    }

    public static final class a<T> {

        private final Class<T> a;
        private final Set<n> b = new LinkedHashSet<>();
        private h<T> c;

        private a(Class<T> anInterface) {
            this.a = anInterface;
        }

        public a<T> a(n dependency) {
            b.add(dependency);
            return this;
        }

        public a<T> a(h<T> factory) {
            this.c = factory;
            return this;
        }

        public b_2<T> c() {
            if (c == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new b_2<>(a, b, c);
        }
    }
}
