/*
 * Plays one video full screen in landscape, from the address given in the "URL" intent extra, and
 * shows a progress dialog until the player is ready. onCreate builds the dialog and reads the
 * address, then StreamVideo attaches a MediaController, the URI and the listeners. Playback starts
 * in the prepared callback, and the end of the video closes the screen. onPause stores the
 * position and stops the player, and onResume seeks back to it and restarts through ResumeVideo.
 * Neither AsyncTask does background work, so all their steps run on the main thread.
 */
package cn.com.fentara.magazine.module.reader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.com.fentara.magazine.R;

public class VideoViewActivity extends Activity implements View.OnClickListener{

	private VideoView mVideoView;
	private ProgressDialog pDialog;
	/**
	 * Playback offset in milliseconds. It is 0 on first start, saved in onPause, and set to -1
	 * once ResumeVideo restarts playback.
	 */
	private int mCurrentPosition;
	/**
	 * Stays null when the "URL" extra is absent or empty.
	 */
	private String mCurrentPlayUrl;
	private ImageView mCancelBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullscreen_videoview_layout);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		mVideoView = (VideoView) findViewById(R.id.fullscreen_videoview);
		mCancelBtn=(ImageView) findViewById(R.id.information_ad_cancle);
		mCancelBtn.setOnClickListener(this);
		initData();
		// execute runs onPreExecute at once, so the dialog shows before the activity is visible.
		// The view is set up later, in onPostExecute.
		new StreamVideo().execute();
	}

	@Override
	protected void onResume() {
		// Only a positive position saved by onPause brings the dialog back. Both 0 and -1 skip it.
		if (mCurrentPosition > 0) {
			pDialog.show();
		}
		new ResumeVideo().execute();
		super.onResume();
	}

	private void initData() {
		pDialog=new ProgressDialog(this);
    	pDialog.setTitle("数据加载中");
    	pDialog.setMessage("请稍后...");
    	pDialog.setIndeterminate(false);
    	
    	String iEx=getIntent().getStringExtra("URL");
    	if(iEx!=null&&!"".equals(iEx)){
    		mCurrentPlayUrl=iEx;
    	}
	}
	
	//TODO 暂未用到
	@SuppressWarnings("unused")
	private void startPlay(String url) {
		startPlay(Uri.parse(url));
	}

	private void startPlay(Uri uri) {
		// Stops any current playback before the new URI replaces it.
		mVideoView.stopPlayback();
		mVideoView.setVideoURI(uri);
		showProgress();
		mVideoView.requestFocus();
		mVideoView.start();
	}

	private void startPlayWithPosition(int position, String url) {
		
		Uri uri = Uri.parse(url);
		mVideoView.setVideoURI(uri);
		showProgress();
		mVideoView.requestFocus();
		// Seeks before start so playback begins at position milliseconds rather than at zero.
		mVideoView.seekTo(position);
		mVideoView.start();
	}

	@Override
	protected void onPause() {
		// The position has to be read before stopPlayback tears the player down.
		mCurrentPosition = mVideoView.getCurrentPosition();
		mVideoView.stopPlayback();
		super.onPause();
	}

	private void showProgress() {

	}
	/**
	 * Seeks to the saved position before the empty background step, then starts the player in
	 * onPostExecute.
	 */
	private class ResumeVideo extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mVideoView.seekTo(mCurrentPosition);
		}
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			try {
				mVideoView.start();
				// -1 marks the saved position as used, so the next onResume does not show the
				// dialog unless onPause stores a new value.
				mCurrentPosition = -1;
			} catch (Exception e) {
				pDialog.dismiss();
				e.printStackTrace();
			}
		}
	}
	private class StreamVideo extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			try {
				// Keeps the display awake while this view is shown.
				mVideoView.setKeepScreenOn(true);
				MediaController mediacontroller = new MediaController(VideoViewActivity.this);
				mediacontroller.setAnchorView(mVideoView);
				Uri video = Uri.parse(mCurrentPlayUrl);
				mVideoView.setMediaController(mediacontroller);
				mVideoView.setVideoURI(video);
				mVideoView.requestFocus();
				mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						pDialog.dismiss();
						// Clears the view's background to fully transparent once the player is
						// prepared, just before playback starts.
						mVideoView.setBackgroundColor(0x00000000);
						mVideoView.start();
					}
				});
				mVideoView
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// Ending the video leaves the screen the same way the back key
								// does.
								VideoViewActivity.this.onBackPressed();
							}
						});
			} catch (Exception e) {
				pDialog.dismiss();
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the cancel image registers this listener, so this id is the one expected here.
		if(v.getId()==R.id.information_ad_cancle){
			onBackPressed();
		}
	}
}
