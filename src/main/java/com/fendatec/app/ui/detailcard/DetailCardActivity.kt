/*
 * Shows one card in a screen-sized web view inside a nested scroll view, with a staggered grid of
 * related cards below it and a top bar for scrapping, sharing and knocking. onCreate reads the
 * card from the intent, pushes its number onto CardStack and wires views, web view and download
 * handling in that order, because each setup step reads iCardItem. The first time the page reaches
 * 100% progress, the related cards are fetched once. Each resume refreshes the scrap state, and
 * that refresh fills the ent fields used by knockCard. File chooser callbacks are parked in fields
 * until onActivityResult answers them.
 */
package com.fendatec.app.ui.detailcard

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.fendatec.app.R
import com.fendatec.app.api.ApiServiceFactory
import com.fendatec.app.base.CardDurationActivity
import com.fendatec.app.chat.ChatEventBus
import com.fendatec.app.chat.HeartIconHelper
import com.fendatec.app.chat.KnockLauncher
import com.fendatec.app.chat.ShareHelper
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem
import com.fendatec.app.customView.CustomWebView
import com.fendatec.app.dialog.LikeDialog
import com.fendatec.app.cart.repository.ICardRepository
import com.fendatec.app.cart.repository.ScrapRepository
import com.fendatec.app.scheduler.SchedulerProviderImpl
import com.fendatec.app.icard.adapter.ICardAdapter
import com.fendatec.app.f.a.a.decoration.StaggeredSpacingDecoration
import com.fendatec.app.util.ActivityNavigator
import com.fendatec.app.util.AppWebViewClient
import com.fendatec.app.util.CardStack
import com.fendatec.app.util.DeviceUtils
import com.fendatec.app.util.KcpPayWebHandler
import com.fendatec.app.util.Logger
import com.fendatec.app.util.UrlFactory
import com.fendatec.app.util.WebViewConfigurer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class DetailCardActivity : CardDurationActivity() {

    @BindView(R.id.tvTopBarCardTitle) lateinit var tvTopBarCardTitle: TextView
    @BindView(R.id.btn_web_talk) lateinit var btnWebTalk: TextView
    @BindView(R.id.btn_web_top) lateinit var btnWebTop: ImageView
    @BindView(R.id.ivTopBarCardHeart) lateinit var ivTopBarCardHeart: ImageView
    @BindView(R.id.ivTopBarCardCardDot) lateinit var ivTopBarCardCardDot: ImageView
    @BindView(R.id.btn_more) lateinit var btnMore: LinearLayout
    @BindView(R.id.detail_scrollView) lateinit var scrollView: NestedScrollView
    @BindView(R.id.scrollview_detail_card) lateinit var scrollviewDetailCard: RelativeLayout
    @BindView(R.id.web_bottom_side_layout) lateinit var webBottomSideLayout: LinearLayout
    @BindView(R.id.content_recycle_card_list) lateinit var contentRecycleCardList: RecyclerView
    @BindView(R.id.detail_card_list_layout) lateinit var detailCardListLayout: RelativeLayout
    @BindView(R.id.progress_web_layout) lateinit var progressLayout: ProgressBar
    @BindView(R.id.web_view) lateinit var mWebView: CustomWebView

    /**
     * Replaced by copy() whenever the scrap state changes, so code that reads it later sees the
     * current isScrap value.
     */
    lateinit var iCardItem: ICardItem
    private lateinit var adapter: ICardAdapter
    /**
     * Single-Uri chooser callback used below Lollipop; it stays null unless something outside this
     * class sets it.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending chooser callback from onShowFileChooser. It must be answered exactly once, with a
     * value or null, before WebView will open another chooser.
     */
    private var uploadMessageLollipop: ValueCallback<Array<Uri>>? = null
    /**
     * A "file:" URI string of the camera target file; getResultUri falls back to it when the
     * result intent has no data string.
     */
    private var photoPath: String? = null
    /**
     * The web view height computed in setupViews, so the page fills the space under the top bar
     * and the related cards start below one screen.
     */
    private var webViewHeight: Int = 0
    /**
     * Request code for the storage permission asked by the download listener; it is distinct from
     * the code 1 used for the file chooser.
     */
    private val requestCode = 427

    private val compositeDisposable = CompositeDisposable()
    private val cardPresenter: ICardRepository = ICardRepository(ApiServiceFactory.instance.createMainApi(), SchedulerProviderImpl())
    private val scrapPresenter: ScrapRepository = ScrapRepository(ApiServiceFactory.instance.createMainApi(), SchedulerProviderImpl())
    /**
     * Gates loadSubCards so that reloads or in-page navigations that reach 100% do not fetch or
     * decorate the grid again.
     */
    private var isFirstLoad: Boolean = true

    /**
     * Empty until loadScrapState succeeds, so a knock before that sends empty strings.
     */
    private var entCode: String = ""
    private var entType: String = ""
    private var entName: String = ""

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The prefix carries the time to the second; createTempFile adds a unique suffix, so two
        // calls in the same second still get different files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    private fun setupDownloadListener() {
        // Handles every download the page starts. Without the storage permission it only asks for
        // it; the user must start the download again after granting.
        mWebView.setDownloadListener(DownloadListener { url, _, contentDisposition, mimetype, _ ->
            if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                showToast("첨부파일 다운로드를 위해\n동의가 필요합니다.")
                ActivityCompat.requestPermissions(this@DetailCardActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
            } else {
                val request = DownloadManager.Request(Uri.parse(url))
                request.setDescription("Download file...")
                // The same guessed name is used for the notification title and the file in the
                // public Downloads folder.
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype))
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype))
                val dm = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                dm.enqueue(request)
                showToast("Downloading File")
            }
        })
    }

    private fun loadScrapState() {
        // Runs on every onPostResume, so a scrap change made on another screen shows up when the
        // user returns here; errors are ignored and leave the current state.
        val disposable = scrapPresenter.getScrapInfo(iCardItem.icardNo)
                .subscribe({ item ->
                    if (item.result) {
                        val data = item.data!!
                        iCardItem = iCardItem.copy(isScrap = data.isScrap)
                        HeartIconHelper.INSTANCE.setHeartIcon(ivTopBarCardHeart, data.isScrap)
                        entCode = data.entCode ?: ""
                        entType = data.entType ?: ""
                        entName = data.entName ?: ""
                        // The server-provided margin is added to a 10dp base, for example
                        // navigationBtnMargin 20 gives a 30dp bottom margin for the floating
                        // buttons.
                        val navigationBtnMargin = data.navigationBtnMargin.toFloat()
                        val param = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        param.setMargins(0, 0, DeviceUtils.dpToPx(baseContext, 10f).toInt(), DeviceUtils.dpToPx(baseContext, 10f + navigationBtnMargin).toInt())
                        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        webBottomSideLayout.layoutParams = param
                        // The talk button appears only after scrap info succeeds, which is also
                        // when the ent fields that knockCard sends are filled.
                        btnWebTalk.visibility = View.VISIBLE
                    }
                }, { })
        compositeDisposable.add(disposable)
    }

    private fun setupViews() {
        tvTopBarCardTitle.text = iCardItem.icardTitle
        detailCardListLayout.visibility = View.GONE
        btnMore.visibility = View.GONE
        val displayMetrics = DisplayMetrics()
        // Real metrics include the system bars, which is why the status and navigation bar heights
        // are subtracted below.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        var statusBarHeight = 0
        var resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) statusBarHeight = resources.getDimensionPixelSize(resourceId)
        var navigationBarHeight = 0
        resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        // The navigation bar height is subtracted only when the system resource reports that the
        // bar is shown.
        if (resources.getBoolean(resourceId)) {
            resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) navigationBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        // For example, a 2400px screen with a 63px status bar, a 126px navigation bar and a 150px
        // top bar gives a 2061px web view.
        webViewHeight = height - statusBarHeight - navigationBarHeight - resources.getDimension(R.dimen.content_top_bar_height).toInt()
        val param = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, webViewHeight)
        mWebView.layoutParams = param
        // Hands this activity to the web view, which may call back into the public methods such as
        // showWebTop and hideWebTop.
        mWebView.setDetailCard(this)
        // Forwards each outer scroll offset to the web view so it can decide how it shares touch
        // scrolling with the NestedScrollView.
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            val y = scrollView.scrollY
            mWebView.setDisallowLevel(y)
        }
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        contentRecycleCardList.layoutManager = layoutManager
        // Nested scrolling is off so that the grid scrolls with the outer NestedScrollView instead
        // of on its own.
        contentRecycleCardList.isNestedScrollingEnabled = false
        contentRecycleCardList.itemAnimator = null

        adapter = ICardAdapter()
        adapter.selectedPosition = 1
        contentRecycleCardList.adapter = adapter
    }

    private fun setupWebView() {
        val handler = Handler()
        // The payment JavaScript interfaces are added before any URL loads, so the first page can
        // already call them.
        val kcpPayWebHandler = KcpPayWebHandler(mWebView, this, handler)
        kcpPayWebHandler.addJavascriptInterfaces()

        val webViewClient = AppWebViewClient()
        webViewClient.setup(this, mWebView, kcpPayWebHandler)

        val webChromeClient = DetailWebChromeClient()

        mWebView.webViewClient = webViewClient
        mWebView.webChromeClient = webChromeClient
        WebViewConfigurer.INSTANCE.configure(mWebView)
        val settings = mWebView.settings
        // These two file-URL flags are set after WebViewConfigurer runs, so they override whatever
        // it set.
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)
        // A value of 0, the default when the extra is missing, selects the plain view URL; any
        // other value goes into the logging URL.
        val icardLog = intent.getIntExtra("icard_log", 0)
        val url = if (icardLog != 0) UrlFactory.cardViewLogUrl(iCardItem.icardNo, DeviceUtils.getDeviceId(), icardLog)
        else UrlFactory.cardViewUrl(iCardItem.icardNo, DeviceUtils.getDeviceId())
        mWebView.loadUrl(url)
        Logger.debug("web view : $url")
    }

    private fun loadSubCards() {
        // Sends the joined stack of open card numbers, the current card included since onCreate
        // pushed it, so the server knows which cards are already in view.
        val cardStack = CardStack.INSTANCE.join()
        Logger.debug("loadSubCard cardStack : $cardStack")
        val disposable = cardPresenter.getSubCardList(iCardItem.icardNo, cardStack)
                .subscribe({ commonData ->
                    if (commonData.result) {
                        // An empty list hides the section, as a failed request does; a result of
                        // false leaves the visibility that setupViews set.
                        if (commonData.data!!.isEmpty()) {
                            detailCardListLayout.visibility = View.GONE
                        } else {
                            val data = ArrayList(commonData.data!!)
                            showSubCards(data)
                        }
                    }
                }, { detailCardListLayout.visibility = View.GONE })
        compositeDisposable.add(disposable)
    }

    private fun showSubCards(data: ArrayList<ICardItem>) {
        detailCardListLayout.visibility = View.VISIBLE

        // Up to four cards are shown in full. With five or more, only indices 0 to 3 are shown,
        // for example 4 of 7, and the More button opens the full list.
        if (data.size < 5) {
            // The decoration is added on each call; calls happen at most once per activity because
            // of isFirstLoad.
            contentRecycleCardList.addItemDecoration(StaggeredSpacingDecoration(this, true))
            adapter.setItems(data)
        } else {
            contentRecycleCardList.addItemDecoration(StaggeredSpacingDecoration(this, false))
            val arrayDatas = ArrayList<ICardItem>()
            for (index in 0..3) arrayDatas.add(data[index])
            adapter.setItems(arrayDatas)
        }

        if (data.size > 4) btnMore.visibility = View.VISIBLE
    }

    private fun getResultUri(data: Intent?): Uri? {
        val result: String?
        if (data == null || TextUtils.isEmpty(data.dataString)) {
            result = photoPath
            return if (result == null) null else Uri.parse(result)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) result = data.dataString
            else result = data.dataString
            return if (result == null) null else Uri.parse(result)
        }
    }

    fun hideWebTop() { btnWebTop.visibility = View.GONE }

    /**
     * Uses the ent values from the last successful scrap info load.
     */
    fun knockCard() { KnockLauncher.INSTANCE.knockCard(this, iCardItem.icardNo, entName, entCode, entType) }

    fun scrollToTop() { scrollView.scrollTo(0, 0) }

    fun showWebTop() { btnWebTop.visibility = View.VISIBLE }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 1 is the chooser started by openImageChooser. Any other code, or a cancel, answers
        // the pending callbacks with null so WebView is not left waiting.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (uploadMessageLollipop == null) {
                        super.onActivityResult(requestCode, resultCode, data)
                        return
                    }
                    val result = getResultUri(data)
                    // The callback is answered and cleared only when a URI was resolved.
                    if (result != null) {
                        uploadMessageLollipop?.onReceiveValue(arrayOf(result))
                        uploadMessageLollipop = null
                    }
                } else {
                    if (uploadMessage == null) {
                        super.onActivityResult(requestCode, resultCode, data)
                        return
                    }
                    val result = getResultUri(data)
                    uploadMessage?.onReceiveValue(result)
                    uploadMessage = null
                }
            } else {
                if (null != uploadMessageLollipop) {
                    uploadMessageLollipop?.onReceiveValue(null)
                    uploadMessageLollipop = null
                }
                if (null != uploadMessage) {
                    uploadMessage?.onReceiveValue(null)
                    uploadMessage = null
                }
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            if (null != uploadMessageLollipop) {
                uploadMessageLollipop?.onReceiveValue(null)
                uploadMessageLollipop = null
            }
            if (null != uploadMessage) {
                uploadMessage?.onReceiveValue(null)
                uploadMessage = null
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @OnClick(R.id.btnTopBarCardBack)
    fun onBack() {
        finish()
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout)
    }

    override fun onBackPressed() {
        // Back first walks the web view history; the activity closes only when there is no page to
        // go back to.
        if (mWebView.canGoBack()) {
            try {
                mWebView.goBack()
            } catch (e: Exception) {
            }
            return
        }
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout)
    }

    @OnClick(R.id.btn_more)
    fun onBtnMore() { DetailMoreCardActivity.start(this@DetailCardActivity, iCardItem) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_card)
        ButterKnife.bind(this)
        // The card extra is required and is put by start(); without it this line throws before any
        // view setup.
        iCardItem = intent.getParcelableExtra<ICardItem>("icard_item")!!
        recordCardView(iCardItem.icardNo)
        // Each push here is matched by the pop in onDestroy, so the stack follows the open detail
        // screens.
        CardStack.INSTANCE.push(iCardItem.icardNo)
        Logger.debug(("iCardItem : $iCardItem"))
        setupViews()
        setupWebView()
        setupDownloadListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops pending network callbacks from touching views after the activity is
        // destroyed.
        compositeDisposable.dispose()
        CardStack.INSTANCE.pop()
    }

    @OnClick(R.id.btn_web_talk)
    fun onKnockLayout() { knockCard() }

    @OnClick(R.id.btnTopBarCardHeart)
    fun onLikeLayout() {
        // isScrap 0 means not scrapped, so the tap scraps; any other value unscraps. Failures are
        // ignored and keep the old state.
        val disposable = if (iCardItem.isScrap == 0) {
            scrapPresenter.postCardScrap(iCardItem.icardNo)
                    .subscribe(Action {
                        iCardItem = iCardItem.copy(isScrap = 1)
                        HeartIconHelper.INSTANCE.setHeartIcon(ivTopBarCardHeart, iCardItem.isScrap)
                        // Notifies other screens of the new scrap state for this card number.
                        ChatEventBus.INSTANCE.emitKnockCard(iCardItem.icardNo, 1)
                        // The like dialog is shown only when scrapping, not when unscrapping.
                        LikeDialog(this@DetailCardActivity).show()
                    }, Consumer<Throwable> { })
        } else {
            scrapPresenter.postCardUnScrap(iCardItem.icardNo)
                    .subscribe(Action {
                        iCardItem = iCardItem.copy(isScrap = 0)
                        HeartIconHelper.INSTANCE.setHeartIcon(ivTopBarCardHeart, iCardItem.isScrap)
                        ChatEventBus.INSTANCE.emitKnockCard(iCardItem.icardNo, 0)
                    }, Consumer<Throwable> { })
        }
        compositeDisposable.add(disposable)
    }

    override fun onPostResume() {
        super.onPostResume()
        loadScrapState()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The parameter shadows the field, so this.requestCode is needed to compare against 427;
        // the result is only logged.
        if (requestCode == this.requestCode) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Logger.debug("권한 요청 거부")
            } else {
                Logger.debug("권한 요청 허가")
            }
        }
    }

    @OnClick(R.id.btnTopBarCardShare)
    fun onShareLayout() { ShareHelper.INSTANCE.shareText(this, iCardItem.icardNo, null) }

    @OnClick(R.id.btn_web_top)
    fun onWebTop() {
        // Both scroll positions are reset because the page can be scrolled inside the web view as
        // well as in the outer view.
        scrollView.scrollTo(0, 0)
        mWebView.scrollTo(0, 0)
    }

    private inner class DetailWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // The bar tracks progress below 100 and hides at 100; reaching 100 for the first time
            // is what starts the related card request.
            if (newProgress < 100) {
                progressLayout.progress = newProgress
                progressLayout.visibility = View.VISIBLE
            } else {
                progressLayout.visibility = View.GONE
                if (isFirstLoad) {
                    isFirstLoad = false
                    loadSubCards()
                }
            }
        }

        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            // A chooser still pending is answered with null before the new callback replaces it,
            // since WebView expects every callback to be answered.
            if (null != uploadMessageLollipop) uploadMessageLollipop!!.onReceiveValue(null)
            uploadMessageLollipop = filePathCallback
            openImageChooser()
            // Returning true tells WebView that this client handles the request and will call the
            // callback.
            return true
        }

        private fun openImageChooser() {
            val intent: Intent
            intent = Intent("android.media.action.IMAGE_CAPTURE")
            if (intent.resolveActivity(packageManager) != null) {
                // Create the File where the photo should go
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                    intent.putExtra("PhotoPath", photoPath)
                } catch (ex: IOException) {
                }

                if (photoFile != null) {
                    photoPath = "file:" + photoFile.path
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
                    // Only the gallery is offered, so the empty file is not kept
                    photoFile.delete()
                }
            }
            // The chooser wraps a pick of images, and onActivityResult reads its result under
            // request code 1.
            val imageIntent = Intent(Intent.ACTION_PICK)
            imageIntent.type = "vnd.android.cursor.dir/image"
            val intentArray = arrayOfNulls<Intent>(0)
            val pickupIntent = Intent(Intent.ACTION_CHOOSER)
            pickupIntent.putExtra(Intent.EXTRA_INTENT, imageIntent)
            pickupIntent.putExtra(Intent.EXTRA_TITLE, "사진 등록하기")
            pickupIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
            startActivityForResult(pickupIntent, 1)
        }
    }

    companion object {
        /**
         * Puts the two extras that onCreate and setupWebView read and opens the screen with the
         * slide-left transition.
         */
        fun start(activity: Activity?, iCardItem: ICardItem, icardLog: Int) {
            val intent = Intent(activity, DetailCardActivity::class.java)
            intent.putExtra("icard_item", iCardItem)
            intent.putExtra("icard_log", icardLog)
            ActivityNavigator.startSlideLeft(activity, intent)
        }
    }
}
