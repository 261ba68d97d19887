/*
 * Shows a two-column grid of magazines loaded from a JSON request and hands downloads, reading and
 * deletion to other parts of the app. When the response arrives, initMagazineState gives each
 * magazine its position, local paths, stored status and download task, and registers it in the
 * global map before the shared magazineList is refilled and the adapter redrawn. Clicks and long
 * clicks come back from the adapter through BookShelfAction: reading opens ReaderActivity,
 * downloads start MagazineDownloadService with type 1, and deletion runs through MagazineHelper
 * and delDoneHandler. MagazineReceiver applies progress and refresh broadcasts, and after a
 * refresh or deletion initMagazineState runs again to rebuild the state.
 */
package cn.com.fentara.magazine.module.bookshelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.utils.app.FileUtils;
import cn.com.pc.framwork.utils.app.SDCardUtils;
import cn.com.pc.framwork.utils.network.NetworkUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.bean.MagazineData;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.misc.BookShelfAction;
import cn.com.fentara.magazine.misc.MagazineHelper;
import cn.com.fentara.magazine.module.MainActivity;
import cn.com.fentara.magazine.module.reader.newreader.ReaderActivity;
import cn.com.fentara.magazine.multidownloader.DownloadManager;
import cn.com.fentara.magazine.multidownloader.DownloadTask;
import cn.com.fentara.magazine.service.MagazineDbService;
import cn.com.fentara.magazine.service.MagazineDownloadService;
import cn.com.fentara.magazine.ui.dialog.SweetAlertDialog;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.JsonUtil;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.imofan.android.basic.Mofang;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BookShelfFragment extends Fragment implements BookShelfAction {

	private RecyclerView rvBookShelf;
    private BookShelfAdapter adapter;
    /**
     * The list given to the adapter; it is cleared and refilled in place, never reassigned.
     */
    private List<Magazine> magazineList = new ArrayList<>();
    /**
     * Registered once in onViewCreated and unregistered in onDestroy.
     */
    private MagazineReceiver receiver;
    /**
     * Makes initMagazineState start MagazineDownloadService with type 0 only on its first run in
     * this fragment instance.
     */
    private boolean isFirstIn = true;
    /**
     * Must be set before the bookshelf response arrives, because initMagazineState builds every
     * download task with it.
     */
    private DownloadManager downloadManager;

    /**
     * Progress dialog created on delete confirmation; delDoneHandler later turns it into the done
     * state and closes it.
     */
    private SweetAlertDialog delingDialog;
    private SweetAlertDialog delMagazineToast;
    private View bookshelfEditBar;

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// With a null parent, layout params declared on the root of the layout are not applied.
		View rootView = inflater.inflate(R.layout.fragment_bookshelf, null);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		rvBookShelf = (RecyclerView) view.findViewById(R.id.rv_bookshelf);
		final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
		rvBookShelf.setLayoutManager(manager);
        rvBookShelf.setHasFixedSize(true);
        // Turns off change animations, because MagazineReceiver redraws the whole range on every
        // progress broadcast.
        rvBookShelf.getItemAnimator().setChangeDuration(0);
        adapter = new BookShelfAdapter(magazineList, this);
		rvBookShelf.setAdapter(adapter);

        // The null check stops a second registration when the view is created again on the same
        // fragment.
        if (receiver == null) {
            receiver = new MagazineReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.com.fentara.magazine.magazinereceiver");
            getActivity().registerReceiver(receiver, filter);
        }

        downloadManager = DownloadManager.getDownloadManager(getActivity(), "magazine", null);
        HttpManager.getInstance().asyncRequest(URLConfig.BOOKSHELF_JSON_URL, new HttpCallBack() {
            @Override
            public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
                super.onResponse(data, pcResponse);
                // initMagazineState runs before the list is refilled, so the adapter is only
                // notified once each non-null magazine has paths, a status and a task. On failure
                // nothing changes and the current list stays shown.
                MagazineData md = JsonUtil.getMagazineData(pcResponse.getResponse());
                initMagazineState(md.getMagazines());
                magazineList.clear();
                magazineList.addAll(md.getMagazines());
                adapter.init();
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(int code, Exception e) {
                super.onFailure(code, e);
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", null, null);
	}

    /**
     * Casts the host activity, so this fragment must run inside MainActivity.
     */
    private void showEditBar() {
        ((MainActivity) getActivity()).showEditBar();
        adapter.setEdited(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * For id "123", the zip path is Env.zipFilePath + "123", the download file is Env.zipFilePath
     * + "123.zip" and the directory is Env.unzipFilePath + "123/". The status is read from the
     * database by URL. A null entry is skipped but still uses up its index, so positions always
     * match list indices.
     */
    private void initMagazineState(List<Magazine> data) {
        for (int i = 0; i < data.size(); i++) {
            final Magazine magazine = data.get(i);
            if (magazine != null) {
                magazine.setPosition(i);
                String id = magazine.getId();
                magazine.setZipPath(Env.zipFilePath + id);
                magazine.setDirPath(Env.unzipFilePath + id + "/");
                magazine.setCurrentOperateState(MagazineDbService.getInstence(getActivity()).getMagazineStatus(data.get(i).getUrl()));
                DownloadTask downloadTask = downloadManager.buildDownloadTask(magazine.getId(),
                        magazine.getUrl(), new File(Env.zipFilePath + magazine.getId() + ".zip"));
                magazine.setDownloadTask(downloadTask);
                // The map is keyed by task URL, so a magazine with the same URL replaces the
                // earlier entry.
                MagazineApplication.sMagazineMap.put(magazine.getDownloadTask().getUrl(), magazine);
            }
        }
        if (isFirstIn) {
            isFirstIn = false;
            Intent intent = new Intent(getActivity(), MagazineDownloadService.class);
            intent.putExtra("type", 0);
            getActivity().startService(intent);
        }
    }

    /**
     * State 2 opens the reader without any checks. Otherwise the SD card, its free space against
     * the magazine size and the network are checked in that order, and the first failing check
     * shows a toast instead of starting the task.
     */
    @Override
    public void onItemClickListener(View view, int position) {
        final Magazine magazine = magazineList.get(position);
        Log.e("BookShelfFragment", "currentOperateState=" + magazineList.get(position).currentOperateState);
        Log.e("BookShelfFragment", "taskState=" + magazineList.get(position).getDownloadTask().getTaskState());
        if (magazine.currentOperateState == 2) {
            goToReader(magazine);
        } else if (!SDCardUtils.existSDCard()) {
            Toast.makeText(getActivity(), "请将SD卡插入手机!", Toast.LENGTH_SHORT).show();
        } else if (SDCardUtils.getSDFreeSize() < magazine.getMagazine_size()) {
            Log.i("slz", "getSDFreeSize" + SDCardUtils.getSDFreeSize() + "magazine.getMagazine_size():" + magazine.getMagazine_size());
            Toast.makeText(getActivity(), "SD卡剩余空间不足!", Toast.LENGTH_SHORT).show();
        } else if(!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "网络未连接,请检查连接设置!", Toast.LENGTH_SHORT).show();
        } else {
            doTask(magazine);
        }


    }

    /**
     * Returns true, which consumes the long press and enters edit mode, only when the task state
     * is 4 or the operate state is 2 or 3. Any other item lets the press fall through.
     */
    @Override
    public boolean onItemLongClickListener(View view, int position) {
        boolean isLongClickFlag = false;
        Magazine magazine = magazineList.get(position);
        //判断是否可以长按
        if (magazine.getDownloadTask().getTaskState() == 4
                    || magazine.getCurrentOperateState() == 2
                        || magazine.getCurrentOperateState() == 3) {
            isLongClickFlag = true;
            //进入编辑状态
            showEditBar();
        }
        return isLongClickFlag;
    }

    /**
     * Copies index.html and the background image from assets into the unpacked folder if either is
     * missing. An IOException is only printed and the reader still opens. The request code 99
     * result is delivered to the activity, not to this fragment.
     */
    private void goToReader(Magazine magazine) {
        File indexHtml = new File(Env.unzipFilePath + magazine.getId() + "/index.html");
        File introBg = new File(Env.unzipFilePath + magazine.getId() + "/app_reader_bg.webp");
        if (!indexHtml.exists()) {
            try {
                FileUtils.writeFile(indexHtml, getActivity().getAssets().open("index.html"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!introBg.exists()) {
            try {
                FileUtils.writeFile(introBg, getActivity().getAssets().open("app_reader_bg.webp"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(getActivity(), ReaderActivity.class);
	    intent.putExtra("path", Env.unzipFilePath + magazine.getId() + "/");
        getActivity().startActivityForResult(intent, 99);
        // The analytics label is year and issue joined by a dot.
        Mofang.onEvent(getActivity(), "read", magazine.getYear() + "." + magazine.getIssue());
    }

    /**
     * Clears the delete flag before queuing. Network state 1 sends at once. For any other network
     * state, task states 0, 4 and 6 need the user to confirm, and cancelling sends nothing; all
     * other task states are sent without asking.
     */
    private  void doTask(final Magazine magazine) {
        magazine.setDel(false);
        if (NetworkUtils.getNetworkState(getActivity()) == 1) {
            sendTaskMeg(magazine);
        } else if(magazine.getDownloadTask().getTaskState() == 0
                || magazine.getDownloadTask().getTaskState() == 4
                || magazine.getDownloadTask().getTaskState() == 6) {
            SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), 3);
            dialog.setTitleText("您现在处于非wifi状态下，确认要下载吗?").setConfirmText("是").setCancelText("否")
                    .showCancelButton(true).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sendTaskMeg(magazine);
                    sweetAlertDialog.dismiss();
                }
            }).show();
        }else {
            sendTaskMeg(magazine);
        }
    }


    /**
     * An empty selection returns without a dialog. Cancel clears the selection; confirm shows an
     * animated progress dialog and passes the selected URLs to MagazineHelper, which reports back
     * through delDoneHandler.
     */
    private void delMagazine(final List<Integer> selectedItemPositions) {
        if (selectedItemPositions.size() == 0) return;
        delMagazineToast = new SweetAlertDialog(getActivity(), 3);
        delMagazineToast.setTitleText("删除杂志")
                .setTitleTextColor(getResources().getColor(R.color.warning_stroke_color))
                .setContentText("确定删除" + selectedItemPositions.size() + "本杂志?")
                .setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        adapter.clearSelectedMagazines();
                        sweetAlertDialog.dismiss();
                    }
                }).showCancelButton(true).setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        ImageView iv = new ImageView(getActivity());
                        iv.setBackgroundResource(R.drawable.magazine_delete);
                        final AnimationDrawable animationDrawable = (AnimationDrawable) iv.getBackground();
                        animationDrawable.start();
                        delingDialog = new SweetAlertDialog(getActivity(), 5);
                        delingDialog.setCustomImage(animationDrawable);
                        delingDialog.setTitleText("删除中,请稍候...");
                        delingDialog.show();
                        List<String> urlList = new ArrayList<String>();
                        // The positions index into magazineList and are read from last to first,
                        // so a selection of [0, 2] gives the URL of item 2 and then item 0.
                        for(int i = selectedItemPositions.size() - 1; i >= 0;i --) {
                            urlList.add(magazineList.get(selectedItemPositions.get(i)).getDownloadTask().getUrl());
                        }

                        MagazineHelper.delMagazine(urlList, getActivity(), delDoneHandler);
                    }
                });
        delMagazineToast.show();

    }

    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the
     * fragment. It shows the done state at once, and after 1000 ms it closes the dialog, clears
     * the selection, redraws, and rebuilds the state from the database.
     */
    private Handler delDoneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            delingDialog.changeAlertType(2);
            delingDialog.setTitleText(null);
            delingDialog.setContentText("清理完成!");
            delingDialog.setContentTextColor(Color.parseColor("#4EAD50"));
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    delingDialog.cancel();
                    adapter.clearSelectedMagazines();
                    adapter.notifyDataSetChanged();
                    initMagazineState(magazineList);
                }
            }, 1000);
            super.handleMessage(msg);
        }
    };

    /**
     * The service gets type 1 plus the task id, file path, URL and list position, so it can find
     * the task and the grid item to update.
     */
    private void sendTaskMeg(Magazine magazine) {
        Intent intent = new Intent(getActivity(), MagazineDownloadService.class);
        Bundle b = new Bundle();
        b.putInt("type", 1);
        b.putString("id", magazine.getDownloadTask().getId());
        b.putSerializable("filePath",magazine.getDownloadTask().getFilePath());
        b.putString("taskUrl",magazine.getDownloadTask().getUrl());
        b.putInt("position", magazine.getPosition());
        intent.putExtras(b);
        getActivity().startService(intent);
    }



    /**
     * Either button leaves edit mode at once. The delete dialog keeps working from the selection
     * list it was given, and the adapter's selection is cleared later by cancel or by
     * delDoneHandler.
     */
    public void onEditBarClick(View v) {
        switch (v.getId()) {
            case R.id.close_edit_bar:
                adapter.clearSelectedMagazines();
                break;
            case R.id.iv_clear_magazine:
                delMagazine(adapter.getSelectedMagazines());
                break;
        }
        adapter.setEdited(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Dispatches on the string extra "action", and a null extra makes the string switch throw a
     * NullPointerException. "notifyMagazine" passes the given magazine to the adapter and redraws
     * every item. "refreshMagazine" redraws first and then rebuilds the state, and it uses the
     * adapter without the null check the first case has.
     */
    public class MagazineReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getStringExtra("action")) {
                case "notifyMagazine":
                    Magazine notifyMagazine = (Magazine) intent.getExtras().getSerializable("notifyMagazine");
                    if (notifyMagazine != null && adapter != null) {
                        adapter.setNotifyMagazine(notifyMagazine);
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    }
                    break;
                case "refreshMagazine":
                    adapter.notifyDataSetChanged();
                    initMagazineState(magazineList);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single registration in onViewCreated.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * The page event is reported when the fragment becomes visible, and again in onResume if it is
     * still visible, so both switching to it and returning to the activity are counted.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MoFangUtil.onResume(getActivity(), "书架");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            MoFangUtil.onResume(getActivity(), "书架");
        }

    }


}
