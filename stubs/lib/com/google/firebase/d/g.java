// Stand-in for a Firebase internal (UserAgentPublisher, named g in the app): a() gives the user-agent string.
package com.google.firebase.d;

public interface g {

    String a();
}
