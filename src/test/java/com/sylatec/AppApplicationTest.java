/*
 * Checks AppApplication's start under Robolectric: version values, the region-dependent consent
 * flow, analytics start, a once-only start event, the Odin config provider, crash report contents
 * and the privacy and agreement links. Every test runs on FreshProcess, so preferences start
 * empty. Region comes from locale qualifiers: with the default locale the app is outside Europe
 * and agrees consent during start, while de-rDE leaves consent pending until
 * LibConfig.onConsentAgree is called.
 */
package com.sylatec;

import static com.sylatec.AnalyticsLog.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.Map;

import org.alex.analytics.AlexAnalytics;
import org.c.a.prefs.MemorySharedPreferences;
import org.core.sdk.privacy.ConsentManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.odin.BaseConfigProvider;
import org.odin.Odin;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplicationTest.FreshProcess.class)
public class AppApplicationTest {

    /**
     * AppApplication as a new process starts it: MemorySharedPreferences keeps its instances in a
     * static map, which would otherwise outlive an earlier test's application.
     */
    public static class FreshProcess extends AppApplication {
        @Override
        protected void attachBaseContext(Context base) {
            try {
                // setAccessible lets the test reach the static map whatever its access; clearing
                // it before super.attachBaseContext means the application's own start sees no
                // preferences left by an earlier test, and a missing field fails the test instead
                // of passing silently.
                Field instances = MemorySharedPreferences.class.getDeclaredField("instances");
                instances.setAccessible(true);
                ((Map<?, ?>) instances.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            super.attachBaseContext(base);
        }
    }

    /**
     * Robolectric has already built this FreshProcess application and run its onCreate before any
     * test method starts.
     */
    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startOutsideEuropeAgreesConsentAndLogsTheFirstInstallOnce() {
        assertEquals("1.0.1001", AppApplication.appVersion);
        assertEquals(1, AppApplication.versionCode);
        assertFalse(LibConfig.isEurope());
        assertTrue(ConsentManager.isAgreed(app));
        assertTrue(AlexAnalytics.isStarted());
        // Event 84041845 is logged exactly once by the start; the explicit onCreate below is a
        // second start in the same process and must not log it again.
        assertEquals(1, events("84041845").size());
        assertNotNull(Odin.getProvider());

        app.onCreate();
        assertEquals(1, events("84041845").size());
        BaseConfigProvider provider = Odin.getProvider();
        assertEquals("1.0.1001", provider.getVersionName());
        assertEquals(1, provider.getVersionCode());
        // Two calls must return equal ids, so the id stays stable within a run.
        assertNotNull(provider.getSecondaryId());
        assertEquals(provider.getSecondaryId(), provider.getSecondaryId());
    }

    @Test
    public void crashReportsCarryTheAppNameAndVersion() {
        // Calling the default handler directly simulates an uncaught crash without ending the test
        // thread; the report must read app name, version name, then version code in parentheses.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
        assertTrue(ShadowLog.getLogsForTag("CrashReporter").get(0).msg.contains("Game 1.0.1001 (1)"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void startInEuropeWaitsForConsent() {
        // The de-rDE qualifier gives a German locale, so the app counts as in Europe and must
        // neither agree consent nor start analytics on its own.
        assertTrue(LibConfig.isEurope());
        assertFalse(ConsentManager.isAgreed(app));
        assertFalse(AlexAnalytics.isStarted());

        // Agreeing consent must start analytics, activate Neptune, set up Odin and write the
        // consent preferences checked below.
        LibConfig.onConsentAgree();
        assertTrue(ConsentManager.isAgreed(app));
        assertTrue(AlexAnalytics.isStarted());
        assertEquals(1, events("neptune_activate").size());
        assertNotNull(Odin.getProvider());
        SharedPreferences consent = app.getSharedPreferences("consent", 0);
        // Each default is the opposite of the expected value, so the assertion fails if the key
        // was never written.
        assertFalse(consent.getBoolean("version_changed", true));
        assertTrue(consent.getBoolean("europe", false));

        LibConfig.setPersonalizedAdAgree(false);
        // Read with default true, so false proves setPersonalizedAdAgree(false) wrote the key.
        assertFalse(consent.getBoolean("personalized_ad", true));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void policyUrlsCarryTheDevicesCountryAndLanguage() {
        // Both links end in the same query and differ only in type, 7 for privacy and 9 for the
        // user agreement; FR and fr come from the fr-rFR qualifier.
        String query = "packageName=com.sylatec&countryCode=FR&languageCode=fr&versionCode=1&type=";
        assertTrue(LibConfig.getPrivacyUrl().endsWith(query + 7));
        assertTrue(LibConfig.getUserAgreementUrl().endsWith(query + 9));
    }
}
