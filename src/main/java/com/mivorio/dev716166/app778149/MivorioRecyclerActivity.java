/*
 * Adds no members to MivorioActivity; subclasses implement its abstract methods.
 */
package com.mivorio.dev716166.app778149;

public abstract class MivorioRecyclerActivity extends MivorioActivity {
}
