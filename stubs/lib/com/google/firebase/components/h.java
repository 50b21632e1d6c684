// Stand-in for a Firebase components library internal (ComponentFactory; the app does not name it): makes a
// component's instance from its container.
package com.google.firebase.components;

public interface h<T> {

    T a(e container);
}
