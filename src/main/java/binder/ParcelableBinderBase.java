/*
 * A caller takes a Parcel from obtainRequest and writes its arguments into it. It then passes the
 * Parcel to transactAndReadReply, which sends it to the remote binder, recycles it and returns the
 * reply. The caller reads that reply and then recycles it.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The calling side of a binder interface: sends requests to the remote binder and reads back the
 * replies.
 */
public class ParcelableBinderBase implements IInterface {
	private final IBinder remote;

	public ParcelableBinderBase(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	public Parcel obtainRequest() {
		return Parcel.obtain();
	}

	/**
	 * Recycles the request. The caller reads the reply and recycles it; an exception that the
	 * remote side wrote into the reply is thrown here.
	 */
	public Parcel transactAndReadReply(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			// Flags 0 makes this a blocking two-way call.
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			data.recycle();
		}
		return reply;
	}
}
