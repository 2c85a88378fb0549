/*
 * Holds one saved search keyword with a numeric id; instances are immutable and compare by value.
 */
package com.fendatec.app.model.room;

import kotlin.jvm.internal.Intrinsics;

/**
 * 최근 검색 기록을 로컬에 저장
 */
public final class RecentKeyword {
    private final int id;

    private final String keyword;

    public RecentKeyword(final int id, String keyword) {
        // The keyword must not be null; null throws before any field is set.
        Intrinsics.checkParameterIsNotNull(keyword, "keyword");

        this.id = id;
        this.keyword = keyword;
    }

    public final int getId() {
        return id;
    }

    public final String getKeyword() {
        return keyword;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Equal only when both id and keyword match, so the same keyword saved under two ids
        // counts as two entries.
        return other instanceof RecentKeyword && id == ((RecentKeyword) other).id
                && Intrinsics.areEqual((Object) keyword, (Object) ((RecentKeyword) other).keyword);
    }

    @Override
    public int hashCode() {
        int hash = id;
        // A 31-multiplier hash over id, then keyword. For example, id 2 with keyword "a" gives
        // 31*2 + 97 = 159.
        hash = 31 * hash + (keyword != null ? keyword.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "RecentKeyword(id=" + id + ", keyword=" + keyword + ")";
    }
}
