/*
 * Shows a list of odds-company names in which one row, the one at Basket_OddsDetail.selectedIndex,
 * is highlighted. Tapping a row writes its position back to that index on the hosting
 * Basket_OddsDetail, calls its adjustStatusBarPadding, and redraws so the highlight moves. The
 * adapter requires that the Context it is given is a Basket_OddsDetail.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.BasketBall_odds;
import britenex.ydniu.matchData.Basket_OddsDetail;

import java.util.ArrayList;
import java.util.List;

public class Basket_oddsDetailAdapter extends BaseAdapter {
    private Context context;
    private List<BasketBall_odds> items=new ArrayList<>();
    private LayoutInflater inflater;
    private int oddsType;

    /**
     * oddsType is stored here and checked in getView and in the click handler, but both of its
     * branches do the same thing.
     */
    public Basket_oddsDetailAdapter(Context context,int oddsType){
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.oddsType=oddsType;
    }
    /**
     * Copies the list's elements into the adapter's own list, so later changes to the caller's
     * list do not change the rows.
     */
    public  void setItems(List<BasketBall_odds> list){
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no view is ever
        // recycled.
        View view=inflater.inflate(R.layout.item_odds_company,null);
        TextView company = (TextView) view.findViewById(R.id.odds_company);
        int selectedIndex;
        if (oddsType==0){
            selectedIndex= Basket_OddsDetail.selectedIndex;

        }else {
            selectedIndex= Basket_OddsDetail.selectedIndex;
        }

        // The row matching the shared index gets colour color_e26 and every other row gets
        // color_80.
        if (selectedIndex==position) {
            company.setTextColor(context.getResources().getColor(R.color.color_e26));
        }else {
            company.setTextColor(context.getResources().getColor(R.color.color_80));
        }
        try {
        // Appending "" turns the company value into text, so a null company shows as "null"; any
        // exception here is only printed, and the row stays without text.
        company.setText(items.get(position).getCompany()+"");
        } catch (Exception e) {
        e.printStackTrace();
        }



        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        // Casting context fails with ClassCastException if the adapter was built with any other
        // kind of Context.
        if (oddsType==0) {
            ((Basket_OddsDetail)context).selectedIndex=position;
            ((Basket_OddsDetail)context).adjustStatusBarPadding();
        }else {
            ((Basket_OddsDetail)context).selectedIndex=position;
            ((Basket_OddsDetail)context).adjustStatusBarPadding();
        }
                // A full redraw is needed so the previously highlighted row is repainted with
                // color_80.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
