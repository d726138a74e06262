/*
 * Loads a user's username colors for a chat room, grouped by Group, and sets the chosen one. get
 * filters the room endpoint's colors by the flags, optionally joins store items by numeric product
 * code to attach prices and add colors the room endpoint did not return, then groups the pairs
 * into a map and flags the color matching the CURRENT entry. set sends only the color id. Each
 * call builds its own Service proxy from the injected Retrofit.
 */
package me.stream.chat.message

import io.reactivex.Completable
import io.reactivex.Single
import me.stream.data.exception.ApiRequestException
import me.stream.data.product.Cost
import me.stream.data.profile.BalancesData
import me.stream.data.util.ColorParser
import me.stream.data.util.RxHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import javax.inject.Inject
import javax.inject.Named

class UsernameColors @Inject constructor(
  @param:Named("retrofitDefault") private val retrofit: Retrofit,
  private val colorParser: ColorParser,
  private val rxHelper: RxHelper
) {

  /**
   * The api string is matched against ApiColor.type and store item category; colors whose string
   * matches no entry are dropped.
   */
  enum class Group(val api: String) {
    OWNER("owner"),
    USER("user"),
    SUPPORTER("supporter"),
    SUBSCRIBER("subscriber"),
    CURRENT("current")
  }

  fun get(
    roomId: String,
    userPublicId: String,
    includeUnpurchased: Boolean,
    includeSupporter: Boolean,
    includeSubscriber: Boolean
  ): Single<Map<Group, List<UsernameColor>>> {
    val service = retrofit.create(Service::class.java)
    // Without unpurchased colors no store request is made, so no prices are attached and no
    // store-only colors are added.
    val store = if (includeUnpurchased) {
      service.getStore(userPublicId, if (includeSupporter) 1 else 0, if (includeSubscriber) 1 else 0, 1)
    } else Single.just(listOf())
    return service.get(roomId, userPublicId)
      .map { list ->
        // supporter/subscriber colors follow their flags, others are dropped when locked unless unpurchased ones are wanted
        list.filter { color ->
          when (color.type) {
            "supporter" -> includeSupporter
            "subscriber" -> includeSubscriber
            else -> includeUnpurchased || !color.locked
          }
        }
      }
      .doOnError { logger.error("could not get room colors", it) }
      .flatMap { serverColors ->
        store.map { storeColors ->
          val storeColorsMap = storeColors.associate {
            // Product codes are parsed to Int to match ApiColor.id; a non-numeric code fails the
            // Single, and with duplicate codes the last item wins.
            it.productCode.toInt() to it
          }
          serverColors.mapNotNull { color ->
            val cost = storeColorsMap[color.id]?.takeIf { !it.purchased }?.run {
              Cost(amount, appCurrency())
            }
            Group.values().find { it.api == color.type }?.let {
              it to UsernameColor(
                id = color.id,
                color = colorParser.parse(color.color),
                isLocked = color.locked,
                isCurrent = false,
                cost = cost
              )
            }
          } + storeColorsMap.mapNotNull { (_, color) ->
            // store items not already returned by the room endpoint
            Group.values().find { it.api == color.category }?.let { group ->
              if (serverColors.none { item -> item.id == color.productCode.toInt() }) {
                // Store-only colors are locked unless purchased and always carry a price.
                group to UsernameColor(
                  id = color.productCode.toInt(),
                  color = colorParser.parse(color.color),
                  isLocked = !color.purchased,
                  isCurrent = false,
                  cost = Cost(color.amount, color.appCurrency())
                )
              } else null
            }
          }
        }
      }
      .toFlowable()
      .flatMapIterable { it }
      .groupBy { it.first }
      .flatMap { group ->
        val key = group.key!!
        // Collects each group's colors into one list paired with its Group key, so toMap gets one
        // entry per group.
        group.cache().map { it.second }.toList().map { key to it }.toFlowable()
      }
      .toMap({ it.first }, { it.second })
      .compose(rxHelper.mapSingle { typeToColors ->
        typeToColors.toMutableMap().apply { flagCurrentColor(this) }.toMap()
      })
  }

  fun set(
    roomId: String,
    userPublicId: String,
    usernameColor: UsernameColor
  ): Completable = retrofit.create(Service::class.java)
    .set(roomId, userPublicId, JustColorId(usernameColor.id))
    .compose(rxHelper.completable())
    .doOnError { logger.error("could not set room color", it) }

  // Marks every color matching the first CURRENT entry as current, then drops the CURRENT group.
  private fun flagCurrentColor(typeToColors: MutableMap<Group, List<UsernameColor>>) {
    // Only the first CURRENT color's id is used; any entry with that id in any group becomes
    // current, e.g. id 3 in USER and CURRENT flags the USER entry.
    if (typeToColors.containsKey(Group.CURRENT)) {
      val current = typeToColors[Group.CURRENT]!![0]
      typeToColors.keys.forEach { key ->
        val list = ArrayList(typeToColors[key]!!)
        list.forEachIndexed { i, it ->
          if (it.id == current.id) {
            // Rebuilt with isCurrent true, keeping every other field.
            list[i] = UsernameColor(it.id, it.color, it.isLocked, true, it.cost)
          }
        }
        typeToColors[key] = list.toList()
      }
      // Removed after flagging, so callers see only the real groups.
      typeToColors.remove(Group.CURRENT)
    }
  }

  interface Service {

    @GET("/api-chat/v3/rooms/{roomId}/user/{userPublicId}/chat-colors")
    fun get(
      @Path("roomId") roomId: String,
      @Path("userPublicId") userPublicId: String
    ): Single<List<ApiColor>>

    @GET("/api-chat/v1/user/{userPublicId}/store/color")
    fun getStore(
      @Path("userPublicId") userPublicId: String,
      @Query("supporter") supporter: Int,
      @Query("subscriber") subscriber: Int,
      @Query("includePurchased") includePurchased: Int
    ): Single<List<ApiColorStoreItem>>

    /**
     * The PUT body carries just the color id, wrapped in JustColorId.
     */
    @PUT("/api-chat/v1/rooms/{roomId}/user/{userPublicId}/user-color")
    fun set(
      @Path("roomId") roomId: String,
      @Path("userPublicId") userPublicId: String,
      @Body value: JustColorId
    ): Completable

  }

  data class JustColorId(val colorId: Int)

  class ApiColor {
    var locked = false
    var type: String = ""
    var title: String = ""
    /**
     * Stays -1 when the response omits an id.
     */
    var id = -1
    var color: String = ""
  }

  class ApiColorStoreItem {
    var amount = 0
    var purchased = false
    var currency: String = ""
    var productCode: String = ""
    var color: String = ""
    var category: String = ""
    /**
     * An unknown currency throws ApiRequestException with 404, which fails get's Single when
     * prices are built.
     */
    fun appCurrency() = when (currency) {
      "SMP" -> BalancesData.Currency.UNICORNS
      "SMC" -> BalancesData.Currency.SPARKLES
      else -> throw ApiRequestException("unexpected currency for $productCode / #$color: $currency", 404)
    }
  }

  /**
   * Used by the doOnError handlers in get and set.
   */
  private val logger: Logger = LoggerFactory.getLogger(UsernameColors::class.java)

}
