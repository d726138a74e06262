/*
 * Drives a topic editor. Search text typed into the view is debounced, and each non-blank term
 * starts a topic search for up to five results, which are pushed back to the view on the main
 * thread. Each new term disposes the previous search, so an older response cannot overwrite a
 * newer one. Adding and removing topics builds a new list, matched by topic id, and gives it to
 * the view. The debounce subscription starts in onLoad, and both subscriptions are disposed when
 * the view is dropped.
 */
package me.stream.view.broadcast

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.search.Topic
import me.stream.data.search.Topics
import mortar.ViewPresenter
import org.slf4j.LoggerFactory

class TopicsEditPresenter @Inject constructor(private val topics: Topics) : ViewPresenter<TopicsEditView>() {

  private val logger = LoggerFactory.getLogger(TopicsEditPresenter::class.java)

  private val topicDebouncer = PublishSubject.create<String>()
  private var topicDebounceDisposable: Disposable = Disposables.disposed()
  private var topicSearchDisposable: Disposable = Disposables.disposed()

  override fun onLoad(savedInstanceState: Bundle?) {
    super.onLoad(savedInstanceState)

    // A term passes only after 100 ms with no newer term, so typing "abc" quickly leads to one
    // search for "abc".
    topicDebounceDisposable = topicDebouncer.throttleWithTimeout(100, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .filter { ! it.isBlank() }
      .subscribe({
        topicSearchDisposable.dispose()
        topicSearchDisposable =
          topics.search(it, 5)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: ItemsAndNextPageSingle<Topic> ->
              view.setTopicsChooser(result.items, it.isNotEmpty() and  result.items.isEmpty())
            }, { e ->
              logger.error("topic search {}: {}", it, e.message, e)
            })
      }, {e ->
        logger.error("topic debounce", e)
      })
  }

  override fun dropView(view: TopicsEditView?) {
    listOf(topicDebounceDisposable, topicSearchDisposable).forEach { it.dispose() }
    super.dropView(view)
  }

  fun setTopicSearchTerm(query: String) {
    topicDebouncer.hasObservers()
    topicDebouncer.onNext(query)
  }

  fun removeTopic(view: TopicsEditView, topic: Topic, list: List<Topic>) {
    view.topics = list.filter { t -> t.id != topic.id }
  }

  fun addTopic(view: TopicsEditView, topic: Topic, list: List<Topic>) {
    // A topic whose id is already in the list is not added again, and the search field is reset in
    // both cases.
    if (list.any { it.id == topic.id }) {
      view.topics = list
    } else {
      view.topics = list + topic
    }
    view.resetTopicSearch()
  }
}
