/*
 * Displays one ProfileItem as a title and an image, inflated from view_profile_item into this
 * FrameLayout. setUpProfileItem stores the item and copies its title and drawable into the child
 * views. setProfileItem only stores the item and leaves the display as it was.
 */
package com.jalbevex.bastapp2.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.domain.model.ProfileItem;

public final class ProfileItemView extends FrameLayout {

    /**
     * Holds the last item given to either setter; the field is public, so it can change without
     * any view update.
     */
    public ProfileItem profileItem;
    private TextView title;
    private ImageView image;

    public ProfileItemView(Context context) {
        this(context, null);
    }

    public ProfileItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_profile_item, this);
        title = findViewById(R.id.title);
        image = findViewById(R.id.image);
    }

    public ProfileItem getProfileItem() {
        return profileItem;
    }

    public void setProfileItem(ProfileItem profileItem) {
        this.profileItem = profileItem;
    }

    public void setUpProfileItem(ProfileItem profileItem) {
        this.profileItem = profileItem;

        title.setText(profileItem.getTitle());
        // getDrawable() is passed to Context.getDrawable, so it must be a drawable resource id.
        image.setImageDrawable(getContext().getDrawable(profileItem.getDrawable()));
    }
}
