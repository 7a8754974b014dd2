/*
 * Shapes a plain Dialog from a single layout. The constructor only stores the layout id; onCreate
 * builds the window, applies the width and hands the root view to bindView. widthDimen may be
 * called at any time: before creation it is only remembered, and the created flag lets it apply at
 * once afterwards.
 */
package com.example.dxmarketaide.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;

/**
 * Dialog built from one layout. The layout is inflated and bindView runs in onCreate, on the first
 * show, so a subclass may set its own fields after super(...). Cancelable, cancel-on-outside and
 * gravity come from the overridable getters; widthDimen fixes the window width.
 */
public abstract class BaseDialog extends Dialog {
    private final int layoutResId;
    private int widthDimenRes;
    private boolean created;

    public BaseDialog(Context context, @LayoutRes int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root's layout params are ignored and the width comes
        // from applyWidth instead.
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        setContentView(view);
        setCancelable(getCancelable());
        setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(getGravity());
        }
        // Set before applyWidth, so widthDimen calls made from bindView take effect at once.
        created = true;
        applyWidth();
        bindView(view);
    }

    /** Finds and wires the views of the inflated layout. */
    protected void bindView(View view) {
    }

    public boolean getCancelable() {
        return false;
    }

    public boolean getCanceledOnTouchOutside() {
        return false;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    /** Sets the window width to a dimension resource; may be called before the first show. */
    protected void widthDimen(@DimenRes int dimenRes) {
        widthDimenRes = dimenRes;
        if (created) {
            applyWidth();
        }
    }

    private void applyWidth() {
        Window window = getWindow();
        // 0 means no width was set, so the window keeps its default size.
        if (widthDimenRes == 0 || window == null) {
            return;
        }
        // For example, a 300dp dimension on a 3x-density screen gives 900 pixels, while the height
        // still wraps the content.
        int width = getContext().getResources().getDimensionPixelSize(widthDimenRes);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /** View-holder base for the rows of a dialog's list adapter. */
    public static class BasePanel {
        protected final View convertView;

        public BasePanel(View convertView) {
            this.convertView = convertView;
        }
    }
}
