package com.cytatra.martin.bizarrewatchface;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * URLs whose host is empty load inside the WebView; any other URL, including one with no host
 * such as a mail or phone link, opens in an outside app.
 */
class ExternalLinkWebViewClient extends WebViewClient {

    private void openExternally(WebView view, String link)  {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        view.getContext().startActivity(intent);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if("".equals(uri.getHost())) {
            // Returning false lets the WebView load the URL itself. Returning true means it was
            // handled here.
            return false;
        }

        openExternally(view, uri.toString());
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);

        if("".equals(uri.getHost())) {
            return false;
        }

        openExternally(view, url);
        return true;
    }
}
