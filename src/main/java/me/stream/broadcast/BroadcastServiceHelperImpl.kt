/*
 * Wraps binding to BroadcastService as a Flowable. Subscribing starts the service and then binds
 * it, and each connection emits the service instance taken from its LocalBinder. Cancelling the
 * subscription unbinds. Any error reaching the stream is replaced by BroadcastServiceException, so
 * subscribers see a single error type.
 */
package me.stream.broadcast

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Function
import me.stream.android.ApplicationScope
import javax.inject.Inject

class BroadcastServiceHelperImpl @Inject constructor(@ApplicationScope private val context: Context) : BroadcastServiceHelper {
  override fun bind(): Flowable<BroadcastService> {
    return Flowable.create<BroadcastService>(
        { s ->
          val serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
              // The binder is assumed to be BroadcastService.LocalBinder, which is how the
              // in-process service instance is obtained.
              s.onNext((service as BroadcastService.LocalBinder).getService())
            }

            // A disconnect neither completes nor errors the stream, so subscribers simply stop
            // receiving new instances.
            override fun onServiceDisconnected(name: ComponentName) {
              // noop
            }
          }

          // This is registered before binding, so disposal always releases the connection created
          // below.
          s.setCancellable { context.unbindService(serviceConnection) }

          val intent = Intent(context, BroadcastService::class.java)

          // binding with the flag 'AUTO_CREATE' does not trigger `Service.onStartCommand`, so we call it manually
          context.startService(intent)
          context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

        }, BackpressureStrategy.BUFFER).onErrorResumeNext(Function { _ ->
      Flowable.error(BroadcastServiceException())
    })
  }
}
