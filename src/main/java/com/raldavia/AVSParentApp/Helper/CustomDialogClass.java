/*
 * Shows a title-less dialog with three language buttons. A tap reads the button's tag as a
 * language code, makes it the default Locale, sets it on both the activity's and the application's
 * Resources, then closes.
 */
package com.raldavia.AVSParentApp.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.raldavia.AVSParentApp.R;

import java.util.Locale;

/**
 * Language dialog of the settings screen. The chosen language (the button's tag, e.g. "hi")
 * becomes the app's locale.
 */
public class CustomDialogClass extends Dialog implements View.OnClickListener {

    private final Activity activity;

    public CustomDialogClass(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_language);
        findViewById(R.id.btnEnglish).setOnClickListener(this);
        findViewById(R.id.btnHindi).setOnClickListener(this);
        findViewById(R.id.btnMarathi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String set in the layout; a null tag makes the Locale constructor
        // throw.
        String language = (String) v.getTag();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // Both Resources are updated so text loaded through either context uses the new language;
        // views already on screen keep their text until it is loaded again.
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        dismiss();
    }
}
