/*
 * Declares the recent-keyword operations: insert and delete rows, watch the latest rows as a
 * stream, look up rows by exact keyword, and clear the table.
 */
package com.fendatec.app.model.room;

import java.util.List;

public interface RecentKeywordDao {
    void insert(RecentKeyword... keywords);

    void delete(RecentKeyword... keywords);

    io.reactivex.Flowable<List<RecentKeyword>> observeAll();

    List<RecentKeyword> findByKeyword(String keyword);

    void deleteAll();
}
