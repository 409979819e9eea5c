/*
 * Runs a countdown on a verification-code button: it disables the button and shows the remaining
 * seconds on each tick, then re-enables it when time runs out.
 */
package com.cs.csgamesdk.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮倒计时：倒计时期间按钮不可点击并显示剩余秒数
 */
public class AuthCodeTimer extends CountDownTimer {
    private Button mButton;

    public AuthCodeTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Integer division truncates, so 59800 ms left shows 59.
        mButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("重新获取");
    }
}
