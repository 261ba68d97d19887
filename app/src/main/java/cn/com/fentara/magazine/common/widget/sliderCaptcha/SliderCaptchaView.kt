package cn.com.fentara.magazine.common.widget.sliderCaptcha

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import cn.com.fentara.magazine.api.CommonService
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.databinding.SliderCaptchaViewBinding
import cn.com.fentara.magazine.network.RetrofitManager
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The slide-to-fit captcha: the server draws a picture with a gap and the piece that fills it
 * (both as tall as the picture); the user drags the piece sideways into the gap, and the server
 * checks the distance. A new puzzle starts its own captcha session (the cookie of the flush
 * request, sent back by HeaderInterceptor with the pictures and the check).
 */
class SliderCaptchaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface CheckResult {
        fun onResult(success: Boolean)
    }

    private val binding = SliderCaptchaViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val service get() = RetrofitManager.getApiService(HttpConfig.URL_CAPTCHA, CommonService::class.java)
    private val baseUrl get() = HttpConfig.getBaseUrl(HttpConfig.URL_CAPTCHA).orEmpty()

    private var checkResult: CheckResult? = null
    /** Called when the user closes the captcha. */
    var onClose: (() -> Unit)? = null

    private var pictureWidth = 0
    private var downX = 0f
    private var checking = false

    init {
        binding.fleshButton.setOnClickListener { refresh() }
        binding.closeImage.setOnClickListener { onClose?.invoke() }
        initSlider()
    }

    fun setCheckResult(checkResult: CheckResult) {
        this.checkResult = checkResult
    }

    /** Starts a new puzzle: a new captcha session, its picture and its piece. */
    fun refresh() {
        moveSlider(0f)
        scope.launch {
            try {
                val flush = service.getCommonSuspend(baseUrl + UrlConfig.CAPTCHA_SLIDECAPTCHA_FLUSH)
                flush.headers()["Set-Cookie"]?.substringBefore(';')?.let { Constants.setCaptchaCookie(it) }
                val picture = service.getCommonSuspend(baseUrl + UrlConfig.CAPTCHA_SLIDECAPTCHAIMG).body()?.bytes()
                val piece = service.getCommonSuspend(baseUrl + UrlConfig.CAPTCHA_SLIDECAPTCHATHUMB).body()?.bytes()
                val pictureBitmap = picture?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                pictureWidth = pictureBitmap?.width ?: 0
                binding.bigImage.setImageBitmap(pictureBitmap)
                binding.smallImage.setImageBitmap(piece?.let { BitmapFactory.decodeByteArray(it, 0, it.size) })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtils.d("SliderCaptcha", "refresh failed: ${e.message}")
                ToastUtils.show("验证码加载失败，请重试")
            }
        }
    }

    /** How far the button (and with it the piece) can travel. */
    private val maxOffset: Float
        get() = (binding.sliderBg.width - binding.sliderBtn.width).coerceAtLeast(0).toFloat()

    private fun moveSlider(offset: Float) {
        val clamped = offset.coerceIn(0f, maxOffset)
        binding.sliderBtn.translationX = clamped
        // The piece moves over the picture in the same proportion as the button along its track.
        val pieceTravel = (binding.bigImage.width - binding.smallImage.width).coerceAtLeast(0)
        binding.smallImage.translationX = if (maxOffset > 0f) clamped / maxOffset * pieceTravel else 0f
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initSlider() {
        binding.sliderBtn.setOnTouchListener { _, event ->
            if (checking) return@setOnTouchListener true
            when (event.action) {
                MotionEvent.ACTION_DOWN -> downX = event.rawX - binding.sliderBtn.translationX
                MotionEvent.ACTION_MOVE -> moveSlider(event.rawX - downX)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> check()
            }
            true
        }
    }

    /** Sends where the piece was let go, in the picture's own pixels, and tells the result. */
    private fun check() {
        val shownWidth = binding.bigImage.width
        if (pictureWidth == 0 || shownWidth == 0) return moveSlider(0f)
        val x = (binding.smallImage.translationX * pictureWidth / shownWidth).roundToInt()
        checking = true
        scope.launch {
            val success = try {
                val body = service.getCommonSuspend(baseUrl + UrlConfig.CAPTCH_CHECK.removePrefix("/") + "?x=$x").body()?.string()
                body != null && JSONObject(body).optInt("status", -1) == 0
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtils.d("SliderCaptcha", "check failed: ${e.message}")
                false
            }
            checking = false
            checkResult?.onResult(success)
            if (!success) {
                ToastUtils.show("验证失败，请重试")
                refresh()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }
}
