/*
 * Shows offline payment details and a proof image picked by the user. Taps on add_img_iv go to
 * pickOrPreviewImage. The first tap registers an ON_CROP listener with EventCenter and starts
 * picking. Later taps pick again until a cropped Uri has arrived, then open the image full screen
 * in ImagePagerActivity. The submit button starts PaySuccessAuditDelegate, and the back button
 * leaves through the activity.
 */
package com.allara.latte.ec.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.main.personal.mygoods.ImagePagerActivity;
import com.allara.latte.event.EventCenter;
import com.allara.latte.event.EventListener;
import com.allara.latte.event.EventTag;

import java.util.ArrayList;

public class OfflinePayDelegate extends LatteDelegate {

    /**
     * Stays null until the first ON_CROP event. A non-null value switches taps on add_img_iv from
     * picking to previewing.
     */
    private Uri imageUri;
    /**
     * Guards the listener registration so it happens at most once for each fragment instance.
     */
    private boolean cropRequested;

    @BindView(R.id.payee_tv) TextView mPayeeTv;

    @BindView(R.id.payee_amount_tv) TextView mPayeeAmountTv;

    @BindView(R.id.account_tv) TextView mAccountTv;

    @BindView(R.id.add_img_iv) ImageView mAddImgIv;

    @BindView(R.id.preview_iv) ImageView mPreviewIv;

    @BindView(R.id.remark_edt) EditText mRemarkEdt;

    // 首次点击选择并裁剪图片，之后点击预览已选图片
    private void pickOrPreviewImage(){
        // cropRequested is set as soon as picking starts, not when a crop result arrives. A second
        // tap therefore picks again while imageUri is still null, and previews once it is set.
        if(!cropRequested){
            // Each ON_CROP event replaces imageUri with the new Uri, loads it into the preview
            // with a placeholder of 0, and makes the preview visible.
            EventCenter.getInstance().addListener(EventTag.ON_CROP, new EventListener<Uri>() {
                @Override
                public void onEvent(Uri event) {
                    imageUri = event;
                    Log.d("ImagePagerActivity-->1", "---->" + event);
                    CommonUtils.loadImage(getContext(),mPreviewIv,imageUri,0);
                    mPreviewIv.setVisibility(View.VISIBLE);
                }
            });
            pickPhoto();
            cropRequested = true;
        }else if(imageUri == null){
            pickPhoto();
        }else{
            // The single-image list with position 0 opens that image. The preview's on-screen
            // position and size go along as extras for ImagePagerActivity to use.
            ArrayList<Uri> images = new ArrayList<>();
            images.add(imageUri);
            Intent intent = new Intent(getContext(), ImagePagerActivity.class);
            intent.putParcelableArrayListExtra("images", images);
            intent.putExtra("position", 0);
            int[] location = new int[2];
            mPreviewIv.getLocationOnScreen(location);
            intent.putExtra("locationX", location[0]);
            intent.putExtra("locationY", location[1]);
            intent.putExtra("width", mPreviewIv.getWidth());
            intent.putExtra("height",mPreviewIv.getHeight());
            startActivity(intent);
        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // The preview stays hidden until the first cropped image arrives.
        mPreviewIv.setVisibility(View.GONE);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_offline_pay;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * One handler serves all three buttons and branches on the clicked view's id. Ids not listed
     * here do nothing.
     */
    @OnClick({R.id.add_img_iv, R.id.go_back_tv, R.id.submit_btn}) public void onViewClicked(View view){
        final int id = view.getId();
        if(id == R.id.go_back_tv){
            getSupportDelegate().getActivity().onBackPressed();
        }else if(id == R.id.add_img_iv){
            pickOrPreviewImage();
        }else if(id == R.id.submit_btn){
            PaySuccessAuditDelegate delegate = new PaySuccessAuditDelegate();
            Bundle args = new Bundle();
            // The audit page receives "type" = 1 as its only argument.
            args.putInt("type",1);
            delegate.setArguments(args);
            getSupportDelegate().start(delegate);
        }
    }
}
