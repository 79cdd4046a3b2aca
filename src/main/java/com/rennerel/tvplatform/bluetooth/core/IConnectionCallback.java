/*
 * Defines the Binder callback contract that a client hands to IConnection.registerCallback, so the
 * service can push connection events back to it. Proxy, held by the service, sends each event as a
 * one-way transaction and returns without waiting. Stub, subclassed by the client, checks the
 * token, reads the address and message strings in the order Proxy wrote them, and calls the
 * client's handler. Default is a do-nothing implementation.
 */
package com.rennerel.tvplatform.bluetooth.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IConnectionCallback extends IInterface {
    /**
     * Clients subclass this and implement the four handlers; the service obtains it through
     * asInterface, as IConnection.Stub does when handling registerCallback.
     */
    static abstract class Stub extends Binder implements IConnectionCallback {
        static final int TRANSACTION_incomingConnection = 1;
        static final int TRANSACTION_maxConnectionsReached = 2;
        static final int TRANSACTION_messageReceived = 3;
        static final int TRANSACTION_connectionLost = 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same lookup as IConnection.Stub.asInterface: null stays null, a callback in this process
         * is returned directly, and a remote one is wrapped in a Proxy.
         */
        public static IConnectionCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof IConnectionCallback) ? (IConnectionCallback) iin : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String address;
            // The token check covers only codes 1 to 0xFFFFFF, leaving system codes such as the
            // interface query below unchecked.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }

            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else {
                // No case writes to reply. The Proxy sends these calls one-way with a null reply
                // Parcel, so nothing is read back, and an exception thrown by a handler is not
                // reported to the sender.
                String message;
                switch (code) {
                    case TRANSACTION_incomingConnection:
                        address = data.readString();
                        incomingConnection(address);
                        return true;

                    case TRANSACTION_maxConnectionsReached:
                        maxConnectionsReached();
                        return true;

                    case TRANSACTION_messageReceived:
                        address = data.readString();
                        message = data.readString();
                        messageReceived(address, message);
                        return true;

                    case TRANSACTION_connectionLost:
                        address = data.readString();
                        connectionLost(address);
                        return true;

                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Used by the service to invoke the client's callback; each method obtains only a data
         * Parcel, because FLAG_ONEWAY calls have no reply.
         */
        public static class Proxy implements IConnectionCallback {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void incomingConnection(String address) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(address);
                    // FLAG_ONEWAY makes transact return once the call is queued, so a slow client
                    // does not block the service thread that reports the event.
                    this.mRemote.transact(TRANSACTION_incomingConnection, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void maxConnectionsReached() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_maxConnectionsReached, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void messageReceived(String address, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Address is written before message, matching the Stub's read order for code
                    // 3.
                    data.writeString(address);
                    data.writeString(message);
                    this.mRemote.transact(TRANSACTION_messageReceived, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void connectionLost(String address) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(address);
                    this.mRemote.transact(TRANSACTION_connectionLost, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * Must equal the token the Stub enforces. Because it differs from IConnection's DESCRIPTOR, a
     * callback binder rejects IConnection requests.
     */
    String DESCRIPTOR = "com.rennerel.tvplatform.bluetooth.core.IConnectionCallback";

  void incomingConnection( java.lang.String address)  throws RemoteException;
  void maxConnectionsReached()  throws RemoteException;
  void messageReceived( java.lang.String address,  java.lang.String message)  throws RemoteException;
  void connectionLost( java.lang.String address)  throws RemoteException;


/**
 * Do-nothing callback whose asBinder returns null; being nested in an interface, it is implicitly
 * public and static.
 */
public class Default implements IConnectionCallback {
    public void incomingConnection(String address) throws RemoteException {
    }

    public void maxConnectionsReached() throws RemoteException {
    }

    public void messageReceived(String address, String message) throws RemoteException {
    }

    public void connectionLost(String address) throws RemoteException {
    }

    public IBinder asBinder() {
        return null;
    }
}
}
