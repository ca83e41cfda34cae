/*
 * Base activity that gives subclasses keyboard helpers and a centered short toast, and restyles
 * the status bar on every resume.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.util.StatusBarUtil;
import cn.dalvotro.ngonlineapp.R;

public class NgxBaseActivity extends Activity {

    /**
     * Static, so it works from any view; focus is requested first because showSoftInput acts on
     * the focused view.
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists, and then there is no window
        // token, so nothing is hidden.
        View v = this.getWindow().peekDecorView();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume, so returning from another screen restores this bar style.
        StatusBarUtil.setStatusBarDarkFont(this,true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.myColors));

    }
    public void showToast(String message){
        Toast toast= Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
