package com.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.model.protocol.SoftVersionP;
import com.calrolor.main.R;

/** The app's shared dialogs: the new-version offer and the buy-VIP or monthly prompt. */
public class DialogBuilder {

    private static DialogBuilder instance = null;

    /**
     * Created on the first call and then shared by every caller for the life of the process.
     */
    public static DialogBuilder Instance() {
        if (instance == null) {
            instance = new DialogBuilder();
        }
        return instance;
    }

    /**
     * A forced update has no ignore button and stays up, so the old version can't be used past it.
     * With update_directly the download starts without asking.
     */
    public void showNewVersionTipDialog(IAppController ac, SoftVersionP version) {
        Activity activity = ac.getCurrentActivity();
        // A tab page has no window of its own to hold a dialog; its TabActivity shows it.
        if (activity.getParent() != null) {
            activity = activity.getParent();
        }
        final Context ctx = activity;
        // Only the first address in softs is used; an empty list throws here before any dialog is
        // built.
        final String url = version.getSofts().get(0);
        // update_directly skips the dialog entirely, even when force_update is also set.
        if (version.isUpdate_directly()) {
            download(ctx, url);
            return;
        }
        final boolean force = version.isForce_update();
        final Dialog dialog = new Dialog(ctx, R.style.dialog);
        dialog.setContentView(R.layout.update_dialog_tip);
        ((TextView) dialog.findViewById(R.id.txt_update_tip_feature)).setText(version.getFeature());
        View btnIgnore = dialog.findViewById(R.id.btn_update_tip_ignore);
        if (force) {
            btnIgnore.setVisibility(View.GONE);
            // With cancelable off, the back key can't close the forced dialog either.
            dialog.setCancelable(false);
        } else {
            btnIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.findViewById(R.id.btn_update_tip_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(ctx, url);
                // Under force the dialog stays up after the download starts, so the old version
                // stays blocked behind it.
                if (!force) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /** "buy" opens the VIP page. */
    public void showPayVip(Context ctx) {
        showPay(ctx, false);
    }

    /** "buy" opens the monthly messaging page when monthly, else the VIP page. */
    public void showPay(Context ctx, final boolean monthly) {
        final Dialog dialog = new Dialog(ctx, R.style.dialog);
        dialog.setContentView(R.layout.purchase_vip_dialog_tip);
        // Unlike the forced update dialog, this prompt closes on a tap outside it.
        dialog.setCanceledOnTouchOutside(true);
        TextView buy = (TextView) dialog.findViewById(R.id.btn_purchase_vip_buy);
        if (monthly) {
            buy.setText(R.string.txt_buy_monthly);
        }
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before routing, so the prompt does not sit over the page that opens.
                dialog.dismiss();
                if (monthly) {
                    ControllerFactory.getAppController().getFunctionRouter().messageMonth();
                } else {
                    ControllerFactory.getAppController().getFunctionRouter().vipMemberDes();
                }
            }
        });
        dialog.show();
    }

    /** The browser or the system's downloader fetches and offers to install it. */
    private void download(Context ctx, String url) {
        // If no installed app handles the URL, startActivity throws ActivityNotFoundException.
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
