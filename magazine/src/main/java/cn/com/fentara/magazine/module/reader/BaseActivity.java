/*
 * Flips the shared static flag MagazineApplication.sBackProcess on each onCreate, onStop and
 * onRestart, so its value follows how many of those callbacks have run across all instances.
 */
package cn.com.fentara.magazine.module.reader;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import cn.com.fentara.magazine.MagazineApplication;

public class BaseActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: starting false, onCreate makes it true, onStop false and onRestart true again;
        // onDestroy leaves it unchanged.
        MagazineApplication.sBackProcess=!MagazineApplication.sBackProcess;
    }

    @Override
    protected void onStop() {
        super.onStop();
        MagazineApplication.sBackProcess=!MagazineApplication.sBackProcess;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MagazineApplication.sBackProcess=!MagazineApplication.sBackProcess;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
