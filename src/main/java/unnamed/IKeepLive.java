/*
 * Defines a one-method binder interface that returns a service name. It has a Stub that a service
 * extends to answer calls and a Proxy that callers in another process use. Stub.asInterface turns
 * an IBinder into the interface: in the same process it returns the Stub itself, otherwise a
 * Proxy. The Proxy writes the descriptor token, sends one transaction and reads back either an
 * exception or the string. Both sides must agree on DESCRIPTOR and the transaction code.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The keep-alive services' binder interface (what the AIDL file {@code IKeepLive.aidl} declares:
 * {@code String getServiceName();}), written out as the AIDL tool would generate it.
 */
public interface IKeepLive extends IInterface {

    String getServiceName() throws RemoteException;

    abstract class Stub extends Binder implements IKeepLive {
        public static final String DESCRIPTOR = "unnamed.IKeepLive";
        public static final int TRANSACTION_getServiceName = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface find it, so
            // in-process callers get it directly without parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IKeepLive asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IKeepLive) {
                return (IKeepLive) local;
            }
            // A binder from another process has no local interface, so calls go through a Proxy
            // that parcels them.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_getServiceName) {
                // Throws SecurityException if the caller wrote a different interface token.
                data.enforceInterface(DESCRIPTOR);
                String result = getServiceName();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IKeepLive {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getServiceName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getServiceName, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
