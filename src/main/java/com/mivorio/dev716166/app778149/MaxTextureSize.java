/*
 * Shared limits read by ThumbnailLoader.sampleSize, where 0 means unknown.
 */
package com.mivorio.dev716166.app778149;

/** The largest bitmap a hardware canvas takes, recorded by MaxTextureSizeLinearLayout; 0 until then. */
final class MaxTextureSize {
    static int width;
    static int height;

    private MaxTextureSize() {
    }
}
