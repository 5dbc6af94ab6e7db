package app.editor.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.glitch.AssetItem;
import app.screen.BaseCardAdapter;

import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class EditTextHidingAdapter extends BaseCardAdapter {

    public EditTextHidingAdapter(List<AssetItem> items, Context context, int resourceId) {
        super(items, context, resourceId);
    }

    /**
     * Runs after the base binding so GONE wins on every bind; R.id.imvEditText must resolve under
     * vh.itemView or this throws.
     */
    @Override
    public void onBindViewHolder(ViewHolder vh, int index) {
        super.onBindViewHolder(vh, index);

        RelativeLayout editTextLayout=vh.itemView.findViewById(R.id.imvEditText);
        editTextLayout.setVisibility(View.GONE);
    }
}
