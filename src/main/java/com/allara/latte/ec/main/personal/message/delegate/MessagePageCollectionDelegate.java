/*
 * Shows one tab of the user's messages. The tab index picks which endpoint to post to, the
 * response is parsed into rows shown in a RecyclerView, and tapping a row opens a screen chosen by
 * the tab and, on the goods tab, by the message's type code. newInstance stores the index in the
 * arguments and onCreate reads it back. onBindView then starts the request and installs the click
 * listener. The success callback fills the three bean fields that the click handler later reads by
 * row index, so rows can only be tapped once a response has built the list.
 */
package com.allara.latte.ec.main.personal.message.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.GoodMessageBean;
import com.allara.latte.ec.data.LeaveBean;
import com.allara.latte.ec.data.SystemBean;
import com.allara.latte.ec.main.personal.message.adapter.SystemMessageAdapter;
import com.allara.latte.ec.main.personal.message.builder.MessageListBuilder;
import com.allara.latte.ec.main.personal.mygoods.GoodToExamineDelegate;
import com.allara.latte.ec.main.personal.mysell.CheckEvaluateDelegate;
import com.allara.latte.ec.main.personal.mysell.MySellCommentDelegate;
import com.allara.latte.ec.main.personal.onlinemsg.CheckEditMsgDelegate;
import com.allara.latte.ec.main.personal.order.OrderCommentDelegate;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.util.UserInfo;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessagePageCollectionDelegate extends LatteDelegate {

    /**
     * Tab index read from the arguments in onCreate. It selects the endpoint in onBindView and the
     * branch in the click handler. A value outside 0 to 3 loads nothing, and any tap on such a tab
     * returns early.
     */
    private int position;
    /**
     * Created in onCreate, so it already exists when the request started from onBindView succeeds
     * and its callback uses it.
     */
    private MessageListBuilder messageParser;
    private List<MultipleItem> messageList;
    /**
     * Replaced by a new adapter on every successful load rather than updated in place.
     */
    private SystemMessageAdapter messageAdapter;
    @BindView(R.id.rv_system)
    RecyclerView mRvSystem;
    /**
     * All three beans are parsed from the same response. The click handler reads only the one
     * matching the tab: 3 uses systemBean, 2 uses leaveBean and 0 uses goodMessageBean.
     */
    private SystemBean systemBean;
    private LeaveBean leaveBean;
    private GoodMessageBean goodMessageBean;
    @BindView(R.id.no_data_tv)
    TextView mNoData;

    /**
     * Stores the tab index under the "MESSAGE_POSTION" key, which onCreate must read with the same
     * spelling. MyMessageDelegate's pager calls this with indexes 0 to 3.
     */
    public static MessagePageCollectionDelegate newInstance(int position) {
        final Bundle args = new Bundle();
        args.putInt("MESSAGE_POSTION", position);
        final MessagePageCollectionDelegate delegate = new MessagePageCollectionDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_system_message;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        String url = null;
        // Each of the four tab indexes maps to its own relative endpoint. Any other index issues
        // no request, so the list stays without an adapter.
        switch (position) {
            case 0:
                url = "notice/app/msg/goodsmsg";
                loadMessages(UserInfo.getUserId(), url);
                break;
            case 1:
                url = "api/identityReward/identityApi";
                loadMessages(UserInfo.getUserId(), url);
                break;
            case 2:
                url = "api/onlineService/myAllLeaveMsg";
                loadMessages(UserInfo.getUserId(), url);
                break;
            case 3:
                url = "notice/app/msg/servermsg";
                loadMessages(UserInfo.getUserId(), url);
                break;
            default:
                break;
        }
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRvSystem.setLayoutManager(manager);

        // Attached once here, while each successful load sets a new adapter. The handler reads row
        // data from the bean fields by index, not from the adapter it is given.
        mRvSystem.addOnItemTouchListener(new SimpleClickListener() {
            private OrderCommentDelegate orderCommentDelegate;
            private GoodToExamineDelegate goodToExamineDelegate;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stays null in branches that start their screen themselves and return. Only
                // branches that break reach the shared start call at the end.
                LatteDelegate delegate = null;
                // Qualified with the outer class because the position parameter shadows the tab
                // index. Inside this method, position alone is the tapped row.
                switch (MessagePageCollectionDelegate.this.position) {
                    case 3:
                        systemBean.getDataList().get(position).getType();
                        String modelId = systemBean.getDataList().get(position).getModelId();
                        String title = systemBean.getDataList().get(position).getNoticeTitle();
                        long time = systemBean.getDataList().get(position).getSendtime();
                        String content = systemBean.getDataList().get(position).getNoticeContent();
                        // Only a system notice whose modelId is exactly "all" opens a detail page
                        // with its title, send time and content. A null or any other modelId
                        // ignores the tap.
                        if (modelId!=null&&modelId.equals("all")){
                                delegate = MessageDetailsDelegate.newInstance(title,time,content);
                        } else {
                            return;
                        }

                        break;
                    case 2:
                        delegate = new CheckEditMsgDelegate();
                        final Bundle args = new Bundle();
                        // The editor gets the row's leave-message id and its contactCheck parsed
                        // as an int. A contactCheck that is not a decimal integer throws
                        // NumberFormatException here.
                        args.putString("msg_id", leaveBean.getMyLeaveMsg().get(position).getId());
                        args.putInt("msg_type", Integer.parseInt(leaveBean.getMyLeaveMsg().get(position).getContactCheck()));
                        delegate.setArguments(args);
                        break;
                    case 0:
                        String type = goodMessageBean.getDataList().get(position).getType();
                        // A goods message without a type code cannot be routed, so the tap is
                        // ignored.
                        if (type == null) {
                            return;
                        }
                        //按消息类型跳转到对应页面
                        switch (type) {
                            // Each type code selects a target screen and its arguments, and the
                            // message's modelId identifies the record that screen shows. Codes
                            // that break share the start call below, codes that start their own
                            // screen return, and unknown codes ignore the tap.
                            case "0":
                            case "1":
                                delegate = OrderCommentDelegate.newInstance("3",
                                        goodMessageBean.getDataList().get(position).getModelId(),"1");
                                break;
                            case "2":
                                orderCommentDelegate = OrderCommentDelegate.newInstance("2",
                                        goodMessageBean.getDataList().get(position).getModelId(),"0");
                                getParentDelegate().getSupportDelegate().start(orderCommentDelegate);
                                return;
                            case "4":
                            case "16":
                                delegate = OrderCommentDelegate.newInstance("0",
                                        goodMessageBean.getDataList().get(position).getModelId(),"1");
                                break;
                            case "5":
                            case "20":
                            case "21":
                                getParentDelegate().getSupportDelegate().start(RefundAuditStateDelegate.newInstance(
                                        goodMessageBean.getDataList().get(position).getModelId()));
                                return;
                            case "6":
                                //查看宝贝的评价
                                String orderNo = goodMessageBean.getDataList().get(position).getModelId();
                                // The modelId holds two 32-character parts back to back.
                                // Characters 0 to 31 and 32 to 63 become the first two arguments,
                                // so a modelId shorter than 64 characters throws
                                // StringIndexOutOfBoundsException.
                                getParentDelegate().getSupportDelegate().start(CheckEvaluateDelegate
                                        .newInstance(orderNo.substring(0, 32), orderNo.substring(32, 64), UserInfo.getCompanyId()));
                                return;
                            case "7":
                                delegate = GoodToExamineDelegate.newInstance(
                                        goodMessageBean.getDataList().get(position).getModelId());

                                getParentDelegate().getSupportDelegate().start(delegate);
                                return;
                            case "8":
                                goodToExamineDelegate = GoodToExamineDelegate.newInstance(
                                        goodMessageBean.getDataList().get(position).getModelId());
                                getParentDelegate().getSupportDelegate().start(goodToExamineDelegate);
                                return;
                            case "9":
                                //追评
                                getParentDelegate().getSupportDelegate().start(MySellCommentDelegate.newInstance("6",
                                        goodMessageBean.getDataList().get(position).getModelId()));
                                return;
                            case "17":
                                delegate = OrderCommentDelegate.newInstance("1",
                                        goodMessageBean.getDataList().get(position).getModelId(),"1");
                                break;
                            default:
                                return;
                        }
                        break;
                    default:
                        return;
                }
                // Reached only from branches that set delegate. Like every branch here, it starts
                // the screen through the parent delegate's support delegate, not this page's own.
                getParentDelegate().getSupportDelegate().start(delegate);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Posts one query string, holding the user id and its signature, as the "para" parameter to
     * the given relative url, then rebuilds the list from the response. The signature is the
     * uppercased MD5 of the query string built from userId alone, which is why sign is added to
     * the map only after hashing. The LinkedHashMap keeps userId ahead of sign in the final
     * string.
     */
    public void loadMessages(String userId, String url) {
        // Hidden before each load; the callback shows it again only for an empty result.
        mNoData.setVisibility(View.GONE);

        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", userId);
        String md5MinSign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(map)).toUpperCase();

        map.put("sign", md5MinSign);
        String para = QueryStringBuilder.buildQueryString(map);
        RestClient.builder()
                .url(url)
                .params("para", para)
                .loader(getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The same body is parsed as all three bean types because the click
                        // handler needs whichever one matches the current tab. Gson leaves fields
                        // unset when their keys are absent from the JSON.
                        try {
                            leaveBean = new Gson().fromJson(response, LeaveBean.class);
                            goodMessageBean = new Gson().fromJson(response, GoodMessageBean.class);
                            systemBean = new Gson().fromJson(response, SystemBean.class);
                            // The builder turns the raw response into rows for this tab's index. A
                            // null or empty list then shows the no-data label over the empty
                            // RecyclerView.
                            messageList = messageParser.buildListItems(response,
                                    MessagePageCollectionDelegate.this.position);
                            messageAdapter = new SystemMessageAdapter(messageList);

                            mRvSystem.setAdapter(messageAdapter);
                            if (messageList == null || messageList.size() == 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {

                            // Any parse or builder failure is only printed. The previous adapter,
                            // or none, stays in place, and the no-data label stays hidden.
                            e.printStackTrace();
                        }

                    }
                })
                .delegate(this).build().post();

    }

    /**
     * Reads the tab index before the view is built so that onBindView sees it. Without arguments
     * the index stays 0, the goods tab.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("MESSAGE_POSTION");
        }
        messageParser = new MessageListBuilder();

    }


}
