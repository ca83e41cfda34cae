/*
 * Passes each loaded page of channel bundles straight to the suggestion fragment's showList when
 * the content pager reports a finished page.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import app.chapter.load.ContentPager;
import cn.dalvotro.business.parser.ChannelContentBundle;

import java.util.List;

class SuggestionsLoadListener implements ContentPager.OnPageLoadedListener {

    final FraSuggestion fragment;

    SuggestionsLoadListener(FraSuggestion fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageLoaded(List<ChannelContentBundle> bundles) {

        fragment.showList(bundles);

    }
}
