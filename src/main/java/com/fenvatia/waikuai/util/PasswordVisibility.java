/*
 * Switches a password field between masked and plain text and swaps its eye icon, keyed on the
 * field's transformation method.
 */
package com.fenvatia.waikuai.util;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageButton;

import com.fenvatia.waikuai.R;

public class PasswordVisibility {

    /** Shows the password if hidden and hides it if shown; the button shows the matching eye. */
    public static void toggleVisibility(EditText editText, ImageButton button) {
        // Only the password method counts as hidden; any other, or none, counts as shown, so the
        // next press hides.
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            button.setImageResource(R.mipmap.eyers_linght);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            button.setImageResource(R.mipmap.icon_eyes);
        }
        // Puts the cursor back at the end of the text after the switch.
        editText.setSelection(editText.getText().length());
    }
}
