/*
 * Turns English text from the game into Chinese display strings. getText strips dollar signs,
 * markup tags, newlines and four-space runs, then maps a few fixed phrases; text holding any digit
 * goes to replaceHasNumber, which splits it into its non-digit template and its joined digits and
 * rebuilds a Chinese sentence for known templates. Text with a sprite tag passes through
 * unchanged. removeEn and isCNChar are separate helpers that strip or test for Latin letters,
 * hyphens and dollar signs.
 */
package com.game.ch;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.game.app.GameActivity;
import com.game.app.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslateCH {

    public static String removeEn(String text){
       // Tags go first so that removing letters doesn't leave bare angle brackets behind.
       text =  text.replaceAll("</?[^>]+>", "");
       return text.replaceAll("[a-zA-Z-$]","");
    }

    public static boolean isCNChar(String name) {
        // True at once when there is no Latin letter, hyphen or dollar sign, even with no Chinese
        // at all; otherwise at least one CJK character is needed, so "abc中" is true and "abc"
        // false.
        boolean check = !Pattern.compile("[a-zA-Z-$]").matcher(name).find();
        if (check){
            return check;
        }
        return checkStringContainChinese(name);
    }
    private static boolean checkStringContainChinese(String s) {
        char[] chars = s.toCharArray();
        for (int i= 0 ;i <chars.length;i++){
            if (checkCharContainChinese(chars[i])){
                return true;
            }
        }
        return false ;
    }

    private static boolean checkCharContainChinese(char c) {
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
        if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS == unicodeBlock ||
                Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS == unicodeBlock ||
                Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS == unicodeBlock ||
                Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT == unicodeBlock ||
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A == unicodeBlock ||
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B == unicodeBlock ){
            return true;
        }
        return false ;
    }

    private static String getAppName() {
        PackageManager packageManager = GameActivity.mActivity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(GameActivity.mActivity.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return GameActivity.mActivity.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getText(String txt) {
        Logger.log("GameApp " + txt);

        // Returned untouched because the tag stripping below would erase the sprite tag.
        if (txt.contains("<sprite name")){
            return txt;
        }
        txt = txt.replace("$", "");
        txt = txt.replaceAll("</?[^>]+>", "");
        txt = txt.replaceAll("\n", "");
        // Only exact runs of four spaces go; "a    b" becomes "ab" while "a  b" is kept.
        txt = txt.replaceAll("    ", "");
        if (txt.contains("Loading")) {
            return txt.replace("Loading", "加载中");
        }
        if (txt.contains("Ver ")) {
            return "";
        }
        // Checked before the fixed phrases, so text with any digit never reaches the SWIPE TO PLAY
        // mapping.
        if (isNumber(txt)) {
            return replaceHasNumber(txt);
        }
        if ("SWIPE TO PLAY".equals(txt)) {
            txt = "滑动开始";
        }
        Logger.log("GameApp " + txt);
        return txt;
    }

    public static String replaceHasNumber(String text) {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        // All digits are joined into one string, so "Lv.12" gives "12" and "a1b2" also gives "12".
        String digits = m.replaceAll("").trim();
        Logger.log("GameApp " + text + " 数字" + digits);
        // Spaces around the number stay, e.g. "You reach level 5 in this race!" gives "You reach
        // level  in this race!" with two spaces, matching that key below.
        String nonDigits = text.replaceAll("\\d", "");
        Logger.log("GameApp " + text + " 非数字" + nonDigits);
        List<String> list = new ArrayList<>();
        list.add(nonDigits);
        list.add(digits);
        if (list.size() > 1) {
            String key = list.get(0);
            String value = list.get(1);
            // Templates must match exactly: "Slow 30% Kill Enemy" yields "Slow % Kill Enemy" and
            // "30", rebuilt as 慢速30%杀死敌人; any other template returns the input unchanged.
            if ("Dungeon ".equals(key)) {
                text = "地牢" + value;
            } else if ("Abilities Remaining: ".equals(key)) {
                text = "剩余技能:" + value;
            } else if ("Slow % Kill Enemy".equals(key)) {
                text = "慢速" + value + "%杀死敌人";
            } else if ("Dame % Kill Enemy".equals(key)) {
                text = "女爵士" + value + "%杀死敌人";
            } else if ("Healing % Kill Enemy".equals(key)) {
                text = "治疗" + value + "%杀死敌人";
            } else if ("You reach level  in this race!".equals(key)) {
                text = "等级提升到" + value + "级！";
            } else if ("Lv.".equals(key)) {
                text = "等级" + value;
            }
        }
        Logger.log("GameApp " + text);
        return text;
    }

    public static boolean isNumber(String str) {
        Pattern pattern = Pattern.compile(".*[0-9].*");
        // matches needs the whole string, which the surrounding .* allow, so this is true when a
        // digit appears anywhere on a single line.
        return pattern.matcher(str).matches();
    }
    private static String[] dots = new String[]{".", "..", "..."};
    private static int index = 0;
}
