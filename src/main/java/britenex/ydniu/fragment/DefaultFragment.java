/*
 * Displays a fixed placeholder screen: inflates the default layout and forces its no-data panel
 * visible. There is no data loading and no other state.
 */
package britenex.ydniu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;

public class DefaultFragment extends Fragment {
    LinearLayout noDataView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getContext(), R.layout.fragment_default, null);
        noDataView = rootView.findViewById(R.id.ll_no_data);
        // Shown from code, so the panel appears whatever visibility the layout declares.
        noDataView.setVisibility(View.VISIBLE);
        return rootView;
    }
}
