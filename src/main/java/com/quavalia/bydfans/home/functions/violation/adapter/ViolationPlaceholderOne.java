/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;


class ViolationPlaceholderOne {
}
