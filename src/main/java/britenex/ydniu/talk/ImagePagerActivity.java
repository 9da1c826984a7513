/*
 * Full-screen pager of images. It reads a start index, a list of image strings and a type code
 * from the intent, builds one ImageDetailFragment per entry, and keeps a position-of-total
 * indicator up to date. The type code decides how each string becomes a URL in the adapter. The
 * current page is saved across recreation, and the saved page overrides the intent index.
 */
package britenex.ydniu.talk;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;

import java.util.ArrayList;

/**
 * 用ViewPager实现的图片详情浏览
 */

public class ImagePagerActivity extends BaseActivity {

    private static final String STATE_POSITION_KEY = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_URLS_TYPE = "image_urls_type";

    private HackyViewPager mPager;

    public int imageUrlsType = 0;//0：图片名称；1：用户信息：头像名称 100正常图片地址

    private TextView indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);

        int pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        imageUrlsType = getIntent().getIntExtra(EXTRA_IMAGE_URLS_TYPE, 0);


        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);

        // The indicator starts at page 1. When setCurrentItem below moves to another page,
        // onPageSelected fires and corrects it; for example, index 3 of 5 ends up showing position
        // 4 of 5.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is zero-based, so 1 is added for display.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager
                        .getAdapter().getCount());
                indicator.setText(text);
            }

        });
        // A restored position takes priority over the index from the intent.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION_KEY);
        }

        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved before super so the restore in onCreate finds it.
        outState.putInt(STATE_POSITION_KEY, mPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> urls;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // A missing list gives zero pages and a count of 0 in the indicator.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = urls.get(position);
            // Type 1 wraps the string in the user-image path with ".jpg", type 100 uses it
            // unchanged, and all other types go to the branch below.
            if (imageUrlsType == 1) {
                url = "https://img.images.example/user/" + url + ".jpg";
                return ImageDetailFragment.newInstance(url);
            } else if (imageUrlsType == 100) {
                return ImageDetailFragment.newInstance(url);
            }  else {
                // Strings containing "content" are used as-is; any other string, such as "abc",
                // becomes the talk-image path plus "abc.jpg".
                if (url.contains("content")){
                    return ImageDetailFragment.newInstance(url);
                }else {
                    url = "https://img.images.example/talk/" + url + ".jpg";
                    return ImageDetailFragment.newInstance(url);
                }
            }
        }
    }

}
