// Stand-in for Android-PickerView 4.1.9 (com.contrarywind:Android-PickerView + wheelview, not served by any registry here): a bottom dialog with up to three linked (setPicker) or independent (setNPicker) wheels;
// returnData() hands the chosen indexes to the select listener. A custom layout's WheelViews are used in layout
// order; a layout without any gets a row of three.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final View root;
    private final WheelView[] wheels = new WheelView[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private boolean linked;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        // The picker is always shown as a bottom Dialog. The library by default adds the picker to
        // the activity's decor view unless it is set up as a dialog.
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(builder.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xffffffff);
        if (builder.layoutRes != 0) {
            root = LayoutInflater.from(builder.context).inflate(builder.layoutRes, box, false);
            box.addView(root);
        } else root = box;
        // Wheels are taken in layout order, while the library looks them up by its own options1 to
        // options3 ids.
        List<WheelView> found = new ArrayList<>();
        collect(root, found);
        if (found.isEmpty()) {
            // This fallback row has no title and no confirm or cancel buttons, so returnData runs
            // only when the caller invokes it. In the library's default layout, the confirm button
            // returns the data.
            LinearLayout row = new LinearLayout(builder.context);
            for (int i = 0; i < 3; i++) {
                WheelView w = new WheelView(builder.context);
                row.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                found.add(w);
            }
            box.addView(row);
        }
        for (int i = 0; i < 3 && i < found.size(); i++) {
            WheelView w = found.get(i);
            w.setCyclic(false);
            w.setDividerColor(builder.dividerColor);
            w.setTextColorCenter(builder.textColorCenter);
            w.setTextSize(builder.textSizeContent);
            wheels[i] = w;
        }
        if (wheels[0] != null) wheels[0].setOnItemSelectedListener(index -> {
            if (linked) fillLinked(index, 0);
        });
        if (wheels[1] != null) wheels[1].setOnItemSelectedListener(index -> {
            if (linked) fillLinked(wheels[0].getCurrentItem(), index);
        });
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (builder.customListener != null) builder.customListener.customLayout(root);
    }

    private static void collect(View v, List<WheelView> out) {
        if (v instanceof WheelView) out.add((WheelView) v);
        else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private void setWheel(int i, List<?> items) {
        WheelView w = wheels[i];
        if (w == null) return;
        w.setVisibility(items == null ? View.GONE : View.VISIBLE);
        w.setAdapter(new ArrayWheelAdapter<>(items == null ? new ArrayList<>() : items));
    }

    private void fillLinked(int o1, int o2) {
        List<T> l2 = items2 != null && o1 < items2.size() ? items2.get(o1) : null;
        if (wheels[1] != null && o2 == 0) setWheel(1, items2 == null ? null : l2);
        List<List<T>> l3 = items3 != null && o1 < items3.size() ? items3.get(o1) : null;
        setWheel(2, items3 == null ? null : (l3 != null && o2 < l3.size() ? l3.get(o2) : new ArrayList<T>()));
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked = true;
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        setWheel(0, items1);
        fillLinked(0, 0);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        setWheel(0, options1Items);
        setWheel(1, options2Items);
        setWheel(2, options3Items);
    }

    public void returnData() {
        if (builder.optionsSelectListener == null) return;
        builder.optionsSelectListener.onOptionsSelect(current(0), current(1), current(2), root);
    }

    private int current(int i) {
        return wheels[i] == null ? 0 : wheels[i].getCurrentItem();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
