/*
 * Shows a magazine stored in a folder whose path comes from the "path" intent extra. It reads
 * magazine.json there, then waits until the background image has been laid out so its scaled size
 * can be measured. Only then does it give the reader view an adapter and jump to the saved
 * bookmark. The adapter decodes the current page image on the calling thread and hands out empty
 * ImageViews for neighbouring pages, which a single-thread executor fills through the main-thread
 * handler. Pressing back saves the bookmark, and onActivityResult sends picker and camera results
 * either to the pending file-chooser callback or to the current page's web view as a JavaScript
 * call.
 */
package cn.com.fentara.magazine.module.reader;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.fentara.common.android.utils.BitmapUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Article;
import cn.com.fentara.magazine.bean.ArticlePage;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.bean.PageLink;
import cn.com.fentara.magazine.config.Config;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.reader.MagazineReaderAdapter;
import cn.com.fentara.magazine.reader.MagazineReaderViewTest;
import cn.com.fentara.magazine.utils.AppUtils;
import cn.com.fentara.magazine.utils.Debug;
import cn.com.fentara.magazine.utils.IOUtil;
import cn.com.fentara.magazine.utils.JsonUtil;

import com.imofan.android.basic.Mofang;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class ReaderViewActivity extends Activity
{
    /**
     * Scaled on-screen width of the background image. It stays 0 until initImageShowSize's posted
     * task runs, and it is baked into the adapter's query string.
     */
    private int imageWidth = 0;

    /**
     * Scaled on-screen height, set in the same posted task as imageWidth.
     */
    private int imageHeight = 0;

    /**
     * Parsed from magazine.json in initData. It stays null if reading or parsing fails.
     */
    public Magazine magazine;

    /**
     * Static, so the reader view set in initReaderView is shared with other code through the class
     * and not only this instance.
     */
    public static MagazineReaderViewTest magazineReaderView;

    /**
     * Static bottom menu. It is created in initReaderView and added to readerFrame in initMenu, so
     * those two calls must run in that order.
     */
    public static MagazineBottomMenu menu;

    /**
     * 拍照保存的图片名称
     */
    private String currentPicName;

    /**
     * Container the bottom menu is added to.
     */
    private FrameLayout readerFrame;

    /**
     * Request code handled in onActivityResult: camera thumbnail saved under Env.cameraImagePath
     * and passed to the page's JavaScript.
     */
    private static final int CAMERA_RESULTCODE = 3;

    /**
     * Request code whose returned data Uri is passed to the page's uploadJsCall JavaScript
     * function.
     */
    private static final int JSUPLOAD_RESULTCODE = 2;

    /**
     * Request code whose picked Uri goes to the pending MagazineApplication.sUploadMessage
     * callback.
     */
    private static final int FILECHOOSER_RESULTCODE_PHTOTO = 5;

    /**
     * Request code whose camera thumbnail is saved and passed to sUploadMessage as a file Uri.
     */
    private static final int FILECHOOSER_RESULTCODE_CAMERA = 6;

    private Button toChildBtn;

    /**
     * Single thread, so neighbour images decode one at a time in the order they were submitted.
     */
    private ExecutorService imageReloadService;

    /**
     * Created on the main thread while the activity is built, so handleMessage runs on the UI
     * thread. That is where TaskloadView's decoded bitmaps must be set on their views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            TempObject obj = (TempObject) msg.obj;
            ImageView needView = obj.imageView;
            Bitmap bitmap = obj.bitmap;
            // A null bitmap, from a missing file or a failed decode, leaves the view without an
            // image.
            needView.setImageBitmap(bitmap);
        }
    };

    /**
     * Receives the one empty message sent after the image size is measured. It then attaches the
     * adapter and restores the reading position.
     */
    private Handler initReaderviewHander = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            // The adapter is built here, not in onCreate, because its query string reads
            // imageWidth and imageHeight when it is constructed.
            magazineReaderView.setAdapter(new ImpMagazineReaderAdapter());
            int articleNum = Config.getInstence(ReaderViewActivity.this)
                    .getBookmarkByArticleNum();
            int articlePageNum = Config.getInstence(ReaderViewActivity.this)
                    .getBookmarkByArticlePageNum();
            try {
                String magazineId = magazine.getId();
                String bookmarkMagazineId = Config.getInstence(ReaderViewActivity.this)
                        .getBookmarkByMagazineId();
                // The stored article and page numbers are used only when they were saved for this
                // same magazine. For any other magazine the reader opens at article 0, page 0.
                if (magazineId.equals(bookmarkMagazineId)) {
                    magazineReaderView.jumpTo(articleNum, articlePageNum);
                } else {
                    magazineReaderView.jumpTo(0, 0);
                }
            } catch (NullPointerException e) {
                // Reached when magazine or its id is null, so the reader falls back to the first
                // page.
                magazineReaderView.jumpTo(0, 0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Full screen with no title is requested only when hasSmartBar reports false.
        // requestWindowFeature has to come before setContentView.
        if (!hasSmartBar()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Created before initReaderView so the adapter can submit loads as soon as it is attached.
        imageReloadService = Executors.newFixedThreadPool(1);
        this.setContentView(R.layout.readerview_layout);

        // 初始化数据
        initData();
        // 初始化ReaderView
        initReaderView();
        // 初始化菜单
        initMenu();
    }

    private void initData()
    {
        // Must run first: it sets AppUtils.magazinePath, which the magazine.json read below and
        // every later image path depend on.
        getIntents();
        try {
            // If this throws, magazine stays null, and the menu and bookmark code receive null.
            String magazineJson = IOUtil.getString(AppUtils.magazinePath + "magazine.json");
            this.magazine = JsonUtil.getMagazine(this, magazineJson);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initReaderView()
    {
        magazineReaderView = (MagazineReaderViewTest) this
                .findViewById(R.id.magazineReaderView);
        ImageView imageView = (ImageView) findViewById(R.id.readviewBg);
        // Only posts a task. Setting the adapter happens later, once the view has been laid out.
        initImageShowSize(imageView);

        // Needs magazine, so initData must run before this method.
        menu = new MagazineBottomMenu(this, magazineReaderView, magazine);
        readerFrame = (FrameLayout) findViewById(R.id.readerFrame);
        // Every touch release closes an open menu. Returning false still lets the reader view
        // handle the gesture.
        magazineReaderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (menu.isOpen())
                            menu.hide();
                        break;
                }
                return false;
            }
        });

        toChildBtn = (Button) findViewById(R.id.tochild);
        toChildBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // Each tap flips the reader view's to-child flag.
                magazineReaderView.setToChild(!magazineReaderView.isToChild());
            }
        });
    }

    private void getIntents()
    {
        // Image paths are built by plain concatenation with this value, so the extra is expected
        // to end with a path separator.
        AppUtils.magazinePath = getIntent().getStringExtra("path");
        // File URL form of the same folder, used as the prefix for web-view page links.
        AppUtils.magazineHtmlPath = "file://" + AppUtils.magazinePath;
    }

    private void initMenu()
    {
        FrameLayout.LayoutParams menuFlp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the full-width menu to the bottom of the frame, over the reader.
        menuFlp.gravity = Gravity.BOTTOM;
        menu.setLayoutParams(menuFlp);
        readerFrame.addView(menu);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Mofang.onResume is called with a fixed label for this screen and is paired with
        // Mofang.onPause below.
        Mofang.onResume(this, "阅读器");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        // Interrupts the running load and drops any queued ones, so no bitmap is posted to a view
        // after the activity is gone.
        imageReloadService.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // The magazine id is saved only when the magazine loaded. The article and page numbers
        // below are saved in every case.
        if (magazine != null)
            Config.getInstence(this).setBookmarkByMagazineId(magazine.getId());
        Config.getInstence(this).setBookmarkByArticleNum(
                magazineReaderView.getCurrentArticleNum());
        Config.getInstence(this).setBookmarkByArticlePageNum(
                magazineReaderView.getCurrentArticlePageNum());
        // Called after the position has been read, since it is read from this same view.
        magazineReaderView.exit();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean eventConsumed;
        // Menu toggles the bottom menu. Back with the menu open only closes it and returns true,
        // so onBackPressed does not run and no bookmark is saved.
        if (keyCode == KeyEvent.KEYCODE_MENU) {

            menu.toggle();
            eventConsumed = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && menu.isOpen()) {

            menu.hide();

            eventConsumed = true;
        } else {
            // All other keys, including back with the menu closed, go to the default handling,
            // which leads to onBackPressed.
            eventConsumed = super.onKeyDown(keyCode, event);
        }
        return eventConsumed;
    }

    /**
     * 图片的宽高，在是magazineReaderView 显示条目的时候需要,因为适应图片的特性，所以必须等画面绘制完了
     * 才能取得图片的实际大小
     */
    private void initImageShowSize(final ImageView imageView)
    {
        imageView.post(new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run()
            {
                // Runs after layout, when the ImageView's matrix holds the scale used to fit the
                // drawable.
                int w = imageView.getDrawable().getBounds().width();
                int h = imageView.getDrawable().getBounds().height();
                // getValues fills the first nine entries of the array, so an array of ten has room
                // for them.
                Matrix mx = imageView.getImageMatrix();
                float[] value = new float[10];
                mx.getValues(value);
                float xs = value[Matrix.MSCALE_X];
                float ys = value[Matrix.MSCALE_Y];
                // For example, bounds of 480x800 with a scale of 1.5 on both axes give 720x1200.
                imageWidth = (int) (w * xs);
                imageHeight = (int) (h * ys);
                Env.ImageWidth = imageWidth;
                // Lets initReaderviewHander create the adapter now that both sizes are known.
                initReaderviewHander.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Asks Build through reflection whether the device has a smart bar. If the method is missing
     * or the call fails, it decides by Build.DEVICE.
     */
    private boolean hasSmartBar()
    {
        try {
            // A missing method throws here. The exception is caught and falls through to the
            // device-name checks.
            Method method = Class.forName("android.os.Build").getMethod(
                    "hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            // 系统不支持时按设备型号判断
        }
        // Only the device name "mx2" yields true. Every other name, including "mx" and "m9",
        // yields false.
        if (Build.DEVICE.equals("mx2"))
            return true;
        else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9"))
            return false;
        return false;
    }

    /**
     * 从杂志目录加载图片并生成显示它的ImageView
     * 
     * @param path 相对杂志目录的图片路径
     * @param isThumb 是否是缩小的
     * @return 加载好的ImageView，文件不存在时为null
     */
    private ImageView getImageView(String path, boolean isThumb)
    {

        // RGB_565 stores two bytes per pixel, and inSampleSize asks the decoder for a reduced
        // image. Both keep page bitmaps small in memory. isThumb does not change these options.
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inSampleSize = 3;
        ops.inPreferredConfig = Bitmap.Config.RGB_565;
        ImageView view = new ImageView(this);
        String fullPath = AppUtils.magazinePath + path;
        InputStream is = null;
        try {
            is = new FileInputStream(fullPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // The stream is closed inside decodeAndClose whether or not decoding succeeds.
        Bitmap bitmap = decodeAndClose(is, ops);
        view.setImageBitmap(bitmap);
        return view;

    }

    /**
     * 单纯的创建Bitmap
     * 
     * @param path
     * @return
     */
    private Bitmap getBitmap(String path)
    {

        // Same decode options as getImageView, but it returns the bitmap so it can be decoded off
        // the UI thread.
        String fullPath = AppUtils.magazinePath + path;
        InputStream is = null;
        try {
            is = new FileInputStream(fullPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inPreferredConfig = Bitmap.Config.RGB_565;
        ops.inSampleSize = 3;
        return decodeAndClose(is, ops);

    }

    /** Decodes the stream with ops and closes it, also when decoding fails. */
    private static Bitmap decodeAndClose(InputStream is, BitmapFactory.Options ops)
    {
        // The finally block closes the stream even when decodeStream throws. A close failure is
        // only logged and does not replace the result.
        try {
            return BitmapFactory.decodeStream(is, null, ops);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 这个类可以操作当前篇的当前页之上，之下，之右，之左
     */
    private class ImpMagazineReaderAdapter extends MagazineReaderAdapter
    {
        /**
         * Built once, when the adapter is constructed, with the measured imageWidth and
         * imageHeight and the OS release. Changes to those fields after that do not reach it.
         */
        private String param = "machine=android&app_version=2.0.0&os_version="
                + Build.VERSION.RELEASE + "&width=" + imageWidth + "&height=" + imageHeight;

        private String getLinkStr(String str)
        {
            // "page.html" gets "?" and "page.html?id=1" gets "&", so the parameters are joined
            // correctly either way.
            String s = str.contains("?") ? "&" : "?";
            return s;
        }

        /**
         * 创建WebView要显示的路径
         */
        private String buildPath(String path)
        {
            return path + getLinkStr(path) + param;
        }

        @Override
        public View getCurrentView(int xPageNum, int yPageNum)
        {
            // Decodes the current page's image on the calling thread and returns null if that file
            // is missing.
            Article article = magazine.getArticle(xPageNum);
            ArticlePage articlePage = article.getArticlePage(yPageNum);
            // A missing file gives null here, which is returned as the current view.
            ImageView view = getImageView(articlePage.getPageVer(), false);
            return view;
        }

        @Override
        public String getCurrentWebViewPath(int xPageNum, int yPageNum)
        {
            // Returns the page's link action as a file URL with the query string. It returns null
            // when the article, the page or the link is absent.
            Article article = magazine.getArticle(xPageNum);
            if (article != null) {
                ArticlePage articlePage = article.getArticlePage(yPageNum);
                if (articlePage != null) {
                    PageLink link = articlePage.getLinksVer();
                    if (link != null) {
                        return buildPath(AppUtils.magazineHtmlPath + link.getAction());
                    }
                }
            }
            return null;
        }

        @Override
        public View getLeftView(int xPageNum, int yPageNum)
        {
            // Returns an empty ImageView right away and decodes its image on imageReloadService.
            // It returns null when the article or page is absent.
            Article article = magazine.getArticle(xPageNum);
            if (article != null) {
                ArticlePage articlePage = article.getArticlePage(yPageNum);
                if (articlePage != null) {
                    // The TaskloadView constructor sets MATCH_PARENT layout params on this view
                    // before the task is queued.
                    ImageView view = new ImageView(ReaderViewActivity.this);
                    imageReloadService.submit(new TaskloadView(view, articlePage
                            .getPageVer()));
                    return view;
                }
            }
            return null;
        }

        @Override
        public String getLeftWebViewPath(int xPageNum, int yPageNum)
        {
            // Same lookup and null rules as getCurrentWebViewPath.
            Article article = magazine.getArticle(xPageNum);
            if (article != null) {
                ArticlePage articlePage = article.getArticlePage(yPageNum);
                if (articlePage != null) {
                    PageLink link = articlePage.getLinksVer();
                    if (link != null) {
                        return buildPath(AppUtils.magazineHtmlPath + link.getAction());
                    }
                }
            }
            return null;
        }

        @Override
        public View getRightView(int xPageNum, int yPageNum)
        {
            // Same as getLeftView: an empty view now, the image filled in later through the
            // handler.
            Article article = magazine.getArticle(xPageNum);
            if (article != null) {
                ArticlePage articlePage = article.getArticlePage(yPageNum);
                if (articlePage != null) {
                    ImageView view = new ImageView(ReaderViewActivity.this);
                    imageReloadService.submit(new TaskloadView(view, articlePage
                            .getPageVer()));
                    return view;
                }
            }
            return null;
        }

        @Override
        public String getRightWebViewPath(int xPageNum, int yPageNum)
        {
            // Same lookup and null rules as getCurrentWebViewPath.
            Article article = magazine.getArticle(xPageNum);
            if (article != null) {
                ArticlePage articlePage = article.getArticlePage(yPageNum);
                if (articlePage != null) {
                    PageLink link = articlePage.getLinksVer();
                    if (link != null) {
                        return buildPath(AppUtils.magazineHtmlPath + link.getAction());
                    }
                }
            }
            return null;
        }

        @Override
        public View getTopView(int xPageNum, int yPageNum)
        {
            // Same asynchronous loading as getLeftView.
            Article article = magazine.getArticle(xPageNum);
            if (article != null) {
                ArticlePage articlePage = article.getArticlePage(yPageNum);
                if (articlePage != null) {
                    ImageView view = new ImageView(ReaderViewActivity.this);
                    imageReloadService.submit(new TaskloadView(view, articlePage
                            .getPageVer()));
                    return view;
                }
            }
            return null;
        }

        @Override
        public String getTopWebViewPath(int xPageNum, int yPageNum)
        {
            // Same lookup and null rules as getCurrentWebViewPath.
            Article article = magazine.getArticle(xPageNum);
            if (article != null) {
                ArticlePage articlePage = article.getArticlePage(yPageNum);
                if (articlePage != null) {
                    PageLink link = articlePage.getLinksVer();
                    if (link != null) {
                        return buildPath(AppUtils.magazineHtmlPath + link.getAction());
                    }
                }
            }
            return null;
        }

        @Override
        public View getBottomView(int xPageNum, int yPageNum)
        {
            // Same asynchronous loading as getLeftView.
            Article article = magazine.getArticle(xPageNum);
            if (article != null) {
                ArticlePage articlePage = article.getArticlePage(yPageNum);
                if (articlePage != null) {
                    ImageView view = new ImageView(ReaderViewActivity.this);
                    imageReloadService.submit(new TaskloadView(view, articlePage
                            .getPageVer()));
                    return view;
                }
            }
            return null;
        }

        @Override
        public String getBottomWebViewPath(int xPageNum, int yPageNum)
        {
            // Same lookup and null rules as getCurrentWebViewPath.
            Article article = magazine.getArticle(xPageNum);
            if (article != null) {
                ArticlePage articlePage = article.getArticlePage(yPageNum);
                if (articlePage != null) {
                    PageLink link = articlePage.getLinksVer();
                    if (link != null) {
                        return buildPath(AppUtils.magazineHtmlPath + link.getAction());
                    }
                }
            }
            return null;
        }
    }

    /**
     * 在后台线程从文件中加载图片，加载完后交给handler显示在对应的View上
     * 用于左右上下视图
     */
    private class TaskloadView implements Callable<String>
    {
        /**
         * Target view. It is touched on the UI thread only, through handler.
         */
        private ImageView imageView;

        /**
         * Image path relative to AppUtils.magazinePath.
         */
        private String path;

        @Override
        public String call() throws Exception
        {
            // Runs on the executor thread. Decoding happens here, while setting the view's image
            // is left to the main-thread handler.
            Bitmap bitmap = getBitmap(path);
            Message msg = Message.obtain();
            TempObject obj = new TempObject();
            obj.imageView = imageView;
            obj.bitmap = bitmap;
            msg.obj = obj;
            // The return value is not needed, since the result reaches the view through the
            // message.
            handler.sendMessage(msg);
            return null;
        }

        /**
         * Runs on the thread that builds the view, before the task is queued.
         */
        TaskloadView(ImageView imageView, String path)
        {
            this.imageView = imageView;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Sets fill-parent layout params so the image fills its parent.
            imageView.setLayoutParams(lp);
            this.path = path;
        }
    }

    /**
     * Pairs a view with its decoded bitmap so both fit in one Message.obj.
     */
    private class TempObject
    {
        private ImageView imageView;

        private Bitmap bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent intent)
    {
        // Stays null when the result is not OK or no intent came back, so the upload cases below
        // then pass or skip null.
        Object result = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }

        // The login helper sees every result, whatever the request code, before the switch below
        // runs.
        if (MagazineApplication.sSsoLogin != null) {
            // 将结果交给第三方登录处理
            MagazineApplication.sSsoLogin.onActivityResult(requestCode,
                    resultCode,
                    intent);
        }

        switch (requestCode) {
            case JSUPLOAD_RESULTCODE:
                if (result != null) {
                    // The Uri is escaped so it can sit safely inside the single-quoted JavaScript
                    // string.
                    magazineReaderView.getCurrentWebView().loadUrl(
                            "javascript:uploadJsCall('"
                                    + escapeJsString(intent.getData().toString()) + "')");
                }
                break;
            case FILECHOOSER_RESULTCODE_PHTOTO:
                // The callback is set elsewhere and used once: it is cleared after it receives the
                // value, even when that value is null.
                if (MagazineApplication.sUploadMessage != null) {

                    Debug.i("result" + result);
                    MagazineApplication.sUploadMessage.onReceiveValue((Uri) result);
                    MagazineApplication.sUploadMessage = null;
                }
                break;
            case FILECHOOSER_RESULTCODE_CAMERA:
                if (MagazineApplication.sUploadMessage != null) {
                    // Reads the camera's inline thumbnail from the "data" extra. When there is
                    // none, the callback gets null so the chooser is not left waiting.
                    Bitmap bitmap = intent != null ? (Bitmap) intent.getParcelableExtra("data") : null;
                    if (bitmap == null) {
                        MagazineApplication.sUploadMessage.onReceiveValue(null);
                        MagazineApplication.sUploadMessage = null;
                        break;
                    }
                    // A name from the current time in milliseconds keeps successive shots from
                    // overwriting each other.
                    currentPicName = System.currentTimeMillis() + ".jpg";
                    // Writes at quality 50. The bitmap is recycled only after this write.
                    BitmapUtils.writeToFile(bitmap, Env.screenPicPath + currentPicName, 50);
                    bitmap.recycle();
                    File f = new File(Env.screenPicPath + currentPicName);
                    Uri fileUri = Uri.fromFile(f);
                    Debug.i("Camera Result:" + intent.getParcelableExtra("data"));
                    // A file Uri is passed only if the file exists after the write, and null
                    // otherwise.
                    MagazineApplication.sUploadMessage.onReceiveValue(f.exists() ? fileUri : null);
                    MagazineApplication.sUploadMessage = null;
                    AppUtils.sharePicPath = f.getPath();
                }
                break;
            case CAMERA_RESULTCODE:
                if (intent != null) {
                    // The photo is saved only when external storage is mounted. Otherwise nothing
                    // is saved or passed to the page.
                    String storeState = Environment.getExternalStorageState(); // 获取sd卡状态
                    if (storeState.equals(Environment.MEDIA_MOUNTED)) { // 判断sd卡是否存在

                        FileOutputStream outStream = null; // 声明一个文件输出流，用于写入数据

                        DateFormat format = new DateFormat();
                        // 根据系统时间生成默认的图片文件名
                        String strDate = format.format("yyyyMMdd_hhmmss",
                                Calendar.getInstance(Locale.CHINA)).toString();
                        // 并且使用jpg格式保存图片
                        String sImageName = strDate + ".jpg";

                        // 显示生成的图片文件名
                        Toast.makeText(this, sImageName, Toast.LENGTH_LONG).show();

                        // 取得相机返回的图片
                        Bundle bundle = intent.getExtras();
                        // Camera thumbnail from the result extras.
                        Bitmap bmp = (Bitmap) bundle.get("data");
                        // 根据路径合成文件的完整路径
                        String sFile = Env.cameraImagePath + sImageName;
                        try {
                            // The inner try catches only an open failure. Its break leaves the
                            // switch after the finally block has run, so uploadJsCall is skipped.
                            try {
                                // 创建文件输出流
                                outStream = new FileOutputStream(sFile);
                                // 将图片压缩成JPEG写入文件
                                bmp.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                break;
                            }
                        } finally { // 释放资源
                            try {
                                if (outStream != null) {
                                    // Flushes and closes only if the stream was opened. The bitmap
                                    // is recycled in both paths, since it is not used after this.
                                    outStream.flush(); // 将缓冲区数据写入文件中
                                    // 关闭文件输出流
                                    outStream.close();
                                }
                                // 释放图片
                                bmp.recycle();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Passes the saved file's path to the page's uploadJsCall function.
                        magazineReaderView.getCurrentWebView().loadUrl(
                                "javascript:uploadJsCall('" + escapeJsString(sFile) + "')");
                    }
                }
                break;

            default:
                break;
        }

    }

    private static String escapeJsString(String value)
    {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '/' || c == ':' || c == '.' || c == '_' || c == '-') {
                sb.append(c);
            } else {
                // The four lowercase hex digits of the UTF-16 code unit. A surrogate pair becomes
                // two escapes, which JavaScript joins back together.
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Looks up the MediaStore DATA column for uri and returns its value from the first row.
     */
    protected String getAbsoluteImagePath(Uri uri)
    {
        String[] proj = {
            MediaStore.Images.Media.DATA
        };

        // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
        @SuppressWarnings("deprecation")
        Cursor cursor = managedQuery(uri,
                proj,
                null,
                null,
                null);

        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        // The first row is read without checking whether the query returned any rows.
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

}
