/*
 * Converts each character of a string through pinyin4j into lower-case pinyin without tones. Where
 * a character has several readings, only the first is kept.
 */
package main.smart.activity;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Chinese text to pinyin; other characters, commas included, stay as they are. */
public class Hanyuu {
    /**
     * One format per instance, set up in the constructor and reused for every character.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public Hanyuu() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public String getStringPinYin(String text) {
        StringBuilder pinyin = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Stays null if the conversion throws, so that character is kept as it is.
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Characters with no reading are copied unchanged, so "中a," gives "zhonga,". A null
            // text throws before the loop begins.
            pinyin.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
        }
        return pinyin.toString();
    }
}
