/*
 * Turns a chat command and its typed arguments into one HTTP call against the command's URI
 * template, and reduces the reply to a single message string. send checks the parameters and
 * arguments, then may look up a user argument through StreamMonitor to get a public id. It fills
 * the template's %s slots with makePopulatedUri and builds a JSON body with makeBody. It then
 * calls the matching method of the Retrofit Service interface. Replies pass through fixSuccess and
 * fixError, which turn them into an ApiResponse or into an HttpException carrying a JSON body,
 * before rxHelper.mapSingle receives a message extractor and a set of status codes.
 */
package me.stream.chat.command

import com.google.gson.Gson
import io.reactivex.Maybe
import io.reactivex.Single
import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.exception.Reason
import me.stream.data.search.Stream
import me.stream.data.search.StreamMonitor
import me.stream.data.util.RxHelper
import me.stream.data.util.getBodyFromRetrofitResponse
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Built by injection; the Retrofit instance is the one bound under the shown name, and every
 * request in this class goes through it.
 */
class SendCommand @Inject constructor(
    private val streamMonitor: StreamMonitor,
    @Named("RETROFIT_DEFAULT_COOKIE_HACK")
    private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {
    private val logger: Logger = LoggerFactory.getLogger(SendCommand::class.java)

    /**
     * Returns a Single that emits the message text of the API reply; validation failures come out
     * as errors of that Single, not as thrown exceptions.
     */
    fun send(command: Command, arguments_: List<String>, appSlug: String, chatRoom: String?): Single<String> {
        // Because of defer, every check below runs again on each subscription, and anything thrown
        // here becomes an error of the returned Single.
        return Single.defer {

            // check for user parameter
            val userParameterIndexes = command.parameters.foldIndexed(mutableListOf<Int>(), { i, list, item ->
                if (item.type == "user") {
                    list.add(i)
                }
                list
            })

            // check non-user optional parameters, more complex fill logic would be required
            if (userParameterIndexes.size > 1) {
                throw NotImplementedError("can't handle more than one user parameter")
            }
            // Only user parameters may be optional; any optional parameter of another type aborts
            // the command.
            for (parameter in command.parameters) {
                if (parameter.type != "user" && parameter.optional) {
                    throw NotImplementedError("don't know how to handle optional non-user parameters")
                }
            }

            var arguments = arguments_
            if (command.action == "gift") {
                // For a gift given exactly two arguments, an empty third argument is added so the
                // required-argument check passes; the empty "note" field is dropped again before
                // sending.
                if (arguments_.size == 2) { // gift message optional
                    arguments += ""
                }
            }

            // check required arguments
            for ((i, parameter) in command.parameters.withIndex()) {
                // The list holds non-null strings, so getOrNull is null only past the end. A
                // missing parameter therefore means fewer arguments than parameters, and an
                // optional user parameter may be left out.
                if (arguments.getOrNull(i) == null) {
                    if (parameter.type == "user") {
                        if (!parameter.optional) {
                            throw ChatCommandException(ChatCommandException.Type.MISSING_USERNAME)
                        }
                    } else {
                        // check specific cases
                        if (parameter.name == "message") {
                            throw ChatCommandException(ChatCommandException.Type.MISSING_MESSAGE)
                        } else if (parameter.name == "word") {
                            throw ChatCommandException(ChatCommandException.Type.MISSING_WORD)
                        } else if (parameter.name == "mode") {
                            throw ChatCommandException(ChatCommandException.Type.MISSING_MODE)
                        } else if (parameter.name == "amount") {
                            throw ChatCommandException(ChatCommandException.Type.MISSING_AMOUNT)
                        } else if (parameter.type == "integer") {
                            throw ChatCommandException(ChatCommandException.Type.MISSING_NUMBER)
                        } else if (parameter.type == "string") {
                            throw ChatCommandException(ChatCommandException.Type.MISSING_TEXT)
                        } else {
                            // ultimate catch all
                            throw ChatCommandException(ChatCommandException.Type.MISSING_OTHER)
                        }
                    }
                }
            }

            // check uri params match up
            if (command.uri.split("%s").size - 1 != command.uriParameters.size) {
                throw IllegalArgumentException("command invalid, uri ${command.uri} does not have enough parameters ${command.uriParameters.joinToString(",")}")
            }

            // check arguments match up
            if (command.parameters.size > arguments.size + command.parameters.count { it.optional }) {
                val expected = command.parameters.map { it.name }
                throw IllegalArgumentException("expected arguments $expected, got $arguments")
            }

            // fill out variable portions of api uri
            val maybeUser: Maybe<Stream> = if (userParameterIndexes.size > 0) {
                // The user is looked up when the parameter is required or when an argument was
                // given for it; a required but missing user has already thrown above.
                if (!command.parameters[userParameterIndexes[0]].optional || arguments.getOrNull(userParameterIndexes[0]) != null) {
                    // A leading "@" is stripped, so "@alice" and "alice" resolve to the same user.
                    val username = arguments[userParameterIndexes[0]].removePrefix("@")
                    fun logHint(e: Throwable) = logger.error("failed to get user {}: {}", username, e.message, e)
                    // Only the first emitted stream is used. If the source completes without
                    // emitting, the Maybe is empty and the URI is built with no stream.
                    streamMonitor.monitorStreamChanges(username, appSlug)
                        .firstElement()
                        .doOnError(::logHint)
                } else {
                    Maybe.empty()
                }
            } else {
                Maybe.empty()
            }

            // Both branches build the URI. Any exception that makePopulatedUri throws, such as a
            // null chat room, becomes an error of the Single.
            maybeUser.map {
                makePopulatedUri(
                    command,
                    chatRoom,
                    it
                )
            }.switchIfEmpty(Single.defer {
                Single.just(
                    makePopulatedUri(
                        command,
                        chatRoom,
                        null
                    )
                )
            })
                .flatMap { filledInUri ->

                    val body: MutableMap<String, Any> = makeBody(command, arguments)
                    // Gift commands drop an empty note, so the optional text is left out of the
                    // request instead of being sent as an empty string.
                    if (command.action == "gift") {
                        val note = body["note"] as? String
                        if (note != null && note.isEmpty()) { // remove note if nothing left (optional)
                            body.remove("note")
                        }
                    }
                    // A new Service proxy is created on every call from the injected Retrofit
                    // instance.
                    val api = retrofit.create(Service::class.java)
                    // The method name is matched without regard to case. An unknown method returns
                    // an error without making any request.
                    val single = when (command.method.toUpperCase()) {
                        "PUT" -> api.put(filledInUri, body)
                        "POST" -> api.post(filledInUri, body)
                        "GET" -> api.get(filledInUri)
                        "DELETE" -> api.delete(filledInUri)
                        else -> return@flatMap Single.error<String>(IllegalArgumentException("don't know how to handle ${command.method}"))
                    }
                    // Retrofit's Rx adapter emits Response values for every status, so fixSuccess
                    // raises an HttpException for non-2xx replies, and onErrorResumeNext routes
                    // that exception through fixError. The extractor then prefers message, then
                    // the first reason's message, then an empty string.
                    single
                        .flatMap { fixSuccess(it) }
                        .onErrorResumeNext { if (it is HttpException) fixError(it) else Single.error(it) }
                        .compose(rxHelper.mapSingle(
                            { response ->
                                response.message
                                    ?: response.reasons.firstOrNull()?.message
                                    ?: ""
                            },
                            HttpURLConnection.HTTP_BAD_REQUEST,
                            HttpURLConnection.HTTP_UNAUTHORIZED,
                            HttpURLConnection.HTTP_NOT_FOUND,
                            422
                        ))
                        .doOnError {
                            // Logs the method, filled URI and request body only; the Throwable
                            // itself is not passed to the logger here.
                            logger.error(
                                "failed to run query {} {} with {}",
                                command.method,
                                filledInUri,
                                body
                            )
                        }
                }
        }
    }

    /**
     * Always ends in either a parsed ApiResponse or an HttpException error; it never emits a raw
     * Response.
     */
    private fun fixSuccess(response: Response<ResponseBody>): Single<ApiResponse> {
        val bodyString = getBodyFromRetrofitResponse(response, true)?.trimMargin() ?: ""
        val originalBody = response.body()
        // isSuccessful covers status codes 200 to 299.
        return if (response.isSuccessful) {
            if (originalBody != null) {
                try {
                    // Gson returns null for an empty body, which falls back to a default
                    // ApiResponse. A body that is not JSON goes to recreateExceptionResponse with
                    // 400, so a 2xx reply can still end as an error.
                    Single.just(
                        Gson().fromJson(bodyString, ApiResponse::class.java) ?: ApiResponse()
                    )
                } catch (x: Exception) {
                    recreateExceptionResponse(
                        originalBody,
                        bodyString.trim(),
                        400
                    )
                }
            } else {
                Single.just(
                    ApiResponse()
                )
            }
        } else {
            // Non-2xx replies are rebuilt with the same status and the read body text, labelled
            // application/json.
            val newResponse = Response.error<ResponseBody>(
                response.code(),
                ResponseBody.create(MediaType.parse("application/json"), bodyString)
            )
            Single.error(HttpException(newResponse))
        }
    }

    /**
     * Rebuilds an HttpException from a failed reply's error body, keeping the original status
     * code.
     */
    private fun fixError(exception: HttpException): Single<ApiResponse> {
        val response = exception.response()
        val bodyString = getBodyFromRetrofitResponse(response, true)?.trimMargin() ?: ""
        val originalBody = response?.errorBody()
        // Without an error body there is nothing to rebuild, so the original exception is passed
        // on unchanged.
        if (originalBody == null) {
            return Single.error(exception)
        }

        return recreateExceptionResponse(originalBody, bodyString.trim(), exception.code())
    }

    /**
     * Always returns an error. If the reply declares JSON but its body does not start with "[" or
     * "{", the text is wrapped as a single generated reason. Otherwise the body is passed through
     * as it is.
     */
    private fun recreateExceptionResponse(
        originalBody: ResponseBody,
        bodyString: String,
        httpResponseCode: Int
    ): Single<ApiResponse> {
        var bodyString1 = bodyString
        return if (originalBody.contentType()?.type() == "application"
            && originalBody.contentType()?.subtype() == "json"
            && !bodyString1.trim().startsWith("[")
            && !bodyString1.trim().startsWith("{")
        ) {
            // Text starting with "<" is replaced by a fixed message instead of embedding the
            // markup.
            if (bodyString1.trim().startsWith("<")) {
                // html assumed
                bodyString1 = "Unexpected error (HTML)"
            }
            // JSONObject.quote escapes the text into a JSON string literal, so quotes or newlines
            // in it cannot break the generated document.
            bodyString1 = """
                {"reasons":[
                    {
                        "message":${JSONObject.quote(bodyString1)},
                        "code":"generated",
                        "level":"error",
                        "_links":null,
                        "data":null
                    }
                ]}
                """.trimMargin()
            val newResponse = Response.error<ResponseBody>(
                httpResponseCode,
                ResponseBody.create(MediaType.parse("application/json"), bodyString1)
            )
            Single.error(HttpException(newResponse))
        } else {
            // pass through what we have
            val newResponse = Response.error<ResponseBody>(
                httpResponseCode,
                ResponseBody.create(MediaType.parse("application/json"), bodyString1)
            )
            Single.error(HttpException(newResponse))
        }
    }

    /**
     * Replaces %s slots from left to right in uriParameters order. For "rooms/%s/users/%s" with
     * ["roomId", "userPublicId"], room "r1" and user id "u9", the result is "rooms/r1/users/u9".
     */
    private fun makePopulatedUri(
        command: Command,
        chatRoom: String?,
        stream: Stream?
    ): String {
        var filledInUri = command.uri
        for (fillin in command.uriParameters) {
            when (fillin) {
                "userPublicId" -> {
                    if (stream != null) {
                        filledInUri = filledInUri.replaceFirst(
                            oldValue = "%s",
                            newValue = stream.userPublicId
                        )
                    } else {
                        // With no stream, the user slot becomes an empty string only if some user
                        // parameter is optional; otherwise the call fails.
                        val userParametersOptional =
                            command.parameters.any { it.type == "user" && it.optional }
                        if (userParametersOptional) {
                            filledInUri = filledInUri.replaceFirst(
                                oldValue = "%s",
                                newValue = ""
                            )
                        } else {
                            throw NullPointerException("cannot use required userPublicId, no user parameter")
                        }
                    }
                }
                "roomId" -> {
                    // A room slot requires chatRoom; if it is null, this throws.
                    filledInUri =
                        filledInUri.replaceFirst(oldValue = "%s", newValue = chatRoom ?: throw NullPointerException("chatRoom null"))
                }
                else -> {
                    throw IllegalArgumentException("don't know how to handle $fillin")
                }
            }
        }
        return filledInUri
    }

    // body fill
    private fun makeBody(
        command: Command,
        arguments: List<String>
    ): MutableMap<String, Any> {
        // extra arguments are joined onto the last one
        val arguments_ = mutableListOf<String>()
        // Arguments beyond the parameter count are joined onto the last kept one with spaces. With
        // parameters [word, message], the arguments ["a", "b", "c"] become ["a", "b c"]. With no
        // parameters, all arguments are dropped.
        arguments.forEachIndexed { index, argument ->
            if (index < command.parameters.size) {
                arguments_.add(argument)
            } else if (arguments_.isNotEmpty()) {
                arguments_[arguments_.lastIndex] += " $argument"
            }
        }

        val body = mutableMapOf<String, Any>()
        for ((index, parameter) in command.parameters.withIndex()) {
            if (parameter.type == "string") {
                // Body keys are the parameter names, and each value is read from the argument at
                // the same index.
                body[parameter.name] = arguments_[index]
            } else if (parameter.type == "integer") {
                // A non-numeric argument makes toInt throw NumberFormatException, which reaches
                // the caller as an error of the Single.
                body[parameter.name] = arguments_[index].toInt()
            } else if (parameter.type == "user") {
                // users go into the uri, not the body
            } else {
                throw IllegalArgumentException("don't know how to handle parameter type: ${parameter.type}")
            }
        }
        return body
    }

    // Retrofit refuses the wildcard type Kotlin writes for Map<String, Any?>
    @JvmSuppressWildcards
    interface Service {

        @PUT
        fun put(@Url url: String, @Body body: Map<String, Any?>): Single<Response<ResponseBody>>

        @POST
        fun post(@Url url: String, @Body body: Map<String, Any?>): Single<Response<ResponseBody>>

        /**
         * GET and DELETE send no body; any body built for them is used only in the failure log.
         */
        @GET
        fun get(@Url url: String): Single<Response<ResponseBody>>

        @DELETE
        fun delete(@Url url: String): Single<Response<ResponseBody>>
    }

    /**
     * Gson fills these fields by JSON name. Fields missing from the reply keep these defaults, so
     * an absent "reasons" leaves an empty list.
     */
    class ApiResponse {
        var message: String? = null
        var reasons: List<Reason> = emptyList()
    }

}
