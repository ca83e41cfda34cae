/*
 * Receives the result of a live status request made from the captcha screen. Every outcome first
 * dismisses and clears any open progress dialog. Errors and failures show their message in a toast
 * and leave the screen open. Success reads the status data, opens PolyvCloudClassHomeActivity with
 * the live id, content and a flag, then finishes the captcha activity.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.dalvotro.ngonlineapp.ui.polyv.watch.PolyvCloudClassHomeActivity;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

import java.io.IOException;

import retrofit2.adapter.rxjava2.HttpException;

class LiveStatusCallback extends PolyvrResponseCallback<PolyvLiveStatusVO> {
    final ActivityLiveCaptcha captchaActivity;

    LiveStatusCallback(ActivityLiveCaptcha activityLiveCaptcha) {
        this.captchaActivity = activityLiveCaptcha;
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // Each callback checks for null because the dialog may already be gone, and setting the
        // field to null afterwards stops a second dismiss.
        if (this.captchaActivity.progressDialog != null) {
            this.captchaActivity.progressDialog.dismiss();
            this.captchaActivity.progressDialog = null;
        }
        PolyvCommonLog.exception(throwable);
        // For this error type the toast shows the body text from response().errorBody().string().
        // If reading it throws IOException, only the stack trace is printed and no toast appears.
        if (throwable instanceof HttpException) {
            try {
                String message = ((HttpException) throwable).response().errorBody().string();
                Toast toast = Toast.makeText(this.captchaActivity, message, 1);
                toast.setGravity(17, 0, 0);
                toast.show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Any other throwable shows its own getMessage() text.
            Toast toast = Toast.makeText(this.captchaActivity, throwable.getMessage(), 1);
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
        super.onFailure(responseBean);
        if (this.captchaActivity.progressDialog != null) {
            this.captchaActivity.progressDialog.dismiss();
            this.captchaActivity.progressDialog = null;
        }
        // The response bean's message is shown as it is.
        Toast toast = Toast.makeText(this.captchaActivity, responseBean.getMessage(), 1);
        toast.setGravity(17, 0, 0);
        toast.show();
    }

    @Override
    public void onSuccess(PolyvLiveStatusVO liveStatus) {
        if (this.captchaActivity.progressDialog != null) {
            this.captchaActivity.progressDialog.dismiss();
            this.captchaActivity.progressDialog = null;
        }
        // The data is split on commas and its second field is compared with "alone". For example,
        // "x,alone" gives true and "x,y" gives false. Data with no comma throws
        // ArrayIndexOutOfBoundsException at this index.
        boolean equals = "alone".equals(liveStatus.getData().split(",")[1]);
        Intent intent = new Intent(this.captchaActivity, PolyvCloudClassHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("liveId", this.captchaActivity.liveId);
        bundle.putString("userId", "YOUR_POLYV_USER_ID");
        bundle.putInt("playType", 1002);
        intent.putExtras(bundle);
        intent.putExtra("content", this.captchaActivity.liveContent);
        // The comparison result travels as the normallive extra, while liveId, userId and playType
        // go in the bundle.
        intent.putExtra("normallive", equals);
        this.captchaActivity.startActivity(intent);
        // Finishing removes the captcha screen from the back stack, so going back from the live
        // room skips it.
        this.captchaActivity.finish();
    }
}
