/*
 * Lists phrase categories and reports row taps to a listener. Each row shows a picture, a
 * translated title and, for the "fa" language only, a phrase count. pcList and pcdList are read at
 * the same position, and getItemCount follows pcList. phrasesCount is indexed first by position
 * and then by category id.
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
import com.vallelio.english1.model.entity.PhraseCategories;
import com.vallelio.english1.model.entity.PhraseCategoriesDictionary;
import com.vallelio.english1.util.Constants;
import com.vallelio.english1.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class PhraseCategoryAdapter extends RecyclerView.Adapter<PhraseCategoryAdapter.PhraseCategoryViewHolder> {

    private static final String TAG = PhraseCategoryAdapter.class.getSimpleName();
    private final Context mContext;
    private final List<PhraseCategories> pcList;
    private final List<PhraseCategoriesDictionary> pcdList;
    /**
     * One map per position, mapping category id to that category's phrase count.
     */
    private final List<HashMap<Integer, Integer>> phrasesCount;
    private final String language;
    private OnItemClickListener listener;

    public PhraseCategoryAdapter(Context context, List<PhraseCategories> pcList,
                                 List<PhraseCategoriesDictionary> pcdList, List<HashMap<Integer, Integer>> phrasesCount, String language) {
        mContext = context;
        this.pcList = pcList;
        this.pcdList = pcdList;
        this.phrasesCount = phrasesCount;
        this.language = language;
    }

    @NonNull
    @Override
    public PhraseCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_row_phrases_cat, viewGroup, false);

        return new PhraseCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhraseCategoryViewHolder phraseCategoryViewHolder, int i) {
        PhraseCategories phraseCategories = pcList.get(i);
        // Read at the same index as pcList, so pcdList needs at least getItemCount entries in
        // matching order.
        PhraseCategoriesDictionary phraseCD = pcdList.get(i);

        setValues(phraseCategoryViewHolder, phraseCategories, phraseCD, i);
    }

    @Override
    public int getItemCount() {
        return pcList.size();
    }

    public class PhraseCategoryViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mPhrase_image;
        private final TextView mPhrase_title;
        private final TextView mPhrase_count;
        private final LinearLayout margin_b;
        private final LinearLayout mLayout_container;

        public PhraseCategoryViewHolder(View itemView) {
            super(itemView);

            mPhrase_image = itemView.findViewById(R.id.mPhrase_image);
            mPhrase_title = itemView.findViewById(R.id.mPhrase_title);
            mPhrase_count = itemView.findViewById(R.id.mPhrase_count);
            margin_b = itemView.findViewById(R.id.margin_b);
            mLayout_container = itemView.findViewById(R.id.mLayout_container);

            // The listener is read at tap time, so it can be set after holders are created.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();

                    // Position comes from getAdapterPosition and is -1 during a layout change; the
                    // click is then ignored.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onPhraseItemClick(pcList.get(position), pcdList.get(position).getMeaning());
                    }
                }
            });
        }
    }

    private void setValues(PhraseCategoryViewHolder holder, PhraseCategories phraseCategories,
                           PhraseCategoriesDictionary phraseCD, int position) {

        setDimension(holder);

        // The category's image name is appended to ASSET_PICTURE_DIR, and Picasso loads the result
        // into the view asynchronously.
        Picasso.with(mContext)
                .load(Constants.ASSET_PICTURE_DIR + phraseCategories.getImage())
                .into(holder.mPhrase_image);

        holder.mPhrase_title.setText(phraseCD.getMeaning());

        // For any other language the count view keeps the text set by the layout or by an earlier
        // binding.
        if (language.equals("fa"))
            holder.mPhrase_count.setText(phrasesCount.get(position).get(phraseCategories.getId()) + " " + mContext.getString(R.string.phrase));

    }

    /**
     * With a 1080 px width the row is 981 x 291 (1080/1.1 and 1080/3.7, truncated). Only the
     * container is resized.
     */
    private void setDimension(PhraseCategoryViewHolder holder) {
        int deviceWidth = Utils.getDeviceWidth(mContext);
        int itemSizeW = (int) (deviceWidth / 1.1);
        int itemSizeH = (int) (deviceWidth / 3.7);
        int marginSize = deviceWidth / 40;

        holder.mLayout_container.getLayoutParams().width = itemSizeW;
        holder.mLayout_container.getLayoutParams().height = itemSizeH;
    }

    public interface OnItemClickListener {
        void onPhraseItemClick(PhraseCategories phraseCategory, String meaning);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
