/*
 * Shows one web page under a given title, taking both from the intent's extras and defaulting to
 * the bundled credits page when there are none. Link clicks go through ExternalLinkWebViewClient,
 * which keeps host-less URLs in this view and sends the rest to outside apps.
 */
package com.cytatra.martin.bizarrewatchface;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytatra.martin.android.wearable.bizarrewatchface.R;

public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // read needed values
        String pageTitle = "Open source licenses";
        String pageLocation = "file:///android_asset/www/credits.html";

        Bundle bundle = getIntent().getExtras();
        // When extras are present, both defaults are replaced by the values under the "title" and
        // "url" keys that openWebPage supplies.
        if (bundle != null) {
            pageTitle = bundle.getString("title");
            pageLocation = bundle.getString("url");
        }

        // set title
        setTitle(pageTitle);

        // prepare webView
        webView = findViewById(R.id.webView);

        // open up external links within the external browsers
        webView.setWebViewClient(new ExternalLinkWebViewClient());

        // load web page
        webView.loadUrl(pageLocation);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here, so returning true shows an options menu with no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_credits) {
            // The credits item is consumed without any action, since this screen already shows a
            // page.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
