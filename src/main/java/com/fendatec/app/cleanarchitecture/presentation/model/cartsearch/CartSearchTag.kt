package com.fendatec.app.cleanarchitecture.presentation.model.cartsearch

/**
 *
 * 장바구니 검색 키워드 관련 클래스
 *
 */

data class CartSearchTag(val tag: String = "", val listener: (tag: String) -> Unit)
