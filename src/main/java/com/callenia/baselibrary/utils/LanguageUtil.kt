/*
 * String helpers that turn each character into pinyin and test whether a whole string consists
 * only of CJK ideographs, only ASCII digits or only ASCII letters.
 */
package com.callenia.baselibrary.utils

import com.github.promeg.pinyinhelper.Pinyin
import kotlin.text.Regex

object LanguageUtil {

    //中文正则表达式
    private const val CHINESE_PATTERN = "[\\u4e00-\\u9fa5]+"

    //数字正则表达式
    private const val NUMBER_PATTERN = "[0-9]+"

    //英文正则表达式
    private const val ENGLISH_PATTERN = "[a-zA-Z]+"

    /**
     * 获取一个字符串中所有的汉字转化为拼音
     */
    fun chineseToString(str: String) :String{
        val buffer = StringBuffer()
        // Each char goes to Pinyin.toPinyin on its own, and the results are joined with no
        // separator.
        for(c in str.toCharArray()){
            buffer.append(Pinyin.toPinyin(c))
        }
        return buffer.toString()
    }


    /**
     * 判断一个字符串是否为中文
     */
    fun isChinese(str: String): Boolean {
        // matches needs the entire string to fit the pattern, so an empty or mixed string returns
        // false. A new Regex is compiled on every call.
        return Regex(CHINESE_PATTERN).matches(str)
    }

    /**
     * 判断一个字符串是否为数字
     */
    fun isNumber(str: String): Boolean {
        return Regex(NUMBER_PATTERN).matches(str)
    }

    /**
     * 判断一个字符串是否为英文字符
     */
    fun isEnglish(str: String): Boolean {
        return Regex(ENGLISH_PATTERN).matches(str)
    }
}
