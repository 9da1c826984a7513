/*
 * Stores, reads and clears ImageInfo rows through one ORMLite Dao that the constructor takes from
 * the shared DatabaseHelper, and every method uses that Dao. Database errors are printed and
 * swallowed, so no method throws to its caller. getAll hands back a list even when the query
 * fails.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.ImageInfo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图库的dao
 */
public class ImageInfoDao {
    private DatabaseHelper databaseHelper;
    private Dao<ImageInfo,Integer> imageInfoDao;
    public ImageInfoDao(Context context){
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            imageInfoDao = databaseHelper.getDao(ImageInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入所有的图
     */
    public void insertAll(List<ImageInfo> imageInfos){
        // One try wraps the whole loop, so the first failing create stops the batch and rows
        // already created stay. A null list also ends in the catch.
        try {
            for (ImageInfo imageInfo : imageInfos) {
                imageInfoDao.create(imageInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取所有的图
     */
    public List<ImageInfo> getAll(){
        List<ImageInfo> imageInfos = new ArrayList<>();
        try {
            // queryForAll replaces the list made above. That list and the null check below mean
            // callers always receive a non-null list.
            imageInfos = imageInfoDao.queryForAll();
            if (imageInfos==null){
                imageInfos = new ArrayList<>();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return imageInfos;
    }

    /**
     * 删除所有的图
     */
    public void deleteAll(){
        try {
            // A DeleteBuilder with no where clause removes every ImageInfo row.
            DeleteBuilder<ImageInfo, Integer> deleteBuilder = imageInfoDao.deleteBuilder();
            deleteBuilder.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
