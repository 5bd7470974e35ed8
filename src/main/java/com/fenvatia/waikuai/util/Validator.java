package com.fenvatia.waikuai.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Input checks, and the bank lookup in the card and bank lists that BankCardCacheRequest keeps
 * in the preferences ("bankMessage": card-number prefix to "bank-card type"; "bankdetails": bank
 * name to its details).
 */
public class Validator {

    /** 11-digit mainland mobile number. */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 6 to 16 letters and digits. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    public static boolean isEqual(String a, String b) {
        return a != null && a.equals(b);
    }

    /** Exactly 6 digits (postcodes, SMS codes and pay passwords). */
    public static boolean isPostalCode(String code) {
        return code != null && code.matches("\\d{6}");
    }

    /** 16 to 19 digits. */
    public static boolean isBankCard(String cardNumber) {
        return cardNumber != null && cardNumber.matches("\\d{16,19}");
    }

    /** 15 digits, or 17 digits and a check digit or X. */
    public static boolean isIdCardNumber(String number) {
        return number != null && number.matches("\\d{15}|\\d{17}[0-9Xx]");
    }

    /** True unless name is two or more Chinese characters, parts joined by "·". */
    public static boolean isNotChineseName(String name) {
        return name == null || !name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") || name.length() < 2;
    }

    /** "bank-card type" of the longest known prefix of the card number, or null. */
    public static String getBankName(String cardNumber) {
        JSONObject cardList = stored("bankMessage");
        if (cardList == null || cardNumber == null) {
            return null;
        }
        for (int length = cardNumber.length(); length > 0; length--) {
            String name = cardList.optString(cardNumber.substring(0, length), null);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /** The stored details of a bank (with "bankLogo"), or null. */
    public static JSONObject getBankDetails(String bankName) {
        JSONObject bankList = stored("bankdetails");
        return bankList == null || bankName == null ? null : bankList.optJSONObject(bankName);
    }

    private static JSONObject stored(String key) {
        String json = PreferenceUtil.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            ExceptionLogger.log(e);
            return null;
        }
    }
}
