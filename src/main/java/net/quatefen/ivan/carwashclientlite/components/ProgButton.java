/*
 * A ToggleButton that carries an integer price in a public field with a getter and setter; the
 * price stays zero until setPrice is called.
 */
package net.quatefen.ivan.carwashclientlite.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class ProgButton extends ToggleButton {
    public int price;

    public ProgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
