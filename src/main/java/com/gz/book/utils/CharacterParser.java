/*
 * Turns text into pinyin one character at a time through pinyin4j. It uses one shared instance,
 * created when the class loads, whose output format is fixed in the private constructor.
 */
package com.gz.book.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（交给 pinyin4j）：小写、不带声调，非汉字原样保留
 */
public class CharacterParser {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static CharacterParser characterParser = new CharacterParser();

    private HanyuPinyinOutputFormat format;

    private CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes the ü sound as the letter v.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 把一段文字转成拼音，例如 "北京大学" 得到 "beijingdaxue"；多音字取第一个读音
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        // chs must not be null; an empty string gives an empty result.
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String[] pinyin = null;
            try {
                // pinyin4j returns null for characters with no Chinese reading, such as letters,
                // digits or spaces; those go to the else branch below.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // After this exception pinyin stays null, so the character is kept as it is.
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                buffer.append(pinyin[0]);
            } else {
                // 不是汉字，原样保留
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
