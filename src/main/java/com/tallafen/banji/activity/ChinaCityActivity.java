/*
 * Fills the shared city picker with server data through the presenter and turns a chosen district
 * into the stored region. The base onCreate calls initCityView, which loads the full list. Each
 * successful list load rebuilds the flat city list and then asks for hot cities. Tapping a city or
 * hot city records its name and requests its districts, and that request's success opens the
 * bottom sheet. Picking a district writes the region to preferences, posts an AdCodeModel event
 * and closes the screen.
 */
package com.tallafen.banji.activity;

import android.content.Context;
import android.content.Intent;

import com.tallafen.banji.bean.CityListBean;
import com.tallafen.banji.bean.CityListChildrenBean;
import com.tallafen.banji.bean.CityListData;
import com.tallafen.banji.bean.CityListHotBean;
import com.tallafen.banji.bean.EventBusModel;
import com.tallafen.banji.contract.CityManagerContract;
import com.tallafen.banji.presenter.CityManagerPresenter;
import com.tallafen.banji.utils.SharePreferencesUtil;
import com.tallafen.banji.widget.DistrictBottomSheetDialog;
import com.tallafen.banji.widget.address.AddressDialog;
import com.frame.mymap.interfac.CityListClickListener;
import com.frame.mymap.interfac.HotCityClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChinaCityActivity extends CityManagerActivity<CityManagerContract.CityManagerPresenter> implements
        CityManagerContract.CityManagerView<CityManagerContract.CityManagerPresenter>, CityListClickListener,
        HotCityClickListener, AddressDialog.AdressResultCallBack {

    /**
     * Separate from the base class's private field of the same name; the base reads this list only
     * through getCityData.
     */
    private List<CityListData> mBodyDatas;
    private String parentCityStr;
    private String districtStr;
    private String adCode;
    private DistrictBottomSheetDialog districtBottomSheetDialog;
    private AddressDialog addressDialog;

    public static void intentActivity(Context context) {
        context.startActivity(new Intent(context, ChinaCityActivity.class));
    }

    @Override
    protected List<CityListData> getCityData() {
        return mBodyDatas;
    }


    @Override
    protected void initCityView() {
        presenter = new CityManagerPresenter(this);
        // The first load sends an empty key; later searches send the typed text through
        // onSearchKeyResult.
        presenter.getCityListData("");
        districtBottomSheetDialog = new DistrictBottomSheetDialog(this, (district, cityCode, position) -> {
            //区县 区县Code
            SharePreferencesUtil.putString(mContext, "AD_CITY_CODE", cityCode);
            // parentCityStr holds the name set by the last city click, so the stored city matches
            // the districts shown in the sheet.
            SharePreferencesUtil.putString(mContext, "AD_CITY", parentCityStr);
            SharePreferencesUtil.putString(mContext, "AD_CITY_DISTRICT", district);
            // The first district row (position 0) stores "1" and any other row stores "2", so
            // picking position 3 stores "2".
            SharePreferencesUtil.putString(mContext, "POSITION_TYPE", position == 0 ? "1" : "2");
            EventBus.getDefault().post(new EventBusModel.AdCodeModel(cityCode, district));
            finish();
        });

        mBodyDatas = new ArrayList<>();
        parentCityStr = SharePreferencesUtil.getString(mContext, "AD_CITY");
        districtStr = SharePreferencesUtil.getString(mContext, "AD_CITY_DISTRICT");
        adCode = SharePreferencesUtil.getString(mContext, "AD_CITY_CODE");
        // The banner reads the region saved by an earlier pick. A stored district of 全国 hides the
        // county button; otherwise the button reopens the district sheet for the saved code.
        if (districtStr.equals("全国")) {
            setTvLookAddressVisible();
        } else {
            setTvLookAddress("您正在看：" + parentCityStr + "-" + districtStr, v -> {
                presenter.getCityChildrenData(adCode);
            });
        }

    }

    @Override
    protected void onSearchKeyResult(String key) {
        presenter.getCityListData(key);
    }

    @Override
    public void onCityClickListener(String cityStr, String adCode, int position) {
        // Saved before the request so the district callback can later store the parent city name.
        this.parentCityStr = cityStr;
        presenter.getCityChildrenData(adCode);
    }

    @Override
    public void onHotCityClickListener(String cityStr, String adCode, int position) {
        this.parentCityStr = cityStr;
        presenter.getCityChildrenData(adCode);
    }

    @Override
    public void CityListDataSuccess(CityListBean cityListData) {
        // Groups are flattened in order, so groups of 3 and 2 cities give a 5-entry list, which
        // notifyCityView then sorts and shows. The hot-city request follows every successful load,
        // searches included.
        mBodyDatas.clear();
        for (int i = 0; i < cityListData.getData().size(); i++) {
            mBodyDatas.addAll(cityListData.getData().get(i).getList());
        }
        notifyCityView();
        presenter.getCityHotListData();
    }

    @Override
    public void CityHotListDataSuccess(CityListHotBean cityListHotData) {
        mBodyHotDates = cityListHotData.getData().getHot_cities();
        notifyHotCityView();
    }

    @Override
    public void CityChildrenDataSuccess(CityListChildrenBean cityListChildrenBean) {
        districtBottomSheetDialog.setmDatas(cityListChildrenBean.getData());
        districtBottomSheetDialog.show();
    }

    /**
     * 地址选择回调，记录所选的城市与区县
     *
     * @param address  详细地址
     * @param province 城市
     * @param city     区县
     */
    @Override
    public void adressClick(String address, String province, String city) {
        this.parentCityStr = province;
        this.districtStr = city;
    }

    /**
     * 地址选择回调
     *
     * @param address 详细地址
     * @param street  街道名称
     * @param code    最后一级的区域码
     */
    @Override
    public void adressCodeClick(String address, String street, String code) {
        // Relies on adressClick having set the city and district first; POSITION_TYPE keeps its
        // earlier stored value.
        SharePreferencesUtil.putString(mContext, "AD_CITY_CODE", code);
        SharePreferencesUtil.putString(mContext, "AD_CITY", parentCityStr);
        SharePreferencesUtil.putString(mContext, "AD_CITY_DISTRICT", districtStr);
        EventBus.getDefault().post(new EventBusModel.AdCodeModel(code, districtStr));
        finish();
    }

    @Override
    protected CityListClickListener setCityListClickLister() {
        // Returning this routes taps from both base adapters back to onCityClickListener.
        return this;
    }

    @Override
    protected HotCityClickListener setHotCityListClickLister() {
        return this;
    }


}
