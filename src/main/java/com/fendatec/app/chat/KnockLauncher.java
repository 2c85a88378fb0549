/*
 * Opens the chat screen, MessageChatActivity, from four entry points (quotation, product,
 * enterprise and card), each only when the user is logged in. Every public method checks its
 * arguments, captures them in a small Function0 action object and hands it to runIfLoggedIn, which
 * reads the login flag from LoginPrefs and either runs the action at once or opens LoginActivity
 * instead; in that case this code drops the action and does not run it after login. Each action
 * puts its extras in a Bundle nested under the single "bundle" extra, so the chat screen must read
 * its keys from that inner Bundle. An Activity context starts the screen through
 * ActivityNavigator.startSlideLeft, any other context through plain startActivity.
 */
package com.fendatec.app.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.fendatec.app.R;
import com.fendatec.app.ui.login.LoginActivity;
import com.fendatec.app.ui.messagecht.MessageChatActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.Logger;

import kotlin.Unit;

/**
 * "채팅으로 문의하기" 진입점 모음.
 *
 * <p>공통 패턴: 로그인 상태 확인 후 MessageChatActivity 로 extras 주입해서 이동.
 */
public final class KnockLauncher {

    public static final KnockLauncher INSTANCE = new KnockLauncher();

    private KnockLauncher() {}

    /**
     * 로그인 상태 확인에 따른 공통 진입로직. 로그인이 안 된 경우 LoginActivity 로 보냄.
     */
    private void runIfLoggedIn(Context context, kotlin.jvm.functions.Function0<Unit> action) {
        LoginPrefs prefs = LoginPrefs.INSTANCE;
        // A missing preference defaults to false, so a user with no stored login flag is sent to
        // LoginActivity.
        boolean isLoggedIn = prefs.getBoolean(prefs.getIsLogin(), false);
        if (isLoggedIn) {
            action.invoke();
        } else {
            LoginActivity.companion.launch(context);
        }
    }

    /** 견적 번호와 함께 채팅 화면으로 이동 */
    public final void knockQuotation(Context context, int quotationNo) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        // The action holds quotationNo and context until runIfLoggedIn decides whether to invoke
        // it.
        runIfLoggedIn(context, new KnockQuotationAction(quotationNo, context));
    }

    /**
     * Deferred body of knockQuotation; invoke returns Unit only to satisfy Function0, and the real
     * work is in launchQuotationChat.
     */
    static final class KnockQuotationAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        final int quotationNo;
        final Context context;

        KnockQuotationAction(int arg0, Context arg1) {
            super(0);
            quotationNo = arg0;
            context = arg1;
        }

        @Override
        public final Object invoke() {
            launchQuotationChat();
            return Unit.INSTANCE;
        }

        public final void launchQuotationChat() {
            // quotationNo 가 0 보다 크면 extras 에 함께 전달
            Logger.debug("knockInQuotation quotationNo : " + quotationNo);
            Intent intent = new Intent(context, MessageChatActivity.class);
            Bundle extras = new Bundle();
            // The room title is the app name here, not any enterprise name, since this path has no
            // enterprise data.
            extras.putString("room_title", context.getString(R.string.app_name));
            extras.putBoolean("knockChk", true);
            // Only the quotation path sets knockBtnNo, and it always sends this same fixed value.
            extras.putString("knockBtnNo", "4472");
            // Non-positive numbers leave the key out entirely: quotationNo 0 or -3 sends no
            // "quotationNo", while 15 sends the string "15".
            if (quotationNo > 0) extras.putString("quotationNo", String.valueOf(quotationNo));
            intent.putExtra("bundle", extras);
            // The Activity check chooses the slide animation; the intent and extras are identical
            // on both branches.
            if (context instanceof android.app.Activity) {
                ActivityNavigator.startSlideLeft((android.app.Activity) context, intent);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /** 상품 URL 과 함께 채팅 화면으로 이동 */
    public final void knockProduct(Context context, String productUrl) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(productUrl, "productUrl");
        runIfLoggedIn(context, new KnockProductAction(productUrl, context));
    }

    /**
     * Deferred body of knockProduct, holding the URL checked as non-null by knockProduct.
     */
    static final class KnockProductAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        final String productUrl;
        final Context context;

        KnockProductAction(String arg0, Context arg1) {
            super(0);
            productUrl = arg0;
            context = arg1;
        }

        @Override
        public final Object invoke() {
            launchProductChat();
            return Unit.INSTANCE;
        }

        public final void launchProductChat() {
            Logger.debug("knockInCardItem productUrl : " + productUrl);
            Intent intent = new Intent(context, MessageChatActivity.class);
            Bundle extras = new Bundle();
            extras.putString("room_title", context.getString(R.string.app_name));
            extras.putBoolean("knockChk", true);
            // The product path sends knockProductUrl instead of quotationNo or knockBtnNo, and it
            // sets knockChk just as the quotation path does.
            extras.putString("knockProductUrl", productUrl);
            intent.putExtra("bundle", extras);
            if (context instanceof android.app.Activity) {
                ActivityNavigator.startSlideLeft((android.app.Activity) context, intent);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /** 업체 채팅방으로 바로 이동 */
    public final void knockEntry(Context context, String entName, String entCode, String entType) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(entName, "entName");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(entCode, "entCode");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(entType, "entType");
        runIfLoggedIn(context, new KnockEntryAction(context, entName, entCode, entType));
    }

    /**
     * Deferred body of knockEntry; all four captured values were checked as non-null by
     * knockEntry.
     */
    static final class KnockEntryAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        final Context context;
        final String entName;
        final String entCode;
        final String entType;

        KnockEntryAction(Context arg0, String arg1, String arg2, String arg3) {
            super(0);
            context = arg0;
            entName = arg1;
            entCode = arg2;
            entType = arg3;
        }

        @Override
        public final Object invoke() {
            launchEntryChat();
            return Unit.INSTANCE;
        }

        /**
         * Unlike the other paths this one sets no knockChk flag and uses the enterprise name as
         * the room title.
         */
        public final void launchEntryChat() {
            Intent intent = new Intent(context, MessageChatActivity.class);
            Bundle extras = new Bundle();
            extras.putString("room_title", entName);
            extras.putString("ent_code", entCode);
            extras.putString("ent_type", entType);
            intent.putExtra("bundle", extras);
            if (context instanceof android.app.Activity) {
                ActivityNavigator.startSlideLeft((android.app.Activity) context, intent);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 카드 채팅으로 문의하기.
     * entCode 가 비어 있으면 기본 방 제목으로 바로 채팅, 있으면 기본/업체 채팅 선택 다이얼로그를 띄운다.
     */
    public final void knockCard(Context context, String icardNo, String roomName, String entCode, String entType) {
        // Only context is checked, so icardNo, roomName, entCode and entType may be null; a null
        // entCode is handled in launchChat like an empty one.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        runIfLoggedIn(context, new KnockCardAction(entCode, context, icardNo, roomName, entType));
    }

    /**
     * Deferred body of knockCard; launchChat either opens the default chat directly or asks the
     * user to pick between default and enterprise chat.
     */
    static final class KnockCardAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        final String entCode;
        final Context context;
        final String icardNo;
        final String roomName;
        final String entType;

        KnockCardAction(String arg0, Context arg1, String arg2, String arg3, String arg4) {
            super(0);
            entCode = arg0;
            context = arg1;
            icardNo = arg2;
            roomName = arg3;
            entType = arg4;
        }

        @Override
        public final Object invoke() {
            launchChat();
            return Unit.INSTANCE;
        }

        public final void launchChat() {
            // Null and empty both count as no enterprise: entCode "" opens a chat titled with the
            // app name, with ent_code "" and ent_type "1".
            if (entCode == null || entCode.length() == 0) {
                // 업체 정보가 없음 → 기본 방 제목으로 바로 채팅
                String defaultRoomTitle = context.getString(R.string.app_name);
                Intent intent = new Intent(context, MessageChatActivity.class);
                Bundle extras = new Bundle();
                extras.putString("room_title", defaultRoomTitle);
                extras.putString("knockCardNo", icardNo);
                extras.putBoolean("knockChk", true);
                extras.putString("ent_code", "");
                extras.putString("ent_type", "1");
                intent.putExtra("bundle", extras);
                if (context instanceof android.app.Activity) {
                    ActivityNavigator.startSlideLeft((android.app.Activity) context, intent);
                } else {
                    context.startActivity(intent);
                }
            } else {
                // 기본 채팅 / 업체 채팅 선택
                final String message1 = context.getString(R.string.dialog_knock_message_1);
                // Item 0 is the default chat and item 1 is the enterprise chat; the click handler
                // tells them apart by text, not by index.
                final String[] messages = {
                        message1,
                        context.getString(R.string.dialog_knock_message_2),
                };
                // The negative button uses the shared DismissDialogListener, which only closes the
                // dialog, so cancelling opens no chat.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(messages, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // Comparing the tapped text with message1 means that if both resource
                        // strings were equal, either item would open the default chat.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(messages[which], message1)) {
                            String defaultRoomTitle = context.getString(R.string.app_name);
                            intent = new Intent(context, MessageChatActivity.class);
                            Bundle extras = new Bundle();
                            extras.putString("room_title", defaultRoomTitle);
                            extras.putString("knockCardNo", icardNo);
                            extras.putBoolean("knockChk", true);
                            extras.putString("ent_code", "");
                            extras.putString("ent_type", "1");
                            intent.putExtra("bundle", extras);
                        } else {
                            intent = new Intent(context, MessageChatActivity.class);
                            Bundle extras = new Bundle();
                            extras.putString("room_title", roomName);
                            extras.putString("knockCardNo", icardNo);
                            extras.putBoolean("knockChk", true);
                            extras.putString("ent_code", entCode);
                            extras.putString("ent_type", entType);
                            intent.putExtra("bundle", extras);
                        }
                        // The intent built on either branch goes through the same Activity check
                        // as the other launchers.
                        if (context instanceof android.app.Activity) {
                            ActivityNavigator.startSlideLeft((android.app.Activity) context, intent);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.dialog_version_negative_button), DismissDialogListener.INSTANCE)
                .create()
                .show();
            }
        }

        /**
         * Stateless, so one shared instance serves every dialog; it only checks the dialog is
         * non-null and dismisses it.
         */
        static final class DismissDialogListener implements DialogInterface.OnClickListener {
            public static final DismissDialogListener INSTANCE = new DismissDialogListener();

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dialog, "dialog");
                dialog.dismiss();
            }
        }
    }

}
