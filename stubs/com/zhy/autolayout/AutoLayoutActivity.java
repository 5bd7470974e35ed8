// Stands in for AutoLayout's AutoLayoutActivity (com.zhy.autolayout, not served by Maven Central).
// The app's screens use it only as their base activity: a support FragmentActivity. Layouts are
// used at their own sizes, without scaling to a design size.
package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

public class AutoLayoutActivity extends FragmentActivity {
}
