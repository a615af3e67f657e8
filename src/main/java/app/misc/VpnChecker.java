/*
 * Detects an active VPN by looking for network interface names that contain "tun", "ppp" or
 * "pptp", and can show a warning dialog whose only button ends the process.
 */
package app.misc;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import org.telbevia.app.R;

public class VpnChecker {
    private Activity activity;

    public VpnChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isVpnActive() {
        boolean isVPNActive = false;
        String iface = "";
        try {
            // Stops at the first match. If the interface list can't be read and a SocketException
            // is thrown, the result is false.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp())
                    iface = networkInterface.getName();
                if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
                    isVPNActive = true;
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return isVPNActive;
    }

    /**
     * Uses the activity parameter, not the field. The dialog can't be cancelled with the back key
     * or by tapping outside, so its button is the only way out, and System.exit(0) ends the
     * process.
     */
    public void showWarningDialog(Activity activity, String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.ic_warning)
                .setPositiveButton("باشه", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        System.exit(0);
                        activity.finish();
                    }
                })
                .setCancelable(false);
        alertDialogBuilder.show();
    }

}
