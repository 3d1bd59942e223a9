/*
 * Both arguments are cast to Booking, so other types throw ClassCastException. Comparing b's date
 * to a's puts the greater date first, and INSTANCE shares one stateless comparator.
 */
package app.transfer;

import java.util.Comparator;

import app.model.Booking;

/**
 * Orders bookings by date in reverse order.
 */
public final class ReverseComparator implements Comparator {

    public static final ReverseComparator INSTANCE = new ReverseComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Booking a = (Booking) o1;
        Booking b = (Booking) o2;
        return b.date.compareTo(a.date);
    }

}
