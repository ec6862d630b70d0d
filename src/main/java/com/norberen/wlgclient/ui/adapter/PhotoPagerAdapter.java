/*
 * Pages full-screen zoomable photos from a list of URLs. Each position is inflated once and kept
 * in viewCache, so swiping back reuses the view and its loaded image. Glide loads each image while
 * a progress bar shows; when the image is ready, the zoom attacher is refreshed and the image
 * revealed. Tapping a photo closes the hosting browser screen.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ui.activity.PhotoBrowserActivity;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> imageUrls;
    /**
     * Holds one page view per position. Entries are never removed, so every page visited stays in
     * memory for the adapter's lifetime.
     */
    private SparseArray<View> viewCache;
    private ViewGroup container;

    public PhotoPagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        // imageUrls must be non-null, because its size is read here to presize the cache.
        this.viewCache = new SparseArray<>(imageUrls.size());
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are the views themselves, returned as-is from instantiateItem.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.container == null) {
            this.container = container;
        }
        // A cache hit skips inflation, attacher setup and the image load.
        View view = viewCache.get(position);
        if (view == null) {
            // attachToRoot is false because the view is added to the container explicitly below.
            view = LayoutInflater.from(context).inflate(R.layout.item_image, container, false);
            view.setTag(position);
            final ImageView imageView = view.findViewById(R.id.image);
            final ProgressBar pb = view.findViewById(R.id.pb_image);
            // Created before the load starts so the ready callback can call update() on it.
            final PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imageView);
            ImageRequest request = new ImageRequest.Builder().imageView(imageView).url(imageUrls.get(position)).build();
            // Hidden until the image arrives, so only the progress bar shows meanwhile.
            imageView.setVisibility(View.INVISIBLE);
            Glide.with(context).load(request.getUrl()).placeholder(request.getPlaceholder()).dontAnimate().into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(request.getImageView()) {

                @Override
                public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                    // update() lets the attacher recompute its zoom for the new drawable; then the
                    // spinner is removed and the photo revealed.
                    photoViewAttacher.update();
                    pb.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                }
            });

            // a tap on the photo closes the browser
            photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Acts only when the context is a PhotoBrowserActivity, which is closed as if
                    // back were pressed.
                    if(context instanceof PhotoBrowserActivity){
                        ((PhotoBrowserActivity)context).onBackPressed();
                    }
                }

                public void onOutsidePhotoTap() {

                }
            });

            viewCache.put(position, view);
        }
        // A cached view that destroyItem removed earlier is attached again here.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page but leaves it in viewCache for reuse.
        container.removeView((View) object);
    }
}
