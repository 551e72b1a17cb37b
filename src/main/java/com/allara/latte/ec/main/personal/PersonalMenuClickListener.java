/*
 * Routes taps on the personal-centre menu list to a screen chosen by the tapped item's notify
 * type. For most types it builds an AuthCallback: onSignIn opens the target page, sometimes only
 * after an account or company auth flag equals "Y", and onNotSignIn opens SignUpDelegate. That
 * callback is then handed to SignUtil.whenSigned at the end of onItemClick. Types 9, 11 and 12
 * open their page directly and return, skipping the sign-in step, and unknown types return having
 * done nothing. Every page is started through the parent delegate's own parent delegate.
 */
package com.allara.latte.ec.main.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.allara.latte.config.AuthCallback;
import com.allara.latte.config.SignUtil;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.bankcard.BankCardDelegate;
import com.allara.latte.ec.main.personal.comment.MyGetCommentLatte;
import com.allara.latte.ec.main.personal.comment.MySendComment;
import com.allara.latte.ec.main.personal.list.PersonalItem;
import com.allara.latte.ec.main.personal.mycollect.MyCollectDelegate;
import com.allara.latte.ec.main.personal.mygoods.GoodsManageDelegate;
import com.allara.latte.ec.main.personal.mymoney.MyMoneyDelegate;
import com.allara.latte.ec.main.personal.mysell.MySellOrderListDelegate;
import com.allara.latte.ec.main.personal.onlinemsg.CheckEditMsgDelegate;
import com.allara.latte.ec.main.personal.order.OrderListDelegate;
import com.allara.latte.ec.main.personal.order.RefundAfterSaleDelegate;
import com.allara.latte.ec.main.personal.settings.AboutDelegate;
import com.allara.latte.ec.main.personal.settings.HelpDelegate;
import com.allara.latte.ec.main.personal.settings.SettingsDelegate;
import com.allara.latte.ec.sign.SignUpDelegate;
import com.allara.latte.ec.util.CommonUtils;

public class PersonalMenuClickListener extends SimpleClickListener {

    /**
     * Host delegate; its parent delegate's SupportDelegate starts every page, and its context
     * backs the auth toast.
     */
    private final LatteDelegate parent;
    /**
     * Replaced by a fresh instance on each about-us tap; only the latest one is held.
     */
    private AboutDelegate aboutDelegate;//关于我们
    /**
     * Shared by the help and about-us branches; each tap assigns a new Bundle before filling it,
     * so one screen's arguments never carry into the other.
     */
    private Bundle args;
    /**
     * Last toast returned by CommonUtils.showToast, passed back in on the next auth prompt so the
     * helper always receives the previous one.
     */
    private Toast toast;

    /**
     * Every branch calls getParentDelegate() on this, so the parent must already be attached to a
     * parent delegate before any click arrives.
     */
    public PersonalMenuClickListener(LatteDelegate parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up by adapter position, and its notify type picks the branch below.
        final PersonalItem personalItem = (PersonalItem) baseQuickAdapter.getData().get(position);
        // Stays null only on paths that return early, so whenSigned at the end always receives a
        // callback.
        AuthCallback authCallback = null;
        switch (personalItem.getNotifyType()) {
            case 1:
                authCallback = new AuthCallback() {
                    @Override
                    public void onSignIn() {
                        String userToken = CommonUtils.getUserToken();
                        // Token "1" checks the open-account flag and "2" the company auth flag;
                        // either opens the bank-card page only when its flag is exactly "Y". Any
                        // other token value shows and opens nothing.
                        switch (userToken) {
                            case "1" ://账户认证
                                // Comparing from the literal means a null flag counts as not
                                // authenticated instead of throwing.
                                if ("Y".equals(CommonUtils.getUserOpenAcc())) {
                                    parent.getParentDelegate().getSupportDelegate().start(new BankCardDelegate());
                                }else {
                                    ToastUtils.showShort("该账户未认证,请进行认证");
                                }
                                break;
                            case "2" ://企业认证
                                if ("Y".equals(CommonUtils.getCompanyAuth())) {
                                    parent.getParentDelegate().getSupportDelegate().start(new BankCardDelegate());
                                }else {
                                    ToastUtils.showShort("该企业未认证,请前往运营服务平台进行认证");
                                }
                                break;
                        }
                    }

                    @Override
                    public void onNotSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                    }
                };
                break;
            case 2:
                authCallback = new AuthCallback() {
                    @Override
                    public void onSignIn() {
                        String companyAuth = CommonUtils.getCompanyAuth();
                        // The money page needs the company auth flag to be exactly "Y"; otherwise
                        // the auth prompt string is shown and the returned toast is stored back in
                        // the field.
                        if ("Y".equals(companyAuth)) {
                            parent.getParentDelegate().getSupportDelegate().start(new MyMoneyDelegate());
                        } else {
                            toast = CommonUtils.showToast(R.string.auth_prompt, toast, parent.getContext());
                        }
                    }

                    @Override
                    public void onNotSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                    }
                };
                break;
            case 3:
                authCallback = new AuthCallback() {
                    @Override
                    public void onSignIn() {
                        String companyAuth = CommonUtils.getCompanyAuth();
                        // Same company-auth gate as the money page, leading to goods management
                        // instead.
                        if ("Y".equals(companyAuth)) {
                            parent.getParentDelegate().getSupportDelegate().start(new GoodsManageDelegate());
                        } else {
                            toast = CommonUtils.showToast(R.string.auth_prompt, toast, parent.getContext());
                        }
                    }

                    @Override
                    public void onNotSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                    }
                };
                break;
            case 4:
                authCallback = new AuthCallback() {
                    @Override
                    public void onSignIn() {
                        // Orders, sales, comments, favourites, messages, settings and refunds need
                        // sign-in only, with no auth flag check.
                        parent.getParentDelegate().getSupportDelegate().start(new OrderListDelegate());
                    }

                    @Override
                    public void onNotSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                    }
                };
                break;
            case 5:
                authCallback = new AuthCallback() {
                    @Override
                    public void onSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new MySellOrderListDelegate());
                    }

                    @Override
                    public void onNotSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                    }
                };
                break;
            case 6:
                authCallback = new AuthCallback() {
                    @Override
                    public void onSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new MySendComment());
                    }

                    @Override
                    public void onNotSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                    }
                };
                break;
            case 7:
                authCallback = new AuthCallback() {
                    @Override
                    public void onSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new MyGetCommentLatte());
                    }

                    @Override
                    public void onNotSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                    }
                };
                break;
            case 8:
                authCallback = new AuthCallback() {
                    @Override
                    public void onSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new MyCollectDelegate());
                    }

                    @Override
                    public void onNotSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                    }
                };
                break;
            case 9 :
                // Help opens without any sign-in step and receives its relative path under the
                // "URL" key.
                HelpDelegate delegate = new HelpDelegate();
                args = new Bundle();
                args.putString("URL", "api/help/helpQuestions");
                delegate.setArguments(args);
                parent.getParentDelegate().getSupportDelegate().start(delegate);
                // Return rather than break: no callback was built here, so whenSigned must not be
                // reached.
                return;
            case 10 :
                authCallback = new AuthCallback() {
                    @Override
                    public void onSignIn() {
                        // The message page is handed msg_type 2 in its arguments before being
                        // started.
                        CheckEditMsgDelegate checkEditMsgDelegate = new CheckEditMsgDelegate();
                        Bundle bundle = new Bundle();
                        bundle.putInt("msg_type", 2);
                        checkEditMsgDelegate.setArguments(bundle);
                        parent.getParentDelegate().getSupportDelegate().start(checkEditMsgDelegate);
                    }

                    @Override
                    public void onNotSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                    }
                };
                break;
            case 11:
                // Type 11 opens whatever delegate the list item itself carries, again with no
                // sign-in step, so the target is defined by the list data.
                parent.getParentDelegate().getSupportDelegate().start(personalItem.getDelegate());
                return;
            case 12 : //关于我们
                // About-us follows the help pattern, with its own path under "URL", and also skips
                // sign-in.
                aboutDelegate = new AboutDelegate();
                args = new Bundle();
                args.putString("URL", "api/help/aboutUs");
                aboutDelegate.setArguments(args);
                parent.getParentDelegate().getSupportDelegate().start(aboutDelegate);
                return;
            case 13 :
                authCallback = new AuthCallback() {
                    @Override
                    public void onSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new SettingsDelegate());
                    }

                    @Override
                    public void onNotSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                    }
                };
                break;
            case 14://申请退款
                authCallback = new AuthCallback() {
                    @Override
                    public void onSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new RefundAfterSaleDelegate());
                    }

                    @Override
                    public void onNotSignIn() {
                        parent.getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                    }
                };
                break;
            // Unknown notify types are ignored; returning here keeps a null callback away from
            // whenSigned.
            default:
                return;
        }
        // Reached only by the gated types; which of the callback's two methods runs is left to
        // SignUtil.whenSigned.
        SignUtil.whenSigned(authCallback);
    }

    /**
     * Long presses and child-view clicks are left empty, so only whole-item taps navigate.
     */
    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
