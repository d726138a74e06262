// Stand-in for Square Flow 0.x (flow-path), which no registry serves: only the members this app calls, written from its callers.
package flow;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An immutable, non-empty stack of screens. Iteration runs from the top (newest) down;
 * {@link #reverseIterator()} runs from the bottom (oldest) up.
 */
public final class History implements Iterable<Object> {
  private static final String ENTRIES_KEY = "entries";

  /** Bottom first, top last. */
  private final List<Object> entries;

  private History(List<Object> entries) {
    this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
  }

  public static Builder emptyBuilder() {
    return new Builder(Collections.emptyList());
  }

  public static History single(Object screen) {
    return emptyBuilder().push(screen).build();
  }

  /** Reads a history written by {@link #getParcelable(StateParceler)}. */
  public static History from(Parcelable parcelable, StateParceler parceler) {
    Bundle bundle = (Bundle) parcelable;
    bundle.setClassLoader(parceler.getClass().getClassLoader());
    ArrayList<Parcelable> wrapped = bundle.getParcelableArrayList(ENTRIES_KEY);
    if (wrapped == null) {
      throw new IllegalArgumentException("not a saved history: " + parcelable);
    }
    Builder builder = emptyBuilder();
    for (Parcelable entry : wrapped) {
      builder.push(parceler.unwrap(entry));
    }
    return builder.build();
  }

  /** Each entry wrapped by the parceler, bottom first, in a Bundle. */
  public Parcelable getParcelable(StateParceler parceler) {
    ArrayList<Parcelable> wrapped = new ArrayList<>(entries.size());
    for (Object entry : entries) {
      wrapped.add(parceler.wrap(entry));
    }
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList(ENTRIES_KEY, wrapped);
    return bundle;
  }

  @SuppressWarnings("unchecked")
  public <T> T top() {
    return (T) entries.get(entries.size() - 1);
  }

  public Builder buildUpon() {
    return new Builder(entries);
  }

  /** From the top down. */
  @Override public Iterator<Object> iterator() {
    final int[] next = {entries.size() - 1};
    return new Iterator<Object>() {
      @Override public boolean hasNext() {
        return next[0] >= 0;
      }

      @Override public Object next() {
        if (next[0] < 0) {
          throw new java.util.NoSuchElementException();
        }
        return entries.get(next[0]--);
      }
    };
  }

  /** From the bottom up. */
  public Iterator<Object> reverseIterator() {
    return entries.iterator();
  }

  int size() {
    return entries.size();
  }

  boolean contains(Object screen) {
    return entries.contains(screen);
  }

  @Override public String toString() {
    return entries.toString();
  }

  public static final class Builder {
    private final ArrayList<Object> entries;

    private Builder(List<Object> entries) {
      this.entries = new ArrayList<>(entries);
    }

    public Builder push(Object screen) {
      if (screen == null) {
        throw new IllegalArgumentException("a history entry cannot be null");
      }
      entries.add(screen);
      return this;
    }

    /** Pushes each element in the collection's order, so the last one ends on top. */
    public Builder addAll(Collection<?> screens) {
      for (Object screen : screens) {
        push(screen);
      }
      return this;
    }

    /** Removes and returns the top entry. */
    public Object pop() {
      if (entries.isEmpty()) {
        throw new IllegalStateException("cannot pop an empty history");
      }
      return entries.remove(entries.size() - 1);
    }

    /** The top entry, or null when the builder is empty. */
    public Object peek() {
      return entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }

    public History build() {
      if (entries.isEmpty()) {
        throw new IllegalStateException("a history needs at least one entry");
      }
      return new History(entries);
    }
  }
}
