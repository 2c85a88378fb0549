/*
 * Opens the message profile screen when a chat sender's profile is tapped. The ent_code is chosen
 * from the chat entry's user type and id and placed, together with the user type, in a Bundle
 * under the extra "bundle".
 */
package com.fendatec.app.ui.adapter.message.i;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendatec.app.data.message.RoomChat;
import com.fendatec.app.ui.messageprofile.MessageProfileActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.Logger;

public class ProfileClickListener implements View.OnClickListener{
    private Context context;
    private RoomChat roomChat;

    /**
     * The context is cast to Activity in onClick, so passing any other kind of context throws
     * ClassCastException on the first tap.
     */
    public ProfileClickListener(Context context, RoomChat roomChat){
        this.context = context;
        this.roomChat = roomChat;
    }

    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();

        Logger.warn("프로필 클릭 getUserType : " + roomChat.getUserType() + " , getUserId : " + roomChat.getUserId());
        // getUserType must be non-null. Type "1" opens the profile with the fixed ent_code
        // "fendatec". Types "2" and "3" use the user id, except when it equals "fendatec". Other
        // types do nothing.
        if (roomChat.getUserType().equals("1")) {
            bundle.putString("ent_code", "fendatec");
            bundle.putString("user_type", roomChat.getUserType());
            Intent intent = new Intent(context, MessageProfileActivity.class);
            // FLAG_ACTIVITY_NO_HISTORY keeps the profile off the back stack, so the profile screen
            // is finished once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtra("bundle", bundle);
            ActivityNavigator.startSlideUp((Activity) context, intent);  //프로필 이동
        } else if (roomChat.getUserType().equals("2") || roomChat.getUserType().equals("3")) {
            // For types "2" and "3", getUserId must also be non-null, or this equals call throws
            // NullPointerException.
            if (roomChat.getUserId().equals("fendatec")) { //프로필 이동 X
            } else {
                bundle.putString("ent_code", roomChat.getUserId());
                bundle.putString("user_type", roomChat.getUserType());
                Intent intent = new Intent(context, MessageProfileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("bundle", bundle);
                ActivityNavigator.startSlideUp((Activity) context, intent);  //프로필 이동
            }
        }

    }
}
