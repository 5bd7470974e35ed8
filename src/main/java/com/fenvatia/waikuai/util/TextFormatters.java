package com.fenvatia.waikuai.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watchers that group what is typed with "-" (callers strip the dashes again): phone numbers
 * 3-4-4, bank cards in fours, ID numbers 6-8-4.
 */
public class TextFormatters {

    public static void addPhoneFormatter(EditText editText) {
        editText.addTextChangedListener(new DashFormatter(editText, 3, 4, 4));
    }

    public static void addBankCardFormatter(EditText editText) {
        editText.addTextChangedListener(new DashFormatter(editText, 4, 4, 4, 4, 4));
    }

    public static void addIdCardFormatter(EditText editText) {
        editText.addTextChangedListener(new DashFormatter(editText, 6, 8, 4));
    }

    /**
     * Groups are digit counts between dashes. Digits beyond the last group join it without another
     * dash. With 3,4,4, "13812345678" becomes "138-1234-5678".
     */
    private static class DashFormatter implements TextWatcher {

        private final EditText editText;
        private final int[] groups;
        /** Index of the character to delete with a dash the user deleted, or -1. */
        private int removeAt = -1;

        DashFormatter(EditText editText, int... groups) {
            this.editText = editText;
            this.groups = groups;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // A deleted dash would come straight back, so the character before it goes too.
            removeAt = count == 1 && after == 0 && start > 0 && s.charAt(start) == '-' ? start - 1 : -1;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (removeAt >= 0) {
                int at = removeAt;
                // Reset before deleting, because the delete calls this watcher again. That nested
                // call then regroups the remaining digits.
                removeAt = -1;
                s.delete(at, at + 1);
                return;
            }
            String text = s.toString();
            String digits = text.replace("-", "");
            StringBuilder formatted = new StringBuilder();
            int group = 0;
            int groupEnd = groups[0];
            for (int i = 0; i < digits.length(); i++) {
                // No dash after the last group, so extra digits stay in it.
                if (i == groupEnd && group < groups.length - 1) {
                    formatted.append('-');
                    group++;
                    groupEnd += groups[group];
                }
                formatted.append(digits.charAt(i));
            }
            // Stops the loop when the text is already grouped.
            if (formatted.toString().equals(text)) {
                return;
            }
            // The cursor stays after the same number of characters (dashes not counted).
            int cursor = editText.getSelectionEnd();
            // A negative selection means there is no cursor, so it goes to the end. Otherwise,
            // count the non-dash characters before it.
            int before = cursor < 0 ? digits.length() : text.substring(0, Math.min(cursor, text.length())).replace("-", "").length();
            int position = 0;
            // Walks the new text until that many non-dashes have passed. For 4 in "138-1234" it
            // stops at 5, after "138-1".
            for (int kept = 0; position < formatted.length() && kept < before; position++) {
                if (formatted.charAt(position) != '-') {
                    kept++;
                }
            }
            // Replacing the text calls this watcher again, which then finds nothing to change.
            s.replace(0, s.length(), formatted);
            // Clamped to the text length in case the replacement came out shorter.
            editText.setSelection(Math.min(position, editText.getText().length()));
        }
    }
}
