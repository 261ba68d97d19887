/*
 * Shows a list with one row per APK download URL held in a fixed array, and routes each tap by row
 * position. Taps on rows 0 and 1 first check whether a matching package is installed and launch it
 * if so. Every other tap, and any uninstalled case, opens DownLoadActivity with the URL and the
 * file name taken from it.
 */
package cn.com.fentara.magazine.module.bookshelf;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.utils.ApkUtil;

public class RightFragment extends Fragment {
	private ListView listView;
	/**
	 * The row count follows this array's length, and the click handler ties indices 0 and 1 to
	 * package names, so reordering entries changes which rows check for an installed app.
	 */
	private String [] urlList={"https://www1.vendor-one.example/mobile/appone.apk",
			"https://www1.vendor-two.example/mobile/apptwo.apk",
			 "https://bcscdn.baidu.com/netdisk/BaiduYun_5.3.0.apk",
			"https://music.baidu.com/cms/mobile/static/apk/BaiduMusic_musicsybutton.apk",
			"https://r2.mo.baidu.com/res/marketing/apk/BDBrowser_Android.apk"
			};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.right_frame, null);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				// Every row inflates the same layout and ignores convertView, so rows show no
				// per-URL content.
				View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.right_frame_item, null);
				return rootView;
			}
			
			@Override
			public long getItemId(int position) {
				
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				
				return null;
			}
			
			@Override
			public int getCount() {
				
				return urlList.length;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The position indexes urlList directly, which holds because getCount returns its
				// length.
				if(position==0){
					doTask(urlList[position],"cn.com.pcauto.android.browser");
				}else if(position==1){
					doTask(urlList[position],"cn.com.haha.android.browser");
				}else{
					addDownloadTask(urlList[position]);
				}
				
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	private String getUrlFileName(String url) {
		return url.substring(url.lastIndexOf("/")+1, url.length());
	}

	private void doTask(String url,String packageName) {
		if(ApkUtil.isExistApp(getActivity(),packageName )){
			ApkUtil.startApp(getActivity(), packageName);
		}else{
			addDownloadTask(url);
		}
	}

	/**
	 * DownLoadActivity reads the URL under the "appUrl" key and the derived file name under
	 * "appName".
	 */
	private void addDownloadTask(String url) {
		Intent intent = new Intent(getActivity(),DownLoadActivity.class);
		intent.putExtra("appUrl", url);
		intent.putExtra("appName", getUrlFileName(url));
		startActivity(intent);
	}

}
