/*
 * Group header row for the enterprise list; implementing StickyHeader lets the sticky-headers
 * library pin it while scrolling, and every field defaults to empty.
 */
package com.fendatec.app.model.data.enterprise

import com.brandongogetap.stickyheaders.exposed.StickyHeader

data class EntItemHeader(
    override val entCode: String = "",
    override val entType: String = "",
    override val entName: String = "",
    override val entCategory: String = "",
    override val entIntro: String = "",
    override val entProfileImage: String = "",
    override val groupTitle: String = "" ,
    override val groupIndex: String = ""
) : EntItemMapper , StickyHeader{

    /**
     * Always 1 for header rows, so an adapter can pick their layout by this value.
     */
    override fun getViewType(): Int {
        return 1
    }
}
