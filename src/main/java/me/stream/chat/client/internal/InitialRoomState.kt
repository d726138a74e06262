/*
 * Loads the starting state of a chat room by requesting the room info and the room mode at the
 * same time over Retrofit, then combining the pinned message, the user's role and the room mode
 * into one Data value. When pinned message JSON is present, it is parsed with ChatMessageParser.
 * If either request, the mapping or the parse fails, the error is logged and the returned Single
 * fails.
 */
package me.stream.chat.client.internal

import io.reactivex.Maybe
import io.reactivex.Single
import me.stream.chat.command.internal.ChatMessageParser
import me.stream.chat.message.ChatMessage
import me.stream.chat.settings.RoomMode
import me.stream.data.util.RxHelper
import me.stream.data.util.pairF
import org.json.JSONArray
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import javax.inject.Inject
import javax.inject.Named

class InitialRoomState @Inject constructor(
  internal val chatMessageParser: ChatMessageParser,
  @Named("retrofitDefault") private val retrofit: Retrofit,
  private val rxHelper: RxHelper
) {

  internal val logger: Logger = LoggerFactory.getLogger(InitialRoomState::class.java)

  fun get(chatRoom: String, myUserSlug: String?): Single<Data> {
    val service = retrofit.create(Service::class.java)

    // Zip emits only once both requests succeed, and fails if either one fails. A missing roleInfo
    // gives the role "guest", and a missing "mode" key falls back to the API form of the
    // registered mode.
    return Single.zip(
      service.get(chatRoom),
      service.mode(chatRoom),
      pairF()
    )
      .compose(rxHelper.mapSingle { pair ->
        Triple(
          pair.first.pinnedMessage,
          pair.first.roleInfo?.role ?: "guest",
          pair.second["mode"] ?: RoomMode.modeToApiMode(RoomMode.REGISTERED)
        )
      })
      .doOnError { e -> logger.error("failed to get initial room state: {}", e.message, e) }
      .flatMap { (pinnedMsgJson, role, modeStr) ->
        (if (pinnedMsgJson != null) chatMessageParser.parse(
          chatRoom,
          myUserSlug,
          pinnedMsgJson,
          ChatMessage.Type.CHAT_MESSAGE,
          null
        ).doOnError { e ->
          logger.error(
            "failed to parse pinned message in initial room state: {}",
            e.message,
            e
          )
        }.toMaybe()
        else Maybe.empty())
          .map<Data> { Data(it, RoomMode.apiModeToMode(modeStr), role) }
          .defaultIfEmpty(Data(null, RoomMode.apiModeToMode(modeStr), role))
          .toSingle()
      }
  }

  interface Service {

    @GET("/api-web/v1/chat/room/{chatRoom}")
    fun get(@Path("chatRoom") chatRoom: String): Single<ApiResponse>

    @GET("/api-chat/v1/rooms/{chatRoom}/mode")
    fun mode(@Path("chatRoom") chatRoom: String): Single<Map<String, String>>
  }

  data class Data(
    val pinnedMessage: ChatMessage?,
    val roomMode: RoomMode,
    val role: String
  )

  class ApiResponse {
    var pinnedMessage: JSONArray? = null
    var roleInfo: ApiResponseRoleInfo? = null
  }

  class ApiResponseRoleInfo {
    var role: String = "guest"
  }
}
