/*
 * Describes one card as Gson maps it from snake_case JSON keys: its title, colors, template, scrap
 * and view counts, size, price fields and media links. A card can nest further cards of the same
 * type through its sub-list, and it also carries plain tag strings and image tag entries.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.icard

import com.google.gson.annotations.SerializedName

/**
 * Most fields default to an empty string, zero or an empty list, but templateSeq defaults to -1
 * and space defaults to 1. isScrap is an Int flag, not a Boolean, and discountRate and
 * icardProductPrice are kept as strings.
 */
data class ICardItemModel(
    @SerializedName("icard_no") val icardNo: String = "",
    @SerializedName("icard_title") val icardTitle: String = "",
    @SerializedName("icard_color") val icardColor: String = "",
    @SerializedName("icard_type2") val icardType2: String = "",
    @SerializedName("template_seq") val templateSeq: Int = -1,
    @SerializedName("icard_cover_content") val icardCoverContent: String = "",
    @SerializedName("icard_cover_contents_color") val icardCoverContentsColor: String = "",
    @SerializedName("is_scrap") val isScrap: Int = 0,
    @SerializedName("icard_scrap_count") val icardScrapCount: Int = 0,
    @SerializedName("icard_view_count") val icardViewCount: Int = 0,
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
    @SerializedName("space") val space: Int = 1,
    @SerializedName("discount_rate") val discountRate: String = "",
    @SerializedName("icard_product_price") val icardProductPrice: String = "",
    @SerializedName("event_icon_url") val eventIconUrl: String = "",
    @SerializedName("m3u8_url") val m3u8Url: String = "",
    @SerializedName("template_option") val templateOption: TemplateOptionModel = TemplateOptionModel(),
    @SerializedName("icard_sub_list") val icardSubList: List<ICardItemModel> = emptyList(),
    @SerializedName("icard_tag_list") val icardTagList: List<String> = emptyList(),
    @SerializedName("icard_image_tag_list") val icardImageTagList: List<ICardItemTagModel> = emptyList()
)
