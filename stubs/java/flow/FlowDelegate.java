// Stand-in for Square Flow 0.x (flow-path), which no registry serves: only the members this app calls, written from its callers.
package flow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * Ties a {@link Flow} to an activity's lifecycle: builds or restores it in onCreate, attaches the
 * activity as dispatcher while resumed, saves the history into the state Bundle, and serves the
 * Flow through the activity's getSystemService.
 */
public final class FlowDelegate {
  /** The key the history is saved under, in the state Bundle or an intent's extras. */
  private static final String HISTORY_KEY = FlowDelegate.class.getSimpleName() + "_history";

  /** Carries a Flow across a configuration change. */
  public static final class NonConfigurationInstance {
    final Flow flow;

    NonConfigurationInstance(Flow flow) {
      this.flow = flow;
    }
  }

  /**
   * The Flow comes from {@code nonConfig} when given; otherwise its history is read from the saved
   * state, then from the intent, and failing both is {@code defaultHistory}.
   */
  public static FlowDelegate onCreate(NonConfigurationInstance nonConfig, Intent intent,
      Bundle savedInstanceState, StateParceler parceler, History defaultHistory,
      Flow.Dispatcher dispatcher) {
    Flow flow;
    if (nonConfig != null) {
      flow = nonConfig.flow;
    } else {
      History history = null;
      if (savedInstanceState != null) {
        history = read(savedInstanceState.getParcelable(HISTORY_KEY), parceler);
      }
      if (history == null && intent != null) {
        history = read(intent.getParcelableExtra(HISTORY_KEY), parceler);
      }
      flow = new Flow(history != null ? history : defaultHistory);
    }
    return new FlowDelegate(flow, parceler, dispatcher);
  }

  private static History read(Parcelable parcelable, StateParceler parceler) {
    return parcelable == null ? null : History.from(parcelable, parceler);
  }

  private final Flow flow;
  private final StateParceler parceler;
  private final Flow.Dispatcher dispatcher;

  private FlowDelegate(Flow flow, StateParceler parceler, Flow.Dispatcher dispatcher) {
    this.flow = flow;
    this.parceler = parceler;
    this.dispatcher = dispatcher;
  }

  /** An intent carrying a saved history under the delegate's key replaces the current one. */
  public void onNewIntent(Intent intent) {
    History history = read(intent.getParcelableExtra(HISTORY_KEY), parceler);
    if (history != null) {
      flow.setHistory(history, Flow.Direction.REPLACE);
    }
  }

  public void onResume() {
    flow.setDispatcher(dispatcher);
  }

  public void onPause() {
    flow.removeDispatcher(dispatcher);
  }

  /** Goes back one screen; false when there is nothing to go back to. */
  public boolean onBackPressed() {
    return flow.goBack();
  }

  public void onSaveInstanceState(Bundle outState) {
    outState.putParcelable(HISTORY_KEY, flow.getHistory().getParcelable(parceler));
  }

  /** The Flow for its service name, null for every other name. */
  public Object getSystemService(String name) {
    return Flow.SERVICE_NAME.equals(name) ? flow : null;
  }
}
