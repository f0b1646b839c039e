/*
 * Shows a placeholder made of an image, a title and a description, inflated from view_empty_state
 * into this LinearLayout. Each constructor chains to the three-argument one. That constructor
 * inflates the layout, looks up the three children and then applies the XML attributes to them.
 * The order matters because the attribute step writes into those children. setContent replaces all
 * three values from code later on.
 */
package com.jalbevex.bastapp2.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbevex.bastapp2.R;

import app.extensions.Extensions;

public final class EmptyStateView extends LinearLayout {

    private TextView title;
    private TextView description;
    private ImageView image;

    public EmptyStateView(Context context) {
        this(context, null);
    }

    public EmptyStateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_empty_state, this);
        setupViews(this);
        setupView(attrs);
    }

    private void setupView(AttributeSet attributeSet) {
        // An attribute missing from the XML reads as null or false, and the matching child keeps
        // what the layout inflated.
        TypedArray sets = getContext().obtainStyledAttributes(attributeSet, R.styleable.EmptyStateView);
        String descriptionString = sets.getString(R.styleable.EmptyStateView_description);
        String titleString = sets.getString(R.styleable.EmptyStateView_title);
        Drawable imageDrawable = sets.getDrawable(R.styleable.EmptyStateView_image);
        boolean horizontalMargin = sets.getBoolean(R.styleable.EmptyStateView_horizontalMargin, false);

        if (titleString != null) {
            title.setText(titleString);
        }
        if (descriptionString != null) {
            description.setText(descriptionString);
        }
        if (imageDrawable != null) {
            image.setImageDrawable(imageDrawable);
        }
        if (horizontalMargin) {
            // Only the two text views get the horizontal margin; the image stays as laid out.
            Extensions.setupHorizontalMargin(title);
            Extensions.setupHorizontalMargin(description);
        }
        // The TypedArray is recycled only after every value has been read from it.
        sets.recycle();
    }

    private void setupViews(View view) {
        image = view.findViewById(R.id.image);
        title = view.findViewById(R.id.title);
        description = view.findViewById(R.id.description);
    }

    /**
     * Unlike the XML path, this writes each value without a null check, so a null drawable clears
     * the image.
     */
    public void setContent(Drawable imageDrawable, String titleString, String descriptionString) {
        image.setImageDrawable(imageDrawable);
        title.setText(titleString);
        description.setText(descriptionString);
    }
}
