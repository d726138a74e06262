/*
 * Fetches contests from a REST API through Retrofit and turns the loosely typed JSON models into
 * Contest values. Each public method builds a Service proxy, makes one request and composes the
 * Single with rxHelper.mapSingle, whose mapper runs makeContest. makeContest rejects contests
 * lacking required fields, while getSection and ApiSectionTypeAdapter normalise rule sections,
 * whose body may arrive as an array or a single string.
 */
package me.stream.data.contest

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.reactivex.Single
import me.stream.data.common.Link
import me.stream.data.exception.ApiRequestException
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Named

class Contests @Inject constructor(
  @param:Named("retrofitDefault") private val retrofit: Retrofit,
  private val rxHelper: RxHelper
) {

  companion object {

    // Returns null when any required field of the contest is missing
    internal fun makeContest(apiContest: Contests.ApiContest): Contest? {
      // A contest missing rules or a leaderboard href yields null; it is never built with an empty
      // link.
      val apiRules = apiContest.rules
        ?: return null
      val apiLinks = apiContest._links
        ?: return null
      val linkLeaderboard = apiLinks.leaderboard
        ?: return null
      val leaderboardHref = linkLeaderboard.href
        ?: return null

      val disclaimer = getSection(apiRules["disclaimer"])
      val eligibility = getSection(apiRules["eligibility"])
      // The multistreams rule section supplies the spotlights field.
      val spotlights = getSection(apiRules["multistreams"])
      val contestPeriod = getSection(apiRules["contestPeriod"])
      val howToEnter = getSection(apiRules["howToEnter"])
      val howToWin = getSection(apiRules["howToWin"])
      val mobileText = getSection(apiRules["mobile"])
      val rules = getSection(apiRules["rules"])
      val prizes = getSection(apiRules["prizes"])
      val prizesText = prizes?.list ?: listOf<String>()

      // Falls back to the desktop background when null, empty or blank, then trims spaces and
      // control characters; null finally becomes an empty string.
      var mobileBackground = apiContest.backgroundMobile
      if (mobileBackground.isNullOrBlank()) {
        mobileBackground = apiContest.background
      }
      mobileBackground = mobileBackground?.trim { it <= ' ' }

      val contestId = apiContest.id
        ?: return null
      val contestName = apiContest.name
        ?: return null
      val description = apiContest.description
        ?: return null
      val contestType = apiContest.contestType
        ?: return null
      val contestStart = apiContest.startDate
        ?: return null
      val contestEnd = apiContest.endDate
        ?: return null

      // Created per call, so no formatter is shared between threads; e.g. 2021-03-05T18:00:00Z
      // parses as that UTC instant, and a non-matching string makes parse throw ParseException.
      val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
      sdf.timeZone = TimeZone.getTimeZone("UTC")

      val startDate = sdf.parse(contestStart)
      val endDate = sdf.parse(contestEnd)

      return Contest(
          contestId,
          contestName,
          description,
          contestType,
          startDate,
          endDate,
          mobileBackground ?: "",
          leaderboardHref,
          rules,
          howToWin,
          eligibility,
          contestPeriod,
          howToEnter,
          prizes,
          mobileText,
          spotlights,
          disclaimer,
          prizesText
      )
    }

    /**
     * A missing section gives null; a present one gets an empty title, body or list for each
     * absent field.
     */
    private fun getSection(apiSection: Contests.ApiSection?): Contest.Section? {
      if (apiSection == null) {
        return null
      }
      val title = apiSection.title ?: ""
      val body = apiSection.body ?: listOf<String>()
      val list = apiSection.list ?: listOf<String>()
      return Contest.Section(title, body, list)
    }
  }

  fun list(status: Contests.Status): Single<List<Contest>> {
    val api = retrofit.create(Contests.Service::class.java)
    // ANY reaches the else branch and sends no status query parameter.
    val submitter = when (status) {
      Contests.Status.ACTIVE -> api.list("active")
      Contests.Status.COMPLETE -> api.list("complete")
      Contests.Status.UNLISTED -> api.list("unlisted")
      else -> api.list()
    }
    // Sorting raw strings works because this fixed-width date format orders lexically as it does
    // chronologically; a null startDate sorts last, and makeContest then drops it with any other
    // incomplete contest.
    return submitter.compose(rxHelper.mapSingle { api ->
      (api.contests ?: listOf())
          .asSequence()
          .sortedByDescending { it.startDate }
          .mapNotNull(Contests.Companion::makeContest)
          .toList()
    })
  }

  fun specific(contestId: String): Single<Contest> {
    val api = retrofit.create(Contests.Service::class.java)
    return api
        .specific(contestId)
        .compose(rxHelper.mapSingle {
          // Unlike list, an incomplete contest here becomes an error naming the requested id.
          makeContest(it) ?: throw ApiRequestException("contest missing some fields: $contestId")
        })
  }

  fun primary(): Single<Contest> {
    val api = retrofit.create(Contests.Service::class.java)
    return api
        .primary()
        .compose(rxHelper.mapSingle {
          makeContest(it) ?: throw ApiRequestException("contest missing some fields: primary")
        })
  }

  interface Service {

    @GET("/api-contest/v1/contests")
    fun list(): Single<Contests.Api>

    @GET("/api-contest/v1/contests")
    fun list(@Query("status") status: String): Single<Contests.Api>

    @GET("/api-contest/v1/contests/{contestId}")
    fun specific(@Path("contestId") contestId: String): Single<Contests.ApiContest>

    @GET("/api-contest/v1/contest/primary")
    fun primary(): Single<Contests.ApiContest>
  }

  enum class Status {
    ANY,
    ACTIVE,
    COMPLETE,
    UNLISTED,
  }

  class Api {
    var contests: List<Contests.ApiContest>? = null
  }

  /**
   * Fields are nullable because Gson can set null despite the Kotlin defaults; makeContest checks
   * each required one.
   */
  class ApiContest {
    var _links: Contests.ApiLinks? = null

    var rules: Map<String, Contests.ApiSection>? = null

    var id: String? = ""

    var name: String? = ""

    var description: String? = ""

    var contestType: String? = ""

    var background: String? = ""

    var backgroundMobile: String? = ""

    var startDate: String? = ""

    var endDate: String? = ""
  }

  class ApiLinks {

    var leaderboard: Link? = null
  }

  class ApiSection {

    var title: String? = ""

    var body: List<String>? = null

    var list: List<String>? = null
  }

  class ApiSectionTypeAdapter : JsonDeserializer<Contests.ApiSection> {

    override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext
    ): Contests.ApiSection {
      val obj = json.asJsonObject

      val title = obj.get("title").asString

      val list = if (obj.has("list")) obj.get("list").asJsonArray
          .map { it.asString } else null

      // No body key gives null; an array maps element-wise, a primitive becomes a one-element
      // list, and JSON null or an object becomes an empty list.
      val body = if (!obj.has("body")) null else when {
        obj.get("body").isJsonArray -> obj.get("body").asJsonArray
            .map { it.asString }
        obj.get("body").isJsonPrimitive -> listOf(obj.get("body").asString)
        else -> listOf<String>()
      }

      val section = Contests.ApiSection()
      section.title = title
      section.body = body?.toList()
      section.list = list?.toList()
      return section
    }
  }
}
