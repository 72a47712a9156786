/*
 * Stand-in for the Flurry analytics library's session listener, under the shrunk name that the
 * app implements: a() is called once the session has started.
 */
package com.flurry.android;

public interface b {
    void a();
}
