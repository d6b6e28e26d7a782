/*
 * Robolectric tests that start the app as its manifest declares it and check the first screen
 * against the joke API stub. The @BeforeClass hook starts the stub once for the class and sets
 * this JVM's HTTP proxy to it, so the app's own request URLs reach it. The first test checks that
 * the application set up its libraries, that the launcher intent resolves to TextJokeActivity and
 * that page one renders; the second checks that MainActivity's layout is an empty FrameLayout.
 */
package com.seldeto.funtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seldeto.funtime.activity.MainActivity;
import com.seldeto.funtime.activity.TextJokeActivity;
import com.seldeto.funtime.adapter.TextJokeAdapter;
import com.seldeto.funtime.base.MyApplication;
import com.seldeto.funtime.model.TextJokeItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startStub() throws Exception {
        JokeApiStub.start();
    }

    @Test
    public void launcherStartsTextJokeScreenOnTheManifestsApplication() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's TestMyApplication extends MyApplication, so this instanceof check also
        // holds when that subclass is the one created.
        assertTrue(app instanceof MyApplication);
        assertNotNull(MyApplication.getHttpQueues());
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(x.app());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(TextJokeActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start, postCreate, resume and visible before
        // returning.
        Activity activity = Robolectric.buildActivity(TextJokeActivity.class, launch).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.text_pulltorefresh)).getRefreshableView();
        // The ListView returns a HeaderViewListAdapter because it has header or footer views.
        // getWrappedAdapter gives the app's own adapter, whose positions start at the first joke.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(rows instanceof TextJokeAdapter);
        assertTrue(activity.findViewById(R.id.text_to_pic).hasOnClickListeners());

        // The stub serves two jokes per page, so page one gives exactly two rows. await keeps
        // running the main looper so that Volley's delivered response can reach the adapter.
        assertTrue(JokeApiStub.await(() -> rows.getCount() == 2));
        View row = rows.getView(0, null, list);
        assertEquals("Early bird", ((TextView) row.findViewById(R.id.textjoke_title)).getText().toString());
        assertEquals("I got up early to beat the traffic.\nNow I'm first in the queue for coffee.",
                ((TextView) row.findViewById(R.id.textjoke_context)).getText().toString());
        assertEquals("Math class", ((TextJokeItem) rows.getItem(1)).getTitle());
        // Once the page has been delivered, the latest dialog the app showed must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mainActivityOpensItsLayout() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
    }
}
