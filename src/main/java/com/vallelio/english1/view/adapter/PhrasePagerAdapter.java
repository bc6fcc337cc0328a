/*
 * Builds one ViewPager page per phrase category from the category row layout, showing a picture
 * and a translated title, and reports page taps to a listener. instantiateItem adds each freshly
 * inflated layout to the container and returns it, so the page view itself is the key that
 * isViewFromObject compares and destroyItem removes. pcList and pcdList are read at the same
 * position, and getCount follows pcList.
 */
package com.vallelio.english1.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.vallelio.english1.R;
import com.vallelio.english1.model.entity.PhraseCategories;
import com.vallelio.english1.model.entity.PhraseCategoriesDictionary;
import com.vallelio.english1.util.Constants;
import com.vallelio.english1.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhrasePagerAdapter extends PagerAdapter {

    private static final String TAG = PhrasePagerAdapter.class.getSimpleName();
    private final Context mContext;
    private final List<PhraseCategories> pcList;
    private final List<PhraseCategoriesDictionary> pcdList;
    private OnItemClickListener listener;

    public PhrasePagerAdapter(Context context, List<PhraseCategories> pcList, List<PhraseCategoriesDictionary> pcdList) {
        mContext = context;
        this.pcList = pcList;
        this.pcdList = pcdList;
    }

    @Override
    public int getCount() {
        return pcList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The layout is inflated with attachToRoot false and is attached by addView below.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.list_row_phrases_cat, container, false);

        initView(layout, position);

        container.addView(layout, 0);
        return layout;
    }

    private void initView(ViewGroup layout, final int position) {
        ImageView mPhrase_image = layout.findViewById(R.id.mPhrase_image);
        TextView mPhrase_title = layout.findViewById(R.id.mPhrase_title);

        Picasso.with(mContext)
                .load(Constants.ASSET_PICTURE_DIR + pcList.get(position).getImage())
                .into(mPhrase_image);

        mPhrase_title.setText(pcdList.get(position).getMeaning());

        setDimension(layout);

        // position is captured when the page is built, and the listener is read only at tap time.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhraseItemClick(pcList.get(position), pcdList.get(position).getMeaning());
                }
            }
        });
    }

    /**
     * With a 1080 px width a page is 291 wide and 216 high (1080/3.7 and 1080/4.98, truncated).
     */
    private void setDimension(ViewGroup layout) {
        int deviceWidth = Utils.getDeviceWidth(mContext);
        int itemSizeW = (int) (deviceWidth / 3.7);
        int itemSizeH = (int) (deviceWidth / 4.98);

        layout.findViewById(R.id.mLayout_container).getLayoutParams().height = itemSizeH;
        layout.findViewById(R.id.mLayout_container).getLayoutParams().width = itemSizeW;
    }

    public interface OnItemClickListener {
        void onPhraseItemClick(PhraseCategories phraseCategory, String meaning);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
