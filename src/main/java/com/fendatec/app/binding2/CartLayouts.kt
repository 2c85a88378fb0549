/*
 * Data-binding adapters that rebuild a LinearLayout's children from a bound list each time the
 * value changes. Coupons, options and notices are inflated from their item layouts. Product images
 * and the joined title are built in code, and categories become clickable text links with thin
 * separators between them. Every adapter calls removeAllViews first, so a rebind replaces the rows
 * instead of adding to them. The coupon, option and not-in-list adapters hide the layout for a
 * null or empty list; the product and notice adapters leave visibility alone. Image sizing uses
 * the real display width, and setPictureMax repeats the same formula for a ProgressBar's max.
 */
package com.fendatec.app.binding2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.fendatec.app.R
import com.fendatec.app.binding.ContentItemCartCouponBinding
import com.fendatec.app.binding.ContentItemCartNoticeBinding
import com.fendatec.app.binding.CartOptionBindingBase
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartItemModel
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartNotice
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption
import com.fendatec.app.cleanarchitecture.presentation.ui.cartlist.CartListActivity
import org.jetbrains.anko.dip

@BindingAdapter("addCoupons")
fun LinearLayout.addCoupons(list: List<CartCoupon>?) {
    // Clearing first stops a rebind from stacking a second set of coupon rows under the old ones.
    removeAllViews()

    // A null list and an empty list both collapse the layout with GONE, so it takes no space.
    if (list.isNullOrEmpty()) {
        visibility = View.GONE
    } else {

        visibility = View.VISIBLE

        list.forEach { coupon ->
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Passing this layout as parent with attachToRoot false gives the row LinearLayout
            // layout params without attaching it; addView below attaches it in list order.
            val binding =
                DataBindingUtil.inflate<ContentItemCartCouponBinding>(
                    inflater,
                    R.layout.content_item_cart_coupon,
                    this, false
                )
            // item variable of the layout
            binding.setVariable(2, coupon)
            this.addView(binding.root)
        }
    }
}

/**
 * Both attributes must be bound for this adapter to run. Nothing is added when the context is not
 * an Activity or when images is null, and the title row is built only inside the images branch.
 */
@BindingAdapter(value = ["addProductImages", "addProductTitle"])
fun LinearLayout.addProducts(images: List<String>?, title: List<String>?) {

    removeAllViews()

    var imageSize = 0
    var maxWidth = 0

    if (context is Activity) {
        // measure window width
        val metrics = DisplayMetrics()
        val windowManager = (context as Activity).windowManager
        windowManager.defaultDisplay.getRealMetrics(metrics)
        val width = metrics.widthPixels

        val horizontalMargin = context.resources.getDimensionPixelSize(R.dimen.cart_horizontal_margin)
        // Anko's dip turns dp into pixels at the screen density, so at density 3 padding is 18 px
        // and bottomPadding is 33 px.
        val padding = context.dip(6)
        val bottomPadding = context.dip(11)

        // Three images and the gaps beside them fill the width inside the margins. With width
        // 1080, margin 48 and padding 18, imageSize is (1080 - 132) / 3 = 316 px.
        images?.let {

            // product image size
            imageSize = (width - (horizontalMargin + padding) * 2) / 3

            val linearLayout = LinearLayout(context)
            linearLayout.orientation = LinearLayout.HORIZONTAL

            images.forEachIndexed { index, data ->
                val imageView = ImageView(context)
                val imageParam = LinearLayout.LayoutParams(imageSize, imageSize)
                // The last image gets no right margin, so n images span n × imageSize + (n - 1) ×
                // padding.
                if (index == images.size - 1) {
                    imageParam.setMargins(0, 0, 0, bottomPadding)
                } else {
                    imageParam.setMargins(0, 0, padding, bottomPadding)
                }
                imageView.layoutParams = imageParam
                // The override makes Glide decode at the square cell size, and centerCrop fills it
                // without stretching.
                Glide.with(context).load(data).override(imageSize, imageSize)
                        .placeholder(R.drawable.drawable_place_holder_grey).centerCrop().into(imageView)
                linearLayout.addView(imageView)
            }
            // The image row is added before the title row, so the title sits under the images.
            addView(linearLayout)

            // The title may be as wide as the image row, but never narrower than the window minus
            // margins. With the numbers above, two images give 334 × 2 - 18 = 650, which is below
            // 1080 - 96 = 984, so maxWidth becomes 984. Five images give 1652, which stays as it
            // is.
            maxWidth = (imageSize + padding) * images.size - padding
            val maxWidthWindow = width - horizontalMargin * 2
            if (maxWidth < maxWidthWindow)
                maxWidth = maxWidthWindow

            title?.let {
                val linearLayout2 = LinearLayout(context)
                linearLayout2.orientation = LinearLayout.HORIZONTAL
                // All titles are joined into one line; an empty title list gives an empty
                // TextView.
                val text = it.joinToString(", ")
                val textView = TextView(context)
                // Single line with an end ellipsis, so a long joined title is cut at maxWidth
                // instead of wrapping.
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.setSingleLine(true)
                textView.maxWidth = maxWidth
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.warm_grey))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (13f))
                textView.setText(text)
                linearLayout2.addView(textView)

                addView(linearLayout2)
            }
        }
    }
}

/**
 * A null or empty list only clears the layout; unlike the coupon and option adapters, its
 * visibility is not changed.
 */
@SuppressLint("ClickableViewAccessibility")
@BindingAdapter(value = ["notices"])
fun LinearLayout.addNotices(notices: List<CartNotice.CartNoticeItem>?) {
    removeAllViews()

    if (notices != null) {
        for (item in notices) {
            val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding =
                    DataBindingUtil.inflate<ContentItemCartNoticeBinding>(
                            inflater,
                            R.layout.content_item_cart_notice,
                            this, false
                    )
            // item variable of the layout
            binding.setVariable(2, item)

            // These calls go to the enclosing LinearLayout, which passes the request to its
            // ancestors so they stop taking the drag from the scroll view. The flag is released on
            // UP or CANCEL. Every action returns false, so the scroll view still handles them. Any
            // other action leaves the flag as it was.
            binding.scrollView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, event: MotionEvent): Boolean {

                    return when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            requestDisallowInterceptTouchEvent(true)
                            false
                        }
                        MotionEvent.ACTION_MOVE -> {
                            requestDisallowInterceptTouchEvent(true)
                            false
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            requestDisallowInterceptTouchEvent(false)
                            false
                        }
                        else -> {
                            false
                        }
                    }
                }
            })

            this.addView(binding.root)
        }
    }
}

/**
 * Same inflate-and-bind flow as addCoupons, with each CartOption bound to content_item_cart_option
 * and GONE for a null or empty list.
 */
@BindingAdapter(value = ["addOption"])
fun LinearLayout.addOptions(options: List<CartOption>?) {
    removeAllViews()
    if (options.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE

        options.forEach { option ->
            val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding =
                    DataBindingUtil.inflate<CartOptionBindingBase>(
                            inflater,
                            R.layout.content_item_cart_option,
                            this, false
                    )
            // item variable of the layout
            binding.setVariable(2, option)
            this.addView(binding.root)
        }
    }

}

@BindingAdapter("addNotInList")
fun LinearLayout.addNotInList(notInList: List<CartItemModel.CartItemCategoryModel>?) {
    removeAllViews()
    if (notInList.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE

        // Separators go only between entries: three categories give text, separator, text,
        // separator, text, five children in all.
        notInList.forEachIndexed { index, category ->
            val textView = TextView(context)
            // MATCH_PARENT height with centre gravity keeps each label vertically centred in the
            // row's height.
            textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            textView.gravity = Gravity.CENTER
            // A fixed suffix is added after each category name.
            textView.text = category.categoryName + " 추가"
            val padding = context.dip(10)
            textView.setPadding(padding, 0, padding, 0)
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.warm_blue))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Each listener captures its own category, so a tap opens CartListActivity
                    // with that entry's categoryCode under KEY_CATEGORY.
                    val intent = Intent(textView.context, CartListActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(
                            "KEY_CATEGORY",
                            category.categoryCode
                    )
                    intent.putExtras(bundle)
                    textView.context.startActivity(intent)
                }
            })
            this.addView(textView)
            if (index != notInList.lastIndex) {
                val separator = FrameLayout(context)
                // The separator is a 1 dp by 12 dp bar in the same colour as the label text.
                separator.layoutParams = LinearLayout.LayoutParams(context.dip(1), context.dip(12))
                separator.setBackgroundColor(ContextCompat.getColor(separator.context, R.color.warm_blue))
                this.addView(separator)
            }
        }
    }
}
