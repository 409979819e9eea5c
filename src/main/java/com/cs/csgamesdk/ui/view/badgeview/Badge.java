/*
 * Declares a chainable badge: bind it to a view, set a count, or hide it.
 */
package com.cs.csgamesdk.ui.view.badgeview;

import android.view.View;

/**
 * 角标：数字为-1时显示圆点，为0时隐藏
 */
public interface Badge {
    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNum);

    void hide(boolean animate);
}
