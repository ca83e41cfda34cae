/*
 * Layout that reserves the height of the system status bar, read from the platform dimen
 * status_bar_height on API 19 and above and 0 below that. The paddingMode attribute chooses how
 * that space is used. With mode 0, onMeasure forces the view's height to exactly the status bar
 * height. With mode 1, normal measuring applies and the height becomes top padding instead.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.dalvotro.ngonlineapp.R;

/**
 * 占据状态栏高度的视图；模式为1时改为以状态栏高度作为顶部内边距
 */
public class StatusBarHeightView extends LinearLayout {

    private int statusBarHeight;
    private int paddingMode;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(@Nullable AttributeSet attrs) {
        // Looked up by name; an id of 0 means the dimen was not found, and the height stays 0.
        int resourceID = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//android4.4以下版本布局修正，无法自适应处理
            if (resourceID > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceID);
            }
        } else {
            statusBarHeight = 0;
        }
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // Index 0 of the StatusBarHeightView styleable; it defaults to 0, the fixed-height
            // mode.
            paddingMode = a.getInt(0, 0);
            a.recycle();
        }

        if (paddingMode == 1) {
            // Keeps the other paddings and replaces only the top one.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (paddingMode == 0) {
            //设定自己的宽高
            int heightSize = statusBarHeight;
            // Width follows the parent's spec, such as match_parent, falling back to the suggested
            // minimum.
            int widthSize = LinearLayout.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            setMeasuredDimension(widthSize, heightSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }
}
