/*
 * Fetches the magazine catalogue as JSON over HTTP and turns each entry into a Magazine with local
 * zip and unzip paths and its saved states read back from the database. It then groups the
 * magazines by publication year and hands them to a BookShelfListener. The parse publishes a
 * URL-keyed map, here and on MagazineApplication, which the counting and deletion methods look up
 * by URL, so a fetch must have completed before those are used. Deletions run on background
 * threads, clearing database rows, task logs, files and bookmarks, then send message 0 to the
 * caller's Handler.
 */
package cn.com.fentara.magazine.bean;

import android.content.Context;
import android.os.Handler;

import cn.com.fentara.android.framework.cache.CacheManager;
import cn.com.fentara.android.framework.http.client.AsyncHttpClient;
import cn.com.fentara.android.framework.http.client.AsyncHttpResponseHandler;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.common.android.utils.FileUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.config.Config;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.multidownloader.TaskLogService;
import cn.com.fentara.magazine.service.MagazineDbService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookShelf {
	
	public static final int STATE_SHOW = 0;
    
    public static final int STATE_EDIT = 1;
	
	private Context context;
	private static BookShelf bookShelf;
	/**
	 * Replaced as a whole at the end of each parse, so the delete threads see either the old map
	 * or the new one; volatile makes the new reference visible to them.
	 */
	private volatile Map<String, Magazine> magazineByUrlListMap;
	/**
	 * Assigned only through setMagazineByYearListMap; the fetch stores its grouping on
	 * MagazineApplication instead.
	 */
	private Map<String, List<Magazine>> magazineByYearListMap;
	/**
	 * Year labels in first-seen order; the getter returns this same list, so callers see it change
	 * on the next fetch.
	 */
	private List<String> classifyNameList;
	/**
	 * Holds STATE_SHOW or STATE_EDIT as set by callers; nothing in this class reads it.
	 */
	private int currentState = STATE_SHOW;

	private BookShelf(Context context) {
		this.context = context;
		classifyNameList = new ArrayList<String>();
	}
	
	/**
	 * The Context from the first call is kept for the life of the process; contexts passed later
	 * are ignored.
	 */
	public static synchronized BookShelf getInstance(Context context){
		if(bookShelf == null){
			bookShelf = new BookShelf(context);
		}
		return bookShelf;
	}
	
	/**
	 * Both the network success and the cache fallback go through the same parse and grouping, so
	 * the URL map and year list are rebuilt either way.
	 */
	public void getMagazineList(final BookShelfListener bookShelfListener){
		final CacheParams params = new CacheParams(1,  3600, true);
		AsyncHttpClient httpClient = AsyncHttpClient.getHttpClientInstance();
		
		httpClient.get(
				context, 
				"http://reader.magazine.example/mag/android/json/magazines.json", 
				params, 
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						bookShelfListener.onGetBookshelListSuccess(classifyMagazineByYear(getMagazineList(response)));
					}

					@Override
					public void onFailure(Throwable e, String errorResponse) {
						// fall back to the cached list, even if it has expired
						byte[] buffer = CacheManager.getCacheIgnoreExpire("http://reader.magazine.example/mag/android/json/magazines.json");
						if(buffer == null){
							bookShelfListener.onGetBookshellListFail();
						} else {
							bookShelfListener.onGetBookshelListSuccess(classifyMagazineByYear(getMagazineList(new String(buffer))));
						}
					}
				});
	}
	
	/**
	 * Each JSON entry becomes one Magazine; magazines parsed before a JSONException are still
	 * returned and published. Entries with the same url keep both list positions, but only the
	 * later one stays in the URL map.
	 */
	private List<Magazine> getMagazineList(String response){
		List<Magazine> magazineList = new ArrayList<Magazine>();
		Map<String, Magazine> urlMap = new HashMap<String, Magazine>();
		try {
			JSONArray jsonArray = new JSONObject(response).optJSONArray("magazines");
			for(int i = 0; i< jsonArray.length(); i++){
				JSONObject jo = jsonArray.optJSONObject(i);
				Magazine magazine = new Magazine(context);
				magazine.setId(jo.optString("id"));
				magazine.setPublisher(jo.optString("publisher"));
				magazine.setVolume(jo.optString("volume"));
				magazine.setBookDownloadStatus(jo.optString("bookDownloadStatus"));
				magazine.setIssue(jo.optString("issue"));
				magazine.setPublishTime(jo.optString("publishTime"));
				magazine.setCover(jo.optString("cover"));
				magazine.setThumb(jo.optString("thumb"));
				magazine.setDir_ver(jo.optString("dir-ver"));
				magazine.setSummary(jo.optString("summary"));
				magazine.setUrl(jo.optString("url"));
				magazine.setBestTopicUrl(jo.optString("base_url"));	 
                
                // A fresh object starts at zero progress; the saved operate and task states are
                // read back from the database below.
                magazine.setPercent(0);
				
				String url = magazine.getUrl();
				// Derives file names from the last URL segment: a url ending in /2013_08.zip gives
				// name 2013_08.zip, zip path zipFilePath + 2013_08.zip and directory unzipFilePath
				// + 2013_08/.
				String name = url.substring(url.lastIndexOf("/") + 1, url.length());
				magazine.setName(name);
				magazine.setUrl(url);
				magazine.setZipPath(Env.zipFilePath + name);
				magazine.setDirPath(Env.unzipFilePath + name.substring(0, name.lastIndexOf(".")) + "/");
				String size = jo.optString("size");
				if(!"".equals(size) && size != null){
					// drop the two-character unit suffix
					double size1 = Double.valueOf(size.substring(0, size.length() - 2));
					magazine.setSize(((int)size1));
				} else {
					magazine.setSize(0);
				}
				magazine.setCurrentOperateState(magazine.getCurrentOperateStateFromDb());
				magazine.setTaskState(magazine.getTaskStateFromDb());

				magazineList.add(magazine);
				urlMap.put(magazine.getUrl(), magazine);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The map is built locally and assigned only after the loop, so a half-filled map is never
		// visible to other threads.
		magazineByUrlListMap = urlMap;
		MagazineApplication.magazineByUrlListMap = urlMap;
		return magazineList;
	}
	
	/**
	 * LinkedHashMap keeps years in the order they first appear in the server list.
	 * classifyNameList is cleared here and refilled with the years this call creates.
	 */
	private Map<String, List<Magazine>> classifyMagazineByYear(List<Magazine> magazineList){
		Map<String, List<Magazine>> map = new LinkedHashMap<String, List<Magazine>>();
		classifyNameList.clear();
		
		for(int i = 0; i < magazineList.size(); i++){
			Magazine m = magazineList.get(i);
			// The year is the text before the first '-': "2013-08-05" gives "2013", and a
			// publishTime without '-' is used whole.
			String year = m.getPublishTime().split("-")[0];
            m.setYear(year);
			if(map.get(year) == null){
				List<Magazine> list = new ArrayList<Magazine>();
				list.add(m);
				map.put(year, list);
				classifyNameList.add(year);
			} else {
				map.get(year).add(m);
			}
		}
		MagazineApplication.magazineByYearListMap = map;
		return map;
	}
	
	public int getDownloadingStateNum(){
		return getStateNum(3);
	}
	
	public int getDownloadedStateNum(){
		return getStateNum(5);
	}
	
	/**
	 * Scans every magazine in the latest URL map, so the count reflects the last parse plus any
	 * state changes made since.
	 */
	private int getStateNum(int state){
		List<Magazine> list = getStateList(state);
		return list.size();
	}
	
	private List<Magazine> getStateList(int state){
		List<Magazine> list = new ArrayList<Magazine>();
		Collection<Magazine> collection = magazineByUrlListMap.values();
		Iterator<Magazine> it = collection.iterator();
		while (it.hasNext()) {
			Magazine m = it.next();
			if(m.getTaskState() == state){
				list.add(m);
			}
		}
		return list;
	}
	
	public int getDownloadedStateSize(){
		// Sums the zip directory in bytes and integer-divides twice by 1024, truncating to whole
		// megabytes: 5,767,168 bytes gives 5. Unzipped directories are not counted.
		return ((int)(FileUtils.getDirSize(new File(Env.zipFilePath)) / 1024 / 1024));
	}
	
	/**
	 * Runs on a new thread. The Magazine is reset to state 0 and percent 0, its bookmark is
	 * cleared only if it belongs to this magazine id, and message 0 is sent after the files are
	 * deleted.
	 */
	public void delMagazine(final String url, final Handler handler){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				MagazineDbService.getInstence(context).delMagazine(url);
				TaskLogService.getInstance(context).deleteTaskLog(url);
				Magazine m = magazineByUrlListMap.get(url);
				m.setCurrentOperateState(0);
				m.setTaskState(0);
				m.setPercent(0);

				if(m.getId().equals(Config.getInstence(context).getBookmarkByMagazineId())){
					Config.getInstence(context).cleanBookmark();
				}
				FileUtils.deleteFile(new File(m.getZipPath()));
				FileUtils.deleteDirectory(new File(m.getDirPath()), true);
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	public void delAllMagazine(final Handler handler){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The database call returns the removed URLs, and every later step acts on that
				// list; the bookmark is cleared without checking its magazine id.
				List<String> list =  MagazineDbService.getInstence(context).delAllMagazine();
				updateMagazineStateToNostart(list);
				TaskLogService.getInstance(context).deleteTaskLog(list);
				MagazineDbService.getInstence(context).delMagazine(list);
				deleteMagazineFile(list);
				Config.getInstence(context).cleanBookmark();
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	public void delMagazineExceptLatelyOne(final Handler handler){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Same steps as delAllMagazine, but the bookmark is cleared only when one of the
				// returned URLs maps to the bookmarked magazine id.
				List<String> list =  MagazineDbService.getInstence(context).delMagazineExceptLatelyOne();
				updateMagazineStateToNostart(list);
				TaskLogService.getInstance(context).deleteTaskLog(list);
				MagazineDbService.getInstence(context).delMagazine(list);
				deleteMagazineFile(list);
				for(int i = 0; i < list.size(); i++){
					Magazine m = magazineByUrlListMap.get(list.get(i));
					if(m.getId().equals(Config.getInstence(context).getBookmarkByMagazineId())){
						Config.getInstence(context).cleanBookmark();
					}
				}
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	public void delMagazineExceptLatelyThree(final Handler handler){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Same sequence as delMagazineExceptLatelyOne, using the database's other
				// selection of URLs.
				List<String> list =  MagazineDbService.getInstence(context).delMagazineExceptLatelyThree();
				updateMagazineStateToNostart(list);
				TaskLogService.getInstance(context).deleteTaskLog(list);
				MagazineDbService.getInstence(context).delMagazine(list);
				deleteMagazineFile(list);
				for(int i = 0; i < list.size(); i++){
					Magazine m = magazineByUrlListMap.get(list.get(i));
					if(m.getId().equals(Config.getInstence(context).getBookmarkByMagazineId())){
						Config.getInstence(context).cleanBookmark();
					}
				}
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	/**
	 * Each URL is looked up in the current URL map; state and percent go back to 0 on the same
	 * Magazine objects that were handed to the listener.
	 */
	private void updateMagazineStateToNostart(List<String> list){
		for(int i = 0; i < list.size(); i++){
			Magazine magazine = magazineByUrlListMap.get(list.get(i));
			magazine.setCurrentOperateState(0);
			magazine.setTaskState(0);
			magazine.setPercent(0);
		}
	}
	
	/**
	 * Removes both the downloaded zip and its unzipped directory for each URL, found through the
	 * URL map.
	 */
	private void deleteMagazineFile(List<String> list){
		for(int j = 0; j < list.size(); j++){
			Magazine m = magazineByUrlListMap.get(list.get(j));
			FileUtils.deleteFile(new File(m.getZipPath()));
			FileUtils.deleteDirectory(new File(m.getDirPath()), true);
		}
	}
	
	public Map<String, List<Magazine>> getMagazineByYearListMap(){
		return magazineByYearListMap;
	}
	
	public void setMagazineByYearListMap(Map<String, List<Magazine>> map){
		magazineByYearListMap = map;
	}

	public List<String> getClassifyNameList() {
		return classifyNameList;
	}

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }
}
