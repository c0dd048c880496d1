/*
 * Binder interface that passes one string, named xml, to a listener that may live in another
 * process. The receiving side extends Stub, which turns incoming transactions into processPacket
 * calls. asInterface gives callers either that local object or a Proxy that marshals the call
 * through the IBinder. Both sides must use the same DESCRIPTOR and transaction code.
 */
package com.ralsadex.navigator.riders.tsp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPacketListener extends IInterface
{
    //Local-side IPC implementation stub class.
    public static abstract class Stub extends Binder implements IPacketListener
    {
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so a mismatch rejects the call.
         */
        private static final String DESCRIPTOR = "com.ralsadex.navigator.riders.tsp.IPacketListener";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.ralsadex.navigator.riders.tsp.IPacketListener interface,
         * generating a proxy if needed.
         */
        public static IPacketListener asInterface(IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            // queryLocalInterface returns the stub only when the binder lives in this process, so
            // in-process calls skip parcelling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof IPacketListener))) {
                return ((IPacketListener)iin);
            }
            return new IPacketListener.Stub.Proxy(obj);
        }
        public IBinder asBinder()
        {
            return this;
        }
        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    // Answers the standard Binder descriptor query with DESCRIPTOR.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_processPacket:
                {
                    // Reads in the same order Proxy writes: the token, then the string.
                    // writeNoException lets the caller's readException return normally.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.processPacket(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements IPacketListener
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
            public void processPacket(java.lang.String xml) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(xml);
                    mRemote.transact(Stub.TRANSACTION_processPacket, _data, _reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    _reply.readException();
                }
                finally {
                    // Both parcels come from a pool and go back to it even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        static final int TRANSACTION_processPacket = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
    public void processPacket(java.lang.String xml) throws RemoteException;
}
