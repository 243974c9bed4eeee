package com.raldavia.AVSParentApp.Activity;

/**
 * Shows the pdf given in the "path" extra, handing it to the same web view as OnlineWebviewActivity.
 */
public class PdfViewActivity extends OnlineWebviewActivity {

    @Override
    String pageUrl() {
        // The path goes to loadUrl unchanged, so it must be a form the web view can load.
        return getIntent().getStringExtra("path");
    }
}
