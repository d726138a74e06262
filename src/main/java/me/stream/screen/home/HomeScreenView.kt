/*
 * Hosts the home screen: a pull-to-refresh grid of search result items, a toolbar, a row of bottom
 * buttons and a shared container for modal dialogs. Dependencies are injected at construction, and
 * column counts and theme keys come from XML attributes. On attach the view registers with the
 * presenter, which then drives it through the show, hide and set methods; on detach it hands the
 * grid's saved scroll state back to the presenter. Every modal in the dialog container is either
 * reused, if a child of its type exists, or inflated, and most show methods first clear the tagged
 * error dialog. Theme passes rebuild the list divider and primary text color, configuration
 * changes move the bottom buttons between a bottom row and a side column, and onMeasureChild
 * narrows the list to fit beside that column.
 */
package me.stream.screen.home

import android.animation.Animator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.data.profile.Me
import me.stream.data.search.FeaturedStream
import me.stream.data.search.SearchResultItem
import me.stream.data.search.Stream
import me.stream.data.search.Topic
import me.stream.data.util.MarkdownToSpannable
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.screen.common.subandgift.SubAndGiftModalView
import me.stream.screen.common.theme.ThemeSelectModalView
import me.stream.screen.common.upm.UserProfileModalView
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedImageView
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.HandlesBackButton
import me.stream.util.SimpleAnimatorListener
import me.stream.util.UrlHandler
import me.stream.util.ViewHelper.show
import me.stream.view.BroadcastSelectDialogView
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.GenericErrorDialog
import me.stream.view.MinimumVersionView
import me.stream.view.NeedsPauseResumeEvents
import me.stream.view.SiteInformationModalView
import me.stream.widget.ListDialog
import me.stream.workarounds.RecyclerViewWorkaround187261

class HomeScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs),
  HandlesBackButton,
  NeedsPauseResumeEvents {
  /**
   * Asks the presenter for more items whenever a scroll callback finds that the list cannot scroll
   * further down (direction 1). Every callback at the end calls scrolledToEnd again, so repeated
   * calls reach the presenter.
   */
  inner class MyOnScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      if (!recyclerView.canScrollVertically(1)) {
        presenter.scrolledToEnd()
      }
    }
  }

  /**
   * Filled by Injector.inject in init. All four are lateinit, so touching them in edit mode, where
   * injection is skipped, throws UninitializedPropertyAccessException.
   */
  @Inject
  lateinit var presenter: HomeScreen.Presenter

  @Inject
  lateinit var requestManager: RequestManager

  @Inject
  lateinit var urlHandler: UrlHandler

  @Inject
  lateinit var markdownToSpannable: MarkdownToSpannable

  private val myOnScrollListener = MyOnScrollListener()
  /**
   * The same adapter instance backs the list and supplies the span lookup built in
   * onFinishInflate.
   */
  internal val adapter = HomeListAdapter()
  /**
   * Placeholder values only: init overwrites all four from the styled attributes, with fallbacks
   * of 0, 2, 2 and 1.
   */
  internal var gapBetweenItems = 0
  internal var fullWidthColumns = 2
  internal var midSizedColumns = 2
  private var smallSizedColumns = 2

  /**
   * Assigned exactly once, inside the try block in init, from the hsDividerColorKey attribute.
   */
  private val dividerColorKey: String

  private val colorPrimaryTextKey = "color-primary-text"
  /**
   * Stays black until the first applyThemeElements call supplies the themed value;
   * showFeaturedStreamLinks renders its markdown in this color.
   */
  private var colorPrimaryText = Color.BLACK

  /**
   * Added in onAttachedToWindow and removed in onDetachedFromWindow, so it only listens while
   * attached.
   */
  private val onLayoutChangeListener = HomeScreenViewOnLayoutChangeListener(this)

  init {
    // The layout editor cannot run the injector, so edit mode skips it; every later entry point
    // also returns early in edit mode.
    if (!isInEditMode) {
      Injector.inject(context, this)
    }
    // defStyleAttr and defStyleRes are both 0, so values come only from the XML attributes and the
    // theme.
    val array = context.theme.obtainStyledAttributes(
      attrs,
      R.styleable.HomeScreenView,
      0,
      0
    )
    // The finally block recycles the TypedArray even if a read throws. The array must not be used
    // after recycle, which is why every value is copied into a field first.
    try {
      gapBetweenItems = array.getDimensionPixelSize(
        R.styleable.HomeScreenView_gapBetweenItemsH,
        0
      )
      fullWidthColumns = array.getInteger(
        R.styleable.HomeScreenView_fullWidthColumns,
        2
      )
      midSizedColumns = array.getInteger(
        R.styleable.HomeScreenView_midSizedColumns,
        2
      )
      smallSizedColumns = array.getInteger(
        R.styleable.HomeScreenView_smallSizedColumns,
        1
      )
      dividerColorKey = array.getString(
        R.styleable.HomeScreenView_hsDividerColorKey
      )
    } finally {
      array.recycle()
    }
    // Hands both theme keys to the inherited additionalKeysToMonitor. applyThemeElements later
    // reads these two keys from its map.
    additionalKeysToMonitor = setOf(dividerColorKey, colorPrimaryTextKey)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    if (isInEditMode) {
      return
    }
    findViewById<RecyclerViewWorkaround187261>(R.id.list).adapter = adapter
    // The grid's total span count is fullWidthColumns. The adapter's lookup receives all three
    // column counts to pick each item's span within that total.
    findViewById<RecyclerViewWorkaround187261>(R.id.list).layoutManager = GridLayoutManager(
      context,
      fullWidthColumns
    ).apply {
      spanSizeLookup = adapter.MySpanSizeLookup(
        fullWidthColumns,
        midSizedColumns,
        smallSizedColumns
      )
    }
    // A pull gesture calls refresh with only the view; the retry paths below pass an extra true.
    findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
      presenter.refresh(this@HomeScreenView)
    }
    // The spread operator turns the IntArray resource into the vararg the method expects.
    findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(
      *resources.getIntArray(R.array.refresh_colors)
    )
    findViewById<ThemedToolbar>(R.id.toolbar).inflateMenu(R.menu.menu_main)
    // Kept INVISIBLE, which still reserves its space, until setMe reveals it.
    show(findViewById<LinearLayout>(R.id.bottomButtonsInner), View.INVISIBLE)
  }

  /**
   * This can run on every theme pass, so the listener and padding are set again each time, and the
   * previous divider is removed before a new one is added. Without that removal, decorations would
   * pile up and draw several lines per row.
   */
  override fun applyThemeElements(map: Map<String, ThemeElement>) {
    super.applyThemeElements(map)

    findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener {
      scrollToTop()
    }
    // Only the left padding is replaced; the other three sides keep their current values.
    findViewById<ThemedToolbar>(R.id.toolbar).setPadding(
      resources.getDimensionPixelSize(R.dimen.homeToolbarIconLeftPadding),
      findViewById<ThemedToolbar>(R.id.toolbar).paddingTop,
      findViewById<ThemedToolbar>(R.id.toolbar).paddingRight,
      findViewById<ThemedToolbar>(R.id.toolbar).paddingBottom
    )

    dividerItemDecoration?.let { divider ->
      findViewById<RecyclerViewWorkaround187261>(R.id.list).removeItemDecoration(divider)
    }
    val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    val colorDrawable = ColorDrawable(
      map[dividerColorKey].getColorOrThrow(
        "missing divider color",
        dividerColorKey
      )
    )
    colorDrawable.setBounds(0, 0, 1000, 0)
    // The inset pulls the colored line in by homeGridItemPadding on the left and right, with no
    // vertical inset.
    val insetDrawable = InsetDrawable(
      colorDrawable,
      resources.getDimensionPixelSize(R.dimen.homeGridItemPadding),
      0,
      resources.getDimensionPixelSize(R.dimen.homeGridItemPadding),
      0
    )
    divider.setDrawable(insetDrawable)
    findViewById<RecyclerViewWorkaround187261>(R.id.list).addItemDecoration(divider)
    // Remembered so the next theme pass, or onDetachedFromWindow, can remove exactly this
    // decoration.
    dividerItemDecoration = divider

    // Read after the divider work, so if the divider color lookup throws, this field keeps its old
    // value.
    colorPrimaryText = map[colorPrimaryTextKey].getColorOrThrow(
      "missing primary text color",
      colorPrimaryTextKey
    )
  }

  /**
   * Null before the first theme pass and again after each detach.
   */
  private var dividerItemDecoration: DividerItemDecoration? = null

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (isInEditMode) {
      return
    }
    // Applies the current configuration first, so the bottom buttons match the orientation before
    // the presenter starts pushing state.
    onConfigurationChanged(resources.configuration)
    presenter.takeView(this)
    findViewById<RecyclerViewWorkaround187261>(R.id.list).addOnScrollListener(myOnScrollListener)
    // The spinner stays on until setSearchResultItems or a failure method sets isRefreshing again.
    findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
    addOnLayoutChangeListener(onLayoutChangeListener)
  }

  /**
   * In edit mode nothing was registered on attach, so only super runs.
   */
  override fun onDetachedFromWindow() {
    if (isInEditMode) {
      super.onDetachedFromWindow()
      return
    }
    presenter.dropView(this)
    // Saves the grid's scroll state into the presenter, which can later pass it back through
    // setLayoutManagerInstanceState. The is-check yields null both when there is no layout manager
    // and when it is not a GridLayoutManager.
    presenter.setLayoutManagerInstanceState(
      findViewById<RecyclerViewWorkaround187261>(R.id.list).layoutManager.let {
        if (it is GridLayoutManager) {
          it.onSaveInstanceState()
        } else {
          null
        }
      }
    )
    findViewById<RecyclerViewWorkaround187261>(R.id.list).removeOnScrollListener(myOnScrollListener)
    removeOnLayoutChangeListener(onLayoutChangeListener)
    dividerItemDecoration?.let { divider ->
      findViewById<RecyclerViewWorkaround187261>(R.id.list).removeItemDecoration(divider)
    }
    // Cleared so the next applyThemeElements has no stale decoration to remove.
    dividerItemDecoration = null
    super.onDetachedFromWindow()
  }

  // First child of the container that is a T, if any.
  private inline fun <reified T : View> DialogContainerFrameLayout.findChildrenByType(): T? =
    (0 until childCount).map { getChildAt(it) }.filter { it is T }.firstOrNull() as T?

  // Reuses or inflates the dialog of type T, tags it and enables the container;
  // untagged dialogs are removed by a tap on the container.
  private inline fun <reified T : View> DialogContainerFrameLayout.inflateOrGetChildrenByType(
    layoutId: Int,
    tag: String?
  ): T {
    // Reuses the first existing child of type T; otherwise it inflates the layout with
    // attachToRoot false, so the container provides its layout params, and then adds the view.
    // Because T is reified, the cast is checked, and a layout whose root is not a T throws
    // ClassCastException.
    val view = findChildrenByType<T>()
      ?: (LayoutInflater.from(context).inflate(layoutId, this, false) as T).also { addView(it) }
    if (tag == null) {
      // The listener removes every child of this view's runtime class, not only this instance.
      setOnClickListener { dialogRemoveChildrenByType(view::class) }
    }
    // The error dialogs are tagged "error", and the hide calls pass that same tag to
    // dialogRemoveChildrenByType.
    view.setTag(R.id.genericDialogTagId, tag)
    isEnabled = true
    return view
  }

  /**
   * Turns on the spinner and removes any visible error dialog before a fresh first-page load.
   */
  fun showLoadingFirstPage() {
    findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(
      GenericErrorDialog::class,
      "error"
    )
  }

  fun scrollToTop() {
    // If the list has no layout manager, the safe call makes this a no-op.
    findViewById<RecyclerViewWorkaround187261>(R.id.list).layoutManager?.scrollToPosition(0)
  }

  fun showFirstPageFailure(code: String) {
    findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false

    // Empties the list and passes a retry callback. Unlike setSearchResultItems, which forwards
    // the adapter's Boolean, this callback always passes true.
    adapter.setItems(
      emptyList(),
      { presenter.refresh(this@HomeScreenView, true) }
    )

    // Reuses an existing error dialog when one is showing, so repeated failures update a single
    // dialog and do not stack new ones.
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).inflateOrGetChildrenByType<GenericErrorDialog>(
      R.layout.generic_error_dialog,
      "error"
    ).setValues(
      resources.getString(R.string.errorLoadingHomeList),
      resources.getString(R.string.unexpectedErrorWithCode, code),
      null,
      null,
      resources.getString(R.string.retry),
      null,
      { presenter.refresh(this@HomeScreenView, true) }
    )
  }

  fun showNetworkFailure() {
    // Same flow as showFirstPageFailure, with no-network strings and no error code.
    findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false

    adapter.setItems(
      emptyList(),
      { presenter.refresh(this@HomeScreenView, true) }
    )

    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).inflateOrGetChildrenByType<GenericErrorDialog>(
      R.layout.generic_error_dialog,
      "error"
    ).setValues(
      resources.getString(R.string.errorCouldNotConnectNoNetworkTitle),
      resources.getString(R.string.errorCouldNotConnectNoNetworkBody1),
      null,
      null,
      resources.getString(R.string.retry),
      null,
      { presenter.refresh(this@HomeScreenView, true) }
    )
  }

  fun showMeFailure(code: String) {
    // Unlike the two other failure methods, this leaves the list items as they are. It offers
    // sign-out and retry, wired to the two callbacks in the same order as the two labels.
    findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false

    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).inflateOrGetChildrenByType<GenericErrorDialog>(
      R.layout.generic_error_dialog,
      "error"
    ).setValues(
      resources.getString(R.string.errorCouldNotGetSelfProfileTitle, code),
      null,
      null,
      resources.getString(R.string.signOut),
      resources.getString(R.string.retry),
      { presenter.signOutAndRefresh(this@HomeScreenView) },
      { presenter.refresh(this@HomeScreenView, true) }
    )
  }

  fun setSearchResultItems(
    list: List<SearchResultItem>,
    stillLoading: Boolean
  ) {
    adapter.setItems(
      list,
      { presenter.refresh(this@HomeScreenView, it) }
    )
    // stillLoading keeps the spinner running while later pages are still arriving.
    findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = stillLoading
  }

  fun setLayoutManagerInstanceState(state: Parcelable) {
    // The restore is posted, so it runs after the messages already queued on the UI thread rather
    // than inside this call.
    post {
      findViewById<RecyclerViewWorkaround187261>(R.id.list)
        .layoutManager
        ?.onRestoreInstanceState(state)
    }
  }

  /**
   * A null account means signed out: the join button is shown, and broadcast and store are hidden
   * but keep their space. An account enables profile, store and, if showBroadcastButton is true,
   * broadcast.
   */
  fun setMe(
    myAccount: Me?,
    showBroadcastButton: Boolean
  ) {
    // Rebound on every call, whether or not there is an account.
    findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView.setOnClickListener {
      presenter.onClickSearchButton(
        this@HomeScreenView
      )
    }
    if (myAccount == null) {
      findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(R.id.action_profile).isVisible = false
      // A no-op listener replaces any listener that captured a previously signed-in account.
      findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(R.id.action_profile).actionView.setOnClickListener { }
      findViewById<FrameLayout>(R.id.goToBroadcast).setOnClickListener(null)
      findViewById<FrameLayout>(R.id.goToStore).setOnClickListener(null)
      findViewById<FrameLayout>(R.id.goToJoin).setOnClickListener {
        presenter.onClickJoin(
          this@HomeScreenView
        )
      }
      findViewById<FrameLayout>(R.id.goToBroadcast).isClickable = false
      findViewById<FrameLayout>(R.id.goToStore).isClickable = false
      show(findViewById<FrameLayout>(R.id.goToBroadcast), View.INVISIBLE)
      show(findViewById<FrameLayout>(R.id.goToStore), View.INVISIBLE)
      show(findViewById<FrameLayout>(R.id.goToJoin), true)
    } else {
      findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(R.id.action_profile).isVisible = true
      findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(R.id.action_profile).actionView.run {
        setOnClickListener {
          presenter.onClickProfileInMenu(
            this@HomeScreenView,
            myAccount
          )
        }
        myAccount.avatarUrl.let { avatarUrl ->
          findViewById<ThemedImageView>(R.id.toolbarActionProfileUserImage).run {
            // A null or blank URL cancels any pending Glide load, so a late result cannot
            // overwrite the fallback themed icon. Otherwise the avatar is cropped to a circle,
            // with a mipmap shown if the load fails.
            if (avatarUrl.isNullOrBlank()) {
              Glide.clear(this)
              overrideThemedDrawableKey = "social-person/color-primary-text"
            } else {
              requestManager.load(avatarUrl)
                .transform(CircleBitmapTransformation(context, 0, 0))
                .error(R.mipmap.ic_full_fish)
                .into(this)
            }
          }
        }
      }

      findViewById<FrameLayout>(R.id.goToBroadcast).setOnClickListener {
        presenter.onClickBroadcast(
          myAccount,
          this@HomeScreenView
        )
      }
      findViewById<FrameLayout>(R.id.goToStore).setOnClickListener {
        presenter.onClickStore(
          myAccount,
          this@HomeScreenView
        )
      }
      findViewById<FrameLayout>(R.id.goToJoin).setOnClickListener(null)
      show(
        findViewById<FrameLayout>(R.id.goToBroadcast), showBroadcastButton
      )
      show(findViewById<FrameLayout>(R.id.goToStore), true)
      show(findViewById<FrameLayout>(R.id.goToJoin), false)
    }

    // These two buttons are wired in both branches; the contests callback receives the account,
    // which may be null.
    findViewById<FrameLayout>(R.id.goToContests).setOnClickListener {
      presenter.onClickContests(
        this@HomeScreenView,
        myAccount
      )
    }
    findViewById<FrameLayout>(R.id.showSiteInformationModal).setOnClickListener {
      presenter.onClickShowSiteInformationModal(this@HomeScreenView)
    }
    // This is where the bottom buttons, hidden in onFinishInflate, first become visible.
    show(findViewById<LinearLayout>(R.id.bottomButtonsInner), true)

    // Set to null when signed out.
    adapter.myUserSlug = myAccount?.slug
  }

  /**
   * There are three states. Null hides both menu items; 0 shows the no-new item; any other value,
   * negative ones included, shows the has-new item with its count. For example, 7 shows "7" and
   * 150 shows "99+".
   */
  fun setNotificationCount(newCount: Int?) {
    val notificationsHasNew = findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(
      R.id.action_notifications_has_new
    )
    val notificationsNoNew = findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(
      R.id.action_notifications_no_new
    )
    if (newCount == null) {
      notificationsHasNew.isVisible = false
      notificationsNoNew.isVisible = false
      notificationsHasNew.actionView.isClickable = false
      notificationsHasNew.actionView.setOnClickListener(null)
      notificationsNoNew.actionView.isClickable = false
      notificationsNoNew.actionView.setOnClickListener(null)
    } else if (newCount == 0) {
      notificationsHasNew.isVisible = false
      notificationsNoNew.isVisible = true
      notificationsHasNew.actionView.isClickable = false
      notificationsHasNew.actionView.setOnClickListener(null)
      // setOnClickListener also makes the view clickable again, undoing the isClickable = false
      // that an earlier null-count call set.
      notificationsNoNew.actionView.setOnClickListener {
        presenter.onClickNotifications(false)
      }
    } else {
      notificationsHasNew.isVisible = true
      notificationsNoNew.isVisible = false
      notificationsHasNew.actionView.setOnClickListener {
        presenter.onClickNotifications(true)
      }
      notificationsHasNew.actionView.findViewById<TextView>(R.id.newCount).text =
        (if (newCount > 99) "99+" else newCount.toString())
      notificationsNoNew.actionView.isClickable = false
      notificationsNoNew.actionView.setOnClickListener(null)
    }
  }

  fun showMinimumVersionDialog(
    text: String,
    mandatory: Boolean
  ) {
    // Clearing the wrapper first keeps at most one MinimumVersionView inside it.
    findViewById<ThemedFrameLayout>(R.id.versionWrapper).removeAllViews()
    val minimumVersionView = LayoutInflater.from(context)
      .inflate(
        R.layout.minimum_version,
        findViewById<ThemedFrameLayout>(R.id.versionWrapper),
        false
      ) as MinimumVersionView
    minimumVersionView.setText(
      text,
      mandatory
    )
    findViewById<ThemedFrameLayout>(R.id.versionWrapper).addView(minimumVersionView)
    show(findViewById<ThemedFrameLayout>(R.id.versionWrapper), true)
  }

  fun hideMinimumVersionDialog() {
    show(findViewById<ThemedFrameLayout>(R.id.versionWrapper), false)
    // Hidden before the children are removed, so the wrapper is never visible while empty.
    findViewById<ThemedFrameLayout>(R.id.versionWrapper).removeAllViews()
  }

  /**
   * Back presses are fully delegated; the presenter decides which of the hide methods below to
   * call.
   */
  override fun onBackPressed(): Boolean = presenter.onBackPressed(this)

  /**
   * Returns false without doing anything if a BroadcastSelectDialogView is already a direct child
   * of this view. That includes a dialog that is still fading out, because removal waits for the
   * animation to end.
   */
  fun showBroadcastSelectDialog(me: Me): Boolean {
    (0 until childCount).forEach { index ->
      if (getChildAt(index) is BroadcastSelectDialogView) {
        return false
      }
    }

    (LayoutInflater.from(context).inflate(
      R.layout.broadcast_select_dialog,
      this,
      false
    ) as BroadcastSelectDialogView).apply {
      setCallbacks(
        { presenter.onClickBroadcastCamera(me, this@HomeScreenView) },
        { presenter.onClickBroadcastDevice(this@HomeScreenView) },
        { hideBroadcastSelectDialog() }
      )
      // Starts fully transparent and animates to opaque. The dialog is added to this layout
      // directly, not to the generic dialog container.
      alpha = 0f
      animate().alpha(1f)
      this@HomeScreenView.addView(this)
    }
    return true
  }

  fun hideBroadcastSelectDialog(): Boolean {
    (0 until childCount).forEach { index ->
      if (getChildAt(index) is BroadcastSelectDialogView) {
        val view = getChildAt(index) as BroadcastSelectDialogView
        // The view stays attached during the fade and is removed only in onAnimationEnd. Only the
        // first matching child is handled, and the method returns true for it.
        view.animate().alpha(0f)
          .setListener(
            object : SimpleAnimatorListener() {
              override fun onAnimationEnd(animation: Animator) {
                removeView(view)
              }
            }
          )
          .start()
        return true
      }
    }
    return false
  }

  /**
   * Returns whatever dialogRemoveChildrenByType reports for the "error"-tagged dialog.
   */
  fun hideErrorDialog(): Boolean =
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(
      GenericErrorDialog::class,
      "error"
    )

  fun showBroadcastServiceError() {
    Toast.makeText(
      context,
      R.string.broadcastCouldNotConnectToService,
      Toast.LENGTH_SHORT
    )
      .show()
  }

  /**
   * Ensures setUpMediaRouteButton runs at most once per view instance, while the menu item's
   * visibility follows every call.
   */
  private var mediaRouteButtonSetUpCalled = false
  fun enableCastButton(enable: Boolean) {
    findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(R.id.action_cast).isVisible =
      enable
    // Passing false only hides the item; the button setup done earlier is kept.
    if (enable && !mediaRouteButtonSetUpCalled) {
      CastButtonFactory.setUpMediaRouteButton(
        context,
        findViewById<ThemedToolbar>(R.id.toolbar).menu,
        R.id.action_cast
      )
      mediaRouteButtonSetUpCalled = true
    }
  }

  override fun onPause() {
    presenter.onPause()
  }

  override fun onResume() {
    presenter.onResume(this)
  }

  fun setItemClickCallback(
    cb: (View, SearchResultItem) -> Unit
  ) {
    // These setters only store the callbacks on the adapter, which invokes them.
    adapter.itemClickCallback = cb
  }

  fun setTopicClickCallback(
    cb: (View, Topic) -> Unit
  ) {
    adapter.topicClickCallback = cb
  }

  fun setUserProfileClickCallback(
    cb: (View, SearchResultItem) -> Unit
  ) {
    adapter.userProfileClickCallback = cb
  }

  fun showUserProfileModal(
    theirUserSlug: String,
    clientSlug: String,
    showDoneButton: Boolean,
    stream: Stream?,
    myUserSlug: String?,
    showMyReferrals: Boolean,
    closeCb: () -> Unit
  ) {
    // An error dialog is removed before the modal opens.
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(
      GenericErrorDialog::class,
      "error"
    )
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).inflateOrGetChildrenByType<UserProfileModalView>(
      if (theirUserSlug == myUserSlug) {
        R.layout.user_profile_modal_current_user
      } else {
        R.layout.user_profile_modal
      },
      null
    ).initialize(
      theirUserSlug,
      clientSlug,
      showDoneButton,
      stream,
      myUserSlug,
      showMyReferrals,
      closeCb
    )
  }

  /**
   * Back handling has two levels: first the modal may close its inner user list and keep itself
   * open. Otherwise the modal is removed. Returns false when no modal is present.
   */
  fun hideUserProfileModal(): Boolean {
    val view =
      findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).findChildrenByType<UserProfileModalView>()
    return if (view == null) {
      false
    } else {
      if (view.hideUserList()) {
        true
      } else {
        findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(
          UserProfileModalView::class
        )
      }
    }
  }

  fun showSiteInformationModal() {
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(
      GenericErrorDialog::class,
      "error"
    )
    // Like the other modals, this is reused if already present and becomes dismissible by a tap on
    // the container.
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).inflateOrGetChildrenByType<SiteInformationModalView>(
      R.layout.site_information_modal,
      null
    )
  }

  fun hideSiteInformationModal(): Boolean =
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(
      SiteInformationModalView::class
    )

  fun showThemeSelectModal() {
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(
      GenericErrorDialog::class,
      "error"
    )
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).inflateOrGetChildrenByType<ThemeSelectModalView>(
      R.layout.theme_select,
      null
    )
  }

  fun hideThemeSelectModal(): Boolean =
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(
      ThemeSelectModalView::class
    )

  fun showSubAndGiftModalInit() {
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(
      GenericErrorDialog::class,
      "error"
    )
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).inflateOrGetChildrenByType<SubAndGiftModalView>(
      R.layout.sub_and_gift_modal_outer_username_colors,
      null
    )
  }

  /**
   * This does not clear the error dialog, and it inflates the modal if showSubAndGiftModalInit has
   * not already done so.
   */
  fun showSubAndGiftModal(
    myAccount: Me,
    stream: Stream
  ) {
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).inflateOrGetChildrenByType<SubAndGiftModalView>(
      R.layout.sub_and_gift_modal_outer_username_colors,
      null
    ).run {
      setStream(
        stream,
        myAccount,
        SubAndGiftModalView.Mode.USERNAME_COLOR_ALL_OPTIONS
      )
    }
  }

  fun hideSubAndGiftModal(calledFromBackPress: Boolean): Boolean {
    // On a back press the modal gets the first chance to handle it. A modal that is absent or that
    // returns false falls through to removal.
    if (calledFromBackPress) {
      findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).findChildrenByType<SubAndGiftModalView>()?.onBackPressed()
        ?.let { handled ->
          if (handled) {
            return true
          }
        }
    }
    return findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(
      SubAndGiftModalView::class
    )
  }

  fun showSubAndGiftModalStreamLoadFailed() {
    // This also inflates the modal if it is missing, so a failure can appear without a prior init
    // call.
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).inflateOrGetChildrenByType<SubAndGiftModalView>(
      R.layout.sub_and_gift_modal_outer_username_colors,
      null
    ).showFailedToLoadStream()
  }

  fun refreshSubAndGiftModal() {
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).inflateOrGetChildrenByType<SubAndGiftModalView>(
      R.layout.sub_and_gift_modal_outer_username_colors,
      null
    ).refresh()
  }

  fun showSetUsernameColorFailed() {
    Snackbar.make(this, R.string.chatSetUsernameColorFailed, Snackbar.LENGTH_LONG)
      .show()
  }

  /**
   * Each link is a triple: first is the value given to the presenter on click, second is the
   * markdown label, and third, when true, puts null instead of first into the per-item list. For
   * example, three links get the layouts [accent, primary, primary].
   */
  fun showFeaturedStreamLinks(featuredStream: FeaturedStream) {
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).inflateOrGetChildrenByType<ListDialog>(
      R.layout.list_dialog,
      null
    ).setValues(
      markdownToSpannable.convert(
        featuredStream.title,
        colorPrimaryText,
        colorPrimaryText,
        ""
      ),
      featuredStream.links.map {
        markdownToSpannable.convert(
          it.second,
          colorPrimaryText,
          colorPrimaryText,
          ""
        )
      },
      { pos -> presenter.onClickFeaturedLink(featuredStream.links[pos].first) },
      { hideFeaturedStreamLinks() },
      featuredStream.links.map { if (it.third) null else it.first },
      featuredStream.links.mapIndexed { i, _ ->
        if (i == 0) R.layout.link_dialog_item_url_accent else R.layout.link_dialog_item_url_primary
      },
      false
    )
  }

  fun hideFeaturedStreamLinks(): Boolean =
    findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(
      ListDialog::class
    )

  /**
   * This also runs from onAttachedToWindow. With shouldRotate true: landscape rotates unless the
   * row is already VERTICAL, portrait rotates unless it is already HORIZONTAL, and other
   * orientations do nothing. With shouldRotate false, a rotation happens only to bring a VERTICAL
   * row back to a horizontal row.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    val shouldRotate = resources.getBoolean(R.bool.homeBottomButtonsReactToOrientation)
    val rotate = if (shouldRotate) {
      if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        findViewById<LinearLayout>(R.id.bottomButtonsInner).orientation != LinearLayout.VERTICAL
      } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        findViewById<LinearLayout>(R.id.bottomButtonsInner).orientation != LinearLayout.HORIZONTAL
      } else {
        false
      }
    } else {
      findViewById<LinearLayout>(R.id.bottomButtonsInner).orientation == LinearLayout.VERTICAL
    }
    if (!rotate) {
      return
    }

    // True means buttons along the bottom; it is forced true whenever rotation is disabled.
    val orientationIsVertical = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ||
        !shouldRotate)

    val margin = resources.getDimensionPixelSize(R.dimen.bottomButtonsSide)

    val width = resources.getDimensionPixelSize(R.dimen.generic_button_width)

    // Example: landscape with shouldRotate true gives a VERTICAL row that is margin wide with
    // wrap-content height. Each child then gets the button width and a height of 0.
    val bottomButtonsInner = findViewById<LinearLayout>(R.id.bottomButtonsInner).apply {
      orientation =
        if (orientationIsVertical) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
      layoutParams.width =
        if (orientationIsVertical) FrameLayout.LayoutParams.WRAP_CONTENT else margin
      layoutParams.height =
        if (orientationIsVertical) margin else FrameLayout.LayoutParams.WRAP_CONTENT
    }
    (0 until bottomButtonsInner.childCount).map { bottomButtonsInner.getChildAt(it) }.forEach {
      (it.layoutParams as LinearLayout.LayoutParams).width =
        if (orientationIsVertical) 0 else width
      (it.layoutParams as LinearLayout.LayoutParams).height =
        if (orientationIsVertical) width else 0
      it.requestLayout()
    }
    findViewById<LinearLayout>(R.id.bottomButtonsInner).requestLayout()

    // The outer frame goes to the bottom at full width with a height of margin, or to the end side
    // at full height with a width of margin. onMeasureChild reads this gravity.
    findViewById<ThemedFrameLayout>(R.id.bottomButtons).apply {
      (layoutParams as CoordinatorLayout.LayoutParams).gravity =
        if (orientationIsVertical) Gravity.BOTTOM else Gravity.END
      (layoutParams as CoordinatorLayout.LayoutParams).width =
        if (orientationIsVertical) FrameLayout.LayoutParams.MATCH_PARENT else margin
      (layoutParams as CoordinatorLayout.LayoutParams).height =
        if (orientationIsVertical) margin else FrameLayout.LayoutParams.MATCH_PARENT
      requestLayout()
    }
  }

  // With the buttons at the side, the list is measured to the width left beside them.
  override fun onMeasureChild(
    child: View,
    parentWidthMeasureSpec: Int,
    widthUsed: Int,
    parentHeightMeasureSpec: Int,
    heightUsed: Int
  ) {
    // Only the list gets special treatment; every other child is measured normally.
    if (child.id != R.id.list) {
      super.onMeasureChild(
        child,
        parentWidthMeasureSpec,
        widthUsed,
        parentHeightMeasureSpec,
        heightUsed
      )
      return
    }
    // With the buttons at the bottom, the list keeps the full width.
    if ((findViewById<ThemedFrameLayout>(R.id.bottomButtons).layoutParams as CoordinatorLayout.LayoutParams).gravity == Gravity.BOTTOM) {
      super.onMeasureChild(
        child,
        parentWidthMeasureSpec,
        widthUsed,
        parentHeightMeasureSpec,
        heightUsed
      )
      return
    }
    // Only an exact parent width can be reduced reliably, so other width modes fall back to normal
    // measuring.
    if (View.MeasureSpec.getMode(parentWidthMeasureSpec) != View.MeasureSpec.EXACTLY) {
      super.onMeasureChild(
        child,
        parentWidthMeasureSpec,
        widthUsed,
        parentHeightMeasureSpec,
        heightUsed
      )
      return
    }
    // Example: a parent exactly 1920 wide with buttons measured at 200 gives the list an exact
    // width of 1720. measuredWidth is the value from the buttons' most recent measure.
    val size = View.MeasureSpec.getSize(parentWidthMeasureSpec)
    super.onMeasureChild(
      child,
      View.MeasureSpec.makeMeasureSpec(
        size - findViewById<ThemedFrameLayout>(R.id.bottomButtons).measuredWidth,
        View.MeasureSpec.EXACTLY
      ),
      widthUsed,
      parentHeightMeasureSpec,
      heightUsed
    )
  }
}
