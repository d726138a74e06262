/*
 * Sets up application-wide services. The constructor builds the Dagger component with a log store
 * and hands that store to LoggerFactory. onCreate starts Crashlytics, installs a global RxJava
 * error handler that logs, reports and sometimes crashes, then initializes the Facebook SDK.
 * getSystemService lazily creates a Mortar root scope that publishes the component, so lookups by
 * its service name return the component.
 */
package me.stream;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;

import io.fabric.sdk.android.Fabric;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

import me.stream.android.log.AndroidLogStore;
import me.stream.core.ApplicationComponent;
import me.stream.core.ApplicationModule;
import me.stream.core.DaggerApplicationComponent;
import me.stream.core.DaggerService;
import me.stream.data.exception.NoNetworkException;
import me.stream.log.ErrorReporter;
import me.stream.log.LogStore;
import me.stream.log.LoggerFactory;

import mortar.MortarScope;

import org.slf4j.Logger;

public class MainApplication extends MultiDexApplication {

  private ApplicationComponent mApplicationComponent;
  private MortarScope mRootScope;

  public static boolean HOME_SCREEN_HAS_BEEN_SHOWN;

  /**
   * Every line the store records is also sent to Crashlytics.log, so crash reports carry recent
   * log output. Field initializers run before the constructor body, so the store exists when the
   * component is built.
   */
  private final LogStore mLogStore =
      new AndroidLogStore(new AndroidLogStore.OnLogLineAdded() {
        @Override
        public void logLineAdded(String line) {
          Crashlytics.log(line);
        }
      });

  public MainApplication() {
    super();

    // The component is built in the constructor, not in onCreate, so it is ready even for
    // getSystemService calls made before onCreate.
    mApplicationComponent =
        DaggerApplicationComponent.builder().applicationModule(new ApplicationModule(this, mLogStore)).build();

    LoggerFactory.Companion.setLOG_STORE(mLogStore);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Fabric.with(this, new Crashlytics());

    // Resolved once and captured by the handler, so each RxJava error reuses the same reporter.
    final ErrorReporter errorReporter = mApplicationComponent.errorReporter();

    final Logger logger = org.slf4j.LoggerFactory.getLogger(MainApplication.class);

    // Global handler for errors RxJava could not deliver to a subscriber.
    RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) {
        // Report the error so it doesn't get silently swallowed.
        final boolean undeliverableException = throwable instanceof UndeliverableException;

        final Throwable t;

        // An UndeliverableException only wraps the real error, so the cause is unwrapped and all
        // later type checks test the original. For example, a wrapped IOException is treated as an
        // IOException.
        if (undeliverableException) {
          t = throwable.getCause();
        } else {
          t = throwable;
        }

        if (undeliverableException) {
          logger.error("got an undeliverable exception: {}", t.getMessage(), t);
        } else {
          logger.error("got an unhandled exception: {}", t.getMessage(), t);
        }

        // Reporting happens before any filtering, so even errors that are ignored below still
        // reach the reporter.
        errorReporter.handleSilentException(logger, t);

        // I/O, no-network and interrupted errors stop here after being logged and reported, and
        // the app keeps running.
        if (t instanceof IOException || t instanceof NoNetworkException) {
          return;
        }

        if (t instanceof InterruptedException) {
          return;
        }

        // A NullPointerException, IllegalArgumentException or IllegalStateException, wrapped or
        // not, is passed to the current thread's uncaught-exception handler. Any other type is
        // only logged and reported.
        if (t instanceof NullPointerException || t instanceof IllegalArgumentException) {
          // crash the app
          Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }

        if (t instanceof IllegalStateException) {
          // crash the app
          Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
      }
    });

    FacebookSdk.sdkInitialize(this, null);
  }

  @Override
  public Object getSystemService(String name) {
    // Built on the first lookup and reused afterwards, with the component registered under
    // DaggerService.SERVICE_NAME.
    if (mRootScope == null) {
      mRootScope = MortarScope.buildRootScope()
          .withService(DaggerService.SERVICE_NAME, mApplicationComponent)
          .build("Root");
    }

    // Names the root scope does not hold fall through to the platform's normal system services.
    return mRootScope.hasService(name) ? mRootScope.getService(name) : super.getSystemService(name);
  }
}
