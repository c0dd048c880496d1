/*
 * Carries one call, sendPacket, between processes over Binder. A caller turns the service's
 * IBinder into this interface with Stub.asInterface. In the same process that gives the service
 * object itself; otherwise it gives a Proxy. The Proxy writes the interface token and four strings
 * into a Parcel, transacts, and reads back an int that becomes the boolean result. On the service
 * side, a subclass of Stub gets the transaction in onTransact. It checks the token, reads the
 * strings in the same order, calls sendPacket and writes the answer back.
 */
package com.ralsadex.navigator.connectionService.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the TSP connection service that acknowledges a received push: it sends the
 * answer packet for appid, cid and tid and tells whether it could.
 */
public interface ITSPConnection extends IInterface
{
    //Local-side IPC implementation stub class.
    public static abstract class Stub extends Binder implements ITSPConnection
    {
        /**
         * Token that both sides use: the Proxy writes it first, and enforceInterface in onTransact
         * rejects a parcel carrying another one, so it must be identical in both processes.
         */
        private static final String DESCRIPTOR = "com.ralsadex.navigator.connectionService.service.ITSPConnection";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds
            // it when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an
         * com.ralsadex.navigator.connectionService.service.ITSPConnection interface, generating a
         * proxy if needed.
         */
        public static ITSPConnection asInterface(IBinder obj)
        {
            // A null binder gives null, not a Proxy.
            if ((obj==null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same process: the object itself is returned and calls run as plain Java calls with
            // no parceling.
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
         * Dispatches on the transaction code; any other code falls to Binder's own handling.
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
                case TRANSACTION_sendPacket:
                {
                    // Throws SecurityException unless the parcel starts with DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order the Proxy writes them: appid, cid, tid, type.
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    boolean _result = this.sendPacket(_arg0, _arg1, _arg2, _arg3);
                    // Goes before the result, so the Proxy's readException finds no exception and
                    // then reads the int.
                    reply.writeNoException();
                    // The boolean travels as an int, true 1 and false 0; the Proxy turns any
                    // non-zero back into true.
                    reply.writeInt(((_result)?(1):(0)));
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
            public boolean sendPacket(java.lang.String appid, java.lang.String cid, java.lang.String tid, java.lang.String type) throws RemoteException
            {
                // Both parcels come from the pool and go back in finally, also when transact
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appid);
                    _data.writeString(cid);
                    _data.writeString(tid);
                    _data.writeString(type);
                    // Flags 0 make a two-way call: this thread blocks until the service has
                    // answered.
                    mRemote.transact(Stub.TRANSACTION_sendPacket, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply, before any result is
                    // read.
                    _reply.readException();
                    return (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        /**
         * The only code, FIRST_CALL_TRANSACTION plus 0; Proxy and Stub must agree on it.
         */
        static final int TRANSACTION_sendPacket = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
    public boolean sendPacket(java.lang.String appid, java.lang.String cid, java.lang.String tid, java.lang.String type) throws RemoteException;
}
