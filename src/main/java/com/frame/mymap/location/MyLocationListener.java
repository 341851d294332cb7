/*
 * Receives position results from the AMap location client and turns them into a MyLocationModel
 * for a MyLocationCallBack. For every result it first marks the manager as ready for another
 * request. It then either fills the model and reports success, or sets an error message and
 * reports an error. One model instance is reused for all results, so fields set by an earlier
 * success are still present when a later error is reported.
 */
package com.frame.mymap.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.frame.mymap.bean.MyLocationModel;

public class MyLocationListener implements AMapLocationListener {

    private MyLocationCallBack mMyLocationCallBack;
    private MyLocationManager myLocationManager;
    /**
     * Created once in the constructor and overwritten in place by each result.
     */
    private MyLocationModel myLocationModel;

    public MyLocationListener(MyLocationCallBack mMyLocationCallBack, MyLocationManager myLocationManager) {
        this.mMyLocationCallBack = mMyLocationCallBack;
        this.myLocationManager = myLocationManager;
        myLocationModel = new MyLocationModel();
    }

    public void setmMyLocationCallBack(MyLocationCallBack mMyLocationCallBack) {
        this.mMyLocationCallBack = mMyLocationCallBack;
    }

    /**
     * 设置定位中状态
     */
    public void setMyLocationLoading(){
        // The null check lets a callback be set later or left unset.
        if (mMyLocationCallBack != null) {
            mMyLocationCallBack.locationLoading();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // This is set before any check so that a failed or null result also lets startMyLocation
        // run again. The field is package-private, which is why this class must stay in the same
        // package as the manager.
        myLocationManager.isLocation = true;
        if (aMapLocation != null) {
            // An error code of 0 means success, and any other code takes the error branch.
            if (aMapLocation.getErrorCode() == 0) {//定位成功
                //可在其中解析amapLocation获取相应内容。
                myLocationModel.setLocationType(aMapLocation.getLocationType());
                myLocationModel.setLatitude(aMapLocation.getLatitude());
                myLocationModel.setLongitude(aMapLocation.getLongitude());
                myLocationModel.setAccuracy(aMapLocation.getAccuracy());
                myLocationModel.setAddress(aMapLocation.getAddress());
                myLocationModel.setCountry(aMapLocation.getCountry());
                myLocationModel.setProvince(aMapLocation.getProvince());
                myLocationModel.setCity(aMapLocation.getCity());
                myLocationModel.setDistrict(aMapLocation.getDistrict());
                myLocationModel.setStreet(aMapLocation.getStreet());
                myLocationModel.setStreetNum(aMapLocation.getStreetNum());
                myLocationModel.setCityCode(aMapLocation.getCityCode());
                myLocationModel.setAdCode(aMapLocation.getAdCode());
                myLocationModel.setAoiName(aMapLocation.getAoiName());
                myLocationModel.setBuildingId(aMapLocation.getBuildingId());
                myLocationModel.setFloor(aMapLocation.getFloor());
                myLocationModel.setGpsAccuracyStatus(aMapLocation.getGpsAccuracyStatus());
                myLocationModel.setTime(aMapLocation.getTime());
                if (mMyLocationCallBack != null) {
                    mMyLocationCallBack.locationSuccess(myLocationModel);
                }
            } else {
                //定位失败
                myLocationModel.setErrorMsg("定位失败");
                if (mMyLocationCallBack != null) {
                    mMyLocationCallBack.locationError(myLocationModel);
                }
            }
        } else {
            // A null result is reported the same way as a nonzero error code.
            myLocationModel.setErrorMsg("定位失败");
            if (mMyLocationCallBack != null) {
                mMyLocationCallBack.locationError(myLocationModel);
            }
        }
    }
}
