/*
 * Holds shared constants in one companion object. Because each one is a const val, it compiles to
 * a static field that both Kotlin and Java read as Constants.NAME. Most of them are string keys or
 * event names, and the string value, not the constant name, is what gets stored or sent. Renaming
 * a constant is therefore harmless, but changing its text breaks any lookup or report that still
 * uses the old text. Several constants in different groups share the same text, so code can't tell
 * them apart by value.
 */
package me.stream

class Constants {
    companion object {
        /**
         * The only non-String constant: a compile-time Boolean set to true.
         */
        const val CRASHLYTICS_EVEN_IN_DEBUG = true
        const val APP_PACKAGE_NAME = "appPackageName"

        /**
         * Configuration keys. Each string is the identifier that consumers look values up by.
         */
        const val BASE_API_URL = "baseApiUrl"
        const val USER_AGENT = "userAgent"
        const val VERSION_NAME = "versionName"
        const val OKHTTP_SVG = "OKHTTP_SVG"
        const val RETROFIT_DEFAULT = "retrofitDefault"

        const val NOTIFICATION_BROADCAST_LIVE = "broadcastLive"
        const val NOTIFICATION_CHANNEL_STREAM_STARTED = "streamStarted"

        /**
         * Keys whose value repeats the constant name in upper case. Changing the text makes any
         * value stored under the old key unreachable.
         */
        const val LAST_SELECTED_BITRATE = "LAST_SELECTED_BITRATE"
        const val LAST_SELECTED_USE_ORIGIN = "LAST_SELECTED_USE_ORIGIN"
        const val ACCEPTED_TERMS_AND_CONDITIONS = "ACCEPTED_TERMS_AND_CONDITIONS"

        /**
         * Keys for tunable settings. The values themselves, such as an interval in milliseconds or
         * a per-type limit, live wherever these keys are read.
         */
        const val SPARKLE_GIFT_AMOUNTS = "SPARKLE_GIFT_AMOUNTS"
        const val CHAT_POLL_INTERVAL_MS = "CHAT_POLL_INTERVAL_MS"
        const val SEARCH_AS_YOU_TYPE_LIMIT_PER_TYPE = "SEARCH_AS_YOU_TYPE_LIMIT_PER_TYPE"
        const val HIDE_CHANNEL_ACTION_SUBSCRIBE_BANNERS = "hideChannelActionSubscribeBanners"

        const val STREAM_ME_DEFAULT_CLIENT_SLUG = "web"

        /**
         * Action names under the GA_ prefix. The broadcast error actions share a short "error..."
         * form.
         */
        const val GA_ACTION_STREAM_CAST_START = "streamCastStart"

        const val GA_ACTION_STREAM_CAST_ERROR = "streamCastError"
        const val GA_ACTION_STREAM_INTERNAL_START = "streamInternalStart"
        const val GA_ACTION_STREAM_INTERNAL_ERROR = "streamInternalError"
        const val GA_ACTION_STREAM_UNKNOWN_PLAYER_ERROR = "streamUnknownPlayerError"

        const val GA_ACTION_STREAM_SCREEN_REFERRED = "streamScreenReferred"
        const val GA_ACTION_BROADCAST_ERROR_OTHER = "errorOther"
        const val GA_ACTION_BROADCAST_ERROR_KEY = "errorKey"
        const val GA_ACTION_BROADCAST_ERROR_PUBLISH = "errorPublish"
        const val GA_ACTION_BROADCAST_ERROR_TIMEOUT = "errorTimeout"

        const val GA_ACTION_BROADCAST_START = "start"
        const val GA_ACTION_BROADCAST_STOP = "stop"
        /**
         * These two strings are the same text as FA_BROADCAST_STATE_CONFIGURING_TO_LIVE and
         * FA_BROADCAST_STATE_CONNECTING_TO_CONFIGURING further down.
         */
        const val GA_VARIABLE_BROADCAST_STATE_CONFIGURING_TO_LIVE = "broadcastConfiguringToLive"
        const val GA_VARIABLE_BROADCAST_STATE_CONNECTING_TO_CONFIGURING = "broadcastConnectingToConfiguring"

        /**
         * Category names under the GA_ prefix. Each category pairs with the action names above.
         */
        const val GA_CATEGORY_STREAM_CAST = "streamCast"
        const val GA_CATEGORY_STREAM_INTERNAL = "streamInternal"
        const val GA_CATEGORY_STREAM_UNKNOWN_PLAYER = "streamUnknownPlayer"

        const val GA_CATEGORY_STREAM_SCREEN_ARCHIVE_REFERER = "streamScreenArchiveReferer"
        const val GA_CATEGORY_STREAM_SCREEN_STREAM_REFERER = "streamScreenStreamReferer"
        const val GA_CATEGORY_BROADCAST_CAMERA = "broadcastCamera"
        const val GA_CATEGORY_BROADCAST_DEVICE = "broadcastDevice"

        /**
         * Timing categories, kept apart from the plain camera and device categories.
         */
        const val GA_CATEGORY_BROADCAST_CAMERA_TIMING = "broadcastCameraTiming"
        const val GA_CATEGORY_BROADCAST_DEVICE_TIMING = "broadcastDeviceTiming"

        /**
         * Event and parameter names under the FA_ prefix. FA_SIGN_IN_JOIN_NETWORK is a parameter
         * name, and the following constants are its possible values.
         */
        const val FA_SIGN_IN = "signIn"
        const val FA_SIGN_IN_JOIN_NETWORK = "network"
        const val FA_SIGN_IN_JOIN_NETWORK_UNKNOWN = "unknown"
        const val FA_SIGN_IN_JOIN_NETWORK_FACEBOOK = "facebook"
        const val FA_SIGN_IN_JOIN_NETWORK_TWITTER = "twitter"
        const val FA_SIGN_IN_JOIN_NETWORK_GOOGLE = "google"
        const val FA_SIGN_IN_JOIN_NETWORK_NATIVE = "native"
        const val FA_SIGN_IN_JOIN_NETWORK_INSTAGRAM = "instagram"
        const val FA_JOIN = "join"
        const val FA_SIGN_OUT = "signOut"

        /**
         * Parameter names shared by several FA_ events below.
         */
        const val FA_REASON = "reason"
        const val FA_TYPE = "type"
        const val FA_DURATION_S = "durationSeconds"

        const val FA_STREAM_START = "streamStart"
        const val FA_STREAM_STOP = "streamStop"
        /**
         * These reason values are the same text as the archive and broadcast stop reasons
         * ("ended", "user", "error"), so a reason string alone does not tell which event it came
         * from.
         */
        const val FA_STREAM_STOP_REASON_ENDED = "ended"
        const val FA_STREAM_STOP_REASON_USER = "user"
        const val FA_STREAM_STOP_REASON_ERROR = "error"

        const val FA_ARCHIVE_START = "archiveStart"
        const val FA_ARCHIVE_STOP = "archiveStop"
        const val FA_ARCHIVE_STOP_REASON_ENDED = "ended"
        const val FA_ARCHIVE_STOP_REASON_USER = "user"
        const val FA_ARCHIVE_STOP_REASON_ERROR = "error"

        const val FA_BROADCAST_START = "broadcastStart"
        const val FA_BROADCAST_STOP = "broadcastStop"
        const val FA_BROADCAST_OPEN_SCREEN = "broadcastOpenScreen"
        /**
         * Values for the FA_TYPE parameter on broadcast events.
         */
        const val FA_BROADCAST_TYPE_DEVICE = "device"
        const val FA_BROADCAST_TYPE_CAMERA = "camera"
        const val FA_BROADCAST_STOP_REASON_USER = "user"
        const val FA_BROADCAST_STOP_REASON_ERROR = "error"

        const val FA_BROADCAST_STATE_CONFIGURING_TO_LIVE = "broadcastConfiguringToLive"
        const val FA_BROADCAST_STATE_CONNECTING_TO_CONFIGURING = "broadcastConnectingToConfiguring"

        /**
         * Gift event names and their parameters. FA_GIFT_CURRENCY takes one of the two currency
         * values that follow it.
         */
        const val FA_GIFT_OPEN_MENU = "giftMenuPopen"
        const val FA_GIFT_CLOSE_MENU_NO_PURCHASE = "giftMenuCloseNoPurchase"
        const val FA_GIFT_SPARKLE_SELECT = "giftSparkleSelect"
        const val FA_GIFT_SPARKLE_ERROR = "giftSparkleError"
        const val FA_GIFT_SPARKLE_CONFIRM = "giftSparkleConfirm"
        const val FA_GIFT_SPARKLE_HAD_NOTE = "hadNote"
        const val FA_GIFT_STICKER_SELECT = "giftStickerSelect"
        const val FA_GIFT_STICKER_ERROR = "giftStickerError"
        const val FA_GIFT_STICKER_CONFIRM = "giftStickerConfirm"
        const val FA_GIFT_STICKER_ITEM = "sticker"
        const val FA_GIFT_SUBSCRIBE_SELECT = "giftSubscribeSelect"
        const val FA_GIFT_SUBSCRIBE_CONFIRM = "giftSubscribeConfirm"
        const val FA_GIFT_SUBSCRIBE_ERROR = "giftSubscribeError"
        const val FA_GIFT_SUBSCRIBE_DISABLE = "giftSubscribeDisable"
        const val FA_GIFT_SUBSCRIBE_REENABLE = "giftSubscribeReenable"
        const val FA_GIFT_HAD_SUFFICIENT_FUNDS = "hadSufficientFunds"
        const val FA_GIFT_CURRENCY = "currency"
        const val FA_GIFT_CURRENCY_SPARKLES = "sparkles"
        const val FA_GIFT_CURRENCY_UNICORNS = "unicorns"
        const val FA_GIFT_COST = "cost"

        /**
         * In-app store event names. The two PURCHASE_ERROR_REASON values are meant for FA_REASON.
         */
        const val FA_IAP_STORE_ENTER = "iapStoreEnter"
        const val FA_IAP_STORE_EXIT = "iapStoreExit"
        const val FA_IAP_STORE_SELECT_ITEM = "iapStoreSelectItem"
        const val FA_IAP_STORE_PURCHASE_ERROR = "iapStorePurchaseError"
        const val FA_IAP_STORE_PURCHASE_CANCELED = "iapStorePurchaseCanceled"
        const val FA_IAP_STORE_PURCHASE_COMPLETE = "iapStorePurchaseComplete"
        const val FA_IAP_STORE_PURCHASE_ERROR_REASON_UNKNOWN = "unknown"
        const val FA_IAP_STORE_PURCHASE_ERROR_REASON_INVOICE = "invoice"
        const val FA_IAP_STORE_UNAVAILABLE = "iapStoreUnavailable"
        const val FA_IAP_STORE_ITEM = "item"

        const val FA_DELETE_ALL_SESSIONS = "deleteAllSessions"

        const val FA_MINI_PLAYER_OPEN = "miniPlayerOpen"
        const val FA_MINI_PLAYER_CLOSE = "miniPlayerClose"
        const val FA_MINI_PLAYER_RESUME_FULL_SCREEN = "miniPlayerResumeFullScreen"
    }
}
