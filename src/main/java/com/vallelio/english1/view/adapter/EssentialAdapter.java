/*
 * Shows essential phrases as a RecyclerView list in one of two row layouts, each row pairing an
 * origin-language entry with its destination-language counterpart. All entries arrive in one list,
 * and setEdList moves the destination-language ones into a second list, so the first list holds
 * only the rows and sets the item count. Binding sizes the row from the device width and fills
 * both texts, finding the destination text by essential id. It also records which holder shows
 * which position. Callers use that record through startDlUI, endDlUI and startScaleAnim, and
 * receive sound taps and like toggles through OnItemClickListener.
 */
package com.vallelio.english1.view.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelio.english1.R;
import com.vallelio.english1.model.entity.EssentialDictionary;
import com.vallelio.english1.util.Constants;
import com.vallelio.english1.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EssentialAdapter extends RecyclerView.Adapter<EssentialAdapter.EssentialViewHolder> {

    private static final String TAG = EssentialAdapter.class.getSimpleName();
    /**
     * Rows of the list; after setEdList it holds only entries whose language is not the
     * destination language. It is the same list object the caller passed in, so the removals in
     * setEdList and clearEssentialList change the caller's list too.
     */
    private List<EssentialDictionary> edListOrigin;
    /**
     * Destination-language entries, matched to rows by essential id when their text is shown.
     */
    private final List<EssentialDictionary> edListDestination = new ArrayList<>();
    private final Context mContext;
    /**
     * Chooses both the row layout and the sizing rule: wide search rows, or square tiles in the
     * main layout.
     */
    private final boolean isSearchView;
    private OnItemClickListener listener;
    /**
     * Maps a position to the holder that last bound it; entries are only added and moved in
     * onBindViewHolder.
     */
    private final HashMap<Integer, EssentialViewHolder> holders = new HashMap<>();


    public EssentialAdapter(Context context, List<EssentialDictionary> essentialList, boolean isSearchView) {
        this.edListOrigin = essentialList;
        this.mContext = context;
        this.isSearchView = isSearchView;
        setEdList();
    }

    /**
     * Starts with no rows and no destination entries; setLikedEdList fills both.
     */
    public EssentialAdapter(Context context, boolean isSearchView) {
        this.mContext = context;
        this.isSearchView = isSearchView;
        this.edListOrigin = new ArrayList<>();
    }

    @Override
    @NonNull
    public EssentialViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view;
        if (isSearchView)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_essentials_search, viewGroup, false);
        else
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_essentials, viewGroup, false);

        return new EssentialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull final EssentialViewHolder essentialViewHolder,
            final int position
    ) {

        // ed is captured by the like listener set below, so a tap toggles the entity bound here. A
        // rebind replaces the listener with one for the new entity.
        final EssentialDictionary ed = edListOrigin.get(position);
        setValues(essentialViewHolder, ed, position);
        // Remembers the holder bound at each position, so startDlUI, endDlUI and startScaleAnim
        // can reach a row by position. The entry of the position a recycled holder showed before
        // is removed, so those calls skip a position that no holder shows.
        holders.values().remove(essentialViewHolder);
        holders.put(position, essentialViewHolder);

        essentialViewHolder.mLayout_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setLike(essentialViewHolder, ed);
            }
        });

    }

    @Override
    public int getItemCount() {

        // Counted from the row list only, so destination entries never appear as rows of their
        // own.
        return edListOrigin.size();
    }


    /**
     * Walks the list with an iterator because entries are removed while walking; removing inside a
     * for-each loop would throw ConcurrentModificationException. Example: with destination
     * language D, [O1, D1, O2, D2] leaves rows [O1, O2] and destination entries [D1, D2]. The
     * destination list is cleared first, so a second call does not add duplicates.
     */
    private void setEdList() {


        edListDestination.clear();
        Iterator<EssentialDictionary> it = edListOrigin.iterator();
        while (it.hasNext()) {

            EssentialDictionary ed = it.next();

            if (ed.getLang().equals(Constants.DESTINATION_LANG)) {

                edListDestination.add(ed);
                it.remove();
            }
        }
    }

    public void setLikedEdList(List<EssentialDictionary> essentialList) {


        // Replaces the rows with the new list; setEdList then moves that list's
        // destination-language entries out of it.
        this.edListOrigin = essentialList;
        notifyDataSetChanged();
        setEdList();
    }

    private void setValues(EssentialViewHolder essentialViewHolder, EssentialDictionary ed, int position) {


        if (isSearchView)
            setDimensionSearch(essentialViewHolder);
        else
            setDimensionMain(essentialViewHolder, position);

        // Tints both spinners with the essential colour on every bind.
        essentialViewHolder.mProgress_dest.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(R.color.colorEssential), PorterDuff.Mode.SRC_IN);
        essentialViewHolder.mProgress_origin.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(R.color.colorEssential), PorterDuff.Mode.SRC_IN);

        // A recycled holder may still show another row's download.
        essentialViewHolder.mSpeaker_origin.setVisibility(View.VISIBLE);
        essentialViewHolder.mSpeaker_destination.setVisibility(View.VISIBLE);
        essentialViewHolder.mProgress_origin.setVisibility(View.GONE);
        essentialViewHolder.mProgress_dest.setVisibility(View.GONE);

        essentialViewHolder.mOrigin_txt.setText(ed.getMeaning());
        // Linear search for the destination entry with the same id. If none matches, the text view
        // keeps whatever text it already had.
        for (EssentialDictionary myEd : edListDestination) {

            if (myEd.getEssential_id() == ed.getEssential_id()) {

                essentialViewHolder.mDestination_txt.setText(myEd.getMeaning());
                break;
            }
        }
        checkLike(essentialViewHolder, ed);
    }

    private void setDimensionMain(EssentialViewHolder essentialViewHolder, int position) {

        // Example: a width of 1080 gives 432 by 432 tiles, small spacers of 16 (1080 / 65 rounded
        // down) and edge spacers of 54.
        int deviceWidth = Utils.getDeviceWidth(mContext);
        int itemSizeW = (int) (deviceWidth / 2.5);
        int itemSizeH = (int) (deviceWidth / 2.5);
        int margin_s = deviceWidth / 65;
        int margin_l = deviceWidth / 20;
        essentialViewHolder.mLayout_container.getLayoutParams().width = itemSizeW;
        essentialViewHolder.mLayout_container.getLayoutParams().height = itemSizeH;
        // All four spacers are reset to the small size first, so a recycled holder that sat at an
        // edge loses its wide margin.
        essentialViewHolder.margin_l.getLayoutParams().width = margin_s;
        essentialViewHolder.margin_r.getLayoutParams().width = margin_s;
        essentialViewHolder.margin_b.getLayoutParams().height = margin_s;
        essentialViewHolder.margin_t.getLayoutParams().height = margin_s;

        // The first two positions get the wide right spacer.
        if (position == 0 || position == 1)
            essentialViewHolder.margin_r.getLayoutParams().width = margin_l;
        // The last position always gets the wide left spacer, and when the count is even the one
        // before it does too. With 6 rows positions 4 and 5 get it; with 5 rows only position 4.
        if (((position == edListOrigin.size() - 2) && edListOrigin.size() % 2 == 0) || position == edListOrigin.size() - 1)
            essentialViewHolder.margin_l.getLayoutParams().width = margin_l;

    }

    private void setDimensionSearch(EssentialViewHolder essentialViewHolder) {

        // Example: a width of 1080 gives rows of 981 by 348 and side spacers of 12. The top and
        // bottom spacers are not set here.
        int deviceWidth = Utils.getDeviceWidth(mContext);
        int itemSizeW = (int) (deviceWidth / 1.1);
        int itemSizeH = (int) (deviceWidth / 3.1);
        int margin = deviceWidth / 90;
        essentialViewHolder.mLayout_container.getLayoutParams().width = itemSizeW;
        essentialViewHolder.mLayout_container.getLayoutParams().height = itemSizeH;
        essentialViewHolder.margin_l.getLayoutParams().width = margin;
        essentialViewHolder.margin_r.getLayoutParams().width = margin;
    }


    private void setLike(EssentialViewHolder essentialViewHolder, EssentialDictionary ed) {


        // Only 0 becomes 1; any other value, 1 included, becomes 0. The entity is changed in place
        // before the listener gets the new value and the id. The icon is redrawn even when no
        // listener is set.
        if (ed.getIsLike() == 0) {

            ed.setIsLike(1);
            if (listener != null)


                listener.onEssentialSetLike(1, ed.getEssential_id());
        } else {

            ed.setIsLike(0);
            if (listener != null)
                listener.onEssentialSetLike(0, ed.getEssential_id());
        }

        checkLike(essentialViewHolder, ed);
    }

    private void checkLike(EssentialViewHolder essentialViewHolder, EssentialDictionary ed) {


        // Only the value 1 shows the filled icon; every other value shows the empty one.
        if (ed.getIsLike() == 1)
            essentialViewHolder.mEssential_like.setImageResource(R.drawable.liked);
        else
            essentialViewHolder.mEssential_like.setImageResource(R.drawable.like);
    }

    /**
     * Hides the speaker and shows the spinner on one side of the row. A lang equal to ORIGIN_LANG
     * picks the origin side; any other value picks the destination side. Positions with no
     * recorded holder are skipped.
     */
    public void startDlUI(int position, String lang) {
        if (!holders.containsKey(position))
            return;

        if (lang.equals(Constants.ORIGIN_LANG)) {

            holders.get(position).mSpeaker_origin.setVisibility(View.GONE);
            holders.get(position).mProgress_origin.setVisibility(View.VISIBLE);
        } else {

            holders.get(position).mSpeaker_destination.setVisibility(View.GONE);
            holders.get(position).mProgress_dest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes startDlUI for the same side, which is chosen the same way.
     */
    public void endDlUI(int position, String lang) {
        if (!holders.containsKey(position))
            return;

        if (lang.equals(Constants.ORIGIN_LANG)) {

            holders.get(position).mSpeaker_origin.setVisibility(View.VISIBLE);
            holders.get(position).mProgress_origin.setVisibility(View.GONE);
        } else {

            holders.get(position).mSpeaker_destination.setVisibility(View.VISIBLE);
            holders.get(position).mProgress_dest.setVisibility(View.GONE);
        }
    }

    public void startScaleAnim(int position, String lang) {


        if (!holders.containsKey(position))
            return;
        // The scale animation is loaded again on each call, only after the holder check passes.
        Animation animScale = AnimationUtils.loadAnimation(mContext, R.anim.scale);

        if (lang.equals(Constants.ORIGIN_LANG))
            holders.get(position).mSpeaker_origin.startAnimation(animScale);
        else
            holders.get(position).mSpeaker_destination.startAnimation(animScale);
    }

    /**
     * Empties both lists and redraws. The row list is the caller's own list object, so the caller
     * sees it emptied too.
     */
    public void clearEssentialList() {

        edListOrigin.clear();
        edListDestination.clear();
        notifyDataSetChanged();
    }


    /**
     * Gets sound taps with the entry's sound, its row position and its language, and like toggles
     * with the new value, 0 or 1, and the essential id.
     */
    public interface OnItemClickListener {

        void onItemClickEssential(String sound, int position, String lang);

        void onEssentialSetLike(int isLike, int essentialId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    /**
     * An inner class rather than a static one, so its click listeners can reach the adapter's
     * listener and both lists. The views are looked up once here and reused on every rebind.
     */
    public class EssentialViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mSpeaker_destination, mSpeaker_origin, mEssential_like;
        private final TextView mOrigin_txt, mDestination_txt;
        private final LinearLayout mLayout_origin_sound, mLayout_destination_sound, margin_l,
                margin_r, margin_t, margin_b, mLayout_like, mLayout_container;
        private final ProgressBar mProgress_dest, mProgress_origin;


        public EssentialViewHolder(View itemView) {
            super(itemView);


            mSpeaker_destination = itemView.findViewById(R.id.mSpeaker_destination);
            mSpeaker_origin = itemView.findViewById(R.id.mSpeaker_origin);
            mEssential_like = itemView.findViewById(R.id.mEssential_like);
            mOrigin_txt = itemView.findViewById(R.id.mOrigin_txt);
            mDestination_txt = itemView.findViewById(R.id.mDestination_txt);
            mLayout_origin_sound = itemView.findViewById(R.id.mLayout_origin_sound);
            mLayout_destination_sound = itemView.findViewById(R.id.mLayout_destination_sound);
            margin_l = itemView.findViewById(R.id.margin_l);
            margin_r = itemView.findViewById(R.id.margin_r);
            margin_t = itemView.findViewById(R.id.margin_t);
            margin_b = itemView.findViewById(R.id.margin_b);
            mLayout_like = itemView.findViewById(R.id.mLayout_like);
            mLayout_container = itemView.findViewById(R.id.mLayout_container);
            mProgress_dest = itemView.findViewById(R.id.mProgress_dest);
            mProgress_origin = itemView.findViewById(R.id.mProgress_origin);

            mLayout_origin_sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when the click happens, not when the row was bound, so
                    // it follows later insertions and removals; during a layout change it is
                    // NO_POSITION (-1) and the click is ignored.
                    int position = getAdapterPosition();

                    if (listener != null && position != RecyclerView.NO_POSITION)

                        listener.onItemClickEssential(edListOrigin.get(position).getSound(), position,
                                edListOrigin.get(position).getLang());
                }
            });

            // This tap takes its entry from edListDestination at the row's index, whereas
            // setValues finds the shown text by id. The two give the same entry only when both
            // lists are in the same order.
            mLayout_destination_sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getAdapterPosition();

                    if (listener != null && position != RecyclerView.NO_POSITION)

                        listener.onItemClickEssential(edListDestination.get(position).getSound(), position,
                                edListDestination.get(position).getLang());
                }
            });
        }
    }
}
