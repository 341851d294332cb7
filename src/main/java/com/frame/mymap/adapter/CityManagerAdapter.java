/*
 * RecyclerView adapter that lists city names from pinyin-indexed beans, one row per entry. The
 * list comes from the first constructor or from setmData, and the row count is zero while it is
 * null. Tapping a row passes the entry's target, target id and position to the click listener
 * given to the second constructor.
 */
package com.frame.mymap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.mymap.bean.BaseIndexPinyinBean;
import com.frame.mymap.interfac.CityListClickListener;
import com.rxandroid.frame.mymap.R;

import java.util.List;

public class CityManagerAdapter extends RecyclerView.Adapter<CityManagerAdapter.CityViewHolder> {

    private Context mContext;
    /**
     * Holds the first parent passed to onCreateViewHolder and is never replaced after that.
     */
    protected ViewGroup mRv;
    private LayoutInflater layoutInflater;
    private List<? extends BaseIndexPinyinBean> mData;
    private CityListClickListener cityListClickListener;


    /**
     * This constructor sets no click listener, so rows do nothing when tapped.
     */
    public CityManagerAdapter(Context mContext, List<? extends BaseIndexPinyinBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * This constructor sets no data, so the list shows nothing until setmData is called.
     */
    public CityManagerAdapter(Context mContext, CityListClickListener cityListClickListener) {
        this.mContext = mContext;
        this.cityListClickListener = cityListClickListener;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.adapter_city_content_layout, parent, false);
        CityViewHolder cityViewHolder = new CityViewHolder(itemView);
        if (mRv == null) {
            mRv = parent;
        }
        return cityViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        holder.cityContentText.setText(mData.get(position).getTarget());
        // The handler uses the position captured at bind time to index the current mData.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityListClickListener != null){
                    cityListClickListener.onCityClickListener(mData.get(position).getTarget(), mData.get(position).getTargetId(), position);
                }
            }
        });

    }

    /**
     * 设置列表数据
     */
    public void setmData(List<? extends BaseIndexPinyinBean> mData) {
        // This method does not notify the adapter, so the caller must call a notify method after
        // replacing the list.
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    class CityViewHolder extends RecyclerView.ViewHolder {

        private TextView cityContentText;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            cityContentText = itemView.findViewById(R.id.city_content_text);
        }
    }
}
