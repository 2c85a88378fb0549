/*
 * Notice block whose items each toggle between open and closed, keeping plain values and
 * observable copies in step for data binding.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cart

import androidx.databinding.ObservableField

data class CartNotice(
    val notices : List<CartNoticeItem>
) : Cart(CartType.NOTICE.type) {
    data class CartNoticeItem(
        val title : String,
        val content : String,
        var btnTitle : String = "내용보기",
        var isSelected : Boolean = false
    ){
        /**
         * Seeded from btnTitle at creation; onSelect keeps the two in step afterwards.
         */
        val btnTitleField = ObservableField(btnTitle)
        private val isSelectedFieldHolder = ObservableField(isSelected)

        fun isSelectedField() : ObservableField<Boolean> = isSelectedFieldHolder

        /**
         * Flips isSelected, then picks the second title when open and the default title when
         * closed, updating the plain and observable copies of each.
         */
        fun onSelect(){

            isSelected = !isSelected
            isSelectedFieldHolder.set(isSelected)

            btnTitle = if (isSelected) "내용닫기" else "내용보기"
            btnTitleField.set(btnTitle)

        }

    }
}
