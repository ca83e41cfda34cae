package cn.dalvotro.ngonlineapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cn.dalvotro.ngonlineapp.R;

/**
 * First-launch privacy consent: the text tv_privacy_tips2 and the buttons btn_enter (agree) and
 * btn_refuse (refuse), whose handlers the launcher sets. It closes only through those buttons.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
    }
}
