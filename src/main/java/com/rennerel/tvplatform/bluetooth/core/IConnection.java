/*
 * Defines a Binder IPC contract for a Bluetooth connection service, with a server-side Stub that
 * unpacks calls and a client-side Proxy that packs them. A client gets an IConnection from
 * asInterface. Each Proxy method writes DESCRIPTOR as the interface token and then its arguments,
 * sends a synchronous transaction numbered 1 to 15, and reads an exception status and a result
 * from the reply. Stub.onTransact checks the token, reads the arguments in the same order, calls
 * the concrete implementation, and writes the status and result back. The transaction numbers and
 * argument order are the wire format, so Stub and Proxy must change together. Default supplies a
 * do-nothing implementation.
 */
package com.rennerel.tvplatform.bluetooth.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IConnection extends IInterface {
    /**
     * The service side subclasses this and implements the IConnection methods; the constructor
     * registers the object under DESCRIPTOR, so callers in the same process get it back without
     * any marshalling.
     */
    static abstract class Stub extends Binder implements IConnection {
        /**
         * Transaction codes must match the literal that the corresponding Proxy method passes to
         * transact; for example, getConnections uses 9 on both sides. A new method would take the
         * next free number, here 16.
         */
        static final int TRANSACTION_getAddress = 1;
        static final int TRANSACTION_getName = 2;
        static final int TRANSACTION_startServer = 3;
        static final int TRANSACTION_startClient = 4;
        static final int TRANSACTION_connectAsServer = 5;
        static final int TRANSACTION_connectAsClient = 6;
        static final int TRANSACTION_sendMessage = 7;
        static final int TRANSACTION_broadcastMessage = 8;
        static final int TRANSACTION_getConnections = 9;
        static final int TRANSACTION_getVersion = 10;
        static final int TRANSACTION_registerCallback = 11;
        static final int TRANSACTION_unregisterCallback = 12;
        static final int TRANSACTION_shutdown = 13;
        static final int TRANSACTION_createBond = 14;
        static final int TRANSACTION_hasStartDiscovery = 15;

        public Stub() {
            // attachInterface is what lets queryLocalInterface(DESCRIPTOR) return this object, and
            // that in turn is how asInterface skips the Proxy for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw IBinder into an IConnection: null yields null, a binder living in this
         * process yields the Stub itself so calls are plain Java calls, and any other binder is
         * wrapped in a Proxy that marshals every call.
         */
        public static IConnection asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // The instanceof check keeps a local interface registered under the same
                // descriptor from being cast to IConnection unless it really implements it.
                return (iin != null && iin instanceof IConnection) ? (IConnection) iin : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // 16777215 is 0xFFFFFF, the value of IBinder.LAST_CALL_TRANSACTION, so the token check
            // covers every user-defined code and is skipped for system codes such as the interface
            // query below.
            if (code >= 1 && code <= 16777215) {
                // enforceInterface throws SecurityException when the caller's token differs from
                // DESCRIPTOR, so a parcel built for another interface is never read as this one.
                data.enforceInterface(descriptor);
            }
            // 1598968902 is IBinder.INTERFACE_TRANSACTION; answering it with DESCRIPTOR lets the
            // system report which interface this binder implements.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else {
                // Each case reads fields in the order the matching Proxy method wrote them.
                int connId, maxConnections, result;
                String address, name, packageName, content, connections;
                IConnectionCallback callback;
                switch (code) {
                    case TRANSACTION_getAddress:
                        address = getAddress();
                        // writeNoException has to come before the result, because Proxy calls
                        // readException first and only then reads the value.
                        reply.writeNoException();
                        reply.writeString(address);
                        return true;
                    case TRANSACTION_getName:
                        name = getName();
                        reply.writeNoException();
                        reply.writeString(name);
                        return true;
                    // startServer and startClient share one layout: a package name, then a
                    // connection limit, with a single int in the reply.
                    case TRANSACTION_startServer:
                        packageName = data.readString();
                        maxConnections = data.readInt();
                        result = startServer(packageName, maxConnections);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    case TRANSACTION_startClient:
                        packageName = data.readString();
                        maxConnections = data.readInt();
                        result = startClient(packageName, maxConnections);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    case TRANSACTION_connectAsServer:
                        connId = data.readInt();
                        packageName = data.readString();
                        address = data.readString();
                        result = connectAsServer(connId, packageName, address);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    case TRANSACTION_connectAsClient:
                        connId = data.readInt();
                        packageName = data.readString();
                        address = data.readString();
                        result = connectAsClient(connId, packageName, address);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    case TRANSACTION_sendMessage:
                        packageName = data.readString();
                        address = data.readString();
                        content = data.readString();
                        result = sendMessage(packageName, address, content);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    case TRANSACTION_broadcastMessage:
                        packageName = data.readString();
                        content = data.readString();
                        result = broadcastMessage(packageName, content);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    // getConnections returns its whole answer as one String, and this layer passes
                    // it through unchanged.
                    case TRANSACTION_getConnections:
                        packageName = data.readString();
                        connections = getConnections(packageName);
                        reply.writeNoException();
                        reply.writeString(connections);
                        return true;
                    case TRANSACTION_getVersion:
                        result = getVersion();
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    case TRANSACTION_registerCallback:
                        packageName = data.readString();
                        // The callback arrives as a binder. asInterface turns it into a Proxy when
                        // it lives in another process, or into null if the client sent a null
                        // binder.
                        callback = IConnectionCallback.Stub.asInterface(data.readStrongBinder());
                        result = registerCallback(packageName, callback);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    case TRANSACTION_unregisterCallback:
                        packageName = data.readString();
                        result = unregisterCallback(packageName);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    // shutdown and createBond return nothing, so their reply holds only the
                    // exception status that Proxy checks.
                    case TRANSACTION_shutdown:
                        packageName = data.readString();
                        shutdown(packageName);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_createBond:
                        address = data.readString();
                        createBond(address);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_hasStartDiscovery:
                        result = hasStartDiscovery();
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    // Codes not listed here go to Binder.onTransact, which handles its own system
                    // codes and returns false for the rest.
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
         * Client-side marshaller holding the remote binder. Each method obtains two pooled
         * Parcels, fills data, blocks in transact (flags 0) until the service replies, and
         * recycles both Parcels in finally, even when transact throws.
         */
        public static class Proxy implements IConnection {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returning the remote binder rather than this lets the Proxy be sent on across
                // processes as a reference to the service itself.
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getAddress() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The literal 1 is TRANSACTION_getAddress; every Proxy method hard-codes its
                    // number this way, so renumbering a constant also means editing the matching
                    // literal.
                    this.mRemote.transact(1, data, reply, 0);
                    // readException rethrows on this side any exception the Stub reported in the
                    // reply status, before the result is read.
                    reply.readException();
                    // Reading the result inside try ensures it is taken out of reply before the
                    // finally block recycles the Parcel.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startServer(String packageName, int maxConnections) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(maxConnections);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startClient(String packageName, int maxConnections) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // The result is kept in ret so it is read before recycling and returned
                // afterwards, with the same effect as returning inside try.
                int ret;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(maxConnections);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            @Override
            public int connectAsServer(int connId, String packageName, String address) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int ret;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Argument order (connId, packageName, address) must equal the read order in
                    // the Stub's case 5, since a Parcel carries no field names.
                    data.writeInt(connId);
                    data.writeString(packageName);
                    data.writeString(address);
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            @Override
            public int connectAsClient(int connId, String packageName, String address) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int ret;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(connId);
                    data.writeString(packageName);
                    data.writeString(address);
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            @Override
            public int sendMessage(String packageName, String address, String content) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int ret;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(address);
                    data.writeString(content);
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            @Override
            public int broadcastMessage(String packageName, String content) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int ret;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(content);
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            @Override
            public String getConnections(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int ret;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            @Override
            public int registerCallback(String packageName, IConnectionCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int ret;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // writeStrongInterface writes callback.asBinder(), or a null binder when
                    // callback is null; the service then calls back into this process through that
                    // binder.
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(11, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            @Override
            public int unregisterCallback(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int ret;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    this.mRemote.transact(12, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            @Override
            public void shutdown(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    this.mRemote.transact(13, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void createBond(String address) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(address);
                    this.mRemote.transact(14, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int hasStartDiscovery() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int ret;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(15, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }
        }
    }

  /**
   * Token shared by Stub and Proxy: Proxy writes it first in every request and Stub rejects any
   * request whose token differs, so the string must be identical in both processes.
   */
  String DESCRIPTOR = "com.rennerel.tvplatform.bluetooth.core.IConnection";

  /**
   * When reached through a Proxy, each method can throw RemoteException, for example when the
   * service process has died, so callers must handle it.
   */
  String getAddress()  throws RemoteException;
  String getName()  throws RemoteException;
  int startServer(java.lang.String packageName, int maxConnections)  throws RemoteException;
  int startClient(java.lang.String packageName, int maxConnections)  throws RemoteException;
  int connectAsServer(int connId, java.lang.String packageName, java.lang.String address)  throws RemoteException;
  int connectAsClient(int connId, java.lang.String packageName, java.lang.String address)  throws RemoteException;
  int sendMessage( java.lang.String packageName,  java.lang.String address,  java.lang.String content) throws RemoteException;
  int broadcastMessage( java.lang.String packageName,  java.lang.String content) throws RemoteException;
  String getConnections(java.lang.String packageName)  throws RemoteException;
  int getVersion()  throws RemoteException;
  /**
   * A null callback travels as a null binder and reaches the implementation as null.
   */
  int registerCallback(java.lang.String packageName,  IConnectionCallback callback) throws RemoteException;
  int unregisterCallback(java.lang.String packageName) throws RemoteException;
  void shutdown(java.lang.String packageName) throws RemoteException;
  void createBond(java.lang.String address) throws RemoteException;
  int hasStartDiscovery() throws RemoteException;

    /**
     * No-op implementation: int methods return 0, String methods return null and void methods do
     * nothing. Its asBinder returns null, so passing it over IPC delivers null.
     */
    class Default implements IConnection {
        public Default() {
        }

        public void createBond(String address) throws RemoteException {
        }

        public int hasStartDiscovery() throws RemoteException {
            return 0;
        }

        public int registerCallback(String packageName, IConnectionCallback callback) throws RemoteException {
            return 0;
        }

        public int unregisterCallback(String packageName) throws RemoteException {
            return 0;
        }

        public void shutdown(String packageName) throws RemoteException {
        }

        public int broadcastMessage(String packageName, String content) throws RemoteException {
            return 0;
        }

        public int getVersion() throws RemoteException {
            return 0;
        }

        public String getName() throws RemoteException {
            return null;
        }

        public String getAddress() throws RemoteException {
            return null;
        }

        public int connectAsClient(int connId, String packageName, String address) throws RemoteException {
            return 0;
        }

        public int connectAsServer(int connId, String packageName, String address) throws RemoteException {
            return 0;
        }

        public String getConnections(String packageName) throws RemoteException {
            return null;
        }

        public int startServer(String packageName, int maxConnections) throws RemoteException {
            return 0;
        }

        public int startClient(String packageName, int maxConnections) throws RemoteException {
            return 0;
        }

        public int sendMessage(String packageName, String address, String content) throws RemoteException {
            return 0;
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
