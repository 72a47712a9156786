/*
 * Stand-in for the Flurry analytics library's session listener: onSessionStarted() is called once
 * the session has started.
 */
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
