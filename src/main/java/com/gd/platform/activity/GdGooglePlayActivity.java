/*
 * Lists Google Play purchase items for the current server and role, and runs the payment for the
 * row that is tapped. onCreate binds the views and creates the pay action and the retry dialog,
 * and init then checks for a role and for Play Services. Responses come back through
 * requestSuccess and requestFail, keyed by request type: 406 fills the list and 704 reloads it and
 * reports the payment. The dialog's retry requests the items again, and its OK closes the
 * activity.
 */
package com.gd.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.gd.core.GData;
import com.gd.platform.action.GDGooglePayAction;
import com.gd.platform.adapter.GDGooglePlayAdapter;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dialog.GDGooglePayDialog;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.util.GDToast;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.dto.GDGpPayItem;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.util.IXBEVELConfig;
import com.gd.utils.ResLoader;

import java.util.List;

public class GdGooglePlayActivity extends GDBaseActivity
        implements GDGooglePayDialog.GDGooglePayDialogListener, GDGooglePayAction.GetGpItemListener, AdapterView.OnItemClickListener {

    //view
    private Button gd_header_back;
    private Button gd_header_close;
    private TextView gd_header_title;
    private ListView gd_gp_list;

    //data
    private GDServerInfo server;
    private GDRoleIdInfo role;
    private List<GDGpPayItem> items;
    private GDGooglePlayAdapter adapter;

    private GDGooglePayDialog dialog;
    private GDGooglePayAction action;
    private boolean isGoogleAvailable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLoader.getLayout(this, "gd_google_play_activity"));
        gd_header_back = findViewById(ResLoader.getId(this, "gd_header_back"));
        gd_header_close = findViewById(ResLoader.getId(this, "gd_header_close"));
        gd_header_title = findViewById(ResLoader.getId(this, "gd_header_title"));
        gd_gp_list = findViewById(ResLoader.getId(this, "gd_gp_list"));
        // The action and the dialog take this activity as listener, so both must exist before
        // init, which calls the action.
        action = new GDGooglePayAction(this, this);
        dialog = new GDGooglePayDialog(this, this);
        init();
    }

    @Override
    public void requestSuccess(GData data) {
        switch (data.getRequestType()) {
            case 405:
                // For type 405, a non-empty list only shows the loading indicator, while an empty
                // or missing list opens the retry dialog.
                List<GDGpPayItem> items = (List<GDGpPayItem>) data.getData().get("items");
                if (items != null && items.size() > 0) {
                    //show list
                    action.handlerShowLoading();
                } else
                    dialog.show();
                break;
            case 406:
                // Type 406 ends the loading and fills the list from the gpitems entry.
                action.handlerCancelLoading();
                showPayItem(data);
                break;
            case 707:
                Purchase purchase = (Purchase) data.getData().get("purchase");
                purchase.getOrderId();
                break;
            case 704:
                // After a payment the item list is always requested again first, and only then
                // does isShowToast decide whether a toast and callback follow.
                action.getGDItemList(server.getServercode(), role.getRoleId());
                boolean isShowToast = (boolean) data.getData().get("isShowToast");
                if (!isShowToast)
                    break;
                int code = (int) data.getData().get("code");
                String result = (String) data.getData().get("result");
                // Code 1000 counts as success, and either way the raw result goes to
                // handlerCallback with type 3.
                if (code == 1000)
                    showToast("gd_gp_pay_success");
                else
                    showToast("gd_gp_pay_failed");
                handlerCallback(3, result);
                break;
        }
    }

    @Override
    public void requestFail(GData data) {
        switch (data.getRequestType()) {
            // Only failures of order creation (703) and payment (704) show a toast, and other
            // types are ignored.
            case 703:
                showToast("gd_gp_get_order_failed");
                break;
            case 704:
                showToast("gd_gp_pay_failed");
                break;
        }
    }

    @Override
    public void init() {
        gd_header_back.setVisibility(View.GONE);
        gd_header_close.setVisibility(View.VISIBLE);
        gd_header_close.setOnClickListener(this);
        gd_header_title.setText(ResLoader.getString(this, "gd_gp_title"));
        gd_gp_list.setOnItemClickListener(this);

        server = GDAppInfo.getInstance().getServer(getActivity());
        role = GDAppInfo.getInstance().getRoleInfo(getActivity());

        if (role == null) {
            // A missing role reports parameter error 311 and skips the Play Services check.
            showParamsError("role is null", 311);
            return;
        }

        isGoogleAvailable = action.isGooglePlayServiceAvailable(getActivity());
        // Without Play Services the activity closes right away.
        if (!isGoogleAvailable) {
            GDToast.showToast(getActivity(), "GooglePlayServices is unavailable");
            getActivity().finish();
            return;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onClick(View v) {
        if (v == gd_header_close) {
            getActivity().finish();
        }
    }


    public void showPayItem(GData data) {
        items = (List<GDGpPayItem>) data.getData().get("gpitems");
        //show list
        if (items != null && items.size() > 0) {
            // The adapter is built once, and later lists replace its items in place.
            if (adapter == null) {
                adapter = new GDGooglePlayAdapter(this, items);
                gd_gp_list.setAdapter(adapter);
            } else {
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
        } else
            dialog.show();
    }


    @Override
    public void onRetry() {
        dialog.cancel();
        action.getGDItemList(server.getServercode(), role.getRoleId());
    }

    @Override
    public void onOK() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes items, the list last shown by showPayItem.
        action.pay(items.get(position));

    }

    @Override
    public int getScreenOrientation() {
        // Orientation for this payment screen comes from the IXBEVELConfig instance.
        return IXBEVELConfig.getInstance(this).getOrientationPay();
    }

    @Override
    public void onGetItem() {
        // This callback from GDGooglePayAction requests the items for the stored server code and
        // role id, the same request onRetry makes after closing the dialog.
        action.getGDItemList(server.getServercode(), role.getRoleId());
    }
}
