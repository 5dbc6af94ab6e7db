/*
 * One Robolectric test: tapping the welcome screen's start button must launch UserActivity with
 * the onboarding extra set, and must finish the welcome screen.
 */
package com.drarerix.face.app.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.drarerix.face.app.common.base.UserActivity;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void startOpensTheUserCardForOnboarding() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        welcome.findViewById(R.id.welcome_start).performClick();

        // The intent the click started is read back from the shadow, which records launches
        // instead of performing them.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("onboarding", false));
        assertTrue(welcome.isFinishing());
    }
}
