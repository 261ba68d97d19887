package cn.com.fentara.magazine;

import android.app.Application;

/**
 * The base of the program's Application: MagazineApplication sets the process up on top of it.
 */
public class CommonApplication extends Application {
}
