/*
 * Loads a three-level address tree (province, city, district) through MainService and flattens it
 * into the three parallel lists a cascading picker needs, then hands them to the dialog callback
 * stored by initContext. initContext must run first, since it creates the service and stores that
 * callback. The first initAddressData call fetches the data. Once a non-null result has been
 * flattened, the loaded flag stays true and later calls just re-deliver the cached lists. The two
 * select methods map picker indices back to display text and area codes using the same lists.
 */
package com.tallafen.banji.widget.address;

import android.view.View;

import com.tallafen.banji.base.Viewable;
import com.tallafen.banji.bean.NewCityBeanModel;
import com.tallafen.banji.common.MainService;
import com.tallafen.banji.netService.ComResultListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AddressDataManager implements OnAddressDataInterface {
    private Viewable viewable;
    private OnAddressDialogInterface onAddressDialogInterface;
    /**
     * True means the lists are built and cached; while it is false, each initAddressData call
     * starts a new request.
     */
    private boolean isAddressLoading = false;
    private MainService mainService;

    @Override
    public boolean isAddressLoading() {
        return isAddressLoading;
    }

    public void setAddressLoading(boolean addressLoading) {
        isAddressLoading = addressLoading;
    }

    @Override
    public void initContext(Viewable viewable, OnAddressDialogInterface onAddressDialogInterface) {
        this.viewable = viewable;
        this.onAddressDialogInterface = onAddressDialogInterface;
        this.mainService = new MainService(viewable);
    }

    /**
     * The three lists are index-aligned: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(c) holds the districts of city c in province i. This is how the
     * picker and the select methods resolve (options1, option2, options3).
     */
    private List<NewCityBeanModel.ListBean> options1Items = new ArrayList<>();
    private List<List<NewCityBeanModel.ListBean.ChildrenBeanX>> options2Items = new ArrayList<>();
    private List<List<List<NewCityBeanModel.ListBean.ChildrenBeanX.ChildrenBean>>> options3Items = new ArrayList<>();

    @Override
    public void initAddressData() {
        if (!isAddressLoading){
            mainService.getAddressAreas(new ComResultListener<NewCityBeanModel>(viewable) {
                @Override
                public void success(NewCityBeanModel inModel) {
                    // A null model or null data leaves the flag false, so the next call fetches
                    // again.
                    if(inModel != null && inModel.getData() != null){
                        initJsonData(inModel);
                        // The flag is set after initJsonData, so the dialog callback fired inside
                        // it still sees false and builds its picker; later calls see true and
                        // reuse that picker.
                        isAddressLoading=true;
                    }
                }
            });
        }else {
            onAddressDialogInterface.OnAddressDialog(options1Items,options2Items,options3Items);
        }
    }

    @Override
    public String[] onAddressSelect(int options1, int option2, int options3, View v) {
        options1Items.get(options1).getPickerViewText();
        options2Items.get(options1).get(option2).getPickerViewText();
        options3Items.get(options1).get(option2).get(options3).getPickerViewText();
        // Each index must be in range for its level or get throws; for a city with no districts,
        // index 0 resolves to the placeholder entry added in initJsonData.
        return new String[]{
                options1Items.get(options1).getPickerViewText()
                , options2Items.get(options1).get(option2).getPickerViewText()
                , options3Items.get(options1).get(option2).get(options3).getPickerViewText()};
    }

    @Override
    public String[] onAddressIdSelect(int options1, int option2, int options3, View v) {
        // Same lookup as onAddressSelect, but each level's area code is returned, turned into a
        // string by concatenation with an empty string.
        return new String[]{
                options1Items.get(options1).getArea_code() + ""
                , options2Items.get(options1).get(option2).getArea_code() + ""
                , options3Items.get(options1).get(option2).get(options3).getArea_code() + ""};
    }

    private void initJsonData(Object model) {
        // 该集合存放的实体内容如下：
        // 省的集合、市的集合、区的集合
        List<NewCityBeanModel.ListBean> listBeanList = ((NewCityBeanModel) model).getData();
        // The fetched list becomes the first level by reference.
        options1Items  = listBeanList;
        // options2Items and options3Items are appended to, one entry per province in the same
        // order, so their indices line up with options1Items.
        for (int i = 0; i < options1Items.size(); i++) {
            List<NewCityBeanModel.ListBean.ChildrenBeanX> pCityList = new ArrayList<>();
            List<List<NewCityBeanModel.ListBean.ChildrenBeanX.ChildrenBean>> pAreaList = new ArrayList<>();
            //获取市列表
            for (int c = 0; c < options1Items.get(i).getChildren().size(); c++) {
                pCityList.add(options1Items.get(i).getChildren().get(c));
                //获取区域集合
                List<NewCityBeanModel.ListBean.ChildrenBeanX.ChildrenBean> pAreaListChil = new ArrayList<>();
                // A null or empty district list still gets one placeholder entry below, so every
                // city has a third-level index 0 and the levels stay aligned.
                if (options1Items.get(i).getChildren().get(c).getChildren() != null && options1Items.get(i).getChildren().get(c).getChildren().size() != 0) {
                    //循环遍历区域集合,然后赋值到各自的标签
                    for (int a = 0; a < options1Items.get(i).getChildren().get(c).getChildren().size(); a++) {
                        pAreaListChil.add(options1Items.get(i).getChildren().get(c).getChildren().get(a) );
                    }
                } else {
                    //标签集合赋空值
                    // 保证数据排列对应
                    pAreaListChil.add(new NewCityBeanModel.ListBean.ChildrenBeanX.ChildrenBean( "0"));
                }
                pAreaList.add(pAreaListChil);
            }
            options2Items.add(pCityList);
            options3Items.add(pAreaList);
        }
        // Delivers the built lists to the dialog, which at this point still sees the loaded flag
        // as false.
        onAddressDialogInterface.OnAddressDialog(options1Items,options2Items,options3Items);
    }

    /**
     * 将GSON内容存入集合内
     */
    public ArrayList<NewCityBeanModel> parseData(String result) {
        ArrayList<NewCityBeanModel> detail = new ArrayList<>();
        // Parses a JSON array string and converts each element with Gson; any exception is printed
        // and the entries parsed so far are returned, so bad input yields a partial or empty list.
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                NewCityBeanModel entity = gson.fromJson(data.optJSONObject(i).toString(), NewCityBeanModel.class);
                detail.add(entity);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return detail;
    }
}
