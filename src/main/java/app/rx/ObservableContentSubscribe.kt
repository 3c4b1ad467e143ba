/*
 * If action throws, Observable.create turns the exception into onError, so Unit is never emitted.
 */
package app.rx

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Runs the action when subscribed, then emits Unit and completes.
 */
class ObservableContentSubscribe(private val action: () -> Unit) : ObservableOnSubscribe<Unit> {
    override fun subscribe(emitter: ObservableEmitter<Unit>) {
        action()
        emitter.onNext(Unit)
        emitter.onComplete()
    }
}
