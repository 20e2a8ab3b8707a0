package app.core.common.channel.emoji

import android.icu.text.BreakIterator

object EmojiUtils {
    @JvmField
    val parser = EmojiParser()

    /**
     * Counts and slices text by user-perceived characters, so an emoji sequence (ZWJ family, skin
     * tone, flag, keycap) is one unit, like any other character.
     */
    class EmojiParser {
        fun countEmojis(text: CharSequence): Int {
            return boundaries(text).size - 1
        }

        /** The units from start (inclusive) to end (exclusive). */
        fun sliceEmojis(text: CharSequence, start: Int, end: Int): CharSequence {
            val bounds = boundaries(text)
            return text.subSequence(bounds[start], bounds[end])
        }

        private fun boundaries(text: CharSequence): List<Int> {
            val iterator = BreakIterator.getCharacterInstance()
            iterator.setText(text.toString())
            val bounds = ArrayList<Int>()
            var bound = iterator.first()
            while (bound != BreakIterator.DONE) {
                bounds.add(bound)
                bound = iterator.next()
            }
            return bounds
        }
    }
}
