/*
 * Binds the service, sends it a copy of the message whose reply messenger runs on the main looper,
 * and waits up to TIMEOUT_MS. The first of reply, failed bind, disconnect, send error or timeout
 * goes through finish, which cancels the timer, unbinds and reports to the callback; every later
 * event is dropped.
 */
package games.my.mrgs.internal.identifier

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One request to another app's OpenUDID service: binds it, sends a copy of the message with a reply
 * messenger, and reports the reply (or the failure) once, then unbinds.
 */
class ApiCall(
    private val client: MRGSOpenUdidClient,
    private val intent: Intent,
    private val message: Message,
) {
    private val done = AtomicBoolean(false)
    private var callback: ApiCallback? = null
    @Volatile
    private var timeout: ScheduledFuture<*>? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            if (service == null) {
                fail(IllegalStateException("OpenUDID service $name gave no binder"))
                return
            }
            try {
                // A copy, so setting replyTo leaves the caller's message unchanged.
                val request = Message.obtain(message)
                request.replyTo = Messenger(object : Handler(Looper.getMainLooper()) {
                    override fun handleMessage(msg: Message) {
                        // The reply is copied because the looper recycles msg once handleMessage
                        // returns.
                        finish { it.onSuccess(this@ApiCall, Message.obtain(msg)) }
                    }
                })
                Messenger(service).send(request)
            } catch (e: Exception) {
                fail(e)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            fail(IllegalStateException("OpenUDID service $name disconnected"))
        }
    }

    fun enqueue(callback: ApiCallback) {
        this.callback = callback
        try {
            val bound = client.application.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            if (!bound) {
                fail(IllegalStateException("Couldn't bind OpenUDID service ${intent.component}"))
                return
            }
            // The timer starts only after a successful bind; enqueue returns at once and the
            // outcome arrives later on the main or timer thread.
            timeout = TIMER.schedule({ fail(OpenUDIDServiceTimeoutException(intent.component.toString())) }, TIMEOUT_MS, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            fail(e)
        }
    }

    private fun fail(error: Exception) = finish { it.onFailure(this, error) }

    private fun finish(report: (ApiCallback) -> Unit) {
        // Losing this compareAndSet means another outcome already won, so nothing is reported
        // twice.
        if (!done.compareAndSet(false, true)) return
        timeout?.cancel(false)
        try {
            // Unbinding can throw when the bind never took effect; that is ignored.
            client.application.unbindService(connection)
        } catch (ignored: Exception) {
        }
        callback?.let(report)
    }

    companion object {
        /** How long a service may take to answer (real time). */
        const val TIMEOUT_MS = 5_000L

        /**
         * A daemon thread, so pending timeouts don't keep the process alive.
         */
        private val TIMER: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "MRGService.openudid-timeout").apply { isDaemon = true }
        }
    }
}
