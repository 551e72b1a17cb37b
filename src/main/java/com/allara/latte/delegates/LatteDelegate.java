package com.allara.latte.delegates;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.allara.latte.event.EventCenter;
import com.allara.latte.event.EventListener;
import com.allara.latte.event.EventTag;
import com.allara.latte.ui.BaseActivity;
import com.allara.latte.ui.camera.CameraHelper;
import com.allara.latte.ui.camera.CameraUriHolder;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

/**
 * Base of the app's screens: the host activity, the delegate this one is nested in, the photo pick-and-crop and the
 * no-data placeholder.
 */
public abstract class LatteDelegate extends BaseDelegate {

    /**
     * Request codes PhotoDialog starts the camera and the gallery with.
     */
    private static final int REQUEST_TAKE_PHOTO = 4;
    private static final int REQUEST_PICK_PHOTO = 5;

    /**
     * The cropped images picked on this screen, in order.
     */
    protected final ArrayList<Uri> images = new ArrayList<>();

    private final NoDataView mNoDataView = new NoDataView();

    /**
     * The ON_CROP listener this screen registered for its pick: taken from EventCenter when the pick starts, so a
     * later screen's crop never reaches the listener of a screen that is gone.
     */
    private EventListener<Uri> mCropListener;

    /**
     * @return the delegate this one is nested in (a tab's container, a tab page's screen), or this one when it is
     * not nested
     */
    public LatteDelegate getParentDelegate() {
        final Fragment parent = getParentFragment();
        if (parent instanceof LatteDelegate) {
            return (LatteDelegate) parent;
        }
        return this;
    }

    public BaseActivity getProxyActivity() {
        return (BaseActivity) _mActivity;
    }

    public BaseActivity getHostActivity() {
        return getProxyActivity();
    }

    public BaseActivity getBaseActivity() {
        return getProxyActivity();
    }

    public Context getHostContext() {
        return getContext();
    }

    public void onBackPressed() {
        _mActivity.onBackPressed();
    }

    /**
     * A filter tag of SellDelegate's tag lists was chosen.
     */
    public void onFiltrateSelected(int filterType, String text) {
    }

    /**
     * Lets the user take or choose a photo, crops it, adds it to images and hands its Uri to the EventTag.ON_CROP
     * listener registered before this pick (or this screen's earlier one).
     */
    public void pickPhoto() {
        final EventListener<Uri> listener = EventCenter.getInstance().take(EventTag.ON_CROP);
        if (listener != null) {
            mCropListener = listener;
        }
        CameraHelper.showPhotoDialog(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                UCrop.of(CameraUriHolder.getInstance().getUri(), CameraHelper.getCropUri()).start(getContext(), this);
            } else if (requestCode == REQUEST_PICK_PHOTO && data != null) {
                UCrop.of(data.getData(), CameraHelper.getCropUri()).start(getContext(), this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                final Uri cropUri = UCrop.getOutput(data);
                images.add(cropUri);
                if (mCropListener != null) {
                    mCropListener.onEvent(cropUri);
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Log.e("LatteCamera", "crop failed", UCrop.getError(data));
        }
    }

    public NoDataView getEmptyView() {
        return mNoDataView;
    }

    public NoDataView getRefreshHandler() {
        return mNoDataView;
    }

    public NoDataView getPageState() {
        return mNoDataView;
    }

    public NoDataView getHostHelper() {
        return mNoDataView;
    }

    public void setChildVisible(boolean visible) {
        mNoDataView.show(visible);
    }

    /**
     * The "no data" placeholder of the screen (the activity's, see BaseActivity.setNoDataVisible).
     */
    public final class NoDataView {

        public void show(boolean visible) {
            getProxyActivity().setNoDataVisible(visible);
        }

        public void setVisible(boolean visible) {
            show(visible);
        }

        public void setShown(boolean visible) {
            show(visible);
        }

        public void showEmpty(boolean visible) {
            show(visible);
        }

        public void setRefreshing(boolean visible) {
            show(visible);
        }

        public void setLoaded(boolean visible) {
            show(visible);
        }

        public void setActive(boolean visible) {
            show(visible);
        }
    }
}
