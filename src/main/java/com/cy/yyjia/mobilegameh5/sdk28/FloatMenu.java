/*
 * Places the DragView icon over the activity's content and, when the icon is tapped, opens a
 * dialog for choosing a game speed stored in Constants. Speed steps by 0.1 below 1 and by 1 from 1
 * upward; increases stop once it reaches 99 and decreases stop once it equals 0.1. Each click on
 * plus or minus applies one step, and holding a button for 500 ms starts a Runnable that repeats
 * the step every 100 ms on a main-thread handler until the finger lifts. The start button passes
 * the current speed to the ResultCallBack and the switch button passes 1.0, each closing the
 * dialog. show attaches the float view the first time and afterwards only toggles visibility.
 */
package com.cy.yyjia.mobilegameh5.sdk28;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 浮动的菜单
 * <p>
 * 显示：
 * menu.show();
 * <p>
 * 隐藏：
 * menu.dismiss();
 */
public class FloatMenu {

    /**
     * Activity whose window receives the float view in show.
     */
    private final Activity activity;
    private final FrameLayout floatView;
    private final DragView menuIv;

    /**
     * Screen-sized parameters anchored bottom-centre, used when the float view is added to the
     * window.
     */
    private final FrameLayout.LayoutParams layoutParams;
    /**
     * Guards addContentView so the float view is attached once; dismiss hides it but never
     * detaches it.
     */
    private boolean addedContentView = false;
    /**
     * Main-looper handler, because the repeat runnables update tvSpeed, a view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One downward step per run, then reposts itself after 100 ms; returning without reposting
     * once the speed equals 0.1 ends the loop. Example: 3, 2, 1, 0.9, 0.8 and so on.
     */
    private Runnable runnableDeceleration = new Runnable() {
        @Override
        public void run() {
            if (Constants.getGameSpeed() == 0.1){
                return;
            }
            // At exactly 1 the step is 0.1, so 1 goes to 0.9 rather than 0.
            if (Constants.getGameSpeed() <= 1){
                Constants.setGameSpeed(Constants.getGameSpeed() - 0.1);
            }else {
                Constants.setGameSpeed(Constants.getGameSpeed() - 1);
            }
            // tvSpeed is set when the dialog is built, and these runnables are only posted from
            // that dialog's buttons, so it is already assigned here.
            tvSpeed.setText("x" + Constants.getGameSpeed());
            handler.postDelayed(this, 100);
        }
    };
    /**
     * Mirror of the decreasing runnable: below 1 the step is 0.1 (0.9 goes to 1.0), from 1 up it
     * is 1, and reaching 99 stops the reposting.
     */
    private Runnable runnableSpeedUp = new Runnable() {
        @Override
        public void run() {
            if (Constants.getGameSpeed() >= 99){
                return;
            }
            if (Constants.getGameSpeed() < 1){
                Constants.setGameSpeed(Constants.getGameSpeed() + 0.1);
            }else {
                Constants.setGameSpeed(Constants.getGameSpeed() + 1);
            }
            tvSpeed.setText("x" + Constants.getGameSpeed());
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Wires the icon tap to build a new speed dialog; the result callback is kept by the listeners
     * and called from the dialog's buttons.
     */
    public FloatMenu(Activity context,ResultCallBack resultCallBack) {
        activity = context;
        floatView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.dragview, null);

        menuIv = floatView.findViewById(R.id.floating_menu_div);


        menuIv.setOnClickCallback(new DragView.OnClickCallback() {
            @Override
            public void onClick(View view) {

                // A new dialog and layout are built on every tap, and tvSpeed is pointed at the
                // newest label, which the runnables then update.
                final Dialog dialog = new Dialog(view.getContext(), R.style.SpeedDialogStyle);
                View v = View.inflate(view.getContext(), R.layout.dialog_speed_up, null);
                tvSpeed = v.findViewById(R.id.tv_speed);
                // Single step on each click; the touch listener below adds the hold-to-repeat
                // behaviour.
                v.findViewById(R.id.iv_speedUp).setOnClickListener(button -> {
                    if (Constants.getGameSpeed() >= 99){
                        return;
                    }
                    if (Constants.getGameSpeed() < 1){
                        Constants.setGameSpeed(Constants.getGameSpeed() + 0.1);
                    }else {
                        Constants.setGameSpeed(Constants.getGameSpeed() + 1);
                    }
                    tvSpeed.setText("x" + Constants.getGameSpeed());
                });

                // Here `view` is the floating icon passed to onClick, not the button `v`, so the
                // pressed state and performClick go to the icon. A down starts auto-repeat after a
                // 500 ms hold and an up or a cancel stops it.
                // Returning false lets the click listener still apply one single step.
                v.findViewById(R.id.iv_speedUp).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            view.setPressed(true);
                            handler.postDelayed(runnableSpeedUp,500);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Removing the callback also drops a first repeat still waiting out
                            // its 500 ms, so a short tap changes the speed by exactly one step.
                            handler.removeCallbacks(runnableSpeedUp);
                            view.setPressed(false);
                            view.performClick();
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            handler.removeCallbacks(runnableSpeedUp);
                        }
                        return false;
                    }
                });
                v.findViewById(R.id.iv_deceleration).setOnClickListener(button -> {
                    if (Constants.getGameSpeed() == 0.1){
                        return;
                    }
                    if (Constants.getGameSpeed() <= 1){
                        Constants.setGameSpeed(Constants.getGameSpeed() - 0.1);
                    }else {
                        Constants.setGameSpeed(Constants.getGameSpeed() - 1);
                    }
                    tvSpeed.setText("x" + Constants.getGameSpeed());
                });
                // Same press, hold and release handling as the speed-up button, driving the
                // decreasing runnable.
                v.findViewById(R.id.iv_deceleration).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            view.setPressed(true);
                            handler.postDelayed(runnableDeceleration,500);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            handler.removeCallbacks(runnableDeceleration);
                            view.setPressed(false);
                            view.performClick();
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            handler.removeCallbacks(runnableDeceleration);
                        }
                        return false;
                    }
                });
                // Reports the speed now in Constants and closes the dialog.
                v.findViewById(R.id.tv_start).setOnClickListener(button -> {
                    resultCallBack.callback(Constants.getGameSpeed());
                    dialog.dismiss();
                });
                // Reports 1.0 but leaves Constants as it is, so the next dialog still shows the
                // last chosen speed.
                v.findViewById(R.id.tv_switch).setOnClickListener(button -> {
                    resultCallBack.callback(1.0);
                    dialog.dismiss();
                });
                // Label starts at the stored speed, which survives between dialogs.
                tvSpeed.setText("x" + Constants.getGameSpeed());

                dialog.setContentView(v);
                dialog.setCanceledOnTouchOutside(true);
                // The dialog window spans the screen width and is centred horizontally.
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                window.setAttributes(lp);
                dialog.show();
            }
        });
        layoutParams = new FrameLayout.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    /**
     * Null until the first dialog is built.
     */
    private TextView tvSpeed = null;

    @SuppressLint("ClickableViewAccessibility")

    public void show() {
        if (!addedContentView) {
            activity.getWindow().addContentView(floatView, layoutParams);
            addedContentView = true;
        }
        floatView.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the view attached and keeps its space, so show only needs to flip visibility
     * back.
     */
    public void dismiss() {
        floatView.setVisibility(View.INVISIBLE);
    }


}
