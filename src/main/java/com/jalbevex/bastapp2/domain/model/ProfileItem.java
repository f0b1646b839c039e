/*
 * Describes one row of the profile screen: an int drawable, a title, a url, a ProfileItemType
 * saying how the row acts, and a screen name for tracking. The static Companion builds rows from a
 * Context by reading string resources, pairing each with an icon and a ScreenName value. The
 * constructor rejects null for every object field, and all fields are final.
 */
package com.jalbevex.bastapp2.domain.model;

import android.content.Context;

import app.analytics.ScreenName;

import com.jalbevex.bastapp2.R;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Data model representing a row inside the profile screen.
 */
public final class ProfileItem {

    /**
     * Stateless factory reached through the static Companion field; both methods need a non-null
     * Context to look up string resources.
     */
    public static final class Companion {

        /**
         * Creates the profile item that plays a random sound.
         */
        public final ProfileItem getFortProfileItem(Context context) {
            if (context == null) Intrinsics.checkParameterIsNotNull(null, "context");
            // Only the title comes from resources here; the url is empty and the type is
            // RANDOM_SOUND, so the row acts through its type rather than a link.
            String title = context.getString(R.string.missing_fort_title);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.missing_fort_title)");
            String url = "";
            ProfileItemType type = ProfileItemType.RANDOM_SOUND;
            String screenName = ScreenName.FORT_RANDOM_PROFILE.value;
            return new ProfileItem(2131165289, title, url, type, screenName);
        }

        /**
         * Returns the list of profile items with localized strings.
         */
        public final List<ProfileItem> getProfileItems(Context context) {
            if (context == null) Intrinsics.checkParameterIsNotNull(null, "context");
            String rateTitle = context.getString(R.string.rate_app);
            Intrinsics.checkExpressionValueIsNotNull(rateTitle, "context.getString(R.string.rate_app)");
            String rateUrl = context.getString(R.string.bastapp_store_url);
            Intrinsics.checkExpressionValueIsNotNull(rateUrl, "context.getString(R.string.bastapp_store_url)");
            // Each LINK row is built the same way: fetch title and url from resources, check both
            // non-null, then pair them with an icon and the matching ScreenName value.
            ProfileItem rateItem = new ProfileItem(R.drawable.thumb_up_24px, rateTitle, rateUrl, ProfileItemType.LINK, ScreenName.RATE.value);

            String twitterTitle = context.getString(R.string.twitter);
            Intrinsics.checkExpressionValueIsNotNull(twitterTitle, "context.getString(R.string.twitter)");
            String twitterUrl = context.getString(R.string.twitter_url);
            Intrinsics.checkExpressionValueIsNotNull(twitterUrl, "context.getString(R.string.twitter_url)");
            ProfileItem twitterItem = new ProfileItem(R.drawable.ic_twitter, twitterTitle, twitterUrl, ProfileItemType.LINK, ScreenName.TWIITER.value);

            String fbTitle = context.getString(R.string.facebook);
            Intrinsics.checkExpressionValueIsNotNull(fbTitle, "context.getString(R.string.facebook)");
            String fbUrl = context.getString(R.string.fecebook_url);
            Intrinsics.checkExpressionValueIsNotNull(fbUrl, "context.getString(R.string.fecebook_url)");
            ProfileItem fbItem = new ProfileItem(R.drawable.ic_facebook, fbTitle, fbUrl, ProfileItemType.LINK, ScreenName.FACEBOOK.value);

            String feedbackTitle = context.getString(R.string.suggestion);
            Intrinsics.checkExpressionValueIsNotNull(feedbackTitle, "context.getString(R.string.suggestion)");
            // The feedback row has an empty url; its EMAIL_INTENT type carries the action instead.
            ProfileItem feedbackItem = new ProfileItem(R.drawable.email_24px, feedbackTitle, "", ProfileItemType.EMAIL_INTENT, ScreenName.FEEDBACK.value);

            // Array order sets list order, which differs from build order: rate, feedback,
            // twitter, then facebook.
            ProfileItem[] items = new ProfileItem[]{rateItem, feedbackItem, twitterItem, fbItem};
            // The array always has four entries here, so the result is a list over the array.
            return items.length > 0 ? ArraysKt.asList(items) : EmptyList.INSTANCE;
        }

        public Companion() {
        }

        /**
         * Called only by the static field initializer below; the marker argument is ignored.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Single shared Companion instance, created when ProfileItem is first initialized.
     */
    public static final Companion Companion = new Companion(null);
    public final int drawable;
    public final String title;
    public final String url;
    public final ProfileItemType type;
    public final String trackScreen;

    /**
     * Throws through Kotlin's parameter check if any of the four object arguments is null; an
     * empty url is accepted.
     */
    public ProfileItem(int drawable, String title, String url, ProfileItemType type, String trackScreen) {
        if (title == null) Intrinsics.checkParameterIsNotNull(null, "title");
        if (url == null) Intrinsics.checkParameterIsNotNull(null, "url");
        if (type == null) Intrinsics.checkParameterIsNotNull(null, "type");
        if (trackScreen == null) Intrinsics.checkParameterIsNotNull(null, "trackScreen");
        this.drawable = drawable;
        this.title = title;
        this.url = url;
        this.type = type;
        this.trackScreen = trackScreen;
    }

    public final int getDrawable() {
        return this.drawable;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTrackScreen() {
        return this.trackScreen;
    }

    public final ProfileItemType getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }
}
