/*
 * Shows a Google map with one titled marker at a fixed coordinate. onCreate inflates the layout,
 * finds the map fragment and asks for the map asynchronously with this activity as the callback.
 * The SDK later calls onMapReady, which is the only place the map object is available, so marker
 * and camera work has to stay there.
 */
package com.frame.mymap.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.rxandroid.frame.mymap.R;

public class GoogleMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_maps);
        // The cast expects the view with this id to be a SupportMapFragment declared in the
        // layout, so setContentView must run first for the fragment to exist.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng sydney = new LatLng(-33.852, 151.211);
        googleMap.addMarker(new MarkerOptions().position(sydney).title("Marker in Sydney"));
        // The camera jumps at once and does not animate.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        // 如果不想改变地图的缩放等级 使用movecamera 改变地图位置
    }
}
