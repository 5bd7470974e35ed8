/*
 * Registers a receiver for screen on/off, user-present and close-system-dialogs broadcasts, and
 * turns the home-key and screen-off ones into listener calls. startWatching must come before
 * stopWatching, because unregistering a receiver that is not registered throws.
 */
package com.fenvatia.waikuai.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * 监听锁屏广播
 */
public class HomeKeyWatcher {

  private Context context;
  private ScreenReceiver screenReceiver;
  private OnHomeKeyListener listener;
  /**
   * These are the extra read from a close-system-dialogs broadcast and the value that counts as a
   * home-key press.
   */
  String extraReasonKey = "reason";
  String homeKeyValue = "homekey";

  public HomeKeyWatcher(Context context) {
    this.context = context;
    screenReceiver = new ScreenReceiver();
  }

  private void registerScreenReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    filter.addAction(Intent.ACTION_USER_PRESENT);
    filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    // Screen on/off broadcasts reach only receivers registered at runtime, as this one is.
    context.registerReceiver(screenReceiver, filter);
  }

  public void stopWatching() {
    context.unregisterReceiver(screenReceiver);
  }

  public void startWatching(OnHomeKeyListener listener) {
    this.listener = listener;
    registerScreenReceiver();
  }

  public interface OnHomeKeyListener {

    void onHomePressed();

    void onScreenOff();
  }

  private class ScreenReceiver extends BroadcastReceiver {

    private String lastAction = null;

    @Override
    public void onReceive(Context context, Intent intent) {
      // Every broadcast in the filter arrives here, but only close-dialogs with the home reason
      // and screen-off lead to a call.
      lastAction = intent.getAction();
      if (lastAction.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
        String reason = intent.getStringExtra(extraReasonKey);
        // Listener calls happen only while AppConstants.users holds an entry, and they need the
        // listener that startWatching sets.
        if (TextUtils.equals(reason, homeKeyValue) && AppConstants.users.size() != 0) {
          listener.onHomePressed();
        }
      } else if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
        // 亮屏时不处理
      } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
        if (AppConstants.users.size() != 0) {
          listener.onScreenOff();
        }
      }
    }
  }
}
