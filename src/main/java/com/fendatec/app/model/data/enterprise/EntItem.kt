/*
 * A Gson-mapped enterprise entry that implements EntItemMapper. Each property takes its JSON key
 * from @SerializedName, so the key "category" fills entCategory.
 */
package com.fendatec.app.model.data.enterprise

import com.google.gson.annotations.SerializedName

data class EntItem(
        @SerializedName("ent_code") override val entCode: String,
        @SerializedName("ent_type") override val entType: String,
        @SerializedName("ent_name") override val entName: String,
        @SerializedName("category") override val entCategory: String,
        @SerializedName("ent_intro") override val entIntro: String,
        @SerializedName("ent_profile_image") override val entProfileImage: String,
        @SerializedName("group_title") override val groupTitle: String,
        @SerializedName("group_index") override val groupIndex: String
) : EntItemMapper {
    /**
     * Every instance returns the fixed view type 2.
     */
    override fun getViewType(): Int {
        return 2
    }
}
