/*
 * Remote service contract with three calls: toggle enabling, read a name, and query readiness.
 */
package app.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceInterface extends IInterface {
	boolean setEnabled(boolean enabled) throws RemoteException;

	String getName() throws RemoteException;

	boolean isReady() throws RemoteException;
}
