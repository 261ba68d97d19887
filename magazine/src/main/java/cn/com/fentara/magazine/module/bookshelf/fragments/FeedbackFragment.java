/*
 * Shows the feedback thread and sends a new message from an options-menu action. onCreateView
 * creates an empty list and asks the feedback service for replies. Either reply callback posts to
 * updateHandler, which reloads all locally stored replies into a new adapter on the list view.
 * sendSuggestion checks the network, empty input and length, adds the entry to the list at once
 * and submits it. submitHandler then clears the input on success or shows a toast on failure.
 * Unsent text is saved to preferences on pause and restored on resume.
 */
package cn.com.fentara.magazine.module.bookshelf.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.pc.framwork.utils.network.NetworkUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.module.adapter.FeedbackBaseAdapter;
import cn.com.fentara.magazine.ui.material.MaterialEditText;
import cn.com.fentara.magazine.utils.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.feedback.MFFeedback;
import com.imofan.android.basic.feedback.MFFeedbackReplyListener;
import com.imofan.android.basic.feedback.MFFeedbackService;
import com.imofan.android.basic.feedback.MFFeedbackSubmitListener;

import java.util.ArrayList;
import java.util.List;

public class FeedbackFragment extends Fragment {
    private MaterialEditText feedbackInputEt;
    private ListView listView;
    private FeedbackBaseAdapter feedbackBaseAdapter;
    private List<MFFeedback> list;
    /**
     * Created with the fragment, so messages are handled on that thread's looper, where the views
     * can be touched. Both what values lead to the same reload. Any exception is printed and
     * dropped, which leaves the previous adapter in place.
     */
    private Handler updateHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                list=MFFeedbackService.getLocalAllReply(getActivity());
                feedbackBaseAdapter=new FeedbackBaseAdapter(getActivity(),list);
                listView.setAdapter(feedbackBaseAdapter);
                // Scrolls to the end of the list so the newest entry is visible.
                listView.setSelection(list.size());
                switch (msg.what) {
                    case 1:
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private Handler submitHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Returns early once the fragment is detached, because closeSoftInput and the toast
            // both need the activity.
            if (getActivity() == null) {
                return;
            }
            closeSoftInput();
            switch (msg.what) {
                case 1:// 反馈提交成功
                    // The input is cleared only on success, so failed text is kept for another
                    // try. A cleared field is then saved as an empty backup on the next pause.
                    feedbackInputEt.setText("");
                    break;
                default:
                    showMiniToast("反馈未成功,请稍候再试!");
                    break;
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is not invoked, and the commit action that calls
        // sendSuggestion would not appear.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.feedback_layout, null);
        feedbackInputEt = (MaterialEditText) view.findViewById(R.id.feedbackInputEt);
        listView = (ListView) view.findViewById(R.id.listView);
        list=new ArrayList<MFFeedback>();
        feedbackBaseAdapter=new FeedbackBaseAdapter(getActivity(),list);
        initData();
        return view;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.feedback_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result=false;
        switch (id) {
            case R.id.action_commit:
                sendSuggestion();
                result=true;
                break;
            default:
                result=super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(getActivity());
        // The text is saved on every pause, even when it is empty, so a cleared field also
        // overwrites an older backup.
        String feedbackBak=feedbackInputEt.getText().toString();
        if(feedbackBak!=null){
            PreferencesUtils.setPreferences(getActivity(), PreferencesUtils.PREFERENCE_NAME,"FeedBackBakup", feedbackBak);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Mofang.onResume(getActivity(), "意见反馈页面");
        // An empty backup leaves the field as it is. Otherwise the text is restored and the cursor
        // is placed after its last character.
        String feedbackBak=PreferencesUtils.getPreference(getActivity(),PreferencesUtils.PREFERENCE_NAME,"FeedBackBakup", "");
        if(feedbackBak!=null&&!"".equals(feedbackBak)){
            feedbackInputEt.setText(feedbackBak);
            feedbackInputEt.setSelection(feedbackBak.length());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeSoftInput();
    }
    public void initData() {
        // detect the status of new replies on server and set the listener for the replies
        MFFeedbackService.update(getActivity(), new MFFeedbackReplyListener() {
            // DETECT THE STATUS OF NEW REPLIES
            @Override
            public void onDetectedNothing() {
                // what 0 means no new replies and 1 means new ones.
                updateHandler.sendEmptyMessage(0);
            }
            @Override
            public void onDetectedNewReplies(List<MFFeedback> replies) {
                updateHandler.sendEmptyMessage(1);
            }
        });
    }
    protected void sendSuggestion() {
        if(!NetworkUtils.isNetworkAvailable(getActivity())) {
            showMiniToast("未找到网络连接！");
            return;
        }
        // The text is trimmed before the check, so input of only spaces counts as empty.
        if (feedbackInputEt.getText() == null || (feedbackInputEt.getText() != null && ("").equals(feedbackInputEt.getText().toString().trim()))) {
            showMiniToast("提交内容为空,请填写内容！");
            return;
        }
        // The limit is whatever maximum the field itself is configured with. The message quotes
        // 140.
        if (!feedbackInputEt.isMaxCharactersValid()) {
            showMiniToast("意见内容请不要超过140字！");
            return;
        }
        MFFeedback feedback = new MFFeedback(feedbackInputEt.getText().toString());
        feedback.setUserType(0);
        // Seconds since the epoch, as a string. For example, 1700000000123 ms becomes
        // "1700000000".
        feedback.setTimestamp(System.currentTimeMillis()/1000+"");
        if(list!=null){
            // The entry appears at once, before the submit result is known, and stays there if the
            // submit fails. After updateHandler has run, this is the list that handler created.
            list.add(feedback);
            feedbackBaseAdapter.notifyDataSetChanged();
            // SEND YOUR SUGGESTIONS
            MFFeedbackService.submit(getActivity(), feedback, new MFFeedbackSubmitListener() {
                @Override
                public void onSubmitSucceeded(MFFeedback feedback) {
                    submitHandler.sendEmptyMessage(1);
                }
                @Override
                public void onSubmitFailed() {
                    // Any what other than 1 takes the failure branch in submitHandler.
                    submitHandler.sendEmptyMessage(-1);
                }
            });
        }
    }

    protected void showMiniToast(String string) {
        Toast toast = Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }
    private void closeSoftInput(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(feedbackInputEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
