/*
 * Deletes downloaded magazines in the background and counts their download states, working on the
 * shared in-memory map MagazineApplication.sMagazineMap. Each delete method runs on a new thread
 * and follows the same steps: it removes database rows through MagazineDbService, resets the
 * matching map entries, removes download records, deletes the zip file and the unpacked folder,
 * clears the bookmark when it points at a removed magazine, and then sends empty message 0 to the
 * given handler. The bulk deletes take their key list from the database call, so that list decides
 * which map entries, logs and files are touched. The count and size helpers read the same map and
 * the zip folder for display.
 */
package cn.com.fentara.magazine.misc;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.pc.framwork.utils.app.FileUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.bean.MagazineData;
import cn.com.fentara.magazine.config.Config;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.multidownloader.DownloadManager;
import cn.com.fentara.magazine.multidownloader.DownloadTask;
import cn.com.fentara.magazine.service.MagazineDbService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class MagazineHelper {

    /**
     * Deletes the magazines whose keys are in urlList, one at a time. Each key is used both as the
     * database key and as the sMagazineMap key. The handler gets message 0 only after the whole
     * list is done, so the caller refreshes once.
     */
    public static void delMagazine(final List<String> urlList, final Context context, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < urlList.size(); i++) {
                    MagazineDbService.getInstence(context).delMagazine(urlList.get(i));
                    Magazine m = MagazineApplication.sMagazineMap.get(urlList.get(i));

                    // The old task is deleted and then replaced by a fresh one that points at
                    // Env.zipFilePath + id + ".zip". The entry stays in the map and can be
                    // downloaded again from scratch.
                    DownloadManager downloadManager = DownloadManager.getDownloadManager(context, "magazine", null);
                    downloadManager.deleteTask(m.getDownloadTask(), false);

                    m.setDel(true);// 如果正在下载，设置为删除
                    m.setCurrentOperateState(0);// 删去后设置为不可操作
                    DownloadTask downloadTask = downloadManager.buildDownloadTask(m.getId(), m.getUrl(), new File(Env.zipFilePath + m.getId() + ".zip"));
                    m.setDownloadTask(downloadTask);

                    if (m.getId().equals(Config.getInstence(context).getBookmarkByMagazineId())) {// 判断是否有书签
                        Config.getInstence(context).cleanBookmark();
                    }

                    // The zip file and the unpacked folder are removed last, after the entry has
                    // been marked deleted with operate state 0.
                    FileUtils.deleteFile(new File(m.getZipPath() + ".zip"));
                    FileUtils.deleteDirectory(new File(m.getDirPath()), true);


                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Deletes every magazine. The database call returns the removed keys, and that list then
     * drives the state reset, log removal and file deletion. The bookmark is cleared without a
     * check because no magazine remains.
     */
    public static void delAllMagazine(final Context context, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<String> list = MagazineDbService.getInstence(context).delAllMagazine();
                updateMagazineStateToNostart(list);
                // 删除下载信息
                DownloadManager downloadManager = DownloadManager.getDownloadManager(context, "magazine", null);
                downloadManager.getDownloadLogManager().deleteTaskLog(list);
                // 删除杂志信息
                MagazineDbService.getInstence(context).delMagazine(list);
                deleteMagazineFile(context, list);
                Config.getInstence(context).cleanBookmark();
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Same sequence as delAllMagazine, except that the database keeps the latest magazine and
     * returns the rest. The bookmark is cleared only if it belongs to one of the returned
     * magazines.
     */
    public static void delMagazineExceptLatelyOne(final Context context, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<String> list = MagazineDbService.getInstence(context).delMagazineExceptLatelyOne();
                updateMagazineStateToNostart(list);
                // 删除下载信息
                DownloadManager downloadManager = DownloadManager.getDownloadManager(context, "magazine", null);
                downloadManager.getDownloadLogManager().deleteTaskLog(list);
                // 删除杂志信息
                MagazineDbService.getInstence(context).delMagazine(list);
                deleteMagazineFile(context, list);
                for (int i = 0; i < list.size(); i++) {
                    Magazine m = MagazineApplication.sMagazineMap.get(list.get(i));
                    if (m.getId().equals(Config.getInstence(context).getBookmarkByMagazineId())) {// 判断是否有书签
                        Config.getInstence(context).cleanBookmark();
                    }
                }
                handler.sendEmptyMessage(0);
            }
        }).start();

    }

    /**
     * Same as delMagazineExceptLatelyOne, but the database keeps the latest three instead of one.
     */
    public static void delMagazineExceptLatelyThree(final Context context, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<String> list = MagazineDbService.getInstence(context).delMagazineExceptLatelyThree();
                updateMagazineStateToNostart(list);
                // 删除下载信息
                DownloadManager downloadManager = DownloadManager.getDownloadManager(context, "magazine", null);
                downloadManager.getDownloadLogManager().deleteTaskLog(list);
                // 删除杂志信息
                MagazineDbService.getInstence(context).delMagazine(list);
                deleteMagazineFile(context, list);
                for (int i = 0; i < list.size(); i++) {
                    Magazine m = MagazineApplication.sMagazineMap.get(list.get(i));
                    if (m.getId().equals(Config.getInstence(context).getBookmarkByMagazineId())) {// 判断是否有书签
                        Config.getInstence(context).cleanBookmark();
                    }
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Marks each listed magazine deleted and resets it to operate state 0, task state 0 and
     * percent 0. Keys missing from sMagazineMap are skipped.
     */
    public static void updateMagazineStateToNostart(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            Magazine magazine = MagazineApplication.sMagazineMap.get(list.get(i));
            if (magazine != null) {
                magazine.setDel(true);
                magazine.setCurrentOperateState(0);
                magazine.getDownloadTask().setTaskState(0);
                magazine.getDownloadTask().setPercent(0);
            }
        }
    }

    /**
     * Removes the <zipPath>.zip file and the dirPath folder of each listed magazine; context is
     * not used here.
     */
    public static void deleteMagazineFile(Context context, List<String> list) {
        for (int j = 0; j < list.size(); j++) {
            Magazine m = MagazineApplication.sMagazineMap.get(list.get(j));
            FileUtils.deleteFile(new File(m.getZipPath() + ".zip"));
            FileUtils.deleteDirectory(new File(m.getDirPath()), true);
        }
    }


    /**
     * 获得正在下载的杂志数量
     */
    public static int getDownloadingStateNum() {
        return getStateNum(4);
    }

    /**
     * 获得下载完成的杂志数量
     */
    public static int getDownloadedStateNum() {
        return getStateNum(5);
    }

    /**
     * Counts magazines by download task state with a full scan. The public callers above count
     * state 4 as downloading and state 5 as downloaded.
     */
    private static int getStateNum(int state) {
        return getStateList(state).size();
    }

    /**
     * Scans all values of sMagazineMap and collects those whose task state equals state; an empty
     * map gives an empty list.
     */
    private static List<Magazine> getStateList(int state) {
        List<Magazine> list = new ArrayList<Magazine>();

        Collection<Magazine> collection = MagazineApplication.sMagazineMap.values();
        Iterator<Magazine> it = collection.iterator();
        while (it.hasNext()) {
            Magazine m = it.next();
            if (m.getDownloadTask().getTaskState() == state) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * 计算下载完成文件夹大小
     */
    public static int getDownloadedStateSize() {
        // Integer division by 1024 twice truncates the folder size to whole units. For example,
        // 5,767,168 gives 5, and anything under 1,048,576 shows as 0.
        return (int) (FileUtils.getDirSize(new File(Env.zipFilePath)) / 1024 / 1024);
    }


    /**
     * Only logs each entry's issue under tag "slz" and changes neither argument.
     */
    public static void syncStateToBeanList(MagazineData magazineData, LinkedHashMap<String, Magazine> magazineMap) {

        Set<String> key = magazineMap.keySet();

        for (String k : key) {
            Log.i("slz", magazineMap.get(k).getIssue() + "sync");
        }
    }
}
