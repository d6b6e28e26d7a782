/*
 * Robolectric tests of the picture joke list and its detail screen, run against the joke API stub
 * through the HTTP proxy. Before each test, the stub is started if it is not running and its
 * request log is cleared. That lets fetched tell whether an image URL was requested during the
 * current test. The tests reuse drag and rows from TextJokeActivityTest and cover paging, the
 * saved page number, the button to the text screen, and the row click that opens
 * PicJokeItemActivity.
 */
package com.seldeto.funtime.activity;

import static com.seldeto.funtime.activity.TextJokeActivityTest.drag;
import static com.seldeto.funtime.activity.TextJokeActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seldeto.funtime.JokeApiStub;
import com.seldeto.funtime.R;
import com.seldeto.funtime.model.PicJokeItem;
import com.seldeto.funtime.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PicJokeActivityTest {
    /**
     * The stub builds each image URL from the request's host as /img/(i+1).png, where i is the
     * joke's index from zero. So the first joke of page one is 1.png and the second is 2.png.
     */
    private static final String IMG = "http://apis.baidu.com/img/";

    @Before
    public void startStub() throws Exception {
        JokeApiStub.start();
        JokeApiStub.requests.clear();
    }

    /**
     * The stub prints each request as its URI, a space and apikey=…. A request counts only if its
     * line starts with the URL followed by that space, so a longer URL that begins the same way
     * does not match.
     */
    static boolean fetched(String url) throws InterruptedException {
        return JokeApiStub.await(() -> JokeApiStub.requests.stream().anyMatch(r -> r.startsWith(url + " ")));
    }

    @Test
    public void rowsShowTitleAndImagePullUpAppendsAndSavesPullDownStartsOver() throws Exception {
        PicJokeActivity activity = Robolectric.buildActivity(PicJokeActivity.class).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.pic_pulltorefresh);
        ListAdapter rows = rows(list);
        assertTrue(JokeApiStub.await(() -> rows.getCount() == 2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View row = rows.getView(0, null, list);
        assertEquals("Cat on the desk", ((TextView) row.findViewById(R.id.picjoke_title)).getText().toString());
        assertTrue(fetched(IMG + "1.png"));

        // Dragging from near the bottom to near the top pulls up. That loads page two and appends
        // its two rows, giving four, with the parrot as the third joke.
        drag(list, list.getHeight() - 20, 20);
        assertTrue(JokeApiStub.await(() -> rows.getCount() == 4));
        assertEquals("Parrot at the window", ((PicJokeItem) rows.getItem(2)).getTitle());
        // After page two arrives, the page number is stored under the key picjoke as the string
        // "2".
        assertEquals("2", SharedPreferenceUtils.getFromSharedPreference(activity, "picjoke"));

        // Pulling down reloads page one and replaces the rows instead of appending, so the count
        // falls back to two.
        drag(list, 20, list.getHeight() - 20);
        assertTrue(JokeApiStub.await(() -> rows.getCount() == 2));
        assertEquals("Cat on the desk", ((PicJokeItem) rows.getItem(0)).getTitle());

        // A fresh activity reads the saved page, which the pull down left at 2. So its first row
        // is the parrot, not the cat.
        ListAdapter resumed = rows(Robolectric.buildActivity(PicJokeActivity.class).setup().get()
                .findViewById(R.id.pic_pulltorefresh));
        assertTrue(JokeApiStub.await(() -> resumed.getCount() == 2));
        assertEquals("Parrot at the window", ((PicJokeItem) resumed.getItem(0)).getTitle());
    }

    @Test
    public void buttonOpensTheTexts() {
        PicJokeActivity activity = Robolectric.buildActivity(PicJokeActivity.class).setup().get();
        activity.findViewById(R.id.pic_to_text).performClick();
        assertEquals(TextJokeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappedRowOpensItsDetailHeaderOpensNothing() throws Exception {
        PicJokeActivity activity = Robolectric.buildActivity(PicJokeActivity.class).setup().get();
        PullToRefreshListView ptr = activity.findViewById(R.id.pic_pulltorefresh);
        ListView list = ptr.getRefreshableView();
        assertTrue(JokeApiStub.await(() -> rows(ptr).getCount() == 2));

        // Position 0 is the list's header view, so clicking it starts nothing. Position 2 is the
        // second joke, "Dog in a box", whose image is 2.png.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicJokeItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Dog in a box", intent.getStringExtra("title"));
        assertEquals(IMG + "2.png", intent.getStringExtra("imageurl"));
    }

    @Test
    public void detailShowsTheTitleAndFetchesTheImage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicJokeItemActivity.class)
                .putExtra("title", "Goat on a roof").putExtra("imageurl", IMG + "6.png");
        // The detail screen gets its title and image URL from the intent extras. 6.png need not
        // belong to any listed joke, because the stub answers every /img/ path with its
        // placeholder.
        PicJokeItemActivity detail = Robolectric.buildActivity(PicJokeItemActivity.class, intent).setup().get();
        assertEquals("Goat on a roof", ((TextView) detail.findViewById(R.id.picjoke_item_title)).getText().toString());
        assertTrue(fetched(IMG + "6.png"));
    }
}
