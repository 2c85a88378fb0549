/*
 * Drives a cart product list screen. loadCategory fetches categories for the current code and
 * hands categorySelectAction to the repository, so picking a category stores its code and reloads
 * products. loadCartList fetches products for the current category, search tag and sort order and
 * hands clickListener to the repository, so list rows call back to add, remove, sort, search or
 * clear the tag. Results and one-shot ConsumableValue events go out through LiveData. cartList is
 * the shared in-memory copy that add and delete patch by product number and that orderByPutCart
 * republishes without fetching, and every subscription is added to disposables.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fendatec.app.base.BaseViewModel
import com.fendatec.app.cart.repository.CartProductRepository
import com.fendatec.app.cart.repository.CartRepository
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartList
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListCategory
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListProduct
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.listener.CartListClickListener
import com.fendatec.app.rx.plusAssign
import com.fendatec.app.util.ConsumableValue
import com.fendatec.app.util.LoginPrefs
import com.fendatec.app.util.Logger
import org.json.JSONObject

class CartListViewModel(
    private val productRepository: CartProductRepository,
    private val cartRepository: CartRepository
) : BaseViewModel() {
    val searchEvent = MutableLiveData<ConsumableValue<String>>() //검색 버튼 클릭 이벤트
    private val _errorEvent = MutableLiveData<ConsumableValue<String>>() //에러 메시지 전달 이벤트
    val errorEvent: LiveData<ConsumableValue<String>> get() = _errorEvent
    val loginRequiredEvent = MutableLiveData<ConsumableValue<Unit>>() //로그인 필요 이벤트
    /**
     * Starts as true, so the screen shows loading before the first fetch finishes.
     */
    val loading = MutableLiveData(true) //로딩 상태 (false:로딩 숨김)

    /**
     * cartListResult is given this same list instance, so later in-place edits here also change
     * the list observers already received.
     */
    private val cartList = mutableListOf<CartList>() //장바구니 리스트
    val categories = MutableLiveData<List<CartListCategory>>() //카테고리
    val cartListResult = MutableLiveData<Pair<List<CartList>, Boolean>>() //조회 = first: 장바구니 전체 데이터, second: 정렬을 위해 사용
    /**
     * After a delete the second value is 0, the same marker written into the product's cartItemNo.
     */
    val countUpdate = MutableLiveData<Pair<Int, Int>>() //1=상품번호, 2=장바구니 식별번호

    private var categoryCode: String = "사진" //선택된 카테고리
    private var searchTag: String = "" //검색 태그
    val searchKeyword = MutableLiveData<String>() //검색 버튼 클릭이벤트에서, 검색 태그와 사용자가 입력한 검색 Text 표시 위한 용도
    /**
     * Holds the spinner position passed to orderBySpinner and is sent as-is to fetchProducts.
     */
    private var sortOrder: Int = 1 //정렬 방법

    /**
     * 장바구니 리스트 클릭 리스너
     */
    private val clickListener = object : CartListClickListener {
        /**
         * 장바구니 등록 (로그인 필요)
         *
         * @param productNo 상품번호
         */
        override fun putCart(productNo: Int, quantity: Int, btnProgress: (Boolean) -> Unit) = runWithLogin {
            // Runs only when runWithLogin lets it through; btnProgress is set true on subscribe
            // and false on either success or error, so the button never stays busy.
            disposables += cartRepository.putCart(
                productNo,
                quantity
            )
                .doOnSubscribe { btnProgress(true) }  //작업 시작
                .doOnSuccess { btnProgress(false) } //작업 성공
                .doOnError { btnProgress(false) } //작업 실패
                .subscribe({ dto ->
                    if (dto.result) {
                        //- 장바구니에 담기 성공
                        //1. 리스트에 체크용 cartItemNo 입력
                        val cartItemNo = JSONObject(dto.data.toString()).optInt("cart_item_no", -1)
                        Logger.debug("putCart cartItemNo : $cartItemNo")

                        // The number is read from dto.data's string form as JSON, with -1 when the
                        // key is missing; only a positive value applies the three updates below,
                        // so a true result with no usable number changes nothing.
                        if (cartItemNo > 0) {

                            // The labelled run lets return@foreach stop the iteration at the first
                            // product with this number; set by index keeps the list size
                            // unchanged.
                            run foreach@{
                                cartList.forEachIndexed { index, data ->
                                    if (data is CartListProduct) {
                                        if (data.productNo == productNo) {
                                            cartList[index] = data.copy(cartItemNo = cartItemNo)

                                            return@foreach
                                        }
                                    }
                                }
                            }

                            //2. 장바구니 갯수 수정
                            countUpdate.value = productNo to cartItemNo

                            //3. 카테고리별 수량 수정
                            categories.value?.let {
                                // Only the category whose code equals the current categoryCode is
                                // bumped, e.g. count 3 becomes 4. The list is changed through a
                                // MutableList cast and the same instance is set back so observers
                                // are notified.
                                it.forEachIndexed { index, cartListCategory ->
                                    if (cartListCategory.code == categoryCode) {
                                        val changeData = cartListCategory.copy(
                                            count = cartListCategory.count + 1
                                        )
                                        (it as MutableList<CartListCategory>)[index] = changeData
                                        categories.value = it

                                        return@let
                                    }
                                }
                            }
                        }
                    } else {
                        // A false result carries no cart number, so only the description is sent
                        // as a one-shot error.
                        _errorEvent.value = ConsumableValue(dto.description)
                    }
                }, {
                    // Stream failures are only logged; doOnError has already reset btnProgress.
                    Logger.error(it.message)
                })
        }

        /**
         * 장바구니 삭제
         *
         * @param cartItemNo 장바구니 식별번호
         */
        override fun deleteCart(productNo: Int, cartItemNo: Int, btnProgress: (Boolean) -> Unit) {
            // Unlike putCart this is not wrapped in runWithLogin; the cart item number is sent as
            // a string.
            disposables += cartRepository.deleteCart(cartItemNo.toString())
                .doOnSubscribe { btnProgress(true) }  //작업 시작
                .doOnSuccess { btnProgress(false) } //작업 성공
                .doOnError { btnProgress(false) } //작업 실패
                .subscribe({ dto ->
                    if (dto.result) {
                        //- 장바구니에 삭제 성공
                        //1. cartList cartItemNo 초기화
                        run foreach@{
                            cartList.forEachIndexed { index, data ->
                                if (data is CartListProduct && data.productNo == productNo) {
                                    // Setting cartItemNo to 0 marks the product as no longer in
                                    // the cart.
                                    cartList[index] = data.copy(cartItemNo = 0)
                                    return@foreach
                                }
                            }
                        }

                        //2. 장바구니 갯수 수정
                        countUpdate.value = productNo to 0

                        //3. 카테고리별 수량 수정
                        categories.value?.let {
                            // Mirrors putCart: the current category's count drops by one, e.g. 4
                            // becomes 3, and the same list is re-set to notify observers.
                            it.forEachIndexed { index, cartListCategory ->
                                if (cartListCategory.code == categoryCode) {
                                    val changeData = cartListCategory.copy(
                                        count = cartListCategory.count - 1
                                    )
                                    (it as MutableList<CartListCategory>)[index] = changeData
                                    categories.value = it

                                    return@let
                                }
                            }
                        }
                    } else {
                        _errorEvent.value = ConsumableValue(dto.description)
                    }
                }, {
                    Logger.error(it.message)
                })
        }

        /**
         * 키워드 검색
         */
        override fun searchProduct() {
            // The event carries the current category code, not a keyword, so the receiver knows
            // which category to search in.
            searchEvent.value = ConsumableValue(categoryCode)
        }

        /**
         * 정렬
         *
         * @param isSelected 장바구니 리스트와 함께 전달되는 정렬 값
         */
        override fun orderByPutCart(isSelected: Boolean) {
            // No fetch happens; the current cartList is republished with the flag so the view can
            // reorder what it already has.
            cartListResult.value = cartList to isSelected
        }

        /**
         * 정렬 - 스피너
         *
         * @param position 정렬 방법
         */
        override fun orderBySpinner(position: Int) {
            sortOrder = position
            loadCartList()
        }

        /**
         * 검색 키워드 초기화 후 재조회
         */
        override fun initSearchKeyword() {
            // Clearing the tag and publishing the empty keyword before reloading makes the next
            // fetch unfiltered.
            searchTag = ""
            searchKeyword.value = searchTag
            loadCartList()
        }
    }

    /**
     * 카테고리 선택되었을때 동작 함수 객체
     */
    private val categorySelectAction: (categoryCode: String) -> Unit =
        { categoryCode ->
            //선택되지 않은 카테고리의 선택 상태 해제
            categories.value?.forEach {
                // Only the other categories are deselected; the chosen one's select state is not
                // set here.
                if (it.code != categoryCode)
                    it.setSelect(false)
            }

            this.categoryCode = categoryCode
            loadCartList()
        }


    /* ****************************************************************************************************************
     *
     *
     * private 함수
     *
     *
     **************************************************************************************************************** */

    /**
     * 로그인 여부 검증 -> 로그인 상태면 action 실행, 아니면 로그인 필요 이벤트 발생
     *
     * @param action 로그인 상태에서 실행할 동작
     */
    private fun runWithLogin(action: () -> Unit) {
        // The login flag is read with a default of false, so a missing preference raises
        // loginRequiredEvent instead of running the action.
        if (LoginPrefs.INSTANCE.getBoolean(LoginPrefs.INSTANCE.getIsLogin(), false)) action.invoke()
        else loginRequiredEvent.value = ConsumableValue(Unit)
    }

    private fun showLoading() {
        loading.value = true
    }

    private fun hideLoading() {
        loading.value = false
    }


    /* ****************************************************************************************************************
     *
     *
     * public 함수
     *
     *
     **************************************************************************************************************** */
    /**
     * 카테고리 리스트 조회
     */
    fun loadCategory(selectCode: String?) {
        Logger.debug("loadCategory categoryCode : $selectCode")
        // A null or empty code keeps the previous categoryCode, which starts at the default set
        // above.
        if (!selectCode.isNullOrEmpty()) categoryCode = selectCode

        // categorySelectAction is passed into the repository so each category item can trigger a
        // reload for its own code.
        disposables += productRepository.fetchCategories(
            categoryCode,
            categorySelectAction
        )
            .subscribe({ dto ->
                if (dto.result) {
                    // The whole category list is replaced, including the counts that putCart and
                    // deleteCart later adjust in place.
                    categories.value = dto.data
                } else {
                    _errorEvent.value = ConsumableValue(dto.description)
                }
            }, {
                Logger.error(it.message)
            })
    }


    /**
     * 태그 검색
     */
    fun searchByTag(searchTag: String) {
        // The tag is stored bare for the query but shown with a hash, e.g. "shoe" is displayed as
        // "#shoe".
        this.searchTag = searchTag
        searchKeyword.value = "#$searchTag"
        loadCartList()
    }


    /**
     * 선택된 카테고리 기반 데이터 조회
     */
    fun loadCartList() {
        // Reads categoryCode, searchTag and sortOrder at call time, so every setter above must
        // update its field before calling this.
        disposables += productRepository.fetchProducts(categoryCode, searchTag, sortOrder, clickListener)
            .doOnSubscribe { showLoading() } //작업 시작
            .doOnSuccess { hideLoading() } //작업 성공
            .doOnError { hideLoading() } //작업 실패
            .subscribe({ dto ->
                if (dto.result) {
                    // cartList is cleared and refilled in place; null data becomes an empty list,
                    // and the false flag marks a fresh load rather than a sort request.
                    cartList.clear()
                    cartList.addAll(dto.data.orEmpty())

                    cartListResult.value = cartList to false
                } else {
                    _errorEvent.value = ConsumableValue(dto.description)
                }
            }, {
                Logger.error(it.message)
            })
    }
}
