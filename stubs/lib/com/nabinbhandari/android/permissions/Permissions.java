// Stand-in for the permissions helper (com.nabinbhandari.android.permissions, not served by any
// registry): it checks the permissions' real state and asks for none, so a missing one is denied.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class Permissions {
    public static void check(Context context, String[] permissions, int rationaleId, Options options, PermissionHandler handler) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) denied.add(permission);
        }
        // Unlike the library, which calls onGranted at once below Android 6, this stub checks the
        // permission state on every SDK level.
        if (denied.isEmpty()) handler.onGranted();
        else handler.onDenied(context, denied);
    }

    /**
     * The titles of the dialogs the real library shows; the stand-in shows none.
     */
    public static class Options {
        public Options setRationaleDialogTitle(String title) {
            return this;
        }

        public Options setSettingsDialogTitle(String title) {
            return this;
        }
    }
}
