/*
 * Shows categories of essential phrases as image tiles, each with a translated title and, for one
 * language only, a word count. It reads three lists together by position: categories, their
 * dictionary entries for titles, and maps from category id to count. Each list must be at least as
 * long as the category list, which sets the item count. Binding sizes each tile from the device
 * width, loads its picture with Picasso and widens the outer spacer of the first and last tiles. A
 * tap passes the category and its title to OnItemClickListener.
 */
package com.vallelio.english1.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelio.english1.R;
import com.vallelio.english1.model.entity.EssentialCategories;
import com.vallelio.english1.model.entity.EssentialCategoriesDictionary;
import com.vallelio.english1.util.Constants;
import com.vallelio.english1.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class EssentialCategoryAdapter extends RecyclerView.Adapter<EssentialCategoryAdapter.EssentialCategoryViewHolder> {

    public final static String TAG = EssentialCategoryAdapter.class.getSimpleName();
    private final List<EssentialCategories> ecList;
    private final List<EssentialCategoriesDictionary> ecdList;
    /**
     * One map per position, from category id to a number of essentials; only the entry for that
     * row's own id is read.
     */
    private final List<HashMap<Integer, Integer>> essentialsCount;
    /**
     * Compared with "fa" to decide whether counts are shown.
     */
    private final String language;
    private final Context mContext;
    private OnItemClickListener listener;


    public EssentialCategoryAdapter(Context context, List<EssentialCategories> ecList, List<EssentialCategoriesDictionary> ecdList,
                                    List<HashMap<Integer, Integer>> essentialsCount, String language) {

        this.mContext = context;
        this.ecList = ecList;
        this.ecdList = ecdList;
        this.essentialsCount = essentialsCount;
        this.language = language;
    }


    @Override
    @NonNull
    public EssentialCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_essentials_cat, viewGroup, false);
        return new EssentialCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EssentialCategoryViewHolder essentialCategoryViewHolder, int position) {

        EssentialCategories essentialCategories = ecList.get(position);
        // The dictionary entry is taken at the same index as the category, so the two lists must
        // be in the same order.
        EssentialCategoriesDictionary essentialCategoriesDictionary = ecdList.get(position);

        setValues(essentialCategoryViewHolder, essentialCategories, essentialCategoriesDictionary, position);

    }

    @Override
    public int getItemCount() {

        return ecList.size();
    }

    private void setValues(EssentialCategoryViewHolder essentialCategoryViewHolder, EssentialCategories essentialCategories,
                           EssentialCategoriesDictionary essentialCategoriesDictionary, int position) {

        setDimension(essentialCategoryViewHolder, position);

        // The path is the asset directory constant followed by the category's image name. Picasso
        // loads it in the background and sets it on the image view.
        Picasso.with(mContext)
                .load(Constants.ASSET_PICTURE_DIR + essentialCategories.getSingle_image())
                .into(essentialCategoryViewHolder.mEssential_image);

        essentialCategoryViewHolder.mEssential_title.setText(essentialCategoriesDictionary.getMeaning());

        // Counts are written only for this language; for any other language the count view keeps
        // the text from its layout. A count of 12 shows as "12", a space and the word string
        // resource.
        if (language.equals("fa"))
            essentialCategoryViewHolder.mEssential_count.setText(String.valueOf(essentialsCount.get(position).get(essentialCategories.getId())) +
                    " " + mContext.getString(R.string.word));
    }

    private void setDimension(EssentialCategoryViewHolder essentialCategoryViewHolder, int position) {

        // Example: a width of 1080 gives tiles of 400 by 514 and an edge spacer of 43 (1080 / 25
        // rounded down).
        int deviceWidth = Utils.getDeviceWidth(mContext);
        int itemSizeW = (int) (deviceWidth / 2.7);
        int itemSizeH = (int) (deviceWidth / 2.1);
        int margin = deviceWidth / 25;
        essentialCategoryViewHolder.mLayout_container.getLayoutParams().width = itemSizeW;
        essentialCategoryViewHolder.mLayout_container.getLayoutParams().height = itemSizeH;

        // Only the first and last items get the edge margin. Both margins are reset first, so a
        // recycled holder that was once at an edge does not keep that margin in the middle.
        essentialCategoryViewHolder.margin_r.getLayoutParams().width = essentialCategoryViewHolder.margin_s;
        essentialCategoryViewHolder.margin_l.getLayoutParams().width = essentialCategoryViewHolder.margin_s;
        if (position == 0)
            essentialCategoryViewHolder.margin_r.getLayoutParams().width = margin;
        // The last position is checked against ecdList. With a single item, position 0 gets both
        // wide spacers.
        if (position == (ecdList.size() - 1))
            essentialCategoryViewHolder.margin_l.getLayoutParams().width = margin;
    }

    public interface OnItemClickListener {

        /**
         * Gets the tapped category and the title from its dictionary entry.
         */
        void onEssentialItemClick(EssentialCategories essentialCategories, String title);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    public class EssentialCategoryViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mEssential_image;
        private final TextView mEssential_title, mEssential_count;
        private final LinearLayout margin_l, margin_r, mLayout_container;
        // The layout's own margin width, which the middle items keep.
        private final int margin_s;

        public EssentialCategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            mEssential_image = itemView.findViewById(R.id.mEssential_image);
            mEssential_title = itemView.findViewById(R.id.mEssential_title);
            mEssential_count = itemView.findViewById(R.id.mEssential_count);
            margin_l = itemView.findViewById(R.id.margin_l);
            margin_r = itemView.findViewById(R.id.margin_r);
            mLayout_container = itemView.findViewById(R.id.mLayout_container);
            // Read at creation, before any binding changes the width.
            margin_s = margin_l.getLayoutParams().width;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when the click happens. The title passed to the
                    // listener comes from the dictionary entry at that same position. During a
                    // layout change it is NO_POSITION (-1) and the click is ignored.
                    int position = getAdapterPosition();

                    if (listener != null && position != RecyclerView.NO_POSITION)
                        listener.onEssentialItemClick(ecList.get(position), ecdList.get(position).getMeaning());
                }
            });
        }
    }
}
