/*
 * Shows a bottom sheet listing order goods in a RecyclerView backed by LogisticsGoodsAdapter. The
 * constructor runs initView (inflate, bind, set content, transparent sheet background) and then
 * initData, which attaches the adapter to the bound list. setData gives the adapter a default
 * selected goods id from the first item when it has none, then passes it the list. The confirm
 * button reports the adapter's chosen index and goods id to the listener and dismisses, so
 * setLogisticsListener is expected to be called before confirm can be tapped.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallafen.banji.R;
import com.tallafen.banji.adapter.LogisticsGoodsAdapter;
import com.tallafen.banji.bean.LogisticsRelationData;
import com.tallafen.banji.listener.OnLogisticsListener;
import com.tallafen.banji.utils.StringUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class LogisticsBottomSheetDialog extends BottomSheetDialog {
    @BindView(R.id.rv_dialog_logistics_goods)
    RecyclerView rvDialogLogisticsGoods;
    private Context mContext;

    public void setLogisticsListener(OnLogisticsListener logisticsListener) {
        this.logisticsListener = logisticsListener;
    }

    private OnLogisticsListener logisticsListener;

    private LayoutInflater layoutInflater;
    private LogisticsGoodsAdapter logisticsGoodsAdapter;

    public LogisticsBottomSheetDialog(Context context) {
        super(context);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        initView();
        // Must follow initView, because initData uses rvDialogLogisticsGoods, which binding fills.
        initData();

    }

    private void initData() {
        logisticsGoodsAdapter = new LogisticsGoodsAdapter(mContext);
        rvDialogLogisticsGoods.setLayoutManager(new LinearLayoutManager(mContext));
        rvDialogLogisticsGoods.setAdapter(logisticsGoodsAdapter);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_bottom_sheet_logistics_layout, null);

        // Binding against the inflated view fills rvDialogLogisticsGoods before the adapter is
        // attached.
        ButterKnife.bind(this, view);
        setContentView(view);
        //底部弹窗背景透明
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
    }

    @OnClick(R.id.tv_dialog_logistics_determine)
    public void onViewClicked() {
        // Reads the selection from the adapter at confirm time, so choices made in the list since
        // setData are what get reported.
        logisticsListener.onLogisticsGoods(logisticsGoodsAdapter.getChooseIndex(), logisticsGoodsAdapter.getOrderGoodsId());
        dismiss();
    }

    /**
     * Holds the last list passed to setData.
     */
    private List<LogisticsRelationData> mData;

    public void setData(List<LogisticsRelationData> list) {
        mData = list;
        // Only when the adapter has no goods id yet: for items with ids a and b the adapter gets
        // a, and later calls keep a. An empty list with no id set fails on get(0).
        if (StringUtil.isBlank(logisticsGoodsAdapter.getOrderGoodsId())){
            logisticsGoodsAdapter.setOrderGoodsId(mData.get(0).getId());
        }
        logisticsGoodsAdapter.setDataList(mData);
    }
}
