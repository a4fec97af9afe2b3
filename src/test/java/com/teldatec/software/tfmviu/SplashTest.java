/*
 * Checks that the Splash enter button starts Menu and finishes Splash.
 */
package com.teldatec.software.tfmviu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Test
	public void entrarAbreMenuYCierraSplash() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		splash.findViewById(R.id.splash_btn_entrar).performClick();
		Intent siguiente = shadowOf(splash).getNextStartedActivity();
		// Only the target class of the started Intent is compared, not its extras.
		assertEquals(Menu.class.getName(), siguiente.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
