/*
 * Persists notifications keyed by id in an encoded JSON-array file, with one-way migration from a
 * legacy list file. read returns the legacy file's entries whenever there are any, otherwise
 * decodes the current file. write encodes to the current file and then deletes the legacy one, so
 * reads switch to the new format after a successful write. Both public methods are synchronized on
 * the instance.
 */
package games.my.mrgs.notifications.internal

import android.content.Context

import games.my.mrgs.MRGS
import games.my.mrgs.MRGSList
import games.my.mrgs.MRGSLog
import games.my.mrgs.internal.MRGSDefine
import games.my.mrgs.notifications.MRGSPushNotification
import games.my.mrgs.utils.MRGSFileManager

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

internal class NotificationStorage(
    private val context: Context
) {
    /**
     * Lazy, so the writable app path is resolved only on first use.
     */
    private val cacheFilePath by lazy { MRGSFileManager.getWritableAppPath(context) + "local_notifications.data" }
    private val cacheFilePathLegacy by lazy { MRGSFileManager.getWritableAppPath(context) + "localPush.buf" }

    @Synchronized
    fun read(): MutableMap<Int, MRGSPushNotification> {

        // Legacy entries take priority until a write deletes that file.
        val map = readLegacy()
        if (!map.isEmpty()) {
            return map
        }

        val res = mutableMapOf<Int, MRGSPushNotification>()

        try {
            val localPushFileData = MRGSFileManager.readFile(cacheFilePath)
            if (localPushFileData != null && localPushFileData.isNotEmpty()) {
                // Uses the same key derivation as write; decoding depends on the two matching.
                val byteArrayKey = MRGSDefine.show_encript_string(MRGSDefine.ENCRIPT_BUFFER).toByteArray()
                val localKey = MRGS.decode(localPushFileData, byteArrayKey)
                // Null or empty decode output leaves the map empty.
                if (localKey != null && localKey.isNotEmpty()) {
                    val notificationsStr = String(localKey)

                    // create notifications array
                    val notificationsArray = JSONArray(notificationsStr)

                    // for each notification in array
                    var i = 0
                    val size = notificationsArray.length()
                    while (i < size) {
                        // A malformed entry is logged and skipped without stopping the loop.
                        try {
                            val notificationObject = notificationsArray.getJSONObject(i)
                            val token = MRGSPushNotification.create(notificationObject.toString())
                            // With duplicate ids, the later entry in array order wins.
                            res[token.id] = token
                        } catch (ex: Exception) {
                            MRGSLog.error("MRGSNotification, couldn't parse notification, cause: ", ex)
                        }

                        ++i
                    }
                }
            }
        } catch (e: Exception) {
            // Read, decode or array parse failures are logged, and the entries collected so far
            // are returned.
            MRGSLog.error("MRGSNotification, couldn't read local notifications, cause: ", e)
        }

        return res
    }

    private fun readLegacy(): MutableMap<Int, MRGSPushNotification> {
        val res = mutableMapOf<Int, MRGSPushNotification>()
        // A null list gives an empty map.
        val list = MRGSList.open(cacheFilePathLegacy)
        list?.forEach {
            try {
                val token = MRGSPushNotification.create(it.toString())
                res[token.id] = token
            } catch (ex: Exception) {
                MRGSLog.error(
                    "MRGSNotification, couldn't parse legacy notification ${it?.toString()}, cause: ",
                    ex
                )
            }
        }
        return res
    }

    @Synchronized
    fun write(notifications: MutableMap<Int, MRGSPushNotification>) {
        val arr = JSONArray()
        // Entries whose json cannot be parsed are left out of the file instead of failing the
        // write.
        notifications.values.forEach { token ->
            try {
                arr.put(JSONObject(token.json))
            } catch (ex: Exception) {
                MRGSLog.error(
                    "MRGSNotification, couldn't cache notification ${token.json}, cause: ",
                    ex
                )
            }
        }

        try {
            val fileData = arr.toString()
            val byteArrayKey = MRGSDefine.show_encript_string(MRGSDefine.ENCRIPT_BUFFER).toByteArray()
            val bytes = fileData.toByteArray()
            val localKey = MRGS.encode(bytes, byteArrayKey)
            MRGSFileManager.writeFile(localKey, cacheFilePath)

            // The legacy file is deleted only after the encode and write steps complete without an
            // exception, so a failed write leaves it for the next read.
            if (MRGSFileManager.existFile(cacheFilePathLegacy)) {
                val legacyFile = File(cacheFilePathLegacy)
                MRGSFileManager.deleteFileSilently(legacyFile)
            }
        } catch (ex: Exception) {
            MRGSLog.error("MRGSNotification, couldn't cache local notifications, cause: ", ex)
        }
    }
}
