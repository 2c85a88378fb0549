/*
 * Converts the remote CommonModel envelope into the presentation CommonData by copying result,
 * description and data, passing the payload on unconverted.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model;

import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;

public final class CommonModelKt {

    public static final <T> CommonData<T> mapToPresentation(CommonModel<T> model) {
        return new CommonData<>(
            model.getResult(),
            model.getDescription(),
            model.getData()
        );
    }
}
