/*
 * Shows one image full-screen in a ZoomImageView created in code, with no layout file. The
 * launching intent supplies an "images" list of Uris, the index to show, and the starting size and
 * on-screen position. These go to the view before transformIn, and Glide then loads the chosen Uri
 * into it.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImagePagerActivity extends Activity {
	private int position;
	private int locationX;
	private int locationY;
	private int width;
	private int height;
	ZoomImageView imageView = null;
	private ArrayList<Uri> imageUris;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry a non-null "images" list, because it is indexed below.
		imageUris = getIntent().getParcelableArrayListExtra("images");
		// Defaults to 0 when absent; it must lie within the images list, or get(position) throws.
		position = getIntent().getIntExtra("position", 0);

		// Each of these defaults to 0 when the intent leaves it out.
		locationX = getIntent().getIntExtra("locationX", 0);
		locationY = getIntent().getIntExtra("locationY", 0);
		width = getIntent().getIntExtra("width", 0);
		height = getIntent().getIntExtra("height", 0);
		imageView = new ZoomImageView(ImagePagerActivity.this);
		// The starting info is set before transformIn, which runs right after.
		imageView.setOriginalInfo(width, height, locationX, locationY);
		imageView.transformIn();
		ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(mParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(imageView);
		// Glide is tied to this activity, so its loading follows the activity's lifecycle.
		Glide.with(this).load(imageUris.get(position)).into(imageView);
	}
}
