package unnamed;

import android.support.annotation.NonNull;

import com.alretix.vein.model.cache.HotWordEntity;

/**
 * Actions and labels the discover screen view models take from the view, reached through
 * getDiscoverNavigator.
 */
public interface DiscoverNavigator {

    void openSearch();

    void openSearchHistory();

    void openPlatformMore();

    String getAbilityTitle();

    String getPlatformSubtitle();

    AbilityNavigator getAbilityContext();

    NeedNavigator getNeedContext();

    String tryLoadData();

    String notifyVisibility();

    void onHotWordClick(@NonNull HotWordEntity hotWordEntity);

}
