/*
 * A clickable text span tied to one phone-like match in a TextView. It holds the list of all
 * matches found in that text, plus its own index into that list. On click it reads its number and
 * logs it. If the view's context is an Activity, it also logs the Activity's simple class name. It
 * then passes the view's context and the number to ActivityMyPost.showContactMenu.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.app.Activity;
import android.content.Context;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.dalvotro.ngonlineapp.ui.supply.ActivityMyPost;

import java.util.List;

final class PhoneNumberSpan extends ClickableSpan {
    /**
     * One list of matches, produced once per text, is shared by every span of that text. Its
     * elements are Strings, as the casts in onClick require.
     */
    final List items;
    /**
     * Position of this span's own number in items, equal to the loop index it was created with.
     */
    final int index;
    final TextView textView;

    PhoneNumberSpan(List items, int index, TextView textView) {
        this.items = items;
        this.index = index;
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        Log.e("list.get(finalI):",(String)this.items.get(this.index));
        String number = (String)this.items.get(this.index);
        // The context is passed on whether or not it is an Activity; the Activity check only
        // changes what is logged.
        Context context = this.textView.getContext();
        if(context instanceof Activity) {
            String activityName = ((Activity) context).getClass().getSimpleName();
            Log.d("当前activity名字：","getActivityInfo-name="+activityName);
        }

        ActivityMyPost.showContactMenu(context, number);
    }
}
