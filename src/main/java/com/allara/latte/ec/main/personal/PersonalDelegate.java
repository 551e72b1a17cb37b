/*
 * Renders the personal tab: a header with avatar, nickname, a verification label and a
 * verification button, plus a RecyclerView menu whose entries depend on sign-in state. onCreate
 * loads the single stored UserProfile and registers for EventBus events; onBindView reads that
 * profile to fill the header and build the menu, so it relies on onCreate having run first.
 * queryAuthState and refreshAuthState post the user id to api/queryMerStateMap and write the
 * returned verification flags back through the DAO before relabelling the header. AuthModel and
 * DelegateBean events re-render the header and rebuild the menu after sign-in, sign-out or profile
 * changes.
 */
package com.allara.latte.ec.main.personal;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.config.AuthCallback;
import com.allara.latte.config.SignUtil;
import com.allara.latte.delegates.bottom.BaseBottomDelegate2;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.AgreementModel;
import com.allara.latte.ec.data.AuthModel;
import com.allara.latte.ec.data.DelegateBean;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.main.personal.help.HelpCentreDelegate;
import com.allara.latte.ec.main.personal.list.PersonalAdapter;
import com.allara.latte.ec.main.personal.list.PersonalItem;
import com.allara.latte.ec.main.personal.message.delegate.MyMessageDelegate;
import com.allara.latte.ec.main.personal.mygoods.GoodsManageDelegate;
import com.allara.latte.ec.main.personal.onlinemsg.CheckEditMsgDelegate;
import com.allara.latte.ec.main.personal.profile.UpdateUserDelegate;
import com.allara.latte.ec.sign.SignUpDelegate;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.BaseActivity;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.util.common.DimenUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDelegate extends BaseBottomDelegate2 {

    @BindView(R2.id.img_user_avatar)
    CircleImageView Userimg;
    @BindView(R2.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R2.id.rv_personal_setting)
    RecyclerView mRvSettings = null;
    @BindView(R2.id.tv_login)
    TextView tvLogin;
    @BindView(R2.id.tv_s)
    TextView textViews;
    @BindView(R2.id.headLayout)
    LinearLayout mHeadLayout;
    @BindView(R2.id.iv_icon)
    IconTextView ivIcon;
    @BindView(R2.id.authentication_btn)
    Button authenticationBtn;
    /**
     * Filled from the profile in onBindView; it keeps its empty starting value when no profile
     * exists, which sends onBindView down the default-avatar branch.
     */
    String avatarUrl = "";
    // 头像加载选项
    private static final RequestOptions avatarOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop();
    private Bundle savedState = null;
    private List<PersonalItem> settingItems = null;
    private PersonalAdapter settingsAdapter = null;
    /**
     * Loaded in onCreate and reloaded in onMessageEvent; the request callbacks change it and
     * persist it through userProfileDao, so both fields must refer to the same stored row.
     */
    private UserProfile userProfile;
    private UserProfileDao userProfileDao;
    private String nickname;
    private String authFlag;
    private View rootView;//视图


    /**
     * Called with true when this tab becomes invisible and false when it becomes visible; the same
     * flag drives both status-bar visibility and dark status icons.
     */
    private void applyBarVisibility(boolean isHide) {
        BaseActivity activity = getBaseActivity();
        activity.setStatusBarVisible(isHide);
        activity.setDarkStatusIcon(isHide);
    }


    /**
     * Builds a fresh list, with new delegate instances, on every call, so callers must hand the
     * result to the adapter again. Every item uses item type 20 and a notify type no other item
     * shares. Signed-in users whose CommonUtils.getUserToken() is not "2" get three head entries;
     * everyone else, signed-out users included, gets seven. Six shared entries follow. For example
     * a signed-in user with token "1" sees 3 + 6 = 9 rows, while a signed-out user sees 7 + 6 =
     * 13.
     */
    private List<PersonalItem> buildSettingItems() {

        //银行卡信息
        final PersonalItem itemBankCard = new PersonalItem.Builder()
                .setItemType(20)
                .setNotifyType(1)
                .setIcon("{icon-my-money}")
                .setText("银行卡")
                .build();

        final PersonalItem itemWithdraw = new PersonalItem.Builder()
                .setItemType(20)
                .setNotifyType(2)
                .setIcon("{icon-my-money}")
                .setText("账户提现")
                .build();

        final PersonalItem itemGoodsManage = new PersonalItem.Builder()
                .setItemType(20)
                .setNotifyType(3)
                .setDelegate(new GoodsManageDelegate())
                .setIcon("{icon-my-shopping}")
                .setText("商品管理")
                .build();

        final PersonalItem itemBuyOrders = new PersonalItem.Builder()
                .setItemType(20)
                .setNotifyType(4)
                .setIcon("{icon-my-buy}")
                .setText("购买订单")
                .build();

        final PersonalItem itemSellOrders = new PersonalItem.Builder()
                .setItemType(20)
                .setNotifyType(5)
                .setIcon("{icon-my-sell}")
                .setText("出售订单")
                .build();

        final PersonalItem afterSaleItem = new PersonalItem.Builder()
                .setItemType(20)
                .setNotifyType(14)
                .setIcon("{icon-my-sell}")
                .setText("售后服务")
                .build();


        final PersonalItem itemMyComments = new PersonalItem.Builder()
                .setItemType(20)
                .setNotifyType(6)
                .setIcon("{icon-my-send-comment}")
                .setText("我发出的评价")
                .build();

        final PersonalItem itemGetComments = new PersonalItem.Builder()
                .setItemType(20)
                .setNotifyType(7)
                .setIcon("{icon-my-get-comment}")
                .setText("我收到的评价")
                .build();

        final PersonalItem itemMyCollect = new PersonalItem.Builder()
                .setItemType(20)
                .setNotifyType(8)
                .setIcon("{icon-my-collect}")
                .setText("我的收藏")
                .build();

        final PersonalItem itemHelpCentre = new PersonalItem.Builder()
                .setItemType(20)
                .setNotifyType(9)
                .setDelegate(new HelpCentreDelegate())
                .setIcon("{icon-help}")
                .setText("帮助中心")
                .build();

        final PersonalItem itemOnlineMsg = new PersonalItem.Builder()
                .setItemType(20)
                .setNotifyType(10)
                .setDelegate(new CheckEditMsgDelegate())
                .setIcon("{icon-online-cust}")
                .setText("在线留言")
                .build();

        final PersonalItem itemAboutUs = new PersonalItem.Builder()
                .setItemType(20)
                .setNotifyType(12)
                .setIcon("{icon-aboutus}")
                .setText("关于我们")
                .build();

        final PersonalItem itemTui = new PersonalItem.Builder()
                .setItemType(20)
                .setNotifyType(13)
                .setIcon("{icon-setting}")
                .setText("设置")
                .build();


        final List<PersonalItem> settingItems = new ArrayList<>();
        if (SignUtil.isSigned() && !"2".equals(CommonUtils.getUserToken())) {//已登录且类型不为"2"
            settingItems.add(itemBankCard);
            settingItems.add(itemBuyOrders);
            settingItems.add(itemMyComments);
        } else {
            settingItems.add(itemBankCard);
            settingItems.add(itemWithdraw);
            settingItems.add(itemGoodsManage);
            settingItems.add(itemBuyOrders);
            settingItems.add(itemSellOrders);
            settingItems.add(itemMyComments);
            settingItems.add(itemGetComments);
        }

        // Appended after either branch, so these six always end the list in this order.
        settingItems.add(afterSaleItem);
        settingItems.add(itemMyCollect);
        settingItems.add(itemHelpCentre);
        settingItems.add(itemOnlineMsg);
        settingItems.add(itemAboutUs);
        settingItems.add(itemTui);
        return settingItems;
    }


    //查询认证状态
    public void queryAuthState() {

        // Posts the user id with a loading indicator. On ret 1 the two verification flags are
        // copied into userProfile and persisted; the label is then redrawn from userProfile
        // whatever ret was, so a failed query just re-shows the cached flags.
        final HashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", CommonUtils.getUserId());
        RestClient.builder()
                .url("api/queryMerStateMap")
                .params(params)
                .loader(getContext())
                .success(new ISuccess() {

                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int retCode = jsonObject.optInt("ret");

                            if (retCode == 1) {
                                JSONObject jsonData = jsonObject.optJSONObject("data");

                                String companyAuth = jsonData.optString("companyAuth");
                                String userOpenAcc = jsonData.optString("userOpenAcc");

                                userProfile.setCompanyAuth(companyAuth);
                                userProfile.setUserOpenAcc(userOpenAcc);
                                userProfileDao.update(userProfile);

                            }

                            // Type "2" reads companyAuth only; every other type reads userOpenAcc,
                            // and the button is shown only for exactly "N", so an empty or missing
                            // flag hides it.
                            if ("2".equals(userProfile.getUserType())) {//企业用户
                                textViews.setText("Y".equals(userProfile.getCompanyAuth()) ? R.string.auth : R.string.not_auth);
                            } else {
                                textViews.setText("Y".equals(userProfile.getUserOpenAcc()) ? R.string.personal_auth : R.string.personal_not_auth);

                                if ("N".equals(userProfile.getUserOpenAcc())) {
                                    authenticationBtn.setVisibility(View.VISIBLE);
                                } else {
                                    authenticationBtn.setVisibility(View.GONE);
                                }
                            }
                            textViews.setVisibility(View.VISIBLE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {


        titleRl.setPadding(0, DimenUtil.getStatusBarHeight(getBaseActivity()), 0, 0);//将titleRl的布局填充一个状态栏的高度

        mHeadLayout.setBackgroundResource(R.drawable.ic_person_main_bg);


        //判断是否登录
        SignUtil.whenSigned(new AuthCallback() {
            @Override
            public void onSignIn() {//已登录了

                // The menu list is built before the header so the adapter below has a list
                // whatever the profile holds.
                settingItems = buildSettingItems();

                if (userProfile!=null) {
                    avatarUrl = userProfile.getAvatar();
                    nickname = userProfile.getNickname();
                    authFlag = userProfile.getCompanyAuth();
                }

                // A stored avatar is a relative path joined to ApiConfig.IMAGE_BASE_URL; an empty
                // path falls back to the bundled default image.
                if (!"".equals(avatarUrl)) {
                    Glide.with(getContext())
                            .load(ApiConfig.IMAGE_BASE_URL + avatarUrl)
                            .apply(avatarOptions)
                            .into(Userimg);
                    tvLogin.setText(nickname);
                } else {//头像为空
                    Glide.with(getContext())
                            .load(R.mipmap.mine_default_avatar)
                            .apply(avatarOptions)
                            .into(Userimg);
                }
                tvLogin.setText(nickname);

                // Unlike queryAuthState, this branch only ever shows the button and never hides
                // it, so otherwise it keeps the visibility set by the layout.
                if ("2".equals(userProfile.getUserType())) {
                    textViews.setText("Y".equals(userProfile.getCompanyAuth()) ? R.string.auth : R.string.not_auth);
                } else {
                    textViews.setText("Y".equals(userProfile.getUserOpenAcc()) ? R.string.personal_auth : R.string.personal_not_auth);
                    if ("N".equals(userProfile.getUserOpenAcc())) {
                        authenticationBtn.setVisibility(View.VISIBLE);
                    }
                }

                // Only types "1" and "2" whose relevant flag is not yet "Y" trigger a server
                // check; verified users and any other type rely on the cached profile.
                if (("1".equals(userProfile.getUserType()) && !"Y".equals(userProfile.getUserOpenAcc())) || ("2".equals(userProfile.getUserType()) && !"Y".equals(userProfile.getCompanyAuth()))) {
                    //查询认证
                    queryAuthState();
                }

                // The condition is re-evaluated at click time against the current userProfile, so
                // once queryAuthState stores a "Y" the prompt stops appearing.
                textViews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (("1".equals(userProfile.getUserType()) && !"Y".equals(userProfile.getUserOpenAcc())) || ("2".equals(userProfile.getUserType()) && !"Y".equals(userProfile.getCompanyAuth())))
                            new AlertDialog.Builder(getContext()).setMessage(R.string.auth_prompt).create().show();
                    }
                });

            }

            @Override
            public void onNotSignIn() {
                // Signed-out users keep the header from the layout; only the menu is built.
                settingItems = buildSettingItems();
            }

        });

        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRvSettings.setLayoutManager(manager);
        // The adapter takes whichever list the sign-in callback above assigned to settingItems.
        settingsAdapter = new PersonalAdapter(settingItems);
        mRvSettings.setAdapter(settingsAdapter);
        // Replaces the manager set two lines earlier with one that always reports vertical
        // scrolling as allowed.
        mRvSettings.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });

        // Row taps are handled by PersonalMenuClickListener, which receives this delegate.
        mRvSettings.addOnItemTouchListener(new PersonalMenuClickListener(this));
    }

    @Override
    public Object getLayoutId() {
        // Returns an inflated View instead of a layout resource id, and keeps it in rootView.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.delegate_personal, null);//加载视图
        return rootView;
    }


    //刷新认证状态
    public void refreshAuthState() {

        // Same endpoint as queryAuthState but parsed with Gson into AgreementModel, where ret is
        // compared as the string "1". Only a "Y" for userOpenAcc updates and persists the profile;
        // otherwise the button is shown and the label says not verified, with the profile left
        // unchanged. Any other ret changes nothing on screen.
        final HashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", CommonUtils.getUserId());

        RestClient.builder()
                .url("api/queryMerStateMap")
                .params(params)
                .loader(getContext())
                .success(new ISuccess() {

                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        AgreementModel mode = gson.fromJson(response, AgreementModel.class);
                        if ("1".equals(mode.getRet())) {
                            if ("Y".equals(mode.getData().getUserOpenAcc())) {
                                authenticationBtn.setVisibility(View.GONE);
                                userProfile.setCompanyAuth(mode.getData().getCompanyAuth());
                                userProfile.setUserOpenAcc(mode.getData().getUserOpenAcc());
                                userProfileDao.update(userProfile);
                                textViews.setText("个人已认证");
                            } else {
                                authenticationBtn.setVisibility(View.VISIBLE);
                                textViews.setText("个人未认证");
                            }
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    /**
     * 监听认证事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(AuthModel model) {
        // Both checks can hold for one event, in which case two refresh requests are sent.
        if (model.getCode() == 1) {
            refreshAuthState();
        }
        if (model.isFlag() && !"2".equals(userProfile.getUserType())) {
            refreshAuthState();
        }

        // Checked independently of the two refresh conditions above.
        if (!SignUtil.isSigned()) { // 未登录，隐藏认证按钮
            authenticationBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the header image opens profile editing for signed-in users and sign-up otherwise,
     * started through the parent delegate's support delegate.
     */
    @OnClick({R2.id.person_img_head})
    void onClickLogin() {
        SignUtil.whenSigned(new AuthCallback() {
            @Override
            public void onSignIn() {
                getParentDelegate().getSupportDelegate().start(new UpdateUserDelegate());
            }

            @Override
            public void onNotSignIn() {
                getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedState = new Bundle();
        userProfileDao = DatabaseManager.getInstance().getUserProfileDao();
        // unique() yields the single stored profile or null when none exists; other methods read
        // this field instead of querying again, except onMessageEvent, which reloads it.
        userProfile = userProfileDao.queryBuilder().build().unique();
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DelegateBean bean) {

        // Order matters: each later block can overwrite the header set by an earlier one. img is
        // loaded as given, while photo is a relative path joined to IMAGE_BASE_URL. For example an
        // event with type 1 ends with the default avatar and sign-in prompt regardless of img or
        // flag.
        if (bean.getImg() != null) {
            Glide.with(getContext())
                    .load(bean.getImg())
                    .apply(avatarOptions)
                    .into(Userimg);
            tvLogin.setText(bean.getName());
        }
        if (bean.isFlag()) {
            final RequestManager requestManager;
            final Object avatarModel;
            if (!"".equals(bean.getPhoto())) {
                requestManager = Glide.with(getContext());
                avatarModel = ApiConfig.IMAGE_BASE_URL + bean.getPhoto();
            } else {
                requestManager = Glide.with(getContext());
                avatarModel = R.mipmap.mine_default_avatar;
            }
            requestManager
                    .load(avatarModel)
                    .apply(avatarOptions)
                    .into(Userimg);
            tvLogin.setText(bean.getName());
        }

        // Reloaded because the event may follow a sign-in, sign-out or profile edit that changed
        // the stored row; a null profile blanks the label.
        userProfile = userProfileDao.queryBuilder().build().unique();
        if (userProfile != null) {
            if ("2".equals(userProfile.getUserType())) {
                textViews.setText("Y".equals(userProfile.getCompanyAuth()) ? R.string.auth : R.string.not_auth);
            } else {
                textViews.setText("Y".equals(userProfile.getUserOpenAcc()) ? R.string.personal_auth : R.string.personal_not_auth);
                if ("N".equals(userProfile.getUserOpenAcc())) {
                    authenticationBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            textViews.setText("");
        }
        // Type 1 puts the header back into its signed-out look.
        if (bean.getType() == 1) {
            Glide.with(getContext())
                    .load(R.mipmap.mine_default_avatar)
                    .apply(avatarOptions)
                    .into(Userimg);
            tvLogin.setText("点击登录");
            textViews.setText("1秒登录,享受专业服务");
            textViews.setVisibility(View.VISIBLE);
        }
        // Rebuilt last so the menu matches the current sign-in state; setNewData swaps the list
        // held by the adapter.
        settingItems = buildSettingItems();
        settingsAdapter.setNewData(settingItems);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        applyBarVisibility(true);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        applyBarVisibility(false);
    }

    //点击我的消息
    @OnClick({R2.id.iv_icon})
    public void onViewClicked() {
        // Opens the message list for signed-in users and sign-up otherwise.
        SignUtil.whenSigned(new AuthCallback() {
            @Override
            public void onSignIn() {
                getParentDelegate().getSupportDelegate().start(new MyMessageDelegate());
            }

            @Override
            public void onNotSignIn() {
                getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
            }
        });
    }

    @OnClick({R2.id.authentication_btn})
    public void onViewClickeds() {
        // Opens the verification screen directly, without the sign-in check used by the other
        // header actions.
        getParentDelegate().getSupportDelegate().start(new AuthenticationDelegate());
    }
}
