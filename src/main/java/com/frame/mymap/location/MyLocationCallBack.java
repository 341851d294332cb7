package com.frame.mymap.location;

import com.frame.mymap.bean.MyLocationModel;

/**
 * Reports the states of a location request: loading, then success or error.
 */
public interface MyLocationCallBack {

    /**
     * 定位加载中状态
     */
    void locationLoading();

    /**
     * 定位成功
     * @param myLocationModel 定位信息的数据
     */
    void locationSuccess(MyLocationModel myLocationModel);

    /**
     * 定位失败
     * @param myLocationModel 带错误信息的数据
     */
    void locationError(MyLocationModel myLocationModel);
}
