package com.fendatec.app

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.fendatec.app.di.ApiModule
import com.fendatec.app.di.CartModule
import com.fendatec.app.di.CartSearchModule
import com.fendatec.app.di.NetworkModule
import com.fendatec.app.di.SupportModule
import com.fendatec.app.kakao.KakaoConfig
import com.fendatec.app.util.AppPrefs
import com.fendatec.app.util.LoginPrefs
import com.kakao.auth.KakaoSDK
import io.socket.client.IO
import io.socket.client.Socket
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The Application: opens the preference files, starts Koin with the di/ modules, and holds the two
 * socket.io connections of the chat (the room connection and the room-list connection).
 */
class IFamilyApplication : Application() {

    // Made on first use, so they connect to the server that the setting names at that moment.
    private val chatSocket: Socket by lazy { IO.socket(SERVER, socketOptions()) }
    private val listSocket: Socket by lazy { IO.socket(SERVER, socketOptions()) }

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        AppPrefs.INSTANCE.initPrefs(this)
        LoginPrefs.INSTANCE.initPrefs(this)
        KakaoSDK.init(KakaoConfig())
        startKoin {
            androidContext(this@IFamilyApplication)
            modules(listOf(NetworkModule.getModule(), SupportModule.getModule(), ApiModule.getModule(), CartModule.getModule(), CartSearchModule.getModule()))
        }
    }

    private fun socketOptions() = IO.Options().apply { forceNew = true }

    companion object {
        /** The chat server; the system property points the app at another host (the stand-in). */
        private val SERVER: String get() = System.getProperty("fendatec.server", "https://www.service.example")!!

        @JvmField
        var appContext: Context? = null
        private var instance: IFamilyApplication? = null

        @JvmStatic
        fun getAppContext(): Context = appContext!!

        fun getSocket(): Socket = instance!!.chatSocket
        fun getChatSocket(): Socket = instance!!.chatSocket
        fun getPreferences(): Socket = instance!!.chatSocket
        fun getPrimaryConnection(): Socket = instance!!.chatSocket
        fun getListSocket(): Socket = instance!!.listSocket
        fun getSecondaryConnection(): Socket = instance!!.listSocket
    }

    object DebugSettings {
        @JvmStatic
        fun isDebug(): Boolean =
            appContext?.let { it.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 } ?: false

        @JvmStatic
        fun getSocket(): Socket = getChatSocket()

        @JvmStatic
        fun getInstance(): IFamilyApplication = instance!!
    }
}
