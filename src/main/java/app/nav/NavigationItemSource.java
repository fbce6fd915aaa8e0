/*
 * Marker interface extending h_2 that declares no members of its own.
 */
package app.nav;

import com.google.android.material.navigation.h_2;

public interface NavigationItemSource extends h_2 {}
