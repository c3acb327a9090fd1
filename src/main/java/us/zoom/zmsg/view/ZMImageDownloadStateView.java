package us.zoom.zmsg.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.MdImageHelper;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.roundedview.RoundedImageView;

/**
 * Show 3 states of image downloading procedure
 *  - image loading state: a progress view
 *  - image loaded state: show the image
 *  - image loading error state: show an error view
 *
 * Binding image downloading helper {@link MdImageHelper} here
 * By using {@link us.zoom.zmsg.view.ZMImageDownloadStateView#setupWithMdImageHelper(MdImageHelper)}
 *
 * Callback of user click behaviors:
 *  - Retry callback: {@link us.zoom.zmsg.view.ZMImageDownloadStateView.OnImageStateViewClickListener#onRetryClick(View)}
 *  - Image click callback: {@link us.zoom.zmsg.view.ZMImageDownloadStateView.OnImageStateViewClickListener#onImageClick(View)}
 *
 */
public class ZMImageDownloadStateView extends FrameLayout implements View.OnClickListener {

    /**
     * Show 3 states of image downloading procedure
     *  - image loading state: a progress view
     *  - image loaded state: show the image
     *  - image loading error state: show an error view
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_ERROR = 2;

    private int state = STATE_LOADING;

    /**
     * 3 views used in 3 states
     */
    @Nullable
    private ImageView errorView;

    @Nullable
    private ProgressBar progressBar;

    @Nullable
    private RoundedImageView imageView;

    private float cornerRadius = 0;

    @Nullable
    private Drawable imageDrawable;

    /**
     * Whether the image has been applied to the imageView
     * Since image can be loaded before the sizes of views are measured,
     * and we call applyDrawable inside onMeasure,
     * Once the image is applied, we shall never reapply it.
     */
    private boolean imageApplied = false;

    /**
     * Scale type set by the caller; null means the default scale type is used
     * when the drawable is applied.
     */
    @Nullable
    private ImageView.ScaleType scaleType;

    @Nullable
    private OnImageStateViewClickListener onImageStateViewClickListener;

    public ZMImageDownloadStateView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ZMImageDownloadStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZMImageDownloadStateView(
        @NonNull Context context,
        @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ZMImageDownloadStateView(
        @NonNull Context context,
        @Nullable AttributeSet attrs,
        int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Bind progressBar view, errorView, and image view to this object
     * and start in the loading state; states are switched by
     * {@link #showLoading()}, {@link #showError()}, {@link #showImage(Drawable)}
     */
    private void initView(Context context) {
        setForegroundGravity(Gravity.CENTER);
        inflate(context, R.layout.zm_image_download_state_view, this);
        progressBar = findViewById(R.id.progress);
        errorView = findViewById(R.id.error);
        imageView = findViewById(R.id.image);

        setOnClickListener(this);
        showLoading();
    }

    /**
     * Show image when loaded
     */
    private void showImage(@NonNull Drawable drawable) {
        state = STATE_LOADED;

        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }

        imageDrawable = drawable;
        imageApplied = applyDrawable(drawable);
    }

    private boolean applyDrawable(@Nullable Drawable drawable) {
        if (imageView == null || drawable == null) {
            return false;
        }

        /**
         * Use drawable intrinsic width / height and imageView measured width / height
         * to set the {@link ImageView#setScaleType} to {@link ImageView.ScaleType#CENTER_INSIDE} or {@link ImageView.ScaleType#FIT_CENTER}
         *
         * For drawables with small widths/height that can be well displayed in the view (widthImage < widthView, heightImage < heightView),
         * just use {@link ImageView.ScaleType#CENTER_INSIDE}.
         *
         */
        int widthView = imageView.getMeasuredWidth();
        int heightView = imageView.getMeasuredHeight();

        int widthImage = drawable.getIntrinsicWidth();
        int heightImage = drawable.getIntrinsicHeight();

        // the image view has not been measured yet, skip until it is
        if (widthView <= 0 || heightView <= 0) {
            return false;
        }

        if (!(widthView > widthImage && heightView > heightImage)) {
            setCornerRadius(cornerRadius);
            if (scaleType != null) {
                imageView.setScaleType(scaleType);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else {
            /**
             * For small picture, remove the corner radius.
             */
            imageView.setCornerRadius(0f);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        imageView.setImageDrawable(drawable);
        return true;
    }

    /**
     * Show loading view when loading
     */
    private void showLoading() {
        state = STATE_LOADING;

        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }

        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Show error view when image loading failed
     */
    private void showError() {
        state = STATE_ERROR;

        if (errorView != null) {
            errorView.setVisibility(VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }

        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!imageApplied) {
            imageApplied = applyDrawable(imageDrawable);
        }
    }

    /**
     * Bind the helper associated with this image view
     */
    public void setupWithMdImageHelper(@NonNull MdImageHelper helper) {
        helper.setOnImageDownloadedListener(new MdImageHelper.OnImageDownloadedListener() {
            @Override
            public void onImageDownloaded(Drawable drawable) {
                showImage(drawable);
            }
            @Override
            public void onImageDownloadFailed() {
                showError();
            }
        });
    }

    /**
     * Set the ScaleType to the imageView.
     * Default ScaleType is {@link ImageView.ScaleType#FIT_CENTER} and {@link ImageView.ScaleType#CENTER_INSIDE} for small size images
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (imageView == null) {
            return;
        }
        this.scaleType = scaleType;
        imageView.setScaleType(scaleType);
    }


    public void setCornerRadius(float radius) {
        if (imageView == null) {
            return;
        }
        cornerRadius = radius;
        imageView.setCornerRadius(radius);
    }

    public int getState() {
        return state;
    }

    @Override
    public void onClick(View v) {
        if (state == STATE_ERROR) {
            if (onImageStateViewClickListener != null) {
                onImageStateViewClickListener.onRetryClick(v);
                showLoading();
            }
        } else if (state == STATE_LOADED) {
            if (onImageStateViewClickListener != null) {
                onImageStateViewClickListener.onImageClick(v);
            }
        }
    }

    public interface OnImageStateViewClickListener {
        /**
         * Callback when reload an image
         */
        void onRetryClick(View imageStateView);

        /**
         * Callback when the view is clicked while the image is shown
         */
        void onImageClick(View imageView);
    }

    /**
     * Register the callbacks while clicking the whole view
     */
    public void setOnImageStateViewClickListener(
        @Nullable OnImageStateViewClickListener onImageStateViewClickListener) {
        this.onImageStateViewClickListener = onImageStateViewClickListener;
    }

    @Nullable
    public OnImageStateViewClickListener getOnImageStateViewClickListener() {
        return onImageStateViewClickListener;
    }
}
