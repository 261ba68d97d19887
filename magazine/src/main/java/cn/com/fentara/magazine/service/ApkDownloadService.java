/*
 * Android Service that downloads an APK through the shared DownloadManager and installs it when
 * done, showing progress in a custom notification. Each start command reads the "url" and
 * "fileName" extras. It then reports that there is no network, reports a duplicate URL, installs
 * at once if the task has already finished, or queues the task. The update callback registered in
 * onCreate drives the notification: state 2 builds it, and state 3 refreshes speed, remaining time
 * and percent. States 5 and 6 cancel the notification, then install the APK or show a failure
 * toast.
 */
package cn.com.fentara.magazine.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.com.pc.framwork.utils.network.NetworkUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.multidownloader.DownloadManager;
import cn.com.fentara.magazine.multidownloader.DownloadTask;
import cn.com.fentara.magazine.multidownloader.IDownloadUpdate;
import cn.com.fentara.magazine.utils.ApkUtil;

import java.io.File;

public class ApkDownloadService extends Service {

	private String url = "", downloadFileName = "";
	/**
	 * The directory and file name are joined with no separator, so this path must already end with
	 * one.
	 */
	private String downloadFileDir = Env.downloadApkPath;
	private static final int NOTIFICATION_ID = 0;
	private DownloadManager downloadManager;
	private Notification notify;
	private NotificationManager nm;
	private RemoteViews remoteView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Tasks are grouped under the "apk" tag. State 2 must arrive before state 3, because only
		// initNotificationBar creates remoteView and notify.
		downloadManager = DownloadManager.getDownloadManager(this, "apk", new IDownloadUpdate() {

			@Override
			public void onUpdate(DownloadTask downloadTask) {
				int state = downloadTask.getTaskState();
				// 任务状态: 2 等待, 3 下载中, 5 成功, 6 失败
				if (state != 1) {
					if (state == 2) {
						initNotificationBar(downloadTask.getName());
					}
					if (state == 3) {
						// Speeds under 1 MB/s are shown in KB/s.
						if (downloadTask.getSpeedByMb() < 1.00f) {
							remoteView.setTextViewText(R.id.downloadSpeed, downloadTask.getSpeedByKb() + "kb/s");
						} else {
							remoteView.setTextViewText(R.id.downloadSpeed, downloadTask.getSpeedByMb() + "mb/s");
						}
						if (downloadTask.getOverplusTimeByMin() < 1) {
							remoteView.setTextViewText(R.id.remainingTime, "剩余时间约为" + downloadTask.getOverplusTimeBySec() + "秒");
						} else {
							remoteView.setTextViewText(R.id.remainingTime, "剩余时间约为" + downloadTask.getOverplusTimeByMin() + "分钟");
						}
						remoteView.setProgressBar(R.id.progress, 100, downloadTask.getPercent(), false);
						// Posting the same Notification again under the same id pushes the
						// RemoteViews changes to the status bar.
						nm.notify(NOTIFICATION_ID, notify);
					}
				
					if(state == 5){
						nm.cancel(NOTIFICATION_ID);
						ApkUtil.installApp(ApkDownloadService.this, new File(Env.downloadApkPath+downloadTask.getName()));
					}
					if(state == 6){
						nm.cancel(NOTIFICATION_ID);
						Toast.makeText(ApkDownloadService.this,"APK下载失败,请重新下载!",Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		initIntent(intent);
		addDownloadTask();
		// Not restarted after the process is killed, since each start depends on its intent
		// extras.
		return Service.START_NOT_STICKY;
	}

	/**
	 * @初始化
	 */
	private void initIntent(Intent intent) {
		// The start intent must carry extras; without them getExtras() is null and this line
		// throws.
		url = intent.getExtras().getString("url");
		downloadFileName = intent.getExtras().getString("fileName");
	}

	/**
	 * @初始化Notification通知栏
	 */
	private void initNotificationBar(String appName) {
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		remoteView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
		remoteView.setProgressBar(R.id.progress, 100, 0, false);
		remoteView.setTextViewText(R.id.appName, appName);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Low importance lets frequent progress updates post without sound.
			nm.createNotificationChannel(new NotificationChannel("apk_download", "APK下载", NotificationManager.IMPORTANCE_LOW));
		}
		notify = new NotificationCompat.Builder(ApkDownloadService.this, "apk_download").setTicker(appName).setContent(remoteView).setSmallIcon(R.drawable.download_notification_start_tips).build();
		nm.notify(NOTIFICATION_ID, notify);
	}

	/**
	 * @任务下载*
	 */
	private void addDownloadTask() {
		if (NetworkUtils.getNetworkState(this) == 0) {
			Toast.makeText(this, "网络异常,请检查网络设置!", Toast.LENGTH_SHORT).show();
		} else {
			// Duplicates are detected by URL alone.
			if (downloadManager.isExsit(url)) {
				Toast.makeText(this, "任务已存在,请等待!", Toast.LENGTH_SHORT).show();
			} else {
				
				DownloadTask downloadTask = downloadManager.buildDownloadTask("apk", url, new File(downloadFileDir + downloadFileName));
				// State 5 means this file has already finished downloading, so it is installed
				// without downloading it again.
				if(downloadTask.getTaskState()==5){
					ApkUtil.installApp(this, new File(Env.downloadApkPath+downloadFileName));
				}else{
					
					downloadTask.setName(downloadFileName);
					downloadManager.doTask(downloadTask);
					Toast.makeText(this, "已添加至下载队列,等待下载!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}
