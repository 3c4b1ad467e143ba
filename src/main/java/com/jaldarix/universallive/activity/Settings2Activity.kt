/*
 * Shows a streaming settings screen with a list of video rate presets, an in-game audio switch and
 * a Twitch user name field, all seeded from LivePrefs. onCreate parses the preset table from
 * PushConfig's JSON, selects the entry matching the saved rate id or falls back to id 3, and gives
 * the adapter the list and the chosen id. List clicks, switch changes and InGameAudioEvent bus
 * events go to listener objects built with this activity. The user name is written back on pause,
 * and the bus subscription is disposed on destroy.
 */
package com.jaldarix.universallive.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaldarix.universallive.R
import com.jaldarix.universallive.model.PushConfig
import app.live.listeners.CheckedEventConsumer
import app.live.listeners.ItemSelectListener
import app.live.listeners.SwitchChangeListener
import app.live.model.VideoRateDescription
import app.live.panel.adapter.PicItemAdapter
import app.core.live.ui.grid.SpacingDecoration
import e.d.d.prefs.LivePrefs
import e.d.d.event.InGameAudioEvent
import ui.binding.SettingsPageBinding
import app.live.stream.util.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class Settings2Activity : AppCompatActivity(), View.OnClickListener {
    lateinit var viewBinding: SettingsPageBinding
    /**
     * Assigned in onCreate; there, a local of the same name shadows this field until the
     * assignment.
     */
    lateinit var videoRateDesList: List<VideoRateDescription>
    /**
     * Stays null if neither the saved id nor the fallback id appears in the list.
     */
    var selectedRateDes: VideoRateDescription? = null
    var isLiving = false
    var isFromCamera = false
    /**
     * Kept so onDestroy can dispose the event bus subscription.
     */
    var subscription: Disposable? = null

    var adapter: PicItemAdapter = PicItemAdapter()



    /**
     * Read in onCreate and written in onPause.
     */
    val settings = LivePrefs()


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.nav_left -> {
                finish()
            }
            R.id.twitch_user_clear -> {
                // Clearing the text fires the watcher below with empty text.
                viewBinding.userNameInput.setText("")
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.activity_settings2, null, false)
        setContentView(viewBinding.root)
        adapter = PicItemAdapter()
        isLiving = intent.getBooleanExtra("is_living", false)
        isFromCamera = intent.getBooleanExtra("is_from_camera", false)
        viewBinding.videoRateList.adapter = adapter
        // 构造RecyclerView布局配置器
        // 默认为纵向布局
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // 是否反转布局
        layoutManager.setReverseLayout(false)
        // Converts 5 dp to pixels with rounding: density 2.0 gives 5*2+0.5=10.5, truncated to 10
        // px.
        val spacingInPixelsHor = (5 * resources.displayMetrics.density + 0.5f).toInt()
        viewBinding.videoRateList.addItemDecoration(SpacingDecoration(spacingInPixelsHor))
        viewBinding.videoRateList.setItemAnimator(null)
        viewBinding.videoRateList.setHasFixedSize(true)
        // 配置适配器到配置器当中
        viewBinding.videoRateList.setLayoutManager(layoutManager)
        adapter.itemClickListener = ItemSelectListener(this)
        // Ids 1 to 6 here are what settings.videoRateId is matched against. The table is
        // parsed on every onCreate.
        val videoRateDesList: List<VideoRateDescription> = Gson().fromJson<List<VideoRateDescription>>(
            PushConfig.DEFAULT_DES_SCREEN_STR,
            object : TypeToken<List<VideoRateDescription?>?>() {}.type
        )
        this.videoRateDesList = videoRateDesList

        // The saved id. It is replaced by the fallback id if nothing matches, and the adapter then
        // gets that id even if no entry has it either.
        var targetId: Int = settings.videoRateId

        // Walks every entry without stopping early, so when ids repeat, the last match is
        // selected.
        val listIterator = videoRateDesList.listIterator()
        while (listIterator.hasNext()) {
            val videoRateDescription = listIterator.next()
            if (targetId == videoRateDescription.id) {
                selectedRateDes = videoRateDescription
            }
        }
        // Fall back to the default rate when the saved id is unknown
        if (null == selectedRateDes) {
            // With defaultIndex 0, the fallback id is 3.
            val defaultId = defaultIndex + 3
            targetId = defaultId
            val fallbackIterator = videoRateDesList.listIterator()
            while (fallbackIterator.hasNext()) {
                val videoRateDescription = fallbackIterator.next()
                if (defaultId == videoRateDescription.id) {
                    selectedRateDes = videoRateDescription
                }
            }
        }
        adapter.setData(videoRateDesList, targetId)
        // Set before the switch listener is attached on the next line.
        viewBinding.inGameAudioItem.setCheckedNoEvent(settings.inGameAudio)
        viewBinding.inGameAudioItem.setOnCheckedChangeListener(SwitchChangeListener(this))
        // observeOn delivers bus events on the main thread, so the consumer runs where views can
        // be touched.
        subscription = EventBus.Holder.instance.toObservable(InGameAudioEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CheckedEventConsumer(this))

        viewBinding.userNameInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // The clear button is shown only for non-empty text; null counts as empty.
                if (editable != null && editable.toString().isNotEmpty()){
                    viewBinding.clearUserButton.visibility = View.VISIBLE
                }else{
                    viewBinding.clearUserButton.visibility = View.GONE
                }
            }

        })

        // Set after the watcher is attached, so the clear button's visibility matches the saved
        // name when the screen opens.
        viewBinding.userNameInput.setText(settings.twitchUserName)

        // Hides the audio switch, quality hint and rate list, which were still populated above.
        if (isFromCamera){
            viewBinding.inGameAudioItem.visibility = View.GONE
            viewBinding.qualityHint.visibility = View.GONE
            viewBinding.videoRateList.visibility = View.GONE
        }
    }




    public override fun onDestroy() {
        super.onDestroy()

        // Disposing stops bus events from reaching the destroyed activity.
        subscription?.dispose()
    }

    public override fun onPause() {
        super.onPause()
        // Saved on every pause, whether or not the field changed.
        settings.twitchUserName = viewBinding.userNameInput.text.toString()
    }

    companion object {
        /**
         * Added to 3 in onCreate to form the fallback rate id.
         */
        const val defaultIndex = 0
    }
}
