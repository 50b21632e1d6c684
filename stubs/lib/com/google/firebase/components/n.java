// Stand-in for a Firebase components library internal (Dependency, named n in the app): what a component needs
// from its container; c(Class) asks for the set of every registered instance of the class.
package com.google.firebase.components;

public final class n {

    private final Class<?> a;

    private n(Class<?> anInterface) {
        this.a = anInterface;
    }

    public static n c(Class<?> anInterface) {
        return new n(anInterface);
    }
}
