/*
 * Holds a map URL, a currency format string, a divider and a sum as one serializable value, with a
 * copy constructor that duplicates another instance field by field.
 */
package net.quatefen.ivan.carwashclientlite.models;

import java.io.Serializable;

public class TransferToMainDataModel implements Serializable {

    public String googleMapsUrl;
    public String valutaFormat;
    public int valutaDivider;
    public int sum;

    public TransferToMainDataModel(String googleMapsUrl, String valutaFormat, int valutaDivider, int sum) {
        this.googleMapsUrl = googleMapsUrl;
        this.valutaFormat = valutaFormat;
        this.valutaDivider = valutaDivider;
        this.sum = sum;
    }

    /**
     * Copies the four fields one by one, so the two strings are shared references, and a null
     * model throws NullPointerException.
     */
    public TransferToMainDataModel(TransferToMainDataModel model) {

        this.googleMapsUrl = model.googleMapsUrl;
        this.valutaFormat = model.valutaFormat;
        this.valutaDivider = model.valutaDivider;
        this.sum = model.sum;
    }
}
