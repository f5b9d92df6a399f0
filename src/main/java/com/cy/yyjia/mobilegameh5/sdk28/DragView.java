/*
 * An ImageView that the user drags around the screen and that, on release, snaps to the nearer
 * side edge with part of it pushed past that edge. A tap that never moved past the drag threshold
 * goes to an OnClickCallback instead. onTouchEvent works out each new position from the finger's
 * offset since ACTION_DOWN, clamps it to the screen size read in the constructor and the view size
 * cached in onMeasure, and applies it through doLayout. doLayout stores the bounds it applied, and
 * onDraw reapplies them on every draw, so the dragged position replaces whatever bounds the parent
 * last gave the view.
 */
package com.cy.yyjia.mobilegameh5.sdk28;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DragView extends ImageView {

    /**
     * Display size, read once at construction; the height has the status bar height subtracted and
     * is the lower drag limit.
     */
    private final int screenWidth;
    private final int screenHeight;
    /**
     * Cached in onMeasure so a drag can derive the right and bottom edges from the new left and
     * top edges.
     */
    private int width;
    private int height;
    /**
     * Last bounds given to doLayout, which onDraw replays.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * Finger position at ACTION_DOWN in view-local coordinates. The view moves with the finger, so
     * on each move the local getX minus downX is the shift since the last layout. Example: down at
     * 20, then a move event at local 35, gives moveX 15 and moves the view 15 px right.
     */
    private float downX;
    private float downY;

    /**
     * Set once any move passes the 10 px threshold; on ACTION_UP it suppresses the click callback.
     */
    private boolean isDrag = false;

    /**
     * Negative offset used when snapping: -50 puts a left-snapped view's left edge at -50 and a
     * right-snapped view's right edge at screenWidth + 50, so 50 px are hidden either way.
     */
    private int hideSize = -50;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels - getStatusBarHeight();
    }



    /**
     * 宽高测量，一般都会重写
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽度
        width = getMeasuredWidth();
        //获取高度
        height = getMeasuredHeight();
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // The platform's status bar dimension is looked up by name at run time.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }


    /**
     * Stays false until the first doLayout, so before any drag or snap onDraw leaves the parent's
     * layout alone.
     */
    boolean isDoLayout = false;

    /**
     * 位置初始化
     * l t r b  View的左上右下4个点，相对父布局的四个定点的距离，
     * view左上角相对父布局的左上角的x坐标，即左边到左边的距离为l
     * view左上角相对父布局的左上角的y坐标，即上边到上边的距离为t
     * view右下角相对父布局的左上角的x坐标，即右边到左边的距离为r
     * view右下角相对父布局的左上角的y坐标，即下边到上边的距离为b
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isDoLayout) {
            doLayout(left, top, right, bottom);
        }
    }

    /**
     * Records the bounds before applying them, so the next onDraw keeps this position.
     */
    public void doLayout(int l, int t, int r, int b) {
        isDoLayout = true;
        left = l;
        top = t;
        right = r;
        bottom = b;
        layout(l, t, r, b);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call's result is ignored; while enabled this method returns true so the view
        // gets the rest of the gesture.
        super.onTouchEvent(event);
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //获取手指按下的距离与控件本身xy的距离＋每次移动的距离
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    // Movements of 10 px or less on both axes neither move the view nor count as a
                    // drag, so a slightly shaky tap still clicks.
                    if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                        isDrag = true;
                        int newLeft = (int) (getLeft() + moveX);
                        int newRight = newLeft + width;
                        int newTop = (int) (getTop() + moveY);
                        int newBottom = newTop + height;

                        //防止滑出边界判断,/getTop（）是获取view的左上顶点坐标
                        if (newLeft < 0) {
                            newLeft = 0;
                            newRight = newLeft + width;
                        } else if (newRight > screenWidth) {
                            newRight = screenWidth;
                            newLeft = newRight - width;
                        }
                        if (newTop < 0) {
                            newTop = 0;
                            newBottom = newTop + height;
                        } else if (newBottom > screenHeight) {
                            newBottom = screenHeight;
                            newTop = newBottom - height;
                        }
                        doLayout(newLeft, newTop, newRight, newBottom);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 松手后贴靠左边或右边，部分隐藏在屏幕边沿外
                    if (getLeft() + getWidth() / 2 <= screenWidth / 2) {
                        doLayout(hideSize, getTop(), getWidth() + hideSize, getBottom());
                    } else {
                        // Right snap. Example: screenWidth 1080, width 150 gives left 980 and
                        // right 1130.
                        doLayout(screenWidth - getWidth() - hideSize, getTop(), screenWidth - hideSize, getBottom());
                    }
                    setPressed(false);//释放按钮
                    if (!isDrag) {//是否拖拽事件
                        if (onClickCallback != null){
                            onClickCallback.onClick(this);
                        }
                    }
                    break;
                // A cancelled gesture only clears the pressed state: no snap and no click.
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * When null, a tap does nothing beyond the snap.
     */
    private OnClickCallback onClickCallback;

    public OnClickCallback getOnClickCallback() {
        return onClickCallback;
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    public interface OnClickCallback{
        void onClick(View view);

    }


    /**
     * 左右滑动
     */
    private void animSlide(View view, int startX, int endX, int duration) {
        // Animates the view's left edge from startX to endX, keeping its top, bottom and width on
        // each frame; a negative duration is clamped to 0.
        ValueAnimator start = ValueAnimator.ofInt(startX, endX);
        start.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int v = (int) animation.getAnimatedValue();
                //left,top,right,bottom这四个值最好也是动态的
                view.layout(v, view.getTop(), v + view.getWidth(), view.getBottom());
            }
        });
        start.setDuration(duration<0?0:duration);
        start.start();
    }

}
