/*
 * Builds and runs the overlay popups of the shelf screen: the settings menu and its sub-pages
 * (login, lock, push, notice and social web pages), and the four-digit password pads that guard
 * locking, opening and deleting shelves. Every popup is inflated into one shared wrapper inside
 * animationLayout, which is emptied first, shown with a fade-in and closed with a rotate fade-out.
 * Menu rows go through menuClickListener back into showPopup, so popups chain into each other
 * without leaving the overlay. Settings are read from and written to PrefUtils keys, many suffixed
 * with the stored USER_ID. Shelf changes go to the activity and the BookShelfTable provider, and
 * setShelfForLock must be called before the lock question popup is shown.
 */
package com.solvidex.popup;

import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import btworks.util.Base64;

import com.solvidex.BuildConfig;
import com.rhk.ebook.R;
import com.solvidex.activity.EBookListActivity;
import com.solvidex.activity.TermsAndConditionsActivity;
import com.solvidex.db.table.BookShelfTable;
import com.solvidex.model.BookShelf;
import com.solvidex.rest.constants.TabOnApis;
import com.solvidex.rest.manager.NetworkClient;
import com.solvidex.rest.manager.TabOnRest;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;
import com.solvidex.widget.AnimationRelativeLayout;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 팝업창 관련 유틸 클래스들
 */
public class ShelvesPopupUtils {

	/** 책장틀 홈 설정 */
	public static final int POPUP_MENU_MAIN_SETTING = 4;
	/** 잠금 설정 팝업*/
	public static final int POPUP_CHECK_PASS_FOR_PASS_SETTING = 3;
	/** 책장 잠금 설정을 위한 비밀번호 확인 팝업 */
	public static final int POPUP_CHECK_PASS_FOR_SHELF_LOCK_SETTING = 1;
	/** 책장 열기를 위한 비밀번호 확인 팝업 */
	public static final int POPUP_CHECK_PASS_FOR_SHELF_OPEN = 2;
	/** 책꼴 잠금 설정 */
	public static final int POPUP_MENU_LOCK_SETTING = 6;
	/** 로그인 설정 */
	public static final int POPUP_MENU_LOGIN_SETTING = 5;
	/** 책장 잠금 여부 질문 */
	public static final int POPUP_QUESTION_FOR_SHELF_LOCK = 0;
	/** 공지사항 */
	public static final int POPUP_MENU_NOTICE = 7;
	/** 소셜스토리 설정 */
	public static final int POPUP_MENU_SOCIAL = 8;
	/** 푸시 설정 */
	public static final int POPUP_MENU_PUSH_SETTING = 9;

	/** 팝업으로 찾아야 하는 뷰가 담긴 레이아웃 (애니메이션을 포함한 최상위 레이아웃) */
	AnimationRelativeLayout animationLayout;

	/** Context */
	EBookListActivity activity;

	/** 비밀번호 입력이 대상으로 하는 모드 */
	int passInputTarget;

	/** 비밀번호 입력 모드 : 모드가 정의되지 않음 */
	private static final int PASS_INPUT_MODE_NONE = 0;
	/** 비밀번호 입력 모드 : 비밀번호 입력 후 화면 잠금 해제 */
	private static final int PASS_INPUT_MODE_SHELF_LOCK = 1;
	/** 비밀번호 입력 모드 : 비밀번호 입력 후 책장 삭제 */
	public static final int PASS_INPUT_MODE_SHELF_DELETE = 2;

	/** 잠금 처리 대상이 되는 책장 */
	BookShelf shelfForLock;

	/** 팝업의 기본 생성자
	 * @param context Context
	 * @param animationLayout 팝업으로 찾아야 하는 뷰가 담긴 레이아웃 (애니메이션을 포함한 최상위 레이아웃)
	 */
	public ShelvesPopupUtils(Context context, AnimationRelativeLayout animationLayout){
		// The cast ties this helper to EBookListActivity, so any other Context throws
		// ClassCastException here. The activity is later used for resources, preferences, the
		// content resolver and callbacks such as changeShelfPosition and loadShelf.
		this.activity = (EBookListActivity) context;
		this.animationLayout = animationLayout;
	}

	/**
	 * 팝업 디자인을 보여줌 (애니메이션 포함)
	 * @param popupMode 팝업에서 처리할 모드 ex. 비밀번호 입력
	 * @param targetMode 팝업 이후 처리할 로직을 지정
	 */
	public void showInputPass(int popupMode, int targetMode){

		// Only the lock-setting pad is handled; any other popupMode is ignored and leaves
		// passInputTarget unchanged. The target is stored before the popup is built because the
		// pad's OK handler reads passInputTarget later, when the user confirms. It then chooses
		// between deleting the selected shelf and toggling shelfForLock.
		switch (popupMode) {
		case POPUP_CHECK_PASS_FOR_SHELF_LOCK_SETTING :
			this.passInputTarget = targetMode;
			showPopup(POPUP_CHECK_PASS_FOR_SHELF_LOCK_SETTING);
			break;
		default:
			break;
		}
	}


	/**
	 * 팝업 디자인을 보여줌
	 * @param mode 팝업에서 처리할 모드 ex. 비밀번호 입력
	 * @param position 요청을 보낸 대표 뷰 항목의 위치 ex. 숨김처리할 버튼의 위치
	 */
	public void showPopup(int mode, final int position){
		// The same wrapper hosts every popup, so it is cleared before a new view is inflated;
		// otherwise the previous popup would stay stacked under the new one.
		RelativeLayout contentWrap = (RelativeLayout)animationLayout.findViewById(R.id.rlt_popup_content_wrap);
		contentWrap.removeAllViews();
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 비밀번호 입력 검사 팝업 보여줌
		if (mode == POPUP_CHECK_PASS_FOR_SHELF_OPEN) {

			// While animationLayout is animating, the request is dropped and nothing is inflated,
			// so the caller gets no popup from this call.
			if (animationLayout.isAnimationRun()) {

			} else {

				// The fade-in runs only when the overlay is hidden, so moving from one popup to
				// another inside an already visible overlay swaps content without replaying the
				// entrance.
				if (animationLayout.getVisibility() != View.VISIBLE) {
					animationLayout.runAnimationFadeIn();
					animationLayout.setVisibility(View.VISIBLE);
				}

				final LinearLayout lockPopupView = (LinearLayout) inflater.inflate(R.layout.popup_lock, null);
				contentWrap.addView(lockPopupView);

				// 디바이스 종류에 따라 팝업창 위치 및 크기 재설정
				if (Utils.isDeviceTablet(activity)) {
					// 태블릿 일 경우 처리
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// On tablets the wrapper shrinks to its content and is centred, with a 15dp
					// right margin. These params are set on the shared wrapper and stay in effect
					// for later popups until another branch replaces them; on phones the popup
					// itself fills the wrapper instead.
					params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					params.rightMargin = (int) Utils.dpToPixel(15, activity);
					contentWrap.setLayoutParams(params);
				} else {
					lockPopupView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
					lockPopupView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
				}

				// 암호 입력 처리 ============================
				final ImageView[] outImg = new ImageView[4];
				final ImageView[] minImg = new ImageView[4];

				// outImg holds the four slot images and minImg the four filled dots, and index i
				// of each belongs to the i-th digit. Both arrays must stay four long to match the
				// four-digit password.
				outImg[0] = (ImageView) lockPopupView.findViewById(R.id.img_pass_0);
				outImg[1] = (ImageView) lockPopupView.findViewById(R.id.img_pass_1);
				outImg[2] = (ImageView) lockPopupView.findViewById(R.id.img_pass_2);
				outImg[3] = (ImageView) lockPopupView.findViewById(R.id.img_pass_3);

				minImg[0] = (ImageView) lockPopupView.findViewById(R.id.img_pass_dot_0);
				minImg[1] = (ImageView) lockPopupView.findViewById(R.id.img_pass_dot_1);
				minImg[2] = (ImageView) lockPopupView.findViewById(R.id.img_pass_dot_2);
				minImg[3] = (ImageView) lockPopupView.findViewById(R.id.img_pass_dot_3);

				final EditText inputBox = (EditText) lockPopupView.findViewById(R.id.edt_pass);

				// 다른 메뉴로 이동
				lockPopupView.findViewById(R.id.lna_move_to_lock_setting).setOnClickListener(menuClickListener);
				// 암호 입력을 위한 Dot
				outImg[0].setOnClickListener(menuClickListener);
				outImg[1].setOnClickListener(menuClickListener);
				outImg[2].setOnClickListener(menuClickListener);
				outImg[3].setOnClickListener(menuClickListener);

				inputBox.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before,int count) {}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

					@Override
					public void afterTextChanged(Editable s) {
						// Shows one dot per typed character and hides the rest: with two
						// characters, dots 0 and 1 become visible and dots 2 and 3 are gone. The
						// loops index minImg by text length, so the text must hold at most four
						// characters.
						if (s.toString().length() != 0) {
							for (int i = 0; i < s.toString().length(); i++) {
								minImg[i].setVisibility(View.VISIBLE);
							}
							for (int i = s.toString().length(); i < minImg.length; i++) {
								minImg[i].setVisibility(View.GONE);
							}
						} else {
							for (int i = 0; i < minImg.length; i++) {
								minImg[i].setVisibility(View.GONE);
							}
						}
					}
				});

				// 팝업 종료
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel plays the rotate fade-out and clears the box, so the pad starts
						// with no dots the next time it opens.
						animationLayout.setVisibility(View.VISIBLE);
						animationLayout.runAnimationRotateFadeOut();
						inputBox.setText("");
					}
				};

				lockPopupView.findViewById(R.id.txt_cancel).setOnClickListener(listener);

				// 키보드 자동으로 올라오게 처리
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The soft keyboard is requested right away, while focus itself is requested after
				// a short delay further down.
				imm.showSoftInput(inputBox, 0);

				lockPopupView.findViewById(R.id.txt_ok).setOnClickListener(

					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The expected password is read when OK is pressed, not when the popup
							// opens. It comes from the key SHELF_LOCK_PASS followed by the current
							// USER_ID, so each user keeps a separate lock code.
							String lockPass = PrefUtils.getString(activity, "SHELF_LOCK_PASS" + PrefUtils.getString(activity, "USER_ID"));

							// Anything other than exactly four characters gets the 'not inserted'
							// alert and no comparison is made. A four-character mismatch gets the
							// 'not matched' alert, and the popup stays open with the text kept.
							if (inputBox.getText().toString().length() == 4) {

								// On a match, the shelf at the position captured when this popup
								// was built is opened through changeShelfPosition; then the box is
								// cleared and the overlay dismissed.
								if (inputBox.getText().toString().equals(lockPass)) {
									// 비밀번호 맞음 : 선택한 책장으로 이동
									moveShelfTo(position);

									inputBox.setText("");
									animationLayout.runAnimationRotateFadeOut();
								} else {
									// 4자리 모두 입력했지만, 비밀번호 틀림
									String title = activity.getResources().getString(R.string.notification);
									String message = activity.getResources().getString(R.string.not_matched_pass);
									String confirm = activity.getResources().getString(R.string.ok);
									Utils.alertOneButtonAlert(activity, title, message, confirm, null);
								}

							} else {
								// 4자리 입력 안함
								String title = activity.getResources().getString(R.string.notification);
								String message = activity.getResources().getString(R.string.not_insert_shelf_pass);
								String confirm = activity.getResources().getString(R.string.ok);
								Utils.alertOneButtonAlert(activity, title, message, confirm, null);
							}
						}
					}
				);

				// Focus is requested 200 ms later through a Handler bound to the calling thread's
				// looper. This gives the newly added view time to attach before it takes focus.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable(){
						@Override
						public void run() {
							inputBox.requestFocus();
						}
				}, 200); //0.2 sec
			}
		}

	}


	/**
	 * 팝업 디자인을 보여줌
	 * @param mode 팝업에서 처리할 모드 ex. 비밀번호 입력
	 */
	public void showPopup(int mode){
		// Dispatches on mode to build one popup, and each branch inflates its own layout into the
		// shared wrapper. userId is read once here and used in the lock branches' preference keys.
		RelativeLayout contentWrap = (RelativeLayout)animationLayout.findViewById(R.id.rlt_popup_content_wrap);
		contentWrap.removeAllViews();
		final String userId = PrefUtils.getString(activity, "USER_ID");
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 책장 잠금 여부 확인
		if (mode == POPUP_QUESTION_FOR_SHELF_LOCK) {

			// 아이디에 따라서 잠김 설정 비밀번호 가져옴
			final String lockPass = PrefUtils.getString(activity, "SHELF_LOCK_PASS" + userId);
			// This branch only inflates the check layout and asks through dialogs. It skips the
			// animation guard and the fade-in that the other branches use.
			final LinearLayout checkPopupView = (LinearLayout) inflater.inflate(R.layout.popup_lock_check, null);
			contentWrap.addView(checkPopupView);

			if (Utils.isDeviceTablet(activity)) {
				// 태블릿 일 경우 처리
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				params.rightMargin = (int) Utils.dpToPixel(15, activity);
				contentWrap.setLayoutParams(params);
			} else {
				checkPopupView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
				checkPopupView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
			}

			TextView cancelText = (TextView)checkPopupView.findViewById(R.id.txt_cancel);
			// A stored password that is null or only whitespace means the shelf cannot be locked
			// yet. Confirming the dialog then opens the password-setting pad instead of the lock
			// pad.
			if (lockPass == null || lockPass.trim().length() == 0) {
				//설정된 비밀번호가 없는 경우
				String title = activity.getResources().getString(R.string.notification);
				String message = activity.getResources().getString(R.string.question_setting_lock_pass);
				String ok = activity.getResources().getString(R.string.ok);
				String cancel = activity.getResources().getString(R.string.cancel);
				Utils.alertTwoButtonAlert(activity, title, message, cancel, ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showPopup(POPUP_CHECK_PASS_FOR_PASS_SETTING);
					}
				});
			} else {
				//이미 설정한 비밀번호가 있는 경우
				if (shelfForLock.isLock()) {
					// 책장 잠금 해제 시
					String title = activity.getResources().getString(R.string.notification);
					String message = activity.getResources().getString(R.string.question_unlock_shelf);
					String ok = activity.getResources().getString(R.string.ok);
					String cancel = activity.getResources().getString(R.string.cancel);
					// The unlock question and the lock question both lead to the same pad with
					// PASS_INPUT_MODE_SHELF_LOCK. The direction is decided later from
					// shelfForLock.isLock() when the password is confirmed, so shelfForLock must
					// still point to the same shelf at that time.
					Utils.alertTwoButtonAlert(activity, title, message, cancel, ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							showInputPass(POPUP_CHECK_PASS_FOR_SHELF_LOCK_SETTING, PASS_INPUT_MODE_SHELF_LOCK);
						}
					});
				}
				else {
					//책장 잠금 처리시
					String title = activity.getResources().getString(R.string.notification);
					String message = activity.getResources().getString(R.string.question_lock_shelf);
					String ok = activity.getResources().getString(R.string.ok);
					String cancel = activity.getResources().getString(R.string.cancel);
					Utils.alertTwoButtonAlert(activity, title, message, cancel, ok, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												showInputPass(POPUP_CHECK_PASS_FOR_SHELF_LOCK_SETTING, PASS_INPUT_MODE_SHELF_LOCK);
											}
									});
				}
			}

			cancelText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		} else if (mode == POPUP_CHECK_PASS_FOR_SHELF_LOCK_SETTING) {

			if (animationLayout.isAnimationRun()) {

			} else {

				if (animationLayout.getVisibility() != View.VISIBLE) {
					animationLayout.runAnimationFadeIn();
					animationLayout.setVisibility(View.VISIBLE);
				}

				// Reuses the popup_lock layout of the shelf-open pad; the pads differ in their OK
				// handler and in how they are closed.
				final LinearLayout lockPopupView = (LinearLayout) inflater.inflate(R.layout.popup_lock, null);
				contentWrap.addView(lockPopupView);

				// 디바이스 종류에 따라 팝업창 위치 및 크기 재설정
				if (Utils.isDeviceTablet(activity)) {
					// 태블릿 일 경우 처리
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					params.rightMargin = (int) Utils.dpToPixel(15, activity);
					contentWrap.setLayoutParams(params);
				} else {
					lockPopupView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
					lockPopupView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
				}

				// 암호 입력 처리 ============================
				final ImageView[] outImg = new ImageView[4];
				final ImageView[] minImg = new ImageView[4];

				outImg[0] = (ImageView) lockPopupView.findViewById(R.id.img_pass_0);
				outImg[1] = (ImageView) lockPopupView.findViewById(R.id.img_pass_1);
				outImg[2] = (ImageView) lockPopupView.findViewById(R.id.img_pass_2);
				outImg[3] = (ImageView) lockPopupView.findViewById(R.id.img_pass_3);

				minImg[0] = (ImageView) lockPopupView.findViewById(R.id.img_pass_dot_0);
				minImg[1] = (ImageView) lockPopupView.findViewById(R.id.img_pass_dot_1);
				minImg[2] = (ImageView) lockPopupView.findViewById(R.id.img_pass_dot_2);
				minImg[3] = (ImageView) lockPopupView.findViewById(R.id.img_pass_dot_3);

				final EditText inputBox = (EditText) lockPopupView.findViewById(R.id.edt_pass);

				// 다른 메뉴로 이동
				lockPopupView.findViewById(R.id.lna_move_to_lock_setting).setOnClickListener(menuClickListener);

				// 암호 입력을 위한 Dot
				outImg[0].setOnClickListener(menuClickListener);
				outImg[1].setOnClickListener(menuClickListener);
				outImg[2].setOnClickListener(menuClickListener);
				outImg[3].setOnClickListener(menuClickListener);

				inputBox.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before,int count) {}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

					@Override
					public void afterTextChanged(Editable s) {
						if (s.toString().length() != 0) {
							for (int i = 0; i < s.toString().length(); i++) {
								minImg[i].setVisibility(View.VISIBLE);
							}
							for (int i = s.toString().length(); i < minImg.length; i++) {
								minImg[i].setVisibility(View.GONE);
							}
						} else {
							for (int i = 0; i < minImg.length; i++) {
								minImg[i].setVisibility(View.GONE);
							}
						}
					}
				});

				// 팝업 종료
				lockPopupView.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						animationLayout.setVisibility(View.VISIBLE);
						animationLayout.runAnimationRotateFadeOut();
						inputBox.setText("");
					}
				});

				lockPopupView.findViewById(R.id.txt_ok).setOnClickListener(

					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (inputBox.getText().toString().length() == 4) {
								// Unlike the shelf-open pad, the stored password is looked up
								// under the userId captured when showPopup ran.
								if (inputBox.getText().toString().equals(PrefUtils.getString(activity, "SHELF_LOCK_PASS" + userId))) {
									// passInputTarget, set by showInputPass, selects the action.
									// Delete mode calls deleteSelectedShelf, and any other value
									// toggles the lock flag of shelfForLock.
									if (passInputTarget == PASS_INPUT_MODE_SHELF_DELETE) {
										activity.deleteSelectedShelf();
									} else {
										ContentValues values = new ContentValues();
										// The new flag is the inverse of the model's current
										// state: a locked shelf (isLock true) is written with lock
										// 0, and an unlocked one with 1. Only the row whose _id
										// equals shelfForLock.getId() is updated.
										values.put("lock", shelfForLock.isLock() ? 0 : 1);
										activity.getContentResolver().update(BookShelfTable.CONTENT_URI, values, "_id = ?", new String[] { String.valueOf(shelfForLock.getId()) });
										// The activity reloads its shelves after the provider
										// write so the list shows the new flag, and then the menu
										// fragment resyncs its current shelf.
										activity.loadShelf();
										activity.mMenuFragment.syncCurrentShelf();
									}
									inputBox.setText("");
									animationLayout.runAnimationRotateFadeOut();
								} else {
									Utils.alertOneButtonAlert(activity, activity.getResources().getString(R.string.notification), activity.getResources().getString(R.string.not_matched_pass), activity.getResources().getString(R.string.ok), null);
								}
							}
							else {
								// 4자리 입력 안함
								String title = activity.getResources().getString(R.string.notification);
								String message = activity.getResources().getString(R.string.not_insert_lock_pass);
								String confirm = activity.getResources().getString(R.string.ok);
								Utils.alertOneButtonAlert(activity, title, message, confirm, null);
							}
						}
					}
				);

				Handler handler = new Handler();
				handler.postDelayed(new Runnable(){
						@Override
						public void run() {
							inputBox.requestFocus();
						}
				}, 200); //0.2 sec
			}
		}

		else if (mode == POPUP_MENU_MAIN_SETTING) {
			if (animationLayout.isAnimationRun()) {

			} else {
				if (animationLayout.getVisibility() != View.VISIBLE) {
					animationLayout.runAnimationFadeIn();
					animationLayout.setVisibility(View.VISIBLE);
				}

				// The menu layout is inflated before it is attached, so rows that depend on the
				// build flavor can be adjusted first.
				final LinearLayout mainSettingPopupView = (LinearLayout) inflater.inflate(R.layout.popup_menu_setting, null);

				// For the build flavor compared here, a terms-and-conditions row is shown that
				// opens TermsAndConditionsActivity, and the push section is hidden.
				if ("worldbook".equals(BuildConfig.FLAVOR)) {
					View tcsButton = mainSettingPopupView.findViewById(R.id.terms_and_conditions);
					tcsButton.setVisibility(View.VISIBLE);
					tcsButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activity, TermsAndConditionsActivity.class);
							activity.startActivity(intent);
						}
					});

					View pushSection = mainSettingPopupView.findViewById(R.id.push_section);
					pushSection.setVisibility(View.GONE);
				}

				contentWrap.addView(mainSettingPopupView);

				// 디바이스 종류에 따라 팝업창 위치 및 크기 재설정
				if (Utils.isDeviceTablet(activity)) {
					// 태블릿 일 경우 처리
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Menu-style popups anchor to the right edge on tablets. They sit 42dp below
					// the top so they clear the header button, with a 15dp right margin.
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					params.topMargin = (int) Utils.dpToPixel(42, activity); // 버튼 높이만큼 띄우기
					params.rightMargin = (int) Utils.dpToPixel(15, activity);
					contentWrap.setLayoutParams(params);
				} else {
					mainSettingPopupView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
					mainSettingPopupView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
				}

				// Top Header
				mainSettingPopupView.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						animationLayout.setVisibility(View.VISIBLE);
						animationLayout.runAnimationRotateFadeOut();
					}
				});

				// 다른 메뉴로 이동
				mainSettingPopupView.findViewById(R.id.lna_move_to_login_setting).setOnClickListener(menuClickListener);
				// All navigation rows share menuClickListener, which switches on the clicked
				// view's id to open the matching popup or action.
				mainSettingPopupView.findViewById(R.id.lna_move_to_lock_setting).setOnClickListener(menuClickListener);
				mainSettingPopupView.findViewById(R.id.rlt_move_to_help).setOnClickListener(menuClickListener);
				mainSettingPopupView.findViewById(R.id.rlt_move_to_notice).setOnClickListener(menuClickListener);
				mainSettingPopupView.findViewById(R.id.rlt_move_to_social).setOnClickListener(menuClickListener);
				mainSettingPopupView.findViewById(R.id.rlt_move_to_push_setting).setOnClickListener(menuClickListener);

				// The installed version name and code fill the current-version label through the
				// current_version string format.
				String versionName = Utils.getVersionName(activity);
				int versionCode = Utils.getVersionCode(activity);
				String newestVersionName = PrefUtils.getString(activity, "NEWEST_APP_VERSION");
				String version = activity.getString(R.string.current_version, versionName, versionCode);

				TextView tv = (TextView) mainSettingPopupView.findViewById(R.id.txt_current_version);
				tv.setText(version);


				// The update row appears whenever a newest version name is stored and differs from
				// the installed one by plain string equality. For example, a stored '2.1.0'
				// against an installed '2.0.9' shows it, while a blank stored value hides it.
				if (!StringUtils.isBlank(newestVersionName) && !newestVersionName.equals(versionName)) {
					mainSettingPopupView.findViewById(R.id.lna_app_update_go).setVisibility(View.VISIBLE);
					mainSettingPopupView.findViewById(R.id.lna_app_update_go).setOnClickListener(menuClickListener);
				} else {
					mainSettingPopupView.findViewById(R.id.lna_app_update_go).setVisibility(View.GONE);
				}

				// Starts an asynchronous fetch of the server's push settings into preferences. The
				// push popup reads those preferences when it opens, so it shows the fetched values
				// only if the fetch finished first.
				fetchPushStatus();
			}
		}
		else if (mode == POPUP_MENU_NOTICE) {

			if (animationLayout.isAnimationRun()) {

			} else {

				if (animationLayout.getVisibility() != View.VISIBLE) {
					animationLayout.runAnimationFadeIn();
					animationLayout.setVisibility(View.VISIBLE);
				}

				final LinearLayout noticePopupView = (LinearLayout) inflater.inflate(R.layout.popup_menu_notice, null);
				contentWrap.addView(noticePopupView);

				// 디바이스 종류에 따라 팝업창 위치 및 크기 재설정
				if (Utils.isDeviceTablet(activity)) {
					// 태블릿 일 경우 처리
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					params.topMargin = (int) Utils.dpToPixel(42, activity); // 버튼 높이만큼 띄우기
					params.rightMargin = (int) Utils.dpToPixel(15, activity);
					contentWrap.setLayoutParams(params);

				} else {
					noticePopupView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
					noticePopupView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
				}

				final TextView titleView = (TextView) noticePopupView.findViewById(R.id.txt_title);
				titleView.setText(activity.getString(R.string.notice));
				final WebView webView = (WebView) noticePopupView.findViewById(R.id.webview_notice);
				// JavaScript is enabled for the page, and its console output is routed to
				// LogUtils; returning true marks each message as handled.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebChromeClient(new WebChromeClient() {
					public boolean onConsoleMessage(ConsoleMessage cm) {
						LogUtils.d("Web View", cm.message() + " -- From line "
								+ cm.lineNumber() + " of "
								+ cm.sourceId());
						return true;
					}
				});
				try {
					// The URL carries the user id and a hash from buildSignedUrl. Any failure
					// while building or loading it is only printed, which leaves the web view
					// empty.
					String url = buildSignedUrl(true);
					webView.loadUrl(url);
				} catch (Exception e) {
					e.printStackTrace();
				}


				// 팝업 종료
				((ImageView) noticePopupView.findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						animationLayout.setVisibility(View.VISIBLE);
						animationLayout.runAnimationRotateFadeOut();
						// Loading about:blank on close stops the notice page and drops its content
						// while the overlay fades out.
						webView.loadUrl("about:blank");
					}
				});
			}
		}
		else if (mode == POPUP_MENU_PUSH_SETTING) {
			if (animationLayout.isAnimationRun()) {

			} else {

				if (animationLayout.getVisibility() != View.VISIBLE) {
					animationLayout.runAnimationFadeIn();
					animationLayout.setVisibility(View.VISIBLE);
				}

				final LinearLayout pushSettingPopupView = (LinearLayout) inflater.inflate(R.layout.popup_menu_push_setting, null);
				contentWrap.addView(pushSettingPopupView);

				// Only tablets get new wrapper params here; on phones the layout keeps its own
				// size, unlike the other menu popups.
				if (Utils.isDeviceTablet(activity)) {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					params.topMargin = (int) Utils.dpToPixel(42, activity); // 버튼 높이만큼 띄우기
					params.rightMargin = (int) Utils.dpToPixel(15, activity);
					contentWrap.setLayoutParams(params);
				}

				((ImageView) pushSettingPopupView.findViewById(R.id.img_back)).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								animationLayout.setVisibility(View.VISIBLE);
								animationLayout.runAnimationRotateFadeOut();
							}
						}
				);

				boolean isPushSet = false;
				boolean isSound = false;
				boolean isVibrator = false;
				boolean isPushTimer = false;
				int pushsoundId = 1;

				// A stored flag counts as on only when it equals 1. Any other value, including the
				// 2 written when push is switched off, reads as off.
				if(PrefUtils.getInt(activity, "PUSH")==1)
				{
					isPushSet = true;
				}

				if(PrefUtils.getInt(activity, "PUSH_SOUND")==1)
				{
					isSound = true;
				}

				if(PrefUtils.getInt(activity, "PUSH_VIBRATOR")==1)
				{
					isVibrator = true;
				}

				String timerStr = PrefUtils.getString(activity, "PUSH_TIMER");
				// PUSH_TIMER must hold five '&'-separated fields: an enabled flag, then start
				// hour, start minute, end hour and end minute, e.g. 'true&22&0&7&30'. The parsed
				// times go into the shared fields that the pickers and pushCheckedListener use. A
				// value with fewer fields or non-numeric parts throws here.
				String[] timers = timerStr.split("&");

				isPushTimer = Boolean.parseBoolean(timers[0]);
				startHour = Integer.parseInt(timers[1]);
				startMinute = Integer.parseInt(timers[2]);
				endHour = Integer.parseInt(timers[3]);
				endMinute = Integer.parseInt(timers[4]);

				// PUSH_SOUND_ID is expected to be in 1 to 5, because after subtracting one it
				// indexes the radio-button array below.
				pushsoundId = PrefUtils.getInt(activity, "PUSH_SOUND_ID");

				final CheckBox pushBox = (CheckBox) pushSettingPopupView.findViewById(R.id.chk_push_notification);
				final CheckBox soundBox = (CheckBox) pushSettingPopupView.findViewById(R.id.chk_push_sound_notification);
				final CheckBox vibratorBox = (CheckBox) pushSettingPopupView.findViewById(R.id.chk_push_sound_vibrator);
				final CheckBox timerBox = (CheckBox) pushSettingPopupView.findViewById(R.id.chk_push_sound_timer);

				final TextView timerStartBox = (TextView) pushSettingPopupView.findViewById(R.id.txt_start_time);
				final TextView timerEndBox = (TextView) pushSettingPopupView.findViewById(R.id.txt_end_time);

				// The labels show the stored window through formatTimeRange; for example, a start
				// of 22:00 becomes a PM label with hour 10.
				timerStartBox.setText(formatTimeRange(startHour, startMinute, true));
				timerEndBox.setText(formatTimeRange(endHour, endMinute, false));

				pushBox.setChecked(isPushSet);
				soundBox.setChecked(isSound);
				vibratorBox.setChecked(isVibrator);
				timerBox.setChecked(isPushTimer);

				// The listeners are attached after setChecked, so restoring the saved states does
				// not write them back to preferences.
				pushBox.setOnCheckedChangeListener(pushCheckedListener);
				soundBox.setOnCheckedChangeListener(pushCheckedListener);
				vibratorBox.setOnCheckedChangeListener(pushCheckedListener);
				timerBox.setOnCheckedChangeListener(pushCheckedListener);

				RelativeLayout pushTimeStartLayout = (RelativeLayout) pushSettingPopupView.findViewById(R.id.rlt_start_time);
				RelativeLayout pushTimeEndLayout = (RelativeLayout) pushSettingPopupView.findViewById(R.id.rlt_end_time);

				View.OnClickListener timeBoxListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// One listener serves both time rows and picks the start or end callback
						// from the clicked view's id. Any id other than the start row is treated
						// as the end row.
						int start = v.getId();
						TimePickerDialog.OnTimeSetListener callback;
						if(R.id.rlt_start_time == start)
						{
							// 시작 시간 변경
							callback = new TimePickerDialog.OnTimeSetListener()
							{
								@Override
								public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {

									// Times are compared as minutes since midnight. With the end
									// at 07:00 (420), picking 08:00 (480) as the start is rejected
									// because 480 >= 420, and the dialog's OK then sets the start
									// to 23:59 instead of the picked value.
									if(hourOfDay * 60 + minute >= endHour * 60 + endMinute)
									{
										String timeFormat = activity.getString(R.string.time_format_changing_confirm, activity.getString(R.string.start_time), activity.getString(R.string.end_time));
										String title = activity.getResources().getString(R.string.notification);
										String message = timeFormat;
										String okButton = activity.getResources().getString(R.string.ok);
										String cancelButton = activity.getResources().getString(R.string.cancel);
										Utils.alertTwoButtonAlert(activity, title, message, cancelButton, okButton, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int id) {
												startHour = 23;
												startMinute = 59;
												timerStartBox.setText(formatTimeRange(startHour, startMinute, true));
											}
										});
									}
									else
									{
										startHour = hourOfDay;
										startMinute = minute;
										timerStartBox.setText(formatTimeRange(startHour, startMinute, true));
									}
								}
							};
						}
						else
						{
							// 종료 시간 변경
							callback = new TimePickerDialog.OnTimeSetListener()
							{
								@Override
								public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {

									// The same rule applies to the end, which must be later than
									// the start. With the start at 22:00 (1320), picking 21:00
									// (1260) as the end is rejected, and OK sets the end to 00:00.
									if(hourOfDay * 60 + minute <= startHour * 60 + startMinute)
									{
										String timeFormat = activity.getString(R.string.time_format_changing_confirm, activity.getString(R.string.end_time), activity.getString(R.string.start_time));
										String title = activity.getResources().getString(R.string.notification);
										String message = timeFormat;
										String okButton = activity.getResources().getString(R.string.ok);
										String cancelButton = activity.getResources().getString(R.string.cancel);
										Utils.alertTwoButtonAlert(activity, title, message, cancelButton, okButton, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int id) {
												endHour = 0;
												endMinute = 0;
												timerEndBox.setText(formatTimeRange(endHour, endMinute, false));
											}
										});
									}
									else
									{
										endHour = hourOfDay;
										endMinute = minute;
										timerEndBox.setText(formatTimeRange(endHour, endMinute, false));
									}
								}
							};
						}
						// Choosing a time row ticks the timer box. pushCheckedListener saves
						// PUSH_TIMER only if that changes the box's state, and it writes the hours
						// and minutes held at that moment, before the picker below returns a new
						// time.
						timerBox.setChecked(true);
						// The picker opens at the current wall-clock time, not at the stored
						// bound, and follows the device's 12/24-hour setting.
						Time now = new Time();
						now.setToNow();

						int hour = now.hour;
						int min = now.minute;

						// The dialog is shown only while the activity exists and is not finishing,
						// so no window is attached to a closing activity.
						if (activity != null && !activity.isFinishing()) {
							new TimePickerDialog(activity, callback, hour, min, DateFormat.is24HourFormat(activity)).show();
						}
					}
				};

				pushTimeStartLayout.setOnClickListener(timeBoxListener);
				pushTimeEndLayout.setOnClickListener(timeBoxListener);

				TextView pushAlarmTitle = (TextView) pushSettingPopupView.findViewById(R.id.title_alarm);
				RadioGroup pushAlarmGrp = (RadioGroup) pushSettingPopupView.findViewById(R.id.rg_alarm);

				// The sound choice is offered only for the two flavors compared here; in other
				// flavors the title and radio group keep their layout visibility.
				if (BuildConfig.FLAVOR.equals("kr") || BuildConfig.FLAVOR.equals("tw")) {
					pushAlarmTitle.setVisibility(View.VISIBLE);
					pushAlarmGrp.setVisibility(View.VISIBLE);
					// The array maps stored ids 1 to 5 onto the radio buttons, so id 3 checks
					// rbtn_alarm2. The listener below maps back the other way, with any unknown
					// button falling back to 1. It is attached after check, so the initial
					// selection is not written again.
					pushAlarmGrp.check(new int[]{R.id.rbtn_default, R.id.rbtn_alarm1, R.id.rbtn_alarm2, R.id.rbtn_alarm3, R.id.rbtn_alarm4}[pushsoundId - 1]);
					pushAlarmGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
					{
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							int soundId;
							switch (checkedId)
							{
								case R.id.rbtn_default:
									soundId = 1;
									break;
								case R.id.rbtn_alarm1:
									soundId = 2;
									break;
								case R.id.rbtn_alarm2:
									soundId = 3;
									break;
								case R.id.rbtn_alarm3:
									soundId = 4;
									break;
								case R.id.rbtn_alarm4:
									soundId = 5;
									break;
								default:
									soundId = 1;
							}
							PrefUtils.setPushSound(activity, soundId);
						}
					});
				}
			}
		}
		else if (mode == POPUP_MENU_SOCIAL) {

			if (animationLayout.isAnimationRun()) {
			} else {

				if (animationLayout.getVisibility() != View.VISIBLE) {
					animationLayout.runAnimationFadeIn();
					animationLayout.setVisibility(View.VISIBLE);
				}

				// Reuses the notice layout with the social story title. Passing false to
				// buildSignedUrl selects the social prefix instead of the notice one.
				final LinearLayout noticePopupView = (LinearLayout) inflater.inflate(R.layout.popup_menu_notice, null);
				contentWrap.addView(noticePopupView);
				// 디바이스 종류에 따라 팝업창 위치 및 크기 재설정
				if (Utils.isDeviceTablet(activity)) {
					// 태블릿 일 경우 처리
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					params.topMargin = (int) Utils.dpToPixel(42, activity); // 버튼 높이만큼 띄우기
					params.rightMargin = (int) Utils.dpToPixel(15, activity);
					contentWrap.setLayoutParams(params);

				} else {
					noticePopupView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
					noticePopupView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
				}

				final TextView titleView = (TextView) noticePopupView.findViewById(R.id.txt_title);
				titleView.setText(activity.getString(R.string.socialstory));
				// 팝업 종료

				((ImageView) noticePopupView.findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						animationLayout.setVisibility(View.VISIBLE);
						animationLayout.runAnimationRotateFadeOut();
					}
				});

				final WebView webView = (WebView) noticePopupView.findViewById(R.id.webview_notice);
				webView.getSettings().setJavaScriptEnabled(true);

				webView.setWebChromeClient(new WebChromeClient() {
					public boolean onConsoleMessage(ConsoleMessage cm) {
						LogUtils.d("Web View", cm.message() + " -- From line "
								+ cm.lineNumber() + " of "
								+ cm.sourceId());
						return true;
					}
				});
				try {

					String url = buildSignedUrl(false);

					webView.loadUrl(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// 로그인 설정
		else if (mode == POPUP_MENU_LOGIN_SETTING) {
			if (animationLayout.isAnimationRun()) {
			} else {
				if (animationLayout.getVisibility() != View.VISIBLE) {
					animationLayout.runAnimationFadeIn();
					animationLayout.setVisibility(View.VISIBLE);
				}

				final LinearLayout loginSettingPopupView = (LinearLayout) inflater.inflate(R.layout.popup_menu_login_setting, null);
				contentWrap.addView(loginSettingPopupView);

				// 디바이스 종류에 따라 팝업창 위치 및 크기 재설정
				if (Utils.isDevicePhone(activity)) {
					// phone 이하의 디바이스 처리
					loginSettingPopupView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
					loginSettingPopupView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
				}

				// 메뉴 항목들을 구현

				/**
				 * 1. 로그인 정보 표시
				 * 2. 로그아웃 띄우고 클릭시 로그인 창 전환
				 */

				final String idStr = PrefUtils.getString(activity, "USER_ID").replace("", "");

				final TextView loggedId = (TextView)loginSettingPopupView.findViewById(R.id.txt_loggedId);
				final TextView logOut = (TextView)loginSettingPopupView.findViewById(R.id.txt_logout);
				// The stored user id is shown through the logged_id string format.
				loggedId.setText(activity.getResources().getString(R.string.logged_id, idStr));
				logOut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String dialogTitle = activity.getResources().getString(R.string.notification);
						String dialogBody = activity.getResources().getString(R.string.question_logout_from_app);
						String dialogConfirm = activity.getResources().getString(R.string.ok);
						String dialogCancel = activity.getResources().getString(R.string.cancel);

						DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The user id is read before logging out because it names the
								// per-user keys deleted next. The login flag is cleared first,
								// then the Wi-Fi and passive-push settings for that id and the
								// social key are removed, and finally the login page opens.
								String loggedOutId = PrefUtils.getString(activity, "USER_ID");

								PrefUtils.setActiveLogin(activity,false);

								PrefUtils.delString(activity, "WIFI_SETTING_" + loggedOutId);
								PrefUtils.delString(activity, "PASSIVE_PUSH_APPEAR_" + loggedOutId);
                                PrefUtils.removeSocialKey(activity);

								// 로그인 화면으로 전환
								Utils.moveLoginPage(activity);
							}
						};

						Utils.alertTwoButtonAlert(activity, dialogTitle, dialogBody, dialogCancel, dialogConfirm, okListener);
					}
				});

				// 팝업 종료
				loginSettingPopupView.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						animationLayout.setVisibility(View.VISIBLE);
						animationLayout.runAnimationRotateFadeOut();
					}
				});
			}
		}
		// 잠금 설정
		else if (mode == POPUP_MENU_LOCK_SETTING) {
			if (animationLayout.isAnimationRun()) {
			} else {
				if (animationLayout.getVisibility() != View.VISIBLE) {
					animationLayout.runAnimationFadeIn();
					animationLayout.setVisibility(View.VISIBLE);
				}
				// 아이디에 따라서 잠김 설정 비밀번호 가져옴
				final String lockPass = PrefUtils.getString(activity, "SHELF_LOCK_PASS" + PrefUtils.getString(activity, "USER_ID"));

				final LinearLayout lockSettingPopupView = (LinearLayout) inflater.inflate(R.layout.popup_menu_lock_setting, null);
				contentWrap.addView(lockSettingPopupView);

				// 디바이스 종류에 따라 팝업창 위치 및 크기 재설정
				if (Utils.isDeviceTablet(activity)) {
					// 태블릿 일 경우 처리
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					params.topMargin = (int) Utils.dpToPixel(42, activity); // 버튼 높이만큼 띄우기
					params.rightMargin = (int) Utils.dpToPixel(15, activity);
					contentWrap.setLayoutParams(params);

				} else {
					lockSettingPopupView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
					lockSettingPopupView.getLayoutParams().width= LayoutParams.MATCH_PARENT;
				}

				// 메뉴 항목들을 구현

				// 비밀번호 설정 유무에 따라서 상태값 표시
				final TextView lockStatusText = (TextView) lockSettingPopupView.findViewById(R.id.tv_lock_status);
				// A stored password counts as set only when it is exactly four characters; null or
				// any other length shows the 'no password' state. Whichever row stays visible
				// opens the password pad through menuClickListener.
				if (lockPass == null || lockPass.length() != 4) {
					// 비밀번호가 없는 경우
					lockStatusText.setText(R.string.no_pw);
					// 버튼 동작 -- 비밀번호 설정 가능
					lockSettingPopupView.findViewById(R.id.lna_not_set_pass_wrap).setOnClickListener(menuClickListener);
					lockSettingPopupView.findViewById(R.id.lna_set_pass_wrap).setVisibility(View.GONE);

				} else {
					// 비밀번호가 있는 경우
					lockStatusText.setText(R.string.isset_pw);
					lockSettingPopupView.findViewById(R.id.lna_set_pass_wrap).setOnClickListener(menuClickListener);
					lockSettingPopupView.findViewById(R.id.lna_not_set_pass_wrap).setVisibility(View.GONE);
				}


				final CheckBox shelfLockCheckBox = (CheckBox) lockSettingPopupView.findViewById(R.id.chk_lock_hide);
				// The hide-locked-shelves flag is stored per user. An OnClickListener saves it
				// rather than a checked-change listener, so restoring the state with setChecked
				// here writes nothing.
				shelfLockCheckBox.setChecked(PrefUtils.getBoolean(activity, "SHELF_LOCK_VISIBLE" + PrefUtils.getString(activity, "USER_ID")));
				shelfLockCheckBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						saveShelfLockVisible(((CheckBox) v).isChecked());
					}
				});

				// 팝업 종료
				lockSettingPopupView.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						animationLayout.setVisibility(View.VISIBLE);
						animationLayout.runAnimationRotateFadeOut();
					}
				});
			}
		}
		// 키 입력 받는 설정
		else if (mode == POPUP_CHECK_PASS_FOR_PASS_SETTING) {
			if (animationLayout.isAnimationRun()) {

			} else {

				if (animationLayout.getVisibility() != View.VISIBLE) {
					animationLayout.runAnimationFadeIn();
					animationLayout.setVisibility(View.VISIBLE);
				}
				// 아이디에 따라서 잠김 설정 비밀번호 가져옴
				final String lockPass = PrefUtils.getString(activity, "SHELF_LOCK_PASS" + PrefUtils.getString(activity, "USER_ID"));

				final LinearLayout lockSettingInputPopupView = (LinearLayout) inflater.inflate(R.layout.popup_menu_lock_setting_input, null);
				contentWrap.addView(lockSettingInputPopupView);

				// 디바이스 종류에 따라 팝업창 위치 및 크기 재설정
				if (Utils.isDevicePhone(activity)) {
					// phone 이하의 디바이스 처리
					lockSettingInputPopupView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
					lockSettingInputPopupView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
				}

				// 암호 입력 처리 ============================
				final ImageView[] outImg = new ImageView[4];
				final ImageView[] minImg = new ImageView[4];

				outImg[0] = (ImageView) lockSettingInputPopupView.findViewById(R.id.img_pass_0);
				outImg[1] = (ImageView) lockSettingInputPopupView.findViewById(R.id.img_pass_1);
				outImg[2] = (ImageView) lockSettingInputPopupView.findViewById(R.id.img_pass_2);
				outImg[3] = (ImageView) lockSettingInputPopupView.findViewById(R.id.img_pass_3);

				minImg[0] = (ImageView) lockSettingInputPopupView.findViewById(R.id.img_pass_dot_0);
				minImg[1] = (ImageView) lockSettingInputPopupView.findViewById(R.id.img_pass_dot_1);
				minImg[2] = (ImageView) lockSettingInputPopupView.findViewById(R.id.img_pass_dot_2);
				minImg[3] = (ImageView) lockSettingInputPopupView.findViewById(R.id.img_pass_dot_3);

				// 암호 입력을 위한 Dot
				outImg[0].setOnClickListener(menuClickListener);
				outImg[1].setOnClickListener(menuClickListener);
				outImg[2].setOnClickListener(menuClickListener);
				outImg[3].setOnClickListener(menuClickListener);

				final EditText inputBox = (EditText) lockSettingInputPopupView.findViewById(R.id.edt_pass);
				final TextView inputStatus = (TextView) lockSettingInputPopupView.findViewById(R.id.txt_input_status);

				final boolean isOldPassExist;
				// With a four-character password already stored, the pad verifies it; otherwise it
				// runs the two-step create-and-confirm flow below.
				if (lockPass != null && lockPass.length() == 4) {
					isOldPassExist = true;
					inputStatus.setText(activity.getResources().getString(R.string.insert_lock_pass));
				}
				else {
					isOldPassExist = false;
				}

				// Focus is taken immediately here, before the keyboard request, rather than after
				// a delay as in the other pads.
				inputBox.requestFocus();
				// 키보드 자동으로 올라오게 처리
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(inputBox, 0);

				inputBox.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before,int count) {}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

					@Override
					public void afterTextChanged(Editable s) {

						if (inputBox.getText().toString().length() != 0) {
							for (int i = 0; i < inputBox.getText().toString().length(); i++) {
								minImg[i].setVisibility(View.VISIBLE);
							}
							for (int i = inputBox.getText().toString().length(); i < minImg.length; i++) {
								minImg[i].setVisibility(View.GONE);
							}
						} else {
							for (int i = 0; i < minImg.length; i++) {
								minImg[i].setVisibility(View.GONE);
							}
						}

						// Below four characters nothing is checked, and in create mode the status
						// keeps prompting for a new password.
						if (inputBox.getText().toString().length() < 4) {
							if (!isOldPassExist) {
								inputStatus.setText(activity.getResources().getString(R.string.please_insert_lock_pass));
							}
						}
						// 비밀번호 4자리 입력 시
						else {

							if (isOldPassExist) {
								if (inputBox.getText().toString().length() == 4) {
									// The entered code is compared as soon as the fourth character
									// arrives, with no OK button. A match reopens the lock-setting
									// popup, and a mismatch shows an alert and keeps the text.
									if (inputBox.getText().toString().equals(lockPass)) {
										showPopup(POPUP_MENU_LOCK_SETTING);
									} else {
										// 4자리 모두 입력했지만, 비밀번호 틀림
										String title = activity.getResources().getString(R.string.notification);
										String message = activity.getResources().getString(R.string.not_matched_pass);
										String confirm = activity.getResources().getString(R.string.ok);
										Utils.alertOneButtonAlert(activity, title, message, confirm, null);
									}
								} else {
									// 4자리 입력 안함
									String title = activity.getResources().getString(R.string.notification);
									String message = activity.getResources().getString(R.string.not_insert_lock_pass);
									String ok = activity.getResources().getString(R.string.ok);
									Utils.alertOneButtonAlert(activity, title, message, ok, null);
								}
							}
							else {

								// On the first entry of a new code, the code is kept in passOne
								// and the box is cleared. setText fires this watcher once more
								// with empty text, which resets the dots and the status. The
								// watcher is removed only after that, and the status is then
								// overwritten with the re-enter prompt.
								final String passOne = inputBox.getText().toString();
								inputBox.setText("");
								inputBox.removeTextChangedListener(this);
								inputStatus.setText(activity.getResources().getString(R.string.reinsert_lock_pass));

								// The confirm watcher replaces the first one and acts only when
								// the box holds exactly four characters.
								inputBox.addTextChangedListener(new TextWatcher() {
									@Override
									public void onTextChanged(CharSequence s, int start, int before,int count) {}
									@Override
									public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

									@Override
									public void afterTextChanged(Editable s) {
										// 비밀번호 4자리 입력 시
										if (inputBox.getText().toString().length() == 4) {
											if (passOne.equals(inputBox.getText().toString())) {
												// On a match, the code is saved under
												// SHELF_LOCK_PASS plus the user id read straight
												// from the preference file, together with
												// SHELF_LOCK_SETTING set to 1, in one apply call.
												SharedPreferences sp = PrefUtils.getPreferences(activity);
												SharedPreferences.Editor editor = sp.edit();
												editor.putString("SHELF_LOCK_PASS"+sp.getString("USER_ID", ""), passOne);
												editor.putInt("SHELF_LOCK_SETTING", 1);
												editor.apply();

												inputBox.setText("");

												// The fragment back stack is popped before the
												// lock-setting popup is rebuilt in the shared
												// wrapper.
												activity.getFragmentManager().popBackStack();

												showPopup(POPUP_MENU_LOCK_SETTING);

											} else {
												// 4자리 모두 입력했지만, 비밀번호 일치 않돰
												String title = activity.getResources().getString(R.string.notification);
												String message = activity.getResources().getString(R.string.mismatched_pass);
												String confirm = activity.getResources().getString(R.string.ok);
												Utils.alertOneButtonAlert(activity, title, message, confirm,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,int which) {
															// After a mismatch the box clears and the prompt
															// resets, but passOne stays, so the next four
															// characters are compared against the first entry
															// again.
															inputBox.setText("");
															inputStatus.setText(activity.getResources().getString(R.string.please_insert_lock_pass));
														}
												});
											}
										}
									}
								});

								// Focus is requested again after 200 ms, so typing continues in
								// the cleared box for the confirm step.
								Handler handler = new Handler();

								handler.postDelayed(new Runnable(){
									@Override
									public void run() {
										inputBox.requestFocus();
									}
								}, 200); //0.2 sec
							}
						}
					}
				});

				// 팝업 종료
				lockSettingInputPopupView.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						animationLayout.setVisibility(View.VISIBLE);
						// 키보드 내림
						InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
						// The keyboard is hidden before the fade-out because this pad raised it
						// when it opened.
						imm.hideSoftInputFromWindow(inputBox.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
						animationLayout.runAnimationRotateFadeOut();
						// textbox 리셋
						inputBox.setText("");
					}
				});
			}
		}

	}

	/** 보안모드 표시 여부를 저장소에 업데이트 */
	private void saveShelfLockVisible(boolean checked){

		//저장소에 환경설정 값 업데이트
		PrefUtils.setBoolean(activity, "SHELF_LOCK_VISIBLE" + PrefUtils.getString(activity, "USER_ID"), checked);

		//부모 액티비티의 리스트 업데이트 지시
		activity.mMenuFragment.adapter.notifyDataSetChanged();
	}

	/** 컨트롤러로부터 책장 리스트를 가져옴 */
	final ArrayList<BookShelf> getBookShelfList(){
		// Delegates to the activity, which holds the full shelf list.
		return activity.getBookShelfListAll();
	}

	/** 리스트 모드 변경을 위해서 컨트롤러에 메뉴 클릭을 전달 */
	private void setGroupMode(int mode){
		activity.setShelfGroupMode(mode);
	}

	/** 컨트롤러에 책장 이동 메뉴 클릭을 전달 */
	private void moveShelfTo(int destIdx){
		// destIdx is passed on unchanged; for the shelf-open pad it is the position that was given
		// to showPopup.
		activity.changeShelfPosition(destIdx);
	}

	/** 슬라이드 메뉴를 닫음 */
	final void closeMenu(){
		activity.closeSlideMenu();
	}

	/** 잠금 처리 대상이 되는 책장 모델을 전달받음 */
	public void setShelfForLock(BookShelf shelf){
		// Must be called before POPUP_QUESTION_FOR_SHELF_LOCK is shown, and must keep pointing at
		// the same shelf until its pad confirms, because both steps read this field.
		shelfForLock = shelf;
	}

	/** 공지사항, 소셜스토리 링크의 파라미터 변조를 막기 위한 url 생성 로직
	 * @param isNotice 공지사항인지 소셜스토리인지 결정한다
	 */
	private String buildSignedUrl(boolean isNotice) throws Exception {
		//목적 url
		String prefix = isNotice ? TabOnApis.NOTICE_LIST : TabOnApis.SOCIAL_STORY_LIST;

		//대상 url 생성
		String url = prefix +  "userId=" + PrefUtils.getString(activity, "USER_ID");

		//url 서명용 해시
		String urlHash = url + "YOUR_HASH_SALT";
		// The hash is MD5 over the unsigned URL followed by a fixed suffix, so the server can
		// recompute it from the same string. The prefix is joined directly to 'userId=', so it
		// must already end with its query separator.
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(urlHash.getBytes("UTF-8"));
		// The 16-byte digest is Base64-encoded and then URL-encoded, because Base64 output can
		// contain '+', '/' and '=', which would otherwise change the query.
		String hexStr = Base64.encode(md.digest());
		hexStr = URLEncoder.encode(hexStr, "UTF-8");
		// The final URL repeats the same prefix and user id and appends the encoded hash as the
		// hash parameter; the user id is read from preferences again rather than reused.
		url = prefix + "userId=" + PrefUtils.getString(activity, "USER_ID") + "&hash=" + hexStr;
		LogUtils.d(LOG_TAG, "social url == " + url);

		return url;
	}

	/** 슬라이드 메뉴 리스트 데이터를 갱신함 */
	final void refreshMenuList(){
		activity.notifyMenuList();
	}

	private static final String LOG_TAG = ShelvesPopupUtils.class.getSimpleName();

	// 푸시알림 시간 설정
	int startHour = 0;
	/**
	 * Together with startHour above, these hold the quiet-window bounds shared by the push popup,
	 * its time pickers, pushCheckedListener and fetchPushStatus. Hours run 0 to 23 and minutes 0
	 * to 59.
	 */
	int startMinute = 0;
	int endHour = 0;
	int endMinute = 0;

	/**
	 * Writes each push checkbox to preferences as soon as it changes. PUSH stores 1 or 2, and
	 * sound and vibration store 1 or 0. The timer box saves the whole PUSH_TIMER string, e.g.
	 * 'false&22&0&7&30', from the current shared hour and minute fields.
	 */
	CompoundButton.OnCheckedChangeListener pushCheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
				case R.id.chk_push_notification:
					PrefUtils.setInt(activity, "PUSH", isChecked ? 1 : 2);
					break;
				case R.id.chk_push_sound_notification:
					PrefUtils.setInt(activity, "PUSH_SOUND", isChecked ? 1 : 0);
					break;
				case R.id.chk_push_sound_vibrator:
					PrefUtils.setInt(activity, "PUSH_VIBRATOR", isChecked ? 1 : 0);
					break;
				case R.id.chk_push_sound_timer:
					PrefUtils.setString(activity, "PUSH_TIMER", isChecked + "&" + startHour + "&" + startMinute + "&" + endHour + "&" + endMinute);
					break;
				default:
					break;
			}
		}
	};

	// Menu Click Listener
	View.OnClickListener menuClickListener;
	{
		// Built in an instance initializer, which runs before the constructor body, so the
		// listener exists before any popup sets it on its views. Most entries call showPopup with
		// another mode, which chains popups inside the same overlay.
		menuClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				switch (v.getId()) {
					case R.id.lna_not_set_pass_wrap:
					case R.id.lna_set_pass_wrap:
						showPopup(POPUP_CHECK_PASS_FOR_PASS_SETTING);
						break;
					case R.id.rlt_move_to_push_setting:
						showPopup(POPUP_MENU_PUSH_SETTING);
						break;
					case R.id.rlt_move_to_help:
						activity.shelfHelp();
						break;
					case R.id.rlt_move_to_notice:
						showPopup(POPUP_MENU_NOTICE);
						break;
					case R.id.rlt_move_to_social:
						showPopup(POPUP_MENU_SOCIAL);
						break;
					case R.id.lna_move_to_login_setting:
						showPopup(POPUP_MENU_LOGIN_SETTING);
						break;
					case R.id.lna_move_to_lock_setting:
						showPopup(POPUP_MENU_LOCK_SETTING);
						break;
					case R.id.lna_app_update_go:
						// The store app link is tried first; if no activity can handle it, the
						// same package id is opened as a store web page.
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
						}
						catch(android.content.ActivityNotFoundException anfe) {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
						}
						break;
					default:
						break;
				}
			}
		};
	}

	private void fetchPushStatus() {

		// The request runs asynchronously, and an error is ignored, which leaves preferences as
		// they were.
		TabOnRest.getPushStatus(activity, PrefUtils.getString(activity, "USER_ID"), "0001", new NetworkClient.Callback() {
			@Override
			public void onSuccess(String url, Response res, byte[] rawData) {
				JSONObject json;
				try {
					// The body is decoded with the platform default charset. JSON that cannot be
					// parsed stops here without changing preferences.
					json = new JSONObject(new String(rawData));
					LogUtils.d(LOG_TAG, "Push Get >> " + json.toString(2));
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}

				boolean isPushSet = false;
				boolean isSound = false;
				boolean isVibrator = false;
				boolean isPushTimer = false;

				try {
					// The keys are read in order. If one is missing, the flags after it stay false
					// and the hour and minute fields not yet read keep their earlier values, but
					// the result is still saved below.
					JSONObject setting = json.getJSONObject("push_setting");
					isPushSet = setting.getInt("PUSH") == 1;
					isSound = setting.getInt("PUSH_SOUND") == 1;
					isVibrator = setting.getInt("PUSH_VIBRATOR") == 1;
					isPushTimer = setting.getInt("PUSH_TIMER") == 1;
					// These assignments go to the shared fields, not to locals, so the time
					// pickers and pushCheckedListener also see the server's window.
					startHour = setting.getInt("PUSH_START_TIME_HOUR");
					startMinute = setting.getInt("PUSH_START_TIME_MINUTE");
					endHour = setting.getInt("PUSH_END_TIME_HOUR");
					endMinute = setting.getInt("PUSH_END_TIME_MINUTE");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Everything is saved in one PrefUtils.setPush call, with hours and minutes passed
				// as strings.
				PrefUtils.setPush(activity, isPushSet, isSound, isVibrator, isPushTimer, startHour + "", startMinute + "", endHour + "", endMinute + "");
			}

			@Override
			public void onError(String url, Throwable t) {

			}
		});
	}

	/**
	 * Turns a 24-hour time into a 12-hour label with AM/PM text and a two-digit hour and minute.
	 * The result is wrapped in the 'from' format for a start time and the 'to' format for an end
	 * time.
	 */
	final String formatTimeRange(int hour, int min, boolean isStartTime) {
		String ampmNotation = activity.getString(R.string.am);
		String displayedHour;
		String displayedMinute;

		// Hours 12 to 23 are PM. Hours 13 to 23 lose 12 while 12 stays, so 13:05 becomes PM 01:05
		// and 12:30 stays PM 12:30.
		if (12 <= hour) {
			ampmNotation = activity.getString(R.string.pm);
			if (hour != 12) {
				hour -= 12;
			}
		}

		// 12 시인 경우는 그대로 두고 0시인 경우 12시로 표시
		if (hour == 0) {
			// Hour 0 stays AM but is shown as 12, so 0:07 becomes AM 12:07.
			hour = 12;
		}

		// Single digits get a leading zero, so hour 9 becomes '09' and minute 5 becomes '05'.
		if (hour < 10) {
			displayedHour = "0" + hour;
		} else {
			displayedHour = String.valueOf(hour);
		}

		if (min < 10) {
			displayedMinute = "0" + min;
		}
		else {
			displayedMinute = String.valueOf(min);
		}

		if (isStartTime) {
			return activity.getString(R.string.time_format_from, ampmNotation, displayedHour, displayedMinute);
		} else {
			return activity.getString(R.string.time_format_to, ampmNotation, displayedHour, displayedMinute);
		}

	}

}
