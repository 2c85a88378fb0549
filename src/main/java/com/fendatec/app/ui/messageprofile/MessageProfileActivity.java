/*
 * Profile screen for the code passed as ent_code in an intent bundle. It fetches the profile with
 * the saved user id, fills in the name, intro, like count, avatar and background, and switches
 * layouts when the code is the app's own. The like button adds or removes a card scrap through
 * ScrapRepository, and isScrap and likeCount follow each successful reply. Other buttons open the
 * card, share it, or show web pages, a map app or the dialer. A fast downward fling on the
 * background closes the screen, and pending Rx work is cleared on destroy.
 */
package com.fendatec.app.ui.messageprofile;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.chat.CardLoader;
import com.fendatec.app.chat.ShareHelper;
import com.fendatec.app.cart.repository.ScrapRepository;
import com.fendatec.app.scheduler.SchedulerProviderImpl;
import com.fendatec.app.dialog.LikeDialog;
import com.fendatec.app.ui.webView.WebViewActivity;
import com.fendatec.app.util.AvatarGenerator;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.RoundedCornerTransform;
import com.fendatec.app.util.UrlCodec;
import com.fendatec.app.util.UrlFactory;

import com.bumptech.glide.RequestBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageProfileActivity extends BaseActivity {
    LinearLayout progressLayout;
    ImageView imgBackground;
    LinearLayout layoutFendatecInfo;
    LinearLayout layoutDisplayInfo;
    TextView txtEntName, txtEntIntro, txtLike;
    LinearLayout layoutMap, layoutCall, layoutBtnDisplay, layoutBtnLike, btnGotoFendatec, layoutBackgroundMsg;
    ImageView imgProfileMsg, imgLike;
    /**
     * Pixel size and text size passed to AvatarGenerator when the profile has no image.
     */
    int size, textSize;

    int textColor, warmBlue, white;
    private String userId, entCode, entName, userType, infoUrl, iCardNo;
    /**
     * -1 until the profile arrives or when ent_like is missing; the label shows a number only
     * above 0.
     */
    private int likeCount = -1;
    /**
     * Label text that the like count is appended to.
     */
    String like;
    /**
     * 1 when the card is scrapped and the like_on icon shows, 0 otherwise; onLike chooses between
     * scrap and unscrap from this value.
     */
    private int isScrap;

    private ScrapRepository profileRepository = new ScrapRepository(ApiServiceFactory.instance.createMainApi(), new SchedulerProviderImpl());

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private GestureDetector gestureDetector;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every pending card load and scrap request, so their callbacks cannot
        // touch views of the destroyed screen.
        disposables.clear();
    }

    private void loadEntProfile() {
        Logger.warn("user_id : " + userId + " , ent_code : " + entCode + " , user_type : " + userType);
        Call<Object> getEntProfileCall = null;
        getEntProfileCall = ApiServiceFactory.createNetworkService().getEntProfile(userId, entCode, userType);
        getEntProfileCall.enqueue(new Callback<Object>() {
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A network failure and, below, a non-success HTTP status take the same path: the
                // progress is hidden, then finishLogin runs.
                Logger.error("getEntProfileCall 서버 연걸 실패 : " + t.getMessage());
                progressLayout.setVisibility(View.GONE);
                finishLogin();
            }

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    // The body arrives as a generic object, so it is turned back into JSON text
                    // and parsed with org.json. In that Gson round trip every JSON number becomes
                    // a Double, so 0 turns into 0.0.
                    String jsonString = gson.toJson(response.body());
                    Logger.debug("jsonString : " + jsonString);

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonString);
                        JSONObject data = jsonObject.optJSONObject("data"); //JSON 파서 중 key값(data)내 value object(JSONObject) 받는 함수
                        String description = jsonObject.optString("description", "");
                        // When result is false, the server's description is shown as a toast; when
                        // result is true but there is no data object, only the progress is hidden.
                        if (Boolean.valueOf(jsonObject.optBoolean("result", false))) {
                            if (data != null) {
                                entName = data.optString("ent_name", "");
                                String entIntro = data.optString("ent_intro", "");
                                likeCount = data.optInt("ent_like", -1);
                                String entProfile = data.optString("ent_profile_image", "");
                                String entBackground = data.optString("ent_profile_bg", "");
                                infoUrl = data.optString("info_url", "");
                                iCardNo = data.optString("icard_no", "");
                                isScrap = data.optInt("is_scrap", 0);
                                txtEntName.setText(entName);
                                txtEntIntro.setText(entIntro);
                                // Example: ent_like 12 shows the label followed by " 12", while 0
                                // or a missing value (-1) shows the label alone.
                                if (likeCount > 0) {
                                    txtLike.setText(like + " " + String.valueOf(likeCount));
                                } else {
                                    txtLike.setText(like);
                                }
                                //관심 미전시 표시 on / off
                                if (isScrap == 1) {
                                    imgLike.setImageResource(R.drawable.like_on);
                                } else {
                                    imgLike.setImageResource(R.drawable.like);
                                }
                                // An empty image URL gets an avatar generated from the name;
                                // otherwise the decoded URL is loaded with a circular crop.
                                if (TextUtils.isEmpty(entProfile)) {
                                    AvatarGenerator avatarGenerator = AvatarGenerator.INSTANCE;
                                    Bitmap bitmapAvatar = avatarGenerator.createAvatar(getApplicationContext(), size, textSize, entName);
                                    imgProfileMsg.setImageBitmap(bitmapAvatar);
                                } else {
                                    // Image loads are skipped once the activity is finishing.
                                    if (!isFinishing()) {
                                        runOnUiThread(() -> ((RequestBuilder) com.bumptech.glide.Glide.with(getApplicationContext()).load(UrlCodec.INSTANCE.decode(entProfile)).transform(new RoundedCornerTransform(getApplicationContext(), RoundedCornerTransform.CornerType.CIRCLE, RoundedCornerTransform.CropMode.MESSAGE_PROFILE))).into(imgProfileMsg));
                                    }
                                }
                                if (!isFinishing()) {
                                    runOnUiThread(() -> com.bumptech.glide.Glide.with(getApplicationContext()).load(UrlCodec.INSTANCE.decode(entBackground)).into(imgBackground));
                                }

                                // Because of the Double round trip above, icard_no may come back
                                // as 0.0, so both 0 and 0.0 mean no card and hide the display and
                                // like buttons.
                                if (iCardNo != null && (iCardNo.equals("0.0") || iCardNo.equals("0"))) {
                                    layoutBtnDisplay.setVisibility(View.GONE);
                                    layoutBtnLike.setVisibility(View.GONE);
                                }
                                // For the app's own code, the server's name is overwritten with
                                // fixed text chosen by LocaleUtils.isKorean.
                                if (entCode.equals("fendatec")) {
                                    if (LocaleUtils.INSTANCE.isKorean()) {
                                        txtEntName.setText("샘플앱\n(주)샘플회사");
                                    } else {
                                        txtEntName.setText("SampleApp");
                                    }
                                }
                            }
                            progressLayout.setVisibility(View.GONE);
                        } else {
                            progressLayout.setVisibility(View.GONE);
                            showToast(description);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Logger.error("getEntProfileCall 연결 실패 : " + response.code());
                    progressLayout.setVisibility(View.GONE);
                    finishLogin();
                }
            }
        });
    }

    private void setupGestureDetector() {
        gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Logger.warn("velocityX : " + velocityX + " , velocityY : " + velocityY);
                // Fling velocity is in pixels per second and positive Y points down, so only a
                // downward swipe faster than 4000 closes the screen.
                if (velocityY > 4000) {
                    onBackPressed();
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }
        });
        // Being clickable makes the view's own onTouchEvent claim the gesture, so the move and up
        // events still reach this listener after it returns false. Without it the detector would
        // see only the down event and never report a fling.
        layoutBackgroundMsg.setClickable(true);
        layoutBackgroundMsg.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return false;
        });
    }

    private void initFromIntent() {
        // A white progress layout covers the screen until the profile response hides it.
        progressLayout.setVisibility(View.VISIBLE);
        progressLayout.setBackgroundColor(white);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                // The user id comes from login preferences, not from the bundle; without a bundle
                // nothing loads and the progress layout stays up.
                userId = LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getPvk(), "");
                entCode = bundle.getString("ent_code", "");
                userType = bundle.getString("user_type", "");
                // The app's own code switches to its own info layout, and when
                // LocaleUtils.isChinese is true the home, call and map buttons are hidden as well.
                if (entCode.equals("fendatec")) {
                    layoutDisplayInfo.setVisibility(View.GONE);
                    layoutFendatecInfo.setVisibility(View.VISIBLE);
                    if (LocaleUtils.INSTANCE.isChinese()) {
                        btnGotoFendatec.setVisibility(View.GONE);
                        layoutCall.setVisibility(View.GONE);
                        layoutMap.setVisibility(View.GONE);
                    }
                } else {
                    layoutDisplayInfo.setVisibility(View.VISIBLE);
                    layoutFendatecInfo.setVisibility(View.GONE);
                }
                loadEntProfile();
                //Drag View
                setupGestureDetector();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_profile);
        ButterKnife.bind(this);

        initFromIntent();
    }

    void onDisplay() {
        // iCardNo is null until the profile loads, so a tap before then does nothing.
        if (!TextUtils.isEmpty(iCardNo)) {
            disposables.add(CardLoader.INSTANCE.loadCard(this, iCardNo));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 슬라이드 아래로 닫기
        overridePendingTransition(R.anim.activity_hold, R.anim.slide_out_down);
    }

    void onLike() {
        // Example: with isScrap 0 and likeCount 2, a successful scrap shows the dialog, sets
        // like_on and shows the label with 3. Unscrapping from 1 reaches 0 and shows the label
        // alone. A failure is only logged and leaves the icon and count unchanged.
        disposables.add(isScrap == 0 ? profileRepository.postCardScrap(iCardNo).subscribe(() -> {
            LikeDialog likeDialog = new LikeDialog(this);
            likeDialog.show();
            imgLike.setImageResource(R.drawable.like_on);
            isScrap = 1;
            likeCount++;
            txtLike.setText(likeCount > 0 ? like + " " + likeCount : like);
        }, throwable -> Logger.error("postCardScrap failed : " + throwable.getMessage())) : profileRepository.postCardUnScrap(iCardNo).subscribe(() -> {
            imgLike.setImageResource(R.drawable.like);
            isScrap = 0;
            likeCount--;
            txtLike.setText(likeCount > 0 ? like + " " + likeCount : like);
        }, throwable -> Logger.error("postCardUnScrap failed : " + throwable.getMessage())));
    }

    void onShare() {
        // Passes the card number from the profile response, which is null before it arrives.
        ShareHelper.INSTANCE.shareText(this, iCardNo, null);
    }

    void onOK() {
        onBackPressed();
    }

    void onGoToFendatec() {
        // Opens the fixed home page in whatever app handles ACTION_VIEW for it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("http://www.sampleapp.example/home"));
        startActivity(i);
    }

    void onInfo() {
        Logger.debug("info_url : " + infoUrl);
        // info_url is empty when the profile lacks it or has not loaded yet, and then nothing
        // opens.
        if (!TextUtils.isEmpty(infoUrl)) {
            WebViewActivity.startWebView(this, infoUrl);
        }
    }

    void onInfoFendatec() {
        // The intro page URL is chosen by the locale's Chinese flag.
        WebViewActivity.startWebView(this, UrlFactory.introUrl(LocaleUtils.INSTANCE.getChineseFlag()));
    }

    void onMap() {

        // parseDouble trims surrounding whitespace, so the leading space is harmless; the fixed
        // coordinates give p=37.5,127.0 in the URL.
        double la = Double.parseDouble(" 37.5000000000");
        double lo = Double.parseDouble("127.0000000000");

        String url = "daummaps://look?p=" + la + "," + lo;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);

        PackageManager pm = getPackageManager();
        Intent test = pm.getLaunchIntentForPackage("net.daum.android.map");
        // getLaunchIntentForPackage returns null when the map app is not installed, and then its
        // store page opens instead.
        if (test == null) {
            url = "https://play.google.com/store/apps/details?id=net.daum.android.map";
        }
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    void onCall() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MessageProfileActivity.this);

        // Setting Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.dialog_network_title));

        // Setting Dialog Message
        alertDialog.setMessage("샘플회사 - 샘플앱의 업무시간은\n오전 9시 30분~오후 6시 30분 까지 입니다.");

        // The dialog can close only through its two buttons.
        alertDialog.setCancelable(false);

        // Setting Positive Button
        alertDialog.setPositiveButton(getResources().getString(R.string.call_phone), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_DIAL only fills in the number in the dialer, so no call permission is
                // needed and the user places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02-555-0100"));
                startActivity(intent);
            }
        });

        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton(getResources().getString(R.string.dialog_version_negative_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.create().show();

    }
}
