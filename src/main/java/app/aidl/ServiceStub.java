package app.aidl;

import android.os.Binder;
import android.os.IInterface;

public abstract class ServiceStub extends Binder implements ServiceInterface, IInterface {
	/**
	 * Zero is a normal two-way transaction, unlike IBinder.FLAG_ONEWAY.
	 */
	public static final int DEFAULT_FLAGS;

	static {
		DEFAULT_FLAGS = 0;
	}
}
