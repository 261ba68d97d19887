/*
 * Shows the logged-in user's avatar, nickname, coin balance and unread-message badge, and sends
 * taps to the message, score, gift, VIP and settings screens, or to login when the user is logged
 * out. Screens are launched with request codes through the host activity, and onActivityResult
 * handles each code. Codes 0 and 1 (camera or gallery) feed startPhotoCrop. Code 2 reads the
 * cropped image back from the shared temp path picPath and uploads it. Codes 3 to 6 continue to
 * the screen the user first tapped, after login. initPhotoDir runs in onCreateView and sets
 * picPath, which the avatar flow needs. onResume refreshes isLogin, which decides how each click
 * is handled.
 */
package cn.com.fentara.magazine.module.personal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Account;
import cn.com.fentara.magazine.bean.Message;
import cn.com.fentara.magazine.bean.Vip;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.passport.ChangePasswordActivity;
import cn.com.fentara.magazine.module.passport.LoginActivity;
import cn.com.fentara.magazine.ui.dialog.ChoiceDialog;
import cn.com.fentara.magazine.ui.dialog.ChoiceListenner;
import cn.com.fentara.magazine.ui.dialog.EditDialog;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.BitmapUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PersonalFragment extends Fragment implements View.OnClickListener {

	/**
	 * The view is inflated once and kept across onCreateView calls, so the widget fields bound in
	 * initViews stay valid.
	 */
	private View rootView;
	private CircleImageView civUserHeader;
	private TextView tvUserName, tvUserCoins, tvMessagePoint;

	/**
	 * Output URI of the most recent crop request, which points at picPath.
	 */
	private Uri uritempFile;
	private File photoDir = null;    //用户头像文件夹路径
	/**
	 * A single temp file path, used both as the camera's output and as the crop's output.
	 * initPhotoDir sets it to Env.userAvatar + "/temp.png".
	 */
	private String picPath;
	/**
	 * A snapshot taken in onResume, so a login that finishes while this fragment stays resumed is
	 * not seen here until the next onResume.
	 */
	private boolean isLogin;

	public PersonalFragment() {

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflates and wires the listeners only on the first call. Later calls reuse the cached
		// view.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.personal_fragment_layout, null);
			initViews();
			addListener();
		}
		// The cached view may still be attached to the container from an earlier call. Android
		// throws if a view that already has a parent is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if(parent != null)
			parent.removeView(rootView);

		// Runs on every view creation so that picPath is set before any camera or crop intent uses
		// it.
		initPhotoDir();
		requestVip();
		if(AccountUtils.isLogin(getActivity()))
			ImageLoaderUtil.display(AccountUtils.getLoginAccount(getActivity()).getPhotoUrl()+System.currentTimeMillis(), civUserHeader);
		return rootView;
	}

	/**
	 * Forces a network GET and copies three values from the parsed Vip into static Env fields. On
	 * a parse error the trace is printed and the Env fields keep their old values. A failure only
	 * runs the base callback.
	 */
	private void requestVip(){
		HttpManager.getInstance().asyncRequest(URLConfig.VIP_ABOUT, new HttpCallBack() {

			@Override
			public void onFailure(int errorCode, Exception e) {
				super.onFailure(errorCode, e);
			}

			@Override
			public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
				super.onResponse(data, pcResponse);
				try{
					Gson gson = new Gson();
					Vip vip = gson.fromJson(pcResponse.getResponse(), Vip.class);
					Env.vipStep = vip.getVipStep();
					Env.getScore = vip.getGetScore_iphone();
					Env.guide = vip.getGuide();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", null, null);
	}

	private void initViews() {
		civUserHeader = (CircleImageView) rootView.findViewById(R.id.civ_user_header);
		tvUserName = (TextView) rootView.findViewById(R.id.tv_username);
		tvUserCoins = (TextView) rootView.findViewById(R.id.tv_user_coins);
		tvMessagePoint = (TextView) rootView.findViewById(R.id.tv_message_point);
	}

	private void addListener() {
		civUserHeader.setOnClickListener(this);
		rootView.findViewById(R.id.ll_vip_welfare).setOnClickListener(this);
		rootView.findViewById(R.id.tv_settings).setOnClickListener(this);
		rootView.findViewById(R.id.ll_obtain_score).setOnClickListener(this);
		rootView.findViewById(R.id.ll_exchange_score).setOnClickListener(this);
		rootView.findViewById(R.id.iv_message).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Gated items launch LoginActivity with their own request code (3, 4, 5 or 6) when logged
		// out. onActivityResult then uses that code to open the target screen.
		switch (v.getId()) {
			case R.id.iv_message:
				if(isLogin)
					startActivity(new Intent(getActivity(),MessageActivity.class));
				else
					getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), 5);
				break;
			case R.id.civ_user_header:
				if (isLogin) {
					// Position 0 only shows the current phone number, so tapping it just dismisses
					// the dialog. Positions 1 to 3 map to the three actions below.
					ChoiceDialog dialog = new ChoiceDialog(this.getActivity(), R.style.PersonDialogStyle, R.layout.mag_choice_dialog, new String[]{"当前帐号 "+AccountUtils.getLoginAccount(getActivity()).getUserPhone(), "修改头像", "修改昵称", "修改密码"}, new ChoiceListenner() {
						@Override
						public void OnClick(View v, int position, DialogInterface choiceDialog) {
							switch (position) {
								case 1:
									modifyHeader();
									break;
								case 2:
									modifyNickname();
									break;
								case 3:
									startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
									break;
							}
							choiceDialog.dismiss();
						}
					});
					dialog.showFromBottom();
				} else {
					getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), 6);
				}
				break;
			case R.id.ll_vip_welfare:
				startActivity(new Intent(getActivity(), VipWelfareActivity.class));
				break;
			case R.id.ll_obtain_score:
				if (isLogin)
					startActivity(new Intent(getActivity(), ObtainScoreActivity.class));
				else
					getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
				break;
			case R.id.ll_exchange_score:
				if (isLogin)
					startActivity(new Intent(getActivity(), ExchangeGiftActivity.class));
				else
					getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), 4);
				break;
			case R.id.tv_settings:
				startActivity(new Intent(getActivity(), SettingsActivity.class));
				break;
		}
	}

	private void modifyNickname() {
		// tvUserName's Y offset is passed to EditDialog.
		Log.e("EditDialog", "tvUserName.getY():"+tvUserName.getY());
		new EditDialog(this.getActivity(), tvUserName.getText().toString(), tvUserName.getY(), new EditDialog.OnFinishListener() {
			@Override
			public void onFinish(EditDialog dialog, String content) {
				Account account = AccountUtils.getLoginAccount(getActivity());
				// Sends nothing when the new name is empty or equals the current display name. The
				// Account object gets the new name before the server call is made.
				if (!account.getDisplayName().equals(content) && !content.equals("")) {
					account.setDisplayName(content);
					AccountUtils.modifyNickname(getActivity(), account, new AccountUtils.LoginResult() {
						@Override
						public void onSuccess(Account account) {
							ToastUtils.show(getActivity(), "昵称修改成功", Toast.LENGTH_SHORT);
							tvUserName.setText(account.getDisplayName());
						}

						@Override
						public void onFailure(int errorCode, String errorMessage) {
							ToastUtils.show(getActivity(), errorMessage, Toast.LENGTH_SHORT);
						}
					});
				}
			}
		});
	}

	private void modifyHeader() {
		ChoiceDialog dialog = new ChoiceDialog(this.getActivity(), R.style.PersonDialogStyle, R.layout.mag_choice_dialog, new String[]{"拍照", "从相册中选取"}, new ChoiceListenner() {
			@Override
			public void OnClick(View v, int position, DialogInterface choiceDialog) {
				switch (position) {
					case 0:

						// The camera writes its full-size image to picPath through EXTRA_OUTPUT.
						// It is read back under request code 0.
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						Uri uri = Uri.fromFile(new File(picPath));
						intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						getActivity().startActivityForResult(intent, 0);
						break;
					case 1:
						Intent pickIntent = new Intent(Intent.ACTION_PICK);
						pickIntent.setType("image/*");
						getActivity().startActivityForResult(pickIntent, 1);
						break;
				}
				choiceDialog.dismiss();
			}
		});
		dialog.showFromBottom();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("PersonalFragment", "Fragment onActivityResult resultCode=" + resultCode + ",requestCode=" + requestCode);
		Uri uri = null;

		switch (requestCode) {
			// The captured file at picPath is decoded and inserted into MediaStore, which gives a
			// content URI to pass to the crop intent. No crop starts if decoding or the insert
			// fails.
			case 0:
				if (resultCode == Activity.RESULT_OK) {
					//拍照

					final String request = Environment.getExternalStorageState();

					// Stops with a toast when external storage is not mounted, because picPath
					// lives on it.
					if (!request.equals(Environment.MEDIA_MOUNTED)) {
						ToastUtils.show(getActivity(), "sd卡不可用", Toast.LENGTH_SHORT);
						break;
					} else {
						FileInputStream fis = null;
						Log.e("PersonalFragment", "picPath="+ picPath);
						try {
							fis = new FileInputStream(picPath);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						Bitmap bitmap = BitmapFactory.decodeStream(fis);
						// The stream is closed right after decoding, even when it is null or
						// decoding failed.
						closeStream(fis);
						if (bitmap != null) {
							Log.e("PersonalFragment", "bitmap.getByteCount():"+bitmap.getByteCount());
							String insertedUri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null);
							if (insertedUri != null) {
								uri = Uri.parse(insertedUri);
								startPhotoCrop(uri);
							}
						}
					}
				}
				break;
			case 1:
				if (resultCode == Activity.RESULT_OK && data!=null) {
					//相册选
					uri = data.getData();
					startPhotoCrop(uri);
				}
				break;
			// The crop wrote its output to picPath through EXTRA_OUTPUT, so the returned data URI
			// is only logged. The image is read from picPath, written as a file under photoDir,
			// then uploaded.
			case 2:
				if (resultCode == Activity.RESULT_OK && data != null) {
					uri = data.getData();
					Log.e("PersonalFragment", "uri = " + uri);

					//裁剪完成
					File CameraPhotoFile = null;

					// Any exception while reading or converting is printed, and CameraPhotoFile
					// keeps its value of null.
					try {
						FileInputStream fis = null;
						Log.e("PersonalFragment", "uritempFile="+ picPath);
						try {

							fis = new FileInputStream(picPath);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						Bitmap bitmap2 = BitmapFactory.decodeStream(fis);
						closeStream(fis);
						Log.e("PersonalFragment", "bitmap2.getByteCount() "+bitmap2.getByteCount());
						CameraPhotoFile = BitmapUtils.convertBitmap2File(bitmap2, photoDir);
					} catch (Exception e) {
						e.printStackTrace();
					}

					PersonalBiz.uploadUserAvatar(getActivity(), CameraPhotoFile, new PersonalBiz.UploadAvatarListener() {
						@Override
						public void onSuccess(int statusCode) {
							ToastUtils.show(getActivity(), "上传头像成功!", Toast.LENGTH_SHORT);
							// The avatar is reloaded with a time-stamped URL so that the new photo
							// is fetched.
							ImageLoaderUtil.display(AccountUtils.getLoginAccount(getActivity()).getPhotoUrl()+System.currentTimeMillis(), civUserHeader);
							Log.e("PersonalFragment", "上传头像成功!" + statusCode);
						}

						@Override
						public void onFailure(int statusCode) {
							ToastUtils.show(getActivity(), "上传头像失败!", Toast.LENGTH_SHORT);
							Log.e("PersonalFragment", "上传头像失败!" + statusCode);
						}
					});

				}
				break;
			// For request codes 3 to 6 the code only continues when resultCode is 100.
			case 3: // 积分
				if(resultCode == 100){
					startActivity(new Intent(getActivity(), ObtainScoreActivity.class));
				}
				break;
			case 4: // 积分兑换
				if(resultCode == 100){
					startActivity(new Intent(getActivity(), ExchangeGiftActivity.class));
				}
				break;
			case 5: // 点击消息
				if(resultCode == 100){
					startActivity(new Intent(getActivity(), MessageActivity.class));
				}
				break;
			case 6: // 点击头像
				if(resultCode == 100){
					ImageLoaderUtil.display(AccountUtils.getLoginAccount(getActivity()).getPhotoUrl()+System.currentTimeMillis(), civUserHeader);
				}
				break;

		}
	}

	private String getUriString(Uri uri) {
		String imgPath = null;
		if (uri != null) {
			String uriString = uri.toString();
			if (uriString.startsWith("file")) {
				imgPath = uriString.substring(7, uriString.length());
			} else {
				Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
				cursor.moveToFirst();
				imgPath = cursor.getString(1);
			}
		}
		return imgPath;
	}

	/**
	 * Accepts null, so callers can pass a stream whose open failed.
	 */
	private static void closeStream(FileInputStream fis) {
		if (fis == null)
			return;
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the folder Env.userAvatar/userAvatar only once per fragment instance. picPath is put
	 * directly under Env.userAvatar, not inside this folder.
	 */
	private void initPhotoDir() {
		if (this.photoDir == null) {
			this.photoDir = new File(Env.userAvatar, "userAvatar");
			if (!photoDir.exists())
				photoDir.mkdirs();
		}
		picPath = Env.userAvatar+"/temp.png";
	}

	/**
	 * Asks the crop activity for a 1:1 crop at 100×100 in JPEG, written to picPath. The result
	 * comes back under request code 2.
	 */
	public void startPhotoCrop(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
// 设置裁剪
		intent.putExtra("crop", "true");
// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);

		uritempFile = Uri.fromFile(new File(picPath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//输出图片格式
		getActivity().startActivityForResult(intent, 2);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page only when it is visible. setUserVisibleHint covers the case where it
		// becomes visible later.
		if(getUserVisibleHint())
			MoFangUtil.onResume(getActivity(), "个人中心");
		isLogin = AccountUtils.isLogin(getActivity());
		if (isLogin) {
			// The message total is requested, then the badge is set from the locally stored
			// counts.
			PersonalBiz.getMessageTotal(getActivity()); // 获取消息总数
			setMsgRedPointState();

			Account account = AccountUtils.getLoginAccount(getActivity());
			tvUserName.setText(account.getDisplayName());
			SpannableString string = new SpannableString(account.getUserCoin() + " 幸福币");
			// The span covers everything except the last 4 characters (" 幸福币"), so only the number
			// is coloured. For 25 coins the text is "25 幸福币" (length 6), and the span covers 0 to
			// 2, which is "25".
			string.setSpan(new ForegroundColorSpan(0xffef6c00), 0, string.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvUserCoins.setText(string);
			tvUserCoins.setVisibility(View.VISIBLE);
			ImageLoaderUtil.display(AccountUtils.getLoginAccount(getActivity()).getPhotoUrl()+System.currentTimeMillis(), civUserHeader);


		} else {
			tvUserCoins.setVisibility(View.GONE);
			tvUserName.setText(R.string.immediately_login);
			civUserHeader.setImageResource(R.drawable.default_header);
			// When logged out, the badge is hidden whatever the stored counts are.
			tvMessagePoint.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置消息的 红点的状态
	 */
	private void setMsgRedPointState() {
		// Adds the system and issue counts. Any total above 999 is shown as "999+", and a total of
		// 0 hides the badge.
		Message msg = PersonalBiz.getMsgFromLocal(getActivity());
		if (msg.getSysNum() + msg.getIssueNum() > 0) {
			tvMessagePoint.setVisibility(View.VISIBLE);
			int totalMsg = msg.getSysNum() + msg.getIssueNum();
			tvMessagePoint.setText(totalMsg > 999 ? "999+" : String.valueOf(totalMsg));
		} else
			tvMessagePoint.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reports the page view each time the fragment becomes visible to the user.
		if(isVisibleToUser)
			MoFangUtil.onResume(getActivity(), "个人中心");
	}
}
