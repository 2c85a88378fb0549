/*
 * Shows the member's profile page: a header with greeting, picture, email and counts, and a set of
 * buttons leading to other screens and web pages. onViewCreated first runs initViews, which picks
 * the logged-in or logged-out header and the Korea or China item list and subscribes to
 * ChatEventBus profile updates; bindClickListeners then wires the buttons. onResume calls
 * loadDashboard when AppSession's last index is 4, and a successful result fills the header
 * through bindDashboard and stores four link strings that later clicks pass on. All Rx
 * subscriptions share one CompositeDisposable, and views are found through a per-fragment id
 * cache; onDestroyView clears both.
 */
package com.fendatec.app.ui.main.myprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.api.MemberApi;
import com.fendatec.app.base.BaseFragment;
import com.fendatec.app.chat.ChatEventBus;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.ui.schedule.ScheduleActivity;
import com.fendatec.app.icard.AppSession;
import com.fendatec.app.model.data.profile.DashBoardItem;
import com.fendatec.app.rx.RxExtensionsKt;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.AppPrefs;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.UrlCodec;
import com.fendatec.app.util.UrlFactory;
import com.fendatec.app.ui.coupon.CouponActivity;
import com.fendatec.app.ui.like.LikeActivity;
import com.fendatec.app.ui.login.LoginActivity;
import com.fendatec.app.ui.profileInfo.MyProfileInfoActivity;
import com.fendatec.app.ui.webView.EstimateWebViewActivity;
import com.fendatec.app.ui.webView.WebViewActivity;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class MyProfileFragment extends BaseFragment {
   /**
    * Lazily created map from view id to the view found under the fragment's root;
    * _$_findCachedViewById fills it and clearViewCache empties it.
    */
   private HashMap $_$_Cache;

   /**
    * Holds the dashboard, profile-stream and setMemberInfo subscriptions so that onDestroyView can
    * cancel them all together.
    */
   private final CompositeDisposable disposables = new CompositeDisposable();
   /**
    * Created once in the constructor and shared by loadDashboard and the profile-stream handler.
    */
   private final MemberApi memberApi;

   /**
    * Link targets filled from a successful dashboard response; each one starts as an empty string
    * and falls back to one, never null, so the click handlers can pass it on directly.
    */
   private String cashUrl;
   private String goodPath;
   private String reviewUrl;
   private String guidePaperPath;

   /**
    * Static accessors that let the anonymous listener and consumer classes below read and write
    * this fragment's private fields and call its private methods.
    */
   public static final CompositeDisposable access$getDisposables$p(MyProfileFragment fragment) {
      return fragment.disposables;
   }

   public static final void access$bindDashboard(MyProfileFragment fragment, DashBoardItem dashBoardItem) {
      fragment.bindDashboard(dashBoardItem);
   }

   public static final void access$requireLogin(MyProfileFragment fragment, Function0 action) {
      fragment.requireLogin(action);
   }

   public static final void access$setGuidePaperPath$p(MyProfileFragment fragment, String value) {
      fragment.guidePaperPath = value;
   }

   public static final String access$getGuidePaperPath$p(MyProfileFragment fragment) {
      return fragment.guidePaperPath;
   }

   public static final void access$setCashUrl$p(MyProfileFragment fragment, String value) {
      fragment.cashUrl = value;
   }

   public static final String access$getCashUrl$p(MyProfileFragment fragment) {
      return fragment.cashUrl;
   }

   public static final void access$setGoodPath$p(MyProfileFragment fragment, String value) {
      fragment.goodPath = value;
   }

   public static final MemberApi access$getMemberApi$p(MyProfileFragment fragment) {
      return fragment.memberApi;
   }

   public static final void access$setReviewUrl$p(MyProfileFragment fragment, String value) {
      fragment.reviewUrl = value;
   }

   public static final String access$getGoodPath$p(MyProfileFragment fragment) {
      return fragment.goodPath;
   }

   public static final void access$showGreeting(MyProfileFragment fragment, String userName) {
      fragment.showGreeting(userName);
   }

   public static final String access$getReviewUrl$p(MyProfileFragment fragment) {
      return fragment.reviewUrl;
   }

   public static final void access$hideProgress(MyProfileFragment fragment) {
      fragment.hideProgress();
   }

   public static final void access$showProgress(MyProfileFragment fragment) {
      fragment.showProgress();
   }

   /**
    * Builds the name line from a greeting and the name run through UrlCodec.decode, joined by one
    * space; bindDashboard and the profile-stream handler both call it.
    */
   private final void showGreeting(String userName) {
      Activity activity = this.getActivity();
      String hello = null;
      if (activity != null) {
         Resources resources = activity.getResources();
         if (resources != null) {
            hello = resources.getString(R.string.hello);
         }
      }

      // When the fragment is detached, getActivity() is null and the literal fallback is used, so
      // the name view still gets a greeting.
      if (hello == null) {
         hello = "hello";
      }

      TextView nameView = (TextView)this._$_findCachedViewById(R.id.tvMyProfileName);
      nameView.setText(hello + " " + UrlCodec.INSTANCE.decode(userName));
   }

   /**
    * Sets the spinner to View.GONE (8); it pairs with showProgress around each dashboard request.
    */
   private final void hideProgress() {
      ProgressBar progressBar = (ProgressBar)this._$_findCachedViewById(R.id.pbMyProfile);
      progressBar.setVisibility(8);
   }

   /**
    * Copies a successful dashboard item into the logged-in header and the count views; it must run
    * while the view exists, because every lookup result is dereferenced without a check.
    */
   private final void bindDashboard(DashBoardItem item) {
      TextView titleView = (TextView)this._$_findCachedViewById(R.id.tvMyProfileTitle);
      titleView.setText(UrlCodec.INSTANCE.decode(item.getMarryDate()));
      AppPrefs appPrefs = AppPrefs.INSTANCE;
      // The picture URL gets a "?temp=" suffix carrying this stored number, default 1: image
      // "p.jpg" with value 5 gives "p.jpg?temp=5". A new number makes a new URL, so Glide does not
      // serve the picture it cached under the old one.
      int randomVar = appPrefs.getInt(appPrefs.getRandomVarProfile(), 1);
      Glide.with(this.requireContext()).load(UrlCodec.INSTANCE.decode(item.getImageS() + "?temp=" + randomVar)).into((CircleImageView)_$_findCachedViewById(R.id.civMyProfile));
      String value = item.getName();
      String text;
      // A null name becomes an empty string, so showGreeting always receives a non-null value.
      if (value != null) {
         text = value;
      } else {
         text = "";
      }

      this.showGreeting(text);
      TextView textView = (TextView)this._$_findCachedViewById(R.id.tvMyProfileEmail);
      textView.setText(UrlCodec.INSTANCE.decode(item.getEmail()));
      textView = (TextView)this._$_findCachedViewById(R.id.tvMyProfileCart);
      textView.setText(String.valueOf(item.getCartCnt()));
      textView = (TextView)this._$_findCachedViewById(R.id.tvMyProfileSchedule);
      textView.setText(String.valueOf(item.getNewSchedule()));
      // The same schedule count goes to both the Korea and China views, since initViews shows only
      // one of the two lists.
      textView = (TextView)this._$_findCachedViewById(R.id.tvMyProfileScheduleChina);
      textView.setText(String.valueOf(item.getNewSchedule()));
      textView = (TextView)this._$_findCachedViewById(R.id.tvMyProfileCash);
      // The cash value is shown exactly as returned, with no number formatting.
      textView.setText(item.getMyCash());
      textView = (TextView)this._$_findCachedViewById(R.id.tvMyProfileCoupon);
      textView.setText(String.valueOf(item.getCouponCnt()));
      TextView reviewView = (TextView)this._$_findCachedViewById(R.id.tvMyProfileReview);
      // A null review text becomes an empty string before it is shown.
      value = item.getMyReview();
      if (value != null) {
         text = value;
      } else {
         text = "";
      }

      reviewView.setText(text);
   }

   // Runs the action when the user is logged in, otherwise opens the login screen.
   private final void requireLogin(Function0<Unit> action) {
      LoginPrefs loginPrefs = LoginPrefs.INSTANCE;
      // A missing login flag reads as false, so the user is sent to LoginActivity.
      if (loginPrefs.getBoolean(loginPrefs.getIsLogin(), false)) {
         action.invoke();
      } else {
         LoginActivity.companion.launch(this.requireContext());
      }
   }

   /**
    * Sets up the fixed parts of the page once per view creation; onResume does not recheck the
    * login and region choices, so they reflect the state at the time the view was built.
    */
   private final void initViews() {
      View topBar = this._$_findCachedViewById(R.id.contentTopBarMyProfile);
      RelativeLayout backButton = (RelativeLayout)topBar.findViewById(R.id.btnTopBarBack);
      // Visibility 8 is View.GONE and 0 is View.VISIBLE; this page hides the shared top bar's back
      // button and shows the My tab title.
      backButton.setVisibility(8);
      TextView tv = (TextView)topBar.findViewById(R.id.tvTopBarBackTitle);
      tv.setText(topBar.getResources().getString(R.string.main_nav_my));
      LoginPrefs loginPrefs = LoginPrefs.INSTANCE;
      // Exactly one of the logged-in header and the logged-out prompt is visible.
      if (loginPrefs.getBoolean(loginPrefs.getIsLogin(), false)) {
         ViewGroup loginLayout = (ConstraintLayout)this._$_findCachedViewById(R.id.clMyProfileLogin);
         loginLayout.setVisibility(0);
         LinearLayout nonLoginLayout = (LinearLayout)this._$_findCachedViewById(R.id.llMyProfileNonLogin);
         nonLoginLayout.setVisibility(8);
      } else {
         ViewGroup loginLayout = (ConstraintLayout)this._$_findCachedViewById(R.id.clMyProfileLogin);
         loginLayout.setVisibility(8);
         LinearLayout nonLoginLayout = (LinearLayout)this._$_findCachedViewById(R.id.llMyProfileNonLogin);
         nonLoginLayout.setVisibility(0);
      }

      // A Chinese flag of 0 shows the Korea item list; any other value shows the China list.
      if (LocaleUtils.INSTANCE.getChineseFlag() == 0) {
         LinearLayout koreaItems = (LinearLayout)this._$_findCachedViewById(R.id.llMyProfileItemKorea);
         koreaItems.setVisibility(0);
         LinearLayout chinaItems = (LinearLayout)this._$_findCachedViewById(R.id.llMyProfileItemChina);
         chinaItems.setVisibility(8);
      } else {
         LinearLayout koreaItems = (LinearLayout)this._$_findCachedViewById(R.id.llMyProfileItemKorea);
         koreaItems.setVisibility(8);
         LinearLayout chinaItems = (LinearLayout)this._$_findCachedViewById(R.id.llMyProfileItemChina);
         chinaItems.setVisibility(0);
      }

      CompositeDisposable disposables = this.disposables;
      // Each Bundle posted to the profile stream updates the greeting and email at once, then
      // sends the name and gender, together with the device id, to the server through
      // setMemberInfo.
      io.reactivex.disposables.Disposable subscription = ChatEventBus.INSTANCE.getProfileStream().subscribe(new Consumer<Bundle>() {
         @Override
         public final void accept(Bundle bundle) {
            // Missing keys fall back to an empty name, an empty email and gender "F".
            String name = bundle.getString("name", "");
            String gender = bundle.getString("gender", "F");
            String email = bundle.getString("email", "");
            Logger.debug("subscribe name : " + name + " , gender : " + gender + " , email : " + email);
            MyProfileFragment.this.showGreeting(name);
            TextView emailView = (TextView)MyProfileFragment.this._$_findCachedViewById(R.id.tvMyProfileEmail);
            // Unlike bindDashboard, this code shows the email from the bundle without
            // UrlCodec.decode.
            emailView.setText(email);
            CompositeDisposable fragmentDisposables = MyProfileFragment.access$getDisposables$p(MyProfileFragment.this);
            MemberApi memberApi = MyProfileFragment.access$getMemberApi$p(MyProfileFragment.this);
            String deviceId = DeviceUtils.INSTANCE.getDeviceId();
            // The upload runs on the io scheduler, and its two consumers only log the outcome. Its
            // subscription joins the fragment's container, so leaving the view cancels it.
            io.reactivex.disposables.Disposable memberInfoSubscription = memberApi.setMemberInfo(deviceId, name, gender).subscribeOn(Schedulers.io()).subscribe(SetMemberInfoResultConsumer.INSTANCE, SetMemberInfoErrorConsumer.INSTANCE);
            RxExtensionsKt.plusAssign(fragmentDisposables, memberInfoSubscription);
         }
      }, ProfileErrorConsumer.INSTANCE);
      // The stream subscription is tracked too, so onDestroyView stops further updates; an error
      // ends this subscription and ProfileErrorConsumer logs it.
      RxExtensionsKt.plusAssign(disposables, subscription);
   }

   private final void bindClickListeners() {
      ((LinearLayout)this._$_findCachedViewById(R.id.llMyProfileNonLogin)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            LoginActivity.companion.launch(MyProfileFragment.this.getContext());
         }
      });
      ((ConstraintLayout)this._$_findCachedViewById(R.id.clMyProfileLogin)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // The Function0 wrapper calls open() and returns Unit.INSTANCE so that it fits the
            // Kotlin function type that requireLogin takes. The same pattern repeats for each
            // guarded button below; the cart, like, guide paper, introduction and login-prompt
            // buttons act without a login check.
            MyProfileFragment.access$requireLogin(MyProfileFragment.this, new Function0() {
               @Override
               public Object invoke() {
                  this.open();
                  return Unit.INSTANCE;
               }

               public final void open() {
                  Intent intent = new Intent(MyProfileFragment.this.getActivity(), MyProfileInfoActivity.class);
                  ActivityNavigator.startSlideLeft(MyProfileFragment.this.getActivity(), intent);
               }
            });
         }
      });
      ((RelativeLayout)this._$_findCachedViewById(R.id.btnMyProfileCart)).setOnClickListener(CartClickListener.INSTANCE);
      ((RelativeLayout)this._$_findCachedViewById(R.id.btnMyProfileHeart)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            Intent intent = new Intent(MyProfileFragment.this.getActivity(), LikeActivity.class);
            ActivityNavigator.startSlideLeft(MyProfileFragment.this.getActivity(), intent);
         }
      });
      ((RelativeLayout)this._$_findCachedViewById(R.id.btnMyProfileHeartChina)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            Intent intent = new Intent(MyProfileFragment.this.getActivity(), LikeActivity.class);
            ActivityNavigator.startSlideLeft(MyProfileFragment.this.getActivity(), intent);
         }
      });
      ((RelativeLayout)this._$_findCachedViewById(R.id.btnMyProfileSchedule)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            MyProfileFragment.access$requireLogin(MyProfileFragment.this, new Function0() {
               @Override
               public Object invoke() {
                  this.open();
                  return Unit.INSTANCE;
               }

               public final void open() {
                  ScheduleActivity.Launcher launcher = ScheduleActivity.Companion;
                  FragmentActivity activity = MyProfileFragment.this.requireActivity();
                  // Both the Korea and the China schedule buttons launch ScheduleActivity with a
                  // null second argument.
                  launcher.launch(activity, null);
               }
            });
         }
      });
      ((RelativeLayout)this._$_findCachedViewById(R.id.btnMyProfileScheduleChina)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            MyProfileFragment.access$requireLogin(MyProfileFragment.this, new Function0() {
               @Override
               public Object invoke() {
                  this.open();
                  return Unit.INSTANCE;
               }

               public final void open() {
                  ScheduleActivity.Launcher launcher = ScheduleActivity.Companion;
                  FragmentActivity activity = MyProfileFragment.this.requireActivity();
                  launcher.launch(activity, null);
               }
            });
         }
      });
      ((RelativeLayout)this._$_findCachedViewById(R.id.btnMyProfileEstimate)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            MyProfileFragment.access$requireLogin(MyProfileFragment.this, new Function0() {
               @Override
               public Object invoke() {
                  this.open();
                  return Unit.INSTANCE;
               }

               public final void open() {
                  Intent intent = new Intent(MyProfileFragment.this.getActivity(), EstimateWebViewActivity.class);
                  ActivityNavigator.startSlideLeft(MyProfileFragment.this.getActivity(), intent);
               }
            });
         }
      });
      ((ConstraintLayout)this._$_findCachedViewById(R.id.btnMyProfileCash)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            MyProfileFragment.access$requireLogin(MyProfileFragment.this, new Function0() {
               @Override
               public Object invoke() {
                  this.open();
                  return Unit.INSTANCE;
               }

               public final void open() {
                  // Uses the link stored by the last successful loadDashboard; before that load it
                  // is still the empty string set in the constructor.
                  WebViewActivity.startWebView(MyProfileFragment.this.requireActivity(), MyProfileFragment.access$getCashUrl$p(MyProfileFragment.this));
               }
            });
         }
      });
      ((ConstraintLayout)this._$_findCachedViewById(R.id.btnMyProfileCoupon)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            MyProfileFragment.access$requireLogin(MyProfileFragment.this, new Function0() {
               @Override
               public Object invoke() {
                  this.open();
                  return Unit.INSTANCE;
               }

               public final void open() {
                  Intent intent = new Intent(MyProfileFragment.this.getActivity(), CouponActivity.class);
                  ActivityNavigator.startSlideLeft(MyProfileFragment.this.getActivity(), intent);
               }
            });
         }
      });
      ((LinearLayout)this._$_findCachedViewById(R.id.btnMyProfileUseHistory)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            MyProfileFragment.access$requireLogin(MyProfileFragment.this, new Function0() {
               @Override
               public Object invoke() {
                  this.open();
                  return Unit.INSTANCE;
               }

               public final void open() {
                  // Opens the use-history link, which follows the same empty-until-loaded rule as
                  // the cash link.
                  WebViewActivity.startWebView(MyProfileFragment.this.requireActivity(), MyProfileFragment.access$getGoodPath$p(MyProfileFragment.this));
               }
            });
         }
      });
      ((LinearLayout)this._$_findCachedViewById(R.id.btnMyProfileReview)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            MyProfileFragment.access$requireLogin(MyProfileFragment.this, new Function0() {
               @Override
               public Object invoke() {
                  this.open();
                  return Unit.INSTANCE;
               }

               public final void open() {
                  WebViewActivity.startWebView(MyProfileFragment.this.requireActivity(), MyProfileFragment.access$getReviewUrl$p(MyProfileFragment.this));
               }
            });
         }
      });
      ((LinearLayout)this._$_findCachedViewById(R.id.btnMyProfileGuidePaper)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Only a non-empty guide link is opened; an empty one, as before any successful load,
            // makes the click do nothing.
            if (!TextUtils.isEmpty(MyProfileFragment.access$getGuidePaperPath$p(MyProfileFragment.this))) {
               // The decoded link goes to the system as an ACTION_VIEW intent, so whichever app
               // handles the URI opens it, not an in-app web view.
               Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(UrlCodec.INSTANCE.decode(MyProfileFragment.access$getGuidePaperPath$p(MyProfileFragment.this))));
               MyProfileFragment.this.requireActivity().startActivity(intent);
            }

         }
      });
      ((LinearLayout)this._$_findCachedViewById(R.id.btnMyProfileIntroduce)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // The introduction URL is built from the same Chinese flag that selects the item list.
            WebViewActivity.startWebView(MyProfileFragment.this.requireActivity(), UrlFactory.introUrl(LocaleUtils.INSTANCE.getChineseFlag()));
         }
      });
   }

   /**
    * Requests the dashboard for this device. On success it fills the header and the four stored
    * links; when the result flag is false it shows the decoded server description as a toast.
    */
   public final void loadDashboard() {
      CompositeDisposable disposables = this.disposables;
      // The network call runs on the io scheduler and results arrive on the main thread, where the
      // views are touched. doOnSubscribe shows the spinner on the thread that calls subscribe, and
      // doFinally hides it after success, error or disposal.
      io.reactivex.disposables.Disposable subscription = this.memberApi.getDashboard(DeviceUtils.INSTANCE.getDeviceId(), 7, null).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
         @Override
         public final void accept(io.reactivex.disposables.Disposable it) {
            MyProfileFragment.access$showProgress(MyProfileFragment.this);
         }
      }).doFinally(new io.reactivex.functions.Action() {
         @Override
         public final void run() {
            MyProfileFragment.access$hideProgress(MyProfileFragment.this);
         }
      }).subscribe(new Consumer<CommonData<DashBoardItem>>() {
         @Override
         public final void accept(CommonData<DashBoardItem> data) {
            // When getResult() is false, nothing is bound and the stored links keep their earlier
            // values.
            if (data.getResult()) {
               MyProfileFragment.access$bindDashboard(MyProfileFragment.this, data.getData());
               MyProfileFragment fragment = MyProfileFragment.this;
               // Each link is copied with null mapped to an empty string, which keeps the fields
               // non-null for the click handlers.
               String value = data.getData().getMyReviewUrl();
               String reviewUrl;
               if (value != null) {
                  reviewUrl = value;
               } else {
                  reviewUrl = "";
               }

               MyProfileFragment.access$setReviewUrl$p(fragment, reviewUrl);
               fragment = MyProfileFragment.this;
               value = data.getData().getMyCashUrl();
               String cashUrl;
               if (value != null) {
                  cashUrl = value;
               } else {
                  cashUrl = "";
               }

               MyProfileFragment.access$setCashUrl$p(fragment, cashUrl);
               fragment = MyProfileFragment.this;
               value = data.getData().getMygoodPath();
               String goodPath;
               if (value != null) {
                  goodPath = value;
               } else {
                  goodPath = "";
               }

               MyProfileFragment.access$setGoodPath$p(fragment, goodPath);
               fragment = MyProfileFragment.this;
               value = data.getData().getGuidePaperPath();
               String guidePaperPath;
               if (value != null) {
                  guidePaperPath = value;
               } else {
                  guidePaperPath = "";
               }

               MyProfileFragment.access$setGuidePaperPath$p(fragment, guidePaperPath);
            } else {
               Context context = MyProfileFragment.this.requireContext();
               // Duration 0 is Toast.LENGTH_SHORT; the description goes through UrlCodec.decode
               // like the other server text.
               Toast toast = Toast.makeText(context, UrlCodec.INSTANCE.decode(data.getDescription()), 0);
               toast.show();
            }

         }
      }, DashboardErrorConsumer.INSTANCE);
      // The subscription is added to the shared container, so a request still running when the
      // view is destroyed is disposed and its result is not delivered.
      RxExtensionsKt.plusAssign(disposables, subscription);
   }

   /**
    * Sets the spinner to View.VISIBLE (0) when a dashboard request is subscribed.
    */
   private final void showProgress() {
      ProgressBar progressBar = (ProgressBar)this._$_findCachedViewById(R.id.pbMyProfile);
      progressBar.setVisibility(0);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cancels every tracked subscription before the cached views are dropped; clear(), unlike
      // dispose(), leaves the container usable when the view is created again.
      this.disposables.clear();
      // The cached views belong to the destroyed hierarchy; without this, lookups made after a new
      // view is created would return views from the old one.
      this.clearViewCache();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Reload only while the last selected index is 4.
      if (AppSession.INSTANCE.getLastIndex() == 4) {
         this.loadDashboard();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The layout is inflated without a parent; the fragment framework attaches the returned
      // view.
      return inflater.inflate(R.layout.fragment_main_myprofile, null);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // initViews and bindClickListeners both look up views, which works from here on because
      // getView() now returns the inflated layout.
      this.initViews();
      this.bindClickListeners();
   }

   /**
    * Returns the view with the given id under the fragment's root, looking it up once and then
    * serving it from the cache. It returns null when the fragment has no view, and that null is
    * not stored, so a later call tries again.
    */
   public View _$_findCachedViewById(int viewId) {
      if (this.$_$_Cache == null) {
         this.$_$_Cache = new HashMap();
      }

      View view = (View)this.$_$_Cache.get(viewId);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(viewId);
         // A null findViewById result is stored as well, but get() then returns null again and the
         // lookup repeats on the next call.
         this.$_$_Cache.put(viewId, view);
      }

      return view;
   }

   @Override
   public void clearViewCache() {
      // Does nothing when no lookup has created the map yet.
      HashMap cache = this.$_$_Cache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * Builds the API client for this fragment and starts all four links as empty strings, the value
    * the click handlers see until a dashboard load succeeds.
    */
   public MyProfileFragment() {
      this.memberApi = ApiServiceFactory.instance.createMemberApi();
      this.cashUrl = "";
      this.goodPath = "";
      this.reviewUrl = "";
      this.guidePaperPath = "";
   }
}
