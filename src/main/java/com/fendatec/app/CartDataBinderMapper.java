/*
 * Turns the root view of an inflated layout into its binding object, for the 57 layouts listed
 * here. A layout resource id is first translated to a dense internal number through a static
 * table. That number selects one of two creator methods in blocks of fifty. The creator then
 * checks the root view's tag string against the one string expected for that layout before it
 * constructs the matching binding class. A second table runs the other way, from tag string to
 * resource id. The constants, both tables and the switch cases must all list the same layouts, or
 * lookups for a layout missing from one of them return null or 0.
 */
package com.fendatec.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.binding.LoadingBindingImpl;
import com.fendatec.app.binding.ICardItemBindingImpl;
import com.fendatec.app.binding.CartListSelectorHeaderBindingImpl;
import com.fendatec.app.binding.CountBindingImpl;
import com.fendatec.app.binding.TextItemBindingImpl;
import com.fendatec.app.binding.CardBindingImpl;
import com.fendatec.app.binding.SpinnerHeaderBindingImpl;
import com.fendatec.app.binding.CardImageBindingImpl;
import com.fendatec.app.binding.CartContentBindingImpl;
import com.fendatec.app.binding.CartCategoryItemBindingImpl;
import com.fendatec.app.binding.CartNoticeItemBindingImpl;
import com.fendatec.app.binding.WideCardTemplateBindingImpl;
import com.fendatec.app.binding.ICardBindingImpl;
import com.fendatec.app.binding.CartCouponBindingImpl;
import com.fendatec.app.binding.CartCouponBindingImpl2;
import com.fendatec.app.binding.CartListBindingImpl;
import com.fendatec.app.binding.CartOptionActivityBindingImpl;
import com.fendatec.app.binding.CartOptionItemBindingImpl;
import com.fendatec.app.binding.WideCardTagListBinding;
import com.fendatec.app.binding.CartSearchBinding2;
import com.fendatec.app.binding.CardItemBinding;
import com.fendatec.app.binding.CartEmptyBinding;
import com.fendatec.app.binding.ItemCartPriceBinding;
import com.fendatec.app.binding.ItemWideCategoryLikeBinding;
import com.fendatec.app.binding.ActivityMemberOutBinding;
import com.fendatec.app.binding.QuotationActivityBinding;
import com.fendatec.app.binding.CardItemBinding2;
import com.fendatec.app.binding.CartFooterBinding;
import com.fendatec.app.binding.ItemCartProductBinding;
import com.fendatec.app.binding.QuotationDetailBinding;
import com.fendatec.app.binding.CardItemBinding3;
import com.fendatec.app.binding.CartHeaderButtonBinding;
import com.fendatec.app.binding.CartTagBinding2;
import com.fendatec.app.binding.ImageBinding;
import com.fendatec.app.binding.ContentItemCardBinding;
import com.fendatec.app.binding.CartHeaderQuotationTitleBinding2;
import com.fendatec.app.binding.CartSearchTagBinding2;
import com.fendatec.app.binding.ImageCardBinding;
import com.fendatec.app.binding.CardBinding2;
import com.fendatec.app.binding.CartHeaderSelectorBinding;
import com.fendatec.app.binding.QuotationContentBinding;
import com.fendatec.app.binding.PlayerViewBinding;
import com.fendatec.app.binding.ICardItemBinding2;
import com.fendatec.app.binding.CartListCategoryBinding;
import com.fendatec.app.binding.ItemQuotationMyEmptyBinding;
import com.fendatec.app.binding.ContentItemCartCouponBinding;
import com.fendatec.app.binding.ItemCardSubTagType1Binding;
import com.fendatec.app.binding.ItemCartListEmptyBinding;
import com.fendatec.app.binding.ItemQuotationNoticeBinding;
import com.fendatec.app.binding.ContentItemCartNoticeBinding;
import com.fendatec.app.binding.ItemCardSubTagType2Binding;
import com.fendatec.app.binding.ItemCartListKeywordBinding;
import com.fendatec.app.binding.QuotationSelectorBinding;
import com.fendatec.app.binding.CartOptionBinding2;
import com.fendatec.app.binding.QuotationItemBinding;
import com.fendatec.app.binding.CartListItemBinding;
import com.fendatec.app.binding.ICardItemBinding3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields. Every lookup reads static tables that are filled once, when this class
 * or its nested holder class is initialized, and never changed afterwards.
 */
public class CartDataBinderMapper extends DataBinderMapper {

  /**
   * Internal layout numbers run densely from 1 to 57 in the order below. None of them is 0. That
   * matters because SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder
   * reads 0 as "not a layout of this mapper". The number alone decides which creator handles a
   * layout: 1 to 50 go to createFirstGroupBinding and 51 to 57 go to createSecondGroupBinding.
   */
  private static final int LAYOUT_ACTIVITYCARTCOUPON = 1;

  private static final int LAYOUT_ACTIVITYCARTLIST = 2;

  private static final int LAYOUT_ACTIVITYCARTOPTION = 3;

  private static final int LAYOUT_ACTIVITYCARTSEARCH = 4;

  private static final int LAYOUT_ACTIVITYMEMBEROUT = 5;

  private static final int LAYOUT_ACTIVITYQUOTATION = 6;

  private static final int LAYOUT_ACTIVITYQUOTATIONDETAIL = 7;

  private static final int LAYOUT_CONTENTITEMCARDEVENTICON = 8;

  private static final int LAYOUT_CONTENTITEMCARDIMAGE = 9;

  private static final int LAYOUT_CONTENTITEMCARDVIDEO = 10;

  private static final int LAYOUT_CONTENTITEMCARTCOUPON = 11;

  private static final int LAYOUT_CONTENTITEMCARTNOTICE = 12;

  private static final int LAYOUT_CONTENTITEMCARTOPTION = 13;

  private static final int LAYOUT_CONTENTPROGRESSLOADING = 14;

  private static final int LAYOUT_CONTENTTOPBAR = 15;

  /**
   * Fragment, activity and item layouts share one numbering; nothing in this class treats them
   * differently, only the number and the tag count.
   */
  private static final int LAYOUT_FRAGMENTMAINCART = 16;

  private static final int LAYOUT_ITEMCARDEVENT = 17;

  private static final int LAYOUT_ITEMCARDIMAGETYPE1 = 18;

  private static final int LAYOUT_ITEMCARDIMAGETYPE2 = 19;

  private static final int LAYOUT_ITEMCARDIMAGETYPE3 = 20;

  private static final int LAYOUT_ITEMCARDONLYIMAGE = 21;

  private static final int LAYOUT_ITEMCARDSUBFOOTER = 22;

  private static final int LAYOUT_ITEMCARDSUBICARD = 23;

  private static final int LAYOUT_ITEMCARDSUBTAGTYPE1 = 24;

  private static final int LAYOUT_ITEMCARDSUBTAGTYPE2 = 25;

  private static final int LAYOUT_ITEMCARDSUBTAGTYPE3 = 26;

  private static final int LAYOUT_ITEMCARDSUBTEXT = 27;

  private static final int LAYOUT_ITEMCARDTEXT = 28;

  private static final int LAYOUT_ITEMCARTCATEGORY = 29;

  private static final int LAYOUT_ITEMCARTCOUPON = 30;

  private static final int LAYOUT_ITEMCARTEMPTY = 31;

  private static final int LAYOUT_ITEMCARTFOOTER = 32;

  private static final int LAYOUT_ITEMCARTHEADERBUTTON = 33;

  private static final int LAYOUT_ITEMCARTHEADERQUOTATIONTITLE = 34;

  private static final int LAYOUT_ITEMCARTHEADERSELECTOR = 35;

  private static final int LAYOUT_ITEMCARTLISTCATEGORY = 36;

  private static final int LAYOUT_ITEMCARTLISTEMPTY = 37;

  private static final int LAYOUT_ITEMCARTLISTKEYWORD = 38;

  private static final int LAYOUT_ITEMCARTLISTPRODUCT = 39;

  private static final int LAYOUT_ITEMCARTLISTSELECTOR = 40;

  private static final int LAYOUT_ITEMCARTLISTSPINNER = 41;

  private static final int LAYOUT_ITEMCARTNOTICE = 42;

  private static final int LAYOUT_ITEMCARTOPTION = 43;

  private static final int LAYOUT_ITEMCARTPRICE = 44;

  private static final int LAYOUT_ITEMCARTPRODUCT = 45;

  private static final int LAYOUT_ITEMCARTSEARCHRECENT = 46;

  private static final int LAYOUT_ITEMCARTSEARCHRECOMMEND = 47;

  private static final int LAYOUT_ITEMQUOTATIONCONTENT = 48;

  private static final int LAYOUT_ITEMQUOTATIONMYEMPTY = 49;

  /**
   * 50 is the last number the first creator handles, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ITEMQUOTATIONNOTICE = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1, so this layout is built by
   * createSecondGroupBinding, not the first creator.
   */
  private static final int LAYOUT_ITEMQUOTATIONSELECTOR = 51;

  private static final int LAYOUT_ITEMWIDECARDBIG = 52;

  private static final int LAYOUT_ITEMWIDECARDLIST = 53;

  private static final int LAYOUT_ITEMWIDECARDONLYIMAGE = 54;

  private static final int LAYOUT_ITEMWIDECARDSLIDEWITHTAP = 55;

  private static final int LAYOUT_ITEMWIDECARDTAGLIST = 56;

  /**
   * 57 is the highest number in use, and it matches the initial capacity of 57 given to both
   * lookup tables.
   */
  private static final int LAYOUT_ITEMWIDECATEGORYLIKE = 57;

  /**
   * Maps R.layout resource ids to the internal numbers above. Its capacity of 57 equals the number
   * of entries put in the static block, so filling it needs no growth. Resource ids are keys
   * looked up by value, so they need not be contiguous or ordered.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(57);

  static {
    // Each resource id is paired with exactly one internal number. A repeated resource id would
    // overwrite the earlier pair. A layout left out of this block makes getDataBinder return null
    // for it, even if a switch case for its number exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cart_coupon, LAYOUT_ACTIVITYCARTCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cart_list, LAYOUT_ACTIVITYCARTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cart_option, LAYOUT_ACTIVITYCARTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cart_search, LAYOUT_ACTIVITYCARTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_out, LAYOUT_ACTIVITYMEMBEROUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quotation, LAYOUT_ACTIVITYQUOTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quotation_detail, LAYOUT_ACTIVITYQUOTATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_item_card_event_icon, LAYOUT_CONTENTITEMCARDEVENTICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_item_card_image, LAYOUT_CONTENTITEMCARDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_item_card_video, LAYOUT_CONTENTITEMCARDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_item_cart_coupon, LAYOUT_CONTENTITEMCARTCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_item_cart_notice, LAYOUT_CONTENTITEMCARTNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_item_cart_option, LAYOUT_CONTENTITEMCARTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_progress_loading, LAYOUT_CONTENTPROGRESSLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_top_bar, LAYOUT_CONTENTTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_cart, LAYOUT_FRAGMENTMAINCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_event, LAYOUT_ITEMCARDEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_image_type_1, LAYOUT_ITEMCARDIMAGETYPE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_image_type_2, LAYOUT_ITEMCARDIMAGETYPE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_image_type_3, LAYOUT_ITEMCARDIMAGETYPE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_only_image, LAYOUT_ITEMCARDONLYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_sub_footer, LAYOUT_ITEMCARDSUBFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_sub_icard, LAYOUT_ITEMCARDSUBICARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_sub_tag_type_1, LAYOUT_ITEMCARDSUBTAGTYPE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_sub_tag_type_2, LAYOUT_ITEMCARDSUBTAGTYPE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_sub_tag_type_3, LAYOUT_ITEMCARDSUBTAGTYPE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_sub_text, LAYOUT_ITEMCARDSUBTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_text, LAYOUT_ITEMCARDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_category, LAYOUT_ITEMCARTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_coupon, LAYOUT_ITEMCARTCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_empty, LAYOUT_ITEMCARTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_footer, LAYOUT_ITEMCARTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_header_button, LAYOUT_ITEMCARTHEADERBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_header_quotation_title, LAYOUT_ITEMCARTHEADERQUOTATIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_header_selector, LAYOUT_ITEMCARTHEADERSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_list_category, LAYOUT_ITEMCARTLISTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_list_empty, LAYOUT_ITEMCARTLISTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_list_keyword, LAYOUT_ITEMCARTLISTKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_list_product, LAYOUT_ITEMCARTLISTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_list_selector, LAYOUT_ITEMCARTLISTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_list_spinner, LAYOUT_ITEMCARTLISTSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_notice, LAYOUT_ITEMCARTNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_option, LAYOUT_ITEMCARTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_price, LAYOUT_ITEMCARTPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_product, LAYOUT_ITEMCARTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_search_recent, LAYOUT_ITEMCARTSEARCHRECENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_search_recommend, LAYOUT_ITEMCARTSEARCHRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quotation_content, LAYOUT_ITEMQUOTATIONCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quotation_my_empty, LAYOUT_ITEMQUOTATIONMYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quotation_notice, LAYOUT_ITEMQUOTATIONNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quotation_selector, LAYOUT_ITEMQUOTATIONSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wide_card_big, LAYOUT_ITEMWIDECARDBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wide_card_list, LAYOUT_ITEMWIDECARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wide_card_only_image, LAYOUT_ITEMWIDECARDONLYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wide_card_slide_with_tap, LAYOUT_ITEMWIDECARDSLIDEWITHTAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wide_card_tag_list, LAYOUT_ITEMWIDECARDTAGLIST);
    // After this line the table holds 57 pairs, one for each constant above, and nothing writes to
    // it again.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wide_category_like, LAYOUT_ITEMWIDECATEGORYLIKE);
  }

  /**
   * Builds the binding for a layout whose root is a single view. It returns null when layoutId is
   * not in the table and throws RuntimeException when the root view carries no tag. Otherwise it
   * hands off to a group creator, which throws IllegalArgumentException when the tag is not the
   * exact string expected for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For an unknown layout id the lookup yields 0, so the check below sends it straight to the
    // null return without reading the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this mapper, so views of other
      // layouts are never required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A root view with no tag cannot be matched to any expected layout, so the call fails
        // here, before any creator runs. The message is the same for every layout.
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are split into groups of 50
      switch((localizedLayoutId-1) / 50) {
        // Example: item_quotation_notice has number 50, and (50 - 1) / 50 = 0, so it lands here.
        // item_quotation_selector has number 51, and (51 - 1) / 50 = 1, so it takes the next case.
        // Subtracting one is what keeps 50 in the first block.
        case 0: {
          return createFirstGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        // Numbers 51 to 100 give quotient 1 and reach this case. A quotient of 2 or more matches
        // no case and falls out of the switch to the null return.
        case 1: {
          return createSecondGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layout id missing from the table, or for a number whose block has no case.
    return null;
  }

  /**
   * Variant for layouts whose root is several views. It returns null for a null or empty array.
   * For a layout in the table, it only checks that the first view has a tag and throws
   * RuntimeException if it does not. It then returns null in every case, since no creator here
   * takes an array of views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method: a result of 0 means the layout is not one of this
    // mapper's, and no view is read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, whether or not the layout was found.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id, using the map in
   * InnerLayoutIdLookup. Null tags and unknown tags both return 0. Example:
   * "layout/item_cart_price_0" returns R.layout.item_cart_price. "layout/item_cart_price_1" and
   * "item_cart_price" both return 0, because matching is exact.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early for null also avoids initializing the nested holder class when there is
    // nothing to look up.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys runs the static initializer of InnerLayoutIdLookup. So the map is
    // built on the first call that passes the null check, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // before returning.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Lists the other mappers the framework should also consult. Here there is exactly one, the base
   * adapters mapper of the data binding library, created anew on each call. The list is sized for
   * that single element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles internal numbers 1 to 50. Each case compares the tag with the one string expected for
   * its layout, and on a match it constructs that layout's binding class from the component and
   * root view. Any other tag throws IllegalArgumentException naming the layout and echoing the
   * tag. A number with no case returns null.
   */
  private ViewDataBinding createFirstGroupBinding(DataBindingComponent bindingComponent, View view,
                                    int internalId, Object tag) {
    switch(internalId) {
      // The string literal is the receiver of equals, so the comparison is exact and
      // case-sensitive, and a tag that is not a String simply compares unequal and leads to the
      // exception.
      case  LAYOUT_ACTIVITYCARTCOUPON: {
        if ("layout/activity_cart_coupon_0".equals(tag)) {
          return new CartCouponBindingImpl(bindingComponent, view);
        }
        // Concatenation prints the tag through its toString. The tag is never null here, because
        // getDataBinder has already rejected a null tag.
        throw new IllegalArgumentException("The tag for activity_cart_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARTLIST: {
        if ("layout/activity_cart_list_0".equals(tag)) {
          return new CartListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cart_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARTOPTION: {
        if ("layout/activity_cart_option_0".equals(tag)) {
          return new CartOptionActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cart_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARTSEARCH: {
        if ("layout/activity_cart_search_0".equals(tag)) {
          return new CartSearchBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cart_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEMBEROUT: {
        if ("layout/activity_member_out_0".equals(tag)) {
          return new ActivityMemberOutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_member_out is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUOTATION: {
        if ("layout/activity_quotation_0".equals(tag)) {
          return new QuotationActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_quotation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUOTATIONDETAIL: {
        if ("layout/activity_quotation_detail_0".equals(tag)) {
          return new QuotationDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_quotation_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTITEMCARDEVENTICON: {
        if ("layout/content_item_card_event_icon_0".equals(tag)) {
          return new ImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_item_card_event_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTITEMCARDIMAGE: {
        if ("layout/content_item_card_image_0".equals(tag)) {
          return new ImageCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_item_card_image is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTITEMCARDVIDEO: {
        if ("layout/content_item_card_video_0".equals(tag)) {
          return new PlayerViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_item_card_video is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTITEMCARTCOUPON: {
        if ("layout/content_item_cart_coupon_0".equals(tag)) {
          return new ContentItemCartCouponBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_item_cart_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTITEMCARTNOTICE: {
        if ("layout/content_item_cart_notice_0".equals(tag)) {
          return new ContentItemCartNoticeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_item_cart_notice is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTITEMCARTOPTION: {
        if ("layout/content_item_cart_option_0".equals(tag)) {
          return new CartOptionBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_item_cart_option is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTPROGRESSLOADING: {
        if ("layout/content_progress_loading_0".equals(tag)) {
          return new LoadingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_progress_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTTOPBAR: {
        if ("layout/content_top_bar_0".equals(tag)) {
          return new TextItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_top_bar is invalid. Received: " + tag);
      }
      // fragment_main_cart is handled exactly like the activity layouts above it: one tag string,
      // one binding class.
      case  LAYOUT_FRAGMENTMAINCART: {
        if ("layout/fragment_main_cart_0".equals(tag)) {
          return new CartContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDEVENT: {
        if ("layout/item_card_event_0".equals(tag)) {
          return new ICardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_card_event is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDIMAGETYPE1: {
        if ("layout/item_card_image_type_1_0".equals(tag)) {
          return new CardItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_card_image_type_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDIMAGETYPE2: {
        if ("layout/item_card_image_type_2_0".equals(tag)) {
          return new CardItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_card_image_type_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDIMAGETYPE3: {
        if ("layout/item_card_image_type_3_0".equals(tag)) {
          return new CardItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_card_image_type_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDONLYIMAGE: {
        if ("layout/item_card_only_image_0".equals(tag)) {
          return new ContentItemCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_card_only_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDSUBFOOTER: {
        if ("layout/item_card_sub_footer_0".equals(tag)) {
          return new CardBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_card_sub_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDSUBICARD: {
        if ("layout/item_card_sub_icard_0".equals(tag)) {
          return new ICardItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_card_sub_icard is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDSUBTAGTYPE1: {
        if ("layout/item_card_sub_tag_type_1_0".equals(tag)) {
          return new ItemCardSubTagType1Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_card_sub_tag_type_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDSUBTAGTYPE2: {
        if ("layout/item_card_sub_tag_type_2_0".equals(tag)) {
          return new ItemCardSubTagType2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_card_sub_tag_type_2 is invalid. Received: " + tag);
      }
      // The binding class for each layout is fixed only by its case, as here, where
      // item_card_sub_tag_type_3 builds a QuotationItemBinding. The lookup tables hold no class
      // names, so changing the class for a layout means changing only its case.
      case  LAYOUT_ITEMCARDSUBTAGTYPE3: {
        if ("layout/item_card_sub_tag_type_3_0".equals(tag)) {
          return new QuotationItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_card_sub_tag_type_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDSUBTEXT: {
        if ("layout/item_card_sub_text_0".equals(tag)) {
          return new ICardItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_card_sub_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDTEXT: {
        if ("layout/item_card_text_0".equals(tag)) {
          return new CardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_card_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTCATEGORY: {
        if ("layout/item_cart_category_0".equals(tag)) {
          return new CartCategoryItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_category is invalid. Received: " + tag);
      }
      // item_cart_coupon (number 30) and activity_cart_coupon (number 1) are separate entries with
      // separate tags and binding classes. A view tagged for one is rejected by the other's case.
      case  LAYOUT_ITEMCARTCOUPON: {
        if ("layout/item_cart_coupon_0".equals(tag)) {
          return new CartCouponBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTEMPTY: {
        if ("layout/item_cart_empty_0".equals(tag)) {
          return new CartEmptyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTFOOTER: {
        if ("layout/item_cart_footer_0".equals(tag)) {
          return new CartFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTHEADERBUTTON: {
        if ("layout/item_cart_header_button_0".equals(tag)) {
          return new CartHeaderButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_header_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTHEADERQUOTATIONTITLE: {
        if ("layout/item_cart_header_quotation_title_0".equals(tag)) {
          return new CartHeaderQuotationTitleBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_header_quotation_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTHEADERSELECTOR: {
        if ("layout/item_cart_header_selector_0".equals(tag)) {
          return new CartHeaderSelectorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_header_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTLISTCATEGORY: {
        if ("layout/item_cart_list_category_0".equals(tag)) {
          return new CartListCategoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_list_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTLISTEMPTY: {
        if ("layout/item_cart_list_empty_0".equals(tag)) {
          return new ItemCartListEmptyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_list_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTLISTKEYWORD: {
        if ("layout/item_cart_list_keyword_0".equals(tag)) {
          return new ItemCartListKeywordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_list_keyword is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTLISTPRODUCT: {
        if ("layout/item_cart_list_product_0".equals(tag)) {
          return new CartListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_list_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTLISTSELECTOR: {
        if ("layout/item_cart_list_selector_0".equals(tag)) {
          return new CartListSelectorHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_list_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTLISTSPINNER: {
        if ("layout/item_cart_list_spinner_0".equals(tag)) {
          return new SpinnerHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_list_spinner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTNOTICE: {
        if ("layout/item_cart_notice_0".equals(tag)) {
          return new CartNoticeItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_notice is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTOPTION: {
        if ("layout/item_cart_option_0".equals(tag)) {
          return new CartOptionItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTPRICE: {
        if ("layout/item_cart_price_0".equals(tag)) {
          return new ItemCartPriceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_price is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTPRODUCT: {
        if ("layout/item_cart_product_0".equals(tag)) {
          return new ItemCartProductBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTSEARCHRECENT: {
        if ("layout/item_cart_search_recent_0".equals(tag)) {
          return new CartTagBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_search_recent is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARTSEARCHRECOMMEND: {
        if ("layout/item_cart_search_recommend_0".equals(tag)) {
          return new CartSearchTagBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_search_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUOTATIONCONTENT: {
        if ("layout/item_quotation_content_0".equals(tag)) {
          return new QuotationContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_quotation_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUOTATIONMYEMPTY: {
        if ("layout/item_quotation_my_empty_0".equals(tag)) {
          return new ItemQuotationMyEmptyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_quotation_my_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUOTATIONNOTICE: {
        if ("layout/item_quotation_notice_0".equals(tag)) {
          return new ItemQuotationNoticeBinding(bindingComponent, view);
        }
        // Number 50, the last one in this block; a layout numbered after it must be given a case
        // in createSecondGroupBinding.
        throw new IllegalArgumentException("The tag for item_quotation_notice is invalid. Received: " + tag);
      }
    }
    // Reached only for a number outside 1 to 50 that has no case. getDataBinder never passes one,
    // since it sends only quotient 0 here and all 50 numbers in that range have cases.
    return null;
  }

  /**
   * Same tag check and construction as the first creator, for numbers 51 to 57. A layout numbered
   * in this range needs its case here rather than in the first creator, or getDataBinder returns
   * null for it.
   */
  private ViewDataBinding createSecondGroupBinding(DataBindingComponent bindingComponent, View view,
                                    int internalId, Object tag) {
    switch(internalId) {
      // Number 51, the first in this block, and the first layout reached through quotient 1 in
      // getDataBinder.
      case  LAYOUT_ITEMQUOTATIONSELECTOR: {
        if ("layout/item_quotation_selector_0".equals(tag)) {
          return new QuotationSelectorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_quotation_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWIDECARDBIG: {
        if ("layout/item_wide_card_big_0".equals(tag)) {
          return new ICardItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_wide_card_big is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWIDECARDLIST: {
        if ("layout/item_wide_card_list_0".equals(tag)) {
          return new CountBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_wide_card_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWIDECARDONLYIMAGE: {
        if ("layout/item_wide_card_only_image_0".equals(tag)) {
          return new CardImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_wide_card_only_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWIDECARDSLIDEWITHTAP: {
        if ("layout/item_wide_card_slide_with_tap_0".equals(tag)) {
          return new WideCardTemplateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_wide_card_slide_with_tap is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWIDECARDTAGLIST: {
        if ("layout/item_wide_card_tag_list_0".equals(tag)) {
          return new WideCardTagListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_wide_card_tag_list is invalid. Received: " + tag);
      }
      // Number 57, the highest internal number assigned; the next layout added after it would also
      // belong to this block, up to number 100.
      case  LAYOUT_ITEMWIDECATEGORYLIKE: {
        if ("layout/item_wide_category_like_0".equals(tag)) {
          return new ItemWideCategoryLikeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_wide_category_like is invalid. Received: " + tag);
      }
    }
    // Reached only for numbers 58 to 100, none of which is assigned to a layout.
    return null;
  }

  /**
   * Holder for the tag-to-layout map. As a separate static nested class, it is initialized on the
   * first access to sKeys from getLayoutId, not when the mapper class itself loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings the creators compare against, and values are R.layout ids.
     * The capacity argument of 57 matches the number of entries put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(57);

    static {
      // Each tag string here must equal, character for character, the literal in the matching
      // creator case. Otherwise getLayoutId would report a layout whose own creator then rejects
      // that same tag.
      sKeys.put("layout/activity_cart_coupon_0", R.layout.activity_cart_coupon);
      sKeys.put("layout/activity_cart_list_0", R.layout.activity_cart_list);
      sKeys.put("layout/activity_cart_option_0", R.layout.activity_cart_option);
      sKeys.put("layout/activity_cart_search_0", R.layout.activity_cart_search);
      sKeys.put("layout/activity_member_out_0", R.layout.activity_member_out);
      sKeys.put("layout/activity_quotation_0", R.layout.activity_quotation);
      sKeys.put("layout/activity_quotation_detail_0", R.layout.activity_quotation_detail);
      sKeys.put("layout/content_item_card_event_icon_0", R.layout.content_item_card_event_icon);
      sKeys.put("layout/content_item_card_image_0", R.layout.content_item_card_image);
      sKeys.put("layout/content_item_card_video_0", R.layout.content_item_card_video);
      sKeys.put("layout/content_item_cart_coupon_0", R.layout.content_item_cart_coupon);
      sKeys.put("layout/content_item_cart_notice_0", R.layout.content_item_cart_notice);
      sKeys.put("layout/content_item_cart_option_0", R.layout.content_item_cart_option);
      sKeys.put("layout/content_progress_loading_0", R.layout.content_progress_loading);
      sKeys.put("layout/content_top_bar_0", R.layout.content_top_bar);
      sKeys.put("layout/fragment_main_cart_0", R.layout.fragment_main_cart);
      sKeys.put("layout/item_card_event_0", R.layout.item_card_event);
      sKeys.put("layout/item_card_image_type_1_0", R.layout.item_card_image_type_1);
      sKeys.put("layout/item_card_image_type_2_0", R.layout.item_card_image_type_2);
      sKeys.put("layout/item_card_image_type_3_0", R.layout.item_card_image_type_3);
      sKeys.put("layout/item_card_only_image_0", R.layout.item_card_only_image);
      sKeys.put("layout/item_card_sub_footer_0", R.layout.item_card_sub_footer);
      sKeys.put("layout/item_card_sub_icard_0", R.layout.item_card_sub_icard);
      sKeys.put("layout/item_card_sub_tag_type_1_0", R.layout.item_card_sub_tag_type_1);
      sKeys.put("layout/item_card_sub_tag_type_2_0", R.layout.item_card_sub_tag_type_2);
      sKeys.put("layout/item_card_sub_tag_type_3_0", R.layout.item_card_sub_tag_type_3);
      sKeys.put("layout/item_card_sub_text_0", R.layout.item_card_sub_text);
      sKeys.put("layout/item_card_text_0", R.layout.item_card_text);
      sKeys.put("layout/item_cart_category_0", R.layout.item_cart_category);
      sKeys.put("layout/item_cart_coupon_0", R.layout.item_cart_coupon);
      sKeys.put("layout/item_cart_empty_0", R.layout.item_cart_empty);
      sKeys.put("layout/item_cart_footer_0", R.layout.item_cart_footer);
      sKeys.put("layout/item_cart_header_button_0", R.layout.item_cart_header_button);
      sKeys.put("layout/item_cart_header_quotation_title_0", R.layout.item_cart_header_quotation_title);
      sKeys.put("layout/item_cart_header_selector_0", R.layout.item_cart_header_selector);
      sKeys.put("layout/item_cart_list_category_0", R.layout.item_cart_list_category);
      sKeys.put("layout/item_cart_list_empty_0", R.layout.item_cart_list_empty);
      sKeys.put("layout/item_cart_list_keyword_0", R.layout.item_cart_list_keyword);
      sKeys.put("layout/item_cart_list_product_0", R.layout.item_cart_list_product);
      sKeys.put("layout/item_cart_list_selector_0", R.layout.item_cart_list_selector);
      sKeys.put("layout/item_cart_list_spinner_0", R.layout.item_cart_list_spinner);
      sKeys.put("layout/item_cart_notice_0", R.layout.item_cart_notice);
      sKeys.put("layout/item_cart_option_0", R.layout.item_cart_option);
      sKeys.put("layout/item_cart_price_0", R.layout.item_cart_price);
      sKeys.put("layout/item_cart_product_0", R.layout.item_cart_product);
      sKeys.put("layout/item_cart_search_recent_0", R.layout.item_cart_search_recent);
      sKeys.put("layout/item_cart_search_recommend_0", R.layout.item_cart_search_recommend);
      sKeys.put("layout/item_quotation_content_0", R.layout.item_quotation_content);
      sKeys.put("layout/item_quotation_my_empty_0", R.layout.item_quotation_my_empty);
      sKeys.put("layout/item_quotation_notice_0", R.layout.item_quotation_notice);
      sKeys.put("layout/item_quotation_selector_0", R.layout.item_quotation_selector);
      sKeys.put("layout/item_wide_card_big_0", R.layout.item_wide_card_big);
      sKeys.put("layout/item_wide_card_list_0", R.layout.item_wide_card_list);
      sKeys.put("layout/item_wide_card_only_image_0", R.layout.item_wide_card_only_image);
      sKeys.put("layout/item_wide_card_slide_with_tap_0", R.layout.item_wide_card_slide_with_tap);
      sKeys.put("layout/item_wide_card_tag_list_0", R.layout.item_wide_card_tag_list);
      // Last of the 57 entries, listed in the same order as the constants and the resource table;
      // the order has no effect on lookups.
      sKeys.put("layout/item_wide_category_like_0", R.layout.item_wide_category_like);
    }
  }
}
