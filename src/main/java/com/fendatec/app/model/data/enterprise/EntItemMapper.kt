/*
 * Read-only string fields of an enterprise entry and its group, plus an Int view type.
 */
package com.fendatec.app.model.data.enterprise

interface EntItemMapper {

    val entCategory: String

    val entCode: String

    val entIntro: String

    val entName: String

    val entProfileImage: String

    val entType: String

    val groupIndex: String

    val groupTitle: String

    fun getViewType(): Int

}
