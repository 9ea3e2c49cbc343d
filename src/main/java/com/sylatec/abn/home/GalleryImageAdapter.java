/*
 * Supplies a Gallery with one image view per entry of mImageIds, currently five copies of the same
 * drawable. The item count comes from that array's length, and positions double as item and id
 * values.
 */
package com.sylatec.abn.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sylatec.abn.R;

public class GalleryImageAdapter extends BaseAdapter {
    private Context mContext;

    public Integer[] mImageIds = { R.drawable .profile_icon_bg ,
            R.drawable .profile_icon_bg,
            R.drawable .profile_icon_bg,
            R.drawable .profile_icon_bg,
            R.drawable .profile_icon_bg };

    public String [] mTextIds ={"add","del","add","del","add"};

    public GalleryImageAdapter(Context context) {
        mContext = context;
    }

    public int getCount() {
        return mImageIds.length;
    }

    /**
     * Returns the boxed position rather than the drawable id at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a fresh ImageView on each call; convertView is not reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);

        imageView.setImageResource(mImageIds[position]);
        // The 200 by 200 size is in pixels, and FIT_XY stretches the drawable to fill it without
        // keeping its aspect ratio.
        imageView.setLayoutParams(new Gallery.LayoutParams(200, 200));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return imageView;
    }
}
