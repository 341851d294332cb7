/*
 * Chart marker that runs when a point is highlighted: it looks up the ChartData row matching the
 * point's x value and fills four label/value rows. Whether it shows expense or income figures
 * depends on which data set was touched. setmData must supply the list before the first highlight,
 * because refreshContent loops over it directly. The superclass then lays out the marker, and
 * getOffset places it above and to the left of the point.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.tallafen.banji.R;
import com.tallafen.banji.bean.ChartData;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvPrize;
    private final TextView tvSale;
    private final TextView tvRecharge;
    private final TextView tvOrder;
    private final TextView tvOrderTitle;
    private final TextView tvPrizeTitle;
    private final TextView tvSaleTitle;
    private final TextView tvRechargeTitle;
    /**
     * Rows whose key, parsed as a float, is compared with the highlighted entry's x; set through
     * setmData.
     */
    private List<ChartData>  mData;

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        tvPrize = (TextView) findViewById(R.id.tv_prize);
        tvSale = (TextView) findViewById(R.id.tv_sale);
        tvRecharge = (TextView) findViewById(com.bmc.banji.R.id.tv_recharge);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        tvOrderTitle = (TextView) findViewById(R.id.tv_order_title);
        tvPrizeTitle = (TextView) findViewById(R.id.tv_prize_title);
        tvSaleTitle = (TextView) findViewById(R.id.tv_sale_title);
        tvRechargeTitle = (TextView) findViewById(R.id.tv_recharge_title);
    }

    public void setmData( List<ChartData>  mData) {
        this.mData = mData;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
           // Data set 0 selects the expense labels; any other index selects income, which also
           // shows the fourth row.
           int dataSetIndex=highlight.getDataSetIndex();

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            // Every row is checked, so if several keys equal the x value the last one wins. If
            // none matches, the views keep the text from the previous highlight. A key that is not
            // a number makes Float.valueOf throw NumberFormatException.
            for (ChartData chartData : mData) {
               // The Float is unboxed, so this is a numeric float comparison: key "3" matches an
               // entry at x 3.0.
               if( Float.valueOf(chartData.getKey())==e.getX()){
                   // 数据集0为支出，其余为收入
                   if(dataSetIndex==0){

                       tvPrizeTitle.setText("购物支出：");
                       tvPrize.setText(chartData.getValue().getShopping_expenses_today());
                       tvSaleTitle.setText("订单退款：");
                       tvSale.setText(chartData.getValue().getOrder_drawback_today());
                       tvRechargeTitle.setText("账户提现：");
                       tvRecharge.setText(chartData.getValue().getAccount_withdrawal_today());
                       // Expense mode has only three figures, so the fourth row and its title are
                       // hidden here and made visible again in the income branch.
                       tvOrder.setVisibility(GONE);
                       tvOrderTitle.setVisibility(GONE);

                   }else{
                       tvPrizeTitle.setText("奖金收入：");
                       tvPrize.setText(chartData.getValue().getPrize_amount_today());
                       tvSaleTitle.setText("销售收入：");
                       tvSale.setText(chartData.getValue().getSales_revenue_today());
                       tvRechargeTitle.setText("账户充值：");
                       tvRecharge.setText(chartData.getValue().getAccount_invest_today());
                       tvOrder.setText(chartData.getValue().getOrder_drawback_today());
                       tvOrder.setVisibility(VISIBLE);
                       tvOrderTitle.setVisibility(VISIBLE);
                   }
               }
            }
        } else {
            // Non-candle entries go through the same lookup as candle entries; only this log line
            // differs.
            Log.e("图标","dataIndex==="+highlight.getDataIndex()+"dataSetIndex"+highlight.getDataSetIndex());

            for (ChartData chartData : mData) {
                if( Float.valueOf(chartData.getKey())==e.getX()){
                    // 数据集0为支出，其余为收入
                    if(dataSetIndex==0){

                        tvPrizeTitle.setText("购物支出：");
                        tvPrize.setText(chartData.getValue().getShopping_expenses_today());
                        tvSaleTitle.setText("订单退款：");
                        tvSale.setText(chartData.getValue().getOrder_drawback_today());
                        tvRechargeTitle.setText("账户提现：");
                        tvRecharge.setText(chartData.getValue().getAccount_withdrawal_today());
                        tvOrder.setVisibility(GONE);
                        tvOrderTitle.setVisibility(GONE);

                    }else{
                        tvPrizeTitle.setText("奖金收入：");
                        tvPrize.setText(chartData.getValue().getPrize_amount_today());
                        tvSaleTitle.setText("销售收入：");
                        tvSale.setText(chartData.getValue().getSales_revenue_today());
                        tvRechargeTitle.setText("账户充值：");
                        tvRecharge.setText(chartData.getValue().getAccount_invest_today());
                        tvOrder.setText(chartData.getValue().getOrder_drawback_today());
                        tvOrder.setVisibility(VISIBLE);
                        tvOrderTitle.setVisibility(VISIBLE);
                    }
                }
            }
        }

        // this will perform necessary layouting
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {

        // Shifts the marker left by its width minus 14 px and up by its full height. Its bottom
        // edge then sits on the point and its right edge lies 14 px to the right of it. A 200 px
        // wide marker gets an x offset of -186.
        return new MPPointF(-(getWidth() -14 ), -getHeight());
    }
}
