/*
 * Callback taking the int position of the selected photo.
 */
package com.mivorio.dev716166.app778149;

public interface PhotoClickListener {
    void onPhotoSelected(int position);
}
