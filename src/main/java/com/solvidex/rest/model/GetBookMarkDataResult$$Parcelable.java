/*
 * Parcels a GetBookMarkDataResult: first the default colour string, then the bookmark list, then
 * the inherited error strings. The list is written as a count (-1 for a null list). Each entry
 * follows as a marker int (-1 for null, 1 otherwise) and then its thirteen fields. writeBookmarks
 * and readBookmarks reach those fields through Bookmarks$$PackageHelper accessors, in one fixed
 * order.
 */
package com.solvidex.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvidex.model.Bookmarks;
import com.solvidex.model.Bookmarks$$PackageHelper;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class GetBookMarkDataResult$$Parcelable implements Parcelable, ParcelWrapper<GetBookMarkDataResult> {

public static final GetBookMarkDataResultParcelableCreator CREATOR = new GetBookMarkDataResultParcelableCreator();

private GetBookMarkDataResult getBookMarkDataResult;

public GetBookMarkDataResult$$Parcelable(Parcel parcel) {
getBookMarkDataResult = new GetBookMarkDataResult();
getBookMarkDataResult.bookMarkDefaultColor = parcel.readString();
// A count of -1 means the list was null, so items stays null; a count of 0 yields an empty list.
// Example: [a, null] arrives as 2, then 1 with a's fields, then -1.
int size = parcel.readInt();
ArrayList<Bookmarks> items = null;
if (size >= 0) {
items = new ArrayList<>();
for (int i = 0; i < size; i++) {
// Any marker other than -1 means an entry follows; a null entry is kept as null so list positions
// are preserved.
Bookmarks bookmarks = (parcel.readInt() == -1) ? null : readBookmarks(parcel);
items.add(bookmarks);
}
}
getBookMarkDataResult.items = items;
getBookMarkDataResult.errorMessage = parcel.readString();
getBookMarkDataResult.errorCode = parcel.readString();
}

public GetBookMarkDataResult$$Parcelable(GetBookMarkDataResult getBookMarkDataResult) {
this.getBookMarkDataResult = getBookMarkDataResult;
}

public void writeToParcel(Parcel parcel, int flags) {
parcel.writeString(getBookMarkDataResult.bookMarkDefaultColor);
if (getBookMarkDataResult.items == null) {
parcel.writeInt(-1);
} else {
// The size is written before the loop so the reader knows how many marker-plus-entry groups
// follow.
parcel.writeInt(getBookMarkDataResult.items.size());
for (Bookmarks bookmarks : getBookMarkDataResult.items) {
if (bookmarks == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
writeBookmarks(bookmarks, parcel);
}
}
}
// Error strings come last, after the list, matching the constructor.
parcel.writeString(getBookMarkDataResult.errorMessage);
parcel.writeString(getBookMarkDataResult.errorCode);
}

/**
 * Field order here must match writeBookmarks exactly: ten strings and three ints (offset,
 * pagePlayOrder, pageIndex), interleaved. Any mismatch assigns values to the wrong fields or reads
 * an int where a string was written.
 */
private Bookmarks readBookmarks(Parcel parcel) {
Bookmarks bookmarks;
bookmarks = new Bookmarks();
Bookmarks$$PackageHelper.accessBookmarks$FS$delUrl(bookmarks, parcel.readString());
Bookmarks$$PackageHelper.accessBookmarks$FS$bookmarkKind(bookmarks, parcel.readString());
Bookmarks$$PackageHelper.accessBookmarks$FS$color(bookmarks, parcel.readString());
Bookmarks$$PackageHelper.accessBookmarks$FS$offset(bookmarks, parcel.readInt());
Bookmarks$$PackageHelper.accessBookmarks$FS$pageId(bookmarks, parcel.readString());
Bookmarks$$PackageHelper.accessBookmarks$FS$pagePlayOrder(bookmarks, parcel.readInt());
Bookmarks$$PackageHelper.accessBookmarks$FS$userId(bookmarks, parcel.readString());
Bookmarks$$PackageHelper.accessBookmarks$FS$bookmarkText(bookmarks, parcel.readString());
Bookmarks$$PackageHelper.accessBookmarks$FS$bookId(bookmarks, parcel.readString());
Bookmarks$$PackageHelper.accessBookmarks$FS$pageIndex(bookmarks, parcel.readInt());
Bookmarks$$PackageHelper.accessBookmarks$FS$objId(bookmarks, parcel.readString());
Bookmarks$$PackageHelper.accessBookmarks$FS$linkUrl(bookmarks, parcel.readString());
Bookmarks$$PackageHelper.accessBookmarks$FS$createDate(bookmarks, parcel.readString());
return bookmarks;
}

/**
 * Mirror of readBookmarks; a field added to Bookmarks must be written here and read there at the
 * same position.
 */
private void writeBookmarks(Bookmarks bookmarks, Parcel parcel) {
parcel.writeString(Bookmarks$$PackageHelper.accessBookmarks$FG$delUrl(bookmarks));
parcel.writeString(Bookmarks$$PackageHelper.accessBookmarks$FG$bookmarkKind(bookmarks));
parcel.writeString(Bookmarks$$PackageHelper.accessBookmarks$FG$color(bookmarks));
parcel.writeInt(Bookmarks$$PackageHelper.accessBookmarks$FG$offset(bookmarks));
parcel.writeString(Bookmarks$$PackageHelper.accessBookmarks$FG$pageId(bookmarks));
parcel.writeInt(Bookmarks$$PackageHelper.accessBookmarks$FG$pagePlayOrder(bookmarks));
parcel.writeString(Bookmarks$$PackageHelper.accessBookmarks$FG$userId(bookmarks));
parcel.writeString(Bookmarks$$PackageHelper.accessBookmarks$FG$bookmarkText(bookmarks));
parcel.writeString(Bookmarks$$PackageHelper.accessBookmarks$FG$bookId(bookmarks));
parcel.writeInt(Bookmarks$$PackageHelper.accessBookmarks$FG$pageIndex(bookmarks));
parcel.writeString(Bookmarks$$PackageHelper.accessBookmarks$FG$objId(bookmarks));
parcel.writeString(Bookmarks$$PackageHelper.accessBookmarks$FG$linkUrl(bookmarks));
parcel.writeString(Bookmarks$$PackageHelper.accessBookmarks$FG$createDate(bookmarks));
}

public int describeContents() {
return 0;
}

public GetBookMarkDataResult getParcel() {
return getBookMarkDataResult;
}
}
