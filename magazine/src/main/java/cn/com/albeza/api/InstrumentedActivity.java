/*
 * Base Activity that reports its lifecycle. On start it notifies the push interface and records
 * the screen through ServiceInterface with a fixed tag; on stop it only notifies the push
 * interface.
 */
package cn.com.albeza.api;

import android.app.Activity;

import cn.com.albeza.service.ServiceInterface;

/**
 * a activity that supports sdk of tracking the interaction of user with the application
 */
public class InstrumentedActivity extends Activity {
	private static final String tag;

	static{
		char[] arrayOfChar = "".toCharArray();
		int j = 0;
		do{
			int key;
			switch(j % 5){
				case 0:
					key = 107;
					break;
				case 1:
					key = 19;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 72;
					break;
				default:
					key = 123;
					break;
			}
			arrayOfChar[j] = (char)(arrayOfChar[j] ^ key);
			j++;
		}while(j < arrayOfChar.length);
		tag = (new String(arrayOfChar)).intern();
	}


	@Override
	public void onStart() {
		super.onStart();
		JPushInterface.activityStarted(this);
		// getClass() yields the concrete subclass, so each screen is tracked by its own name.
		ServiceInterface.trackActivity(this.getApplicationContext(), tag, getClass().getName());
	}


	@Override
	public void onStop() {
		super.onStop();
		JPushInterface.activityStopped(this);
	}

}
