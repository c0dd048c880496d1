/*
 * Lets a client register IConnectionListener callbacks with the TSP connection service and send
 * packets to it over Binder. asInterface gives the service object itself in the same process, or a
 * Proxy otherwise. The Proxy's add and remove calls share callWithListener, which sends the
 * listener as a strong binder. sendPacket sends the application id and the packet as two strings.
 * On the service side, onTransact checks the token and turns a received binder back into an
 * IConnectionListener with that interface's asInterface. It then calls the matching method on the
 * Stub subclass.
 */
package com.ralsadex.navigator.riders.tsp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the TSP connection service: connection listeners and raw packets sent to
 * the TSP server under an application id.
 */
public interface ITSPConnection extends IInterface
{
    //Local-side IPC implementation stub class.
    public static abstract class Stub extends Binder implements ITSPConnection
    {
        /**
         * Token written first by the Proxy and enforced in every branch of onTransact; both
         * processes need the same text.
         */
        private static final String DESCRIPTOR = "com.ralsadex.navigator.riders.tsp.ITSPConnection";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Lets queryLocalInterface find this object for callers in its own process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.ralsadex.navigator.riders.tsp.ITSPConnection
         * interface, generating a proxy if needed.
         */
        public static ITSPConnection asInterface(IBinder obj)
        {
            // Gives null rather than a Proxy when there is no binder.
            if ((obj==null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same process: the service object is returned and no parceling takes place.
            if (((iin!=null)&&(iin instanceof ITSPConnection))) {
                return ((ITSPConnection)iin);
            }
            return new ITSPConnection.Stub.Proxy(obj);
        }
        public IBinder asBinder()
        {
            return this;
        }
        /**
         * Three method codes are handled here; any other code goes to Binder's own onTransact.
         */
        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_addConnectionListener:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder and is wrapped by
                    // IConnectionListener.Stub.asInterface. In this process that gives the
                    // listener object itself; across processes it gives a Proxy whose calls go
                    // back to the listener's process. A null binder gives a null listener.
                    this.addConnectionListener(IConnectionListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeConnectionListener:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // asInterface builds a new Proxy on each call, and Proxy has no equals of its
                    // own. So for a remote listener, the object handed to removal is never the
                    // same object that addConnectionListener received.
                    this.removeConnectionListener(IConnectionListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendPacket:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Read as appId then packet, the Proxy's write order.
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    // There is no result, so the reply carries only the no-exception header.
                    this.sendPacket(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements ITSPConnection
        {
            private IBinder mRemote;
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
            public IBinder asBinder()
            {
                return mRemote;
            }
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            /**
             * Shared by add and remove, which differ only in code.
             */
            private void callWithListener(int code, IConnectionListener listener) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder and arrives as null on the other
                    // side.
                    _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
                    // Two-way call with flags 0: the caller blocks until the service has handled
                    // the listener.
                    mRemote.transact(code, _data, _reply, 0);
                    // Rethrows an exception written by the service.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void addConnectionListener(IConnectionListener listener) throws RemoteException
            {
                callWithListener(Stub.TRANSACTION_addConnectionListener, listener);
            }
            public void removeConnectionListener(IConnectionListener listener) throws RemoteException
            {
                callWithListener(Stub.TRANSACTION_removeConnectionListener, listener);
            }
            public void sendPacket(java.lang.String appId, java.lang.String packet) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Both values are plain strings; the packet's content is not parsed here.
                    _data.writeString(appId);
                    _data.writeString(packet);
                    // Blocks until the service's sendPacket returns.
                    mRemote.transact(Stub.TRANSACTION_sendPacket, _data, _reply, 0);
                    // Rethrows an exception the service side wrote into the reply.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        /**
         * Consecutive codes from FIRST_CALL_TRANSACTION; both processes must number the three
         * methods identically.
         */
        static final int TRANSACTION_addConnectionListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_removeConnectionListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_sendPacket = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }
    public void addConnectionListener(IConnectionListener listener) throws RemoteException;
    public void removeConnectionListener(IConnectionListener listener) throws RemoteException;
    public void sendPacket(java.lang.String appId, java.lang.String packet) throws RemoteException;
}
