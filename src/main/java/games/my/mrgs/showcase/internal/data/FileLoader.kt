package games.my.mrgs.showcase.internal.data

import android.os.AsyncTask

import games.my.mrgs.MRGS
import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGService
import games.my.mrgs.internal.MRGServiceImpl

import games.my.mrgs.showcase.internal.metrics.AdsMetrics
import games.my.mrgs.showcase.internal.utils.LinkUtils
import games.my.mrgs.utils.MRGSFileManager
import games.my.mrgs.utils.MRGSStreamUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

/**
 * Downloads campaign files in the background. A local copy is reused when its MD5 matches the
 * server's.
 */
class FileLoader {

    enum class LoadingStatus {
        OK,
        STORAGE_ERROR,
        NO_CONNECTION,
        INVALID_REQUEST,
        BROKEN_FILE
    }

    /**
     * hash is the expected MD5, used when no usable ETag arrives. It may be null.
     */
    class Job(val url: String, val file: File, val hash: String?)

    class LoadingTask(
        private val campaignId: String,
        private val jobs: List<Job>,
        private val callback: OnLoadingCallback,
        private val sslSocketFactory: SSLSocketFactory?
    ) : AsyncTask<Unit, Unit, LoadingStatus>() {

        /**
         * Set by extractHash, to an MD5-shaped ETag, and cleared at each job's start. When
         * non-empty it is preferred over Job.hash.
         */
        private var eTag: String? = null

        /**
         * Progress fields are written on the background thread and may be read from others, hence
         * volatile. They stay -1 until the first download starts.
         */
        @Volatile
        var contentLength: Long = -1
            private set

        @Volatile
        var contentLoadedLength: Long = -1
            private set

        @Volatile
        var jobIndex: Int = -1
            private set

        val jobSize: Int = jobs.size

        /**
         * Jobs run in order, and the first non-OK download stops the remaining jobs. An empty list
         * returns OK.
         */
        override fun doInBackground(vararg params: Unit): LoadingStatus {
            for (i in jobs.indices) {
                jobIndex = i
                val job = jobs[i]
                eTag = null

                if (!existsAndValid(job)) {
                    val status = downloadFile(job)
                    if (status != LoadingStatus.OK) {
                        return status
                    }
                }
            }
            return LoadingStatus.OK
        }

        /**
         * Valid means the file exists, HEAD returns 200, and the local MD5 equals the expected
         * hash, if there is one. Any I/O failure counts as invalid, so the file is downloaded rather
         * than the task failing.
         */
        private fun existsAndValid(job: Job): Boolean {
            try {
                if (!job.file.exists()) {
                    MRGSLog.d("$TAG advert is not exist for ${job.url} at path ${job.file.absolutePath}")
                    return false
                }

                val connection = openConnection(job.url)
                connection.requestMethod = "HEAD"

                MRGSLog.d("$TAG request hash by url: ${connection.url}")

                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    MRGSLog.d(
                        "$TAG couldn't request hash ${job.url}, cause: " +
                                "code - ${connection.responseCode}, " +
                                "message - ${connection.responseMessage}"
                    )
                    return false
                }

                extractHash(connection)

                val localFileHash = MRGS.md5File(job.file.absolutePath)
                val remoteFileHash = if (!eTag.isNullOrEmpty()) eTag else job.hash

                // With no hash from the ETag or the job there is nothing to check the file against.
                return if (remoteFileHash.isNullOrEmpty() || localFileHash == remoteFileHash) {
                    MRGSLog.d("$TAG skip download advert cause it's already downloaded and hash file equals")
                    true
                } else {
                    MRGSLog.d("$TAG advert file is broken cause: local hash file not equals")
                    AdsMetrics.localHashCheckingError(campaignId)
                    // The mismatched file is removed so the download writes a fresh copy.
                    MRGSFileManager.deleteFileSilently(job.file)
                    false
                }
            } catch (e: FileNotFoundException) {
                MRGSLog.d("$TAG existsAndValid failed, cause: ${e.message}")
                return false
            } catch (e: IOException) {
                MRGSLog.d("$TAG existsAndValid failed, cause: ${e.message}")
                return false
            }
        }

        /**
         * Non-200 gives INVALID_REQUEST. A hash mismatch gives BROKEN_FILE and deletes the file.
         * Cancellation and other I/O errors give NO_CONNECTION and delete the partial file.
         */
        private fun downloadFile(job: Job): LoadingStatus {
            MRGSLog.d("$TAG started loading file from ${job.url} at ${job.file.absolutePath}")
            try {
                val connection = openConnection(job.url)
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    MRGSLog.d(
                        "$TAG couldn't download ${job.url}, cause: " +
                                "code - ${connection.responseCode}, " +
                                "message - ${connection.responseMessage}"
                    )
                    return LoadingStatus.INVALID_REQUEST
                }

                extractHash(connection)
                extractFile(connection, job.file)

                val fileHash = MRGS.md5File(job.file.absolutePath)
                val remoteHash = if (!eTag.isNullOrEmpty()) eTag else job.hash
                // With no hash from the ETag or the job there is nothing to check the file against.
                if (remoteHash.isNullOrEmpty() || fileHash == remoteHash) {
                    // The "<name>.md5" sidecar is written only when a non-empty hash matched.
                    if (!remoteHash.isNullOrEmpty()) {
                        File(job.file.parent, "${job.file.name}.md5").writeText(remoteHash)
                    }
                } else {
                    MRGSLog.d("$TAG advert file broken cause: hash file not equals")
                    AdsMetrics.hashCheckingError(campaignId)
                    MRGSFileManager.deleteFileSilently(job.file)
                    return LoadingStatus.BROKEN_FILE
                }
            } catch (e: FileNotFoundException) {
                MRGSLog.d("$TAG downloadFile failed, cause: ${e.message}")
                return LoadingStatus.STORAGE_ERROR
            } catch (e: IOException) {
                MRGSLog.d("$TAG downloadFile failed, cause: ${e.message}")
                MRGSFileManager.deleteFileSilently(job.file)
                return LoadingStatus.NO_CONNECTION
            }
            return LoadingStatus.OK
        }

        @Throws(IOException::class)
        private fun openConnection(link: String): HttpURLConnection {
            val impl = MRGService.getInstance() as MRGServiceImpl
            // Links failing validateLink are appended to mrgsHost.
            val url = URL(if (LinkUtils.validateLink(link)) link else impl.host.mrgsHost + link)
            return (url.openConnection() as HttpURLConnection)
                .apply {
                    // A custom socket factory applies only to HTTPS connections. loadFile always
                    // passes null.
                    if (sslSocketFactory != null && this is HttpsURLConnection) {
                        setSSLSocketFactory(sslSocketFactory)
                    }
                }
        }

        private fun extractHash(connection: HttpURLConnection) {
            // Surrounding quotes are stripped, e.g. "\"abc\"" becomes abc.
            val etag = connection
                .getHeaderField("ETag")
                ?.removeSurrounding("\"")

            MRGSLog.d("$TAG ETag: $etag")

            if (etag.isNullOrEmpty()) {
                MRGSLog.d("$TAG couldn't extract hash cause ETag is null")
            } else if (!MRGS.isMd5Hash(etag)) {
                MRGSLog.d("$TAG ETag is not an md5 and won't be used")
            } else {
                eTag = etag
            }
        }

        @Throws(IOException::class)
        private fun extractFile(connection: HttpURLConnection, toFile: File) {
            toFile.parentFile?.mkdirs()

            // Progress is reset per file. contentLoadedLength counts the bytes written so far.
            contentLoadedLength = 0
            contentLength = connection.getHeaderField("content-length")?.toLongOrNull() ?: -1

            val buffer = ByteArray(1024)
            var outputStream: OutputStream? = null
            var inputStream: InputStream? = null

            try {
                inputStream = connection.inputStream
                outputStream = FileOutputStream(toFile)
                var len: Int
                while (inputStream.read(buffer).also { len = it } != -1) {
                    // Cancellation is checked once per 1024-byte chunk read. The thrown
                    // IOException takes the NO_CONNECTION path.
                    if (isCancelled) {
                        throw IOException("Task was canceled")
                    }

                    contentLoadedLength += len
                    outputStream.write(buffer, 0, len)
                }
                outputStream.flush()
            } finally {
                // Both streams are closed even when reading throws.
                MRGSStreamUtils.closeSilently(outputStream)
                MRGSStreamUtils.closeSilently(inputStream)
            }
        }

        override fun onPostExecute(status: LoadingStatus) {
            when {
                isCancelled -> callback.onContentLoadingCanceled(campaignId)
                status == LoadingStatus.OK -> callback.onContentLoaded(campaignId)
                else -> callback.onContentLoadingFailed(campaignId, status)
            }
        }

        override fun onCancelled(result: LoadingStatus?) {
            callback.onContentLoadingCanceled(campaignId)
        }
    }

    interface OnLoadingCallback {
        fun onContentLoaded(campaignId: String)
        fun onContentLoadingCanceled(campaignId: String)
        fun onContentLoadingFailed(campaignId: String, error: LoadingStatus)
    }

    companion object {
        private val TAG = FileLoader::class.java.name

        @JvmStatic
        fun loadFile(campaignId: String, job: Job, callback: OnLoadingCallback): LoadingTask {
            return loadFile(campaignId, listOf(job), callback)
        }

        @JvmStatic
        fun loadFile(campaignId: String, jobs: List<Job>, callback: OnLoadingCallback): LoadingTask {
            return LoadingTask(
                campaignId,
                jobs,
                callback,
                null
            ).apply { execute() }
        }
    }
}
