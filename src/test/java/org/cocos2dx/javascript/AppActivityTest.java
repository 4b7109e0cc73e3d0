/*
 * End-to-end Robolectric tests of the static bridge in AppActivity. setUp clears the cache, marks
 * store purchases as unpaid and creates the activity, which creates the GameImp that the statics
 * use. lastResult reads what reached the scripts from the log lines under the
 * Cocos2dxJavascriptJavaBridge tag, and logged searches other tags. The tests check the results,
 * toasts, dialogs and started activities after each bridge call. Several depend on order, such as
 * login before checkServer and saving a role before pay.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import com.android.billingclient.api.Purchase;
import com.game.tools.Cache;
import com.game.tools.Utils;
import com.gd.platform.activity.GdGooglePlayActivity;
import com.gd.platform.activity.GdLoginActivity;
import com.gd.sdk.tapdb.GDTapDB;
import com.gd.sdk.ump.GDUmp;
import com.gd.utils.ResLoader;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity app;

    @Before
    public void setUp() {
        Cache.fetchCompleteStorage().clear();
        // Purchase.setPaid is static, so it is reset here; otherwise a paid state from one test
        // would reach tests that expect a failed payment.
        Purchase.setPaid(false);
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The last result that reached the game's scripts through the engine's bridge. */
    public static JSONObject lastResult() throws Exception {
        // Drains the main looper first, so that results posted there are logged.
        shadowOf(Looper.getMainLooper()).idle();
        String script = null;
        // Keeps only the last line under the bridge tag; if none was logged, script stays null and
        // the substring below throws.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            script = item.msg;
        }
        // Cuts out the text between the first ( and the last ), so
        // window.onNativeResult("{\"a\":1}") gives the quoted literal "{\"a\":1}".
        String argument = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        // nextValue unquotes that literal back into the original JSON string, which is then
        // parsed.
        return new JSONObject((String) new JSONTokener(argument).nextValue());
    }

    private static boolean logged(String tag, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // Matches any line under the tag that contains the text, so lines from earlier in the same
        // test count too.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    private JSONObject login() throws Exception {
        AppActivity.gamedreamerLogin();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GdLoginActivity.class.getName(), intent.getComponent().getClassName());
        // Creating the login screen runs its flow, which ends with the login result being sent.
        Robolectric.buildActivity(GdLoginActivity.class, intent).setup();
        return lastResult();
    }

    @Test
    public void backGoesToTheGameAsBackGameDialog() throws Exception {
        app.onBackPressed();
        assertEquals(502, lastResult().getInt("state_code"));
    }

    @Test
    public void newerBundledManifestClearsTheDownloadedBundle() throws Exception {
        // A downloaded bundle folder holding a stray file and a manifest at version 1.
        File bundle = new File(app.getFilesDir(), "bundle");
        File stale = new File(bundle, "stale.js");
        stale.createNewFile();
        try (FileWriter writer = new FileWriter(new File(bundle, "project.manifest"))) {
            writer.write("{\"version\":1}");
        }
        // After a new onCreate the stray file is gone and the folder's manifest reports 10372, the
        // bundled version.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertFalse(stale.exists());
        assertEquals(10372, com.game.tools.AppUtils.getPackageFileVersion(bundle + "/project.manifest"));
    }

    @Test
    public void startRunsConsentAndTapDbThenInitSuccess() throws Exception {
        AppActivity.gamedreamerStart();
        // Start reports 400 with the version name, sets sClientOK, and leaves a TapDB init log
        // line for jxen.
        JSONObject result = lastResult();
        assertEquals(400, result.getInt("state_code"));
        assertEquals("1.0.37.2", result.getJSONObject("data").getString("versionName"));
        assertTrue(AppActivity.sClientOK);
        assertTrue(logged("TapDB", "init jxen"));
    }

    @Test
    public void loginSignsTheGuestInThroughTheLoginScreen() throws Exception {
        AppActivity.gamedreamerStart();
        JSONObject result = login();
        // 300 is the login result: a guest userid begins with guest_, and sessionid and token are
        // filled.
        assertEquals(300, result.getInt("state_code"));
        JSONObject data = result.getJSONObject("data");
        assertTrue(data.getString("userid").startsWith("guest_"));
        assertFalse(data.getString("sessionid").isEmpty());
        assertFalse(data.getString("token").isEmpty());
        assertTrue(logged("IXBEVEL_TapDB", "setUserId"));
    }

    @Test
    public void checkServerGivesTheSessionOfTheLogin() throws Exception {
        // Unlike the test above, no start call comes before login here.
        JSONObject user = login().getJSONObject("data");
        AppActivity.gamedreamerCheckServer("S1");
        JSONObject result = lastResult();
        assertEquals(1108, result.getInt("state_code"));
        assertEquals("open", result.getJSONObject("data").getString("status"));
        // The server check returns the token from login, so the session from login must still be
        // held.
        assertEquals(user.getString("token"), result.getJSONObject("data").getString("token"));

        // Run after login, so the toast comes from the empty code and not from a missing session.
        AppActivity.gamedreamerCheckServer("");
        assertEquals("no server code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        login();
        AppActivity.LoginOut();
        // After logout, the same check that succeeded above now shows the not-logged-in toast.
        AppActivity.gamedreamerCheckServer("S1");
        assertEquals("not logged in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberCenterLogoutReachesTheGame() throws Exception {
        login();
        AppActivity.gamedreamerMemberCenter();
        // Confirming the member center dialog logs out and sends 200 to the game.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(200, lastResult().getInt("state_code"));
    }

    @Test
    public void clientEventsStopOnceTheFirstRoleIsSaved() throws Exception {
        // With no saved role yet, client reports are passed on as IXBEVEL events.
        AppActivity.sendClientReport("beforeRole");
        AppActivity.gamedreamerNewRoleName("S1", "Hero");
        assertTrue(logged("IXBEVEL", "event beforeRole"));
        assertTrue(logged("IXBEVEL", "new role Hero"));

        // Saving the first role sets isFirstStart to "true" in the cache and sends the startGame
        // event.
        AppActivity.gamedreamerSaveRoleName("S1", "R1", "Hero");
        assertEquals("true", Cache.fetchString("isFirstStart"));
        assertTrue(logged("IXBEVEL", "save role R1"));
        assertTrue(logged("IXBEVEL", "event startGame"));

        AppActivity.sendClientReport("afterRole");
        AppActivity.gamedreamerEvent("levelUp", new HashMap<>());
        // From then on sendClientReport is dropped while gamedreamerEvent still goes through;
        // logged scans every line, so afterRole must not appear anywhere.
        assertFalse(logged("IXBEVEL", "afterRole"));
        assertTrue(logged("IXBEVEL", "event levelUp"));
    }

    private GdGooglePlayActivity openPayList() {
        AppActivity.gamedreamerPay("10");
        GdGooglePlayActivity pay = Robolectric.buildActivity(GdGooglePlayActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Lets the work posted while the pay screen starts run before the caller reads the list.
        shadowOf(Looper.getMainLooper()).idle();
        return pay;
    }

    @Test
    public void tappingAnItemBuysIt() throws Exception {
        // A saved role is needed; without it payment fails, as payWithNoSavedRoleFails shows.
        AppActivity.gamedreamerSaveRoleName("S1", "R1", "Hero");
        GdGooglePlayActivity pay = openPayList();
        ListView list = pay.findViewById(ResLoader.getId(pay, "gd_gp_list"));
        assertEquals(4, list.getAdapter().getCount());

        // Purchases are still unpaid from setUp, so the first item fails with 101.
        shadowOf(list).performItemClick(0);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        assertEquals(101, lastResult().getInt("state_code"));

        // With purchases marked paid, the next item succeeds with 100.
        Purchase.setPaid(true);
        shadowOf(list).performItemClick(1);
        assertEquals("Payment succeeded", ShadowToast.getTextOfLatestToast());
        assertEquals(100, lastResult().getInt("state_code"));

        pay.findViewById(ResLoader.getId(pay, "gd_header_close")).performClick();
        // Close finishes the pay screen.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payWithNoSavedRoleFails() throws Exception {
        openPayList();
        // The role check fails as soon as the pay screen opens, before any item is tapped.
        assertEquals("role is null", ShadowToast.getTextOfLatestToast());
        assertEquals(101, lastResult().getInt("state_code"));
    }

    @Test
    public void singlePayIsPaidOnlyWhenTheStoreSaysSo() throws Exception {
        AppActivity.gamedreamerSinglePay("gem30");
        // The same goods ID gives 101 while purchases are unpaid and 100 once they are paid.
        assertEquals(101, lastResult().getInt("state_code"));
        Purchase.setPaid(true);
        AppActivity.gamedreamerSinglePay("gem30");
        assertEquals(100, lastResult().getInt("state_code"));
    }

    @Test
    public void sharesReportWhetherThereWasSomethingToShare() throws Exception {
        AppActivity.ShareLink("https://example.com/game");
        // status is 1 for a non-empty link and 0 for an empty one.
        assertEquals(1, lastResult().getJSONObject("data").getInt("status"));
        AppActivity.ShareLink("");
        assertEquals(0, lastResult().getJSONObject("data").getInt("status"));

        File image = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a 1600x900 PNG into the cache folder, so that ShareImg has a real image file
            // to read.
            Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppActivity.ShareImg(image.getPath());
        assertEquals(1, lastResult().getJSONObject("data").getInt("status"));

        AppActivity.LineShare("https://example.com/game");
        // LineShare starts an activity whose data holds the link URL-encoded, so :// becomes
        // %3A%2F%2F.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("https%3A%2F%2Fexample.com%2Fgame"));
    }

    @Test
    public void inviteLinkGoesToTheChooser() {
        AppActivity.shareInviteLink("invite", "p1", "Invite friends");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Invite friends", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent, whose text carries event=invite from the first
        // argument.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("event=invite"));

        AppActivity.shareInviteLink("", "p1", "Invite friends");
        // An empty event shows a toast instead of the chooser's result.
        assertEquals("no invite event", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsLocalInfoCarriesTheLocalCurrency() throws Exception {
        AppActivity.getGoodsLocalInfo();
        JSONObject result = lastResult();
        // 2100 carries the local goods info, and the currency is USD in this environment.
        assertEquals(2100, result.getInt("state_code"));
        assertEquals("USD", result.getJSONObject("data").getString("currency"));
    }

    @Test
    public void rewardsAreLoggedAndCustomerServiceShows() {
        AppActivity.checkInvitationRewards();
        // Invitation rewards show up only as a log line under PlatformLog.
        assertTrue(logged("PlatformLog", "checkInvitationRewards onRewardResult"));
        AppActivity.gameClientServer();
        // Customer service shows a dialog once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deviceIdComesFromUtilsAndStaysTheSame() {
        String id = AppActivity.getDeviceID();
        assertNotNull(id);
        assertEquals(Utils.getDeviceID(app), id);
        // A second activity replaces the static GameImp, yet the ID is unchanged, so it does not
        // depend on the GameImp instance.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(id, AppActivity.getDeviceID());
    }

    @Test
    public void consentOptionsAndTapDbCharge() {
        GDUmp.show(app);
        // With no options form, GDUmp.show shows a toast of a code and a message joined by a
        // colon.
        assertEquals("3:No privacy options form", ShadowToast.getTextOfLatestToast());
        GDUmp.reset(app);
        GDTapDB.init(app);
        // onCharge(150) is logged as 15000 TWD, that is, the amount times 100 with the TWD
        // currency.
        GDTapDB.onCharge(150);
        assertTrue(logged("TapDB", "15000 TWD"));
    }
}
