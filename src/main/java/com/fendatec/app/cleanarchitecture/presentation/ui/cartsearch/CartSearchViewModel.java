/*
 * Backs a cart tag search screen with LiveData the view binds to: the typed text, the current
 * query, an error message, the suggested search tags, the stored cart tags and whether the
 * no-result view shows. loadSearchTags starts two repository subscriptions. One feeds searchTags
 * or searchError, the other feeds cartTags and then the no-result flag. Each mapped tag carries
 * callbacks back into search, and cart tags also into deleteById. Every search path ends in
 * search, which strips '#', stores the name through the repository and then publishes it as
 * searchQuery.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartsearch;

import androidx.lifecycle.MutableLiveData;

import com.fendatec.app.base.BaseViewModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cartsearch.CartSearchTagModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cartsearch.CartSearchTagModelKt;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.model.cartsearch.CartSearchTag;
import com.fendatec.app.cleanarchitecture.presentation.model.cartsearch.CartTag;
import com.fendatec.app.presentation.cartsearch.CartTagMapperKt;
import com.fendatec.app.presentation.cartsearch.CartTagModel;
import com.fendatec.app.cart.repository.CartSearchRepository;
import com.fendatec.app.rx.RxExtensionsKt;
import com.fendatec.app.util.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CartSearchViewModel extends BaseViewModel {
    /**
     * Set only by search, to the name after '#' has been removed.
     */
    private final MutableLiveData<String> searchQuery;
    /**
     * Receives the description of a search tag result whose result flag is false.
     */
    private final MutableLiveData<String> searchError;
    /**
     * Text in the search bar; clearInputText sets it to an empty string and onSearchBarClick reads
     * it.
     */
    private final MutableLiveData<String> inputText;
    private final MutableLiveData<Boolean> noResultVisible;
    private final MutableLiveData<List<CartTag>> cartTags;
    private final MutableLiveData<List<CartSearchTag>> searchTags;
    private final Function1<String, Unit> onSearchTag;
    private final CartSearchRepository searchTagRepository;

    /**
     * Logs the message of a failure in the search tag stream; searchTags and searchError are left
     * as they were.
     */
    private static final class SearchTagErrorHandler<T> implements Consumer<Throwable> {
        public static final SearchTagErrorHandler INSTANCE = new SearchTagErrorHandler<>();

        SearchTagErrorHandler() {
        }

        @Override
        public final void accept(Throwable throwable) {
            Logger.error(throwable.getMessage());
        }
    }

    /**
     * A failure in the cart tag stream is only logged, so cartTags and noResultVisible keep their last
     * values.
     */
    private static final class CartTagErrorHandler<T> implements Consumer<Throwable> {
        public static final CartTagErrorHandler INSTANCE = new CartTagErrorHandler<>();

        CartTagErrorHandler() {
        }

        @Override
        public final void accept(Throwable throwable) {
            Logger.error(throwable.getMessage());
        }
    }

    public CartSearchViewModel(CartSearchRepository searchTagRepository) {
        super();
        this.searchTagRepository = searchTagRepository;
        this.searchQuery = new MutableLiveData<>();
        this.searchError = new MutableLiveData<>();
        this.inputText = new MutableLiveData<>();
        // Starts at false instead of null, so the no-result view has a value before
        // updateEmptyState first runs.
        MutableLiveData<Boolean> noResultVisibleData = new MutableLiveData<>();
        noResultVisibleData.setValue(false);
        this.noResultVisible = noResultVisibleData;
        this.cartTags = new MutableLiveData<>();
        this.searchTags = new MutableLiveData<>();
        // Exposes search as a Kotlin function, so callers outside this class can start a search
        // with a tag string.
        this.onSearchTag = it -> {
            search(it);
            return Unit.INSTANCE;
        };
    }

    // Stores the tag without its '#' and publishes it as the current query.
    private final void search(String tag) {
        // Removes every '#', not only a leading one: "#red#shoes" becomes "redshoes".
        String name = tag.replace("#", "");
        // Both repository writes are issued before searchQuery changes, so observers of the query
        // run only after these calls have returned.
        this.searchTagRepository.saveCartTagByName(name);
        this.searchTagRepository.insertCartTag(new CartTagModel(0, name, 1, null));
        this.searchQuery.setValue(name);
    }

    /**
     * Reached only through the delete callback that loadSearchTags gives each mapped cart tag.
     */
    private final void deleteById(int id) {
        this.searchTagRepository.deleteCartTag(id);
    }

    // Stays null while no cart tags have been loaded.
    private final void updateEmptyState() {
        List<CartTag> tags = this.cartTags.getValue();
        // An empty list gives true and a list of three tags gives false.
        this.noResultVisible.setValue(tags != null ? Boolean.valueOf(tags.isEmpty()) : null);
    }

    public final void clearCartTags() {
        // noResultVisible is recomputed from the list cartTags holds right now, which this call does
        // not change.
        this.searchTagRepository.clearCartTags();
        updateEmptyState();
    }

    public final MutableLiveData<List<CartTag>> getCartTags() {
        return this.cartTags;
    }

    public final MutableLiveData<Boolean> getNoResultVisible() {
        return this.noResultVisible;
    }

    public final MutableLiveData<String> getInputText() {
        return this.inputText;
    }

    public final MutableLiveData<String> getSearchError() {
        return this.searchError;
    }

    public final MutableLiveData<String> getSearchQuery() {
        return this.searchQuery;
    }

    public final Function1<String, Unit> getOnSearchTag() {
        return this.onSearchTag;
    }

    public final MutableLiveData<List<CartSearchTag>> getSearchTags() {
        return this.searchTags;
    }

    public final void loadSearchTags(String category) {
        CompositeDisposable disposables = getDisposables();
        // Maps each emitted CommonData into a CommonModel that keeps its result flag and
        // description but carries presentation tags.
        Disposable searchTagDisposable = this.searchTagRepository.getSearchTags(category).map(new Function<CommonData, CommonModel<List<CartSearchTag>>>() {
            @Override
            public CommonModel<List<CartSearchTag>> apply(CommonData it) {
                // Casts the payload to CartSearchTagModel; a null payload gives a null list.
                List<String> list = it.getData() != null ? ((CartSearchTagModel) it.getData()).getList() : null;
                List<CartSearchTag> tags;
                // A null list, or a mapper that returns null, falls back to an empty list, so
                // searchTags never receives null from this path.
                if (list == null
                        || (tags = CartSearchTagModelKt.mapToPresentation(list, tag -> {
                            search(tag);
                            return Unit.INSTANCE;
                        })) == null) {
                    tags = CollectionsKt.emptyList();
                }
                return new CommonModel<>(it.getResult(), it.getDescription(), tags);
            }
        }).subscribe(new Consumer<CommonModel<List<CartSearchTag>>>() {
            @Override
            public void accept(CommonModel<List<CartSearchTag>> model) {
                Logger.debug("getSearchTag : " + model);
                MutableLiveData liveData;
                Object data;
                // A true result sends the tag list to searchTags; a false one sends the
                // description to searchError and leaves searchTags unchanged.
                if (model.getResult()) {
                    liveData = getSearchTags();
                    data = model.getData();
                } else {
                    liveData = getSearchError();
                    data = model.getDescription();
                }
                liveData.setValue(data);
            }
        }, SearchTagErrorHandler.INSTANCE);
        // Keeps the subscription in the composite from getDisposables together with the view
        // model's other subscriptions.
        RxExtensionsKt.plusAssign(disposables, searchTagDisposable);
        CompositeDisposable cartTagDisposables = getDisposables();
        // Each emission replaces the whole cartTags list with freshly mapped tags.
        Disposable cartTagDisposable = this.searchTagRepository.getCartTags().subscribe(new Consumer<List<CartTagModel>>() {
            @Override
            public void accept(List<CartTagModel> list) {
                Logger.debug("getCartTag : " + list);
                MutableLiveData<List<CartTag>> cartTagData = getCartTags();
                // Sizes the list from the incoming collection, using 10 only when the source has
                // no known size.
                Collection<CartTag> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator<CartTagModel> iterator = list.iterator();
                while (iterator.hasNext()) {
                    // Every cart tag gets one callback that searches for it and one that deletes
                    // it by id.
                    collection.add(CartTagMapperKt.mapToPresentation(iterator.next(), tag -> {
                        search(tag);
                        return Unit.INSTANCE;
                    }, id -> {
                        deleteById(id);
                        return Unit.INSTANCE;
                    }));
                }
                ((MutableLiveData) cartTagData).setValue(collection);
                // Must follow the cartTags update, because noResultVisible is read from that value.
                updateEmptyState();
            }
        }, CartTagErrorHandler.INSTANCE);
        RxExtensionsKt.plusAssign(cartTagDisposables, cartTagDisposable);
    }

    public final void clearInputText() {
        // An empty string counts as blank, so a search bar click right after clearing does
        // nothing.
        this.inputText.setValue("");
    }

    // The search bar's button searches the typed text; blank text is ignored.
    public final void onSearchBarClick() {
        String text = this.inputText.getValue();
        // Trims before the check and the search: "  #shoes " becomes "#shoes", which search turns
        // into "shoes"; null or whitespace-only text is ignored.
        if (text != null && !text.trim().isEmpty()) {
            search(text.trim());
        }
    }
}
