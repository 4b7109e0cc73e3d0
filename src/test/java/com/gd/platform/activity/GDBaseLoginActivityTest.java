/*
 * Drives GdLoginActivity.extracted directly with a built login answer that has status, refund and
 * server parts. setUp starts a plain activity and begins IXBEVEL.gamedreamerLogin with a callback
 * that records the server handed back, then builds the login screen from the intent that was
 * started. A closing account, or a refund signature that does not match, must show a dialog and
 * hand back nothing. A matching signature with a known last server must hand that server back
 * without opening the server list.
 */
package com.gd.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.gd.core.GData;
import com.gd.platform.dialog.GDLoginCloseStayDialog;
import com.gd.platform.dialog.GDReplenishmentDialogBtn1;
import com.gd.platform.dto.RfctBean;
import com.gd.platform.dto.StsBean;
import com.gd.platform.dto.SvrBean;
import com.gd.platform.util.MD5;
import com.gd.sdk.IXBEVEL;
import com.gd.sdk.dto.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GDBaseLoginActivityTest {
    /**
     * A one-element array, so the lambda can write to it; null means the login handed back no
     * server.
     */
    private final Server[] handedBack = new Server[1];
    private GdLoginActivity login;

    @Before
    public void setUp() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        IXBEVEL.gamedreamerLogin(game, (user, server) -> handedBack[0] = server);
        login = Robolectric.buildActivity(GdLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // Cleared after setup, so only what extracted hands back is seen.
        handedBack[0] = null;
    }

    private GData answer(String isCloseStay, String dk, SvrBean svr) {
        HashMap<String, Object> data = new HashMap<>();
        // The second argument is the close-stay flag: "1" in the first test and "0" in the others.
        data.put("sts", new StsBean("1000", isCloseStay, "closing"));
        data.put("rfct", new RfctBean("1000", "", new RfctBean.RfctDataBean(0, 0, dk)));
        data.put("svr", svr);
        return new GData(1, "", data);
    }

    private String signed() {
        // The signature the activity accepts: the MD5 of "00", the package name, "android" and the
        // salt string joined together.
        return MD5.getMD5("00" + login.getPackageName() + "android" + "REFUND_SIGN_SALT");
    }

    @Test
    public void closingAccountShowsTheCloseStayDialog() {
        login.extracted(answer("1", signed(), null));
        assertTrue(ShadowDialog.getLatestDialog() instanceof GDLoginCloseStayDialog);
        assertNull(handedBack[0]);
    }

    @Test
    public void refundSignatureMismatchShowsTheReplenishmentDialog() {
        login.extracted(answer("0", "forged", null));
        assertTrue(ShadowDialog.getLatestDialog() instanceof GDReplenishmentDialogBtn1);
        assertNull(handedBack[0]);
    }

    @Test
    public void knownLastServerIsHandedBackWithoutTheServerList() {
        login.extracted(answer("0", signed(), new SvrBean("1000", new SvrBean.SvrDataBean("S9", "Nine", "open"))));
        assertEquals("S9", handedBack[0].getServercode());
        assertEquals("open", handedBack[0].getStatus());
        // No next activity, so the server list screen was never opened.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
