/*
 * Holder that binds a profile's tags, tag groups and states into a TagView. It remembers the last
 * profile and listener, so an unchanged rebind only refreshes the view.
 */
package ui.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.ui.views.TagView;

import analytics.AppPrefs;
import app.binding.TagListViewBinding;
import app.items.ProfileInfoItem;

public class TagListViewHolder extends RecyclerView.ViewHolder {

    private TagListViewBinding binding;
    private ProfileInfoItem boundProfile;
    private TagView.TagClickListener boundActions;

    public TagListViewHolder(TagListViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private void bindTags(final ProfileInfoItem profileInfo, TagView.TagClickListener tagActions) {
        // With the same profile, listener and tags, a refresh is enough and the full rebind is skipped.
        if (profileInfo == boundProfile && tagActions == boundActions && binding.tagView.isSameItems(profileInfo.getTags())) {
            binding.tagView.refresh();
        } else {
            binding.tagView.setRawItems(profileInfo.getTags());
            binding.tagView.setScreen(1);
            // Deletion is turned off when the profile number equals the account number from
            // AppPrefs. getNumber must not return null here, because equals is called on it.
            boolean allowDeletion = !profileInfo.getNumber().equals(AppPrefs.getAccountNumber());
            binding.tagView.bind(profileInfo.getNumber(), profileInfo.getTags(), profileInfo.getTagGroups(), profileInfo.getUserTags(), profileInfo.getSuggestedTags(), profileInfo.getProfileType(),
                    tagActions, allowDeletion, profileInfo.getSpamState(), profileInfo.getCompanyState(), profileInfo.getBlockState(), profileInfo.getVisibilityState());
            boundProfile = profileInfo;
            boundActions = tagActions;
        }
    }

    public void bind(final ProfileInfoItem profileInfo, TagView.TagClickListener tagActions) {
        // The work is posted to the TagView, so it runs later on the view's thread rather than
        // during bind itself. The profile and listener are the ones captured when bind was called.
        binding.tagView.post(() -> {
            bindTags(profileInfo, tagActions);
        });
    }
}
