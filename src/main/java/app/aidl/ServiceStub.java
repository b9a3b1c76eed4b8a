/*
 * Server side of the remote service: subclasses implement the three calls, and onTransact maps
 * each incoming code to one of them, writing a no-exception header and then the result so the
 * reply has the layout ServiceProxy reads back.
 */
package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceStub extends Binder implements ServiceInterface, IInterface {
	public static final int DEFAULT_FLAGS = 0;

	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Dispatches the codes that ServiceProxy sends to the subclass's methods and writes their
	 * answers, or the exception they throw, into the reply.
	 */
	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		try {
			switch (code) {
				case 1:
					String name = getName();
					reply.writeNoException();
					reply.writeString(name);
					return true;
				case 2:
					boolean enabled = setEnabled(data.readInt() != 0);
					reply.writeNoException();
					reply.writeInt(enabled ? 1 : 0);
					return true;
				case 6:
					boolean ready = isReady();
					reply.writeNoException();
					reply.writeInt(ready ? 1 : 0);
					return true;
				default:
					return super.onTransact(code, data, reply, flags);
			}
		} catch (RuntimeException e) {
			// Runtime exceptions from the subclass go back to the caller inside the reply instead
			// of escaping the binder thread; a checked RemoteException still propagates.
			reply.writeException(e);
			return true;
		}
	}
}
