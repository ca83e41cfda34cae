/*
 * Dispatches clicks from many views on the player screen by view id, working directly on the
 * activity's fields. The like, comment, share and cast-search cases start requests, activities or
 * the share panel. The description, next-episode and popup cases change views in place, and
 * closing the cast ends the remote session and returns to the local video view. Ids not listed do
 * nothing, and each case needs the activity fields it reads to be set already, or it throws a
 * NullPointerException.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;

import app.util.TextTrimmer;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.ActivityComment;
import cn.dalvotro.ngonlineapp.ui.lebo.ActivitySearchDevice;

import com.hpplay.sdk.source.api.LelinkSourceSDK;

class PlayerClickListener implements android.view.View.OnClickListener {

    final ActivityOnlineLearningPlayer player;

    PlayerClickListener(ActivityOnlineLearningPlayer activity) {
        player = activity;
    }

    @Override
    public void onClick(android.view.View view) {
        // Several ids share one case, so two separate views trigger the same action, as with the
        // two comment entries and the two share entries.
        switch (view.getId()) {
            case R.id.linlayout3:
                player.requestLike();
                break;

            case R.id.linlayout4:
            case R.id.linlayout7:
                // 评论
                player.pendingIntent = new Intent(player, ActivityComment.class);
                // The intent is kept in pendingIntent and carries the video id under content_id.
                // 1320 is the request code that the result handling must match.
                player.pendingIntent.putExtra("content_id", player.videoId);
                player.startActivityForResult(player.pendingIntent, 1320);
                player.onPause();
                break;

            case R.id.fengxiangimg_relative:
            case R.id.video_title_share:
                // 分享
                player.shareAction.open();
                break;

            case R.id.video_description:
                // 显示/隐藏 视频描述
                if (player.textDescriptionSingle.getVisibility() == android.view.View.VISIBLE) {
                    // Expanding hides the one-line text, shows the full text and turns the arrow
                    // from 0 to 180 degrees about its own centre.
                    player.textDescriptionSingle.setVisibility(android.view.View.GONE);
                    player.textDescriptionAll.setVisibility(android.view.View.VISIBLE);

                    RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    // setFillAfter keeps the arrow at its end angle after the 200 ms run; without
                    // it the arrow would jump back to its start angle.
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setDuration(200);
                    rotateAnimation.setRepeatCount(0);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setDetachWallpaper(true);

                    player.imgUnfold.startAnimation(rotateAnimation);

                } else {
                    player.textDescriptionAll.setVisibility(android.view.View.GONE);
                    player.textDescriptionSingle.setVisibility(android.view.View.VISIBLE);

                    // Collapsing turns the arrow from 180 to 360 degrees, which looks the same as
                    // 0, so the next expand that starts at 0 shows no jump.
                    RotateAnimation rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setDuration(200);
                    rotateAnimation.setRepeatCount(0);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setDetachWallpaper(true);

                    player.imgUnfold.startAnimation(rotateAnimation);
                }
                break;

            case R.id.layout_next:
                // 下一集
                int count = player.episodeCount;
                // A count of 1 or less shows a toast instead. With count 5, index 4 is the last
                // episode and gets a toast, while index 2 moves to 3, plays that episode and
                // rebinds the grid with the new index.
                if (count > 1) {
                    if (player.episodeIndex == count - 1) {
                        android.widget.Toast toast = android.widget.Toast.makeText(player, "当前是最后一集", android.widget.Toast.LENGTH_SHORT);
                        // Half the screen width sets the toast's height above the bottom edge,
                        // e.g. 540 px on a 1080 px wide screen.
                        toast.setGravity(android.view.Gravity.BOTTOM, 0, player.screenWidth / 2);
                        toast.show();
                    } else {
                        // episodeIndex is advanced before playCurrentEpisode, which takes no index
                        // argument.
                        player.episodeIndex = player.episodeIndex + 1;
                        player.playCurrentEpisode();
                        player.episodeSelector.bind(player.gridEpisodes, count,
                                player.episodeIndex, player.episodeCallback, player.twoColumns, player.currentVideo);
                    }
                } else {
                    android.widget.Toast toast = android.widget.Toast.makeText(player, "当前只有一集", android.widget.Toast.LENGTH_SHORT);
                    toast.setGravity(android.view.Gravity.BOTTOM, 0, player.screenWidth / 2);
                    toast.show();
                }
                break;

            case R.id.pop_back:
                // 关闭弹窗
                if (player.popupWindow.isShowing()) {
                    player.popupWindow.dismiss();
                }
                break;

            case R.id.btn1:
                // 提交评论
                if (player.commentOpen) {
                    // Appending "" turns the Editable into a String before it is passed to
                    // TextTrimmer.trim.
                    player.commentText = player.editComment.getText() + "";
                    player.commentText = TextTrimmer.trim(player.commentText);
                    // The check runs on the result of TextTrimmer.trim, not on the raw input.
                    if (player.commentText.isEmpty()) {
                        android.widget.Toast toast = android.widget.Toast.makeText(player, "评论内容不能为空", android.widget.Toast.LENGTH_SHORT);
                        toast.setGravity(android.view.Gravity.BOTTOM, 0, player.screenHeight / 2);
                        toast.show();
                    } else {
                        // commentOpen is cleared and the button background changed before the
                        // request is sent, so further clicks do nothing until commentOpen becomes
                        // true again.
                        player.commentOpen = false;
                        player.sendCommentButton.setBackgroundResource(R.color.btn_height);
                        player.requestComment();
                    }
                }
                break;

            case R.id.change_device:
            case R.id.cast_screen:
                // 搜索投屏设备
                if (android.support.v4.content.ContextCompat.checkSelfPermission(player.getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == -1) {
                    android.support.v4.app.ActivityCompat.requestPermissions(player, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                } else {
                    // 4561 is the request code under which the device search result returns to the
                    // activity.
                    player.searchIntent = new Intent(player, ActivitySearchDevice.class);
                    player.startActivityForResult(player.searchIntent, 4561);
                }
                break;

            case R.id.close_lecast_success:
            case R.id.close_lecast:
                // 关闭投屏连接
                if (player.connectedDevice != null) {
                    LelinkSourceSDK.getInstance().stopPlay();
                    player.layoutConnect.setVisibility(android.view.View.GONE);
                    player.layoutConnectSuccess.setVisibility(android.view.View.GONE);
                    player.connectedDevice = null;
                    player.videoView.setVisibility(android.view.View.VISIBLE);
                    player.playerController.reload();
                }
                break;

            case R.id.btn2:
                // 收起软键盘
                InputMethodManager inputManager = (InputMethodManager) player.getSystemService(Context.INPUT_METHOD_SERVICE);
                // If getSystemService returns null, the keyboard is left as it is.
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(player.getWindow().getDecorView().getWindowToken(), 0);
                }
                break;
        }
    }
}
