package kr.co.kcp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Stand-in for KCP's kr.co.kcp.util.PackageState helper: asks the PackageManager whether an app is installed. */
public class PackageState {
    private final Context context;

    public PackageState(Context context) {
        this.context = context;
    }

    /** True if the package was installed by the user (or is an updated system app). */
    public boolean getPackageDownloadInstallState(String packageName) {
        ApplicationInfo info = info(packageName);
        return info != null && ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    /** True if the package is installed at all. */
    public boolean getPackageAllInstallState(String packageName) {
        return info(packageName) != null;
    }

    private ApplicationInfo info(String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
