package com.tallafen.banji.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bmc.banji.R;
import com.tallafen.banji.AppRun;
import com.tallafen.banji.activity.AboutUsActivity;
import com.tallafen.banji.activity.MySettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs of jobs.md section 12 that run on the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** L3: settings: clear the cache (confirmed), switch off recommendations, open "about us". */
    @Test
    public void housekeeping() throws Exception {
        AppRun.server();
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        File cached = new File(settings.getCacheDir(), "img.tmp");
        assertTrue(cached.createNewFile());

        row(settings, "清除缓存").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_make_sure_sure).performClick();
        assertFalse(cached.exists());
        assertEquals(settings.getString(R.string.clean_cache_success_str), ShadowToast.getTextOfLatestToast());

        row(settings, "个性化推荐").performClick();
        AppRun.settle(300);
        assertTrue(AppRun.texts(row(settings, "个性化推荐")).contains("已关闭"));

        row(settings, "关于我们").performClick();
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** The settings list row that shows the given title. */
    private static View row(MySettingsActivity a, String title) {
        AppRun.settle(300);
        RecyclerView rv = a.findViewById(R.id.rv_settings);
        for (int pos = 0; pos < rv.getAdapter().getItemCount(); pos++) {
            rv.scrollToPosition(pos);
            AppRun.settle(100);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            if (h != null && AppRun.texts(h.itemView).contains(title)) {
                return h.itemView;
            }
        }
        throw new AssertionError("no settings row " + title + ": " + AppRun.texts(rv));
    }
}
