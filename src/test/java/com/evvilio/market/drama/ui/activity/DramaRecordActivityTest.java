/*
 * Tests the record screen, which the main page's otherWebView call opens with /csj_collect or
 * /csj_history to show favourites or watch history in fragments. Each test first seeds records
 * through watch, which plays feed entries in DramaActivity and can favour them. It then opens
 * DramaRecordActivity from the captured intent and reads rows from the matching fragment's list.
 * Replaying a row pushes an SDK widget fragment onto the back stack, which back pops. Edit mode
 * adds row selection, check-all and delete with a running count, and an empty list shows tips with
 * a link back to the feed.
 */
package com.evvilio.market.drama.ui.activity;

import static com.evvilio.market.drama.ui.activity.DramaActivityTest.mainPage;
import static com.evvilio.market.drama.ui.activity.DramaActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.DJXSdk;
import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;
import com.evvilio.market.drama.ui.fragment.DramaCollectFragment;
import com.evvilio.market.drama.ui.fragment.DramaHistoryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Short dramas, the record screen (favourites and watch history). */
public class DramaRecordActivityTest extends AppTestBase {

    /** Plays drama number n of the feed (history) and, when asked, favours it on its detail page. */
    private static void watch(int n, boolean favour) {
        // A new DramaActivity is built on each call; entries are picked by their index in the
        // feed.
        DramaActivity drama = Robolectric.buildActivity(DramaActivity.class).setup().get();
        page(drama).getChildAt(n).performClick();
        // A detail page is recognised by its three children; child 1 is the favourite toggle.
        await(() -> page(drama).getChildCount() == 3);
        if (favour) {
            page(drama).getChildAt(1).performClick();
            assertEquals("已收藏", ((TextView) page(drama).getChildAt(1)).getText().toString());
        }
    }

    /**
     * The bridge must start DramaRecordActivity and pass the url unchanged under
     * DRAMA_RECODE_PAGE; the activity is then built from that intent.
     */
    private static DramaRecordActivity open(String url) throws Exception {
        WebView web = mainPage();
        callNative(web, "otherWebView", "{\"url\":\"" + url + "\"}");
        Intent intent = shadowOf((Activity) web.getContext()).getNextStartedActivity();
        assertEquals(DramaRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("DRAMA_RECODE_PAGE"));
        return Robolectric.buildActivity(DramaRecordActivity.class, intent).setup().get();
    }

    /**
     * Only fragments already added are searched. When none matches, this fails with the class name
     * instead of a null pointer later on.
     */
    private static View pageOf(DramaRecordActivity record, Class<? extends Fragment> type) {
        for (Fragment fragment : record.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ViewGroup list(View page) {
        return page.findViewById(R.id.rl_drama_list);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_drama_name)).getText().toString();
    }

    /**
     * A row tap must push exactly one back stack entry, a DJXSdk.WidgetFragment in
     * android.R.id.content whose first text starts with the title; back must pop it to zero.
     */
    private static void replayAndBack(DramaRecordActivity record, View row, String title) {
        row.performClick();
        await(() -> record.getSupportFragmentManager().getBackStackEntryCount() == 1);
        Fragment detail = record.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(detail instanceof DJXSdk.WidgetFragment);
        assertTrue(((TextView) ((ViewGroup) detail.getView()).getChildAt(0)).getText().toString().startsWith(title));
        record.getOnBackPressedDispatcher().onBackPressed();
        await(() -> record.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    /** A tap, then the frame that lays out the rows it changed. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void collectShowsFavouritesAndReplays() throws Exception {
        // Entry 1 is favoured, and the list shows it as 逆风而行.
        watch(1, true);
        DramaRecordActivity record = open("/csj_collect");
        View collect = pageOf(record, DramaCollectFragment.class);
        await(() -> list(collect).getChildCount() == 1);
        assertEquals("逆风而行", name(list(collect).getChildAt(0)));
        replayAndBack(record, list(collect).getChildAt(0), "《逆风而行》");
        // Once replayAndBack has emptied the back stack, ic_back finishes the screen.
        record.findViewById(R.id.ic_back).performClick();
        assertTrue(record.isFinishing());
    }

    @Test
    public void historyTabShowsWatchedAndReplays() throws Exception {
        // Entries 0 and 2 are played. History lists the newest first, so entry 2 (小城故事) comes
        // before entry 0 (归来).
        watch(0, false);
        watch(2, false);
        DramaRecordActivity record = open("/csj_history");
        View history = pageOf(record, DramaHistoryFragment.class);
        await(() -> list(history).getChildCount() == 2);
        // Edit is hidden on the history tab, but the favourites tab shows it.
        assertEquals(View.GONE, record.findViewById(R.id.btn_edit).getVisibility());
        assertEquals("小城故事", name(list(history).getChildAt(0)));
        assertEquals("归来", name(list(history).getChildAt(1)));
        replayAndBack(record, list(history).getChildAt(1), "《归来》");
        // Replaying 归来 moves it to the top, so history order follows the last viewing.
        await(() -> name(list(history).getChildAt(0)).equals("归来"));
    }

    @Test
    public void editCheckAllAndDeleteFavourites() throws Exception {
        // Two favourites are made, so two rows are listed, newest first.
        watch(0, true);
        watch(1, true);
        DramaRecordActivity record = open("/csj_collect");
        View collect = pageOf(record, DramaCollectFragment.class);
        await(() -> list(collect).getChildCount() == 2);
        TextView edit = record.findViewById(R.id.btn_edit);
        TextView checkAll = collect.findViewById(R.id.btn_check_all);
        TextView delete = collect.findViewById(R.id.btn_delete);
        assertEquals(View.GONE, delete.getVisibility());

        // click is used so the frame that shows the selection boxes runs before the checks.
        click(edit);
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertFalse(delete.isEnabled());
        // A tap with nothing selected must remove no row; the next selection then counts as 1.
        delete.performClick();
        // In edit mode a row tap toggles its selection instead of replaying it, so the back stack
        // stays empty.
        list(collect).getChildAt(0).performClick();
        assertEquals("删除(1)", delete.getText().toString());
        assertEquals(0, record.getSupportFragmentManager().getBackStackEntryCount());
        // Check-all selects both rows and its label flips; a second tap clears the selection back
        // to 0.
        checkAll.performClick();
        assertEquals("删除(2)", delete.getText().toString());
        assertEquals("取消全选", checkAll.getText().toString());
        click(checkAll);
        assertEquals("删除(0)", delete.getText().toString());
        assertEquals("全选", checkAll.getText().toString());

        // Row 1 is the older favourite, entry 0, so the row left after the delete is entry 1,
        // 逆风而行.
        list(collect).getChildAt(1).performClick();
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        await(() -> list(collect).getChildCount() == 1);
        assertEquals("逆风而行", name(list(collect).getChildAt(0)));
        // Deleting the last row shows the empty tips on the favourites tab.
        list(collect).getChildAt(0).performClick();
        delete.performClick();
        await(() -> collect.findViewById(R.id.tv_empty_tips).getVisibility() == View.VISIBLE);
        assertEquals("暂无收藏的短剧", ((TextView) collect.findViewById(R.id.tv_empty_tips)).getText().toString());

        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());
        // Go-watch starts the feed and finishes the record screen.
        collect.findViewById(R.id.btn_go_watch).performClick();
        assertEquals(DramaActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
        assertTrue(record.isFinishing());
    }
}
