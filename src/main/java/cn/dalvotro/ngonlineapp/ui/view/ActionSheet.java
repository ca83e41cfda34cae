/*
 * Builds a dialog anchored to the bottom from an inflated layout. Item names, colors and listeners
 * are kept in three parallel lists, and addItem appends to all three in step. show turns each
 * index into a TextView row and opens the dialog. build must run before show, because it creates
 * the dialog and itemLayout.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotro.ngonlineapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu that slides up from the bottom: one row per added item and a cancel row. Use it as
 * {@code new ActionSheet(ctx).build()}, then addItem(..) and show(); a tapped item reports its
 * index (0 for the first) and closes the sheet.
 */
public class ActionSheet {

    private final Context context;
    Dialog dialog;
    private LinearLayout itemLayout;
    /**
     * The same index in all three lists describes one item.
     */
    private final List<String> names = new ArrayList<>();
    private final List<ActionSheetColor> colors = new ArrayList<>();
    private final List<ActionSheetListener> listeners = new ArrayList<>();

    public ActionSheet(Context context) {
        this.context = context;
    }

    public ActionSheet build() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        // Setting the full display width as the minimum keeps the sheet spanning the screen.
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        view.setMinimumWidth(width);
        itemLayout = (LinearLayout) view.findViewById(R.id.layout_sheet_items);
        TextView cancel = (TextView) view.findViewById(R.id.txt_sheet_cancel);
        cancel.setOnClickListener(new OwnerDismissClickListener(this));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background means only the layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Gravity plus zero x and y offsets pins the sheet flush to the bottom-left edge.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);
        return this;
    }

    /**
     * A null color shows the item in the default blue.
     */
    public ActionSheet addItem(String name, ActionSheetColor color, ActionSheetListener listener) {
        names.add(name);
        colors.add(color);
        listeners.add(listener);
        return this;
    }

    public void show() {
        float density = context.getResources().getDisplayMetrics().density;
        // Rows are created only here, in the order the items were added.
        for (int i = 0; i < names.size(); i++) {
            TextView item = new TextView(context);
            item.setText(names.get(i));
            item.setTextSize(18);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundColor(Color.WHITE);
            ActionSheetColor color = colors.get(i) == null ? ActionSheetColor.Blue : colors.get(i);
            // parseColor reads the enum's hex string, for example "#FD4A2E" for Red.
            item.setTextColor(Color.parseColor(color.getName()));
            // Each row's listener gets its own index i, so the first item added reports 0.
            item.setOnClickListener(new ChoiceClickListener(this, listeners.get(i), i));
            // Row height is 45dp converted to pixels and rounded: at density 2.0 it is (int)(90 +
            // 0.5) = 90, and at 1.5 it is (int)(67.5 + 0.5) = 68.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * density + 0.5f));
            // One pixel between rows shows the layout's background as a divider line.
            if (i > 0) {
                params.topMargin = 1;
            }
            itemLayout.addView(item, params);
        }
        dialog.show();
    }

    public interface ActionSheetListener {
        void onItemClick(int which);
    }

    public enum ActionSheetColor {
        /**
         * Each constant holds a hex color string for Color.parseColor.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        ActionSheetColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
