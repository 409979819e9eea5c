// Stand-in for android.support.v4.view.ViewPager (support library): shows its adapter's current page, moves with setCurrentItem.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    private PagerAdapter mAdapter;
    private int mCurItem;
    private Object mCurPage;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        removePage();
        mAdapter = adapter;
        mCurItem = 0;
        showPage();
    }

    public void setCurrentItem(int item) {
        removePage();
        mCurItem = item;
        showPage();
    }

    private void removePage() {
        if (mCurPage != null) {
            mAdapter.destroyItem(this, mCurItem, mCurPage);
            mCurPage = null;
        }
    }

    /**
     * Only the current page is instantiated, whereas the support library's `ViewPager` also keeps
     * neighbouring pages, one each side by default.
     */
    private void showPage() {
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mCurItem = Math.max(0, Math.min(mCurItem, mAdapter.getCount() - 1));
            mCurPage = mAdapter.instantiateItem(this, mCurItem);
        }
    }
}
