/*
 * Shows the image context menu over an image tapped in the page, and can open that image
 * full-screen. showPopup reads the tapped image's "id", "src" and bounds from the Bundle, labels
 * the share item for a fixed-layout page or a single image, and records the share content type and
 * image URL in the sub-menu helper. It then centres the menu on the image. showImageContents later
 * reads that saved URL, decrypts the file through DRMRemover and shows it in a zoomable PhotoView
 * with a close button, so showPopup must run first. Taps on both menu items go to one
 * ImageContextMenuClickListener.
 */
package com.solvidex.activity.viewer.popupcontext;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.activity.viewer.SubMenuHelper.Holder;
import com.solvidex.model.Book;
import com.solvidex.model.Book.BookOrientation;
import com.solvidex.server.DRMRemover;
import com.solvidex.utils.Utils;

import uk.co.senab.photoview.PhotoView;

public class PopupImageContextMenu {

    Context context;
    SubMenuHelper subMenuHelper;
    Holder holder;
    Book book;

    public PopupImageContextMenu(Context context, SubMenuHelper subMenuHelper, Book book) {
        this.context = context;
        this.subMenuHelper = subMenuHelper;
        holder = subMenuHelper.mH;
        this.book = book;
    }

    public void showPopup(Bundle b) {

        // Content is inflated only when the container is empty, so the share listener is bound
        // once and later calls reuse the views.
        if(holder.lnaPopupImageContextMenu.getChildCount() == 0) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout ll = (LinearLayout)inflater.inflate(R.layout.popup_image_context_menu, null);
            holder.lnaPopupImageContextMenu.addView(ll);

            TextView shareMenu = (TextView)ll.findViewById(R.id.txt_image_context_menu_share);
            shareMenu.setOnClickListener(clickListener);
            // build flavor check: sharing is hidden in this flavor
            if ("exampleflavor".equals("exampleflavor")) {
                shareMenu.setVisibility(View.GONE);
            }
        }
        TextView shareMenu = (TextView)holder.lnaPopupImageContextMenu.findViewById(R.id.txt_image_context_menu_share);

        // isFixedLayout() returns an int. A value of 1 marks a fixed-layout book, whose share
        // covers a page (type "2"); any other value means an image (type "3").
        if(book.isFixedLayout() == 1) {
            subMenuHelper.mShareContentType = "2";
            if(Utils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT
                    || book.getBookOrientation() == BookOrientation.LANDSCAPE)
                shareMenu.setText(context.getResources().getString(R.string.page_share));
            else {
                // In landscape, for a book not fixed to landscape, the tapped id picks the right
                // or left page. The bundle must carry "id" here, or the equals call throws.
                if(b.getString("id").equals("rhks_pageR")) {
                    shareMenu.setText(context.getResources().getString(R.string.right_page_share));
                }
                else {
                    shareMenu.setText(context.getResources().getString(R.string.left_page_share));
                }
            }

        } else {
            subMenuHelper.mShareContentType = "3";
            shareMenu.setText(context.getResources().getString(R.string.image_share));
            holder.lnaPopupImageContextMenu.findViewById(R.id.img_divide).setVisibility(View.VISIBLE);
            holder.lnaPopupImageContextMenu.findViewById(R.id.txt_image_view).setVisibility(View.VISIBLE);
            holder.lnaPopupImageContextMenu.findViewById(R.id.txt_image_view).setOnClickListener(clickListener);
        }

        RelativeLayout.LayoutParams paramsMenu = (RelativeLayout.LayoutParams)holder.lnaPopupImageContextMenu.getLayoutParams();

        subMenuHelper.isContextMenu = true;
        subMenuHelper.mSelImageURL = b.getString("src");

        int left = b.getInt("left");
        int top = b.getInt("top");
        int width = b.getInt("width");
        int height = b.getInt("height");

        holder.lnaPopupImageContextMenu.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Example: left 200, width 400 and a measured menu width of 160 give a left margin of
        // 200+200−80 = 320. With top 100, height 300 and 40 dp as 80 px, the top margin is
        // 150+100−40 = 210. Neither margin is allowed to drop below 5 px.
        paramsMenu.leftMargin = left + width / 2 - holder.lnaPopupImageContextMenu.getMeasuredWidth() / 2;
        if(paramsMenu.leftMargin < 5)
            paramsMenu.leftMargin = 5;
        paramsMenu.topMargin = (int)(height / 2 + top - Utils.dpToPixel(40, context) / 2);
        if(paramsMenu.topMargin < 5)
            paramsMenu.topMargin = 5;

        holder.lnaPopupImageContextMenu.setLayoutParams(paramsMenu);
        holder.lnaPopupImageContextMenu.setAnimationIn(R.anim.context_menu_in);
        holder.lnaPopupImageContextMenu.runAnimationFadeIn();
    }

    final void showImageContents() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout ll =
                (LinearLayout)inflater.inflate(R.layout.popup_imageshow_contents, null);
        ll.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        // Each call inflates a fresh full-size view and adds it to lnaMenuImageShow.
        holder.lnaMenuImageShow.addView(ll);

        ImageView close = (ImageView) ll.findViewById(R.id.iv_close);
        PhotoView iv_photo = (PhotoView) ll.findViewById(R.id.iv_photo);

        // The saved URL is decoded, then the Global.LOCAL_URL part is removed, leaving the name
        // passed to getDecryptedByteArr.
        String filename = Utils.decode(subMenuHelper.mSelImageURL);
        filename = filename.replace(Global.LOCAL_URL, "");

        DRMRemover drm = DRMRemover.getInstance();
        Bitmap bitmap = null;
        try {
            byte by[] = drm.getDecryptedByteArr(filename, null);
            bitmap = BitmapFactory.decodeByteArray(by, 0, by.length);
        } catch (Exception e) {
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        iv_photo.setImageBitmap(bitmap);

        close.setOnClickListener(new ImageContextMenuToggleListener(this));
    }

    private View.OnClickListener clickListener = new ImageContextMenuClickListener(this);

}
