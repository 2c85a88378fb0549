/*
 * Sends text to the system share chooser. shareText does nothing when activity is null. A
 * non-empty url is turned into the shared text with UrlFactory.smallCardViewUrl; otherwise msg is
 * shared as given, even if it is null or empty.
 */
package com.fendatec.app.chat;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fendatec.app.util.UrlFactory;

import kotlin.jvm.internal.Intrinsics;

/**
 * 텍스트 공유 처리기.
 * url 이 있으면 변환한 URL 을, 없으면 메시지를 공유 chooser 로 보낸다.
 */
public final class ShareHelper {

    public static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {}

    public final void shareText(Activity activity, String url, String msg) {
        if (activity == null) return;
        String text = msg;
        if (!TextUtils.isEmpty(url)) {
            // TextUtils.isEmpty is true for null, so url cannot be null here.
            if (url == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String sub_url = UrlFactory.smallCardViewUrl(url);
            text = sub_url;
        }

        // A plain-text SEND intent wrapped in a chooser titled "share".
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra("android.intent.extra.TEXT", text);

        activity.startActivity(Intent.createChooser(sendIntent, "share"));
    }
}
