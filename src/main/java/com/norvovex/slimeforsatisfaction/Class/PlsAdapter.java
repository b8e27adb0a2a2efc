/*
 * Binds playlist entries to playlist_single_row rows, loading each thumbnail with Glide and
 * opening Activity_Selectplylst when a row is tapped. Rows are recycled through a ViewHolder
 * stored in the view's tag, so child views are looked up only when a row is first inflated. The
 * tap handler reads the id and title back from the tapped view's text views rather than from the
 * model, so it sends whatever was last bound to that view.
 */
package com.norvovex.slimeforsatisfaction.Class;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.norvovex.slimeforsatisfaction.Activity_Selectplylst;
import com.norvovex.slimeforsatisfaction.R;

import java.util.ArrayList;

public class PlsAdapter extends ArrayAdapter<VdModel> {
    Context mContext;
    /**
     * Holds the most recently inflated row; it is reassigned only when a new row is inflated, not
     * when a row is recycled.
     */
    View row;

    public PlsAdapter(ArrayList<VdModel> list_VdModel, Context context) {
        // The list is ArrayAdapter's backing list, so items the fragment appends show up after
        // notifyDataSetChanged; getView inflates its own row layout instead of the resource given
        // here.
        super(context, R.layout.lst_single_row, list_VdModel);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VdModel model = getItem(position);
        ViewHolder holder;
        // A new row and holder are made only when the list has no view to recycle; otherwise the
        // holder saved in the tag is reused.
        if(convertView == null)
        {
            holder = new ViewHolder();
            row = LayoutInflater.from(getContext()).inflate(R.layout.playlist_single_row, parent, false);
            holder.plst_txtid = row.findViewById(R.id.plst_txtid);
            holder.plst_txtttl = row.findViewById(R.id.plst_txtttl);
            holder.plst_prgsingle = row.findViewById(R.id.plst_prgsingle);
            holder.plst_imgingle = row.findViewById(R.id.plst_imgingle);
            row.setTag(holder);
            convertView = row;
        }
        else
        {
            holder=(ViewHolder)convertView.getTag();
        }
        ViewHolder viewHolder=holder;
        // The listener hides this row's spinner whether the thumbnail loads or fails; returning
        // false lets Glide still put the image, or its error result, into the target.
        Glide.with(mContext)
                .load(model.getPThumbnail())
                .apply(new RequestOptions().centerCrop())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        viewHolder.plst_prgsingle.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.plst_prgsingle.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.plst_imgingle);

        // The id is bound to a text view so the tap handler can read it back.
        holder.plst_txtid.setText(model.getPId());
        holder.plst_txtttl.setText(model.getPTitle());
        // The handler reads the id and title from the tapped view's text views and passes them to
        // the playlist screen as extras.
        row.setOnClickListener((View view) -> {
            TextView idTxt = view.findViewById(R.id.plst_txtid);
            TextView ttlTxt = view.findViewById(R.id.plst_txtttl);
            Intent intent=new Intent(mContext, Activity_Selectplylst.class);
            intent.putExtra("Plst_Id",idTxt.getText().toString());
            intent.putExtra("Plst_Title",ttlTxt.getText().toString());
            mContext.startActivity(intent);
          });
        return convertView;
    }
    /**
     * Caches a row's child views so a recycled row skips the findViewById calls.
     */
    private static class ViewHolder {
        ImageView plst_imgingle;
        TextView plst_txtid;
        TextView plst_txtttl;
        ProgressBar plst_prgsingle;
    }
}
