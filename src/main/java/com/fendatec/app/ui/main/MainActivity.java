/*
 * Runs the main screen. Five tab buttons switch between fragments in one container: each fragment
 * is made once under the tag "tab" plus its index and is then only shown or hidden. Badge counts
 * and tab requests arrive from ChatEventBus streams that onCreate subscribes to, and loadCartCount
 * feeds its result back through that same bus. onCreate also starts four server calls whose
 * results open dialogs, write preferences or fill cache files. All of these subscriptions share
 * one CompositeDisposable, which onDestroy clears. An intent, on first creation or through
 * onNewIntent, names the tab to show and may carry a notification to route.
 */
package com.fendatec.app.ui.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.api.MainApi;
import com.fendatec.app.api.ServiceApi;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.chat.ChatEventBus;
import com.fendatec.app.chat.DeepLinkHandler;
import com.fendatec.app.chat.ExitDialogHelper;
import com.fendatec.app.dialog.PopUpDialog;
import com.fendatec.app.model.data.launch.LaunchData;
import com.fendatec.app.ui.main.cardlist.MainCardListFragment;
import com.fendatec.app.ui.main.myprofile.MyProfileFragment;
import com.fendatec.app.util.AppPrefs;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.Logger;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The hub: five tabs (Home, Search, Talk, Cart, My) over one container, their badges, the update
 * check, the launch images that the splash shows next time, and the exit dialog on back.
 */
public class MainActivity extends BaseActivity {

    /**
     * A static object that lets callers write MainActivity.Companion.start or launch, as
     * LoginSnsActivity does; each method forwards to the static start, and launch always uses tab
     * 0.
     */
    public static final Companion Companion = new Companion();
    private static final String EXTRA_TAB = "tab_index";
    /**
     * The order here sets the tab index used everywhere: 0 Home, 1 Search, 2 Talk, 3 Cart, 4 My.
     * It matches tabFragment and the index 4 that logout passes to start.
     */
    private static final int[] TAB_BUTTONS = {R.id.btnActivityMainHome, R.id.btnActivityMainSearch,
            R.id.btnActivityMainTalk, R.id.btnActivityMainCart, R.id.btnActivityMainMy};

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MainApi mainApi = ApiServiceFactory.instance.createMainApi();
    private final ServiceApi serviceApi = ApiServiceFactory.instance.createServiceApi();
    /**
     * The last index given to selectTab; onNewIntent falls back to it when an intent names no tab.
     */
    private int currentTab = 0;

    /** A new hub over the screens above it: its tabs are made again, for the login state of now. */
    public static void start(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra(EXTRA_TAB, tabIndex)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the starting Context is not an Activity,
        // for example the application context or a service.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        start(context, 0);
    }

    public static final class Companion {
        public void start(Context context, int tabIndex) {
            MainActivity.start(context, tabIndex);
        }

        public void start(Context context) {
            MainActivity.start(context, 0);
        }

        public void launch(Context context) {
            MainActivity.start(context, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            final int index = i;
            findViewById(TAB_BUTTONS[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(getIntent().getIntExtra(EXTRA_TAB, 0));

        TextView cartCount = findViewById(R.id.tvActivityMainCartCnt);
        TextView talkCount = findViewById(R.id.tvActivityMainTalkCnt);
        // Each emitted count replaces the badge text: 3 shows "3", while 0 or less hides the
        // badge.
        disposables.add(ChatEventBus.INSTANCE.getBadgeCountStream().subscribe(count -> showCount(cartCount, count)));
        disposables.add(ChatEventBus.INSTANCE.getUnreadCountStream().subscribe(count -> showCount(talkCount, count)));
        // MyProfile's cart menu sends the tab index of the cart.
        disposables.add(ChatEventBus.INSTANCE.getCardCountStream().subscribe(this::selectTab));

        checkVersion();
        loadCartCount();
        loadLaunchImages();
        loadPopup();
        // This runs only on a fresh start, because after recreation, such as a rotation, the same
        // intent would open the notification's screen a second time.
        if (savedInstanceState == null) handleNotification(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see it rather than the one that
        // first created the screen.
        setIntent(intent);
        // With no tab extra the current tab stays, so an intent that carries only a notification
        // does not jump back to Home.
        selectTab(intent.getIntExtra(EXTRA_TAB, currentTab));
        handleNotification(intent);
    }

    /** A tapped push notification (NotificationHelper) opens this screen with its message, which names the screen to open. */
    private void handleNotification(Intent intent) {
        Bundle bundle = intent.getBundleExtra("key_get_bundle");
        // Both the key_restart marker and a bundle are needed; any other intent is ignored.
        if ("activity_notification".equals(intent.getStringExtra("key_restart")) && bundle != null) {
            DeepLinkHandler.INSTANCE.handleNotificationScheme(this, bundle);
        }
    }

    /** The event pop-up, unless the member chose not to see it again. */
    private void loadPopup() {
        AppPrefs prefs = AppPrefs.INSTANCE;
        // The flag defaults to true, so the pop-up loads until something stores false for it.
        if (!prefs.getBoolean(prefs.getPopup(), true)) return;
        disposables.add(mainApi.getMainPopupList(DeviceUtils.INSTANCE.getDeviceId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Gson serialises the typed response back to JSON so PopUpDialog can receive
                    // its "data" array as a JSONArray; a missing or empty array shows nothing.
                    JSONArray items = new JSONObject(new Gson().toJson(response)).optJSONArray("data");
                    // isFinishing keeps the dialog from opening on a screen that is already
                    // closing when the response arrives.
                    if (items != null && items.length() > 0 && !isFinishing()) new PopUpDialog(this, items).show();
                }, throwable -> Logger.error("getMainPopupList : " + throwable.getMessage())));
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never closes the hub directly; the only way out is
        // through the exit dialog.
        new ExitDialogHelper(this).showExitDialog();
    }

    @Override
    protected void onDestroy() {
        // clear disposes every call and stream subscription, so no late response touches the views
        // after destruction.
        disposables.clear();
        super.onDestroy();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void selectTab(int index) {
        currentTab = index;
        com.fendatec.app.icard.AppSession.INSTANCE.setLastIndex(index);
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            findViewById(TAB_BUTTONS[i]).setSelected(i == index);
        }
        // The five tabs are added once and live as long as the hub; a tab change shows one and hides the others.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            // The lookup by tag also finds fragments that the FragmentManager restored after
            // recreation, so they are reused instead of being added a second time.
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            // A newly added tab skips onTabShown because it has no view yet. For example,
            // selectTab(3) on a fresh screen adds all five fragments, shows tab3 and hides tabs 0,
            // 1, 2 and 4.
            if (fragment == null) transaction.add(R.id.flActivityMain, fragment = tabFragment(i), "tab" + i);
            else onTabShown(fragment, i == index);
            if (i == index) transaction.show(fragment);
            else transaction.hide(fragment);
        }
        // commitAllowingStateLoss lets a tab change happen after the state is saved, for example
        // from a bus event or onNewIntent, where commit would throw. Such a change may not be
        // restored afterwards.
        transaction.commitAllowingStateLoss();
    }

    /**
     * A tab made before, as the tabs change: the Home tab's videos play only while it shows, and the
     * My tab reloads its dashboard as it shows (its onResume loads only while it is the last tab selected).
     */
    private void onTabShown(Fragment fragment, boolean shown) {
        // A tab whose view is not created yet has no player or dashboard to touch.
        if (fragment.getView() == null) return;
        if (fragment instanceof MainCardListFragment) {
            if (shown) ((MainCardListFragment) fragment).resumePlayer();
            else ((MainCardListFragment) fragment).pausePlayer();
        } else if (shown && fragment instanceof MyProfileFragment) {
            ((MyProfileFragment) fragment).loadDashboard();
        }
    }

    /** The fragment of each tab. */
    private Fragment tabFragment(int index) {
        switch (index) {
            case 0:
                return new com.fendatec.app.ui.main.cardlist.MainCardListFragment();
            case 1:
                return new com.fendatec.app.ui.main.search.MainSearchFragment();
            case 2:
                return new com.fendatec.app.ui.main.message.MessageFragment();
            case 3:
                return new com.fendatec.app.cart.ui.CartFragment();
            case 4:
                return new com.fendatec.app.ui.main.myprofile.MyProfileFragment();
            default:
                return null;
        }
    }

    private void showCount(TextView view, int count) {
        view.setText(String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any failure gives 0. checkVersion compares against this value and getLaunchImage is
            // sent it.
            return 0;
        }
    }

    /** The server names the newest version code; an older app is asked to update from the store. */
    private void checkVersion() {
        disposables.add(mainApi.checkAndroidVersion()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Integer newest = response.getData();
                    // For example, a server value of 42 against an installed 40 opens the dialog;
                    // a server value of 40 or null opens nothing.
                    if (newest != null && newest > versionCode()) {
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.dialog_version_title)
                                .setMessage(R.string.dialog_version_message)
                                .setPositiveButton(R.string.dialog_version_positive_button, (dialog, which) -> {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                    } catch (ActivityNotFoundException e) {
                                        // No app can open the store link; the dialog just closes.
                                    }
                                })
                                .setNegativeButton(R.string.dialog_version_negative_button, null)
                                .show();
                    }
                }, throwable -> Logger.error("checkAndroidVersion : " + throwable.getMessage())));
    }

    private void loadCartCount() {
        disposables.add(serviceApi.getCartCount(DeviceUtils.INSTANCE.getDeviceId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The count goes to the bus rather than to the view, and the badge stream
                    // subscribed in onCreate displays it.
                    if (response.getData() != null) ChatEventBus.INSTANCE.emitBadgeCount(response.getData());
                }, throwable -> Logger.error("getCartCount : " + throwable.getMessage())));
    }

    /**
     * Keeps the launch images in the cache as splash_N files, where SplashActivity picks one at
     * random; they are fetched again only when the server's launch version changes.
     */
    private void loadLaunchImages() {
        AppPrefs prefs = AppPrefs.INSTANCE;
        disposables.add(mainApi.getLaunchImage(DeviceUtils.INSTANCE.getDeviceId(), versionCode())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    LaunchData launch = response.getData();
                    // A missing launch or an unchanged version emits 0 and skips all file and
                    // network work. For example, a stored "5" against a server "5" does nothing,
                    // while a server "6" deletes the old images and fetches the new set.
                    if (launch == null || launch.getVersion().equals(prefs.getString(prefs.getLaunchVersion(), ""))) {
                        return Observable.just(0);
                    }
                    // Every cache file whose name starts with "splash" is deleted before the new
                    // images are written, so no image from an older set remains beside them.
                    File[] old = getCacheDir().listFiles();
                    if (old != null) {
                        for (File file : old) if (file.getName().startsWith("splash")) file.delete();
                    }
                    List<String> images = launch.getImageList();
                    OkHttpClient client = new OkHttpClient();
                    for (int i = 0; images != null && i < images.size(); i++) {
                        // Each call blocks until it completes; try-with-resources closes the
                        // response and the file after each image, and image i is written to
                        // splash_i.
                        try (Response image = client.newCall(new Request.Builder().url(images.get(i)).build()).execute();
                             FileOutputStream out = new FileOutputStream(new File(getCacheDir(), "splash_" + i))) {
                            if (image.body() != null) out.write(image.body().bytes());
                        }
                    }
                    // The version is saved only after every image is written. If any download
                    // throws, the chain ends in the error logger and the next start fetches the
                    // whole set again.
                    prefs.putString(prefs.getLaunchVersion(), launch.getVersion());
                    prefs.putString(prefs.getLaunchLanguage(), launch.getLanguage());
                    // The emitted number is the size of the image set, used only for the debug
                    // log.
                    return Observable.just(images == null ? 0 : images.size());
                })
                .subscribe(count -> Logger.debug("launch images : " + count),
                        throwable -> Logger.error("getLaunchImage : " + throwable.getMessage())));
    }
}
