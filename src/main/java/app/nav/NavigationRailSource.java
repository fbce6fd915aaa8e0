/*
 * Marker interface extending i_2 that declares no members of its own.
 */
package app.nav;

import com.google.android.material.navigation.i_2;

public interface NavigationRailSource extends i_2 {}
