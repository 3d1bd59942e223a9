/*
 * Reads two required navigation arguments, an int userId and a non-null String userName, from a
 * Bundle into a map, throwing IllegalArgumentException when either key is absent or the name is
 * null. The getters cast the map entries back. Equality, hashing and the string form are defined
 * over those two values, so instances built from bundles with the same id and name compare equal.
 */
package app.transfer;

import android.os.Bundle;

import java.util.HashMap;

public class VouchersTransactionsInfoArgs {
    public final HashMap arguments = new HashMap();

    public static VouchersTransactionsInfoArgs fromBundle(Bundle bundle) {
        VouchersTransactionsInfoArgs __result = new VouchersTransactionsInfoArgs();
        // Set before any read so the bundle unparcels its contents with this class's loader.
        bundle.setClassLoader(VouchersTransactionsInfoArgs.class.getClassLoader());
        if (bundle.containsKey("userId")) {
            int userId;
            // The int is boxed to Integer in the raw map, and getUserId unboxes it again.
            userId = bundle.getInt("userId");
            __result.arguments.put("userId", userId);
        } else {
            throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("userName")) {
            String userName;
            userName = bundle.getString("userName");
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("userName", userName);
        } else {
            throw new IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public int getUserId() {
        return (int) arguments.get("userId");
    }

    public String getUserName() {
        return (String) arguments.get("userName");
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        VouchersTransactionsInfoArgs that = (VouchersTransactionsInfoArgs) object;
        if (arguments.containsKey("userId") != that.arguments.containsKey("userId")) {
            return false;
        }
        if (getUserId() != that.getUserId()) {
            return false;
        }
        if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
            return false;
        }
        // Names are compared with equals, and two null names count as equal.
        if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: userId 5 and a null name give 31*1+5 = 36, then 31*36+0 = 1116.
        result = 31 * result + getUserId();
        result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VouchersTransactionsInfoFragmentArgs{"
                + "userId=" + getUserId()
                + ", userName=" + getUserName()
                + "}";
    }

}
