/*
 * ViewPager adapter with up to three pages: an about page listing profile panels, an archives page
 * for the user, and a chat page that reuses a supplied chat-and-input layout. Each page's index is
 * computed once from which pages exist. instantiateItem, getPageTitle and getCount all depend on
 * those indices staying consistent. Pages are their own keys, so isViewFromObject compares the
 * view with the object and destroyItem only detaches the view.
 */
package me.stream.screen.stream

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import me.stream.R
import me.stream.data.profile.Panel
import me.stream.view.PanelView

class StreamScreenPagerAdapter(
    private val resources: Resources,
    private val chatAndInput: StreamChatAndInputCoordinatorLayout?,
    private val userSlug: String,
    private val clientSlug: String,
    private val myUserSlug: String?,
    private val panels: List<Panel>,
    private val hasArchives: Boolean,
    private val panelCallback: PanelView.Callback
) : PagerAdapter() {

  // Pages are ordered about, archives, chat; absent pages get -1
  private val aboutPage = if (panels.isEmpty()) -1 else 0
  /**
   * Example: with panels and archives this gives 1, with archives but no panels it gives 0.
   */
  val archivesPage = when {
    !panels.isEmpty() && hasArchives -> 1
    hasArchives -> 0
    else -> -1
  }
  /**
   * Example: panels, archives and chat give about 0, archives 1, chat 2, while chat alone gives 0.
   */
  val chatPage = when {
    chatAndInput == null -> -1
    !panels.isEmpty() && hasArchives -> 2
    hasArchives || !panels.isEmpty() -> 1
    else -> 0
  }

  /**
   * A position is matched against the computed indices; an absent page's -1 never matches because
   * positions start at 0.
   */
  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    when {
      position == aboutPage -> {
        val page = LayoutInflater.from(container.context)
            .inflate(R.layout.stream_about_page, container, false) as AboutPageView
        container.addView(page)
        page.setItems(panels, panelCallback)
        return page
      }
      position == archivesPage -> {
        val page = LayoutInflater.from(container.context)
            .inflate(R.layout.stream_archives_page, container, false) as ArchivesPageView
        container.addView(page)
        page.setUser(userSlug, clientSlug, myUserSlug, userSlug == myUserSlug)
        return page
      }
      position == chatPage -> {
        // The chat layout is one shared instance added again on every instantiation, so
        // destroyItem must detach it first, since addView rejects a child that already has a
        // parent.
        chatAndInput?.let {
          container.addView(it)
          return it
        }
      }
    }

    throw IllegalArgumentException("unexpected position $position")
  }

  override fun getPageTitle(position: Int): CharSequence {
    return when (position) {
      aboutPage -> resources.getString(R.string.streamOfflineAdapterAbout)
      archivesPage -> resources.getString(R.string.streamOfflineAdapterArchives)
      chatPage -> resources.getString(R.string.streamOfflineAdapterChat)
      else -> ""
    }
  }

  override fun isViewFromObject(view: View, obj: Any) = view == obj

  /**
   * Adds one per present page, which equals the highest assigned index plus one.
   */
  override fun getCount() = (if (panels.isEmpty()) 0 else 1) +
      (if (hasArchives) 1 else 0) +
      (if (chatAndInput == null) 0 else 1)

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    container.removeView(obj as View)
  }

}
