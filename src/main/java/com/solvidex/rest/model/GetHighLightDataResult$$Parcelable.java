/*
 * Parcels a GetHighLightDataResult in a fixed order: highlight default colour, memo default
 * colour, the HighlightsNotes list, then errorMessage and errorCode. The constructor reads exactly
 * what writeToParcel writes. readHighlightsNotes and writeHighlightsNotes handle each entry's
 * twenty-two fields through HighlightsNotes$$PackageHelper accessors.
 */
package com.solvidex.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvidex.model.HighlightsNotes;
import com.solvidex.model.HighlightsNotes$$PackageHelper;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class GetHighLightDataResult$$Parcelable implements Parcelable, ParcelWrapper<GetHighLightDataResult> {

public static final GetHighLightDataResultParcelableCreator CREATOR = new GetHighLightDataResultParcelableCreator();

private GetHighLightDataResult getHighLightDataResult;

public GetHighLightDataResult$$Parcelable(Parcel parcel) {
getHighLightDataResult = new GetHighLightDataResult();
// The two default colours are read first, highlight before memo, because writeToParcel writes them
// in that order.
getHighLightDataResult.highlightDefaultColor = parcel.readString();
getHighLightDataResult.memoDefaultColor = parcel.readString();
// The list header is a count: -1 restores a null list, 0 an empty one, and n means n entries
// follow. Example: [h1, null, h2] is read as 3, then 1 with h1's fields, then -1, then 1 with h2's
// fields.
int size = parcel.readInt();
ArrayList<HighlightsNotes> items = null;
if (size >= 0) {
items = new ArrayList<>();
for (int i = 0; i < size; i++) {
// Each entry begins with a marker int; -1 stands for a null element, which is added as null so
// indices match the written list.
HighlightsNotes highlightsNotes = (parcel.readInt() == -1) ? null : readHighlightsNotes(parcel);
items.add(highlightsNotes);
}
}
// Assigned even when null, so a null written list stays null instead of becoming empty.
getHighLightDataResult.items = items;
getHighLightDataResult.errorMessage = parcel.readString();
getHighLightDataResult.errorCode = parcel.readString();
}

public GetHighLightDataResult$$Parcelable(GetHighLightDataResult getHighLightDataResult) {
this.getHighLightDataResult = getHighLightDataResult;
}

public void writeToParcel(Parcel parcel, int flags) {
parcel.writeString(getHighLightDataResult.highlightDefaultColor);
parcel.writeString(getHighLightDataResult.memoDefaultColor);
if (getHighLightDataResult.items == null) {
parcel.writeInt(-1);
} else {
// This count must equal the number of marker groups the loop writes, because the reader loops
// exactly that many times.
parcel.writeInt(getHighLightDataResult.items.size());
for (HighlightsNotes highlightsNotes : getHighLightDataResult.items) {
if (highlightsNotes == null) {
parcel.writeInt(-1);
} else {
// Marker 1 tells the reader that a full set of entry fields follows.
parcel.writeInt(1);
writeHighlightsNotes(highlightsNotes, parcel);
}
}
}
// Error strings go last, after the list, as the constructor expects.
parcel.writeString(getHighLightDataResult.errorMessage);
parcel.writeString(getHighLightDataResult.errorCode);
}

/**
 * Rebuilds one HighlightsNotes in the order writeHighlightsNotes used: fifteen strings and seven
 * ints (offset, length, pagePlayOrder, type, startOffset, pageIndex, id). Reading an int where a
 * string was written would throw every later field and entry out of step.
 */
private HighlightsNotes readHighlightsNotes(Parcel parcel) {
HighlightsNotes highlightsNotes;
highlightsNotes = new HighlightsNotes();
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$delUrl(highlightsNotes, parcel.readString());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$color(highlightsNotes, parcel.readString());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$offset(highlightsNotes, parcel.readInt());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$length(highlightsNotes, parcel.readInt());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$memo(highlightsNotes, parcel.readString());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$pageId(highlightsNotes, parcel.readString());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$pagePlayOrder(highlightsNotes, parcel.readInt());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$type(highlightsNotes, parcel.readInt());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$body(highlightsNotes, parcel.readString());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$userId(highlightsNotes, parcel.readString());
// playOrder is a string, unlike pagePlayOrder, so it uses readString.
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$playOrder(highlightsNotes, parcel.readString());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$bookId(highlightsNotes, parcel.readString());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$imgUrl(highlightsNotes, parcel.readString());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$contentUrl(highlightsNotes, parcel.readString());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$startOffset(highlightsNotes, parcel.readInt());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$pageIndex(highlightsNotes, parcel.readInt());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$viewText(highlightsNotes, parcel.readString());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$objId(highlightsNotes, parcel.readString());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$linkUrl(highlightsNotes, parcel.readString());
// id is an int read between the strings linkUrl and objType; its position must match the writer.
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$id(highlightsNotes, parcel.readInt());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$objType(highlightsNotes, parcel.readString());
HighlightsNotes$$PackageHelper.accessHighlightsNotes$FS$createDate(highlightsNotes, parcel.readString());
return highlightsNotes;
}

/**
 * Writes one non-null entry field by field. A field added to HighlightsNotes needs a write here
 * and a read in readHighlightsNotes at the same position.
 */
private void writeHighlightsNotes(HighlightsNotes highlightsNotes, Parcel parcel) {
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$delUrl(highlightsNotes));
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$color(highlightsNotes));
parcel.writeInt(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$offset(highlightsNotes));
parcel.writeInt(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$length(highlightsNotes));
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$memo(highlightsNotes));
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$pageId(highlightsNotes));
parcel.writeInt(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$pagePlayOrder(highlightsNotes));
parcel.writeInt(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$type(highlightsNotes));
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$body(highlightsNotes));
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$userId(highlightsNotes));
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$playOrder(highlightsNotes));
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$bookId(highlightsNotes));
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$imgUrl(highlightsNotes));
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$contentUrl(highlightsNotes));
parcel.writeInt(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$startOffset(highlightsNotes));
parcel.writeInt(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$pageIndex(highlightsNotes));
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$viewText(highlightsNotes));
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$objId(highlightsNotes));
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$linkUrl(highlightsNotes));
parcel.writeInt(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$id(highlightsNotes));
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$objType(highlightsNotes));
parcel.writeString(HighlightsNotes$$PackageHelper.accessHighlightsNotes$FG$createDate(highlightsNotes));
}

public int describeContents() {
return 0;
}

public GetHighLightDataResult getParcel() {
return getHighLightDataResult;
}
}
