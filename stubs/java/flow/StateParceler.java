// Stand-in for Square Flow 0.x (flow-path), which no registry serves: only the members this app calls, written from its callers.
package flow;

import android.os.Parcelable;

/** Turns history entries into Parcelables and back, so a History can be kept in a Bundle. */
public interface StateParceler {
  Parcelable wrap(Object instance);

  Object unwrap(Parcelable parcelable);
}
