/*
 * Launches the about screen through its full lifecycle and checks that the version view reads 1.0.
 */
package com.gz.book;

import android.widget.TextView;

import com.gz.book.activity.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class AboutTest extends AppTest {

    @Test
    public void aboutShowsTheManifestVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.about_version)).getText().toString());
    }
}
