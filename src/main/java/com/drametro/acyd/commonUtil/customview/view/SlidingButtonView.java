package com.drametro.acyd.commonUtil.customview.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * A row that slides left to show the buttons after its first child (the row itself is sized to
 * the screen width). Let go past half of the buttons' width and it opens, else it closes. The
 * listener, if any, is the adapter of the RecyclerView that holds the row (the one a SuperRecyclerView wraps).
 */
public class SlidingButtonView extends HorizontalScrollView {

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    private IonSlidingButtonListener listener() {
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof RecyclerView) {
                Object adapter = parent instanceof SuperRecyclerView ? ((SuperRecyclerView) parent).getInnerAdapter()
                        : ((RecyclerView) parent).getAdapter();
                return adapter instanceof IonSlidingButtonListener ? (IonSlidingButtonListener) adapter : null;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        IonSlidingButtonListener listener = listener();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) listener.onDownOrMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ends the drag without a fling: the row settles open or closed below
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                int menuWidth = getChildCount() == 0 ? 0 : getChildAt(0).getWidth() - getWidth();
                if (menuWidth > 0 && getScrollX() >= menuWidth / 2) {
                    smoothScrollTo(menuWidth, 0);
                    if (listener != null) listener.onMenuIsOpen(this);
                } else {
                    closeMenu();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
