package com.fenvatia.waikuai.util;

import com.fenvatia.waikuai.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state: the logged-in user (index 0 of users, empty when logged out), the intent
 * extra keys for the screen mode and the login mode, and the service hotline.
 */
public class AppConstants {

    /**
     * Holds at most the logged-in user, at index 0. Check isEmpty first, because get(0) throws on
     * an empty list.
     */
    public static List<User> users = new ArrayList<>();

    /** Extra key of a String mode tag such as "NORMAL" or "FORGET_GESTURE". */
    public static final String typeKey = "TYPE";
    /** Extra key of the int login mode (1001 to 1007) that LoginActivity reads. */
    public static final String loginTypeKey = "LOGIN_TYPE";

    /** Replaced by the "hotline" of the version reply. */
    public static String servicePhone = "4000000000";
}
