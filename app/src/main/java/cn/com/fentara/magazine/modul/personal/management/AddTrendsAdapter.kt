/*
 * Shows an editable list of trend items, each drawn as a text block, a subtitle or a photo
 * according to its type. The adapter keeps its own copy of the list and changes that copy when
 * items are moved or replaced. Photos load through Glide, and each photo view is resized to the
 * content width using the image's aspect ratio. Every tappable view is tagged with its bean,
 * position and delete kind, then given the single listener set through setListener. That listener
 * must be set before rows bind, because each row reads it at bind time.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.base.BaseRecyclerViewAdapter
import cn.com.fentara.magazine.common.utils.CommonViewHolder
import cn.com.fentara.magazine.modul.common.callback.OnItemPositionListener
import cn.com.fentara.magazine.modul.personal.bean.AddTrendsBean
import cn.com.fentara.magezine.util.DisplayUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import java.text.DecimalFormat

class AddTrendsAdapter constructor(context: Context, dataList: ArrayList<AddTrendsBean>?) :
    BaseRecyclerViewAdapter<AddTrendsBean>(context, dataList, intArrayOf(R.layout.layout_add_trends_item)), OnItemPositionListener {


    /**
     * The adapter keeps its own copy of the list and draws it. A null list throws here. onItemSwap
     * and getData both work on this copy.
     */
    private val mDatas = ArrayList<AddTrendsBean>()
    /**
     * Points the base class's dataList at mDatas, so changes made through setData and onItemSwap
     * also reach that field.
     */
    init {
        mDatas.clear()
        mDatas.addAll(dataList!!)
        this.dataList = mDatas
    }

    /**
     * Copies the given items into mDatas instead of keeping the caller's list. A null argument
     * throws at the !!.
     */
    fun setData(dataList: ArrayList<AddTrendsBean>?) {
        mDatas.clear()
        mDatas.addAll(dataList!!)
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy, so callers see the order after swaps. Any change they
     * make skips notification.
     */
    fun getData():ArrayList<AddTrendsBean>{
        return mDatas
    }


    override fun onViewHolder(holder: CommonViewHolder, position: Int, t:AddTrendsBean) {
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        val tvSubTitle = holder.getView<TextView>(R.id.tvSubTitle)
        // Each branch writes the text view, so a recycled row never shows the previous bean's
        // text.
        if (t.content.length > 0){
            tvContent.text = t.content
        }else{
            tvContent.text = ""
        }
        if (t.subTitle.length > 0){
            tvSubTitle.text = t.subTitle
        }else{
            tvSubTitle.text = ""
        }

        val clText = holder.getView<ConstraintLayout>(R.id.clText)
        val clSubTitle = holder.getView<ConstraintLayout>(R.id.clSubTitle)
        val clPhoto = holder.getView<ConstraintLayout>(R.id.clPhoto)
        val ivDelContent = holder.getView<ImageView>(R.id.ivDelContent)
        val ivDelSubTitle = holder.getView<ImageView>(R.id.ivDelSubTitle)
        val ivDelPhoto = holder.getView<ImageView>(R.id.ivDelPhoto)

        // Type 1 shows the text block, 2 the subtitle and 3 the photo; the other two containers
        // are hidden.
        when (t.type) {
            1 -> {
                clText.visibility = View.VISIBLE
                clSubTitle.visibility = View.GONE
                clPhoto.visibility = View.GONE
            }
            2 -> {
                clText.visibility = View.GONE
                clSubTitle.visibility = View.VISIBLE
                clPhoto.visibility = View.GONE
            }
            3 -> {
                clText.visibility = View.GONE
                clSubTitle.visibility = View.GONE
                clPhoto.visibility = View.VISIBLE
            }
        }
        val ivPhoto = holder.getView<ImageView>(R.id.ivPhoto)
        val ivAdd = holder.getView<ImageView>(R.id.ivAdd)
        // Tags the photo view with this bean so the asynchronous Glide callback can tell whether
        // the view still shows it.
        ivPhoto.setTag(R.id.add_trends_item, t)
        if (t.photo.isNotEmpty()){
            Glide.with(context!!).asBitmap().load(t.photo).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?){
                    // Identity check: once the view has been rebound to another bean, the late
                    // bitmap is dropped.
                    if (ivPhoto.getTag(R.id.add_trends_item) !== t) return
                    val width = bitmap.width
                    val height = bitmap.height
                    val screenWidth = DisplayUtil.getScreenWidth(context!!)
                    // The row content is the screen width less 56dp; for example, 1080px minus
                    // 168px at density 3 gives 912px.
                    val contentWidth = screenWidth - DisplayUtil.dp2px(context!!, 56f)
                    val params1 = ivPhoto.layoutParams as ConstraintLayout.LayoutParams
                    // Formats the height-to-width ratio to one decimal place, so the layout height
                    // is computed from the rounded ratio, not the exact one.
                    val formatHeight = DecimalFormat("0.0").format((height / width.toFloat()))
                    // For example, a 1000x1500 image gives "1.5", and 912 × 1.5 = 1368px of
                    // height.
                    val last = contentWidth * formatHeight.toFloat()
                    params1.height = last.toInt()
                    ivPhoto.layoutParams = params1
                    // Shows the already decoded bitmap only after the height has been set, so the
                    // image lays out at its final size.
                    Glide.with(context!!).load(bitmap).into(ivPhoto)
                    // Records the computed pixel height on the bean itself.
                    t.photoHeight = params1.height
                }
            })

        }else{
            // Clears any image left over from a recycled row.
            ivPhoto.setImageResource(0)
        }




        // Runs at bind time, before any Glide callback. With a photo, the current height stays
        // until the callback replaces it.
        val params = ivPhoto.layoutParams as ConstraintLayout.LayoutParams
        if (t.photo.isEmpty()) {
            params.height = DisplayUtil.dp2px(context!!, 81f)
            ivAdd.visibility = View.VISIBLE
        } else {
            ivAdd.visibility = View.GONE
        }

        ivPhoto.layoutParams = params

        // Delete kind 0 marks a tap on a container. Values 1, 2 and 3 mark the delete icons and
        // match the item types.
        setClickTag(clText,position,0, t)
        setClickTag(clSubTitle,position,0,t)
        setClickTag(clPhoto,position,0,t)
        setClickTag(ivDelContent,position,1,t)
        setClickTag(ivDelSubTitle,position,2,t)
        setClickTag(ivDelPhoto,position,3,t)
    }

    /**
     * id1:bean
     * id2:pos
     * id3:delType
     */
    private fun setClickTag(
        mcl: View,
        position: Int,
        delType: Int,
        t: AddTrendsBean
    ) {
        mcl.setTag(R.id.add_trends_item, t)
        mcl.setTag(R.id.add_trends_pos, position)
        mcl.setTag(R.id.add_trends_delType, delType)
        // Uses the listener stored at bind time; rows bound before setListener keep null until
        // they are rebound.
        mcl.setOnClickListener(onClickListener)
    }

    private var onClickListener: View.OnClickListener? = null
    fun setListener(clickListener:View.OnClickListener){
        onClickListener = clickListener
    }

    /**
     * Removes, then reinserts; for [A,B,C], moving 0 to 2 gives [B,C] and then [B,C,A].
     */
    override fun onItemSwap(from: Int, target: Int) {
        val bean = mDatas[from]
        mDatas.removeAt(from)
        mDatas.add(target, bean)
        notifyItemMoved(from,target)
    }
}
