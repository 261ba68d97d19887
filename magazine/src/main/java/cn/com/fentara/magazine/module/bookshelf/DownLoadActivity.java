/*
 * Shows a small screen with an app's name and size, both taken from the starting intent's extras.
 * The download button passes the URL and name to ApkDownloadService and then closes the screen.
 * The close button only finishes the screen.
 */
package cn.com.fentara.magazine.module.bookshelf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.service.ApkDownloadService;

public class DownLoadActivity extends Activity {
	private ImageView closeBtn;
	private TextView appNameEt;
	private TextView appSizeTv;
	private Button downloadBtn;

	/**
	 * Set once by initIntent from the extras "appUrl", "appName", "appPackage" and "appSize". A
	 * value is null if its extra is absent.
	 */
	private String appUrl ;
	private String appName  ;
	private String appPackage ;
	private String appSize ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_dialog_layout);
		//为获取下载信息，传递过来的信息
		initIntent();
		closeBtn = (ImageView) findViewById(R.id.closeBtn);
		appNameEt = (TextView) findViewById(R.id.appNameEt);
		appSizeTv = (TextView) findViewById(R.id.appSizeTv);
		downloadBtn = (Button) findViewById(R.id.downloadBtn);
		
		appNameEt.setText(appName);
		// The size string is shown exactly as it was passed in, with no formatting.
		appSizeTv.setText(appSize);
		
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		downloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ApkDownloadService.class);
				// The displayed app name also becomes the download file name.
				intent.putExtra("url", appUrl);
				intent.putExtra("fileName", appName);
				// The service is started before finish(), so the download keeps going in the
				// service after this screen is gone.
				startService(intent);
				finish();
			}
		});
		
	}
	
	/**
	 * Requires the starting intent to carry extras. getExtras() returns null otherwise, and these
	 * calls would throw. It must run before the text fields are filled.
	 */
	private void  initIntent(){
		appUrl = getIntent().getExtras().getString("appUrl");
		appName = getIntent().getExtras().getString("appName");
		appPackage = getIntent().getExtras().getString("appPackage");
		appSize = getIntent().getExtras().getString("appSize");
	}

}
