package com.allara.shopping.delegates;

import cn.b.a.g;
import cn.b.b.b_2;

import com.a.a.a_2;
import com.a.a.e;
import com.allara.latte.delegates.web.event.EventHandler2;
import com.allara.latte.util.log.LatteLogger;

/**
 * Handles the "share" web event registered in App.
 */
public class ShareDelegate extends EventHandler2 {

    @Override
    public String execute(String params) {
        LatteLogger.log("ShareEvent",params);
        // The keys title, url, imageUrl and text must match the names the page sends under params.
        final e json = a_2.b(params).d("params");
        final String title = json.g("title");
        final String url = json.g("url");
        final String imageUrl = json.g("imageUrl");
        final String text = json.g("text");

        g.a(getContext());
        b_2 share = new b_2();
        share.a();
        share.a(title);
        share.b(text);
        share.c(imageUrl);
        share.d(url);
        share.a(getContext());
        return null;
    }
}
