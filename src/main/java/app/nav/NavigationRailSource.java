/*
 * Marker interface extending NavigationBarView.OnItemReselectedListener that declares no members of its own.
 */
package app.nav;

import com.google.android.material.navigation.NavigationBarView;

public interface NavigationRailSource extends NavigationBarView.OnItemReselectedListener {}
