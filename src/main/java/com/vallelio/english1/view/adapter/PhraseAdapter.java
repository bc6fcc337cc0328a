/*
 * Shows a list of phrase rows, each pairing an origin-language meaning with its
 * destination-language meaning, and reports sound and like taps to a listener. The given list is
 * split in place: destination-language entries move into pdListDestination and the rest stay in
 * pdListOrigin, which sets the row count and order. Each row finds its destination text by phrase
 * id. Bound holders are kept by position so the caller can later show download progress or a scale
 * animation on a row's speaker through startDlUI, endDlUI and startScaleAnim.
 */
package com.vallelio.english1.view.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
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
import com.vallelio.english1.model.entity.PhraseDictionary;
import com.vallelio.english1.util.Constants;
import com.vallelio.english1.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PhraseAdapter extends RecyclerView.Adapter<PhraseAdapter.PhraseViewHolder> {

    private static final String TAG = PhraseAdapter.class.getSimpleName();
    /**
     * The holder bound at each adapter position, for this adapter only.
     */
    private final HashMap<Integer, PhraseViewHolder> holders = new HashMap<>();
    private final Context mContext;
    /**
     * Destination-language entries that setPdList takes out of pdListOrigin; each row looks up its
     * second text here by phrase id.
     */
    private final List<PhraseDictionary> pdListDestination = new ArrayList<>();
    /**
     * Row source, which holds no DESTINATION_LANG entries after setPdList. The two-argument
     * constructor and setLikedPdList keep the caller's list object, so the split and
     * clearPhraseList change that list too.
     */
    private List<PhraseDictionary> pdListOrigin;
    /**
     * May stay null; every call through it is guarded.
     */
    private OnItemClickListener listener;

    /**
     * Starts with empty lists, so getItemCount is 0 until setLikedPdList supplies data.
     */
    public PhraseAdapter(Context context) {
        mContext = context;
        pdListOrigin = new ArrayList<>();
    }

    public PhraseAdapter(Context context, List<PhraseDictionary> list) {
        mContext = context;
        pdListOrigin = list;
        setPdList();
    }

    @NonNull
    @Override
    public PhraseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_row_phrase, viewGroup, false);

        return new PhraseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhraseViewHolder phraseViewHolder, int i) {

        // Position i indexes pdListOrigin, the list that no longer holds destination entries.
        PhraseDictionary pd = pdListOrigin.get(i);

        setValues(phraseViewHolder, pd);
        // Holders are recycled: the entry of the position this holder showed before is removed, so
        // a download ending for that position touches no other row.
        holders.values().remove(phraseViewHolder);
        holders.put(i, phraseViewHolder);

        // The listener is replaced on every bind so it captures this row's pd, and a recycled
        // holder never toggles the entry it showed before.
        phraseViewHolder.mLayout_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLike(phraseViewHolder, pd);
            }
        });

    }

    @Override
    public int getItemCount() {
        return pdListOrigin.size();
    }

    /**
     * Moves every entry whose lang equals DESTINATION_LANG into pdListDestination, keeping their
     * order; iterator.remove avoids a ConcurrentModificationException. Clearing first stops
     * repeated calls from duplicating entries. Example: [A origin id 1, B dest id 1, C origin id
     * 2, D dest id 2] leaves origin [A, C] and destination [B, D], which gives two rows.
     */
    private void setPdList() {
        pdListDestination.clear();
        Iterator<PhraseDictionary> iterator = pdListOrigin.iterator();
        while (iterator.hasNext()) {
            PhraseDictionary pd = iterator.next();
            if (pd.getLang().equals(Constants.DESTINATION_LANG)) {
                pdListDestination.add(pd);
                iterator.remove();
            }
        }
    }

    /**
     * Swaps in a new row source, then setPdList moves its destination entries out of the given
     * list.
     */
    public void setLikedPdList(List<PhraseDictionary> list) {
        pdListOrigin = list;
        notifyDataSetChanged();
        setPdList();
    }

    public class PhraseViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mSpeaker_destination;
        private final ImageView mSpeaker_origin;

        private final ImageView mPhrase_like;
        private final TextView mOrigin_txt;
        private final TextView mDestination_txt;

        private final LinearLayout mLayout_origin_sound;
        private final LinearLayout mLayout_destination_sound;
        private final LinearLayout margin_l;
        private final LinearLayout margin_r;
        private final LinearLayout margin_t;
        private final LinearLayout margin_b;
        private final LinearLayout mLayout_like;
        private final LinearLayout mLayout_container;
        private final ProgressBar mProgress_dest;
        private final ProgressBar mProgress_origin;

        public PhraseViewHolder(@NonNull View itemView) {
            super(itemView);

            mSpeaker_destination = itemView.findViewById(R.id.mSpeaker_destination);
            mSpeaker_origin = itemView.findViewById(R.id.mSpeaker_origin);
            mPhrase_like = itemView.findViewById(R.id.mPhrase_like);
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
                    Log.d("PLAYSOUND::", Constants.NEW_SOUND + " ");

                    // Uses the same index in pdListOrigin as the row; a click during a layout
                    // change gives NO_POSITION (-1) and is ignored.
                    int position = getAdapterPosition();

                    // Taps are dropped while Constants.NEW_SOUND is true.
                    if (listener != null && !Constants.NEW_SOUND && position != RecyclerView.NO_POSITION) {
                        listener.onItemClickPhrase(pdListOrigin.get(position).getSound(), position, pdListOrigin.get(position).getLang());
                    }
                }
            });

            mLayout_destination_sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("PLAYSOUND::", Constants.NEW_SOUND + " ");

                    int position = getAdapterPosition();

                    if (listener != null && !Constants.NEW_SOUND && position != RecyclerView.NO_POSITION) {
                        // The destination entry is read from pdListDestination at the same index
                        // as the row.
                        listener.onItemClickPhrase(pdListDestination.get(position).getSound(), position, pdListDestination.get(position).getLang());
                    }
                }
            });

        }
    }

    private void setValues(PhraseViewHolder holder, PhraseDictionary pd) {

        setDimension(holder);

        // SRC_IN keeps each spinner's shape and replaces its colour with colorPhrase.
        holder.mProgress_dest.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(R.color.colorPhrase),
                PorterDuff.Mode.SRC_IN);
        holder.mProgress_origin.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(R.color.colorPhrase),
                PorterDuff.Mode.SRC_IN);

        // A recycled holder may still show another row's download.
        holder.mSpeaker_origin.setVisibility(View.VISIBLE);
        holder.mSpeaker_destination.setVisibility(View.VISIBLE);
        holder.mProgress_origin.setVisibility(View.GONE);
        holder.mProgress_dest.setVisibility(View.GONE);

        holder.mOrigin_txt.setText(pd.getMeaning());

        // Linear search, and the first match wins. When no entry matches, the view keeps the text
        // it showed before.
        for (PhraseDictionary myPd : pdListDestination) {
            if (myPd.getPhrase_id() == pd.getPhrase_id()) {
                holder.mDestination_txt.setText(myPd.getMeaning());
                break;
            }
        }

        checkLike(holder, pd);

    }

    private void setDimension(PhraseViewHolder holder) {
        int deviceWidth = Utils.getDeviceWidth(mContext);
        // With a 1080 px width the row is 981 x 348 (1080/1.1 = 981.8 and 1080/3.1 = 348.4,
        // truncated by the int casts) and each side margin is 1080/90 = 12.
        int itemSizeW = (int) (deviceWidth / 1.1);
        int itemSizeH = (int) (deviceWidth / 3.1);
        int marginSize = deviceWidth / 90;
        holder.mLayout_container.getLayoutParams().width = itemSizeW;
        holder.mLayout_container.getLayoutParams().height = itemSizeH;

        holder.margin_l.getLayoutParams().width = marginSize;
        holder.margin_r.getLayoutParams().width = marginSize;
    }

    /**
     * Flips the flag: 0 becomes 1 and any other value becomes 0. The entry is changed in memory,
     * the listener gets the new value and the phrase id, and the icon is redrawn.
     */
    private void setLike(PhraseViewHolder holder, PhraseDictionary pd) {
        if (pd.getIsLike() == 0) {
            pd.setIsLike(1);
            if (listener != null) {
                listener.onPhraseSetLike(1, pd.getPhrase_id());
            }
        } else {
            pd.setIsLike(0);
            if (listener != null) {
                listener.onPhraseSetLike(0, pd.getPhrase_id());
            }
        }

        checkLike(holder, pd);
    }

    /**
     * Only a value of exactly 1 shows the liked icon.
     */
    private void checkLike(PhraseViewHolder holder, PhraseDictionary pd) {
        if (pd.getIsLike() == 1) {
            holder.mPhrase_like.setImageResource(R.drawable.liked);
        } else {
            holder.mPhrase_like.setImageResource(R.drawable.like);
        }
    }

    /**
     * Looks up the holder bound at this position; does nothing when none is.
     */
    public void startDlUI(int position, String lang) {
        if (!holders.containsKey(position))
            return;

        // Any lang other than ORIGIN_LANG is treated as the destination side.
        if (lang.equals(Constants.ORIGIN_LANG)) {
            holders.get(position).mSpeaker_origin.setVisibility(View.GONE);
            holders.get(position).mProgress_origin.setVisibility(View.VISIBLE);
        } else {
            holders.get(position).mSpeaker_destination.setVisibility(View.GONE);
            holders.get(position).mProgress_dest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses startDlUI for the same position and side, and ignores positions with no bound
     * holder.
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
        // A fresh animation is loaded on each call.
        final Animation scaleAnim = AnimationUtils.loadAnimation(mContext, R.anim.scale);

        if (lang.equals(Constants.ORIGIN_LANG))
            holders.get(position).mSpeaker_origin.startAnimation(scaleAnim);
        else
            holders.get(position).mSpeaker_destination.startAnimation(scaleAnim);
    }

    /**
     * Both lists are emptied in place, so a list passed in by the caller is emptied too.
     */
    public void clearPhraseList() {
        pdListOrigin.clear();
        pdListDestination.clear();
        notifyDataSetChanged();
    }

    /**
     * A sound tap passes a position and lang, the same pair that startDlUI, endDlUI and
     * startScaleAnim take.
     */
    public interface OnItemClickListener {
        void onItemClickPhrase(String sound, int position, String lang);

        void onPhraseSetLike(int isLike, int phrase_id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
