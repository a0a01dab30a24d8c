/*
 * Checks the phone app's options menu and the page viewer. The store item starts a view intent
 * aimed at the store app and the store host. The credits item's intent opens WebViewActivity on
 * the credits asset. The viewer's WebViewClient keeps asset links in the WebView and hands other
 * links to ACTION_VIEW.
 */
package com.cytatra.martin.bizarrewatchface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytatra.martin.android.wearable.bizarrewatchface.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class PhoneMenuAndWebPageTest {

    private static final String CREDITS = "file:///android_asset/www/credits.html";

    private static WebView webView(WebViewActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    @Test
    public void menuOpensStoreAndCreditsPage() throws Exception {
        WatchFaceSettingsActivity activity = Robolectric.setupActivity(WatchFaceSettingsActivity.class);
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));

        activity.onOptionsItemSelected(menu.findItem(R.id.action_play_store));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("play.google.com", store.getData().getHost());

        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_credits)));
        // The intent the menu started is replayed to build the page, so what it carries gives the
        // page its "Credits" title. Without extras the title differs, as the next test shows.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Credits", page.getTitle());
        assertEquals(CREDITS, shadowOf(webView(page)).getLastLoadedUrl());
        // read() returns -1 on an empty file, so a positive first byte shows the asset has
        // content.
        assertTrue(page.getAssets().open("www/credits.html").read() > 0);
    }

    private static WebResourceRequest request(String url) {
        // A minimal main-frame GET with a user gesture and null headers, for the overload of
        // shouldOverrideUrlLoading that takes a request.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void pageWithoutExtrasShowsCreditsAndOnlyEmptyHostLinksStayInside() {
        WebViewActivity page = Robolectric.setupActivity(WebViewActivity.class);
        WebView view = webView(page);
        assertEquals("Open source licenses", page.getTitle());
        assertEquals(CREDITS, shadowOf(view).getLastLoadedUrl());

        WebViewClient client = shadowOf(view).getWebViewClient();
        // False means the WebView loads the URL itself. Both overloads are checked, including a
        // fragment link on the credits page, and neither starts an activity.
        assertFalse(client.shouldOverrideUrlLoading(view, request("file:///android_asset/www/other.html")));
        assertFalse(client.shouldOverrideUrlLoading(view, "file:///android_asset/www/credits.html#top"));
        assertNull(shadowOf(page).getNextStartedActivity());

        String link = "https://www.apache.org/licenses/LICENSE-2.0";
        // True means the client took the link: https, mailto and tel URLs are each handed to an
        // ACTION_VIEW activity with the same data string.
        assertTrue(client.shouldOverrideUrlLoading(view, request(link)));
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(link, outside.getDataString());

        String mail = "mailto:someone@example.com";
        assertTrue(client.shouldOverrideUrlLoading(view, request(mail)));
        assertEquals(mail, shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:123"));
        assertEquals("tel:123", shadowOf(page).getNextStartedActivity().getDataString());
    }
}
