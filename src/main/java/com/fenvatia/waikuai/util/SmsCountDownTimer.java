package com.fenvatia.waikuai.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.fenvatia.waikuai.R;

/**
 * Countdown on the "get code" button: it shows the seconds left and stays disabled until the
 * time is up, then shows its label again and can be pressed.
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final TextView textView;

    public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabling happens on the first tick, which CountDownTimer delivers right after start(),
        // not in the constructor.
        textView.setEnabled(false);
        // Integer division rounds down: 59,600 ms left shows "59秒后重发".
        textView.setText((millisUntilFinished / 1000) + "秒后重发");
    }

    @Override
    public void onFinish() {
        textView.setText(R.string.get_sms_hint);
        textView.setEnabled(true);
    }
}
