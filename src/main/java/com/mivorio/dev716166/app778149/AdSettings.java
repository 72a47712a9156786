/*
 * Banner placements; CONTENT is the only one a caller can pass.
 */
package com.mivorio.dev716166.app778149;

public final class AdSettings {
    public enum Placement {
        CONTENT
    }
}
