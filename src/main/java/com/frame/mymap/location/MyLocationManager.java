/*
 * Drives an AMap location client for single-fix requests. The caller sets a callback first and
 * then calls startMyLocation. The first start reports privacy consent to the location and search
 * SDKs and builds the client with the cached options and the listener. Every start then begins
 * locating, reports loading and clears isLocation until the listener's next result sets it again.
 * destroyLocation releases the client and drops the options and the listener, so a callback must
 * be set again before the next start.
 */
package com.frame.mymap.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.ServiceSettings;

public class MyLocationManager {

    private Context mContext;

    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    private MyLocationListener myLocationListener;

    /**
     * True when a new request may start and false while one is pending. initLocation clears it,
     * and MyLocationListener.onLocationChanged and destroyLocation set it.
     */
    boolean isLocation = true;

    public MyLocationManager(Context mContext) {
        this.mContext = mContext;
    }

    public void startMyLocation() {
        // While a request is pending, another start only logs a message.
        if (isLocation) {
            //开始定位
            if (myLocationListener != null) {
                initLocation();
            }
        } else {
            Log.d("location","正在定位中");
        }

    }


    public void setMyLocationCallBack(MyLocationCallBack myLocationCallBack) {
        // Replaces the listener. A client that already exists is moved to the new listener.
        if (locationClient != null && myLocationListener != null) {
            locationClient.unRegisterLocationListener(myLocationListener);
        }
        // The listener gets this manager so it can reset isLocation when a result arrives.
        myLocationListener = new MyLocationListener(myLocationCallBack, this);
        if (locationClient != null) {
            locationClient.setLocationListener(myLocationListener);
        }
    }


    //初始化定位
    private void initLocation() {
        //初始化client
        if (locationClient == null) {
            // Privacy display and consent are reported to the location and search SDKs before the
            // client is constructed.
            AMapLocationClient.updatePrivacyShow(mContext, true, true);
            AMapLocationClient.updatePrivacyAgree(mContext, true);
            ServiceSettings.updatePrivacyShow(mContext, true, true);
            ServiceSettings.updatePrivacyAgree(mContext, true);
            try {
                locationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }

            locationClient.setLocationOption(getLocationClientOption());
            //设置定位监听
            locationClient.setLocationListener(myLocationListener);
        }
        // 启动定位
        locationClient.startLocation();
        myLocationListener.setMyLocationLoading();
        // Cleared after the start, so further starts are ignored until a result comes in.
        isLocation = false;
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getLocationClientOption() {
        // The options are built once and cached until destroyLocation clears them.
        if (null == locationOption) {
            locationOption = new AMapLocationClientOption();

            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            locationOption.setGpsFirst(false);

            // The timeout is in milliseconds: 30000 ms is 30 seconds.
            locationOption.setHttpTimeOut(30000);

            // The interval is in milliseconds: 20000000 ms is about 5.6 hours.
            locationOption.setInterval(20000000);

            locationOption.setNeedAddress(true);

            // One fix per startLocation call, which is what lets isLocation gate one request at a
            // time.
            locationOption.setOnceLocation(true);

            locationOption.setOnceLocationLatest(false);

            // This setter is static, so the protocol applies to the SDK as a whole and not just to
            // this option object.
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

            locationOption.setSensorEnable(false);


        }
        return locationOption;
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        // Reset first so that a later start is allowed even when no client exists.
        isLocation = true;
        if (locationClient != null) {
            if (myLocationListener != null) {
                locationClient.unRegisterLocationListener(myLocationListener);
            }
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
            // With the listener gone, startMyLocation does nothing until setMyLocationCallBack
            // runs again.
            myLocationListener = null;
        }
    }
}
