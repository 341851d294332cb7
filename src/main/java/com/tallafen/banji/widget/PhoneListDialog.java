/*
 * Shows one person's phone numbers as a list, titled with the person's name. The constructor
 * stores the person. initView fills the title, builds a vertical RecyclerView over the phone list,
 * and wires each row tap to report the position, name and chosen number through positionCallBack
 * before closing. The cancel view only closes the dialog.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tallafen.banji.adapter.rv.CommonAdapter;
import com.tallafen.banji.adapter.rv.MultiItemTypeAdapter;
import com.tallafen.banji.adapter.rv.ViewHolder;
import com.tallafen.banji.base.BaseCustomDialog;
import com.tallafen.banji.bean.SamePersonBean;
import com.tallafen.banji.common.PositionCallBack;
import com.tallafen.banji.utils.StringUtil;
import com.bmc.banji.R;

public class PhoneListDialog extends BaseCustomDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * tv_cancel and the layouts come from com.tallafen.banji.R. tv_title and rv_list resolve through
     * the imported com.bmc.banji.R, and the binding class uses the same split.
     */
    @BindView(com.tallafen.banji.R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private PhoneListAdapter mAdapter;
    /**
     * Read in initView and in the item click handler for the name and the phone list.
     */
    private SamePersonBean  samePersonBean;


    @Override
    protected int getDialogLayout() {
        return com.tallafen.banji.R.layout.app_dialog_phone_list;
    }

    @Override
    protected void initView() {
        // The name passes through checkStringBlank before it is displayed.
        tvTitle.setText(StringUtil.checkStringBlank(samePersonBean.getName()));
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PhoneListAdapter(getContext());
        rvList.setAdapter(mAdapter);
        mAdapter.update(samePersonBean.getPhoneList(), true);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // No null check, so positionCallBack must be set before a row can be tapped. The
                // position indexes the bean's phone list, so tapping row 1 reports the second
                // number.
                positionCallBack.positionCallBack(position, samePersonBean.getName(), samePersonBean.getPhoneList().get(position));
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public PositionCallBack positionCallBack;

    public void setPositionCallBack(PositionCallBack positionCallBack) {
        this.positionCallBack = positionCallBack;
    }

    /**
     * The bean is stored after super returns; initView reads it, so it must not be null when setup
     * runs.
     */
    public PhoneListDialog(Context context,SamePersonBean  samePersonBean) {
        super(context);
        this.samePersonBean = samePersonBean;
    }


    private class PhoneListAdapter extends CommonAdapter<String> {

        public PhoneListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(ViewHolder holder, String phone, int position) {
            // Hides the divider on the last row only. With three numbers, rows 0 and 1 show it and
            // row 2 (size 3 − 1) hides it.
            holder.setText(com.tallafen.banji.R.id.tv_text,phone);
            holder.setVisible(com.tallafen.banji.R.id.view_line,position!=getDataList().size()-1);
        }

        @Override
        protected int itemLayoutId() {
            return com.tallafen.banji.R.layout.item_phone_list_layout;
        }
    }
}
