/*
 * Plain mutable holder for one booking's date, texts and status.
 */
package app.model;

import java.util.Date;

public class Booking {
    public Date date;
    public String title;
    public String description;
    public String status;
    public String note;
}
