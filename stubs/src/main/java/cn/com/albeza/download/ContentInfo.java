// Stand-in for the push SDK's download (cn.com.albeza.download.ContentInfo): a file to fetch from url
// into filePath; continuous ones stay in the notification bar.
package cn.com.albeza.download;

public class ContentInfo extends cn.com.albeza.content.ContentInfo {
    public String url;
    public String filePath;
    public boolean continuous;

    @Override
    public String getFilePath() {
        return filePath;
    }

    public boolean isApk() {
        return this instanceof ApkDownloadTask;
    }

    public boolean isFile() {
        return !isApk();
    }

    public boolean isContinuous() {
        return continuous;
    }
}
