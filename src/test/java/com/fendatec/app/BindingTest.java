/*
 * Checks the app's data binding under Robolectric, with three tests. Every layout in LAYOUTS must
 * inflate through DataBindingUtil into the binding class named after it, and be found again from
 * its root view. A cart product row built from server JSON must show its texts and report button
 * taps through CartProductListener. QuotationActivity's tabs must recolour as its view model's
 * LiveData changes. Bound views lose their binding_N tags, so clickSlot finds a view by its
 * position in a fresh, unbound inflation of the same layout.
 */
package com.fendatec.app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.binding.QuotationActivityBinding;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.ProductItemModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.ProductItemModelKt;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartProduct;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartProductListener;
import com.fendatec.app.cleanarchitecture.presentation.ui.quotation.QuotationActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Data binding: the app's mapper, its layouts and the bindings on the cart's and cards' paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindingTest {
    /** Every layout of CartDataBinderMapper and the binding it must give. */
    private static final String[] LAYOUTS = {
        "activity_cart_coupon:CartCouponBindingImpl", "activity_cart_list:CartListBindingImpl", "activity_cart_option:CartOptionActivityBindingImpl",
        "activity_cart_search:CartSearchBinding2", "activity_member_out:ActivityMemberOutBinding", "activity_quotation:QuotationActivityBinding",
        "activity_quotation_detail:QuotationDetailBinding", "content_item_card_event_icon:ImageBinding", "content_item_card_image:ImageCardBinding",
        "content_item_card_video:PlayerViewBinding", "content_item_cart_coupon:ContentItemCartCouponBinding",
        "content_item_cart_notice:ContentItemCartNoticeBinding", "content_item_cart_option:CartOptionBinding2",
        "content_progress_loading:LoadingBindingImpl", "content_top_bar:TextItemBindingImpl", "fragment_main_cart:CartContentBindingImpl",
        "item_card_event:ICardBindingImpl", "item_card_image_type_1:CardItemBinding", "item_card_image_type_2:CardItemBinding2",
        "item_card_image_type_3:CardItemBinding3", "item_card_only_image:ContentItemCardBinding", "item_card_sub_footer:CardBinding2",
        "item_card_sub_icard:ICardItemBinding2", "item_card_sub_tag_type_1:ItemCardSubTagType1Binding",
        "item_card_sub_tag_type_2:ItemCardSubTagType2Binding", "item_card_sub_tag_type_3:QuotationItemBinding", "item_card_sub_text:ICardItemBindingImpl",
        "item_card_text:CardBindingImpl", "item_cart_category:CartCategoryItemBindingImpl", "item_cart_coupon:CartCouponBindingImpl2",
        "item_cart_empty:CartEmptyBinding", "item_cart_footer:CartFooterBinding", "item_cart_header_button:CartHeaderButtonBinding",
        "item_cart_header_quotation_title:CartHeaderQuotationTitleBinding2", "item_cart_header_selector:CartHeaderSelectorBinding",
        "item_cart_list_category:CartListCategoryBinding", "item_cart_list_empty:ItemCartListEmptyBinding",
        "item_cart_list_keyword:ItemCartListKeywordBinding", "item_cart_list_product:CartListItemBinding",
        "item_cart_list_selector:CartListSelectorHeaderBindingImpl", "item_cart_list_spinner:SpinnerHeaderBindingImpl",
        "item_cart_notice:CartNoticeItemBindingImpl", "item_cart_option:CartOptionItemBindingImpl", "item_cart_price:ItemCartPriceBinding",
        "item_cart_product:ItemCartProductBinding", "item_cart_search_recent:CartTagBinding2", "item_cart_search_recommend:CartSearchTagBinding2",
        "item_quotation_content:QuotationContentBinding", "item_quotation_my_empty:ItemQuotationMyEmptyBinding",
        "item_quotation_notice:ItemQuotationNoticeBinding", "item_quotation_selector:QuotationSelectorBinding", "item_wide_card_big:ICardItemBinding3",
        "item_wide_card_list:CountBindingImpl", "item_wide_card_only_image:CardImageBindingImpl",
        "item_wide_card_slide_with_tap:WideCardTemplateBindingImpl", "item_wide_card_tag_list:WideCardTagListBinding",
        "item_wide_category_like:ItemWideCategoryLikeBinding",
    };

    /**
     * Bare host whose resources and inflater the layouts use.
     */
    private AppCompatActivity activity;
    /**
     * Content view of the host; inflations use it for layout params and, where asked, attach to
     * it.
     */
    private FrameLayout parent;

    @Before
    public void setUp() {
        AppRun.server();
        // setup() runs the host through to resumed, so inflated views get a live window once
        // attached to parent.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
    }

    @After
    public void tearDown() {
        AppRun.stopKoin();
    }

    private int layout(String name) {
        // Looks up a layout id by name. An unknown name gives 0, whose inflation throws and is
        // reported in the wrong list, not missed.
        return activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
    }

    @Test
    public void mapperGivesEachLayoutItsBindingByTag() {
        // Failures are collected rather than asserted one by one, so a single run names every
        // broken layout.
        List<String> wrong = new ArrayList<>();
        for (String entry : LAYOUTS) {
            // Each entry is layout:BindingClass; the class is resolved in
            // com.fendatec.app.binding.
            String name = entry.split(":")[0];
            String type = "com.fendatec.app.binding." + entry.split(":")[1];
            try {
                // Not attached: parent only supplies layout params, so each layout is inflated
                // alone.
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layout(name), parent, false);
                View root = binding.getRoot();
                if (!binding.getClass().getName().equals(type)) wrong.add(name + " gave " + binding.getClass().getName());
                // the root tag is cleared once bound; the binding is found again from the view
                assertSame(name, binding, DataBindingUtil.getBinding(root));
                // bind() on a root that already has a binding must give back that same binding,
                // not make a second one.
                assertSame(name, binding, DataBindingUtil.bind(root));
                // Runs the bindings with no variables set, so a layout whose expressions fail on
                // null variables lands in the wrong list.
                binding.executePendingBindings();
            } catch (RuntimeException e) {
                wrong.add(name + ": " + e);
            }
        }
        assertTrue(wrong.toString(), wrong.isEmpty());

        // a view inflated from one layout is refused for another layout's binding
        View footer = LayoutInflater.from(activity).inflate(layout("item_cart_footer"), parent, false);
        try {
            // Asks the mapper directly for the price layout's binding on the footer view. It must
            // throw IllegalArgumentException naming item_cart_price, not bind the wrong views.
            new com.fendatec.app.CartDataBinderMapper().getDataBinder(null, footer, layout("item_cart_price"));
            fail("a footer view bound as a price row");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("item_cart_price"));
        }
    }

    @Test
    public void cartProductFromServerJsonShowsAndFollowsItsCount() {
        // Two units at 120000 each, one option at 30000 and one available coupon; the texts below
        // are derived from these numbers.
        ProductItemModel model = new Gson().fromJson("{\"cart_item_no\":71,\"product_no\":9,\"product_count\":2,\"product_price\":120000,"
                + "\"product_name\":\"Studio A\",\"category_name\":\"스튜디오\",\"enterprise_name\":\"Luce\",\"selectable_option_cnt\":1,"
                + "\"selected_option_list\":[{\"product_name\":\"Album\",\"product_count\":1,\"product_price\":30000}],"
                + "\"selected_coupon_list\":[{\"coupon_no\":5,\"coupon_name\":\"10% off\",\"available\":true}]}", ProductItemModel.class);
        List<String> calls = new ArrayList<>();
        // Each callback records a short line, so the test can check which callback ran and with
        // what arguments.
        CartProductListener listener = new CartProductListener() {
            public void addCoupon(int cartItemNo, int productNo) { calls.add("coupon " + cartItemNo); }
            public void addOption(int productNo) { calls.add("option " + productNo); }
            public void changeSelect(int cartItemNo, boolean selected) { calls.add("select " + selected); }
            public void deleteProduct(int cartItemNo) { calls.add("delete " + cartItemNo); }
            public void saveToCart(int cartItemNo) { calls.add("cart " + cartItemNo); }
            public void saveToQuotation(int cartItemNo) { calls.add("quotation " + cartItemNo); }
            public void setCart(int cartItemNo, int count) { calls.add("count " + cartItemNo + "=" + count); }
        };
        CartProduct product = ProductItemModelKt.mapToCartProduct(model, true, "스튜디오", listener);

        // Attached to parent so the row is laid out and its nested lists can create their items.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_cart_product, parent, true);
        binding.setVariable(BR.item, product);
        binding.executePendingBindings();
        // option and coupon lines are bindings of their own, made by the row's adapters; they bind on the next frame
        shadowOf(getMainLooper()).idle();
        View row = binding.getRoot();
        List<String> texts = AppRun.visibleTexts(row);
        // 2 × 120000 gives "240,000원". Category and enterprise are joined with " · ", and the
        // option price carries a leading "+".
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Studio A", "240,000원", "2", "스튜디오 · Luce", "Album", "+30,000원", "10% off")));
        // The sold-out label must not show for this product.
        assertTrue(texts.toString(), !texts.contains(activity.getString(R.string.label_cart_sold_out)));

        // "+" raises the count: the observable fields change and the row binds again on the next frame
        clickSlot(row, 14);
        shadowOf(getMainLooper()).idle();
        texts = AppRun.visibleTexts(row);
        // After "+", 3 × 120000 gives "360,000원".
        assertTrue(texts.toString(), texts.contains("3") && texts.contains("360,000원"));
        // The tap reaches the listener exactly once, as setCart for cart item 71 with the new
        // count 3.
        assertEquals("[count 71=3]", calls.toString());
        // Slot 1 reports a selection change to true as the second call.
        clickSlot(row, 1);
        assertEquals("select true", calls.get(1));
    }

    @Test
    public void quotationTabsFollowTheViewModelsLiveData() {
        // The controller is kept so the screen can be torn down at the end of the test.
        ActivityController<QuotationActivity> controller = Robolectric.buildActivity(QuotationActivity.class).setup();
        QuotationActivity screen = controller.get();
        // The activity's content root is the binding's root, so getBinding on it returns the
        // QuotationActivityBinding the activity set up.
        View content = ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        QuotationActivityBinding binding = DataBindingUtil.getBinding(content);
        // Before any tap, the realtime tab shows its label from resources.
        assertEquals(activity.getString(R.string.label_quotation_tab_realtime), binding.realtimeTabText.getText().toString());

        // the tab's click goes to the view model, whose LiveData the binding watches with the activity as owner
        binding.realtimeTabText.performClick();
        shadowOf(getMainLooper()).idle();
        // The chosen tab turns warmPink and the other black; tapping the other tab swaps the
        // colours.
        assertEquals(screen.getColor(R.color.warmPink), binding.realtimeTabText.getCurrentTextColor());
        assertEquals(screen.getColor(R.color.black), binding.myTabText.getCurrentTextColor());
        binding.myTabText.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(screen.getColor(R.color.black), binding.realtimeTabText.getCurrentTextColor());
        assertEquals(screen.getColor(R.color.warmPink), binding.myTabText.getCurrentTextColor());
        // Closed, so that the lists the tabs asked for are not delivered into the next test.
        controller.pause().stop().destroy();
    }

    /** Clicks the view that held tag binding_N in the layout (bound views have their tags cleared). */
    private void clickSlot(View row, int slot) {
        // Inflated with no parent and no data binding, so its binding_N tags are still in place to
        // be matched.
        View view = find(activity.getLayoutInflater().inflate(R.layout.item_cart_product, null), row, slot);
        assertTrue("no view for slot " + slot, view != null && view.performClick());
    }

    /** The view of ROW at the position that the view tagged binding_N has in a fresh copy of the layout. */
    private static View find(View fresh, View row, int slot) {
        // The fresh view with the wanted tag marks the position; the view at the same position in
        // the bound row is returned.
        if (("binding_" + slot).equals(fresh.getTag())) return row;
        if (fresh instanceof android.view.ViewGroup) {
            android.view.ViewGroup f = (android.view.ViewGroup) fresh, r = (android.view.ViewGroup) row;
            // Walks both trees in step, depth first, and stops at the shorter child list, so a
            // bound row with fewer or extra children never goes out of range.
            for (int i = 0; i < f.getChildCount() && i < r.getChildCount(); i++) {
                View found = find(f.getChildAt(i), r.getChildAt(i), slot);
                if (found != null) return found;
            }
        }
        return null;
    }
}
