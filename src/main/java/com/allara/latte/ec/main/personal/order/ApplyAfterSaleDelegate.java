/*
 * Lets the user fill in and submit an after-sale return request for one order item. onCreate reads
 * the order item id and a return-navigation flag from the arguments. onBindView sets up the photo
 * grid, reads the user id from the local profile table and posts a signed request whose reply
 * fills the order fields. A reason is picked from a bottom popup list, and the submit button
 * checks the inputs before starting ImageEncodeTask. That task compresses and Base64-joins the
 * photos off the main thread, and its onPostExecute calls submitReturnRequest, so the shared
 * encodedImages buffer is complete before the upload reads it.
 */
package com.allara.latte.ec.main.personal.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.eventbus.RefreshRefundSale;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.main.personal.mygoods.DensityUtil;
import com.allara.latte.ec.main.personal.mygoods.ImagePagerActivity;
import com.allara.latte.ec.main.personal.mygoods.image.adapter.GridImageAdapter;
import com.allara.latte.ec.main.personal.mygoods.image.view.MyGridView;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.DateUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;
import com.allara.latte.ui.popup.LattePopup;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;
import com.allara.latte.event.EventCenter;
import com.allara.latte.event.EventListener;
import com.allara.latte.event.EventTag;
import com.allara.latte.util.file.FileUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApplyAfterSaleDelegate extends LatteDelegate {
    @BindView(R2.id.edit_addgoods_in_orderNum)
    EditText editAddgoodsInOrderNum;
    @BindView(R2.id.edit_addgoods_in_orderTime)
    AppCompatTextView editAddgoodsInOrderTime;
    @BindView(R2.id.edit_addgoods_in_name)
    AppCompatTextView editAddgoodsInName;
    @BindView(R2.id.online_msg_contact_tv)
    AppCompatTextView onlineMsgContactTv;
    @BindView(R2.id.edit_add_person_concat_tv)
    AppCompatTextView editAddPersonConcatTv;
    @BindView(R2.id.addgoods_step_icon_close)
    IconTextView addgoodsStepIconClose;
    @BindView(R2.id.edit_addgoods_in_guige)
    EditText editAddgoodsInGuige;
    @BindView(R2.id.edit_addgoods_in_product)
    AppCompatTextView editAddgoodsInProduct;
    @BindView(R2.id.btn_addgoods_step_one)
    AppCompatButton btnAddgoodsStepOne;
    @BindView(R2.id.sell_goods_name)
    AppCompatTextView sellGoodsName;
    @BindView(R2.id.shouhou_type)
    TextView shouhouType;
    @BindView(R2.id.guize_content)
    TextView guizeContent;
    @BindView(R2.id.submit_num)
    EditText submitNum;
    @BindView(R2.id.noScrollgridview1)
    MyGridView noScrollgridview1;
    @BindView(R2.id.sell_goods_desc)
    TextView goodsNameTv;
    /**
     * Shared by the grid, the handler and the ON_CROP listener, so it must exist before any grid
     * click, which is why initImageGrid runs first in onBindView.
     */
    private GridImageAdapter imageAdapter;
    /**
     * Created in initImageGrid and handed to the adapter; messages with what 1 or 2 make the grid
     * redraw.
     */
    private Handler handler = null;
    private UserProfile currentUser;
    /**
     * Comes from the "OrderId" argument and is sent as orderItemId in both the load request and
     * the submit request.
     */
    private String orderId;
    private String returnNum;
    /**
     * Stays null when no profile row exists, and is then sent as the userId value on submit.
     */
    private String userId;
    /**
     * The builder and the popup are rebuilt on every tap of the reason field, so each field holds
     * only the latest popup.
     */
    private LattePopup.Builder popupBuilder;
    private LattePopup popupWindow;
    private TextView backView;   //返回
    private RecyclerView typeRecyclerView;             //类型
    private RefundTypeAdapter refundTypeAdapter;
    /**
     * Holds the Base64 text of every picked image, joined by commas. Each encode run clears it
     * first, and submitReturnRequest reads it as licensePhoto.
     */
    private StringBuilder encodedImages = new StringBuilder();
    @BindView(R2.id.progressBar1)
    ProgressBar progressBar;
    /**
     * An AsyncTask instance can run only once, so getSubmitBtn replaces this one after it
     * finishes.
     */
    private ImageEncodeTask uploadTask;
    /**
     * A value of 1 pops only this screen after a successful submit; any other value pops back to
     * OrderListDelegate.
     */
    private int where;
    /**
     * Set from the PRICE field of the first converted item when the order info loads.
     */
    private String price;
    /**
     * Holds the Toast returned by the last CommonUtils.showToast call and is passed into the next
     * one.
     */
    private Toast toast;


    /**
     * The argument keys must match the ones onCreate reads, or orderId stays null and where stays
     * 0.
     */
    public static ApplyAfterSaleDelegate newInstance(String id, int where) {
        Bundle args = new Bundle();
        args.putString("OrderId", id);
        args.putInt("where", where);
        ApplyAfterSaleDelegate fragment = new ApplyAfterSaleDelegate();
        fragment.setArguments(args);

        return fragment;
    }
    /**
     * Sizes the grid to five fixed columns of 100dp each with 1dp gaps. For example, at a density
     * of 2 each column is 200 px and each gap 2 px, so the grid is (200 + 2) × 5 = 1010 px wide;
     * NO_STRETCH keeps those widths.
     */
    private void initImageGrid(){
        int numColumns = 5 ;
        int gridPadding = DensityUtil.dpToPx(getContext(), 100.0F),
                horizontalSpacing = DensityUtil.dpToPx(getContext(), 1.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((gridPadding + horizontalSpacing) * numColumns, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.topMargin = 40;
        noScrollgridview1.setLayoutParams(params);
        noScrollgridview1.setColumnWidth(gridPadding);
        noScrollgridview1.setHorizontalSpacing(horizontalSpacing);
        noScrollgridview1.setStretchMode(GridView.NO_STRETCH);
        noScrollgridview1.setNumColumns(numColumns);
        noScrollgridview1.setSelector(new ColorDrawable(getResources().getColor(R.color.sell_upload_press)));

        // Built on the thread that runs onBindView, so handleMessage runs there and can touch the
        // adapter.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // There is no break, so case 2 falls through to case 1 and both kinds refresh
                    // the grid; the cast needs msg.obj to be an Integer.
                    case 2:
                        int num = (Integer) msg.obj;
                        // 继续刷新列表
                    case 1:
                        imageAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // The adapter works on the same images list that the encode task and the image pager read.
        imageAdapter = new GridImageAdapter(getContext(), images ,handler);
        noScrollgridview1.setAdapter(imageAdapter);
    }




    private class ImageEncodeTask extends AsyncTask<Void, Void, Void> {

        /**
         * The argument is not stored; onPreExecute and onPostExecute use the outer progressBar
         * field.
         */
        private ImageEncodeTask(ProgressBar progressBar) {
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Clearing the buffer stops a resubmission from appending to the data of the previous
            // run.
            encodedImages.setLength(0);
            // For two images with encodings A and B the loop builds "A,B,", and the trailing comma
            // is then removed to leave "A,B".
            for (int i = 0; i < images.size(); i++) {
                byte[] compressedData = compressImage(images.get(i));
                encodedImages.append(com.blankj.utilcode.util.EncodeUtils.base64Encode2String(compressedData));
                encodedImages.append(",");//两个图片的数据流用逗号隔开
            }
            //去掉最后一个逗号
            if (encodedImages.length() > 0)
                encodedImages.deleteCharAt(encodedImages.lastIndexOf(","));
            return null;
        }

        /**
         * 图片压缩到500KB以下
         */
        private byte[] compressImage(Uri imageUri) {
            // Reads the whole file into memory from the real file path resolved from the Uri.
            final byte[] source = com.blankj.utilcode.util.FileIOUtils.readFile2BytesByStream(FileUtil.getRealFilePath(getHostActivity(), imageUri));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Decodes at full resolution, since inJustDecodeBounds is false and no sample size is
            // set.
            Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length, options);
            // 压缩图片
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;

            // The first encoding uses full JPEG quality; the loop below runs only if this result
            // is too large.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            // Because of the integer division, the loop goes on while the output is at least 501 ×
            // 1024 = 513024 bytes. Quality steps 90, 80, …, 0, so there are at most ten
            // re-encodes.
            while (baos.toByteArray().length / 1024 > 500) { // Loop until the
                // image is small
                // enough

                baos.reset(); // Reset the ByteArrayOutputStream
                quality -= 10; // Decrease quality by 10
                // Stepping by 10 from 100 reaches exactly 0, and the check below then ends the
                // loop whatever the size.
                quality = Math.max(0, quality);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

                if (quality == 0) {
                    break;
                }
            }

            // Returns the last encoding, which can still be above the limit if quality reached 0.
            return baos.toByteArray();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground, so starting the upload here means it
            // always sees the finished buffer.
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            submitReturnRequest();
        }

    }

    /**
     * Signs the request: the query string of orderItemId alone is MD5-hashed and upper-cased,
     * added as "sign", and the string is rebuilt with it. LinkedHashMap keeps insertion order, so
     * sign always comes last.
     */
    private void loadOrderInfo() {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderItemId", orderId);
        String sign = Md5Utils.md5(QueryStringBuilder.buildQueryString(order)).toUpperCase();
        order.put("sign", sign);
        String value = QueryStringBuilder.buildQueryString(order);
        String url = "api/orderReturn/toReturnMoney";

        RestClient.builder()
                .context(getContext())
                .url(url)
                .params("para", value)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        com.blankj.utilcode.util.LogUtils.d("ApplyAfterSaleDelegate", "-->>" + response);
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
            String ret = jsonObject.getString("ret");
            String mess = jsonObject.getString("mess");
            // Only a ret of "1" or "0" gives the user feedback; a form fill happens only for "1".
            if (ret.equals("1")) {
                Toast.makeText(getContext(), mess, Toast.LENGTH_SHORT).show();
                // Only the first converted item is read, so an empty list would throw at get(0).
                List<MultipleItem> converter = new RefundApplyDataConverter().setJsonData(response).convert();
                price = converter.get(0).getField(OrderKey.PRICE).toString();
                editAddgoodsInName.setText(converter.get(0)
                        .getField(OrderKey.ORDER_ID).toString());
                editAddgoodsInProduct.setText("¥" + converter.get(0)
                        .getField(OrderKey.PRICE).toString());
                // The create date is reformatted by DateUtils before it is shown.
                String time = DateUtils.formatDateTime(converter.get(0)
                        .getField(ItemField.CREATE_DATE).toString());
                editAddgoodsInOrderTime.setText(time);
                goodsNameTv.setText(converter.get(0)
                        .getField(OrderKey.GOODSNAME).toString());
                // String.valueOf on the Object shows "null" when the field is missing. This text
                // is the upper bound that both quantity checks compare against.
                editAddgoodsInOrderNum.setText(String.valueOf((Object) converter
                        .get(0).getField(OrderKey.GOODS_NUM)) + "");
                onlineMsgContactTv.setText(converter.get(0)
                        .getField(OrderKey.RECEIVERADDRESSNAME).toString());
                editAddPersonConcatTv.setText(converter.get(0)
                        .getField(OrderKey.RECEIVERPHONE).toString());
            } else if (ret.equals("0")) {
                Toast.makeText(getContext(), mess, Toast.LENGTH_SHORT).show();
            }

                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    /**
     * Called only from onPostExecute. It collects the chosen reason, the quantity and the
     * description, then signs the five fields in insertion order the same way loadOrderInfo does.
     */
    private void submitReturnRequest() {
        String returnReason = shouhouType.getText().toString().trim();
        returnNum = submitNum.getText().toString();
        String returnReasonDes = editAddgoodsInGuige.getText().toString().trim();
        Map<String, String> sortedMap = new LinkedHashMap<>();
        sortedMap.put("orderItemId", orderId);
        sortedMap.put("userId", userId);
        sortedMap.put("returnReason", returnReason);
        sortedMap.put("returnReasonDes", returnReasonDes);
        sortedMap.put("returnNum", returnNum);
        String sign = Md5Utils.md5(QueryStringBuilder.buildQueryString(sortedMap)).toUpperCase();
        sortedMap.put("sign", sign);
        // The photos are sent as their own licensePhoto parameter and are not part of the signed
        // string.
        final String value = QueryStringBuilder.buildQueryString(sortedMap);
        RestClient.builder()
                .url("api/orderReturn/saveOrderReturnGoods")
                .params("para", value)
                .params("licensePhoto", encodedImages.toString())
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        com.blankj.utilcode.util.LogUtils.d("ApplyAfterSaleDelegate", "-->>" + response);
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
            String ret = jsonObject.getString("ret");
            String mess = jsonObject.getString("mess");
            if (ret.equals("1")) {
                Toast.makeText(getContext(), mess, Toast.LENGTH_SHORT).show();
                // On success it posts two EventBus events before leaving this screen, then picks
                // the navigation by where.
                org.greenrobot.eventbus.EventBus.getDefault().post(new CancelOrderEvent());
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshRefundSale());
                if (where == 1) {
                    getSupportDelegate().pop();
                } else {
                    getSupportDelegate().popTo(OrderListDelegate.class, false);
                }
            } else if (ret.equals("0")) {
                Toast.makeText(getContext(), mess, Toast.LENGTH_SHORT).show();
            }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initImageGrid();
        uploadTask = new ImageEncodeTask(progressBar);

        noScrollgridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int arg2, long l) {
                // A position equal to the image count is handled as the add-photo cell; any
                // smaller position opens the pager.
                if (arg2 == images.size()) {
                    EventCenter.getInstance().addListener(EventTag.ON_CROP, new EventListener<Uri>() {
                        @Override
                        public void onEvent(Uri o) {
                            imageAdapter.startDispatch();
                        }
                    });

                    pickPhoto();
                } else {
                    // Passes the images, the tapped position and the grid's on-screen bounds to
                    // ImagePagerActivity.
                    Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                    intent.putParcelableArrayListExtra("images", images);
                    intent.putExtra("position", arg2);
                    int[] location = new int[2];
                    noScrollgridview1.getLocationOnScreen(location);
                    intent.putExtra("locationX", location[0]);
                    intent.putExtra("locationY", location[1]);
                    intent.putExtra("width", noScrollgridview1.getWidth());
                    intent.putExtra("height", noScrollgridview1.getHeight());
                    startActivity(intent);
                }
            }
        });
        // unique() expects at most one profile row; if there is none, userId is left unset.
        currentUser = (UserProfile) DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (currentUser != null) {
            userId = currentUser.getUserId();
            Log.d("ApplyAfterSaleDelegate", "获取个人id = " + currentUser.getUserId());
        }
        loadOrderInfo();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_add_apply_after_sale;
    }

    @OnClick(R2.id.cancel_order_imagebtn_back)
    public void back() {
        // Hides the keyboard tied to the quantity field before the back press.
        CommonUtils.hideKeyboard(getActivity(), submitNum);
        getSupportDelegate().getActivity().onBackPressed();
    }

    /**
     * The checks run in order and the first failure shows a toast and returns. For example, with
     * an order quantity of 3, a submitted 5 or 0 is rejected and 2 passes.
     */
    @OnClick(R2.id.btn_addgoods_step_one)
    public void getSubmitBtn() {
        String submitreturnNum = submitNum.getText().toString();
        String orderreturnNum = editAddgoodsInOrderNum.getText().toString();
        if (TextUtils.isEmpty(shouhouType.getText().toString().trim())) {
            toast = CommonUtils.showToast("请选择退货类型", toast, getContext());
            return;
        } else if (TextUtils.isEmpty(submitNum.getText().toString().trim())) {
            toast = CommonUtils.showToast("请填写提交数量", toast, getContext());
            return;
        } else if (!TextUtils.isEmpty(submitreturnNum) && !TextUtils.isEmpty(orderreturnNum)) {
            if (Integer.parseInt(submitreturnNum) > Integer
                    .parseInt(orderreturnNum)) {
                toast = CommonUtils.showToast("请填写正确的数量", toast, getContext());
                return;
            } else if (Integer.parseInt(submitreturnNum) > 0) {

            } else {
                toast = CommonUtils.showToast("请填写正确的数量", toast, getContext());
                return;
            }

        }

        // At least one photo is required before the description is checked.
        if (images.size() == 0) {
            toast = CommonUtils.showToast("请上传图片", toast, getContext());
            return;
        } else if (TextUtils.isEmpty(editAddgoodsInGuige.getText().toString()
                .trim())) {
            toast = CommonUtils.showToast("请填写退货原因", toast, getContext());
            return;
        }

        // 一个任务只能执行一次，重新提交时另建任务
        if (uploadTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        // A PENDING task is reused; only a FINISHED one is replaced, because execute can't run
        // twice on one instance.
        if (uploadTask.getStatus() == AsyncTask.Status.FINISHED) {
            uploadTask = new ImageEncodeTask(progressBar);
        }
        uploadTask.execute();
    }

    @OnTextChanged(R2.id.edit_addgoods_in_guige)
    public void login() {
        Log.i("mInputPwdEd", editAddgoodsInGuige.getText().toString());
        if (editAddgoodsInGuige.getText().toString()
                .length() > 0) {
            btnAddgoodsStepOne.setEnabled(true);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.shape_login_btn_padding_press);
            btnAddgoodsStepOne.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the same keys that newInstance writes.
        if (getArguments() != null) {
            Bundle args = getArguments();
            orderId = args.getString("OrderId");
            where = args.getInt("where");
        }
    }

    @OnClick(R2.id.shouhou_type)
    public void selectReson() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.tuihuo_location_popwindow, null);
        popupBuilder = new LattePopup.Builder(getContext()).setContentView(contentView);
        popupBuilder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow = popupBuilder.build();
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

        backView = (TextView) contentView.findViewById(R.id.tuihuo_back);
        typeRecyclerView = (RecyclerView) contentView.findViewById(R.id.tuihuo_list);

        ArrayList<MultipleItem> refundInfo = new ArrayList<>();
        // Item type 20 must match the type that RefundTypeAdapter registers, or these rows get no
        // layout.
        MultipleItem quality = MultipleItem.builder().setItemType(20).setField(ItemField.TITLE, "商品质量有问题").build();
        MultipleItem wrongLeak = MultipleItem.builder().setItemType(20).setField(ItemField.TITLE, "商品错发/漏发").build();
        MultipleItem different = MultipleItem.builder().setItemType(20).setField(ItemField.TITLE, "收到商品不符合描述").build();
        MultipleItem change = MultipleItem.builder().setItemType(20).setField(ItemField.TITLE, "商品需要换货").build();
        MultipleItem other = MultipleItem.builder().setItemType(20).setField(ItemField.TITLE, "其他").build();
        refundInfo.add(quality);
        refundInfo.add(wrongLeak);
        refundInfo.add(different);
        refundInfo.add(change);
        refundInfo.add(other);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        typeRecyclerView.setLayoutManager(layoutManager);
        refundTypeAdapter = new RefundTypeAdapter(refundInfo);
        typeRecyclerView.setAdapter(refundTypeAdapter);

        typeRecyclerView.addOnItemTouchListener(new OrderSelectPresenter(this, shouhouType, popupWindow, "1", "", "1"));

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back text only closes the popup and leaves the reason field unchanged.
                popupWindow.dismiss();
            }
        });
    }

    @OnTextChanged(R2.id.submit_num)
    public void submitNumSet() {
        Log.i("mInputPwdEd", submitNum.getText().toString());
        String submitreturnNum = submitNum.getText().toString();
        String orderreturnNum = editAddgoodsInOrderNum.getText().toString();

        if (!TextUtils.isEmpty(submitreturnNum) && !TextUtils.isEmpty(orderreturnNum)) {
            if (Integer.parseInt(submitreturnNum) > Integer
                    .parseInt(orderreturnNum)) {
                toast = CommonUtils.showToast("提交数量不能大于商品数量", toast, getContext());
                return;
            } else if (Integer.parseInt(submitreturnNum) > 0) {
            } else {
                toast = CommonUtils.showToast("请填写正确的数量", toast, getContext());
                return;
            }

        }

    }


    /**
     * Maps item type 20 to the refund-type row layout and binds each item's TITLE field to its
     * text view.
     */
    public class RefundTypeAdapter extends MultipleRecyclerAdapter {

        public RefundTypeAdapter(List<MultipleItem> data) {
            super(data);
            addItemType(20, R.layout.item_refund_type);
        }

        @Override
        protected void convertMultiple(MultipleViewHolder holder, MultipleItem entity) {
            super.convertMultiple(holder, entity);
            switch (holder.getItemViewType()) {
                case 20:
                    TextView title = (TextView) holder.getView(R.id.refund_type_title);
                    title.setText((String) entity.getField(ItemField.TITLE));
                    break;
                default:
                    break;
            }
        }
    }
}
