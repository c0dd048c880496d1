/*
 * Delivers four connection events from the TSP connection service to a listener across Binder. The
 * listener's process subclasses Stub and hands it over, for instance through
 * addConnectionListener. The other side wraps the received binder with asInterface and calls the
 * event methods. In a Proxy, each event goes through one helper, call. It writes the token, adds
 * the one payload that event carries, and blocks on transact until the listener's onTransact has
 * run. That onTransact checks the token, reads the payload in the same form, and invokes the
 * matching method.
 */
package com.ralsadex.navigator.riders.tsp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the TSP connection service reports its connection state.
 */
public interface IConnectionListener extends IInterface
{
    //Local-side IPC implementation stub class.
    public static abstract class Stub extends Binder implements IConnectionListener
    {
        /**
         * Token that the Proxy writes first and that each branch of onTransact enforces; it must
         * be identical in both processes.
         */
        private static final String DESCRIPTOR = "com.ralsadex.navigator.riders.tsp.IConnectionListener";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registering under DESCRIPTOR lets asInterface return this very object inside its own
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.ralsadex.navigator.riders.tsp.IConnectionListener
         * interface, generating a proxy if needed.
         */
        public static IConnectionListener asInterface(IBinder obj)
        {
            // A null binder gives a null listener.
            if ((obj==null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Local listener: events are direct Java calls with no parcel.
            if (((iin!=null)&&(iin instanceof IConnectionListener))) {
                return ((IConnectionListener)iin);
            }
            return new IConnectionListener.Stub.Proxy(obj);
        }
        public IBinder asBinder()
        {
            return this;
        }
        /**
         * One branch per event; unknown codes go to Binder's default handling.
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
                case TRANSACTION_onConnected:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Events without a payload read nothing after the token.
                    this.onConnected();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisconnected:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDisconnected();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The message is the only value after the token; a null sent by the Proxy
                    // arrives as null.
                    this.onError(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAuthorized:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int counts as authorized; the Proxy sends 1 or 0.
                    this.onAuthorized(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements IConnectionListener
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
             * Shared by all four events. The code picks both the transaction and the payload: only
             * onError writes text, and only onAuthorized writes flag. For the other codes, both
             * arguments are ignored. A new event with a payload needs a branch here and a matching
             * read in onTransact.
             */
            private void call(int code, String text, int flag) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (code == Stub.TRANSACTION_onError) {
                        _data.writeString(text);
                    } else if (code == Stub.TRANSACTION_onAuthorized) {
                        _data.writeInt(flag);
                    }
                    // Flags 0 make this a blocking two-way call, so the service's thread waits
                    // while the listener handles the event.
                    mRemote.transact(code, _data, _reply, 0);
                    // Rethrows an exception the listener side wrote into the reply.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void onConnected() throws RemoteException
            {
                call(Stub.TRANSACTION_onConnected, null, 0);
            }
            public void onDisconnected() throws RemoteException
            {
                call(Stub.TRANSACTION_onDisconnected, null, 0);
            }
            public void onError(java.lang.String errMsg) throws RemoteException
            {
                call(Stub.TRANSACTION_onError, errMsg, 0);
            }
            public void onAuthorized(boolean authorized) throws RemoteException
            {
                // true goes as 1 and false as 0, read back in onTransact as non-zero.
                call(Stub.TRANSACTION_onAuthorized, null, authorized ? 1 : 0);
            }
        }
        /**
         * The four codes are consecutive from FIRST_CALL_TRANSACTION. They must stay identical in
         * both processes, since renumbering one side alone routes events to the wrong method.
         */
        static final int TRANSACTION_onConnected = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onDisconnected = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onAuthorized = (IBinder.FIRST_CALL_TRANSACTION + 3);
    }
    public void onConnected() throws RemoteException;
    public void onDisconnected() throws RemoteException;
    public void onError(java.lang.String errMsg) throws RemoteException;
    public void onAuthorized(boolean authorized) throws RemoteException;
}
