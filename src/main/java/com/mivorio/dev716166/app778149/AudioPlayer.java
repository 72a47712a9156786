/*
 * Player states; the tests send Paused by its name in an intent extra.
 */
package com.mivorio.dev716166.app778149;

public final class AudioPlayer {
    public enum State {
        Paused
    }
}
