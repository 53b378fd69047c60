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
 * Backs the ISD list; worldpopulationlist is the shown, filtered view and arraylist a full copy
 * taken once at construction.
 */
public class ISDCodesAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    private List<ISDCodesConstructor> worldpopulationlist = null;
    private ArrayList<ISDCodesConstructor> arraylist;

    public ISDCodesAdapter(Context context, List<ISDCodesConstructor> worldpopulationlist) {
        mContext = context;
        // Shared with the caller, not copied: filter mutates the list the activity passed in.
        this.worldpopulationlist = worldpopulationlist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<ISDCodesConstructor>();
        // Full snapshot used to rebuild the view; items added to the caller's list later are not
        // seen by filter.
        this.arraylist.addAll(worldpopulationlist);
    }

    public class ViewHolder {
        TextView rank;
        TextView country;
    }

    @Override
    public int getCount() {
        return worldpopulationlist.size();
    }

    @Override
    public ISDCodesConstructor getItem(int position) {
        return worldpopulationlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Recycled rows reuse their ViewHolder from the tag to skip repeated findViewById calls.
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.custom_isd_codes, null);
            holder.rank = (TextView) view.findViewById(R.id.number_code);
            holder.country = (TextView) view.findViewById(R.id.country_code);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // rank shows the code and country the name, matching how ISDCodes fills EmpId and
        // FirstName.
        holder.rank.setText(worldpopulationlist.get(position).getEmpId());
        holder.country.setText(worldpopulationlist.get(position).getFirstName());
        return view;
    }

    // Filters the list by code or country
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first means every call rebuilds from the snapshot, so narrowing and widening
        // the query both work.
        worldpopulationlist.clear();
        // Empty text restores every item.
        if (charText.length() == 0) {
            worldpopulationlist.addAll(arraylist);
        } else {
            for (ISDCodesConstructor wp : arraylist) {
                if (wp.getEmpId().toLowerCase(Locale.getDefault()).contains(charText)) {
                    worldpopulationlist.add(wp);
                } else if (wp.getFirstName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    worldpopulationlist.add(wp);
                }
            }
        }
        // Without this the ListView keeps drawing stale rows after the list changes.
        notifyDataSetChanged();
    }
}
