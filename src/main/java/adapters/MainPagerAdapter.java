package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torvevex.android.ui.fragments.BansListTabsFragment;
import com.torvevex.android.ui.fragments.ComboHistoryFragment;
import com.torvevex.android.ui.fragments.MainFragment;
import com.torvevex.android.ui.fragments.MessagesFragment;
import com.torvevex.android.ui.fragments.NotesListFragment;
import com.torvevex.android.ui.fragments.ProfileFragment;
import com.torvevex.android.ui.fragments.SearchFragment;
import com.torvevex.android.ui.fragments.SettingsFragment;

/**
 * Pages of the main screen, in MainActivity's tab order: main, history, SMS, bans, my profile,
 * settings, notes, search.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private static final int PAGE_COUNT = 8;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return ComboHistoryFragment.newInstance();
            case 2:
                return MessagesFragment.newInstance();
            case 3:
                return BansListTabsFragment.newInstance();
            case 4:
                return ProfileFragment.newInstanceForMyProfile();
            case 5:
                return SettingsFragment.newInstance();
            case 6:
                return NotesListFragment.newInstance();
            case 7:
                return SearchFragment.newInstance();
            default:
                return MainFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
