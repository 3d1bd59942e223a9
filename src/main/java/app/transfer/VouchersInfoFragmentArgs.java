/*
 * Parses fragment arguments from a Bundle into a HashMap. fromBundle requires an int userId and a
 * non-null String userName, throwing IllegalArgumentException otherwise. The getters, equals,
 * hashCode and toString read the map back.
 */
package app.transfer;

import android.os.Bundle;

import java.util.HashMap;

public class VouchersInfoFragmentArgs {
    public final HashMap values = new HashMap();

    public static VouchersInfoFragmentArgs fromBundle(Bundle bundle) {
        VouchersInfoFragmentArgs __result = new VouchersInfoFragmentArgs();
        // Sets this class's loader on the bundle before any key is read, for use when its contents
        // are unparceled.
        bundle.setClassLoader(VouchersInfoFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("userId")) {
            int ownerId;
            ownerId = bundle.getInt("userId");
            __result.values.put("userId", ownerId);
        } else {
            throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("userName")) {
            String signedInUserId;
            signedInUserId = bundle.getString("userName");
            // A userName key that is present but null is rejected as well as a missing one.
            if (signedInUserId == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("userName", signedInUserId);
        } else {
            throw new IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public int getUserId() {
        // Unboxes the stored Integer, so an instance without userId, such as one built with new
        // instead of fromBundle, throws NullPointerException here and in equals, hashCode and
        // toString.
        return (int) values.get("userId");
    }

    public String getUserName() {
        return (String) values.get("userName");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        VouchersInfoFragmentArgs that = (VouchersInfoFragmentArgs) object;
        if (values.containsKey("userId") != that.values.containsKey("userId")) {
            return false;
        }
        if (getUserId() != that.getUserId()) {
            return false;
        }
        if (values.containsKey("userName") != that.values.containsKey("userName")) {
            return false;
        }
        if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: userId 5 and userName null give 31 * (31 * 1 + 5) + 0 = 1116.
        result = 31 * result + getUserId();
        result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VouchersInfoFragmentArgs{" +
                "userId=" + getUserId() +
                ", userName=" + getUserName() +
                "}";
    }
}
