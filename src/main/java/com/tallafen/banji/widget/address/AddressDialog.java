/*
 * Shows a three-level address picker and reports the chosen names and area codes through
 * AdressResultCallBack. The constructor registers this dialog with the data manager, and show()
 * asks the manager for data. The manager answers through OnAddressDialog, which builds the picker
 * only while the manager reports the data as not yet loaded, then shows it if it is not already
 * visible. On a selection, the picker's indices go back to the manager to be turned into text and
 * codes.
 */
package com.tallafen.banji.widget.address;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tallafen.banji.R;
import com.tallafen.banji.base.Viewable;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

public class AddressDialog implements OnAddressDialogInterface {
    private OptionsPickerView pvOptions;
    private Viewable viewable;
    private OnAddressDataInterface addressDataManager;
    private AdressResultCallBack adressResultCallBack;

    public void setAdressResultCallBack(AdressResultCallBack adressResultCallBack) {
        this.adressResultCallBack = adressResultCallBack;
    }


    public AddressDialog(Viewable viewable, OnAddressDataInterface addressDataManager) {
        this.viewable = viewable;
        this.addressDataManager = addressDataManager;
        // Passes this as the callback, so the manager's OnAddressDialog calls land back in this
        // dialog.
        this.addressDataManager.initContext(viewable,this);
    }

    /**
     * Called only on the first delivery of data; the three lists must be index-aligned as the
     * picker expects.
     */
    private <T> void initAdressOption(List<T> options1Items,List<List<T>> options2Items,List<List<List<T>>> options3Items) {
        pvOptions = new OptionsPickerBuilder(viewable.getTargetActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String[] results = addressDataManager.onAddressSelect(options1, options2, options3, v);
                String[] codes = addressDataManager.onAddressIdSelect(options1, options2, options3, v);
                // adressResultCallBack must be set before the user picks, since it is called
                // without a null check.
                adressResultCallBack.adressClick(results[0], results[1], results[2]);
                adressResultCallBack.adressCodeClick(codes[0], codes[1], codes[2]);
            }
        }).setLayoutRes(R.layout.app_dialog_city_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_add = (TextView) v.findViewById(R.id.tv_add);
                TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData makes the picker report its current indices to the select
                        // listener above before the dialog closes; tv_finish closes without
                        // reporting.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    }
                });
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvOptions.dismiss();
                    }
                });
            }
        })
                .setTitleText("")
                .setDividerColor(Color.parseColor("#ffffff"))//设置分割线的颜色
                .setTextColorCenter(Color.parseColor("#d9000000"))//设置选中项文字颜色
                .setContentTextSize(16)//滚轮文字大小
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }

    public void show() {
        addressDataManager.initAddressData();
    }

    @Override
    public void OnAddressDialog(List options1Items, List options2Items, List options3Items) {
        // The manager sets its flag only after this first call returns, so the picker is built on
        // the first delivery and reused afterwards.
        if (!addressDataManager.isAddressLoading()) {
            initAdressOption(options1Items, options2Items, options3Items);
        }
        // pvOptions stays null until a fetch has succeeded, so nothing is shown before then.
        if (pvOptions != null && !pvOptions.isShowing()) {
            pvOptions.show();
        }
    }

    public interface AdressResultCallBack {
        void adressClick(String county, String city, String area);

        void adressCodeClick(String county, String city, String area);
    }

}
