/*
 * Implements the bookshelf screen, which lists magazines grouped by year in an expandable list,
 * with a header that switches between a show state and an edit state. onCreate builds the image
 * fetcher, asks the shared BookShelf for the magazine list, and then builds the adapter in
 * initViews. The success listener stores the year map, attaches the adapter, expands every group,
 * and starts the download service once for each magazine in the application-wide map. Pause,
 * resume and destroy are forwarded to the image fetcher, and on destroy the adapter's receivers
 * are unregistered.
 */
package cn.com.fentara.magazine.module.bookshelf;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.bitmap.util.ImageFetcherUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.BookShelf;
import cn.com.fentara.magazine.bean.BookShelfListener;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.service.MagazineDownloadService;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

    private LinearLayout bookshelfHeadEditLayout;
    private ImageView bookshelfHeadEditOkBtn;
    private FrameLayout bookshelfHeadShowLayout;
    private ImageView bookshelfHeadShowSetBtn;
    private TextView headEditDownloadedNumTv;
    private TextView headEditDownloadedSizeTv;
    private TextView headEditDownloadingNumTv;
    
    //expendableListView
    private ExpandableListView expandableListView;
    /**
     * The shared BookShelf instance, which holds the data and the current header state (0 = show,
     * 1 = edit).
     */
    BookShelf bookShelf ;
    MainExpandableListAdapter mainExpandableListAdapter;
    
    protected ImageFetcher imageFetcher ;
	protected ImageFetcherUtils.BuildParams buildParams ;
    /**
     * 书架的数据源上的监听器
     */
    BookShelfListener bookShelfListener = new BookShelfListener(){

		// Uses expandableListView and mainExpandableListAdapter, which are assigned in initViews,
		// so this must not run before initViews.
		@Override
		public void onGetBookshelListSuccess(
				Map<String, List<Magazine>> magazineByYearListMap) {
			// The map is stored before the adapter is attached, so the attached adapter's
			// BookShelf already holds the new data.
			bookShelf.setMagazineByYearListMap(magazineByYearListMap);
			expandableListView.setAdapter(mainExpandableListAdapter);
			// Expands each year group so that every magazine is visible.
			for(int i=0; i<mainExpandableListAdapter.getGroupCount(); i++)
				expandableListView.expandGroup(i);
			
			// Sends one start request per magazine URL, each with type 0.
			Collection<Magazine> collection = MagazineApplication.magazineByUrlListMap.values();
			for(Magazine magazine : collection){
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, MagazineDownloadService.class); // the magazine service, named (Android 5+ refuses an implicit one)
				intent.putExtra("type", 0);
				intent.putExtra("url", magazine.getUrl());
				startService(intent);
			}
		}
		// On failure nothing is done, and the list keeps no adapter.
		@Override
		public void onGetBookshellListFail() {
			
		}
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fetcher must exist before initViews, which hands it to the adapter.
		imageFetcher = ImageFetcherUtils.instanceImageFecher(this, getSupportFragmentManager(), buildParams);
		setContentView(R.layout.bookshelf_layout);
		bookShelf = BookShelf.getInstance(this);
		bookShelf.getMagazineList(bookShelfListener);	
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ImageFetcherUtils.onPause(imageFetcher);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageFetcherUtils.onResume(imageFetcher);
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    ImageFetcherUtils.onDestroy(imageFetcher);
	    // Assumes initViews ran, so that the adapter is non-null.
	    mainExpandableListAdapter.unregisterReceivers();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Passes results on to the single-sign-on object when one is set, so that a login flow
		// started from this activity receives its result.
		if (MagazineApplication.sSsoLogin != null) {
			MagazineApplication.sSsoLogin.onActivityResult(requestCode, resultCode, data);
		}
	}
	private void initViews(){
		bookshelfHeadShowLayout = (FrameLayout) findViewById(R.id.bookshelf_head_show_layout);
        bookshelfHeadEditLayout = (LinearLayout) findViewById(R.id.bookshelf_head_edit_layout);
        headEditDownloadedNumTv = (TextView) findViewById(R.id.downloadedMagazineNumTv);
        headEditDownloadedSizeTv = (TextView) findViewById(R.id.downloadedMagazineSizeTv);
        headEditDownloadingNumTv = (TextView) findViewById(R.id.downloadingMagazineNumTv);
        bookshelfHeadEditOkBtn = (ImageView) findViewById(R.id.editOkBtn);
        bookshelfHeadEditOkBtn.setOnClickListener(onClickListener);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // The adapter receives the image fetcher and the shared BookShelf; its first argument is
        // null.
        mainExpandableListAdapter = new MainExpandableListAdapter(null, this, imageFetcher, bookShelf);
	}
	
	 private View.OnClickListener onClickListener = new View.OnClickListener() {
	        public void onClick(View view) {
	            switch (view.getId()) {
	            case R.id.editOkBtn:
	                clickBookshelfEditOk();
	                break;
	            }
	        }
	    };
	    
	    /**
	     * Returns the header to the show state (0) and redraws it.
	     */
	    private void clickBookshelfEditOk() {
			// 0 = show state
			bookShelf.setCurrentState(0);
			refresh();
	    }
	    /**
	     * State 0 gives the show header and state 1 the edit header; any other value leaves the
	     * header as it is.
	     */
	    public void refresh() {
			switch (bookShelf.getCurrentState()) {
			case 0: {
				setBookShelfUiToShowState();
				break;
			}
			case 1: {
				setBookShelfUiToEditState();
				break;
			}
			}
		}
	    private void setBookShelfUiToShowState() {
	        bookshelfHeadShowLayout.setVisibility(View.VISIBLE);
	        bookshelfHeadEditLayout.setVisibility(View.INVISIBLE);
	    }

	    /**
	     * The edit header shows counts with a volume suffix and the size in megabytes; for
	     * example, a downloaded size of 12 displays as "12M".
	     */
	    private void setBookShelfUiToEditState() {
	        bookshelfHeadEditLayout.setVisibility(View.VISIBLE);
	        bookshelfHeadShowLayout.setVisibility(View.INVISIBLE);
	        headEditDownloadedNumTv.setText(bookShelf.getDownloadedStateNum()+"本");
	        headEditDownloadedSizeTv.setText(bookShelf.getDownloadedStateSize()+"M");
	        headEditDownloadingNumTv.setText(bookShelf.getDownloadingStateNum()+"本");
	    }
	  
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		// Returning true makes the inflated menu display.
		return true;
	}
}
