/*
 * Base for bottom-sheet pickers. The constructor inflates a subclass's layout, wires the cancel
 * and submit buttons, and wraps the view in a full-width Dialog pinned to the bottom. Subclasses
 * fetch their NumberPicker wheels through wheel() and read them in onSubmit(). show() and
 * dismiss() play slide-in and slide-out animations, and the dismissing flag stops a second
 * dismiss() from restarting the slide-out.
 */
package com.drametro.acyd.commonUtil.customview.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drametro.acyd.R;
import com.drametro.acyd.commonUtil.customview.pickerview.utils.PickerViewAnimateUtil;

/**
 * A dialog at the bottom of the screen with a title bar (取消 / title / 确定) over a row of wheels.
 * 确定 calls onSubmit() and closes it.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final View contentView;
    private final Dialog dialog;
    private final TextView tvTitle;
    private boolean dismissing;

    public BasePickerView(Context context, int layoutRes) {
        this.context = context;
        // No parent is given, so the layout root's own layout params are dropped; the window's
        // width and gravity are set below instead.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        tvTitle = (TextView) contentView.findViewById(R.id.pickerview_title);
        contentView.findViewById(R.id.pickerview_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.pickerview_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the wheel values before the panel starts sliding out; cancel
                // closes without calling onSubmit().
                onSubmit();
                dismiss();
            }
        });
        dialog = new Dialog(context, R.style.PickerViewDialog);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected abstract void onSubmit();

    protected NumberPicker wheel(int id) {
        NumberPicker picker = (NumberPicker) contentView.findViewById(id);
        // Blocking descendant focus keeps the NumberPicker's inner text field from taking focus,
        // so a tap does not bring up the keyboard to type a value.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCancelable(boolean cancelable) {
        // These let the Dialog close itself on back or on an outside touch, which skips dismiss()
        // and its slide-out.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        if (dialog.isShowing()) return;
        // dismiss() leaves the flag set after the dialog closes, so it is cleared here or the next
        // dismiss() would return at once.
        dismissing = false;
        dialog.show();
        contentView.startAnimation(AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    /** Slides the panel out, then closes the dialog. */
    public void dismiss() {
        if (!dialog.isShowing() || dismissing) return;
        dismissing = true;
        Animation out = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The close is posted so it runs after the animation's end callback has returned,
                // not inside it.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(out);
    }
}
