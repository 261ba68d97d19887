package cn.com.fentara.magazine.multidownloader;

import java.util.List;

public interface IMultiDownLoader {

	/**
	 * 添加一个任务
	 */
	public DownloadTask addTask(DownloadTask downLoadTask,MultiDownLoaderListener multiDownLoaderListener);
	
	/**
	 * 继续一个任务，对应pauseTask()
	 * @param downloadTask
	 * @return
	 */
	public boolean continueTask(DownloadTask downloadTask);
	
	/**
	 * 重新开始一个任务
	 * @param downloadTask
	 * @return
	 */
	public boolean restartTask(DownloadTask downloadTask);
	
	/**
	 * 暂停一个任务，对应continueTask()
	 * @param downloadTask
	 * @return
	 */
	public boolean pauseTask(DownloadTask downloadTask);
	
	/**
	 * 删除一个任务
	 */
	public void deleteTask(DownloadTask downLoadTask,boolean isDelFile);
	
	/**
	 * 查询一个任务在下载任务集合是否存在
	 * @param downLoadTask
	 * @return	true 表示存在
	 */
	public boolean isExist(DownloadTask downLoadTask);

	/**
	 * 获取所有任务
	 * @return
	 */
	public List<DownloadTask> getAllTask();
	
	/**
	 * 删除所有任务
	 */
	public void deleteAllTask(boolean isDelFile);
	
	/**
	 * 获取所有完成的任务
	 * @return
	 */
	public List<DownloadTask> getAllOverTask();
	
	/**
	 * 删除所有完成的任务
	 */
	public void deleteAllOverTask(boolean isDelFile);
	
	/**
	 * 获取所有尚未完成的任务
	 * @return
	 */
	public List<DownloadTask> getAllNotOverTask();
	
	/**
	 * 删除所有尚未完成的任务
	 */
	public void deleteAllNotOverTask(boolean isDelFile);
}
