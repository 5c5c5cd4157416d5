/*
 * Pins TranslateCH's rules by example: markup stripped before lookup, whole and partial
 * replacements, phrases that carry numbers, and the small character checks.
 */
package com.game.ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.GameTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class TranslateCHTest {

    @Test
    public void getTextTranslatesLoadingAndLogsIt() {
        assertEquals("加载中...", TranslateCH.getText("Loading..."));
        // getText logs its input through Logger, and the logged message itself begins with GameApp
        // and a space.
        assertEquals("GameApp Loading...", GameTestRunner.logs("GameApp").get(0));
    }

    @Test
    public void getTextStripsMarkupThenAppliesRulesInOrder() {
        String sprite = "<sprite name=coin> 100";
        assertEquals(sprite, TranslateCH.getText(sprite));
        // The '$', the bold tags, the newline and the trailing spaces are all removed before the
        // lookup.
        assertEquals("滑动开始", TranslateCH.getText("$<b>SWIPE TO PLAY</b>\n    "));
        // Loading inside a longer text is replaced in place, while Ver 1.0 maps to an empty
        // string.
        assertEquals("加载中 Ver 2", TranslateCH.getText("Loading Ver 2"));
        assertEquals("", TranslateCH.getText("Ver 1.0"));
        assertEquals("等级12", TranslateCH.getText("Lv.12"));
        assertEquals("Play", TranslateCH.getText("Play"));
    }

    @Test
    public void replaceHasNumberJoinsDigitsAndMatchesWholeKeys() {
        assertEquals("地牢3", TranslateCH.replaceHasNumber("Dungeon 3"));
        assertEquals("慢速30%杀死敌人", TranslateCH.replaceHasNumber("Slow 30% Kill Enemy"));
        assertEquals("等级提升到5级！", TranslateCH.replaceHasNumber("You reach level 5 in this race!"));
        // A phrase with no matching key comes back unchanged, digits and spacing included.
        assertEquals("Wave 10", TranslateCH.replaceHasNumber("Wave 10"));
    }

    @Test
    public void removeEnIsCNCharAndIsNumber() {
        assertEquals("金币", TranslateCH.removeEn("<color=red>金币</color>x"));
        // isCNChar is true for empty text and for any text with at least one Chinese character;
        // isNumber needs just one digit.
        assertTrue(TranslateCH.isCNChar(""));
        assertFalse(TranslateCH.isCNChar("Gold"));
        assertTrue(TranslateCH.isCNChar("Gold金"));
        assertTrue(TranslateCH.isNumber("a1"));
        assertFalse(TranslateCH.isNumber("abc"));
    }
}
