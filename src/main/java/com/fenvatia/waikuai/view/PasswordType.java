/*
 * Declares four password input kinds as constants with no fields or behaviour.
 */
package com.fenvatia.waikuai.view;

public enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
