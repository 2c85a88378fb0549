/*
 * Gson parses the top-keyword response into this class. "list" and "top_list" both hold
 * presentation-layer TopList.TopItem values, and "featured" holds FeaturedModel blocks.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.topkeyword

import com.google.gson.annotations.SerializedName
import com.fendatec.app.cleanarchitecture.presentation.model.topkeyword.TopList

data class TopListResponse(@SerializedName("list") val list: List<TopList.TopItem> = listOf(),
                           @SerializedName("top_list") val topList: List<TopList.TopItem> = listOf(),
                           @SerializedName("featured") val featured: List<FeaturedModel> = listOf())
