/*
 * Wraps another RecyclerView adapter and binds a header that holds the current-location text, a
 * re-locate button and a grid of hot cities. Callers hand over the hot-city list and the three
 * listeners through setters, and the header binding reads them when it runs, building a new
 * HotCityAdapter over the list each time. Each click goes to whatever listener is set when the
 * click happens. setLocationText writes to the header view only after it has been bound.
 */
package com.frame.mymap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.frame.mymap.bean.BaseIndexPinyinBean;
import com.frame.mymap.interfac.HotCityClickListener;
import com.frame.mymap.location.MyHeadLocationListener;
import com.frame.mymap.location.MyReLocationListener;
import com.frame.mymap.util.HeaderRecyclerAndFooterWrapperAdapter;
import com.frame.mymap.util.ViewHolder;
import com.frame.mymap.view.MyGridView;
import com.rxandroid.frame.mymap.R;

import java.util.List;

public class CityHeadAdapter extends HeaderRecyclerAndFooterWrapperAdapter {
    /*头部布局的控件*/
    private HotCityAdapter hotCityAdapter;
    /**
     * These are captured during header binding and stay null until the header has been bound at
     * least once.
     */
    private TextView locationText, reLocationText;
    private MyGridView hotCityGrid;
    // 热门城市列表
    private List<? extends BaseIndexPinyinBean> hotCityData;
    private HotCityClickListener hotCityClickListener;
    private MyReLocationListener myReLocationListener;
    private MyHeadLocationListener myHeadLocationListener;

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays null
     * and is still passed to HotCityAdapter.
     */
    private Context mContext;
    public CityHeadAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public CityHeadAdapter(Context mContext, RecyclerView.Adapter adapter){
        super(adapter);
        this.mContext = mContext;
    }


    /**
     * The grid adapter built at bind time keeps the list reference it was given, so a new list
     * takes effect only on the next header bind.
     */
    public void setHotCityData(List<? extends BaseIndexPinyinBean> hotCityData) {
        this.hotCityData = hotCityData;
    }

    public void setHotCityClickListener(HotCityClickListener hotCityClickListener) {
        this.hotCityClickListener = hotCityClickListener;
    }

    public void setMyReLocationListener(MyReLocationListener myReLocationListener) {
        this.myReLocationListener = myReLocationListener;
    }

    public void setMyHeadLocationListener(MyHeadLocationListener myHeadLocationListener) {
        this.myHeadLocationListener = myHeadLocationListener;
    }

    /**
     * Only the location header layout is handled, and other header layouts are left alone. The
     * listener fields are checked for null inside each click handler, so they can be set before or
     * after binding.
     */
    @Override
    protected void onBindHeaderHolder(ViewHolder holder, int position, int layoutId, Object o) {

        if (layoutId == R.layout.include_location_city_layout) {
            locationText = (TextView) holder.getView(R.id.city_location_text);
            reLocationText = (TextView) holder.getView(R.id.city_re_location_text);

            reLocationText.setOnClickListener(v -> {
                if (myReLocationListener != null) {
                    myReLocationListener.onReLocationClick();
                }
            });
            locationText.setOnClickListener(v -> {
                if (myHeadLocationListener != null) {
                    myHeadLocationListener.onHeadLocationClick();
                }
            });
            hotCityGrid = (MyGridView) holder.getView(R.id.city_hot_grid);
            // A transparent selector removes the grid's default press highlight.
            hotCityGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            hotCityAdapter = new HotCityAdapter(mContext, hotCityData);
            hotCityGrid.setAdapter(hotCityAdapter);
            hotCityGrid.setOnItemClickListener((parent, view1, position1, id) -> {
                if (hotCityClickListener != null) {
                    // The grid position indexes hotCityData directly, so the grid and the list
                    // must keep the same order. For example, tapping the third cell passes
                    // get(2)'s target and target id, with 2 as the position.
                    hotCityClickListener.onHotCityClickListener(hotCityData.get(position1).getTarget(), hotCityData.get(position1).getTargetId(), position1);
                }
            });
        }
    }

    /**
     * Before the header is bound this does nothing, and the text is not stored for a later bind.
     */
    public void setLocationText(String locationText) {
        if (this.locationText != null){
            this.locationText.setText(locationText);
        }
    }
}
