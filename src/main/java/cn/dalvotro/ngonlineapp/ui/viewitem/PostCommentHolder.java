/*
 * Binds a list of Comment objects in which row 0 shows the post's header and every other row shows
 * one comment. Each bind shows one of two layouts and hides the other. The header is read from the
 * first element's post field, and a comment row is read from the element itself. linkifyPhones
 * turns post and comment text into clickable phone numbers: findMatches gathers every regex match,
 * and each match gets a PhoneNumberSpan. createView sets no row click listener.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.CountFormatter;
import app.util.TextTrimmer;
import app.util.TimeFormatter;
import cn.dalvotro.business.parser.Comment;
import cn.dalvotro.business.parser.Post2;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.CircleImageViewS;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostCommentHolder extends ViewItem {
    //评论
    private CircleImageViewS avatar;
    private TextView nameView;
    private TextView dateView;
    private TextView contentView;
    private TextView locationView;

    //帖子
    private LinearLayout detailLayout;
    private LinearLayout commentLayout;
    private CircleImageViewS postAvatar;
    private TextView postTitleView;
    private TextView postContentView;
    private TextView postDateView;
    private TextView commentCountView;
    private TextView postUserNameView;

    @Override
    public View createView(LayoutInflater inflater) {
        // All views of both halves are looked up once, because a reused holder may be bound to
        // either kind of row.
        View convertView = inflater.inflate(R.layout.list_item_post_comment, null);
        //评论
        avatar = (CircleImageViewS) convertView.findViewById(R.id.comment_cirimg);
        nameView = (TextView) convertView.findViewById(R.id.comment_user_name);
        dateView = (TextView) convertView.findViewById(R.id.commnet_date);
        contentView = (TextView) convertView.findViewById(R.id.comment_content);
        locationView = (TextView) convertView.findViewById(R.id.comement_location);

        //主帖
        detailLayout = (LinearLayout) convertView.findViewById(R.id.post_detail_layout);
        commentLayout = (LinearLayout) convertView.findViewById(R.id.post_comment_layout);

        postAvatar = (CircleImageViewS) convertView.findViewById(R.id.post_comment_cirimg);
        postTitleView = (TextView) convertView.findViewById(R.id.psot_title);
        postContentView = (TextView) convertView.findViewById(R.id.post_centent);
        postDateView = (TextView) convertView.findViewById(R.id.post_date);
        commentCountView = (TextView) convertView.findViewById(R.id.post_comment_count);
        postUserNameView = (TextView) convertView.findViewById(R.id.post_user_name);

        return convertView;
    }

    @Override
    public void releaseView(View convertView) {
        // Both avatars are cleared, since the last bind may have set either one.
        avatar.setImageDrawable(null);
        postAvatar.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        @SuppressWarnings("unchecked")
        List<Comment> channels = (List<Comment>) data;
        // Element 0 is expected to carry the post in its post field.
        final Comment item = channels.get(position);
        //主帖
        if (position == 0) {
            detailLayout.setVisibility(View.VISIBLE);
            // GONE removes the unused half from the layout completely. Both visibilities are set
            // on every bind, because a reused holder may have shown the other half.
            commentLayout.setVisibility(View.GONE);

            if (item!=null) {
                Post2 post = item.post;
                // When the item or its post is null, the header views keep whatever they showed
                // before.
                if(post!=null) {

                    // A null or empty portrait URL falls back to the bundled head_portrait128
                    // image instead of loading.
                    if(post.postHeadPortrait!=null&&!post.postHeadPortrait.isEmpty())
                        ImageLoader.displayImage(post.postHeadPortrait, postAvatar);
                    else
                        postAvatar.setImageResource(R.mipmap.head_portrait128);
                    String postCrest = TextTrimmer.trim(post.postTitle.toString());
                    postTitleView.setText(postCrest.toString());

                    String posttitle = TextTrimmer.trim(post.postContent.toString());
                    // The content goes through linkifyPhones rather than plain setText, so
                    // phone-like digits become clickable.
                    linkifyPhones(postContentView,posttitle);

                    String formtResult = TimeFormatter.formatTime(post.postDate);

                    postDateView.setText(formtResult);

                    // A null or empty user name shows the fixed text 游客.
                    if(post.postUserName != null&&!post.postUserName.isEmpty())
                        postUserNameView.setText(post.postUserName);
                    else
                        postUserNameView.setText("游客");
                    String commentCount=CountFormatter.formatCount(post.postCommentCount);
                    commentCountView.setText(commentCount);
                }

            }
        } else {
            //评论
            detailLayout.setVisibility(View.GONE);
            // Comment rows hide the header half and show the comment half, with the same fallbacks
            // for avatar and name as the header.
            commentLayout.setVisibility(View.VISIBLE);
            if(item!=null) {
                if(item.userHeadPortrait!=null&&!item.userHeadPortrait.isEmpty())
                ImageLoader.displayImage(item.userHeadPortrait, avatar);
                else
                    avatar.setImageResource(R.mipmap.head_portrait128);

                if(item.userName!=null&&!item.userName.isEmpty())
                    nameView.setText(item.userName);
                else
                    nameView.setText("游客");
                String formtResult = TimeFormatter.formatTime(item.date);
                dateView.setText(formtResult);
                String content=TextTrimmer.trim(item.content.toString());
                // Comment text is trimmed and then linkified in the same way as the post content.
                linkifyPhones(contentView,content);

                locationView.setText(item.areaName);
            }
        }
    }
    /**
     * Builds a SpannableString with one PhoneNumberSpan per phone-like match, then sets it on the
     * view. The pattern accepts four forms. The first is 7 to 18 bare digits, such as "1234567".
     * The second is a 3 or 4 digit prefix, a dash and 7 to 18 digits, such as "0123-4567890". The
     * third is 5 or 6 digits, a dash and 3 to 6 digits, such as "12345-678". The fourth is two or
     * three dash-ended groups followed by a group, such as "123-456-789", which the first three
     * forms reject.
     */
    public static void linkifyPhones(TextView textView, String textstr) {
        SpannableString contentStr = new SpannableString(textstr);
        List list = findMatches(textstr, "\\d{7,18}|\\d{3,4}-\\d{7,18}|\\d{5,6}-\\d{3,6}|(\\d{3,6}-){2,3}\\d{3,6}");
        // findMatches returns null for empty text and may return an empty list. Either way no
        // spans are added and the plain text is still set.
        if (list != null && list.size() > 0) {
            int from = 0;
            for (int i = 0; i < list.size(); i++) {
                // Searching from the end of the previous match maps repeated equal numbers to
                // successive places. In "1234567 or 1234567", the first span covers 0 to 7, and
                // the search resumes at 7 and finds the second copy at 11. Without from, both
                // spans would cover the first copy.
                int start = textstr.indexOf((String) list.get(i), from);
                from = start + ((String) list.get(i)).length();
                // The span gets the shared list and its index i, so on click it can read its own
                // number back.
                contentStr.setSpan(new PhoneNumberSpan(list, i, textView), start, start + ((String) list.get(i)).length(), 33);
            }
        }
        textView.setText(contentStr);
        // LinkMovementMethod is what routes touches on the text to the ClickableSpan; without it
        // the spans never receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Returns null for empty text. For an empty key it returns the whole text as its only element.
     * Otherwise it returns each match from successive Matcher.find calls, in text order.
     */
    private static List<String> findMatches(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        ArrayList<String> list = new ArrayList();
        Pattern pattern;
        Matcher matcher;
        if (TextUtils.isEmpty(key)) {
            list.add(text);
            return list;
        }
        pattern = Pattern.compile(key);
        matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }
}
