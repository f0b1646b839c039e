/*
 * Shows a section heading as a title with an icon, inflated from view_section_title into this
 * LinearLayout. The constructor looks up both children before reading the XML attributes, because
 * setupView writes into them. setIconAndTitle replaces both from code afterwards.
 */
package com.jalbevex.bastapp2.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbevex.bastapp2.R;
import com.squareup.picasso.Picasso;

/**
 * Section title with an icon
 */
public final class SectionTitleView extends LinearLayout {

    private TextView title;
    private ImageView icon;

    public SectionTitleView(Context context) {
        this(context, null);
    }

    public SectionTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_section_title, this);
        title = findViewById(R.id.title);
        icon = findViewById(R.id.icon);
        setupView(attrs);
    }

    private void setupView(AttributeSet attributeSet) {
        TypedArray sets = getContext().obtainStyledAttributes(attributeSet, R.styleable.SectionTitleView);
        // The local title shadows the field, so the TextView is reached through this.title.
        String title = sets.getString(R.styleable.SectionTitleView_title);
        Drawable imageDrawable = sets.getDrawable(R.styleable.SectionTitleView_icon);

        // A title or icon absent from the XML leaves the inflated layout's own content in place.
        if (title != null) {
            this.title.setText(title);
        }
        if (imageDrawable != null) {
            icon.setImageDrawable(imageDrawable);
        }
        sets.recycle();
    }

    public void setIconAndTitle(String url, String titleString) {
        // Picasso loads the url in the background and fills the icon when it arrives, with no
        // success or failure callback. The title below is set at once.
        Picasso.get()
                .load(url)
                .into(icon, null);
        title.setText(titleString);
    }
}
