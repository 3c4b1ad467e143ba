/*
 * Holder.instance is the one shared bus, created when the Holder class is first initialised.
 */
package app.live.stream.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The process-wide event bus: what one part posts, every subscriber of that event type gets.
 */
public final class EventBus {
  /**
   * Serialised so that post may run on any thread. PublishSubject replays nothing, so late
   * subscribers miss earlier events.
   */
  private final Subject<Object> subject = PublishSubject.create().toSerialized();

  public static final class Holder {
    public static final EventBus instance = new EventBus();
  }

  public void post(Object event) {
    subject.onNext(event);
  }

  public <T> Observable<T> toObservable(Class<T> type) {
    return subject.ofType(type);
  }
}
