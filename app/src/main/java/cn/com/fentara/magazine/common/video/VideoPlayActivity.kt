/*
 * Plays one video full screen from a PlayVideoInFullScreenItem in the intent, using an injected
 * ExoPlayer and returning the playback position and like and collect state to the caller. onCreate
 * reads the item, loads its URL only when the player holds a different URI, wires the controls and
 * registers the activity as the player's analytics listener. The first onResume seeks to the
 * item's saved position, and each resume starts a one-second Timer that refreshes the seek bar and
 * time text until onPause stops it. Like and collect go through loginOrDoAction, which stores a
 * request code that the init block replays as AfterLogin when a login event arrives.
 */
package cn.com.fentara.magazine.common.video

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.utils.StringUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.utils.getTimeFormat
import cn.com.fentara.magazine.common.web.handler.PlayVideoInFullScreenItem
import cn.com.fentara.magazine.databinding.ActivityVideoPlayBinding
import cn.com.fentara.magazine.domain.observeState
import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magazine.eventbus.EventBusKT
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent
import cn.com.fentara.magezine.ui.setProgressCompat
import cn.com.fentara.magezine.util.SystemBarUtil
import cn.com.fentara.magezine.util.getDrawableCompat
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VideoPlayActivity : AnalyticsListener, Hilt_VideoPlayActivity() {
    @Inject
    lateinit var player: ExoPlayer
    /**
     * The binding is inflated on first use, which is either the inset callback set up in initUi or
     * setContentView, both on the main thread.
     */
    private val binding: ActivityVideoPlayBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityVideoPlayBinding.inflate(layoutInflater) }
    private val playIcon by lazy { resources.getDrawableCompat(R.drawable.ic_video_play) }
    private val pauseIcon by lazy { resources.getDrawableCompat(R.drawable.ic_video_pause) }
    private val likeIcon by lazy { resources.getDrawableCompat(R.drawable.ic_video_like) }
    private val likedIcon by lazy { resources.getDrawableCompat(R.drawable.ic_video_liked) }
    private val collectIcon by lazy { resources.getDrawableCompat(R.drawable.ic_video_collect) }
    private val collectedIcon by lazy { resources.getDrawableCompat(R.drawable.ic_video_collected) }
    private val videoPlayViewModel: VideoPlayViewModel by viewModels()
    //视频上方的栏目是否展示，点击控制
    private val isShowController = MutableLiveData(true)
    //播放的时间
    private var position: Long = 0L
    //播放的总时长
    private var videoDuration: Long = 0L
    //是否是第一次刷新
    private var isFirstLoad = true
    //定时器，用来定时的刷新当前播放的时间
    private var playerTimer: Timer? = null
    //记录登录后立即要执行的操作，点赞、收藏
    private var requestCode = 0

    /**
     * The collector runs while the activity is at least CREATED and reacts only to
     * LoginStatusEvent.Login. It dispatches AfterLogin with the current requestCode, which is 0
     * when no like or collect was waiting for a login.
     */
    init {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBusKT.events.filter { it is LoginStatusEvent.Login }.collectLatest {
                    // collectLatest cancels a block still running when a newer event arrives, and
                    // this check stops a cancelled block before it dispatches.
                    currentCoroutineContext().ensureActive()
                    videoPlayViewModel.dispatch(VideoPlayAction.AfterLogin(requestCode))
                }
            }
        }
    }

    private fun initUi() {
        SystemBarUtil.of(this)
            .edgeToEdgeMode(true)
            .statusBarColor(Color.TRANSPARENT)
            .navigationBarColor(Color.TRANSPARENT)
            .fullScreen(2)
            .windowInset(window.decorView) {
                // The top inset becomes the top padding of the upper bar. The right inset is
                // applied as right padding to both bars, so the controls clear a navigation bar on
                // the right edge; the other paddings keep their current values.
                val statusBarHeight = it.top
                val navigationBarHeight = it.right
                val paddingLeftVideoTop = binding.clVideoTop.paddingLeft
                val paddingBottomVideoTop = binding.clVideoTop.paddingBottom
                binding.clVideoTop.setPadding(
                    paddingLeftVideoTop,
                    statusBarHeight,
                    navigationBarHeight,
                    paddingBottomVideoTop
                )
                val paddingLeftVideoBottom = binding.clVideoBottom.paddingLeft
                val paddingTopVideoBottom = binding.clVideoBottom.paddingTop
                binding.clVideoBottom.setPadding(
                    paddingLeftVideoBottom,
                    paddingTopVideoBottom,
                    navigationBarHeight,
                    binding.clVideoBottom.paddingBottom
                )

            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initUi runs before setContentView so the inset listener is set on the decor view before
        // the layout is attached.
        initUi()
        setContentView(binding.root)
        binding.clVideoContainer.setOnThrottleClickListener {
            // The value starts as true and is only ever set to a Boolean here, so the non-null
            // assertion always finds a value.
            isShowController.value = !isShowController.value!!
        }
        binding.svVideo.player = player
        intent.extras?.let { bundle ->
            val item: PlayVideoInFullScreenItem? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                bundle.getSerializable(EXTRA_PLAY_ITEM, PlayVideoInFullScreenItem::class.java)
            else @Suppress("DEPRECATION") (bundle.getSerializable(EXTRA_PLAY_ITEM) as? PlayVideoInFullScreenItem)
            // This returns from onCreate itself, so with no item none of the listeners, the back
            // callback or the observers below are set up.
            item ?: return
            // Kept until the first onResume, where initStatus seeks to it once.
            position = item.position
            // The page may not have preloaded this video into the shared player: load it here.
            if (item.url.isNotBlank() && player.currentMediaItem?.localConfiguration?.uri?.toString() != item.url) {
                player.setMediaItem(MediaItem.fromUri(item.url))
                player.prepare()
            }
            // From here on, play state and ended state drive the icons and the rewind through the
            // callbacks below.
            player.addAnalyticsListener(this)
            //返回上一页
            binding.flVideoBack.setOnThrottleClickListener {
                onBackPressed()
            }
            //点击播放
            binding.ivVideoPlay.setOnThrottleClickListener {
                player.play()
            }
            //播放，暂停
            binding.ivVideoStatus.setOnThrottleClickListener {
                if (player.isPlaying) {
                    player.pause()
                } else {
                    player.play()
                }
            }
            //seekbar滑动，更改播放进度
            binding.sbVideo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Progress is in milliseconds because the bar's max is set to the duration in
                    // milliseconds. For example, progress 65000 is formatted against
                    // videoDuration.
                    binding.tvVideoTime.text = "${progress.getTimeFormat()}/${videoDuration.getTimeFormat()}"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // Stopping the timer keeps the one-second refresh from moving the thumb while
                    // the user drags it.
                    stopTimer()
                    player.pause()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // The timer restarts before the seek, then the new position in milliseconds is
                    // published as a VideoPlaybackEvent.
                    setTimer()
                    seekBar?.let {
                        val progress = it.progress
                        player.seekTo(progress.toLong())
                        player.play()
                        lifecycleScope.launch {
                            EventBusKT.publish(VideoPlaybackEvent(progress.toLong()))
                        }
                    }
                }
            })
            //点赞
            binding.flVideoLike.setOnThrottleClickListener {
                // If the user is not logged in, requestLike (1) is stored so the like can be
                // replayed as AfterLogin once login finishes.
                loginOrDoAction("想点赞",requestLike){
                    videoPlayViewModel.dispatch(VideoPlayAction.LikeOrDisLike)
                }
            }
            //收藏
            binding.flVideoCollect.setOnThrottleClickListener {
                loginOrDoAction("想收藏内容",requestCollect){
                    videoPlayViewModel.dispatch(VideoPlayAction.CollectOrNoCollect)
                }
            }
            // Because this callback is enabled, it also handles the onBackPressed call from the
            // back button. The result carries the position in milliseconds plus the like and
            // collect counts and flags from the latest view state.
            onBackPressedDispatcher.addCallback {
                val preState = videoPlayViewModel.viewState.value
                setResult(RESULT_OK, Intent().apply {
                    putExtra("position", player.currentPosition)
                    putExtra("likeNum", preState.likeNum)
                    putExtra("collectionNum", preState.collectNum)
                    putExtra("isLike", preState.isLike)
                    putExtra("isCollected", preState.isCollect)
                })
                finish()
            }
            observer()
        }
    }

    private fun observer() {
        // The controller bar's visibility follows the toggle from a tap on the video container.
        isShowController.observe(this) {
            binding.clVideo.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Each observeState call subscribes to one property of VideoPlayState and updates only the
        // view that shows it.
        videoPlayViewModel.viewState.observeState(
            owner = this,
            VideoPlayState::collectNum
        ) {
            binding.tvVideoCollectNum.text = StringUtils.formatNumberToWan(it)
        }
        videoPlayViewModel.viewState.observeState(
            owner = this,
            VideoPlayState::likeNum
        ) {
            binding.tvVideoLikeNum.text = StringUtils.formatNumberToWan(it)
        }
        videoPlayViewModel.viewState.observeState(
            owner = this,
            VideoPlayState::isLike
        ) {
            binding.ivPlayerLike.setImageDrawable(if (it) likedIcon else likeIcon)
        }
        videoPlayViewModel.viewState.observeState(
            owner = this,
            VideoPlayState::isCollect
        ) {
            binding.ivVideoCollect.setImageDrawable(if (it) collectedIcon else collectIcon)
        }
        videoPlayViewModel.viewEvents.observerEvent(
            owner = this
        ) {
            when (it) {
                is VideoPlayEvent.ShowResultToast -> {
                    ToastUtils.show(it.toast)
                }
            }
        }
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        super.onIsPlayingChanged(eventTime, isPlaying)
        // The large play button shows only while playback is stopped, and the status button shows
        // pause while playing and play otherwise.
        binding.ivVideoPlay.visibility = if (isPlaying) View.GONE else View.VISIBLE
        binding.ivVideoStatus.setImageDrawable(if (isPlaying) pauseIcon else playIcon)
    }

    //设置定时器，刷新播放进度及时间
    private fun setTimer() {
        // Cancelling any earlier timer first keeps only one refresh task running. The first tick
        // comes after one second and then one every second.
        stopTimer()
        playerTimer = Timer().apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's own thread, so reading the player and updating
                    // views is posted to the UI thread.
                    runOnUiThread {
                        val timer=player.getCurrentPosition()
                        binding.tvVideoTime.text =
                            "${timer.getTimeFormat()}/${videoDuration.getTimeFormat()}"
                        binding.sbVideo.setProgressCompat(timer.toInt(),true)
                    }
                }
            }, 1000, 1000)
        }
    }


    private fun stopTimer() {
        // cancel drops the tasks still scheduled and purge clears them from the timer's queue;
        // playerTimer keeps pointing at the cancelled timer until setTimer replaces it.
        playerTimer?.let {
            it.cancel()
            it.purge()
        }
    }

    private fun initStatus() {
        // This runs only on the first resume. If the player is not ready yet, its duration is not
        // known, and onPlaybackStateChanged sets the real max once the state is READY.
        if (isFirstLoad) {
            videoDuration = player.duration
            binding.sbVideo.max = player.duration.toInt()
            binding.sbVideo.setProgressCompat(position.toInt(),false)
            // The text starts at 00:00 even when the saved position is later; the first timer tick
            // replaces it with the real position.
            binding.tvVideoTime.text = "${"00:00/${player.duration.getTimeFormat()}"}"
            player.seekTo(position)
            player.play()
            isFirstLoad = false
        }
    }

    override fun onResume() {
        super.onResume()
        // initStatus has to run before setTimer so the seek bar's max and position are set before
        // the first tick.
        initStatus()
        setTimer()
        player.playWhenReady=true
    }

    override fun onPause() {
        super.onPause()
        stopTimer()
        // Clearing playWhenReady stops playback while the activity is in the background, and
        // onResume sets it again.
        player.playWhenReady=false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the view and the listener stops the player from calling back into this
        // activity after it is destroyed.
        binding.svVideo.player = null
        player.removeAnalyticsListener(this)
    }

    /**
     * The requestCode argument shadows the field, so the field is set through this. Logged in, the
     * field is cleared and the action runs now; logged out, the code is kept for the AfterLogin
     * dispatch.
     */
    private fun loginOrDoAction(wakeUpReason: String, requestCode: Int, action: () -> Unit) {
        when (UserManager.isLogin()) {
            true -> {
                //已登录，就直接执行相关操作
                this.requestCode=0
                action.invoke()
            }
            false -> {
                //未登录，就执行登录相关操作
                this.requestCode=requestCode
                // The reason text goes to the analytics call before the one-key login flow starts.
                SensorsManager.senPChouseRegisterWakeup(wakeUpReason)
                OneKeyLoginManager.login(this@VideoPlayActivity)
            }
        }
    }

    /**
     * 视频播放完成后自动暂停，并拖拽到最开始
     */
    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
        super.onPlaybackStateChanged(eventTime, state)
        // After a 500 ms delay on the main thread, the player is paused and rewound to 0, so the
        // next play starts from the beginning.
        // A player that was not ready on the first resume tells its duration now.
        if (state == Player.STATE_READY && player.duration != videoDuration) {
            videoDuration = player.duration
            binding.sbVideo.max = videoDuration.toInt()
        }
        if (state == Player.STATE_ENDED) {
            //播放完成后暂停
            Handler(Looper.getMainLooper()).postDelayed({
                player.pause()
                player.seekTo(0)
            }, 500)
        }
    }

    companion object {
        /**
         * Keys and request codes shared with callers. requestLike and requestCollect are the
         * values stored in requestCode while a login is pending.
         */
        const val EXTRA_PLAY_ITEM = "extra_play_item"
        const val requestLike = 1
        const val requestCollect = 2

        /**
         * The caller's requestCode identifies this screen in onActivityResult, where the extras
         * set by the back callback arrive with RESULT_OK.
         */
        fun start(context: Activity, item: PlayVideoInFullScreenItem, requestCode: Int) {
            Intent(context, VideoPlayActivity::class.java)
                .apply { putExtra(EXTRA_PLAY_ITEM, item) }
                .run { context.startActivityForResult(this, requestCode) }
        }
    }
}
