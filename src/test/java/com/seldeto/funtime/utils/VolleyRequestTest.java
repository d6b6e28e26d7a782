/*
 * Checks that a new VolleyRequest.RequestGet with the same tag cancels an earlier, still
 * undelivered request, and that every request reaches the stub with an apikey header.
 */
package com.seldeto.funtime.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.VolleyError;
import com.seldeto.funtime.JokeApiStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VolleyRequestTest {
    private static final String TEXT = "http://apis.baidu.com/showapi_open_bus/showapi_joke/joke_text?page=";

    private final List<String> answers = new ArrayList<>();

    private VolleyInterface answer(Context context, String name) {
        // Records which request answered. A failure is recorded as the name plus " failed", so it
        // would show in the list.
        return new VolleyInterface(context, VolleyInterface.successlistener, VolleyInterface.errorListener) {
            @Override
            public void onSuccess(String result) {
                answers.add(name);
            }

            @Override
            public void onError(VolleyError error) {
                answers.add(name + " failed");
            }
        };
    }

    @Test
    public void newRequestWithTheSameTagCancelsTheEarlierAndEachCarriesTheApikey() throws Exception {
        JokeApiStub.start();
        JokeApiStub.requests.clear();
        Context context = RuntimeEnvironment.getApplication();
        VolleyRequest.RequestGet(context, TEXT + 1, "textjoke", answer(context, "first"));
        // The first reaches the API, and its answer waits on the main thread, before the second.
        for (int i = 0; i < 1000 && JokeApiStub.requests.isEmpty(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
        VolleyRequest.RequestGet(context, TEXT + 2, "textjoke", answer(context, "second"));
        assertTrue(JokeApiStub.await(() -> answers.contains("second")));
        // Only the second answer is recorded. The first was fetched, but it was never delivered.
        assertEquals(List.of("second"), answers);
        // The stub still logged two requests, one per page.
        assertEquals(2, JokeApiStub.requests.size());
        for (String request : JokeApiStub.requests) {
            // The stub prints apikey=null when the header is absent, so no logged line may end
            // that way.
            assertFalse(request, request.endsWith(" apikey=null"));
        }
    }
}
