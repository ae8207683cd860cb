package b6

/**
 * Which language is searched: the English column while isEnglishFirst is true, the Filipino one
 * otherwise. The dictionary screen flips it on each swap.
 */
object LanguageSwapState {
    @JvmStatic
    var isEnglishFirst = true
}
