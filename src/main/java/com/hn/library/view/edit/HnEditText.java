/*
 * The app's text field.
 */
package com.hn.library.view.edit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class HnEditText extends AppCompatEditText {
    /**
     * Adds nothing to AppCompatEditText; its only constructor takes the attributes that layout
     * inflation passes.
     */
    public HnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
