/*
 * The app's main activity hosts a Flow back stack inside a Mortar scope that is kept per task, and
 * it acts as the Flow dispatcher that hands each history change to a PathContainerView. onCreate
 * builds the starting history from a launch link and wraps it in a SplashScreen. Later intents,
 * broadcast-resume requests and activity results rewrite that history. Local broadcasts sent by
 * screens ask for screen capture or camera and microphone permission, and the answers go back to
 * the current container through its interfaces. A nested callback adds, swipes and removes a
 * floating video overlay inside the activity container. A CoordinatorLayout behavior shrinks the
 * Flow container so it sits above that overlay. Async work runs through Disposable fields that are
 * disposed in onPause or onStop.
 */
package me.stream;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.RequestManager;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import flow.Flow;
import flow.FlowDelegate;
import flow.History;
import flow.path.Path;
import flow.path.PathContainerView;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import me.stream.android.ApplicationScope;
import me.stream.auth.SignInManager;
import me.stream.broadcast.BroadcastDeviceScreenIntentHolder;
import me.stream.broadcast.BroadcastService;
import me.stream.broadcast.BroadcastServiceHelper;
import me.stream.cast.Cast;
import me.stream.core.ApplicationComponent;
import me.stream.core.DaggerService;
import me.stream.core.MainScope;
import me.stream.data.exception.ApiRequestException;
import me.stream.data.profile.ImageUpload;
import me.stream.data.profile.Me;
import me.stream.data.profile.MeManager;
import me.stream.data.util.Optional;
import me.stream.log.ErrorReporter;
import me.stream.player.VideoOverlay;
import me.stream.player2.Player2Manager;
import me.stream.screen.BroadcastDeviceScreen;
import me.stream.screen.CropAndSaveScreen;
import me.stream.screen.GsonParceler;
import me.stream.screen.ModifyAccountScreen;
import me.stream.screen.OnScreenDirectionChange;
import me.stream.screen.SearchScreen;
import me.stream.screen.SetSoftInputMode;
import me.stream.screen.broadcast.BroadcastDrawOverPermissionScreen;
import me.stream.screen.broadcast.BroadcastScreen;
import me.stream.screen.broadcast.camera.BroadcastCameraScreen;
import me.stream.screen.home.HomeScreen;
import me.stream.screen.splash.SplashScreen;
import me.stream.screen.stream.StreamScreenRequestState;
import me.stream.svg.SvgRequestBuilder;
import me.stream.theme.SiteThemeHelper;
import me.stream.uidata.search.SearchCache;
import me.stream.util.Analytics;
import me.stream.util.GATracker;
import me.stream.util.HandlesBackButton;
import me.stream.util.RecordUserInformationForCrashlytics;
import me.stream.util.UpdateSystemUiFlagHelper;
import me.stream.util.UrlHandler;
import me.stream.util.ViewHelper;
import me.stream.view.NeedsCameraPermissionResponse;
import me.stream.view.NeedsMicrophonePermissionResponse;
import me.stream.view.NeedsPauseResumeEvents;
import me.stream.view.NeedsScreenCaptureIntentResponse;
import me.stream.view.vo.VideoOverlayView;

import mortar.MortarScope;
import mortar.bundler.BundleServiceRunner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Flow calls dispatch for every history change. Screens use updateSystemUiFlagIfCurrentScreen to
 * set system UI flags, and they use setCameraOutputUri to store where a camera capture will be
 * written, which processActivityResultAvatarImage falls back on.
 */
public class MainActivity extends AppCompatActivity implements Flow.Dispatcher, UpdateSystemUiFlagHelper, SetCameraOutputUri {

	/**
	 * Boolean extra on a view intent that selects the NOTIFICATION_SYSTEM referer instead of
	 * WEB_LINK when the link is resolved to a screen.
	 */
	public static final String FROM_NOTIFICATION = "FROM_NOTIFICATION";
	/**
	 * handleIntent acts on these two intent actions, which arrive either in the launch intent or
	 * through onNewIntent.
	 */
	public static final String RESUME_BROADCAST_SCREEN = "me.stream.RESUME_BROADCAST_SCREEN";
	public static final String STOP_BROADCAST = "me.stream.STOP_BROADCAST";
	/**
	 * These three actions are local broadcasts. MainActivityReceiver accepts them only between
	 * onResume and onPause.
	 */
	public static final String REQUEST_SCREEN_CAPTURE_INTENT = "me.stream.REQUEST_SCREEN_CAPTURE_INTENT";
	public static final String REQUEST_PERMISSION_CAMERA = "me.stream.REQUEST_PERMISSION_CAMERA";
	public static final String REQUEST_PERMISSION_MICROPHONE = "me.stream.REQUEST_SCREQUEST_PERMISSION_MICROPHONEREEN_CAPTURE_INTENT";

	public static final int GOOGLE_PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/**
	 * Request code given to the Play Services error dialog in onCreate. A RESULT_OK for it
	 * restarts the activity.
	 */
	public static final int GOOGLE_PLAY_SERVICES_RESOLUTION_REQUEST_CAST = 9001;

	/**
	 * onActivityResult treats any result with this code as a reason to push
	 * BroadcastDrawOverPermissionScreen.
	 */
	public static final int RESUME_BROADCAST_DRAW_OVER_SCREEN_AFTER_PERMISSION_REQUEST = 9300;

	/**
	 * Result code for the avatar image pick or capture. processActivityResultAvatarImage handles
	 * it.
	 */
	public static final int GET_AVATAR_IMAGE_REQUEST_CODE = 123;

	/**
	 * Set on a view intent once its Uri has been routed, so that re-examining the same intent on a
	 * later resume does not push the linked screen again.
	 */
	private static final String SM_INTENT_HANDLED = "SM_INTENT_HANDLED";
	private static final int REQUEST_SCREEN_CAPTURE_INTENT_REQUEST_CODE = 989;

	private final Logger mLogger = LoggerFactory.getLogger(MainActivity.class);

	/**
	 * Non-null only while the activity is resumed. onPause unregisters it and sets it to null.
	 */
	@Nullable
	private MainActivityReceiver mMainActivityReceiver;

	/**
	 * Looked up by name in the application scope, so a recreated activity in the same task reuses
	 * the scope and its Dagger component. onDestroy destroys it only when the activity is
	 * finishing.
	 */
	private MortarScope mActivityScope;
	private FlowDelegate mFlowDelegate;
	private PathContainerView mContainer;

	/**
	 * Starts already disposed so that every call to dispose() before reassignment is valid, even
	 * before the first request.
	 */
	@NotNull
	private Disposable mRequestPermissionDisposable = Disposables.disposed();

	/**
	 * Stored in onSaveInstanceState and read back in onCreate, so the camera target survives the
	 * activity being recreated while the camera app is in front.
	 */
	@Nullable
	private
	Uri mLastCameraOutputUri = null;

	@NotNull
	private Disposable mBroadcastServiceDisposable = Disposables.disposed();

	@NotNull
	private Disposable mResumeBroadcastScreenDisposable = Disposables.disposed();

	@NotNull
	private Disposable mGoToScreenDisposable = Disposables.disposed();

	/**
	 * Retry for a link whose user lookup has not finished. goToScreenByUri sets it before
	 * subscribing and clears it on success. If onPause disposes the lookup first, onResume runs it
	 * again.
	 */
	@Nullable
	private Runnable mPendingGoToScreen = null;

	/**
	 * Intent delivered to onNewIntent and kept until the next onResume, which handles it with
	 * fromOnResume set to true and then clears it.
	 */
	private Intent mIntentOnResume;
	private Disposable mVideoOverlayDisposable = Disposables.disposed();
	/**
	 * Hash of the last screen reported to the tracker. dispatch skips the screen-view hit when the
	 * new top has the same hash, so an unchanged top is not counted twice.
	 */
	private int mLastSentScreenEventHashCode = 0;

	@Inject
	Analytics mAnalytics;

	@Inject
	@ApplicationScope
	Player2Manager mPlayer2Manager;

	@Inject
	GATracker mTracker;

	@Inject
	UrlHandler mUrlHandler;

	@Inject
	MeManager mMeManager;

	@Inject
	BroadcastDeviceScreenIntentHolder mBroadcastDeviceScreenIntentHolder;

	@Inject
	BroadcastServiceHelper mBroadcastServiceHelper;

	@Inject
	SiteThemeHelper mSiteThemeHelper;

	@Inject
	SignInManager mSignInManager;

	@Inject
	@MainScope
	Cast mCast;

	@Inject
	RequestManager mRequestManager;

	@Inject
	@Named("versionName")
	String mVersionName;

	@Inject
	ErrorReporter mErrorReporter;

	@Inject
	@ApplicationScope
	SearchCache mSearchCache;

	@Inject
	SvgRequestBuilder mSvgRequestBuilder;

	@Inject
	VideoOverlay mVideoOverlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A launcher intent that reaches a non-root instance is finished before any scope is built
		// or any injection runs. Because of this, onDestroy has to tolerate a null mSignInManager
		// and a null mActivityScope.
		if (isWrongInstance()) {
			finish();
			return;
		}

		// With no saved state this is a fresh start, so any stale camera target is dropped.
		if (savedInstanceState != null) {
			mLastCameraOutputUri = savedInstanceState.getParcelable("mLastCameraOutputUri");
		} else {
			mLastCameraOutputUri = null;
		}

		GsonParceler gsonParceler = DaggerService.<ApplicationComponent>getDaggerComponent(getApplicationContext()).gsonParceler();
		FlowDelegate.NonConfigurationInstance nonConfig = (FlowDelegate.NonConfigurationInstance) getLastCustomNonConfigurationInstance();
		MortarScope parentScope = MortarScope.getScope(getApplication());
		// Including the task id gives each task its own scope. A configuration change in the same
		// task finds the existing child instead of building a new component.
		String scopeName = getLocalClassName() + "-task-" + getTaskId();
		mActivityScope = parentScope.findChild(scopeName);

		// The activity component is built only when no scope exists yet. Its module receives this
		// activity.
		if (mActivityScope == null) {
			ApplicationComponent applicationComponent = DaggerService.getDaggerComponent(getApplicationContext());

			MainActivityComponent activityComponent = DaggerMainActivityComponent
				.builder()
				.mainActivityModule(new MainActivityModule(this))
				.applicationComponent(applicationComponent)
				.build();

			mActivityScope = parentScope
				.buildChild()
				.withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner())
				.withService(DaggerService.SERVICE_NAME, activityComponent)
				.build(scopeName);
		}

		// Inject the activity component
		((MainActivityComponent) DaggerService.getDaggerComponent(this)).inject(this);

		// Hands the saved bundle to the scope's BundleServiceRunner so that Mortar bundlers
		// registered in this scope can restore their state.
		BundleServiceRunner.getBundleServiceRunner(mActivityScope).onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// The sign-in manager keeps this activity until onDestroy clears it. It also gets the
		// first look at every activity result.
		mSignInManager.setCurrentActivity(this);

		mContainer = (PathContainerView) findViewById(R.id.container);

		// Must come after mContainer is assigned, because it reads the container's layout params
		// and installs an insets listener on it.
		setupForVideoOverlay();

		final Intent intent = getIntent();

		History defaultHistory;

		// For a view link, the starting history is Home with the linked screen above it, so back
		// from the linked screen lands on Home. When the link resolves to Home itself, or there is
		// no Uri, the history is Home alone.
		if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				boolean fromNotification = getIntent().getBooleanExtra(FROM_NOTIFICATION, false);
				StreamScreenRequestState.Referer whereFrom = fromNotification
					? StreamScreenRequestState.Referer.NOTIFICATION_SYSTEM
					: StreamScreenRequestState.Referer.WEB_LINK;
				Object screen = mUrlHandler.getScreenForUrl(this, uri, whereFrom);
				if (!(screen instanceof HomeScreen)) {
					defaultHistory = History.emptyBuilder().push(new HomeScreen()).push(screen).build();
				} else {
					defaultHistory = History.single(new HomeScreen());
				}
			} else {
				defaultHistory = History.single(new HomeScreen());
			}

			// Marks the launch intent so that handleIntent in the following onResume does not
			// route the same Uri a second time.
			intent.putExtra(SM_INTENT_HANDLED, true);
		} else {
			defaultHistory = History.single(new HomeScreen());
		}

		// Create the flow with a splash screen on top that wraps the default history
		mFlowDelegate = FlowDelegate.onCreate(nonConfig, getIntent(), savedInstanceState, gsonParceler,
			History.single(new SplashScreen(defaultHistory)), this);

		// Cast is started only when Play Services report SUCCESS. onResume and onPause repeat this
		// check before calling the matching Cast lifecycle methods.
		int googlePlayServiceAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

		// Initialize the Cast manager only if Google Play Services are available
		if (googlePlayServiceAvailability == ConnectionResult.SUCCESS) {
			mCast.onActivityCreate();
		} else {
			// The dialog's outcome comes back to onActivityResult under
			// GOOGLE_PLAY_SERVICES_RESOLUTION_REQUEST_CAST.
			GoogleApiAvailability.getInstance().getErrorDialog(this, googlePlayServiceAvailability, GOOGLE_PLAY_SERVICES_RESOLUTION_REQUEST_CAST).show();
		}

		// Lets content draw behind the status and navigation bars. dispatch sets the same flags
		// again after every traversal.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The field is cleared before the runnable runs, because goToScreenByUri sets a new retry
		// as soon as it starts.
		Runnable pendingGoToScreen = mPendingGoToScreen;
		mPendingGoToScreen = null;
		if (pendingGoToScreen != null) {
			pendingGoToScreen.run();
		}

		// A newer intent takes precedence and is handled without a splash screen. Otherwise the
		// launch intent is examined again on every resume: its view action is skipped once marked
		// handled, but any other action is acted on each time.
		if (mIntentOnResume != null) {
			handleIntent(mIntentOnResume, true);
			mIntentOnResume = null;
		} else if (getIntent() != null) {
			handleIntent(getIntent(), false);
		}

		// Removes any leftover receiver before registering a new one, so the same activity never
		// holds two registrations.
		if (mMainActivityReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mMainActivityReceiver);
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(REQUEST_SCREEN_CAPTURE_INTENT);
		intentFilter.addAction(REQUEST_PERMISSION_CAMERA);
		intentFilter.addAction(REQUEST_PERMISSION_MICROPHONE);

		mMainActivityReceiver = new MainActivityReceiver();

		LocalBroadcastManager.getInstance(this).registerReceiver(mMainActivityReceiver, intentFilter);

		mFlowDelegate.onResume();
		// Releases any orientation lock a screen may have set, so the user's rotation setting
		// applies again.
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER);

		if (mContainer instanceof NeedsPauseResumeEvents) {
			((NeedsPauseResumeEvents) mContainer).onResume();
		}

		if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
			mCast.onActivityResume();
		}

		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(Color.BLACK);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}

		// Makes sure the status bar is not translucent, so the black color set above is the one
		// that shows.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Handled in onResume, which follows onNewIntent. getIntent() keeps returning the launch
		// intent.
		mIntentOnResume = intent;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mFlowDelegate.onPause();

		if (mContainer instanceof NeedsPauseResumeEvents) {
			((NeedsPauseResumeEvents) mContainer).onPause();
		}

		if (mMainActivityReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mMainActivityReceiver);
			mMainActivityReceiver = null;
		}

		if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
			mCast.onActivityPause();
		}

		mPlayer2Manager.onPause();

		// Cancels in-flight broadcast binding and link lookups. A cancelled link lookup stays
		// queued in mPendingGoToScreen for the next resume.
		mBroadcastServiceDisposable.dispose();
		mResumeBroadcastScreenDisposable.dispose();
		mGoToScreenDisposable.dispose();
	}

	/**
	 * Routes by action. A resume-broadcast action reopens the broadcast screen, a stop action
	 * sends the local stop broadcast, a view action routes its Uri once, and any other action goes
	 * to the FlowDelegate.
	 */
	private void handleIntent(@NonNull Intent intent, boolean fromOnResume) {
		mLogger.debug("handling intent={}, fromOnResume={}", intent, fromOnResume);
		if (RESUME_BROADCAST_SCREEN.equals(intent.getAction())) {
			// Should go to the broadcast screen
			attemptToResumeBroadcastScreen();
		} else if (STOP_BROADCAST.equals(intent.getAction())) {
			//Send stop broadcast intent to the broadcast manager
			Intent stopBroadcastIntent = new Intent("me.stream.ACTION_STOP");
			LocalBroadcastManager.getInstance(this).sendBroadcast(stopBroadcastIntent);
		} else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			// The handled flag is read from the given intent but written to getIntent(). A splash
			// screen is prepended only when this call did not come from an intent stored by
			// onNewIntent.
			if (!intent.getBooleanExtra(SM_INTENT_HANDLED, false)) {
				getIntent().putExtra(SM_INTENT_HANDLED, true);
				goToScreenByUri(intent.getData(), !fromOnResume, intent.getBooleanExtra(FROM_NOTIFICATION, false));
			}
		} else {
			mFlowDelegate.onNewIntent(intent);
		}
	}

	/**
	 * Returns early when a BroadcastScreen is already on top. Otherwise it posts to the main
	 * looper, loads the signed-in user and then pushes the matching broadcast screen.
	 */
	private void attemptToResumeBroadcastScreen() {
		// Don't bother doing anything if the top of the flow is already the broadcast screen
		if (Flow.get(this).getHistory().top() instanceof BroadcastScreen) {
			return;
		}

		new Handler().post(new Runnable() {
			@Override
			public void run() {
				mResumeBroadcastScreenDisposable.dispose();
				mResumeBroadcastScreenDisposable = mMeManager.getOrError()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Me>() {
						@Override
						public void accept(Me me) {
							resumeBroadcastScreen(me);
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) {
							// A 401 only means nobody is signed in, so it is not logged. Any
							// failure to get the user still sends the stop broadcast, because a
							// broadcast screen cannot be shown without a user.
							if (!(throwable instanceof ApiRequestException)
								|| ((ApiRequestException) throwable).getHttpResponseCode() != 401) {
								mLogger.error("failed to resume the broadcast screen, could not get 'me': {}",
									throwable.getMessage(), throwable);
							}

							LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("me.stream.ACTION_STOP"));
						}
					});
			}
		});
	}

	/**
	 * The history builder is taken when this method is called. It binds the broadcast service,
	 * takes its first emission and pushes the device or camera screen that matches the service's
	 * source type, unless that screen is already on top. On failure it replaces the whole history
	 * with Home.
	 */
	private void resumeBroadcastScreen(final Me user) {
		final History.Builder builder = Flow.get(this).getHistory().buildUpon();

		mBroadcastServiceDisposable.dispose();
		mBroadcastServiceDisposable = mBroadcastServiceHelper.bind()
			.observeOn(AndroidSchedulers.mainThread())
			.firstOrError()
			.subscribe(new Consumer<BroadcastService>() {
				@Override
				public void accept(BroadcastService broadcastService) {
					if (broadcastService.currentSourceType() == BroadcastService.SourceType.DEVICE) {
						if (!(builder.peek() instanceof BroadcastDeviceScreen)) {
							builder.push(new BroadcastDeviceScreen(false));
							Flow.get(MainActivity.this).setHistory(builder.build(), Flow.Direction.FORWARD);
						}
					} else {
						if (!(builder.peek() instanceof BroadcastCameraScreen)) {
							builder.push(new BroadcastCameraScreen(user, "web"));
							Flow.get(MainActivity.this).setHistory(builder.build(), Flow.Direction.FORWARD);
						}
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					mLogger.error("caught exception: {}", throwable.getMessage(), throwable);
					Flow.get(MainActivity.this).setHistory(History.single(new HomeScreen()), Flow.Direction.REPLACE);
				}
			});
	}

	/**
	 * Hides the container, looks up the user, resolves the Uri to a screen and then replaces the
	 * history. If that screen is Home, the container is simply shown again.
	 */
	private void goToScreenByUri(final Uri uri, final boolean prependSplashScreen, final boolean fromNotification) {
		// Hide the flow container until we resolve the path
		final View view = findViewById(R.id.container);
		if (view != null) {
			ViewHelper.show(view, false);
		}

		mPendingGoToScreen = new Runnable() {
			@Override
			public void run() {
				goToScreenByUri(uri, prependSplashScreen, fromNotification);
			}
		};

		mGoToScreenDisposable.dispose();
		// Lookup errors are turned into an empty Optional, so a link still opens without a user.
		// Only non-401 errors are logged.
		mGoToScreenDisposable = mMeManager.get()
			.observeOn(AndroidSchedulers.mainThread())
			.compose(new RecordUserInformationForCrashlytics().recordSingle2(mVersionName))
			.onErrorResumeNext(new Function<Throwable, SingleSource<? extends Optional<Me>>>() {
				@Override
				public SingleSource<? extends Optional<Me>> apply(@NonNull Throwable throwable) {
					if (!(throwable instanceof ApiRequestException)
						|| ((ApiRequestException) throwable).getHttpResponseCode() != 401) {
						mLogger.error("got error getting me before going to screen {}: {}",
							uri, throwable.getMessage(), throwable);
					}

					return Single.just(Optional.None.INSTANCE);
				}
			})
			.subscribe(new Consumer<Optional<Me>>() {
				@Override
				public void accept(Optional<Me> possibleUser) {
					mPendingGoToScreen = null;
					StreamScreenRequestState.Referer whereFrom = fromNotification
						? StreamScreenRequestState.Referer.NOTIFICATION_SYSTEM
						: StreamScreenRequestState.Referer.WEB_LINK;
					// An empty Optional becomes a null user, so the url handler resolves the
					// screen as signed out.
					Me user = possibleUser instanceof Optional.Some ? (Me) ((Optional.Some) possibleUser).getElement() : null;

					Object screen = mUrlHandler.getScreenForUrl(MainActivity.this, uri, user, whereFrom);

					// If we don't need to push an actual screen on top of home, just display the home screen already
					if (screen instanceof HomeScreen) {
						if (view != null) {
							ViewHelper.show(view, true);
						}
						return;
					}

					if (view != null) {
						// Waits twice the platform short animation time before showing the
						// container, so the history replacement below happens while the container
						// is hidden.
						view.postDelayed(new Runnable() {
							@Override
							public void run() {
								ViewHelper.show(view, true);
							}
						}, getResources().getInteger(android.R.integer.config_shortAnimTime) * 2L);
					}

					History currentHistory = Flow.get(MainActivity.this).getHistory();

					// If Home is anywhere in the history, the screen is pushed on top: for example
					// [Home, Search] becomes [Home, Search, Stream]. Otherwise the history is
					// rebuilt as [Home, Stream].
					boolean shouldAddScreenToExistingHistory = false;
					//if there's a home screen on the stack, then we're good to just push the screen on top
					for (Object item : currentHistory) {
						if (item instanceof HomeScreen) {
							shouldAddScreenToExistingHistory = true;
							break;
						}
					}

					History history;

					if (shouldAddScreenToExistingHistory) {
						history = currentHistory.buildUpon()
							.push(screen)
							.build();
					} else {
						history = History.emptyBuilder()
							.push(new HomeScreen())
							.push(screen)
							.build();
					}

					// When prependSplashScreen is set, the SplashScreen holds the built history
					// rather than showing it directly.
					if (prependSplashScreen) {
						Flow.get(MainActivity.this).setHistory(History.single(new SplashScreen(history)), Flow.Direction.REPLACE);
					} else {
						Flow.get(MainActivity.this).setHistory(history, Flow.Direction.REPLACE);
					}
				}
			});
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

		final ViewGroup activityContainer = (ViewGroup) findViewById(R.id.activity);

		// Video overlay children are positioned with margins equal to the bottom, left and right
		// system insets. Every other child gets the insets dispatched to it. The insets are
		// consumed here so they do not propagate any further.
		ViewCompat.setOnApplyWindowInsetsListener(activityContainer, new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
				if (v instanceof ViewGroup) {
					ViewGroup parent = (ViewGroup) v;

					for (int i = 0; i < parent.getChildCount(); i++) {
						if (parent.getChildAt(i) instanceof VideoOverlayView) {
							CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) parent.getChildAt(i).getLayoutParams();
							lp.bottomMargin = insets.getSystemWindowInsetBottom();
							lp.rightMargin = insets.getSystemWindowInsetRight();
							lp.leftMargin = insets.getSystemWindowInsetLeft();
							parent.getChildAt(i).requestLayout();
						} else {
							ViewCompat.dispatchApplyWindowInsets(parent.getChildAt(i), insets);
						}
					}
				}
				return insets.consumeSystemWindowInsets();
			}
		});

		// Make sure callback is up to date
		mVideoOverlay.setCallback(new MyVideoOverlayCallback(activityContainer, mPlayer2Manager, mVideoOverlay, mAnalytics, mErrorReporter));

		// Completion of the bind is ignored and errors are only logged. onStop disposes the
		// subscription and also clears the callback set just above.
		mVideoOverlayDisposable.dispose();
		mVideoOverlayDisposable = mVideoOverlay.bind()
			.subscribe(new Action() {
				@Override
				public void run() {

				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					mLogger.error("got exception in video overlay: {}", throwable.getMessage(), throwable);
				}
			});
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

		// Sends the same local broadcast that dispatch sends when leaving the camera screen.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("me.stream.ACTION_SHOW_OVERLAY_IF_LIVE_STOP_IF_NOT_LIVE"));

		// Don't keep callback for anything from activity going away
		mVideoOverlay.setCallback(null);
		mVideoOverlayDisposable.dispose();
		mRequestPermissionDisposable.dispose();
	}

	@Override
	protected void onDestroy() {
		// Keeping the scope while the activity is not finishing lets a recreated instance reuse it
		// through findChild in onCreate.
		if (isFinishing()) {
			if (mActivityScope != null) {
				mActivityScope.destroy();
				mActivityScope = null;
			}
		}

		// Null when isWrongInstance finished the activity before injection ran.
		if (mSignInManager != null) {
			mSignInManager.setCurrentActivity(null);
		}

		super.onDestroy();
	}

	/**
	 * The back press goes, in order, to the current screen's view, then to Flow's history, then to
	 * the video overlay. Only when all three decline does the default behaviour finish the
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		// Give content on last screen the chance to handle the back event
		if (mContainer instanceof HandlesBackButton && ((HandlesBackButton) mContainer).onBackPressed()) {
			return;
		}

		// Give flow the chance to handle the back event
		if (mFlowDelegate.onBackPressed()) {
			return;
		}

		// Give Video overlay player the chance to handle the back event
		if (mVideoOverlay.onBackPressed()) {
			return;
		}

		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mFlowDelegate.onSaveInstanceState(outState);

		// Rewrites the saved history under this key as a single SplashScreen that wraps it, so a
		// restored activity starts from the splash screen, which holds the real stack.
		Parcelable parcelable = outState.getParcelable(FlowDelegate.class.getSimpleName() + "_history");

		if (parcelable != null) {
			GsonParceler gsonParceler = DaggerService.<ApplicationComponent>getDaggerComponent(getApplicationContext()).gsonParceler();
			History savedHistory = History.from(parcelable, gsonParceler);
			History newHistory = History.single(new SplashScreen(savedHistory));
			outState.putParcelable(FlowDelegate.class.getSimpleName() + "_history",
				newHistory.getParcelable(gsonParceler));
		}

		BundleServiceRunner.getBundleServiceRunner(this).onSaveInstanceState(outState);

		outState.putParcelable("mLastCameraOutputUri", mLastCameraOutputUri);
	}

	/**
	 * Services are looked up first in the FlowDelegate, then in the Mortar activity scope, then in
	 * the platform. The null checks cover calls made before onCreate has assigned these fields.
	 */
	@Override
	public Object getSystemService(@NonNull String name) {
		Object fromFlowDelegate = null;

		if (mFlowDelegate != null) {
			fromFlowDelegate = mFlowDelegate.getSystemService(name);
		}

		if (fromFlowDelegate != null) {
			return fromFlowDelegate;
		}

		return mActivityScope != null && mActivityScope.hasService(name)
			? mActivityScope.getService(name)
			: super.getSystemService(name);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button acts only as a Flow back step. It skips the container and
		// overlay handlers that onBackPressed consults.
		if (item.getItemId() == android.R.id.home) {
			return mFlowDelegate.onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (mSignInManager.onActivityResult(requestCode, resultCode, intent)) {
			return;
		}

		switch (requestCode) {
			case REQUEST_SCREEN_CAPTURE_INTENT_REQUEST_CODE:
				processActivityResultScreenCaptureIntent(resultCode, intent);
				break;

			case GOOGLE_PLAY_SERVICES_RESOLUTION_REQUEST_CAST:
				processActivityResultGooglePlayServices(resultCode);
				break;

			case RESUME_BROADCAST_DRAW_OVER_SCREEN_AFTER_PERMISSION_REQUEST:
				processActivityResultDrawOverScreenPermission();
				break;

			case GET_AVATAR_IMAGE_REQUEST_CODE:
				processActivityResultAvatarImage(resultCode, intent);
				break;

			default:
				super.onActivityResult(requestCode, resultCode, intent);
				break;
		}
	}

	/**
	 * Retries Play Services by finishing the activity and starting it again with the same intent.
	 * Any other result code leaves everything as it is.
	 */
	private void processActivityResultGooglePlayServices(int resultCode) {
		if (resultCode == Activity.RESULT_OK) {
			// just restart the activity to retry the connecting Google Play Services
			Intent intent = getIntent();
			finish();
			startActivity(intent);
		}
	}

	/**
	 * The result is used only if the current container implements
	 * NeedsScreenCaptureIntentResponse; otherwise it is dropped. The capture intent and the
	 * display metrics are stored before the container is told whether the user granted access.
	 */
	private void processActivityResultScreenCaptureIntent(int resultCode, @Nullable Intent data) {
		if (mContainer instanceof NeedsScreenCaptureIntentResponse) {
			NeedsScreenCaptureIntentResponse screenCaptureIntentResponse = (NeedsScreenCaptureIntentResponse) mContainer;
			mBroadcastDeviceScreenIntentHolder.setIntent(data);
			this.getWindowManager().getDefaultDisplay().getMetrics(mBroadcastDeviceScreenIntentHolder.getDisplayMetrics());
			screenCaptureIntentResponse.receivedScreenCaptureIntentResponse(resultCode == Activity.RESULT_OK);
		}
	}

	/**
	 * The result code is ignored. The permission screen is pushed forward unless it is already on
	 * top.
	 */
	private void processActivityResultDrawOverScreenPermission() {
		History.Builder builder = Flow.get(this).getHistory().buildUpon();
		if (!(builder.peek() instanceof BroadcastDrawOverPermissionScreen)) {
			builder.push(new BroadcastDrawOverPermissionScreen());
			Flow.get(this).setHistory(builder.build(), Flow.Direction.FORWARD);
		}
	}

	/**
	 * Scans the whole history for ModifyAccountScreen. On RESULT_OK it takes the Uri from the
	 * result, or else the stored camera Uri, and pushes the crop screen; if neither Uri exists it
	 * logs and stops. With ModifyAccountScreen absent, the stack is rebuilt as Home,
	 * ModifyAccount, Crop. A cancelled result returns to ModifyAccount only when that screen is
	 * not already in the history.
	 */
	private void processActivityResultAvatarImage(int resultCode, Intent data) {
		boolean modifiedAccountInStack = false;
		for (Object entry : Flow.get(this).getHistory()) {
			if (entry instanceof ModifyAccountScreen) {
				modifiedAccountInStack = true;
			}
		}

		ImageUpload.Type type = ImageUpload.Type.AVATAR;

		if (resultCode == Activity.RESULT_OK) {
			Uri cameraOutputUri = null;

			if (data != null && data.getData() != null) {
				cameraOutputUri = data.getData();
			} else {
				cameraOutputUri = mLastCameraOutputUri;
			}

			if (cameraOutputUri == null) {
				mLogger.error("got a camera result but no uri and we had no saved uri");
				return;
			}

			if (!modifiedAccountInStack) {
				Flow.get(this).setHistory(History.emptyBuilder()
						.push(new HomeScreen())
						.push(new ModifyAccountScreen())
						.push(new CropAndSaveScreen(type, cameraOutputUri, false))
						.build(),
					Flow.Direction.REPLACE);
			} else {
				Flow.get(this).setHistory(Flow.get(this).getHistory().buildUpon()
						.push(new CropAndSaveScreen(type, cameraOutputUri, false))
						.build(),
					Flow.Direction.REPLACE);
			}
		} else if (!modifiedAccountInStack) {
			Flow.get(this).setHistory(History.emptyBuilder().push(new HomeScreen()).push(new ModifyAccountScreen()).build(), Flow.Direction.REPLACE);
		}
	}

	/**
	 * Checks if we need to finish the current instance: it is not the task root but was started
	 * by an intent with the MAIN action and the LAUNCHER category.
	 **/
	private boolean isWrongInstance() {
		// Being the task root means this instance may stay. A non-root instance launched by the
		// launcher is finished, which leaves the task's existing activities in place.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final boolean intentIsMain = intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN);
			final boolean hasLauncherCategory = intent.hasCategory(Intent.CATEGORY_LAUNCHER);
			return intentIsMain && hasLauncherCategory;
		}
		return false;
	}

	@Override
	public void dispatch(Flow.Traversal traversal, final Flow.TraversalCallback callback) {
		// Every screen in the history must be a Path, or this cast throws.
		final Path toScreen = (Path) traversal.destination.top();

		if (toScreen instanceof OnScreenDirectionChange) {
			((OnScreenDirectionChange) toScreen).setDirection(traversal.direction);
		}

		final Path fromScreen;

		// origin is null on the first traversal, so fromScreen is null there.
		if (traversal.origin != null) {
			fromScreen = (Path) traversal.origin.top();
		} else {
			fromScreen = null;
		}

		mLogger.debug("screen: {} -> {} ({})", fromScreen, toScreen, traversal.direction);

		if (Fabric.isInitialized()) {
			Crashlytics.setString("lastScreenTransition",
				fromScreen + " -> " + toScreen + " (" + traversal.direction + ")");
		}

		// The search cache is cleared only when leaving a SearchScreen backward or by replacement.
		// Going forward from search keeps the cache for the way back.
		if ((traversal.direction == Flow.Direction.REPLACE || traversal.direction == Flow.Direction.BACKWARD)
			&& fromScreen instanceof SearchScreen
			&& !(toScreen instanceof SearchScreen)) {
			mSearchCache.clear();
		}

		// Wraps Flow's callback so that the layout flags from onCreate are restored after every
		// traversal, whatever flags the previous screen had set.
		Flow.TraversalCallback myCallback = new Flow.TraversalCallback() {
			@Override
			public void onTraversalCompleted() {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
				callback.onTraversalCompleted();
			}
		};

		mContainer.dispatch(traversal, myCallback);

		// Screens that implement SetSoftInputMode choose their keyboard mode. All other screens
		// use adjust-resize.
		int inputMode = toScreen instanceof SetSoftInputMode
			? ((SetSoftInputMode) toScreen).getSoftInputModeForScreen()
			: WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

		getWindow().setSoftInputMode(inputMode);

		final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);

		if (fromScreen != null && fromScreen instanceof BroadcastCameraScreen && !(toScreen instanceof BroadcastCameraScreen)) {
			Intent intent = new Intent("me.stream.ACTION_SHOW_OVERLAY_IF_LIVE_STOP_IF_NOT_LIVE");
			localBroadcastManager.sendBroadcast(intent);
		}

		// Reports a screen view under the screen's class name only when the hash differs from the
		// last one sent.
		if (toScreen.hashCode() != mLastSentScreenEventHashCode) {
			mTracker.setScreenName(toScreen.getClass().getSimpleName());
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			mLastSentScreenEventHashCode = toScreen.hashCode();
		}
	}

	@Override
	public void updateSystemUiFlagIfCurrentScreen(@NotNull View screen, int flags) {
		// Only the container's current child may change the flags, so a screen that is being
		// replaced cannot overwrite them.
		if (mContainer.getCurrentChild() == screen) {
			getWindow().getDecorView().setSystemUiVisibility(flags);
		}
	}

	@Override
	public void setCameraOutputUri(Uri cameraOutputUri) {
		mLastCameraOutputUri = cameraOutputUri;
	}

	private void setupForVideoOverlay() {
		// Dispatch window insets from the container to each of its children
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and later, the Flow container passes the same insets to each child and
			// then consumes them.
			ViewCompat.setOnApplyWindowInsetsListener((View) mContainer, new OnApplyWindowInsetsListener() {
				@Override
				public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
					if (v instanceof ViewGroup) {
						ViewGroup parent = (ViewGroup) v;

						for (int i = 0; i < parent.getChildCount(); i++) {
							ViewCompat.dispatchApplyWindowInsets(parent.getChildAt(i), insets);
						}
					}
					return insets.consumeSystemWindowInsets();
				}
			});
		}

		// The behavior makes the container depend on any VideoOverlayView sibling, so it is
		// measured to end above the overlay. The container's layout params must be
		// CoordinatorLayout params.
		CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mContainer.getContainerView().getLayoutParams();
		lp.setBehavior(new AboveVideoOverlayBehavior());
	}

	/**
	 * Screens use these local broadcasts to reach activity-only APIs. Results are delivered to
	 * mContainer, which must implement the matching Needs...Response interface.
	 */
	public class MainActivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(@NonNull Context context, @NonNull Intent intent) {
			mLogger.debug("MAR {}", intent);
			if (REQUEST_SCREEN_CAPTURE_INTENT.equals(intent.getAction())) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// Below API 21 the request is ignored and no result is ever delivered.
					MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
					startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE_INTENT_REQUEST_CODE);
				}
			}

			if (REQUEST_PERMISSION_CAMERA.equals(intent.getAction())) {
				// Camera and microphone requests share one Disposable, so a new request disposes
				// any request still pending. onStop also disposes it.
				mRequestPermissionDisposable.dispose();
				mRequestPermissionDisposable = new RxPermissions(MainActivity.this).requestEach(Manifest.permission.CAMERA)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Permission>() {
						@Override
						public void accept(Permission permission) {
							NeedsCameraPermissionResponse response = (NeedsCameraPermissionResponse) mContainer;
							response.receivedCameraPermissionResponse(permission);
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) {
							mErrorReporter.handleSilentException(mLogger, throwable);
							mLogger.error("failed to get camera permission: {}", throwable.getMessage(), throwable);
							NeedsCameraPermissionResponse response = (NeedsCameraPermissionResponse) mContainer;
							response.receivedCameraPermissionException(throwable);

						}
					});
			}

			if (REQUEST_PERMISSION_MICROPHONE.equals(intent.getAction())) {
				mRequestPermissionDisposable.dispose();
				mRequestPermissionDisposable = new RxPermissions(MainActivity.this).requestEach(Manifest.permission.RECORD_AUDIO)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Permission>() {
						@Override
						public void accept(Permission permission) {
							NeedsMicrophonePermissionResponse response = (NeedsMicrophonePermissionResponse) mContainer;
							response.receivedMicrophonePermissionResponse(permission);
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) {
							mErrorReporter.handleSilentException(mLogger, throwable);
							mLogger.error("failed to get microphone permission: {}", throwable.getMessage(), throwable);
							NeedsMicrophonePermissionResponse response = (NeedsMicrophonePermissionResponse) mContainer;
							response.receivedMicrophonePermissionException(throwable);
						}
					});
			}
		}
	}

	/**
	 * Static so it keeps only the references passed in, not the activity. Overlay views are never
	 * cached: every method finds them by scanning the container's children.
	 */
	private static class MyVideoOverlayCallback implements VideoOverlay.Callback {
		private final ViewGroup mActivityContainer;
		private final Player2Manager mPlayer2Manager;
		private final VideoOverlay mVideoOverlay;
		private final Analytics mAnalytics;
		private final ErrorReporter mErrorReporter;

		private final Logger mLogger = LoggerFactory.getLogger(MyVideoOverlayCallback.class);

		MyVideoOverlayCallback(
			ViewGroup activityContainer,
			Player2Manager player2Manager,
			VideoOverlay videoOverlay,
			Analytics analytics,
			ErrorReporter errorReporter) {

			mActivityContainer = activityContainer;
			mPlayer2Manager = player2Manager;
			mVideoOverlay = videoOverlay;
			mAnalytics = analytics;
			mErrorReporter = errorReporter;
		}

		@Override
		public void closeVideoOverlay(boolean skipLog) {
			// Removes VideoOverlayView children one at a time, each sliding down, until none are
			// left. Each removal makes getView return the next overlay, or null. More than one
			// removal is reported as a silent exception. The close event is logged only when
			// something was removed and skipLog is false.
			int numViewsRemoved = 0;
			VideoOverlayView view;
			while ((view = getView()) != null) {
				numViewsRemoved++;
				Animation animation = AnimationUtils.loadAnimation(mActivityContainer.getContext(), R.anim.slide_out_down);
				animation.setInterpolator(new AccelerateDecelerateInterpolator());
				animation.setDuration(mActivityContainer.getResources().getInteger(android.R.integer.config_shortAnimTime));
				view.startAnimation(animation);
				// The texture view is detached from the overlay before the overlay is removed from
				// the container.
				view.removeTextureView();
				mActivityContainer.removeView(view);
			}

			if (numViewsRemoved >= 2) {
				mErrorReporter.handleSilentException(mLogger, new RuntimeException("lol there were " + numViewsRemoved + " VideoOverlayViews"));
			}

			if (numViewsRemoved > 0 && !skipLog) {
				Bundle bundle = new Bundle();
				mAnalytics.logEvent("miniPlayerClose", bundle);
			}
		}

		/**
		 * @param skipLog                  - Whether or not to skip logging the close event
		 * @param userDraggedToTheRight    - Whether or not the user dragged the video overlay to the right
		 * @param lastEventXVelocityPxPerS - Pixels per second velocity of last event
		 */
		@Override
		public void closeVideoOverlay(boolean skipLog, boolean userDraggedToTheRight, float lastEventXVelocityPxPerS) {
			int numViewsRemoved = 0;
			VideoOverlayView view;
			while ((view = getView()) != null) {
				numViewsRemoved++;
				Animation animation = AnimationUtils.loadAnimation(mActivityContainer.getContext(), userDraggedToTheRight ? R.anim.slide_out_right : R.anim.slide_out_left);

				boolean animationIsToTheRight = userDraggedToTheRight;

				// Slide until the view is offscreen
				// If the user dragged to the right, then slide to the right of the screen
				// Otherwise, slide to the left of the screen
				// velocity is distance / time (in px/s) so time is distance / velocity
				float pxViewNeedsToSlide = animationIsToTheRight
					// to the right of the screen
					? view.getWrapper().getWidth() - view.getWrapper().getX()
					// to the left of the screen
					: view.getWrapper().getWidth() + view.getWrapper().getX();

				// The duration is distance divided by fling speed, clamped to 150–1000 ms. For
				// example, 300 px at 1500 px/s gives 200 ms. A velocity of 0 gives Infinity, which
				// casts to Long.MAX_VALUE and clamps to 1000 ms; 0 px at 0 px/s gives NaN, which
				// casts to 0 and becomes 150 ms.
				long animationDurationMs = Math.max(150, Math.min(1000, (long) (pxViewNeedsToSlide / Math.abs(lastEventXVelocityPxPerS) * 1000)));

				animation.setDuration(animationDurationMs);
				view.startAnimation(animation);
				view.removeTextureView();
				mActivityContainer.removeView(view);
			}

			if (numViewsRemoved >= 2) {
				mErrorReporter.handleSilentException(mLogger, new RuntimeException("lol there were " + numViewsRemoved + " VideoOverlayViews"));
			}

			if (numViewsRemoved > 0 && !skipLog) {
				Bundle bundle = new Bundle();
				mAnalytics.logEvent("miniPlayerClose", bundle);
			}
		}

		@Override
		public void openVideoOverlay(@NotNull VideoOverlay.DisplayContent content) {
			// An existing overlay is reused: its wrapper's animation is cleared and its x reset to
			// 0, undoing any partial swipe. A new overlay is inflated without being attached, then
			// added, slid up and logged as opened.
			VideoOverlayView view = getView();
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(mActivityContainer.getContext());
				view = (VideoOverlayView) inflater.inflate(R.layout.video_overlay, mActivityContainer, false);

				mActivityContainer.addView(view);

				Animation animation = AnimationUtils.loadAnimation(mActivityContainer.getContext(), R.anim.slide_in_up);
				animation.setInterpolator(new AccelerateDecelerateInterpolator());
				animation.setDuration(mActivityContainer.getResources().getInteger(android.R.integer.config_shortAnimTime));
				view.startAnimation(animation);

				// Insets are requested on the next frame so that the listener set in onStart gives
				// the new overlay its margins.
				mActivityContainer.post(new Runnable() {
					@Override
					public void run() {
						ViewCompat.requestApplyInsets(mActivityContainer);
					}
				});

				Bundle bundle = new Bundle();
				mAnalytics.logEvent("miniPlayerOpen", bundle);
			} else {
				view.getWrapper().clearAnimation();
				view.getWrapper().setX(0);
			}

			view.setDisplayContent(content);
			// A fresh listener is installed each time, so swipe state from an earlier gesture
			// cannot carry over.
			view.setOnTouchListener(new VideoOverlayOnTouchListener());
		}

		@Override
		public void showPaused() {
			VideoOverlayView view = getView();
			if (view != null) {
				view.showVideoPaused();
			}
		}

		@Override
		public void stopPlayback() {
			// Removes the overlay's texture view, if an overlay exists, and then stops the player
			// with the USER reason.
			VideoOverlayView overlayView = getView();
			if (overlayView != null) {
				overlayView.removeTextureView();
			}

			mPlayer2Manager.stop(Player2Manager.StopReason.USER);
		}

		@Override
		public boolean isVisible() {
			return getView() != null;
		}

		@Nullable
		private VideoOverlayView getView() {
			// Returns the VideoOverlayView with the highest index, or null when there is none.
			VideoOverlayView view = null;

			for (int i = 0; i < mActivityContainer.getChildCount(); i++) {
				if (mActivityContainer.getChildAt(i) instanceof VideoOverlayView) {
					view = (VideoOverlayView) mActivityContainer.getChildAt(i);
				}
			}

			return view;
		}

		/**
		 * Dragging horizontally moves the overlay's wrapper. Releasing after more than 15% of the
		 * view's width dismisses it at the fling speed; a smaller drag snaps it back. A touch that
		 * never moves more than 8 px counts as a tap on the video.
		 */
		private class VideoOverlayOnTouchListener implements View.OnTouchListener {
			private float mStartX = 0;
			private float mLastX = 0;
			/**
			 * Holds the action index of the down event. Move and up events are acted on only when
			 * their action index matches it.
			 */
			private int mInitialPointerId = MotionEvent.INVALID_POINTER_ID;
			private boolean mConvertToClickEnabled = true;
			private VelocityTracker mVelocityTracker = null;

			@Override
			public boolean onTouch(final View view, MotionEvent motionEvent) {
				int action = MotionEventCompat.getActionMasked(motionEvent);

				switch (action) {
					case MotionEvent.ACTION_DOWN: {
						// Ignore touches above the video overlay wrapper
						if (motionEvent.getY() < ((VideoOverlayView) view).getVideoOverlayWrapperTop()) {
							return false;
						}
						mInitialPointerId = MotionEventCompat.getActionIndex(motionEvent);
						mStartX = motionEvent.getX(mInitialPointerId);
						// The tracker is created or cleared on each down. The down event itself is
						// not added to it, so velocity comes from move events only.
						if (mVelocityTracker == null) {
							mVelocityTracker = VelocityTracker.obtain();
						} else {
							mVelocityTracker.clear();
						}
						return true;
					}
					case MotionEvent.ACTION_MOVE: {
						if (mInitialPointerId == MotionEventCompat.getActionIndex(motionEvent)) {
							final float x = motionEvent.getX(mInitialPointerId);

							// Move the overlay by the distance moved
							((VideoOverlayView) view).getWrapper().setX(x - mStartX);

							// If the x coordinate has moved more than 8px from the starting place, then it must have really been a swipe, not a touch
							if (Math.abs(x - mStartX) > 8f) {
								mConvertToClickEnabled = false;
							}

							mLastX = x;

							mVelocityTracker.addMovement(motionEvent);
						}

						return true;
					}
					case MotionEvent.ACTION_UP: {
						if (mInitialPointerId == MotionEventCompat.getActionIndex(motionEvent)) {
							// If convert to click is enabled, don't close, treat it as a click on the video
							if (mConvertToClickEnabled) {
								cleanup();
								((VideoOverlayView) view).onClickVideo();
								return false;
							}

							final float x = mLastX;

							// The release point is the last move position. For example, with a
							// view 360 px wide, the drag must exceed 54 px to dismiss.
							if (Math.abs(x - mStartX) > view.getWidth() * 0.15f) {
								// Velocity is computed in pixels per second for the stored index,
								// and the close animation's duration is derived from it.
								mVelocityTracker.computeCurrentVelocity(1000);

								final float velocity = VelocityTrackerCompat.getXVelocity(mVelocityTracker, mInitialPointerId);
								// Posted so that closing, which removes this view, runs after the
								// touch dispatch has finished. The slide direction is right when
								// the last x is greater than the start x.
								view.post(new Runnable() {
									@Override
									public void run() {
										mVideoOverlay.close(false, mLastX > mStartX, velocity);
										stopPlayback();
									}
								});
							} else {
								((VideoOverlayView) view).getWrapper().animate().x(0).setInterpolator(new AccelerateInterpolator()).start();
								mLastX = 0f;
							}
						}
						cleanup();
						mConvertToClickEnabled = true;
						return true;
					}
					// A cancelled gesture always snaps the wrapper back and resets the click
					// state.
					case MotionEvent.ACTION_CANCEL: {
						((VideoOverlayView) view).getWrapper().animate().x(0).setInterpolator(new AccelerateInterpolator()).start();
						cleanup();
						mConvertToClickEnabled = true;
						return true;
					}
				}

				// Every other action, such as extra pointers, is consumed without effect.
				return true;
			}

			/**
			 * Recycles the velocity tracker and resets the stored index. A new down obtains a
			 * fresh tracker.
			 */
			private void cleanup() {
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				mInitialPointerId = MotionEvent.INVALID_POINTER_ID;
			}
		}
	}

	/**
	 * Any view it is attached to depends on VideoOverlayView siblings, so CoordinatorLayout
	 * measures the overlay before that view.
	 */
	private static class AboveVideoOverlayBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

		@Override
		public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
			return dependency instanceof VideoOverlayView;
		}

		@Override
		public boolean onMeasureChild(CoordinatorLayout parent, V child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
			final List<View> dependencies = parent.getDependencies(child);

			// Without an overlay, or when the height spec is not EXACTLY, it returns false so
			// CoordinatorLayout measures the child normally.
			if (dependencies.isEmpty()) {
				return false;
			}

			// Only the first dependency's inner videoOverlayView is used to decide how much height
			// to subtract.
			final View videoOverlayView = dependencies.get(0).findViewById(R.id.videoOverlayView);
			final int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);

			if (View.MeasureSpec.getMode(parentHeightMeasureSpec) != View.MeasureSpec.EXACTLY) {
				return false;
			}

			// Gives the child an exact height equal to the available height minus the overlay's
			// measured height. For example, 1920 − 300 = 1620 px, which leaves the overlay
			// uncovered.
			parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
				View.MeasureSpec.makeMeasureSpec(availableHeight - videoOverlayView.getMeasuredHeight(),
					View.MeasureSpec.EXACTLY),
				heightUsed);

			return true;
		}
	}

}
