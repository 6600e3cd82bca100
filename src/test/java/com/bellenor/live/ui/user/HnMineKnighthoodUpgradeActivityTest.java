/*
 * Checks the knighthood upgrade notice from launch to close. A plain caller activity calls the
 * static luncher, and the test reads back the intent that call recorded. It builds the notice
 * screen from that intent and checks that the given texts and one row per list entry are shown.
 * Tapping the close icon must then leave the screen finishing.
 */
package com.bellenor.live.ui.user;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.live.R;
import com.bellenor.live.ui.user.activity.HnMineKnighthoodUpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.host.AppTestRunner;
import stub.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HnMineKnighthoodUpgradeActivityTest {
    @Test
    public void showsTheNoticeAndClosesOnTheCloseIcon() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HnMineKnighthoodUpgradeActivity.luncher(caller, "骑士升级", "恭喜升到 Lv.3", "",
                "2027-01-31 到期", new ArrayList<>(Arrays.asList("专属座驾", "进场特效")));
        // Robolectric records started activities instead of running them, so the screen is built
        // from this intent by hand.
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<HnMineKnighthoodUpgradeActivity> controller =
                Robolectric.buildActivity(HnMineKnighthoodUpgradeActivity.class, started).setup();
        HnMineKnighthoodUpgradeActivity activity = controller.get();

        List<String> texts = Host.texts(activity);
        // The empty fourth argument is left out because Host.texts skips empty text views.
        assertTrue(texts.containsAll(Arrays.asList("骑士升级", "恭喜升到 Lv.3", "2027-01-31 到期", "专属座驾", "进场特效")));
        RecyclerView rows = activity.findViewById(com.hn.library.R.id.mRecycler);
        // Two rows, one for each entry in the list passed to luncher.
        assertEquals(2, rows.getAdapter().getItemCount());

        activity.findViewById(R.id.mIvClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
