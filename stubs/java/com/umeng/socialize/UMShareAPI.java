// Stand-in for Umeng U-Share (com.umeng.socialize.*): no registry serves it, and the social
// platforms it shares to can't be had here. Nothing is held per activity, so release and the
// activity-result hook have nothing to do.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
