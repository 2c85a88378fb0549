/*
 * Fetches a card by number and opens it. loadCard subscribes the repository request with two
 * handlers. On a true result with items, the success handler opens the first item through
 * CardNavigator at position 0; on a false result it shows the server's URL-decoded description.
 * The error handler shows a generic notice for any failure. The returned Disposable is handed to
 * the caller.
 */
package com.fendatec.app.chat;

import android.content.Context;
import android.widget.Toast;

import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.cart.repository.ICardRepository;
import com.fendatec.app.scheduler.SchedulerProviderImpl;
import com.fendatec.app.util.UrlCodec;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class CardLoader {
    public static final CardLoader INSTANCE = new CardLoader();

    /**
     * Built once when the class loads and shared by every loadCard call.
     */
    private static final ICardRepository repository = new ICardRepository(
            ApiServiceFactory.instance.createMainApi(), new SchedulerProviderImpl());

    private CardLoader() {

    }

    public final Disposable loadCard(final Context context, String icardNo) {
        Disposable disposable = repository.getCardListByNo(icardNo)
                .subscribe(new CardLoadSuccessHandler(context), new CardLoadErrorHandler(context));

        return disposable;
    }

    static final class CardLoadSuccessHandler<T> implements Consumer<CommonData<List<ICardItem>>> {
        final Context context;
        @Override
        public final void accept(CommonData<List<ICardItem>> response) {

            if (response.getResult()){
                List<ICardItem> clickedCardsData = response.getData();
                // A true result with an empty list does nothing at all, with no toast.
                if(! clickedCardsData.isEmpty()){

                    CardNavigator.INSTANCE.openCardItem(context, kotlin.collections.CollectionsKt.first(response.getData()), 0);
                }

            }else{

                // The description is URL-decoded before it is shown.
                Toast.makeText(context, UrlCodec.INSTANCE.decode(response.getDescription()), Toast.LENGTH_SHORT).show();
            }
        }

        CardLoadSuccessHandler(Context context) {
            this.context = context;
        }
    }

    static final class CardLoadErrorHandler<T> implements Consumer<Throwable> {
        final Context context;

        @Override
        public final void accept(Throwable responseString) {
            // The throwable is not inspected, so every failure shows the same notice.
            Toast.makeText(context, context.getResources().getString(R.string.notice_1),
                    Toast.LENGTH_SHORT).show();
        }

        CardLoadErrorHandler(Context context) {
            this.context = context;
        }
    }
}
