/*
 * Provides device helpers: dp-to-pixel conversion, screen width, a check for whether the app's
 * package runs in a foreground process, and a device identifier. getScreenWidth and getDeviceId
 * use the application context from IFamilyApplication, while the other two use the Context they
 * are given.
 */
package com.fendatec.app.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import com.fendatec.app.IFamilyApplication

object DeviceUtils {

    /**
     * dp 값을 픽셀 값으로 변환
     */
    fun dpToPx(
        context: Context,
        dp: Float
    ): Float {
        val displayMetrics = context.resources.displayMetrics
        // Scales by densityDpi over the 160 dpi baseline, so 10 dp at 480 dpi gives 30 px.
        return dp * (displayMetrics.densityDpi / 160f)
    }

    /**
     * 화면 가로 픽셀 값을 반환
     */
    fun getScreenWidth(): Int {
        val displayMetrics = DisplayMetrics()
        val wm = IFamilyApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * App 이 백그라운드 상태임을 확인
     */
    fun isAppInBackground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runningAppProcesses can be null; iterating it then throws, which is caught below, so the
        // method reports background.
        val runningProcesses = activityManager.runningAppProcesses
        try {
            for (processInfo in runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (activeProcess in processInfo.pkgList) {
                        if (activeProcess == context.packageName) {
                            return false
                        }
                    }
                }
            }
        } catch (e: NullPointerException) {
            Logger.error(e.message)
        }
        return true
    }

    /**
     * Device ID 를 반환한다.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        return try {
            // When ANDROID_ID is null or the lookup throws, falls back to the AppPrefs value
            // stored under the key from getAndroidId, with an empty string as the last default.
            Settings.Secure.getString(
                IFamilyApplication.getAppContext().contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: AppPrefs.INSTANCE.getString(AppPrefs.INSTANCE.getAndroidId(), "")
        } catch (e: Exception) {
            AppPrefs.INSTANCE.getString(AppPrefs.INSTANCE.getAndroidId(), "")
        }
    }
}
