/*
 * Draws a red badge at the top-right of the view it is added to: a small dot for a negative count,
 * a larger circle with white text for a positive count, and nothing for 0.
 */
package com.cs.csgamesdk.ui.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * 绑定在目标控件右上角的红色角标
 */
public class QBadgeView extends View implements Badge {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBadgeNumber;

    public QBadgeView(Context context) {
        super(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getResources().getDisplayMetrics().density * 10);
    }

    @Override
    public Badge bindTarget(View targetView) {
        // Only a ViewGroup target can host the badge; it is added filling that parent, so
        // getWidth() reaches the target's right edge. Any other target leaves the badge
        // unattached, but it is still returned.
        if (targetView instanceof ViewGroup) {
            ((ViewGroup) targetView).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        // 0 sets the view to GONE, and hide(animate) just sets 0, so animate has no effect.
        setVisibility(badgeNum == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeNumber == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // At density 2, a count of 5 gives a 16 px radius centred 16 px from the top and right
        // edges; a negative count gives an 8 px dot with no text.
        float radius = (mBadgeNumber < 0 ? 4 : 8) * density;
        float cx = getWidth() - radius;
        mPaint.setColor(Color.RED);
        canvas.drawCircle(cx, radius, radius, mPaint);
        if (mBadgeNumber > 0) {
            mPaint.setColor(Color.WHITE);
            // Counts above 99 read "99+". Subtracting half of ascent plus descent from the
            // baseline centres the glyphs vertically on the circle.
            canvas.drawText(mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber), cx, radius - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }
}
