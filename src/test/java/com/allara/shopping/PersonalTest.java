/*
 * Drives the Mine tab's screens under Robolectric against the stub server. MineTestBase's helpers
 * open Mine as a fresh user, touch list rows and poll for texts and toasts. Where a screen needs
 * earlier data, it is set up over HTTP first: a passed real-name or enterprise authentication, or
 * a seller whose buyer's received order gives a balance. SMS codes are read back from the stub
 * server with lastSmsCode and typed in as a user would. The seller, buyer and order data come from
 * OrdersTest's static helpers.
 */
package com.allara.shopping;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.allara.latte.ec.main.personal.AgreementDelegate;
import com.allara.latte.ec.main.personal.AuthenticationDelegate;
import com.allara.latte.ec.main.personal.PersonalDelegate;
import com.allara.latte.ec.main.personal.address.AddAddressDelegate;
import com.allara.latte.ec.main.personal.bankcard.AddBankCardDelegate;
import com.allara.latte.ec.main.personal.bankcard.BankCardDelegate;
import com.allara.latte.ec.main.personal.bankcard.ChoseBankCardDelegate;
import com.allara.latte.ec.main.personal.message.delegate.MyMessageDelegate;
import com.allara.latte.ec.main.personal.discounts.OnlioneDiscountsDelegate;
import com.allara.latte.ec.main.personal.discounts.ResigterDiscountsDelegate;
import com.allara.latte.ec.main.personal.profile.AuthenticationSubmitDelegate;
import com.allara.latte.ec.main.personal.mycollect.MyCollectDelegate;
import com.allara.latte.ec.main.personal.mymoney.MyMoneyDelegate;
import com.allara.latte.ec.main.personal.onlinemsg.CheckEditMsgDelegate;
import com.allara.latte.ec.main.personal.mymoney.MyMoneyDetailDelegate;
import com.allara.latte.ec.main.personal.mymoney.WithdrawDelegate;
import com.allara.latte.ec.main.personal.address.AddressDelegate;
import com.allara.latte.ec.main.personal.profile.UpdateUserDelegate;
import com.allara.latte.ec.main.personal.settings.NameDelegate;
import com.allara.latte.ec.main.personal.settings.SettingsDelegate;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Mine tab: header, menu, authentication, profile, balance, bank cards, addresses, online messages. */
public class PersonalTest extends MineTestBase {

    @Test
    public void mineShowsNameAndUnverifiedState() throws Exception {
        // mine registers the account as "me" plus the phone, so the header must show exactly that
        // login name.
        String phone = mine("1");
        assertEquals("me" + phone, text("tv_login"));
        // Either label counts as unverified for a personal account.
        waitUntil(() -> "未实名".equals(text("tv_s")) || "个人未认证".equals(text("tv_s")), 3000);
        assertTrue(ScreenDriver.find(activity, "authentication_btn").isShown());
    }

    @Test
    public void bankCardsRefusedBeforeAuthentication() throws Exception {
        mine("1");
        // Bank cards are refused with a toast before authentication.
        row("银行卡");
        toastIs("该账户未认证,请进行认证");
    }

    @Test
    public void realNameAuthenticationShowsAgreementThenVerified() throws Exception {
        String phone = mine("1");
        // authenticate ends on the agreement screen, and back_btn leaves it for Mine.
        authenticate(phone);
        tap("back_btn");
        waitTop(PersonalDelegate.class);
        // After the agreement the header turns to personal verified; this is polled because the
        // header reloads.
        waitUntil(() -> "个人已认证".equals(text("tv_s")), 3000);
    }

    @Test
    public void authenticatedAccountIsAskedForNoCode() throws Exception {
        String phone = mine("1");
        // sendCode runs first so the stub server holds a code for perInfoSub. This gets the
        // account authenticated without the screen.
        post("osp-user/front/putforwardUser/sendCode", "userId", "me" + phone, "phone", phone);
        post("osp-user/front/putforwardUser/perInfoSub", "userId", "me" + phone, "realName", "张三",
                "idCardNo", "11010519491231002X", "phone", phone, "code", server.lastSmsCode(phone));
        tap("authentication_btn");
        waitTop(AuthenticationDelegate.class);
        waitUntil(() -> "张三".equals(text("name_edt")), 3000);
        // For an authenticated account the screen fills in the name and hides both the code field
        // and its send button.
        assertTrue(!has("code_edt") && !has("codes"));
    }

    @Test
    public void editProfileSavesOnBack() throws Exception {
        mine("1");
        tap("person_img_head");
        waitTop(UpdateUserDelegate.class);
        // Tapping show closes the tip bar, and the bar and its icon must both disappear.
        tap("show");  // closes the tip bar, its icon with it
        assertTrue(!has("请完善个人资料") && !has("show"));
        row("姓名");
        waitTop(NameDelegate.class);
        type("name_input_content", "李四");
        tap("name_icon_finish");
        waitTop(UpdateUserDelegate.class);
        row("性别");
        // The gender row opens a list dialog, and pick chooses the entry by its text.
        pick("男");
        waitHas("李四");
        // The changes are saved on leaving with tv_back; reopening the profile must show both
        // values.
        tap("tv_back");
        waitTop(PersonalDelegate.class);
        tap("person_img_head");
        waitTop(UpdateUserDelegate.class);
        waitHas("李四");
        waitHas("男");
        row("姓名");
        waitTop(NameDelegate.class);
        type("name_input_content", "");
        // After clearing, text() gives the field's parenthesized hint, the same form the other
        // empty-field checks here expect.
        assertEquals("(请填写内容)", text("name_input_content"));
    }

    @Test
    public void avatarUploadedAndKeptInProfile() throws Exception {
        mine("1");
        tap("person_img_head");
        waitTop(UpdateUserDelegate.class);
        tap("img_rl");
        ScreenDriver.pickFromGallery(activity);
        toastIs("头像上传成功");
        tap("tv_back");
        waitTop(PersonalDelegate.class);
        // The stored photo path is read from the local user profile database written after the
        // upload.
        String photo = com.allara.latte.ec.database.DatabaseManager.getInstance().getUserProfileDao()
                .queryBuilder().build().unique().getPhoto();
        assertTrue(photo, photo.startsWith("upload/") && photo.endsWith(".jpeg"));
        okhttp3.Request get = new okhttp3.Request.Builder().url(server.getBaseUrl() + photo).build();
        try (okhttp3.Response reply = new okhttp3.OkHttpClient().newCall(get).execute()) {
            byte[] jpeg = reply.body().bytes();
            // The file served at that path must start with FF D8, the JPEG start-of-image marker.
            assertTrue(jpeg.length > 2 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        }
    }

    @Test
    public void enterpriseAuthenticationSubmittedWithPhotos() throws Exception {
        mine("2");
        // A company account shows 未认证 and has no personal authentication button.
        waitUntil(() -> "未认证".equals(text("tv_s")), 3000);
        assertTrue(!has("authentication_btn"));  // personal real-name authentication is not for a company
        tap("首页");
        tap("banner_center_one");
        waitTop(OnlioneDiscountsDelegate.class);
        row("新用户注册认证礼");
        waitTop(AuthenticationSubmitDelegate.class);
        assertEquals("(请输入企业名称)", text("company_name"));
        String[][] form = {{"company_name", "丰收粮油有限公司"}, {"company_address", "长安街1号"},
                {"company_organizing_code", "MA01234567"}, {"company_business_license", "91110000MA01234567"},
                {"company_legal_person", "张三"}, {"company_legal_id_num", "11010519491231002X"},
                {"contacts_name", "李四"}, {"contacts_position", "经理"}, {"contacts_phone", "13800000004"},
                {"open_bank", "工商银行北京分行"}, {"bank_name", "丰收粮油有限公司"}, {"bank_number", "6222020000000009"}};
        // All twelve text fields are filled, so the only thing missing at submit is the licence
        // photo.
        for (String[] field : form) type(field[0], field[1]);
        tap("提交");
        toastIs("请输上传营业执照照片");
        String[] photos = {"person_upload_business_license", "person_upload_id_front", "person_upload_id_back"};
        for (String photo : photos) {
            android.widget.ImageView view = (android.widget.ImageView) ScreenDriver.find(activity, photo);
            // The placeholder drawable is kept so the wait below can tell, by identity, when the
            // picked image has replaced it.
            Object placeholder = view.getDrawable();
            tap(photo);
            ScreenDriver.pickFromGallery(activity);
            waitUntil(() -> view.getDrawable() != placeholder, 3000);
        }
        tap("提交");
        toastIs("提交成功");
        // The completion screen must echo the submitted company name and licence code.
        waitTop(com.allara.latte.ec.main.personal.profile.AuthenticationCompleteDelegate.class);
        waitHas("丰收粮油有限公司");
        assertEquals("91110000MA01234567", text("company_business_license_code"));
        // The completion screen sits over the activities page, so the activity row is not visible.
        assertTrue(!has("新用户注册认证礼"));  // the activities page stays covered
    }

    private void openAddresses() throws Exception {
        mine("1");
        // Addresses are reached through Settings.
        row("设置");
        waitTop(SettingsDelegate.class);
        row("地址管理");
        waitTop(AddressDelegate.class);
    }

    private void addAddress(String name, String phone, String street) {
        tap("新增地址");
        waitTop(AddAddressDelegate.class);
        assertEquals("(请选择所在地区)", text("edit_addgoods_in_product"));
        type("edit_addgoods_in_name", name);
        type("edit_addgoods_in_category", phone);
        // The region picker is confirmed with its default choice; the later 北京市 check rests on
        // that default.
        tap("edit_addgoods_in_product");
        tap("确定");
        type("edit_addgoods_in_weight", street);
        tap("保存");
        waitTop(AddressDelegate.class);
        // The save returns to the list, which is polled for the new name.
        waitHas(name);
    }

    @Test
    public void addressesAddEditSetDefaultDelete() throws Exception {
        openAddresses();
        addAddress("王五", "13800000001", "长安街1号");
        addAddress("赵六", "13800000002", "西湖路2号");
        assertTrue(text("tv_address_address").contains("北京市"));
        // tap takes the lowest matching view, so this edits the second address, 赵六, as the
        // assertion shows.
        tap("编辑");
        waitTop(AddAddressDelegate.class);
        assertEquals("赵六", text("edit_addgoods_in_name"));
        type("edit_addgoods_in_weight", "西湖路8号");
        tap("保存");
        waitTop(AddressDelegate.class);
        waitUntil(() -> texts("tv_address_address").toString().contains("西湖路8号")
                && texts("tv_address_name").size() == 2, 3000);
        tap("设为默认");
        // Setting 赵六 as default moves it to the top row.
        waitUntil(() -> "赵六".equals(texts("tv_address_name").get(0)), 3000);
        // The dialog's button id must not appear among the rows before the dialog opens.
        assertTrue("an address row holds no buttons of the delete dialog", texts("dialog_confirml_btn").isEmpty());
        tap("删除");
        waitHas("确定要删除该地址吗？");
        tap("确定");
        waitUntil(() -> texts("tv_address_name").size() == 1, 3000);
    }

    /** Binds a card on the bind screen with the code the server texted. */
    private void bindCard(String cardNo, String phone) {
        tap("add_bank_card");
        waitTop(AddBankCardDelegate.class);
        assertEquals("(持卡人姓名)", text("real_name"));
        type("real_name", "张三");
        type("id_card", "11010519491231002X");
        type("bank_card_number", cardNo);
        type("phone_number", phone);
        // The previous code is kept because the second binding uses the same phone, and only a new
        // code shows that this send worked.
        String before = server.lastSmsCode(phone);
        tap("send_message_code");
        waitUntil(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before), 3000);
        // The main looper is run 61 seconds ahead so the send button's countdown finishes and the
        // label returns.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertEquals("获取验证码", text("send_message_code"));  // the countdown gives the label back
        type("code_number", server.lastSmsCode(phone));
        tap("绑定");
        waitTop(BankCardDelegate.class);
    }

    @Test
    public void bankCardsBindTwoThenUnbindOne() throws Exception {
        String phone = mine("1");
        authenticate(phone);
        tap("back_btn");
        waitTop(PersonalDelegate.class);
        row("银行卡");
        waitTop(BankCardDelegate.class);
        bindCard("6222020000000001", phone);
        // A longer wait is allowed because the card list reloads after the first binding.
        waitUntil(() -> texts("bank_card_no_tv").size() == 1, 8000);
        bindCard("6228480000000002", phone);
        waitUntil(() -> texts("bank_card_no_tv").size() == 2, 3000);
        View card = ScreenDriver.find(activity, "bank_card_no_tv");
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        card.performLongClick();
        ScreenDriver.settle(300);
        tap("解绑");
        toastIs("解绑成功");
        waitUntil(() -> texts("bank_card_no_tv").size() == 1, 8000);
    }

    @Test
    public void withdrawAboveBalanceRefusedAndRecordsEmpty() throws Exception {
        // approvedCompany gives an authenticated company with nothing earned, so the balance is
        // 0.00.
        approvedCompany();
        row("账户提现");
        waitTop(MyMoneyDelegate.class);
        waitUntil(() -> "0.00".equals(text("my_money")), 3000);
        tap("widthdraw_rl");
        waitTop(WithdrawDelegate.class);
        tap("到账账户");
        waitTop(ChoseBankCardDelegate.class);
        // The company's public account is chosen as the target, returning to the withdraw form.
        tap("enterpirse_public_bank");
        waitTop(WithdrawDelegate.class);
        assertEquals("(请输入提现金额)", text("sum_edt"));
        type("sum_edt", "100");
        tap("提现");
        // With a balance of 0.00, 100 is refused before any SMS is sent.
        toastIs("提现金额不能大于可用余额");
        back();
        waitTop(MyMoneyDelegate.class);
        tap("明细");
        waitTop(MyMoneyDetailDelegate.class);
        waitHas("暂无数据");
        // The empty list shows only its 暂无数据 placeholder, with no record fields.
        assertTrue("no blank record fields under the empty list", texts("sum_tv").isEmpty());
    }

    /** Signs in on screen as an account made over HTTP, skips the prompt if shown, opens Mine. */
    private void mineAs(String name) {
        signIn(name, "secret1");
        // The prompt may or may not show, so it is waited on for up to 2 s before being skipped.
        if (ScreenDriver.waitFor(() -> has("跳过"), 2000)) tap("跳过");
        tap("我的");
        waitTop(PersonalDelegate.class);
    }

    @Test
    public void withdrawWithSmsCodeLowersBalanceAndIsRecorded() throws Exception {
        String[] sg = OrdersTest.sellerWithGoods("稻花香W");
        String buyer = OrdersTest.account("w" + OrdersTest.unique(), "1");
        // The buyer orders two units at 10 each, and the order is paid, shipped and received. That
        // is what gives the seller the balance polled for next.
        post("order/app/confirm/receiv", "orderId", OrdersTest.shipped(OrdersTest.order(buyer, sg[1], 2)));
        mineAs(sg[2]);
        row("账户提现");
        waitTop(MyMoneyDelegate.class);
        // The balance loads after the screen opens, so the text is polled until it reads as a
        // number above 5.
        waitUntil(() -> !text("my_money").isEmpty() && Double.parseDouble(text("my_money")) > 5, 3000);
        double balance = Double.parseDouble(text("my_money"));
        tap("widthdraw_rl");
        waitTop(WithdrawDelegate.class);
        tap("到账账户");
        waitTop(ChoseBankCardDelegate.class);
        tap("enterpirse_public_bank");
        waitTop(WithdrawDelegate.class);
        type("sum_edt", "1");
        tap("提现");
        // An amount of 1 is below the minimum the toast names.
        toastIs("提现金额须大于1.5元");
        type("sum_edt", "5");
        tap("提现");
        // Derived as in OrdersTest.account: "139" plus the last eight characters of the seller's
        // name.
        String phone = "139" + sg[2].substring(sg[2].length() - 8);
        // A valid amount sends an SMS code and shows the confirm step.
        waitUntil(() -> server.lastSmsCode(phone) != null && has("sure_btn"), 3000);
        assertEquals("(验证码)", text("code_edt"));
        type("code_edt", server.lastSmsCode(phone));
        tap("sure_btn");
        toastIs("提现成功");
        waitTop(MyMoneyDelegate.class);
        // The expected balance is formatted to two decimals; for example a balance of 20.00 should
        // read 15.00 after withdrawing 5.
        String lowered = String.format("%.2f", balance - 5);
        waitUntil(() -> lowered.equals(text("my_money")), 3000);
        tap("明细");
        waitTop(MyMoneyDetailDelegate.class);
        waitHas("-5.00元");
        waitHas("提现成功");
    }

    @Test
    public void favouritesListAddToCartAndRemove() throws Exception {
        String[] rice = OrdersTest.sellerWithGoods("五常米F");
        String[] oil = OrdersTest.sellerWithGoods("花生油F");
        String name = "f" + OrdersTest.unique();
        String buyer = OrdersTest.account(name, "1");
        // rice is collected first and oil second.
        post("collectApi/collecttApi", "goodsId", rice[1], "userId", buyer);
        post("collectApi/collecttApi", "goodsId", oil[1], "userId", buyer);
        mineAs(name);
        row("我的收藏");
        waitTop(MyCollectDelegate.class);
        // The list shows the later favourite first.
        waitUntil(() -> texts("my_collect_item_title").equals(java.util.Arrays.asList("花生油F", "五常米F")), 3000);
        tap("add_car_btn"); // tap and find take the lowest matching view: the 五常米F row
        toastIs("添加购物车成功");
        // The cart is checked over HTTP to confirm that the rice goods, not the oil, was added.
        assertTrue(post("api/shoppingCart/shoppingCart", "userId", buyer).contains(rice[1]));
        tap("my_collect_edit");
        tap("my_collect_cancel_btn");
        // Cancelling with nothing selected is refused.
        toastIs("请选择取消收藏的商品");
        // Selects the lowest row's checkbox, the rice row, so only the oil remains afterwards.
        tap("my_collect_rb");
        tap("my_collect_cancel_btn");
        toastIs("已取消收藏");
        waitUntil(() -> texts("my_collect_item_title").equals(java.util.Collections.singletonList("花生油F")), 3000);
    }

    @Test
    public void onlineMessageRefusedWithoutTypeThenLeftAndViewedAndHotlineDialled() throws Exception {
        mine("1");
        row("在线留言");
        waitTop(CheckEditMsgDelegate.class);
        assertEquals("(请选择留言类型)", text("question_tv"));
        type("contact_edt", "张三");
        type("mobile_edt", "13800000003");
        type("desc_edt", "发货太慢");
        tap("提交");
        // All fields but the message type are filled, so the toast is for the type alone.
        toastIs("请选择留言类型");
        tap("联系客服");
        android.content.Intent dial = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // 联系客服 starts a dial intent for the hotline string resource.
        assertEquals("tel:" + activity.getString(com.allara.latte.ec.R.string.hot_line), dial.getDataString());
        tap("question_tv");
        // The type picker is confirmed with its default, which the later check expects to be 订单问题.
        tap("确定");
        tap("提交");
        toastIs("提交成功");
        waitTop(PersonalDelegate.class);
        tap("iv_icon");
        waitTop(MyMessageDelegate.class);
        // The settle gives the message list time to load before ScreenDriver.page moves it.
        ScreenDriver.settle(1500);
        ScreenDriver.page(activity, 2);
        waitHas("订单问题");
        row("订单问题");
        waitTop(CheckEditMsgDelegate.class);
        waitHas("发货太慢");
        // The opened message shows the text left earlier and its handling-time field.
        waitHas("处理时间");
    }

    @Test
    public void activitiesLeadToEnterpriseAuthenticationAndRegistrationDiscounts() throws Exception {
        mine("2");
        tap("首页");
        tap("banner_center_one");
        waitTop(OnlioneDiscountsDelegate.class);
        // The activities page lists the order discount rule.
        waitHas("单笔订单满100元减10元");
        row("新用户注册认证礼");
        waitTop(AuthenticationSubmitDelegate.class);
        type("company_name", "某某粮油有限公司");
        tap("提交");
        // Only the company name is filled, so submit stops at the address.
        toastIs("请输入企业地址");
        tap("float_layout");
        // The floating entry opens the registration discount page.
        waitTop(ResigterDiscountsDelegate.class);
        waitHas("完成企业认证即享首单9折");
        tap("企业注册");
        waitTop(AuthenticationSubmitDelegate.class);
        waitUntil(() -> !has("float_layout"), 2000);
        // Back on the authentication form from 企业注册, neither the floating entry nor its close
        // button shows.
        assertTrue(!has("close_float_view"));
    }
}
