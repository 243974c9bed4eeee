package com.raldavia.AVSParentApp.Activity;

/**
 * Shows the pdf given in the "path" extra.
 */
public class PdfViewActivity extends OnlineWebviewActivity {

    @Override
    String pageUrl() {
        return getIntent().getStringExtra("path");
    }
}
