/*
 * Shows a looping, auto-advancing ViewPager2 banner with a row of dot indicators over it. On each
 * full adapter change the page count is reread. Pages 0 and count-1 are treated as wrap-around
 * edges, so count-2 dots are drawn, and once scrolling settles on an edge the pager jumps without
 * animation to the matching real page. Page selection maps to a zero-based real index that moves
 * the highlighted dot and is reported to the listener. One self-reposting runnable drives
 * auto-advance, which is paused by touch and by loss of window focus.
 */
package cn.com.fentara.magazine.modul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.databinding.ViewPcBannerBinding
import cn.com.fentara.magezine.util.DisplayUtil

class PCBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr:Int = 0) :FrameLayout(context, attrs,defStyleAttr) {


    private val binding:ViewPcBannerBinding = ViewPcBannerBinding.inflate(LayoutInflater.from(context), this, true)

    private var offsetLeft = 0f
    private var offsetRight = 0f
    private var offsetTop = 0f
    /**
     * Indicator row margins in dp, applied only when drawIndicator runs, so set them before the
     * adapter's data changes.
     */
    private var offsetBottom = 10f
    fun setOffset(left:Float = 0f, top:Float = 0f, right:Float = 0f, bottom:Float = 0f):PCBanner{
        offsetLeft = left
        offsetRight = right
        offsetTop = top
        offsetBottom = bottom
        return this
    }

    var unSelectedIndicator = R.drawable.tab_home_indicator_unselected_shape

    var selectedIndicator = R.drawable.tab_home_indicator_selected_shape

    var isAutoPlay = true
        set(value) {
            if (value != field){
                if (value) startAutoPlay() else stopAutoPlay()
                field = value
            }
        }
    var autoPlayInterval:Long = 5000L
        set(second) {
            if (second * 1000L != field){
                field = second * 1000L
            }
        }

    var currentPosition = 0
        /**
         * Repaints both dots and notifies before storing, so a listener that reads currentPosition
         * still sees the old value.
         */
        private set(value) {
            val old = field
            if (value != old){
                changeIndicatorActive(old,false)
                changeIndicatorActive(value, true)
                onPCBannerPositionChangeListener?.onPageChange(value)
                field = value
            }
        }

    var bannerGravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM

    var bannerSpacing = 2f

    private var count = 0

    fun setAdapter(adapter: InfiniteAdapter<*,*>){
        binding.vpBanner.adapter = adapter
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver(){
            override fun onChanged() {
                super.onChanged()
               // Only full data-set changes reach this override, which reconfigures the pager,
               // dots and auto-play from the new count.
               if (count != adapter.itemCount) count = adapter.itemCount
                if (count == 0) return
                val isOne = count == 1

                binding.vpBanner.apply {
                    // Unregistering first avoids a double registration across repeated changes; a
                    // single page gets no wrap callback.
                    unregisterOnPageChangeCallback(onPageChangeCallback)
                    if (!isOne) registerOnPageChangeCallback(onPageChangeCallback)
                    offscreenPageLimit = count
                    // Page 1 is the first real page under the edge scheme, while a single page
                    // sits at 0.
                    setCurrentItem(if (!isOne) 1 else 0, false)
                }

                binding.llBanner.visibility = if (isOne) View.GONE else View.VISIBLE
                stopAutoPlay()
                if (!isOne) {
                    // Example: 5 adapter pages give 3 dots.
                    drawIndicator(count - 2)
                    startAutoPlay()
                }
            }
        })
    }

    private fun changeIndicatorActive(index:Int, isActive:Boolean){
        // getChildAt returns null for an out-of-range index, so such a call fails the type check
        // and does nothing.
        val child = binding.llBanner.getChildAt(index)
        if (child is ImageView){
            child.setImageResource(if (isActive) selectedIndicator else unSelectedIndicator)
        }
    }

    private fun drawIndicator(dotCount:Int){
        val view = binding.llBanner
        view.removeAllViews()
        for (i in 0 until dotCount){
            val indicator = ImageView(view.context)
            indicator.setImageResource(if (i == 0) selectedIndicator else unSelectedIndicator)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val margin = DisplayUtil.dp2px(view.context, bannerSpacing)
            lp.setMargins(margin,0,margin,0)
            binding.llBanner.addView(indicator,i,lp)
        }
        val lp = view.layoutParams as LayoutParams
        lp.gravity = bannerGravity
        lp.setMargins(DisplayUtil.dp2px(view.context, offsetLeft),DisplayUtil.dp2px(view.context, offsetTop),DisplayUtil.dp2px(view.context, offsetRight),DisplayUtil.dp2px(view.context, offsetBottom))
        view.layoutParams = lp
    }

    var onPCBannerPositionChangeListener:OnPCBannerPositionChangeListener? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action){
            // Touch down cancels the pending advance; up, cancel or outside re-posts it with a
            // full interval.
            MotionEvent.ACTION_DOWN -> stopAutoPlay()
            MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_OUTSIDE,MotionEvent.ACTION_UP-> startAutoPlay()
        }
        return super.dispatchTouchEvent(ev)
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            //切换位置
            currentPosition = when (position) {
                // Example with count 5: page 4 gives 1-1=0, page 0 gives 3-1=2, and page 2 gives
                // 2-1=1.
                count - 1 -> 1
                0 -> count - 2
                else -> position
            } - 1
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            //无限切换逻辑
            if (state == 0){
                val position = binding.vpBanner.currentItem
                when(position){
                    count - 1 -> binding.vpBanner.setCurrentItem(1, false)
                    0 -> binding.vpBanner.setCurrentItem(count - 2, false)
                }
            }
        }
    }

    private fun startAutoPlay(){
        removeCallbacks(autoRunnable)
        postDelayed(autoRunnable, autoPlayInterval)
    }

    private fun stopAutoPlay(){
        removeCallbacks(autoRunnable)
    }

    private val autoRunnable = object : Runnable{

        override fun run() {
            if (count > 1 && isAutoPlay){
                binding.vpBanner.apply {
                   this.setCurrentItem(this.currentItem + 1)
                }.apply {
                    binding.vpBanner.setCurrentItem(this.currentItem)
                }
                // Re-posts itself until count drops to 1 or less, isAutoPlay is false, or
                // stopAutoPlay removes it.
                postDelayed(this, autoPlayInterval)
            }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Losing focus stops auto-advance, and regaining it restarts it through the isAutoPlay
        // setter.
        isAutoPlay = hasWindowFocus
    }
}
