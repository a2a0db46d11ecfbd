/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quavalia.bydfans.dixun.adapter;

class EmptyPlaceholder {
}
