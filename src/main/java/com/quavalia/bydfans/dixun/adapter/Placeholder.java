/*
 * Declares an empty package-private class with no members.
 */
package com.quavalia.bydfans.dixun.adapter;

class Placeholder {
}
