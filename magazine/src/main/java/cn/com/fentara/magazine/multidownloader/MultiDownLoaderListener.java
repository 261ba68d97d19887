/*
 * Handler that turns download status messages into callbacks that subclasses override as needed.
 * Codes 1 to 6 map to wait, begin, running, pause, success and fail; other codes are ignored.
 * Callbacks run on the thread whose Looper the listener was built on.
 */
package cn.com.fentara.magazine.multidownloader;

import android.os.Handler;
import android.os.Message;

public abstract class MultiDownLoaderListener extends Handler{

	@Override
	public void handleMessage(Message msg) {
		// Only codes 2 and 3 read this task, so only their senders must attach it.
		DownloadTask downloadTask = (DownloadTask) msg.obj;
		switch (msg.what) {
		case 1:
			onWait();
			break;
		case 2:
			onBegin(downloadTask.getFileTotalSize(), downloadTask.getFileDownSize());
			break;
		case 3:
			// arg1 of 0 reports downloaded bytes via onRunning; any other value sends the
			// percentage, in both first arguments, to onRunningPercent.
			if(msg.arg1 == 0){
				onRunning(downloadTask.getFileDownSize(), downloadTask.getPercent()
						, downloadTask.getSpeedByKb(), downloadTask.getSpeedByMb()
						, downloadTask.getOverplusTimeBySec(), downloadTask.getOverplusTimeByMin());
			}else{
				onRunningPercent(downloadTask.getPercent(), downloadTask.getPercent(), downloadTask.getSpeedByKb(), 
						downloadTask.getSpeedByMb(), downloadTask.getOverplusTimeBySec(), downloadTask.getOverplusTimeByMin());
			}
			break;
		case 4:
			onPause();
			break;
		case 5:
			onSuccessed();
			break;
		case 6:
			onFail();
			break;
		default:
			break;
		}
	}
	
	public void onWait(){}
	
	public void onPause(){}
	
	// 第一个参数为文件总大小，第二个参数为已下载数量
	public void onBegin(long fileTotalSize,long fileDownloadSize){}
	
	public void onRunning(long fileDownloadSize,int percent
			,int speedByKb,float speedByMb,int overplusTimeBySec,int overplusTimeByMin){}
	// 第一个参数和第二个参数相同，均为百分比；之后依次是以Kb为单位的速度、以Mb为单位的速度、按秒计算的剩余时间、以分钟计算的剩余时间
	public void onRunningPercent(long fileDownloadSize,int percent
			,int speedByKb,float speedByMb,int overplusTimeBySec,int overplusTimeByMin){}
	
	public void onSuccessed(){}
	
	public void onFail(){};
	
	public void onCancel(){}

}
