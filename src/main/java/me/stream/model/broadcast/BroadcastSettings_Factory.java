/*
 * Supplies BroadcastSettings objects through Dagger's Factory interface from three inputs: a list
 * of bitrates, a list of resolutions as int arrays, and Android SharedPreferences. The three
 * providers are stored at construction. Each get() resolves them in that order and passes the
 * results to a new BroadcastSettings.
 */
package me.stream.model.broadcast;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class BroadcastSettings_Factory implements Factory<BroadcastSettings> {
  private final Provider<List<Integer>> _bitratesProvider;

  /**
   * The two list providers differ only in element type, List<Integer> versus List<int[]>. Passing
   * them in swapped order therefore fails to compile rather than mixing up bitrates and
   * resolutions.
   */
  private final Provider<List<int[]>> _resolutionsProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BroadcastSettings_Factory(
      Provider<List<Integer>> _bitratesProvider,
      Provider<List<int[]>> _resolutionsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this._bitratesProvider = _bitratesProvider;
    this._resolutionsProvider = _resolutionsProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BroadcastSettings get() {
    return provideInstance(_bitratesProvider, _resolutionsProvider, sharedPreferencesProvider);
  }

  public static BroadcastSettings provideInstance(
      Provider<List<Integer>> _bitratesProvider,
      Provider<List<int[]>> _resolutionsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BroadcastSettings(
        _bitratesProvider.get(), _resolutionsProvider.get(), sharedPreferencesProvider.get());
  }

  public static BroadcastSettings_Factory create(
      Provider<List<Integer>> _bitratesProvider,
      Provider<List<int[]>> _resolutionsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BroadcastSettings_Factory(_bitratesProvider, _resolutionsProvider, sharedPreferencesProvider);
  }

  /**
   * Takes ready values in the same order as the BroadcastSettings constructor, bypassing the
   * providers entirely.
   */
  public static BroadcastSettings newBroadcastSettings(List<Integer> _bitrates,
      List<int[]> _resolutions, SharedPreferences sharedPreferences) {
    return new BroadcastSettings(_bitrates, _resolutions, sharedPreferences);
  }
}
