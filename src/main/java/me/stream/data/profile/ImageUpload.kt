/*
 * Uploads and crops a user image through a media service over Retrofit, turning each reply into a
 * flat Response. upload wraps the bytes as one multipart form part, posts it, maps the reply, logs
 * any error and rewraps it as an ApiRequestException, turning one 422 reason code into
 * InvalidFileTypeException. crop sends a rectangle as the body and maps the reply the same way.
 * Both build the Service from the injected Retrofit on each call, and the image type travels in
 * the URL path as Type.text.
 */
package me.stream.data.profile

import io.reactivex.Single
import me.stream.data.exception.ApiRequestException
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.util.RxHelper
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import javax.inject.Inject
import javax.inject.Named

class ImageUpload @Inject constructor(
    @Named("retrofitNoLogBody")
    private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {

    private val logger: Logger = LoggerFactory.getLogger(this::class.java)

    /**
     * Nothing is sent until the returned Single is subscribed. Example: "image/png" names the part
     * originalImage.png, while "image/bmp" falls to originalImage.raw; either way the part's media
     * type stays the given contentType.
     */
    fun upload(type: Type, imageBytes: ByteArray, contentType: String): Single<Response> {
        val service = retrofit.create(Service::class.java)
        // file extension for the uploaded part, derived from the MIME type
        val ext = when (contentType) {
            "image/jpeg" -> ".jpg"
            "image/webp" -> ".webp"
            "image/gif" -> ".gif"
            "image/png" -> ".png"
            else -> ".raw"
        }
        // The form holds a single part named asset; MediaType.parse returns null for an unparsable
        // contentType, which leaves the part without a media type.
        val bodyStr = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addPart(
                MultipartBody.Part.createFormData(
                    "asset",
                    "originalImage$ext",
                    RequestBody.create(MediaType.parse(contentType), imageBytes)
                )
            ).build()

        // doOnError comes before onErrorResumeNext, so the log records the original failure rather
        // than the rewrapped one.
        return service.upload(type = type.text, file = bodyStr)
            .compose(
                rxHelper.mapSingle({
                    // Lifts the nested offset into top-level fields; the codes 404, 401 and 422
                    // are handed to rxHelper.mapSingle along with this mapper.
                    Response(
                        href = it.href,
                        template = it.template,
                        raw = it.raw,
                        xStart = it.offset.xStart,
                        yStart = it.offset.yStart,
                        width = it.offset.width,
                        height = it.offset.height
                    )
                },
                    404, 401, 422
                )
            )
            .doOnError { logger.error("could not upload: {}", it.message, it) }
            .onErrorResumeNext { e ->
                if (e is ApiRequestException && e.isHttpExceptionCode(422)) {
                    // Reading reasons sits inside try so that any exception while reading them
                    // becomes an ApiRequestException about a failed parse instead of escaping the
                    // handler.
                    try {
                        // Only this reason code maps to InvalidFileTypeException; otherwise each
                        // reason is written as code;message, so one reason with code A and message
                        // B appears as [A;B].
                        if (e.reasons.any { it.code == "2cc5d05" }) {
                            Single.error(InvalidFileTypeException(e))
                        } else {
                            Single.error(
                                ApiRequestException(
                                    "failed to upload, unknown reason: " +
                                            "${e.reasons.map { i -> "${i.code};${i.message}" }}, ${e.message}",
                                    e
                                )
                            )
                        }
                    } catch (err: Exception) {
                        Single.error(
                            ApiRequestException(
                                "failed to upload, failed to parse response: ${err.message}",
                                err
                            )
                        )
                    }
                } else {
                    // Every other failure, including a 422 that is not an ApiRequestException, is
                    // wrapped with its message, so subscribers only ever see ApiRequestException
                    // or its subclass.
                    Single.error(
                        ApiRequestException(
                            "failed to upload: ${e.message}",
                            e
                        )
                    )
                }
            }
    }

    fun crop(
        type: Type,
        xStart: Int,
        yStart: Int,
        width: Int,
        height: Int
    ): Single<Response> {
        val service = retrofit.create(Service::class.java)
        // Unlike upload, errors here are only logged and passed on unchanged, and mapSingle gets
        // no status codes.
        return service.crop(
            type.text,
            ApiCrop(
                xStart,
                yStart,
                width,
                height
            )
        ).compose(
            rxHelper.mapSingle({
                Response(
                    href = it.href,
                    template = it.template,
                    raw = it.raw,
                    xStart = it.offset.xStart,
                    yStart = it.offset.yStart,
                    width = it.offset.width,
                    height = it.offset.height
                )
            })
        ).doOnError { logger.error("could not crop: {}", it.message, it) }
    }

    data class Response(
        val href: String,
        val template: String,
        val raw: String,
        val xStart: Int,
        val yStart: Int,
        val width: Int,
        val height: Int
    )

    /**
     * Both endpoints put Type.text into the path, so AVATAR targets /mediasvc/v1/user/avatar.
     */
    interface Service {
        @POST("/mediasvc/v1/user/{type}")
        fun upload(@Path("type") type: String, @Body file: RequestBody): Single<ApiResponse>

        @PUT("/mediasvc/v1/user/{type}/crop")
        fun crop(@Path("type") type: String, @Body crop: ApiCrop): Single<ApiResponse>
    }

    /**
     * Serves both as the crop request body and as the offset inside every ApiResponse.
     */
    data class ApiCrop(
        val xStart: Int,
        val yStart: Int,
        val width: Int,
        val height: Int
    )

    data class ApiResponse(
        val href: String,
        val template: String,
        val raw: String,
        val offset: ApiCrop
    )


    enum class Type(val text: String) {
        AVATAR("avatar");

        companion object {
            /**
             * Matches only the exact lowercase text; any other string, such as "Avatar", throws
             * IllegalArgumentException.
             */
            fun fromString(text: String): Type =
                when (text) {
                    "avatar" -> AVATAR
                    else -> throw IllegalArgumentException("don't know what to do with $text")
                }
        }
    }

    /**
     * Extends ApiRequestException, so handlers catching the base type receive it too.
     */
    class InvalidFileTypeException(throwable: Throwable?) : ApiRequestException(throwable)
}
