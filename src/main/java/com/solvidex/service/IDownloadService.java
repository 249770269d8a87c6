/*
 * The Java that the aidl tool would make of IDownloadService.aidl (no aidl tool in this build):
 *
 * interface IDownloadService {
 *     void startDownload(String userId, String bookId);
 *     void registerCallback(IDownloadServiceCallback callback);
 * }
 */
package com.solvidex.service;

/**
 * Binder interface of DownloadService: Stub is the service side and Proxy the client side, and
 * both must agree on DESCRIPTOR and on the transaction codes.
 */
public interface IDownloadService extends android.os.IInterface {

    /**
     * The service subclasses Stub with its method bodies. attachInterface in the constructor is
     * what lets queryLocalInterface find this object when caller and service share a process.
     */
    public static abstract class Stub extends android.os.Binder implements com.solvidex.service.IDownloadService {
        private static final java.lang.String DESCRIPTOR = "com.solvidex.service.IDownloadService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. In the service's own process the Stub itself is returned, so
         * calls are plain Java calls on the caller's thread; a binder from another process is
         * wrapped in a Proxy.
         */
        public static com.solvidex.service.IDownloadService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.solvidex.service.IDownloadService))) {
                return ((com.solvidex.service.IDownloadService) iin);
            }
            return new com.solvidex.service.IDownloadService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Arguments are read in exactly the order Proxy writes them, after enforceInterface checks
         * the token that writeInterfaceToken put first; a mismatched token makes enforceInterface
         * throw.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // A query for the interface name is answered with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.startDownload(_arg0, _arg1);
                    // Normal reply marker, which Proxy's readException consumes without throwing.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback binder is turned back into an interface. A binder from another
                    // process becomes an IDownloadServiceCallback proxy, and a null binder gives
                    // null, which DownloadService's registerCallback ignores.
                    com.solvidex.service.IDownloadServiceCallback _arg0 = com.solvidex.service.IDownloadServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Each call is a blocking transact with flags 0, so the caller waits until the service's
         * onTransact returns; for startDownload that is right after queueing.
         */
        private static class Proxy implements com.solvidex.service.IDownloadService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void startDownload(java.lang.String userId, java.lang.String bookId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                // Both parcels come from the pool and are recycled in finally, even when transact
                // throws.
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userId);
                    _data.writeString(bookId);
                    mRemote.transact(Stub.TRANSACTION_startDownload, _data, _reply, 0);
                    // Rethrows an exception that the service side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(com.solvidex.service.IDownloadServiceCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position; changing the order on
         * one side only would route calls to the wrong method.
         */
        static final int TRANSACTION_startDownload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public void startDownload(java.lang.String userId, java.lang.String bookId) throws android.os.RemoteException;

    public void registerCallback(com.solvidex.service.IDownloadServiceCallback callback) throws android.os.RemoteException;
}
