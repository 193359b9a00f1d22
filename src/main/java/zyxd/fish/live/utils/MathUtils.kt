/*
 * Does decimal arithmetic for display: both divide overloads turn the operands into decimal
 * strings, divide them as BigDecimal rounded half up to scale places and return a Double. numToStr
 * uses that to shorten counts into K and M forms.
 */
package zyxd.fish.live.utils

import java.math.BigDecimal

class MathUtils {
    /**
     * 提供（相对）精确的除法
     */
    fun divide(valueOne: Int, valueTwo: Int, scale: Int): Double {
        if (scale < 0) {
            throw IllegalArgumentException(
                "The scale must be a positive integer or zero"
            )
        }
        // Going through toString gives BigDecimal short decimals, so 7 and 3 at scale 2 give 2.33;
        // a zero divisor throws ArithmeticException.
        return BigDecimal(valueOne.toDouble().toString()).divide(
            BigDecimal(valueTwo.toDouble().toString()), scale, BigDecimal.ROUND_HALF_UP
        )
            .toDouble()
    }

    fun divide(valueOne: Long, valueTwo: Float, scale: Int): Double {
        if (scale < 0) {
            throw IllegalArgumentException(
                "The scale must be a positive integer or zero"
            )
        }
        return BigDecimal(valueOne.toDouble().toString()).divide(
            BigDecimal(valueTwo.toDouble().toString()), scale, BigDecimal.ROUND_HALF_UP
        )
            .toDouble()
    }

    /**
     * 将长数字转换成 1K，2M样式
     */
    fun numToStr(num: Long): String {
        return if (num < 1000) {
            num.toString()
        } else {
            // 1500 becomes 1.5K, since the Double drops trailing zeros; negatives take the first
            // branch.
            if (num < 1000000) {
                "${divide(num, 1000f, 2)}K"
            } else {
                "${divide(num, 1000000f, 2)}M"
            }
        }
    }

    fun isNumber(str: String): Boolean {
        val cs = str.toCharArray()
        for (c in cs) {
            // Only ASCII digits pass, and an empty string returns true.
            if ('0' <= c && '9' >= c) continue else {
                return false
            }
        }
        return true
    }
}
