/*
 * Turns incoming links into screen navigation. handleNotificationScheme reads an action and a raw
 * query string from a notification bundle. handleWebViewScheme parses a full URL and branches on
 * its what parameter, or on where when what is empty. Both routes open chat rooms, cards,
 * schedules or MainActivity indexes through the same activities, and values they do not know fall
 * through without effect. The object keeps no state, so each call stands alone.
 */
package com.fendatec.app.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import com.fendatec.app.cleanarchitecture.presentation.ui.schedule.ScheduleActivity
import com.fendatec.app.ui.coupon.CouponActivity
import com.fendatec.app.ui.detailcard.DetailCardActivity
import com.fendatec.app.ui.displayetc.DisplayCardEtcActivity
import com.fendatec.app.ui.login.LoginActivity
import com.fendatec.app.ui.main.MainActivity
import com.fendatec.app.ui.messagecht.MessageChatActivity
import com.fendatec.app.ui.messagelink.MessageLinkActivity
import com.fendatec.app.ui.searchdetail.SearchDetailActivity
import com.fendatec.app.ui.webView.EstimateWebViewActivity
import com.fendatec.app.ui.webView.WebViewActivity
import com.fendatec.app.util.ActivityNavigator
import com.fendatec.app.util.DeviceUtils
import com.fendatec.app.util.Logger
import com.fendatec.app.util.UrlFactory

object DeepLinkHandler {

    /**
     * The uri extra is handled as a bare query string, not a parsed URI.
     */
    fun handleNotificationScheme(mActivity: Activity, bundle: Bundle) {
        val action = bundle.getString("action", null)
        val uri = bundle.getString("uri", null)

        Logger.debug("notificationScheme action : $action uri : $uri")

        val queryMap: MutableMap<String, String> = HashMap()

        // Pairs are split on & and then on =, with no percent-decoding. A piece that does not give
        // exactly two parts is dropped, so "room_no=5&flag&x=a=b" keeps only room_no, and a
        // repeated key keeps its last value.
        uri?.split("&")?.forEach {
            val q = it.split("=")

            if (q.size == 2) {
                queryMap[q[0]] = q[1]
            }
        }

        // A missing action returns here with no navigation, whatever the query held.
        if (action == null) {
            return
        }

        when (action) {
            // 채팅창
            "communication", "message" -> {
                val roomNo: String? = queryMap["room_no"]

                val roomTitle: String? = queryMap["room_title"]

                // The title is optional. Without room_no the user goes to MainActivity with index
                // 2 instead of a room.
                if (roomNo != null) {

                    val b = Bundle()

                    b.putString("room_no", roomNo)
                    if (roomTitle != null) {
                        b.putString("room_title", roomTitle)
                    }

                    val i = Intent(mActivity, MessageChatActivity::class.java)
                    // The room values travel nested in a Bundle under the extra key "bundle", not
                    // as top-level extras.
                    i.putExtra("bundle", b)

                    ActivityNavigator.startSlideLeft(mActivity, i)
                } else {
                    MainActivity.start(mActivity, 2)
                }
            }

            // 청첩장
            "opencard" -> {
                val icardNo: String? = queryMap["icard_no"]

                // Only a non-empty card number loads a card; otherwise this action does nothing.
                if (icardNo != null && icardNo.isNotEmpty()) {
                    CardLoader.INSTANCE.loadCard(mActivity, icardNo)
                }
            }

            // 이메일
            "openemail" -> {
                val emailNo: String? = queryMap["email_no"]

                if (emailNo != null) {
                    MessageLinkActivity.start(mActivity, UrlFactory.messageViewUrl(emailNo))
                }
            }

            "schedule" -> {
                ScheduleActivity.Companion.launch(mActivity, null)
            }
        }
    }

    /**
     * view and activity are optional: the reload and knock fallbacks do nothing when they are
     * null.
     */
    fun handleWebViewScheme(mActivity: Activity, url: String, view: WebView?, activity: DetailCardActivity?) {

        // Uri.getQueryParameter decodes percent-escapes, unlike the hand split in
        // handleNotificationScheme.
        val uri = Uri.parse(url)

        Logger.debug("webViewScheme : $uri")

        val what = uri.getQueryParameter("what")

        // A non-empty what picks the action. Only when it is null or empty does the where branch
        // below run.
        if (!TextUtils.isEmpty(what)) {
            if ( what != null ) {
                when (what) {
                    "close" -> {
                        mActivity.onBackPressed()
                    }

                    "openschedule" -> {
                        val scheduleNo = uri.getQueryParameter("schedule_no")
                        // schedule_no may be null and is passed on as it is, the same as the null
                        // in the schedule notification action.
                        ScheduleActivity.Companion.launch(mActivity, scheduleNo)
                    }

                    // webview
                    "openweb" -> {
                        val url = uri.getQueryParameter("url") ?: ""
                        val share = uri.getQueryParameter("share")
                        val shareButton = share?.toInt() ?: 0
                        val title = uri.getQueryParameter("icard_no") ?: ""

                        WebViewActivity.startWebViewWithOptions(mActivity, url, title, 0, shareButton)
                    }

                    "openselfestimate" -> {
                        val i = Intent(mActivity, EstimateWebViewActivity::class.java)

                        ActivityNavigator.startSlideLeft(mActivity, i)
                    }

                    "openmyestimate" -> {
                        val i = Intent(mActivity, EstimateWebViewActivity::class.java)

                        ActivityNavigator.startSlideLeft(mActivity, i)
                    }

                    "opencard" -> {
                        val ss = uri.getQueryParameter("icard_no")

                        if (!TextUtils.isEmpty(ss)) {
                            CardLoader.INSTANCE.loadCard(mActivity, ss!!)
                        }
                    }

                    // 디스플레이 카드
                    "opendisplaycardetc" -> {
                        mActivity.startActivity(Intent(mActivity, DisplayCardEtcActivity::class.java))
                    }

                    "openmessage" -> {
                        val roomNo = uri.getQueryParameter("room_no")
                        val roomTitle = uri.getQueryParameter("room_title")

                        // Unlike the notification path, an empty room_no here also falls back to
                        // MainActivity index 2.
                        if (!TextUtils.isEmpty(roomNo)) {

                            val b = Bundle()

                            b.putString("room_no", roomNo)
                            if (!TextUtils.isEmpty(roomTitle)) {
                                b.putString("room_title", roomTitle)
                            }

                            val i = Intent(mActivity, MessageChatActivity::class.java)
                            i.putExtra("bundle", b)

                            ActivityNavigator.startSlideLeft(mActivity, i)
                        } else {
                            MainActivity.start(mActivity, 2)
                        }
                    }

                    "openmycoupon" -> {
                        val i = Intent(mActivity, CouponActivity::class.java)
                        ActivityNavigator.startSlideLeft(mActivity, i)
                    }

                    // search
                    "search" -> {
                        val word = uri.getQueryParameter("word")
                        if (!TextUtils.isEmpty(word)) {
                            // The search screen takes a list, here holding the single decoded
                            // word.
                            val list: ArrayList<String> = ArrayList()
                            list.add(word!!)

                            SearchDetailActivity.start(mActivity, list)
                        }
                    }

                    "knock" -> {
                        val ss = uri.getQueryParameter("icard_no")
                        val entCode = uri.getQueryParameter("ent_code")
                        val entType = uri.getQueryParameter("ent_type")
                        val entName = uri.getQueryParameter("ent_name")

                        // If any of the four values is null or empty, the knock goes to the given
                        // DetailCardActivity, and nothing happens when that is null. Only a
                        // complete set reaches KnockLauncher.
                        if (TextUtils.isEmpty(ss) || TextUtils.isEmpty(entCode) || TextUtils.isEmpty(entType) || TextUtils.isEmpty(entName)) {

                            activity?.knockCard()
                        } else {
                            KnockLauncher.INSTANCE.knockCard(mActivity, ss, entName, entCode, entType)
                        }
                    }

                    "reload" -> {
                        val where = uri.getQueryParameter("where")

                        // Any where other than "main", including none, reloads the given WebView.
                        // where=main opens MainActivity with index 0.
                        if (TextUtils.isEmpty(where)) {
                            view?.reload()
                        } else if (where == "main") {
                            MainActivity.start(mActivity, 0)
                        } else {
                            view?.reload()
                        }
                    }

                    "opencart" -> {
                        MainActivity.start(mActivity, 3)
                    }

                    "login" -> {
                        LoginActivity.companion.launch(mActivity)
                    }
                }
            }

            // This is checked after every what value, so ?what=opencard&icard_no=7&and=close
            // starts the card flow and then finishes this activity. and=close also applies when
            // what matched no case.
            val and = uri.getQueryParameter("and")
            if (and != null && and == "close") {
                mActivity.finish()
            }
        } else {
            // This is the fallback when what is empty: where picks the screen, and and=close is
            // not checked on this path.
            val where = uri.getQueryParameter("where")

            if (!TextUtils.isEmpty(where)) {
                if (where != null) {
                    when (where) {
                        "schedule" -> {
                            ScheduleActivity.Companion.launch(mActivity, null)
                        }

                        "message" -> {
                            MainActivity.start(mActivity, 2)
                        }

                        "mygood" -> {
                            // The mygood URL is built from the device id, not from any link
                            // parameter.
                            WebViewActivity.startWebView(mActivity, UrlFactory.myGoodUrl(DeviceUtils.getDeviceId()))
                        }
                    }
                }
            }
        }
    }
}
