/*
 * An empty package-private class with no fields or methods.
 */
package com.quavalia.bydfans.xmpp.adapter;

class AdapterPlaceholder {
}
