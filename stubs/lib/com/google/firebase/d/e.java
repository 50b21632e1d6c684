// Stand-in for a Firebase internal (LibraryVersion, named e in the app): a library's name a() and version b().
package com.google.firebase.d;

public final class e {

    private final String a;
    private final String b;

    private e(String libraryName, String version) {
        this.a = libraryName;
        this.b = version;
    }

    public static e a(String libraryName, String version) {
        return new e(libraryName, version);
    }

    public String a() {
        return a;
    }

    public String b() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof e && a.equals(((e) o).a) && b.equals(((e) o).b);
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 31 + b.hashCode();
    }
}
