/*
 * Runs file downloads on a fixed-size thread pool, keeping one shared instance per id in a static
 * registry. Tasks are keyed by URL: addTask submits a task and stores its Future, while pause,
 * retry, restart and delete cancel that Future with interruption. State, progress and task-list
 * queries go to TaskLogService. Status changes reach each task's MultiDownLoaderListener as
 * Message codes that match the task states.
 */
package cn.com.fentara.magazine.multidownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 任务状态值与 MultiDownLoaderListener 的消息类型一致：
 * 1 等待、2 开始、3 下载中、4 暂停、5 成功、6 失败
 */
public class MultiDownLoader {

	/**
	 * The constructor registers itself here and both shutdown methods remove it, so a later
	 * getInstance with that id builds a new pool.
	 */
	private static Map<String, MultiDownLoader> multiDownLoaderMap = new HashMap<String, MultiDownLoader>();

	private Context context;
	private String id;

	/* 下载线程池 */
	private ExecutorService downloadServer;

	/* 用于任务map，方便操作 */
	private Map<String, DownloadTask> downloadTaskMap;

	/* 用于存储任务监听map */
	private Map<String, MultiDownLoaderListener> multiDownLoaderListenerMap;

	/* 任务状态列表 */
	private Map<String, Future<String>> futureMap;

	protected MultiDownLoader(Context context, String id, int complicatedTaskNum) {
		this.context = context;
		this.id = id;
		// complicatedTaskNum caps how many downloads run at once; further submissions wait in the
		// pool's queue.
		downloadServer = Executors.newFixedThreadPool(complicatedTaskNum);

		downloadTaskMap = new HashMap<String, DownloadTask>();

		multiDownLoaderListenerMap = new HashMap<String, MultiDownLoaderListener>();

		futureMap = new HashMap<String, Future<String>>();

		multiDownLoaderMap.put(id, this);
	}

	public static MultiDownLoader getInstance(Context context, String id, int complicatedTaskNum) {
		MultiDownLoader multiDownLoader = null;
		// A known id returns the existing instance, so this call's context and complicatedTaskNum
		// are ignored.
		if (multiDownLoaderMap.containsKey(id)) {
			multiDownLoader = multiDownLoaderMap.get(id);
		} else {
			multiDownLoader = new MultiDownLoader(context, id, complicatedTaskNum);
		}
		return multiDownLoader;
	}

	/**
	 * Lets submitted downloads finish but refuses new ones; shutdownNow also interrupts running
	 * workers and drops queued ones.
	 */
	public void autoShutdown() {
		multiDownLoaderMap.remove(id);
		downloadServer.shutdown();
	}

	public void shutdownNow() {
		multiDownLoaderMap.remove(id);
		downloadServer.shutdownNow();
	}

	public DownloadTask getDownloadTask(String taskId) {
		return downloadTaskMap.get(taskId);
	}

	/**
	 * Works as one toggle. State 0, outside the documented codes, adds the task; 2 or 3 pause it;
	 * 4 resumes; 6 retries. States 1 and 5 do nothing.
	 */
	public void doTask(DownloadTask downLoadTask) {
		if (downLoadTask.getTaskState() == 0) {
			addTask(downLoadTask);
		} else if (downLoadTask.getTaskState() == 2) {
			pauseTask(downLoadTask);
		} else if (downLoadTask.getTaskState() == 3) {
			pauseTask(downLoadTask);
		} else if (downLoadTask.getTaskState() == 4) {
			continueTask(downLoadTask);
		} else if (downLoadTask.getTaskState() == 6) {
			retryTask(downLoadTask);
		}
	}

	public void continueDoTask(DownloadTask downLoadTask) {
		int taskState = downLoadTask.getTaskState();
		// Resubmits only waiting, downloading or failed tasks; interceptTask below pauses the same
		// three states.
		if (taskState == 1 || taskState == 3 || taskState == 6) {
			addTask(downLoadTask);
		}
	}

	public void interceptTask(DownloadTask downLoadTask) {
		int taskState = downLoadTask.getTaskState();
		if (taskState == 1 || taskState == 3 || taskState == 6) {
			pauseTask(downLoadTask);
		}
	}

	public int getTaskState(DownloadTask downLoadTask) {
		return TaskLogService.getInstance(context).getTaskState(downLoadTask);
	}

	public int getTaskState(String url) {
		return TaskLogService.getInstance(context).getTaskState(url);
	}

	public int getTaskProcess(DownloadTask downloadTask) {
		return TaskLogService.getInstance(context).getTaskProgress(downloadTask);
	}

	public int getTaskPercent(String taskUrl) {
		return TaskLogService.getInstance(context).getTaskDownloadPercent(taskUrl);
	}

	public int getTaskTotalSize(DownloadTask downloadTask) {
		return TaskLogService.getInstance(context).getTaskTotalSize(downloadTask);
	}

	public void addTask(DownloadTask downLoadTask) {
		downLoadTask.setTaskState(1);
		Message msg = Message.obtain();
		// The message carries no obj; the listener reads the task only for codes 2 and 3, so codes
		// 1 and 4 can go bare.
		msg.what = 1;
		downLoadTask.getMultiDownLoaderListener().sendMessage(msg);
		TaskLogService.getInstance(context).updateTaskState(downLoadTask);
		// The Future is typed String, so DownloadTask acts as a Callable<String>. A second task
		// with the same URL replaces the stored Future without cancelling the first.
		Future<String> future = downloadServer.submit(downLoadTask);
		futureMap.put(downLoadTask.getUrl(), future);
		downloadTaskMap.put(downLoadTask.getUrl(), downLoadTask);
	}

	public void pauseTask(final DownloadTask downloadTask) {
		if (futureMap.containsKey(downloadTask.getUrl())) {
			// cancel(true) interrupts a running worker or keeps a queued task from starting.
			futureMap.get(downloadTask.getUrl()).cancel(true);
			futureMap.remove(downloadTask.getUrl());
		}
		downloadTask.setTaskState(4);
		Message msg = Message.obtain();
		msg.what = 4;
		downloadTask.getMultiDownLoaderListener().sendMessage(msg);
	}

	public void continueTask(DownloadTask downloadTask) {
		addTask(downloadTask);
	}

	public void retryTask(DownloadTask downloadTask) {
		if (downloadTask != null) {
			// Cancelling any Future still held for the URL before resubmitting keeps two workers
			// off the same task.
			if (futureMap.get(downloadTask.getUrl()) != null) {
				futureMap.get(downloadTask.getUrl()).cancel(true);
				futureMap.remove(downloadTask.getUrl());
				addTask(downloadTask);
			} else {
				addTask(downloadTask);
			}
		} else {
			addTask(downloadTask);
		}
	}

	public void restartTask(DownloadTask downloadTask) {
		// Drops the log, cancels the worker and unmaps the task but keeps the file, then resets
		// the downloaded size to 0 before resubmitting.
		deleteTask(downloadTask, false, null);
		downloadTask.setFileDownSize(0L);
		addTask(downloadTask);
	}

	public void deleteTask(final DownloadTask downloadTask, boolean isDelLocalFile,
			final OnLocalFileDelListener delListener) {
		TaskLogService.getInstance(context).deleteTaskLog(downloadTask);
		if (futureMap.containsKey(downloadTask.getUrl())) {
			futureMap.get(downloadTask.getUrl()).cancel(true);
			futureMap.remove(downloadTask.getUrl());
		}
		downloadTaskMap.remove(downloadTask.getUrl());

		if (isDelLocalFile) {
			// The file is deleted off the caller's thread; posting to delHandler makes finish()
			// run on the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					downloadTask.getFilePath().delete();
					Message msg = Message.obtain();
					msg.obj = delListener;
					delHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	public boolean isExist(DownloadTask downloadTask) {
		return TaskLogService.getInstance(context).isExist(downloadTask);
	}

	public List<DownloadTask> getAllTask() {
		return TaskLogService.getInstance(context).getAllTask();
	}

	public void deleteAllTask(boolean isDelLocalFile) {
		// The list comes from TaskLogService, so only logged tasks get their workers cancelled and
		// files removed before the log is cleared.
		for (DownloadTask task : getAllTask()) {
			deleteTask(task, isDelLocalFile, null);
		}
		TaskLogService.getInstance(context).deleteAllTask();
	}

	public List<DownloadTask> getAllOverTask() {
		return TaskLogService.getInstance(context).getAllOverTask();
	}

	public void deleteAllOverTask(boolean isDelLocalFile) {
		for (DownloadTask task : getAllOverTask()) {
			deleteTask(task, isDelLocalFile, null);
		}
		TaskLogService.getInstance(context).deleteAllOverTask();
	}

	public List<DownloadTask> getAllNotOverTask() {
		return null;
	}

	public void deleteAllNotOverTask(boolean isDelLocalFile) {
		TaskLogService.getInstance(context).deleteAllNotOverTask();
	}

	public interface OnLocalFileDelListener {
		public void finish();
	}

	/**
	 * Bound to the main looper so delete callbacks reach the UI thread whichever thread removed
	 * the file; a null listener is skipped.
	 */
	private Handler delHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			OnLocalFileDelListener loListener = (OnLocalFileDelListener) msg.obj;
			if (loListener != null) {
				loListener.finish();
			}
		}
	};
}
