/*
 * Renders the bookshelf grid of magazines for a RecyclerView, showing each cover, issue, a year
 * heading, a bookmark flag and download or unzip status, plus a selection checkbox in edit mode.
 * init must run after the list is supplied so the year headings can be worked out; binding then
 * reads that year map, the edit flag and the per-position check map. Download progress reaches the
 * list through setNotifyMagazine, whose state getItemViewType copies onto the matching item before
 * it is bound. Clicks, long clicks and checkbox changes in the holder either update the check map
 * or go to the BookShelfAction callback.
 */
package cn.com.fentara.magazine.module.bookshelf;

import android.graphics.drawable.AnimationDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.config.Config;
import cn.com.fentara.magazine.misc.BookShelfAction;
import cn.com.fentara.magazine.ui.dialog.SweetAlertDialog;
import cn.com.fentara.magazine.ui.material.CheckBox;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BookShelfAdapter extends RecyclerView.Adapter<BookShelfAdapter.ViewHolder> {

    /**
     * The caller's own list is stored by the constructor, so positions here index straight into
     * it; null entries are allowed and are drawn as invisible cells.
     */
    private List<Magazine> mMagazines = new ArrayList<Magazine>();
    private boolean isEdited;
    /**
     * Latest magazine reported by the download side; getItemViewType copies its states onto the
     * list item with the same download URL.
     */
    private Magazine notifyMagazine;
    private BookShelfAction action;
    /**
     * Keeps the storage-full dialog to one at a time: it is raised only while this is zero or
     * less, goes up when shown and comes back down on confirm.
     */
    private int sdcardOverflowTipsNum = 0;
    /**
     * Year to the date of the first magazine in each run of equal years, filled by init and used
     * to choose which cell shows the year title.
     */
    private Map<String, String> map = new HashMap<String, String>();
    /**
     * Adapter position to checked flag; a missing key counts as unchecked, and keys are positions,
     * so they no longer match the same magazines if the list is reordered before
     * clearSelectedMagazines.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();

    public BookShelfAdapter(List<Magazine> mMagazines, BookShelfAction action) {
        this.mMagazines = mMagazines;
        this.action = action;
    }

    /**
     * Walks the list in order and records a year each time it differs from the previous item's
     * year. For years 2020, 2020, 2019 with dates A, B, C the map becomes {2020: A, 2019: C}; if
     * 2020 came back later, its entry would be overwritten with the first date of that later run.
     */
    public void init() {
        String yearPre = "";
        for (int i = 0; i < mMagazines.size(); i++) {
            Magazine magazine = mMagazines.get(i);
            if (!yearPre.equals(magazine.getYear())) {
                Log.e("BookShelfAdapter", "key=" + magazine.getYear() + ",value=" + magazine.getDate());
                map.put(magazine.getYear(), magazine.getDate());
                yearPre = magazine.getYear();
            }
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.magazine_layout, null));
    }

    /**
     * Fills one cell in three layers: basic content, then edit-mode appearance, then, outside edit
     * mode, a status display chosen first by the operate state and, only when that is 0, by the
     * download task state.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Magazine magazine = mMagazines.get(position);
        // Uses INVISIBLE rather than GONE so a null entry still takes up its grid slot.
        if (null == magazine) {
            holder.wholeRv.setVisibility(View.INVISIBLE);
        } else {
            holder.wholeRv.setVisibility(View.VISIBLE);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.display(magazine.getThumb(), holder.imageView);
            holder.name.setText(magazine.getIssue());
            // Only the item whose date equals the one recorded for its year gets the heading, so a
            // run of same-year issues shows the year once, above its first issue.
            if (magazine.getDate().equals(map.get(magazine.getYear()))) {
                holder.yearTitle.setText(magazine.getYear());
            } else {
                holder.yearTitle.setText("");
            }

            if (magazine.getId().equals(Config.getInstence(holder.bookmark.getContext()).getBookmarkByMagazineId())) {
                holder.bookmark.setVisibility(View.VISIBLE);
            } else {
                holder.bookmark.setVisibility(View.GONE);
            }

            //编辑状态下，符合条件的期刊显示选择框
            if (isEdited
                    && (magazine.getDownloadTask().getTaskState() == 4
                    || magazine.getCurrentOperateState() == 2
                    || magazine.getCurrentOperateState() == 3)) {
                holder.imageView.setAlpha(1.0f);
                holder.loadprogress.setVisibility(View.INVISIBLE);
                holder.magazineStateImg.setVisibility(View.GONE);
                holder.stateCheck.setVisibility(View.VISIBLE);
                // Recycled holders keep the previous checkbox value, so it is always reset from
                // checkMap; a position never touched reads as unchecked.
                holder.stateCheck.setChecked(null == checkMap.get(position) ? false : checkMap.get(position));
                holder.operateImg.setVisibility(View.GONE);
            } else if (isEdited && magazine.getDownloadTask().getTaskState() == 0) {
                holder.imageView.setAlpha(0.5f);
                holder.loadprogress.setVisibility(View.INVISIBLE);
                holder.magazineStateImg.setVisibility(View.GONE);
                holder.operateImg.setVisibility(View.GONE);
                holder.stateCheck.setVisibility(View.GONE);
            } else {
                // The non-edit path starts from a default layout (full opacity, state image shown,
                // checkbox and unzip layout hidden) so that leftovers from a recycled holder are
                // cleared before the switches adjust it.
                holder.imageView.setAlpha(1.0f);
                holder.loadprogress.setVisibility(View.GONE);
                holder.stateCheck.setVisibility(View.GONE);
                holder.magazineStateImg.setVisibility(View.VISIBLE);
                holder.unzipPbLayout.setVisibility(View.GONE);
                if (magazine.getCurrentOperateState() == 0) {
                    switch (magazine.getDownloadTask().getTaskState()) {
                        case 0:
                            holder.magazineStateImg.setVisibility(View.GONE);
                            holder.operateImg.setVisibility(View.GONE);
                            holder.unzipPbLayout.setVisibility(View.GONE);
                            // The wait image is still set even though the view is hidden here, so
                            // it is ready if the view is shown again without a rebind.
                            holder.magazineStateImg.setBackgroundDrawable(null);
                            holder.magazineStateImg.setImageResource(R.drawable.magazine_state_downloading_wait_bg);
                            holder.downLoadPercent.setVisibility(View.GONE);
                            break;
                        case 1:
                            holder.magazineStateImg.setBackgroundDrawable(null);
                            holder.magazineStateImg.setImageResource(R.drawable.magazine_state_downloading_wait_bg);
                            holder.downLoadPercent.setVisibility(View.GONE);
                            break;
                        // States 2 and 3 share the same look: the image drawable is cleared so the
                        // animated background frames show through.
                        case 2: {
                            holder.magazineStateImg.setImageDrawable(null);
                            holder.magazineStateImg.setBackgroundResource(R.drawable.magazine_state_downloading);
                            // The cast works only because the drawable resource set on the line
                            // above is an animation list; start is needed because an
                            // AnimationDrawable does not run by itself.
                            AnimationDrawable animaDrawable = (AnimationDrawable) holder.magazineStateImg.getBackground();
                            animaDrawable.start();
                            holder.downLoadPercent.setVisibility(View.VISIBLE);
                            // The raw percent is appended with a sign, so a task at 42 shows
                            // "42%".
                            holder.downLoadPercent.setText(magazine.getDownloadTask().getPercent() + "%");
                            holder.operateImg.setImageResource(R.drawable.magazine_operate_icon_pause);
                            holder.operateImg.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 3: {
                            holder.magazineStateImg.setImageDrawable(null);
                            holder.magazineStateImg.setBackgroundResource(R.drawable.magazine_state_downloading);
                            AnimationDrawable animaDrawable = (AnimationDrawable) holder.magazineStateImg.getBackground();
                            animaDrawable.start();
                            holder.downLoadPercent.setVisibility(View.VISIBLE);
                            holder.downLoadPercent.setText(magazine.getDownloadTask().getPercent() + "%");
                            holder.operateImg.setImageResource(R.drawable.magazine_operate_icon_pause);
                            holder.operateImg.setVisibility(View.VISIBLE);
                            break;
                        }
                        // State 4 uses the pause background with the continue icon, whereas 2 and
                        // 3 show the pause icon.
                        case 4:
                            holder.magazineStateImg.setBackgroundDrawable(null);
                            holder.magazineStateImg.setImageResource(R.drawable.magazine_state_downloading_pause_bg);
                            holder.downLoadPercent.setVisibility(View.GONE);
                            holder.operateImg.setImageResource(R.drawable.magazine_operate_icon_continue);
                            holder.operateImg.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            holder.magazineStateImg.setBackgroundDrawable(null);
                            holder.downLoadPercent.setVisibility(View.GONE);
                            // INVISIBLE keeps the state image's space so the unzip progress layout
                            // shown in its place does not shift the cell.
                            holder.magazineStateImg.setVisibility(View.INVISIBLE);
                            holder.unzipPbLayout.setVisibility(View.VISIBLE);
                            break;
                        case 6:
                            holder.magazineStateImg.setBackgroundDrawable(null);
                            holder.magazineStateImg.setImageResource(R.drawable.magazine_state_downloading_pause_bg);
                            holder.downLoadPercent.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    // Any non-zero operate state takes priority over the download task state;
                    // values other than 1, 2 and 3 keep just the defaults set above.
                    switch (magazine.getCurrentOperateState()) {
                        case 1:
                            holder.magazineStateImg.setBackgroundDrawable(null);
                            holder.downLoadPercent.setVisibility(View.GONE);
                            holder.magazineStateImg.setVisibility(View.INVISIBLE);
                            holder.unzipPbLayout.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            holder.magazineStateImg.setBackgroundDrawable(null);
                            holder.downLoadPercent.setVisibility(View.GONE);
                            holder.unzipPbLayout.setVisibility(View.INVISIBLE);
                            holder.magazineStateImg.setImageResource(R.drawable.magazine_state_unziped_bg);
                            holder.magazineStateImg.setVisibility(View.VISIBLE);
                            holder.operateImg.setVisibility(View.INVISIBLE);
                            break;
                        case 3:
                            // The dialog is raised during binding, so without this counter every
                            // rebind of a state-3 item would open another one; it comes back to
                            // zero only when the user confirms.
                            if (sdcardOverflowTipsNum <= 0) {
                                sdcardOverflowTipsNum++;
                                SweetAlertDialog warningAlertDialog = new SweetAlertDialog(holder.magazineStateImg.getContext(), 3);
                                warningAlertDialog.setTitleText("温馨提示")
                                        .setTitleTextColor(holder.magazineStateImg.getContext().getResources().getColor(R.color.warning_stroke_color))
                                        .setContentText("您的存储空间已满，无法解压已下载的期刊压缩包，请清理存储空间后，重新启动APP!")
                                        .setConfirmText("确定")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sdcardOverflowTipsNum--;
                                                sDialog.cancel();
                                            }
                                        }).show();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Only changes how items are drawn the next time they are bound; nothing here refreshes views
     * already on screen.
     */
    public void setEdited(boolean isEdited) {
        this.isEdited = isEdited;
    }

    /**
     * The copy onto the list happens lazily in getItemViewType, not here.
     */
    public void setNotifyMagazine(Magazine magazine) {
        notifyMagazine = magazine;
    }

    /**
     * Returns positions, not magazines, in HashMap iteration order, which need not be ascending;
     * entries stored as false are skipped.
     */
    public List<Integer> getSelectedMagazines() {
        List<Integer> selectedItemPositions = new ArrayList<>();
        Iterator iterator = checkMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = (Map.Entry<Integer, Boolean>) iterator.next();
            if (entry.getValue()) {
                selectedItemPositions.add(entry.getKey());
            }
        }
        return selectedItemPositions;
    }

    /**
     * Needed after a batch action so stale positions are not reported as selected or re-checked
     * when the list changes.
     */
    public void clearSelectedMagazines() {
        checkMap.clear();
    }

    @Override
    public int getItemCount() {
        return mMagazines.size();
    }

    /**
     * RecyclerView asks for the view type when it fetches a holder for a position, before binding,
     * so the states copied here are what onBindViewHolder then draws; the type itself is always
     * the default.
     */
    @Override
    public int getItemViewType(int position) {
        if (null == notifyMagazine || null == mMagazines.get(position))
            return super.getItemViewType(position);
        // Matching is by download URL, and items flagged as deleted are left alone so a late
        // progress update cannot bring their status back.
        if (notifyMagazine.getDownloadTask().getUrl().equals(mMagazines.get(position).getDownloadTask().getUrl()) && !mMagazines.get(position).isDel()) {//同步通知期刊的操作状态和下载任务信息
            mMagazines.get(position).setCurrentOperateState(notifyMagazine.getCurrentOperateState());
            mMagazines.get(position).getDownloadTask().setTaskState(notifyMagazine.getDownloadTask().getTaskState());
            mMagazines.get(position).getDownloadTask().setPercent(notifyMagazine.getDownloadTask().getPercent());
        }
        return super.getItemViewType(position);
    }

    /**
     * Inner class so its listeners can read isEdited and action and write checkMap straight on the
     * adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, CheckBox.OnCheckListener {
        LinearLayout magazineLayout;
        ProgressBar loadprogress;
        ImageView imageView;
        ImageView magazineStateImg;
        TextView downLoadPercent;//下载百分比显示
        FrameLayout unzipPbLayout;//解压相关显示
        TextView name;
        ImageView operateImg;
        ImageView bookmark;
        CheckBox stateCheck;
        TextView yearTitle;
        RelativeLayout wholeRv;

        /**
         * Listeners are set once per holder, not per bind, and look up the current position when
         * an event fires.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            magazineLayout = (LinearLayout) itemView.findViewById(R.id.magazineLayout);
            loadprogress = (ProgressBar) itemView.findViewById(R.id.loadprogress);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            magazineStateImg = (ImageView) itemView.findViewById(R.id.magazineStateImg);
            downLoadPercent = (TextView) itemView.findViewById(R.id.downLoadPercent);
            unzipPbLayout = (FrameLayout) itemView.findViewById(R.id.unzipPbLayout);
            name = (TextView) itemView.findViewById(R.id.name);
            operateImg = (ImageView) itemView.findViewById(R.id.operateImg);
            bookmark = (ImageView) itemView.findViewById(R.id.bookmark);
            stateCheck = (CheckBox) itemView.findViewById(R.id.state_check);
            yearTitle = (TextView) itemView.findViewById(R.id.year_title);
            wholeRv = (RelativeLayout) itemView.findViewById(R.id.whole_rv);
            // Every checkbox change reported by the CheckBox reaches onCheck, which stores it in
            // checkMap.
            stateCheck.setOncheckListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no action set, clicks do nothing at all, even the edit-mode toggle below.
            if (null == action) return;
            if (isEdited) {
                // In edit mode a tap on the cell toggles its checkbox instead of opening the item.
                stateCheck.setChecked(!stateCheck.isCheck());
            } else {
                action.onItemClickListener(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The position is marked as checked before the mode is checked, so this entry is made
            // whether or not edit mode is on.
            checkMap.put(getPosition(), true);
            // Consumes the event in edit mode; otherwise the action's answer decides, and false is
            // returned when there is no action.
            return isEdited ? true : (action != null ? action.onItemLongClickListener(v, getPosition()) : false);
        }

        @Override
        public void onCheck(boolean check) {
            // Stores false as well as true, which is why getSelectedMagazines has to filter on the
            // value.
            checkMap.put(getPosition(), check);
        }
    }
}
