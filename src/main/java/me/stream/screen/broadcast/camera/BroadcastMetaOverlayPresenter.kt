/*
 * Turns title text from the broadcast overlay into autocomplete suggestions. Each title goes into
 * a subject that is debounced for 200 ms on the computation scheduler. If the query still equals
 * pendingTitle, a topic search and a tag completion run together, and their combined list is
 * rendered on the main thread. pendingTitle and tagCompleteDisposable are shared between the UI
 * and debounce threads, so they are only changed under the presenter's lock. The subject drops
 * values with no subscriber, so onLoad must subscribe before titles arrive; dropView tears both
 * subscriptions down.
 */
package me.stream.screen.broadcast.camera

import android.os.Bundle
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import me.stream.android.ScreenScope
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.search.AutocompleteItem
import me.stream.data.search.AutocompleteTagItem
import me.stream.data.search.AutocompleteTopicItem
import me.stream.data.search.TagComplete
import me.stream.data.search.Topic
import me.stream.data.search.Topics
import me.stream.data.util.disposeAndReplace
import mortar.ViewPresenter
import org.slf4j.LoggerFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@ScreenScope
class BroadcastMetaOverlayPresenter @Inject constructor(
  private val tagComplete: TagComplete,
  private val topics: Topics
) : ViewPresenter<BroadcastMetaOverlayView>() {

  private val logger = LoggerFactory.getLogger(BroadcastMetaOverlayPresenter::class.java)

  private val tagCompleteDebouncer: PublishSubject<String> = PublishSubject.create()
  private var tagCompleteDebouncerDisposable = Disposables.disposed()
  /**
   * Holds the running lookup; it is disposed on each new debounced query, on a null title and in
   * dropView, so a stale result is not rendered.
   */
  private var tagCompleteDisposable: Disposable = Disposables.disposed()
  /**
   * Latest title from the view; a debounced query that no longer matches it is stale and skipped.
   */
  private var pendingTitle: String? = null

  override fun onLoad(savedInstanceState: Bundle?) {
    super.onLoad(savedInstanceState)

    tagCompleteDebouncerDisposable =
        tagCompleteDebouncerDisposable.disposeAndReplace(
          tagCompleteDebouncer
              .debounce(200, TimeUnit.MILLISECONDS, Schedulers.computation())
              .subscribe({ query -> synchronized(this) {
                tagCompleteDisposable.dispose()
                // Example: typing "ca" then "cat" within 200 ms emits only "cat"; an empty query,
                // or one replaced by a null title, stops here.
                if (query == "" || query != pendingTitle) {
                  return@subscribe
                }

                tagCompleteDisposable =
                    Single.zip(
                        topics.search(query, 6),
                        tagComplete.get(query, 3),
                        BiFunction {
                            // Topics lacking an autocomplete tag are dropped and at most 3 of the
                            // 6 fetched are kept, ahead of up to 3 tags, so at most 6 items.
                            topics: ItemsAndNextPageSingle<Topic>,
                            tags: List<AutocompleteTagItem> ->

                          val firstTopics =
                              topics.items
                                  .asSequence()
                                  .filterNot { it.autocompleteTag == null }
                                  .map { topic -> AutocompleteTopicItem(topic) }
                                  .take(3)
                                  .toList()

                          firstTopics + tags
                        }
                    )
                        .doOnError { error ->
                          logger.error("failed to get tags for query {}: {}",
                              query, error.message, error
                          )
                        }
                        .onErrorResumeNext { _ -> Single.just(emptyList<AutocompleteItem>()) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                          // Either search failing has already become an empty list, so this gets
                          // results or nothing.
                          view.setAutocompleteResults(it)
                        }, { error ->
                          logger.error(
                              "somehow got exception while rendering results: {}", error.message,
                              error
                          )
                          // A failure while rendering clears the suggestions instead of leaving
                          // old ones.
                          view.setAutocompleteResults(emptyList())
                        })
              } }, { error ->
                tagCompleteDisposable.dispose()
                logger.error("failed to debounce", error)
              })
        )
  }

  override fun dropView(view: BroadcastMetaOverlayView) {
    tagCompleteDebouncerDisposable.dispose()
    // The lock keeps this from racing a debounce callback that is swapping in a new lookup.
    synchronized(this) { tagCompleteDisposable.dispose() }
    super.dropView(view)
  }

  fun setTitleAutocompleteText(title: String?) {
    if (title == null) {
      synchronized(this) { pendingTitle = null; tagCompleteDisposable.dispose() }
      // The empty value replaces any title still waiting in the debounce, which is then discarded
      // by the empty check.
      tagCompleteDebouncer.onNext("")
      view.setAutocompleteResults(emptyList())
    } else {
      synchronized(this) { pendingTitle = title }
      tagCompleteDebouncer.onNext(title)
    }
  }
}
