/*
 * Parcels a CallSNSResult for Android. writeToParcel stores sharePage, errorMessage and errorCode
 * as strings, and the Parcel constructor reads them back in that same order into a new instance,
 * so the two orders must stay in step. getParcel returns the wrapped object.
 */
package com.solvidex.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CallSNSResult$$Parcelable implements Parcelable, ParcelWrapper<CallSNSResult> {

public static final CallSNSResultParcelableCreator CREATOR = new CallSNSResultParcelableCreator();

private CallSNSResult callSNSResult;

public CallSNSResult$$Parcelable(Parcel parcel) {
callSNSResult = new CallSNSResult();
callSNSResult.sharePage = parcel.readString();
callSNSResult.errorMessage = parcel.readString();
callSNSResult.errorCode = parcel.readString();
}

public CallSNSResult$$Parcelable(CallSNSResult callSNSResult) {
this.callSNSResult = callSNSResult;
}

public void writeToParcel(Parcel parcel, int flags) {
parcel.writeString(callSNSResult.sharePage);
parcel.writeString(callSNSResult.errorMessage);
parcel.writeString(callSNSResult.errorCode);
}

public int describeContents() {
return 0;
}

public CallSNSResult getParcel() {
return callSNSResult;
}
}
