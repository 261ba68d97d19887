// Stand-in for the push SDK's app download (cn.com.albeza.download.ApkDownloadTask): an apk, the
// network it may be fetched on, and what to do when it is in.
package cn.com.albeza.download;

public class ApkDownloadTask extends ContentInfo {
    public String packageName;
    public String channel;
    public boolean hasChannel;
    /** 0 any network, 1 wifi only */
    public int networkType;
    /** 0 fetch in the background, 1 only with the user's consent */
    public int networkMode;
    public boolean notifyOnComplete = true;
    public boolean autoInstall;
}
