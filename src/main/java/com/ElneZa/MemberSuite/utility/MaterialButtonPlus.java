/*
 * A MaterialButton with no behaviour of its own, usable from code or from XML layouts.
 */
package com.ElneZa.MemberSuite.utility;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

public class MaterialButtonPlus extends MaterialButton {

    public MaterialButtonPlus(Context context) {
        super(context);
    }

    /**
     * Layouts inflate the button through the attribute-set constructor.
     */
    public MaterialButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
