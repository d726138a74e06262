/*
 * On each Long, deletes the CURRENT_THEME entry from the shared preferences reached through the
 * owner chain.
 */
package me.stream.theme

import io.reactivex.functions.Consumer

internal class RemoveCurrentThemeConsumer(
    private val owner: LoadThemeStep3
) : Consumer<Long> {
  override fun accept(t: Long) {
    owner.owner.owner.owner.sharedPreferences.edit()
        .remove("CURRENT_THEME")
        .apply()
  }
}
