package com.allara.shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.GridView;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.shadows.ShadowActivity;
import com.allara.latte.ec.main.personal.mygoods.AddGoogsTwoDelegate;
import com.allara.latte.ec.main.personal.mygoods.AddGoogsThreeDelegate;
import com.allara.latte.ec.main.personal.mygoods.AddGoogsFourDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.mygoods.AddGoogsOneDelegate;
import com.allara.latte.ec.main.sell.SellDelegate;
import com.allara.latte.ec.util.Md5Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class SellTest extends AppTestBase {

    private static int seq;

    /** A company seller, company-authenticated through the endpoints the app's authentication screens use. */
    private String seller() throws Exception {
        String name = "seller" + System.nanoTime() % 100000000 + (seq++);
        String phone = "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        register(name, phone, "secret1", "2");
        String userId = new JSONObject(post("api/loginApi", "loginName", name, "password", Md5Utils.md5Upper("secret1"),
                "loginType", "1", "userType", "2")).getJSONObject("user").getString("userId");
        String[] fields = {"name", "address", "orgCode", "licenseCode", "legalRepresent", "idNum", "contact",
                "position", "phone", "bank", "bankName", "bankAccount", "licensePhoto", "idCardFront", "idCardBack"};
        String[] form = new String[fields.length * 2 + 2];
        form[0] = "userId";
        form[1] = userId;
        for (int i = 0; i < fields.length; i++) {
            form[2 + 2 * i] = fields[i];
            form[3 + 2 * i] = "x" + i;
        }
        System.out.println(post("api/saveCompanyAuthApi", form));
        return name;
    }

    private View popupRoot() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private String describePopup() {
        StringBuilder out = new StringBuilder("popup:");
        collectTexts(popupRoot(), out);
        return out.toString();
    }

    private void collectTexts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the row with that text in the open popup's list: a click, or a touch for the list's touch listener. */
    private void popupTap(Object textOrIndex) {
        ScreenDriver.waitFor(() -> ((RecyclerView) popupRoot().findViewById(R.id.classify_list)).getChildCount() > 0, 3000);
        RecyclerView list = popupRoot().findViewById(R.id.classify_list);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.refund_type_title);
            if (textOrIndex.equals(i) || textOrIndex.equals(t.getText().toString())) row = list.getChildAt(i);
        }
        TextView title = row.findViewById(R.id.refund_type_title);
        if (title.hasOnClickListeners()) {
            title.performClick();
        } else {
            float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        ScreenDriver.settle(400);
    }

    /** Taps the grid's add cell, chooses the gallery and delivers an image file as the picker would. */
    private void pickImage(String gridId) throws Exception {
        GridView grid = (GridView) ScreenDriver.find(activity, gridId);
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        ScreenDriver.settle(200);
        tap("photodialog_btn_native");
        File file = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ScreenDriver.settle(800);
    }

    @Test
    public void explore() throws Exception {
        String name = seller();
        signIn(name, "secret1");
        System.out.println(ScreenDriver.describe(activity));
        tap("我要卖");
        ScreenDriver.settle(1500);
        tap("goods_manage");
        ScreenDriver.settle(1500);
        System.out.println(ScreenDriver.describe(activity));
        tap("add_goods_btn");
        waitTop(AddGoogsOneDelegate.class);
        type("edit_addgoods_in_name", "五常大米");
        type("edit_addgoods_in_f_title", "新米");
        tap("edit_addgoods_in_category");
        popupTap("大米");
        popupTap("东北大米");
        System.out.println(describePopup());
        popupTap(0);
        System.out.println(ScreenDriver.describe(activity));
        tap("edit_addgoods_in_pinpai");
        System.out.println(describePopup());
        popupTap(0);
        tap("edit_addgoods_in_product");
        tap("确定");
        type("edit_addgoods_in_huohao", "A001");
        type("edit_addgoods_in_price", "5");
        type("edit_addgoods_in_num", "1");
        type("edit_addgoods_one_in_num2", "9");
        type("edit_addgoods_two_in_price", "4.5");
        type("edit_addgoods_two_in_num", "10");
        type("edit_addgoods_two_in_num2", "99");
        type("edit_addgoods_three_in_price", "4");
        type("edit_addgoods_three_in_num", "100");
        type("edit_addgoods_in_weight", "5");
        tap("edit_addgoods_in_unit");
        popupTap(0);
        tap("edit_addgoods_in_guige");
        popupTap(0);
        tap("edit_addgoods_in_yunfei");
        popupTap(0);
        System.out.println(ScreenDriver.describe(activity));
        tap("btn_addgoods_step_one");
        waitTop(AddGoogsTwoDelegate.class);
        RecyclerView params = (RecyclerView) ScreenDriver.find(activity, "goodslist_param");
        ScreenDriver.waitFor(() -> params.getChildCount() >= 4, 3000);
        for (int i = 0; i < params.getChildCount(); i++) {
            ((TextView) params.getChildAt(i).findViewById(R.id.param_value)).setText("v" + i);
        }
        tap("btn_addgoods_two_next");
        waitTop(AddGoogsThreeDelegate.class);
        System.out.println(ScreenDriver.describe(activity));
        pickImage("noScrollgridview");
        System.out.println(ScreenDriver.toast());
        System.out.println(ScreenDriver.describe(activity));
        tap("btn_addgoods_three_next");
        waitTop(AddGoogsFourDelegate.class);
        type("edit_addgoods_in_detail", "好米");
        pickImage("four_noScrollgridview");
        tap("btn_addgoods_four_next");
        ScreenDriver.settle(1000);
        System.out.println(ScreenDriver.toast());
        System.out.println(ScreenDriver.describe(activity));
    }
}
