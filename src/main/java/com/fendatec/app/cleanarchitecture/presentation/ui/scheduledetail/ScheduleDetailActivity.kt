/*
 * Shows the detail screen for one schedule: it reads a schedule number from the launching intent,
 * has ScheduleDetailViewModel load it, and renders each ScheduleDetail that scheduleSubject emits.
 * onCreate runs in a fixed order: it gets the ViewModel, starts a load only if the ViewModel holds
 * no scheduleDetail yet, sets up the top bar, then subscribes to the message, loading and schedule
 * subjects. bindDetail fills in the text fields, the status highlight, the optional sections and
 * the extra info rows. It then picks an image map, an embedded map or no map from map_type, and
 * shows external map buttons when the coordinates are numeric. The subscriptions live in
 * viewDisposables and are cleared in onDestroy.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.scheduledetail

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.fendatec.app.R
import com.fendatec.app.api.ApiServiceFactory
import com.fendatec.app.base.BaseActivity
import com.fendatec.app.model.data.schedule.ScheduleDetail
import com.fendatec.app.util.DeviceUtils
import com.fendatec.app.util.LocaleUtils
import com.fendatec.app.util.Logger
import com.fendatec.app.util.UrlCodec
import io.reactivex.disposables.CompositeDisposable

class ScheduleDetailActivity : BaseActivity() {

  /**
   * These three drawables and the three colours below paint the status label that matches the
   * schedule status. They are lazy because they need the activity as a context, and only the pair
   * for the current status is ever resolved.
   */
  private val applyBackground: Drawable? by lazy {
    ContextCompat.getDrawable(this, R.drawable.schedule_apply_color)
  }

  private val okBackground: Drawable? by lazy {
    ContextCompat.getDrawable(this, R.drawable.schedule_ok_color)
  }

  private val completeBackground: Drawable? by lazy {
    ContextCompat.getDrawable(this, R.drawable.schedule_complete_color)
  }

  private val applyTextColor: Int by lazy {
    ContextCompat.getColor(this, R.color.pinky)
  }

  private val okTextColor: Int by lazy {
    ContextCompat.getColor(this, R.color.pale_teal)
  }

  private val completeTextColor: Int by lazy {
    ContextCompat.getColor(this, R.color.white_four)
  }

  /**
   * This factory is passed to ViewModelProviders, so the ViewModel is built with the service from
   * ApiServiceFactory. The provider reuses an existing ViewModel for this activity, so the factory
   * runs only when none exists yet.
   */
  private val viewModelFactory by lazy {
    ScheduleDetailViewModelFactory(ApiServiceFactory.instance.createServiceApi())
  }

  /**
   * This is assigned in onCreate before loadSchedule and bindViewModel read it; any earlier access
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var viewMode: ScheduleDetailViewModel

  // Subscriptions made by this activity instance, released when it is destroyed.
  private val viewDisposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_schedule_detail)
    viewMode = ViewModelProviders.of(this, viewModelFactory).get(ScheduleDetailViewModel::class.java)
    loadSchedule()
    setupTopBar()
    bindViewModel()
  }

  private fun loadSchedule() {
    // A missing extra defaults to -1, so both an absent number and a non-positive one crash the
    // activity.
    val scheduleNo: Int = intent.getIntExtra("key_schedule_no", -1)
    if (scheduleNo <= 0) {
      throw IllegalArgumentException("schedule no error")
    }
    // The ViewModel outlives a configuration change, so a non-null scheduleDetail means a load
    // already happened and no second request is sent. The disposable is handed to the ViewModel,
    // not to viewDisposables, so onDestroy here does not cancel it.
    if(viewMode.scheduleDetail == null){
      viewMode.addDisposable(viewMode.loadSchedule(DeviceUtils.getDeviceId(), scheduleNo))
    }
  }

  private fun setupTopBar() {
    findViewById<TextView>(R.id.tvTopBarBackTitle)!!
      .text = getString(R.string.profile_frg_9)
    findViewById<RelativeLayout>(R.id.btnTopBarBack)!!.setOnClickListener {
      onBackPressed()
    }
  }

  /**
   * Each error consumer only logs. In RxJava an error ends the stream for that subscriber, so
   * after one error that subject delivers nothing more to this screen.
   */
  private fun bindViewModel() {
    viewDisposables.add(
      viewMode.messageSubject.subscribe({ toastMessage ->
        Logger.debug("toastMessage $toastMessage")
        val toast = Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT)
        toast.show()
      }, { t -> Logger.error("toastMessage ${t.message}") })
    )
    viewDisposables.add(
      viewMode.loadingSubject.subscribe({ isLoading ->
        if (isLoading) {
          showProgress()
        } else {
          hideProgress()
        }
      }, { t -> Logger.error("isLoading ${t.message}") })
    )
    viewDisposables.add(
      viewMode.scheduleSubject.subscribe({ result ->
        bindDetail(result)
      }, { t -> Logger.error("scheduleResult ${t.message}") })
    )
  }

  override fun onDestroy() {
    // clear() disposes every subscription but leaves the container usable. It runs before
    // super.onDestroy so no subject callback touches views during teardown.
    viewDisposables.clear()
    super.onDestroy()
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // Called after super.onBackPressed so the hold and slide-out animations apply to the finishing
    // transition.
    overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout)
  }

  private fun bindDetail(scheduleDetail: ScheduleDetail) {
    findViewById<TextView>(R.id.tvActivityScheduleDetailTitle)!!.text = scheduleDetail.title
    findViewById<TextView>(R.id.tvActivityScheduleDetailEntName)!!.text = scheduleDetail.ent_name
    findViewById<TextView>(R.id.tvActivityScheduleDetailDate)!!.text = scheduleDetail.date_str
    // Only the label for the current status is highlighted. Any other value, such as "4" or null,
    // leaves all three labels as the layout styled them.
    when (scheduleDetail.status) {
      "1" -> {
        findViewById<TextView>(R.id.tvActivityScheduleDetailApply)!!.apply {
          background = applyBackground
          setTextColor(applyTextColor)
        }
      }
      "2" -> {
        findViewById<TextView>(R.id.tvActivityScheduleDetailOk)!!.apply {
          background = okBackground
          setTextColor(okTextColor)
        }
      }
      "3" -> {
        findViewById<TextView>(R.id.tvActivityScheduleDetailComplete)!!.apply {
          background = completeBackground
          setTextColor(completeTextColor)
        }
      }
    }
    // TextUtils.isEmpty is true for both null and "", so either case hides the section instead of
    // showing a blank view.
    if (TextUtils.isEmpty(scheduleDetail.information)) {
      findViewById<TextView>(R.id.tvActivityScheduleDetailInformation)!!.visibility = View.GONE
    } else {
      findViewById<TextView>(R.id.tvActivityScheduleDetailInformation)!!.text =
        scheduleDetail.information
    }

    if (TextUtils.isEmpty(scheduleDetail.ent_addr_text)) {
      findViewById<TextView>(R.id.tvActivityScheduleDetailEntAddress)!!.visibility = View.GONE
    } else {
      // The address arrives encoded and goes through UrlCodec before display.
      findViewById<TextView>(R.id.tvActivityScheduleDetailEntAddress)!!.text =
        UrlCodec.INSTANCE.decode(scheduleDetail.ent_addr_text)
    }

    val layoutInflater = LayoutInflater.from(this)
    // A null or empty ent_info adds no rows. Each entry inflates one key/value row and appends it
    // to llActivityScheduleDetail. The null parent in inflate means the row's root layout params
    // come from addView's defaults, not from the row layout.
    scheduleDetail.ent_info?.takeIf { it.isNotEmpty() }?.forEach {
      findViewById<LinearLayout>(R.id.llActivityScheduleDetail)!!.apply {
        addView(layoutInflater.inflate(R.layout.item_schedule_ent_info, null, false).apply {
          findViewById<TextView>(R.id.tvItemScheduleEntInfoKey)!!.text = it.title
          findViewById<TextView>(R.id.tvItemScheduleEntInfoValue)!!.text = it.value
        })
      }
    }

    if (TextUtils.isEmpty(scheduleDetail.notice_text)) {
      findViewById<TextView>(R.id.tvActivityScheduleDetailNotice)!!.visibility = View.GONE
    } else {
      // The decoded notice is rendered as HTML. API 24 and up use the flagged overload; older
      // devices use the single-argument form.
      findViewById<TextView>(R.id.tvActivityScheduleDetailNotice)!!.text =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          Html.fromHtml(UrlCodec.INSTANCE.decode(scheduleDetail.notice_text), Html.FROM_HTML_MODE_LEGACY)
        } else {
          Html.fromHtml(UrlCodec.INSTANCE.decode(scheduleDetail.notice_text))
        }
    }

    val mapType = scheduleDetail.map_type
    Logger.debug("mapType : ${scheduleDetail.map_type}")

    // map_type "image" loads a picture, "real" shows the embedded map, and empty or any other
    // value hides both map views.
    if (TextUtils.isEmpty(mapType)) {
      hideMap()
    } else {
      when (mapType) {
        "image" -> {
          showImageMap(scheduleDetail.img_url)
        }
        "real" -> {
          showMap(scheduleDetail)
        }
        else -> hideMap()
      }
      // External map buttons appear only when map_type is non-empty and both coordinates pass
      // isNumeric. For example, "37.5" and "127.0" qualify, but "37,5" does not.
      if (isNumeric(scheduleDetail.lat) && isNumeric(scheduleDetail.lng)) {

        // A flag of 0 shows the Korean button row; any other value shows the foreign row.
        if (LocaleUtils.INSTANCE.getChineseFlag() == 0) {
          //korea
          findViewById<LinearLayout>(R.id.llActivityScheduleDetailMapBtnKorea)!!.visibility =
            View.VISIBLE
          findViewById<RelativeLayout>(R.id.btnActivityScheduleDetailNaver)!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // getLaunchIntentForPackage returns null when that package has no launchable activity,
            // such as when it is not installed. In that case the intent opens the store page
            // instead. Setting `package` makes the deep link open in that app rather than through
            // a chooser.
            if (packageManager.getLaunchIntentForPackage("com.nhn.android.nmap") != null) {
              // ent_name is encoded with UrlCodec before it goes into the query string, so spaces
              // and reserved characters don't split the URI.
              intent.data =
                Uri.parse("nmap://place?lat=${scheduleDetail.lat}&lng=${scheduleDetail.lng}&name=${UrlCodec.INSTANCE.encode(scheduleDetail.ent_name)}")
              intent.`package` = "com.nhn.android.nmap"
            } else {
              intent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=com.nhn.android.nmap")
            }
            startActivity(intent)
          }
          findViewById<RelativeLayout>(R.id.btnActivityScheduleDetailKakao)!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // The same install check applies here, but only the URI is set, so the system resolves
            // the target from the daummaps scheme.
            if (packageManager.getLaunchIntentForPackage("net.daum.android.map") != null) {
              intent.data =
                Uri.parse("daummaps://look?p=${scheduleDetail.lat},${scheduleDetail.lng}")
            } else {
              intent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=net.daum.android.map")
            }
            startActivity(intent)
          }
        } else {
          //other
          findViewById<LinearLayout>(R.id.llActivityScheduleDetailMapBtnForeign)!!.visibility =
            View.VISIBLE
          findViewById<RelativeLayout>(R.id.btnActivityScheduleDetailGoogle)!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            if (packageManager.getLaunchIntentForPackage("com.google.android.apps.maps") != null) {
              // A standard geo URI with "lat,lng" is pinned to the maps package, so that app
              // handles it.
              intent.data =
                Uri.parse("geo:${scheduleDetail.lat},${scheduleDetail.lng}")
              intent.`package` = "com.google.android.apps.maps"
            } else {
              intent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")
            }
            startActivity(intent)
          }
          findViewById<RelativeLayout>(R.id.btnActivityScheduleDetailBaidu)!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // The same geo URI pattern is used, pinned to the package that the install check
            // tested.
            if (packageManager.getLaunchIntentForPackage("com.baidu.BaiduMap") != null) {
              intent.data =
                Uri.parse("geo:${scheduleDetail.lat},${scheduleDetail.lng}")
              intent.`package` = "com.baidu.BaiduMap"
            } else {
              intent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=com.baidu.BaiduMap")
            }
            startActivity(intent)
          }
        }
      }
    }

  }

  private fun showProgress() {
    // Shown and hidden only through loadingSubject emissions in bindViewModel.
    findViewById<View>(R.id.pbActivityScheduleDetail)!!.visibility = View.VISIBLE
  }

  private fun hideProgress() {
    findViewById<View>(R.id.pbActivityScheduleDetail)!!.visibility = View.GONE
  }

  private fun showImageMap(url: String?) {
    Logger.debug("image url : $url")
    // A null url leaves the image view in whatever visibility it already had. Otherwise the view
    // is shown and Glide loads the decoded URL into it.
    if (url != null) {
      findViewById<ImageView>(R.id.ivActivityScheduleDetailMap)!!.visibility = View.VISIBLE
      Glide.with(this)
        .load(UrlCodec.INSTANCE.decode(url))
        .into(findViewById<ImageView>(R.id.ivActivityScheduleDetailMap)!!)
    }
  }

  private fun hideMap() {
    // Hides both the embedded map container and the image map, so neither kind of map is left
    // showing.
    findViewById<RelativeLayout>(R.id.googleMapLayout)!!.visibility = View.GONE
    findViewById<ImageView>(R.id.ivActivityScheduleDetailMap)!!.visibility = View.GONE

  }

  private fun showMap(scheduleDetail: ScheduleDetail) {
    if (isNumeric(scheduleDetail.lat) && isNumeric(scheduleDetail.lng)) {
      findViewById<RelativeLayout>(R.id.googleMapLayout)!!.visibility = View.VISIBLE
      (supportFragmentManager.findFragmentById(R.id.googleMap) as SupportMapFragment).getMapAsync(
        OnMapReadyCallback { googleMap ->
          val latLng = LatLng(
            scheduleDetail.lat!!.toDouble(),
            scheduleDetail.lng!!.toDouble()
          )
          val markerOptions = MarkerOptions()
          markerOptions.position(latLng)
          markerOptions.title(scheduleDetail.ent_name)
          googleMap.addMarker(markerOptions)
          // Zoom level 15 centres the camera on the marker at street scale.
          googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
              latLng,
              15f
            )
          )
        }
      )
      // Keeps the scroll view from stealing gestures while the map is being touched
      findViewById<ImageView>(R.id.googleMapTouchView)!!.setOnTouchListener { _, event ->
        when (event.action) {
          // On down and move, the scroll view is told not to intercept. Returning false lets the
          // same event continue to the map beneath, so the map can pan without the page scrolling.
          MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
            findViewById<ScrollView>(R.id.svActivityScheduleDetail)!!.requestDisallowInterceptTouchEvent(
              true
            )
            false
          }
          // On release, interception is allowed again so the page scrolls normally, and the event
          // is consumed.
          MotionEvent.ACTION_UP -> {
            findViewById<ScrollView>(R.id.svActivityScheduleDetail)!!.requestDisallowInterceptTouchEvent(
              false
            )
            true
          }
          else -> true
        }
      }
    }
  }

  private fun isNumeric(pNumber: String?): Boolean {
    return pNumber != null && Regex("-?\\d+(\\.\\d+)?").matches(pNumber)
  }

  companion object
}
