/*
 * Lists districts in a bottom dialog as a single-choice list, each row showing the district name
 * and a selected or unselected yellow oval taken from the item's choose flag. A tap clears the
 * flag on the previously tapped item, sets it on the tapped one, remembers that position and
 * redraws every row. setmData must be called before the list is shown, since getItemCount reads
 * the list without a null check.
 */
package com.tallafen.banji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallafen.banji.R;
import com.tallafen.banji.bean.CityListData;
import com.frame.mymap.interfac.DistrictClickListener;

import java.util.List;

public class DistrictBottomDialogAdapter extends RecyclerView.Adapter<DistrictBottomDialogAdapter.DistrictBottomDialogHolder> {
    private Context mContext;
    /**
     * Position of the last tapped item, or -1 before any tap in this adapter.
     */
    public int oldPosition = -1;
    private List<CityListData> mData;
    private DistrictClickListener districtClickListener;


    public DistrictBottomDialogAdapter(Context context) {
        mContext = context;
    }

    @Override
    public DistrictBottomDialogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DistrictBottomDialogHolder(LayoutInflater.from(mContext).inflate(R.layout.city_item_adapter_district_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(DistrictBottomDialogHolder holder, int position) {
        holder.ivItemDistrictTitle.setText(mData.get(position).getName());
        holder.ivItemDistrictChoose.setImageResource(mData.get(position).isChoose()?R.mipmap.icon_oval_yellow_select:R.mipmap.icon_oval_yellow_unselect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: tapping row 2 then row 5 clears row 2, sets row 5 and leaves
                // oldPosition at 5, so only the latest tapped item stays marked.
                if (oldPosition >=0) {
                    mData.get(oldPosition).setChoose(false);
                }
                mData.get(position).setChoose(true);
                oldPosition = position;
                // A full refresh repaints both the old and the new icon in one pass.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    public void setmData(List<CityListData> mData) {
        this.mData = mData;
    }

    public void setDistrictClickListener(DistrictClickListener districtClickListener) {
        this.districtClickListener = districtClickListener;
    }

    class DistrictBottomDialogHolder extends RecyclerView.ViewHolder {
        private ImageView ivItemDistrictChoose;
        private TextView ivItemDistrictTitle;

        public DistrictBottomDialogHolder(View inflate) {
            super(inflate);
            ivItemDistrictChoose = itemView.findViewById(R.id.iv_item_district_choose);
            ivItemDistrictTitle = itemView.findViewById(R.id.iv_item_district_title);
        }
    }
}
