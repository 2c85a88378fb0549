/*
 * Shows enterprise search results as a mix of group headers and entries, and each list element
 * chooses its own row kind through getViewType. setItems replaces the list and redraws.
 * getItemViewType, onCreateViewHolder and onBindViewHolder then pick the row class and fill it:
 * header rows get the group title, and entry rows get an avatar, name and intro. Entry clicks go
 * to the listener given by setListener. Avatar sizes come from the activity's dimension resources
 * and are read once, on first use.
 */
package com.fendatec.app.search.enterprise;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.fendatec.app.R;
import com.fendatec.app.model.data.enterprise.EntItemMapper;
import com.fendatec.app.util.AvatarGenerator;
import com.fendatec.app.util.RoundedCornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.List;

// Exposes the adapter data to the sticky headers library
public final class EnterpriseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderHandler {


    public static final class EntViewHolder extends RecyclerView.ViewHolder {
        public EntViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_ent, parent, false));
        }
    }

    public static final class EntHeaderViewHolder extends RecyclerView.ViewHolder {
        public EntHeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_ent_header, parent, false));
        }
    }

    public interface OnEntClickListener {
        public void onEntClick(EntItemMapper title);
    }

    private final Activity activity;
    /**
     * Starts as an empty list so counts and lookups work before setItems is called.
     */
    private List<? extends EntItemMapper> items = CollectionsKt.emptyList();
    private OnEntClickListener listener;

    public EnterpriseAdapter(Activity activity) {
        super();

        this.activity = activity;
    }

    /**
     * Lazy because field initializers run before the constructor assigns activity. The dimension
     * is read on the first getProfileSize call, when activity is already set, and then reused.
     */
    private final Lazy profileSize$delegate = LazyKt.lazy(new Function0() {
        public final int computeSize() {
            // The float pixel value from getDimension is truncated to int, so 47.5 becomes 47.
            return (int) getActivity().getResources().getDimension(R.dimen.search_room_profile_size);
        }

        @Override
        public Object invoke() {
            return computeSize();
        }
    });
    private final int getProfileSize() {
        return ((Number)profileSize$delegate.getValue()).intValue();
    }
    /**
     * Same deferred, read-once pattern, here for the text size passed to the avatar generator.
     */
    private final Lazy profileTextSize$delegate = LazyKt.lazy(new Function0() {
        public final int computeTextSize() {
            return (int) getActivity().getResources().getDimension(R.dimen.search_room_profile_text);
        }

        @Override
        public Object invoke() {
            return computeTextSize();
        }
    });
    private final int getProfileTextSize() {
        return ((Number)profileTextSize$delegate.getValue()).intValue();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        new Companion();
    }

    @Override
    public List<EntItemMapper> getAdapterData() {
        // Returns the very list given to setItems, with no copy, so the handler sees the same
        // elements as the rows.
        return (List<EntItemMapper>) this.items;
    }

    public void setListener(OnEntClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference and redraws every row; no per-item change events are sent.
     */
    public void setItems(List<? extends EntItemMapper> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The element decides its own row kind; 1 and 2 are the values onCreateViewHolder maps.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 builds a header and type 2 an entry row. Any other value also falls back to a
        // header row.
        switch (viewType) {
            case 1:
                return new EntHeaderViewHolder(parent);
            case 2:
                return new EntViewHolder(parent);
            default:
                return new EntHeaderViewHolder(parent);
        }
    }


    public final static OnEntClickListener getListener(EnterpriseAdapter enterpriseAdapter)
    {
        return enterpriseAdapter.listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The branch follows the holder class made in onCreateViewHolder, so any element whose
        // type is not 2 is bound as a header and shows its group title.
        if (holder instanceof EntHeaderViewHolder) {
            TextView tvItemSearchEntHeaderTitle = (TextView)holder.itemView.findViewById(R.id.tvItemSearchEntHeaderTitle);
            tvItemSearchEntHeaderTitle.setText((CharSequence)((EntItemMapper)items.get(position)).getGroupTitle());
        } else if (holder instanceof EntViewHolder) {
            View itemView = holder.itemView;
            String entProfileImage;
            Bitmap bitmap;
            final EntItemMapper mapper = (EntItemMapper)items.get(position);
            entProfileImage = mapper.getEntProfileImage();
            // TextUtils.isEmpty is true for both null and an empty string. In that case a bitmap
            // is drawn from the name at the cached sizes instead of loading an image.
            if (TextUtils.isEmpty((CharSequence)entProfileImage)) {
                AvatarGenerator generator = AvatarGenerator.INSTANCE;
                bitmap = generator.createAvatar(itemView.getContext(), getProfileSize(), getProfileTextSize(), mapper.getEntName());
                ((ImageView)itemView.findViewById(R.id.civItemSearchEntList)).setImageBitmap(bitmap);
            } else {
                ((RequestBuilder)Glide.with(itemView.getContext()).load(entProfileImage).transform(new RoundedCornerTransform(itemView.getContext(), RoundedCornerTransform.CornerType.CIRCLE, RoundedCornerTransform.CropMode.MESSAGE_PROFILE))).into((ImageView)itemView.findViewById(R.id.civItemSearchEntList));
            }

            // Views are looked up by id on each bind because the holder classes store no
            // references.
            TextView tvItemSearchEntListTitle = (TextView)itemView.findViewById(R.id.tvItemSearchEntListTitle);
            tvItemSearchEntListTitle.setText((CharSequence)mapper.getEntName());
            TextView tvItemSearchEntListContent = (TextView)itemView.findViewById(R.id.tvItemSearchEntListContent);
            tvItemSearchEntListContent.setText((CharSequence)mapper.getEntIntro());
            // A new listener is set on every bind and captures this row's mapper, so a click
            // reports the item bound last.
            itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The listener is read at click time, so one set after binding is still used,
                    // and with none set the click does nothing.
                    OnEntClickListener listener = EnterpriseAdapter.getListener(EnterpriseAdapter.this);
                    if (listener != null) {
                        listener.onEntClick(mapper);
                    }
                }
            });
        }

    }

    public final Activity getActivity() {
        return this.activity;
    }
}
