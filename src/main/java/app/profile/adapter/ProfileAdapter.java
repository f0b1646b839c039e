/*
 * RecyclerView adapter that shows a list of ProfileItem rows, one ProfileItemView per row.
 * onCreateViewHolder builds a full-width row view wrapped in a ProfileViewHolder. onBindViewHolder
 * fills that view from the item at the row's position and sets a click listener that reports the
 * item to the shared action listener. The list and listener are set once in the constructor, and
 * getItemCount reads the list directly, so the adapter always reflects that same list object.
 */
package app.profile.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevex.bastapp2.domain.model.ProfileItem;
import com.jalbevex.bastapp2.views.ProfileItemView;

import app.profile.holder.ProfileActionClickListener;
import app.profile.holder.ProfileViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ProfileAdapter extends RecyclerView.Adapter {

    public final List<ProfileItem> profileItems;
    public final ProfileViewHolder.ProfileActionListener profileActions;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder must be one this adapter created; a null holder makes Intrinsics throw its
        // null-parameter exception.
        ProfileViewHolder profileViewHolder = (ProfileViewHolder) viewHolder;
        if (profileViewHolder == null) {
            Intrinsics.checkParameterIsNotNull(null, "holder");
            throw null;
        }
        // position comes from RecyclerView and must be below getItemCount, otherwise List.get
        // throws.
        ProfileItem profileItem = this.profileItems.get(position);
        ProfileViewHolder.ProfileActionListener profileActions = this.profileActions;
        if (profileItem == null) {
            Intrinsics.checkParameterIsNotNull(null, "profileItem");
            throw null;
        }
        if (profileActions == null) {
            Intrinsics.checkParameterIsNotNull(null, "profileActions");
            throw null;
        }
        // Holders are recycled, so the view contents and the click listener are both replaced on
        // every bind; a listener left from an earlier bind would report the wrong item.
        profileViewHolder.profileItemView.setUpProfileItem(profileItem);
        profileViewHolder.itemView.setOnClickListener(new ProfileActionClickListener(profileActions, profileItem));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A null parent skips this block and throws below.
        if (viewGroup != null) {
            Context context = viewGroup.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
            // Each row spans the list and sizes to its content.
            ProfileItemView profileItemView = new ProfileItemView(context, null, 0);
            profileItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ProfileViewHolder(profileItemView);
        }
        Intrinsics.checkParameterIsNotNull(null, "parent");
        throw null;
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so the count follows whatever the passed-in list holds.
        return this.profileItems.size();
    }

    /**
     * Both arguments are required; null for either throws, and the item list is checked first.
     */
    public ProfileAdapter(List<ProfileItem> profileItems, ProfileViewHolder.ProfileActionListener profileActionListener) {
        if (profileItems == null) {
            Intrinsics.checkParameterIsNotNull(null, "profileItems");
            throw null;
        } else if (profileActionListener != null) {
            this.profileItems = profileItems;
            this.profileActions = profileActionListener;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "profileActions");
            throw null;
        }
    }
}
