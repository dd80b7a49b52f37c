/*
 * Checks that a keyword given to the user search fragment before it is attached is sent to the
 * search endpoint, and that the users in the reply fill the list. A local HTTP server answers
 * /v5/search with two users and appends each request body to asked. ApiUrls.WEB_HOST points at
 * that server for the test and is restored in the finally block, so later tests keep the
 * configured host.
 */
package com.bratetix.commonapp.module.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SearchUserListFragmentTest {

    /**
     * Returns the adapter's row count, or -1 while no adapter is attached. This lets the loop
     * below tell a missing list from an empty one, and a failed assertion then reports -1 instead
     * of throwing a NullPointerException.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void theUsersFoundForTheKeywordFillTheList() throws Exception {
        byte[] reply = "{\"api_code\":\"200\",\"data\":[{\"id\":\"1\"},{\"id\":\"2\"}]}".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which getAddress().getPort() reads back for
        // the host URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        StringBuilder asked = new StringBuilder();
        server.createContext("/v5/search", exchange -> {
            asked.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String webHost = ApiUrls.WEB_HOST;
        // This is set before the fragment is created, so its search request goes to the local
        // server.
        ApiUrls.WEB_HOST = "http://localhost:" + server.getAddress().getPort() + "/";
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            SearchUserListFragment fragment = new SearchUserListFragment();
            fragment.setKeyword("ann");// before the views exist: the search starts once they do
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
            // At most 100 rounds of draining the main looper and sleeping 50 ms, about five
            // seconds in all, before the assertion reports whatever count was reached.
            for (int i = 0; i < 100 && count(list) != 2; i++) {// the reply comes on a worker thread
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(2, count(list));
            // asked joins every request body, so this only shows that the keyword went out in some
            // request to /v5/search.
            assertTrue(asked.toString().contains("ann"));
        } finally {
            server.stop(0);
            ApiUrls.WEB_HOST = webHost;
        }
    }
}
