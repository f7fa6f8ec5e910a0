/*
 * Drives the subscription and sign-in screens against a PortalServer that is started per test and
 * reached through GlobalValue.portalUrl. portal.mark(number, n) sets the answer the server gives
 * for that number. open and type fill one field, click one button and idle the main looper.
 * subscribe and enterPin then report the screen started next, or the latest toast text when none
 * was started.
 */
package com.weldeFen.muslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.muslimsGate.R;
import com.weldeFen.Subscription_pininput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import portal.PortalServer;

public class SubscriptionTest extends AppTest {
    private PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        // A fixed ANDROID_ID is stored before each test, so every screen that reads it sees the
        // same value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        // The server is created with 0, and the URL uses whatever port() reports.
        portal = new PortalServer(0);
        GlobalValue.portalUrl = "http://127.0.0.1:" + portal.port() + "/he/egypt/";
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent, int field, String text, int button) {
        return type(Robolectric.buildActivity(screen, intent).setup().get(), field, text, button);
    }

    private static Activity type(Activity activity, int field, String text, int button) {
        ((EditText) activity.findViewById(field)).setText(text);
        // The click is followed by idling so that results posted to the main looper have run
        // before the caller looks for a started screen or toast.
        activity.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The screen that subscribing with this code and number starts, or null. */
    private static Intent subscribe(String code, String number) {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        ((EditText) screen.findViewById(R.id.editTextcode)).setText(code);
        return next(type(screen, R.id.editTextphone, number, R.id.subscribe));
    }

    private static String enterPin(Class<? extends Activity> screen, Intent intent, String pin) {
        Intent started = next(open(screen, intent, R.id.editTextpin, pin, R.id.submitpin));
        // Returning the toast text when nothing started lets one assertEquals compare either a
        // class name or a message.
        return started == null ? ShadowToast.getTextOfLatestToast() : started.getComponent().getClassName();
    }

    @Test
    public void simCountryFillsTheCodeAndCodeAndCountryFollowEachOther() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("kw");
        login screen = Robolectric.buildActivity(login.class).setup().get();
        TextView code = screen.findViewById(R.id.editTextcode), country = screen.findViewById(R.id.countname);
        assertEquals("+965 Kuwait +965", code.getText() + " " + country.getText());
        code.setText("20");
        ShadowLooper.idleMainLooper();
        assertEquals("+20 Egypt +20", code.getText() + " " + country.getText());
    }

    @Test
    public void newNumberGetsAPinThatAloneOpensHome() {
        Intent pinScreen = subscribe("+965", "055111111");
        assertEquals(Subscription_pininput.class.getName(), pinScreen.getComponent().getClassName());
        // The leading 0 of the typed "055111111" is dropped when it is joined to "+965".
        assertEquals("+96555111111", pinScreen.getStringExtra("phonenumber"));
        String pin = pinScreen.getStringExtra("pincode"), error = app.getString(R.string.error);
        // An empty pin and a wrong pin (the real one plus "0") both give the error toast; only the
        // exact pin from the "pincode" extra opens MainActivity.
        assertEquals(error, enterPin(Subscription_pininput.class, pinScreen, ""));
        assertEquals(error, enterPin(Subscription_pininput.class, pinScreen, pin + "0"));
        assertEquals(MainActivity.class.getName(), enterPin(Subscription_pininput.class, pinScreen, pin));
    }

    @Test
    public void portalAnswerDecidesTheWay() {
        portal.mark("+96555222222", 6);
        // A number marked 6 goes straight to MainActivity. One marked 2 gets the pin path through
        // loginsubmit. One marked 7 under +965 is sent to a web page whose host depends on whether
        // the number starts 55 or 99. Under +966 it returns to login with the error toast.
        assertEquals(MainActivity.class.getName(), subscribe("+965", "55222222").getComponent().getClassName());
        portal.mark("+96555333333", 2);
        Intent signIn = subscribe("+965", "55333333");
        assertEquals(MainActivity.class.getName(), enterPin(loginsubmit.class, signIn, signIn.getStringExtra("pincode")));
        portal.mark("+96555444444", 7);
        assertEquals("cg.billing-gateway.example", subscribe("+965", "55444444").getData().getHost());
        portal.mark("+96599444444", 7);
        assertEquals("cg2.billing-gateway.example", subscribe("+965", "99444444").getData().getHost());
        portal.mark("+96644444444", 7);
        assertEquals(login.class.getName(), subscribe("+966", "44444444").getComponent().getClassName());
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void portalDownShowsTheErrorAndTheSpinnerGoes() {
        portal.stop();
        // With the server stopped, nothing is started and the error toast shows. After idling 2 s,
        // the latest dialog must no longer be showing.
        assertNull(subscribe("+965", "55888888"));
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyOrShortNumberAsksNothingAndEgyptGoesToItsPage() {
        assertNull(subscribe("+965", ""));
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        // The toast is reset so the second check cannot pass on the first toast.
        ShadowToast.reset();
        assertNull(subscribe("+965", "1234"));
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        // Code +20 is not sent to the server; the screen opens a fixed page with lang=en.
        assertEquals("http://www.file-portal.example/he/egypt/newdesign/he.php?lang=en",
                subscribe("+20", "1001234567").getDataString());
    }

    @Test
    public void disclaimerComesFromThePortalInThePhonesLanguage() {
        login english = Robolectric.buildActivity(login.class).setup().get();
        assertEquals("The subscription renews itself until you cancel it",
                ((TextView) english.findViewById(R.id.Disclamer)).getText().toString());
        // The second login is built after the default locale is set to Arabic, so it must fetch
        // and show the Arabic text.
        Locale.setDefault(new Locale("ar"));
        login arabic = Robolectric.buildActivity(login.class).setup().get();
        assertEquals("بالاشتراك توافق على الشروط والأحكام",
                ((TextView) arabic.findViewById(R.id.miniDisclamer)).getText().toString());
    }

    @Test
    public void signInWorksForAMarkedNumberOnly() {
        portal.mark("+96555666666", 6);
        // signin is opened with no intent. A number marked 6 leads to the pin path through
        // loginsubmit; an unmarked one starts nothing and shows the error toast.
        Intent known = next(open(signin.class, null, R.id.editTextsignin, "+96555666666", R.id.signinsubmit));
        assertEquals(MainActivity.class.getName(), enterPin(loginsubmit.class, known, known.getStringExtra("pincode")));
        assertNull(next(open(signin.class, null, R.id.editTextsignin, "+96555777777", R.id.signinsubmit)));
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jsonParserGetsAndPosts() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("lang", "ar");
        assertEquals("يتجدد الاشتراك تلقائيا حتى تلغيه", new JSONParser()
                .makeHttpRequest(GlobalValue.portalUrl + "getDisclamer.php", "GET", params).getString("disc"));
        // The value "+20 100" contains a space, and the server must match it with the marked
        // number, so the POST encoding must keep it intact.
        params.put("phonen", "+20 100");
        portal.mark("+20 100", 2);
        assertEquals(2, new JSONParser().makeHttpRequest(GlobalValue.portalUrl + "subphonerequest.php", "POST", params)
                .getInt("success"));
    }
}
