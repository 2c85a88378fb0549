/*
 * Routes a card to its screen by its icardType2. openCard first maps a network model to the
 * presentation item, while openCardItem takes a presentation item directly. Both switches are
 * otherwise identical and should change together. Neither does anything unless the context is an
 * Activity.
 */
package com.fendatec.app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemModelKt;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.cleanarchitecture.presentation.ui.schedule.ScheduleActivity;
import com.fendatec.app.ui.detailcard.DetailCardActivity;
import com.fendatec.app.ui.detailcard.DetailMoreCardActivity;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.ui.webView.DisplayWebViewActivity;
import com.fendatec.app.ui.webView.EstimateWebViewActivity;
import com.fendatec.app.util.ActivityNavigator;

public final class CardNavigator {

    public static final CardNavigator INSTANCE = new CardNavigator();

    private CardNavigator() {

    }

    public final void openCard(Context context, ICardItemModel iCardItemModel, int position) {
        // A non-Activity context, such as an application context, opens nothing, since every
        // target start call needs an Activity.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            //network 카드아이템 on Localmodel 카드아이템
            ICardItem iCardItem = ICardItemModelKt.mapToPresentation(iCardItemModel, 100, 100);
            switch (iCardItem.getIcardType2()) {
                case NORMAL:
                    // Only the normal detail screen receives the list position; the other targets
                    // get the item alone or nothing.
                    DetailCardActivity.Companion.start(activity, iCardItem, position);
                    break;
                case DISPLAY:
                    DisplayWebViewActivity.Companion.start(activity, iCardItem);
                    break;
                case SET:
                    DetailMoreCardActivity.Companion.start(activity, iCardItem);
                    break;
                case MESSAGE:
                    // Opens the main screen with the argument 2 rather than a card screen; no card
                    // data is passed.
                    MainActivity.start(activity, 2);
                    break;
                case SCHEDULE:
                    ScheduleActivity.Companion.launch(activity, null);
                    break;
                case ESTIMATE:
                    Intent intent = new Intent(context, EstimateWebViewActivity.class);
                    // The estimate screen is started with a slide-left transition and receives no
                    // card data.
                    ActivityNavigator.startSlideLeft(activity, intent);
                // Any type not listed opens nothing.
                default:
                    break;
            }

        }

    }

    public final void openCardItem(Context context, ICardItem item, int position) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            switch (item.getIcardType2()) {
                case NORMAL:
                    // Same routing as openCard; position is forwarded only here.
                    DetailCardActivity.Companion.start(activity, item, position);
                    break;
                case DISPLAY:
                    DisplayWebViewActivity.Companion.start(activity, item);
                    break;
                case SET:
                    DetailMoreCardActivity.Companion.start(activity, item);
                    break;
                case MESSAGE:
                    MainActivity.start(activity, 2);
                    break;
                case SCHEDULE:
                    ScheduleActivity.Companion.launch(activity, null);
                    break;
                case ESTIMATE:
                    Intent intent = new Intent(context, EstimateWebViewActivity.class);
                    ActivityNavigator.startSlideLeft(activity, intent);
                default:
                    break;

            }

        }

    }

}
