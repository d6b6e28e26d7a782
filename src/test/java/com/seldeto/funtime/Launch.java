package com.seldeto.funtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: runs the app under Robolectric as the manifest joins it (its Application and
 * MAIN/LAUNCHER activity), against the API that -Dhttp.proxyHost/-Dhttp.proxyPort point at, waits for
 * the first page and prints each row of the text screen. Not a test: run it with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Uses whatever activity the manifest launches instead of a fixed class.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Assumes the launcher has text_pulltorefresh. Without that view, this line throws a
        // NullPointerException.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.text_pulltorefresh)).getRefreshableView();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The result is ignored, so the run prints whatever is there after at most 20 seconds. A
        // toast means the request failed.
        JokeApiStub.await(() -> rows.getCount() > 0 || ShadowToast.getLatestToast() != null);
        System.out.println("== " + activity.getTitle() + " ==");
        if (ShadowToast.getLatestToast() != null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
        for (int i = 0; i < rows.getCount(); i++) {
            // Passing null makes the adapter inflate a fresh row view each time.
            View row = rows.getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.textjoke_title)).getText());
            // Indents every line of a multi-line joke under its title.
            System.out.println("    " + ((TextView) row.findViewById(R.id.textjoke_context)).getText().toString().replace("\n", "\n    "));
        }
    }
}
