/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.quavalia.bydfans.mine.adapter;

class Placeholder {
}
