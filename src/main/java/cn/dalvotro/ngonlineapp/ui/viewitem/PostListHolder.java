/*
 * Binds one Post2 row in a post list: author name, avatar, comment count, formatted date and
 * trimmed title. createView inflates the layout, keeps its views and makes the whole row
 * clickable. It must run before bindData, which reads the element at the inherited position from
 * the list passed as data. releaseView clears the avatar.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.CountFormatter;
import app.util.TextTrimmer;
import app.util.TimeFormatter;
import cn.dalvotro.business.parser.Post2;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.CircleImageViewS;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

public class PostListHolder extends ViewItem {
    private LinearLayout postLayout;
    private CircleImageViewS avatar;
    private TextView nameView;
    private TextView titleView;
    private TextView dateView;
    private TextView commentCountView;

    @Override
    public View createView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.list_item_post, null);

        postLayout = (LinearLayout) convertView.findViewById(R.id.post_list_layout);
        avatar = (CircleImageViewS) convertView.findViewById(R.id.post_list_cirimg);
        nameView = (TextView) convertView.findViewById(R.id.post_user_name);
        commentCountView = (TextView) convertView.findViewById(R.id.post_comment_count);
        dateView = (TextView) convertView.findViewById(R.id.post_date);
        titleView = (TextView) convertView.findViewById(R.id.psot_title);

        // The listener is set on the inflated root, so a tap anywhere on the row counts.
        convertView.setOnClickListener(new PostListClickListener(this));
        return convertView;
    }

    @Override
    public void releaseView(View convertView) {
        // The avatar always gets either a loaded image or the bundled default on bind. Clearing
        // here drops the old drawable when the row is released.
        avatar.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        @SuppressWarnings("unchecked")
        List<Post2> channels = (List<Post2>) data;
        final Post2 item = channels.get(position);

        // A null element leaves every view showing the values from the previous bind.
        if (item != null) {

            // A null or empty user name is shown as the fixed text 游客.
            if(item.postUserName != null&&!item.postUserName.isEmpty())
                nameView.setText(item.postUserName);
            else
                nameView.setText("游客");
            // A null or empty portrait URL uses the bundled head_portrait128 instead of starting a
            // load.
            if(item.postHeadPortrait != null&&!item.postHeadPortrait.isEmpty())
                ImageLoader.displayImage(item.postHeadPortrait, avatar);
            else
                avatar.setImageResource(R.mipmap.head_portrait128);

            // CountFormatter and TimeFormatter turn the raw count and date into display strings.
            String r1= CountFormatter.formatCount(item.postCommentCount);
            commentCountView.setText(r1);

            String formtResult = TimeFormatter.formatTime(item.postDate);
            dateView.setText(formtResult);

            // The title passes through TextTrimmer.trim, as titles do in
            // PostCommentHolder.
            String txt = TextTrimmer.trim(item.postTitle);
            titleView.setText(txt);
        }
    }
}
