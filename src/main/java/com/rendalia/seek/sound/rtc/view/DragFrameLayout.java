/*
 * Lets the user drag this FrameLayout with one finger while canDrag is true. Interception claims
 * the gesture once the finger moves 5 pixels, then onTouchEvent shifts the view by each move's
 * delta, and on release the view is pulled back inside the display. offsetX and offsetY hold the
 * total shift so onLayout can reapply it.
 */
package com.rendalia.seek.sound.rtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.channel2.LogUtil;

/**
 * @Des 可拖动FL
 */
public class DragFrameLayout extends FrameLayout {

    public float downX = 0;
    public float downY = 0;
    public float currentX = 0;
    public float currentY = 0;
    /**
     * Display size in pixels, read once at construction and used as the bounds on release.
     */
    public final int screenWidth;
    public final int screenHeight;
    /**
     * Total shift so far; the float sum from each compound add is cast back to int.
     */
    public int offsetX;//应该再次移动的距离X
    public int offsetY;

    public boolean canDrag = false;


    public DragFrameLayout(Context context) {
        super(context);
        screenWidth = getResources().getDisplayMetrics().widthPixels;// 获取屏幕宽度
        screenHeight = getResources().getDisplayMetrics().heightPixels; // 获取屏幕高度

    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = getResources().getDisplayMetrics().widthPixels;// 获取屏幕宽度
        screenHeight = getResources().getDisplayMetrics().heightPixels; // 获取屏幕高度
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = getResources().getDisplayMetrics().widthPixels;// 获取屏幕宽度
        screenHeight = getResources().getDisplayMetrics().heightPixels; // 获取屏幕高度
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtil.logDebug("DragFrameLayout", "onInterceptTouchEvent - " + canDrag);
        // With dragging off, every event is intercepted and onTouchEvent consumes it, so children
        // receive none.
        if (!canDrag) return true;
        LogUtil.logDebug("DragFrameLayout", "onInterceptTouchEvent - canDrag");
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //为了标记移动过程的 x 移动量
                downX = ev.getX();
                //为了标记移动过程的 y 移动量
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                currentY = ev.getY();
                // For example, down at (20,20) and a move to (20,26): a 6-pixel change on one axis
                // is enough to take over the gesture.
                if (Math.abs(currentX - downX) >= 5 || Math.abs(currentY - downY) >= 5) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass puts the view back at its parent-assigned place, so the stored offset is
        // reapplied here.
        offsetLeftAndRight(offsetX); // 设置该view的左边和右边距离到parent的左边和右边的距离,即设置该view的坐标(偏移原来的坐标位置)
        offsetTopAndBottom(offsetY); // 设置该view的顶部和底部到parent的顶部和底部的距离,即设置该view的坐标(偏移原来的坐标位置)
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.logDebug("DragFrameLayout", "onTouchEvent -- }" + event.getAction());
        if (!canDrag) return true;
        LogUtil.logDebug("DragFrameLayout", "onTouchEvent -- canDrag");
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Since the view follows the finger, coordinates relative to it fall back near
                // downX after each shift, making this the delta since the last move: with a down
                // at x=20, a reading of x=30 gives 10, the view moves 10, and the next reading at
                // that spot is 20 again.
                float xMove = x - downX; //获得x轴方向的移动距离
                float yMove = y - downY; //获得y轴方向的移动距离
                offsetX += xMove;
                offsetY += yMove;
                offsetLeftAndRight((int) xMove); // 设置该view的左边和右边距离到parent的左边和右边的距离,即设置该view的坐标(偏移原来的坐标位置)
                offsetTopAndBottom((int) yMove); // 设置该view的顶部和底部到parent的顶部和底部的距离,即设置该view的坐标(偏移原来的坐标位置)
                break;
            case MotionEvent.ACTION_UP:
                // Each edge outside the display is pulled back and the amount is added to the
                // stored offset; for example, bottom 2000 with screenHeight 1920 moves the view up
                // 80.
                if (getTop() < 0) { // 判断是否超出边界
                    offsetY += -getTop();
                    offsetTopAndBottom(-getTop());
                }
                if (getBottom() > screenHeight) { // 判断是否超出边界
                    offsetY += screenHeight - getBottom();
                    offsetTopAndBottom(screenHeight - getBottom());
                }
                if (getLeft() < 0) { // 判断是否超出边界
                    offsetX += -getLeft();
                    offsetLeftAndRight(-getLeft());
                }
                if (getRight() > screenWidth) { // 判断是否超出边界
                    offsetX += screenWidth - getRight();
                    offsetLeftAndRight(screenWidth - getRight());
                }
                break;
        }
        return true;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }
}
