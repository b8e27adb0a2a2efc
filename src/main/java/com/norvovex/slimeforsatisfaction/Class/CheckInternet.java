/*
 * Connectivity helpers meant to be used together. isNetworkAvailable is true only when an active
 * network exists and reports connected. On false, a caller calls showAlert, which shows the
 * no_internet message with an OK button that only closes the dialog.
 */
package com.norvovex.slimeforsatisfaction.Class;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.norvovex.slimeforsatisfaction.R;

public class CheckInternet {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showAlert(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.no_internet)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
