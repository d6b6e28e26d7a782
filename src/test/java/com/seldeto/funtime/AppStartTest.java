package com.seldeto.funtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seldeto.funtime.activity.MainActivity;
import com.seldeto.funtime.activity.TextJokeActivity;
import com.seldeto.funtime.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsTextJokeScreenOnTheManifestsApplication() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertNotNull(MyApplication.getHttpQueues());
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(x.app());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(TextJokeActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(TextJokeActivity.class, launch).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.text_pulltorefresh);
        assertNotNull(list.getRefreshableView().getAdapter());
        assertTrue(activity.findViewById(R.id.text_to_pic).hasOnClickListeners());
    }

    @Test
    public void mainActivityOpensItsLayout() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
    }
}
