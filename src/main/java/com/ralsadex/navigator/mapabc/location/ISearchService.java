/*
 * Carries one call, mcFavoritesMessage, between processes over Binder. Stub.asInterface gives the
 * caller the service object itself when it lives in the same process. Otherwise it gives a Proxy,
 * which packs an int and five strings into a Parcel, transacts, and reads back the int status. A
 * service subclasses Stub. Its onTransact checks the interface token, unpacks the arguments in the
 * same order, calls the method and writes the status into the reply.
 */
package com.ralsadex.navigator.mapabc.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the navigation app's search service. mcFavoritesMessage saves a place as a
 * favourite and answers 0 failed, 1 saved, 2 favourites full, 4 navigation not installed.
 */
public interface ISearchService extends IInterface
{
    //Local-side IPC implementation stub class.
    public static abstract class Stub extends Binder implements ISearchService
    {
        /**
         * Written first by the Proxy and checked by enforceInterface in onTransact; both processes
         * must use the same text.
         */
        private static final String DESCRIPTOR = "com.ralsadex.navigator.mapabc.location.ISearchService";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Lets queryLocalInterface in asInterface return this object to callers in the same
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.ralsadex.navigator.mapabc.location.ISearchService
         * interface, generating a proxy if needed.
         */
        public static ISearchService asInterface(IBinder obj)
        {
            // No binder, no interface: null comes back instead of a Proxy.
            if ((obj==null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local match is used directly, so its calls skip parceling entirely.
            if (((iin!=null)&&(iin instanceof ISearchService))) {
                return ((ISearchService)iin);
            }
            return new ISearchService.Stub.Proxy(obj);
        }
        public IBinder asBinder()
        {
            return this;
        }
        /**
         * Handles the interface query and the one method; other codes go to Binder.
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
                case TRANSACTION_mcFavoritesMessage:
                {
                    // Throws SecurityException when the parcel's token isn't DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Read order must equal the Proxy's write order: type, then north, name,
                    // phone, address, area. All five are strings, so swapping two writes would
                    // swap fields without any error.
                    int _arg0 = data.readInt();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    java.lang.String _arg4 = data.readString();
                    java.lang.String _arg5 = data.readString();
                    int _result = this.mcFavoritesMessage(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    // Precedes the status so that the Proxy's readException passes and its readInt
                    // gets the status.
                    reply.writeNoException();
                    // The int passes through unchanged, so the status codes mean the same on both
                    // sides.
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements ISearchService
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
            public int mcFavoritesMessage(int type, java.lang.String north, java.lang.String name, java.lang.String phone, java.lang.String address, java.lang.String area) throws RemoteException
            {
                // Both parcels are pooled and are recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(north);
                    _data.writeString(name);
                    _data.writeString(phone);
                    _data.writeString(address);
                    _data.writeString(area);
                    // A two-way call with flags 0; the calling thread waits for the status.
                    mRemote.transact(Stub.TRANSACTION_mcFavoritesMessage, _data, _reply, 0);
                    // Rethrows an exception the service wrote before the status is read.
                    _reply.readException();
                    return _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        /**
         * Must match on both sides; a different number reaches Binder's default handling instead
         * of this method.
         */
        static final int TRANSACTION_mcFavoritesMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
    public int mcFavoritesMessage(int type, java.lang.String north, java.lang.String name, java.lang.String phone, java.lang.String address, java.lang.String area) throws RemoteException;
}
