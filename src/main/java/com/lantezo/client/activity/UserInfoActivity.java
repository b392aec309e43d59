/*
 * Profile screen. It shows the stored user's photo, name, phone, sex and birthday, opens an edit
 * screen for each, and replaces the photo. A new photo passes through activity results that all
 * work on the one photoFile. Request 0 shrinks and rotates that file in place and then starts a
 * crop. Request 1 copies the chosen gallery file into it and then starts a crop. Request 2 shows
 * the file, saves it and uploads it as Base64. The text fields are refreshed from UserPreferences
 * in onResume, so edits made on the other screens show when the user returns.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.ImageUtils;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.client.view.ImageCircleView;
import com.lantezo.xmc.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

// 个人信息
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
	 /**
	  * The single working file that every photo step reads and writes. It lives under
	  * StaticConst.DIR, is named after the user's phone plus "_photo.png", and is set in initData.
	  */
	 File photoFile = null;
	private TextView titleView;
	private RelativeLayout photoLayout = null;
	private RelativeLayout nameLayout = null;
	private RelativeLayout sexLayout = null;
	private RelativeLayout birthdayLayout = null;
	private RelativeLayout passwordLayout = null;

	private ImageCircleView photoImageView = null;
	private TextView nameText = null;
	private TextView sexText = null;
	private TextView birthdayText = null;
	private TextView userNoText = null;
	PopupWindow popupWindow = null;

	/**
	 * Holds either the stored sex code or a displayed label, depending on which method set it
	 * last.
	 */
	private String sex = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_info;
	}

	@Override
	protected void initView() {
		photoLayout = (RelativeLayout) findViewById(R.id.re_userPhoto);
		photoImageView = (ImageCircleView) findViewById(R.id.iv_userPhoto);
		nameLayout = (RelativeLayout) findViewById(R.id.re_userName);
		nameText = (TextView) findViewById(R.id.tv_userName);
		userNoText = (TextView) findViewById(R.id.tv_userNo);
		sexLayout = (RelativeLayout) findViewById(R.id.re_userSex);
		sexText = (TextView) findViewById(R.id.tv_userSex);
		birthdayLayout = (RelativeLayout) findViewById(R.id.re_userBirthday);
		birthdayText = (TextView) findViewById(R.id.tv_userBirthday);
		passwordLayout = (RelativeLayout) findViewById(R.id.re_editPassWord);

	}

	@Override
	protected void initListener() {
		photoLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		photoImageView.setImageUrl(UserPreferences.getUserPhoto(this));
		// The name is fixed for each phone number, so each new photo overwrites the previous file.
		photoFile = new File(
				StaticConst.DIR
						+ File.separator
						+ UserPreferences.getUserPhone(this)+"_photo.png");
		initTitleBar();
	}

	@Override
	public void onResume() {
		super.onResume();
		nameText.setText(UserPreferences.getUserName(this));
		userNoText.setText(UserPreferences.getUserPhone(this));
		sex = UserPreferences.getUserSex(this);
		// Stored code "1" maps to the male label; any other value maps to the female label.
		if (sex.equals("1")) {
			sex = "男";
		} else {
			sex = "女";
		}
		sexText.setText(sex);
		birthdayText.setText(UserPreferences.getUserBirthday(this));
	}

	// 拍照和选择相册回调,此方法在onresume之前回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 回调成功
		if (resultCode == RESULT_OK) {
			// 是否是相机拍照回调
			if (0 == requestCode) {

				try {
					int degree = ImageUtils.getRotationDegree(photoFile.getAbsolutePath());
					//进行压缩，放入ImageView中时不需要用较大的bitMap
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 8 decodes at one eighth of the width and height. For example, a
					// 4000x3000 shot becomes 500x375, which is 1/64 of the pixels.
					options.inSampleSize = 8;
					// The rotated, shrunk bitmap is written back over photoFile as PNG, so the
					// crop starts from an upright, small image. PNG is lossless, so the quality
					// value 90 has no effect.
					Bitmap bitPhoto = ImageUtils.rotateBitmap(
							degree,
							BitmapFactory.decodeFile(
									photoFile.getAbsolutePath(),options));
					FileOutputStream outputStream = new FileOutputStream(
							photoFile);
					try {
						bitPhoto.compress(Bitmap.CompressFormat.PNG, 90,
								outputStream);
						outputStream.flush();
					} finally {
						outputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				ImageUtils.cropPhoto(this, photoFile);
				// 是否是相册返回
			} else if (1 == requestCode) {

				try {
					// 写文件流方式
					Uri uri = data.getData();
					// Request 1 is the gallery. The file path is read from the provider's data
					// column, found by name.
					Cursor c = getContentResolver().query(uri, null, null, null,
							null);
					c.moveToFirst();
					// 获取用户文件路径
					String selectedFile = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					c.close();
					File f = new File(selectedFile);
					InputStream fInputStream = new FileInputStream(f);
					selectedFile = selectedFile
							.substring(selectedFile.lastIndexOf(".") + 1);
					// 写入当前文件
					photoFile.getParentFile().mkdirs();
					FileOutputStream fos = new FileOutputStream(photoFile);
					// The chosen file is copied in 2048-byte chunks. read returns -1 at end of
					// file, and only the b bytes just read are written.
					byte[] byt = new byte[2048];
					int b = 0;
					int count = 0;
					while ((b = fInputStream.read(byt)) != -1) {
						count += b;
						fos.write(byt, 0, b);
					}
					fInputStream.close();
					fos.close();
					ImageUtils.cropPhoto(this, photoFile);

				} catch (Exception e) {
					e.printStackTrace();
				}

				// 是否是裁剪照片返回
			} else if (2 == requestCode) {
				// 将图片设置给imageView
				Bitmap photo = BitmapFactory.decodeFile(photoFile
						.getAbsolutePath());
				// The crop result is read back from photoFile, shown, and saved to the same file.
				photoImageView.setImageBitmap(photo);
				// 将裁剪头像保存
				ImageUtils.saveBitmap(photo, photoFile);

				// uploadPhoto reads photoFile again, so the save above must come first.
				uploadPhoto();
			}

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.re_userPhoto:
			String[] size = { "拍照", "从手机相册选择", "取消" };
			// Shows a three-choice popup anchored to the photo row. Its choices are handled by
			// UserInfoActionCallback, which is given this activity.
			StaticConst.ShowPop(true,context, size, photoLayout, new UserInfoActionCallback(this));
			break;
		case R.id.re_userName:
			startEditActivity(this, EditUserNameActivity.class, "oldUserName",
					nameText.getText().toString());

			break;
		case R.id.re_userSex:
			// The sex edit screen receives the displayed label, not the stored code.
			sex = sexText.getText().toString();
			startEditActivity(this, EditUserSexActivity.class, "oldUserSex",
					sex);

			break;
		case R.id.re_userBirthday:
			startEditActivity(this, EditUserBirthdayActivity.class,
					"oldUserBirthday", birthdayText.getText().toString());

			break;
		case R.id.re_editPassWord:
			startEditActivity(this, ChangePassWord.class, "old", "old");
			break;

		}
	}

	private void startEditActivity(Context context, Class<?> cls,
			String flagName, String oldValue) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		// NEW_TASK lets startActivity work from any Context. EXCLUDE_FROM_RECENTS keeps a new task
		// started this way out of the recent apps list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.putExtra(flagName, oldValue);
		context.startActivity(intent);
	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.topbarTitle);
		titleView.setText("个人信息");

	}
	
	public void uploadPhoto()
	{
		String encodedPhoto = "";
		// 文件转换成Base64数据
		try {
			FileInputStream inputStream = new FileInputStream(photoFile);
			BufferedInputStream in = new BufferedInputStream(inputStream);
			// The buffer is sized to the file's length cast to int. Base64.DEFAULT wraps the
			// encoded text with line breaks.
			byte[] photoData = new byte[(int) photoFile.length()];
			in.read(photoData);
			encodedPhoto = Base64.encodeToString(photoData, Base64.DEFAULT);
			inputStream.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// The request is built after the try, so it is sent only once the file has been read.
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		// Uses the inherited context for both preferences and the request; the reply goes to
		// UserInfoUpdateHandler.
		params.put("user_id", UserPreferences.getUserId(context));
		params.put("photo", encodedPhoto);
		params.put("login_token", UserPreferences.getLoginToken(context));
		http.request(context, ApiAction.EditUserInfo, params,
				new UserInfoUpdateHandler(this, context, false));
	}

}
