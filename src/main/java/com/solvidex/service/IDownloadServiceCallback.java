/*
 * The Java that the aidl tool would make of IDownloadServiceCallback.aidl (no aidl tool in this
 * build). Both calls are oneway: the service does not wait for the list.
 *
 * oneway interface IDownloadServiceCallback {
 *     void onBookStatus(String userId, String bookId, int status);   // Book.BookStatus.value()
 *     void onBookProgress(String userId, String bookId, int percent);
 * }
 */
package com.solvidex.service;

/**
 * Implemented by clients that want download updates; DownloadService keeps their binders and calls
 * them through Proxy.
 */
public interface IDownloadServiceCallback extends android.os.IInterface {

    /**
     * Calls from another process arrive on a binder thread of the client. Calls within the same
     * process run directly on the service's download thread.
     */
    public static abstract class Stub extends android.os.Binder implements com.solvidex.service.IDownloadServiceCallback {
        private static final java.lang.String DESCRIPTOR = "com.solvidex.service.IDownloadServiceCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same lookup as in IDownloadService: null gives null, a local Stub is returned as it is,
         * and a remote binder is wrapped in Proxy.
         */
        public static com.solvidex.service.IDownloadServiceCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.solvidex.service.IDownloadServiceCallback))) {
                return ((com.solvidex.service.IDownloadServiceCallback) iin);
            }
            return new com.solvidex.service.IDownloadServiceCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // No reply is written for either call, because the sender passes FLAG_ONEWAY and
                // no reply parcel.
                case TRANSACTION_onBookStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    // Arguments are read in the order Proxy writes them: user, book, then the int.
                    int _arg2 = data.readInt();
                    this.onBookStatus(_arg0, _arg1, _arg2);
                    return true;
                }
                case TRANSACTION_onBookProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    this.onBookProgress(_arg0, _arg1, _arg2);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used by the service. FLAG_ONEWAY makes transact return once the call is queued, so a
         * slow client does not hold up the download thread. A client that has died can still
         * surface as a RemoteException, which DownloadService logs.
         */
        private static class Proxy implements com.solvidex.service.IDownloadServiceCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onBookStatus(java.lang.String userId, java.lang.String bookId, int status) throws android.os.RemoteException {
                // Only a data parcel is needed since nothing comes back; it is recycled even when
                // transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userId);
                    _data.writeString(bookId);
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_onBookStatus, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onBookProgress(java.lang.String userId, java.lang.String bookId, int percent) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userId);
                    _data.writeString(bookId);
                    _data.writeInt(percent);
                    mRemote.transact(Stub.TRANSACTION_onBookProgress, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Both sides must number the calls the same way: onBookStatus first, onBookProgress
         * second.
         */
        static final int TRANSACTION_onBookStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onBookProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public void onBookStatus(java.lang.String userId, java.lang.String bookId, int status) throws android.os.RemoteException;

    public void onBookProgress(java.lang.String userId, java.lang.String bookId, int percent) throws android.os.RemoteException;
}
