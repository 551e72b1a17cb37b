/*
 * Builds the page shown when the cart or the collection list is empty. It inflates a shared
 * layout, hides its title bar parts, adds an empty-state view to mContainer and fills a
 * recommendation list below it. The constructor only stores state, and createView must run before
 * updateLoginHint, showGoods or recycle, because those use the views it binds and looks up.
 * emptyType, "1" or "2", picks the button texts in createView and the navigation in onViewClicked.
 * fetchRecommendGoods hands this presenter to GoodsApi so goods can come back through showGoods,
 * and after recycle the bound fields are null.
 */
package com.allara.latte.ec.main.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.Goods;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.detail.FixedHeightLinearLayoutManger;
import com.allara.latte.ec.detail.PaySuccessAuditDelegate;
import com.allara.latte.ec.main.personal.mycollect.MyCollectDelegate;
import com.allara.latte.ec.main.sell.SellDelegate;
import com.allara.latte.ec.main.sell.view.TextViewFactory;
import com.allara.latte.ec.sign.SignUpDelegate;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.GoodsApi;
import com.allara.latte.model.IntHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 购物车空页面
 */
public class CartEmptyPresenter extends TextViewFactory implements GoodsListView {
    @BindView(R2.id.go_back_tv)
    IconTextView mGoBackTv;
    @BindView(R2.id.title_tv)
    TextView mTitleTv;

    @BindView(R2.id.container)
    FrameLayout mContainer;
    /**
     * Bound to check_order_tv, not to a buy-named id; its text is set in createView and its clicks
     * go to onViewClicked.
     */
    @BindView(R2.id.check_order_tv)
    TextView mBuyTv;
    /**
     * Bound to go_home_tv; it shows cart_empty_check_collect for type "1" and go_home for type
     * "2".
     */
    @BindView(R2.id.go_home_tv)
    TextView mGoCollectTv;

    @BindView(R2.id.recommend_rv)
    RecyclerView mRecommendRv;
    /**
     * Shown by showGoods when the recommendation result is empty; it is null after recycle, and
     * showGoods uses that to drop late results.
     */
    @BindView(R2.id.no_data_tv)
    TextView mNoData;
    @BindView(R2.id.divider)
    View mDivider;

    /**
     * Updated by updateLoginHint; a null or empty value is treated as logged out.
     */
    private String userId;
    /**
     * 购物车空页面类型
     * 1 购物车中无商品
     * 2 收藏中无商品
     */
    private String emptyType;

    private Unbinder unbinder;
    /**
     * Page hosting this view; login and collection pages are started on its parent delegate, and
     * type "2" clicks pop it.
     */
    private LatteDelegate parentDelegate;
    private TextView loginTv;
    private TextView unloginHintTv;
    public PaySuccessAuditDelegate.RecommendAdapter recommendAdapter;

    private UserProfileDao userProfileDao;

    public CartEmptyPresenter(Context context, LatteDelegate delegate, String userId, String emptyType) {
        super(context);
        this.parentDelegate = delegate;
        this.userId = userId;
        this.emptyType = emptyType;
        this.userProfileDao = DatabaseManager.getInstance().getUserProfileDao();
    }

    @Override
    public View createView(ViewGroup container) {
        // Reuses the delegate_pay_success layout; its title, back button and divider are hidden
        // below so only the buttons, the container and the recommendation list stay visible.
        View rootView = LayoutInflater.from(context).inflate(R.layout.delegate_pay_success,
                container, false);
        // Fills the @BindView fields and click handlers from rootView; the returned Unbinder is
        // kept for recycle.
        unbinder = ButterKnife.bind(this, rootView);

        mTitleTv.setVisibility(View.GONE);
        mGoBackTv.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);

        View emptyView = LayoutInflater.from(context).inflate(R.layout.item_view_cart_empty,
                mContainer, false);
        TextView emptyTv = emptyView.findViewById(R.id.cart_empty_tv);
        // loginTv and unloginHintTv must be assigned before updateLoginHint runs, since it sets
        // their visibility.
        this.loginTv = emptyView.findViewById(R.id.cart_login_tv);
        this.unloginHintTv = emptyView.findViewById(R.id.cart_unlogin_hint);
        updateLoginHint(userId);
        mContainer.addView(emptyView);

        // equals is called on emptyType, so it must not be null; any value other than "1" or "2"
        // leaves the layout texts unchanged, and onViewClicked then does nothing.
        if (emptyType.equals("1")) {
            // For type "1", emptyTv keeps the text from item_view_cart_empty.
            mBuyTv.setText(R.string.cart_empty_buy);
            mGoCollectTv.setText(R.string.cart_empty_check_collect);

        } else if (emptyType.equals("2")) {
            emptyTv.setText(R.string.cart_collect_empty);

            mBuyTv.setText(R.string.cart_empty_buy);
            mGoCollectTv.setText(R.string.go_home);
        }

        recommendAdapter = new PaySuccessAuditDelegate.RecommendAdapter(context, parentDelegate);
        mRecommendRv.setAdapter(recommendAdapter);
        mRecommendRv.setLayoutManager(new FixedHeightLinearLayoutManger(context, mRecommendRv));
        mRecommendRv.addItemDecoration(new SellDelegate.TopSpaceDecoration(CommonUtils.dpToPx(context, 10.0F)));

        // Requested on every createView, so recreating the view fetches the recommendations again.
        fetchRecommendGoods();

        return rootView;
    }

    /**
     * Other name of createView that the collection page calls.
     */
    public View createEmptyView(ViewGroup container) {
        return createView(container);
    }

    public void fetchRecommendGoods() {
        GoodsApi.recommendGoods(CommonUtils.getUserPhone(), this);
    }

    public void updateLoginHint(String userId) {
        this.userId = userId;
        // TextUtils.isEmpty treats null and "" alike, and both show the login link and hint.
        if (!TextUtils.isEmpty(userId)) {
            loginTv.setVisibility(View.GONE);
            unloginHintTv.setVisibility(View.GONE);
        } else {
            loginTv.setVisibility(View.VISIBLE);
            unloginHintTv.setVisibility(View.VISIBLE);
            // Each call made while logged out replaces the previous listener with a new one.
            loginTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parentDelegate != null) {
                        // Starts sign-up on the parent of parentDelegate, not on parentDelegate
                        // itself.
                        parentDelegate.getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                    }
                }
            });
        }
    }

    @Override
    public void showGoods(ArrayList<Goods> data) {
        // The request can finish after recycle has unbound the views; mNoData is then null and the
        // result is dropped.
        if (mNoData == null) {
            return;
        }
        // Example: three goods hide the no-data text and pass the list to the adapter, while an
        // empty list shows the text and leaves the adapter's earlier items in place.
        if (data.size()>0){
            mNoData.setVisibility(View.GONE);
            recommendAdapter.setItems(data);
        }else {
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        // unbind clears the bound fields and click listeners; a second recycle makes the binding
        // throw IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R2.id.check_order_tv, R2.id.go_home_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.check_order_tv) {
            // Both types post IntHolder(1) on the default EventBus; type "2" pops parentDelegate
            // before posting.
            if (emptyType.equals("1")) {
                EventBus.getDefault().post(new IntHolder(1));

            } else if (emptyType.equals("2")) {
                parentDelegate.getSupportDelegate().pop();
                EventBus.getDefault().post(new IntHolder(1));
            }

        } else if (id == R.id.go_home_tv) {
            if (emptyType.equals("1")) {
                // Reads the current user id from CommonUtils rather than the userId field, so a
                // login made since createView counts.
                if (TextUtils.isEmpty(CommonUtils.getUserId())) {
                    parentDelegate.getParentDelegate().getSupportDelegate().start(new SignUpDelegate());
                } else {
                    parentDelegate.getParentDelegate().getSupportDelegate().start(new MyCollectDelegate());
                }

            } else if (emptyType.equals("2")) {
                parentDelegate.getSupportDelegate().pop();
                EventBus.getDefault().post(new IntHolder(0));
            }
        }
    }
}
