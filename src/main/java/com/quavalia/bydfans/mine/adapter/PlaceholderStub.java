/*
 * Declares an empty package-private class that holds no fields, methods or behaviour.
 */
package com.quavalia.bydfans.mine.adapter;

class PlaceholderStub {}
