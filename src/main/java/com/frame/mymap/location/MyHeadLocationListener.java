/*
 * CityHeadAdapter calls this when the header's location text is tapped.
 */
package com.frame.mymap.location;

public interface MyHeadLocationListener {

    void onHeadLocationClick();
}
