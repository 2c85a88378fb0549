/*
 * Hosts the chat screen. It sets up the toolbar, the title and the back and search buttons, then
 * places a MessageChatFragment built from the intent's "bundle" extra into layout_chat_message.
 * Each new instance finishes those recorded in the static activeInstances list, so older chat
 * screens close when a newer one opens. With no active network it shows a blocking dialog instead
 * of the chat. With a network but an unconnected socket, it asks ChatEventBus to connect before
 * adding the fragment. The search button and menu items forward to the fragment and do nothing
 * while it is null.
 */
package com.fendatec.app.ui.messagecht;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.fendatec.app.IFamilyApplication;
import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.chat.ChatEventBus;
import com.fendatec.app.icard.AppSession;
import com.fendatec.app.util.Logger;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Objects;

public class MessageChatActivity extends BaseActivity {
    /**
     * Shared by all instances; onCreate empties it, finishing each entry, and then adds itself.
     */
    public static ArrayList<MessageChatActivity> activeInstances;
    private FragmentTransaction fragmentTransaction;
    /**
     * Socket taken from the application when the activity is constructed; here only its
     * connected() state is read.
     */
    private Socket preferences;
    private MessageChatFragment chatFragment;

    static {
        activeInstances = new ArrayList<>();
    }

    public MessageChatActivity() {
        preferences = IFamilyApplication.Companion.getPreferences();
    }

    /**
     * Must run after setContentView, since it looks up the toolbar and buttons in that layout; the
     * title falls back to the app name when room_title is absent.
     */
    private void checkSession() {
        setSupportActionBar((Toolbar) findViewById(R.id.tb_chat_message));
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        TextView titleBar = findViewById(R.id.txt_title_chat);
        Intent intent = getIntent();
        if(intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            titleBar.setText(bundle.getString("room_title", getResources().getString(R.string.app_name)));
        }

        RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btn_back_chat);
        btnBack.setOnClickListener(view -> onBackPressed());

        RelativeLayout btnSearch = findViewById(R.id.btn_chat_search);
        btnSearch.setOnClickListener(view -> {
            if(chatFragment != null) {
                chatFragment.openSearch();
            }
        });
    }

    /**
     * Returns true when the system reports any active network and false otherwise; whether that
     * network can actually reach the server is not checked.
     */
    private boolean logoutOnStop() {
        ConnectivityManager cm = (ConnectivityManager)this.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null;

        if(isConnected) {
            return true;
        }else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        ButterKnife.bind(this);

        // Walks from the end, so that removing by index does not shift entries not yet visited.
        if (!activeInstances.isEmpty()) {
            for (int i = activeInstances.size() - 1; i >= 0; i--) {
                activeInstances.get(i).finish();
                activeInstances.remove(i);
            }
        }
        activeInstances.add(this);

        if (logoutOnStop()) {
            checkSession();
            Bundle bundle;
            // The two branches differ only in the connect request. Either way, a missing intent or
            // bundle returns early, leaving the toolbar set up but no fragment and chatFragment
            // null.
            if (this.preferences.connected()) {
                final Intent intent = this.getIntent();
                if (intent == null) {
                    return;
                }
                bundle = intent.getBundleExtra("bundle");
                if (bundle == null) {
                    return;
                }
                chatFragment = new MessageChatFragment();
                // The fragment receives the whole bundle as its arguments.
                chatFragment.setArguments(bundle);
                fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
                this.fragmentTransaction.replace(R.id.layout_chat_message, chatFragment);
                this.fragmentTransaction.commit();
            }
            else {
                ChatEventBus.INSTANCE.requestSocketConnect();
                final Intent intent = this.getIntent();
                if (intent == null) {
                    return;
                }
                bundle = intent.getBundleExtra("bundle");
                if (bundle == null) {
                    return;
                }
                chatFragment = new MessageChatFragment();
                chatFragment.setArguments(bundle);
                fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
                this.fragmentTransaction.replace(R.id.layout_chat_message, chatFragment);
                this.fragmentTransaction.commit();
            }
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(this.getResources().getString(R.string.dialog_network_title));
            alertDialog.setMessage(this.getResources().getString(R.string.dialog_network_message));
            // Not cancelable, so the only way out is the button, which also finishes the activity.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(this.getResources().getString(R.string.dialog_network_positive_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, final int n) {
                    dialogInterface.cancel();
                    finish();
                }
            });
            alertDialog.create().show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
            this.getMenuInflater().inflate(R.menu.top_bar_chat_message, menu);
            final Intent intent = this.getIntent();
            if (intent != null) {
                final String string = intent.getBundleExtra("bundle").getString("ent_type", "");
                // The hide-room item stays visible only when ent_type is a non-empty value other
                // than "1".
                if (TextUtils.isEmpty((CharSequence)string) || string.equals("1")) {
                    menu.findItem(R.id.menu_hide_room).setVisible(false);
                }
            }
            return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Unknown ids go to the superclass; the two handled items return true even when
        // chatFragment is null.
        switch (menuItem.getItemId()) {
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
            case R.id.menu_hide_room: {
                if(chatFragment != null) {
                    chatFragment.exitRoom();
                }
                return true;
            }
            case R.id.menu_see_ent_info: {
                if(chatFragment != null) {
                    chatFragment.openProfile();
                }
                return true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        Logger.debug("onDestroy");
        // Both steps run only when onCreate got as far as creating the fragment.
        if (chatFragment != null) {
            MessageChatActivity.activeInstances.remove(this);
            fragmentTransaction.remove(chatFragment);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The session flag is true while this screen is paused and false while it is in front.
        AppSession.INSTANCE.setLoggedIn(true);
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppSession.INSTANCE.setLoggedIn(false);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so the closing transition uses the hold and right-out animations instead
        // of the default.
        MessageChatActivity.this.overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
    }
}
