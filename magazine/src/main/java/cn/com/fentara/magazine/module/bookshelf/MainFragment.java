/*
 * Hosts the bookshelf screen: a header that switches between a normal view and an edit view, above
 * an expandable list of magazine categories driven by MainExpandableListAdapter. onCreateView asks
 * the shared BookShelf for the magazine list. bookShelfListener then stores the result, attaches
 * and expands the list, and may resume downloads through MagazineDownloadService. refresh reads
 * the shelf state (0 normal, 1 edit) and is called by the adapter and by the edit-done button,
 * keeping the header and grids in step. A menu fragment is added into menuLayout each time the
 * view is created.
 */
package cn.com.fentara.magazine.module.bookshelf;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.bitmap.util.ImageFetcherUtils;
import cn.com.fentara.common.android.utils.FileUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.BookShelf;
import cn.com.fentara.magazine.bean.BookShelfListener;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.service.MagazineDownloadService;
import cn.com.fentara.magazine.utils.AppUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 应用主页
 */
public class MainFragment extends Fragment implements Serializable{

	private FrameLayout bookshelfHeadShowLayout;
	private ImageView bookshelfHeadShowSetBtn;

	private LinearLayout bookshelfHeadEditLayout;
	private TextView headEditDownloadedNumTv;
	private TextView headEditDownloadedSizeTv;
	private TextView headEditDownloadingNumTv;
	private ImageView bookshelfHeadEditOkBtn;
	
	private ProgressBar loadprogress;
	
	private ExpandableListView expandableListView;

	/**
	 * Passed to the image fetcher factory but never assigned in this class.
	 */
	protected ImageFetcherUtils.BuildParams buildParams;

	protected ImageFetcher imageFetcher;

	BookShelf bookShelf;
	
	MainExpandableListAdapter mainExpandableListAdapter;
	
	BookShelfListener bookShelfListener = new BookShelfListener() {

		@Override
		public void onGetBookshelListSuccess(Map<String, List<Magazine>> magazineByYearListMap) {
			loadprogress.setVisibility(View.GONE);
			
			bookShelf.setMagazineByYearListMap(magazineByYearListMap);
			
			expandableListView.setAdapter(mainExpandableListAdapter);
			// Calling getGroupCount here also triggers the adapter's lazy build of its grids.
			// Every group is expanded because each group's only child is its grid.
			for(int i=0;i<mainExpandableListAdapter.getGroupCount();i++){
				expandableListView.expandGroup(i);
			}
			
			// When the service reports that it is not running, each magazine in
			// MagazineApplication.magazineByUrlListMap gets its own startService call with doType
			// 0 and its URL.
			if (!MagazineDownloadService.isRunning) {
				Collection<Magazine> magazines = MagazineApplication.magazineByUrlListMap
						.values();
				for (Magazine magazine : magazines) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), MagazineDownloadService.class); // the magazine service, named (Android 5+ refuses an implicit one)
					intent.putExtra("doType", 0);
					intent.putExtra("url", magazine.getUrl());
					getActivity().startService(intent);
				}
			}
		}

		@Override
		public void onGetBookshellListFail() {
			// INVISIBLE, unlike the GONE used on success, keeps the bar's space in the layout.
			loadprogress.setVisibility(View.INVISIBLE);
			Toast.makeText(getActivity(), "网络不给力,请检查网络是否可用!", Toast.LENGTH_LONG).show();
		}
		
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bookshelf_layout, null);
		imageFetcher = ImageFetcherUtils.instanceImageFecher(getActivity(), getActivity().getSupportFragmentManager(), buildParams);
		
		bookShelf = BookShelf.getInstance(getActivity());
		// The listener uses loadprogress and mainExpandableListAdapter, both set in initViews
		// below, so it relies on the callback arriving after this method has run.
		bookShelf.getMagazineList(bookShelfListener);
		
		initViews(view);
		
		initMenuFragment();
		
		// On a background thread, clears Env.zipFilePath when AppUtils.isFirstIn reports a first
		// launch.
		new Thread(new Runnable() {
			public void run() {
				if (AppUtils.isFirstIn(getActivity())) {//如果是首次进入删除之前所有的文件
					FileUtils.deleteDirectory(new File(Env.zipFilePath), false);
				}
			};
		}).start();
		return view;
	}

	/** {@inheritDoc} */
	@Override
	public void onPause() {
		super.onPause();
		ImageFetcherUtils.onPause(imageFetcher);
	}

	/** {@inheritDoc} */
	@Override
	public void onResume() {
		super.onResume();
		ImageFetcherUtils.onResume(imageFetcher);
		// Redraws the grids on return, so download progress made while paused becomes visible.
		mainExpandableListAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ImageFetcherUtils.onDestroy(imageFetcher);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The receivers are released together with the view; onCreateView creates a new adapter,
		// and with it a new pair of receivers, each time.
		mainExpandableListAdapter.unregisterReceivers();
	}
	
	/**
	 * 初始化界面内容
	 * @param view
	 */
	private void initViews(View view){
		bookshelfHeadShowLayout = (FrameLayout) view.findViewById(R.id.bookshelf_head_show_layout);
		bookshelfHeadShowSetBtn = (ImageView) view.findViewById(R.id.bookshelf_Head_Show_SetBtn);
		
		bookshelfHeadEditLayout = (LinearLayout) view.findViewById(R.id.bookshelf_head_edit_layout);
		headEditDownloadedNumTv = (TextView) view.findViewById(R.id.downloadedMagazineNumTv);
		headEditDownloadedSizeTv = (TextView) view.findViewById(R.id.downloadedMagazineSizeTv);
		headEditDownloadingNumTv = (TextView) view.findViewById(R.id.downloadingMagazineNumTv);
		bookshelfHeadEditOkBtn = (ImageView) view.findViewById(R.id.editOkBtn);
		
		bookshelfHeadShowSetBtn.setOnClickListener(onClickListener);
		bookshelfHeadEditOkBtn.setOnClickListener(onClickListener);
		
		loadprogress = (ProgressBar)view.findViewById(R.id.loadprogress);
		
		expandableListView = (ExpandableListView)view.findViewById(R.id.expandableListView);
		
		// The adapter's constructor registers its two broadcast receivers on the activity right
		// away.
		mainExpandableListAdapter = new MainExpandableListAdapter(this,getActivity(),imageFetcher,bookShelf);
	}
	
	private void initMenuFragment(){
		FragmentTransaction fragmentTransaction  = getActivity()
				.getSupportFragmentManager().beginTransaction();  
		MenuFragment menuFragment = new MenuFragment(this);  
		fragmentTransaction.add(R.id.menuLayout, menuFragment);
        // commit schedules the transaction rather than running it immediately, so the menu is
        // added shortly afterwards.
        fragmentTransaction.commit();
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.editOkBtn:
				clickBookshelfEditOk();
				break;
			case R.id.bookshelf_Head_Show_SetBtn:
				// Opens the sliding menu held statically on BaseActivity.
				BaseActivity.slidingMenu.showMenu();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 点击编辑完成后的操作
	 */
	private void clickBookshelfEditOk(){		
		// Ends the edit mode that a long press in the adapter started.
		bookShelf.setCurrentState(0);
		refresh();
	}
	
	/**
	 * 界面刷新
	 */
	public void refresh(){
		
		// Any state other than 0 or 1 leaves the UI unchanged.
		switch (bookShelf.getCurrentState()) {
		case 0:
			//1.判断书架状态,如果是正常模式则状态为0
			setBookShelfUiToShowState();
			break;
		case 1:
			//2.判断书架状态,如果是编辑状态则描述为1
			setBookShelfUiToEditState();
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * 将书架界面转换为正常状态
	 */
	private void setBookShelfUiToShowState(){
		bookshelfHeadShowLayout.setVisibility(View.VISIBLE);
		bookshelfHeadEditLayout.setVisibility(View.INVISIBLE);
		mainExpandableListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 将书架界面转换为编辑状态
	 */
	private void setBookShelfUiToEditState(){
		bookshelfHeadEditLayout.setVisibility(View.VISIBLE);
		bookshelfHeadShowLayout.setVisibility(View.INVISIBLE);
		
		// The edit header shows the shelf's totals with "本" appended to the counts and "M" to the
		// size.
		headEditDownloadedNumTv.setText(bookShelf.getDownloadedStateNum()+"本");
		headEditDownloadedSizeTv.setText(bookShelf.getDownloadedStateSize()+"M");
		headEditDownloadingNumTv.setText(bookShelf.getDownloadingStateNum()+"本");
		
		mainExpandableListAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
