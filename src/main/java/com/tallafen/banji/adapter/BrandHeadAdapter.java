/*
 * Wraps a list adapter with header rows and, when the hot-brand header is bound, fills its grid
 * with the hot items and routes grid taps to a listener. setHotCityData must be called before that
 * header binds, since the grid adapter is built from the list at bind time. The two-argument
 * constructor is the one that supplies the context the grid adapter uses.
 */
package com.tallafen.banji.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.tallafen.banji.R;
import com.frame.mymap.adapter.HotCityAdapter;
import com.frame.mymap.bean.BaseIndexPinyinBean;
import com.frame.mymap.interfac.HotCityClickListener;
import com.frame.mymap.util.HeaderRecyclerAndFooterWrapperAdapter;
import com.frame.mymap.util.ViewHolder;
import com.frame.mymap.view.MyGridView;

import java.util.List;

public class BrandHeadAdapter extends HeaderRecyclerAndFooterWrapperAdapter {
    private Context mContext;
    private MyGridView hotBrandGrid;
    private HotCityAdapter hotCityAdapter;
    private List<? extends BaseIndexPinyinBean> hotCityData;
    private HotCityClickListener hotCityClickListener;

    public BrandHeadAdapter(Context context,RecyclerView.Adapter adapter) {
        super(adapter);
        this.mContext = context;
    }

    public void setHotCityData(List<? extends BaseIndexPinyinBean> hotCityData) {
        this.hotCityData = hotCityData;
    }

    public BrandHeadAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void setHotCityClickListener(HotCityClickListener hotCityClickListener) {
        this.hotCityClickListener = hotCityClickListener;
    }

    @Override
    protected void onBindHeaderHolder(ViewHolder holder, int position, int layoutId, Object data) {
        if (layoutId == R.layout.include_hot_brand_layout) {
            hotBrandGrid = (MyGridView) holder.getView(R.id.gv_brand_hot);
            // A transparent selector removes the grid's press highlight.
            hotBrandGrid.setSelector(new ColorDrawable(0));
           // A fresh grid adapter is created on every bind of the header.
           hotCityAdapter = new HotCityAdapter(mContext, hotCityData);
        hotBrandGrid.setAdapter(hotCityAdapter);
        hotBrandGrid.setOnItemClickListener((parent, view, position1, id) -> {
            // Taps are ignored until a listener is set; otherwise the tapped item's target, target
            // id and grid position are passed on.
            if (hotCityClickListener != null) {
                hotCityClickListener.onHotCityClickListener(hotCityData.get(position1).getTarget(),hotCityData.get(position1).getTargetId(),position1);
            }
        });
        }
    }
}
