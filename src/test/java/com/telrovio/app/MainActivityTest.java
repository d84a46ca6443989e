/*
 * Robolectric tests drive MainActivity through its lifecycle and check how it sets up cookies, the
 * bridge's WebView and the status bar. A shadow replaces CookieManager.getInstance, so every
 * cookie call the activity makes lands on a per-test Recorder. The Recorder notes third-party
 * acceptance and flushes as flags, and keeps RoboCookieManager's own accept-cookie state. The
 * @Before method must run before any activity is built, because the shadow reads a static field
 * that would otherwise still hold the previous test's recorder, or null in the first test.
 */
package com.telrovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.RecordingCookies.class)
public class MainActivityTest {
    /**
     * Only the two calls the tests read back are overridden, as plain flags; acceptCookie and
     * setAcceptCookie are inherited from RoboCookieManager.
     */
    static class Recorder extends RoboCookieManager {
        boolean thirdParty;
        boolean flushed;

        @Override
        public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
            thirdParty = accept;
        }

        @Override
        public void flush() {
            flushed = true;
        }
    }

    @Implements(CookieManager.class)
    public static class RecordingCookies {
        /**
         * Static because the shadowed getInstance is static; freshCookies points it at the current
         * test's recorder.
         */
        static Recorder cookies;

        @Implementation
        protected static CookieManager getInstance() {
            return cookies;
        }
    }

    /**
     * JUnit builds a new test instance per test method, so these flags never carry over between
     * tests.
     */
    private final Recorder cookies = new Recorder();

    @Before
    public void freshCookies() {
        RecordingCookies.cookies = cookies;
    }

    @Test
    public void launchAcceptsCookiesAndSetsWebViewUp() {
        // Only create() runs here, so the assertions cover what is set up during onCreate.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        WebView webView = activity.getBridge().getWebView();
        WebSettings settings = webView.getSettings();
        assertTrue(cookies.acceptCookie());
        assertTrue(cookies.thirdParty);
        assertFalse(settings.getBuiltInZoomControls());
        assertFalse(settings.getDisplayZoomControls());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals(View.OVER_SCROLL_NEVER, webView.getOverScrollMode());
        assertFalse(webView.isVerticalScrollBarEnabled());
        assertFalse(webView.isHorizontalScrollBarEnabled());
    }

    @Test
    public void statusBarIsWhiteWithDarkIcons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Only the light-status-bar bit, which gives dark icons, is checked; other visibility
        // flags may also be set.
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void resumeAcceptsCookiesAgain() {
        var controller = Robolectric.buildActivity(MainActivity.class).setup().pause();
        // Cookies are turned off while paused, so the assertion shows that resuming turns them
        // back on.
        cookies.setAcceptCookie(false);
        controller.resume();
        assertTrue(cookies.acceptCookie());
    }

    @Test
    public void destroyFlushesCookies() {
        // The flush may happen at pause, stop or destroy; the test only checks that it has
        // happened once teardown ends.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        assertTrue(cookies.flushed);
    }
}
