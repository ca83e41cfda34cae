/*
 * Shows one comment as a row with avatar, user name, time, text, area and helpful count.
 * createView caches the views and wires the like and reply layouts to CommentClickListener;
 * bindData reads the entry at position from a List of CommentDetail and fills the views, and
 * releaseView clears the avatar drawable.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.CommentDetail;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.CircleImageViewS;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;
import app.util.CountFormatter;
import app.util.TextTrimmer;
import app.util.TimeFormatter;

import java.util.List;

public class CommentItem extends ViewItem {

    public CircleImageViewS avatar;
    public TextView username;
    public TextView publishTime;
    public TextView comments;
    public TextView location;
    public TextView goodCount;
    public TextView replyCount;
    public LinearLayout clickLayout;
    public LinearLayout extraLayout;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_comment, null);
        avatar = (CircleImageViewS) view.findViewById(R.id.comment_cirimg);
        username = (TextView) view.findViewById(R.id.comment_username);
        publishTime = (TextView) view.findViewById(R.id.comment_publishtime);
        comments = (TextView) view.findViewById(R.id.comment_comments);
        location = (TextView) view.findViewById(R.id.comement_location);
        goodCount = (TextView) view.findViewById(R.id.comment_good);
        replyCount = (TextView) view.findViewById(R.id.comment_reply);

        clickLayout = (LinearLayout) view.findViewById(R.id.commentary_linlayout3);
        extraLayout = (LinearLayout) view.findViewById(R.id.commentary_linlayout4);
        // The like layout dispatches event code 1 with the view, the reply layout event code 2.
        clickLayout.setOnClickListener(new CommentClickListener(this, 1));
        extraLayout.setOnClickListener(new CommentClickListener(this, 2));
        return view;
    }

    @Override
    public void releaseView(View downloadView) {
        // Dropping the avatar drawable leaves the view with no reference to the loaded image.
        avatar.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object source) {
        List<CommentDetail> dataSource = (List<CommentDetail>) source;

        // source must be a List of CommentDetail with an entry at position, and userName must be
        // non-null for the guest check below.
        CommentDetail data = dataSource.get(position);

        // "-1" marks an anonymous guest
        if (data.userName.equals("-1")) {
            // A guest gets a fixed display name and the default portrait, with no image load.
            username.setText("游客");
            avatar.setImageResource(R.mipmap.head_portrait2x);

        } else {
            username.setText(data.userName);
            System.out.println("ssssssssssssssss  " + data.headPortrait );
            // headPortrait must be non-null; a blank or whitespace-only address falls back to the
            // default portrait.
            if (data.headPortrait.toString().trim().equals("")) {
                avatar.setImageResource(R.mipmap.head_portrait2x);
            } else {
                ImageLoader.displayImage(data.headPortrait, avatar);
            }
        }

        // commentTime is widened to long before formatting.
        String str_time = TimeFormatter.formatTime((long) data.commentTime);
        publishTime.setText(str_time);

        // The comment text passes through TextTrimmer before display.
        String str_comment = TextTrimmer.trim(data.commentary);
        comments.setText(str_comment);
        location.setText(data.areaName);

        // Only the first helpfulInfo entry is used, so that list must hold at least one entry or
        // get throws.
        String str_kudos = CountFormatter.formatCount(data.helpfulInfo.get(0).helpfulCount);
        goodCount.setText(str_kudos);

    }


}
