/*
 * A RecyclerView adapter shows a stream's chat, newest message first, choosing one of three
 * layouts by the message theme. resumeMessages subscribes to two streams from a
 * ChatMessageListHolder: full message lists, which are batched, trimmed and handed to submitList
 * for diffing, and content-change signals, which force a full redraw. Display preferences are kept
 * in fields and pushed into each ChatMessageView on every bind. reset, pauseMessages and detaching
 * from the RecyclerView dispose both subscriptions, and calling resumeMessages again subscribes
 * anew.
 */
package me.stream.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import me.stream.R
import me.stream.chat.message.ChatMessage
import me.stream.chat.message.ChatMessageListHolder
import me.stream.data.util.disposeAndReplace
import org.slf4j.LoggerFactory

class ChatMessageListAdapter : ListAdapter<ChatMessage, RecyclerView.ViewHolder>(DiffUtilCallback()) {

  private val logger = LoggerFactory.getLogger(ChatMessageListAdapter::class.java)

  /**
   * All of these are read on every bind; of the setters, only setReplyToWhisperCb, setStreamUser
   * and setSignedInUserSlug force a redraw themselves.
   */
  private var stateIsYourChannel: Boolean = false
  private var stateShowCondensedChat: Boolean = false
  private var stateShowTimestamps: Boolean = false
  private var stateTextColor = Color.WHITE
  private var stateMetaTextColor = Color.WHITE
  private var chatRoomId: String? = null
  private var signedInUserSlug: String? = null

  /**
   * Starting as already disposed lets reset and disposeAndReplace run before any subscription
   * exists.
   */
  private var chatMessageListDisposable: Disposable = Disposables.disposed()
  private var messageContentsChangedDisposable: Disposable = Disposables.disposed()

  private var replyToWhisperCb: ((ChatMessage) -> Unit)? = null

  fun setReplyToWhisperCb(replyToWhisperCb: ((ChatMessage) -> Unit)?) {
    this.replyToWhisperCb = replyToWhisperCb
    // just redraw
    notifyDataSetChanged()
  }

  fun setStreamUser(
    yourChannel: Boolean,
    chatRoomId: String?
  ) {
    // Both values must match to skip the redraw; two null room ids count as equal.
    if (yourChannel == stateIsYourChannel && chatRoomId == this.chatRoomId) {
      return
    }

    stateIsYourChannel = yourChannel
    this.chatRoomId = chatRoomId

    // just redraw
    notifyDataSetChanged()
  }

  fun setSignedInUserSlug(signedInUserSlug: String?) {
    this.signedInUserSlug = signedInUserSlug

    // just redraw
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {

    // The view type comes from getItemViewType, and each layout's root must be a ChatMessageView
    // or the cast throws.
    return when (viewType) {
      TYPE_CHAT_MESSAGE -> {
        val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.chat_message, parent, false)
        GenericViewHolder(view as ChatMessageView)
      }
      TYPE_CHAT_SUB_ANNIVERSARY_MESSAGE -> {
        val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.chat_sub_anniversary_message, parent, false)
        GenericViewHolder(view as ChatMessageView)
      }
      TYPE_CHAT_GREETING_MESSAGE -> {
        val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.chat_greeting_message, parent, false)
        GenericViewHolder(view as ChatMessageView)
      }
      else -> throw IllegalArgumentException("unknown view type: $viewType")
    }
  }

  override fun getItemViewType(
    position: Int
  ): Int {

    val chatMessage = getItem(position)
    // Any theme other than these two literals falls back to the plain chat layout.
    return when {
      "celebration" == chatMessage.theme -> TYPE_CHAT_SUB_ANNIVERSARY_MESSAGE
      "greeting" == chatMessage.theme -> TYPE_CHAT_GREETING_MESSAGE
      else -> TYPE_CHAT_MESSAGE
    }
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    // onCreateViewHolder only ever builds GenericViewHolder, so this cast holds for every holder.
    val view = (holder as GenericViewHolder).view as ChatMessageView

    // synchronize current preferences to the view
    view.setChatTextSize(
      size = stateChatTextSize
    )

    view.setColors(
      textColor = stateTextColor,
      metaTextColor = stateMetaTextColor
    )

    val chatMessage = getItem(position)

    // only visible whisper messages get a reply to whisper listener,
    // all other messages have the listener removed
    val replyToWhisperCb = this.replyToWhisperCb
    // A hidden whisper still counts as visible in your own channel; the else branch clears the
    // listener because a recycled view may still hold one from an earlier message.
    if (replyToWhisperCb != null &&
      (stateIsYourChannel || !chatMessage.isHidden) &&
      chatMessage.type == ChatMessage.Type.WHISPER_MESSAGE
    ) {
      view.setReplyToWhisperOnClickListener {
        replyToWhisperCb.invoke(chatMessage)
      }
    } else {
      view.setReplyToWhisperOnClickListener(null)
    }

    // The real message is never forced visible from this adapter.
    view.setChatMessage(
      chatMessage = chatMessage,
      yourChannel = stateIsYourChannel,
      showCondensedChat = stateShowCondensedChat,
      showTimestamp = stateShowTimestamps,
      showRealMessage = false,
      signedInUserSlug = signedInUserSlug
    )

    /*
     * the older neighbour's timestamp (the list is newest first) and this
     * message's are truncated to the beginning of their day in the default
     * time zone; the date is shown as a day-change banner when the second one
     * lies after the first.
     */
    val beginningOfDayNow = Calendar.getInstance()
    // position + 1 is the older neighbour; for the oldest row both calendars get the same instant,
    // so no banner appears. Example: this message at 00:05 on day 2 and its neighbour at 23:50 on
    // day 1 give midnight of day 2 after midnight of day 1, so day 2's date is shown.
    beginningOfDayNow.time = if (position + 1 < itemCount) getItem(position + 1).timestamp else chatMessage.timestamp
    beginningOfDayNow.timeZone = TimeZone.getDefault()
    beginningOfDayNow[Calendar.HOUR_OF_DAY] = 0
    beginningOfDayNow[Calendar.MINUTE] = 0
    beginningOfDayNow[Calendar.SECOND] = 0
    beginningOfDayNow[Calendar.MILLISECOND] = 0

    val beginningOfDayCurrent = Calendar.getInstance()
    beginningOfDayCurrent.time = chatMessage.timestamp
    beginningOfDayCurrent.timeZone = TimeZone.getDefault()
    beginningOfDayCurrent[Calendar.HOUR_OF_DAY] = 0
    beginningOfDayCurrent[Calendar.MINUTE] = 0
    beginningOfDayCurrent[Calendar.SECOND] = 0
    beginningOfDayCurrent[Calendar.MILLISECOND] = 0

    // Same day or earlier passes null, which clears a banner left on a recycled view.
    if (beginningOfDayCurrent.time.after(beginningOfDayNow.time)) {
      val dateFormat = DateFormat.getDateInstance(
        DateFormat.LONG
      )
      view.setDayChangeText(
        text = dateFormat.format(beginningOfDayCurrent.time)
      )
    } else {
      view.setDayChangeText(
        text = null
      )
    }
  }

  /**
   * The setters from here on only store the value, so a change shows on rows bound later unless
   * the caller redraws.
   */
  private var stateChatTextSize: Float = 0.0f
  fun setChatTextSize(
    textSize: Float
  ) {
    this.stateChatTextSize = textSize
  }

  fun setShowCondensedChat(
    showCondensedChat: Boolean
  ) {
    this.stateShowCondensedChat = showCondensedChat
  }

  fun setShowTimestamps(
    showTimestamps: Boolean
  ) {
    this.stateShowTimestamps = showTimestamps
  }

  fun setColors(
    textColor: Int,
    metaTextColor: Int
  ) {
    this.stateTextColor = textColor
    this.stateMetaTextColor = metaTextColor
  }

  /**
   * reset disposes both old subscriptions first, so a repeated call never leaves two live streams.
   */
  fun resumeMessages(
    chatMessageListHolder: ChatMessageListHolder,
    showTrollChat: Boolean,
    limit: Int
  ) {
    reset()

    // Errors are logged and the stream is resubscribed after 1000 ms; onBackpressureLatest keeps
    // only the newest signal, since each one just triggers a full redraw.
    messageContentsChangedDisposable = disposeAndReplace(
      messageContentsChangedDisposable,
      chatMessageListHolder
        .monitorMessageContentsChanged()
        .doOnError {
          logger.error(
            "failed to monitor changes to message contents, reconnecting: {}",
            it.message,
            it
          )
        }
        .onBackpressureLatest()
        .retryWhen { objs -> objs.flatMap { Flowable.timer(1000L, TimeUnit.MILLISECONDS) } }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          // message contents have changed, so force a redraw
          notifyDataSetChanged()
        }
    )

    // Each emission is a whole list, so every 333 ms window keeps only its last list and empty
    // windows emit nothing. Example: three lists within one window lead to a single submitList
    // with the third. Errors are logged and the stream is resubscribed after 1000 ms.
    chatMessageListDisposable = disposeAndReplace(
      chatMessageListDisposable,
      chatMessageListHolder.monitorChatMessages(showTrollChat)
        .doOnError {
          logger.error(
            "failed to monitor chat messages, reconnecting: {}",
            it.message,
            it
          )
        }
        .observeOn(AndroidSchedulers.mainThread())
        .buffer(333L, TimeUnit.MILLISECONDS) // allow aggregation of multiple chat messages
        .flatMap { messages: MutableList<List<ChatMessage>> ->
          if (messages.isEmpty()) Flowable.empty() else Flowable.just(messages[messages.size - 1])
        } // and only take the last of them
        .onBackpressureBuffer()
        .retryWhen { objs -> objs.flatMap { Flowable.timer(1000L, TimeUnit.MILLISECONDS) } }
        .map { messages ->
          // copy the list, capped at the limit when one is set
          if (limit > 0 && messages.size >= limit) {
            // A limit of 0 or less means no cap. With limit 100 and 150 messages, the first 100,
            // the newest, are kept.
            messages.take(limit)
          } else {
            // A fresh list is submitted, so changes to the holder's list cannot alter what
            // ListAdapter diffs against.
            messages.toList()
          }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(::submitList)
    )
  }

  /**
   * The current list stays on screen; only updates stop.
   */
  fun pauseMessages() {
    reset()
  }

  override fun onDetachedFromRecyclerView(
    recyclerView: RecyclerView
  ) {
    // Detaching stops both subscriptions so they no longer call into this adapter.
    reset()
  }

  /**
   * Disposing an already disposed Disposable does nothing, so this is safe to call repeatedly.
   */
  fun reset() {
    chatMessageListDisposable.dispose()
    messageContentsChangedDisposable.dispose()
  }

  companion object {
    private const val TYPE_CHAT_MESSAGE = 0
    private const val TYPE_CHAT_SUB_ANNIVERSARY_MESSAGE = 1
    private const val TYPE_CHAT_GREETING_MESSAGE = 2
  }

  /**
   * Rows are matched by messageId, and only the text, hidden and ignored flags decide whether a
   * matched row is rebound; changes to any other field don't rebind through the diff.
   */
  private class DiffUtilCallback : DiffUtil.ItemCallback<ChatMessage>() {
    override fun areItemsTheSame(
      oldItem: ChatMessage,
      newItem: ChatMessage
    ): Boolean {
      return oldItem.messageId == newItem.messageId
    }

    override fun areContentsTheSame(
      oldItem: ChatMessage,
      newItem: ChatMessage
    ): Boolean {
      return oldItem.message == newItem.message &&
        oldItem.isHidden == newItem.isHidden &&
        oldItem.isIgnored == newItem.isIgnored
    }
  }
}
