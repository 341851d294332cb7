/*
 * The province, city and district tree of the address response. Each node keeps its area code and
 * the name that the wheel picker shows. Callers walk the three levels through getData and then
 * each node's getChildren. The fields have no setters: they are filled from JSON keys of the same
 * names. Only the bottom level has a constructor, which builds the filler entries.
 */
package com.tallafen.banji.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Province, city and district tree for the address picker; each level shows its name.
 */
public class NewCityBeanModel extends BaseBean {

    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean implements IPickerViewData {

        private String area_code;
        private String name;
        private List<ChildrenBeanX> children;

        public String getArea_code() {
            return area_code;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        public static class ChildrenBeanX implements IPickerViewData {

            private String area_code;
            private String name;
            private List<ChildrenBean> children;

            public String getArea_code() {
                return area_code;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }

            public static class ChildrenBean implements IPickerViewData {

                private String area_code;
                private String name;

                /**
                 * Stands in for a city without districts, so the three picker lists stay aligned.
                 */
                public ChildrenBean(String area_code) {
                    // A filler entry carries the given code and no name, so the picker shows a
                    // blank row for it.
                    this.area_code = area_code;
                    this.name = "";
                }

                public String getArea_code() {
                    return area_code;
                }

                @Override
                public String getPickerViewText() {
                    return name;
                }
            }
        }
    }
}
