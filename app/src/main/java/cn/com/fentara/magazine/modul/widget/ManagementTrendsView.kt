/*
 * Builds a panel whose add button hands clicks to a caller's listener and whose list area gets one
 * inflated row per trend record. Each non-empty initTrends call rebuilds the rows from scratch.
 * For each row it loads the cover image and title and wires a tap that either opens a web page or
 * starts the add-trends screen for a result. The Activity passed in is captured by the row click
 * handlers, so results come back to it under the add-trends request code.
 */
package cn.com.fentara.magazine.modul.widget

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.KeyRequestCode
import cn.com.fentara.magazine.common.manager.GlideManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.widget.RoundImageView
import cn.com.fentara.magazine.databinding.LayoutManagementTrendsBinding
import cn.com.fentara.magazine.modul.personal.bean.ManagementShareBean
import cn.com.fentara.magezine.util.DisplayUtil

class ManagementTrendsView: ConstraintLayout {


    @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null) : super(context, attrs)


    private val binding: LayoutManagementTrendsBinding = LayoutManagementTrendsBinding.inflate(LayoutInflater.from(context), this, true)


    fun initListener(onClickListener: OnClickListener){
        binding.tvAdd.setOnClickListener(onClickListener)
    }

    fun initTrends(activity: Activity, dynamicArticles: ArrayList<ManagementShareBean.Records>?) {
        // A null or empty list returns before removeAllViews, so rows from the previous call stay
        // on screen.
        if (dynamicArticles != null && dynamicArticles.size != 0) {
            binding.llTrends.removeAllViews()
            for (records in dynamicArticles) {
                val layoutView: View =
                    LayoutInflater.from(this.context).inflate(R.layout.layout_trends_view, null)
                val clContent = layoutView.findViewById<ConstraintLayout>(R.id.clContent)
                val ivIm = layoutView.findViewById<RoundImageView>(R.id.ivTrendsIm)
                val ivBg = layoutView.findViewById<RoundImageView>(R.id.ivTrendsImBg)
                // Both images get a 5 dp corner radius converted to pixels, but only ivIm receives
                // a picture below.
                ivIm.setRectAdius(DisplayUtil.dp2px(context, 5))
                ivBg.setRectAdius(DisplayUtil.dp2px(context, 5))
                val tvTrends = layoutView.findViewById<TextView>(R.id.tvTrends)
                clContent.setOnClickListener {
                    // type 3 opens the article link, any other type opens the add-trends page
                    if (3 == records.type) {
                        // An empty url swallows the tap with no navigation.
                        if (records.url.isEmpty()) return@setOnClickListener
                        JumpUtils.toWebActivity(
                            activity,
                            records.url,
                            if (records.title.isBlank()) "" else records.title, true
                        )
                    } else {
                        val bundle: Bundle = Bundle()
                        // The add-trends screen receives mode 3 and the record's articleId under
                        // key_data.
                        bundle.putInt("key_add_trends_type", 3)
                        bundle.putString("key_data", records.articleId)
                        JumpUtils.toAddTrends(
                            bundle,
                            activity,
                            KeyRequestCode.ADD_TRENDS_DYNAMIC_REQUEST_CODE
                        )
                    }
                }

                val coverPicture = records.coverPicture
                GlideManager.displayDefault(coverPicture, ivIm)
                tvTrends.text = records.title
                binding.llTrends.addView(layoutView)
            }
        }
    }



}
