package app.aidl;

public final class ParcelHelper {
	public static final int FLAG = 0;

	private ParcelHelper() {
	}
}
