/*
 * Declares a package-private class in the adapter package with no members.
 */
package com.quavalia.bydfans.home.functions.repair.adapter;

class StoreHolderAccess {}
