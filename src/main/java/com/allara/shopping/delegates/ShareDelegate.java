/*
 * Handles the "share" web event. It parses the JSON string, reads title, url, imageUrl and text
 * from its nested "params" object, opens the share dialog with them, and returns null.
 */
package com.allara.shopping.delegates;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allara.latte.delegates.web.event.EventHandler2;
import com.allara.latte.util.log.LatteLogger;

public class ShareDelegate extends EventHandler2 {

    @Override
    public String execute(String params) {
        LatteLogger.log("ShareEvent",params);
        // The input must look like {"params":{"title":...,"url":...}}; a key missing inside it
        // just gives a null field.
        final JSONObject json = JSON.parseObject(params).getJSONObject("params");
        final String title = json.getString("title");
        final String url = json.getString("url");
        final String imageUrl = json.getString("imageUrl");
        final String text = json.getString("text");

        ShareSDK.initSDK(getContext());
        OnekeyShare share = new OnekeyShare();
        share.disableSSOWhenAuthorize();
        share.setTitle(title);
        share.setText(text);
        share.setImageUrl(imageUrl);
        share.setUrl(url);
        share.show(getContext());
        return null;
    }
}
