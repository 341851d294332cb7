package com.frame.mymap.location;

/**
 * Called when the relocate button in the header is tapped.
 */
public interface MyReLocationListener {

    void onReLocationClick();
}
