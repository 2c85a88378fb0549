/*
 * Gson maps a search response onto this class: card items come from "list" and related tags from
 * "related_tag".
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.search

import com.google.gson.annotations.SerializedName
import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemModel

data class SearchCardResponse(
    @SerializedName("list")
    val list: List<ICardItemModel>,
    @SerializedName("related_tag")
    val relatedTag: List<SearchTagItem>
)
