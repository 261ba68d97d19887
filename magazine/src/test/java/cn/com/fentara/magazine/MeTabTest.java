/*
 * Exercises the Me tab of MainActivity and the screens it opens against the backend: messages and
 * replies, coin records and rules, gift exchange and draws, VIP welfare, nickname and avatar
 * changes, and a login that goes on to the screen that asked for it. Most tests first log a reader
 * in through Legacy.login, then open the tab with meTab and follow each started intent with open,
 * which checks the intent's target before building it. Answers from the backend arrive off the
 * main thread, so checks poll with Legacy.await. Results are checked both on screen and by reading
 * the backend back, through Legacy.get or LegacyBackend.server.outbox.
 */
package cn.com.fentara.magazine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.magazine.backend.LegacyBackend;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.MainActivity;
import cn.com.fentara.magazine.module.home.AdSpecialActivity;
import cn.com.fentara.magazine.module.home.ArticleActivity;
import cn.com.fentara.magazine.module.home.FeedbackActivity;
import cn.com.fentara.magazine.module.passport.LoginActivity;
import cn.com.fentara.magazine.module.personal.ExchangeGiftActivity;
import cn.com.fentara.magazine.module.personal.GiftDetailActivity;
import cn.com.fentara.magazine.module.personal.MessageActivity;
import cn.com.fentara.magazine.module.personal.MyGiftActivity;
import cn.com.fentara.magazine.module.personal.ObtainScoreActivity;
import cn.com.fentara.magazine.module.personal.PersonalBiz;
import cn.com.fentara.magazine.module.personal.UserInfoActivity;
import cn.com.fentara.magazine.module.personal.VipWelfareActivity;
import cn.com.fentara.magazine.module.personal.WebActivity;
import cn.com.fentara.magazine.utils.AccountUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab: nickname and avatar; its screens: messages, coins (rules and records), gifts, VIP welfare. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MeTabTest {

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    /** The main screen on its 我的 tab. */
    private static MainActivity meTab() {
        // setup takes the activity through to resumed; pager index 4 is the tab the method comment
        // names, and the idle lets its fragment load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(4);
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * The assertEquals makes a wrong target fail at this point with both class names, instead of
     * as a failure later in the build.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void readsRepliesAndSystemMessagesAndAnswersAReply() {
        // The login comes before the main screen is built, so the tab loads the message counts for
        // this reader.
        Legacy.login("13800000011", "abc12345");
        MainActivity main = meTab();
        // The local counts are written once the backend answers; two system messages and one reply
        // are expected for this account.
        Legacy.await(() -> PersonalBiz.getMsgFromLocal(main).getSysNum() == 2 && PersonalBiz.getMsgFromLocal(main).getIssueNum() == 1);
        main.findViewById(R.id.iv_message).performClick();
        MessageActivity messages = open(MessageActivity.class, shadowOf(main).getNextStartedActivity());

        ListView replies = messages.findViewById(R.id.reply_listview);
        // Seeing 同意 means the reply list has loaded; the 回复 button in the same list opens the
        // input used below.
        Legacy.await(() -> Legacy.withText(replies, "同意") != null);
        Legacy.withText(replies, "回复").performClick();
        ((EditText) messages.findViewById(R.id.discuss_met)).setText("谢谢你的认同呀");
        messages.findViewById(R.id.discuss_bf).performClick();
        // The toast is matched by the text in its view; 发表成功 means the backend accepted the reply.
        Legacy.await(() -> ShadowToast.getLatestToast() != null && Legacy.withText(ShadowToast.getLatestToast().getView(), "发表成功") != null);
        // The reply is read back from topic 8101, prefixed with the reader's nickname, which shows
        // it was posted to that topic.
        Legacy.await(() -> Legacy.get(URLConfig.URL_DISCUSS_GET + "8101").contains("张伟: 谢谢你的认同呀"));

        ((ViewPager) messages.findViewById(R.id.message_viewpager)).setCurrentItem(1);
        ListView system = messages.findViewById(R.id.system_listview);
        // Once loaded the system list has four rows; the items at positions 1 and 2 lead to an
        // article and to feedback.
        Legacy.await(() -> system.getAdapter().getCount() == 4);
        system.performItemClick(null, 1, 0);
        assertEquals(ArticleActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        system.performItemClick(null, 2, 0);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());

        // both groups were marked read: the unread count the Me tab reads is now 0
        PersonalBiz.getMessageTotal(main);
        // getMessageTotal asks the backend again; a sum that reaches 0 shows that viewing both
        // pages marked them read.
        Legacy.await(() -> PersonalBiz.getMsgFromLocal(main).getSysNum() + PersonalBiz.getMsgFromLocal(main).getIssueNum() == 0);
    }

    @Test
    public void showsTheCoinRecordsAndTodaysRules() {
        Legacy.login("13800000011", "abc12345");
        MainActivity main = meTab();
        // This row opens ObtainScoreActivity directly because a reader is logged in; the last test
        // covers the logged-out path.
        main.findViewById(R.id.ll_obtain_score).performClick();
        ObtainScoreActivity score = open(ObtainScoreActivity.class, shadowOf(main).getNextStartedActivity());
        ListView records = score.findViewById(R.id.score_record_listview);
        // opening the main screen earned today's 打开家居杂志 coins, newest first
        Legacy.await(() -> records.getAdapter().getCount() >= 3 && Legacy.withText(records, "打开家居杂志") != null);
        // The login made at the start of the test also left a record.
        assertTrue(Legacy.withText(records, "登录") != null);

        ((ViewPager) score.findViewById(R.id.score_viewpager)).setCurrentItem(1);
        ListView rules = score.findViewById(R.id.score_rule_listview);
        // Nine rules are expected: row 2 is reading articles, and row 1 is the app-open rule that
        // building the main screen already completed.
        Legacy.await(() -> rules.getAdapter() != null && rules.getAdapter().getCount() == 9);
        View read = rules.getAdapter().getView(2, null, rules);
        assertEquals("阅读文章", ((TextView) read.findViewById(R.id.tv_title)).getText().toString());
        // the rule grants what the reader tells (阅读期刊文章! +2), three times a day
        assertEquals("+2", ((TextView) read.findViewById(R.id.tv_add_score)).getText().toString());
        // Progress counts coins, not reads: three reads at +2 each give the 6 after the slash, and
        // none have been made yet.
        assertEquals("0/6", ((TextView) read.findViewById(R.id.tv_progress)).getText().toString());
        View open = rules.getAdapter().getView(1, null, rules);
        // The open rule shows the finished string because building MainActivity in this test
        // already earned it.
        assertEquals(score.getString(R.string.finished), ((TextView) open.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void exchangesAGiftWithTheAddressAndFindsItInMyGifts() {
        Legacy.login("13800000011", "abc12345");
        MainActivity main = meTab();
        main.findViewById(R.id.ll_exchange_score).performClick();
        ExchangeGiftActivity exchange = open(ExchangeGiftActivity.class, shadowOf(main).getNextStartedActivity());
        ListView gifts = exchange.findViewById(R.id.PullToRefreshListView);
        // Gifts are matched by name, and the click goes to the text's parent, the row view that
        // handles the tap.
        Legacy.await(() -> Legacy.withText(gifts, "香薰蜡烛") != null);
        ((View) Legacy.withText(gifts, "香薰蜡烛").getParent()).performClick();

        Intent toDetail = shadowOf(exchange).getNextStartedActivity();
        GiftDetailActivity detail = open(GiftDetailActivity.class, toDetail);
        TextView claim = detail.findViewById(R.id.btn_bottom);
        // The claim button's text changes only after the detail answer arrives; 立即兑换 on an enabled
        // button means the reader has enough coins.
        Legacy.await(() -> "立即兑换".equals(claim.getText().toString()));
        assertTrue(claim.isEnabled());
        claim.performClick();

        UserInfoActivity address = open(UserInfoActivity.class, shadowOf(detail).getNextStartedActivity());
        // Commit stays disabled until the address fields are filled in.
        assertFalse(address.findViewById(R.id.btn_commit).isEnabled());
        ((EditText) address.findViewById(R.id.et_user_name)).setText("张伟");
        ((EditText) address.findViewById(R.id.et_user_phone)).setText("13800000011");
        ((EditText) address.findViewById(R.id.et_user_address)).setText("上海市徐汇区漕溪北路1号");
        ((EditText) address.findViewById(R.id.et_user_postcode)).setText("200030");
        address.findViewById(R.id.btn_commit).performClick();
        // The address screen finishes once the backend accepts the exchange.
        Legacy.await(address::isFinishing);
        // outbox holds what the backend recorded; the line must name gift 802 and the details
        // typed above.
        assertTrue(LegacyBackend.server.outbox().contains("gift 802 to 张伟 13800000011 上海市徐汇区漕溪北路1号"));
        // the 100 coins were paid from what the reader had
        assertTrue(AccountUtils.getLoginAccount(address).getUserCoin() < 100);

        // My gifts is opened from the exchange screen, which is still alive under the finished
        // screens.
        exchange.findViewById(R.id.ll_my_gift).performClick();
        MyGiftActivity mine = open(MyGiftActivity.class, shadowOf(exchange).getNextStartedActivity());
        ListView list = mine.findViewById(R.id.my_gift_listview);
        Legacy.await(() -> Legacy.withText(list, "香薰蜡烛") != null);
        // The row for the claimed gift must carry 已兑换.
        assertTrue(Legacy.withText(list, "已兑换") != null);
    }

    @Test
    public void vipWelfareOpensTheTopicForAReaderAndTheVipGuideOtherwise() throws Exception {
        // There is no login yet, so the welfare list is first used as a logged-out reader.
        MainActivity main = meTab();
        main.findViewById(R.id.ll_vip_welfare).performClick();
        Intent toWelfare = shadowOf(main).getNextStartedActivity();
        ActivityController<VipWelfareActivity> welfare = Robolectric.buildActivity(VipWelfareActivity.class, toWelfare).setup();
        ListView list = welfare.get().findViewById(R.id.PullToRefreshListView);
        // Once loaded the list has four rows, one of which shows the vip_discount string.
        Legacy.await(() -> list.getAdapter().getCount() == 4 && Legacy.withText(list, "会员专享折扣") != null);
        assertTrue(Legacy.withText(list, welfare.get().getString(R.string.vip_discount)) != null);

        // While logged out, row 2 starts WebActivity with the vipStep URL from the backend's
        // VIP_ABOUT answer.
        list.performItemClick(null, 2, 0);
        Intent guide = shadowOf(welfare.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(new JSONObject(Legacy.get(URLConfig.VIP_ABOUT)).getString("vipStep"), guide.getStringExtra("url"));

        Legacy.login("13800000011", "abc12345");
        // Pausing and then resuming lets the screen pick up the login made after it was built.
        welfare.pause().resume();
        // Row 3 now opens AdSpecialActivity with the title 会员活动.
        list.performItemClick(null, 3, 0);
        Intent topic = shadowOf(welfare.get()).getNextStartedActivity();
        assertEquals(AdSpecialActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("会员活动", topic.getStringExtra("title"));
    }

    @Test
    public void aGiftCannotBeClaimedWithTooFewCoinsNorADrawTheReaderDidNotWin() {
        Legacy.login("13800000011", "abc12345");
        // Gift 801 with type "convert" costs more coins than the reader has, so the button must
        // read 幸福币不足 and be disabled.
        Intent gift = new Intent(RuntimeEnvironment.getApplication(), GiftDetailActivity.class).putExtra("giftId", "801").putExtra("type", "convert");
        TextView claim = Robolectric.buildActivity(GiftDetailActivity.class, gift).setup().get().findViewById(R.id.btn_bottom);
        Legacy.await(() -> "幸福币不足".equals(claim.getText().toString()));
        assertFalse(claim.isEnabled());

        Intent draw = new Intent(RuntimeEnvironment.getApplication(), GiftDetailActivity.class).putExtra("giftId", "803").putExtra("type", "select");
        // a draw's answer fills the pages of its pager: lay them out first, as the first frame does before an answer comes
        ActivityController<GiftDetailActivity> drawDetail = Robolectric.buildActivity(GiftDetailActivity.class, draw).create().start().visible();
        // Idling after visible lets the pager pages be laid out before resume sends the request
        // whose answer fills them.
        shadowOf(getMainLooper()).idle();
        // Resume is called here rather than inside setup, so the answer comes after the layout
        // done above.
        TextView claimDraw = drawDetail.resume().get().findViewById(R.id.btn_bottom);
        // Gift 803 with type "select" is a draw the reader did not win, so the button must read
        // 已结束 and be disabled.
        Legacy.await(() -> "已结束".equals(claimDraw.getText().toString()));
        assertFalse(claimDraw.isEnabled());
    }

    @Test
    public void changesTheNicknameAndTheAvatarFromTheHeader() throws Exception {
        // The account's photo URL is kept so the uploaded avatar can be compared with what the
        // backend serves there afterwards.
        String photo = Legacy.login("13800000014", "abc12345").getPhotoUrl();
        MainActivity main = meTab();
        main.findViewById(R.id.civ_user_header).performClick();
        // The header tap shows a choice dialog; each tap call also idles the looper, so the next
        // dialog is the latest one.
        tap(ShadowDialog.getLatestDialog(), "修改昵称");
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dialog_edit)).setText("刘洋的家");
        // Dismissing the edit dialog submits the nickname; the tab's name field and the backend's
        // record for user 10010004 must both show it.
        edit.dismiss();
        Legacy.await(() -> "刘洋的家".equals(((TextView) main.findViewById(R.id.tv_username)).getText().toString()));
        assertTrue(Legacy.get(URLConfig.CLIENT_GET_USER + "10010004").contains("刘洋的家"));

        main.findViewById(R.id.civ_user_header).performClick();
        tap(ShadowDialog.getLatestDialog(), "修改头像");
        tap(ShadowDialog.getLatestDialog(), "从相册中选取");
        // The gallery pick is started for a result and answered with a content URI, after which
        // the program starts a crop, also for a result.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop app writes the cropped picture where the program asked
        Bitmap cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The crop intent's EXTRA_OUTPUT names the file the program reads after the crop, so the
        // test writes a 100 by 100 PNG there itself.
        try (OutputStream out = new FileOutputStream(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath())) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        // The toast text confirms the upload went through.
        Legacy.await(() -> "上传头像成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The file saved under Env.userAvatar must match, byte for byte, what is now served at the
        // reader's photo URL.
        File[] uploaded = new File(Env.userAvatar, "userAvatar").listFiles();
        try (InputStream face = new URL(photo).openStream()) {
            assertArrayEquals(Files.readAllBytes(uploaded[0].toPath()), face.readAllBytes());
        }
    }

    @Test
    public void aScreenThatNeedsALoginOpensOnceTheLoginScreenReturns() {
        // With no login, tapping the coins row starts LoginActivity instead of
        // ObtainScoreActivity.
        MainActivity main = meTab();
        main.findViewById(R.id.ll_obtain_score).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        LoginActivity login = open(LoginActivity.class, toLogin);
        // not the gift tests' reader: a login on this screen earns coins (+10, +50)
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000012");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen sets result code 100 after a successful login; the same code is then
        // handed back to main.
        Legacy.await(() -> shadowOf(login).getResultCode() == 100);

        // Returning the result for the original request intent makes main start the screen that
        // was asked for.
        shadowOf(main).receiveResult(toLogin, 100, null);
        assertEquals(ObtainScoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Finds the view by its text in the dialog's decor view, clicks it, and idles so that the
     * dialog or request that follows has run.
     */
    private static void tap(Dialog dialog, String text) {
        Legacy.withText(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
