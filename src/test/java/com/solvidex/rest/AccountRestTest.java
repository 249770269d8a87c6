/*
 * Runs sign-in, version check, logout and licence calls of the app against the shared stub server.
 * Results come back either as EventBus events, which events collects, or through a
 * RestTestSupport.Answer the test blocks on. The stub's reported newest version is steered through
 * the system property stubserver.lastVersion, which is cleared after every test.
 */
package com.solvidex.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import com.solvidex.drm.DrmProfile;
import com.solvidex.event.LoginFailEvent;
import com.solvidex.event.LoginSuccessEvent;
import com.solvidex.event.NetworkErrorEvent;
import com.solvidex.event.VersionCheckEvent;
import com.solvidex.rest.manager.TabOnDrmRest;
import com.solvidex.rest.manager.TabOnRest;
import com.solvidex.utils.PrefUtils;

import de.greenrobot.event.EventBus;

import org.dom4j.Document;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rhks.drm.msg.RespMessage;

/** Sign-in, version check, logout and the licence server against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRestTest {
    /**
     * JUnit builds a new instance for each test, so this queue starts empty in every test and only
     * holds events posted while it is registered.
     */
    private final RestTestSupport.Events events = new RestTestSupport.Events();
    private Application app;

    @BeforeClass
    public static void server() throws Exception {
        // Must run before any test, so the ebook.server property is set before the app's server
        // addresses are first read.
        RestTestSupport.startServer();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        // System properties are JVM-wide, so this keeps the newer version out of the tests that
        // expect no update.
        System.clearProperty("stubserver.lastVersion");
    }

    @Test
    public void loginAcceptedWritesDrmProfile() throws Exception {
        TabOnRest.userLoginCheck(app, "demo", "demo1234", "", "android", "0001");
        events.next(LoginSuccessEvent.class);
        Document profile = null;
        // Polls every 50 ms for up to 10 s, because the profile may not be readable yet when the
        // success event arrives. If it never appears, profile stays null and the next line fails
        // with a NullPointerException.
        for (long end = System.currentTimeMillis() + 10000; profile == null && System.currentTimeMillis() < end; SystemClock.sleep(50)) {
            profile = DrmProfile.PRF_readProfile(app, "demo");
        }
        assertEquals("demo1234", profile.getRootElement().elementText("userPass"));
    }

    @Test
    public void loginRefused() throws Exception {
        // A wrong password must end in a fail event that still names the user who tried.
        TabOnRest.userLoginCheck(app, "demo", "wrong", "", "android", "0001");
        LoginFailEvent event = events.next(LoginFailEvent.class);
        assertEquals("EVENT_FAIL_RESPONSE_FROM_SERVER", event.getEventType());
        assertEquals("demo", event.getUserId());
    }

    @Test
    public void versionCheckAnswersUpdate() throws Exception {
        // The stub then reports 9.9 against the app's 1.0, so an update event is expected and the
        // newest version is stored in preferences.
        System.setProperty("stubserver.lastVersion", "9.9");
        TabOnRest.selectAutoUpdateInfoByKey(app, 4, "1.0", "");
        VersionCheckEvent event = events.next(VersionCheckEvent.class);
        assertEquals("EVENT_UPDATE", event.getEventType());
        assertEquals("9.9", event.getResult().getLastVersion());
        assertEquals("9.9", PrefUtils.getString(app, "NEWEST_APP_VERSION"));
    }

    @Test
    public void versionCheckAnswersNoUpdate() throws Exception {
        // Without the property the stub reports no newer version, so the check goes on to the next
        // step.
        TabOnRest.selectAutoUpdateInfoByKey(app, 4, "1.0", "");
        assertEquals("EVENT_NEXT_PROCESS", events.next(VersionCheckEvent.class).getEventType());
    }

    @Test
    public void logout() throws Exception {
        RestTestSupport.Answer<String> answer = new RestTestSupport.Answer<String>();
        TabOnRest.logOut(app, "demo", "0001", answer);
        // The answer is the raw JSON body, so a plain substring check is enough here.
        assertTrue(answer.get().contains("\"ERROR_CODE\":\"000\""));
    }

    @Test
    public void licenceExistIsRefused() throws Exception {
        RestTestSupport.Answer<String> answer = new RestTestSupport.Answer<String>();
        TabOnDrmRest.getLicenseExist(app, "demo", "sample-book-0001", answer);
        // The licence server answers in its own message format, so the body's UTF-8 bytes are
        // parsed by RespMessage, and any result code other than "000" counts as refused.
        assertNotEquals("000", new RespMessage(answer.get().getBytes("UTF-8")).getResultCode());
    }

    @Test
    public void licenceInfoIsRefused() throws Exception {
        // This call takes no callback, so its outcome can only be observed as the
        // NetworkErrorEvent it posts.
        TabOnDrmRest.selectLicenseInfo(app, "demo", "demo1234", "sample-book-0001", 1, 1);
        events.next(NetworkErrorEvent.class);
    }
}
