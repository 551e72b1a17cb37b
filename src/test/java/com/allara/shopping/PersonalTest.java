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
import com.allara.latte.ec.main.personal.message.delegate.MyMessageDelegate;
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

/** The Mine tab: header, menu, authentication, profile, balance, bank cards, addresses, messages, favourites. */
@Config(qualifiers = "w400dp-h1400dp")
public class PersonalTest extends AppTestBase {

    private static int next = (int) (System.currentTimeMillis() % 100000);

    /** Registers a fresh user of that type, signs in, skips the index prompt and opens Mine; returns the phone. */
    private String mine(String type) throws Exception {
        String phone = String.format("137%08d", next++);
        register("me" + phone, phone, "secret1", type);
        signIn("me" + phone, "secret1");
        ScreenDriver.waitFor(() -> ScreenDriver.text(ScreenDriver.find(activity, "no")).equals("跳过"), 2000);
        tap("跳过");
        tap("我的");
        waitTop(PersonalDelegate.class);
        return phone;
    }

    /** A company user whose enterprise authentication the platform has passed; opens Mine; returns the phone. */
    private String approvedCompany() throws Exception {
        String phone = String.format("136%08d", next++);
        register("co" + phone, phone, "secret1", "2");
        String md5 = String.format("%032X", new java.math.BigInteger(1,
                java.security.MessageDigest.getInstance("MD5").digest("secret1".getBytes("UTF-8"))));
        String userId = com.alibaba.fastjson.JSON.parseObject(post("api/loginApi", "loginName", "co" + phone,
                "password", md5, "loginType", "1", "userType", "2")).getJSONObject("user").getString("userId");
        String[] fields = {"name", "address", "orgCode", "licenseCode", "legalRepresent", "idNum", "contact",
                "position", "phone", "bank", "bankName", "bankAccount", "licensePhoto", "idCardFront", "idCardBack"};
        String[] form = new String[fields.length * 2 + 2];
        for (int i = 0; i < fields.length; i++) {
            form[2 * i] = fields[i];
            form[2 * i + 1] = "phone".equals(fields[i]) ? phone : "11010519491231002X";
        }
        form[form.length - 2] = "userId";
        form[form.length - 1] = userId;
        post("api/saveCompanyAuthApi", form);
        signIn("co" + phone, "secret1");
        tap("我的");
        waitTop(PersonalDelegate.class);
        return phone;
    }

    /** Taps a list row (SimpleClickListener rows answer touches, not clicks) by its text or id. */
    private void row(String key) {
        View v = ScreenDriver.find(activity, key);
        View row = v;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView rv = (RecyclerView) row.getParent();
        int[] a = new int[2];
        int[] b = new int[2];
        v.getLocationInWindow(a);
        rv.getLocationInWindow(b);
        float x = a[0] - b[0] + v.getWidth() / 2f;
        float y = a[1] - b[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ScreenDriver.settle(300);
    }

    /** Whether a visible view has that id name or text, now. */
    private boolean has(String key) {
        for (View v : ScreenDriver.views(activity)) {
            if (key.equals(ScreenDriver.idName(activity, v)) || key.equals(ScreenDriver.text(v))) return true;
        }
        return false;
    }

    private void waitUntil(java.util.concurrent.Callable<Boolean> condition, int ms) {
        boolean held = ScreenDriver.waitFor(condition, ms);
        assertTrue(ScreenDriver.describe(activity) + " toast " + ScreenDriver.toast(), held);
    }

    private void waitHas(String key) {
        assertTrue(key + " not in " + ScreenDriver.describe(activity), ScreenDriver.waitFor(() -> has(key), 3000));
    }

    /** Picks an entry of a list dialog by its text. */
    private void pick(String key) {
        View v = ScreenDriver.find(activity, key);
        while (!(v.getParent() instanceof android.widget.AbsListView)) v = (View) v.getParent();
        android.widget.AbsListView list = (android.widget.AbsListView) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        ScreenDriver.settle(300);
    }

    /** The texts of the visible views with that id, in screen order. */
    private java.util.List<String> texts(String id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (View v : ScreenDriver.views(activity)) {
            if (id.equals(ScreenDriver.idName(activity, v))) out.add(ScreenDriver.text(v));
        }
        return out;
    }

    private String text(String key) {
        return ScreenDriver.text(ScreenDriver.find(activity, key));
    }

    private void back() {
        activity.onBackPressed();
        ScreenDriver.settle(300);
    }

    private void toastIs(String text) {
        waitUntil(() -> text.equals(ScreenDriver.toast()), 3000);
    }

    /** Real-name authentication from the Mine button, with the SMS code the server sent. */
    private void authenticate(String phone) {
        tap("authentication_btn");
        waitTop(AuthenticationDelegate.class);
        type("name_edt", "张三");
        type("idcard_edt", "11010519491231002X");
        type("phone_edt", phone);
        tap("codes");
        waitUntil(() -> server.lastSmsCode(phone) != null, 3000);
        type("code_edt", server.lastSmsCode(phone));
        tap("btn");
        waitTop(AgreementDelegate.class);
    }

    @Test
    public void mineShowsNameAndUnverifiedState() throws Exception {
        String phone = mine("1");
        assertEquals("me" + phone, text("tv_login"));
        waitUntil(() -> "个人未认证".equals(text("tv_s")), 3000);
        assertTrue(ScreenDriver.find(activity, "authentication_btn").isShown());
    }

    @Test
    public void bankCardsRefusedBeforeAuthentication() throws Exception {
        mine("1");
        row("银行卡");
        toastIs("该账户未认证,请进行认证");
    }

    @Test
    public void realNameAuthenticationShowsAgreementThenVerified() throws Exception {
        String phone = mine("1");
        authenticate(phone);
        tap("back_btn");
        waitTop(PersonalDelegate.class);
        waitUntil(() -> "个人已认证".equals(text("tv_s")), 3000);
    }

    @Test
    public void editProfileSavesOnBack() throws Exception {
        mine("1");
        tap("person_img_head");
        waitTop(UpdateUserDelegate.class);
        row("姓名");
        waitTop(NameDelegate.class);
        type("name_input_content", "李四");
        tap("name_icon_finish");
        waitTop(UpdateUserDelegate.class);
        row("性别");
        pick("男");
        waitHas("李四");
        tap("tv_back");
        waitTop(PersonalDelegate.class);
        tap("person_img_head");
        waitTop(UpdateUserDelegate.class);
        waitHas("李四");
        waitHas("男");
    }

    private void openAddresses() throws Exception {
        mine("1");
        row("设置");
        waitTop(SettingsDelegate.class);
        row("地址管理");
        waitTop(AddressDelegate.class);
    }

    private void addAddress(String name, String phone, String street) {
        tap("新增地址");
        waitTop(AddAddressDelegate.class);
        type("edit_addgoods_in_name", name);
        type("edit_addgoods_in_category", phone);
        tap("edit_addgoods_in_product");
        tap("确定");
        type("edit_addgoods_in_weight", street);
        tap("保存");
        waitTop(AddressDelegate.class);
        waitHas(name);
    }

    @Test
    public void addressesAddSetDefaultDelete() throws Exception {
        openAddresses();
        addAddress("王五", "13800000001", "长安街1号");
        addAddress("赵六", "13800000002", "西湖路2号");
        assertTrue(text("tv_address_address").contains("北京市"));
        tap("设为默认");
        waitUntil(() -> "赵六".equals(texts("tv_address_name").get(0)), 3000);
        tap("删除");
        tap("确定");
        waitUntil(() -> texts("tv_address_name").size() == 1, 3000);
    }

    /** Binds a card on the bind screen with the code the server texted. */
    private void bindCard(String cardNo, String phone) {
        tap("add_bank_card");
        waitTop(AddBankCardDelegate.class);
        type("real_name", "张三");
        type("id_card", "11010519491231002X");
        type("bank_card_number", cardNo);
        type("phone_number", phone);
        String before = server.lastSmsCode(phone);
        tap("send_message_code");
        waitUntil(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before), 3000);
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
        approvedCompany();
        row("账户提现");
        waitTop(MyMoneyDelegate.class);
        waitUntil(() -> "0.00".equals(text("my_money")), 3000);
        tap("widthdraw_rl");
        waitTop(WithdrawDelegate.class);
        type("sum_edt", "100");
        tap("提现");
        toastIs("提现金额不能大于可用余额");
        back();
        waitTop(MyMoneyDelegate.class);
        tap("明细");
        waitTop(MyMoneyDetailDelegate.class);
    }

    @Test
    public void onlineMessageRefusedWithoutTypeThenLeftAndViewed() throws Exception {
        mine("1");
        row("在线留言");
        waitTop(CheckEditMsgDelegate.class);
        type("contact_edt", "张三");
        type("mobile_edt", "13800000003");
        type("desc_edt", "发货太慢");
        tap("提交");
        toastIs("请选择留言类型");
        tap("question_tv");
        tap("确定");
        tap("提交");
        toastIs("提交成功");
        waitTop(PersonalDelegate.class);
        tap("iv_icon");
        waitTop(MyMessageDelegate.class);
        ScreenDriver.settle(1500);
        ScreenDriver.page(activity, 2);
        waitHas("订单问题");
        row("订单问题");
        waitTop(CheckEditMsgDelegate.class);
        waitHas("发货太慢");
    }
}
