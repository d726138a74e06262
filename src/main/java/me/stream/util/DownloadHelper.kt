/*
 * Downloads a URL into the public Downloads directory and then registers the file with the system
 * DownloadManager. download first asks for write-storage permission on the main thread. It then
 * runs downloadAndSaveFile on the IO scheduler and returns to the main thread to register the
 * resulting file. The Completable completes once registration is done, or errors on denial, HTTP
 * failure or IO failure.
 */
package me.stream.util

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil

import androidx.fragment.app.FragmentActivity

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import com.tbruyelle.rxpermissions2.RxPermissions

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request

import okio.Okio

import me.stream.core.MainScope
import me.stream.data.exception.ApiRequestException
import me.stream.data.profile.Session
import me.stream.data.site.EndpointManager

import org.slf4j.LoggerFactory

class DownloadHelper @Inject constructor(@MainScope val activity: FragmentActivity,
                                         val session: Session,
                                         val endpointManager: EndpointManager,
                                         @Named("userAgent") val userAgent: String) {

    private val logger = LoggerFactory.getLogger(DownloadHelper::class.java)

    fun download(url: String, title: String, description: String): Completable {
        // Deferring means the permission request and download start on each subscription, not when
        // download is called.
        return Completable.defer {
            RxPermissions(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .observeOn(Schedulers.io())
                    .firstOrError()
                    .flatMap {
                        // Denied permission ends the chain with an error before any network call.
                        if (!it) Single.error(IllegalStateException("permission denied"))
                        else downloadAndSaveFile(url)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { result ->
                        val downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        // The Triple is (file Uri, MIME type, bytes written). The file is
                        // registered as not media-scannable, and showNotification is set to true.
                        downloadManager.addCompletedDownload(title, description, false, result.second, result.first.path, result.third, true)
                    }
                    .ignoreElement()
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    private fun downloadAndSaveFile(url: String): Single<Triple<Uri, String, Long>> {
        return Single.defer {
            try {
                val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                // The directory is created if missing, and failure to create it is reported as an
                // IOException.
                if (!directory.isDirectory && !directory.mkdirs()) return@defer Single.error(IOException("could not create download directory"))

                // A fresh client is built per download. Its interceptor adds the session's auth
                // headers and the user agent, with the base API URL read through the lambda.
                val client = OkHttpClient.Builder()
                        .followRedirects(true)
                        .connectionPool(ConnectionPool(3, 30, TimeUnit.SECONDS))
                        .addInterceptor(OkHttpUtil.interceptorAuthHeaders(session, userAgent) { endpointManager.baseApiUrl })
                        .build()
                // execute is blocking, which is acceptable here because the caller has switched to
                // the IO scheduler.
                val response = client.newCall(Request.Builder().url(url).build()).execute()
                val body = response.body()
                // The response is closed before returning the error so its connection is released.
                // The error carries the HTTP status code.
                if (!response.isSuccessful || body == null) {
                    response.close()
                    return@defer Single.error(ApiRequestException("could not download from url $url: ${response.code()}", response.code()))
                }

                val mimeType = "${body.contentType()}"

                // The filename is guessed from the URL, the Content-Disposition header and the
                // MIME type.
                val filename = URLUtil.guessFileName(url, response.header("content-disposition"), mimeType)
                val outputFile = File(directory, filename)
                // If a file with this name exists, createNewFile does nothing and the sink below
                // truncates and overwrites it.
                outputFile.createNewFile()
                Okio.source(body.byteStream()).use { source ->
                    Okio.buffer(Okio.sink(outputFile)).use { sink ->
                        val bytesWritten = sink.writeAll(source)
                        sink.flush()
                        source.close()
                        // The byte count returned by writeAll becomes the download length reported
                        // to DownloadManager.
                        Single.just(Triple(Uri.fromFile(outputFile), mimeType, bytesWritten))
                    }
                }
            } catch (e: IOException) {
                // Network and disk IOExceptions become an error signal instead of being thrown.
                Single.error(e)
            }
        }
    }
}
