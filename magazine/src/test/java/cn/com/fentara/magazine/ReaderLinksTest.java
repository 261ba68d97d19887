/*
 * Drives the magazine reader under Robolectric after Legacy.backend has run once for the class.
 * Each case builds a ReaderActivity from an intent and works through its readerViewGroup and the
 * centre web view. The first case checks that the catalogue's tapped article becomes the reader's
 * current one and is still current when a second reader is built from the same intent. The second
 * hands each link scheme to the page's WebViewClient and checks the move, activity, toast or
 * javascript call that follows. The last two cases check a cancelled camera answer to a file
 * chooser, and a missing folder closing the reader.
 */
package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.fentara.magazine.module.bookshelf.DownLoadActivity;
import cn.com.fentara.magazine.module.reader.CatalogueActivity;
import cn.com.fentara.magazine.module.reader.MagazineWebviewActivity;
import cn.com.fentara.magazine.module.reader.VideoViewActivity;
import cn.com.fentara.magazine.module.reader.newreader.ReaderActivity;
import cn.com.fentara.magazine.module.reader.newreader.ReaderWebView;

import com.imofan.android.develop.sns.MFSnsSSOLogin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The reader: the catalogue's pick and the bookmark it reopens at, and the links of a page, each reaching what it opens. */
@RunWith(RobolectricTestRunner.class)
public class ReaderLinksTest {

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    @Test
    public void theCataloguePickIsWhereTheReaderReopens() {
        // Index 1 picks an entry of what Legacy.bookshelf returns; the same intent is reused below
        // for the second reader, so both readers are opened the same way.
        Intent open = Legacy.downloadAndOpen(Legacy.bookshelf(), 1);
        ActivityController<ReaderActivity> first = Robolectric.buildActivity(ReaderActivity.class, open).setup();
        ReaderActivity reader = first.get();
        // The catalogue is started by hand with the reader's magazine and article 0 as current, so
        // picking position 1 is a change the reader must show.
        Intent pick = new Intent(reader, CatalogueActivity.class).putExtra("magazine", reader.magazine).putExtra("currentArticle", 0);
        CatalogueActivity catalogue = Robolectric.buildActivity(CatalogueActivity.class, pick).setup().get();
        RecyclerView articles = catalogue.findViewById(R.id.article_rv);
        // A RecyclerView makes no view holders until it is measured and laid out; without these
        // two calls findViewHolderForAdapterPosition(1) would return null.
        articles.measure(0, 0);
        articles.layout(0, 0, 1080, 1920);
        articles.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs whatever the click posted to the main looper before the catalogue's finishing and
        // the reader's article are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(catalogue.isFinishing());
        // The reader built before the catalogue opened is the one that moved, so the pick reaches
        // the existing reader and not only a new one.
        assertEquals(1, reader.readerViewGroup.getCurrentArticleNum());
        // The first reader goes through pause, stop and destroy, so anything it keeps when leaving
        // is in place before the second reader opens.
        first.pause().stop().destroy();

        // The second reader must start at article 1, and its centre page's last loaded URL must
        // contain pages/b2_1.html.
        ReaderActivity again = Robolectric.buildActivity(ReaderActivity.class, open).setup().get();
        assertEquals(1, again.readerViewGroup.getCurrentArticleNum());
        assertTrue(shadowOf(again.readerViewGroup.getCenterWebView()).getLastLoadedUrl().contains("pages/b2_1.html"));
    }

    @Test
    public void eachLinkSchemeOfAPageReachesWhatItOpens() {
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, Legacy.downloadAndOpen(Legacy.bookshelf(), 0)).setup().get();
        ReaderWebView page = reader.readerViewGroup.getCenterWebView();
        WebViewClient client = shadowOf(page).getWebViewClient();
        // backend.url is the system property set when the backend starts; it prefixes the external
        // links below so they point at that server.
        String host = System.getProperty("backend.url");

        // This http link is not loaded as a web page: article-a2/page-1 moves the reader to
        // article 1 and page 1.
        client.shouldOverrideUrlLoading(page, "http://article-a2/page-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reader.readerViewGroup.getCurrentArticleNum());
        assertEquals(1, reader.readerViewGroup.getCurrentPagerNum());

        // The #custombrowser fragment sends the link to MagazineWebviewActivity, and the URL extra
        // holds the address without that fragment.
        client.shouldOverrideUrlLoading(page, host + "/v3/cms/articles/5002#custombrowser");
        Intent web = shadowOf(reader).getNextStartedActivity();
        assertEquals(MagazineWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(host + "/v3/cms/articles/5002", web.getStringExtra("URL"));

        // The intent is fed to a real VideoViewActivity; after idling, its full-screen VideoView
        // must hold the address with the videoplay: prefix removed.
        client.shouldOverrideUrlLoading(page, "videoplay:" + host + "/video/5006.mp4");
        Intent video = shadowOf(reader).getNextStartedActivity();
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, video).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host + "/video/5006.mp4", shadowOf((VideoView) player.findViewById(R.id.fullscreen_videoview)).getVideoURIString());

        // The download: scheme carries comma-separated key:"value" pairs; the checks show url
        // becoming appUrl, packageName appPackage and size appSize, with the quotes removed.
        client.shouldOverrideUrlLoading(page, "download:url:\"" + host + "/app/download/kitchen.apk\",packageName:\"com.example.kitchen\",appName:\"厨房\",size:\"2M\"");
        Intent app = shadowOf(reader).getNextStartedActivity();
        assertEquals(DownLoadActivity.class.getName(), app.getComponent().getClassName());
        assertEquals(host + "/app/download/kitchen.apk", app.getStringExtra("appUrl"));
        assertEquals("com.example.kitchen", app.getStringExtra("appPackage"));
        assertEquals("2M", app.getStringExtra("appSize"));

        // This scheme needs platform sign-in; with sign-in unavailable only the UNAVAILABLE toast
        // appears, and the null next activity shows nothing was started.
        client.shouldOverrideUrlLoading(page, "sinaweibo:好文推荐");
        assertEquals(MFSnsSSOLogin.UNAVAILABLE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reader).getNextStartedActivity());

        // upload:photo shows a chooser dialog, and its item 0 starts an ACTION_PICK intent.
        client.shouldOverrideUrlLoading(page, "upload:photo");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers the picked content URI as if the gallery had returned it; the
        // reader passes it back by loading a javascript: URL that calls uploadJsCall with the URI
        // quoted.
        shadowOf(reader).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("javascript:uploadJsCall('content://media/external/images/media/7')",
                shadowOf(reader.readerViewGroup.getCenterWebView()).getLastLoadedUrl());
    }

    @Test
    public void aCancelledCameraAnswersThePagesFileInputWithNothing() throws Exception {
        // The reader is opened straight from an unzipped folder path, so this case never goes
        // through the shelf.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class).putExtra("path", unzipped("201406"));
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, open).setup().get();
        WebChromeClient chrome = shadowOf(reader.readerViewGroup.getCenterWebView()).getWebChromeClient();
        List<Uri> answers = new ArrayList<>();
        // the page's <input type=file>: WebView calls this hidden method of the chrome client
        Method openFileChooser = chrome.getClass().getMethod("openFileChooser", ValueCallback.class);
        // Needed because the chrome client's class may not be public; invoking even a public
        // method through it would otherwise throw IllegalAccessException.
        openFileChooser.setAccessible(true);
        // answers::add records each value the reader passes back, so the size check proves the
        // callback ran exactly once.
        openFileChooser.invoke(chrome, (ValueCallback<Uri>) answers::add);
        // Item 1 of the chooser is the camera, as the ACTION_IMAGE_CAPTURE check confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(reader).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the reader backs out of the camera without a picture
        shadowOf(reader).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // One answer that is null: the page's file input is given a reply with no file.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void aMagazineFolderWithoutItsContentsIsNotOpened() {
        // No folder exists at this path, so the reader finds none of its contents, shows the error
        // toast and finishes itself.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class).putExtra("path", "/nonexistent/201406/");
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, open).setup().get();
        assertEquals("数据初始错误,请删除该杂志重新下载！", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.isFinishing());
    }

    /**
     * The folder of a magazine unzipped as its download leaves it, without the shelf: the shelf's
     * download state outlives a case, and its two magazines are the other cases' downloads.
     */
    private static String unzipped(String id) throws IOException {
        // Unzips into the app's cache directory under the id, so 201406 gives <cache>/201406.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), id);
        try (InputStream in = new URL(System.getProperty("backend.url") + "/homemagmag/android/zip/" + id + ".zip").openStream();
             ZipInputStream zip = new ZipInputStream(in)) {
            // getNextEntry places the stream at that entry's data, and ZipInputStream reports end
            // of stream at the entry's end, so Files.copy writes only that entry.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                // Entry names may include folders, so the parent folder is created before copying.
                file.getParentFile().mkdirs();
                Files.copy(zip, file.toPath());
            }
        }
        // The trailing slash matches the folder form the path extra takes, as in
        // /nonexistent/201406/.
        return dir + "/";
    }
}
