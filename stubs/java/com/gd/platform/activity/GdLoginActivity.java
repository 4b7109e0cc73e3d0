package com.gd.platform.activity;

import android.os.Bundle;
import android.provider.Settings;

import com.gd.core.GData;
import com.gd.platform.action.GDAccountAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDBindingAccount;
import com.gd.platform.dto.RfctBean;
import com.gd.platform.dto.StsBean;
import com.gd.platform.sp.GDUserSharedPreferences;
import com.gd.platform.util.MD5;
import com.gd.sdk.dto.User;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the platform SDK's login screen (sign-in is not rebuilt here): it signs the device
 * in as a guest, with a new session and token each time, and gives GDBaseLoginActivity what a login
 * server answers: the account is open (1000, not closing), the refund check owes nothing and is
 * signed, and there is no last server.
 */
public class GdLoginActivity extends GDBaseLoginActivity {
    private static final int GUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mUser = new User("guest_" + MD5.getMD5(String.valueOf(androidId)), UUID.randomUUID().toString(),
                UUID.randomUUID().toString(), GUEST);
        String dk = MD5.getMD5(0 + "" + 0 + GDAppInfo.getInstance().getGameCode(this) + "android"
                + new GDUserSharedPreferences(this).getTimesTamp() + "REFUND_SIGN_SALT");
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("sts", new StsBean("1000", "0", ""));
        answer.put("rfct", new RfctBean("1000", "", new RfctBean.RfctDataBean(0, 0, dk)));
        extracted(new GData(1, "", answer));
    }

    @Override
    protected GDAccountAction getAccountAction() {
        return new GDAccountAction();
    }

    @Override
    protected List<GDBindingAccount> getBindList() {
        return null;
    }
}
