/*
 * A custom chat input bar combines a text field, a horizontal emoticon strip, and two button rows
 * that swap when the field gains or loses focus. It also holds optional broadcast controls
 * (start/stop, mute, switch camera). An injected presenter is attached in onAttachedToWindow and
 * dropped in onDetachedFromWindow, and it feeds results back through the public setters such as
 * setMentionCompleteResults and setSelectedModalFromPresenter. Typing goes through one composite
 * TextWatcher, which sends "/command" edits to the presenter and other edits to an '@' mention
 * watcher. Suggestions are shown by whichever ancestor implements AutocompleteContainer. Theme
 * color keys come from XML attributes in the constructor, are resolved to colors in
 * applyThemeElements, and are applied to outline and text by setDrawnOnTranslucentBackground.
 */
package me.stream.screen.common.chat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewAnimator

import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject
import javax.inject.Named

import me.stream.R
import me.stream.android.chat.ChatMessageImageManager
import me.stream.android.chat.ChatSettings
import me.stream.chat.command.AutocompleteCommandItem
import me.stream.chat.message.Emoticon
import me.stream.data.search.AutocompleteItem
import me.stream.data.search.AutocompleteUserItem
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedEditText
import me.stream.theme.widget.ThemedImageView
import me.stream.util.AutocompleteTextWatcher
import me.stream.util.KeyboardHider
import me.stream.util.ViewHelper
import me.stream.util.trimToString
import me.stream.view.AutocompleteAdapter
import me.stream.view.NeedsPauseResumeEvents
import me.stream.view.TextInserter
import me.stream.widget.slidable.SlidableThemedCoordinatorLayout
import me.stream.widget.slidable.SlidableThemedFrameLayout
import me.stream.widget.slidable.SlidableThemedLinearLayout
import me.stream.workarounds.RecyclerViewWorkaround187261

/**
 * Wiring happens in three stages: onFinishInflate sets the listeners, onAttachedToWindow connects
 * the presenter and finds the container, and the owning screen configures buttons through the
 * setup methods.
 */
class Chat2InputView : SlidableThemedCoordinatorLayout, NeedsPauseResumeEvents, EmoticonAdapter.EmoticonClickListener {

  /**
   * An ancestor that renders autocomplete suggestions. It always receives the same adapter owned
   * by this view, and an empty list means the suggestions should be cleared.
   */
  interface AutocompleteContainer {
    fun updateAutocompleteAdapter(list: List<AutocompleteItem>, adapter: AutocompleteAdapter)
  }

  /**
   * The presenter holds this value. NONE keeps every modal icon enabled, and any other value dims
   * the three icons that do not match it.
   */
  enum class SelectedModal {
    NONE,
    REFERRAL, // social-share
    MULTI_STREAM, // grid-squares
    SUB_AND_GIFT, // editor-attach-money
    STICKERS // sparkle
  }

  /**
   * This is the fallback color for the three icon colors in applyThemeElements whose keys may be
   * absent. It stays 0 until injection sets it.
   */
  @JvmField
  @field:Named("themeColorMissing")
  @Inject
  var themeColorMissing: Int = 0

  @Inject
  lateinit var presenter: Chat2InputPresenter

  @Inject
  lateinit var keyboardHider: KeyboardHider

  /**
   * One adapter instance is shared by the '@' watcher, the autocomplete container and the item
   * click callback set in onFinishInflate.
   */
  private val autocompleteAdapter = AutocompleteAdapter()
  private var autocompleteContainer: AutocompleteContainer? = null
  /**
   * This flag is updated by setChatSettingsData and checked after Enter or Send.
   */
  private var shouldHideKeyboardAfterSendingMessage: Boolean = false

  // child views of the inflated layout
  private val input: ThemedEditText get() = findViewById(R.id.input)
  /**
   * Each getter calls findViewById on every access and caches nothing, so these work only once the
   * layout has been inflated into this view.
   */
  private val emoticonsSlider: SlidableThemedFrameLayout get() = findViewById(R.id.emoticonsSlider)
  private val emoticonsView: RecyclerViewWorkaround187261 get() = findViewById(R.id.emoticonsView)
  private val chatInputButtonsWhileFocused: SlidableThemedLinearLayout get() = findViewById(R.id.chatInputButtonsWhileFocused)
  private val chatInputButtonsWhileNotFocused: SlidableThemedLinearLayout get() = findViewById(R.id.chatInputButtonsWhileNotFocused)
  private val chatInputStartStop: ViewAnimator get() = findViewById(R.id.chatInputStartStop)
  private val chatInputToggleMute: ViewAnimator get() = findViewById(R.id.chatInputToggleMute)
  private val chatInputStartStopPlay: ImageView get() = findViewById(R.id.chatInputStartStopPlay)
  private val chatInputStartStopStop: ImageView get() = findViewById(R.id.chatInputStartStopStop)
  private val chatTopDivider: View get() = findViewById(R.id.chatTopDivider)
  private val inputOutline: View get() = findViewById(R.id.inputOutline)
  private val showReferralModal: ThemedImageView get() = findViewById(R.id.showReferralModal)
  private val showMultiStreams: ThemedImageView get() = findViewById(R.id.showMultiStreams)
  private val showSubAndGift: ThemedImageView get() = findViewById(R.id.showSubAndGift)
  private val showStickers: ThemedImageView get() = findViewById(R.id.showStickers)
  private val chatInputSwitchCamera: ThemedImageView get() = findViewById(R.id.chatInputSwitchCamera)
  private val openUsernameColor: FrameLayout get() = findViewById(R.id.openUsernameColor)
  private val openUsernameColorSample: ImageView get() = findViewById(R.id.openUsernameColorSample)

  // walks up from this view until an AutocompleteContainer or the content root is reached
  private fun loadAutocompleteContainer() {
    var view: View? = this
    while (view !is AutocompleteContainer && view != null && view.id != android.R.id.content) {
      // Stopping at android.R.id.content keeps the walk inside the activity's own layout.
      view = view.parent as View?
    }
    // If the walk ended at the content root or ran out of parents, the safe cast leaves the
    // container null, and later results are dropped without error.
    autocompleteContainer = view as? AutocompleteContainer
  }

  /**
   * The key fields come from XML attributes. The matching color fields keep the defaults black and
   * white until applyThemeElements replaces them.
   */
  private val outlineBaseColorKey: String
  private var outlineBaseColor = Color.BLACK
  private val outlineTranslucentBaseColorKey: String
  private var outlineTranslucentBaseColor = Color.WHITE
  private val textBaseColorKey: String
  private var textBaseColor = Color.BLACK
  private val textTranslucentBaseColorKey: String
  private var textTranslucentBaseColor = Color.WHITE

  /**
   * The six theme keys are read from styled attributes, and the set of monitored theme keys is
   * built from them. The maximum input length is also loaded here, because every cursor placement
   * below clamps to it.
   */
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.Chat2InputView, 0, 0)
    try {
      iconBaseColorKey = typedArray.getString(R.styleable.Chat2InputView_c2ivIconBaseColorKey)
      iconTranslucentBaseColorKey = typedArray.getString(R.styleable.Chat2InputView_c2ivIconTranslucentBaseColorKey)
      outlineBaseColorKey = typedArray.getString(R.styleable.Chat2InputView_c2ivOutlineBaseColorKey)
      outlineTranslucentBaseColorKey = typedArray.getString(R.styleable.Chat2InputView_c2ivOutlineTranslucentBaseColorKey)
      textBaseColorKey = typedArray.getString(R.styleable.Chat2InputView_c2ivTextBaseColorKey)
      textTranslucentBaseColorKey = typedArray.getString(R.styleable.Chat2InputView_c2ivTextTranslucentBaseColorKey)
    } finally {
      // Recycling inside finally returns the TypedArray even when an attribute read throws.
      typedArray.recycle()
    }

    // Each configurable key is paired with its "-disabled" form, which matches the drawable keys
    // built in setSelectedModalFromPresenter. The four fixed keys are the ones read directly in
    // applyThemeElements.
    additionalKeysToMonitor = setOf(
        "red-hack",
        "color-secondary-icon",
        "color-softer-icon",
        "color-primary-outline",
        iconBaseColorKey,
        "${iconBaseColorKey}-disabled",
        iconTranslucentBaseColorKey,
        "${iconTranslucentBaseColorKey}-disabled",
        outlineBaseColorKey,
        "${outlineBaseColorKey}-disabled",
        outlineTranslucentBaseColorKey,
        "${outlineTranslucentBaseColorKey}-disabled",
        textBaseColorKey,
        "${textBaseColorKey}-disabled",
        textTranslucentBaseColorKey,
        "${textTranslucentBaseColorKey}-disabled")

    // This value is the upper bound for every setSelection call and for emoticon insertion.
    chatInputMaximumLength = resources.getInteger(R.integer.chatInputMaximumLength)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // In the layout editor the method returns before the injected presenter or the child listeners
    // are touched.
    if (isInEditMode) {
      return
    }

    // takeView is paired with dropView in onDetachedFromWindow.
    presenter.takeView(this)


    // The watcher is added on every attach and removed on every detach, so repeated attach cycles
    // never stack duplicate listeners.
    input.addTextChangedListener(compositeTextWatcher)

    // Posting defers the reset until after layout. The view then always starts in the unfocused
    // state: emoticons and focused buttons hidden, unfocused buttons shown.
    post {
      emoticonsSlider.hide(true)
      chatInputButtonsWhileFocused.hide(true)
      chatInputButtonsWhileNotFocused.show(true)
    }


    // The container is looked up at attach time, because the parent chain exists only while
    // attached.
    loadAutocompleteContainer()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    input.removeTextChangedListener(compositeTextWatcher)

    // Pushing an empty list clears any suggestions still showing before the container reference is
    // dropped.
    autocompleteContainer?.updateAutocompleteAdapter(listOf(), autocompleteAdapter)
    autocompleteContainer = null

    presenter.dropView(this)
  }

  // routes "/command" typing to the help watcher and everything else to the mention autocomplete
  private inner class TextWatcherHelper : TextWatcher {
    private lateinit var autocompleteTextWatcher: TextWatcher
    lateinit private var helpTextWatcher: TextWatcher

    fun makeReady() {
      helpTextWatcher = object : TextWatcher {
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
          // The whole current text is forwarded, so the presenter sees the full command line
          // rather than just the changed range.
          presenter.setCurrentChatInputText(charSequence?.toString() ?: "")
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {

        }
      }

      // This watcher triggers on '@' and passes the text after it to the presenter. The presenter
      // answers later through setMentionCompleteResults.
      autocompleteTextWatcher = AutocompleteTextWatcher(
          input, '@', autocompleteAdapter, { stringToSearch ->
        presenter.setCurrentMentionForAutoComplete(this@Chat2InputView, stringToSearch)
      })
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
      // Text counts as a command while it starts with "/" and either has no space yet or the edit
      // begins before the first space. For example, "/ban" goes to the help watcher, and editing
      // index 2 of "/ban bob" also goes there. Typing at index 6 of "/ban bob" goes to the mention
      // watcher.
      if (charSequence != null && charSequence.startsWith("/") && (charSequence.indexOf(" ") == -1 || start < charSequence.indexOf(" "))) {
        helpTextWatcher.onTextChanged(charSequence, start, before, count)
      } else {
        autocompleteTextWatcher.onTextChanged(charSequence, start, before, count)
      }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {

    }

  }

  /**
   * This watcher is created with the view, but it is not usable until makeReady has run.
   */
  private val compositeTextWatcher: TextWatcherHelper = TextWatcherHelper()
  /**
   * This callback defaults to a no-op and receives the untrimmed input text when a message is
   * sent.
   */
  var sendChatMessageCb: (String) -> Unit = { _ -> }

  /**
   * All listeners and animations are wired here, once the child views exist.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()
    compositeTextWatcher.makeReady()
    // picking an autocomplete item
    autocompleteAdapter.cb = { item, position, length ->
      input.removeTextChangedListener(compositeTextWatcher)
      if (item is AutocompleteUserItem) {
        // The watcher was removed just above, so this programmatic setText does not reopen
        // autocomplete. The range from position to position plus length is replaced by the
        // username and a space. For example, "hi @bo" with position 4 and length 2 becomes "hi
        // @bob ", and the cursor goes to 4+3+1=8.
        input.setText(input.text.toString().replaceRange(position, position + length, "${item.username} ")) // space for future completes
        input.setSelection((position + item.username.length + 1)
            .coerceAtMost(chatInputMaximumLength))
      }
      else if (item is AutocompleteCommandItem) {
        // A command pick replaces the whole input with "/action ". In both branches the watcher is
        // then re-added and the presenter's mention is reset to null.
        val newText = "/${item.commandItem.action} "
        input.setText(newText)
        input.setSelection(newText.length.coerceAtMost(chatInputMaximumLength))
      }
      // else don't handle

      input.addTextChangedListener(compositeTextWatcher)
      presenter.setCurrentMentionForAutoComplete(this, null)
    }

    // on enter
    input.setOnEditorActionListener { _, actionId, keyEvent ->
      val editable = input.text
      // The listener fires on hardware Enter, numpad Enter or the IME Send action, but only when
      // the trimmed text is non-empty. Whitespace-only input returns false and leaves the event to
      // the editor.
      if ((keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER
              || keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
              || actionId == EditorInfo.IME_ACTION_SEND) && editable.trimToString().isNotEmpty()) {
        if (editable == null || editable.isEmpty()) {
          if (shouldHideKeyboardAfterSendingMessage) {
            keyboardHider.hide(input)
          }
        } else {
          // The raw text is sent, not the trimmed text. Clearing with setText then runs the
          // watcher with empty text, which updates the presenter's current input.
          sendChatMessageCb(editable.toString())
          input.setText("")
          if (shouldHideKeyboardAfterSendingMessage) {
            keyboardHider.hide(input)
          }
        }

        // Returning true consumes the key or action, so no newline is inserted.
        true
      } else {
        false
      }
    }

    // On focus, the emoticon strip opens unless an adapter exists and holds zero items. Losing
    // focus always closes it. The two button rows always swap together.
    input.onFocusChangeListener = View.OnFocusChangeListener { _, focused ->
      if (focused) {
        val adapter = emoticonsView.adapter
        if (adapter == null || adapter.itemCount != 0) {
          emoticonsSlider.show()
        } else {
          emoticonsSlider.hide()
        }
      } else {
        emoticonsSlider.hide()
      }

      if (focused) {
        chatInputButtonsWhileFocused.show()
        chatInputButtonsWhileNotFocused.hide()
      } else {
        chatInputButtonsWhileFocused.hide()
        chatInputButtonsWhileNotFocused.show()
      }
    }

    chatInputButtonsWhileFocused.slideInOrOutChangesVisibility = false
    chatInputButtonsWhileNotFocused.slideInOrOutChangesVisibility = false

    // The first child appears without animation. Later switches, from setupNotFocusedButtons or
    // setBroadcastMuteAudio, fade over 200 ms.
    chatInputStartStop.setAnimateFirstView(false)
    chatInputStartStop.inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in).apply { duration = 200 }
    chatInputStartStop.outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out).apply { duration = 200 }

    chatInputToggleMute.setAnimateFirstView(false)
    chatInputToggleMute.inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in).apply { duration = 200 }
    chatInputToggleMute.outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out).apply { duration = 200 }

    // Moving the slider down by its own layout height starts it out of view.
    // heightOfActualInputPlusEmoticonView subtracts this translation.
    emoticonsSlider.translationY = emoticonsSlider.layoutParams.height.toFloat()
  }

  /**
   * The three icon colors fall back to themeColorMissing, while every other key goes through
   * getColorOrThrow. Outline and text colors are only stored here, and
   * setDrawnOnTranslucentBackground applies them.
   */
  override fun applyThemeElements(themeElementsByKey: Map<String, ThemeElement>) {
    super.applyThemeElements(themeElementsByKey)

    val softerIcon = themeElementsByKey["color-softer-icon"]?.color ?: themeColorMissing
    val red = themeElementsByKey["red-hack"]?.color ?: themeColorMissing
    val secondaryIcon = themeElementsByKey["color-secondary-icon"]?.color ?: themeColorMissing

    // The play icon is a 128x128 bitmap: a circle of radius 60 in the secondary icon color,
    // covered by a radius-54 circle in the softer icon color, which leaves a ring 6 px wide.
    Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888).let { buffer ->
      Canvas(buffer).apply {

        val externalCircle = Paint().apply {
          style = Paint.Style.FILL_AND_STROKE
          color = secondaryIcon
          isAntiAlias = true
          strokeWidth = 1f
        }

        drawCircle(64f, 64f, 60f, externalCircle)

        val innerCircle = Paint().apply {
          color = softerIcon
          isAntiAlias = true
        }

        drawCircle(64f, 64f, 54f, innerCircle)
      }

      chatInputStartStopPlay.setImageDrawable(BitmapDrawable(resources, buffer))
    }

    // The stop icon uses the same ring geometry with a red center, so the two ViewAnimator
    // children differ only in fill color.
    Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888).let { buffer ->
      Canvas(buffer).apply {

        val externalCircle = Paint().apply {
          style = Paint.Style.FILL_AND_STROKE
          color = secondaryIcon
          isAntiAlias = true
          strokeWidth = 1f
        }

        drawCircle(64f, 64f, 60f, externalCircle)

        val innerCircle = Paint().apply {
          color = red
          isAntiAlias = true
        }

        drawCircle(64f, 64f, 54f, innerCircle)
      }

      chatInputStartStopStop.setImageDrawable(BitmapDrawable(resources, buffer))
    }

    // The divider gets the primary outline color until setDrawnOnTranslucentBackground overwrites
    // it with the outline color.
    chatTopDivider.background = ColorDrawable(themeElementsByKey["color-primary-outline"].getColorOrThrow("missing top divider color", "color-primary-outline"))

    outlineBaseColor = themeElementsByKey[outlineBaseColorKey].getColorOrThrow("missing outline color", outlineBaseColorKey)
    outlineTranslucentBaseColor = themeElementsByKey[outlineTranslucentBaseColorKey].getColorOrThrow("missing translucent outline color", outlineTranslucentBaseColorKey)
    textBaseColor = themeElementsByKey[textBaseColorKey].getColorOrThrow("missing text color", textBaseColorKey)
    textTranslucentBaseColor = themeElementsByKey[textTranslucentBaseColorKey].getColorOrThrow("missing translucent text color", textTranslucentBaseColorKey)
  }

  fun setChatRoom(chatRoomId: String, myUserPublicId: String?) {
    presenter.setChatRoom(chatRoomId, myUserPublicId)
  }

  fun setChatSettingsData(data: ChatSettings.Data) {
    shouldHideKeyboardAfterSendingMessage = data.shouldHideKeyboardAfterSendingMessage()
  }

  /**
   * This is assigned in the constructor and combined with a "-disabled" suffix when modal icon
   * keys are built.
   */
  private val iconBaseColorKey: String
  private val iconTranslucentBaseColorKey: String

  // TODO a bit on the complicated side :/
  fun setupNotFocusedButtons(showReferralModalCb: (() -> Unit)?,
      showMultiStreamCb: (() -> Unit)?,
      showSubAndGiftCb: (() -> Unit)?,
      showStickersCb: (() -> Unit)?,
      showChatTopDivider: Boolean,
      broadcastStartStopCb: (() -> Unit)?,
      broadcastShowStartButton: Boolean,
      broadcastToggleMuteCb: ((Boolean) -> Unit)?, // true = muting
      broadcastSwitchCameraCb: (() -> Unit)?) {

    // Each optional callback follows the same rule: null hides its button, and non-null shows it
    // and replaces its click listener. The method can therefore be called again to reconfigure the
    // row.
    if (showReferralModalCb == null) {
      ViewHelper.show(showReferralModal, false)
    } else {
      ViewHelper.show(showReferralModal, true)
      showReferralModal.setOnClickListener { _ -> showReferralModalCb() }
    }

    if (showMultiStreamCb == null) {
      ViewHelper.show(showMultiStreams, false)
    } else {
      ViewHelper.show(showMultiStreams, true)
      showMultiStreams.setOnClickListener { _ -> showMultiStreamCb() }
    }

    if (showSubAndGiftCb == null) {
      ViewHelper.show(showSubAndGift, false)
    } else {
      ViewHelper.show(showSubAndGift, true)
      showSubAndGift.setOnClickListener { _ -> showSubAndGiftCb() }
    }

    if (showStickersCb == null) {
      ViewHelper.show(showStickers, false)
    } else {
      ViewHelper.show(showStickers, true)
      showStickers.setOnClickListener { _ -> showStickersCb() }
    }

    if (broadcastStartStopCb == null) {
      ViewHelper.show(chatInputStartStop, false)
    } else {
      ViewHelper.show(chatInputStartStop, true)
      chatInputStartStop.setOnClickListener { _ -> broadcastStartStopCb() }

      // Child 0 is start and child 1 is stop. The displayed child changes only when it disagrees
      // with broadcastShowStartButton.
      if (chatInputStartStop.displayedChild == 1 && broadcastShowStartButton) {
        chatInputStartStop.displayedChild = 0
      } else if (chatInputStartStop.displayedChild == 0 && !broadcastShowStartButton) {
        chatInputStartStop.displayedChild = 1
      }
    }

    if (broadcastToggleMuteCb == null) {
      ViewHelper.show(chatInputToggleMute, false)
    } else {
      ViewHelper.show(chatInputToggleMute, true)
      // The click passes true while child 0 (unmuted) is shown, meaning the click asks to mute.
      // setBroadcastMuteAudio keeps the child in sync with the real state.
      chatInputToggleMute.setOnClickListener { _ -> broadcastToggleMuteCb(chatInputToggleMute.displayedChild == 0) }
    }

    if (broadcastSwitchCameraCb == null) {
      ViewHelper.show(chatInputSwitchCamera, false)
    } else {
      ViewHelper.show(chatInputSwitchCamera, true)
      chatInputSwitchCamera.setOnClickListener { _ -> broadcastSwitchCameraCb() }
    }

    ViewHelper.show(chatTopDivider, showChatTopDivider)
  }

  // TODO a bit on the complicated side :/
  fun setupFocusedButtons(showUsernameColorsCb: (() -> Unit)?) {
    // With no callback, the listener is removed and the frame is marked not clickable, so taps on
    // it do nothing.
    if (showUsernameColorsCb != null) {
      openUsernameColor.setOnClickListener { showUsernameColorsCb() }
    } else {
      openUsernameColor.setOnClickListener(null)
      openUsernameColor.isClickable = false
    }
  }

  fun setBroadcastMuteAudio(muted: Boolean) {
    // Child 1 shows the muted state and child 0 the unmuted state, matching the flag passed by the
    // mute click.
    chatInputToggleMute.displayedChild = if (muted) 1 else 0
  }


  // auto-complete
  fun setMentionCompleteResults(list: List<AutocompleteItem>) {
    // If no ancestor container was found at attach, the results are ignored.
    autocompleteContainer?.updateAutocompleteAdapter(list, autocompleteAdapter)
  }

  /**
   * Returns true only if suggestions were listed in the adapter and have now been cleared.
   * Otherwise it returns false and changes nothing.
   */
  fun hideAutocomplete(): Boolean {
    if (autocompleteAdapter.items.isEmpty()) {
      return false
    } else {
      setMentionCompleteResults(listOf())
      return true
    }
  }

  /**
   * Loaded from resources in the constructor.
   */
  private val chatInputMaximumLength: Int

  fun setChatInputText(text: String, moveCursorToEnd: Boolean) {
    input.setText(text)
    if (moveCursorToEnd) {
      // The cursor is clamped to the maximum length. Focus is then requested and the soft keyboard
      // asked to show, so the user can keep typing.
      input.setSelection(text.length.coerceAtMost(chatInputMaximumLength))
    }
    input.requestFocus()

    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
  }

  /**
   * Clearing focus runs the focus listener, which hides the emoticons and restores the unfocused
   * buttons. The return value tells whether anything changed.
   */
  fun clearInputFocus(): Boolean {
    if (input.hasFocus()) {
      input.clearFocus()
      return true
    }
    return false
  }

  val heightOfActualInputPlusEmoticonView: Int get() {
    // The result is the full row-height dimension when the slider has zero translation, and
    // smaller while the slider is shifted down. For example, a row of 120 px with the slider
    // translated by 48 px gives 72.
    return resources.getDimensionPixelSize(R.dimen.chatInputPlusEmoticonRowHeight) - emoticonsSlider.translationY.toInt()
  }

  /**
   * The list is horizontal and spaced by the blank divider drawable. This view is the adapter's
   * click listener, so taps arrive in emoticonClicked.
   */
  fun setAvailableEmoticons(emoticons: List<Emoticon>, chatMessageImageManager: ChatMessageImageManager) {
    val adapter = EmoticonAdapter(emoticons, chatMessageImageManager, this)
    emoticonsView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    emoticonsView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL).apply {
      ResourcesCompat.getDrawable(resources, R.drawable.blank_divider, null)?.let { setDrawable(it) }
    })
    emoticonsView.adapter = adapter
  }

  fun notifyEmoticonDataSetChanged() {
    // RecyclerView throws if notified while computing layout, so in that case the notification is
    // posted to run after the pass.
    if (emoticonsView.isComputingLayout) {
      emoticonsView.post{emoticonsView.adapter?.notifyDataSetChanged()}
    } else {
      emoticonsView.adapter?.notifyDataSetChanged()
    }
  }

  private val textInserter: TextInserter = TextInserter()
  /**
   * The selection is ordered first, then spaces are chosen around rawText, and the selection is
   * replaced. The new text is applied only if it stays under the maximum length.
   */
  override fun emoticonClicked(imageName: String, rawText: String) {
    val existingText = input.text.toString()

    val textStart: Int
    val textEnd: Int

    if (input.selectionStart <= input.selectionEnd) {
      textStart = input.selectionStart
      textEnd = input.selectionEnd
    } else {
      textStart = input.selectionEnd
      textEnd = input.selectionStart
    }

    var addSpaceBefore = false
    var addSpaceAfter = true

    // The space rules work like this, with ":)" as the emoticon. Empty input gives ":)". A cursor
    // at the end of "hi" gives "hi :)". A cursor at 0 gives ":) " before the text. Inside "hi
    // there" at 2, the result is "hi :) there", because 'i' needs a space before and the next char
    // is already a space.
    if (existingText.isEmpty()) {
      addSpaceAfter = false
    } else if (existingText.length == textStart) {
      // The text is non-empty here, so textStart is at least 1 and the index is in range.
      addSpaceBefore = existingText[textStart - 1] != ' '
      addSpaceAfter = false
    } else if (textStart == 0 && textEnd == 0) {
      addSpaceBefore = false
    } else {
      addSpaceBefore = textStart > 0 && existingText[textStart - 1] != ' '
      addSpaceAfter = existingText.length > textEnd && existingText[textEnd] != ' '
    }

    val builder = StringBuilder()
    builder.append(if (addSpaceBefore) " " else "").append(rawText).append(if (addSpaceAfter) " " else "")

    val textBuilder = StringBuilder(existingText)
    // The selection bounds are passed in so that any selected text is replaced. The returned
    // position is where the cursor goes.
    val cursorPosition = textInserter.insertStringAtCursor(textBuilder, builder.toString(), textStart, textEnd)
    // A result of the maximum length or more is discarded, and the input stays exactly as it was.
    if (textBuilder.length < chatInputMaximumLength) {
      input.setText(textBuilder.toString())
      input.setSelection(cursorPosition.coerceAtMost(chatInputMaximumLength))
    }
  }

  /**
   * Only emoticon child views currently attached to the RecyclerView receive the event, and only
   * if they implement NeedsPauseResumeEvents.
   */
  override fun onPause() {
    (0 until emoticonsView.childCount)
        .map { emoticonsView.getChildAt(it) }
        .filterIsInstance<NeedsPauseResumeEvents>()
        .forEach { it.onPause() }
  }

  override fun onResume() {
    (0 until emoticonsView.childCount)
        .map { emoticonsView.getChildAt(it) }
        .filterIsInstance<NeedsPauseResumeEvents>()
        .forEach { it.onResume() }
  }

  // ui (manage user data)
  fun refreshUsernameColor(chatRoomId: String, myUserPublicId: String?) {
    presenter.refreshUsernameColor(chatRoomId, myUserPublicId)
  }

  /**
   * A filled circle of radius half-width minus 10 is drawn with a 3 px gray stroke. It is then
   * scaled to 5/8 and centered on a transparent bitmap of the same size. For example, a 96 px
   * button gives radius 38, a 60 px image and an 18 px margin on each side.
   */
  fun setCurrentUsernameColor(@ColorInt color: Int) {
    val buttonWidth = resources.getDimensionPixelSize(R.dimen.generic_button_width)
    val buffer = Bitmap.createBitmap(buttonWidth, buttonWidth, Bitmap.Config.ARGB_8888)

    Canvas(buffer).apply {
      val externalCircle = Paint().apply {
        style = Paint.Style.FILL
        this.color = color
        isAntiAlias = true
      }

      val center = (buttonWidth / 2).toFloat()
      drawCircle(center, center, center - 10f, externalCircle)

      val outline = Paint().apply {
        style = Paint.Style.STROKE
        this.color = Color.GRAY
        strokeWidth = 3f
        isAntiAlias = true
      }

      drawCircle(center, center, center - 10f, outline)
    }

    val scale = 5f / 8f
    val scaledBuffer = Bitmap.createScaledBitmap(buffer, (buffer.width * scale).toInt(), (buffer.height * scale).toInt(), true)
    val doubleBuffer = Bitmap.createBitmap(buffer.width, buffer.height, buffer.config)
    Canvas(doubleBuffer).apply {
      drawBitmap(scaledBuffer, ((buffer.width - scaledBuffer.width) / 2).toFloat(), ((buffer.height - scaledBuffer.height) / 2).toFloat(), null)
    }

    openUsernameColorSample.setImageDrawable(BitmapDrawable(resources, doubleBuffer))
  }

  fun setSelectedModal(selectedModal: SelectedModal) {
    // Only the presenter is updated here; the icons change in setSelectedModalFromPresenter.
    presenter.selectedModal = selectedModal
  }

  /**
   * Each icon key is "icon/baseKey" or "icon/baseKey-disabled". For example, STICKERS on an opaque
   * background keeps "sparkle/<iconBaseColorKey>" and dims the other three.
   */
  fun setSelectedModalFromPresenter(selectedModal: SelectedModal, drawnOnTranslucentBackground: Boolean) {
    val baseKey = if (drawnOnTranslucentBackground) {
      iconTranslucentBaseColorKey
    } else {
      iconBaseColorKey
    }

    showReferralModal.overrideThemedDrawableKey = when (selectedModal) {
      SelectedModal.NONE, SelectedModal.REFERRAL -> "social-share/$baseKey"
      else -> "social-share/$baseKey-disabled"
    }

    showMultiStreams.overrideThemedDrawableKey = when (selectedModal) {
      SelectedModal.NONE, SelectedModal.MULTI_STREAM -> "grid-squares/$baseKey"
      else -> "grid-squares/$baseKey-disabled"
    }

    showSubAndGift.overrideThemedDrawableKey = when (selectedModal) {
      SelectedModal.NONE, SelectedModal.SUB_AND_GIFT -> "editor-attach-money/$baseKey"
      else -> "editor-attach-money/$baseKey-disabled"
    }

    showStickers.overrideThemedDrawableKey = when (selectedModal) {
      SelectedModal.NONE, SelectedModal.STICKERS -> "sparkle/$baseKey"
      else -> "sparkle/$baseKey-disabled"
    }
  }

  fun setDrawnOnTranslucentBackground(drawnOnTranslucentBackground: Boolean) {
    // The colors come from the last applyThemeElements call, or black and white before that. The
    // input outline background must be a LayerDrawable whose layer 0 is an InsetDrawable wrapping
    // a GradientDrawable, or the casts throw. The stroke is set to 3 px in the chosen color.
    presenter.drawnOnTranslucentBackground = drawnOnTranslucentBackground

    val outline = if (drawnOnTranslucentBackground) outlineTranslucentBaseColor else outlineBaseColor
    val text = if (drawnOnTranslucentBackground) textTranslucentBaseColor else textBaseColor

    chatTopDivider.background = ColorDrawable(outline)
    val inputOutlineDrawableContainer = inputOutline.background as LayerDrawable
    val insetDrawable = inputOutlineDrawableContainer.getDrawable(0) as InsetDrawable
    val gradientDrawable = insetDrawable.drawable as GradientDrawable
    gradientDrawable.setStroke(3, outline)

    input.setTextColor(text)
    input.setHintTextColor(text)

  }
}
