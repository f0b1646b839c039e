/*
 * Profile tab fragment: it inflates its layout, binds one view for the Fort item and a
 * RecyclerView of the other profile items, and sends clicks from both to onItemClick. Clicks on
 * the Fort view go through a ProfileActionsClickListener that holds this fragment. Clicks on list
 * rows come from ProfileAdapter, which is given this fragment as its listener. onItemClick logs
 * the item's track screen, then acts by item type: it opens the URL with ACTION_VIEW, sends the
 * feedback e-mail, or asks MainActivity to show a random sound.
 */
package app.profile.actions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevex.bastapp2.MainActivity;
import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.domain.model.ProfileItem;
import com.jalbevex.bastapp2.views.ProfileItemView;

import app.analytics.ScreenName;
import app.base.BaseFragment;
import app.profile.adapter.ProfileAdapter;
import app.profile.holder.ProfileViewHolder;
import app.share.FeedbackEmailSender;

/**
 * The profile screen: the Fort item on top, then the profile items. A click opens the item's link,
 * the feedback e-mail or the random sound dialog, and logs the item's screen name.
 */
public final class ProfileActions extends BaseFragment implements ProfileViewHolder.ProfileActionListener {

    /**
     * The character whose random sounds the Fort item plays.
     */
    public static final String FORT_CHARACTER_NAME = "Fort";

    /**
     * Set in onViewCreated, so it is null until the fragment's view has been created.
     */
    public ProfileItem fortItem;

    /**
     * Acts as a click on the Fort item, so it needs onViewCreated to have run first.
     */
    public static void showActions(ProfileActions actions) {
        actions.onItemClick(actions.fortItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fortItem = ProfileItem.Companion.getFortProfileItem(requireContext());
        ProfileItemView fortView = view.findViewById(R.id.fortItem);
        fortView.setUpProfileItem(fortItem);
        fortView.setOnClickListener(new ProfileActionsClickListener(this));
        RecyclerView profileList = view.findViewById(R.id.profileRV);
        // The adapter gets this fragment as its listener, so row clicks also end in onItemClick.
        profileList.setAdapter(new ProfileAdapter(ProfileItem.Companion.getProfileItems(requireContext()), this));
        logScreenView(ScreenName.PROFILE.value);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).showTitle(getString(R.string.title_profile));
    }

    public void onItemClick(ProfileItem item) {
        // Logged before the switch, so a type outside the three cases is still tracked but
        // otherwise ignored.
        logScreenView(item.getTrackScreen());
        switch (item.getType()) {
            case LINK:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
                break;
            case EMAIL_INTENT:
                FeedbackEmailSender.companion.sendFeedbackEmail(requireContext());
                break;
            case RANDOM_SOUND:
                ((MainActivity) requireActivity()).showRandomSound(FORT_CHARACTER_NAME);
                break;
        }
    }
}
