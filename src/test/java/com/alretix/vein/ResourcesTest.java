/*
 * Checks under Robolectric, with a plain Application in place of App, that the app's built
 * resources load: the app_name string reads "Vein", and AppTheme resolves appcompat's
 * colorPrimary.
 */
package com.alretix.vein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.view.ContextThemeWrapper;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void aaptBuiltResourcesAndThemeResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Vein", app.getString(R.string.app_name));
        ContextThemeWrapper themed = new ContextThemeWrapper(app, R.style.AppTheme);
        TypedValue value = new TypedValue();
        // resolveAttribute returns true only if AppTheme or one of its parents sets a value for
        // the attribute.
        assertTrue(themed.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, value, true));
    }
}
