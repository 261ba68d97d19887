/*
 * Backs the bookshelf's expandable list. Each group is a category header with exactly one child: a
 * two-column MagazineGridView fed by that category's MainGridviewAdapter. The grids and their
 * adapters are built lazily on the first getGroupCount call and reused by getChildView. A tap on a
 * grid depends on the shelf's current state. In state 0 it opens a magazine or starts its download
 * through MagazineDownloadService; in state 1 it offers deletion. For deletion, delDoneHandler is
 * handed to BookShelf.delMagazine. It refreshes the owning MainFragment and closes the spinner
 * when a message arrives. The two broadcast receivers registered in the constructor stay
 * registered until unregisterReceivers is called.
 */
package cn.com.fentara.magazine.module.bookshelf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.common.android.utils.SDCardUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.BookShelf;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.module.reader.ReaderViewActivity;
import cn.com.fentara.magazine.ui.MagazineGridView;
import cn.com.fentara.magazine.service.MagazineDownloadService;

import com.imofan.android.basic.Mofang;

public class MainExpandableListAdapter extends BaseExpandableListAdapter {
	private Activity context;
	private ImageFetcher imageFetcher;
	
	private BookShelf bookShelf;
	
	/**
	 * Spinner for a running delete. A new one is created in each confirmed delete and stored here
	 * so delDoneHandler can cancel it.
	 */
	private ProgressDialog delMagazineToast;
	
	/**
	 * Parallel arrays indexed by group position: slot i holds the grid and adapter for entry i of
	 * getClassifyNameList. They stay null until getGroupCount first runs.
	 */
	private MagazineGridView[] magazineGridViews;
	private MainGridviewAdapter[] mainGridviewAdapters;

	/**
	 * Cast to MainFragment wherever refresh is needed, so callers must pass a MainFragment.
	 */
	private Fragment fragment;

	private MagazineReceiver magazineReceiver;
	private MagazineNetReceiver netReceiver;

	public MainExpandableListAdapter(Fragment fragment, Activity context, ImageFetcher imageFetcher, BookShelf bookShelf) {
		this.bookShelf = bookShelf;
		this.fragment = fragment;
		this.context = context;
		this.imageFetcher = imageFetcher;
		
		// Both receivers are registered on the activity passed in, once per adapter instance, until
		// unregisterReceivers.
		magazineReceiver = new MagazineReceiver();
		IntentFilter magazineIntentFilter = new IntentFilter();
		// Broadcasts with this action cause every grid to be redrawn.
		magazineIntentFilter.addAction("cn.com.fentara.magazine.magazinereceiver");
		context.registerReceiver(magazineReceiver, magazineIntentFilter);
		
		netReceiver = new MagazineNetReceiver();
		IntentFilter netIntentFilter = new IntentFilter();   
		netIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(netReceiver, netIntentFilter); 
		
	}

	/** Called by the screen that built this adapter when its view goes. */
	public void unregisterReceivers() {
		// Calling this a second time makes unregisterReceiver throw IllegalArgumentException,
		// because the receivers are no longer registered.
		context.unregisterReceiver(magazineReceiver);
		context.unregisterReceiver(netReceiver);
	}
	
	public class MagazineReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			//收集下载进度和下载完成的信息，刷新页面
			if (mainGridviewAdapters == null) {
				return;
			}
			// The intent's extras are never read, so every category grid is redrawn, not just the
			// one whose magazine changed.
			for (int i = 0; i < mainGridviewAdapters.length; i++) {
				mainGridviewAdapters[i].notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 网络状态接受器,负责接收网络变化的广播
	 */
	public class MagazineNetReceiver extends BroadcastReceiver{
		private ConnectivityManager connectivityManager;
		private NetworkInfo info;
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				connectivityManager =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				info = connectivityManager.getActiveNetworkInfo(); 
				if(info != null && info.isAvailable()){
					info.getTypeName();
				}
			}
		}
	}

	@Override
	public int getGroupCount() {
		// The arrays are sized from getClassifyNameList, while the value returned below comes from
		// getMagazineByYearListMap. getChildView indexes these arrays by group position, so the
		// two sizes are expected to match.
		if(mainGridviewAdapters == null){
			magazineGridViews = new MagazineGridView[bookShelf.getClassifyNameList().size()];
			mainGridviewAdapters = new MainGridviewAdapter[bookShelf.getClassifyNameList().size()];
			
			for(int i=0;i<bookShelf.getClassifyNameList().size();i++){
				final MagazineGridView magazineGridView = new MagazineGridView(context);
				magazineGridView.setNumColumns(2);
		        magazineGridView.setGravity(Gravity.CENTER);
		        magazineGridView.setHorizontalSpacing(10);
		        magazineGridView.setVerticalSpacing(20);
		        
		        magazineGridViews[i] = magazineGridView;
		        // Each adapter is given its category index i; all of them share the same BookShelf
		        // and ImageFetcher.
		        mainGridviewAdapters[i] = new MainGridviewAdapter(fragment,context, bookShelf, i,imageFetcher);
			}
		}
		return bookShelf.getMagazineByYearListMap().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each category has a single child row, which holds that category's whole grid.
		return 1;
	}

	/**
	 * Groups and children carry no objects or ids; headers and grids are built directly from
	 * bookShelf by position.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh header is inflated on every call, and convertView is ignored.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bookshelf_split_layout, null);
		TextView textView = (TextView)layout.findViewById(R.id.title);
		textView.setText(bookShelf.getClassifyNameList().get(groupPosition));
		// A clickable header consumes the tap itself, so the list does not toggle the group open
		// or closed.
		layout.setClickable(true);
		return layout;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The same cached grid is returned for a group on every call, with its adapter and
		// listeners attached again.
		MagazineGridView magazineGridView = magazineGridViews[groupPosition];
		magazineGridView.setAdapter(mainGridviewAdapters[groupPosition]);
		magazineGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid position p in group g maps to entry p of the list stored under category
				// name g in getMagazineByYearListMap.
				Magazine magazine = bookShelf.getMagazineByYearListMap().get(bookShelf.getClassifyNameList().get(groupPosition)).get(position);
				if(bookShelf.getCurrentState() == 0){//正常模式下
					if(magazine.currentOperateState == 2){//已下载跳转到阅读页面
						Intent intent = new Intent(context,ReaderViewActivity.class);
						String pathName = magazine.getName();
						// For example, a name "issue.zip" gives the path Env.unzipFilePath +
						// "issue/". A name with no dot makes lastIndexOf return -1, and substring
						// then throws.
						pathName = pathName.substring(0, pathName.lastIndexOf("."));//去掉扩展名得到解压目录名
						intent.putExtra("path", Env.unzipFilePath + pathName + "/");
						context.startActivity(intent);
						// Records a "read" event labelled year.issue.
						Mofang.onEvent(context, "read", magazine.getYear() + "." + magazine.getIssue());//魔方事件
					}else if(!SDCardUtils.ExistSDCard()){
						Toast.makeText(context, "请将SD卡插入手机!", Toast.LENGTH_SHORT).show();
					}else if(SDCardUtils.getSDFreeSize() < magazine.getSize()){
						Toast.makeText(context, "SD卡剩余空间不足!", Toast.LENGTH_SHORT).show();
					}else if(!NetworkUtils.isNetworkAvailable(context)){
						Toast.makeText(context, "网络未连接,请检查连接设置!", Toast.LENGTH_SHORT).show();
					}else{
						doTask(magazine);
					}
				}else{//编辑模式下,点击可删除的杂志进行删除
					// Deletion is offered only for task state 4 or operate state 2 or 3; any other
					// tap in edit mode does nothing.
					if((magazine.getTaskState() == 4 || (magazine.getCurrentOperateState() == 2 || magazine.getCurrentOperateState() == 3))){
						delMagazine(magazine);
					}
				}
			}
		});
		magazineGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returns false while already in state 1, so the long press is not consumed.
				// Otherwise it switches the shelf to state 1 and has MainFragment redraw its
				// header and grids.
				if(bookShelf.getCurrentState() == 1){//已是编辑模式时不处理长按
					return false;
				}else{
					bookShelf.setCurrentState(1);
					((MainFragment)fragment).refresh();
				}
				return true;
			}
		});
		return magazineGridView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * 执行下载动作,非wifi下未开始或失败的任务先询问用户
	 * @param magazine
	 */
	private void doTask(final Magazine magazine) {
		// Network type 1 sends the request at once. On any other type, magazines in task state 0,
		// 4 or 6 ask for confirmation first; the rest are sent without asking.
		final int type = NetworkUtils.getNetworkState(context);
		if (type == 1) {
			sendTaskMeg(magazine);
		} else if (magazine.getTaskState() == 0
				|| magazine.getTaskState() == 4
				|| magazine.getTaskState() == 6) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("您现在处于非wifi状态下，确认要下载吗?");
			// The "是" button sends the task; "否" closes the dialog and does nothing.
			builder.setNegativeButton("是",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							sendTaskMeg(magazine);
						}
					});
			builder.setPositiveButton("否",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.create().show();
		} else {
			sendTaskMeg(magazine);
		}
	}
	
	/**
	 * 通过service下载任务
	 * @param magazine
	 */
	private void sendTaskMeg(Magazine magazine){
		Intent intent = new Intent();
		intent.setClass(context, MagazineDownloadService.class); // the magazine service, named (Android 5+ refuses an implicit one)
		// doType 1 marks this as a download request for the given URL. It differs from the doType
		// 0 that MainFragment sends at startup.
		intent.putExtra("doType", 1);
		intent.putExtra("url", magazine.getUrl());
		context.startService(intent);
	}
	
	/**
	 * 删除对应的杂志
	 * @param magazine
	 */
	private void delMagazine(final Magazine magazine){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("确定删除此杂志?");
		builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delMagazineToast = new ProgressDialog(context);
				delMagazineToast.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// The user cannot dismiss this spinner, so it stays up until delDoneHandler
				// cancels it.
				delMagazineToast.setCancelable(false);
				delMagazineToast.setTitle("请稍候");
				delMagazineToast.setMessage("正在清除杂志...");
				delMagazineToast.show();
				bookShelf.delMagazine(magazine.getUrl(),delDoneHandler);
			}
		});
		builder.setPositiveButton("否", null);
		builder.create().show();
	}
	
	/**
	 * Built with the no-argument constructor, so messages are handled on the thread that created
	 * the adapter. The message content is ignored: it refreshes MainFragment first, then cancels
	 * the spinner.
	 */
	private Handler delDoneHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			((MainFragment) fragment).refresh();
			delMagazineToast.cancel();
		}
	};
	
}
