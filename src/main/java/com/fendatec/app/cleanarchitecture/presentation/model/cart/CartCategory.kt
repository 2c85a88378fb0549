/*
 * Cart list row that holds a category title and is tagged with the CATEGORY type.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cart

data class CartCategory(
    val title : String,
) : Cart(CartType.CATEGORY.type)
