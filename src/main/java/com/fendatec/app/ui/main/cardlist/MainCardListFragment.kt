/*
 * Shows a scrolling list of cards from the card repository. The first page loads when the view is
 * created, and further pages are appended each time the user scrolls to the bottom. loadingMore
 * and lastPage gate paging so only one next-page request runs at a time, and none runs after an
 * empty or unsuccessful page. Every subscription goes into one CompositeDisposable, which is
 * cleared when the view is destroyed. The fragment also applies scrap events from the event bus to
 * the adapter, and pauses and resumes visible list items with its own pause and resume.
 */
package com.fendatec.app.ui.main.cardlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendatec.app.R
import com.fendatec.app.api.ApiServiceFactory
import com.fendatec.app.base.BaseFragment
import com.fendatec.app.icard.adapter.ICardAdapter
import com.fendatec.app.cart.repository.ICardRepository
import com.fendatec.app.scheduler.SchedulerProviderImpl
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem
import com.fendatec.app.chat.RxEventBusHelper
import com.fendatec.app.util.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.fragment_main_card_list.*
import java.util.concurrent.TimeUnit

class MainCardListFragment : BaseFragment() {

	private val adapter by lazy { ICardAdapter() }
	private val icardRepository: ICardRepository by lazy {
		ICardRepository(ApiServiceFactory.instance.createMainApi(), SchedulerProviderImpl())
	}

	private val disposables = CompositeDisposable()
	private var loadingMore = false
	/**
	 * Only the page callback sets this, and nothing here sets it back to false, so paging stops
	 * for the rest of this fragment instance.
	 */
	private var lastPage = false

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
			inflater.inflate(R.layout.fragment_main_card_list, null)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setupRecyclerView()
		subscribeSelectionEvents()
		loadCardList()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		disposables.clear()
		// Clearing drops any in-flight page request before its callback can reset loadingMore, so
		// the flag is reset here to let a recreated view page again.
		loadingMore = false
	}

	override fun onResume() {
		super.onResume()
		resumePlayer()
	}

	override fun onPause() {
		super.onPause()
		pausePlayer()
	}


	fun pausePlayer() {
		rvFragmentMainCardList.pauseVisibleItems()
	}

	fun resumePlayer() {
		rvFragmentMainCardList.playVisibleItems()
	}

	private fun hideProgress() {
		llContentProgress.visibility = View.GONE
	}

	private fun showProgress() {
		llContentProgress.visibility = View.VISIBLE
	}

	private fun setupRecyclerView() {
		rvFragmentMainCardList.adapter = adapter
		// The feed pages on scroll: at the end of the list the next page is asked for.
		rvFragmentMainCardList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				// dy > 0 limits this to downward scrolls; canScrollVertically(1) returning false
				// means the bottom has been reached.
				if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMoreCards()
			}
		})
	}

	/** The next page starts at the first card the list does not hold yet; an empty page is the last. */
	private fun loadMoreCards() {
		// An itemCount of 0 skips paging until loadCardList has delivered the first page.
		if (loadingMore || lastPage || adapter.itemCount == 0) return
		loadingMore = true
		// The offset is the number of cards already shown, so with 20 cards the request asks for
		// cards from 20 on.
		disposables.add(icardRepository.getCardList(adapter.itemCount)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					loadingMore = false
					val cards = it.data.orEmpty()
					if (!it.result || cards.isEmpty()) lastPage = true else adapter.addItems(cards)
				}, {
					// lastPage is left as it was, so the next scroll to the bottom retries the
					// same offset.
					loadingMore = false
					Logger.error(it.message)
				}))
	}

	private fun loadCardList() {
		showProgress()
		// The timer emits once after 1000 ms and takes the non-CommonData branch. Completion, and
		// so hideProgress, waits for both the request and the timer, which keeps the progress view
		// up for at least one second. An error goes to showNotice instead.
		val disposable = Observable.merge(
				icardRepository.getCardList(),
				Observable.timer(1000, TimeUnit.MILLISECONDS)
		).observeOn(AndroidSchedulers.mainThread())
				.doOnComplete { hideProgress() }
				.subscribe({
					if (it is CommonData<*>) {
						if (it.result)
							// The first page goes through setItems; later pages go through
							// addItems in loadMoreCards.
							adapter.setItems(it.data as List<ICardItem>)
						else
							showToast(it.description)
					} else {
						rvFragmentMainCardList.updateVisibleRange();
					}
				}, {
					Logger.error(it.message)
					showNotice()
				})
		disposables.add(disposable)
	}

	private fun subscribeSelectionEvents() {
		val disposable = RxEventBusHelper.iCardScrapStream()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					// Each event is a pair whose two parts are passed unchanged to the adapter.
					adapter.updateScrapCount(it.first, it.second)
				}, {
					Logger.error(it.message)
				})
		disposables.add(disposable)
	}
}
