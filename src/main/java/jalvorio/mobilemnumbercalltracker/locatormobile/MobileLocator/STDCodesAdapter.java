/*
 * Adapts STD area code entries to rows of the custom_std_codes layout, showing each code with a
 * leading 0 beside its area name and reusing recycled rows through a ViewHolder tag. It keeps the
 * caller's list as the shown list and a private full copy made at construction. filter clears the
 * shown list and refills it from the copy with the entries whose prefixed code or name contains
 * the text. It then calls notifyDataSetChanged so the ListView redraws.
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

public class STDCodesAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    private List<STDCodesConstructor> areacodelist = null;
    private ArrayList<STDCodesConstructor> arraylist;

    public STDCodesAdapter(Context context, List<STDCodesConstructor> areacodelist) {
        mContext = context;
        this.areacodelist = areacodelist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<STDCodesConstructor>();
        this.arraylist.addAll(areacodelist);
    }

    public class ViewHolder {
        TextView code;
        TextView areaname;
        TextView population;
    }

    @Override
    public int getCount() {
        // Counts the shown list, so after a filter the ListView sees only the matching rows.
        return areacodelist.size();
    }

    @Override
    public STDCodesConstructor getItem(int position) {
        return areacodelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids change when filtering moves rows.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.custom_std_codes, null);
            holder.code = (TextView) view.findViewById(R.id.number_code);
            holder.areaname = (TextView) view.findViewById(R.id.std_code);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The stored code has no leading zero, so one is added for display: area code 22 shows as
        // 022.
        holder.code.setText("0"+areacodelist.get(position).getAreacode());
        holder.areaname.setText(areacodelist.get(position).getAreaname());

        return view;
    }

    // Filters the list by area code or area name
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        areacodelist.clear();
        // Empty text restores every entry from the copy made at construction.
        if (charText.length() == 0) {
            areacodelist.addAll(arraylist);
        } else {
            for (STDCodesConstructor areacode : arraylist) {
                // Matches the code as shown, with its leading 0, so "022" and "22" both find 22.
                if (("0" + areacode.getAreacode()).toLowerCase(Locale.getDefault()).contains(charText)) {
                    areacodelist.add(areacode);
                } else if (areacode.getAreaname().toLowerCase(Locale.getDefault()).contains(charText)) {
                    areacodelist.add(areacode);
                }
            }
        }
        notifyDataSetChanged();
    }
}
