/*
 * Describes a template and option list response mapped by Gson: a total count plus a list of
 * entries. Fields left out in a Kotlin constructor call keep their declared defaults, such as 0 or
 * an empty list.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.icard

import com.google.gson.annotations.SerializedName

/**
 * 본식 카드 템플릿, 옵션
 */
data class TemplateOptionModel (
        @SerializedName("total_count")
        val totalCount: Int = 0,

        @SerializedName("list")
        val list: List<TemplateOptionItemModel> = emptyList()
) {
    /**
     * One tag entry. The JSON key icard_no fills icardNos as a list of strings. cardPresetNo alone
     * has no default value.
     */
    data class TemplateOptionItemModel (
            @SerializedName("tag_name")
            val tagName: String = "",

            @SerializedName("tag_description")
            val tagDescription: String = "",

            @SerializedName("tag_color")
            val tagColor: String = "",

            @SerializedName("card_preset_no")
            val cardPresetNo: String,

            @SerializedName("set_card_no")
            val setCardNo: String = "",

            @SerializedName("icard_no")
            val icardNos: List<String> = emptyList()
    )
}
