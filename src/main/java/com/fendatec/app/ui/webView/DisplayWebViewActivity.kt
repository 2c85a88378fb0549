/*
 * Shows one card's web page in a WebView under a top bar with back, heart (scrap) and share
 * buttons. The ICardItem that start puts in the intent drives everything: its number builds the
 * page URL, and its isScrap value picks the request the heart sends. onResume re-reads the scrap
 * state from the server into iCardItem and the heart icon. Every request subscription goes into
 * one CompositeDisposable that onDestroy clears. loadIntent must run before setupWebView.
 */
package com.fendatec.app.ui.webView

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.fendatec.app.R
import com.fendatec.app.api.ApiServiceFactory
import com.fendatec.app.base.CardDurationActivity
import com.fendatec.app.cart.repository.ScrapRepository
import com.fendatec.app.chat.ChatEventBus
import com.fendatec.app.chat.HeartIconHelper
import com.fendatec.app.chat.ShareHelper
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem
import com.fendatec.app.dialog.LikeDialog
import com.fendatec.app.scheduler.SchedulerProviderImpl
import com.fendatec.app.util.ActivityNavigator
import com.fendatec.app.util.AppWebViewClient
import com.fendatec.app.util.KcpPayWebHandler
import com.fendatec.app.util.Logger
import com.fendatec.app.util.UrlFactory
import com.fendatec.app.util.WebViewConfigurer
import io.reactivex.disposables.CompositeDisposable

class DisplayWebViewActivity : CardDurationActivity() {

    private lateinit var webViewClient: AppWebViewClient
    /**
     * Replaced by a copy whenever the scrap state changes, so later heart clicks read the latest
     * isScrap.
     */
    private lateinit var iCardItem: ICardItem

    private val scrapUseCase = ScrapRepository(ApiServiceFactory.instance.createMainApi(), SchedulerProviderImpl())
    /**
     * Holds every scrap subscription started here so onDestroy can cancel any still pending.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_display_card)

        bindClickListeners()
        // Must precede setupWebView, which reads iCardItem.icardNo for the URL; the lateinit field
        // would throw if it were read before this assignment.
        loadIntent()
        setupWebView()
    }

    private fun loadIntent() {
        // Throws if the extra is missing; start is what stores it under this key.
        iCardItem = intent.getParcelableExtra<ICardItem>("icard_item")!!
        Logger.debug("iCardItem : $iCardItem")

        recordCardView(iCardItem.icardNo)

        // An empty title leaves the title view's layout text unchanged.
        if (iCardItem.icardTitle.isNotEmpty()) {
            findViewById<TextView>(R.id.tvTopBarCardTitle)!!.text = iCardItem.icardTitle
        }
    }

    private fun setupWebView() {
        // Handler() binds to the calling thread's Looper, which here is the main thread because
        // onCreate runs there.
        val handler = KcpPayWebHandler(findViewById<WebView>(R.id.webViewDisplay)!!, this, Handler())
        handler.addJavascriptInterfaces()

        webViewClient = AppWebViewClient()
        webViewClient.setup(this, findViewById<WebView>(R.id.webViewDisplay)!!, handler)
        findViewById<WebView>(R.id.webViewDisplay)!!.webViewClient = webViewClient
        findViewById<WebView>(R.id.webViewDisplay)!!.webChromeClient = ProgressChromeClient()

        WebViewConfigurer.INSTANCE.configure(findViewById<WebView>(R.id.webViewDisplay)!!)

        with(findViewById<WebView>(R.id.webViewDisplay)!!) {
            settings.apply {
                // Pinch zoom is enabled, but the on-screen zoom buttons are hidden.
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
            }

            val url = UrlFactory.cardUrl(iCardItem.icardNo)
            loadUrl(url)

            Logger.debug("display web view : $url")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and again on each return to the foreground, so the heart is re-read
        // from the server every time.
        loadScrapState()
    }

    private fun loadScrapState() {
        val d = scrapUseCase.getScrapInfo(iCardItem.icardNo)
            .subscribe({ response ->
                if (response.result) {
                    val scrapItem = response.data!!
                    iCardItem = iCardItem.copy(isScrap = scrapItem.isScrap)
                    HeartIconHelper.INSTANCE.setHeartIcon(findViewById<ImageView>(R.id.ivTopBarCardHeart)!!, scrapItem.isScrap)
                }
            }, { e ->
                Logger.debug("getScrapInfo failed : $e")
            })
        disposables.add(d)
    }

    private fun bindClickListeners() {
        findViewById<RelativeLayout>(R.id.btnTopBarCardBack)!!.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout)
        }

        findViewById<RelativeLayout>(R.id.btnTopBarCardHeart)!!.setOnClickListener {
            // isScrap 0 sends a scrap request, and any other value sends an unscrap. For example,
            // 0 becomes 1 on success and 1 becomes 0.
            val d = if (iCardItem.isScrap == 0) {
                scrapUseCase.postCardScrap(iCardItem.icardNo)
                    .subscribe({
                        // The state, icon, event and dialog change only after the server succeeds.
                        // A failure goes to a handler that drops it, so the heart stays as it was.
                        iCardItem = iCardItem.copy(isScrap = 1)
                        HeartIconHelper.INSTANCE.setHeartIcon(findViewById<ImageView>(R.id.ivTopBarCardHeart)!!, 1)
                        ChatEventBus.INSTANCE.emitKnockCard(iCardItem.icardNo, 1)
                        LikeDialog(this).show()
                    }, AddScrapErrorHandler)
            } else {
                scrapUseCase.postCardUnScrap(iCardItem.icardNo)
                    .subscribe({
                        iCardItem = iCardItem.copy(isScrap = 0)
                        HeartIconHelper.INSTANCE.setHeartIcon(findViewById<ImageView>(R.id.ivTopBarCardHeart)!!, 0)
                        ChatEventBus.INSTANCE.emitKnockCard(iCardItem.icardNo, 0)
                    }, RemoveScrapErrorHandler)
            }
            disposables.add(d)
        }

        findViewById<RelativeLayout>(R.id.btnTopBarCardShare)!!.setOnClickListener {
            ShareHelper.INSTANCE.shareText(this, iCardItem.icardNo, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending scrap requests so their callbacks never reach this finished activity's
        // views.
        disposables.clear()
    }

    override fun onBackPressed() {
        // Back first walks the WebView's history and closes the screen only when no earlier page
        // is left.
        if (findViewById<WebView>(R.id.webViewDisplay)!!.canGoBack()) {
            try {
                findViewById<WebView>(R.id.webViewDisplay)!!.goBack()
            } catch (e: Exception) {
                // ignore
            }
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout)
        }
    }

    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // For example, progress 40 shows the bar at 40, and progress 100 hides it.
            if (newProgress < 100) {
                findViewById<ProgressBar>(R.id.progressTopBar)!!.setProgress(newProgress)
                findViewById<ProgressBar>(R.id.progressTopBar)!!.visibility = View.VISIBLE
            } else {
                findViewById<ProgressBar>(R.id.progressTopBar)!!.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Opens this screen for the given card.
         */
        fun start(activity: Activity, iCardItem: ICardItem) {
            val intent = Intent(activity, DisplayWebViewActivity::class.java)
            intent.putExtra("icard_item", iCardItem)
            ActivityNavigator.startSlideLeft(activity, intent)
        }
    }
}
