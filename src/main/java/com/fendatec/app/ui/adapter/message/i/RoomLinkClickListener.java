/*
 * Opens a chat message's link when it is tapped. The link goes either to the in-app link screen
 * or, for the view types named in onClick, to the web view.
 */
package com.fendatec.app.ui.adapter.message.i;

import android.app.Activity;
import android.view.View;

import com.fendatec.app.data.message.RoomChat;
import com.fendatec.app.ui.messagelink.MessageLinkActivity;
import com.fendatec.app.ui.webView.WebViewActivity;
import com.fendatec.app.util.Logger;

public class RoomLinkClickListener implements View.OnClickListener{

    private Activity activity;
    private RoomChat roomChat;
    private int viewType;
    /**
     * The link is read from roomChat only at click time, so changes made to that object before the
     * tap are picked up.
     */
    public RoomLinkClickListener(Activity activity, RoomChat roomChat, int viewType){
        this.activity = activity;
        this.roomChat = roomChat;
        this.viewType = viewType;
    }

    @Override
    public void onClick(View v) {
        // Any view type other than the two checked below goes to MessageLinkActivity, including
        // types the adapter may not define.
        Logger.debug("mViewType : " + viewType);
        // view types 13 and 23 open the link in the web view
        if(viewType != 13 &&
                viewType != 23)
            MessageLinkActivity.start(activity, roomChat.getLink());
        else
            WebViewActivity.startWebView(activity, roomChat.getLink());
    }
}
