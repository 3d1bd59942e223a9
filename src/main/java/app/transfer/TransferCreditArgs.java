/*
 * Holds an optional devId in a raw HashMap; getDevId casts the stored value to String, and equals,
 * hashCode and toString all go through it.
 */
package app.transfer;

import java.util.HashMap;

public class TransferCreditArgs {
    public final HashMap values = new HashMap();

    @SuppressWarnings("unused")
    public String getDevId() {
        return (String) values.get("devId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        TransferCreditArgs that = (TransferCreditArgs) object;

        // A devId key stored with a null value is not equal to an absent key, even though both
        // give getDevId() null and the same hash of 31.
        if (values.containsKey("devId") != that.values.containsKey("devId")) {
            return false;
        }
        if (getDevId() != null ? !getDevId().equals(that.getDevId()) : that.getDevId() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getDevId() != null ? getDevId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TransferCreditArgs{" +
                "devId=" + getDevId() +
                "}";
    }
}
