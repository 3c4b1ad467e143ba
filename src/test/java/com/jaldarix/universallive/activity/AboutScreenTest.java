/*
 * Follows the About path from PersonalActivity: a click there starts AboutActivity, which the test
 * builds from that same intent. It then checks that the copy button puts the contact address on
 * the clipboard with a toast, and that the link button starts a view intent for the link kept in
 * resources.
 */
package com.jaldarix.universallive.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.jaldarix.universallive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {
    @Test
    public void personalOpensAboutWhichCopiesEmailAndOpensLink() {
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.about).performClick();
        // Robolectric records started activities without launching them, so the next screen is
        // built by hand from the recorded intent.
        Intent next = shadowOf(personal).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        about.findViewById(R.id.copy_email).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The address is the text of the primary clip's first item.
        assertEquals("contact@app.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy Success!", ShadowToast.getTextOfLatestToast());

        about.findViewById(R.id.discord_url).performClick();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent's data must equal the discord_url string resource.
        assertEquals(about.getString(R.string.discord_url), view.getDataString());
    }
}
