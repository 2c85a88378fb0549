/*
 * Represents one product row whose cart button adds or removes the product through the listener.
 * It passes along a callback that drives the bound progress flag. Other actions open a chat about
 * productUrl or show it in a web view.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cartlist

import android.view.View

import androidx.databinding.ObservableField

import com.fendatec.app.chat.KnockLauncher
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.listener.CartListClickListener
import com.fendatec.app.ui.login.LoginActivity
import com.fendatec.app.ui.webView.WebViewActivity
import com.fendatec.app.util.LoginPrefs

data class CartListProduct(
        val cartItemNo: Int = 0,
        val productNo: Int = 0,
        val entName: String = "",
        val productName: String = "",
        val imageUrl: String = "",
        val productUrl: String = "",
        val priceName: String = "",
        val detail: String = "",
        val isCoupon: Boolean = false,
        private val listener: CartListClickListener
) : CartList(CartListType.PRODUCT.type) {

    val btnProgress = ObservableField<Boolean>(false)

    /**
     * Given to the listener so it can turn the button spinner on and off while the cart request
     * runs.
     */
    private val showBtnProgress: ((Boolean) -> Unit) = {
        btnProgress.set(it)
    }

    fun changeIsCart() {
        // A cartItemNo of zero or less means the product is not in the cart, so one unit is added;
        // otherwise that cart entry is removed.
        if (cartItemNo <= 0)
            listener.putCart(productNo, 1, showBtnProgress)
        else
            listener.deleteCart(productNo, cartItemNo, showBtnProgress)
    }

    fun chattingQuestion(view: View)  { KnockLauncher.INSTANCE.knockProduct(view.context, productUrl)}

    fun goToProductUrl(view: View) {
        // Login state is read as a boolean preference keyed by getIsLogin(), defaulting to false,
        // so unknown state opens the login screen.
        if(LoginPrefs.INSTANCE.getBoolean(LoginPrefs.INSTANCE.getIsLogin(), false))
            WebViewActivity.startWebViewFromContext(view.context, productUrl)
        else
            LoginActivity.companion.launch(view.context)
    }
}
