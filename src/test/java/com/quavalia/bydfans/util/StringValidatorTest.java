/*
 * Tables of accepted and rejected inputs for each StringValidator check, one test per kind of
 * field. Most rejected cases change one thing from an accepted case, such as length, first digit
 * or a stray character.
 */
package com.quavalia.bydfans.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The validators that registration, login, certification and the chat input rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringValidatorTest {

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(StringValidator.isMobileNumber("13800138000"));
        // Ten digits fails on length, a leading 2 fails with eleven digits, and a trailing letter
        // fails the all-digits rule.
        assertFalse(StringValidator.isMobileNumber("1380013800"));
        assertFalse(StringValidator.isMobileNumber("23800138000"));
        assertFalse(StringValidator.isMobileNumber("1380013800a"));
        // isPhoneOrTel also accepts an area code and number joined by a dash.
        assertTrue(StringValidator.isPhoneOrTel("010-12345678"));
        assertFalse(StringValidator.isPhoneOrTel("12345"));
    }

    @Test
    public void emailUrlAndNumbers() {
        assertTrue(StringValidator.isEmailAddress("fan.one@mail.example.com"));
        assertFalse(StringValidator.isEmailAddress("fan.one@"));
        assertTrue(StringValidator.isUrl("http://shop.example/product-12.html"));
        assertFalse(StringValidator.isUrl("not a link"));
        // A leading zero is still numeric, and a single letter makes the string non-numeric.
        assertTrue(StringValidator.isNumeric("0127"));
        assertFalse(StringValidator.isNumeric("12a"));
    }

    @Test
    public void passwordsAreSixToSixteenVisibleCharacters() {
        assertTrue(StringValidator.isValidPassword("secret1"));
        // "short" has five characters, one too few; the space is not a visible character; the last
        // value has eighteen characters, past sixteen.
        assertFalse(StringValidator.isValidPassword("short"));
        assertFalse(StringValidator.isValidPassword("has space1"));
        assertFalse(StringValidator.isValidPassword("a23456789012345678"));
    }

    @Test
    public void nicknamesCountChineseCharactersTwice() {
        // Three Chinese characters count as six and "fans" counts four, so both pass. "abc" counts
        // three and fails, and "12345" fails as well. The twelve Chinese characters of the last
        // nickname count 24.
        assertTrue(StringValidator.isValidNickname("比亚迪"));
        assertTrue(StringValidator.isValidNickname("fans"));
        assertFalse(StringValidator.isValidNickname("abc"));
        assertFalse(StringValidator.isValidNickname("12345"));
        assertFalse(StringValidator.isValidNickname("车主一二三四五六七八九十"));
        // The surrogate pair is one emoji, and it makes an otherwise plain user name invalid.
        assertFalse(StringValidator.isValidUserName("fan\uD83D\uDE00s"));
    }

    @Test
    public void idCardsAndEmojiCodes() {
        // The 18-character form with an X check character and the 15-digit form both pass; 16
        // digits matches neither length.
        assertTrue(StringValidator.isIdCard("11010519491231002X"));
        assertTrue(StringValidator.isIdCard("110105491231002"));
        assertFalse(StringValidator.isIdCard("1101051949123100"));
        // Only the whole bracketed code matches, so a missing opening bracket or trailing text
        // fails.
        assertTrue(StringValidator.isEmojiCode("[emoji_012]"));
        assertFalse(StringValidator.isEmojiCode("emoji_012]x"));
    }

    @Test
    public void municipalitiesAreTheirOwnProvince() {
        // True for the municipality names 北京 and 重庆, and false for the province 广东 and for the
        // empty string.
        assertTrue(StringValidator.isEmptyOrPlaceholder("北京"));
        assertTrue(StringValidator.isEmptyOrPlaceholder("重庆"));
        assertFalse(StringValidator.isEmptyOrPlaceholder("广东"));
        assertFalse(StringValidator.isEmptyOrPlaceholder(""));
    }

    @Test
    public void productLinksNeedTheNumberBeforeTheDot() {
        // The path must end in product-<number>.html; without ".html" it is not a product link.
        assertTrue(StringValidator.isProductLink("https://shop.example/mall/wap/product-12.html"));
        assertFalse(StringValidator.isProductLink("https://shop.example/mall/wap/product-12"));
    }
}
