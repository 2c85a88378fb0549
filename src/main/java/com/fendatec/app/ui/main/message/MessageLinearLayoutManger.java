/*
 * Provides MessageFragment's vertical list layout, which runs the normal layout pass but logs and
 * swallows null-pointer and index-out-of-range exceptions from it instead of letting them crash.
 */
package com.fendatec.app.ui.main.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.fendatec.app.util.Logger;

public class MessageLinearLayoutManger extends LinearLayoutManager {

    public MessageLinearLayoutManger(Context context) {
        super(context);
    }

    public MessageLinearLayoutManger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When either exception is caught, that layout pass ends early and children may stay
        // unplaced until the next pass; other exception types still propagate.
        try {
            super.onLayoutChildren(recycler, state);

        } catch (NullPointerException e) {
            Crashlytics.logException(e);
            Logger.error( "NullPointerException in RecyclerView");

        } catch (IndexOutOfBoundsException e) {
            Crashlytics.logException(e);
            Logger.error( "IndexOutOfBoundsException in RecyclerView");
        }
    }
}
