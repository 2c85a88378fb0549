/*
 * One related search tag; its count stays a String, unparsed.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.search

data class SearchTagItem(
    val tag: String, // 키워드
    val cnt: String // 게시글수
)
