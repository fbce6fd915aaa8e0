/*
 * Marker interface extending NavigationBarView.OnItemSelectedListener that declares no members of its own.
 */
package app.nav;

import com.google.android.material.navigation.NavigationBarView;

public interface NavigationItemSource extends NavigationBarView.OnItemSelectedListener {}
