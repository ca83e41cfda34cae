/*
 * Handles the guide screen's back and login buttons: back closes the guide, and login opens
 * ActivityLogin with onlineType true and the guide's content. Any other view id does nothing.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;

class GuideClickListener implements View.OnClickListener {

    final ActivityOnlineLearnGuide guide;

    GuideClickListener(ActivityOnlineLearnGuide activity) {
        this.guide = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                this.guide.finish();
                break;

            case R.id.button_login:
                Intent loginIntent = new Intent(this.guide, ActivityLogin.class);
                loginIntent.putExtra("onlineType", true);
                loginIntent.putExtra("content", this.guide.content);
                this.guide.startActivity(loginIntent);
                // Finishing after startActivity means that pressing back on the login screen does
                // not return to the guide.
                this.guide.finish();
                break;
        }
    }
}
