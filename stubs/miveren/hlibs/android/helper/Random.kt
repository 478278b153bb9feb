// Stand-in for the maker's library miveren.hlibs, which can't be had: random strings.
package miveren.hlibs.android.helper

import java.security.SecureRandom

object Random {
    private const val CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

    fun getRandomString(length: Int): String {
        val random = SecureRandom()
        return String(CharArray(length) { CHARS[random.nextInt(CHARS.length)] })
    }
}
