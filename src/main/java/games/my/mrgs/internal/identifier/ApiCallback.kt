package games.my.mrgs.internal.identifier

import android.os.Message

/** The outcome of one ApiCall: the service's reply message, or the error. */
interface ApiCallback {
    fun onSuccess(call: ApiCall, response: Message)

    fun onFailure(call: ApiCall, error: Exception)
}
