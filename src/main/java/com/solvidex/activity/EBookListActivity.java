/*
 * Runs the e-book shelf screen: it loads the user's books and shelves from the local database into
 * a shelf fragment and a slide-out menu fragment, binds a download service, and sends user actions
 * either to downloads or to a PDF or EPUB viewer. onCreate builds the views, binds the service and
 * loads data. Each onResume registers the status receiver, takes up a book stored under BOOK_ID
 * once the service is bound, starts downloads for a stored purchase list and reloads the shelf.
 * Licence data arriving as a DownloadBGEvent is decoded off the main thread into Book_Table rows.
 * Each row is followed by a DownloadFGEvent, which requests the download of the book held in
 * bookId, so userId and bookId are the state these steps share.
 */
package com.solvidex.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;

import btworks.util.Base64;

import com.aretha.slidemenu.SlideMenu;
import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.base.BaseFragmentActivity;
import com.solvidex.drm.DrmProfile;
import com.solvidex.event.DownloadBGEvent;
import com.solvidex.event.DownloadFGEvent;
import com.solvidex.event.FinishEvent;
import com.solvidex.event.LicenseExistEvent;
import com.solvidex.event.NetworkErrorEvent;
import com.solvidex.fragment.MenuFragment;
import com.solvidex.fragment.ShelfFragment;
import com.solvidex.model.Book;
import com.solvidex.model.BookShelf;
import com.solvidex.model.LicenseInfo;
import com.solvidex.popup.ShelvesPopupUtils;
import com.solvidex.receiver.NetworkChangeReceiver;
import com.solvidex.rest.manager.TabOnDrmRest;
import com.solvidex.service.IDownloadService;
import com.solvidex.service.IDownloadServiceCallback;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.NetworkUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;
import com.solvidex.widget.CommonDialog;
import com.solvidex.widget.MyProgressDialog;
import com.solvidex.widget.TabOnToast;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import rhks.drm.msg.RespMessage;

/**
 * The onEventMainThread and onEventBackgroundThread methods are found by name by greenrobot
 * EventBus and run on the main thread or a background thread respectively.
 */
public class EBookListActivity extends BaseFragmentActivity {
	static final String TAG = EBookListActivity.class.getSimpleName();

	/**
	 * getBookShelfList returns only locked shelves in SHELF_GROUP_PRIVATE mode and only unlocked
	 * shelves for any other mode value.
	 */
	public final static int SHELF_GROUP_PUBLIC = 1;
	public final static int SHELF_GROUP_PRIVATE = 2;

	private static final int STATE_NONE = 0;
	private static final int STATE_ACTIVE = 1;
	private static final int STATE_DONE = 2;
	/**
	 * Every shelf from the database, replaced as a whole by loadShelf; callers that index by
	 * position must use the filtered list from getBookShelfList instead.
	 */
	private ArrayList<BookShelf> shelfList;
	public EBookListHolder mH;
	public MenuFragment mMenuFragment;
	private ArrayList<Book> bookList;

	String userId;
	/**
	 * Set by requestPendingBook and read later by the DownloadFGEvent handler, so the licence
	 * reply is matched to the store-link book through this field.
	 */
	String bookId;

	private int shelfGroupMode;
	ShelvesPopupUtils popupUtils;
	/**
	 * False while onResume's body runs and after onPause; true only once super.onResume has
	 * returned.
	 */
	boolean isResumed;
	CommonDialog commonDialog;
	MyProgressDialog progressDialog;
	/**
	 * While true, onResume skips reloading the shelf.
	 */
	private boolean bookEditMode = false;
	private int selectedSort = 0;
	private int selectedFilter = 3;
	/**
	 * Index into the filtered list from getBookShelfList, not into shelfList.
	 */
	private int currentPosition = 0;

	public ShelfFragment mShelfFragment;

	/**
	 * Registered in each onResume and unregistered in each onPause, so it only receives broadcasts
	 * while the screen is in the foreground.
	 */
	private BookStatusReceiver bookStatusReceiver = new BookStatusReceiver(this);

	/**
	 * Milliseconds of the back press that showed the exit toast; the initial 0 makes the first
	 * press always show the toast.
	 */
	private long lastBackPressTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before setListeners and loadShelf, because it creates mH and looks up
		// the menu fragment whose adapter loadShelf notifies.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebook_list);
		userId = PrefUtils.getString(getContext(), "USER_ID");
		// If mService is still null when onResume runs, onResume binds again.
		bindDownloadService();
		initViews();
		setListeners();
		loadAllBook();
		loadShelf();

		if (!"acmeshelf".equals("acmeshelf")) {
			if (PrefUtils.getInt(this, "VIEW_GUIDE_" + PrefUtils.getString(this, "USER_ID")) == 0) {
				Intent intent = new Intent(this, HelpActivity.class);
				startActivity(intent);
			}
		}

	}

	private void initViews() {
		commonDialog = new CommonDialog(this, new CommonDialogListener(this));
		progressDialog = new MyProgressDialog(this);
		mH = new EBookListHolder(this);
		shelfList = new ArrayList<BookShelf>();
		bookList = new ArrayList<Book>();
		// Needs mH.popupWrap, so the holder must be built first.
		popupUtils = new ShelvesPopupUtils(this, mH.popupWrap);
		shelfGroupMode = SHELF_GROUP_PUBLIC;
		// Both fragments come from the layout set in onCreate, so setContentView must run before
		// this lookup.
		mShelfFragment = (ShelfFragment) getSupportFragmentManager().findFragmentById(R.id.frg_main_item_content);
		mMenuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.frg_main_item_menu);
		setSelectedSort(PrefUtils.getInt(this, "BOOK_LIST_SELECT_SORT"));
	}

	private void setListeners() {
		mH.lnaStore.setOnClickListener(clickListener);
		mH.settingButton.setOnClickListener(clickListener);
		mH.refreshButton.setOnClickListener(clickListener);
		mH.menuOpenButton.setOnClickListener(clickListener);
		mH.lastOpenBookButton.setOnClickListener(clickListener);
		mH.popupWrap.setOnClickListener(clickListener);
		mH.slideMenu.setOnSlideStateChangeListener(slideStateListener);
	}

	/**
	 * Field initialisers run at construction, so both listeners exist before setListeners uses
	 * them in onCreate.
	 */
	private View.OnClickListener clickListener = new MenuClickListener(this);

	private SlideMenu.OnSlideStateChangeListener slideStateListener = new SlideStateChangeListener(this);

	/**
	 * Only ever makes the button visible; it is not hidden here when no last book is stored.
	 */
	public void showLastOpenBookButton() {
		if (!StringUtils.isEmpty(PrefUtils.getString(getContext(), "LAST_OPEN_BOOK" + userId)))
			mH.lastOpenBookButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes a JSON array of objects with a bookId key from the per-user SELECTED_PURCHASE_LIST
	 * pref, for example [{"bookId":"a"},{"bookId":"b"}]. It marks each book DOWNLOAD_URL in the
	 * database, shows the default shelf with all DOWNLOAD_URL books, updates each item in the
	 * current grid or list view, asks the bound service to download it, and finally empties the
	 * pref so the list is handled once. A JSONException skips the clearing, so the pref is read
	 * again on the next resume.
	 */
	private void processPurchaseList() {
		if (!PrefUtils.getString(this, "SELECTED_PURCHASE_LIST_" + userId).equals("")) {
			try {
				JSONArray jsonArr = new JSONArray(PrefUtils.getString(this, "SELECTED_PURCHASE_LIST_" + userId));

				// All database updates come first, so the DOWNLOAD_URL query below already
				// includes these books.
				for (int j = 0; j < jsonArr.length(); j++) {
					JSONObject jsonObj = jsonArr.getJSONObject(j);
					String bookId = jsonObj.getString("bookId");
					LogUtils.d(TAG, jsonObj.getString("bookId") + "");
					getAppContext().getDBManager().getBookUtils().updateBookStatus(userId, bookId, Book.BookStatus.DOWNLOAD_URL);
				}

				goDefaultShelfByDownload();
				ArrayList<Book> bookItemList = getAppContext().getDBManager().getBookUtils().loadAllBookListByState(Book.BookStatus.DOWNLOAD_URL);
				mShelfFragment.setBookItems(bookItemList);

				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);
					String bookId = jsonObj.getString("bookId");

					// The shelf view keeps separate item sets for grid and list mode, so only the
					// one on screen is updated.
					if (mShelfFragment.getShelfMode() == ShelfFragment.SHELF_MODE_GRID) {
						mShelfFragment.setBookStatusOfGrid(userId, bookId, Book.BookStatus.DOWNLOAD_URL);
					} else {
						mShelfFragment.setBookStatusOfList(userId, bookId, Book.BookStatus.DOWNLOAD_URL);
					}

					try {
						if (mService != null) {
							mService.startDownload(userId, bookId);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				PrefUtils.setString(this, "SELECTED_PURCHASE_LIST_" + userId, "");
			} catch (JSONException e) {
				e.getStackTrace();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void setSlideMenuToggle() {
		if (mH.slideMenu.isOpen()) {
			closeSlideMenu();
		} else {
			openSlideMenu();
		}
	}

	public void loadShelf() {
		// Reloading the list alone does not refresh the menu; the adapter must be notified
		// afterwards.
		shelfList = getAppContext().getDBManager().getShelfUtils().loadShelf();
		mMenuFragment.adapter.notifyDataSetChanged();
	}

	public void loadAllBook() {
		bookList = getAppContext().getDBManager().getBookUtils().loadAllBookList("");
	}

	@Override
	protected void onResume() {
		isResumed = false;

		IntentFilter filter = new IntentFilter();
		filter.addAction(Global.ACTION_SYNC_COMPLETE);
		filter.addAction(Global.ACTION_METHOD_SET_SORT);
		filter.addAction(Global.ACTION_METHOD_SET_FILTER);
		filter.addAction(Global.ACTION_METHOD_SET_LAST_BOOK);
		filter.addAction(Global.ACTION_METHOD_TOGGLE_SLIDE);
		filter.addAction(Global.ACTION_LOGIN_SUCCESS);
		filter.addAction(Global.ACTION_LOGIN_FAILURE);
		filter.addAction(Global.ACTION_SYNC_ONCE);
		filter.addAction(Global.ACTION_DOWNLOAD_COMPLETE);
		filter.addAction(NetworkChangeReceiver.BROADCAST_CONNECTIVITY_TYPE_NOT_CONNECTED);
		// Registering here pairs with unregisterReceiver in onPause; registering twice without a
		// pause between them is not possible through the lifecycle.
		registerReceiver(bookStatusReceiver, filter);

		// A pending book request is handled only once the service is bound: here, or when the
		// service connects while the list is resumed (DownloadServiceConnection).
		if (mService == null) {
			bindDownloadService();
		} else {
			requestPendingBook();
		}

		// Runs on every resume, so purchases chosen on another screen start downloading as soon as
		// this list returns.
		processPurchaseList();

		// A reload rebuilds the shelf items, so it is skipped while books are being edited.
		if (!isBookEditMode()) {
			bookReload();
		}

		super.onResume();
		isResumed = true;
	}

	/** Takes up the book of a store link (BOOK_ID): its licence is asked for, then its download. */
	void requestPendingBook() {
		if (StringUtils.isNotBlank(PrefUtils.getString(getContext(), "BOOK_ID"))) {
			userId = PrefUtils.getString(getContext(), "USER_ID");
			bookId = PrefUtils.getString(getContext(), "BOOK_ID");
			// The key is cleared before any network call, so a failed request is not retried on
			// the next resume.
			PrefUtils.setString(getContext(), "BOOK_ID", "");
			Book book = getAppContext().getDBManager().getBookUtils().loadBook(userId, bookId);

			// Without a product id, the licence data is requested from the server; with one, only
			// the licence's existence is checked.
			if (StringUtils.isBlank(book.getProductId())) {
				if (isOnline()) {
					// This dialog is dismissed by the DownloadFGEvent or NetworkErrorEvent
					// handler.
					progressDialog.show();
					String userPass;
					// The password comes from the stored DRM profile when one exists for the user,
					// otherwise from the USER_PASSWORD pref.
					if (DrmProfile.PRF_readProfile(getContext(), userId) != null) {
						userPass = DrmProfile.PRF_readProfile(getContext(), userId).getRootElement().elementText("userPass");
					} else {
						userPass = PrefUtils.getString(getContext(), "USER_PASSWORD");
					}

					TabOnDrmRest.selectLicenseInfo(getContext(), userId, userPass, bookId, 1, 1);
				} else {
					EventBus.getDefault().post(new NetworkErrorEvent());
				}
			} else {
				if (isOnline()) {
					TabOnDrmRest.getLicenseExist(getContext(), book.getUserId(), book.getProductId(), new LicenseCheckCallback(this));
				} else {
					EventBus.getDefault().post(new NetworkErrorEvent());
				}
			}
		}
	}

	@Override
	protected void onPause() {
		isResumed = false;
		// Must stay paired with registerReceiver in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(bookStatusReceiver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the bind in onCreate; unbindService throws IllegalArgumentException for a
		// connection that is not bound.
		unbindDownloadService();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// While a popup is shown, back triggers the popup's own back or cancel control instead of
		// leaving the screen.
		if (mH.popupWrap.getVisibility() == View.VISIBLE) {
			if (mH.popupWrap.findViewById(R.id.img_back) != null) {
				mH.popupWrap.findViewById(R.id.img_back).performClick();
			} else if (mH.popupWrap.findViewById(R.id.txt_cancel) != null) {
				mH.popupWrap.findViewById(R.id.txt_cancel).performClick();
			}
		} else {
			// A second back press within three seconds finishes the activity
			if (lastBackPressTime < Calendar.getInstance().getTimeInMillis() - 3000) {
				lastBackPressTime = Calendar.getInstance().getTimeInMillis();
				TabOnToast.show(EBookListActivity.this, getResources().getString(R.string.finish_mes), 1000);
			} else if (lastBackPressTime >= Calendar.getInstance().getTimeInMillis() - 3000) {
				// The pending purchase list is dropped on exit, so the next launch does not start
				// those downloads.
				PrefUtils.setString(getContext(), "SELECTED_PURCHASE_LIST_" + userId, "");
				finish();
			}
		}

	}

	/**
	 * On mobile data the user first confirms through a dialog showing the book's file size; on any
	 * other connectivity result the download starts at once.
	 */
	public void requestDownloadBook(Book book) {
		LogUtils.ts("DOWNLOAD_PROCESS", TAG, "requestDownloadBook");
		if (NetworkUtils.getConnectivityStatusCode(getContext()) == NetworkUtils.TYPE_MOBILE) {
			String title = getResources().getString(R.string.notification);
			String message = getResources().getString(R.string.question_book_down, book.getEbookFileSize());
			String cancel = getResources().getString(R.string.cancel);
			String ok = getResources().getString(R.string.download);
			DownloadConfirmListener listener = new DownloadConfirmListener(this, book);
			Utils.alertTwoButtonAlert(getContext(), title, message, cancel, ok, listener);
		} else {
			startBookDownload(book.getBookId());
		}

	}

	public void onEventMainThread(NetworkErrorEvent event) {
		// Also closes the progress dialog opened by requestPendingBook, so any failed step ends
		// the wait.
		progressDialog.dismiss();
		Utils.alertOneButtonAlert(this, "Error", getResources().getString(R.string.check_please_network_status));
	}

	/**
	 * Only three event types are handled; any other type is ignored.
	 */
	public void onEventMainThread(LicenseExistEvent event) {
		if (event.getEventType().equals("EVENT_FAIL_GET_LICENSE")) {
			Utils.alertOneButtonAlert(getContext(), "Error", getResources().getString(R.string.err_accept_license_info));
		} else if (event.getEventType().equals("EVENT_NOT_EXIST_LICENSE")) {
			String title = getString(R.string.notification);
			String cancel = getString(R.string.refunded);
			Utils.alertOneButtonAlert(getContext(), title, cancel);
			String userPass;
			if (DrmProfile.PRF_readProfile(getContext(), userId) != null)
				userPass = DrmProfile.PRF_readProfile(getContext(), userId).getRootElement().elementText("userPass");
			else
				userPass = PrefUtils.getString(getContext(), "USER_PASSWORD");

			// After the refund notice, licence data is requested again with an empty book id.
			TabOnDrmRest.selectLicenseInfo(getContext(), userId, userPass, "", -1, 1);
		} else if (event.getEventType().equals("EVENT_EXIST_LICENSE")) {
			Book book = getAppContext().getDBManager().getBookUtils().loadBookByLicenseId(userId, event.getLicenseId());

			// A new book is marked read before opening; books in a download-ready or paused state
			// are sent to download; any other status does nothing.
			if (book.getBookStatus() == Book.BookStatus.BOOK_NEW || book.getBookStatus() == Book.BookStatus.BOOK_READ) {
				if (book.getBookStatus() == Book.BookStatus.BOOK_NEW) {
					getAppContext().getDBManager().getBookUtils().updateBookStatus(userId, book.getBookId(), Book.BookStatus.BOOK_READ);
				}
				requestOpenBook(book);
			} else if (book.getBookStatus() == Book.BookStatus.DOWNLOAD_PRE || book.getBookStatus() == Book.BookStatus.DOWNLOAD_PAUSE || book.getBookStatus() == Book.BookStatus.DOWNLOADING_WAIT) {
				requestDownloadBook(book);
			}
		}
	}

	public void onEventMainThread(DownloadFGEvent event) {
		// Posted once for each licence row inserted by parseLicenseInfo, and each time the book
		// held in bookId is reloaded and downloaded.
		progressDialog.dismiss();
		requestDownloadBook(getAppContext().getDBManager().getBookUtils().loadBook(userId, bookId));
	}

	public void onEventBackgroundThread(DownloadBGEvent event) {
		// Runs on an EventBus background thread, so the Base64 decoding, XML parsing and database
		// inserts stay off the main thread.
		parseLicenseInfo(event.getRespMessage());
	}

	public void onEventMainThread(FinishEvent event) {
		finish();
	}

	/**
	 * Decodes the Base64 license XML from the response and inserts one Book_Table row for each
	 * closing licenseInfo element. A failure is logged and posted as a NetworkErrorEvent.
	 */
	private void parseLicenseInfo(RespMessage respMessage) {
		XmlPullParser xp;
		LicenseInfo license = null;

		try {
			LogUtils.te("EBOOK_ONLY", TAG, "licenseInfo_i", "licenseInfo_i :: [ " + respMessage.getParamList().size() + " ] ");

			LogUtils.te("EBOOK_ONLY", TAG, "licenseInfo_i", "licenseInfo_i :: [ " + respMessage.getParamValue("rhksd.license.count") + " ] ");

			String licenseInfoStr = respMessage.getParamValue("rhksd.license.info", "0");
			// With no licence parameter, nothing is inserted and no event is posted.
			if (licenseInfoStr != null) {

				byte[] decodedBytes = Base64.decode(licenseInfoStr);
				String decodeMessageStr = new String(decodedBytes, "UTF-8");
				LogUtils.t("EBOOK_ONLY", TAG, "licenseInfo_i", "licenseInfo_i :: [ " + decodeMessageStr + " ] ");

				xp = XmlPullParserFactory.newInstance().newPullParser();
				// The decoded text is re-encoded as UTF-8 bytes; a null input encoding lets the
				// parser detect it.
				xp.setInput(new ByteArrayInputStream(decodeMessageStr.getBytes("UTF-8")), null);

				int eventType = xp.getEventType();
				String tagName = "";

				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_DOCUMENT) {
						// A single LicenseInfo is created per document and reused for every
						// licenseInfo element in it.
						license = new LicenseInfo();
					} else if (eventType == XmlPullParser.START_TAG) {
						// Text events are assigned to the open start tag; text after an end tag
						// goes to none. Unknown tag names fall through the switch and are ignored.
						tagName = xp.getName();

					} else if (eventType == XmlPullParser.TEXT) {
						String value = xp.getText();

						if (license != null) {
							switch (tagName) {
								case "licenseId":
									license.setLicenseId(value);
									break;

								case "status":
									license.setStatus(value);
									break;

								case "ebookId":
									license.setEbookId(value);
									break;

								case "productId":
									license.setProductId(value);
									break;

								case "ebookVersion":
									license.setEbookVersion(value);
									break;

								case "ebookName":
									license.setEbookName(value);
									break;

								case "validityStart":
									license.setExpiredStartDate(value);
									break;

								case "validityEnd":
									license.setExpiredEndDate(value);
									break;

								case "downloadUri":
									license.setDownloadUrl(value);
									break;

								case "ebookFileSize":
									license.setEbookFileSize(value);
									break;

								case "productName":
									license.setProductName(value);
									break;

								case "mallProdName":
									license.setMallProdName(value);
									break;

								case "mallPubDate":
									license.setMallPubDate(value);
									break;

								case "mallPubName":
									license.setMallPubName(value);
									break;

								case "mallAuth":
									license.setMallAuth(value);
									break;

								case "deviceCount":
									license.setDeviceCount(value);
									break;

								case "orderDate":
									license.setOrderDate(value);
									break;

								case "contentType":
									license.setContentType(value);
									break;

								default:
									break;
							}
						}
					} else if (eventType == XmlPullParser.END_TAG) {
						String name = xp.getName();
						// Clearing the name keeps text after a closing tag, such as whitespace,
						// from overwriting the last field.
						tagName = "";

						// Each closing licenseInfo element writes one row, so a reply with three
						// licences inserts three rows and posts three DownloadFGEvents.
						if (name.equals("licenseInfo")) {
							if (license != null) {
								SQLiteDatabase db = getAppContext().getEBookDBAccessor().getWritableDatabase();
								// Each row gets its own transaction; endTransaction in finally
								// commits it only if setTransactionSuccessful was reached.
								db.beginTransaction();
								try {
									ContentValues cv = new ContentValues();
									cv.put("user_id", userId);
									cv.put("shelf_id", 1);
									cv.put("license_id", license.getLicenseId());
									cv.put("license_status", license.getStatus());
									cv.put("file_size", license.getEbookFileSize());
									cv.put("book_id", license.getEbookId());
									cv.put("book_version", license.getEbookVersion());
									// Places the book after the last one in the default shelf; for
									// example, a current maximum sort of 4 gives 5.
									cv.put("sort", getAppContext().getDBManager().getBookUtils().getMaxSortOfBookInDefaultShelf(userId) + 1);
									cv.put("expiration_start_date", license.getExpiredStartDate());
									cv.put("expiration_date", license.getExpiredEndDate());
									cv.put("download_url", license.getDownloadUrl());
									cv.put("product_id", license.getProductId());

									if ("acmeshelf".equals("acmeshelf")) {
										cv.put("title", StringUtils.strip(license.getProductName()));
									} else {
										cv.put("title", StringUtils.strip(license.getMallProdName()));
									}

									// StringUtils.strip trims surrounding whitespace and returns
									// null for null, so missing fields are stored as null.
									cv.put("writer", StringUtils.strip(license.getMallAuth()));
									cv.put("publisher", StringUtils.strip(license.getMallPubName()));
									cv.put("order_date", StringUtils.strip(license.getOrderDate()));
									cv.put("content_type", StringUtils.strip(license.getContentType()));
									// SQLiteDatabase.insert reports a failed insert by returning
									// -1 rather than throwing, so the transaction is still marked
									// successful in that case.
									db.insert("Book_Table", null, cv);
									db.setTransactionSuccessful();
								} catch (SQLException e) {
									LogUtils.e(TAG, e.getMessage());
								} finally {
									db.endTransaction();
									// Posted in finally, so the download request follows even when
									// the insert failed.
									EventBus.getDefault().post(new DownloadFGEvent());
								}
							}
						}
					}

					eventType = xp.next();
				}
			}
		} catch (Exception e) {
			// Any failure while decoding, parsing or inserting is reported as a NetworkErrorEvent,
			// which dismisses the progress dialog and shows the network alert.
			LogUtils.e(TAG, e.getMessage());
			EventBus.getDefault().post(new NetworkErrorEvent());
		}
	}

	void bindDownloadService() {
		LogUtils.ts("DOWNLOAD_PROCESS", TAG, "startDownloadService");
		Intent actionIntent = new Intent();
		actionIntent.setAction("com.rhk.ebook.service.DownloadService");
		// bindService rejects implicit intents, so the package is set to make the target explicit.
		actionIntent.setPackage("com.rhk.ebook");
		bindService(actionIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void unbindDownloadService() {
		LogUtils.ts("DOWNLOAD_PROCESS", TAG, "stopDownloadService");
		unbindService(serviceConnection);
	}

	/**
	 * Null until the service connection delivers it; every startDownload call checks for null
	 * first.
	 */
	public IDownloadService mService;

	IDownloadServiceCallback serviceCallback = new DownloadServiceCallback(this);

	private ServiceConnection serviceConnection = new DownloadServiceConnection(this);

	// Posts a shelf refresh for the given book to the UI thread
	final void notifyBookStatus(String userId, String bookId, Book.BookStatus currState) {
		LogUtils.ts("EBOOK_ONLY", TAG, "bookNotify", " bookId=" + bookId);
		LogUtils.ts("EBOOK_ONLY", TAG, "bookNotify", " userId=" + userId);

		if (bookId == null && currState == null) {
			Message message = new Message();
			message.what = 1;
			runOnUiThread(new BookNotifyRunnable(this, message));
		} else {
			// If only one of bookId and currState is null, this branch still runs; a book that is
			// not found posts nothing.
			Book book = getAppContext().getDBManager().getBookUtils().loadBook(userId, bookId);
			if (book != null) {
				// Only the loaded copy carries the new status; the database row is not changed
				// here.
				book.setBookStatus(currState);

				if (mShelfFragment.getShelfMode() == ShelfFragment.SHELF_MODE_LIST) {
					Message message = new Message();
					message.what = 1;
					message.obj = bookId;
					runOnUiThread(new BookNotifyRunnable(this, message));
				} else {
					Message message = new Message();

					if (book.getBookStatus() == Book.BookStatus.BOOK_NEW) {
						message.what = 1;
					} else {
						message.what = 2;
					}
					message.obj = book;
					runOnUiThread(new BookNotifyRunnable(this, message));
				}

			}
			LogUtils.te("EBOOK_ONLY", TAG, "bookNotify");
		}
	}

	/**
	 * Builds a new filtered list on each call, keeping database order; for example, shelves [A
	 * unlocked, B locked, C unlocked] give [A, C] in public mode and [B] in private mode.
	 */
	public ArrayList<BookShelf> getBookShelfList() {
		ArrayList<BookShelf> list = new ArrayList<BookShelf>();
		for (BookShelf shelf : this.shelfList) {
			if (shelfGroupMode == SHELF_GROUP_PRIVATE) {
				if (shelf.isLock())
					list.add(shelf);
			} else if (!shelf.isLock()) {
				list.add(shelf);
			}
		}

		return list;
	}

	public void requestOpenBook(Book book) {
		openBook(book);
	}

	public void shelfHelp() {
		startActivity(new Intent(this, HelpActivity.class));
	}

	public void updateBook(Book book) {
		if (NetworkUtils.isNetworkAvailable(getContext())) {
			// The local copy is removed before downloading again; without a network nothing is
			// deleted.
			getAppContext().getDBManager().getBookUtils().deleteBook(book.getUserId(), book.getBookId(), book.getEpubFile(), false);
			requestDownloadBook(book);
		} else {
			Utils.alertOneButtonAlert(this, "Error", getResources().getString(R.string.check_please_network_status));
		}
	}

	public void deleteSelectedShelf() {
		mMenuFragment.deleteSelectedShelf();
	}

	public void notifyMenuList() {
		mMenuFragment.adapter.notifyDataSetChanged();
	}

	public void bookReload() {
		mShelfFragment.bookReload();
	}

	public int getShelfGroupMode() {
		return shelfGroupMode;
	}

	public void setShelfGroupMode(int shelfGroupMode) {
		this.shelfGroupMode = shelfGroupMode;
	}

	public void openSlideMenu() {
		// Shelves are reloaded first, so the menu shows current data when it opens.
		loadShelf();
		mH.slideMenu.open(false, true);
	}

	public void closeSlideMenu() {
		mH.slideMenu.close(true);
	}

	public void changeShelfPosition(int position) {
		mShelfFragment.changeShelfPosition(position);
	}

	public void changeShelfPosition(int position, boolean containSubMenu) {
		mShelfFragment.changeShelfPosition(position, containSubMenu);
	}

	public void goDefaultShelfByDownload() {
		mShelfFragment.goDefaultShelfByDownload();
	}

	public void showInputPass(int menu, int shelfId) {
		popupUtils.showInputPass(menu, shelfId);
	}

	public void showPopup(int menu, int shelfId) {
		popupUtils.showPopup(menu, shelfId);
	}

	public void showPopup(int menu) {
		popupUtils.showPopup(menu);
	}

	public void clearSearchKeyword() {
		LogUtils.e(TAG, "clearSearchKeyword");
		mShelfFragment.clearSearchKeyword();
	}

	public ArrayList<BookShelf> getBookShelfListAll() {
		return shelfList;
	}

	public void setCurrentShelfPosition(int currentPosition) {
		this.currentPosition = currentPosition;
		// currentPosition must be a valid index into the filtered list, otherwise get throws
		// IndexOutOfBoundsException.
		setCurrentSettingShelfTitle(getBookShelfList().get(currentPosition).getTitle());
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public ShelfFragment getShelfFragment() {
		return mShelfFragment;
	}

	public boolean isBookEditMode() {
		return bookEditMode;
	}

	public void setBookEditMode(boolean bookEditMode) {
		this.bookEditMode = bookEditMode;
	}

	public int getSelectedSort() {
		return selectedSort;
	}

	void setSelectedSort(int selectedSort) {
		this.selectedSort = selectedSort;
	}

	public int getSelectedFilter() {
		return selectedFilter;
	}

	void setSelectedFilter(int selectedFilter) {
		this.selectedFilter = selectedFilter;
	}

	public void setShelfForLock(BookShelf shelf) {
		popupUtils.setShelfForLock(shelf);
	}

	public void resetSubMenuImage() {
		mShelfFragment.resetSubMenuImage();
	}

	public ArrayList<Book> getSelectedBook() {
		return mShelfFragment.getSelectedBook();
	}

	public ArrayList<Book> getBookAll() {
		return bookList;
	}

	public String getCurrentSettingShelfTitle() {
		return mShelfFragment.getCurrentSettingShelfTitle();
	}

	public void setCurrentSettingShelfTitle(String currentShelfTitle) {
		mShelfFragment.setCurrentSettingShelfTitle(currentShelfTitle);
	}

	public int getShelfByFiltered(int filter) {
		// Returns the sort value of the shelf at that filtered position, which the other lookups
		// use as the shelf id.
		return getBookShelfList().get(filter).getSort();
	}

	/**
	 * Compares each shelf's sort value with shelfId; when none matches it returns 0, the same as a
	 * match at the first position.
	 */
	public int getShelfPositionByShelfId(int shelfId) {
		for (int i = 0; i < getBookShelfList().size(); i++) {
			if (getBookShelfList().get(i).getSort() == shelfId) {
				return i;
			}
		}
		return 0;
	}

	public int getCurrentShelfId() {
		return getBookShelfList().get(getCurrentPosition()).getSort();
	}

	void startBookDownload(String bookId) {
		Book book = getAppContext().getDBManager().getBookUtils().loadBook(userId, bookId);
		LogUtils.ts("OPENVIEWER_PROCESS", TAG, "getBookStatus" + book.getBookStatus());

		// A book in DOWNLOAD_PRE also refreshes the shown items to all DOWNLOAD_URL books, unless
		// it needs an update; any other status only updates the database row.
		if (book.getBookStatus() == Book.BookStatus.DOWNLOAD_PRE) {
			getAppContext().getDBManager().getBookUtils().updateBookStatus(userId, bookId, Book.BookStatus.DOWNLOAD_URL);
			if (!book.isUpdateNeed()) {
				ArrayList<Book> bookItemList = getAppContext().getDBManager().getBookUtils().loadAllBookListByState(Book.BookStatus.DOWNLOAD_URL);
				mShelfFragment.setBookItems(bookItemList);
			}
		} else {
			getAppContext().getDBManager().getBookUtils().updateBookStatus(userId, bookId, Book.BookStatus.DOWNLOAD_URL);
		}

		if (mShelfFragment.getShelfMode() == ShelfFragment.SHELF_MODE_GRID) {
			mShelfFragment.setBookStatusOfGrid(userId, bookId, Book.BookStatus.DOWNLOAD_URL);
		} else {
			mShelfFragment.setBookStatusOfList(userId, bookId, Book.BookStatus.DOWNLOAD_URL);
		}

		try {
			// If the service is not bound yet, the status is changed but no download is requested.
			if (mService != null)
				mService.startDownload(userId, bookId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void openBook(Book book) {
		LogUtils.ts("OPENVIEWER_PROCESS", TAG, "openBook");
		// The read date is stored before the viewer starts, whichever viewer is chosen.
		getAppContext().getDBManager().getBookUtils().updateBookReadDate(book);

		// Content type "3" opens PDFViewerActivity with a Uri built from the base URL plus the
		// page href; any other or null type opens EPubViewerActivity.
		if (book.getContentType() != null && book.getContentType().equals("3")) {
			String fileName = getAppContext().getDBManager().getPageUtils().getPageHref(book.getUserId(), book.getBookId());
			String filePath = book.getBaseUrl();
			// The two parts are joined with no separator added, so getBaseUrl must supply any
			// trailing slash.
			Uri uri = Uri.parse(filePath + fileName);
			Intent intent = new Intent(EBookListActivity.this, PDFViewerActivity.class);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(uri);
			intent.putExtra("USER_ID", book.getUserId());
			intent.putExtra("BOOK_ID", book.getBookId());
			intent.putExtra("view_page", book.getViewPage());
			startActivity(intent);
		} else {
			Intent intent = new Intent(EBookListActivity.this, EPubViewerActivity.class);
			intent.putExtra("USER_ID", book.getUserId());
			intent.putExtra("BOOK_ID", book.getBookId());
			intent.putExtra("view_page", book.getViewPage());
			startActivity(intent);
		}

	}

	void updateProgressDialog(Message message) {
		ProgressDialog dialog = commonDialog.getProgressDialog();
		// Any other message code, or a missing progress dialog, is ignored.
		switch (message.what) {
			case CommonDialog.MSG_DISMISS:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case CommonDialog.MSG_SET_MESSAGE:
				if (dialog != null) {
					Bundle bundle = message.getData();
					dialog.setMessage(bundle.getString("text"));
				}
				break;
		}
	}

	// Builds the e-book list URL signed with an MD5 hash of the keyed URL
	static String buildAuthUrl(String wbUserId) {
		String authUrl = "http://www.ebook-partner.example/wb/ebooks?version=V2.0&wbuser=" + wbUserId + "&auth=WBUserAUTH_SALT_PLACEHOLDER";
		try {
			MessageDigest messageDigest;
			byte[] digested;
			String hash2;
			messageDigest = MessageDigest.getInstance("MD5");
			digested = messageDigest.digest(authUrl.getBytes());

			BigInteger bigInt = new BigInteger(1, digested);
			hash2 = bigInt.toString(16);
			while (hash2.length() < 32) {
				hash2 = "0" + hash2;
			}

			messageDigest = MessageDigest.getInstance("MD5");
			// The hash is taken over the UTF-8 bytes of the keyed URL by a fresh digest instance.
			messageDigest.update(authUrl.getBytes("UTF-8"));

			// The 16-byte MD5 digest becomes 24 Base64 characters, and a CRLF is appended;
			// URLEncoder then turns "+", "/", "=" and the CRLF into %2B, %2F, %3D and %0D%0A.
			return "http://www.ebook-partner.example/wb/ebooks?version=V2.0&wbuser=" + wbUserId + "&auth=WBUser&hash=" + URLEncoder.encode((Base64.encode(messageDigest.digest())) + "\r\n", "UTF-8");

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

}
