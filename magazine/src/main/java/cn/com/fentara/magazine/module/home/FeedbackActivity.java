/*
 * Lets the user write feedback, shows the locally stored feedback thread and sends new entries
 * through MFFeedbackService. The service reports results through listener callbacks, which only
 * post messages. The two Handlers then change the list, toasts and input on the thread that
 * created the activity. Draft text survives leaving the screen: onPause stores it in preferences
 * and onResume puts it back. Submitting appends the entry to the shown list at once, before the
 * service replies.
 */
package cn.com.fentara.magazine.module.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.pc.framwork.utils.network.NetworkUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.module.adapter.FeedbackBaseAdapter;
import cn.com.fentara.magazine.module.reader.BaseActivity;
import cn.com.fentara.magazine.ui.material.MaterialEditText;
import cn.com.fentara.magazine.utils.MoFangUtil;
import cn.com.fentara.magazine.utils.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.feedback.MFFeedback;
import com.imofan.android.basic.feedback.MFFeedbackReplyListener;
import com.imofan.android.basic.feedback.MFFeedbackService;
import com.imofan.android.basic.feedback.MFFeedbackSubmitListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈页面
 */

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private MaterialEditText feedbackInputEt;
    private ListView listView;

    private List<MFFeedback> list;
    private FeedbackBaseAdapter feedbackBaseAdapter;

    /**
     * Both callbacks in initData post here, and the message code is ignored, so "nothing new" and
     * "new replies" cause the same reload. The reload replaces both list and adapter, so later
     * submissions append to the freshly loaded list.
     */
    private Handler updateHandler = new Handler(){
        public void handleMessage(Message msg){
            list = MFFeedbackService.getLocalAllReply(FeedbackActivity.this);
            feedbackBaseAdapter = new FeedbackBaseAdapter(FeedbackActivity.this, list);
            listView.setAdapter(feedbackBaseAdapter);
            // Uses the list size as the position, one past the last index, to scroll to the newest
            // entry.
            listView.setSelection(list.size());
        }
    };

    /**
     * Code 1 means success; any other code is treated as failure. The input is cleared only on
     * success, so a failed message stays in the box for another try.
     */
    private Handler submitHandler = new Handler(){
        public void handleMessage(Message msg){
            closeSoftInput();
            if(msg.what == 1){
                feedbackInputEt.setText("");
                showMiniToast("发送成功");
                Mofang.onExtEvent(FeedbackActivity.this,7215,"event",null,0,null,null,null);
            }else{
                showMiniToast("反馈未成功,请稍候再试!");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.iv_app_back).setOnClickListener(this);
        feedbackInputEt=(MaterialEditText) findViewById(R.id.feedbackInputEt);
        listView = (ListView) findViewById(R.id.listView);
        list = new ArrayList<MFFeedback>();
        feedbackBaseAdapter = new FeedbackBaseAdapter(FeedbackActivity.this, list);
        initData();

        Mofang.onExtEvent(this,7214,"page",null,0,null,null,null);
    }

    /**
     * Must run after listView is found in onCreate, because updateHandler calls setAdapter on it.
     */
    public void initData(){
        MFFeedbackService.update(FeedbackActivity.this, new MFFeedbackReplyListener() {
            @Override
            public void onDetectedNothing() {
                updateHandler.sendEmptyMessage(0);
            }

            @Override
            public void onDetectedNewReplies(List<MFFeedback> list) {
                updateHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Saves whatever is in the box, even an empty string. After a successful send the box has been
     * cleared, so the next onResume restores nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(this);
        String feedbackBak = feedbackInputEt.getText().toString();
        if(feedbackBak != null){
            PreferencesUtils.setPreferences(this, PreferencesUtils.PREFERENCE_NAME, "FeedBackBakup", feedbackBak);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MoFangUtil.onResume(this,"意见反馈页面");
        String feedbackBak = PreferencesUtils.getPreference(this,PreferencesUtils.PREFERENCE_NAME,"FeedBackBakup","");
        // An empty draft is skipped so existing input is not overwritten with nothing; the cursor
        // is then put after the restored text.
        if(feedbackBak != null && !"".equals(feedbackBak)){
            feedbackInputEt.setText(feedbackBak);
            feedbackInputEt.setSelection(feedbackBak.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returning false leaves every menu item to normal handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeSoftInput();
    }

    /**
     * The checks run in order: network, then empty or whitespace-only text, then the editor's
     * length limit. The first check that fails shows its toast and stops the send.
     */
    protected void sendSuggestion() {
        if (!NetworkUtils.isNetworkAvailable(FeedbackActivity.this)) {
            showMiniToast("未找到网络连接！");
            return;
        }
        if (feedbackInputEt.getText() == null || (feedbackInputEt.getText() != null && "".equals(feedbackInputEt.getText().toString().trim()))) {
            showMiniToast("提交内容为空,请填写内容！");
            return;
        }
        if(!feedbackInputEt.isMaxCharactersValid()){
            showMiniToast("意见内容请不要超过140字！");
            return;
        }
        MFFeedback feedback = new MFFeedback(feedbackInputEt.getText().toString());
        feedback.setUserType(0);
        // Turns milliseconds into whole seconds, e.g. 12345678 ms becomes "12345".
        feedback.setTimestamp("" + System.currentTimeMillis() / 1000);//时间戳,精确到秒
        if(list == null){
            return;
        }
        // The entry is shown before the server answers, and a failed submit does not remove it
        // from the list.
        list.add(feedback);
        feedbackBaseAdapter.notifyDataSetChanged();
        MFFeedbackService.submit(FeedbackActivity.this, feedback, new MFFeedbackSubmitListener() {
            @Override
            public void onSubmitSucceeded(MFFeedback feedback) {
                submitHandler.sendEmptyMessage(1);
            }

            @Override
            public void onSubmitFailed() {
                submitHandler.sendEmptyMessage(-1);
            }
        });
    }

    protected void showMiniToast(String toastValue) {
        Toast toast = Toast.makeText(this, toastValue, Toast.LENGTH_SHORT);
        // Shows the toast at the top of the screen, 100 pixels down, rather than in the default
        // place.
        toast.setGravity(Gravity.TOP, 0, 100);
        toast.show();
    }

    //键盘弹出处理
    private void closeSoftInput() {
        InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input field's window token, so the field must have been found in onCreate
        // before this runs.
        inputMgr.hideSoftInputFromWindow(feedbackInputEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_app_back:
                finish();
                break;
            case R.id.btn_clear:
                feedbackInputEt.setText("");
                break;
            case R.id.btn_submit:
                sendSuggestion();
                break;
        }
    }
}
