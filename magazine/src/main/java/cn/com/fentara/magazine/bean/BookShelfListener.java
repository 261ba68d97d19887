/*
 * Receives the year-grouped catalogue, or a failure when neither the network nor the cache has
 * data.
 */
package cn.com.fentara.magazine.bean;

import java.util.List;
import java.util.Map;

public interface BookShelfListener {
	public void onGetBookshelListSuccess(Map<String, List<Magazine>> map);
	public void onGetBookshellListFail();

}
