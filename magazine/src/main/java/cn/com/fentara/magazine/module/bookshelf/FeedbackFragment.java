/*
 * Implements the feedback screen, which shows a conversation of feedback and replies and lets the
 * user send new feedback. When the view is created it binds the widgets, attaches a watcher that
 * refreshes a remaining-characters counter, and asks the feedback service for new replies. The
 * service callbacks post messages to updateHandler, which reloads every locally stored entry into
 * a fresh adapter and shows or hides the menu's new-feedback indicator. Sending checks the input,
 * appends the message to the shared list at once, and submits it. submitHandler then clears the
 * input on success or shows a toast on failure. The back button hides this fragment and the about
 * fragment and shows the main one.
 */
package cn.com.fentara.magazine.module.bookshelf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.module.adapter.FeedbackBaseAdapter;

import com.imofan.android.basic.feedback.MFFeedback;
import com.imofan.android.basic.feedback.MFFeedbackReplyListener;
import com.imofan.android.basic.feedback.MFFeedbackService;
import com.imofan.android.basic.feedback.MFFeedbackSubmitListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments:反馈页面
 * 
 */
public class FeedbackFragment extends Fragment {

	private ImageView backBtn ;
	private EditText feedbackInputEt;
	private TextView inputPromptTv;
	private Button sendBtn;
	private ListView listView;
	
	private List<MFFeedback> list;
	private FeedbackBaseAdapter feedbackBaseAdapter;
	
	
	/**
	 * Shared by the back and send buttons, which are told apart by view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backBtn:
				// The keyboard is closed first, while this fragment's input view is still showing.
				closeSoftInput();
				BaseActivity.slidingMenu.showMenu();
		        
			     // The tags must match the ones used when these fragments were added, or the
			     // lookups return null. Hiding rather than removing keeps this fragment and its
			     // typed text alive.
			     FragmentManager fm = getActivity().getSupportFragmentManager();
			     FragmentTransaction ft = fm.beginTransaction();
			     Fragment aboutFrag = fm.findFragmentByTag("aboutFragTag");
			     Fragment feedbackFrag = fm.findFragmentByTag("feedbackTag");
			     Fragment mainFrag = fm.findFragmentByTag("mainFragTag");
			        
			     ft.hide(aboutFrag);
			     ft.hide(feedbackFrag);
			     ft.show(mainFrag);
			     ft.commit();
			     
				break;
			case R.id.sendBtn:
				sendSuggestion();
				break;
			}
		}


	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.feedback_layout, null);
		backBtn = (ImageView) view.findViewById(R.id.backBtn);
		feedbackInputEt = (EditText) view.findViewById(R.id.feedbackInputEt);
		inputPromptTv = (TextView) view.findViewById(R.id.inputPromptTv);
		sendBtn = (Button) view.findViewById(R.id.sendBtn);
		listView = (ListView) view.findViewById(R.id.listView);

		// The list starts empty, and the adapter built here is not attached to listView; the list
		// view only gets an adapter in updateHandler.
		list = new ArrayList<MFFeedback>();
		feedbackBaseAdapter = new FeedbackBaseAdapter(getActivity(), list);
		
		backBtn.setOnClickListener(onClickListener);
		sendBtn.setOnClickListener(onClickListener);

		// After every edit the counter is recomputed and the send button enabled or disabled.
		feedbackInputEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
	
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
	
			@Override
			public void afterTextChanged(Editable s) {
				setLimit();
			}
		});
		initDate();
		
		return view;
	}

	
	/**
	 * The callbacks do no UI work themselves. They post what 0 (no new replies) or what 1 (new
	 * replies) to updateHandler, so the work runs on the thread that constructed this fragment.
	 */
	public void initDate() {
		MFFeedbackService.update(getActivity(), new MFFeedbackReplyListener() {

			@Override
			public void onDetectedNothing() {
				updateHandler.sendEmptyMessage(0);
			}

			@Override
			public void onDetectedNewReplies(List<MFFeedback> replies) {
				updateHandler.sendEmptyMessage(1);
			}
			
		});
	}
	

	/**
	 * The checks run in order (network, blank text, over 500 characters), and each one shows a
	 * toast and returns. For example, input of three spaces trims to "" and gets the empty-content
	 * toast.
	 */
	protected void sendSuggestion() {
		
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			showMiniToast("未找到网络连接！");
			return;
		}
		if(null ==feedbackInputEt.getText() || (null !=feedbackInputEt.getText() && "".equals(feedbackInputEt.getText().toString().trim()))){
			showMiniToast("提交内容为空,请填写内容！");
			return;
		}
		
		if(null !=feedbackInputEt.getText() && feedbackInputEt.getText().length() > 500){
			showMiniToast("意见内容请不要超过500字！");
			return;
		}
		
		//用户反馈
		final MFFeedback feedback = new MFFeedback(feedbackInputEt.getText().toString());
		// The timestamp is in whole seconds, as a string; for example, 12345 ms gives "12".
		feedback.setUserType(0);
		feedback.setTimestamp(System.currentTimeMillis()/1000+"");
		// The entry is shown before the submit result is known and stays in the list whether or
		// not the submission succeeds.
		if(list!=null) {
			list.add(feedback);
			feedbackBaseAdapter.notifyDataSetChanged();
			
			MFFeedbackService.submit(getActivity(), feedback, new MFFeedbackSubmitListener() {
				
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
		
	}
	
	/**
	 * The counter allows 140 characters. With 150 the prompt reads "exceeded by 10" in red and
	 * send is disabled. With 100 it reads "40 left" in grey and send is enabled.
	 */
	private void setLimit() {

		int cou = feedbackInputEt.getText().toString().length();

		if (cou > 140) {

			inputPromptTv.setText("已超过" + (cou - 140) + "字");
			inputPromptTv.setTextColor(Color.parseColor("#CF1111"));
			sendBtn.setEnabled(false);
		} else {
			inputPromptTv.setText("还可以输入" + (140 - cou) + "字");
			inputPromptTv.setTextColor(Color.parseColor("#808080"));
			sendBtn.setEnabled(true);
		}

	}


	protected void showMiniToast(String toastValue) {
		Toast toast = Toast.makeText(getActivity(), toastValue,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}


	/**
	 * Replaces the list with all locally stored entries and builds a new adapter, so later sends
	 * append to this new list. setSelection(size) scrolls to the last row.
	 */
	private Handler updateHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			list = MFFeedbackService.getLocalAllReply(getActivity());
			feedbackBaseAdapter = new FeedbackBaseAdapter(getActivity(), list);
			listView.setAdapter(feedbackBaseAdapter);
			listView.setSelection(list.size());
			if(msg.what == 0){
				// The menu's static indicator is hidden when nothing new was found and shown
				// otherwise.
				MenuFragment.feedbackHasNewsIv.setVisibility(View.INVISIBLE);
			}else{
				MenuFragment.feedbackHasNewsIv.setVisibility(View.VISIBLE);
			}
		};
	};
	
	private Handler submitHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Returns early when the fragment is detached, because closing the keyboard and
			// toasting both need the activity.
			if (getActivity() == null) {
				return;
			}
			closeSoftInput();
			if (msg.what == 1) {
				// Clearing the text fires the watcher, which resets the counter to 140 left.
				feedbackInputEt.setText("");
			}
			else {
				showMiniToast("反馈未成功,请稍候再试!");
			}
		}

	};
	
	/**
	 * Needs an attached activity, since getActivity() is dereferenced directly.
	 */
	private void closeSoftInput() {
		InputMethodManager imm  = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(feedbackInputEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
