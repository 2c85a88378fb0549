/*
 * Shows and edits the member's profile screen. onCreate wires the fixed controls and asks
 * ProfileInfoPresenterImpl to load the member by device id. The presenter answers through the
 * ProfileInfoView callbacks, mainly showMemberInfo, which fills the fields and only then attaches
 * the switch listeners that send settings back through presenter.setPush. The sex and
 * isNewPassword fields hold state taken from the loaded member and the gender buttons, and are
 * read later by onBackPressed and openModifyPassword. Location permission runs from the overlay
 * dialog to requestLocationPermission and back through onRequestPermissionsResult, which turns the
 * switch on and posts the best last known position.
 */
package com.fendatec.app.ui.profileInfo

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.fendatec.app.R
import com.fendatec.app.base.BaseActivity
import com.fendatec.app.chat.ChatEventBus
import com.fendatec.app.dialog.PictureProfileDialogActivity
import com.fendatec.app.model.data.profile.MemberInfo
import com.fendatec.app.ui.modify.ModifyEmailActivity
import com.fendatec.app.ui.modify.ModifyPasswordActivity
import com.fendatec.app.ui.modify.ModifyPhoneNumberActivity
import com.fendatec.app.util.ActivityNavigator
import com.fendatec.app.util.AppPrefs
import com.fendatec.app.util.DeviceUtils
import com.fendatec.app.util.LocaleUtils
import com.fendatec.app.util.Logger
import com.fendatec.app.util.LoginPrefs
import com.fendatec.app.util.UrlCodec

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.alert
import com.bumptech.glide.Glide

import java.util.Arrays

class MyProfileInfoActivity : BaseActivity(), ProfileInfoView, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Created in onCreate before any listener is bound; lateinit throws if a click or callback
     * reads it before that assignment.
     */
    private lateinit var presenter: ProfileInfoPresenterImpl
    /**
     * Handed to the presenter at construction and disposed in onDestroy, so every subscription
     * added to it ends with the screen.
     */
    private val disposables = CompositeDisposable()
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult;
     * results carrying any other code are ignored here.
     */
    private val locationRequestCode = 1001
    /**
     * Gender code kept as "M" or "F". It starts at "F", is replaced by the loaded member's value
     * and by the gender buttons, and is what onBackPressed emits.
     */
    private var sex = "F"
    /**
     * Copied from the loaded member and passed to the password screen under the key
     * "isNewPassword".
     */
    private var isNewPassword = false
    /**
     * Null until showMemberInfo sets it; onResume reloads the picture only when it is non-empty.
     */
    private var profileImageUrl: String? = null

    /**
     * Lazy, so the drawable is looked up on first use after the activity has a context, not while
     * the activity is being constructed.
     */
    private val btnGenderOn by lazy {
        ContextCompat.getDrawable(this, R.drawable.stroke_profile_gender_on)
    }
    private val tvGenderOn by lazy { Color.parseColor("#ffffff") }
    private val btnGenderOff by lazy {
        ContextCompat.getDrawable(this, R.drawable.stroke_profile_gender_off)
    }
    private val tvGenderOff by lazy { Color.parseColor("#777777") }

    companion object {
        /**
         * Codes passed as the type argument of presenter.setPush; each switch sends its own
         * entry's value together with 1 for on or 0 for off.
         */
        enum class PushType(val value: Int) {
            MESSAGE_PUSH(1),
            COMMENT_PUSH(4),
            SMS_PUSH(5),
            LOCATION_PUSH(6)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_info)

        // The presenter must exist before the listeners below are bound and before loadMemberInfo,
        // whose result comes back through this activity's ProfileInfoView callbacks.
        presenter = ProfileInfoPresenterImpl(this, disposables)

        setupTopBar()
        setupPushToggle()
        bindClickListeners()

        presenter.loadMemberInfo(DeviceUtils.getDeviceId())
    }

    private fun setupTopBar() {
        val topBar = findViewById<View>(R.id.contentTopBarProfileInfo)!!
        topBar.findViewById<RelativeLayout>(R.id.btnTopBarBack)!!.setOnClickListener {
            onBackPressed()
        }
        val title = topBar.findViewById<TextView>(R.id.tvTopBarBackTitle)!!
        title.text = getString(R.string.profile_info_frg_7)
    }

    /**
     * The message push row is shown only when LocaleUtils reports a Korean locale; for any other
     * locale it is set to GONE and takes no space.
     */
    private fun setupPushToggle() {
        if (LocaleUtils.INSTANCE.isKorean) {
            findViewById<RelativeLayout>(R.id.rlActivityProfileInfoMessagePush)!!.visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rlActivityProfileInfoMessagePush)!!.visibility = View.GONE
        }
    }

    private fun bindClickListeners() {
        findViewById<CircleImageView>(R.id.civActivityProfileInfo)!!.setOnClickListener {
            openProfilePicture()
        }

        findViewById<TextView>(R.id.tvActivityProfileInfoPassword)!!.setOnClickListener {
            openModifyPassword()
        }

        findViewById<TextView>(R.id.tvActivityProfileInfoWedding)!!.apply {
            visibility = View.GONE
            setOnClickListener { }
        }

        findViewById<TextView>(R.id.tvActivityProfileInfoEmail)!!.setOnClickListener {
            openModifyEmail()
        }

        findViewById<TextView>(R.id.tvActivityProfileInfoPhone)!!.setOnClickListener {
            openModifyPhone()
        }

        // The two gender buttons act as a pair: each click swaps the on and off backgrounds and
        // text colours and sets sex, which is only sent out later by onBackPressed.
        findViewById<RelativeLayout>(R.id.btnActivityProfileInfoMale)!!.setOnClickListener {
            findViewById<RelativeLayout>(R.id.btnActivityProfileInfoMale)!!.background = btnGenderOn
            findViewById<TextView>(R.id.tvActivityProfileInfoMale)!!.setTextColor(tvGenderOn)
            findViewById<RelativeLayout>(R.id.btnActivityProfileInfoFemale)!!.background = btnGenderOff
            findViewById<TextView>(R.id.tvActivityProfileInfoFemale)!!.setTextColor(tvGenderOff)
            sex = "M"
        }

        findViewById<RelativeLayout>(R.id.btnActivityProfileInfoFemale)!!.setOnClickListener {
            findViewById<RelativeLayout>(R.id.btnActivityProfileInfoMale)!!.background = btnGenderOff
            findViewById<TextView>(R.id.tvActivityProfileInfoMale)!!.setTextColor(tvGenderOff)
            findViewById<RelativeLayout>(R.id.btnActivityProfileInfoFemale)!!.background = btnGenderOn
            findViewById<TextView>(R.id.tvActivityProfileInfoFemale)!!.setTextColor(tvGenderOn)
            sex = "F"
        }

        // Logout and member withdrawal both read the stored login flag with a default of false, so
        // when the flag is absent the not-logged-in toast shows and the presenter is not called.
        findViewById<RelativeLayout>(R.id.btnActivityProfileInfoLogout)!!.setOnClickListener {
            if (LoginPrefs.INSTANCE.getBoolean(LoginPrefs.INSTANCE.isLogin, false)) {
                // Logout goes through a confirmation dialog; only its positive button calls
                // presenter.logout, and the negative button just closes it.
                alert(
                    getString(R.string.profile_info_frg_3),
                    getString(R.string.profile_info_frg_2)
                ) {
                    positiveButton(getString(R.string.profile_info_frg_2)) {
                        presenter.logout(this@MyProfileInfoActivity)
                    }
                    negativeButton(getString(R.string.dialog_version_negative_button)) { }
                }.show()
            } else {
                Toast.makeText(this, getString(R.string.profile_info_frg_4), Toast.LENGTH_LONG).show()
            }
        }

        findViewById<RelativeLayout>(R.id.btnActivityProfileInfoMemberOut)!!.setOnClickListener {
            if (LoginPrefs.INSTANCE.getBoolean(LoginPrefs.INSTANCE.isLogin, false)) {
                presenter.openMemberOut(this@MyProfileInfoActivity)
            } else {
                Toast.makeText(this, getString(R.string.profile_info_frg_4), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Fills the screen from the loaded member and sets each switch to its stored value before
     * attaching the switch listeners, so the initial states do not send setPush requests. A repeat
     * call replaces the earlier listeners rather than adding more.
     */
    override fun showMemberInfo(memberInfo: MemberInfo) {
        findViewById<EditText>(R.id.etActivityProfileInfoName)!!.setText(
            UrlCodec.INSTANCE.decode(memberInfo.name)
        )
        findViewById<TextView>(R.id.tvActivityProfileInfoEmail)!!.text =
            UrlCodec.INSTANCE.decode(memberInfo.email)
        UrlCodec.INSTANCE.decode(memberInfo.email)
        findViewById<TextView>(R.id.tvActivityProfileInfoPhone)!!.text =
            UrlCodec.INSTANCE.decode(memberInfo.hp)
        UrlCodec.INSTANCE.decode(memberInfo.hp)

        // A null sex falls back to "F"; any value other than "F", such as "M" or an unexpected
        // code, highlights the male button below.
        sex = memberInfo.sex ?: "F"
        if (sex == "F") {
            findViewById<RelativeLayout>(R.id.btnActivityProfileInfoMale)!!.background = btnGenderOff
            findViewById<TextView>(R.id.tvActivityProfileInfoMale)!!.setTextColor(tvGenderOff)
            findViewById<RelativeLayout>(R.id.btnActivityProfileInfoFemale)!!.background = btnGenderOn
            findViewById<TextView>(R.id.tvActivityProfileInfoFemale)!!.setTextColor(tvGenderOn)
        } else {
            findViewById<RelativeLayout>(R.id.btnActivityProfileInfoMale)!!.background = btnGenderOn
            findViewById<TextView>(R.id.tvActivityProfileInfoMale)!!.setTextColor(tvGenderOn)
            findViewById<RelativeLayout>(R.id.btnActivityProfileInfoFemale)!!.background = btnGenderOff
            findViewById<TextView>(R.id.tvActivityProfileInfoFemale)!!.setTextColor(tvGenderOff)
        }

        isNewPassword = memberInfo.is_new_password

        // The stored value defaults to 1; for example, a stored value of 3 makes the load address
        // the decoded image_s value followed by "?temp=3".
        val randomVar = AppPrefs.INSTANCE.getInt(AppPrefs.INSTANCE.randomVarProfile, 1)
        profileImageUrl = UrlCodec.INSTANCE.decode(memberInfo.image_s)
        // The query parameter forces the image loader to fetch a changed picture again.
        Glide.with(this)
            .load(profileImageUrl + "?temp=" + randomVar)
            .into(findViewById<CircleImageView>(R.id.civActivityProfileInfo)!!)

        // Only a flag of exactly 1 checks the switch; 0 or any other value leaves it off.
        findViewById<Switch>(R.id.swActivityProfileInfoMessage)!!.isChecked = memberInfo.pushInfo.pushMsg == 1
        findViewById<Switch>(R.id.swActivityProfileInfoMessageSms)!!.isChecked = memberInfo.pushInfo.pushSms == 1

        // From API 23 location permissions are granted at run time. There the switch shows the
        // stored setting only when both fine and coarse permission are held; if either is missing
        // it is forced off and the overlay is shown. Below API 23 the stored setting is used
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val hasFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            val hasCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            if (hasFine == PackageManager.PERMISSION_DENIED || hasCoarse == PackageManager.PERMISSION_DENIED) {
                Logger.debug("권한 없음 - 알림 비 활성화")
                findViewById<Switch>(R.id.swActivityProfileInfoLocation)!!.isChecked = false
                showLocationOverlay()
            } else {
                Logger.debug("권한 이미 있음")
                findViewById<Switch>(R.id.swActivityProfileInfoLocation)!!.isChecked = memberInfo.locationService == 1
                hideLocationOverlay()
            }
        } else {
            Logger.debug("권한 체크 하지 않음")
            findViewById<Switch>(R.id.swActivityProfileInfoLocation)!!.isChecked = memberInfo.locationService == 1
            hideLocationOverlay()
        }

        findViewById<Switch>(R.id.swActivityProfileInfoMessage)!!.setOnCheckedChangeListener { _, isChecked ->
            val toggle = if (isChecked) 1 else 0
            presenter.setPush(DeviceUtils.getDeviceId(), PushType.MESSAGE_PUSH.value, toggle)
        }

        findViewById<Switch>(R.id.swActivityProfileInfoMessageSms)!!.setOnCheckedChangeListener { _, isChecked ->
            val toggle = if (isChecked) 1 else 0
            presenter.setPush(DeviceUtils.getDeviceId(), PushType.SMS_PUSH.value, toggle)
        }

        // The overlay is visible only while a location permission is missing; tapping it shows an
        // explanation whose positive button starts the permission request.
        findViewById<FrameLayout>(R.id.flActivityProfileInfoLocationForeground)!!.setOnClickListener {
            alert(
                getString(R.string.location_explain),
                getString(R.string.location_recommend)
            ) {
                positiveButton(getString(R.string.setting)) {
                    requestLocationPermission()
                }
                negativeButton(getString(R.string.dialog_version_negative_button)) { }
            }.show()
        }

        // On API 23 and above, a change made while either permission is missing is logged and
        // dropped without a request. With both permissions, or below API 23, the new state is sent
        // as LOCATION_PUSH with 1 or 0.
        findViewById<Switch>(R.id.swActivityProfileInfoLocation)!!.setOnCheckedChangeListener { _, isChecked ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val hasFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                val hasCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                if (hasFine == PackageManager.PERMISSION_DENIED || hasCoarse == PackageManager.PERMISSION_DENIED) {
                    Logger.debug("권한 없음")
                    return@setOnCheckedChangeListener
                }
                Logger.debug("권한 이미 있음 $isChecked")
                if (isChecked) {
                    presenter.setPush(DeviceUtils.getDeviceId(), PushType.LOCATION_PUSH.value, 1)
                } else {
                    presenter.setPush(DeviceUtils.getDeviceId(), PushType.LOCATION_PUSH.value, 0)
                }
            } else {
                Logger.debug("권한 체크 하지 않음 $isChecked")
                if (isChecked) {
                    presenter.setPush(DeviceUtils.getDeviceId(), PushType.LOCATION_PUSH.value, 1)
                } else {
                    presenter.setPush(DeviceUtils.getDeviceId(), PushType.LOCATION_PUSH.value, 0)
                }
            }
        }
    }

    /**
     * A null or empty value leaves the current text unchanged, so a call that carries only one of
     * the two values replaces only that field.
     */
    override fun showContactInfo(email: String?, phone: String?) {
        if (!TextUtils.isEmpty(email)) {
            findViewById<TextView>(R.id.tvActivityProfileInfoEmail)!!.text = email
        }
        if (!TextUtils.isEmpty(phone)) {
            findViewById<TextView>(R.id.tvActivityProfileInfoPhone)!!.text = phone
        }
    }

    override fun showLoading() {
        findViewById<LinearLayout>(R.id.llContentProgress)!!.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<LinearLayout>(R.id.llContentProgress)!!.visibility = View.GONE
    }

    /**
     * Only results with a resolution are acted on: the resolution is started with request code 0,
     * and a SendIntentException from it is logged, not thrown. Results without a resolution are
     * only logged.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Logger.debug("구글 연결 에러 $connectionResult")
        if (connectionResult.hasResolution()) {
            val errorString = String.format(
                "Connection to Play Services Failed, error: %d, reason: %s",
                connectionResult.errorCode,
                connectionResult.toString()
            )
            Logger.debug(errorString)
            try {
                connectionResult.startResolutionForResult(this, 0)
            } catch (e: IntentSender.SendIntentException) {
                Logger.debug("구글 $e")
            }
        }
    }

    /**
     * Emits the name, sex and email currently on screen to ChatEventBus before finishing,
     * including a name typed into the field. The transition override follows super.onBackPressed,
     * which starts the finish.
     */
    override fun onBackPressed() {
        val nickName = findViewById<EditText>(R.id.etActivityProfileInfoName)!!.text?.toString()
        val email = findViewById<TextView>(R.id.tvActivityProfileInfoEmail)!!.text?.toString()
        ChatEventBus.INSTANCE.emitProfileInfo(nickName, sex, email)
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout)
    }

    /**
     * Closes the soft keyboard using the name field's window token; each navigation method below
     * calls it before leaving the screen.
     */
    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.etActivityProfileInfoName)!!.windowToken, 0)
    }

    fun openProfilePicture() {
        hideKeyboard()
        ActivityNavigator.startWithFade(this, Intent(this, PictureProfileDialogActivity::class.java))
    }

    /**
     * Each modify screen receives its data in a Bundle stored under the extra key "bundle"; here
     * the email is the text currently shown, which showContactInfo may have replaced.
     */
    fun openModifyEmail() {
        hideKeyboard()
        val bundle = Bundle()
        bundle.putString("email", findViewById<TextView>(R.id.tvActivityProfileInfoEmail)!!.text.toString())
        val intent = Intent(this, ModifyEmailActivity::class.java)
        intent.putExtra("bundle", bundle)
        ActivityNavigator.startSlideLeft(this, intent)
    }

    fun openModifyPassword() {
        hideKeyboard()
        val bundle = Bundle()
        bundle.putBoolean("isNewPassword", isNewPassword)
        val intent = Intent(this, ModifyPasswordActivity::class.java)
        intent.putExtra("bundle", bundle)
        ActivityNavigator.startSlideLeft(this, intent)
    }

    fun openModifyPhone() {
        hideKeyboard()
        val bundle = Bundle()
        bundle.putString("phone", findViewById<TextView>(R.id.tvActivityProfileInfoPhone)!!.text.toString())
        val intent = Intent(this, ModifyPhoneNumberActivity::class.java)
        intent.putExtra("bundle", bundle)
        ActivityNavigator.startSlideLeft(this, intent)
    }

    /**
     * Disposing the shared CompositeDisposable ends every subscription added to it, and anything
     * added after disposal is disposed at once.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * A denied or empty result leaves the switch and overlay as they are. For example,
     * grantResults of [DENIED, GRANTED] logs a denial, then checks the switch, hides the overlay
     * and posts the location once. Checking the switch also fires its listener when it was off,
     * and that listener sends LOCATION_PUSH 1 only when both permissions are now held.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger.debug("requestCode : $requestCode , grantResults : ${Arrays.toString(grantResults)}")
        if (requestCode == locationRequestCode) {
            // The location setting is switched on only for the first granted result.
            var isGranted = false
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Logger.debug("권한 거부")
                } else if (!isGranted) {
                    Logger.debug("권한 성공")
                    isGranted = true
                    findViewById<Switch>(R.id.swActivityProfileInfoLocation)!!.isChecked = true
                    hideLocationOverlay()
                    updatePresenterLocation()
                }
            }
        }
    }

    /**
     * Asks for fine and coarse location together under locationRequestCode; the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun requestLocationPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            locationRequestCode
        )
    }

    /**
     * Among enabled providers, picks the fix with the smallest accuracy value, which is a radius
     * in metres, so smaller is better. For example, gps at 12 and network at 40 gives the gps fix.
     * Providers without a fix are skipped, and null is returned when none has one. A
     * SecurityException stops the scan and returns the best fix found before it.
     */
    private fun findLastKnownLocation(activity: Activity): Location? {
        var bestResult: Location? = null
        var bestAccuracy = Float.MAX_VALUE

        try {
            val mLocationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val matchingProviders = mLocationManager.getProviders(true)
            for (provider in matchingProviders) {
                val location = mLocationManager.getLastKnownLocation(provider)
                if (location != null) {
                    val accuracy = location.accuracy
                    // The null check takes the first fix whatever its accuracy; later fixes
                    // replace it only with a strictly smaller value, so on a tie the earlier
                    // provider wins.
                    if (bestResult == null || accuracy < bestAccuracy) {
                        bestResult = location
                        bestAccuracy = accuracy
                    }
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
        return bestResult
    }

    /**
     * Arguments go longitude first, then latitude; when no provider has a fix nothing is posted.
     */
    private fun updatePresenterLocation() {
        findLastKnownLocation(this)?.let {
            val longitude = it.longitude
            val latitude = it.latitude
            presenter.postLocation(longitude, latitude)
        }
    }

    fun showLocationOverlay() {
        findViewById<FrameLayout>(R.id.flActivityProfileInfoLocationForeground)!!.visibility = View.VISIBLE
    }

    fun hideLocationOverlay() {
        findViewById<FrameLayout>(R.id.flActivityProfileInfoLocationForeground)!!.visibility = View.GONE
    }

    /**
     * Reloads the picture with the current preference value on every resume, so a changed value
     * gives a new query string and a fresh load. Until showMemberInfo has set the address, nothing
     * is loaded.
     */
    override fun onResume() {
        super.onResume()
        val randomVar = AppPrefs.INSTANCE.getInt(AppPrefs.INSTANCE.randomVarProfile, 1)
        if (!TextUtils.isEmpty(profileImageUrl)) {
            Glide.with(this)
                .load("$profileImageUrl?temp=$randomVar")
                .into(findViewById<CircleImageView>(R.id.civActivityProfileInfo)!!)
        }
    }
}
