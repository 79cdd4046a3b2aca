package com.obvotor.pad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface the pad service calls back on (AIDL-style, one-way events).
 */
public interface IPadCallback extends IInterface {
    String DESCRIPTOR = "com.obvotor.pad.IPadCallback";

    void onKeyEvent(PadKeyEvent event) throws RemoteException;

    void onMotionEvent(PadMotionEvent event) throws RemoteException;

    void onStateEvent(PadStateEvent event) throws RemoteException;

    abstract class Stub extends Binder implements IPadCallback {
        static final int TRANSACTION_onKeyEvent = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onMotionEvent = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onStateEvent = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPadCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPadCallback) return (IPadCallback) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_onKeyEvent || code > TRANSACTION_onStateEvent) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            boolean present = data.readInt() != 0;
            if (code == TRANSACTION_onKeyEvent) onKeyEvent(present ? PadKeyEvent.CREATOR.createFromParcel(data) : null);
            else if (code == TRANSACTION_onMotionEvent) onMotionEvent(present ? PadMotionEvent.CREATOR.createFromParcel(data) : null);
            else onStateEvent(present ? PadStateEvent.CREATOR.createFromParcel(data) : null);
            return true;
        }

        private static class Proxy implements IPadCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void send(int code, android.os.Parcelable event) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onKeyEvent(PadKeyEvent event) throws RemoteException {
                send(TRANSACTION_onKeyEvent, event);
            }

            @Override
            public void onMotionEvent(PadMotionEvent event) throws RemoteException {
                send(TRANSACTION_onMotionEvent, event);
            }

            @Override
            public void onStateEvent(PadStateEvent event) throws RemoteException {
                send(TRANSACTION_onStateEvent, event);
            }
        }
    }
}
