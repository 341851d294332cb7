/*
 * Full-screen popup that shows a titled grid of pinyin-indexed entries and reports which one was
 * tapped. The constructor inflates the layout, sets up the grid adapter and wires the back image
 * and rl_pop view to dismiss the popup. showDistrictPop swaps in a new list and title, starts the
 * entry animations and shows the window at the bottom. A grid tap looks up the tapped entry in
 * mData by position and passes its target, target id and position to the DistrictClickListener.
 * mData and the adapter's list must therefore stay the same list.
 */
package com.frame.mymap.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.mymap.adapter.HotCityAdapter;
import com.frame.mymap.bean.BaseIndexPinyinBean;
import com.frame.mymap.interfac.DistrictClickListener;
import com.rxandroid.frame.mymap.R;

import java.util.List;

public class DistrictPopWindows extends PopupWindow implements View.OnClickListener {


    private MyGridView disrictGridView;
    private HotCityAdapter hotCityAdapter;
    private TextView districtText;
    private ImageView disrictBack;
    private Context mContext;
    private View districtView;
    private RelativeLayout rlPop;
    private DistrictClickListener districtClickListener;
    /**
     * Read by grid position on each click, so it must match the list last given to hotCityAdapter.
     */
    private List<? extends BaseIndexPinyinBean> mData;

    public DistrictPopWindows(final Context context) {
        super(context);
        mContext = context;
        districtView = View.inflate(context, R.layout.pop_district_layout, null);
        districtText = districtView.findViewById(R.id.district_title_text);
        disrictGridView = districtView.findViewById(R.id.city_district_grid);
        disrictBack = districtView.findViewById(R.id.district_back_image);
        rlPop = districtView.findViewById(R.id.rl_pop);
        disrictBack.setOnClickListener(this);
        rlPop.setOnClickListener(v -> dismiss());
        // A transparent selector hides the grid's pressed and selected highlight.
        disrictGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        hotCityAdapter = new HotCityAdapter(mContext);
        disrictGridView.setAdapter(hotCityAdapter);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is needed for setOutsideTouchable(true) to dismiss the popup on
        // outside touches.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        // Turning clipping off lets the MATCH_PARENT window extend past the screen bounds.
        setClippingEnabled(false);
        setContentView(districtView);
        disrictGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps do nothing without a listener; mData must have been set by setmData or
                // showDistrictPop before any tap.
                if (districtClickListener != null) {
                    districtClickListener.onDistrictClickListener(mData.get(position).getTarget(),
                            mData.get(position).getTargetId(), position);
                }

            }
        });
    }

    public void setDistrictClickListener(DistrictClickListener districtClickListener) {
        this.districtClickListener = districtClickListener;
    }


    /**
     * Updates the list and adapter together without showing the popup.
     */
    public void setmData(List<? extends BaseIndexPinyinBean> mData) {
        this.mData = mData;
        hotCityAdapter.setHotCityList(mData);
    }

    /**
     * Each call replaces the list and title, so one popup can be reused for different groups.
     */
    public void showDistrictPop(String title, List<? extends BaseIndexPinyinBean> list) {

        mData = list;
        hotCityAdapter.setHotCityList(list);
        districtText.setText(title);
        // Both animations start before showing: the whole content fades in while pop_ll slides up
        // from the bottom.
        districtView.startAnimation(
                AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
        LinearLayout padBottomLl = districtView
                .findViewById(R.id.pop_ll);
        padBottomLl.startAnimation(
                AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in));
        // Anchored at the bottom with zero offsets.
        showAtLocation(districtView, Gravity.BOTTOM, 0, 0);
        update();
    }

    /**
     * Only the back image uses this listener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }


}
