/*
 * Checks that the multi-type adapter resolves each item to the delegate that claims it. It maps a
 * position to a view type, and that view type back to a delegate.
 */
package com.tallafen.banji.adapter.rv;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tallafen.banji.adapter.DecorationStyleTestAdapter;
import com.tallafen.banji.bean.BaseDecorationStyleTestBean;
import com.tallafen.banji.bean.QuestionContent;
import com.tallafen.banji.delegate.DecorationStyleTestImageDelagate;
import com.tallafen.banji.delegate.DecorationStyleTestListDelagate;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiItemTypeAdapterTest {

    /** The style test's answers: graphic types 1 and 3 draw as pictures, 2 as a text row. */
    @Test
    public void eachItemGetsTheDelegateThatClaimsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DecorationStyleTestAdapter adapter = new DecorationStyleTestAdapter(activity);
        // Passing true loads the three answers as a fresh list.
        adapter.update(Arrays.<BaseDecorationStyleTestBean>asList(answer(1), answer(2), answer(3)), true);
        assertTrue(delegate(adapter, 0) instanceof DecorationStyleTestImageDelagate);
        assertTrue(delegate(adapter, 1) instanceof DecorationStyleTestListDelagate);
        assertTrue(delegate(adapter, 2) instanceof DecorationStyleTestImageDelagate);
    }

    /**
     * Goes from a position to its view type, and from that type to the registered delegate.
     */
    private static ItemViewDelegate<?> delegate(MultiItemTypeAdapter<?> adapter, int position) {
        return adapter.getItemViewDelegate(adapter.getItemViewType(position));
    }

    private static QuestionContent answer(int graphicType) {
        // Only graphicType varies between answers; the other fields are fixed so they cannot sway
        // the choice.
        return new QuestionContent("d", "", 1, "1", graphicType, false);
    }
}
