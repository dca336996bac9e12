// Stand-in for the permissions helper (com.nabinbhandari.android.permissions, not served by any
// registry): what Permissions.check calls back.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {
    public abstract void onGranted();

    public abstract void onDenied(Context context, ArrayList<String> deniedPermissions);
}
