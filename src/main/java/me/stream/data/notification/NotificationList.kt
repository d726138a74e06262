/*
 * Fetches a user's notifications from the notes API through Retrofit and turns each raw API
 * notification into a local notification model. The get methods build the first request, and wrap
 * maps each response page: it adds the page's items to those of all earlier pages and attaches a
 * Single for the next page, built from the response's next link. apiToNotification picks a create
 * function by the raw notification's subtype. A NullPointerException from a missing required field
 * turns that one item into an incomplete notification instead of failing the page. getNewCount and
 * markRead are separate single-request calls against the same service.
 */
package me.stream.data.notification

import io.reactivex.Completable
import io.reactivex.Single
import java.text.ParseException
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.common.Mention
import me.stream.data.common.Tag
import me.stream.data.notification.raw.ApiChatNotification
import me.stream.data.notification.raw.ApiDonationNotification
import me.stream.data.notification.raw.ApiEmoticonNotification
import me.stream.data.notification.raw.ApiFollowNotification
import me.stream.data.notification.raw.ApiGiftNotification
import me.stream.data.notification.raw.ApiGiftSubscriptionNotification
import me.stream.data.notification.raw.ApiGiftedUserSubscriptionNotification
import me.stream.data.notification.raw.ApiKickedStreamNotification
import me.stream.data.notification.raw.ApiNotification
import me.stream.data.notification.raw.ApiOneLinkNotification
import me.stream.data.notification.raw.ApiPlainTextNotification
import me.stream.data.notification.raw.ApiProductReceiptNotification
import me.stream.data.notification.raw.ApiRaffleNotification
import me.stream.data.notification.raw.ApiRaffleOwnerNotification
import me.stream.data.notification.raw.ApiReferralRewardNotification
import me.stream.data.notification.raw.ApiResponse
import me.stream.data.notification.raw.ApiSubAmountChangeNotification
import me.stream.data.notification.raw.ApiSubGiftExpiryNotification
import me.stream.data.notification.raw.ApiSubscribedToYouNotification
import me.stream.data.util.RxHelper
import me.stream.data.util.TimeUtil
import me.stream.log.ErrorReporter
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrieves, prepares, and implements some basic logic for notifications
 */
class NotificationList
/**
 * retrofit supplies the Service implementation. baseApiUrl is stripped from absolute links that
 * the API returns, and errorReporter receives the null-field failures caught during mapping.
 */
@Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val errorReporter: ErrorReporter,
    @Named("baseApiUrl") private val baseApiUrl: String,
    private val rxHelper: RxHelper
) {
    // Shared by wrap, markRead and the null handling in apiToNotification.
    private val logger = LoggerFactory.getLogger(NotificationList::class.java)

    // Fetches the first page without a type filter. The returned value's next-page Single, when
    // present, continues from the link in that response. A new Service is created on each call.
    fun get(userSlug: String): Single<ItemsAndNextPageSingle<Notification>> {
        val service = retrofit.create(Service::class.java)
        return service.get(userSlug).wrap(service)
    }

    // The two-argument get sends apiName as the type query parameter. ALL holds an empty string,
    // so it sends that empty value rather than leaving the parameter out.
    enum class Type constructor(val apiName: String) {
        ALL(""),
        NEW_SUBSCRIBERS("sub"),
        NEW_FOLLOWERS("follow"),
        CHAT_MENTIONS("chat"),
        DONATIONS("donation"),
        GIFTS("gift"),
        RECEIPTS("productReceiptNotify"),
        EMOTICON_RATINGS("emoticon"),
        RAFFLE_WINNINGS("raffle")
    }

    // Same as the single-argument get, but filtered by type. getByUrl adds no type parameter, so
    // later pages rely only on the next link the server returns.
    fun get(userSlug: String, type: Type): Single<ItemsAndNextPageSingle<Notification>> {
        val service = retrofit.create(Service::class.java)
        return service.get(userSlug, type.apiName).wrap(service)
    }

    // Reads the count key from the response map and gives 0 when that key is absent. For example,
    // {"count": 3} yields 3 and {} yields 0.
    fun getNewCount(userSlug: String): Single<Int> {
        return retrofit.create(Service::class.java)
                .newCount(userSlug)
                .compose(rxHelper.mapSingle { it["count"] ?: 0 })
    }

    // Sends a PUT with a body holding only read set to true, and passes the status codes 404 and
    // 401 to rxHelper.completable. Errors are logged with the note id and still reach the
    // subscriber, because doOnError only observes them.
    fun markRead(userSlug: String, noteId: Int): Completable {
        return retrofit.create(Service::class.java)
                .markRead(userSlug, noteId, mapOf("read" to true))
                .compose(rxHelper.completable(404, 401))
                .doOnError { e -> logger.error("failed to mark {} as read: {}", noteId, e.message, e) }
    }

    /**
     * Maps a response page into an [ItemsAndNextPageSingle] holding the items of all pages so far
     * and, if there is one, the next page
     *
     * @see makeNextPage
     */
    private fun Single<ApiResponse>.wrap(
        service: Service,
        list: List<Notification> = emptyList()
    ): Single<ItemsAndNextPageSingle<Notification>> {
        // list holds the notifications of earlier pages, and each response's items are appended
        // after it, so page order is kept. For example, a first page of 20 items emits 20, and
        // following its next page with 5 more emits 25 in one list. The status codes 404 and 401
        // go to rxHelper.mapSingle with the mapper, and failures are logged and then passed on.
        return this.compose(rxHelper.mapSingle({
            // Entries that are null or have null data are dropped before mapping, so the emitted
            // count can be smaller than the number of raw entries.
            val notifications = (it.notifications ?: emptyList())
                .mapNotNull { it?.data } // for now treat no data as being unsupported and remove it
                .map { apiToNotification(it) }

            // newList is handed to makeNextPage so the next page builds on it rather than starting
            // over.
            val newList = list + notifications
            ItemsAndNextPageSingle(newList, makeNextPage(it, service, newList))
        }, 404, 401)).doOnError { e -> logger.error("failed to get notifications", e) }
    }

    /**
     * If there is a next page, then return a [Single] representing that,
     * otherwise null
     */
    private fun makeNextPage(apiResponse: ApiResponse, service: Service, list: List<Notification>) =
        apiResponse.`_links`?.next?.href
            ?.let {
                // strip the leading "/" or the base URL so the next page URL is relative
                val nextPageUrl = if (it.startsWith("/")) {
                    // For example, "/api-note/v2/users/x/notes?page=2" becomes
                    // "api-note/v2/users/x/notes?page=2", which getByUrl receives as a relative
                    // URL.
                    it.replace(Regex("^/"), "")
                } else {
                    // Every occurrence of baseApiUrl followed by a slash is removed, so an
                    // absolute link under the base URL becomes relative. A link from another host
                    // keeps its full form.
                    apiResponse.`_links`?.next?.href?.replace("$baseApiUrl/","")
                }
                // A blank result, such as an href of just "/", yields no next page. Otherwise the
                // next-page Single is only built here. Retrofit's RxJava Single makes the request
                // when it is subscribed.
                if (nextPageUrl.isNullOrBlank()) null
                else service.getByUrl(nextPageUrl).wrap(service, list)
            }

    /**
     * Maps an [ApiNotification] (JSON) into a local data model [Notification]
     */
    private val apiToNotification: (ApiNotification) -> Notification = {
        try {
            // The first matching subtype decides which create function runs. Each create function
            // throws NullPointerException when a field it needs is absent, either explicitly or
            // through !!.
            when (it) {
                is ApiChatNotification -> createChatNotification(it)
                is ApiFollowNotification -> createFollowNotification(it)
                is ApiGiftNotification -> createGiftNotification(it)
                is ApiGiftedUserSubscriptionNotification -> createGiftedUserSubscriptionNotification(it)
                is ApiGiftSubscriptionNotification -> createGiftSubscriptionNotification(it)
                is ApiKickedStreamNotification -> createKickedStreamNotification(it)
                is ApiProductReceiptNotification -> createProductReceiptNotification(it)
                is ApiDonationNotification -> createDonationNotification(it)
                is ApiSubscribedToYouNotification -> createSubscribedToYouNotification(it)
                is ApiEmoticonNotification -> createEmoticonNotification(it)
                is ApiOneLinkNotification -> createOneLinkNotification(it)
                is ApiPlainTextNotification -> createPlainTextNotification(it)
                is ApiRaffleNotification -> createRaffleNotification(it)
                is ApiRaffleOwnerNotification -> createRaffleOwnerNotification(it)
                is ApiReferralRewardNotification -> createReferralRewardNotification(it)
                is ApiSubAmountChangeNotification -> createSubAmountChangeNotification(it)
                is ApiSubGiftExpiryNotification -> createSubGiftExpiryNotification(it)
                else -> {
                    // empty and null types are treated the same; any other type is one not known yet
                    when (it.type) {
                        // createUnknownNotification requires a non-null type, and this branch
                        // guarantees one.
                        null, "" -> createIncompleteNotification(it)
                        else -> createUnknownNotification(it)
                    }
                }
            }
        } catch (e: NullPointerException) {
            // Only NullPointerException is caught here. Any other exception thrown while mapping
            // escapes this lambda and fails the whole page through wrap.
            errorReporter.handleSilentException(logger, e)
            // The fallback keeps the item in the list with its id, date and type, so one malformed
            // notification does not drop the page.
            createIncompleteNotification(it)
        }
    }

    //region each of the following functions create their _Data type_ Notification. these maps from
    // our API JSON Model to the local data models
    private fun createChatNotification(apiNotification: ApiChatNotification): Notification {
        // Every field read before the blank check is required. A missing one throws, and
        // apiToNotification turns it into an incomplete notification.
        val data = apiNotification.data ?: throw NullPointerException()

        val author = data.author ?: throw NullPointerException()

        val type = data._links ?: throw NullPointerException()
        val chatRoomHref = type.chatRoom?.href ?: throw NullPointerException()

        val message = data.message ?: throw NullPointerException()
        val created = apiNotification.created ?: throw NullPointerException()

        // A chat room link that is present but blank also gives an incomplete notification. It is
        // returned directly, without reporting an error.
        if (chatRoomHref.isBlank()) {
            return createIncompleteNotification(apiNotification)
        }

        val authorName = author.displayName
        val avatarUrl = author.avatarUrl
        val authorUrl = author.userSlug
        // Gives the chat room owner path: both "<baseApiUrl>/alice" and "/alice" become "alice".
        val chatRoomTrimmed = chatRoomHref
            .replace("$baseApiUrl/", "")
            .replaceFirst(Regex("^/"), "")

        return ChatNotification(
            id = apiNotification.id,
            date = dateStringToDate(created),
            read = apiNotification.new,
            messageText = message,
            chatRoomOwner = chatRoomTrimmed,
            authorAvatar = avatarUrl,
            authorDisplayName = authorName,
            authorSlug = authorUrl,
            mentions = (data.mentions ?: emptyList()).mapNotNull { Mention.create(it) },
            tags = (data.tags ?: emptyList()).mapNotNull { Tag.create(it) })
    }

    // The follower and the followed user each need a username, links and a channel link. Only the
    // avatar href and template may be null.
    private fun createFollowNotification(apiNotification: ApiFollowNotification): FollowNotification {
        val data = apiNotification.data!!
        val follower = data.follower!!
        val user = data.user!!

        val created = apiNotification.created!!
        val followerLinks = follower._links!!
        val userLinks = user._links!!

        val followerUsername = follower.username!!
        val userUsername = user.username!!
        // A missing channel object and a missing href both end at the !!, which throws
        // NullPointerException.
        val followerChannelHref = followerLinks.channel?.href!!
        val userChannelHref = userLinks.channel?.href!!
        val followerAvatarHref = followerLinks.avatar?.href
        val followerAvatarTemplate = followerLinks.avatar?.template
        val userAvatarHref = userLinks.avatar?.href
        val userAvatarTemplate = userLinks.avatar?.template

        return FollowNotification(
            id = apiNotification.id,
            date = dateStringToDate(created),
            read = apiNotification.new,
            followerUsername = followerUsername,
            followerAvatar = followerAvatarHref,
            followerAvatarTemplate = followerAvatarTemplate,
            followerChannelLink = followerChannelHref,
            followeeUsername = userUsername,
            followeeAvatar = userAvatarHref,
            followeeAvatarTemplate = userAvatarTemplate,
            followeeChannelLink = userChannelHref)
    }

    // Every giftee and gifter field is required, along with amount and currency code. Only the
    // note may be null.
    private fun createGiftNotification(apiNotification: ApiGiftNotification): GiftNotification {
        val data = apiNotification.data!!
        val created = apiNotification.created!!

        val giftee = data.giftee!!
        val gifteeUsername = giftee.username!!
        val gifteeSlug = giftee.slug!!
        val gifteeAvatar = giftee.avatar!!

        val gifter = data.gifter!!
        val gifterUsername = gifter.username!!
        val gifterSlug = gifter.slug!!
        val gifterAvatar = gifter.avatar!!

        val amount = data.amount!!
        val currencyCode = data.currencyCode!!

        return GiftNotification(
            id = apiNotification.id,
            date = dateStringToDate(created),
            read = apiNotification.new,
            gifteeUsername = gifteeUsername,
            gifteeSlug = gifteeSlug,
            gifteeAvatar = gifteeAvatar,
            gifterUsername = gifterUsername,
            gifterSlug = gifterSlug,
            gifterAvatar = gifterAvatar,
            note = data.note,
            amount = amount,
            currencyCode = currencyCode
        )
    }

    // The API's owner becomes the subscribedTo side and its subscriber becomes the gifter. Avatars
    // are optional; everything else is required.
    private fun createGiftedUserSubscriptionNotification(apiNotification: ApiGiftedUserSubscriptionNotification): GiftedUserSubscriptionNotification {
        val data = apiNotification.data!!
        val created = apiNotification.created!!

        val giftee = data.giftee!!
        val gifteeLinks = giftee._links!!
        val gifteeUsername = giftee.username!!
        val gifteeSlug = giftee.slug!!
        val gifteeImage = gifteeLinks.avatar?.href

        val owner = data.owner!!
        val ownerLinks = owner._links!!
        val ownerUsername = owner.username!!
        val ownerSlug = owner.slug!!
        val ownerImage = ownerLinks.avatar?.href

        val subscriber = data.subscriber!!
        val subLinks = subscriber._links!!
        val subscriberUsername = subscriber.username!!
        val subscriberSlug = subscriber.slug!!
        val subImage = subLinks.avatar?.href

        return GiftedUserSubscriptionNotification(
            id = apiNotification.id,
            date = dateStringToDate(created),
            read = apiNotification.new,
            gifteeUsername = gifteeUsername,
            gifteeSlug = gifteeSlug,
            gifteeAvatar = gifteeImage,
            subscribedToUsername = ownerUsername,
            subscribedToSlug = ownerSlug,
            subscribedToAvatar = ownerImage,
            gifterUsername = subscriberUsername,
            gifterSlug = subscriberSlug,
            gifterAvatar = subImage
        )
    }

    // Maps the same fields and roles as createGiftedUserSubscriptionNotification. It checks all
    // three objects and their links before reading names, which changes only which missing field
    // throws first.
    private fun createGiftSubscriptionNotification(apiNotification: ApiGiftSubscriptionNotification): GiftSubscriptionNotification {
        val data = apiNotification.data!!
        val created = apiNotification.created!!

        val giftee = data.giftee!!
        val owner = data.owner!!
        val subscriber = data.subscriber!!

        val gifteeLinks = giftee._links!!
        val ownerLinks = owner._links!!
        val subLinks = subscriber._links!!

        val gifteeUsername = giftee.username!!
        val gifteeSlug = giftee.slug!!
        val gifteeImage = gifteeLinks.avatar?.href

        val ownerUsername = owner.username!!
        val ownerSlug = owner.slug!!
        val ownerImage = ownerLinks.avatar?.href

        val subscriberUsername = subscriber.username!!
        val subscriberSlug = subscriber.slug!!
        val subImage = subLinks.avatar?.href

        return GiftSubscriptionNotification(
            id = apiNotification.id,
            date = dateStringToDate(created),
            read = apiNotification.new,
            gifteeUsername = gifteeUsername,
            gifteeSlug = gifteeSlug,
            gifteeAvatar = gifteeImage,
            subscribedToUsername = ownerUsername,
            subscribedToSlug = ownerSlug,
            subscribedToAvatar = ownerImage,
            gifterUsername = subscriberUsername,
            gifterSlug = subscriberSlug,
            gifterAvatar = subImage
        )
    }

    // Requires data, created and message.
    private fun createKickedStreamNotification(apiNotification: ApiKickedStreamNotification): KickedStreamNotification {
        val data = apiNotification.data!!

        val created = apiNotification.created!!
        val message = data.message!!

        return KickedStreamNotification(
            id = apiNotification.id,
            date = dateStringToDate(created),
            new = apiNotification.new,
            message = message)
    }

    private fun createProductReceiptNotification(apiNotification: ApiProductReceiptNotification): ProductReceiptNotification {
        val data = apiNotification.data!!

        val product = data.product!!
        val productReceipt = data.transaction!!

        val created = apiNotification.created!!
        val amount = product.amount!!
        val invoice = productReceipt.invoice!!
        val productName = product.name!!
        // The owner is optional: without it, the username and link are empty strings rather than
        // failing the item.
        val authorName = product.owner?.username ?: ""
        val authorProfileHref = product.owner?.let { owner -> getUsernameLink(owner) } ?: ""

        return ProductReceiptNotification(
            id = apiNotification.id,
            date = dateStringToDate(created),
            new = apiNotification.new,
            amount = amount,
            username = authorName,
            usernameLink = authorProfileHref,
            name = productName,
            invoiceId = invoice)
    }

    // Null when the owner has no links or no channel link. The caller turns that into an empty
    // string.
    private fun getUsernameLink(owner: ApiProductReceiptNotification.Data.Product.Owner): String? = owner._links?.channel?.href

    private fun createDonationNotification(apiNotification: ApiDonationNotification): DonationNotification {
        val data = apiNotification.data!!

        val donater = data.donater!!

        val created = apiNotification.created!!
        val formattedAmount = data.formattedAmount!!
        val currencyCode = data.currencyCode!!
        // A missing note becomes an empty string and a missing avatar stays null. Every other
        // field is required.
        val message = data.note ?: ""
        val donaterUsername = donater.username!!
        val donaterSlug = donater.slug!!
        val donaterImage = donater.avatar

        return DonationNotification(
            id = apiNotification.id,
            date = dateStringToDate(created),
            read = apiNotification.new,
            donaterUsername = donaterUsername,
            donaterUserSlug = donaterSlug,
            formattedAmount = formattedAmount,
            currencyCode = currencyCode,
            note = message,
            avatar = donaterImage)
    }

    private fun createSubscribedToYouNotification(apiNotification: ApiSubscribedToYouNotification): SubscribedToYouNotification {
        val data = apiNotification.data!!
        val created = apiNotification.created!!

        val subscriber = data.subscriber!!
        val subscriberUsername = subscriber.username!!
        val subscriberLinks = subscriber._links
        val subscriberAvatarUrl = subscriberLinks?.avatar?.href

        // Prefers the explicit slug; otherwise it derives the slug from the channel link, so
        // "/bob" or "<baseApiUrl>/bob" becomes "bob". With neither a slug nor a channel link it
        // throws a NullPointerException with a message. A channel link without an href throws
        // through !!.
        val subscriberSlug = subscriber.slug
                ?: (subscriberLinks?.channel
                        ?: throw NullPointerException("cannot get userslug: no slug or channel link"))
                    .href!!
                    .replace("$baseApiUrl/", "")
                    .replaceFirst(Regex("^/"), "")
        // A missing resub count is treated as 1.
        val resubCount = data.resubCount ?: 1

        return SubscribedToYouNotification(
            id = apiNotification.id,
            date = dateStringToDate(created),
            new = apiNotification.new,
            username = subscriberUsername,
            userSlug = subscriberSlug,
            avatar = subscriberAvatarUrl,
            resubCount = resubCount
        )
    }

    // Both the static and the animated emoticon links are required, and the message holds the
    // emoticon code.
    private fun createEmoticonNotification(apiNotification: ApiEmoticonNotification): EmoticonNotification {
        val data = apiNotification.data!!
        val created = apiNotification.created!!

        val links = data._links!!
        val defaultImage = links.emoticon?.href!!
        val animatedImage = links.emoticonAnimated?.href!!
        val emoticonCode = data.message!!

        return EmoticonNotification(
            id = apiNotification.id,
            date = dateStringToDate(created),
            read = apiNotification.new,
            emoticonUrl = defaultImage,
            animatedEmoticonUrl = animatedImage,
            message = emoticonCode
        )
    }

    private fun createOneLinkNotification(apiNotification: ApiOneLinkNotification): OneLinkNotification {
        val data = apiNotification.data!!
        val created = apiNotification.created!!


        val text = data.text!!
        // data.message is mapped to messageParts, and text is mapped separately. The local name
        // new is unrelated to apiNotification.new.
        val new = data.message!!
        // Both the link href and the link text are required.
        val linkHref = data.link?.href!!
        val linkText = data.link?.text!!

        return OneLinkNotification(
            id = apiNotification.id,
            date = dateStringToDate(created),
            new = apiNotification.new,
            text = text,
            messageParts = new,
            link = linkHref,
            linkText = linkText)
    }

    @Deprecated("this type is used in production for older notifications but is being deprecated in favor of specific types")
    private fun createPlainTextNotification(apiNotification: ApiPlainTextNotification): PlainTextNotification  {
        // data is used as the message as it is, and no further fields are read.
        val data = apiNotification.data ?:  throw NullPointerException()
        val created = apiNotification.created ?: throw NullPointerException()
        return PlainTextNotification(
            id = apiNotification.id,
            date = dateStringToDate(created),
            new = apiNotification.new,
            message = data)
    }

    private fun createReferralRewardNotification(apiNotification: ApiReferralRewardNotification): ReferralRewardNotification  {
        // Same shape as createPlainTextNotification: the data value becomes the message.
        val data = apiNotification.data ?:  throw NullPointerException()
        val created = apiNotification.created ?: throw NullPointerException()

        return ReferralRewardNotification(
            id = apiNotification.id,
            date = dateStringToDate(created),
            new = apiNotification.new,
            message = data)
    }

    private fun createRaffleNotification(apiNotification: ApiRaffleNotification): RaffleNotification  {
        val data = apiNotification.data ?:  throw NullPointerException()
        val created = apiNotification.created ?: throw NullPointerException()

        val ownerSlug = data.owner?.slug ?: throw NullPointerException()
        val ownerUsername = data.owner?.username ?: throw NullPointerException()


        // A missing title becomes an empty string, while the owner's slug and username are
        // required.
        val raffleTitle = data.title ?: ""

        return RaffleNotification(
                id = apiNotification.id,
                date = dateStringToDate(created),
                new = apiNotification.new,
                raffleTitle = raffleTitle,
                chatRoomOwnerSlug = ownerSlug,
                chatRoomOwnerUsername = ownerUsername)
    }

    private fun createRaffleOwnerNotification(apiNotification: ApiRaffleOwnerNotification): RaffleOwnerNotification  {
        val data = apiNotification.data ?:  throw NullPointerException()
        val created = apiNotification.created ?: throw NullPointerException()

        // Unlike createRaffleNotification, the title is required here, as are the winner's slug
        // and username.
        val raffleTitle = data.title ?: throw NullPointerException()
        val winnerSlug = data.winner?.slug ?: throw NullPointerException()
        val winnerUsername = data.winner?.username ?: throw NullPointerException()

        return RaffleOwnerNotification(
                id = apiNotification.id,
                date = dateStringToDate(created),
                new = apiNotification.new,
                raffleTitle = raffleTitle,
                winnerSlug = winnerSlug,
                winnerUsername = winnerUsername)
    }

    private fun createSubAmountChangeNotification(apiNotification: ApiSubAmountChangeNotification): SubAmountChangeNotification  {
        val data = apiNotification.data ?:  throw NullPointerException()
        val created = apiNotification.created ?: throw NullPointerException()

        val username = data.product?.owner?.username ?: throw NullPointerException()
        val slug = data.product?.owner?.slug ?: throw NullPointerException()
        // The owner's avatar link is required, so a product owner without an avatar makes the item
        // incomplete.
        val avatar = data.product?.owner?._links?.avatar?.href ?: throw NullPointerException()

        return SubAmountChangeNotification(
                id = apiNotification.id,
                date = dateStringToDate(created),
                new = apiNotification.new,
                username = username,
                userSlug = slug,
                avatar = avatar)
    }

    private fun createSubGiftExpiryNotification(apiNotification: ApiSubGiftExpiryNotification): SubGiftExpiryNotification  {
        val data = apiNotification.data ?:  throw NullPointerException()
        val created = apiNotification.created ?: throw NullPointerException()
        // Only the streamer slug is read from data.
        val streamerUserSlug = data.streamerUserSlug ?: throw NullPointerException()

        return SubGiftExpiryNotification(
                id = apiNotification.id,
                date = dateStringToDate(created),
                new = apiNotification.new,
                userSlug = streamerUserSlug)
    }

    private fun createUnknownNotification(apiNotification: ApiNotification): UnknownNotification {
        val created = apiNotification.created
        // A missing creation date falls back to the current time instead of throwing.
        val date = if (created != null) dateStringToDate(created) else Date()
        // The type must be non-null. apiToNotification only calls this with a non-empty type.
        val csType = apiNotification.type ?: throw NullPointerException()

        return UnknownNotification(
            id = apiNotification.id,
            date = date,
            new = apiNotification.new,
            type = csType)
    }

    private fun createIncompleteNotification(apiNotification: ApiNotification): IncompleteNotification {
        val created = apiNotification.created
        val date = if (created != null) dateStringToDate(created) else Date()
        // A null, empty or whitespace-only type becomes "error". For example, "  " gives "error"
        // while "sub" stays "sub".
        val csType = apiNotification.type?.takeUnless { it.isBlank() } ?: "error"

        return IncompleteNotification(
            id = apiNotification.id,
            date = date,
            read = apiNotification.new,
            type = csType
        )
    }
    //endregion

    /**
     * Parses an ISO 8601 date in UTC, falling back to the current date if it can't be parsed
     */
    private fun dateStringToDate(apiDate: String): Date {
        // The time zone is set to UTC on the returned formatter before parsing, so a date string
        // without a zone designator is read as UTC time.
        val isoSDF = TimeUtil.getISO8601SDF()
        isoSDF.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            // A ParseException gives the current time, so an unreadable date shows as now instead
            // of failing the item. DateFormat.parse reads from the start of the string and can
            // ignore trailing text.
            return isoSDF.parse(apiDate)
        } catch (e: ParseException) {
            Date()
        }
    }

    /**
     * Retrofit Network Service
     */
    interface Service {
        /**
         * Listing uses v2 paths, while marking read and counting use v1 paths. A leading slash
         * makes Retrofit resolve each path from the host root of the base URL.
         */
        @GET("/api-note/v2/users/{user}/notes")
        fun get(@Path("user") user: String): Single<ApiResponse>

        @GET("/api-note/v2/users/{user}/notes")
        fun get(@Path("user") user: String, @Query("type") type: String): Single<ApiResponse>

        /**
         * Takes the relative or absolute next link produced by makeNextPage. Retrofit resolves a
         * relative one against the base URL.
         */
        @GET
        fun getByUrl(@Url url: String): Single<ApiResponse>

        /**
         * markRead sends a map with only the read key.
         */
        @PUT("/api-note/v1/users/{user}/notes/{noteId}")
        fun markRead(@Path("user") user: String, @Path("noteId") noteId: Int, @Body body: Map<String, Boolean>): Completable

        /**
         * The response is decoded as a map from string to integer, and getNewCount reads only its
         * count key.
         */
        @GET("/api-note/v1/users/{user}/notes/new-count")
        fun newCount(@Path("user") user: String): Single<Map<String, Int>>
    }
}
