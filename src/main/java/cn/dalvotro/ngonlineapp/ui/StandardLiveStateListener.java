/*
 * Home key and screen callback for the live activity. Only screen-off acts: it records
 * isDataWarned when leaving landscape and always switches to portrait.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.util.HomeKeyListener;

class StandardLiveStateListener implements HomeKeyListener.HomeKeyCallback {

    final ActivityStandardLive live;

    StandardLiveStateListener(ActivityStandardLive activitystandardlive)
    {
        this.live = activitystandardlive;
    }


    @Override
    public void onHomeKey()
    {
    }


    @Override
    public void onRecentApps()
    {
    }


    @Override
    public void onScreenOff()
    {
        // isDataWarned is set only when the screen turns off while in landscape; switchToPortrait
        // runs in both cases.
        if (!this.live.landscapeHelper.isPortrait())
        {
            this.live.isDataWarned = true;
        }
        this.live.switchToPortrait();
    }

    @Override
    public void onScreenOn()
    {
    }
}
