/*
 * Tells DiffUtil how a reordered match list differs from the previous one: rows are matched by
 * match id, and a row counts as unchanged only when it is the very same object and is not flagged
 * as having a status change.
 */
package britenex.ydniu.score.helper;

import androidx.recyclerview.widget.DiffUtil;

import britenex.ydniu.score.bean.MatchBeanModel;

import java.util.List;

/**
 * 比赛列表重新排序前后的差异：同一场比赛（id 相同）为同一项，状态变化的比赛需要重新绑定。
 */
public class MyDiffUtilCallback extends DiffUtil.Callback {
    private final List<MatchBeanModel> oldList;
    private final List<MatchBeanModel> newList;

    public MyDiffUtilCallback(List<MatchBeanModel> oldList, List<MatchBeanModel> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so diffing against no previous data reports every new row
        // as inserted.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).id == newList.get(newItemPosition).id;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MatchBeanModel newItem = newList.get(newItemPosition);
        return oldList.get(oldItemPosition) == newItem && !newItem.isStatusChange();
    }
}
