/*
 * One object carries an issue's list metadata, its local paths, its download and unzip state and,
 * once parsed, its articles. Two sources of state sit side by side: the cached fields taskState
 * and currentOperateState, and the FromDb methods, which query the magazine database and the task
 * log by url on each call. The FromDb methods get their Context only from the Context constructor.
 * A Magazine built with the no-argument constructor, or one that was deserialized, has no context
 * because the field is transient.
 */
package cn.com.fentara.magazine.bean;

import android.content.Context;

import cn.com.fentara.magazine.multidownloader.DownloadTask;
import cn.com.fentara.magazine.multidownloader.TaskLogService;
import cn.com.fentara.magazine.service.MagazineDbService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A magazine issue: its entry in the bookshelf list (magazines.json), where it is kept on disk and
 * its download, and once unzipped its articles (magazine.json in its folder). It travels in the
 * download broadcasts, so it is Serializable.
 *
 * currentOperateState: 0 not unzipped (the download task's state tells the rest), 1 unzipping,
 * 2 unzipped and readable, 3 could not be unzipped for lack of space.
 */
public class Magazine implements Serializable {
    /**
     * transient so serialization skips the Context. No setter exists, so only the Context
     * constructor supplies one.
     */
    private transient Context context;

    private String id;
    private String url;
    private String name;
    private String year;
    private String issue;
    private String date;
    private String thumb;
    private String cover;
    private String summary;
    private String volume;
    private String publisher;
    private String publishTime;
    private String dir_ver;
    private String bestTopicUrl;
    /**
     * bookDownloadStatus has a setter but no getter, like cover, summary, volume, publisher,
     * dir_ver and bestTopicUrl.
     */
    private String bookDownloadStatus;
    /**
     * size is an int with get and set. magazine_size is a long with a getter only, so it keeps 0
     * unless filled outside these methods.
     */
    private int size;
    private long magazine_size;

    /**
     * From here on the fields are local state rather than list data: the shelf position, zip and
     * unzipped folder paths, the delete mark, the cached download state and percent, and the
     * DownloadTask in use.
     */
    private int position;
    private String zipPath;
    private String dirPath;
    private boolean del;
    private int taskState;
    private int percent;
    private DownloadTask downloadTask;
    /**
     * Public, so code may write it directly as well as through setCurrentOperateState; both paths
     * change the same field.
     */
    public int currentOperateState;

    /**
     * Starts empty, so getArticle and getArticleList never meet null. getArticleList returns this
     * list itself, so adding to the result changes the magazine.
     */
    private List<Article> articleList = new ArrayList<Article>();
    /** article id to its index in articleList */
    public Map<String, String> orderNum = new HashMap<String, String>();

    public Magazine() {
    }

    /**
     * The context lets the magazine read its states back from the databases.
     */
    public Magazine(Context context) {
        this.context = context;
    }

    /**
     * Reads the unzip state from the magazine database, keyed by url, on every call. It needs the
     * Context constructor and a set url, and it leaves the cached currentOperateState unchanged.
     */
    public int getCurrentOperateStateFromDb() {
        return MagazineDbService.getInstence(context).getMagazineStatus(url);
    }

    /**
     * Same pattern for the download state, read from the task log by url; the cached taskState is
     * not updated.
     */
    public int getTaskStateFromDb() {
        return TaskLogService.getInstance(context).getTaskState(url);
    }

    /**
     * The article at index, or null past the last one.
     */
    public Article getArticle(int index) {
        // Bounds-checked: with three articles, index 3 or any negative index returns null instead
        // of throwing.
        return index >= 0 && index < articleList.size() ? articleList.get(index) : null;
    }

    public List<Article> getArticleList() {
        return articleList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getDate() {
        return date;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setDir_ver(String dir_ver) {
        this.dir_ver = dir_ver;
    }

    public void setBestTopicUrl(String bestTopicUrl) {
        this.bestTopicUrl = bestTopicUrl;
    }

    public void setBookDownloadStatus(String bookDownloadStatus) {
        this.bookDownloadStatus = bookDownloadStatus;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getMagazine_size() {
        return magazine_size;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    /**
     * Cached download state; getTaskStateFromDb reads the stored one.
     */
    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public int getCurrentOperateState() {
        return currentOperateState;
    }

    public void setCurrentOperateState(int currentOperateState) {
        this.currentOperateState = currentOperateState;
    }
}
