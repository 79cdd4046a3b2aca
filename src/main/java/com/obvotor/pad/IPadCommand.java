package com.obvotor.pad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the external pad service (bound by the action "com.obvotor.pad.IPadCommand"),
 * AIDL-style: callbacks, the pad list, key state, vibration and light.
 */
public interface IPadCommand extends IInterface {
    String DESCRIPTOR = "com.obvotor.pad.IPadCommand";

    void registerCallback(IPadCallback callback, String packageName) throws RemoteException;

    void unRegisterCallback(IPadCallback callback, String packageName) throws RemoteException;

    PadInfo[] getPadList() throws RemoteException;

    boolean isKeysDown(int padIndex, int[] keyCodes) throws RemoteException;

    boolean setVibrate(int padIndex, float left, float right) throws RemoteException;

    boolean setLight(int padIndex, byte r, byte g, byte b) throws RemoteException;

    abstract class Stub extends Binder implements IPadCommand {
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unRegisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPadList = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isKeysDown = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setVibrate = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setLight = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPadCommand asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPadCommand) return (IPadCommand) local;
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
            if (code < TRANSACTION_registerCallback || code > TRANSACTION_setLight) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerCallback:
                    registerCallback(IPadCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unRegisterCallback:
                    unRegisterCallback(IPadCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getPadList:
                    PadInfo[] pads = getPadList();
                    reply.writeNoException();
                    reply.writeTypedArray(pads, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_isKeysDown: {
                    boolean result = isKeysDown(data.readInt(), data.createIntArray());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setVibrate: {
                    boolean result = setVibrate(data.readInt(), data.readFloat(), data.readFloat());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default: {
                    boolean result = setLight(data.readInt(), data.readByte(), data.readByte(), data.readByte());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
            }
        }

        private static class Proxy implements IPadCommand {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private boolean bool(int code, Parcel data) throws RemoteException {
                Parcel reply = call(code, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void registerCallback(IPadCallback callback, String packageName) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                data.writeString(packageName);
                call(TRANSACTION_registerCallback, data).recycle();
            }

            @Override
            public void unRegisterCallback(IPadCallback callback, String packageName) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                data.writeString(packageName);
                call(TRANSACTION_unRegisterCallback, data).recycle();
            }

            @Override
            public PadInfo[] getPadList() throws RemoteException {
                Parcel reply = call(TRANSACTION_getPadList, start());
                try {
                    return reply.createTypedArray(PadInfo.CREATOR);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isKeysDown(int padIndex, int[] keyCodes) throws RemoteException {
                Parcel data = start();
                data.writeInt(padIndex);
                data.writeIntArray(keyCodes);
                return bool(TRANSACTION_isKeysDown, data);
            }

            @Override
            public boolean setVibrate(int padIndex, float left, float right) throws RemoteException {
                Parcel data = start();
                data.writeInt(padIndex);
                data.writeFloat(left);
                data.writeFloat(right);
                return bool(TRANSACTION_setVibrate, data);
            }

            @Override
            public boolean setLight(int padIndex, byte r, byte g, byte b) throws RemoteException {
                Parcel data = start();
                data.writeInt(padIndex);
                data.writeByte(r);
                data.writeByte(g);
                data.writeByte(b);
                return bool(TRANSACTION_setLight, data);
            }
        }
    }
}
