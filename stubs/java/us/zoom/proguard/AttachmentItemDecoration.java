// Stand-in for the meeting SDK's attachment list spacing: a small gap under each row.
package us.zoom.proguard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AttachmentItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public AttachmentItemDecoration(Context context) {
        gap = DisplayUtils.dpToPx(context, 4f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = gap;
    }
}
