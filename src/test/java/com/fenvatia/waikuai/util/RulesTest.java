/*
 * Checks the app's plain rules directly: a request string survives CipherUtil's round trip,
 * Validator accepts and refuses given inputs, the withdraw amount field keeps typed text
 * parseable, and AppUtils.getAmountRewardLevel picks a level after a withdrawal. Only the amount
 * test opens a screen, launched through AppDriver under Robolectric.
 */
package com.fenvatia.waikuai.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenvatia.waikuai.AppDriver;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.ui.WithdrawFirstStepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: the request cipher, the input checks, the amount field, member levels. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void requestStringSurvivesTheCipher() {
        // The text mixes Chinese characters, a middle dot, an X check letter, a stray '=' inside a
        // value and '+', '/', '=' in the token, so the round trip covers multibyte text and the
        // characters Base64 itself uses.
        String plain = "user_id=7&realName=欧阳·娜娜&certNo=11010519491231002X&note=a=b&accessToken=Zx9+/=";
        String data = CipherUtil.encrypt(plain);
        // The output may use only the Base64 alphabet, with '=' allowed only as trailing padding;
        // passing data as the message shows the output when the check fails.
        assertTrue(data, data.matches("[A-Za-z0-9+/]+=*"));
        assertFalse(data.contains("娜"));
        assertEquals(plain, CipherUtil.decrypt(data));
        // Changing one digit of the input must change the output.
        assertNotEquals(data, CipherUtil.encrypt(plain.replace("7", "8")));
    }

    /** What the screens check before sending, each against the text they type or null when nothing was typed. */
    @Test
    public void validatorAcceptsAndRefusesAsCallersExpect() {
        assertTrue(Validator.isMobile("13912345678"));
        // Each refused case is used as the assertion message, so a failure names it: null, empty,
        // 10 and 12 digits, a second digit of 2, and a letter.
        for (String phone : new String[]{null, "", "1391234567", "139123456789", "12912345678", "1391234567a"}) {
            assertFalse(phone, Validator.isMobile(phone));
        }
        assertTrue(Validator.isValidPassword("abc123"));
        assertTrue(Validator.isValidPassword("ABCdef1234567890"));
        // Six and sixteen characters are the accepted bounds, five and seventeen are refused, and
        // a space or an underscore is refused too.
        for (String password : new String[]{null, "abc12", "abcdef12345678901", "abc 123", "abc_123"}) {
            assertFalse(password, Validator.isValidPassword(password));
        }
        // SMS codes and pay passwords: six digits.
        assertTrue(Validator.isSixDigits("012345"));
        for (String code : new String[]{null, "12345", "1234567", "12a456"}) {
            assertFalse(code, Validator.isSixDigits(code));
        }
        // Sixteen and nineteen digits are accepted; fifteen and twenty are refused.
        assertTrue(Validator.isBankCard("6222021234567890"));
        assertTrue(Validator.isBankCard("6222021234567890123"));
        assertFalse(Validator.isBankCard("622202123456789"));
        assertFalse(Validator.isBankCard("62220212345678901234"));
        // Both the 18-character form ending in X and the 15-digit form pass; 17 digits, or a Y as
        // the last character, fail.
        assertTrue(Validator.isIdCardNumber("11010519491231002X"));
        assertTrue(Validator.isIdCardNumber("110105491231002"));
        assertFalse(Validator.isIdCardNumber("11010519491231002"));
        assertFalse(Validator.isIdCardNumber("11010519491231002Y"));
        // The result is inverted, so false means the name is accepted; a compound name with a
        // middle dot counts as Chinese, while a single character, Latin letters, a digit or a
        // space make it true.
        assertFalse(Validator.isNotChineseName("张三"));
        assertFalse(Validator.isNotChineseName("欧阳·娜娜"));
        for (String name : new String[]{null, "张", "Zhang San", "张3", "张 三"}) {
            assertTrue(name, Validator.isNotChineseName(name));
        }
        assertTrue(Validator.isEqual("abc123", "abc123"));
        assertFalse(Validator.isEqual("abc123", "abc124"));
        // Two nulls never count as equal.
        assertFalse(Validator.isEqual(null, null));
    }

    /** Typed key by key into the withdraw amount, the field's watcher keeps a number the withdraw click can parse. */
    @Test
    public void amountFieldStaysParseable() {
        WithdrawFirstStepActivity screen = AppDriver.launch(WithdrawFirstStepActivity.class, null);
        EditText amount = screen.findViewById(R.id.et_withdraw_money);
        // Each pair is the keys typed and the text expected: a lone dot gains a leading zero, a
        // third decimal is dropped, a second dot is dropped, and leading zeros are removed.
        String[][] cases = {{".", "0."}, {"1.234", "1.23"}, {"1.2.3", "1.23"}, {"007", "7"}, {"120.5", "120.5"}};
        for (String[] c : cases) {
            amount.setText("");
            for (char key : c[0].toCharArray()) {
                // Inserting one character at the cursor runs the watcher once per key, as typing
                // does, rather than once for the whole string.
                amount.getText().insert(amount.getSelectionEnd(), String.valueOf(key));
            }
            assertEquals(c[0], c[1], amount.getText().toString());
            // parseDouble throws NumberFormatException on text it cannot read, which fails the
            // test.
            Double.parseDouble(amount.getText().toString());
        }
        // A dot typed in front of the amount.
        amount.setText("12");
        // A dot inserted at position 0 before "12" must become "0.12".
        amount.getText().insert(0, ".");
        assertEquals("0.12", amount.getText().toString());
    }

    /** Member levels 1-4 start at 0, 10000, 50000 and 200000 of assets; a withdrawal that drops below asks first. */
    @Test
    public void rewardLevelAfterWithdrawal() {
        // The arguments are total assets, the withdrawal and the current level: 60000 - 10000
        // leaves exactly 50000, the floor of level 3, while one cent more leaves 49999.99 and
        // level 2.
        assertEquals(3, AppUtils.getAmountRewardLevel("60000.00", "10000.00", 3));
        assertEquals(2, AppUtils.getAmountRewardLevel("60000.00", "10000.01", 3));
        // 250000 - 50000 leaves exactly 200000, the floor of level 4; 50000.5 leaves 199999.5, so
        // the level drops to 3.
        assertEquals(4, AppUtils.getAmountRewardLevel("250000", "50000", 4));
        assertEquals(3, AppUtils.getAmountRewardLevel("250000", "50000.5", 4));
        // Withdrawing everything leaves 0, which is level 1 even though the current level is 2.
        assertEquals(1, AppUtils.getAmountRewardLevel("9999.99", "9999.99", 2));
        // With a current level of 0 the expected result stays 0, although the 400 left would meet
        // level 1's floor.
        assertEquals(0, AppUtils.getAmountRewardLevel("500", "100", 0));
    }
}
