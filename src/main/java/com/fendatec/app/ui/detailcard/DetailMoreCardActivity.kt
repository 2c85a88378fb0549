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
import com.fendatec.app.rx.plusAssign
import com.fendatec.app.util.ActivityNavigator
import com.fendatec.app.util.CardStack
import com.fendatec.app.util.Logger
import com.fendatec.app.util.UrlCodec
import e.b.m
import e.b.u.b_2
import e.b.w.a_2
import e.b.w.d_2
import kotlinx.android.synthetic.main.activity_detail_more_card.*
import java.util.concurrent.TimeUnit

/**
 * Shows cards related to one card: a preset view when the card is an IcardKind.SET, otherwise a
 * "view more" list of similar cards.
 */
class DetailMoreCardActivity : CardDurationActivity() {

    private val disposables = b_2()
    
    private lateinit var iCardItem: ICardItem
    private lateinit var adapter: ICardAdapter
    private val cardViewInteractor = ICardRepository(ApiServiceFactory.createMainApi(), SchedulerProviderImpl())
    private val scrapInteractor = ScrapRepository(ApiServiceFactory.createMainApi(), SchedulerProviderImpl())
    /**
     * Default only; readIntentData sets the real value before setupAdapter and setupTopBarUI read
     * it.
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
                putExtra("icard_item", iCardItem)
            }
            ActivityNavigator.startSlideLeft(activity, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_more_card)
        
        // Must run first: it assigns iCardItem and viewType, which every later setup step reads.
        // subscribeEvents also needs the adapter, so it follows setupAdapter.
        readIntentData()
        setupClickListeners()
        setupAdapter()
        subscribeEvents()
        setupTopBarUI()
    }

    private fun readIntentData() {
        if (intent != null) {
            // Throws if the extra is absent; start() always supplies it under this key.
            iCardItem = intent.getParcelableExtra("icard_item")!!
            Logger.debug("iCardItem : $iCardItem")
            
            if (iCardItem.icardType2 == IcardKind.SET) {
                viewType = ViewType.PRESET_CARD_TYPE
                setCardInfo(iCardItem.icardNo, true)
                // Only set cards are pushed; loadMoreCards sends the joined CardStack with its
                // request.
                CardStack.push(iCardItem.icardNo)
            } else {
                viewType = ViewType.MORE_TYPE
                setCardInfo(iCardItem.icardNo, false)
            }
        } else {
            finishLogin()
            finish()
        }
    }

    private fun setupClickListeners() {
        // Heart button click
        btnTopBarBackHeart.setOnClickListener {
            // Only 0 counts as not scrapped; any other value sends an unscrap.
            val disposable = if (iCardItem.isScrap == 0) {
                scrapInteractor.postCardScrap(iCardItem.icardNo)
                    .a(a_2 { 
                        // The local copy and the icon change only after the server call succeeds.
                        // Errors are ignored, so the heart keeps its old state.
                        iCardItem = iCardItem.copy(isScrap = 1)
                        HeartIconHelper.setHeartIcon(ivTopBarBackHeart, 1)
                        LikeDialog(this).show()
                    }, d_2<Throwable> { })
            } else {
                scrapInteractor.postCardUnScrap(iCardItem.icardNo)
                    .a(a_2 { 
                        iCardItem = iCardItem.copy(isScrap = 0)
                        HeartIconHelper.setHeartIcon(ivTopBarBackHeart, 0)
                    }, d_2<Throwable> { })
            }
            disposables.c(disposable)
        }

        // Back button click
        btnTopBarBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupAdapter() {
        adapter = ICardAdapter()
        
        if (viewType == ViewType.PRESET_CARD_TYPE) {
            // In preset mode a tag click reloads the preset list for that tag. In more mode there
            // is no tag listener, and position 2 is preselected instead.
            adapter.setOnTagClickListener { tag ->
                loadPresetView(tag)
            }
        } else {
            adapter.setSelectedPosition(2)
        }
        
        rvActivityDetailMoreCard.adapter = adapter
    }

    private fun setupTopBarUI() {
        if (viewType == ViewType.MORE_TYPE) {
            tvTopBarBackTitle.text = resources.getString(R.string.detail_more_card_frag_view_more)
            loadMoreCards()
        } else {
            val title = iCardItem.icardTitle
            if (!TextUtils.isEmpty(title)) {
                tvTopBarBackTitle.text = title
            }
            // The heart is shown only in preset mode; onResume refreshes its state there.
            btnTopBarBackHeart.visibility = View.VISIBLE
            // A null tag loads the full preset, so the list is set rather than replaced.
            loadPresetView(null)
        }
    }

    private fun loadMoreCards() {
        // The stack of set numbers opened so far is sent together with the card number.
        val cardStack = CardStack.join()
        Logger.debug("icardNo : " + iCardItem.icardNo + " , cardStack : " + cardStack)
        
        val disposable = cardViewInteractor.getCardSimilar(iCardItem.icardNo, cardStack)
            .b(d_2 { showProgress() })
            .a(a_2 { hideProgress() })
            .a(d_2<CommonData<List<ICardItem>>> { (success, message, cards) ->
                if (success) {
                    // Items change only on success. On failure the message is URL-decoded before
                    // it is shown.
                    adapter.setItems(cards)
                    
                    // Update the list's visible range after a one-second delay
                    val timerDisposable = m.c(1000, TimeUnit.MILLISECONDS)
                        .a(e.b.t.c.a_2.a())
                        .b(d_2 { 
                            rvActivityDetailMoreCard.updateVisibleRange()
                        })
                    disposables.c(timerDisposable)
                } else {
                    showToast(UrlCodec.decode(message))
                }
            }, SubCardErrorLogger)
        
        disposables.c(disposable)
    }

    private fun loadPresetView(presetCardTagId: String?) {
        Logger.debug("loadPresetView tag : $presetCardTagId")
        
        val disposable = cardViewInteractor.getCardPreset(iCardItem.icardNo, presetCardTagId)
            .b(d_2 { showProgress() })
            .a(a_2 { hideProgress() })
            .a(d_2<CommonData<List<ICardItem>>> { (success, message, cards) ->
                if (success) {
                    // A null or empty tag is the initial full load; a tag means a filtered reload.
                    if (presetCardTagId.isNullOrEmpty()) {
                        adapter.setItems(cards)
                    } else {
                        adapter.replaceItems(cards)
                    }
                    
                    // Update the list's visible range after a one-second delay
                    val timerDisposable = m.c(1000, TimeUnit.MILLISECONDS)
                        .a(e.b.t.c.a_2.a())
                        .b(d_2 { 
                            rvActivityDetailMoreCard!!.updateVisibleRange()
                        })
                    disposables.c(timerDisposable)
                } else {
                    showToast(UrlCodec.decode(message))
                }
            }, PresetViewErrorLogger)
        
        disposables.c(disposable)
    }

    /**
     * Only a successful result updates state. iCardItem is replaced with the server's isScrap, so
     * the next heart click picks scrap or unscrap correctly.
     */
    private fun refreshScrapState() {
        val disposable = scrapInteractor.getScrapInfo(iCardItem.icardNo)
            .d(d_2<CommonData<ScrapItem>> { result ->
                if (result.result) {
                    val scrapItem = result.data
                    iCardItem = iCardItem.copy(isScrap = scrapItem.isScrap)
                    HeartIconHelper.setHeartIcon(ivTopBarBackHeart, scrapItem.isScrap)
                }
            })
        
        disposables.c(disposable)
    }

    private fun subscribeEvents() {
        // Scrap counts arrive as (card number, count) pairs and update matching adapter items.
        val disposable = RxEventBusHelper.iCardScrapStream()
            .a(e.b.t.c.a_2.a())
            .a(
                d_2<Pair<String, Int>> { (iCardNo, count) ->
                    adapter.updateScrapCount(iCardNo, count)
                },
                EventBusErrorLogger
            )
        plusAssign(disposables, disposable)
    }

    private fun showProgress() {
        llContentProgress.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        llContentProgress.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.c()
    }

    override fun onResume() {
        super.onResume()
        // Paired with pauseVisibleItems in onPause.
        rvActivityDetailMoreCard!!.playVisibleItems()
        
        if (viewType == ViewType.PRESET_CARD_TYPE) {
            // Scrap state may have changed while this screen was paused, so it is reloaded.
            refreshScrapState()
        }
    }

    override fun onPause() {
        super.onPause()
        rvActivityDetailMoreCard!!.pauseVisibleItems()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the exit animation applies to this closing activity.
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout)
    }
}
