/*
 * Feeds a banner of tool pages: each page is a list of GridData shown in a five-column grid that
 * is padded out to ten cells. The banner creates a BannerViewHolder per page slot, and binding
 * passes only the position to the holder, which fetches that page's list itself and hands it to
 * its HomeGridAdapter.
 */
package britenex.ydniu.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.GridData;

import com.britenex.common.utils.LogUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ToolsBannerAdapter extends BannerAdapter {
    private Context context;

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        bindBanner((BannerViewHolder) holder, (List<GridData>) data, position, size);

    }

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        return createBannerViewHolder(parent, viewType);
    }

    public ToolsBannerAdapter(Context context, List<List<GridData>> mDatas) {
        super(mDatas);
        this.context = context;
        LogUtils.logMessage("AAAA",String.valueOf(mDatas.size()));
    }

    public BannerViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.match_main_banner_item,null);
        // Each page fills the banner, with 5dp margins above and below.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        lp.topMargin = ScreenUtils.dpToPx(parent.getContext(),5);
        lp.bottomMargin = ScreenUtils.dpToPx(parent.getContext(),5);
        view.setLayoutParams(lp);
        return new BannerViewHolder(view);
    }

    public void bindBanner(BannerViewHolder holder, List<GridData> mDatas, int position, int size) {
        LogUtils.logMessage("AAAA","onBindView:"+position+"---"+mDatas.size()+"--"+size);
        // The data argument is only logged; the holder looks up its own list from the position.
        holder.onPositionBound(position);
    }

    public class BannerViewHolder extends BaseRecyclerViewHolder {
        private final RecyclerView gridView;
        private HomeGridAdapter adapter;

        public BannerViewHolder(View view) {
            super(view);
            gridView = (RecyclerView) view.findViewById(R.id.recycler_view);
            // Five columns per row, so a full page of ten cells takes two rows; the grid never
            // reports horizontal scrolling.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5){
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            gridView.setLayoutManager(gridLayoutManager);
            adapter = new HomeGridAdapter(context);
            gridView.setAdapter(adapter);
        }

        @Override
        public void onPositionBound(int position) {
            List<GridData> list = (List<GridData>) getData(position);
            // 每页补足 10 个格子
            int size=10-list.size();
            if(size>0){
                for(int i=0;i<size;i++){
                    GridData gridData = new GridData();
                    list.add(gridData);
                }
            }
            adapter.setData(list);

        }
    }
}
