/*
 * Keeps attention_class rows in groups identified by a type number and a keyCode string. saveAll
 * stamps each item with the pair and inserts it, queryByTypeAndKey reads a group back, and
 * deleteByTypeAndKey clears one group.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.attention_class;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public class AttentionDao {
	private DatabaseHelper databaseHelper;

	private Dao<attention_class, Integer> dao;
	
	public AttentionDao(Context context) {
		try {
			databaseHelper = DatabaseHelper.getInstance(context);
			dao = databaseHelper.getDao(attention_class.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	// 根据订阅对象分类Type 和 键值 来删除记录
	public void deleteByTypeAndKey(String keyCode,int type) {
		DeleteBuilder<attention_class, Integer> builder = dao.deleteBuilder();
		try {
			// Both type and keyCode must match, so other groups are untouched.
			builder.where().eq("type", type).and().eq("keyCode", keyCode);
			builder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// 批量存
	public void saveAll(String keyCode,int type, List<attention_class> settings) {
		// A null or empty list does nothing.
		if (settings != null && settings.size() > 0) {
			for (attention_class attention : settings) {
				// The pair is written onto the caller's own objects before the insert, so the
				// items that were passed in change too.
				attention.setType(type);
				attention.setKeyCode(keyCode);
				try {
					// create inserts new rows, so saving a group again without deleteByTypeAndKey
					// first stores both copies. The try sits inside the loop, so later items still
					// save after one item fails.
					dao.create(attention);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public List<attention_class> queryByTypeAndKey(String keyCode, int type){
		try {
			return dao.queryBuilder().where().eq("type", type).and().eq("keyCode", keyCode).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null only on an exception; a query with no match returns an empty list.
		return null;
	}
	
}
