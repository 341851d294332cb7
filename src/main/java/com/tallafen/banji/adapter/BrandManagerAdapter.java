/*
 * Reuses CityManagerAdapter unchanged for brand lists; each constructor passes its arguments
 * straight to the parent.
 */
package com.tallafen.banji.adapter;

import android.content.Context;

import com.frame.mymap.adapter.CityManagerAdapter;
import com.frame.mymap.bean.BaseIndexPinyinBean;
import com.frame.mymap.interfac.CityListClickListener;

import java.util.List;

public class BrandManagerAdapter extends CityManagerAdapter {
    public BrandManagerAdapter(Context context, List<? extends BaseIndexPinyinBean> mDatas) {
        super(context, mDatas);
    }

    public BrandManagerAdapter(Context context, CityListClickListener cityListClickListener) {
        super(context, cityListClickListener);
    }



}
