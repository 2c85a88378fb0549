/*
 * Backs the quotation list screen, which has three tabs. The tab methods set listType, and
 * loadQuotations fetches that type's list from quotationRepository and publishes it to
 * quotationItems. The two listener objects are passed into every fetch and carry user actions back
 * into this view model. Some actions pass through a login check, a confirm dialog (a function
 * object posted on dialogEvent) or both, and then call quotationModifyRepository. Selection lives
 * on the items themselves and also in selectedNumbers and allSelected, which are reapplied
 * whenever a MY list is reloaded. Requests toggle emptyState while they run, and results reach the
 * UI as one-shot ConsumableValue events; errorEvent also carries the success check mark.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.quotation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import android.content.res.Resources;
import android.view.View;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseViewModel;
import com.fendatec.app.binding2.LiveDataKt;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.Quotation;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationContent;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationSelector;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.listener.QuotationContentListener;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.listener.QuotationSelectorListener;
import com.fendatec.app.cleanarchitecture.presentation.ui.quotation.adapter.QuotationAdapter;
import com.fendatec.app.cart.repository.QuotationRepository;
import com.fendatec.app.rx.RxExtensionsKt;
import com.fendatec.app.util.ConsumableValue;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.LoginPrefs;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class QuotationViewModel extends BaseViewModel {

    /**
     * Select-all state from the header. Each time a MY list arrives, loadQuotations applies it to
     * every QuotationSelector, so the header checkbox keeps its state across a reload.
     */
    private boolean allSelected;

    private final String cartConfirmMessage;

    private final QuotationSelectorListenerImpl selectorListener;

    private final MutableLiveData<Object> noticeEvent;

    /**
     * Carries the screen name resolved from listType, the clicked position and its selected flag,
     * as built in onItemClick.
     */
    private final MutableLiveData<ConsumableValue<Triple<String, Integer, Boolean>>> itemClickEvent;

    private final MutableLiveData<ConsumableValue<String>> errorEvent;

    /**
     * Type of list currently shown. It is null until a tab method or switchToMyQuotation sets it,
     * and both loadQuotations and onItemClick dereference it, so one of those must run first.
     */
    private QuotationRepository.QuotationType listType;

    private final MutableLiveData<List<Quotation>> quotationItems;

    private final MutableLiveData<List<Quotation>> displayedQuotations;

    private final QuotationContentListenerImpl contentListener;

    /**
     * Quotation numbers the user has checked, in insertion order and without duplicates.
     * changeSelect and selectAll maintain it, and loadQuotations uses it to re-check matching MY
     * items after a reload.
     */
    private final Set<Integer> selectedNumbers;

    private final MutableLiveData<Boolean> recommendTabSelected;

    /**
     * Used only to fetch lists; every change (delete, cart, copy) goes through
     * quotationModifyRepository instead.
     */
    private final QuotationRepository quotationRepository;

    private final QuotationRepository quotationModifyRepository;

    private final MutableLiveData<Boolean> realtimeTabSelected;

    private final MutableLiveData<QuotationAdapter.QuotationListType> titleType;

    private final String deleteConfirmMessage;

    /**
     * Carries a confirm message together with the function to invoke when the user accepts; the
     * action classes below are what get posted here.
     */
    private final MutableLiveData<ConsumableValue<Pair<String, Function0<Unit>>>> dialogEvent;

    private final String selectItemMessage;

    private final MutableLiveData<Object> loginRequiredEvent;

    private final MutableLiveData<ConsumableValue<String>> messageEvent;

    private final String serverErrorMessage;

    /**
     * True while a request runs and false once it succeeds or fails; the doOnSubscribe,
     * doOnSuccess and doOnError hooks of each request drive it.
     */
    private final MutableLiveData<Boolean> emptyState;

    private final MutableLiveData<Boolean> myTabSelected;

    /**
     * Handle of the latest list fetch, kept so the next loadQuotations can drop it from the
     * disposables before starting another.
     */
    private Disposable fetchDisposable;

    /**
     * None of the LiveData gets an initial value, so getValue returns null until something is set;
     * the listener methods check for this before touching the list.
     */
    public QuotationViewModel(QuotationRepository quotationGetRepository, QuotationRepository quotationModifyRepository) {
        super();
        this.quotationModifyRepository = quotationModifyRepository;

        // event
        this.itemClickEvent = new MutableLiveData();
        this.messageEvent = new MutableLiveData();

        this.dialogEvent = new MutableLiveData();
        this.errorEvent = new MutableLiveData();
        this.myTabSelected = new MutableLiveData();
        this.recommendTabSelected = new MutableLiveData();
        this.realtimeTabSelected = new MutableLiveData();
        this.titleType = new MutableLiveData();
        this.quotationItems = new MutableLiveData();
        this.displayedQuotations = new MutableLiveData();
        this.noticeEvent = new MutableLiveData();
        this.loginRequiredEvent = new MutableLiveData();
        this.emptyState = new MutableLiveData();
        this.serverErrorMessage = "서버로 부터 일시적인 문제가 발생했습니다.";
        this.selectItemMessage = "견적을 한 개 이상 선택해 주세요";
        this.deleteConfirmMessage = "해당 견적을 삭제 할까요?";
        this.cartConfirmMessage = "해당 견적의 상품을 장바구니에 담을까요?\n\n(장바구니에 상품이 있다면 삭제됩니다.)";
        this.selectedNumbers = new LinkedHashSet();

        // The listeners keep this view model and reach into its private fields, so they are built
        // once here and reused by every fetch.
        this.contentListener = new QuotationContentListenerImpl(this);
        this.selectorListener = new QuotationSelectorListenerImpl(this);
        this.quotationRepository = quotationGetRepository;
    }

    /**
     * Puts the count in front of the fixed delete notice; deleteSelectedQuotation passes the
     * number of checked items, so two checked items give "2" followed by the notice.
     */
    private final String buildDeleteMessage(int count) {
        return count + "개의 견적을 삭제합니다.";
    }

    /**
     * Reads the login flag from LoginPrefs and treats a missing value as logged out. When logged
     * out the action is dropped and only loginRequiredEvent fires, so the user has to start the
     * action again after logging in.
     */
    private final void checkLoginThen(Function0<Unit> action) {

        // 로그인 상태인지 확인
        if (LoginPrefs.INSTANCE.getBoolean(LoginPrefs.INSTANCE.getIsLogin(), false)) {
            // 로그인 상태인 경우 action 실행
            action.invoke();
        } else {
            // 로그인이 필요한 상태인 경우 loginRequiredEvent 실행
            this.loginRequiredEvent.setValue(new ConsumableValue<>(Unit.INSTANCE));
        }
    }

    /**
     * quotationNos is either a single number or a comma-joined list, as built by the two delete
     * paths. A true result reloads the current list, and a false result shows the server
     * description without reloading. A thrown error shows the generic server message and still
     * reloads, so the locally edited list is replaced by the server's.
     */
    private final void deleteQuotationsByNo(String quotationNos) {

        // 서버에 quotationNos에 해당하는 값들을 삭제 요청 후 결과를 받아온다.
        Disposable disposable = this.quotationModifyRepository
                .deleteQuotation(quotationNos)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable subscription) {
                        QuotationViewModel.this.showEmptyState();
                    }
                })
                .doOnSuccess(new Consumer<CommonData<Object>>() {
                    @Override
                    public final void accept(CommonData<Object> data) {
                        QuotationViewModel.this.hideEmptyState();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        QuotationViewModel.this.hideEmptyState();
                    }
                })
                .subscribe(new Consumer<CommonData<Object>>() {
                    @Override
                    public final void accept(CommonData<Object> data) {

                        // 서버로 부터 정상적인 응답을 받은 경우
                        if (data.getResult()) {
                            // 목록을 서버로부터 다시 불러온다.
                            QuotationViewModel.this.loadQuotations();
                        } else {
                            // 응답값이 정상이 아닌경우 에러정보를 화면에 보여준다.
                            QuotationViewModel.this.errorEvent.setValue(new ConsumableValue(data.getDescription()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        QuotationViewModel.this.errorEvent.setValue(new ConsumableValue(QuotationViewModel.this.serverErrorMessage));
                        Logger.error(error.getMessage());
                        QuotationViewModel.this.loadQuotations();
                    }
                });

        // Registered in the shared CompositeDisposable. Delete requests are not tracked like
        // fetches, so a later call does not cancel an earlier one.
        RxExtensionsKt.plusAssign(getDisposables(), disposable);
    }

    private final void hideEmptyState() {
        emptyState.setValue(false);
    }

    /**
     * Passes null as the second argument of putToCart. Success shows only a check mark through
     * errorEvent. A thrown error is logged by CartErrorLogger, and the user sees nothing except
     * the loader being hidden.
     */
    private final void saveToCart(int quotationNo) {

        // 서버에 quotationNo에 해당하는 값들을 장바구니에 담기 요청 후 결과를 받아온다.

        Disposable disposable = quotationModifyRepository
                .putToCart(quotationNo, null)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable subscription) {
                        QuotationViewModel.this.showEmptyState();
                    }
                })
                .doOnSuccess(new Consumer<CommonData<Object>>() {
                    @Override
                    public final void accept(CommonData<Object> data) {
                        QuotationViewModel.this.hideEmptyState();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        QuotationViewModel.this.hideEmptyState();
                    }
                })
                .subscribe(new Consumer<CommonData<Object>>() {
                    @Override
                    public final void accept(CommonData<Object> data) {

                        // 서버로 부터 정상적인 응답을 받은 경우
                        if (data.getResult()) {
                            // 저장이 성공하면 화면에는 체크만 표시하자
                            QuotationViewModel.this.errorEvent.setValue(new ConsumableValue("\u2713"));
                        } else {
                            // 응답값이 정상이 아닌경우 에러정보를 화면에 보여준다.
                            QuotationViewModel.this.errorEvent.setValue(new ConsumableValue(data.getDescription()));
                        }
                    }
                }, QuotationViewModel.CartErrorLogger.INSTANCE);

        RxExtensionsKt.plusAssign(getDisposables(), disposable);
    }

    /**
     * Has no loader hooks, unlike saveToCart, so emptyState is never touched here. Successes and
     * server refusals go through errorEvent as in saveToCart, and thrown errors are only logged.
     */
    private final void saveToMyQuotation(int quotationNo) {

        CompositeDisposable disposables = getDisposables();

        // 서버에 quotationNo에 해당하는 값들을 나의 견적에 담기 요청 후 결과를 받아온다.
        Disposable disposable = quotationModifyRepository
                .copyQuotation(quotationNo)
                .subscribe(new Consumer<CommonData<Object>>() {
                    @Override
                    public final void accept(CommonData<Object> data) {

                        // 서버로 부터 정상적인 응답을 받은 경우
                        if (data.getResult()) {
                            // 저장이 성공하면 화면에는 체크만 표시하자
                            QuotationViewModel.this.errorEvent.setValue(new ConsumableValue("\u2713"));
                        } else {
                            // 응답값이 정상이 아닌경우 에러정보를 화면에 보여준다.
                            QuotationViewModel.this
                                    .errorEvent.setValue(new ConsumableValue(data.getDescription()));
                        }
                    }
                }, SaveErrorLogger.INSTANCE);

        RxExtensionsKt.plusAssign(disposables, disposable);
    }

    /**
     * Sets myTabSelected to true, while the other two tab selectors set it to false.
     */
    public final void selectMyTab() {
        myTabSelected.setValue(true);
        recommendTabSelected.setValue(false);
        realtimeTabSelected.setValue(false);

        // Tapping the tab already shown does not refetch; it only calls notifyObserver on
        // noticeEvent. Otherwise the title and listType change before loadQuotations, because the
        // fetch reads listType to pick the request code.
        if (listType == QuotationRepository.QuotationType.MY) {
            LiveDataKt.notifyObserver(noticeEvent);
        } else {
            titleType.setValue(QuotationAdapter.QuotationListType.MY_QUOTATION);
            listType = QuotationRepository.QuotationType.MY;
            loadQuotations();
        }
    }

    /**
     * Same pattern as selectMyTab, for the realtime list; the three tab flags are always set
     * together, so exactly one of them is true.
     */
    public final void selectRealtimeTab() {
        myTabSelected.setValue(false);
        recommendTabSelected.setValue(false);
        realtimeTabSelected.setValue(true);

        if (listType == QuotationRepository.QuotationType.REALTIME) {
            LiveDataKt.notifyObserver(noticeEvent);
        } else {
            titleType.setValue(QuotationAdapter.QuotationListType.REALTIME_QUOTATION);
            listType = QuotationRepository.QuotationType.REALTIME;
            loadQuotations();
        }
    }

    /**
     * Same pattern again, for the recommend list.
     */
    public final void selectRecommendTab() {
        myTabSelected.setValue(false);
        recommendTabSelected.setValue(true);
        realtimeTabSelected.setValue(false);

        if (listType == QuotationRepository.QuotationType.RECOMMEND) {
            LiveDataKt.notifyObserver(noticeEvent);
        } else {
            titleType.setValue(QuotationAdapter.QuotationListType.RECOMMEND_QUOTATION);
            listType = QuotationRepository.QuotationType.RECOMMEND;
            loadQuotations();
        }
    }

    private final void showEmptyState() {
        emptyState.setValue(true);
    }

    /**
     * Sets the same tab, title and listType state as selectMyTab, but it neither loads nor
     * notifies. The caller must call loadQuotations itself to get data, which is possible because
     * listType is now non-null.
     */
    public final void switchToMyQuotation() {
        this.myTabSelected.setValue(true);
        this.recommendTabSelected.setValue(false);
        this.realtimeTabSelected.setValue(false);
        this.titleType.setValue(QuotationAdapter.QuotationListType.MY_QUOTATION);
        this.listType = QuotationRepository.QuotationType.MY;
    }

    public final MutableLiveData<QuotationAdapter.QuotationListType> getTitleType() {
        return titleType;
    }

    public final MutableLiveData<List<Quotation>> getDisplayedQuotations() {
        return displayedQuotations;
    }

    /**
     * Requires listType to be non-null. Each call adds a new subscription and cancels the previous
     * fetch if it is still pending.
     */
    public final void loadQuotations() {

        // 현재 화면에 표시해야 할 구분(실시간 견적, 추천 견적, 나의 견적)에 해당하는 견작 목록을 서버에 요청.
        // 사용자가 입력한 뷰 상태를 해당 목록에 주입하여 화면에 표시해야 한다.

        CompositeDisposable disposables = getDisposables();

        // CompositeDisposable.remove also disposes what it removes, so an in-flight fetch for the
        // old tab can no longer overwrite quotationItems.
        if (this.fetchDisposable != null) {
            disposables.remove(this.fetchDisposable);
        }
        // Captured at request time, so the MY-only selection mapping follows the type that was
        // requested even if listType changes before the response comes back.
        final QuotationRepository.QuotationType requestedType = this.listType;

        // 서버에서 가져온 견적 정보를 상태에 맞게 설정 후 전달하자
        Disposable disposable = this.quotationRepository
                .fetchQuotation(this.listType.getCode(), this.contentListener, this.selectorListener)
                .doOnSubscribe(new Consumer<Disposable>() {
                    // emptyState (the loader) is set true when the fetch starts and back to false
                    // when its result arrives.
                    @Override
                    public final void accept(Disposable subscription) {
                        QuotationViewModel.this.showEmptyState();
                    }
                }).
                doOnSuccess(new Consumer<CommonData<List<Quotation>>>() {
                    @Override
                    public final void accept(CommonData<List<Quotation>> data) {
                        QuotationViewModel.this.hideEmptyState();
                    }
                }).
                doOnError(new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        QuotationViewModel.this.hideEmptyState();
                    }
                }).
                subscribe(new Consumer<CommonData<List<Quotation>>>() {
                    @Override
                    public final void accept(CommonData<List<Quotation>> data) {

                        // 서버로 부터 정상적인 응답을 받은 경우
                        if (data.getResult()) {

                            // 응답 데이터를 회면에 표시
                            if (!(data.getData() != null) || data.getData().isEmpty()) {
                                // A null or empty list is shown as an empty list, and no
                                // error is shown.
                                QuotationViewModel.this.getQuotationItems().setValue(new ArrayList<Quotation>());
                                return;
                            }

                            List<Quotation> items;

                            // Only MY lists get selection state. For example, with selectedNumbers
                            // {3, 7} and a response holding contents 3, 5 and 7, items 3 and 7 are
                            // marked selected. Item 5 keeps whatever the server sent, because the
                            // loop only ever sets true. The selector receives allSelected.
                            if (requestedType == QuotationRepository.QuotationType.MY) {

                                // 나의 견적을 가져온 경우임으로, 내가 선택한 견적 넘버 정보에 기존 표시되던 정보를 매핑하자
                                items = data.getData();
                                Iterator iterator = items.iterator();

                                while (iterator.hasNext()) {
                                    Quotation item = (Quotation) iterator.next();

                                    if (item instanceof QuotationSelector) {
                                        ((QuotationSelector) item).setQuotationSelect(QuotationViewModel.this.allSelected);
                                    } else {
                                        if (item instanceof QuotationContent) {
                                            // Scans the whole set for every content item, so the
                                            // work grows with items times selected numbers.
                                            Iterator selectedNumberIterator = QuotationViewModel.this.selectedNumbers.iterator();
                                            while (selectedNumberIterator.hasNext()) {
                                                int selectedQuotationNo = ((Number) selectedNumberIterator.next()).intValue();

                                                if (((QuotationContent) item).getQuotationNo() == selectedQuotationNo) {
                                                    ((QuotationContent) item).setContentSelect(true);
                                                }
                                            }
                                        }
                                    }
                                }
                                QuotationViewModel.this.getQuotationItems().setValue(items);
                            } else {
                                // Realtime and recommend lists are published exactly as received,
                                // with no selection state applied.
                                QuotationViewModel.this.getQuotationItems().setValue(data.getData());
                            }

                        } else {

                            // 응답값이 정상이 아닌경우 에러를 화면에 보여준다.
                            QuotationViewModel.this
                                    .errorEvent.setValue(new ConsumableValue(data.getDescription()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {

                        // A failed fetch keeps whatever list was shown before. Only the generic
                        // message appears, and nothing is retried.
                        QuotationViewModel.this.errorEvent.setValue(new ConsumableValue(QuotationViewModel.this.serverErrorMessage));
                        Logger.error(error.getMessage());
                    }
                });

        RxExtensionsKt.plusAssign(disposables, disposable);
        // Remembered only after subscribing, so the next call can cancel this request.
        this.fetchDisposable = disposable;
    }

    public final MutableLiveData<List<Quotation>> getQuotationItems() {
        return quotationItems;
    }

    public final MutableLiveData<Object> getNoticeEvent() {
        return noticeEvent;
    }

    public final LiveData<ConsumableValue<Pair<String, Function0<Unit>>>> getConfirmDialogEvent() {
        return dialogEvent;
    }

    public final LiveData<ConsumableValue<String>> getMessageEvent() {
        return messageEvent;
    }

    public final MutableLiveData<Object> getLoginRequiredEvent() {
        return loginRequiredEvent;
    }

    public final LiveData<ConsumableValue<Triple<String, Integer, Boolean>>> getItemClickEvent() {
        return itemClickEvent;
    }

    public final LiveData<ConsumableValue<String>> getErrorEvent() {
        return errorEvent;
    }

    public final MutableLiveData<Boolean> getEmptyState() {
        return emptyState;
    }

    public final MutableLiveData<Boolean> getMyTabSelected() {
        return myTabSelected;
    }

    public final MutableLiveData<Boolean> getRealtimeTabSelected() {
        return realtimeTabSelected;
    }

    public final MutableLiveData<Boolean> getRecommendTabSelected() {
        return recommendTabSelected;
    }

    /**
     * Receives per-item actions. Each method updates selection, emits an event, or posts a
     * function object that later calls back into the view model.
     */
    public static final class QuotationContentListenerImpl implements QuotationContentListener {

        final QuotationViewModel viewModel;

        QuotationContentListenerImpl(QuotationViewModel viewModel) {
            super();

            this.viewModel = viewModel;
        }

        @Override
        public void changeSelect(int quotationNo, boolean selected) {

            // quotationNo is boxed to Integer, so Set.remove removes by value. Adding a number
            // already present, or removing an absent one, changes nothing.
            if (selected) {
                // 전체 선택된 번호 리스트에 quotationNo를 추가
                this.viewModel.selectedNumbers.add(quotationNo);
            } else {
                // 전체 선택된 번호 리스트에 quotationNo를 제거
                this.viewModel.selectedNumbers.remove(quotationNo);
            }
        }

        @Override
        public void deleteQuotationItem(int quotationNo) {

            // 삭제에 대한 컨펌창을 화면에 표시하자.

            List items = viewModel.getQuotationItems().getValue();

            // Nothing happens before the first list arrives. DeleteQuotationAction later edits the
            // list reference captured here, not whatever quotationItems holds when the user
            // confirms.
            if (items != null) {
                viewModel.dialogEvent
                        .setValue
                                (new ConsumableValue
                                        (new Pair
                                                (this.viewModel.deleteConfirmMessage,
                                                        new QuotationContentListenerImpl.DeleteQuotationAction(items, this, quotationNo))));
            }

        }

        @Override
        public void onItemClick(View view, int position, boolean selected) {
            Resources resources;
            int stringId;
            // A null listType makes this switch throw a NullPointerException, and the default
            // branch throws for any unmapped type, so clicks need a tab to have been selected
            // first.
            switch (this.viewModel.listType) {
                case MY:
                    resources = view.getResources();
                    stringId = R.string.my_estimate;
                    break;
                case RECOMMEND:
                    resources = view.getResources();
                    stringId = R.string.recommend_estimate;
                    break;
                case REALTIME:
                    resources = view.getResources();
                    stringId = R.string.realtime_estimate;
                    break;

                default:
                    throw new NoWhenBranchMatchedException();
            }
            String nexScreenNameString = resources.getString(stringId);

            this.viewModel.itemClickEvent
                    .setValue(new ConsumableValue(new Triple
                            (nexScreenNameString,
                                    Integer.valueOf(position),
                                    Boolean.valueOf(selected))));
        }

        @Override
        public void saveQuotationToMyCart(int quotationNo) {

            // Three steps in order: the login check, then SaveToCartAction posting a confirm
            // dialog, and only after confirmation does the inner action call saveToCart.
            this.viewModel.checkLoginThen
                    (new QuotationContentListenerImpl.SaveToCartAction(this, quotationNo));
        }

        @Override
        public void saveToMyQuotation(int quotationNo) {

            // No confirmation on this path; once the login check passes, the copy request goes
            // straight out.
            viewModel.checkLoginThen
                    (new QuotationContentListenerImpl.SaveToMyQuotationAction(this, quotationNo));
        }

        /**
         * Holds the list, listener and number captured when the dialog was built; invoke returns
         * Unit as Function0 requires.
         */
        static final class DeleteQuotationAction extends Lambda implements Function0 {

            final List items;

            final QuotationViewModel.QuotationContentListenerImpl listener;

            final int quotationNo;

            DeleteQuotationAction(List items, QuotationViewModel.QuotationContentListenerImpl listener, int quotationNo) {
                super(0);
                this.items = items;
                this.listener = listener;
                this.quotationNo = quotationNo;
            }

            @Override
            public Object invoke() {
                this.run();
                return Unit.INSTANCE;
            }

            public final void run() {

                Iterable iterable = items;

                // index counts every item, selectors included, so it is the real position for
                // List.remove(int). For example, with [selector, content 4, content 9] and
                // quotationNo 9, position 2 is removed.
                int index = 0;
                Iterator iterator = iterable.iterator();

                while (iterator.hasNext()) {
                    Quotation item = (Quotation) iterator.next();
                    if (item instanceof QuotationContent) {

                        if (((QuotationContent) item).getQuotationNo() == quotationNo) {
                            // Only the first match is removed. The break stops iteration right
                            // after the removal, so the iterator is never advanced over the
                            // changed list.
                            items.remove(index);
                            break;
                        }


                    }
                    index++;
                }

                // The same list object is set again so observers redraw without waiting for the
                // server. The reload in deleteQuotationsByNo then replaces it with server data,
                // after both success and a thrown error.
                listener.viewModel.getQuotationItems().setValue(items);

                // 서버에도 해당 아이템을 나의 견적으로부터 삭제를 요청한다.
                listener.viewModel.deleteQuotationsByNo(String.valueOf(quotationNo));
            }
        }

        /**
         * Runs only after the login check passes. It posts the cart confirm dialog, whose message
         * warns that items already in the cart will be removed.
         */
        static final class SaveToCartAction extends Lambda implements Function0 {

            final int quotationNo;

            final QuotationViewModel.QuotationContentListenerImpl listener;

            SaveToCartAction(QuotationViewModel.QuotationContentListenerImpl listener, int quotationNo) {
                super(0);
                this.listener = listener;
                this.quotationNo = quotationNo;
            }

            @Override
            public Object invoke() {
                this.run();
                return Unit.INSTANCE;
            }

            public final void run() {

                this.listener.viewModel.dialogEvent
                        .setValue(new ConsumableValue
                                (new Pair(this.listener.viewModel.cartConfirmMessage,
                                        new SaveToCartAction.SaveToCartInnerAction(this))));

            }

            /**
             * Second stage, run on confirmation; it reaches the view model through the outer
             * action's listener.
             */
            static final class SaveToCartInnerAction extends Lambda implements Function0 {
                final SaveToCartAction action;

                SaveToCartInnerAction(SaveToCartAction action) {
                    super(0);
                    this.action = action;
                }

                @Override
                public Object invoke() {
                    this.run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    // 서버에 해당 견적의 상품을 장바구니에 담기를 요청한다.
                    action.listener.viewModel.saveToCart(action.quotationNo);
                }
            }
        }

        /**
         * Runs after the login check and calls saveToMyQuotation directly.
         */
        static final class SaveToMyQuotationAction extends Lambda implements Function0 {

            final int quotationNo;

            final QuotationViewModel.QuotationContentListenerImpl listener;

            SaveToMyQuotationAction(QuotationViewModel.QuotationContentListenerImpl listener, int quotationNo) {
                super(0);
                this.listener = listener;
                this.quotationNo = quotationNo;
            }

            @Override
            public Object invoke() {
                this.run();
                return Unit.INSTANCE;
            }

            public final void run() {
                // 서버에도 해당 아이템을 나의 견적으로 저장을 요청한다.
                this.listener.viewModel.saveToMyQuotation(this.quotationNo);
            }
        }
    }

    /**
     * Handles the list header: deleting every checked item and toggling select-all.
     */
    public static final class QuotationSelectorListenerImpl implements QuotationSelectorListener {
        final QuotationViewModel viewModel;

        @Override
        public void deleteSelectedQuotation() {

            // Reads the isSelect flag on the items themselves rather than selectedNumbers, so the
            // delete covers what the items show as checked.
            Iterable items = (List) this.viewModel.getQuotationItems().getValue();

            if (items != null) {
                List contents = new ArrayList();
                for (Object item : items) {
                    if (item instanceof QuotationContent) {
                        contents.add(item);
                    }
                }

                List selectedItems = new ArrayList();
                Iterator selectItemIterator = contents.iterator();

                while (selectItemIterator.hasNext()) {
                    Object item = selectItemIterator.next();
                    if (((QuotationContent) item).isSelect()) {
                        selectedItems.add(item);
                    }
                }

                // With nothing checked, the user gets a prompt and no dialog is posted.
                if (selectedItems.isEmpty()) {
                    this.viewModel.errorEvent
                            .setValue(new ConsumableValue(this.viewModel.selectItemMessage));
                } else {
                    // The list is presized to the selected count.
                    Collection quotationNoList = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));

                    Iterator it = selectedItems.iterator();

                    while (it.hasNext()) {
                        quotationNoList.add(((QuotationContent) it.next()).getQuotationNo());
                    }

                    // Joins the numbers with commas, with no prefix, postfix or limit. For
                    // example, checked items 3 and 7 give "3,7", and the message counts 2.
                    String quotationNos = CollectionsKt.joinToString(quotationNoList, ",", "", "", -1, "...", null);

                    this.viewModel.dialogEvent
                            .setValue(new ConsumableValue
                                    (new Pair(this.viewModel.buildDeleteMessage
                                            (selectedItems.size()),
                                            new QuotationViewModel.QuotationSelectorListenerImpl.DeleteSelectedAction(quotationNos, this))));

                }
            }
        }

        @Override
        public void selectAll(boolean selectAll) {
            // Clears selectedNumbers, then refills it only when selecting all. After
            // selectAll(false) the set is empty, so a later MY reload checks nothing.
            boolean entireSelect = selectAll;

            // 전체 선택상태 멤버변수에 상태를 저장한다.
            this.viewModel.allSelected = entireSelect;

            // 선택된 견적 번호 정보를 초기화 한다.
            this.viewModel.selectedNumbers.clear();

            List items = (List) this.viewModel
                    .getQuotationItems().getValue();

            if (items != null) {

                // items를 화면에 보여질 아이템의 상태만 변경해주면 된다.
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    Quotation item = (Quotation) iterator.next();
                    if (item instanceof QuotationContent) {
                        // 선택할 아이템일 때는 아이템의 선택상태를 변경하면 된다.

                        ((QuotationContent) item).setContentSelect(entireSelect);

                        if (entireSelect) {
                            // 전체 선택인 경우에는 해당 아이템을 선택상태로 멤버변수에 전달한다.
                            this.viewModel.selectedNumbers
                                    .add(((QuotationContent) item).getQuotationNo());
                        }

                    } else if (item instanceof QuotationSelector) {
                        // 타이틀은 전체 선택여부만 다시 설정하면 된다.
                        ((QuotationSelector) item).setQuotationSelect(entireSelect);
                    }
                }
                // Publishes to displayedQuotations, not quotationItems. The items were changed in
                // place, so quotationItems already holds the same updated objects without
                // emitting.
                this.viewModel.getDisplayedQuotations().setValue(items);
            }

        }

        /**
         * Confirmed action for the header delete. It passes the comma-joined numbers unchanged to
         * deleteQuotationsByNo, which then reloads the list.
         */
        static final class DeleteSelectedAction extends Lambda implements Function0 {

            final String quotationNos;

            final QuotationViewModel.QuotationSelectorListenerImpl listener;

            DeleteSelectedAction(String quotationNos, QuotationViewModel.QuotationSelectorListenerImpl listener) {
                super(0);
                this.quotationNos = quotationNos;
                this.listener = listener;
            }

            @Override
            public Object invoke() {
                this.run();
                return Unit.INSTANCE;
            }

            public final void run() {

                listener.viewModel.deleteQuotationsByNo(quotationNos);
            }
        }

        QuotationSelectorListenerImpl(QuotationViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }

    /**
     * Shared error consumer for copy requests. It only logs the message, so the user sees no
     * error.
     */
    static final class SaveErrorLogger<T> implements Consumer<Throwable> {
        public static final QuotationViewModel.SaveErrorLogger INSTANCE;

        @Override
        public final void accept(Throwable error) {
            Logger.error(error.getMessage());
        }

        static {
            SaveErrorLogger logger = new SaveErrorLogger();
            INSTANCE = logger;
        }
    }

    /**
     * Same logging-only handling for cart requests; in saveToCart the loader is still hidden by
     * doOnError.
     */
    static final class CartErrorLogger<T> implements Consumer<Throwable> {
        public static final QuotationViewModel.CartErrorLogger INSTANCE;

        @Override
        public final void accept(Throwable error) {
            Logger.error(error.getMessage());
        }

        static {
            CartErrorLogger logger = new CartErrorLogger();
            INSTANCE = logger;
        }
    }


}
