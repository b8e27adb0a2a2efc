/*
 * Shows video entries in lst_single_row rows, loading each YouTube thumbnail with Glide, opening
 * Activity_Videodsc on tap, and filtering entries by title. The adapter keeps its own arrList
 * instead of ArrayAdapter's storage, so getItem, getItemId and getCount are overridden to read
 * that list. The filter swaps arrList for the matching subset and keeps the first list it saw in
 * arrList_Org, so each later search runs over that kept list rather than over the previous
 * matches.
 */
package com.norvovex.slimeforsatisfaction.Class;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.norvovex.slimeforsatisfaction.Activity_Videodsc;
import com.norvovex.slimeforsatisfaction.R;

import java.util.ArrayList;
import java.util.Locale;

public class VdAdapter extends ArrayAdapter<VdModel> implements Filterable {
    /**
     * The constructor replaces this empty list with the caller's list, sharing it, so items the
     * caller adds show after notifyDataSetChanged until a filter swaps the list out.
     */
    ArrayList<VdModel> arrList = new ArrayList<>();
    Context mContext;
    LayoutInflater layoutInflater;
    ProgressBar list_prgsingle;
    TextView list_txtdtl, list_txtid, list_txttime, list_txtttl, list_txtyid;
    ImageView list_imgsingle;
    View row;

    /**
     * Null until the first filter call, which sets it to the list held at that moment.
     */
    public ArrayList<VdModel> arrList_Org;

    public VdAdapter(@Nullable Context context, int resource, @NonNull ArrayList<VdModel> objects) {
        // No list is passed up, so ArrayAdapter's own storage stays empty and the overrides below
        // supply every item and the count.
        super(context, resource);
        this.mContext = context;
        this.arrList = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public VdModel getItem(int position) {
        return arrList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is shuffled or filtered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null)
        {

            // With a null root the attach flag has no effect, and the inflated row itself is
            // returned.
            convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.lst_single_row, null, true);
            row = convertView;
        }

        // No holder is kept in the tag, so every bind looks up the child views again, recycled or
        // not.
        list_imgsingle = convertView.findViewById(R.id.list_imgsingle);

        list_txtid = convertView.findViewById(R.id.list_txtid);
        list_txtttl = convertView.findViewById(R.id.list_txtttl);
        list_txttime = convertView.findViewById(R.id.list_txttime);
        list_txtdtl = convertView.findViewById(R.id.list_txtdtl);
        list_txtyid = convertView.findViewById(R.id.list_txtyid);
        list_prgsingle = convertView.findViewById(R.id.list_prgsingle);
        // The listener keeps this row's spinner, since the field holds the last bound row's by then.
        ProgressBar prgsingle = list_prgsingle;
        VdModel model = getItem(position);
        list_txtid.setText(model.getId());
        list_txtttl.setText(model.getTitle());
        list_txttime.setText(model.getTime());
        list_txtdtl.setText(model.getDescription());
        list_txtyid.setText(model.getYtid());
        Glide.with(mContext)
                .load("https://img.youtube.com/vi/"+model.getYtid()+"/mqdefault.jpg")
                .apply(new RequestOptions().centerCrop())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                       // After a failed load the spinner stays visible; returning false in both
                       // callbacks lets Glide still update the image view itself.
                       prgsingle.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                      prgsingle.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(list_imgsingle);
        // The handler reads title, description and YouTube id back from the tapped view's text
        // views and passes them as the "Title", "Desc" and "YtId" extras.
        row.setOnClickListener((View view) ->{
            TextView ttlText = view.findViewById(R.id.list_txtttl);
            TextView dscText = view.findViewById(R.id.list_txtdtl);
            TextView yidText = view.findViewById(R.id.list_txtyid);
            String ttltxt = ttlText.getText().toString();
            String dsctxt = dscText.getText().toString();
            String yidtxt = yidText.getText().toString();
        Intent intent=new Intent(mContext, Activity_Videodsc.class);
        intent.putExtra("Title",ttltxt);
        intent.putExtra("Desc",dsctxt);
        intent.putExtra("YtId",yidtxt);
        // The new-task flag lets startActivity work even when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
         });
        return convertView;
    }

    @Override
    public int getCount() {
        // After a search the count is the number of matches, not the size of the full list.
        return arrList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<VdModel> arrTempList = new ArrayList<>();

                // Without keeping the first list, a second search would only see the previous
                // matches. Titles "Red Slime", "Blue Slime", "Red Goo": "red" leaves two rows,
                // then "slime" searches all three and gives "Red Slime" and "Blue Slime".
                if (null == arrList_Org)
                    arrList_Org = arrList;

                // A null query keeps arrList as it stands; an empty query matches every title,
                // since each string contains "", and so brings back the whole kept list.
                if (constraint != null) {
                    if (arrList_Org != null && arrList_Org.size() > 0) {
                        for (final VdModel g : arrList_Org) {
                            // Both sides are lowercased in the default locale, so matching ignores
                            // case and finds the query anywhere in the title.
                            if (g.getTitle().toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault())))
                                arrTempList.add(g);
                        }
                    }
                    results.values = arrTempList;
                } else {
                    results.values = arrList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the main thread; after a non-null query arrList is a new
                // list, so items later added to the caller's list show only once a new search runs
                // over arrList_Org.
                arrList = (ArrayList<VdModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
