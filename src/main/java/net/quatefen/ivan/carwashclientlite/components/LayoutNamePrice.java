/*
 * A RelativeLayout that holds one ProgButton reference through a public field and its accessors;
 * the constructor only forwards context and attributes, so the reference stays null until set.
 */
package net.quatefen.ivan.carwashclientlite.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LayoutNamePrice extends RelativeLayout {
    public ProgButton progButton;

    public LayoutNamePrice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgButton getProgButton() {
        return progButton;
    }

    public void setProgButton(ProgButton progButton) {
        this.progButton = progButton;
    }
}
