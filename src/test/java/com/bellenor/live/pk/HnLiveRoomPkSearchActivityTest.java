/*
 * Drives the live-room PK search screen end to end against the stub API server. Each test opens
 * the screen through its public start helper, types queries, taps invite buttons, and checks the
 * row texts and the last recorded request. Row lists are flattened texts: each room adds its name
 * and then its button label. A row index passed to invite is an adapter position, not an index
 * into that list.
 */
package com.bellenor.live.pk;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.live.R;
import com.bellenor.live.live.HnLiveRoomPkSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stub.host.AppTestRunner;
import stub.host.Host;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HnLiveRoomPkSearchActivityTest {
    @Before
    public void setUp() {
        // The stub keeps rooms, invite state and the request log across tests, so it is reset
        // before each one.
        ApiServer.get().reset();
    }

    /**
     * Launches through actionStart so the screen starts from the exact intent that helper builds;
     * the first test reads the 321 back as the top area's height.
     */
    private static Activity open(String roomId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HnLiveRoomPkSearchActivity.Companion.actionStart(caller, roomId, 321);
        Activity screen = Robolectric.buildActivity(HnLiveRoomPkSearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Host.settle();
        return screen;
    }

    private static List<String> search(Activity screen, String text) {
        EditText field = screen.findViewById(R.id.mEtSearch);
        field.setText(text);
        // Firing the search IME action is what sends the query; setting the text alone sends
        // nothing.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
        return rows(screen);
    }

    private static List<String> rows(Activity screen) {
        return Host.texts(screen.findViewById(R.id.recyclerview));
    }

    private static void invite(Activity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Holders exist only for positions that have been bound, so this relies on the list having
        // been laid out by setup and settle.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvInvite).performClick();
        Host.settle();
    }

    private static String lastRequest() {
        List<String> requests = ApiServer.get().requests();
        return requests.get(requests.size() - 1);
    }

    @Test
    public void showsHistorySearchesAndInvites() {
        Activity screen = open("1001");
        assertEquals(321, screen.findViewById(R.id.rlPkDialogTop).getLayoutParams().height);
        assertEquals(Arrays.asList("夜猫电台", "邀请", "星空舞台", "邀请"), rows(screen));

        assertEquals(Arrays.asList("阿星唱歌", "邀请", "星空舞台", "邀请"), search(screen, "星"));
        // Row 1 is 星空舞台, which the request below shows as room 2001; its button then reads 已邀请,
        // and repeating the same search keeps that label.
        invite(screen, 1);
        assertEquals("live/pk/invite?other_room_id=2001&room_id=1001&type=select", lastRequest());
        assertEquals(Arrays.asList("阿星唱歌", "邀请", "星空舞台", "已邀请"), rows(screen));
        assertEquals(Arrays.asList("阿星唱歌", "邀请", "星空舞台", "已邀请"), search(screen, "星"));

        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void trimsTheQueryAndKeepsRowsOnAnEmptyAnswer() {
        Activity screen = open("1001");
        // Leading and trailing spaces and tabs are trimmed, so " \t100  " goes out as key=100.
        assertEquals(Arrays.asList("阿星唱歌", "邀请", "夜猫电台", "邀请"), search(screen, " \t100  "));
        assertEquals("live/pk/search?key=100&room_id=1001", lastRequest());
        assertEquals(Arrays.asList("阿星唱歌", "邀请", "夜猫电台", "邀请"), search(screen, "无此房间"));
        // A query of only spaces still sends a request, with an empty key.
        search(screen, "   ");
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("live/pk/search?key=&room_id=1001", lastRequest());

        // Room 2002 has no history, so the list shows only the 暂无数据 placeholder, and tapping the
        // top area closes the screen.
        Activity fresh = open("2002");
        assertEquals(Arrays.asList("暂无数据"), rows(fresh));
        fresh.findViewById(R.id.rlPkDialogTop).performClick();
        assertTrue(fresh.isFinishing());
    }

    @Test
    public void aRefusedInviteShowsTheMessageAndLeavesTheRow() {
        Activity screen = open("1001");
        // Removing room 2001 from the stub makes the server refuse the invite, so its message is
        // toasted and the row keeps 邀请.
        ApiServer.get().pk.rooms().remove("2001");
        invite(screen, 1);
        assertEquals("该直播间不存在或已关播", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("夜猫电台", "邀请", "星空舞台", "邀请"), rows(screen));
    }
}
