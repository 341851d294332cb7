/*
 * Checks IndexBar end to end: its data helper tags and sorts the cities. Then the bar, given that
 * sorted list as its source, maps a touch height to one of the letters present and writes that
 * letter into the pressed-hint TextView.
 */
package com.frame.mymap.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tallafen.banji.bean.CityListData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexBarTest {

    /** As CityManagerActivity fills its city list: sort by pinyin, then index the letters present. */
    @Test
    public void citiesAreSortedByPinyinAndIndexedByTheirInitials() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CityListData> cities = new ArrayList<>(Arrays.asList(
                city("上海"), city("重庆"), city("3D城"), city("北京"), city("成都"), city("厦门")));
        IndexBar bar = new IndexBar(activity);
        bar.getDataHelper().sortSourceDatas(cities);
        List<String> names = new ArrayList<>();
        for (CityListData c : cities) {
            names.add(c.getBaseIndexTag() + c.getName());
        }
        // Polyphonic first characters take the city reading (重庆 under C, 厦门 under X). A name that
        // does not start with a letter is tagged # and sorted last.
        assertEquals(Arrays.asList("B北京", "C成都", "C重庆", "S上海", "X厦门", "#3D城"), names);

        TextView hint = new TextView(activity);
        bar.setmPressedShowTextView(hint).setNeedRealIndex(true).setmSourceDatas(cities);
        // The bar is never attached to a window, so it is measured and laid out by hand.
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 500);
        long t = SystemClock.uptimeMillis();
        // five letters B C S X #, 100px each: the fourth is X
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 350, 0));
        assertEquals("X", hint.getText().toString());
    }

    private static CityListData city(String name) {
        // Only the name, the fourth argument, matters here.
        return new CityListData("", "", "2", name, "", "", false);
    }
}
