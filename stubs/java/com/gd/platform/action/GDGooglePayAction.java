package com.gd.platform.action;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.gd.core.GData;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.dto.GDGpPayItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the platform SDK's Google Play pay action (billing is not rebuilt here): it lists the
 * game's items for a server and role, buys through the Play Billing stand-in, and reports to its
 * screen as the SDK does: 405 the SDK's items, 406 the Google Play items, 707 the purchase, 704 the
 * pay result (code 1000 when paid).
 */
public class GDGooglePayAction {
    private static final int[] PRICES = {30, 150, 300, 990};

    public interface GetGpItemListener {
        void onGetItem();
    }

    private final GDBaseActivity screen;
    private final GetGpItemListener listener;
    private String serverCode;
    private String roleId;

    public GDGooglePayAction(GDBaseActivity screen, GetGpItemListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    /**
     * The billing stand-in is always there; once it is connected the screen is asked for its items.
     */
    public boolean isGooglePlayServiceAvailable(Activity activity) {
        new Handler(Looper.getMainLooper()).post(listener::onGetItem);
        return true;
    }

    public void getGDItemList(String serverCode, String roleId) {
        this.serverCode = serverCode;
        this.roleId = roleId;
        List<GDGpPayItem> items = new ArrayList<>();
        for (int price : PRICES) {
            items.add(new GDGpPayItem(screen.getPackageName() + ".gem" + price, price + " TWD"));
        }
        screen.requestSuccess(result(405, "items", items));
        screen.requestSuccess(result(406, "gpitems", items));
    }

    public void pay(GDGpPayItem item) {
        Purchase purchase = Purchase.buy(item.getProductId());
        screen.requestSuccess(result(707, "purchase", purchase));
        int code = payCode(purchase);
        GData data = result(704, "code", code);
        data.getData().put("isShowToast", true);
        try {
            data.getData().put("result", new JSONObject().put("code", code).put("orderId", purchase.getOrderId())
                    .put("serverCode", serverCode).put("roleId", roleId).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        screen.requestSuccess(data);
    }

    /**
     * The SDK's pay result code of a purchase: 1000 when paid.
     */
    public static int payCode(Purchase purchase) {
        return purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED ? 1000 : 1001;
    }

    public void handlerShowLoading() {
        Log.d("GDGooglePayAction", "loading");
    }

    public void handlerCancelLoading() {
        Log.d("GDGooglePayAction", "loaded");
    }

    private static GData result(int requestType, String key, Object value) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(key, value);
        return new GData(requestType, "", data);
    }
}
