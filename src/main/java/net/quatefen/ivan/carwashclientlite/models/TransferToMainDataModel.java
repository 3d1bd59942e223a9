package net.quatefen.ivan.carwashclientlite.models;

import java.io.Serializable;

public class TransferToMainDataModel implements Serializable {

    public String firstText;
    public String secondText;
    public int firstValue;
    public int secondValue;

    public TransferToMainDataModel(String firstText, String secondText, int firstValue, int secondValue) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Copies every field from another instance. The strings are shared references, which is
     * harmless because Java strings are immutable. A null argument throws NullPointerException.
     */
    public TransferToMainDataModel(TransferToMainDataModel model) {

        this.firstText = model.firstText;
        this.secondText = model.secondText;
        this.firstValue = model.firstValue;
        this.secondValue = model.secondValue;
    }
}
