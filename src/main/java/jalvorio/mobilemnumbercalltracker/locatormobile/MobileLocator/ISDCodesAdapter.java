/*
 * Turns ISD entries into rows of the custom_isd_codes layout for a ListView, reusing recycled rows
 * through a ViewHolder stored as the row's tag. getCount, getItem and getView all read the shown
 * list. filter empties that list, refills it and calls notifyDataSetChanged, so the ListView
 * redraws with just the matches.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jalvorio.mobilemnumbercalltracker.locatormobile.R;

/**
 * Backs the ISD list; isdcodelist is the shown, filtered view and arraylist a full copy
 * taken once at construction.
 */
public class ISDCodesAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    private List<ISDCodesConstructor> isdcodelist = null;
    private ArrayList<ISDCodesConstructor> arraylist;

    public ISDCodesAdapter(Context context, List<ISDCodesConstructor> isdcodelist) {
        mContext = context;
        this.isdcodelist = isdcodelist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<ISDCodesConstructor>();
        // Because the copy is made only here, entries added to the caller's list later are lost on
        // the next filter call.
        this.arraylist.addAll(isdcodelist);
    }

    public class ViewHolder {
        TextView code;
        TextView country;
    }

    @Override
    public int getCount() {
        return isdcodelist.size();
    }

    @Override
    public ISDCodesConstructor getItem(int position) {
        return isdcodelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so the same entry gets a different id once filtering moves
        // it.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.custom_isd_codes, null);
            holder.code = (TextView) view.findViewById(R.id.number_code);
            holder.country = (TextView) view.findViewById(R.id.country_code);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.code.setText(isdcodelist.get(position).getIsdcode());
        holder.country.setText(isdcodelist.get(position).getCountry());
        return view;
    }

    // Filters the list by code or country
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing in place also empties the list the activity passed in, since both names refer
        // to the same object.
        isdcodelist.clear();
        if (charText.length() == 0) {
            isdcodelist.addAll(arraylist);
        } else {
            for (ISDCodesConstructor isdcode : arraylist) {
                // Example: typing ind keeps an entry whose country is India by its country; typing
                // 91 keeps any entry whose code contains 91. The else-if adds an entry at most
                // once when both fields match.
                if (isdcode.getIsdcode().toLowerCase(Locale.getDefault()).contains(charText)) {
                    isdcodelist.add(isdcode);
                } else if (isdcode.getCountry().toLowerCase(Locale.getDefault()).contains(charText)) {
                    isdcodelist.add(isdcode);
                }
            }
        }
        notifyDataSetChanged();
    }
}
