// Stand-in for MobTech OnekeyShare (cn.sharesdk.onekeyshare.OnekeyShare): logs what would be shared
// (tag "OnekeyShare") instead of offering the share platforms.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {

    private boolean disableSSO;
    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "share title=" + title + " text=" + text + " imageUrl=" + imageUrl
                + " url=" + url + (disableSSO ? " (no SSO)" : ""));
    }
}
