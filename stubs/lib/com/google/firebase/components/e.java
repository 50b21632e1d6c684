// Stand-in for a Firebase components library internal (ComponentContainer, named e in the app): hands a
// component's factory what it depends on; b(Class) gives the set of every registered instance of the class.
package com.google.firebase.components;

import java.util.Set;

public interface e {

    <T> Set<T> b(Class<T> anInterface);
}
