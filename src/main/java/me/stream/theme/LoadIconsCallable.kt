package me.stream.theme

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

import kotlin.Triple

internal class LoadIconsCallable(
    val impl: SiteThemeHelperImpl,
    private val icons: List<SiteThemeHelperImpl.ApiThemeIcon>,
    private val svgFromLoadedThemeCb: (String) -> Maybe<String>,
    // tint applied to black fills in the svg icons
    internal val defaultSvgTint: Int,
    internal val themeKey: String
) : Callable<Single<Map<String, ThemeElement>>> {
  /**
   * At most three icon fetches run at once, subscribed on the io scheduler; the list is mapped
   * only after every icon finishes.
   */
  override fun call(): Single<Map<String, ThemeElement>> {
    return icons
        .map {
          val name = it.name
          val svgLink = it._links?.svg?.href

          var result: Flowable<Triple<String, String, String?>>? = null

          // icons without an svg link are skipped
          if (svgLink != null) {
            result = svgFromLoadedThemeCb(svgLink)
                // on error or when nothing is found, fall back to fetching the svg via getSvg
                .onErrorComplete()
                .map<Triple<String, String, String?>>(SvgToTriple(name!!, svgLink))
                .switchIfEmpty(Maybe.defer(IconSvgCallable(name!!, svgLink, this)))
                .toFlowable()

          }

          // Null here means the icon had no svg link; filterNotNull drops it.
          result
        }
        .filterNotNull()
        .let { Flowable.merge(it, 3) }
        .toList()
        .subscribeOn(Schedulers.io())
        .map(IconsToThemeElements(this))
  }
}
