/*
 * Collects a name, email and phone number for a question whose type and text arrive as intent
 * extras, and uploads them with up to three images as a multipart inquiry. onCreate checks the
 * extras, sets up the top bar, then binds reactive streams that enable the complete button only
 * while every field validates and the checkbox is ticked. Tapping the enabled button runs
 * sendQuestion, which shows a progress overlay and calls the service on an IO thread. Every
 * subscription goes into one CompositeDisposable, which onDestroy clears.
 */
package com.fendatec.app.ui.question

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.fendatec.app.R
import com.fendatec.app.api.ServiceApi
import com.fendatec.app.api.ApiServiceFactory
import com.fendatec.app.base.BaseActivity
import com.fendatec.app.ui.webView.WebViewActivity
import com.fendatec.app.util.DeviceUtils
import com.fendatec.app.util.Logger
import com.fendatec.app.util.UrlCodec
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.jakewharton.rxbinding2.widget.textChanges
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_question_detail.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.concurrent.TimeUnit

class QuestionDetailActivity : BaseActivity() {
    companion object {
    }

    /**
     * Resolved lazily on first use in hideKeyboard, so the system service is looked up only once
     * the activity is attached.
     */
    private val imm by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    private fun setupTopBar() {
        val topbar = topbarActivityQuestionDetail
        val tvTitle = topbar.findViewById<TextView>(R.id.tvTopBarBackTitle)!!
        tvTitle.text = getString(R.string.set_contact)
        val rlBack = topbar.findViewById<RelativeLayout>(R.id.btnTopBarBack)!!
        rlBack.setOnClickListener { onBackPressed() }
    }

    private val serviceApi: ServiceApi = ApiServiceFactory.instance.createServiceApi()
    /**
     * Reads the extras and field text at send time rather than caching them, so the request
     * carries exactly what is on screen when the button is tapped.
     */
    private fun sendQuestion() {
        // 서버 전송 전 데이터 체크 < 버튼 활성 처리에서 체크되므로...
        val type = intent.getStringExtra("question_type")
        val text = intent.getStringExtra("question_text")
        val name = etActivityQuestionDetailName.text.toString()
        val email = etActivityQuestionDetailEmail.text.toString()
        val phone = etActivityQuestionDetailHp.text.toString()

        val requestBodyUUID = RequestBody.create(MultipartBody.FORM, DeviceUtils.getDeviceId())
        // Every scalar, including the API version sent as the literal string 7, becomes a plain
        // multipart form part.
        val requestBodyApiVersion = RequestBody.create(MultipartBody.FORM, 7.toString())
        val requestBodyType = RequestBody.create(MultipartBody.FORM, type)
        val requestBodyText = RequestBody.create(MultipartBody.FORM, text)
        val requestBodyName = RequestBody.create(MultipartBody.FORM, name)
        val requestBodyEmail = RequestBody.create(MultipartBody.FORM, email)
        val requestBodyPhone = RequestBody.create(MultipartBody.FORM, phone)

        // Only the first three images are attached
        var filePart0: MultipartBody.Part? = null
        var filePart1: MultipartBody.Part? = null
        var filePart2: MultipartBody.Part? = null
        (intent.getSerializableExtra("image_set") as? HashSet<*>)?.let {
            it.forEachIndexed { index, uri ->
                val file = File(uri as String)
                val imageBody = RequestBody.create(
                    MediaType.parse("image/jpeg"),
                    file
                )
                when (index) {
                    0 -> filePart0 = MultipartBody.Part.createFormData("files[0]", file.name, imageBody)
                    1 -> filePart1 = MultipartBody.Part.createFormData("files[1]", file.name, imageBody)
                    2 -> filePart2 = MultipartBody.Part.createFormData("files[2]", file.name, imageBody)
                }
            }
        }

        hideKeyboard()

        showProgress()
        val subscribe = serviceApi.inquiry(
            requestBodyUUID,
            requestBodyApiVersion,
            requestBodyType,
            requestBodyText,
            requestBodyName,
            requestBodyEmail,
            requestBodyPhone,
            filePart0,
            filePart1,
            filePart2
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger.debug("result : $it")
                // A true result hides the overlay, returns RESULT_OK and closes the screen. Any
                // other result leaves the screen open and toasts the description after UrlCodec
                // decodes it.
                when (it.result) {
                    true -> {
                        hideProgress()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    else -> {
                        hideProgress()
                        Toast.makeText(this, UrlCodec.INSTANCE.decode(it.description), Toast.LENGTH_SHORT).show()
                    }
                }
            }, {
                // On a stream error, the message is logged, finishLogin is called and the overlay
                // is hidden.
                Logger.error(it.message)
                finishLogin()
                hideProgress()
            })

        // Registering the request lets onDestroy dispose it, so its callbacks do not run against a
        // destroyed activity.
        disposables.add(subscribe)
    }

    /**
     * Enabled state and colour change together: true gives warm_blue and a clickable button, false
     * gives very_light_pink and a disabled one.
     */
    private fun setCompleteButtonState(isActive: Boolean) {
        rlActivityQuestionDetailComplete.isEnabled = isActive
        val color = when (isActive) {
            true -> R.color.warm_blue
            else -> R.color.very_light_pink
        }
        rlActivityQuestionDetailComplete.setBackgroundColor(
            ContextCompat.getColor(this, color)
        )
    }

    /**
     * matches() requires the whole string to fit the pattern, so a valid address with a trailing
     * space is rejected.
     */
    private fun isEmailValid(text: String): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(text).matches()

    private fun isNotEmpty(text: String): Boolean =
        text.isNotEmpty()

    /**
     * Like the email check, this matches the entire input against the platform phone pattern.
     */
    private fun isPhoneValid(text: String): Boolean =
        Patterns.PHONE.matcher(text).matches()

    private fun showProgress() {
        rlActivityQuestionDetailProgress.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        rlActivityQuestionDetailProgress.visibility = View.GONE
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout)
    }

    /**
     * Throws when either extra is null or empty, so the screen never opens without question data.
     * sendQuestion relies on this check for type and text.
     */
    private fun checkSession() {
        val data = intent ?: throw IllegalStateException("data is null")
        val subject: String? = data.getStringExtra("question_type")
        val message: String? = data.getStringExtra("question_text")
        if (subject.isNullOrEmpty() || message.isNullOrEmpty()) {
            throw IllegalStateException("data is null")
        }
    }

    /**
     * setContentView must run before setupTopBar and bindInputs, because both read views from the
     * inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_detail)
        checkSession()
        setupTopBar()
        bindInputs()
    }

    private fun hideKeyboard() {
        // 키보드 숨기기
        imm.hideSoftInputFromWindow(etActivityQuestionDetailName.windowToken, 0)
    }

    /**
     * The text streams and the checkbox stream are merged. Debouncing for 200 ms means a burst of
     * typing triggers a single validation once input pauses for 200 ms. Debounce delivers on
     * another scheduler, which is why the subscriber switches to the main thread before it reads
     * views.
     */
    private fun bindInputs() {
        val textListener = etActivityQuestionDetailName.textChanges()
        val textListener1 = etActivityQuestionDetailEmail.textChanges()
        val textListener2 = etActivityQuestionDetailHp.textChanges()
        val dispose1 = cbActivityQuestionDetail.checkedChanges()

        val disposable = Observable.merge(
            textListener,
            textListener1,
            textListener2,
            dispose1
        )
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val nameValid = isNotEmpty(etActivityQuestionDetailName.text.toString())
                val emailValid = isEmailValid(etActivityQuestionDetailEmail.text.toString())
                val phoneValid = isPhoneValid(etActivityQuestionDetailHp.text.toString())
                val checkValid = cbActivityQuestionDetail.isChecked
                // The CharSequence and Boolean branches compute the same condition. Only an item
                // of another type is logged.
                when (it) {
                    is CharSequence -> {
                        setCompleteButtonState(nameValid && emailValid && phoneValid && checkValid)
                    }
                    is Boolean -> {
                        setCompleteButtonState(nameValid && emailValid && phoneValid && cbActivityQuestionDetail.isChecked)
                    }
                    else -> Logger.debug("error")
                }
            }

        disposables.add(disposable)

        // Because a disabled view delivers no clicks, sendQuestion runs only after validation has
        // enabled the button.
        rlActivityQuestionDetailComplete.clicks().subscribe {
            sendQuestion()
        }.let { disposables.add(it) }

        // Opens the privacy page in WebViewActivity.
        tvActivityQuestionDetailPrivacy.clicks().subscribe {
            WebViewActivity.startWebView(this, "http://www.company.example/sub/personal_privacy")
        }.let { disposables.add(it) }
    }

    /**
     * Although it is declared after bindInputs, this property is initialised during construction,
     * before onCreate, so it already exists when subscriptions are added.
     */
    private val disposables = CompositeDisposable()
    override fun onDestroy() {
        // clear() disposes every registered subscription, including a pending inquiry, before the
        // superclass teardown runs.
        disposables.clear()
        super.onDestroy()
    }
}
