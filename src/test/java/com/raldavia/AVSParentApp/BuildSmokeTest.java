package com.raldavia.AVSParentApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.raldavia.AVSParentApp.Helper.ApplicationController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {

    @Test
    public void manifestApplicationAndResourcesLoad() {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        assertSame(app, ApplicationController.getInstance());
        assertEquals("AVS Parent", app.getString(R.string.app_name));
    }
}
