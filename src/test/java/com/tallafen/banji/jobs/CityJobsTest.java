package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.bmc.banji.R;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.ChinaCityActivity;
import com.tallafen.banji.widget.DistrictBottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Jobs of the city and the map: choosing the city and district the lists are loaded for; the Google map screen. */
@RunWith(RobolectricTestRunner.class)
public class CityJobsTest {

    /**
     * Home's city button -> ChinaCityActivity: search a city, pick it from the A-Z list, then a district -> saved,
     * screen closes; opened again, 切换区县 lists that district's city's districts, and another one is saved.
     */
    @Test
    public void chooseCity() {
        AppRun.server();
        Context app = RuntimeEnvironment.getApplication();
        ChinaCityActivity city = Robolectric.buildActivity(ChinaCityActivity.class,
                new Intent(app, ChinaCityActivity.class)).setup().get();
        ViewGroup list = city.findViewById(R.id.city_recycler);
        assertTrue(AppRun.waitFor(() -> row(list, "杭州市") != null && row(list, "上海市") != null, 10000));
        ((TextView) city.findViewById(R.id.city_search_edit)).setText("杭州");
        city.findViewById(R.id.tv_search_btn).performClick();
        assertTrue(AppRun.waitFor(() -> row(list, "上海市") == null, 10000));
        assertNotNull(row(list, "杭州市"));
        row(list, "杭州市").performClick();

        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DistrictBottomSheetDialog, 10000));
        Dialog districts = ShadowDialog.getLatestDialog();
        ViewGroup rows = districts.findViewById(R.id.rv_select_item_bottom_sheet_dialog);
        assertTrue(AppRun.waitFor(() -> row(rows, "西湖区") != null, 5000));
        row(rows, "西湖区").performClick();
        districts.findViewById(R.id.tv_select_item_bottom_sheet_cancel).performClick();

        assertTrue(city.isFinishing());
        assertEquals("330106", prefs(app, "AD_CITY_CODE"));
        assertEquals("杭州市", prefs(app, "AD_CITY"));
        assertEquals("西湖区", prefs(app, "AD_CITY_DISTRICT"));

        ChinaCityActivity again = Robolectric.buildActivity(ChinaCityActivity.class,
                new Intent(app, ChinaCityActivity.class)).setup().get();
        again.findViewById(R.id.tv_check_county).performClick();
        // The screen's own loads may show their loading dialogs after it, so the sheet is looked for among those shown.
        Dialog[] shown = new Dialog[1];
        assertTrue(AppRun.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof DistrictBottomSheetDialog && d != districts && d.isShowing()) shown[0] = d;
            }
            return shown[0] != null;
        }, 10000));
        Dialog siblings = shown[0];
        ViewGroup rows2 = siblings.findViewById(R.id.rv_select_item_bottom_sheet_dialog);
        assertTrue(AppRun.waitFor(() -> row(rows2, "拱墅区") != null, 5000));
        row(rows2, "拱墅区").performClick();
        siblings.findViewById(R.id.tv_select_item_bottom_sheet_cancel).performClick();
        assertTrue(again.isFinishing());
        assertEquals("330105", prefs(app, "AD_CITY_CODE"));
        assertEquals("杭州市", prefs(app, "AD_CITY"));
    }

    /** The Google map screen (in the manifest; no screen of the app starts it) holds its map fragment, which Google's SDK fills from there. */
    @Test
    public void googleMapScreen() {
        com.frame.mymap.activity.GoogleMapActivity map = Robolectric.buildActivity(com.frame.mymap.activity.GoogleMapActivity.class).setup().get();
        assertNotNull(map.getSupportFragmentManager().findFragmentById(com.rxandroid.frame.mymap.R.id.google_map));
    }

    /** The row of a list that shows just the given text. */
    private static View row(ViewGroup rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppRun.texts(rv.getChildAt(i)).equals(Collections.singletonList(text))) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static String prefs(Context c, String key) {
        return c.getSharedPreferences("banji_config", Context.MODE_PRIVATE).getString(key, "");
    }
}
