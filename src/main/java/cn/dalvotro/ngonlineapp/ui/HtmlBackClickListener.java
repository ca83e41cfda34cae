/*
 * Click handler for the HTML screen's back control: a tap finishes the held ActivityHtml.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class HtmlBackClickListener implements View.OnClickListener {
    final ActivityHtml html;

    HtmlBackClickListener(ActivityHtml html) {
        this.html = html;
    }

    @Override
    public void onClick(View view) {
        this.html.finish();
    }
}
