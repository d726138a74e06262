package me.stream.start;

import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceIdReceiver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages as the device delivers them (host code, not the app's), for {@link AppDriver} and the tests:
 * {@code push:<payload>} is a Firebase Cloud Messaging data message whose "payload" field is that text ({@code {api}}
 * in it stands for the backend's base URL, as the backend writes its own links). Google Play
 * services sends such a message as an ordered broadcast to the app's {@code FirebaseInstanceIdReceiver} (the receiver
 * firebase-iid's manifest adds to the app; registered here, as the app's merged manifest would declare it); the
 * receiver hands it to the app's messaging service (binding to it, or starting it, which Android then does); the jobs
 * that service schedules run as JobScheduler runs them once their constraints are met (the network is up).
 */
public final class Push {
  /** The action Play services delivers messages with, and the one the receiver starts the app's service with. */
  private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
  private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
  private static final AtomicLong messageIds = new AtomicLong(1);
  /** The application the receiver is registered with (a test's application is new each time). */
  private static Application receiverFor;

  /** The step above; false when the step is not one. */
  static boolean perform(String step) throws InterruptedException {
    if (!step.startsWith("push:")) {
      return false;
    }
    deliver(Map.of("payload", step.substring("push:".length()).replace("{api}", System.getProperty("me.stream.apiBase", ""))));
    return true;
  }

  /** Delivers one data message with these fields; returns once the app's service has handled it and its jobs started. */
  public static void deliver(Map<String, String> data) throws InterruptedException {
    Application app = RuntimeEnvironment.getApplication();
    System.setProperty("robolectric.bindRealServices", "true"); // the receiver binds the app's messaging service for real
    Intent message = new Intent(RECEIVE).setPackage(app.getPackageName())
        .putExtra("from", app.getString(me.stream.R.string.gcm_defaultSenderId_notifications))
        .putExtra("google.message_id", "0:" + messageIds.getAndIncrement() + "%host")
        .putExtra("google.sent_time", System.currentTimeMillis());
    data.forEach(message::putExtra);
    if (receiverFor != app) {
      app.registerReceiver(new FirebaseInstanceIdReceiver(), new IntentFilter(RECEIVE), Context.RECEIVER_EXPORTED);
      receiverFor = app;
    }
    // Play services sends it as an ordered broadcast; the receiver answers once the app's service has the message.
    AtomicBoolean handled = new AtomicBoolean();
    app.sendOrderedBroadcast(message, null, new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        handled.set(true);
      }
    }, null, 0, null, null);
    long end = System.currentTimeMillis() + 15_000;
    while (!handled.get() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
    }
    if (!handled.get()) {
      throw new IllegalStateException("the app's FirebaseInstanceIdReceiver never finished with the message");
    }

    List<Intent> others = new ArrayList<>();
    for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
      if (MESSAGING_EVENT.equals(started.getAction()) && started.getComponent() != null) {
        runStartedService(started);
      } else {
        others.add(started);
      }
    }
    // Services started by someone else stay for whoever runs them (Device.tick).
    for (Intent other : others) {
      app.startService(other);
    }
    runPendingJobs();
  }

  /** Android starting a service: created, handed the intent, running until it stops itself (its work is on its own threads). */
  private static void runStartedService(Intent intent) throws InterruptedException {
    Class<? extends Service> type;
    try {
      type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException("the receiver started a service the app doesn't have: " + intent, e);
    }
    ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create().startCommand(0, 1);
    ShadowService shadow = Shadow.extract(controller.get());
    long end = System.currentTimeMillis() + 15_000;
    while (!shadow.isStoppedBySelf() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
    }
    if (!shadow.isStoppedBySelf()) {
      throw new IllegalStateException("the app's messaging service did not finish with the message");
    }
    controller.destroy();
  }

  /** JobScheduler with the network up: every pending job runs now, in a new instance of its JobService. */
  private static void runPendingJobs() {
    Application app = RuntimeEnvironment.getApplication();
    JobScheduler scheduler = app.getSystemService(JobScheduler.class);
    for (JobInfo job : scheduler.getAllPendingJobs()) {
      scheduler.cancel(job.getId());
      Class<? extends JobService> type;
      try {
        type = Class.forName(job.getService().getClassName()).asSubclass(JobService.class);
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException("a job names a service the app doesn't have: " + job, e);
      }
      JobService service = Robolectric.buildService(type).create().get();
      JobParameters parameters = new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
          job.getClipData(), job.getClipGrantFlags(), false, false, false, null, null, null);
      service.onStartJob(parameters);
    }
  }

  private Push() {
  }
}
