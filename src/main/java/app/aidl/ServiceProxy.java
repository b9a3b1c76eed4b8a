/*
 * Client side of the remote service: each method packs its arguments into a request parcel, sends
 * it under the transaction code that ServiceStub dispatches on (1, 2 or 6), then reads the answer
 * and recycles the reply.
 */
package app.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelableBinderBase;

public final class ServiceProxy extends ParcelableBinderBase implements ServiceInterface {

	@Override
	public final String getName() throws RemoteException {
		Parcel reply = transactAndReadReply(1, obtainRequest());
		String s = reply.readString();
		reply.recycle();
		return s;
	}

	@Override
	public final boolean setEnabled(boolean enabled) throws RemoteException {
		Parcel data = obtainRequest();
		// Booleans travel as ints, 1 for true and 0 for false, matching what ServiceStub reads and
		// writes.
		data.writeInt(enabled ? 1 : 0);
		Parcel reply = transactAndReadReply(2, data);
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public final boolean isReady() throws RemoteException {
		Parcel reply = transactAndReadReply(6, obtainRequest());
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	public ServiceProxy(IBinder ibinder) {
		super(ibinder);
	}
}
