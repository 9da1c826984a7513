/*
 * Adapter over cling Device objects that callers fill through ArrayAdapter's add and clear
 * methods. getView builds every row itself rather than using ArrayAdapter's resource-based row
 * views.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.ydniu.R;

import com.britenex.common.utils.LogUtils;

import org.fourthline.cling.model.meta.Device;

/**
 * Lists cling Device entries; each row shows a fixed dock icon and one line of text taken from
 * device.getDetails().getFriendlyName().
 */
public class DevicesAdapter extends ArrayAdapter<Device> {

    private LayoutInflater inflater;

    public DevicesAdapter(Context context) {
        // Resource id 0 is passed because getView inflates devices_items itself, so ArrayAdapter's
        // own row creation is never used.
        super(context, 0);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Logs each requested position under the BrowserActivity tag.
        LogUtils.logMessage("BrowserActivity",position+"");
        View view = convertView;
        if (view == null) {
            // Only a fresh row is inflated; a recycled convertView already holds both child views
            // looked up below.
            view = inflater.inflate(R.layout.devices_items, null);
        }

        Device device = getItem(position);
        if (device != null) {
            if (device != null) {
                ImageView imageView = (ImageView) view.findViewById(R.id.listview_item_image);
                imageView.setBackgroundResource(R.drawable.ic_action_dock);
                TextView lineOne = (TextView) view.findViewById(R.id.listview_item_line_one);
                lineOne.setText(device.getDetails().getFriendlyName());
            }

        }

        return view;
    }
}
