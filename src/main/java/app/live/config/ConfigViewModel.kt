/*
 * Exposes configuration as LiveData that starts loading on its first read: ConfigLoader runs on
 * the io scheduler, results and errors reach the two consumers on the main thread, and the
 * subscription is disposed in onCleared.
 */
package app.live.config

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaldarix.universallive.model.ConfigService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ConfigViewModel : ViewModel() {
    private var disposable: Disposable? = null
    /**
     * Lazy, so nothing loads until configs is first read; the consumers are handed the view model,
     * not this LiveData.
     */
    val configs: MutableLiveData<ConfigService> by lazy {
        MutableLiveData<ConfigService>().apply {
            disposable = Observable.create(ConfigLoader.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ConfigSuccessConsumer(this@ConfigViewModel),
                    ConfigErrorConsumer(this@ConfigViewModel))
        }
    }
    override fun onCleared() {
        disposable?.dispose()
    }
}
