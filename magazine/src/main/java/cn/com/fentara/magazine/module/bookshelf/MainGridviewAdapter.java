/*
 * Fills a bookshelf grid with the magazines of one classification. Both getCount and getView take
 * their list from the bookshelf's map, keyed by the classification name at the index given to the
 * constructor. Each cell shows a cover loaded through the ImageFetcher, the issue name and a
 * bookmark flag. A state overlay is then picked from the shelf state (editing or normal), the
 * magazine's task state and its current operate state. A counter field shared across all cells
 * keeps the storage-full dialog from stacking.
 */
package cn.com.fentara.magazine.module.bookshelf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.bitmap.util.RecyclingImageView;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.BookShelf;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.config.Config;

import java.util.List;

public class MainGridviewAdapter extends BaseAdapter {

	private Fragment mainFragment;
	private Activity context;
	private BookShelf bookShelf;
	/**
	 * Index into bookShelf.getClassifyNameList(). The name found there is the key into
	 * getMagazineByYearListMap(), and the index stays fixed for the adapter's life.
	 */
	private int currentClassify;
	/**
	 * Gate for the storage-full dialog: the dialog is shown only while this is zero or less, and
	 * only the dialog's button lowers it again.
	 */
	private int sdcardOverflowTipsNum = 0;
	private ImageFetcher imageFetcher;

	/**
	 * @param cntext 运行环境
	 */
	public MainGridviewAdapter(Fragment mainFragment,
							   Activity cntext,
							   BookShelf bookShelf,
							   int currentClassify,
							   ImageFetcher imageFetcher) {
		super();

		this.mainFragment = mainFragment;
		this.context = cntext;
		this.bookShelf =  bookShelf;
		this.currentClassify = currentClassify;
		this.imageFetcher = imageFetcher;

	}
	
	@Override
	public int getCount() {
		// The map must hold a list under that name, or get returns null and size() throws.
		return bookShelf.getMagazineByYearListMap().get(bookShelf.getClassifyNameList().get(currentClassify)).size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates and looks up the child views once per new cell and stores them in a ViewHolder
		// tag. Recycled cells read the holder back and skip the lookups.
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.magazine_layout, null);
			viewHolder.imageView = (RecyclingImageView)convertView.findViewById(R.id.imageView);
			viewHolder.loadprogress = (ProgressBar)convertView.findViewById(R.id.loadprogress);
			viewHolder.magazineStateImg = (ImageView)convertView.findViewById(R.id.magazineStateImg);
			viewHolder.downLoadPercent = (TextView)convertView.findViewById(R.id.downLoadPercent);
			viewHolder.unzipPbLayout = (FrameLayout)convertView.findViewById(R.id.unzipPbLayout);
			viewHolder.name = (TextView)convertView.findViewById(R.id.name);
			viewHolder.bookmark = (ImageView)convertView.findViewById(R.id.bookmark);
			convertView.setTag( viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Uses the same lookup as getCount, so each position passed in is within this list's
		// range.
		final Magazine magazine = bookShelf.getMagazineByYearListMap().get(bookShelf.getClassifyNameList().get(currentClassify)).get(position);
		
		String url = magazine.getThumb();
		
		viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageFetcher.loadImage(url, viewHolder.imageView);
		
		viewHolder.name.setText(magazine.getIssue());

		//显示书签标志
		if(magazine.getId().equals(Config.getInstence(context).getBookmarkByMagazineId())){
			viewHolder.bookmark.setVisibility(View.VISIBLE);
		}else{
			viewHolder.bookmark.setVisibility(View.GONE);
		}
		
		// State 1 means editing. An alpha of 77 of 255 dims the cover to about 30%, while 254 in
		// normal state leaves it almost opaque.
		if(bookShelf.getCurrentState() == 1){	//编辑状态
			viewHolder.imageView.setAlpha(77);	//given alpha value as 0...255 value
			viewHolder.loadprogress.setVisibility(View.INVISIBLE);
			// A task state of 4 or an operate state of 2 or 3 gets the delete overlay. Any other
			// case clears the image.
			if(magazine.getTaskState() == 4){
				viewHolder.magazineStateImg.setImageResource(R.drawable.magazine_state_del_bg);
			}else{
				switch(magazine.getCurrentOperateState()){
				case 2:
					viewHolder.magazineStateImg.setImageResource(R.drawable.magazine_state_del_bg);
					break;
				case 3:
					viewHolder.magazineStateImg.setImageResource(R.drawable.magazine_state_del_bg);
					break;
				default:
					viewHolder.magazineStateImg.setImageDrawable(null);
				}
			}
		}else{ //一般状态
			viewHolder.imageView.setAlpha(254);	//given alpha value as 0...255 value
			// Visibilities are reset on each bind because a recycled cell still carries the
			// previous magazine's overlay.
			viewHolder.loadprogress.setVisibility(View.VISIBLE);
			viewHolder.magazineStateImg.setVisibility(View.VISIBLE);
			viewHolder.unzipPbLayout.setVisibility(View.INVISIBLE);
			// With no operate state set, the task state picks the overlay. 1 shows the waiting
			// image, 2 and 3 animate with a percent (42 shows as "42%"), 4 and 6 show the pause
			// image, and 5 shows the unzip progress layout.
			if(magazine.getCurrentOperateState() == 0){
				switch(magazine.getTaskState()){
				case 1:
					// The background is cleared so an animation left from an earlier bind does not
					// show behind the new image.
					viewHolder.magazineStateImg.setBackgroundDrawable(null);
					viewHolder.magazineStateImg.setImageResource(R.drawable.magazine_state_downloading_wait_bg);
					viewHolder.downLoadPercent.setVisibility(View.GONE);
					break;
				case 2:
					viewHolder.magazineStateImg.setImageDrawable(null);
					// The cast holds only if this resource is an animation-list, and start() is
					// needed for its frames to run.
					viewHolder.magazineStateImg.setBackgroundResource(R.anim.magazine_state_downloading);
					AnimationDrawable anima1 = (AnimationDrawable) viewHolder.magazineStateImg.getBackground();
					anima1.start();
					viewHolder.downLoadPercent.setVisibility(View.VISIBLE);
					viewHolder.downLoadPercent.setText(magazine.getPercent() + "%");
					break;
				case 3:
					viewHolder.magazineStateImg.setImageDrawable(null);
					viewHolder.magazineStateImg.setBackgroundResource(R.anim.magazine_state_downloading);
					AnimationDrawable anima2 = (AnimationDrawable) viewHolder.magazineStateImg.getBackground();
					anima2.start();
					viewHolder.downLoadPercent.setVisibility(View.VISIBLE);
					viewHolder.downLoadPercent.setText(magazine.getPercent() + "%");
					break;
				case 4:
					viewHolder.magazineStateImg.setBackgroundDrawable(null);
					viewHolder.magazineStateImg.setImageResource(R.drawable.magazine_state_downloading_pause_bg);
					viewHolder.downLoadPercent.setVisibility(View.GONE);
					break;
				
				case 5:
					viewHolder.magazineStateImg.setBackgroundDrawable(null);
					viewHolder.downLoadPercent.setVisibility(View.GONE);
					viewHolder.magazineStateImg.setVisibility(View.INVISIBLE);
					viewHolder.unzipPbLayout.setVisibility(View.VISIBLE);
					break;
					
				case 6:
					viewHolder.magazineStateImg.setBackgroundDrawable(null);
					viewHolder.magazineStateImg.setImageResource(R.drawable.magazine_state_downloading_pause_bg);
					viewHolder.downLoadPercent.setVisibility(View.GONE);
					break;
				}
			}else{
				//解压中：
				switch(magazine.getCurrentOperateState()){
				case 1:
					viewHolder.magazineStateImg.setBackgroundDrawable(null);
					viewHolder.downLoadPercent.setVisibility(View.GONE);
					viewHolder.magazineStateImg.setVisibility(View.INVISIBLE);
					viewHolder.unzipPbLayout.setVisibility(View.VISIBLE);
					break;
				case 2:
					//解压成功
					viewHolder.magazineStateImg.setBackgroundDrawable(null);
					viewHolder.downLoadPercent.setVisibility(View.GONE);
					
					viewHolder.unzipPbLayout.setVisibility(View.INVISIBLE);
					viewHolder.magazineStateImg.setImageResource(R.drawable.magazine_state_unziped_bg);
					viewHolder.magazineStateImg.setVisibility(View.VISIBLE);
					break;
				case 3:
					// getView runs on every redraw, so without this gate each scroll would open
					// another dialog. Traced: the counter goes 0 to 1 on show, every later bind
					// skips the dialog, and the button click takes it back to 0.
					if(sdcardOverflowTipsNum <= 0){
						sdcardOverflowTipsNum += 1;
						AlertDialog.Builder dialog = new AlertDialog.Builder(context);
						dialog.setTitle("温馨提示");
						dialog.setMessage("您的存储空间已满，无法解压已下载的期刊压缩包，请清理存储空间后，重新启动APP!");
						dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								sdcardOverflowTipsNum -= 1;
							}
						});
						dialog.create().show();
					}
					break;
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Caches a cell's child views so rebinding does not repeat findViewById.
	 */
	private class ViewHolder{
		RecyclingImageView imageView;
		ProgressBar loadprogress;
		ImageView magazineStateImg;
		TextView downLoadPercent;
		FrameLayout unzipPbLayout;
		TextView name;
		TextView size;
		ImageView imageBg;
		ImageView bookmark;
	}
	
		
	/**
	 * One third of the screen width minus 3 pixels, e.g. 1080 gives 360 - 3 = 357.
	 */
	private int getGridViewImgWidth(){
		int displayWidth = getDisplayWidth(context);
		
		return (int)(displayWidth / 3) - 3 * 1;
	}
	
	/**
	 * 获取显示器屏幕的宽度
	 * @param act
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private int getDisplayWidth(Activity act){
		// Display.getWidth() is deprecated, hence the suppression, and it returns the width in
		// pixels.
		return act.getWindowManager().getDefaultDisplay().getWidth();
	}
	
}
