// Stand-in for the XXPermissions library's OnPermissionCallback: told which of the requested
// runtime permissions were granted and which denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** allGranted is false when only some of the requested permissions were granted. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** doNotAskAgain: the system will not ask the user again for one of them ("don't ask again"). */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
