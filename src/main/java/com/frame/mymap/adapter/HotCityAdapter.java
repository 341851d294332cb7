/*
 * Grid adapter that shows one name per hot city using the view-holder pattern. A row view is
 * inflated only when the grid offers none to reuse, and its holder is kept in the view's tag so a
 * recycled view skips the id lookup. The list can come from the constructor or later from
 * setHotCityList, which also refreshes the grid.
 */
package com.frame.mymap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.frame.mymap.bean.BaseIndexPinyinBean;
import com.rxandroid.frame.mymap.R;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<? extends BaseIndexPinyinBean> hotCityList;

    public HotCityAdapter(Context mContext, List<? extends BaseIndexPinyinBean> hotCityList) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        this.hotCityList = hotCityList;
    }

    public HotCityAdapter(Context mContext) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public void setHotCityList(List<? extends BaseIndexPinyinBean> hotCityList) {
        this.hotCityList = hotCityList;
        // This makes the grid query getCount again and redraw with the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hotCityList == null ? 0 : hotCityList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so ids change whenever entries shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_hot_city_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The tag keeps the holder so the else branch can get it back from a recycled view.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // If the list is null or empty, a recycled view keeps whatever text it showed before.
        if (hotCityList != null && hotCityList.size() > 0) {
            viewHolder.tvName.setText(hotCityList.get(position).getTarget());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            this.tvName = itemView.findViewById(R.id.hot_city_name);
        }
    }
}
