/*
 * Declares a final class with no members of its own that cannot be subclassed.
 */
package com.mivorio.dev716166.app778149;

public final class EmptyHolder {}
