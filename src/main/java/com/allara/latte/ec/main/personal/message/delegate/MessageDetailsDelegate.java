/*
 * Displays one message's title, time and content, taken from the fragment arguments that
 * newInstance writes under the keys title, time and content. onBindView reads them back with the
 * same keys and formats the time through DateUtils.formatDateTime. The back view pops this
 * delegate.
 */
package com.allara.latte.ec.main.personal.message.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.util.DateUtils;

/**
 * 消息详情页
 */

public class MessageDetailsDelegate extends LatteDelegate {

    @BindView(R.id.title_tvs)
    TextView titleTvs;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.content_tv)
    TextView contentTv;

    /**
     * Use this factory so that onBindView finds its arguments; a delegate built any other way has
     * no Bundle to read.
     */
    public static MessageDetailsDelegate newInstance(String title, long time, String content) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putLong("time", time);
        args.putString("content", content);

        MessageDetailsDelegate detailsDelegate = new MessageDetailsDelegate();
        detailsDelegate.setArguments(args);

        return detailsDelegate;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_messages;
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        getSupportDelegate().pop();
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        Bundle mBundle = getArguments();
        String title = mBundle.getString("title");
        // A missing time key reads as 0, because Bundle.getLong defaults to zero.
        long time = mBundle.getLong("time");
        String content = mBundle.getString("content");

        titleTvs.setText(title);
        timeTv.setText(DateUtils.formatDateTime(time));
        contentTv.setText(content);
    }
}
