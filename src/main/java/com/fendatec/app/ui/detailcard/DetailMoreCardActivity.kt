/*
 * Shows a scrollable list of cards related to one card, picked from the launching intent, in one
 * of two modes. A set card opens the preset view, with a heart button and tag filtering, and its
 * number is pushed onto CardStack; any other card opens the more view, which asks for similar
 * cards using the joined CardStack. onCreate must read the intent first, because every later step
 * branches on viewType and uses iCardItem. Each RxJava subscription (network calls, delayed range
 * updates, the scrap event stream) goes into one CompositeDisposable, which is disposed in
 * onDestroy.
 */
package com.fendatec.app.ui.detailcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.fendatec.app.R
import com.fendatec.app.api.ApiServiceFactory
import com.fendatec.app.base.CardDurationActivity
import com.fendatec.app.cart.repository.ICardRepository
import com.fendatec.app.cart.repository.ScrapRepository
import com.fendatec.app.scheduler.SchedulerProviderImpl
import com.fendatec.app.icard.adapter.ICardAdapter
import com.fendatec.app.chat.HeartIconHelper
import com.fendatec.app.chat.RxEventBusHelper
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem
import com.fendatec.app.dialog.LikeDialog
import com.fendatec.app.icard.IcardKind
import com.fendatec.app.model.data.scrap.ScrapItem
import com.fendatec.app.util.ActivityNavigator
import com.fendatec.app.util.CardStack
import com.fendatec.app.util.Logger
import com.fendatec.app.util.UrlCodec
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_detail_more_card.*
import kotlinx.android.synthetic.main.content_top_bar_back.*
import java.util.concurrent.TimeUnit

class DetailMoreCardActivity : CardDurationActivity() {

    /**
     * Holds every subscription this screen starts, so that they are all cancelled together when
     * the activity is destroyed.
     */
    private val disposables = CompositeDisposable()
    
    /**
     * Replaced with a copy, never changed in place, whenever the scrap state changes, so the heart
     * click always reads the latest isScrap.
     */
    private lateinit var iCardItem: ICardItem
    private lateinit var adapter: ICardAdapter
    private val cardViewInteractor = ICardRepository(ApiServiceFactory.instance.createMainApi(), SchedulerProviderImpl())
    private val scrapInteractor = ScrapRepository(ApiServiceFactory.instance.createMainApi(), SchedulerProviderImpl())
    /**
     * Holds the default until readIntentData sets it from the card's type.
     */
    private var viewType = ViewType.MORE_TYPE

    private enum class ViewType {
        MORE_TYPE, PRESET_CARD_TYPE
    }

    companion object {
        /**
         * Convenience method to start DetailMoreCardActivity
         *
         * @param activity Source activity
         * @param iCardItem Card item to display
         */
        fun start(activity: Activity, iCardItem: ICardItem) {
            val intent = Intent(activity, DetailMoreCardActivity::class.java).apply {
                // The key must match the one readIntentData reads.
                putExtra("icard_item", iCardItem)
            }
            ActivityNavigator.startSlideLeft(activity, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_more_card)
        
        readIntentData()
        setupClickListeners()
        setupAdapter()
        subscribeEvents()
        setupTopBarUI()
    }

    /**
     * Picks the mode from icardType2: SET gives the preset view with the heart shown later, and
     * anything else gives the more view.
     */
    private fun readIntentData() {
        if (intent != null) {
            iCardItem = intent.getParcelableExtra("icard_item")!!
            Logger.debug("iCardItem : $iCardItem")
            
            if (iCardItem.icardType2 == IcardKind.SET) {
                viewType = ViewType.PRESET_CARD_TYPE
                setCardInfo(iCardItem.icardNo, true)
                CardStack.INSTANCE.push(iCardItem.icardNo)
            } else {
                viewType = ViewType.MORE_TYPE
                setCardInfo(iCardItem.icardNo, false)
            }
        } else {
            // With no intent, the screen closes right away.
            finishLogin()
            finish()
        }
    }

    private fun setupClickListeners() {
        // Heart button click
        btnTopBarBackHeart.setOnClickListener {
            // Only 0 counts as not scrapped: with isScrap 0 the click scraps the card, and with 1
            // or any other value it unscraps it. Errors are ignored, so the icon and the local
            // state change only after the server call succeeds.
            val disposable = if (iCardItem.isScrap == 0) {
                scrapInteractor.postCardScrap(iCardItem.icardNo)
                    .subscribe(Action { 
                        iCardItem = iCardItem.copy(isScrap = 1)
                        HeartIconHelper.INSTANCE.setHeartIcon(ivTopBarBackHeart, 1)
                        // The dialog appears only when a scrap is added, not when one is removed.
                        LikeDialog(this).show()
                    }, Consumer<Throwable> { })
            } else {
                scrapInteractor.postCardUnScrap(iCardItem.icardNo)
                    .subscribe(Action { 
                        iCardItem = iCardItem.copy(isScrap = 0)
                        HeartIconHelper.INSTANCE.setHeartIcon(ivTopBarBackHeart, 0)
                    }, Consumer<Throwable> { })
            }
            disposables.add(disposable)
        }

        // Back button click
        btnTopBarBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Must run after readIntentData, since it branches on viewType, and before setupTopBarUI,
     * which fills this adapter.
     */
    private fun setupAdapter() {
        adapter = ICardAdapter()
        
        if (viewType == ViewType.PRESET_CARD_TYPE) {
            // A tag click reloads the preset list filtered by that tag, and the new cards replace
            // the current items.
            adapter.setOnTagClickListener { tag ->
                loadPresetView(tag)
            }
        } else {
            adapter.selectedPosition = 2
        }
        
        rvActivityDetailMoreCard.adapter = adapter
    }

    /**
     * Starts the first load for the current mode. In the preset view the title falls back to the
     * layout's text when the card title is empty.
     */
    private fun setupTopBarUI() {
        if (viewType == ViewType.MORE_TYPE) {
            tvTopBarBackTitle.text = resources.getString(R.string.detail_more_card_frag_view_more)
            loadMoreCards()
        } else {
            val title = iCardItem.icardTitle
            if (!TextUtils.isEmpty(title)) {
                tvTopBarBackTitle.text = title
            }
            btnTopBarBackHeart.visibility = View.VISIBLE
            loadPresetView(null)
        }
    }

    private fun loadMoreCards() {
        // The joined stack of card numbers is sent with the request, so any set cards pushed
        // earlier shape the similar results.
        val cardStack = CardStack.INSTANCE.join()
        Logger.debug("icardNo : " + iCardItem.icardNo + " , cardStack : " + cardStack)
        
        val disposable = cardViewInteractor.getCardSimilar(iCardItem.icardNo, cardStack)
            .doOnSubscribe(Consumer { showProgress() })
            .doFinally(Action { hideProgress() })
            .subscribe(Consumer<CommonData<List<ICardItem>>> { (success, message, cards) ->
                if (success) {
                    // A null card list from a successful reply shows as an empty list.
                    adapter.setItems(cards.orEmpty())
                    
                    // Update the list's visible range after a one-second delay
                    val timerDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { 
                            rvActivityDetailMoreCard.updateVisibleRange()
                        })
                    disposables.add(timerDisposable)
                } else {
                    // Failure messages arrive encoded and are decoded before being shown.
                    showToast(UrlCodec.INSTANCE.decode(message))
                }
            }, SubCardErrorLogger)
        
        disposables.add(disposable)
    }

    /**
     * A null or empty tag means the first, unfiltered load, which sets the items; any other tag
     * replaces them. doFinally hides the progress view on success, on error and on disposal alike.
     */
    private fun loadPresetView(presetCardTagId: String?) {
        Logger.debug("loadPresetView tag : $presetCardTagId")
        
        val disposable = cardViewInteractor.getCardPreset(iCardItem.icardNo, presetCardTagId)
            .doOnSubscribe(Consumer { showProgress() })
            .doFinally(Action { hideProgress() })
            .subscribe(Consumer<CommonData<List<ICardItem>>> { (success, message, cards) ->
                if (success) {
                    if (presetCardTagId.isNullOrEmpty()) {
                        adapter.setItems(cards.orEmpty())
                    } else {
                        adapter.replaceItems(cards.orEmpty())
                    }
                    
                    // Update the list's visible range after a one-second delay
                    val timerDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { 
                            rvActivityDetailMoreCard!!.updateVisibleRange()
                        })
                    disposables.add(timerDisposable)
                } else {
                    showToast(UrlCodec.INSTANCE.decode(message))
                }
            }, PresetViewErrorLogger)
        
        disposables.add(disposable)
    }

    /**
     * Runs on every resume in the preset view, so a scrap changed on another screen updates the
     * heart and isScrap here. A reply with result false leaves both unchanged.
     */
    private fun refreshScrapState() {
        val disposable = scrapInteractor.getScrapInfo(iCardItem.icardNo)
            .subscribe(Consumer<CommonData<ScrapItem>> { result ->
                if (result.result) {
                    val scrapItem = result.data!!
                    iCardItem = iCardItem.copy(isScrap = scrapItem.isScrap)
                    HeartIconHelper.INSTANCE.setHeartIcon(ivTopBarBackHeart, scrapItem.isScrap)
                }
            }, Consumer<Throwable> { })
        
        disposables.add(disposable)
    }

    private fun subscribeEvents() {
        // Each event carries a card number and its new scrap count, which the adapter applies to
        // the matching item.
        val disposable = RxEventBusHelper.iCardScrapStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<Pair<String, Int>> { (iCardNo, count) ->
                    adapter.updateScrapCount(iCardNo, count)
                },
                EventBusErrorLogger
            )
        disposables.add(disposable)
    }

    private fun showProgress() {
        llContentProgress.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        llContentProgress.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // After dispose, later additions to the CompositeDisposable are disposed at once, so a
        // late callback cannot start new work.
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Visible items start playing again on resume and pause in onPause.
        rvActivityDetailMoreCard!!.playVisibleItems()
        
        if (viewType == ViewType.PRESET_CARD_TYPE) {
            refreshScrapState()
        }
    }

    override fun onPause() {
        super.onPause()
        rvActivityDetailMoreCard!!.pauseVisibleItems()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so that the hold and slide-right exit animation replaces the default
        // one.
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout)
    }
}
