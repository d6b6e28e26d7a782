/*
 * Robolectric tests of the text joke screen against the joke API stub, together with the drag and
 * rows helpers that PicJokeActivityTest reuses. They cover paging by pull-up and pull-down, the
 * page number saved under textjoke and read back on the next start, a saved value that is not a
 * number, the button to the picture screen, a stopped API, and an API that answers with an error
 * code. Some tests stop the stub or redirect the proxy for the whole JVM. Each test's @Before
 * starts the stub again if it is no longer alive.
 */
package com.seldeto.funtime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seldeto.funtime.JokeApiStub;
import com.seldeto.funtime.R;
import com.seldeto.funtime.model.TextJokeItem;
import com.seldeto.funtime.utils.SharedPreferenceUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextJokeActivityTest {

    @Before
    public void startStub() throws Exception {
        JokeApiStub.start();
    }

    /**
     * A finger's drag over the view, from one height to another, twice: where the rows don't fit,
     * the first scrolls the list to its end and the second pulls.
     */
    static void drag(View view, float fromY, float toY) {
        for (int n = 0; n < 2; n++) {
            // The down, move and up events of one gesture share the down time t, and their event
            // times rise to t+110.
            long t = SystemClock.uptimeMillis();
            // Every event uses the view's horizontal middle, so only y changes.
            float x = view.getWidth() / 2f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
            for (int i = 1; i <= 10; i++) {
                // The gesture moves in ten steps of a tenth of the distance, 10 ms apart. For
                // example, a drag from 380 to 20 passes through 344, 308 and so on down to 20,
                // moving gradually rather than jumping in one event.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, toY, 0));
        }
    }

    /**
     * The refreshable ListView wraps the app's adapter in a HeaderViewListAdapter. Unwrapping it
     * gives counts and items without the header.
     */
    static ListAdapter rows(PullToRefreshListView list) {
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    @Test
    public void pullUpAppendsAndSavesThePagePullDownStartsOver() throws Exception {
        TextJokeActivity activity = Robolectric.buildActivity(TextJokeActivity.class).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.text_pulltorefresh);
        ListAdapter rows = rows(list);
        // Waiting until isRefreshing is false makes sure the first load has finished before the
        // drag below starts the next one.
        assertTrue(JokeApiStub.await(() -> rows.getCount() == 2 && !list.isRefreshing()));

        drag(list, list.getHeight() - 20, 20);
        // Page two holds the stub's third and fourth text jokes, which are appended at positions 2
        // and 3. The page number is then saved under textjoke as the string "2".
        assertTrue(JokeApiStub.await(() -> rows.getCount() == 4));
        assertEquals("Diet", ((TextJokeItem) rows.getItem(2)).getTitle());
        assertEquals("2", SharedPreferenceUtils.getFromSharedPreference(activity, "textjoke"));

        // Dragging from the top downward reloads page one and replaces the rows, so the count is
        // two again and Early bird is first.
        drag(list, 20, list.getHeight() - 20);
        assertTrue(JokeApiStub.await(() -> rows.getCount() == 2));
        assertEquals("Early bird", ((TextJokeItem) rows.getItem(0)).getTitle());

        // The pull down did not overwrite the saved 2, so a newly started screen opens on page two
        // with Diet first.
        ListAdapter resumed = rows(Robolectric.buildActivity(TextJokeActivity.class).setup().get()
                .findViewById(R.id.text_pulltorefresh));
        assertTrue(JokeApiStub.await(() -> resumed.getCount() == 2));
        assertEquals("Diet", ((TextJokeItem) resumed.getItem(0)).getTitle());
    }

    @Test
    public void savedPageThatIsNotANumberStartsOnPageOne() throws Exception {
        // The saved value "two" is not a page number, and the screen falls back to page one, whose
        // first joke is Early bird.
        SharedPreferenceUtils.saveToSharedPreference(RuntimeEnvironment.getApplication(), "textjoke", "two");
        ListAdapter rows = rows(Robolectric.buildActivity(TextJokeActivity.class).setup().get()
                .findViewById(R.id.text_pulltorefresh));
        assertTrue(JokeApiStub.await(() -> rows.getCount() == 2));
        assertEquals("Early bird", ((TextJokeItem) rows.getItem(0)).getTitle());
    }

    @Test
    public void buttonOpensThePictures() {
        TextJokeActivity activity = Robolectric.buildActivity(TextJokeActivity.class).setup().get();
        activity.findViewById(R.id.text_to_pic).performClick();
        assertEquals(PicJokeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void apiDownShowsBothToastsClosesTheDialogAndEndsThePull() throws Exception {
        // After the stub stops, the proxy settings still point at its closed port, so the screen's
        // request fails to connect. The next test's @Before starts a new stub.
        JokeApiStub.stop();
        TextJokeActivity activity = Robolectric.buildActivity(TextJokeActivity.class).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.text_pulltorefresh);
        // A failed request shows two toasts. The long one comes first with the first message, and
        // the short one second with the other message.
        assertTrue(JokeApiStub.await(() -> ShadowToast.shownToastCount() == 2));
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        assertEquals(Toast.LENGTH_LONG, toasts.get(0).getDuration());
        assertTrue(ShadowToast.showedToast("数据交互失败，请检查网络"));
        assertEquals(Toast.LENGTH_SHORT, toasts.get(1).getDuration());
        assertEquals("请求数据失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // Even on failure, the dialog must be closed and the pull ended, and no row is added.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(list.isRefreshing());
        assertEquals(0, rows(list).getCount());
    }

    @Test
    public void errorAnswerToAPullDownFailsAndLeavesNoOldRowOnEitherList() throws Exception {
        PullToRefreshListView text = Robolectric.buildActivity(TextJokeActivity.class).setup().get().findViewById(R.id.text_pulltorefresh);
        PullToRefreshListView pic = Robolectric.buildActivity(PicJokeActivity.class).setup().get().findViewById(R.id.pic_pulltorefresh);
        // Both screens must finish their first load before the proxy is redirected, or that load
        // could reach the error server instead.
        assertTrue(JokeApiStub.await(() -> rows(text).getCount() == 2 && rows(pic).getCount() == 2 && !text.isRefreshing() && !pic.isRefreshing()));
        // This server answers every request with HTTP 200 and a body whose showapi_res_code is -1.
        // The HTTP call itself succeeds while the body reports an error.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"showapi_res_code\":-1,\"showapi_res_error\":\"busy\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The stub's port is kept so that the finally block can restore the proxy for later tests
        // even when an assertion fails.
        String stub = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            drag(text, 20, text.getHeight() - 20);
            drag(pic, 20, pic.getHeight() - 20);
            // Each screen shows one failure toast, so there are two in total, and neither pull may
            // still be running.
            assertTrue(JokeApiStub.await(() -> ShadowToast.shownToastCount() == 2 && !text.isRefreshing() && !pic.isRefreshing()));
            assertEquals("请求数据失败，请检查网络", ShadowToast.getTextOfLatestToast());
            // No row title remains under either pull-to-refresh view. The pull down dropped the
            // old rows, and the error answer added none.
            assertNull(text.findViewById(R.id.textjoke_title));
            assertNull(pic.findViewById(R.id.picjoke_title));
        } finally {
            System.setProperty("http.proxyPort", stub);
            server.stop(0);
        }
    }
}
