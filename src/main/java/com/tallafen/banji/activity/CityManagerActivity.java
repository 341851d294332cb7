/*
 * Abstract city picker screen. Subclasses supply the city list, hot cities and click listeners,
 * and this class shows them in a header-plus-list RecyclerView with sticky letter headers, a side
 * index bar, a search list and a current-location row. After super.onCreate, onCreate calls
 * initListener and then the subclass's initCityView, and subclasses call notifyCityView and
 * notifyHotCityView when data arrives. Location callbacks update the header text and cache the
 * located region. Tapping that row saves the region to preferences, posts an AdCodeModel event and
 * finishes.
 */
package com.tallafen.banji.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallafen.banji.R;
import com.tallafen.banji.base.BaseTitleActivity;
import com.tallafen.banji.bean.EventBusModel;
import com.tallafen.banji.utils.SharePreferencesUtil;
import com.frame.mymap.adapter.CityHeadAdapter;
import com.frame.mymap.adapter.CityManagerAdapter;
import com.frame.mymap.bean.BaseIndexPinyinBean;
import com.frame.mymap.bean.MyLocationModel;
import com.frame.mymap.interfac.CityListClickListener;
import com.frame.mymap.interfac.HotCityClickListener;
import com.frame.mymap.interfac.IIndexScrollListener;
import com.frame.mymap.location.MyHeadLocationListener;
import com.frame.mymap.location.MyLocationCallBack;
import com.frame.mymap.location.MyLocationManager;
import com.frame.mymap.location.MyReLocationListener;
import com.frame.mymap.permission.CheckPermissionsListener;
import com.frame.mymap.suspension.SuspensionDecoration;
import com.frame.mymap.view.CityScrollListener;
import com.frame.mymap.view.IndexBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class CityManagerActivity<T> extends BaseTitleActivity<T> implements CheckPermissionsListener, MyLocationCallBack, IIndexScrollListener, MyReLocationListener, MyHeadLocationListener {

    private SuspensionDecoration mDecoration;
    /**
     * Shared by reference with the decoration, which gets it in its constructor, and with the
     * index bar, so all of them read the same sorted entries. It is refilled in place rather than
     * replaced.
     */
    private List<BaseIndexPinyinBean> mSourceDatas = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> mBodyDatas;
    /**
     * Public so a subclass can assign hot cities before calling notifyHotCityView.
     */
    public List<? extends BaseIndexPinyinBean> mBodyHotDates;

    private MyLocationManager myLocationManager;

    private EditText citySearchEdit;
    private ImageView citySearchClear;
    private TextView citySearchEmpty, tvLookAddress, tvCheckCounty;

    private TextView tvSearchBtn;

    private CityHeadAdapter cityHeadAdapter;
    private RecyclerView cityRecyclerList, searchRecyclerList;
    /**
     * 主页的索引栏
     */
    private IndexBar cityIndexBar;
    private TextView tvSideBarHint;
    private CityScrollListener cityScrollListener;

    private CityManagerAdapter cityManagerAdapter, citySearchAdapter;

    /**
     * Filled by locationSuccess or locationError; all four stay null until location first answers.
     */
    private String provinceStr, cityStr, districtStr, adCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener uses cityScrollListener and cityHeadAdapter, which initData creates, so
        // initData must already have run.
        initListener();
        initCityView();
    }

    protected abstract void initCityView();

    @Override
    public void initData() {
        myLocationManager = new MyLocationManager(this);
        myLocationManager.setMyLocationCallBack(this);

        // The main list and the search list get the same subclass listener, so a tap in either
        // ends in the same handler.
        cityManagerAdapter = new CityManagerAdapter(this, setCityListClickLister());
        citySearchAdapter = new CityManagerAdapter(this, setCityListClickLister());
        cityHeadAdapter = new CityHeadAdapter(this, cityManagerAdapter);
        // 添加头布局
        cityHeadAdapter.setHeaderView(0, R.layout.include_location_city_layout, null);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        cityScrollListener = new CityScrollListener(mManager, this);

        cityRecyclerList.setLayoutManager(mManager);
        // The title height of 35dp and the font size of 16sp are converted to pixels with the
        // display metrics before the decoration uses them.
        cityRecyclerList.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(ContextCompat.getColor(this, R.color.city_color_ffffff))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(ContextCompat.getColor(this, R.color.city_color_444444))
                .setHeaderViewCount(cityHeadAdapter.getHeaderViewCount()));
        cityRecyclerList.setAdapter(cityHeadAdapter);

        cityIndexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(cityHeadAdapter.getHeaderViewCount());

        searchRecyclerList.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerList.setAdapter(citySearchAdapter);

        // Runs last, after myLocationManager and the header adapter exist, because location
        // callbacks write into the header.
        locationStart();
    }

    @Override
    public void initView() {
        setHeadTitle("城市");
        cityRecyclerList = findViewById(R.id.city_recycler);
        searchRecyclerList = findViewById(R.id.city_search_recycler);
        cityIndexBar = findViewById(R.id.city_index_bar);
        tvSideBarHint = findViewById(R.id.tvSideBarHint);
        citySearchEdit = findViewById(R.id.city_search_edit);
        citySearchClear = findViewById(R.id.city_search_clear);
        citySearchEmpty = findViewById(R.id.city_search_empty);
        tvLookAddress = findViewById(R.id.tv_look_address);
        tvCheckCounty = findViewById(R.id.tv_check_county);
        tvSearchBtn = findViewById(R.id.tv_search_btn);

        citySearchEdit.setHint("请输入城市名称");
    }

    @Override
    public void initListener() {
        cityRecyclerList.addOnScrollListener(cityScrollListener);
        cityHeadAdapter.setHotCityClickListener(setHotCityListClickLister());
        cityHeadAdapter.setMyHeadLocationListener(this);
        cityHeadAdapter.setMyReLocationListener(this);
        citySearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only toggles the clear button; a search starts on the search button tap, not
                // while typing.
                if (TextUtils.isEmpty(s.toString())) {
                    citySearchClear.setVisibility(View.GONE);
                } else {
                    citySearchClear.setVisibility(View.VISIBLE);
                }
            }
        });

        citySearchClear.setOnClickListener(v -> citySearchEdit.setText(""));

        tvSearchBtn.setOnClickListener(v -> {
            onSearchKeyResult(citySearchEdit.getText().toString());
        });

    }

    /**
     * 按关键字搜索城市
     */
    protected abstract void onSearchKeyResult(String key);

    @Override
    public void onGranted() {
        Toast.makeText(this, "开启定位成功", Toast.LENGTH_SHORT).show();
        // Location is retried once permission is granted.
        locationStart();
    }

    /**
     * 通知城市列表刷新
     */
    protected void notifyCityView() {
        // Cleared before the size check, so an empty result leaves the shared list empty.
        mSourceDatas.clear();
        if (getCityData().size() > 0) {
            // mBodyDatas keeps the subclass's unsorted list, which notifySearchCity later shows.
            mBodyDatas = getCityData();
            mSourceDatas.addAll(mBodyDatas);
            // Sorts the copy that the index bar and decoration read; the list shows the same order.
            cityIndexBar.getDataHelper().sortSourceDatas(mSourceDatas);
            // The adapter gets its own copy, so later clears of mSourceDatas do not change the
            // rows it shows.
            cityManagerAdapter.setmData(new ArrayList<>(mSourceDatas));
            cityIndexBar.setmSourceDatas(mSourceDatas)
                    .invalidate();
            mDecoration.setmDatas(mSourceDatas);
        } else {
            Toast.makeText(this, "无城市数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取全部城市数据
     */
    protected abstract List<? extends BaseIndexPinyinBean> getCityData();

    /**
     * 通知热门城市刷新
     */
    protected void notifyHotCityView() {
        // Hands the adapter whatever list the subclass last put in mBodyHotDates, then redraws the
        // whole adapter, header included.
        cityHeadAdapter.setHotCityData(mBodyHotDates);
        cityHeadAdapter.notifyDataSetChanged();
    }

    protected void notifySearchCity() {
        // Shows mBodyDatas, which stays null until notifyCityView has found data.
        citySearchAdapter.setmData(mBodyDatas);
        citySearchAdapter.notifyDataSetChanged();
        // An empty result shows the empty hint; INVISIBLE keeps the list's layout space.
        citySearchEmpty.setVisibility(citySearchAdapter.getItemCount() > 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onDenied(List<String> permissions) {
        Toast.makeText(this, "开启定位失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void locationSuccess(MyLocationModel myLocationResult) {
        provinceStr = myLocationResult.getProvince();
        cityStr = myLocationResult.getCity();
        districtStr = myLocationResult.getDistrict();
        adCode = myLocationResult.getAdCode();
        // The header text joins the three names with dashes, for example a province, city and
        // district shown as "A-B-C".
        cityHeadAdapter.setLocationText(myLocationResult.getProvince() + "-" + myLocationResult.getCity() + "-" + myLocationResult.getDistrict());
    }

    @Override
    public void locationLoading() {
        cityHeadAdapter.setLocationText("定位中...");
    }

    @Override
    public void locationError(MyLocationModel myLocationResult) {
        // A failed location falls back to the nationwide region with code "0", so a later header
        // tap stores that region.
        districtStr = "全国";
        adCode = "0";
        cityHeadAdapter.setLocationText(myLocationResult.getErrorMsg());
    }

    public void locationStart() {
        myLocationManager.startMyLocation();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_city_manater;
    }

    @Override
    public void onReLocationClick() {
        locationStart();
    }

    @Override
    public void scrollIndexVisible(int firstVisibleItem) {
        tvSideBarHint.setVisibility(View.VISIBLE);
        // The bound check skips positions past the loaded data; the hint shows the first character
        // of that entry's pinyin index.
        if (firstVisibleItem < mSourceDatas.size()) {
            String getBaseIndexPinyin = mSourceDatas.get(firstVisibleItem).getBaseIndexPinyin();
            tvSideBarHint.setText(getBaseIndexPinyin.substring(0, 1));
        }
    }

    @Override
    public void scrollIndexGone() {
        tvSideBarHint.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Location is stopped before the base teardown runs.
        myLocationManager.destroyLocation();
        super.onDestroy();
    }

    protected abstract CityListClickListener setCityListClickLister();

    protected abstract HotCityClickListener setHotCityListClickLister();

    /**
     * The text goes on tvLookAddress, while the click listener goes on tvCheckCounty.
     */
    protected void setTvLookAddress(String adStr, View.OnClickListener listener) {
        tvLookAddress.setText(adStr);
        tvCheckCounty.setOnClickListener(listener);
    }

    protected void setTvLookAddressVisible() {
        tvLookAddress.setText("您正在看：全国");
        // Only the county button is hidden; the banner text stays visible.
        tvCheckCounty.setVisibility(View.GONE);
    }

    @Override
    public void onHeadLocationClick() {
        // Stores the located region. Nothing is stored until location has answered.
        // POSITION_TYPE is "2" here, as for a non-first district row.
        if (adCode == null) {
            return;
        }
        SharePreferencesUtil.putString(mContext, "AD_CITY_CODE", adCode);
        SharePreferencesUtil.putString(mContext, "AD_CITY_PROVINCE", provinceStr);
        SharePreferencesUtil.putString(mContext, "AD_CITY", cityStr);
        SharePreferencesUtil.putString(mContext, "AD_CITY_DISTRICT", districtStr);
        SharePreferencesUtil.putString(mContext, "POSITION_TYPE", "2");
        EventBus.getDefault().post(new EventBusModel.AdCodeModel(adCode, districtStr));
        finish();
    }
}
