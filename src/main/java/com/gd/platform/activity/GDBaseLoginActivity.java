/*
 * Processes a login response: builds a Server from the "svr" entry, routes the "sts" account
 * status to onChkAccStatusResult, then starts an ads-tip query unless the stored settings say ads
 * were shown. onChkAccStatusResult either goes on to handleRefund at once or after the close-stay
 * dialog is confirmed, or ends the login with a toast. handleRefund checks the refund signature,
 * then sends the player to GdReplenishmentActivity or finishes through loginFlowResultCallBack.
 * That method reports the user and server, or opens the server list first. Subclasses supply the
 * account action and the binding list.
 */
package com.gd.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.gd.core.GDApplication;
import com.gd.core.GData;
import com.gd.platform.action.GDAccountAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dialog.GDLoginCloseStayDialog;
import com.gd.platform.dialog.GDReplenishmentDialogBtn1;
import com.gd.platform.dto.GDBindingAccount;
import com.gd.platform.dto.RfctBean;
import com.gd.platform.dto.StsBean;
import com.gd.platform.dto.SvrBean;
import com.gd.platform.plugin.GDPluginActivityHelper;
import com.gd.platform.service.AdsTipsIntentService;
import com.gd.platform.sp.GDUserSharedPreferences;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDToast;
import com.gd.platform.util.GDUtil;
import com.gd.platform.util.MD5;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.GDGetAdsSettingSP;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.sdk.sp.GDAccountCancellationSharePreferences;
import com.gd.utils.ResLoader;

import java.util.HashMap;
import java.util.List;

public abstract class GDBaseLoginActivity extends GDBaseActivity {

    /**
     * This class never assigns it, so it must be set before extracted runs, because handleRefund
     * reads its login type and the callbacks serialize it.
     */
    public User mUser;
    /**
     * Stays null unless the svr entry has code 1000, and null makes loginFlowResultCallBack go to
     * the server list.
     */
    Server mServiceInfo;


    public void extracted(GData data) {
        //refund
        RfctBean rfctBean = (RfctBean) data.getData().get("rfct");
        SvrBean svrBean = (SvrBean) data.getData().get("svr");
        // The code is a string parsed here, so a non-numeric code throws NumberFormatException, as
        // it does for the sts and rfct codes.
        if (svrBean != null && Integer.parseInt(svrBean.code) == 1000) {
            mServiceInfo = new Server();
            mServiceInfo.setServercode(svrBean.data.servercode);
            mServiceInfo.setServername(svrBean.data.serverName);
            mServiceInfo.setStatus(svrBean.data.status);
            mServiceInfo.setPort(svrBean.data.port);
            mServiceInfo.setAddress(svrBean.data.address);
            String repairNoticeContext = svrBean.data.repairNoticeContext;
            // Empty maintenance text from the server is replaced with the local gd_server_maintain
            // string.
            if (!TextUtils.isEmpty(repairNoticeContext))
                mServiceInfo.setRepairNoticeContext(repairNoticeContext);
            else mServiceInfo.setRepairNoticeContext(ResLoader.getString(getActivity(), "gd_server_maintain"));
        }

        StsBean st = (StsBean) data.getData().get("sts");
        if (st != null) {
            if (Integer.parseInt(st.code) == 1000) {
                // account status reported by the server
                switch (Integer.parseInt(st.isCloseStay)) {
                    case 0:
                        onChkAccStatusResult(0, st.message, rfctBean);
                        break;
                    case 1:
                        onChkAccStatusResult(1, st.message, rfctBean);
                        break;
                    case 2:
                        onChkAccStatusResult(2, st.message, rfctBean);
                        // Only status 2 also starts the refund release check on the subclass's
                        // account action.
                        getAccountAction().chkRefundReleaseClose();
                        break;
                    default:
                        onChkAccStatusResult(3, st.message, rfctBean);
                }
            } else {
                onChkAccStatusResult(3, st.message, rfctBean);
            }
        } else {
            onChkAccStatusResult(3, data.getMessage(), rfctBean);//result error
        }

        GDGetAdsSettingSP spHelper = new GDGetAdsSettingSP(this);
        AdsTipsIntentService.AdsResultReceiver receiver;
        // The service reply is handled on the Handler's thread. Result code 1 saves is_show_tip
        // and local through saveApiResult, and other codes are ignored.
        if (!spHelper.getSettings().isShow) {
            receiver = new AdsTipsIntentService.AdsResultReceiver(new Handler());
            receiver.setReceiver((resultCode, resultData) -> {
                if (resultCode == 1) {
                    boolean isShowTip = resultData.getBoolean("is_show_tip");
                    String localValue = resultData.getString("local",null);
                    new GDGetAdsSettingSP(this).saveApiResult(isShowTip, localValue);
                }
            });
            AdsTipsIntentService.startAction(this,receiver);
        } else
            GDToast.debugToast(this, "ads was showed.");
    }

    /**
     * @param type 0 continues the login, 1 and 2 show the close-stay dialog, any other value fails
     */
    void onChkAccStatusResult(int type, String message, RfctBean rfctBean) {
        // Status 0 clears the release flag. Statuses 1 and 2 clear the cancel flag and set the
        // release flag as soon as the dialog is shown, and refund handling waits for onOK.
        switch (type) {
            case 0:
                handleRefund(rfctBean);
                GDAccountCancellationSharePreferences.saveIsRelease(getActivity(), false);
                break;
            case 1:
            case 2:
                new GDLoginCloseStayDialog(getActivity(), message, new GDLoginCloseStayDialog.GDLoginCloseStayListener() {
                    @Override
                    public void onOK() {
                        handleRefund(rfctBean);
                    }
                }).show();
                GDAccountCancellationSharePreferences.saveIsCancel(getActivity(), false);
                GDAccountCancellationSharePreferences.saveIsRelease(getActivity(), true);
                break;
            default:
                // Failure marks the login view closed and shows the server message.
                GDConfig.isLoginView = false;
                GDToast.showToast(getActivity(),message);
                break;
        }

    }

    /**
     * Refund processing
     */
    private void handleRefund(RfctBean rfctBean) {
        GDUserSharedPreferences mUserSharedPreferences= new GDUserSharedPreferences(this);

        // Refund data is checked only for code 1000, and any other code stops the login with its
        // message.
        if (Integer.parseInt(rfctBean.code) == 1000) {
            String gameCode = GDAppInfo.getInstance().getGameCode(this);
            String timesTamp = mUserSharedPreferences.getTimesTamp();
            RfctBean.RfctDataBean rfctDatabean = rfctBean.data;
            // The expected signature is the MD5 of ct, flag, game code, the literal android, the
            // stored timestamp and a fixed salt, joined with no separators. For example, ct 2 and
            // flag 1 become "21" in front of the game code.
            String dk = MD5.getMD5(rfctDatabean.ct + "" + rfctDatabean.flag + gameCode + "android" + timesTamp + "REFUND_SIGN_SALT");
            if (dk.equals(rfctDatabean.dk)) {
                // A positive ct means a pending refund, so GdReplenishmentActivity replaces this
                // screen with no transition animation. Zero or less continues the login.
                if (rfctDatabean.ct > 0) {
                    startActivity(new Intent(getActivity(), GdReplenishmentActivity.class));
                    getActivity().overridePendingTransition(0, 0);
                    getActivity().finish();
                } else {
                    if (mUser.getLoginType() == 2) {//this login type checks the account bindings

                        // A null list means there is nothing to bind, and the login completes.
                        List<GDBindingAccount> prompt = getBindList();
                        if (prompt != null) {
                            showBindDialog(prompt);
                        } else {
                            loginFlowResultCallBack();
                        }

                    } else {
                        loginFlowResultCallBack();
                    }
                }
            } else {
                GDConfig.isLoginView = false;// login view has closed
                // A signature mismatch blocks the login, and the dialog's only button ends the
                // whole process.
                GDReplenishmentDialogBtn1 replenishmentDialog = new GDReplenishmentDialogBtn1(getActivity());
                replenishmentDialog.show();
                replenishmentDialog.setGDReplenishmentBtnListener(new GDReplenishmentDialogBtn1.GDReplenishmentBtnListener() {

                    @Override
                    public void onReplenishmentClick() {
                        System.exit(0);
                    }
                });
            }
        } else {
            GDConfig.isLoginView = false;
            GDToast.showToast(getActivity(), rfctBean.message);
        }
    }

    void showBindDialog(List<GDBindingAccount> prompt) {

    }


    /**
     * In both branches the activity is then finished through GDApplication, even while
     * GdServerActivity is being opened.
     */
    void loginFlowResultCallBack() {
        if (mServiceInfo != null) // server is already known
            handlerCallback(1, GDUtil.toJson(mUser, mServiceInfo));
        else
            go2ServerList();

        GDApplication.getInstance().finishActivity();
    }

    void go2ServerList() {
        // When the SDK's own server list is used, the user goes as extra JSON inside a HashMap
        // under PROXY_INTENT_DATA to GdServerActivity, started through the plugin helper.
        if (GDLib.getInstance().getConfigSP(getActivity()).getIsUseOurServerList()) {
            HashMap<String, Object> mData = new HashMap<>();
            mData.put("user", GDUtil.toExtraJson("user", mUser));
            Intent intent = new Intent(getActivity(), GdServerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PROXY_INTENT_DATA", mData);
            intent.putExtras(bundle);
            GDPluginActivityHelper.startActivity(getActivity(), intent);
        } else { // SDK server list not used, callback with an empty server
            handlerCallback(1, GDUtil.toJson(mUser, new Server()));
        }

    }


    protected boolean isOpenSdk() {
        // True only when the stored config's first-ad value is 1.
        return GDLib.getInstance().getConfigSP(this).getFirstAd() == 1;
    }

    protected abstract GDAccountAction getAccountAction();

    protected abstract List<GDBindingAccount> getBindList() ;

}
