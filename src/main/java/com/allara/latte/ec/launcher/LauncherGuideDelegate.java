/*
 * Shows four non-looping guide images in a ConvenientBanner on first launch. The banner is created
 * in getLayoutId and filled in onBindView, so initBanner relies on getLayoutId having run first. A
 * click on the final page records that the first launch is done. It then asks SignUtil for the
 * sign-in state and forwards the answer to the host activity's SignCallback, which onAttach
 * captured.
 */
package com.allara.latte.ec.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.allara.latte.config.AuthCallback;
import com.allara.latte.config.SignUtil;
import com.allara.latte.util.storage.AppPreferences;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ui.launcher.BannerHolderCreator;
import com.allara.latte.ui.launcher.LauncherFlag;
import com.allara.latte.ui.launcher.SignCallback;
import com.allara.latte.ui.launcher.SignState;

import java.util.ArrayList;

public class LauncherGuideDelegate extends LatteDelegate implements OnItemClickListener {

    private ConvenientBanner<Integer> banner = null;

    /**
     * Drawable ids in page order; click positions index into this list.
     */
    private final ArrayList<Integer> guideImages = new ArrayList<>();
    private SignCallback listener = null;

    private void initBanner() {
        guideImages.add(R.drawable.launcher_01);
        guideImages.add(R.drawable.launcher_02);
        guideImages.add(R.drawable.launcher_03);
        guideImages.add(R.drawable.launcher_04);

        // BannerHolderCreator builds the page views; looping is off, so the last page is a real
        // end instead of wrapping back to the first.
        banner.setPages(new BannerHolderCreator(), guideImages)
                .setOnItemClickListener(this)
                .setCanLoop(false);

    }

    @Override
    public void onItemClick(int position) {
        // Clicking the last guide page marks the first launch as done
        if (position == guideImages.size() - 1) {
            // With four pages this fires only for position 3; setting the flag makes
            // LauncherDelegate skip this guide on later launches.
            AppPreferences.setBoolean(LauncherFlag.HAS_FIRST_LAUNCHER_APP.name(), true);
            SignUtil.whenSigned(new AuthCallback() {
                @Override
                public void onSignIn() {
                    if (listener != null) {
                        listener.onSignResult(SignState.SIGNED);
                    }
                }

                @Override
                public void onNotSignIn() {
                    if (listener != null) {
                        listener.onSignResult(SignState.NOT_SIGNED);
                    }
                }
            });

        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {

        initBanner();
    }

    @Override
    public Object getLayoutId() {
        banner = new ConvenientBanner<>(getContext());
        // A view instance is returned in place of a layout id, so this delegate has no XML layout
        // of its own.
        return banner;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SignCallback) {
            listener = (SignCallback) activity;
        }
    }
}
