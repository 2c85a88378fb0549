package com.fendatec.app.cleanarchitecture.data.source.local.cartsearch;

import com.fendatec.app.presentation.cartsearch.CartTagModel;

import java.util.List;

import io.reactivex.Flowable;

/** Room DAO of the recent cart tags (table CartTagModel, one row per tag). */
public interface CartSearchStore {
    Flowable<List<CartTagModel>> getAll();

    void insert(CartTagModel tag);

    void saveByName(String tag);

    void deleteById(int id);

    void deleteAll();
}
